/*
 * Landscape gunball TF-playback page. It inflates its layout, builds a view holder, and gives a
 * GunballLandPlayDelegate two player parents, surfaces and state views; delegate events are
 * relayed through callbackEvent. Bind, loading, first-frame and scale-type calls go to the
 * delegate, and picture-in-picture shows or hides the second player. Its view state depends only
 * on whether recordings exist and on local mode; the card and cloud flags it receives are not
 * read.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nexhthome.R;
import com.pw.app.ipcpro.viewholder.VhTfPlayLandGunball;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.core.model.PwDevice;

public class TfPlayLandGunballPage extends TfPlayBasePage {

    GunballLandPlayDelegate playbackController;

    VhTfPlayLandGunball viewHolder;

    public TfPlayLandGunballPage(@NonNull Context context) {
        this(context, null);
    }

    @Override
    public void bindDevice(@NonNull PwDevice device) {
        super.bindDevice(device);
        playbackController.bindDevice(device);
    }

    @Override
    public void showLoading() {
        playbackController.showLoading();
    }

    @Override
    protected void updateViewState(boolean TfCard, boolean isSupportCloud,
                                   boolean cloudAvailable, boolean isPlaybackNoExisted) {
        // Both no-playback markers follow the recordings flag directly: hidden when recordings
        // exist, shown otherwise.
        if (isPlaybackNoExisted) {
            viewHolder.vNoPlayback1.setVisibility(GONE);
            viewHolder.vNoPlayback2.setVisibility(GONE);
        } else {
            viewHolder.vNoPlayback1.setVisibility(VISIBLE);
            viewHolder.vNoPlayback2.setVisibility(VISIBLE);
        }
        // In local mode with no recordings, the markers and state views give way to the
        // unavailable panel, which carries no hint or subscribe button. Example: in local mode
        // setPlaybackExisted(false) shows the panel, and a later setPlaybackExisted(true) falls to
        // the branch below.
        if (PwSdk.PwModuleSystem.isLocalMode() && !isPlaybackNoExisted) {
            viewHolder.vNoPlayback1.setVisibility(GONE);
            viewHolder.vNoPlayback2.setVisibility(GONE);
            viewHolder.vPlayerState1.setVisibility(GONE);
            viewHolder.vPlayerState2.setVisibility(GONE);
            viewHolder.vTfUnavailableLayout.setVisibility(VISIBLE);
            viewHolder.vNoCardTipInfo.setVisibility(GONE);
            viewHolder.vSubscribe.setVisibility(GONE);
        } else if (viewHolder.vTfUnavailableLayout.getVisibility() == VISIBLE) {
            // Recordings came back after the block above: what it hid is shown again, once.
            viewHolder.vPlayerState1.setVisibility(VISIBLE);
            viewHolder.vPlayerState2.setVisibility(VISIBLE);
            viewHolder.vTfUnavailableLayout.setVisibility(GONE);
        }
    }

    protected void inflateLayout(@NonNull Context context){
        FrameLayout.inflate(context, R.layout.layout_page_tf_play_land_gunball, this);
    }

    @Override
    public void onFirstVideoFrame(int deviceId, int channelId) {
        playbackController.onFirstVideoFrame(deviceId, channelId);
    }

    @Override
    public void setPipEnabled(boolean enable) {
        super.setPipEnabled(enable);
        if (enable) {
            viewHolder.vPlayerParent2.setVisibility(VISIBLE);
        } else {
            viewHolder.vPlayerParent2.setVisibility(GONE);
        }
    }

    @Override
    public void setScaleType(int scaleType) {
        super.setScaleType(scaleType);
        // The base class gets the scale type first, then the delegate that owns the surfaces.
        playbackController.setScaleType(scaleType);
    }

    /**
     * Empty hook run last in the constructor, when the holder and delegate already exist.
     */
    protected void setupViews() {
    }

    public TfPlayLandGunballPage(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated before the holder is built because the holder looks up inflated
        // children, and the delegate then takes the holder's views.
        inflateLayout(context);
        viewHolder = new VhTfPlayLandGunball(this);
        playbackController = new GunballLandPlayDelegate(context, new BasePlayDelegate.PlayCallback() {
            @Override
            public void onEvent(View v, int eventId, Object data) {
                callbackEvent(v, eventId, data);
            }
        });
        playbackController.initViewHolder(new GunballLandPlayDelegate.GunballLandViewHolder(this,
                viewHolder.vPlayerParent1,
                viewHolder.vPlayerSurface1,
                viewHolder.vPlayerState1,
                viewHolder.vPlayerParent2,
                viewHolder.vPlayerSurface2,
                viewHolder.vPlayerState2));
        setupViews();
    }

}
