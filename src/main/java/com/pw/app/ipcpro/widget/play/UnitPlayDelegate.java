/*
 * Plays one device through four SDK player bindings in two layouts: split shows left and right
 * textures on channels 0 and 1, and merged shows a main texture on channel 2 with a pip
 * SurfaceView on channel 3. It keeps the bound device id, the split and pip flags, and which
 * channels have delivered a first frame. Binding, toggling and first frames reset visibility,
 * rebind the current mode's channels, then hide loading states for channels already playing.
 * Main-texture touches go to a PlayerTouchController; viewport changes become an overlay selection
 * and event 23, and dragging the overlay moves the main viewport. setViewHolder must come first.
 */
package com.pw.app.ipcpro.widget.play;

import com.calviza.app.playarea.PlayAreaEventHelper;
import android.content.Context;
import android.graphics.Point;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.nexhthome.R;
import com.calviza.app.playarea.CenterTransparentOverlay;
import com.calviza.app.playarea.PlayAreaListener;
import com.calviza.app.playarea.PlayerTouchController;
import com.calviza.app.playarea.SelectedAreaListener;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.ext.widget.IpcPlayStateView;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModViewPort;
import com.un.utila.res.ResourceUtils;
import com.pw.sqlite.util.LogUtil;
import common.debug.log.core.DebugLogger;

import java.util.Objects;

public class UnitPlayDelegate extends BasePlayDelegate<UnitPlayDelegate.PlayViewHolder> {
    private PlayViewHolder viewHolder;

    /**
     * Starts false, so merged mode shows the pip until setPipEnabled(false) or
     * setPipDisabled(true) is called.
     */
    private boolean pipDisabled = false;
    private boolean splitEnabled = true;
    /**
     * Starts false, so a new delegate is in merged mode (main plus pip) until toggleSplit flips
     * it.
     */
    private boolean split;

    /**
     * Id last passed to bindDevice, and 0 before that; release, toggleSplit, onFirstVideoFrame and
     * updateViewPort all use this stored value.
     */
    private int deviceId;
    /**
     * Pip surface size, refreshed on each updateViewPort that passes its size check and used to
     * scale the fractional viewport.
     */
    private int surfaceWidth;
    private int surfaceHeight;

    /**
     * Channel mapping used by bindChannels: left 0, right 1, main 2, pip 3.
     */
    protected PwSdkPlayerBind playerLeft;
    protected PwSdkPlayerBind playerRight;
    protected PwSdkPlayerBind playerMain;
    protected PwSdkPlayerBind playerPip;

    // channels that have received their first video frame
    private SparseBooleanArray firstFrameReceived = new SparseBooleanArray();

    public UnitPlayDelegate(@NonNull Context context, BasePlayDelegate.PlayCallback callback) {
        super(context, callback);

        playerLeft = new PwSdkPlayerBind();
        playerRight = new PwSdkPlayerBind();
        playerMain = new PwSdkPlayerBind();
        playerPip = new PwSdkPlayerBind();

        // Initial scale type for the main player; bindChannels replaces it with 1 each time it
        // runs in merged mode.
        playerMain.setScaleType(2);
    }

    /**
     * Binds only the players of the current mode; the other mode's players are not unbound here.
     * This runs again on every first frame and every toggle.
     */
    private void bindChannels(int deviceId) {
        if (split) {
            playerLeft.bindDevice(deviceId, 0);
            playerRight.bindDevice(deviceId, 1);
        } else {
            playerMain.bindDevice(deviceId, 2);
            playerPip.bindDevice(deviceId, 3);
            playerMain.setScaleType(1);

            // set default surface background color.
            PwSdk.PwModuleMedia.setSurfaceBgColor(playerMain.getSurfaceCode(), 34, 34, 34);
        }
    }

