/*
 * Drives the portrait live view of a device with channels 0 and 1. In the normal layout, channel 0
 * plays in a top surface and channel 1 in a bottom one, each with its own pinch zoom and zoom
 * label. In the unit-gun layout, the same channels play side by side through a second pair of
 * players, and an optional mode button toggles between the layouts. The delegate keeps the layout
 * flag, the device id and a per-channel first-frame map. bindDevice, setDisplayUnitGun,
 * showLoading and onFirstVideoFrame each recompute the loading overlays from that map after any
 * rebinding.
 */
package com.pw.app.ipcpro.widget.play;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.nexhthome.R;
import com.pw.sdk.android.ext.biz.BizDevice;
import com.pw.sdk.android.ext.widget.IpcPlayStateView;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.core.model.PwDevice;
import com.calviza.app.playarea.PlayerTouchController;
import com.un.utila.click.ThrottleClickListener;

import base.lang.util.BooleanUtil;
import com.pw.sqlite.util.LogUtil;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public class UnitGunPlayVerDelegate extends BasePlayDelegate<UnitGunPlayVerDelegate.VerViewHolder> {

    /**
     * Assigned in bindViewHolder and read by every update method.
     */
    protected VerViewHolder viewHolder;

    //当前是不是单枪多目
    private boolean displayUnitGun = false;

    /**
     * Compared in bindDevice to decide whether the first-frame flags belong to a different device.
     */
    private int deviceId;

    public UnitGunPlayVerDelegate(@NonNull Context context, PlayCallback callback) {
        super(context, callback);
    }

    /**
     * Maps a channel id to its first-frame flag; an absent key means not yet received. Cleared on
     * device change and by showLoading.
     */
    private final ConcurrentHashMap<Integer, Boolean> firstFrameReceived = new ConcurrentHashMap<>();

    /**
     * Resolves the portrait views by id. unitGunModeButton is null when the layout lacks that id,
     * which setupTouch checks.
     */
    public static class VerViewHolder extends PlayViewHolder {

        /////////////////////////////////////第一页//////////////////////////////////////////
        //播放控件：上
        public ConstraintLayout mainContainer;
        public TextureView topSurface;

        public ConstraintLayout topZoomLayout;
        public AppCompatTextView topZoomText;
        public IpcPlayStateView topPlayState;
        //播放控件：下
        public TextureView bottomSurface;

        public ConstraintLayout bottomZoomLayout;
        public AppCompatTextView bottomZoomText;
        public IpcPlayStateView bottomPlayState;
        /////////////////////////////////////第二页,实际上是单枪多目//////////////////////////////////////////

        //播放控件：左右两张
        public ConstraintLayout container2;

        public TextureView leftSurface;
        public IpcPlayStateView leftPlayState;
        //播放控件：右
        public TextureView rightSurface;
        public IpcPlayStateView rightPlayState;

        public AppCompatImageView unitGunModeButton;
        public VerViewHolder(View view) {
            super(view);
            ConstraintLayout container = view.findViewById(R.id.vContainer);
            mainContainer = view.findViewById(R.id.vContainer1);
            topSurface = view.findViewById(R.id.vSurfaceTop);

            topZoomLayout = view.findViewById(R.id.vZoomTimesLayoutTop);
            AppCompatImageView topPhysicalZoomView = view.findViewById(R.id.vPhysicalZoomTop);
            topZoomText = view.findViewById(R.id.vZoomTimesTop);
            topPlayState = view.findViewById(R.id.vStateTop);
            bottomSurface = view.findViewById(R.id.vSurfaceBottom);

            bottomZoomLayout = view.findViewById(R.id.vZoomTimesLayoutBottom);
            AppCompatImageView bottomPhysicalZoomView = view.findViewById(R.id.vPhysicalZoomBottom);
            bottomZoomText = view.findViewById(R.id.vZoomTimesBottom);
            bottomPlayState = view.findViewById(R.id.vStateBottom);

            container2 = view.findViewById(R.id.vContainer2);
            FrameLayout leftContainer = view.findViewById(R.id.vLeftContainer);
            leftSurface = view.findViewById(R.id.vSurfaceLeft);
            leftPlayState = view.findViewById(R.id.vPlayStateLeft);
            FrameLayout rightContainer = view.findViewById(R.id.vRightContainer);
            rightSurface = view.findViewById(R.id.vSurfaceRight);
            rightPlayState = view.findViewById(R.id.vPlayStateRight);

            unitGunModeButton = view.findViewById(R.id.vUnitGunMode);
        }
    }

    /**
     * 上下两个播放器；单枪多目：左右两个播放器
     */
    protected PwSdkPlayerBind leftPlayer = new PwSdkPlayerBind();
    /**
     * The top player (leftPlayer) and bottom player (rightPlayer) stay on channels 0 and 1, and
     * nothing here swaps them.
     */
    protected PwSdkPlayerBind rightPlayer = new PwSdkPlayerBind();

    /**
     * Split-layout players for the left and right surfaces, also on channels 0 and 1.
     */
    protected PwSdkPlayerBind unitGunLeftPlayer = new PwSdkPlayerBind();
    protected PwSdkPlayerBind unitGunRightPlayer = new PwSdkPlayerBind();

    /**
     * Binds only the pair of players that the current layout shows and does not touch the other
     * pair.
     */
    private void bindPlayers(int devId) {
        if(displayUnitGun) {
            unitGunLeftPlayer.bindDevice(devId, 0);
            unitGunRightPlayer.bindDevice(devId, 1);
        } else {
            leftPlayer.bindDevice(devId, 0);
            rightPlayer.bindDevice(devId, 1);
        }
    }

    /**
     * Installs one pinch controller per normal surface, click forwarding on the split surfaces,
     * and the mode toggle.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupTouch(@NonNull VerViewHolder vh) {

        // Pinch on the top surface drives leftPlayer. After the superclass applies it, the top
        // label hides below 1.1: 1.05 hides it, and 2.0 shows the formatted factor.
        PlayerTouchController controller = new PlayerTouchController(context, leftPlayer, 0, new PlayAreaListener(vh.topSurface), true) {
            @Override
            public void onPinchZoom(View renderView, int delta, int cx, int cy) {
                super.onPinchZoom(renderView, delta, cx, cy);
                float zoomTimes = leftPlayer.getZoomTimes();
                if (zoomTimes < 1.1f) {
                    vh.topZoomLayout.setVisibility(View.INVISIBLE);
                } else {
                    vh.topZoomLayout.setVisibility(View.VISIBLE);
                    vh.topZoomText.setText(BizDevice.toSurfaceZoomText(zoomTimes));
                }

            }
        };
        vh.topSurface.setOnTouchListener(controller);

        // Reusing the variable is harmless because the first controller is already attached to the
        // top surface. This one drives rightPlayer and the bottom label with the same 1.1
        // threshold.
        controller = new PlayerTouchController(context, rightPlayer, 0, new PlayAreaListener(vh.bottomSurface), true) {
            @Override
            public void onPinchZoom(View renderView, int delta, int cx, int cy) {
                super.onPinchZoom(renderView, delta, cx, cy);
                float zoomTimes = rightPlayer.getZoomTimes();
                if (zoomTimes < 1.1f) {
                    vh.bottomZoomLayout.setVisibility(View.INVISIBLE);
                } else {
                    vh.bottomZoomLayout.setVisibility(View.VISIBLE);
                    vh.bottomZoomText.setText(BizDevice.toSurfaceZoomText(zoomTimes));
                }
            }
        };

        vh.bottomSurface.setOnTouchListener(controller);
        //单枪多目
        vh.leftSurface.setOnClickListener(new ThrottleClickListener(50_000_000) {
            // Split surfaces have no zoom. Their clicks go through notifySingleClick, filtered by
            // ThrottleClickListener.
            @Override
            public void onThrottleClick(View v) {
                notifySingleClick(v);
            }
        });
        vh.rightSurface.setOnClickListener(new ThrottleClickListener(50_000_000) {
            @Override
            public void onThrottleClick(View v) {
                notifySingleClick(v);
            }
        });
        // findViewById returns null when the layout lacks the id, so the toggle is optional.
        if (vh.unitGunModeButton != null) {
            vh.unitGunModeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the flag at click time, so each click flips the mode.
                    boolean nextIsUnitGun = !displayUnitGun;
                    // The icon is set before the switch and reflects the mode being entered.
                    vh.unitGunModeButton.setImageResource(nextIsUnitGun ? R.drawable.vector_lens_union : R.drawable.vector_lens_split);
                    setDisplayUnitGun(nextIsUnitGun);
                }
            });
        }
    }

    /**
     * Channel 0's first frame hides both the top and left overlays, and channel 1's hides the
     * bottom and right ones, so both layouts stay consistent whichever one is shown.
     */
    private void updateVisibility() {
        if (hasFirstFrame(0)) {
            viewHolder.topPlayState.setVisibility(View.GONE);
            viewHolder.leftPlayState.setVisibility(View.GONE);
        } else {
            viewHolder.topPlayState.setVisibility(View.VISIBLE);
            viewHolder.leftPlayState.setVisibility(View.VISIBLE);
        }
        if (hasFirstFrame(1)) {
            viewHolder.bottomPlayState.setVisibility(View.GONE);
            viewHolder.rightPlayState.setVisibility(View.GONE);
        } else {
            viewHolder.bottomPlayState.setVisibility(View.VISIBLE);
            viewHolder.rightPlayState.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 绑定一个设备准备播放。
     * <p>
     * 切换设备，重新绑定
     */
    @Override
    public void bindDevice(@NonNull PwDevice device) {
        // Re-binding the same device keeps the flags, so channels that already delivered frames
        // stay without overlays.
        int devId = device.getDeviceId();
        if (devId != deviceId) {
            firstFrameReceived.clear();
        }
        deviceId = devId;

        // Runs after deviceId is stored, because updateWindowLayout binds the players to that
        // field.
        updateWindowLayout(displayUnitGun);

        updateCoverImages(deviceId);
        updateVisibility();
    }

    @Override
    public void showLoading() {
        // All flags are dropped, so every overlay shows until new first frames arrive.
        firstFrameReceived.clear();
        updateVisibility();
    }

    /**
     * Must run before bindDevice, setDisplayUnitGun or showLoading, which use viewHolder without
     * a null check. Each player receives the surface lifecycle of its view.
     */
    public void bindViewHolder(@NonNull VerViewHolder vh) {
        Objects.requireNonNull(vh, "vh must not null.");
        viewHolder = vh;

        vh.leftSurface.setSurfaceTextureListener(unitGunLeftPlayer);
        vh.rightSurface.setSurfaceTextureListener(unitGunRightPlayer);

        vh.topSurface.setSurfaceTextureListener(leftPlayer);
        vh.bottomSurface.setSurfaceTextureListener(rightPlayer);
        setupTouch(vh);
    }

    protected boolean hasFirstFrame(int channelId) {
        return BooleanUtil.isTrue(firstFrameReceived.get(channelId));
    }

    /**
     * Covers use fixed channels because the players in this view never swap.
     */
    protected void updateCoverImages(int devId) {
        viewHolder.topPlayState.setCoverImage(devId, 0);
        viewHolder.bottomPlayState.setCoverImage(devId, 1);

        viewHolder.leftPlayState.setCoverImage(devId, 0);
        viewHolder.rightPlayState.setCoverImage(devId, 1);
    }

    //region:单枪多目
    public void setDisplayUnitGun(boolean default_value) {
        // Rebinds through updateWindowLayout, then refreshes covers and overlays. The zoom labels
        // are not touched.
        displayUnitGun = default_value;
        updateWindowLayout(displayUnitGun);
        updateCoverImages(deviceId);
        updateVisibility();
    }

    //单枪多目
    protected void updateWindowLayout(boolean isDuoMu) {
        // isDuoMu equals displayUnitGun at both call sites. The surfaces are made visible along
        // with their containers.
        if (isDuoMu) {
            //隐藏主窗口，显示第二主窗口(左右两半)
            viewHolder.mainContainer.setVisibility(View.GONE);
            viewHolder.container2.setVisibility(View.VISIBLE);
            viewHolder.leftSurface.setVisibility(View.VISIBLE);
            viewHolder.rightSurface.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mainContainer.setVisibility(View.VISIBLE);
            viewHolder.container2.setVisibility(View.GONE);
            viewHolder.topSurface.setVisibility(View.VISIBLE);
            viewHolder.bottomSurface.setVisibility(View.VISIBLE);

        }
        // Binds whatever deviceId holds; before the first bindDevice call that is the field
        // default 0.
        bindPlayers(deviceId);
    }


    //endregion

    @Override
    public void onFirstVideoFrame(int devId, int channelId) {
        LogUtil.d("[UnitGunPlayVerDelegate]onFirstVideoFrame(dev=" + devId + ",chn=" + channelId + ")");
        // Keyed by channel alone, and the overlays are recomputed immediately.
        firstFrameReceived.put(channelId, Boolean.TRUE);
        updateVisibility();
    }
}
