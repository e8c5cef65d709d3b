/*
 * Builds a landscape playback page for one device. The constructor inflates a layout, wraps it in
 * a view holder for the card-unavailable overlay, and hands a second holder over the same root to
 * a UnitGunBallPlayLandDelegate presenter that does the playback work. Device binding, loading,
 * first-frame, picture-in-picture and split-mode calls go on to that presenter. Events the
 * presenter raises come back through callbackEvent on the base page. The overlay is changed only
 * by updateViewState, and its subscribe button reports through notifyCloudSubscribe.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nexhthome.R;
import com.pw.app.ipcpro.viewholder.VhTfPlayLandUnUnitGunBall;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.core.model.PwDevice;
import com.un.utila.click.ThrottleClickListener;

public class TfPlayLandGunBallView extends TfPlayBasePage {
    
    /**
     * Set in the two-argument constructor, so every forwarding method relies on construction
     * having finished.
     */
    protected UnitGunBallPlayLandDelegate presenter;
    
    public TfPlayLandGunBallView(@NonNull Context context) {
        // Chains to the two-argument constructor, so a page built in code gets the same layout,
        // holders and presenter as one inflated from XML.
        this(context, null);
    }
    
    private VhTfPlayLandUnUnitGunBall holder;
    
    @Override
    public void bindDevice(@NonNull PwDevice device2) {
        // The base page records the device before the presenter sees it.
        super.bindDevice(device2);
        presenter.bindDevice(device2);
    }
    
    @Override
    public void showLoading() {
        presenter.showLoading();
    }
    
    @Override
    protected void updateViewState(boolean pbVisible, boolean cloudSupport, boolean hasCloud, boolean clean) {
        // The clean flag hides the whole overlay, whatever the other flags say.
        if (clean) {
            holder.vTfUnavailableLayout.setVisibility(GONE);
        } else {
            // Cloud tips appear only when the progress bar is hidden, the device supports cloud
            // and the SDK is not in local mode. For example, pbVisible=false, cloudSupport=true
            // and hasCloud=false outside local mode shows the overlay with the cloud_tf text and
            // the subscribe button.
            if (!pbVisible && cloudSupport && !PwSdk.PwModuleSystem.isLocalMode()) {
                if (hasCloud) {
                    holder.vTfUnavailableLayout.setVisibility(VISIBLE);
                    holder.vNoCardTipInfo.setText(R.string.str_new_ui_cloud_check);
                    holder.vNoCardTipInfo.setVisibility(VISIBLE);
                    holder.vSubscribe.setVisibility(GONE);
                } else {
                    holder.vTfUnavailableLayout.setVisibility(VISIBLE);
                    holder.vNoCardTipInfo.setText(R.string.str_new_ui_cloud_tf);
                    holder.vNoCardTipInfo.setVisibility(VISIBLE);
                    holder.vSubscribe.setVisibility(VISIBLE);
                }
            } else {
                // Every other non-clean case shows the bare overlay with neither the tip nor the
                // subscribe button.
                holder.vTfUnavailableLayout.setVisibility(VISIBLE);
                holder.vNoCardTipInfo.setVisibility(GONE);
                holder.vSubscribe.setVisibility(GONE);
            }
        }
    }
    
    protected void inflateLayout(@NonNull Context context) {
        // Runs before the holder is built, so the holder can find its views in the tree inflated
        // here.
        FrameLayout.inflate(context, R.layout.layout_page_tf_play_land_un_unit_gun_ball, this);
    }
    
    protected void bindBallHolder(VhTfPlayLandUnUnitGunBall holder) {
        holder.vSubscribe.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // The click only notifies the base page; what subscribing means is decided there.
                notifyCloudSubscribe();
            }
        });
    }
    
    public TfPlayLandGunBallView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
        holder = new VhTfPlayLandUnUnitGunBall(this);
        // Each presenter event is passed on unchanged, so listeners of the base page see the
        // presenter's own event ids and payloads.
        presenter = new UnitGunBallPlayLandDelegate(context, new BasePlayDelegate.PlayCallback() {
            @Override
            public void onEvent(View attacher, int event, Object args) {
                callbackEvent(attacher, event, args);
            }
        });
        // The presenter gets its own holder over this root, separate from the overlay holder
        // above.
        presenter.initViewHolder(new UnitGunBallPlayLandDelegate.UnitGunBallViewHolder(this));
        bindBallHolder(holder);
    }
    
    @Override
    public void onFirstVideoFrame(int width, int height) {
        // A first frame marks the card as available before the presenter handles the frame size.
        setTfAvailable(true);
        presenter.onFirstVideoFrame(width, height);
    }
    
    @Override
    public void setPipEnabled(boolean isEnable) {
        super.setPipEnabled(isEnable);
        // The base page state is updated first, then the presenter's play area follows the same
        // flag.
        presenter.setPlayAreaEnabled(isEnable);
    }
    
    public void setUnitEnabled(boolean isUnit) {
        // Split mode is kept only by the presenter; the base page is not told.
        presenter.setSplitMode(isUnit);
    }
}
