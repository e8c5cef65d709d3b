/*
 * Builds a landscape playback page that inflates its own layout and pairs an overlay view holder
 * with a UnitGunPlayLandDelegate presenter built in the constructor. Lifecycle and display calls
 * such as device binding, loading, first frame, picture-in-picture and unit display are forwarded
 * to that presenter. Its events are relayed back through callbackEvent. updateViewState alone
 * picks what the card-unavailable overlay shows, and the subscribe button feeds
 * notifyCloudSubscribe.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nexhthome.R;
import com.pw.app.ipcpro.viewholder.VhTfPlayLandUnUnitGun;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.core.model.PwDevice;
import com.un.utila.click.ThrottleClickListener;

public class TfPlayLandGunView extends TfPlayBasePage {
    
    /**
     * Non-null once the constructor returns; every override below calls through it.
     */
    protected UnitGunPlayLandDelegate presenter;
    
    public TfPlayLandGunView(@NonNull Context context) {
        // Delegates with null attributes, so both constructors run the same setup.
        this(context, null);
    }
    
    private VhTfPlayLandUnUnitGun holder;
    
    @Override
    public void bindDevice(@NonNull PwDevice device2) {
        // The super call runs first, so the base page holds the device before the presenter is
        // bound.
        super.bindDevice(device2);
        presenter.bindDevice(device2);
    }
    
    @Override
    public void showLoading() {
        presenter.showLoading();
    }
    
    @Override
    protected void updateViewState(boolean pbVisible, boolean cloudSupport, boolean hasCloud, boolean clean) {
        // When clean is true only the overlay container is touched; the tip and subscribe views
        // keep whatever state they had.
        if (clean) {
            holder.vTfUnavailableLayout.setVisibility(GONE);
        } else {
            // For example, pbVisible=false, cloudSupport=true and hasCloud=true in non-local mode
            // shows the overlay with the cloud_check tip and hides subscribe.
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
                // Reached when the progress bar shows, cloud is unsupported or the SDK runs in
                // local mode.
                holder.vTfUnavailableLayout.setVisibility(VISIBLE);
                holder.vNoCardTipInfo.setVisibility(GONE);
                holder.vSubscribe.setVisibility(GONE);
            }
        }
    }
    
    protected void inflateLayout(@NonNull Context context) {
        // Inflates into this view itself, so the holder and the presenter's holder both look up
        // children under this.
        FrameLayout.inflate(context, R.layout.layout_page_tf_play_land_un_unit_gun, this);
    }
    
    protected void bindGunHolder(VhTfPlayLandUnUnitGun holder) {
        holder.vSubscribe.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Throttled click handler; it only hands off to the base page.
                notifyCloudSubscribe();
            }
        });
    }
    
    public TfPlayLandGunView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
        holder = new VhTfPlayLandUnUnitGun(this);
        presenter = new UnitGunPlayLandDelegate(context, new BasePlayDelegate.PlayCallback() {
            @Override
            public void onEvent(View attacher, int event, Object args) {
                // Presenter events reach the page's listeners unchanged through callbackEvent.
                callbackEvent(attacher, event, args);
            }
        });
        // Binding the presenter's holder before the subscribe click keeps the presenter ready even
        // if binding throws later.
        presenter.bindViewHolder(new UnitGunPlayLandDelegate.LandViewHolder(this));
        bindGunHolder(holder);
    }
    
    @Override
    public void onFirstVideoFrame(int width, int height) {
        // The card is marked available on the first frame, then the presenter gets the size.
        setTfAvailable(true);
        presenter.onFirstVideoFrame(width, height);
    }
    
    @Override
    public void setPipEnabled(boolean isEnable) {
        super.setPipEnabled(isEnable);
        // The presenter is told to switch its picture-in-picture display after the base page
        // updates.
        presenter.setPipDisplay(isEnable);
    }
    
    public void setUnitEnabled(boolean isUnit) {
        // Only the presenter changes; the page's own overlay is not affected.
        presenter.setDisplayUnitGun(isUnit);
    }
}
