/*
 * Shows TF-card playback for a gun-and-ball camera pair, driving two main video surfaces plus a
 * small picture and a zoom-times label through a UnitGunBallPlayDelegate. The constructor inflates
 * the layout, builds the view holder, creates the delegate with a callback that passes every event
 * to callbackEvent, then gives the delegate the surfaces and play-state views it renders into.
 * Later calls for device, loading, first frame and unit mode go to the delegate; this class only
 * decides which overlay views show.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nexhthome.R;
import com.pw.app.ipcpro.viewholder.VhTfPlayUnitGunBall;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.core.model.PwDevice;
import com.un.utila.click.ThrottleClickListener;

public class GunBallPlayView extends TfPlayBasePage {
    protected UnitGunBallPlayDelegate controller;
    private VhTfPlayUnitGunBall viewHolder;

    public GunBallPlayView(@NonNull Context context) {
        this(context, null);
    }

    public GunBallPlayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
        viewHolder = new VhTfPlayUnitGunBall(this);
        controller = new UnitGunBallPlayDelegate(context, new BasePlayDelegate.PlayCallback() {
            @Override
            public void onEvent(View view, int event, Object params) {
                callbackEvent(view, event, params);
            }
        });
        // The delegate receives both main surfaces with their play-state views, the small layout
        // with its own surface and state, and the zoom-times container and label; all come from
        // the holder built after inflation.
        this.controller.bindViews(new UnitGunBallPlayDelegate.PlayViewHolder(this, viewHolder.vVideoSurface, viewHolder.vVideoSurface2, viewHolder.vPlayState, viewHolder.vPlayState2,
                viewHolder.vSmallLayout, viewHolder.vVideoSurfaceSmall, viewHolder.vPlayStateSmall, viewHolder.clZoomTimes, viewHolder.vZoomTimes));
        bindSubscribeClick(viewHolder);
    }

    @Override
    public void bindDevice(@NonNull PwDevice dev) {
        super.bindDevice(dev);
        controller.bindDevice(dev);
    }

    @Override
    public void showLoading() {
        controller.showLoading();
    }

    @Override
    protected void updateViewState(boolean connecting, boolean devOnline, boolean devTfCardOnline,
                                   boolean localModeEnable) {
        // Four states, checked in order: local mode hides the overlay; connecting, offline or
        // system local mode shows the overlay without tip or subscribe; an online device with a
        // card shows the str_new_ui_cloud_check tip; one without a card shows the
        // str_new_ui_cloud_tf tip and the subscribe button.
        if (localModeEnable) {
            this.viewHolder.vTfUnavailableLayout.setVisibility(GONE);
        } else if (connecting || !devOnline || PwSdk.PwModuleSystem.isLocalMode()) {
            this.viewHolder.vTfUnavailableLayout.setVisibility(VISIBLE);
            this.viewHolder.vNoCardTipInfo.setVisibility(GONE);
            this.viewHolder.vSubscribe.setVisibility(GONE);
        } else {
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
        inflate(context, R.layout.layout_page_tf_play_unit_gun_ball, this);
    }

    protected void bindSubscribeClick(VhTfPlayUnitGunBall holder) {
        holder.vSubscribe.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                notifyCloudSubscribe();
            }
        });
    }

    @Override
    public void onFirstVideoFrame(int width, int height) {
        // Marks TF playback as available before the delegate handles the frame size.
        this.setTfAvailable(true);
        controller.onFirstVideoFrame(width, height);
    }

    public void setUnitEnabled(boolean bUnitMode) {
        this.controller.setUnitGunMode(bUnitMode);
    }
}
