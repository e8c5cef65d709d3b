/*
 * Builds the plain playback page with one player area: the constructor inflates the layout, builds
 * a holder, and gives its layout, surface and play-state views to a NormalPlayDelegate presenter.
 * Device binding, loading and first-frame calls are forwarded there, and the presenter's events go
 * back out through callbackEvent. updateViewState sets the card-unavailable overlay, and its
 * subscribe button calls notifyCloudSubscribe.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nexhthome.R;
import com.pw.app.ipcpro.viewholder.VhTfPlayNormal;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.core.model.PwDevice;
import com.un.utila.click.ThrottleClickListener;

public class TfPlayNormalView extends TfPlayBasePage {
    /**
     * Built in the constructor right after inflation; updateViewState and bindSubscribe read its
     * overlay views.
     */
    VhTfPlayNormal holder;
    
    public TfPlayNormalView(@NonNull Context context) {
        // Routes through the attribute constructor with null, so both paths share setup.
        this(context, null);
    }
    
    /**
     * Created in the constructor; every override forwards to it.
     */
    NormalPlayDelegate presenter;
    
    private void bindSubscribe() {
        // Must run after the holder exists, which the constructor ensures by calling it last.
        holder.vSubscribe.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                notifyCloudSubscribe();
            }
        });
    }
    
    @Override
    public void bindDevice(@NonNull PwDevice device2) {
        // The super call stores the device on the base page before the presenter binds it.
        super.bindDevice(device2);
        presenter.bindDevice(device2);
    }
    
    @Override
    public void showLoading() {
        presenter.showLoading();
    }
    
    @Override
    protected void updateViewState(boolean pbVisible, boolean cloudSupport, boolean hasCloud, boolean clean) {
        // clean=true hides the overlay and skips every other branch.
        if (clean) {
            holder.vTfUnavailableLayout.setVisibility(GONE);
        } else {
            // All three conditions are needed for a cloud tip. With hasCloud=false this shows the
            // cloud_tf text plus subscribe, and with hasCloud=true the cloud_check text without
            // it.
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
                // Fallback for a visible progress bar, no cloud support or local mode: the overlay
                // shows with no tip or button.
                holder.vTfUnavailableLayout.setVisibility(VISIBLE);
                holder.vNoCardTipInfo.setVisibility(GONE);
                holder.vSubscribe.setVisibility(GONE);
            }
        }
    }
    
    protected void inflateLayout(@NonNull Context context) {
        // Inflated into this view so the holder constructed next can find its children.
        FrameLayout.inflate(context, R.layout.layout_page_tf_play_normal, this);
    }
    
    public TfPlayNormalView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
        holder = new VhTfPlayNormal(this);
        presenter = new NormalPlayDelegate(context, new BasePlayDelegate.PlayCallback() {
            @Override
            public void onEvent(View attacher, int event, Object args) {
                callbackEvent(attacher, event, args);
            }
        });
        // The presenter receives only the three player views from the holder, not the overlay
        // views.
        presenter.initViewHolder(new NormalPlayDelegate.NormalViewHolder(this, holder.vLayout, holder.vSurface, holder.vPlayState));
        bindSubscribe();
    }
    
    @Override
    public void onFirstVideoFrame(int width, int height) {
        // Only the presenter handles the frame; this page does not call setTfAvailable here.
        presenter.onFirstVideoFrame(width, height);
    }
}
