/*
 * Shows a device's cloud playback in a single player. The layout is inflated straight into this
 * view, and its one parent, surface and state view go to a NormalPlayDelegate. bindDevice may
 * first turn both the on-screen player and the SDK stream by 90 degrees, then hands the device to
 * the delegate. Loading is shown by this view itself, while first frames, rotation and scale type
 * go to the delegate.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nexhthome.R;
import com.pw.app.ipcpro.viewholder.VhCloudPlayNormal;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sqlite.util.LogUtil;

public class CloudPlayNormalView extends BasePlayView {
    private VhCloudPlayNormal normalHolder;
    NormalPlayDelegate normalDelegate;

    public CloudPlayNormalView(@NonNull Context context) {
        this(context, null);
    }

    public CloudPlayNormalView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // There is no inflateView hook here, unlike the gunball views; the layout is fixed and the
        // holder reads its views from this.
        FrameLayout.inflate(getContext(), R.layout.layout_page_cloud_play_normal, this);
        normalHolder = new VhCloudPlayNormal(this);

        normalDelegate = new NormalPlayDelegate(context, new BasePlayDelegate.PlayCallback() {
            @Override
            public void onEvent(View view, int eventType, Object object) {
                CloudPlayNormalView.this.callbackEvent(view, eventType, object);
            }
        });
        normalDelegate.initViewHolder(new NormalPlayDelegate.NormalViewHolder(this,
                normalHolder.vPlayerParent,
                normalHolder.vPlayerSurface,
                normalHolder.vPlayerState
        ));
    }

    @Override
    public void bindDevice(@NonNull PwDevice device) {
        LogUtil.d("[ViewCloudPlayNormal]bind() called with: device = [" + device + "]");
        // Rotation is set before the delegate binds the device; devices without rotate support get
        // no rotation call here.
        if (device.isSupportRotate()) {
            setDisplayRotation(90);
            PwSdk.PwModuleMedia.setStreamRotation(device.getDeviceId(), 90);
        }
        normalDelegate.bindDevice(device);
    }

    @Override
    public void showLoading() {
        // Sets the state view visible directly rather than through the delegate.
        normalHolder.vPlayerState.setVisibility(VISIBLE);
    }

    @Override
    public void onFirstVideoFrame(int devId, int chn) {
        normalDelegate.onFirstVideoFrame(devId, chn);
    }

    public void setDisplayRotation(int rotation) {
        normalDelegate.setPlayerRotation(rotation);
    }

    /**
     * Only the delegate's player gets the scale type; super.setScaleType is not called here,
     * unlike the landscape gunball view.
     */
    @Override
    public void setScaleType(int scaleType) {
        normalDelegate.setPlayerScaleType(scaleType);
    }
}
