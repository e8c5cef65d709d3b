/*
 * Plays one device on up to three textures. The main player is always bound to channel 0. In unit
 * gun mode the secondary player is bound to channel 3; otherwise the secondary and third players
 * take channels 1 and 2, in an order set by the swapped flag. bindViews must run first, since it
 * connects each texture to its player, installs the touch handling and stores the holder that the
 * other methods read. First-frame callbacks set per-channel flags in firstFrameMap, and
 * updateOverlayVisibility reads those flags to hide the loading overlays of channels that already
 * show video.
 */
package com.pw.app.ipcpro.widget.play;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GestureDetectorCompat;

import com.nexhthome.R;
import com.pw.image_loader.option.ImageLoadOption;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.ext.biz.BizDevice;
import com.pw.sdk.android.ext.widget.IpcPlayStateView;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.core.model.PwDevice;
import com.calviza.app.playarea.DragHandler2;
import com.calviza.app.playarea.PlayerTouchController;
import com.un.componentax.widget.DragShadow;
import base.lang.util.BooleanUtil;
import com.pw.sqlite.util.LogUtil;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public class UnitGunBallPlayDelegate extends BasePlayDelegate<UnitGunBallPlayDelegate.PlayViewHolder> {
    protected PlayViewHolder viewHolder;
    protected PwSdkPlayerBind mainPlayer = new PwSdkPlayerBind();
    protected PwSdkPlayerBind subPlayer = new PwSdkPlayerBind();
    protected PwSdkPlayerBind thirdPlayer = new PwSdkPlayerBind();
    private int deviceId;
    private boolean mirrorEnabled = false;
    private boolean unitGunMode = true;
    /**
     * True means the secondary texture shows channel 1 and the third texture shows channel 2;
     * false reverses this. It only matters outside unit gun mode.
     */
    private boolean swapped = true;
    /**
     * Maps a channel id to true once that channel's first video frame has arrived; only true is
     * ever stored. It is cleared by showLoading and whenever bindDevice receives a different
     * device id.
     */
    private final ConcurrentHashMap<Integer, Boolean> firstFrameMap = new ConcurrentHashMap<>();

    public UnitGunBallPlayDelegate(@NonNull Context context, PlayCallback callback) {
        super(context, callback);
        // Scale type 1 is applied again after every secondary rebind in toggleSplitMode and
        // setUnitGunMode, and in bindDevice when in gun mode.
        subPlayer.setScaleType(1);
    }

    /**
     * Does nothing in unit gun mode, where only one secondary channel exists. Otherwise it flips
     * swapped so channels 1 and 2 trade textures, then recomputes the overlays for the new mapping
     * and clears any secondary zoom left from the previous channel.
     */
    private void toggleSplitMode() {

        if (unitGunMode) {
            LogUtil.d("[UnitGunBallPlayVerDelegate]changeGunSensor() vSmallLayout display unit gun now.");
            return;
        }
        swapped = !swapped;
        bindChannels(unitGunMode, swapped);
        updateOverlayVisibility(unitGunMode, swapped);
        subPlayer.setScaleType(1);
        resetZoomState();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupListeners(@NonNull final PlayViewHolder holder) {
        View.OnTouchListener overlayListener = new View.OnTouchListener() {
            private GestureDetectorCompat gestureDetector = new GestureDetectorCompat(context, new GestureDetector.SimpleOnGestureListener() {
                // Reset by onDown, so each touch gesture starts at most one drag.
                private boolean dragStarted = false;

                @Override
                public boolean onDown(MotionEvent e) {
                    dragStarted = false;
                    return true;
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    // Only the first scroll event of a gesture starts a system drag of
                    // overlayGroup with a DragShadow; later scroll events in the same gesture are
                    // consumed and do nothing.
                    if (!dragStarted) {
                        dragStarted = true;
                        DragShadow dragShadow = new DragShadow(holder.overlayGroup);
                        holder.overlayGroup.startDrag(null, dragShadow, null, 0);
                    }
                    return true;
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Taps are ignored while the primary overlay is visible, which is after
                    // showLoading or showAllViews and before channel 0 reports a frame.
                    if (holder.primaryState.getVisibility() == View.VISIBLE) return true;
                    toggleSplitMode();
                    return true;
                }
            });

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every event is passed in and consumed, so the detector receives the full down,
                // scroll and up sequence.
                gestureDetector.onTouchEvent(event);
                return true;
            }
        };

        holder.overlayGroup.setOnTouchListener(overlayListener);
        // Receives the drag events that the secondary texture's drag listener forwards below.
        final DragHandler2 dragHandler = new DragHandler2(holder.overlayGroup);

        final PlayAreaListener primaryListener = new PlayAreaListener(holder.primaryTexture);
        final PlayerTouchController primaryTextureTouchListener = new PlayerTouchController(context, mainPlayer, 0, primaryListener);
        holder.primaryTexture.setOnTouchListener(primaryTextureTouchListener);

        final PlayAreaListener secondaryListener = new PlayAreaListener(holder.secondaryTexture) {
            @Override
            public void onUpdateZoomTimes(int deviceId, float zoomTimes) {
                // Below 1.1x the zoom label is hidden. For example, 1.05 hides it, while 2.0 shows
                // it with the text from BizDevice.toSurfaceZoomText.
                if (zoomTimes < 1.1f) {
                    if (holder.zoomLayout.getVisibility() == View.VISIBLE)
                        holder.zoomLayout.setVisibility(View.GONE);
                } else {
                    if (holder.zoomLayout.getVisibility() != View.VISIBLE)
                        holder.zoomLayout.setVisibility(View.VISIBLE);
                    holder.zoomText.setText(BizDevice.toSurfaceZoomText(zoomTimes));
                }
            }
        };
        final PlayerTouchController secondaryTextureTouchListener = new PlayerTouchController(context, subPlayer, 0, secondaryListener, true);
        holder.secondaryTexture.setOnTouchListener(secondaryTextureTouchListener);

        // Makes the secondary texture a drop target for the overlay drag. Returning true keeps it
        // receiving the rest of the drag events.
        holder.secondaryTexture.setOnDragListener((v, event) -> {
            dragHandler.onDrag(v, event);
            return true;
        });

        // Only the longer PlayViewHolder constructor sets lensIcon, so holders built with the
        // shorter one have no mode toggle.
        if (holder.lensIcon != null) {
            holder.lensIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the current mode. The union drawable is shown when entering gun mode
                    // and the split drawable when leaving it.
                    boolean isGunMode = !unitGunMode;
                    holder.lensIcon.setImageResource(isGunMode ? R.drawable.vector_lens_union : R.drawable.vector_lens_split);
                    setUnitGunMode(isGunMode);
                }
            });
        }
    }

    /**
     * Resets the secondary player's zoom and hides the label that onUpdateZoomTimes shows above
     * 1.1x.
     */
    private void resetZoomState() {
        subPlayer.resetZoom();
        viewHolder.zoomLayout.setVisibility(View.GONE);
    }

    /**
     * Hides each state overlay once the channel its texture currently shows has reported a first
     * frame. The primary overlay is only ever hidden here; showLoading and showAllViews make it
     * visible again.
     */
    private void updateOverlayVisibility(boolean isGunMode, boolean isSwapped) {
        // INVISIBLE keeps the primary overlay's layout space, while the other overlays use GONE.
        if (BooleanUtil.isTrue(firstFrameMap.get(0)))
            viewHolder.primaryState.setVisibility(View.INVISIBLE);
        // Gun mode hides overlayGroup, so no tap or drag is available to swap channels. The
        // secondary overlay follows channel 3.
        if (isGunMode) {
            viewHolder.overlayGroup.setVisibility(View.GONE);
            boolean isSubDisplay = BooleanUtil.isTrue(firstFrameMap.get(3));
            viewHolder.secondaryState.setVisibility(isSubDisplay ? View.GONE : View.VISIBLE);
        } else {
            viewHolder.overlayGroup.setVisibility(View.VISIBLE);
            boolean isVideo1Display = BooleanUtil.isTrue(firstFrameMap.get(1));
            boolean isVideo2Display = BooleanUtil.isTrue(firstFrameMap.get(2));
            // Mirrors bindChannels. For example, with swapped true and only channel 2 flagged, the
            // secondary overlay stays VISIBLE and the third goes GONE.
            if (isSwapped) {
                viewHolder.secondaryState.setVisibility(isVideo1Display ? View.GONE : View.VISIBLE);
                viewHolder.thirdState.setVisibility(isVideo2Display ? View.GONE : View.VISIBLE);
            } else {
                viewHolder.secondaryState.setVisibility(isVideo2Display ? View.GONE : View.VISIBLE);
                viewHolder.thirdState.setVisibility(isVideo1Display ? View.GONE : View.VISIBLE);
            }
        }
    }

    /**
     * In gun mode the third player is not rebound and keeps whatever channel it had before.
     */
    private void bindChannels(boolean isGunMode, boolean isSwapped) {
        // 主播放器固定绑定通道 0; isGunMode 时副播放器绑定 3, 否则副/第三播放器绑定 1,2 或 2,1
        mainPlayer.bindDevice(deviceId, 0);
        if (isGunMode)
            subPlayer.bindDevice(deviceId, 3);
        else {
            if (isSwapped) {
                subPlayer.bindDevice(deviceId, 1);
                thirdPlayer.bindDevice(deviceId, 2);
            } else {
                subPlayer.bindDevice(deviceId, 2);
                thirdPlayer.bindDevice(deviceId, 1);
            }
        }
    }

    @Override
    public void bindDevice(@NonNull PwDevice device) {

        int id = device.getDeviceId();
        // Flags are kept when the same device is bound again, so its overlays are hidden again
        // right after showAllViews.
        if (id != deviceId)
            firstFrameMap.clear();

        deviceId = id;
        bindChannels(unitGunMode, swapped);

        showAllViews(isMirrorEnabled());

        // 更新图片
        loadCoverImages(device.getDeviceId());

        // In gun mode the unit scale type for the device is also set through the PwSdk media
        // module.
        if (unitGunMode) {
            subPlayer.setScaleType(1);
            PwSdk.PwModuleMedia.setUnitScaleType(deviceId, 1);
        }

        // 重置放大
        resetZoomState();
    }

    @Override
    public void showLoading() {
        // With every flag cleared, each overlay stays up until its channel reports a new first
        // frame.
        firstFrameMap.clear();
        viewHolder.primaryState.setVisibility(View.VISIBLE);
        viewHolder.secondaryState.setVisibility(View.VISIBLE);
        viewHolder.thirdState.setVisibility(View.VISIBLE);
    }

    /**
     * Must be called before bindDevice, showLoading, setUnitGunMode or any frame callback, since
     * those dereference viewHolder.
     */
    public void bindViews(@NonNull PlayViewHolder vh) {
        // Fails at once with this message on null, rather than later on first use.
        Objects.requireNonNull(vh, "vh must not null.");
        this.viewHolder = vh;
        // Surface events of each texture go to its own player, so the textures must be bound
        // before playback.
        vh.primaryTexture.setSurfaceTextureListener(mainPlayer);
        vh.secondaryTexture.setSurfaceTextureListener(subPlayer);
        vh.thirdTexture.setSurfaceTextureListener(thirdPlayer);
        setupListeners(vh);
    }

    public boolean isMirrorEnabled() {
        return mirrorEnabled;
    }

    protected void loadCoverImages(int deviceId) {
        // The third overlay always gets channel 2's cover. The secondary overlay gets channel 3
        // with the ALTERNATE option in gun mode, and channel 1 otherwise.
        viewHolder.primaryState.setCoverImage(deviceId, 0);
        viewHolder.thirdState.setCoverImage(deviceId, 2);
        if (unitGunMode)
            viewHolder.secondaryState.setCoverImage(deviceId, 3, ImageLoadOption.ALTERNATE);
        else
            viewHolder.secondaryState.setCoverImage(deviceId, 1);
    }

    // 机枪模式
    public void setUnitGunMode(boolean gunMode) {
        unitGunMode = gunMode;
        // Each mode change restarts split mode with channel 1 on the secondary texture.
        swapped = true;
        // Overlays are computed for the new mode before the players are rebound.
        updateOverlayVisibility(gunMode, swapped);
        bindChannels(unitGunMode, swapped);
        subPlayer.setScaleType(1);
        resetZoomState();
        // Mirrors bindDevice, which also sets the unit scale type only in gun mode.
        if (unitGunMode)
            PwSdk.PwModuleMedia.setUnitScaleType(deviceId, 1);
    }

    protected void showAllViews(boolean mirrorEnabled) {
        // Makes everything visible first, then updateOverlayVisibility hides the overlays of
        // flagged channels and shows or hides overlayGroup for the current mode.
        viewHolder.primaryTexture.setVisibility(View.VISIBLE);
        viewHolder.primaryState.setVisibility(View.VISIBLE);
        viewHolder.secondaryTexture.setVisibility(View.VISIBLE);
        viewHolder.secondaryState.setVisibility(View.VISIBLE);
        viewHolder.thirdTexture.setVisibility(View.VISIBLE);
        viewHolder.thirdState.setVisibility(View.VISIBLE);
        updateOverlayVisibility(unitGunMode, swapped);
    }

    @Override
    public void onFirstVideoFrame(int deviceId, int channelId) {
        LogUtil.d("[UnitGunBallPlayVerDelegate]onFirstVideoFrame(dev=" + deviceId + ",chn=" + channelId + ")");
        // For example, channel 1 arriving in split mode with swapped true hides the secondary
        // overlay.
        firstFrameMap.put(channelId, true);
        updateOverlayVisibility(unitGunMode, swapped);
    }

    public static class PlayViewHolder extends BasePlayDelegate.PlayViewHolder {
        public TextureView primaryTexture;
        public TextureView secondaryTexture;
        public IpcPlayStateView primaryState;
        public IpcPlayStateView secondaryState;
        public ViewGroup overlayGroup;
        public TextureView thirdTexture;
        public IpcPlayStateView thirdState;
        public AppCompatImageView lensIcon;
        public ConstraintLayout zoomLayout;
        public AppCompatTextView zoomText;

        /**
         * Leaves lensIcon null, so setupListeners installs no lens click handler.
         */
        public PlayViewHolder(@NonNull View itemView,
                              TextureView primaryTexture, TextureView secondaryTexture,
                              IpcPlayStateView primaryState, IpcPlayStateView secondaryState,
                              ViewGroup overlayGroup, TextureView thirdTexture, IpcPlayStateView thirdState,
                              ConstraintLayout zoomLayout, AppCompatTextView zoomText) {
            super(itemView);
            this.primaryTexture = primaryTexture;
            this.secondaryTexture = secondaryTexture;
            this.primaryState = primaryState;
            this.secondaryState = secondaryState;
            this.overlayGroup = overlayGroup;
            this.thirdTexture = thirdTexture;
            this.thirdState = thirdState;
            this.zoomLayout = zoomLayout;
            this.zoomText = zoomText;
        }

        public PlayViewHolder(@NonNull View itemView,
                              TextureView primaryTexture, TextureView secondaryTexture,
                              IpcPlayStateView primaryState, IpcPlayStateView secondaryState,
                              ViewGroup overlayGroup, TextureView thirdTexture, IpcPlayStateView thirdState,
                              AppCompatImageView lensIcon,
                              ConstraintLayout zoomLayout, AppCompatTextView zoomText) {
            super(itemView);
            this.primaryTexture = primaryTexture;
            this.secondaryTexture = secondaryTexture;
            this.primaryState = primaryState;
            this.secondaryState = secondaryState;
            this.overlayGroup = overlayGroup;
            this.thirdTexture = thirdTexture;
            this.thirdState = thirdState;
            this.lensIcon = lensIcon;
            this.zoomLayout = zoomLayout;
            this.zoomText = zoomText;
        }
    }
}
