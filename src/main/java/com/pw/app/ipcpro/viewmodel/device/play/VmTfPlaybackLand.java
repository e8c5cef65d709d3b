package com.pw.app.ipcpro.viewmodel.device.play;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.un.utilax.livedata.LiveDataSetDirect;

/**
 * View model of the landscape TF playback page: the time the timeline and the time text show.
 * The playback itself is held by the activity's VmTfPlayback.
 */
public class VmTfPlaybackLand extends AndroidViewModel {

    public final LiveDataSetDirect<Long> mLiveDataLineTime = new LiveDataSetDirect<>();

    public VmTfPlaybackLand(@NonNull Application application) {
        super(application);
    }
}