    /**
     * Channels 0 and 1 hide their own state view. Channel 2 hides both the main and pip states, so
     * the pip state follows the main channel rather than channel 3. Any other channel does
     * nothing.
     */
    private void hideLoadingForChannel(int chn) {
        if (chn == 0) {
            viewHolder.stateLeft.setVisibility(View.INVISIBLE);
        } else if (chn == 1) {
            viewHolder.stateRight.setVisibility(View.INVISIBLE);
        } else if (chn == 2) {
            viewHolder.statePip.setVisibility(View.INVISIBLE);
            viewHolder.stateMain.setVisibility(View.INVISIBLE);

            // Runs 200 ms later through postDelayed on the holder's root view, then reads the
            // viewport and draws it on the overlay.
            viewHolder.view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateViewPort();
                }
            }, 200);
        }
    }

    private void dispatchTouchGesture(View v, int distance, int x, int y) {
        // Event type 22 carries the pinch distance and focus point to the callback.
        dispatchEvent(v, 22, new ChannelInfo(distance, x, y));
    }

    @Override
    public void release() {
        // All four players are unbound from the stored id, whichever mode is active.
        playerLeft.unbindDevice(deviceId);
        playerRight.unbindDevice(deviceId);
        playerMain.unbindDevice(deviceId);
        playerPip.unbindDevice(deviceId);
    }

    @Override
    public void bindDevice(@NonNull PwDevice dev) {
        int devId = dev.getDeviceId();

        LogUtil.d("[UnitPlayDelegate]bindDevice() called with: dev = [" + devId + "]");

        // Records are kept when the same device is bound again, so its loading states can be
        // hidden at once; a new device starts with no records.
        if (devId != deviceId) {
            firstFrameReceived.clear();
        }

        deviceId = devId;

        // update play view and bind video channel.
        updateViewState(split, isPipDisabled());

        // Order matters. updateViewState above has just made the state views visible, and the
        // loop below hides them again for channels that already had a frame.
        bindChannels(deviceId);

        updateCoverImages(deviceId);

        // Example: rebinding the same device in merged mode with channels 0 and 2 recorded.
        // updateViewState has just shown every state view. This loop hides the left state, which
        // is already invisible, then hides main and pip and schedules a viewport refresh. Channels
        // 3 to 5 pass through hideLoadingForChannel with no effect.
        for (int i = 0; i < 6; i++) {
            boolean first = firstFrameReceived.get(i);
            if (first) {
                hideLoadingForChannel(i);
            }
        }
    }

    @Override
    public void showLoading() {
        LogUtil.d("[UnitPlayDelegate]showLoading()");

        // Forgetting all first frames means later rebinds and toggles keep the loading states up
        // until onFirstVideoFrame reports each channel again.
        firstFrameReceived.clear();

        if (split) {
            viewHolder.stateLeft.setVisibility(View.VISIBLE);
            viewHolder.stateRight.setVisibility(View.VISIBLE);
        } else {
            viewHolder.statePip.setVisibility(View.VISIBLE);
            viewHolder.stateMain.setVisibility(View.VISIBLE);
        }
    }

    public void notifyViewPort(@NonNull PwModViewPort viewPort) {
        // Event 23, with the main state view as the source and the viewport as the payload.
        dispatchEvent(viewHolder.stateMain, 23, viewPort);
    }

    public PwSdkPlayerBind getMainPlayer() {
        return playerMain;
    }

    /**
     * Wires each player to its surface: the textures for main, left and right, and the
     * SurfaceHolder callback for the pip player. Only the main texture gets the touch controller.
     */
    protected void bindViewListeners(PlayViewHolder vh) {
        vh.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifySingleClick(v);
            }
        });
        vh.textureMain.setSurfaceTextureListener(playerMain);

        vh.surfaceMain.getHolder().addCallback(playerPip);

        vh.textureLeft.setSurfaceTextureListener(playerLeft);
        vh.textureRight.setSurfaceTextureListener(playerRight);

        // Each touch callback first goes to PlayAreaEventHelper, then to the base notify methods;
        // action up passes 3000 ms to notifyActionUp.
        com.calviza.app.playarea.PlayAreaListener listener = new com.calviza.app.playarea.PlayAreaListener() {

            @Override
            public void onActionDownEvent(View v, MotionEvent e) {
                PlayAreaEventHelper.dispatchActionDown(this, v, e);
                notifyActionDown(v);
            }

            @Override
            public void onActionUpEvent(View v, MotionEvent e) {
                PlayAreaEventHelper.dispatchActionUp(this, v, e);
                notifyActionUp(v, 3000L);
            }

            @Override
            public void onSingleClickTap(View v, MotionEvent e) {
                PlayAreaEventHelper.dispatchSingleClick(this, v, e);
                notifySingleClick(v);
            }

            @Override
            public void onViewportChanged() {
                updateViewPort();
            }

            @Override
            public void onUpdateZoomTimes(int pinchTimes, float dragTimes) {
                PlayAreaEventHelper.dispatchZoomTimes(this, pinchTimes, dragTimes);
            }

        };
        // Bound to the main player; a pinch is reported as event 22 before the controller's own
        // handling runs.
        PlayerTouchController touchController = new PlayerTouchController(context, playerMain, 0, listener) {
            @Override
            public void onPinchZoom(View v, int distance, int x, int y) {
                dispatchTouchGesture(v, distance, x, y);
                super.onPinchZoom(v, distance, x, y);
            }
        };
        vh.textureMain.setOnTouchListener(touchController);

        vh.overlay.setDelegate(new SelectedAreaListener() {
            @Override
            public void selectedAreaChanged(float left, float top, float width, float height) {
                DebugLogger.i("[%s]selectedAreaChanged, x:%f, y:%f, width:%f, height:%f",
                        "UnitPlayDelegate", left, top, width, height);

                // update UI position instantaneous
                PwSdk.PwModuleMedia.setViewPort(playerMain.getSurfaceCode(), left, top);
            }
        });

        // A toolbar click flips between split and merged modes, and toggleSplit updates its icon
        // and label.
        vh.toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSplit();
            }
        });
    }

    public void setViewHolder(@NonNull PlayViewHolder vh) {
        // Every other method uses viewHolder without a check, so this must run before bindDevice,
        // showLoading or toggleSplit. A null holder throws NullPointerException despite @NonNull.
        this.viewHolder = Objects.requireNonNull(vh, "vh must not null.");
        bindViewListeners(vh);
    }

    public boolean isPipDisabled() {
        return pipDisabled;
    }

    public boolean isSplit() {
        return split;
    }

    /**
     * Hides the loading layout if the holder has one, even when the method returns early. It then
     * reads the main surface's viewport as fractions, and a width or height of zero or above one
     * returns before the overlay is touched. Example: viewport (0.25, 0.1, 0.5, 0.5) on a 400x300
     * pip surface gives point (100, 30), width 200 and height 150, each truncated toward zero.
     */
    public void updateViewPort() {
        if (viewHolder.loadingLayout != null) {
            viewHolder.loadingLayout.setVisibility(View.GONE);
        }

        PwModViewPort viewport = PwSdk.PwModuleMedia.getViewPort(deviceId, playerMain.getSurfaceCode());

        if (viewport.getWidth() == 0 || viewport.getHeight() == 0
                || viewport.getWidth() > 1 || viewport.getHeight() > 1) {
            return;
        }

        DebugLogger.d(String.format("unitGun onViewportChanged, viewPort:(%f, %f, %f, %f)",
                viewport.getX(), viewport.getY(), viewport.getWidth(), viewport.getHeight()));

        // Sizes come from the pip SurfaceView, not the main texture, so the selection is scaled to
        // the pip window.
        surfaceWidth = viewHolder.surfaceMain.getWidth();
        surfaceHeight = viewHolder.surfaceMain.getHeight();

        int x = (int) (viewport.getX() * surfaceWidth);
        int y = (int) (viewport.getY() * surfaceHeight);

        Point p = new Point(x, y);
        int w = (int) (viewport.getWidth() * surfaceWidth);
        int h = (int) (viewport.getHeight() * surfaceHeight);
        viewHolder.overlay.setSelection(p, w, h);

        notifyViewPort(viewport);
    }

    /**
     * In merged mode both the main and the pip state views take the channel 2 cover.
     */
    protected void updateCoverImages(int devId) {
        if (split) {
            viewHolder.stateLeft.setCoverImage(devId, 0);
            viewHolder.stateRight.setCoverImage(devId, 1);
        } else {
            viewHolder.stateMain.setCoverImage(devId, 2);
            viewHolder.statePip.setCoverImage(devId, 2);
        }
    }

    /**
     * Stores the flag only. The views change at the next updateViewState or updatePipVisibility.
     */
    public void setPipDisabled(boolean pipDisabled) {
        this.pipDisabled = pipDisabled;
    }

    /**
     * The flag is always stored. The views change now only in merged mode; in split mode the
     * stored flag applies at the next switch back.
     */
    public void setPipEnabled(boolean enabled) {

        boolean _split = isSplit();
        LogUtil.d("[UnitPlayDelegate]setPipEnabled() called with [" + enabled + "],split=[" + _split + "]");
        setPipDisabled(!enabled);
        if (!_split) {
            updatePipVisibility(isPipDisabled());
        }
    }

    /**
     * The pip player is not given the scale type, and in merged mode the main player's value is
     * reset to 1 by the next bindChannels.
     */
    public void setScaleType(int scaleType) {
        playerMain.setScaleType(scaleType);
        playerLeft.setScaleType(scaleType);
        playerRight.setScaleType(scaleType);
	}

    /**
     * Passing true leaves split mode if it is on; passing false enters split mode if it is off.
     */
    public void setSplitEnabled(boolean splitEnabled) {
        this.splitEnabled = splitEnabled;

        if (splitEnabled) {
            if (isSplit()) {
                toggleSplit();
            }
        } else {
            if (!isSplit()) {
                toggleSplit();
            }
        }
    }

    /**
     * Flips the mode, updates the toolbar, shows every state view of the new mode, and rebinds. It
     * then replays recorded first frames for channels 1, 0 and 2, which hides the states of
     * channels already playing; each replay calls bindChannels once more. Example: going from
     * merged to split with channels 0 and 2 recorded shows the left and right loading states, then
     * hides the left one. The right state stays until channel 1 reports.
     */
    protected void toggleSplit() {
        split = !split;

        int iconResId = split
                ? R.drawable.vector_lens_split
                : R.drawable.vector_lens_union;

        int labelResId = split
                ? R.string.str_separate
                : R.string.str_merge;

        viewHolder.splitIcon.setImageResource(iconResId);
        viewHolder.splitLabel.setText(ResourceUtils.getString2(PwSdk.getAppContext(), labelResId));

        updateViewState(split, isPipDisabled());

        // update cover image and bind channel.
        int deviceId = this.deviceId;
        updateCoverImages(deviceId);
        bindChannels(deviceId);

        if (firstFrameReceived.get(1, false)) {
            onFirstVideoFrame(deviceId, 1);
        }
        if (firstFrameReceived.get(0, false)) {
            onFirstVideoFrame(deviceId, 0);
        }
        if (firstFrameReceived.get(2, false)) {
            onFirstVideoFrame(deviceId, 2);
        }
    }


    /**
     * Disabling sets the pip surface to GONE and the other pip views to INVISIBLE. Enabling shows
     * them, and shows the pip loading state only while channel 2 has not delivered a frame.
     */
    protected void updatePipVisibility(boolean disable) {
        LogUtil.d("[UnitPlayDelegate]updatePipVisibility() called with: pipDisabled = [" + disable + "]");

        if (disable) {
            viewHolder.surfaceMain.setVisibility(View.GONE);
            viewHolder.pipView.setVisibility(View.INVISIBLE);
            viewHolder.overlay.setVisibility(View.INVISIBLE);
            viewHolder.statePip.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.surfaceMain.setVisibility(View.VISIBLE);
            viewHolder.pipView.setVisibility(View.VISIBLE);
            viewHolder.overlay.setVisibility(View.VISIBLE);

            boolean firstFrame = firstFrameReceived.get(2, false);
            if (firstFrame) {
                viewHolder.statePip.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.statePip.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sets visibility only. The shown mode's state views are made visible regardless of first
     * frames, so callers hide them afterwards. Merged mode hands the pip views to
     * updatePipVisibility.
     */
    protected void updateViewState(boolean split, boolean pipDisabled) {
        LogUtil.d("[UnitPlayDelegate]updateViewState() called with: isSplit = [" + split + "], pipDisabled = [" + pipDisabled + "]");
        if (split) {
            viewHolder.textureLeft.setVisibility(View.VISIBLE);
            viewHolder.textureRight.setVisibility(View.VISIBLE);
            viewHolder.stateLeft.setVisibility(View.VISIBLE);
            viewHolder.stateRight.setVisibility(View.VISIBLE);
            viewHolder.textureMain.setVisibility(View.GONE);
            viewHolder.stateMain.setVisibility(View.INVISIBLE);
            viewHolder.surfaceMain.setVisibility(View.GONE);
            viewHolder.statePip.setVisibility(View.INVISIBLE);
            viewHolder.overlay.setVisibility(View.INVISIBLE);
            viewHolder.pipView.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.textureLeft.setVisibility(View.GONE);
            viewHolder.textureRight.setVisibility(View.GONE);
            viewHolder.stateLeft.setVisibility(View.INVISIBLE);
            viewHolder.stateRight.setVisibility(View.INVISIBLE);
            viewHolder.textureMain.setVisibility(View.VISIBLE);
            viewHolder.stateMain.setVisibility(View.VISIBLE);

            updatePipVisibility(pipDisabled);
        }
    }

    /**
     * devId is only logged, and rebinding uses the stored deviceId. The channel is recorded before
     * its state is hidden, so later rebinds and toggles can replay it.
     */
    @Override
    public void onFirstVideoFrame(int devId, int chn) {
        LogUtil.d("[UnitPlayDelegate]onFirstVideoFrame() dev = [" + devId + "], chn = [" + chn + "]");

        firstFrameReceived.put(chn, true);
        bindChannels(deviceId);

        hideLoadingForChannel(chn);

        LogUtil.d("[UnitPlayDelegate]onFirstVideoFrame() dev = [" + devId + "], chn = [" + chn + "] end.");
    }

    /**
     * Every field is used without a null check except loadingLayout, which updateViewPort checks
     * before hiding it.
     */
    public static class PlayViewHolder extends BasePlayDelegate.PlayViewHolder {
        public final TextureView textureLeft;
        public final IpcPlayStateView stateLeft;
        public final TextureView textureRight;
        public final IpcPlayStateView stateRight;
        public final TextureView textureMain;
        public final IpcPlayStateView stateMain;
        public final View pipView;
        public final SurfaceView surfaceMain;
        public final CenterTransparentOverlay overlay;
        public final IpcPlayStateView statePip;
        public final LinearLayoutCompat toolbar;
        public final AppCompatImageView splitIcon;
        public final AppCompatTextView splitLabel;
        public final FrameLayout loadingLayout;

        public PlayViewHolder(@NonNull View view,
                              TextureView textureLeft,
                              IpcPlayStateView stateLeft,
                              TextureView textureRight,
                              IpcPlayStateView stateRight,
                              TextureView textureMain,
                              IpcPlayStateView stateMain,
                              View pipView,
                              SurfaceView surfaceMain,
                              CenterTransparentOverlay overlay,
                              IpcPlayStateView statePip,
                              LinearLayoutCompat toolbar,
                              AppCompatImageView splitIcon,
                              AppCompatTextView splitLabel,
                              FrameLayout loadingLayout) {
            super(view);
            this.textureLeft = textureLeft;
            this.stateLeft = stateLeft;
            this.textureRight = textureRight;
            this.stateRight = stateRight;
            this.textureMain = textureMain;
            this.stateMain = stateMain;
            this.pipView = pipView;
            this.surfaceMain = surfaceMain;
            this.overlay = overlay;
            this.statePip = statePip;
            this.toolbar = toolbar;
            this.splitIcon = splitIcon;
            this.splitLabel = splitLabel;
            this.loadingLayout = loadingLayout;
        }
    }
}
