/*
 * Builds a landscape playback page that inflates the unit gun-ball layout, keeps an overlay view
 * holder and drives playback through an UnitGunBallPlayLandDelegate2 presenter created in the
 * constructor. Public calls for device, loading, first frame, picture-in-picture and single mode
 * are passed to the presenter. Presenter events flow back out through callbackEvent. The
 * card-unavailable overlay and its subscribe button are handled here in updateViewState and
 * bindBallHolder.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nexhthome.R;
import com.pw.app.ipcpro.viewholder.VhTfPlayLandUnitGunBall;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.core.model.PwDevice;
import com.un.utila.click.ThrottleClickListener;

public class TfPlayLandUnitGunBallView extends TfPlayBasePage {
    
    /**
     * Created once in the constructor and never replaced, so all calls go to the same presenter.
     */
    protected UnitGunBallPlayLandDelegate2 presenter;
    
    public TfPlayLandUnitGunBallView(@NonNull Context context) {
        // Uses the attribute constructor with null, keeping setup in one place.
        this(context, null);
    }
    
    private VhTfPlayLandUnitGunBall holder;
    
    @Override
    public void bindDevice(@NonNull PwDevice device2) {
        super.bindDevice(device2);
        // Base page first, presenter second, so both hold the same device.
        presenter.bindDevice(device2);
    }
    
    @Override
    public void showLoading() {
        presenter.showLoading();
    }
    
    @Override
    protected void updateViewState(boolean pbVisible, boolean cloudSupport, boolean hasCloud, boolean clean) {
        // clean=true hides the overlay and returns without touching the tip text or button.
        if (clean) {
            holder.vTfUnavailableLayout.setVisibility(GONE);
        } else {
            // All three conditions must hold before a cloud tip is shown; in local mode the plain
            // overlay is used even for a cloud-capable device.
            if (!pbVisible && cloudSupport && !PwSdk.PwModuleSystem.isLocalMode()) {
                if (hasCloud) {
                    // With cloud present, the check tip is shown and subscribe is hidden.
                    holder.vTfUnavailableLayout.setVisibility(VISIBLE);
                    holder.vNoCardTipInfo.setText(R.string.str_new_ui_cloud_check);
                    holder.vNoCardTipInfo.setVisibility(VISIBLE);
                    holder.vSubscribe.setVisibility(GONE);
                } else {
                    // Without cloud, the card tip and subscribe button are shown together.
                    holder.vTfUnavailableLayout.setVisibility(VISIBLE);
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
        // Must run before the holders are created, because they read views out of this inflated
        // tree.
        FrameLayout.inflate(context, R.layout.layout_page_tf_play_land_unit_gun_ball, this);
    }
    
    protected void bindBallHolder(VhTfPlayLandUnitGunBall holder) {
        holder.vSubscribe.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Forwards the tap to the base page's cloud-subscribe notification.
                notifyCloudSubscribe();
            }
        });
    }
    
    public TfPlayLandUnitGunBallView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
        holder = new VhTfPlayLandUnitGunBall(this);
        presenter = new UnitGunBallPlayLandDelegate2(context, new BasePlayDelegate.PlayCallback() {
            @Override
            public void onEvent(View attacher, int event, Object args) {
                // Relays the presenter's events unchanged to the base page's listeners.
                callbackEvent(attacher, event, args);
            }
        });
        // The presenter's holder is a separate wrapper over the same root as the overlay holder.
        presenter.bindViewHolder(new UnitGunBallPlayLandDelegate2.UnitPlayViewHolder(this));
        bindBallHolder(holder);
    }
    
    @Override
    public void onFirstVideoFrame(int width, int height) {
        // setTfAvailable(true) runs before the presenter handles the first frame's width and
        // height.
        setTfAvailable(true);
        presenter.onFirstVideoFrame(width, height);
    }
    
    @Override
    public void setPipEnabled(boolean isEnable) {
        super.setPipEnabled(isEnable);
        // The picture-in-picture flag also sets whether the presenter's controls are visible.
        presenter.setControlsVisible(isEnable);
    }
    
    public void setUnitEnabled(boolean isUnit) {
        // The unit flag is passed to the presenter as its single mode.
        presenter.setSingleMode(isUnit);
    }
}
