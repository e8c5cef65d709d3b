/*
 * Cloud playback view that shows a bound device turned by 90 degrees, both in its own display and
 * in the SDK stream rotation for that device id, and sends scale type changes straight to the
 * normal delegate's player.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pw.sdk.android.PwSdk;
import com.pw.sdk.core.model.PwDevice;

public class ViewCloudPlayVer extends CloudPlayNormalView {
    public ViewCloudPlayVer(@NonNull Context context) {
        super(context);
    }

    public ViewCloudPlayVer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void bindDevice(@NonNull PwDevice device) {
        // The parent binding runs before the rotation is set.
        super.bindDevice(device);

        //Set screen rotation
        setDisplayRotation(90);
        PwSdk.PwModuleMedia.setStreamRotation(

                device.getDeviceId(),

                90);
    }

    @Override
    public void setScaleType(int scaleType) {
        normalDelegate.setPlayerScaleType(scaleType);
    }


}
