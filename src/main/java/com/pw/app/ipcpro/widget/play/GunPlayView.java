/*
 * Shows TF-card playback for a two-lens gun camera by passing a UnitPlayDelegate the surfaces for
 * the top and bottom lenses, a big and a small unit view with its border and transparent cover,
 * and a switch control. The constructor inflates the layout, builds the holder, creates the
 * delegate with a callback that forwards every event to callbackEvent, and then hands over those
 * views. Device, loading, first-frame and split calls go to the delegate; this view owns only the
 * overlay with its tip and subscribe button.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nexhthome.R;
import com.pw.app.ipcpro.viewholder.VhTfPlayUnitGun;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.core.model.PwDevice;
import com.un.utila.click.ThrottleClickListener;

public class GunPlayView extends TfPlayBasePage {
    protected UnitPlayDelegate controller;
    private VhTfPlayUnitGun viewHolder;

    public GunPlayView(@NonNull Context context) {
        this(context, null);
    }

    public GunPlayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
        this.viewHolder = new VhTfPlayUnitGun(this);
        this.controller = new UnitPlayDelegate(context, new BasePlayDelegate.PlayCallback() {
            @Override
            public void onEvent(View view, int event, Object params) {
                callbackEvent(view, event, params);
            }
        });
        // The final holder slot is passed null, so the delegate gets no view for it from this
        // page.
        this.controller.setViewHolder(new UnitPlayDelegate.PlayViewHolder(this, viewHolder.svGunTop, viewHolder.vGunTop, viewHolder.svGunBottom,
                viewHolder.vGunBottom, viewHolder.svUnitGunBig, viewHolder.vUnitGunBig, viewHolder.vUnitGunSmallBorder,
                viewHolder.svUnitGunSmall, viewHolder.transparentCoverForSmall, viewHolder.vUnitGunSmall,
                viewHolder.llSwitch, viewHolder.ivSwitch, viewHolder.tvSwitch, null));
        bindSubscribeClick(viewHolder);
    }

    @Override
    public void bindDevice(@NonNull PwDevice dev) {
        super.bindDevice(dev);
        this.controller.bindDevice(dev);
    }

    @Override
    public void showLoading() {
        this.controller.showLoading();
    }

    @Override
    protected void updateViewState(boolean connecting, boolean devOnline, boolean devTfCardOnline,
                                   boolean localModeEnable) {
        // Same overlay order as the other play pages: local mode hides it; connecting, offline or
        // system local mode shows it bare; otherwise the card flag picks between the check tip
        // alone and the TF tip with a subscribe button.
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
        inflate(context, R.layout.layout_page_tf_play_unit_gun, this);
    }

    protected void bindSubscribeClick(VhTfPlayUnitGun holder) {
        holder.vSubscribe.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                notifyCloudSubscribe();
            }
        });
    }

    @Override
    public void onFirstVideoFrame(int width, int height) {
        // Unlike the other pages, this one does not call setTfAvailable; it hides the overlay
        // itself once the delegate has handled the first frame.
        this.controller.onFirstVideoFrame(width, height);
        this.viewHolder.vTfUnavailableLayout.setVisibility(GONE);
    }

    /**
     * The unit flag turns on the delegate's split mode for the two lenses.
     */
    public void setUnitEnabled(boolean bEnableDoubleLens) {
        this.controller.setSplitEnabled(bEnableDoubleLens);
    }
}
