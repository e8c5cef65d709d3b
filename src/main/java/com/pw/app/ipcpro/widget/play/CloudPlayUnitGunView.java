/*
 * Shows a unit-gun device's cloud playback. The layout named by getLayoutResId is inflated into
 * this view, and an UnitGunPlayVerDelegate is bound to a VerViewHolder built over this view.
 * Release, binding, loading, first-frame calls and the unit display switch all go to that
 * delegate, and its events return through callbackEvent.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nexhthome.R;
import com.pw.app.ipcpro.viewholder.VhCloudPlayUnUnitGun;
import com.pw.sdk.core.model.PwDevice;

public class CloudPlayUnitGunView extends BasePlayView {
    UnitGunPlayVerDelegate unitGunDelegate;

    public CloudPlayUnitGunView(@NonNull Context context) {
        this(context, null);
    }

    public CloudPlayUnitGunView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // getLayoutResId is called from the constructor, so a subclass override runs before that
        // subclass's own fields are set and must not depend on them.
        FrameLayout.inflate(getContext(), getLayoutResId(), this);
        new VhCloudPlayUnUnitGun(this);
        unitGunDelegate = new UnitGunPlayVerDelegate(context, new BasePlayDelegate.PlayCallback() {
            @Override
            public void onEvent(View view, int eventType, Object object) {
                CloudPlayUnitGunView.this.callbackEvent(view, eventType, object);
            }
        });

        unitGunDelegate.bindViewHolder(new UnitGunPlayVerDelegate.VerViewHolder(this));
    }

    protected int getLayoutResId() {
        return R.layout.layout_page_cloud_play_un_unit_gun;
    }

    @Override
    public void release() {
        unitGunDelegate.release();
    }

    @Override
    public void bindDevice(@NonNull PwDevice device) {
        unitGunDelegate.bindDevice(device);
    }

    @Override
    public void showLoading() {
        unitGunDelegate.showLoading();
    }

    @Override
    public void onFirstVideoFrame(int devId, int chn) {
        unitGunDelegate.onFirstVideoFrame(devId, chn);
    }

    /**
     * Passes the flag through to the delegate's setDisplayUnitGun.
     */
    public void setUnitEnabled(boolean enabled) {
        unitGunDelegate.setDisplayUnitGun(enabled);
    }

}
