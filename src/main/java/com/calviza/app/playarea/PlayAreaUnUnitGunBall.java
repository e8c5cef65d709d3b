/*
 * Shows one device's ball camera (channel 0) and two gun lenses (channels 1 and 2) in a three-part
 * layout, and turns drags of an on-screen focus box into PTZ position commands for the delegate.
 * initView must run first: it reads the stored preview mode (2 when none is stored), creates all
 * six player binds, inflates the layout into vh and wires every gesture. After that,
 * bindDeviceToSurface records the device and rebindPlayer attaches channels to surfaces. Preview
 * mode 0 shows the guns side by side, mode 2 stacks a main and a third window, and any other mode
 * shows a main window with a swappable small window. mStreamReadyMap, filled as channels deliver
 * data, decides which loading covers stay visible.
 */
package com.calviza.app.playarea;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.view.DragEvent;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.view.GestureDetectorCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.pw.sdk.android.ext.biz.BizDevice;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.ext.utils.RxCountDown;
import com.pw.sdk.android.ext.widget.AimLineView;
import com.pw.sdk.android.ext.widget.IpcPlayStateView;
import com.pw.sdk.android.ext.widget.MultiLensZoomView;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.core.jni.PtzPositionTarget;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwDeviceBase;
import com.pw.sdk.core.model.PwModGPoint;
import com.pw.sdk.core.model.PwMultiLensZoom;
import com.un.componentax.widget.DragShadow;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.display.DisplayUtils;

import common.debug.log.core.DebugLogger;
import applib.util.common.BoolUtil;
import com.pw.sqlite.util.LogUtil;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 联动球机
 */
@SuppressLint("ViewConstructor")
public class PlayAreaUnUnitGunBall extends PlayArea implements PlayAreaListener, DragFocusListener, SelectedAreaListener {

    /**
     * Local-state tags passed to startDrag. Each drag listener reacts only to its own tag, so
     * dragging the small window, the main focus box and the third focus box never reach each
     * other's handlers.
     */
    private static final String STATE_DRAG_SURFACE = "surfaceDrag";
    private static final String STATE_DRAG_PTZMOVE = "ptzmoveDrag";
    private static final String STATE_RIGHT_DRAG_PTZ_MOVE = "rightPtzMoveDrag";

    /**
     * Written by setPipDisabled, read by isPipDisabled, and passed to updateViewState when a
     * device is bound.
     */
    private boolean mPipDisabled = false;

    public static final String TAG = "PlayAreaUnUnitGunball";
    /**
     * mPlayerBind drives the ball-camera TextureView and is bound to channel 0 in rebindPlayer.
     * mPlayerBind2 (main SurfaceView) and mPlayerBind3 (third SurfaceView) get their gun channels
     * in updatePlayerBindGun.
     */
    protected PwSdkPlayerBind mPlayerBind;
    protected PwSdkPlayerBind mPlayerBind2;
    protected PwSdkPlayerBind mPlayerBind3;

    /**
     * Small-window player. In main-plus-small mode it always carries the gun channel that
     * mPlayerBind2 is not showing.
     */
    protected PwSdkPlayerBind mPlayerBindSmall;

    /**
     * Id of the bound device. When bindDeviceToSurface sees a different id, it clears
     * mStreamReadyMap so old readiness does not hide the new device's covers.
     */
    private int mDeviceId;

    // 预览模式
    private int mPreviewMode;
    /**
     * True only when the preview mode is 0. It selects the side-by-side layout and the left/right
     * split of drag coordinates in dragFocusFinished.
     */
    private boolean mDisplayUnitGun = false;
    /**
     * Flipped by a tap on the small window (changeGunSensor) and reset to true by
     * setDisplayUnitGun. It decides which gun channel goes to the main surface, the small surface
     * and their covers.
     */
    private boolean mMainDisplayLeft = true; // 主画面是否显示左枪
    protected PwDevice mDevice;

    // 双枪
    protected PwSdkPlayerBind mPlayerBindLeft;
    /**
     * Side-by-side players. updatePlayerBindGun binds them to channels 1 and 2 on every call,
     * whatever the mode.
     */
    protected PwSdkPlayerBind mPlayerBindRight;

    /**
     * Screen size in pixels, read once in initView. It drives isSmallScreenPhone and the explicit
     * container sizes in changeContainerSize.
     */
    private int mScreenWidth;
    private int mScreenHeight;

    /**
     * Channel id mapped to true once that channel has delivered data (hideVideoCoverByChannelId).
     * The map is cleared when any cover is shown again or the device changes, so readiness has to
     * be reported afresh.
     */
    private final ConcurrentHashMap<Integer, Boolean> mStreamReadyMap = new ConcurrentHashMap<>();
    /**
     * True when the screen is shorter than three 16:9 rows of screen width. It switches
     * changeContainerSize to fixed per-row sizes and sets scale type 1 on two players.
     */
    private boolean isSmallScreenPhone;

    public PlayAreaUnUnitGunBall(@NonNull Context context, ViewGroup attrs) {
        super(context, attrs);
    }

