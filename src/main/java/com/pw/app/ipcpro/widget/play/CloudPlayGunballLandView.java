/*
 * Shows a gunball device's cloud playback in the landscape layout. The layout is inflated into
 * this view, and its two player slots go to a GunballLandPlayDelegate; each slot is a parent, a
 * surface and a state view. After construction, the bind, loading, first-frame, release, overlay
 * and scale calls here are forwarded to that delegate, and events the delegate raises come back
 * through callbackEvent. The delegate is built and wired in the constructor, so it exists before
 * any of these calls can arrive.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nexhthome.R;
import com.pw.app.ipcpro.viewholder.VhCloudPlayGunballLand;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sqlite.util.LogUtil;

public class CloudPlayGunballLandView extends BasePlayView {
    private VhCloudPlayGunballLand landHolder;
    GunballLandPlayDelegate landDelegate;

    public CloudPlayGunballLandView(@NonNull Context context) {
        this(context, null);
    }

    public CloudPlayGunballLandView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // inflateView is overridable and runs from this constructor. FrameLayout.inflate with this
        // as the root attaches the layout here and returns this view, which the holder then
        // searches for its children.
        View vRoot = inflateView(getContext());
        landHolder = new VhCloudPlayGunballLand(vRoot);

        landDelegate = new GunballLandPlayDelegate(context, new BasePlayDelegate.PlayCallback() {
            @Override
            public void onEvent(View view, int eventType, Object object) {
                CloudPlayGunballLandView.this.callbackEvent(view, eventType, object);
            }
        });

        landDelegate.initViewHolder(new GunballLandPlayDelegate.GunballLandViewHolder(this,
                landHolder.vPlayerParent1,
                landHolder.vPlayerSurface1,
                landHolder.vPlayerState1,
                landHolder.vPlayerParent2,
                landHolder.vPlayerSurface2,
                landHolder.vPlayerState2
        ));

        // Empty hook called last, once the holder and the delegate both exist, so an override can
        // use either.
        initViews();
    }

    @Override
    public void release() {
        landDelegate.release();
    }

    @Override
    public void bindDevice(@NonNull PwDevice device) {
        // Logs only whether device is non-null, not the device itself.
        LogUtil.d("[ViewCloudPlayGunballLand]bind() called with: device = [" + (device != null) + "]");
        landDelegate.bindDevice(device);
    }

    @Override
    public void showLoading() {
        landDelegate.showLoading();
    }

    protected View inflateView(Context context) {
        return FrameLayout.inflate(getContext(), R.layout.layout_page_cloud_play_gunball_land, this);
    }

    protected void initViews() {
    }

    @Override
    public void onFirstVideoFrame(int devId, int chn) {
        landDelegate.onFirstVideoFrame(devId, chn);
    }

    /**
     * The base class gets the flag first, then the delegate shows or hides its overlay to match.
     */
    @Override
    public void setPipEnabled(boolean enabled) {
        super.setPipEnabled(enabled);
        landDelegate.setOverlayVisible(enabled);
    }

    @Override
    public void setScaleType(int scaleType) {
        super.setScaleType(scaleType);
        landDelegate.setScaleType(scaleType);
    }
}
