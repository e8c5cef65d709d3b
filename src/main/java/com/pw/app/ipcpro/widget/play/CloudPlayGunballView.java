/*
 * Shows a gunball device's cloud playback in the portrait layout. The layout is inflated into this
 * view, and its two player slots plus the zoom-times views go to a GunballPlayDelegate. Binding,
 * loading and first-frame calls are forwarded to the delegate, and the delegate's events return
 * through callbackEvent. Unlike the landscape view, it overrides none of release, setPipEnabled or
 * setScaleType, so those calls use the inherited versions.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nexhthome.R;
import com.pw.app.ipcpro.viewholder.VhCloudPlayGunball;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sqlite.util.LogUtil;

public class CloudPlayGunballView extends BasePlayView {
    private VhCloudPlayGunball gunballHolder;

    GunballPlayDelegate gunballDelegate;

    public CloudPlayGunballView(@NonNull Context context) {
        this(context, null);
    }

    public CloudPlayGunballView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        View vRoot = inflateView(getContext());
        gunballHolder = new VhCloudPlayGunball(vRoot);

        gunballDelegate = new GunballPlayDelegate(context, new BasePlayDelegate.PlayCallback() {
            @Override
            public void onEvent(View view, int eventType, Object object) {
                CloudPlayGunballView.this.callbackEvent(view, eventType, object);
            }
        });

        // Slots 1 and 2 each pass parent, surface and state, and clZoomTimes and vZoomTimes come
        // last, in the order the GunballViewHolder constructor takes them.
        gunballDelegate.initViewHolder(new GunballPlayDelegate.GunballViewHolder(this,
                gunballHolder.vPlayerParent1,
                gunballHolder.vPlayerSurface1,
                gunballHolder.vPlayerState1,
                gunballHolder.vPlayerParent2,
                gunballHolder.vPlayerSurface2,
                gunballHolder.vPlayerState2,
                gunballHolder.clZoomTimes,
                gunballHolder.vZoomTimes
        ));

        // Empty hook, run after the delegate is set up so an override can use it.
        initViews();
    }

    @Override
    public void bindDevice(@NonNull PwDevice device) {
        // Logs the whole device through its toString, where the landscape view logs only a null
        // check.
        LogUtil.d("[ViewCloudPlayGunball]bind() called with: device = [" + device + "]");
        gunballDelegate.bindDevice(device);
    }

    @Override
    public void showLoading() {
        gunballDelegate.showLoading();
    }

    protected View inflateView(Context context) {
        // Inflates with getContext(), not the context parameter.
        return FrameLayout.inflate(getContext(), R.layout.layout_page_cloud_play_gunball, this);
    }

    protected void initViews() {
    }


    @Override
    public void onFirstVideoFrame(int devId, int chn) {
        gunballDelegate.onFirstVideoFrame(devId, chn);
    }
}