    /**
     * Registers all touch, drag and click handlers. It reads vh and the player binds, so it must
     * run after initView has created them.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initViewEvent(View root) {
        // Passes every event to a gesture detector and always consumes it. The first scroll of a
        // gesture starts dragging smallLayout with STATE_DRAG_SURFACE, and a tap swaps the two
        // guns.
        View.OnTouchListener mapOnTouchListener = new View.OnTouchListener() {
            private GestureDetectorCompat gestureDetector = new GestureDetectorCompat(mContext, new GestureDetector.SimpleOnGestureListener() {
                private boolean scrolled = false;

                @Override
                public boolean onDown(MotionEvent e) {
                    scrolled = false;
                    // Returning true from onDown is what makes GestureDetector deliver the later
                    // scroll and tap callbacks for the same gesture.
                    return true;
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    // onScroll fires many times while the finger moves. The flag, reset in onDown,
                    // limits it to one startDrag per gesture.
                    if (!scrolled) {
                        scrolled = true;
                        DragShadow shadowBuilder = new DragShadow(vh.smallLayout);
                        vh.smallLayout.startDrag(null, shadowBuilder, STATE_DRAG_SURFACE, 0);
                    }
                    return true;
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // 封面显示时不通过单击切换画面
                    if (vh.playState.getVisibility() == View.VISIBLE) {
                        return true;
                    }
                    // changeGunSensor returns without change in side-by-side mode, so a tap there
                    // has no effect.
                    changeGunSensor();
                    return true;
                }
            });

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                return true;
            }
        };

        vh.smallLayout.setOnTouchListener(mapOnTouchListener);

        // Handler for the main focus box. It receives this class, which implements
        // DragFocusListener, together with the box, its icon and the click animation.
        DragHandler dragHandler2 = new DragHandler(this, vh.dragLayout, vh.dragIcon, vh.clickAnim);
        // 小窗口拖入主窗口
        View.OnDragListener dragHandler = new DragHandler2(vh.smallLayout);
        // 主区域（主窗口区域）
        vh.videoSurface.setOnTouchListener(new PlayerTouchController(mContext, mPlayerBind, 0, this));
        // Main-surface controller. A tap hides the focus panel while the zoom badge is showing,
        // and otherwise shows the panel or restarts its timer. A pinch stops the auto-hide timer
        // and hides the panel, so the panel never sits over a zoomed picture.
        vh.videoSurface2.setOnTouchListener(new PlayerTouchController(mContext, mPlayerBind2, 0, this, true) {

            @Override
            public void onTap(View view, MotionEvent event) {
                super.onTap(view, event);
                // 单击切换 手动调焦面板
                if (vh.zoomTimes2Container.getVisibility() == View.VISIBLE) {
                    vh.dragContainer.setVisibility(View.GONE);
                } else {
                    switchManualFocusView();
                }
            }

            @Override
            public void onPinchZoom(View view, int delta, int cx, int cy) {
                super.onPinchZoom(view, delta, cx, cy);
                stopTimeHideManualFocus();
                vh.dragContainer.setVisibility(View.GONE);
            }
        });

        vh.videoSurface2.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                // Only a dragged small window is handed to DragHandler2. Returning false for any
                // other drag tells the framework this view does not take that drag.
                if (STATE_DRAG_SURFACE.equals(event.getLocalState())) {
                    return dragHandler.onDrag(v, event);
                } else {
                    return false;
                }
            }
        });

        // Both side-by-side surfaces open the same main focus panel, because there is one drag box
        // for the combined left/right area.
        vh.surfaceLeft.setOnClickListener(new ThrottleClickListener(50000000) {
            @Override
            public void onThrottleClick(View v) {
                switchManualFocusView();
            }
        });

        vh.surfaceRight.setOnClickListener(new ThrottleClickListener(50000000) {
            @Override
            public void onThrottleClick(View v) {
                switchManualFocusView();
            }
        });

        // Only drags tagged STATE_DRAG_PTZMOVE reach dragHandler2. A small-window drag passing
        // over this container is refused.
        vh.dragContainer.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                if (STATE_DRAG_PTZMOVE.equals(event.getLocalState())) {
                    return dragHandler2.onDrag(v, event);
                } else {
                    return false;
                }
            }
        });

        // Any touch event on the icon, starting with the down event, begins a drag of the whole
        // dragLayout. Returning false leaves the event unconsumed.
        vh.dragIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                DebugLogger.log("PlayAreaUnUnitGunball [Drag]setOnTouchListener() touch event: " + event.getActionMasked());
                DragShadow shadowBuilder = new DragShadow(vh.dragLayout);
                vh.dragLayout.startDrag(null, shadowBuilder, STATE_DRAG_PTZMOVE, 0);
                return false;
            }
        });

        // Third-window counterpart of the main-surface controller. It works on
        // zoomTimes3Container, dragContainer3 and the third panel's own timer.
        vh.videoSurface3.setOnTouchListener(
                new PlayerTouchController(mContext, mPlayerBind3, 0, this, true) {
                    @Override
                    public void onTap(View view, MotionEvent event) {
                        super.onTap(view, event);
                        // 单击切换 手动调焦面板
                        if (vh.zoomTimes3Container.getVisibility() == View.VISIBLE) {
                            vh.dragContainer3.setVisibility(View.GONE);
                        } else {
                            switchManualFocusView3();
                        }
                    }

                    @Override
                    public void onPinchZoom(View view, int delta, int cx, int cy) {
                        super.onPinchZoom(view, delta, cx, cy);
                        stopTimeHideManualFocus3();
                        vh.dragContainer3.setVisibility(View.GONE);
                    }
                });

        // A separate handler and its own tag keep the third focus box independent of the main one.
        DragHandler dragHandler3 = new DragHandler(this, vh.dragLayout3, vh.dragIcon3, vh.clickAnim3);
        vh.dragContainer3.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                if (STATE_RIGHT_DRAG_PTZ_MOVE.equals(event.getLocalState())) {
                    return dragHandler3.onDrag(v, event);
                } else {
                    return false;
                }
            }
        });

        vh.dragIcon3.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                DebugLogger.log("PlayAreaUnUnitGunball [Drag]setOnTouchListener2() touch event: " + event.getActionMasked());
                // On small screens the registered listener is told about the icon before the drag
                // starts.
                if (isSmallScreenPhone) {
                    if (mOnDragLensMatchViewListener != null) {
                        mOnDragLensMatchViewListener.onDragLensMatchView(v);
                    }
                }
                DragShadow shadowBuilder = new DragShadow(vh.dragLayout3);
                vh.dragLayout3.startDrag(null, shadowBuilder, STATE_RIGHT_DRAG_PTZ_MOVE, 0);
                return false;
            }
        });

        //多镜头联动
        vh.zoomButtonNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the zoom button replaces it with the multi-lens slider and hides the
                // floating value text.
                vh.zoomButtonNew.setVisibility(View.GONE);
                vh.multiLensZoom.setVisibility(View.VISIBLE);
                vh.zoomTextNew.setVisibility(View.GONE);
            }
        });
        vh.multiLensZoom.setFloatTextView(vh.zoomTextNew);
        vh.multiLensZoom.setOnProgressListener(new MultiLensZoomView.OnProgressListener() {
            @Override
            public void onProgressNumber(@NonNull MultiLensZoomView v, int progress) {
                // On every slider change, the button is hidden and given the slider's text, and
                // the progress is forwarded to the delegate with the device id.
                vh.zoomButtonNew.setVisibility(View.GONE);
                vh.zoomButtonNew.setText(v.text());
                // Once the user has picked a zoom, the next value passed to setMultiLensZoomValue
                // does not overwrite the slider.
                hasSetZoomRate = true;
                if (delegate != null) {
                    delegate.onMultiLensZoomChanged(mDeviceId, progress);
                }
            }
        });
    }

    /**
     * 切换单兵设备所处模式（枪球联动模式）
     *
     * @param previewMode 预览模式
     */
    public void switchPreviewMode(int previewMode) {
        // Does nothing when the mode is unchanged. mPreviewMode is updated first because
        // changeContainerSize, updateDisplayGunUi and updatePlayerBindGun all read it. Zoom is
        // then reset, and both focus panels are hidden before the layout and bindings are rebuilt.
        LogUtil.logFormatArray("[%s]switchPreviewMode to %d, currentPreviewMode=%d", "PlayAreaUnUnitGunball", previewMode, mPreviewMode);
        if (mPreviewMode == previewMode) {
            return;
        }

        mPreviewMode = previewMode;

        changeContainerSize();

        resetZoomTimesView();

        setDragContainerVisible(false);
        setDragContainerVisible3(false);

        setDisplayUnitGun(previewMode);
    }

    /**
     * Mode 0 selects side by side, and any other value selects the stacked layouts.
     * mMainDisplayLeft is forced back to true, so after a switch the main surface always starts on
     * the left gun (channel 1). The drag box and layout are realigned before the players are
     * rebound.
     */
    public void setDisplayUnitGun(int previewMode) {
        if (previewMode == 0) {
            mDisplayUnitGun = true;
        } else {
            mDisplayUnitGun = false;
        }
        mMainDisplayLeft = true;
        resetDragContainer(mDisplayUnitGun);
        updateDisplayGunUi(mDisplayUnitGun, true);
        // 调整播放绑定信息
        updatePlayerBindGun(mDisplayUnitGun, true);

        // 切换模式后，需要更新显示模式
        mPlayerBind2.setScaleType(1);
    }

    /**
     * In stacked modes, swaps which gun is on the main surface and which is in the small window.
     * It flips the flag, then realigns the drag box, rebinds channels, updates cover visibility
     * and images, and resets zoom. If the focus panel is hidden, it is shown with a forced
     * 3-second auto-hide.
     */
    private void changeGunSensor() {
        if (mDisplayUnitGun) {
            DebugLogger.log("[PlayAreaUnUnitGunball]changeGunSensor() vSmallLayout display unit gun now.");
            return;
        }

        mMainDisplayLeft = !mMainDisplayLeft;
        resetDragContainer(mDisplayUnitGun);
        updatePlayerBindGun(mDisplayUnitGun, mMainDisplayLeft);
        updateDisplayGunUi(mDisplayUnitGun, mMainDisplayLeft);
        setCoverImage(mDeviceId);
        resetZoomTimesView();

        if (!isDragContainerVisible()) {
            isForceShowManualFocus = true;
            updateManualFocusView();
        }
    }

