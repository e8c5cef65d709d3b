/*
 * Builds a portrait playback page that inflates its layout, wraps it in an overlay view holder and
 * drives playback through an UnitGunPlayVerDelegate presenter made in the constructor. Device,
 * loading, first-frame and unit-display calls are passed to the presenter, whose events return
 * through callbackEvent. updateViewState decides what the card-unavailable overlay shows, and the
 * subscribe button reports through notifyCloudSubscribe.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nexhthome.R;
import com.pw.app.ipcpro.viewholder.VhTfPlayUnUnitGun;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.core.model.PwDevice;
import com.un.utila.click.ThrottleClickListener;

public class TfPlayUnUnitGunView extends TfPlayBasePage {
    
    /**
     * Created once during construction; the public methods assume it exists.
     */
    protected UnitGunPlayVerDelegate presenter;
    
    public TfPlayUnUnitGunView(@NonNull Context context) {
        // Calls the attribute constructor with null so setup is shared.
        this(context, null);
    }
    
    private VhTfPlayUnUnitGun holder;
    
    @Override
    public void bindDevice(@NonNull PwDevice device2) {
        super.bindDevice(device2);
        // The presenter is bound after the base page has taken the device.
        presenter.bindDevice(device2);
    }
    
    @Override
    public void showLoading() {
        presenter.showLoading();
    }
    
    @Override
    protected void updateViewState(boolean pbVisible, boolean cloudSupport, boolean hasCloud, boolean clean) {
        // With clean set, only the container is hidden; the tip text and button keep their last
        // state.
        if (clean) {
            holder.vTfUnavailableLayout.setVisibility(GONE);
        } else {
            // For example, pbVisible=true shows the overlay with no tip or subscribe, even if
            // cloud is supported.
            if (!pbVisible && cloudSupport && !PwSdk.PwModuleSystem.isLocalMode()) {
                if (hasCloud) {
                    holder.vTfUnavailableLayout.setVisibility(VISIBLE);
                    // Cloud present: the check tip shows and subscribe stays hidden.
                    holder.vNoCardTipInfo.setText(R.string.str_new_ui_cloud_check);
                    holder.vNoCardTipInfo.setVisibility(VISIBLE);
                    holder.vSubscribe.setVisibility(GONE);
                } else {
                    holder.vTfUnavailableLayout.setVisibility(VISIBLE);
                    // No cloud: the card tip and the subscribe button both show.
                    holder.vNoCardTipInfo.setText(R.string.str_new_ui_cloud_tf);
                    holder.vNoCardTipInfo.setVisibility(VISIBLE);
                    holder.vSubscribe.setVisibility(VISIBLE);
                }
            } else {
                holder.vTfUnavailableLayout.setVisibility(VISIBLE);
                holder.vNoCardTipInfo.setVisibility(GONE);
                holder.vSubscribe.setVisibility(GONE);
            }
        }
    }
    
    protected void inflateLayout(@NonNull Context context) {
        // Runs before the holder and the presenter's holder, which both read views from this tree.
        FrameLayout.inflate(context, R.layout.layout_page_tf_play_un_unit_gun, this);
    }
    
    protected void bindGunHolder(VhTfPlayUnUnitGun holder) {
        holder.vSubscribe.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // The tap goes to the base page through notifyCloudSubscribe.
                notifyCloudSubscribe();
            }
        });
    }
    
    public TfPlayUnUnitGunView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
        holder = new VhTfPlayUnUnitGun(this);
        presenter = new UnitGunPlayVerDelegate(context, new BasePlayDelegate.PlayCallback() {
            @Override
            public void onEvent(View attacher, int event, Object args) {
                // Presenter events pass straight to the base page's callback.
                callbackEvent(attacher, event, args);
            }
        });
        // The presenter's holder is bound before the overlay click is wired.
        presenter.bindViewHolder(new UnitGunPlayVerDelegate.VerViewHolder(this));
        bindGunHolder(holder);
    }
    
    @Override
    public void onFirstVideoFrame(int width, int height) {
        // The first frame marks the card available, then the presenter gets the frame size.
        setTfAvailable(true);
        presenter.onFirstVideoFrame(width, height);
    }
    
    public void setUnitEnabled(boolean isUnit) {
        // Unit display is handled only by the presenter.
        presenter.setDisplayUnitGun(isUnit);
    }
}
