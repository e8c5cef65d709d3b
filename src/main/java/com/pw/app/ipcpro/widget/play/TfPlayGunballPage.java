/*
 * Gunball TF-playback page. It inflates its layout, wraps it in a view holder and hands two
 * surfaces with their state views, plus the zoom views, to a GunballPlayDelegate. The delegate
 * does the playing and reports events back through callbackEvent. When no recordings exist the
 * page shows an unavailable panel: a plain one, one with a cloud hint, or one with a cloud hint
 * and a subscribe button, chosen from the card, cloud and local-mode flags. The subscribe button
 * raises event 15.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nexhthome.R;
import com.pw.app.ipcpro.viewholder.VhTfPlayGunball;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.core.model.PwDevice;
import com.un.utila.click.ThrottleClickListener;

public class TfPlayGunballPage extends TfPlayBasePage {

    /**
     * Delegate that plays on the two surfaces; loading, binding and first-frame calls are
     * forwarded to it.
     */
    GunballPlayDelegate playbackController;

    VhTfPlayGunball viewHolder;

    public TfPlayGunballPage(@NonNull Context context) {
        this(context, null);
    }

    @Override
    public void bindDevice(@NonNull PwDevice device) {
        // The base call stores the device and refreshes view state before the delegate is bound.
        super.bindDevice(device);
        playbackController.bindDevice(device);
    }

    @Override
    public void showLoading() {
        playbackController.showLoading();
    }

    @Override
    protected void updateViewState(boolean card, boolean isSupportCloud, boolean isCloudAvailable, boolean isPlaybackNoExisted) {
        if (isPlaybackNoExisted) {
            // 有录像数据
            viewHolder.vTfUnavailableLayout.setVisibility(GONE);
        } else {
            if (card || !isSupportCloud || PwSdk.PwModuleSystem.isLocalMode()) {
                viewHolder.vTfUnavailableLayout.setVisibility(VISIBLE);
                viewHolder.vNoCardTipInfo.setVisibility(GONE);
                viewHolder.vSubscribe.setVisibility(GONE);
            } else {
                if (isCloudAvailable) {
                    viewHolder.vTfUnavailableLayout.setVisibility(VISIBLE);
                    viewHolder.vNoCardTipInfo.setText(R.string.str_new_ui_cloud_check);
                    viewHolder.vNoCardTipInfo.setVisibility(VISIBLE);
                    viewHolder.vSubscribe.setVisibility(GONE);
                } else {
                    viewHolder.vTfUnavailableLayout.setVisibility(VISIBLE);
                    viewHolder.vNoCardTipInfo.setText(R.string.str_new_ui_cloud_tf);
                    viewHolder.vNoCardTipInfo.setVisibility(VISIBLE);
                    viewHolder.vSubscribe.setVisibility(VISIBLE);
                }
            }
        }
    }

    protected void inflateLayout(@NonNull Context context){
        FrameLayout.inflate(context, R.layout.layout_page_tf_play_gunball, this);
    }

    protected void initSubscribeClick(){
        viewHolder.vSubscribe.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                notifyCloudSubscribe();
            }
        });
    }

    @Override
    public void onFirstVideoFrame(int deviceId, int channelId) {
        playbackController.onFirstVideoFrame(deviceId, channelId);
    }

    public TfPlayGunballPage(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Order matters: the layout is inflated before the holder looks up its children, the
        // holder exists before the delegate receives its views, and the subscribe click needs
        // vSubscribe from the holder.
        super(context, attrs);
        inflateLayout(context);

        viewHolder = new VhTfPlayGunball(this);

        // Delegate events are relayed unchanged to this page's listeners.
        playbackController = new GunballPlayDelegate(context,
                new BasePlayDelegate.PlayCallback() {
                    @Override
                    public void onEvent(View v, int eventId, Object data) {
                        callbackEvent(v, eventId, data);
                    }
                });
        playbackController.initViewHolder(new GunballPlayDelegate.GunballViewHolder(this,
                viewHolder.vLayout1,
                viewHolder.vSurface1,
                viewHolder.vPlayState1,
                viewHolder.vLayout2,
                viewHolder.vSurface2,
                viewHolder.vPlayState2,
                viewHolder.clZoomTimes,
                viewHolder.vZoomTimes));

        initSubscribeClick();
    }

}