    /**
     * Set to true just before a panel is shown. The posted runnable in updateManualFocusView(3)
     * reads it to start the auto-hide countdown once, then clears it.
     */
    boolean isForceShowManualFocus = true;
    boolean isForceShowManualFocus3 = true;

    /**
     * 大小屏幕切换
     *
     * @param displayUnitGun true 显示左右双枪布局
     * @param mainDisplayLeft 主画面是否显示左枪
     */
    private void updateDisplayGunUi(boolean displayUnitGun, boolean mainDisplayLeft) {
        // Each cover is hidden when its channel is marked ready and shown otherwise. Example: mode
        // 1, mainDisplayLeft false, only channel 2 ready gives playState2 GONE (the main surface
        // shows channel 2) and playStateSmall VISIBLE (channel 1 not ready).
        DebugLogger.log("PlayAreaUnUnitGunballupdateDisplayGunUi unitMode=" + displayUnitGun);
        LogUtil.logFormatArray("[%s]updateDisplayGunUi unitMode=%b, mainDisplayLeft=%b", "PlayAreaUnUnitGunball", displayUnitGun, mainDisplayLeft);

        // 球机画面已就绪
        if (BoolUtil.isTrue(mStreamReadyMap.get(0))) {
            // The ball cover is only ever hidden here. showVideoCoverByChannelId and
            // updateViewState are what make it visible again.
            vh.playState.setVisibility(View.INVISIBLE); // 隐藏
        }

        boolean leftReady = BoolUtil.isTrue(mStreamReadyMap.get(1));// 枪1
        boolean rightReady = BoolUtil.isTrue(mStreamReadyMap.get(2)); // 枪2
        DebugLogger.log("PlayAreaUnUnitGunballupdateDisplayGunUi rightReady=" + rightReady + " leftReady=" + leftReady);

        // 三个画面都显示
        if (mPreviewMode == 2) {
            // 双枪新布局
            vh.thirdContainer.setVisibility(View.VISIBLE);
            // Mode 2 puts channel 2 in the third window, so the small window is removed from the
            // layout.
            vh.videoSurface3.setVisibility(View.VISIBLE);
            vh.bottomContainer1.setVisibility(View.GONE);
            vh.bottomContainer2.setVisibility(View.VISIBLE);
            vh.smallLayout.setVisibility(View.GONE);      // 小窗口布局

            // 枪封面显示隐藏
            DebugLogger.log("PlayAreaUnUnitGunballupdateDisplayGunUi rightReady=" + rightReady + " leftReady=" + leftReady);
            vh.playState2.setVisibility(leftReady ? View.GONE : View.VISIBLE);
            vh.playState3.setVisibility(rightReady ? View.GONE : View.VISIBLE);

        }
        else {
            vh.thirdContainer.setVisibility(View.GONE);
            vh.videoSurface3.setVisibility(View.GONE);

            // Reached only for modes other than 2. displayUnitGun is true only for mode 0, which
            // uses the left/right pair.
            if (displayUnitGun) {
                // 左右双枪的布局 vh.bottomContainer1
                vh.bottomContainer1.setVisibility(View.VISIBLE);
                vh.bottomContainer2.setVisibility(View.GONE);
                // 左右封面按就绪状态显示
                vh.playStateLeft.setVisibility(leftReady ? View.GONE : View.VISIBLE);
                vh.playStateRight.setVisibility(rightReady ? View.GONE : View.VISIBLE);
            } else {// 主画面 + 小窗口
                vh.bottomContainer1.setVisibility(View.GONE);
                vh.bottomContainer2.setVisibility(View.VISIBLE);
                vh.smallLayout.setVisibility(View.VISIBLE); // 小窗口布局
                // The covers follow the channel bindings: the main cover tracks whichever gun the
                // main surface shows, and the small cover tracks the other gun.
                if (mainDisplayLeft) {
                    vh.playState2.setVisibility(leftReady ? View.GONE : View.VISIBLE); // 大屏 枪
                    vh.playStateSmall.setVisibility(rightReady ? View.GONE : View.VISIBLE); // 小屏 枪
                } else {
                    vh.playState2.setVisibility(rightReady ? View.GONE : View.VISIBLE); // 大屏 枪
                    vh.playStateSmall.setVisibility(leftReady ? View.GONE : View.VISIBLE); // 小屏 枪
                }
            }
        }

    }

    /**
     * 根据预览模式绑定各播放窗口的通道
     */
    private void updatePlayerBindGun(boolean displayUnitGun, boolean mainDisplayLeft) {
        // Left and right are bound to channels 1 and 2 on every call, even when hidden. In mode 2,
        // main and third always get 1 and 2, and mainDisplayLeft is ignored. Otherwise,
        // mainDisplayLeft false gives main channel 2 and small channel 1.
        mPlayerBindLeft.bindDevice(mDeviceId, 1);
        mPlayerBindRight.bindDevice(mDeviceId, 2);

        // 双枪并行
        if (mPreviewMode == 2) {
            mPlayerBind2.bindDevice(mDeviceId, 1);
            mPlayerBind3.bindDevice(mDeviceId, 2);
        }
        // 主画面 + 小窗口
        else {
            if (mainDisplayLeft) {
                mPlayerBind2.bindDevice(mDeviceId, 1);
                mPlayerBindSmall.bindDevice(mDeviceId, 2);
            } else {
                mPlayerBind2.bindDevice(mDeviceId, 2);
                mPlayerBindSmall.bindDevice(mDeviceId, 1);
            }
        }
    }


    @Override
    public void dragFocusMoved(View view) {
        // Redraws the aim line from the box's position, including any drag translation, and its
        // size, so the line follows the box. A view other than the two boxes is ignored.
        if (view == vh.dragLayout) {
            float x = view.getX();
            int w = view.getWidth();
            float y = view.getY();
            int h = view.getHeight();
            LogUtil.logDebug("[PlayAreaUnUnitGunball]dragFocusMoved view=(" + x + "," + y + ",w=" + w + ",h=" + h + ")");
            vh.aimLine.setPoint(x, w, y, h);
        } else if (view == vh.dragLayout3) {
            vh.aimLine3.setPoint(view.getX(), view.getWidth(), view.getY(), view.getHeight());
        }
    }

    @Override
    public void dragFocusStarted(View view) {
        // Stops the matching auto-hide timer while a box is being dragged, so its panel cannot
        // vanish mid-drag. dragFocusFinished restarts it.
        if (view == vh.dragLayout) {
            stopTimeHideManualFocus();
        } else if (view == vh.dragLayout3) {
            stopTimeHideManualFocus3();
        }
    }

