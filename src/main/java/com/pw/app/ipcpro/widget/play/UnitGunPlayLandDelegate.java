/*
 * Drives the landscape live view of a device with channels 0 and 1, and switches between two
 * layouts. In the normal layout, leftPlayer plays one channel in the main texture view and
 * rightPlayer plays the other in a small picture-in-picture window. A tap on the small window
 * swaps the two channels. In the unit-gun layout, both channels play side by side through a second
 * pair of players. The delegate keeps the layout flags, the current device id and a per-channel
 * first-frame map. Its public methods apply changes through the layout, cover and overlay helpers
 * in a fixed order, and bindViewHolder must run first because the helpers read viewHolder
 * directly.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GestureDetectorCompat;

import com.nexhthome.R;
import com.pw.sdk.android.ext.biz.BizDevice;
import com.pw.sdk.android.ext.widget.IpcPlayStateView;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.core.model.PwDevice;
import com.calviza.app.playarea.DragHandler2;
import com.calviza.app.playarea.PlayerTouchController;
import com.un.componentax.widget.DragShadow;
import com.un.utila.click.ThrottleClickListener;

import common.debug.log.core.DebugLogger;
import base.lang.util.BooleanUtil;
import com.pw.sqlite.util.LogUtil;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public class UnitGunPlayLandDelegate extends BasePlayDelegate<UnitGunPlayLandDelegate.LandViewHolder> {

    /**
     * True selects the side-by-side unit-gun layout, and it starts on, so a fresh delegate shows
     * the split view until setDisplayUnitGun(false) is called.
     */
    private boolean displayUnitGun = true;
    /**
     * Remembered picture-in-picture choice. It only takes effect while displayUnitGun is false, so
     * it survives a trip through the unit-gun layout.
     */
    private boolean pipDisplay = true;
    /**
     * True means the main surface plays channel 0 and the small window plays channel 1.
     * changeSurfaceWindow flips it, and bindPlayers reads it.
     */
    private boolean mainDisplayLeft = true;

    /**
     * Id of the bound device. bindDevice compares a new id against it to decide whether the
     * first-frame flags must be dropped.
     */
    private int deviceId;

    //最近一次触摸的视图，用作拖动源
    private View dragView;


    public UnitGunPlayLandDelegate(@NonNull Context context, PlayCallback callback) {
        super(context, callback);
    }

    /**
     * Maps a channel id to its first-frame flag; an absent key counts as not yet received. Cleared
     * on device change and by showLoading.
     */
    private final ConcurrentHashMap<Integer, Boolean> firstFrameReceived = new ConcurrentHashMap<>();
    /**
     * Set by bindViewHolder. Every update method dereferences it without a null check.
     */
    protected LandViewHolder viewHolder;

    public static class LandViewHolder extends PlayViewHolder{

        //渲染播放区域（主窗口）
        public TextureView surface;
        public IpcPlayStateView playState;

        //第二主窗口(单枪多目渲染区域)
        public ConstraintLayout container2;
        //单枪多目：渲染播放区域（第二页主窗口 左侧）
        public TextureView leftSurface;
        public IpcPlayStateView leftPlayState;
        //单枪多目：渲染播放区域（第二页主窗口 右侧）
        public TextureView rightSurface;
        public IpcPlayStateView rightPlayState;

        //小窗口（画中画）
        public FrameLayout smallContainer;
        //小窗口渲染区域
        public TextureView surface2;
        public IpcPlayStateView playState2;
        public ConstraintLayout mainContainer;

        public ConstraintLayout zoomLayout;
        public AppCompatTextView zoomText;
        public LandViewHolder(View view) {
            super(view);
            ConstraintLayout container = view.findViewById(R.id.vContainer);
            mainContainer = view.findViewById(R.id.vContainer1);
            surface = view.findViewById(R.id.vVideoSurface);
            playState = view.findViewById(R.id.vPlayState);

            container2 = view.findViewById(R.id.vContainer2);
            FrameLayout leftContainer = view.findViewById(R.id.vLeftContainer);
            leftSurface = view.findViewById(R.id.vSurfaceLeft);
            leftPlayState = view.findViewById(R.id.vPlayStateLeft);
            FrameLayout rightContainer = view.findViewById(R.id.vRightContainer);
            rightSurface = view.findViewById(R.id.vSurfaceRight);
            rightPlayState = view.findViewById(R.id.vPlayStateRight);
            smallContainer = view.findViewById(R.id.vVideoLayoutSmall);
            surface2 = view.findViewById(R.id.vVideoSurface2);
            playState2 = view.findViewById(R.id.vPlayState2);
            AppCompatImageView switchLocationView = view.findViewById(R.id.vSwitchLocation);
            zoomLayout = view.findViewById(R.id.vZoomTimesLayout);
            AppCompatImageView physicalZoomView = view.findViewById(R.id.vPhysicalZoom);
            zoomText = view.findViewById(R.id.vZoomTimes);
        }
    }

    /**
     * 主窗口与小窗口播放器；单枪多目：左右两个播放器
     */
    protected PwSdkPlayerBind leftPlayer = new PwSdkPlayerBind();
    /**
     * Backs the small window (surface2) and holds the channel that leftPlayer does not, as set by
     * bindPlayers and changeSurfaceWindow.
     */
    protected PwSdkPlayerBind rightPlayer = new PwSdkPlayerBind();

    /**
     * Split-layout players, fixed to channel 0 for the left surface and channel 1 for the right.
     */
    protected PwSdkPlayerBind unitGunLeftPlayer = new PwSdkPlayerBind();
    protected PwSdkPlayerBind unitGunRightPlayer = new PwSdkPlayerBind();

    /**
     * Binds only the pair of players that the current layout shows and does not touch the other
     * pair. Example: with displayUnitGun false and mainDisplayLeft false, the main player gets
     * channel 1 and the small one gets channel 0.
     */
    private void bindPlayers(int devId) {
        if(displayUnitGun) {
            unitGunLeftPlayer.bindDevice(devId, 0);
            unitGunRightPlayer.bindDevice(devId, 1);
        } else {
            if(mainDisplayLeft) {
                leftPlayer.bindDevice(devId, 0);
                rightPlayer.bindDevice(devId, 1);
            } else {
                leftPlayer.bindDevice(devId, 1);
                rightPlayer.bindDevice(devId, 0);
            }
        }
    }

    /**
     * Swaps the channels of the main and small windows, and does nothing in the unit-gun layout.
     * The view argument is only logged. Binding happens before the flag flips, so the branches are
     * the reverse of bindPlayers: with mainDisplayLeft true, the main player moves to channel 1,
     * which matches bindPlayers' false branch once the flag is flipped.
     */
    private void changeSurfaceWindow(View view) {
        LogUtil.d("[UnUnitGunPlayLandDelegate]changeSurfaceWindow() view = [" + view + "],displayUnitGun=" + displayUnitGun + ",mainDisplayLeft=" + mainDisplayLeft);
        if (displayUnitGun) {
            return;
        }
        if (mainDisplayLeft) {
            leftPlayer.bindDevice(deviceId, 1);
            rightPlayer.bindDevice(deviceId, 0);
        } else {
            leftPlayer.bindDevice(deviceId, 0);
            rightPlayer.bindDevice(deviceId, 1);
        }
        mainDisplayLeft = !mainDisplayLeft;
        // Visibility and overlays are re-applied because each overlay follows the channel its
        // player now holds.
        updateWindowVisible(pipDisplay);
        updatePlayStateVisibility();
        // Zoom resets because the main surface now shows another channel. 1.0 is below the 1.1
        // threshold, so updateZoomText hides the label.
        leftPlayer.setZoomTimes(1.f);
        updateZoomText(1.f);
    }

    /**
     * Wires pinch zoom on the main surface, drag and tap on the small window, and clicks on the
     * two split surfaces.
     */
    private void setupTouch(@NonNull LandViewHolder vh) {
        // Pinch on the main surface drives leftPlayer. The override refreshes the zoom label after
        // the superclass has applied the new zoom.
        PlayerTouchController controller = new PlayerTouchController(context, leftPlayer, 0, new PlayAreaListener(vh.surface), true) {
            @Override
            public void onPinchZoom(View renderView, int delta, int cx, int cy) {
                super.onPinchZoom(renderView, delta, cx, cy);
                float zoomTimes = leftPlayer.getZoomTimes();
                updateZoomText(zoomTimes);
            }
        };
        vh.surface.setOnTouchListener(controller);

        // DragHandler2 receives the small window and is installed below as the main surface's drag
        // listener.
        DragHandler2 dragHandler = new DragHandler2(vh.smallContainer);
        vh.zoomLayout.setElevation(12f);

        // Every touch on the small window is consumed here and fed to one gesture detector, which
        // tells a drag apart from a tap.
        View.OnTouchListener onTouchListener = new View.OnTouchListener() {
            private GestureDetectorCompat gestureDetector = new GestureDetectorCompat(context, new GestureDetector.SimpleOnGestureListener() {
                // Limits each gesture to a single startDrag. It is reset on every down event.
                private boolean scrolled = false;

                @Override
                public boolean onDown(@NonNull MotionEvent e) {
                    scrolled = false;
                    return true;
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    // Later scroll events of the same gesture do nothing. If no touched view has
                    // been recorded yet, no drag starts.
                    if (scrolled || dragView == null) return true;
                    scrolled = true;
                    DragShadow shadow = new DragShadow(dragView);
                    // Starts a drag with no clip data, the string as local state, and a shadow
                    // drawn from the touched view.
                    dragView.startDrag(null, shadow, "surfaceDrag", 0);
                    return true;
                }

                @Override
                public boolean onSingleTapUp(@NonNull MotionEvent e) {
                    // Swapping is refused while the main overlay is visible, that is, before the
                    // main surface's channel has shown a first frame.
                    if (vh.playState.getVisibility() == View.VISIBLE)
                        return true;
                    changeSurfaceWindow(dragView);
                    return true;
                }
            });

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN)
                {
                    LogUtil.v("[UnUnitGunPlayLandDelegate]onTouch() called with: v = [" + v + "], event = [" + event + "]");
                }
                // Recorded before the detector runs, so onScroll and onSingleTapUp see the view of
                // this event.
                dragView = v;
                gestureDetector.onTouchEvent(event);
                // Returning true consumes every event, so the small window gets no click handling
                // of its own.
                return true;
            }
        };
        vh.smallContainer.setOnTouchListener(onTouchListener);
        vh.surface.setOnDragListener(dragHandler);

        //单枪多目
        vh.leftSurface.setOnClickListener(new ThrottleClickListener(50_000_000) {
            // Both split surfaces only forward clicks through notifySingleClick, filtered by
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
    }

    /**
     * Hides each overlay once its channel has a first frame. The main and small overlays follow
     * the channels bound to leftPlayer and rightPlayer, while the split overlays use fixed
     * channels 0 and 1. Example: after a swap, leftPlayer is on channel 1, so if only channel 0
     * has produced a frame, the main overlay shows and the small one hides.
     */
    private void updatePlayStateVisibility() {
        if(hasFirstFrame(getBoundChannel(leftPlayer))) {
            viewHolder.playState.setVisibility(View.GONE);
        } else {
            viewHolder.playState.setVisibility(View.VISIBLE);
        }

        if(hasFirstFrame(getBoundChannel(rightPlayer))) {
            viewHolder.playState2.setVisibility(View.GONE);
        } else {
            viewHolder.playState2.setVisibility(View.VISIBLE);
        }

        //单枪多目
        if (hasFirstFrame(0)) {
            viewHolder.leftPlayState.setVisibility(View.GONE);
        } else {
            viewHolder.leftPlayState.setVisibility(View.VISIBLE);
        }

        if (hasFirstFrame(1)) {
            viewHolder.rightPlayState.setVisibility(View.GONE);
        } else {
            viewHolder.rightPlayState.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The label is always hidden in the split layout. Otherwise any zoom below 1.1 counts as
     * unzoomed: 1.05 hides the label, and 2.0 shows the formatted factor. INVISIBLE keeps the
     * label's layout space.
     */
    private void updateZoomText(float zoomTimes) {
        if(displayUnitGun) {
            viewHolder.zoomLayout.setVisibility(View.INVISIBLE);
        } else {
            if (zoomTimes < 1.1f) {
                viewHolder.zoomLayout.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.zoomLayout.setVisibility(View.VISIBLE);
                viewHolder.zoomText.setText(BizDevice.toSurfaceZoomText(zoomTimes));
            }
        }
    }

    /**
     * 切换设备，重新绑定
     */
    @Override
    public void bindDevice(@NonNull PwDevice device) {
        // Flags are cleared only for a different device id, so re-binding the same device keeps
        // overlays hidden for channels that already delivered frames.
        int devId = device.getDeviceId();
        if (devId != deviceId) {
            firstFrameReceived.clear();
        }
        // Stored before updateWindowLayout, which binds the players to this field.
        deviceId = devId;

        updateWindowLayout(displayUnitGun);

        updateCoverImages(deviceId);
        updatePlayStateVisibility();
    }

    @Override
    public void showLoading() {
        // Forgets every channel's first frame, so all four overlays show until onFirstVideoFrame
        // marks channels again.
        firstFrameReceived.clear();
        updatePlayStateVisibility();
    }

    /**
     * Reports -1 when no bind is given, and otherwise the channel the bind currently holds.
     */
    protected int getBoundChannel(PwSdkPlayerBind bind) {
        if (bind == null) return -1;
        return bind.getBindInfo().getChannelId();
    }

    /**
     * Must run before the other public methods, which read viewHolder without a null check. Each
     * surface hands its texture lifecycle to the player that renders into it: the split surfaces
     * go to the fixed-channel pair, and the main and small surfaces go to leftPlayer and
     * rightPlayer.
     */
    public void bindViewHolder(@NonNull LandViewHolder vh) {
        Objects.requireNonNull(vh, "vh must not null.");
        viewHolder = vh;

        //单枪多目左右两个画面
        vh.leftSurface.setSurfaceTextureListener(unitGunLeftPlayer);
        vh.rightSurface.setSurfaceTextureListener(unitGunRightPlayer);

        vh.surface.setSurfaceTextureListener(leftPlayer);
        vh.surface2.setSurfaceTextureListener(rightPlayer);
        setupTouch(vh);
    }

    protected boolean hasFirstFrame(int channelId) {
        return BooleanUtil.isTrue(firstFrameReceived.get(channelId));
    }

    /**
     * The main and small covers follow whatever channel their player holds, so this runs after any
     * rebinding. The split covers use fixed channels.
     */
    protected void updateCoverImages(int devId) {
        viewHolder.playState.setCoverImage(devId, getBoundChannel(leftPlayer));
        viewHolder.playState2.setCoverImage(devId, getBoundChannel(rightPlayer));

        viewHolder.leftPlayState.setCoverImage(devId, 0);
        viewHolder.rightPlayState.setCoverImage(devId, 1);
    }

    //region Impl:单枪多目

    /**
     * 单枪多目选项
     * 是否显示单枪多目:决定主窗口布局
     */
    public void setDisplayUnitGun(boolean default_value) {
        // Applies the new mode in order: layout and player binding first, then covers and
        // overlays, which read the new bindings, then the zoom label, which the split layout
        // hides.
        displayUnitGun = default_value;
        updateWindowLayout(displayUnitGun);
        //清除视图
        updateCoverImages(deviceId);
        updatePlayStateVisibility();
        updateZoomText(leftPlayer.getZoomTimes());
    }

    /**
     * In the split layout the stored value has no visible effect until the normal layout returns.
     */
    public void setPipDisplay(boolean show) {
        pipDisplay = show;
        updateWindowVisible(pipDisplay);
    }

    //endregion

    protected void updateWindowLayout(boolean isDuoMu) {
        // isDuoMu equals displayUnitGun at both call sites. The normal branch restores the small
        // window from pipDisplay, using GONE when it is off, whereas updateWindowVisible uses
        // INVISIBLE.
        if (isDuoMu) {
            //隐藏主窗口，显示第二主窗口(左右两半)
            viewHolder.mainContainer.setVisibility(View.GONE);
            viewHolder.container2.setVisibility(View.VISIBLE);
            viewHolder.smallContainer.setVisibility(View.GONE);
        } else {
            viewHolder.mainContainer.setVisibility(View.VISIBLE);
            viewHolder.container2.setVisibility(View.GONE);
            //上次是否需要显示小窗口
            if (pipDisplay) {
                viewHolder.smallContainer.setVisibility(View.VISIBLE);
            } else {
                viewHolder.smallContainer.setVisibility(View.GONE);
            }
        }
        // Binds whatever deviceId holds; before the first bindDevice call that is the field
        // default 0.
        bindPlayers(deviceId);
    }

    /**
     * 决定画面显示，这里控制视图显示/隐藏，具体播放器在绑定设备处确定
     *
     * @param isPipDisplay 是否显示画中画
     */
    protected void updateWindowVisible(boolean isPipDisplay) {
        LogUtil.d("[UnUnitGunPlayLandDelegate]updateWindowVisible() displayUnitGun = [" + displayUnitGun + "], isPipDisplay = [" + isPipDisplay + "]");
        // Changes only visibility, never player bindings. In the split layout the argument is
        // ignored.
        if (displayUnitGun) {
            //显示第二主窗口，隐藏主窗口和小窗口
            viewHolder.mainContainer.setVisibility(View.GONE);
            viewHolder.smallContainer.setVisibility(View.GONE);
            viewHolder.container2.setVisibility(View.VISIBLE);
        } else {
            //主窗口显示，第二主窗口隐藏
            if (viewHolder.mainContainer.getVisibility() != View.VISIBLE) {
                // The checks skip visibility sets that the normal layout already has.
                viewHolder.mainContainer.setVisibility(View.VISIBLE);
            }
            if (viewHolder.container2.getVisibility() == View.VISIBLE) {
                viewHolder.container2.setVisibility(View.GONE);
            }
            //显示小窗口/画中画
            if (isPipDisplay) {
                // A hidden small window stays INVISIBLE here, so it keeps its place in the layout.
                viewHolder.smallContainer.setVisibility(View.VISIBLE);
            } else {
                viewHolder.smallContainer.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onFirstVideoFrame(int devId, int channelId) {
        DebugLogger.i("[UnUnitGunPlayLandDelegate]onFirstVideoFrame chnId:" + channelId);
        // The flag is keyed by channel alone, and the overlays are recomputed at once.
        firstFrameReceived.put(channelId, Boolean.TRUE);
        updatePlayStateVisibility();
    }
}
