/*
 * Hosts the TF-card playback page for a ball-type camera: it inflates its own layout, builds a
 * view holder over it, and hands playback to a UnitGunBallPlayVerDelegate whose events are
 * forwarded to the base page through callbackEvent. Device binding, loading, first-frame and
 * unit-mode calls go to that delegate, while this view alone decides which unavailable, tip and
 * subscribe views show. The constructor's order matters: the layout must be inflated before either
 * holder is built from this view.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nexhthome.R;
import com.pw.app.ipcpro.viewholder.VhTfPlayUnUnitGunBall;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.core.model.PwDevice;
import com.un.utila.click.ThrottleClickListener;

public class BallPlayView extends TfPlayBasePage {
    /**
     * Created once in the constructor; every playback call below goes through it.
     */
    protected UnitGunBallPlayVerDelegate controller;
    private VhTfPlayUnUnitGunBall viewHolder;

    public BallPlayView(@NonNull Context context) {
        this(context, null);
    }

    public BallPlayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
        // Holds only the overlay views (unavailable layout, tip text, subscribe button); the
        // delegate gets its own holder built from the same view.
        viewHolder = new VhTfPlayUnUnitGunBall(this);
        controller = new UnitGunBallPlayVerDelegate(context, new BasePlayDelegate.PlayCallback() {
            @Override
            public void onEvent(View view, int event, Object params) {
                callbackEvent(view, event, params);
            }
        });
        controller.bindViewHolder(new UnitGunBallPlayVerDelegate.ViewHolder(this));
        bindSubscribeClick(viewHolder);
    }

    @Override
    public void bindDevice(@NonNull PwDevice device) {
        // Base page binding runs before the delegate sees the device.
        super.bindDevice(device);
        controller.bindDevice(device);
    }

    @Override
    public void showLoading() {
        controller.showLoading();
    }

    @Override
    protected void updateViewState(boolean connecting, boolean devOnline, boolean devTfCardOnline,
                                   boolean localModeEnable) {
        // Local mode wins over every other flag: the overlay is hidden and nothing else is
        // touched, so the tip and subscribe views keep whatever state they had.
        if (localModeEnable) {
            this.viewHolder.vTfUnavailableLayout.setVisibility(GONE);
            return;
        }
        if (connecting || !devOnline || PwSdk.PwModuleSystem.isLocalMode()) {
            this.viewHolder.vTfUnavailableLayout.setVisibility(VISIBLE);
            this.viewHolder.vNoCardTipInfo.setVisibility(GONE);
            this.viewHolder.vSubscribe.setVisibility(GONE);
        } else {
            // Example: online, not connecting, no card (devTfCardOnline false) shows the overlay
            // with the str_new_ui_cloud_tf text and the subscribe button; with a card present the
            // text is str_new_ui_cloud_check and subscribe stays hidden.
            if (devTfCardOnline) {
                this.viewHolder.vTfUnavailableLayout.setVisibility(VISIBLE);
                this.viewHolder.vNoCardTipInfo.setText(R.string.str_new_ui_cloud_check);
                this.viewHolder.vNoCardTipInfo.setVisibility(VISIBLE);
                this.viewHolder.vSubscribe.setVisibility(GONE);
            } else {
                this.viewHolder.vTfUnavailableLayout.setVisibility(VISIBLE);
                this.viewHolder.vNoCardTipInfo.setText(R.string.str_new_ui_cloud_tf);
                this.viewHolder.vNoCardTipInfo.setVisibility(VISIBLE);
                this.viewHolder.vSubscribe.setVisibility(VISIBLE);
            }
        }
    }

    protected void inflateLayout(@NonNull Context context) {
        inflate(context, R.layout.layout_page_tf_play_un_unit_gun_ball, this);
    }

    protected void bindSubscribeClick(VhTfPlayUnUnitGunBall holder) {
        holder.vSubscribe.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                notifyCloudSubscribe();
            }
        });
    }

    @Override
    public void onFirstVideoFrame(int width, int height) {
        this.setTfAvailable(true);
        controller.onFirstVideoFrame(width, height);
    }

    public void setUnitEnabled(boolean bUnitMode) {
        this.controller.setUnitMode(bUnitMode);
    }
}