    /**
     * 拖动镜头结束；
     *
     * @param point 焦点
     */
    @Override
    public void dragFocusFinished(View view, PwModGPoint point, PwModGPoint rect) {
        // Restarts the panel timer, then sends a PTZ target only when a delegate is set.
        if (view == vh.dragLayout) {
            startTimeHideManualFocus();
        } else if (view == vh.dragLayout3) {
            startTimeHideManualFocus3();
        }
        if (delegate != null) {
            PtzPositionTarget posTarget = null;
            if (mDisplayUnitGun) {
                // 在联动控球时固定区分左右枪
                DebugLogger.log("[PlayAreaUnUnitGunball]dragFocusFinished() point = [" + point + "], rect = [" + rect + "]");

                // In side-by-side mode, rect covers both guns, so its width is halved and point
                // and rect are changed in place. Example: rect width 1000 gives rectW 500. Point x
                // 700 maps to the right gun, stream 2, x 200. Point x 500 stays on the left gun
                // because the test is strict.
                int rectW = rect.getX() / 2;
                rect.setX(rectW);

                boolean isRight = false;
                int streamId = 1;
                // 使用焦点区分左右枪
                if (point.getX() > rectW) {
                    // 右枪
                    isRight = true;
                    streamId = 2;
                    // 偏移到右枪显示区域的坐标
                    point.setX(point.getX() - rectW);
                }
                posTarget = PtzPositionTarget.newCmdDirection(mDeviceId, streamId, isRight, point.getX(), point.getY(), rect.getX(), rect.getY());
                delegate.dragSetPosition(mDeviceId, posTarget);
            } else {
                // In stacked modes, the channel is whatever the box's surface is bound to. The
                // third box always sends the right flag, and the main box sends it when the main
                // surface shows the right gun.
                if (view == vh.dragLayout3) {
                    int channelId = mPlayerBind3.getBindInfo().getChannelId();
                    posTarget = PtzPositionTarget.newCmdDirection(mDeviceId, channelId, true, point.getX(), point.getY(), rect.getX(), rect.getY());
                } else {
                    int channelId = mPlayerBind2.getBindInfo().getChannelId();
                    posTarget = PtzPositionTarget.newCmdDirection(mDeviceId, channelId, !mMainDisplayLeft, point.getX(), point.getY(), rect.getX(), rect.getY());
                }
                delegate.dragSetPosition(mDeviceId, posTarget);
            }
        }
    }

    /**
     * Creates the countdown lazily and reuses it. After 3 seconds the main panel is hidden through
     * setDragContainerVisible, which keeps it on screen while the drop tip is visible.
     */
    void startTimeHideManualFocus() {
        if (rxCountDown == null) {
            rxCountDown = new RxCountDown();
        }
        // 3秒后隐藏手动调焦
        rxCountDown.startCountDown(3, RxCountDown.CountDownTimeUnit.Second, new RxCountDown.Callback<Long>() {
            @Override
            public void onCallback(boolean isFinish, Long aLong) {
                DebugLogger.log("PlayAreaUnUnitGunball[Drag]startTimeHideManualFocus() complete=" + isFinish + " aLong=" + aLong);
                if (isFinish) {
                    setDragContainerVisible(false);
                }
            }
        });
    }

    /**
     * Third-panel counterpart. It uses its own RxCountDown, so the two panels time out
     * independently.
     */
    void startTimeHideManualFocus3() {
        if (rxCountDown3 == null) {
            rxCountDown3 = new RxCountDown();
        }
        // 3秒后隐藏手动调焦
        rxCountDown3.startCountDown(3, RxCountDown.CountDownTimeUnit.Second, new RxCountDown.Callback<Long>() {
            @Override
            public void onCallback(boolean isFinish, Long aLong) {
                DebugLogger.log("PlayAreaUnUnitGunball[Drag]startTimeHideManualFocus2() complete=" + isFinish + " aLong=" + aLong);
                if (isFinish) {
                    setDragContainerVisible3(false);
                }
            }
        });
    }

    RxCountDown rxCountDown;
    RxCountDown rxCountDown3;

    /**
     * Does nothing if no countdown was ever started.
     */
    public void stopTimeHideManualFocus() {
        if (rxCountDown == null) {
            return;
        }
        rxCountDown.stopTimerCountDown();
    }

    public void stopTimeHideManualFocus3() {
        if (rxCountDown3 == null) {
            return;
        }
        rxCountDown3.stopTimerCountDown();
    }

    /**
     * Hands the ball-camera surface to the base class for its overlay display.
     */
    @Override
    public View getViewForDisplayEncryptInto() {
        return vh.videoSurface;
    }

    @Override
    public void selectedAreaChanged(float sx, float sy, float ex, float ey) {
    }

    @Override
    public void updateUIByPlayState(int playState) {

    }

    @Override
    public void onUpdateZoomTimes(int index, float zoomValue) {
        // Index 0 (the ball) is left to the base class. Index 1 uses the main badge. Index 2 uses
        // the main badge in mode 1 when the main surface shows the right gun, and the third badge
        // otherwise. Any other index returns without change.
        if (index == 0) {
            super.onUpdateZoomTimes(index, zoomValue);
        }
        // 单双枪
        else {
            View vZoomTimesContainer = null;
            TextView vzoomTimesTextView = null;
            if (index == 1) {
                vZoomTimesContainer = vh.zoomTimes2Container;
                vzoomTimesTextView = vh.zoomTimes2Text;
            } else if (index == 2) {
                if (mPreviewMode == 1 && !mMainDisplayLeft) {
                    vZoomTimesContainer = vh.zoomTimes2Container;
                    vzoomTimesTextView = vh.zoomTimes2Text;
                } else {
                    vZoomTimesContainer = vh.zoomTimes3Container;
                    vzoomTimesTextView = vh.zoomTimes3Text;
                }
            }
            if (vZoomTimesContainer == null || vzoomTimesTextView == null) {
                return;
            }

            // 小于1.1不显示
            if (zoomValue < 1.1f) {
                // Example: 1.05 hides the badge, and 2.0 shows it with BizDevice's text for that
                // value. The visibility checks skip redundant setVisibility calls.
                if (vZoomTimesContainer.getVisibility() == View.VISIBLE) {
                    vZoomTimesContainer.setVisibility(View.GONE);
                }
            } else {
                if (vZoomTimesContainer.getVisibility() != View.VISIBLE) {
                    vZoomTimesContainer.setVisibility(View.VISIBLE);
                }
                String sZoomTimes = BizDevice.toSurfaceZoomText(zoomValue);
                vzoomTimesTextView.setText(sZoomTimes);
            }
        }

    }

    /**
     * Runs before any other method here. It creates the players and vh that every other method
     * uses, and replaces all existing children of root with the inflated layout.
     */
    @Override
    protected View initView(Context context, ViewGroup root) {
        this.mContext = context;

        // 读取预览模式，未设置时默认为 2
        int usePreviewMode = BizSpConfig.getSpAccountUnionState(mContext, AppClient.getInstance(mContext).getUserId());
        // A negative stored value means no choice was saved, so the three-window mode 2 is used.
        if (usePreviewMode < 0) {
            usePreviewMode = 2;
        }
        mPreviewMode = usePreviewMode;
        mDisplayUnitGun = (usePreviewMode == 0);

        // 初始化播放器
        mPlayerBind = new PwSdkPlayerBind();
        mPlayerBind2 = new PwSdkPlayerBind();
        mPlayerBind3 = new PwSdkPlayerBind();
        mPlayerBindSmall = new PwSdkPlayerBind();
        mPlayerBindLeft = new PwSdkPlayerBind();
        mPlayerBindRight = new PwSdkPlayerBind();

        // 初始化页面
        View view = LayoutInflater.from(context).inflate(R.layout.layout_page_playarea_un_unit_gun_ball, root, false);
        root.removeAllViews();
        root.addView(view);
        vh = new PlayAreaViewHolder(view);


        // 绑定播放器
        vh.videoSurface.setSurfaceTextureListener(mPlayerBind);
        // The ball, small and side surfaces are TextureViews that take a surface-texture listener.
        // The main and third are SurfaceViews, so their players register as holder callbacks.
        vh.videoSurface2.getHolder().addCallback(mPlayerBind2);
        vh.videoSurface3.getHolder().addCallback(mPlayerBind3);
        vh.videoSurfaceSmall.setSurfaceTextureListener(mPlayerBindSmall);
        vh.surfaceLeft.setSurfaceTextureListener(mPlayerBindLeft);
        vh.surfaceRight.setSurfaceTextureListener(mPlayerBindRight);

        // 默认不显示手动调焦区域
        setDragContainerVisible(false);
        // Both panels start hidden. setDragContainerVisible reads vh.dropTipLayout, so this has to
        // come after vh is built.
        setDragContainerVisible3(false);
        initViewEvent(this);

        mScreenWidth = DisplayUtils.getScreenWidth(mContext);
        mScreenHeight = DisplayUtils.getScreenHeight(mContext);

        // Three 16:9 rows of screen width. Example: 1080 wide gives 1080*27/16 = 1822, so a
        // 1920-tall screen is not small and a 1600-tall one is.
        int minHeight = mScreenWidth * 3 * 9 / 16;
        LogUtil.logFormat("[%s]screenWidth=%d, screenHeight=%d, minHeight=%d", TAG, mScreenWidth, mScreenHeight, minHeight);
        isSmallScreenPhone = mScreenHeight < minHeight;
        if (isSmallScreenPhone) { // 针对分辨率较低的屏幕进行适配
            mPlayerBind.setScaleType(1);
            mPlayerBind3.setScaleType(1);
        }

        changeContainerSize();

        return view;
    }

    /**
     * 切换视图大小
     */
    private void changeContainerSize() {
        // On normal screens nothing changes and the layout's own sizing applies. On small screens
        // the containers' dimension ratios are removed first, so the explicit sizes below take
        // effect.
        if (isSmallScreenPhone) { // 不满足三层布局
            ConstraintSet set = new ConstraintSet();
            set.clone(vh.allContainer);
            set.setDimensionRatio(vh.topContainer.getId(), null);
            set.setDimensionRatio(vh.bottomContainer.getId(), null);
            set.setDimensionRatio(vh.thirdContainer.getId(), null);
            set.applyTo(vh.allContainer);

            if (mPreviewMode == 2) { // 双枪
                // Each row gets a third of the height minus 4dp, with a 16:9 width of a third of
                // the height. Example: height 1600 gives width 1600/3*16/9 = 533*16/9 = 947,
                // because of integer division order.
                int perH = (mScreenHeight - DisplayUtils.dpToPx(mContext, 4)) / 3;
                int finalW = mScreenHeight / 3 * 16 / 9;
                LogUtil.logFormat("[%s]changeContainerSize() containerHeight=%d, containerWidth=%d", "PlayAreaUnUnitGunball", perH, finalW);
                ViewGroup.LayoutParams layoutParams = vh.topContainer.getLayoutParams();
                layoutParams.height = perH;
                layoutParams.width = finalW;
                vh.topContainer.setLayoutParams(layoutParams);

                layoutParams = vh.bottomContainer.getLayoutParams();
                layoutParams.height = perH;
                layoutParams.width = finalW;
                vh.bottomContainer.setLayoutParams(layoutParams);

                layoutParams = vh.thirdContainer.getLayoutParams();
                layoutParams.height = perH;
                layoutParams.width = finalW;
                vh.thirdContainer.setLayoutParams(layoutParams);
            } else {
                // Stacked or side-by-side rows are full width and 16:9 of the screen width.
                // Example: width 1080 gives height 1080*9/16 = 607.
                int containerHeight = mScreenWidth * 9 / 16;
                ViewGroup.LayoutParams layoutParams = vh.topContainer.getLayoutParams();
                layoutParams.height = containerHeight;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                vh.topContainer.setLayoutParams(layoutParams);

                layoutParams = vh.bottomContainer.getLayoutParams();
                layoutParams.height = containerHeight;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                vh.bottomContainer.setLayoutParams(layoutParams);

                layoutParams = vh.thirdContainer.getLayoutParams();
                layoutParams.height = containerHeight;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                vh.thirdContainer.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Records the device without binding any player; rebindPlayer does that and relies on mDevice
     * set here. Linkage support, cover images and the zoom controls are refreshed from the device.
     */
    @Override
    public void bindDeviceToSurface(PwDeviceBase device) {
        mDevice = (PwDevice) device;
        // Lets the next device zoom value update the slider even if the user changed it for an
        // earlier device.
        hasSetZoomRate = false;
        int deviceId = device.getDeviceId();
        // Rebinding the same device keeps the channels already known to be ready, so their covers
        // are not shown again.
        if (deviceId != mDeviceId) {
            mStreamReadyMap.clear();
        }
        mDeviceId = deviceId;
        mLinkageDisabled = mDevice.isLinkageDisabled();
        // updateViewState makes every surface and cover visible, then re-applies the layout and
        // readiness for the current mode.
        updateViewState(isPipDisabled());
        setCoverImage(device.getDeviceId());
        setNewZoomLevelVisibility(View.GONE);
        setNewZoomLevelButton(View.VISIBLE);
        resetDragContainer(mDisplayUnitGun);

        // Slider ceiling of 15 for devices supporting twenty physical zoom, and 10 otherwise.
        if (mDevice.isSupportTwentyPhysicZoom()) {
            vh.multiLensZoom.setZoomMax(15);
        } else {
            vh.multiLensZoom.setZoomMax(10);
        }
    }

    /**
     * Applies a zoom value reported for the device to the slider, floating text and button.
     */
    private void setNewZoomLevel(int f) {
        // After a user change, the next device value is ignored once and the flag is cleared.
        if (hasSetZoomRate) {
            // After a user change, exactly one incoming device value is skipped and the flag is
            // cleared.
            hasSetZoomRate = false;
            return;
        }
        if (mDevice == null) {
            return;
        }
        if (!mDevice.isSupportTenPhysicZoom() && !mDevice.isSupportTwentyPhysicZoom()) {
            return;
        } else {
            // Values of 0 or less leave the controls as they are. Devices without ten or twenty
            // physical zoom never get a value.
            if (f > 0) {
                String text = PwMultiLensZoom.toDisplayZoomValue(f) + "x";
                vh.multiLensZoom.setValue(f);
                vh.zoomTextNew.setText(text);
                vh.zoomButtonNew.setText(text);
            }
        }
    }

    private void setNewZoomLevelVisibility(int vis) {
        // 0 is View.VISIBLE. Hidden states are applied directly, while a request to show becomes
        // INVISIBLE when there is no device or it lacks multi-lens zoom.
        if (vis != 0) {
            vh.multiLensZoom.setVisibility(vis);
            return;
        }
        if (mDevice == null) {
            vh.multiLensZoom.setVisibility(View.INVISIBLE);
            return;
        } else {
            if (!mDevice.isSupportTenPhysicZoom() && !mDevice.isSupportTwentyPhysicZoom()) {
                vh.multiLensZoom.setVisibility(View.INVISIBLE);
            } else {
                vh.multiLensZoom.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Same rule as setNewZoomLevelVisibility, applied to the zoom button.
     */
    private void setNewZoomLevelButton(int vis) {
        if (vis != 0) {
            vh.zoomButtonNew.setVisibility(vis);
            return;
        }
        if (mDevice == null) {
            vh.zoomButtonNew.setVisibility(View.INVISIBLE);
            return;
        } else {
            if (!mDevice.isSupportTenPhysicZoom() && !mDevice.isSupportTwentyPhysicZoom()) {
                vh.zoomButtonNew.setVisibility(View.INVISIBLE);
            } else {
                vh.zoomButtonNew.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Set by the slider listener and consumed by setNewZoomLevel, so a device report arriving
     * right after a user pick does not move the slider back.
     */
    private boolean hasSetZoomRate = false;

    @Override
    public void setMultiLensZoomValue(int f) {
        setNewZoomLevel(f);
    }


    protected PlayAreaViewHolder vh;
    private DragLensMatchViewListener mOnDragLensMatchViewListener;

    /**
     * Binds the ball to channel 0 and the guns according to the current mode and side, then
     * realigns the drag box. It needs bindDeviceToSurface to have run, because it reads mDevice.
     */
    @Override
    public void rebindPlayer() {
        int deviceId = mDevice.getDeviceId();
        mPlayerBind.bindDevice(deviceId, 0);

        updatePlayerBindGun(mDisplayUnitGun, mMainDisplayLeft);

        LogUtil.logFormatArray("rebindPlayer in PlayAreaScaleUnitGun, mPlayerUnitSmall.getSurfaceCode:%d, mPlayerBall.getSurfaceCode:%d",
                mPlayerBind2.getSurfaceCode(), mPlayerBind.getSurfaceCode());
        resetDragContainer(mDisplayUnitGun);
    }

    /**
     * Resets the ball player, then the main player, the visible small and third players, and hides
     * both gun zoom badges.
     */
    @Override
    public void resetZoom() {
        mPlayerBind.resetZoom();
        resetZoomTimesView();
    }

    /**
     * A tap on the ball surface collapses the multi-lens slider back to its button.
     */
    @Override
    public void onSingleClickTap(View view, MotionEvent event) {
        super.onSingleClickTap(view, event);
        if (view == vh.videoSurface) {
            setNewZoomLevelVisibility(View.GONE);
            setNewZoomLevelButton(View.VISIBLE);
        }
    }

    /**
     * Fires when a channel delivers data. The channel is marked ready before the covers are
     * recomputed, so its cover is hidden in whichever window shows it.
     */
    @Override
    public void hideVideoCoverByChannelId(int channelId) {
        DebugLogger.log("PlayAreaUnUnitGunballhideVideoCoverByChannelId in PlayAreaUnitGun, channelId=" + channelId);
        super.hideVideoCoverByChannelId(channelId);

        // 枪机拉流或者球机拉流有数据回来
        mStreamReadyMap.put(channelId, true);
        updateDisplayGunUi(mDisplayUnitGun, mMainDisplayLeft);
    }

    @Override
    public void showVideoCoverByChannelId(int channelId) {
        DebugLogger.log("PlayAreaUnUnitGunballshowVideoCoverByChannelId in PlayAreaUnitGun, channelId=" + channelId);
        // Any cover being shown resets readiness for all channels, so every window waits for new
        // data.
        mStreamReadyMap.clear();

        // 球机
        vh.playState.setVisibility(View.VISIBLE); // 显示

        // 枪
        vh.playState2.setVisibility(View.VISIBLE);
        if (mPreviewMode == 2) {
            vh.playState3.setVisibility(View.VISIBLE);
        } else if (mPreviewMode == 1) {
            vh.playStateSmall.setVisibility(View.VISIBLE);
        } else { // 其余模式显示左右枪
            vh.playStateLeft.setVisibility(View.VISIBLE);
            vh.playStateRight.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides this layout's drop tip as well as the base class's.
     */
    @Override
    public void hideDropTipLayout() {
        super.hideDropTipLayout();
        if (vh.dropTipLayout != null) {
            LogUtil.logInfo("[PlayAreaUnUnitGunball]hideDropTipLayout() drop tip gone.");
            vh.dropTipLayout.setVisibility(GONE);
        }
    }

    /**
     * 更新拖动提示图层，仅首次显示
     */
    @Override
    public void updateDropTipLayout() {
        // Shows the linkage drag tip only on first use. The stored flag is written before the tip
        // appears, so it is shown once even if never dismissed.
        super.updateDropTipLayout();

        if (isLinkageDisabled()) {
            LogUtil.logInfo("[PlayAreaUnUnitGunball]updateDropTipLayout() isLinkageDisabled.");
            return;
        }

        if (vh.dropTipLayout == null) {
            return;
        }

        // 第一次显示
        if (!BizSpConfig.isGunBallLinkageDragMoveTipShowed(getContext())) {
            // The tip is shown with both focus panels open so the boxes can be seen. While it is
            // visible, setDragContainerVisible keeps the main panel on screen.
            BizSpConfig.setGunBallLinkageDragMoveTipShowed(getContext(), true);
            LogUtil.logInfo("[PlayAreaUnUnitGunball]updateDropTipLayout() drop tip visible...");
            vh.dropTipLayout.setVisibility(View.VISIBLE);
            vh.dragContainer.setVisibility(VISIBLE);
            vh.dragContainer3.setVisibility(VISIBLE);
            vh.dragLayout.setVisibility(VISIBLE);

            // Dismissing the tip starts both panels' 3-second auto-hide timers.
            vh.dropTipLayout.setOnClickListener(new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View v) {
                    vh.dropTipLayout.setVisibility(GONE);
                    startTimeHideManualFocus();
                    startTimeHideManualFocus3();
                }
            });
        } else {
            LogUtil.logInfo("[PlayAreaUnUnitGunball]updateDropTipLayout() drop tip gone.");
            vh.dropTipLayout.setVisibility(GONE);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Hiding the play area also hides the ball, main and third surfaces. Showing it restores
        // the ball and main surfaces.
        if (visibility == View.INVISIBLE || visibility == View.GONE) {
            vh.videoSurface.setVisibility(GONE);
            vh.videoSurface2.setVisibility(GONE); // 主窗口
            vh.videoSurface3.setVisibility(GONE);
        } else {
            vh.videoSurface.setVisibility(VISIBLE);
            vh.videoSurface2.setVisibility(VISIBLE); // 主窗口
            // 双枪
            if (mPreviewMode == 2) {
                // The third surface is restored only in mode 2. The small and side surfaces keep
                // whatever visibility they had.
                vh.videoSurface3.setVisibility(VISIBLE);
            }
        }
    }

    public boolean isPipDisabled() {
        return mPipDisabled;
    }

    /**
     * 隐藏枪机缩放倍数显示
     */
    @Override
    public void hideGunZoomTimes() {
        // Only the two gun badges are hidden. The ball's zoom display is left to the base class.
        vh.zoomTimes2Container.setVisibility(GONE);
        vh.zoomTimes3Container.setVisibility(GONE);
    }

    /**
     * Looks up the inflated layout's views once, grouped by area: ball window, side-by-side pair,
     * main plus small window, focus panel, multi-lens zoom, and third window.
     */
    public static class PlayAreaViewHolder {
        public PlayAreaViewHolder(View view) {
            allContainer = view.findViewById(R.id.vAll);
            topContainer = view.findViewById(R.id.vTopContainer);
            bottomContainer = view.findViewById(R.id.vBottomContainer);

            topContainer = view.findViewById(R.id.vTopContainer);
            // 球机
            videoSurface = view.findViewById(R.id.vVideoSurface);
            playState = view.findViewById(R.id.vPlayState);

            // 双枪模式
            bottomContainer1 = view.findViewById(R.id.vBottomContainer1);
            {
                bottomLeftContainer = view.findViewById(R.id.vBottomLeftContainer);
                surfaceLeft = view.findViewById(R.id.vSurfaceLeft);
                playStateLeft = view.findViewById(R.id.vPlayStateLeft);

                FrameLayout bottomRightContainer = view.findViewById(R.id.vBottomRightContainer);
                surfaceRight = view.findViewById(R.id.vSurfaceRight);
                playStateRight = view.findViewById(R.id.vPlayStateRight);
            }
            // 主画面 + 小窗口
            bottomContainer2 = view.findViewById(R.id.vBottomContainer2);
            {
                // 大屏 video
                videoSurface2 = view.findViewById(R.id.vVideoSurface2);
                playState2 = view.findViewById(R.id.vPlayState2);

                { // 缩放控件
                    zoomTimes2Container = view.findViewById(R.id.clZoomTimes2);
                    AppCompatImageView physicalZoom2 = view.findViewById(R.id.vPhysicalZoom2);
                    zoomTimes2Text = view.findViewById(R.id.vZoomTimes2);
                }

                // 小屏 video
                videoSurfaceSmall = view.findViewById(R.id.vVideoSurfaceSmall);
                smallLayout = view.findViewById(R.id.vSmallLayout);
                playStateSmall = view.findViewById(R.id.vPlayStateSmall);
            }

            // 手动调焦
            FrameLayout zoomTipLayout = view.findViewById(R.id.vZoomTipLayout);
            dragContainer = view.findViewById(R.id.vDragContainer);
            {
                dragLayout = view.findViewById(R.id.vDragLayout);
                dragIcon = view.findViewById(R.id.vDragIcon);
                clickAnim = view.findViewById(R.id.vClickAnim);
            }
            aimLine = view.findViewById(R.id.vAimLine);

            // 多镜头联动
            multiLensZoom = view.findViewById(R.id.vMultiLensZoom);
            zoomTextNew = view.findViewById(R.id.vZoomTextNew);
            zoomButtonNew = view.findViewById(R.id.vZoomButtonNew);
            dropTipLayout = view.findViewById(R.id.vDropTipLayout);

            // 第三个窗口
            thirdContainer = view.findViewById(R.id.vThirdContainer);
            {
                videoSurface3 = view.findViewById(R.id.vVideoSurface3);
                { // 拖动控件
                    dragContainer3 = view.findViewById(R.id.vDragContainer3);
                    {
                        dragLayout3 = view.findViewById(R.id.vDragLayout3);
                        dragIcon3 = view.findViewById(R.id.vDragIcon3);
                        clickAnim3 = view.findViewById(R.id.vClickAnim3);
                    }
                    aimLine3 = view.findViewById(R.id.vAimLine3);
                }

                playState3 = view.findViewById(R.id.vPlayState3);
                { // 缩放控件
                    zoomTimes3Container = view.findViewById(R.id.clZoomTimes3);
                    AppCompatImageView physicalZoom3 = view.findViewById(R.id.vPhysicalZoom3);
                    zoomTimes3Text = view.findViewById(R.id.vZoomTimes3);
                }
            }
        }

        protected ConstraintLayout allContainer;
        protected ConstraintLayout topContainer;
        protected ConstraintLayout bottomContainer;

        protected TextureView videoSurface;
        protected IpcPlayStateView playState;
        // 双枪模式
        protected ConstraintLayout bottomContainer1;
        protected FrameLayout bottomLeftContainer;
        protected TextureView surfaceLeft;
        protected IpcPlayStateView playStateLeft;
        protected TextureView surfaceRight;
        protected IpcPlayStateView playStateRight;
        // 主画面 + 小窗口
        protected ConstraintLayout bottomContainer2;
        protected SurfaceView videoSurface2; // 主窗口
        protected IpcPlayStateView playState2;
        /**
         * 变焦显示
         */
        protected ConstraintLayout zoomTimes2Container;
        protected AppCompatTextView zoomTimes2Text;

        protected TextureView videoSurfaceSmall;
        protected ViewGroup smallLayout;
        protected IpcPlayStateView playStateSmall;

        // 拖动
        protected FrameLayout dragContainer;
        protected FrameLayout dragLayout;
        protected AppCompatImageView dragIcon;
        protected LottieAnimationView clickAnim;
        protected AimLineView aimLine;

        // 多镜头联动
        public MultiLensZoomView multiLensZoom;
        public TextView zoomTextNew;
        public Button zoomButtonNew;
        public FrameLayout dropTipLayout;

        // 第三个窗口
        protected ConstraintLayout thirdContainer;
        protected SurfaceView videoSurface3;
        protected FrameLayout dragContainer3;
        protected FrameLayout dragLayout3;
        protected AppCompatImageView dragIcon3;
        protected LottieAnimationView clickAnim3;
        protected AimLineView aimLine3;
        protected IpcPlayStateView playState3;
        protected ConstraintLayout zoomTimes3Container;
        protected AppCompatTextView zoomTimes3Text;

    }

    /**
     * Makes the ball, main, small and third surfaces and their covers visible, then lets
     * updateDisplayGunUi pick the layout and hide covers for ready channels.
     */
    protected void updateViewState(boolean pipDisabled) {
        vh.videoSurface.setVisibility(View.VISIBLE);
        vh.playState.setVisibility(View.VISIBLE);

        vh.videoSurface2.setVisibility(View.VISIBLE);
        vh.playState2.setVisibility(View.VISIBLE);

        vh.videoSurfaceSmall.setVisibility(View.VISIBLE);
        vh.playStateSmall.setVisibility(View.VISIBLE);

        vh.videoSurface3.setVisibility(View.VISIBLE);
        vh.playState3.setVisibility(View.VISIBLE);

        updateDisplayGunUi(mDisplayUnitGun, mMainDisplayLeft);
    }

    /**
     * Cover channels match updatePlayerBindGun. The main cover shows 1 when left is main and 2
     * otherwise, the small cover shows the other gun, and the third, left and right covers are
     * fixed.
     */
    protected void setCoverImage(int deviceId) {
        vh.playState.setCoverImage(deviceId, 0);

        // 枪机大屏
        vh.playState2.setCoverImage(deviceId, mMainDisplayLeft ? 1 : 2);
        // 第三个窗口
        vh.playState3.setCoverImage(deviceId, 2);

        // 小窗口
        vh.playStateSmall.setCoverImage(deviceId, mMainDisplayLeft ? 2 : 1);

        // 双枪
        vh.playStateLeft.setCoverImage(deviceId, 1);
        vh.playStateRight.setCoverImage(deviceId, 2);
    }

    /**
     * Realigns the main focus box with the gun area. In side-by-side mode, the container gets
     * equal top and bottom margins equal to the left container's top; otherwise the margins are 0.
     */
    private void resetDragContainer(boolean displayUnitGun) {
        int topMargin = 0;
        if (displayUnitGun) {
            topMargin = vh.bottomLeftContainer.getTop(); // 显示左右双枪时，上下边距取左枪容器的 top
        }

        LogUtil.logInfo("[PlayAreaUnUnitGunball]resetDragContainer() unitMode = [" + displayUnitGun + "], margin = [" + topMargin + "]");

        // Read before the margins change, so the layout listener can tell when the new position
        // has taken effect.
        int startTop = vh.dragLayout.getTop();

        ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) vh.dragContainer.getLayoutParams();
        boolean wasMoved = false;
        // 边距有变化时，重置拖动区域
        if (layoutParams.topMargin != topMargin) {
            // A changed margin would leave the box and aim line at stale coordinates, so the
            // translation and the drawn line are cleared.
            wasMoved = true;
            vh.dragLayout.setTranslationX(0);
            vh.dragLayout.setTranslationY(0);
            vh.aimLine.clearCanvas();
        }
        layoutParams.setMargins(0, topMargin, 0, topMargin);
        vh.dragContainer.setLayoutParams(layoutParams);

        // The one-shot layout listener redraws the aim line once the box has a size. If the margin
        // changed, it waits until the box's top differs from startTop, then removes itself.
        final boolean finalMove = wasMoved;
        vh.dragLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int w = vh.dragLayout.getWidth();
                int h = vh.dragLayout.getHeight();
                int top = vh.dragLayout.getTop();
                if (w > 0 && h > 0) {
                    if (!finalMove || top != (startTop)) {
                        LogUtil.logDebug("[PlayAreaUnUnitGunball]resetDragContainer() onGlobalLayout vDragLayout(w=" + w + ",h=" + h + ",tx=" + vh.dragLayout.getTranslationX() + ",ty=" + vh.dragLayout.getTranslationY() + ",top=" + top + ")");
                        dragFocusMoved(vh.dragLayout);
                        vh.dragLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            }
        });
        vh.dragLayout.requestLayout();

        // Mode 2 only. The third box redraws its aim line on the first layout where it has a size.
        if (mPreviewMode == 2) { // 是否为双枪分屏体
            vh.dragLayout3.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int w = vh.dragLayout3.getWidth();
                    int h = vh.dragLayout3.getHeight();
                    if (w > 0 && h > 0) {
                        int top = vh.dragLayout3.getTop();
                        LogUtil.logDebug("[PlayAreaUnUnitGunball]resetDragContainer() onGlobalLayout vDragLayout2(w=" + w + ",h=" + h + ",tx=" + vh.dragLayout3.getTranslationX() + ",ty=" + vh.dragLayout3.getTranslationY() + ",top=" + top + ")");
                        dragFocusMoved(vh.dragLayout3);
                        vh.dragLayout3.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            });
            vh.dragLayout3.requestLayout();
        }

    }

    /**
     * 重置画面缩放及倍数显示
     */
    private void resetZoomTimesView() {
        // The main player is always reset. Small and third players are reset only if their
        // containers are visible at call time, which in switchPreviewMode still means the layout
        // from before the switch.
        mPlayerBind2.resetZoom();
        if (vh.smallLayout.getVisibility() == View.VISIBLE) {
            mPlayerBindSmall.resetZoom();
        }

        if (vh.thirdContainer.getVisibility() == View.VISIBLE) {
            mPlayerBind3.resetZoom();
        }

        vh.zoomTimes2Container.setVisibility(GONE);
        vh.zoomTimes3Container.setVisibility(GONE);
    }

    public void sendCleanMsg() {
        if (handlerCleanScreen != null) {
            // Posts a delayed MSG_CLEAN to the base class's screen-clean handler, and does nothing
            // when that handler is absent.
            Message message = Message.obtain();
            message.what = MSG_CLEAN;
            handlerCleanScreen.sendMessageDelayed(message, CLEAN_DELAY_MILLI);
        }
    }

    @Override
    public void onActionUpEvent(View view, MotionEvent event) {
        // Each finger lift on a surface schedules the clean-screen message.
        sendCleanMsg();
    }

    public boolean isLinkageDisabled() {
        return mLinkageDisabled;
    }

    public void setPipDisabled(boolean pipDisabled) {
        mPipDisabled = pipDisabled;
    }

    /**
     * Copied from the device in bindDeviceToSurface. When true, both focus panels stay hidden and
     * the drop tip is skipped.
     */
    private boolean mLinkageDisabled = false;

    /**
     * Precedence: disabled linkage hides the panel, a visible drop tip forces it shown, and
     * otherwise the request applies.
     */
    private void setDragContainerVisible(boolean visible) {
        if (isLinkageDisabled()) {
            vh.dragContainer.setVisibility(GONE);
        } else {
            // 拖动提示显示时，拖动区域需要显示
            if (vh.dropTipLayout != null && vh.dropTipLayout.getVisibility() == View.VISIBLE) {
                vh.dragContainer.setVisibility(VISIBLE);
            } else {
                if (visible) {
                    vh.dragContainer.setVisibility(View.VISIBLE);
                } else {
                    vh.dragContainer.setVisibility(GONE);
                }
            }
        }
    }

    private boolean isDragContainerVisible() {
        return vh.dragContainer.getVisibility() == View.VISIBLE;
    }

    public void setDragContainerVisible3(boolean visible) {
        if (isLinkageDisabled()) {
            vh.dragContainer3.setVisibility(GONE);
        } else {
            if (visible) {
                // A request to show is ignored outside mode 2, leaving the current visibility.
                // Hiding always applies.
                if (mPreviewMode == 2) { // 仅双枪并行模式下显示
                    vh.dragContainer3.setVisibility(View.VISIBLE);
                }
            } else {
                vh.dragContainer3.setVisibility(GONE);
            }
        }
    }

    /**
     * Notified when the third panel's drag icon is touched on a small-screen phone.
     */
    static public interface DragLensMatchViewListener {
        void onDragLensMatchView(View v);
    }

    public void setOnDragLensMatchViewListener(DragLensMatchViewListener onDragLensMatchViewListener) {
        mOnDragLensMatchViewListener = onDragLensMatchViewListener;
    }

    /**
     * A hidden panel is shown with auto-hide. A visible one keeps showing, and its 3-second
     * countdown is restarted.
     */
    private void switchManualFocusView() {
        if (!isDragContainerVisible()) {
            isForceShowManualFocus = true;
            updateManualFocusView();
        } else {
            stopTimeHideManualFocus();
            startTimeHideManualFocus();
        }
    }

    private void switchManualFocusView3() {
        if (!isDragContainer3Visible()) {
            isForceShowManualFocus3 = true;
            updateManualFocusView3();
        } else {
            stopTimeHideManualFocus3();
            startTimeHideManualFocus3();
        }
    }

    private boolean isDragContainer3Visible() {
        return vh.dragContainer3.getVisibility() == View.VISIBLE;
    }

    private void updateManualFocusView() {
        if (isLinkageDisabled()) {
            vh.dragContainer.setVisibility(GONE);
            return;
        }

        // Posting runs the change after the current layout and event handling. The runnable shows
        // the panel, then starts the countdown only if the force flag is set and the panel is
        // visible.
        vh.dragContainer.post(new Runnable() {
            @Override
            public void run() {
                if (!isDragContainerVisible()) {
                    vh.dragContainer.setVisibility(View.VISIBLE);
                }

                if (isForceShowManualFocus && isDragContainerVisible()) {
                    isForceShowManualFocus = false;
                    startTimeHideManualFocus();
                }
            }
        });
    }

    private void updateManualFocusView3() {
        if (isLinkageDisabled()) {
            vh.dragContainer3.setVisibility(GONE);
            return;
        }
        vh.dragContainer3.post(new Runnable() {
            @Override
            public void run() {
                if (!isDragContainer3Visible()) {
                    vh.dragContainer3.setVisibility(View.VISIBLE);
                }
                // For the third panel the countdown starts whenever the force flag is set, and the
                // flag is cleared so later calls do not start it again.
                if (isForceShowManualFocus3) {
                    isForceShowManualFocus3 = false;
                    startTimeHideManualFocus3();
                }
            }
        });
    }

}
