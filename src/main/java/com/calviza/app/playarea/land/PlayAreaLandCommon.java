/*
 * Lays out the landscape play screen for one device with up to three video channels: a main
 * SurfaceView driven by paramPlayer and two small TextureView windows driven by firstPlayer and
 * secondPlayer. initView has to run before bindDeviceToSurface, because it creates the players,
 * the view holder and the listeners that binding relies on. Binding attaches channels 0, 1 and 2,
 * then sets rotation, zoom controls and window visibility from the device's capabilities. Tapping
 * a small window swaps its channel into the main player, which decides whether the main view
 * offers the multi-lens zoom button or the PTZ drag target. A drag's local-state string routes it
 * either to moving a small window or to DragHandler, and alarm zones are scaled onto whichever
 * overlay mainShowBall selects.
 */
package com.calviza.app.playarea.land;

import com.pw.sqlite.util.LogUtil;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.Log;
import android.view.DragEvent;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.view.GestureDetectorCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.airbnb.lottie.LottieAnimationView;
import com.calviza.app.lib.play.vm.VmPlay;
import com.calviza.app.playarea.DragHandler;
import com.calviza.app.playarea.PlayAreaListener;
import com.calviza.app.playarea.PlayArea;
import com.calviza.app.playarea.PlayerTouchController;
import com.calviza.app.playarea.R;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.ext.widget.AimLineView;
import com.pw.sdk.android.ext.widget.AlarmZoneView;
import com.pw.sdk.android.ext.widget.IpcPlayStateView;
import com.pw.sdk.android.ext.widget.MultiLensZoomView;
import com.pw.sdk.android.player.PwSdkPlayer;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.core.jni.PtzPositionTarget;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwDeviceBase;
import com.pw.sdk.core.model.PwModAlarmZone;
import com.pw.sdk.core.model.PwModGPoint;
import com.pw.sdk.core.model.PwMultiLensZoom;
import com.pw.sdk.core.param.player.PlayerDisplay;
import com.un.componentax.widget.DragShadow;
import common.debug.log.core.DebugLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 横屏区域
 */
public class PlayAreaLandCommon extends PlayArea {

    /**
     * View references, set in initView; every method that touches the UI relies on this being
     * non-null.
     */
    protected LandViews ui;

    /**
     * Set by bindDeviceToSurface and null before it; setMultiLensZoomValue, setPipDisplay and
     * switchVideoLocation return early while it is null.
     */
    PwDevice device;

    /**
     * Player behind the main surface; its channel changes whenever a small window is tapped, so
     * getParamPlayer reports the channel now shown in the main view.
     */
    PwSdkPlayerBind paramPlayer;
    // 辅助视频位置
    private PwSdkPlayerBind firstPlayer, secondPlayer;

    /**
     * Enabled zones with valid points, collected only on the first initAlarmZoneLayout pass and
     * redrawn from here after a tap swaps the windows.
     */
    List<PwModAlarmZone> alarmZones = new ArrayList<>();

    // 主视频是否显示球机
    boolean mainShowBall = true;

    /**
     * True until the first initAlarmZoneLayout call ends, so zones are added to alarmZones once
     * and later calls only redraw them.
     */
    boolean alarmZonePending = true;

    /**
     * Set by switchVideoLocation to true when the main view shows channel 0 or 2; when false,
     * setPtzVisibility may show the drag target and single taps leave the zoom controls alone.
     */
    private boolean ptzEnabled = true;
    private boolean gunBall = false, fullTimeZoom = false;

    /**
     * Maps the index from getLocationIndex (1 for videoLayout2, 2 for videoLayout3) to the player
     * behind that window; filled in bindDeviceToSurface.
     */
    private Map<Integer, PwSdkPlayerBind> playersByLocation = new HashMap<>();
    private PlayerTouchHandler touchHandler;
    /**
     * Last small window that received a touch; the surface drag listener moves it and
     * switchVideoLocation reads its location.
     */
    private View touchedView;
    private View.OnTouchListener touchListener;
    private VmPlay vmPlay;
    /**
     * Handed to setScaleRate when a device is bound; setScaleType overwrites it.
     */
    private int scaleType = 1;

    private boolean linkageDisabled;
    /**
     * Last zoom value reported through onUpdateZoomTimes; setPtzVisibility hides the drag target
     * once it reaches 1.1.
     */
    private float zoomTimes = 1f;

    public PlayAreaLandCommon(@NonNull Context context, ViewGroup container) {
        super(context, container);
    }

    @Override
    public PwSdkPlayerBind getParamPlayer() {
        DebugLogger.debug("PlayAreaLandCommon, getParamPlayer:%s", paramPlayer);
        return paramPlayer;
    }

    /**
     * Puts channel 2 into secondPlayer and gives it the third window's texture callbacks, so it
     * renders once that surface is available.
     */
    private void bindSecondChannel(int deviceId) {
        secondPlayer.bindDevice(deviceId, 2);
        ui.videoSurface3.setSurfaceTextureListener(secondPlayer);
    }

    /**
     * Draws at most the first two zones, zone 0 through showAlarmZone1 and zone 1 through
     * showAlarmZone2, on the overlay for the current mainShowBall. Disabled zones and zones
     * failing checkPoints are skipped, and a null list does nothing. When the tap handler passes
     * alarmZones itself, alarmZonePending is already false (or the list is empty), so the list is
     * never changed while it is being iterated.
     */
    private synchronized void initAlarmZoneLayout(List<PwModAlarmZone> AlarmZone) {
        if (AlarmZone == null) {
            return;
        }

        // Bounded by both 2 and the list size, so a list with one zone stops after index 0.
        for (int i = 0; i < 2; ++i) {
            if (i >= AlarmZone.size()) {
                break;
            }

            final PwModAlarmZone pZone = AlarmZone.get(i);

            LogUtil.debug(pZone.toString());
            if (pZone.isEnable() && pZone.checkPoints()) {
                // Only the first pass collects zones; later passes draw without adding duplicates.
                if (alarmZonePending) {
                    alarmZones.add(pZone);
                }
                PointF[] points = transferPoints(pZone.getPoints(),
                        pZone.getImgWidth(),
                        pZone.getImgHeight(),
                        true);

                if (0 == i) {
                    if (mainShowBall) {
                        ui.alarmZone2.showAlarmZone1(points);
                    } else {
                        ui.alarmZone1.showAlarmZone1(points);
                    }
                } else if (1 == i) {
                    if (mainShowBall) {
                        ui.alarmZone2.showAlarmZone2(points);
                    } else {
                        ui.alarmZone1.showAlarmZone2(points);
                    }
                }
            }
            // Runs inside the loop, so it logs once per index while nothing has been collected
            // yet.
            if (0 == alarmZones.size()) {
                LogUtil.debug("[PlayAreaLandCommon]no alarm zone enabled");
            }
        }
        // Cleared even when nothing was collected, so zones from later lists are drawn but never
        // stored.
        alarmZonePending = false;
    }

    /**
     * Converts points between image pixels and overlay pixels, using the size of the overlay
     * chosen by mainShowBall. With bTransferFromPWSDK true, an image of 1920x1080 and an overlay
     * of 960x540, the point (960, 540) becomes (960/1920*960, 540 - (540/1080)*540) = (480, 270).
     * If the overlay has not been laid out yet, its size is 0 and every point becomes (0, 0).
     */
    private PointF[] transferPoints(PointF[] srcPoints, int imgWidth, int imgHeight, boolean bTransferFromPWSDK) {
        PointF[] buffer = new PointF[srcPoints.length];
        int width = 0;
        int height = 0;

        // Same overlay choice as initAlarmZoneLayout, so the points are scaled to the view they
        // are drawn on.
        if (mainShowBall) {
            width = ui.alarmZone2.getWidth();
            height = ui.alarmZone2.getHeight();
        } else {
            width = ui.alarmZone1.getWidth();
            height = ui.alarmZone1.getHeight();
        }

        LogUtil.debug("transferPoints1 " + width + " " + height);
        int i = 0;
        float pointX = 0;
        float pointY = 0;
        for (PointF point : srcPoints) {
            float pX = point.x;
            float pY = point.y;
            if (bTransferFromPWSDK) {
                pointX = (pX / imgWidth) * width;
                // Algebraically equal to pY / imgHeight * height; both axes scale proportionally
                // with no offset.
                pointY = height - (((float) imgHeight - pY) / imgHeight) * height;
            } else {
                // Reverse direction, mapping overlay pixels back to image pixels with the same
                // proportion.
                pointX = (pX / width) * imgWidth;
                pointY = imgHeight - (((float) height - pY) / height) * imgHeight;
            }

            LogUtil.debug("transferPoints1 " + pointX + " " + pointY);
            buffer[i++] = new PointF(pointX, pointY);
        }
        return buffer;
    }

    /**
     * Shows only the overlay that matches mainShowBall and hides the other, then draws the zones
     * on it.
     */
    @Override
    public void ShowAlarmZone(List<PwModAlarmZone> AlarmZone) {
        super.ShowAlarmZone(AlarmZone);
        LogUtil.debug("mainShowBall : " + mainShowBall);
        if (mainShowBall) {
            ui.alarmZone2.setVisibility(View.VISIBLE);
            ui.alarmZone1.setVisibility(View.INVISIBLE);
        } else {
            ui.alarmZone2.setVisibility(View.INVISIBLE);
            ui.alarmZone1.setVisibility(View.VISIBLE);
        }

        initAlarmZoneLayout(AlarmZone);
    }

    /**
     * Needs initView to have run already; casts the device to PwDevice and wires all three
     * channels, rotation, zoom limits and small-window visibility.
     */
    @Override
    public void bindDeviceToSurface(PwDeviceBase dev) {
        super.bindDeviceToSurface(dev);
        device = (PwDevice) dev;
        final int deviceId = dev.getDeviceId();
        linkageDisabled = device.isLinkageDisabled();
        // Once the device reports disabled linkage, the PTZ drag target stays hidden here and is
        // also kept hidden by setPtzVisibility and switchVideoLocation.
        if (linkageDisabled) {
            ui.dragContainer.setVisibility(View.GONE);
        }

        // Each cover view shows the image for its own channel: 0 for the main view, 1 and 2 for
        // the small windows.
        ui.playState.setCoverImage(deviceId, 0);
        ui.playState2.setCoverImage(deviceId, 1);
        ui.playState3.setCoverImage(deviceId, 2);

        // The twenty-zoom check comes first, so a device reporting both capabilities gets a
        // maximum of 15; devices with neither keep the zoom button invisible.
        if (device.isSupportTwentyPhysicZoom()) {
            ui.multiLensZoom.setZoomMax(15);
            ui.zoomButton.setVisibility(View.VISIBLE);
        } else if (device.isSupportTenPhysicZoom()) {
            ui.multiLensZoom.setZoomMax(10);
            ui.zoomButton.setVisibility(View.VISIBLE);
        } else {
            ui.zoomButton.setVisibility(View.INVISIBLE);
        }

        // Full-time-zoom devices hide both switch-location icons.
        fullTimeZoom = device.isFullTimeZoomGunBall();
        if (fullTimeZoom) {
            ui.switchLocation.setVisibility(View.GONE);
            ui.switchLocation3.setVisibility(View.GONE);
        }

        // The main SurfaceView reports surface lifecycle to paramPlayer, which then takes channel
        // 0.
        final SurfaceHolder holder = ui.videoSurface.getHolder();
        holder.addCallback(paramPlayer);
        paramPlayer.bindDevice(deviceId, 0);

        firstPlayer.bindDevice(deviceId, 1);
        ui.videoSurface2.setSurfaceTextureListener(firstPlayer);
        bindSecondChannel(deviceId);

        // Location keys match getLocationIndex, so switchVideoLocation can find the player behind
        // a tapped window.
        playersByLocation.put(1, firstPlayer);
        playersByLocation.put(2, secondPlayer);

        // Devices that are not vertical rotate 90 only when they support rotation and 0 otherwise;
        // vertical devices always use 90. The same value goes to both the player and the stream
        // module.
        if (!device.isVer()) {
            final int rotation;
            if (device.isSupportRotate()) {
                rotation = 90;
            } else {
                rotation = 0;
            }
            paramPlayer.setRotation(rotation);
            PwSdk.PwModuleMedia.setStreamRotation(deviceId, rotation);
        } else {
            paramPlayer.setRotation(90);
            PwSdk.PwModuleMedia.setStreamRotation(deviceId, 90);
        }
        // Reapplies the stored scale value now that paramPlayer and secondPlayer are bound.
        setScaleRate(scaleType);

        gunBall = device.isSupportGunBall();
        // The second window appears only for gun-ball devices and the third only for
        // full-time-zoom devices.
        ui.videoLayout2.setVisibility(gunBall ? View.VISIBLE : View.GONE);
        ui.videoLayout3.setVisibility(fullTimeZoom ? View.VISIBLE : View.GONE);
        // Forced to false when the device is neither type; otherwise the earlier value is kept.
        mainShowBall = (gunBall || fullTimeZoom) && mainShowBall;

        // During play type 1, sends the same linkage arguments (0, 0, 11) that switchVideoLocation
        // sends when the main view shows channel 0 or 2.
        if (gunBall && vmPlay.getPlayType() == 1) {
            vmPlay.setGunAndBallLinkageDefinitionAsync(deviceId, 0, 0, 11);
        }
    }

    /**
     * Builds a PTZ target from the drag's start and end points on channel 1 of the device vmPlay
     * reports, asks vmPlay to move there, then schedules the delegate's clean message.
     */
    @Override
    public void dragFocusFinished(View view, PwModGPoint startPoint, PwModGPoint endPoint) {
        int deviceId = vmPlay.getDeviceId();
        PtzPositionTarget position = PtzPositionTarget.newCmdChannel(deviceId,
                1,
                startPoint.getX(),
                startPoint.getY(),
                endPoint.getX(),
                endPoint.getY());
        vmPlay.requestLensLinkagePtzMove(deviceId, position);

        delegate.sendCleanMsg();
    }

    @Override
    public void dragFocusMoved(View view) {
        // Only moves of the drag layout move the aim line; other dragged views are ignored.
        if (view != ui.dragLayout) {
            return;
        }
        ui.aimLine.setPoint(view.getX(), view.getWidth(), view.getY(), view.getHeight());
    }

    @Override
    public float getMaxZoomTimes() {
        return paramPlayer.getMaxZoomTimes();
    }

    @Override
    public int getPtzVisibility() {
        return ui.dragContainer.getVisibility();
    }

    /**
     * Hides both overlays regardless of mainShowBall.
     */
    @Override
    public void hideAlarmZone() {
        super.hideAlarmZone();
        ui.alarmZone1.setVisibility(View.INVISIBLE);
        ui.alarmZone2.setVisibility(View.INVISIBLE);
    }

    /**
     * Channels 0 to 2 hide their own cover and -1 hides all three; any other value changes nothing
     * here.
     */
    @Override
    public void hideVideoCoverByChannelId(int channelId) {
        super.hideVideoCoverByChannelId(channelId);
        switch (channelId) {
            case 0:
                ui.playState.setVisibility(View.GONE);
                break;
            case 1:
                ui.playState2.setVisibility(View.GONE);
                break;
            case 2:
                ui.playState3.setVisibility(View.GONE);
                break;
        }

        if (channelId == -1) {
            ui.playState.setVisibility(View.GONE);
            ui.playState2.setVisibility(View.GONE);
            ui.playState3.setVisibility(View.GONE);
        }
    }

    /**
     * Creates the three players before inflating, because the touch handler takes paramPlayer. The
     * new view replaces everything in the container, and the context has to be a FragmentActivity
     * for the ViewModel lookup cast.
     */
    @Override
    public View initView(Context context, ViewGroup container) {
        mContext = context;
        firstPlayer = new PwSdkPlayerBind();
        secondPlayer = new PwSdkPlayerBind();
        paramPlayer = new PwSdkPlayerBind();
        View view = LayoutInflater.from(context).inflate(R.layout.layout_page_playarea_land_common, container, false);
        container.removeAllViews();
        container.addView(view);

        vmPlay = new ViewModelProvider((FragmentActivity) context).get(VmPlay.class);
        ui = new LandViews(view);
        // Without PTZ permission the drag target starts hidden.
        if (!isHasPtzPermission()) {
            ui.dragContainer.setVisibility(View.GONE);
        }
        gunBall = false;

        // The main surface gets pinch and touch handling through paramPlayer; the small windows
        // get their own listener in initTouchHandlers.
        touchHandler = new PlayerTouchHandler(mContext, paramPlayer, this);
        ui.videoSurface.setOnTouchListener(touchHandler);
        initTouchHandlers();
        return view;
    }

    public boolean isLinkageDisabled() {
        return linkageDisabled;
    }

    /**
     * A touch on the main view cancels the pending clean message so controls stay up while a
     * finger is down.
     */
    @Override
    public void onActionDownEvent(View view, MotionEvent event) {
        delegate.cancelCleanMsg();
    }

    /**
     * The clean message is rescheduled only while videoSurface is still a child of videoLayout.
     */
    @Override
    public void onActionUpEvent(View view, MotionEvent event) {
        if (isVideoViewAttached()) {
            delegate.sendCleanMsg();
        }
    }

    /**
     * Any tap except one on the second surface sends the switch message. While ptzEnabled is true,
     * an open zoom slider also collapses back to the zoom button, which is shown only on 10x or
     * 20x devices.
     */
    @Override
    public void onSingleClickTap(View view, MotionEvent event) {
        if (view != ui.videoSurface2) {
            delegate.sendSwitchMsg();
            if (ptzEnabled) {
                ui.multiLensZoom.setVisibility(View.GONE);
                ui.zoomButton.setVisibility(View.INVISIBLE);
                if (device != null) {
                    if (device.isSupportTenPhysicZoom() || device.isSupportTwentyPhysicZoom()) {
                        ui.zoomButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Keeps the value so setPtzVisibility can compare it against 1.1.
     */
    @Override
    public void onUpdateZoomTimes(int index, float zoomTimes) {
        super.onUpdateZoomTimes(index, zoomTimes);
        this.zoomTimes = zoomTimes;
    }

    /**
     * Wires the small-window gestures, the two kinds of drag, and the zoom controls; it needs ui
     * and vmPlay from initView.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initTouchHandlers() {
        touchListener = new View.OnTouchListener() {
            private GestureDetectorCompat gestureDetector = new GestureDetectorCompat(mContext, new GestureDetector.SimpleOnGestureListener() {
                // Reset on every onDown, so one scroll gesture starts a system drag only once.
                private boolean dragStarted = false;

                @Override
                public boolean onDown(MotionEvent e) {
                    dragStarted = false;
                    return true;
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    if (!dragStarted) {
                        dragStarted = true;
                        DragShadow dragShadow = new DragShadow(touchedView);
                        // The "surfaceDrag" local state lets the root drag listener send these
                        // events to surfaceDragListener.
                        touchedView.startDrag(null, dragShadow, "surfaceDrag", 0);
                    }
                    return true;
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Taps are ignored while the main cover is visible, that is until
                    // hideVideoCoverByChannelId hides it.
                    if (ui.playState.getVisibility() == View.VISIBLE) {
                        return true;
                    }

                    // Zoom goes back to 1 before the channels swap.
                    vmPlay.setZoomTimes(1f);

                    mainShowBall = switchVideoLocation();
                    LogUtil.info("mainShowBall(%b).", mainShowBall);
                    delegate.videoClicked(mainShowBall);

                    // After a swap, zones are redrawn only if the previous overlay was visible;
                    // ShowAlarmZone then moves them onto the overlay for the new mainShowBall.
                    if (mainShowBall) {
                        delegate.sendCleanMsg();
                        if (ui.alarmZone1.getVisibility() == View.VISIBLE)
                            ShowAlarmZone(alarmZones);
                    } else {

                        delegate.cancelCleanMsg();
                        delegate.sendShowMsg();

                        if (ui.alarmZone2.getVisibility() == View.VISIBLE)
                            ShowAlarmZone(alarmZones);
                    }
                    return true;
                }
            });

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The newly touched window gets elevation 10 and the previous one 9, so the last
                // touched window draws on top.
                View prevFocusView = touchedView;
                touchedView = v;

                if (prevFocusView != null && prevFocusView != touchedView) {
                    prevFocusView.setElevation(9);
                    touchedView.setElevation(10);
                }

                gestureDetector.onTouchEvent(event);
                // Returning true keeps this listener receiving the rest of the gesture, which the
                // detector needs to recognize scrolls and taps.
                return true;
            }
        };

        ui.videoLayout2.setOnTouchListener(touchListener);
        ui.videoLayout3.setOnTouchListener(touchListener);

        // The click animation view is hidden both when it ends and when it is cancelled.
        ui.clickAnimation.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                ui.clickAnimation.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ui.clickAnimation.setVisibility(View.GONE);
            }
        });

        // Any touch on the drag icon starts a drag tagged "ptzmoveDrag"; returning false leaves
        // the event unconsumed.
        ui.dragIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                DragShadow shadow = new DragShadow(ui.dragLayout);
                ui.dragLayout.startDrag(null, shadow, "ptzmoveDrag", 0);
                return false;
            }
        });

        // Moves touchedView by translation to follow the finger, clamped so it stays inside the
        // view receiving the drag. For example, with layout bounds left 100 and right 400 in a
        // parent 1000 wide, translationX is limited to -100..600.
        View.OnDragListener surfaceDragListener = new View.OnDragListener() {
            float downX = 0;
            float downY = 0;
            float startX = 0;
            float startY = 0;
            Rect rect = new Rect();

            @Override
            public boolean onDrag(View v, DragEvent event) {
                View dragView = touchedView;
                switch (event.getAction()) {
                    case DragEvent.ACTION_DRAG_STARTED:
                        downX = event.getX();
                        downY = event.getY();
                        startX = dragView.getTranslationX();
                        startY = dragView.getTranslationY();
                        // Records the untranslated layout bounds and the start translation once,
                        // so each location event is measured from the drag start.
                        rect.set(dragView.getLeft(),
                                dragView.getTop(),
                                dragView.getRight(),
                                dragView.getBottom());
                        break;
                    case DragEvent.ACTION_DRAG_LOCATION:
                        int parentWidth = v.getWidth();
                        int parentHeight = v.getHeight();
                        float offsetX = event.getX() - downX;
                        // The lower bound -rect.left lets the view reach the parent's left edge;
                        // the upper bound parentWidth - rect.right lets it reach the right edge.
                        offsetX = clamp(-rect.left, parentWidth - rect.right, startX + offsetX);
                        dragView.setTranslationX(offsetX);

                        float offsetY = event.getY() - downY;
                        offsetY = clamp(-rect.top, parentHeight - rect.bottom, startY + offsetY);
                        dragView.setTranslationY(offsetY);
                        break;
                    default:
                        break;
                }
                return true;
            }

            // Tests max first, so when min exceeds max (a view larger than its parent) the result
            // is max.
            protected float clamp(float min, float max, float value) {
                if (value > max) {
                    value = max;
                } else if (value < min) {
                    value = min;
                }
                return value;
            }
        };

        View.OnDragListener ptzDragListener = new DragHandler(this, ui.dragLayout, ui.dragIcon, ui.clickAnimation);
        // Routes each drag by its local state. Unknown drags return false, which on
        // ACTION_DRAG_STARTED tells the framework not to send the root any more events for that
        // drag.
        final View.OnDragListener dragListener = new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                Object state = event.getLocalState();
                if ("surfaceDrag".equals(state)) {
                    return surfaceDragListener.onDrag(v, event);
                } else if ("ptzmoveDrag".equals(state)) {
                    return ptzDragListener.onDrag(v, event);
                }
                return false;
            }
        };
        ui.rootLayout.setOnDragListener(dragListener);
        // Opening the slider hides the zoom button and the floating text and sends the clean
        // message at once.
        ui.zoomButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ui.zoomButton.setVisibility(View.GONE);
                delegate.setCleanMsgNoDelayed();
                ui.multiLensZoom.setVisibility(View.VISIBLE);
                ui.zoomText.setVisibility(View.GONE);
            }
        });
        ui.multiLensZoom.setFloatTextView(ui.zoomText);
        // Full-time-zoom devices apply the slider number locally as the scale rate; other devices
        // report it to the delegate with the device id.
        ui.multiLensZoom.setOnProgressListener(new MultiLensZoomView.OnProgressListener() {

            @Override
            public void onProgressNumber(@NonNull MultiLensZoomView view, int number) {
                LogUtil.debug("[PlayAreaLandCommon]onProgressNumber() value = [" + number + "]");
                ui.zoomButton.setVisibility(View.GONE);
                ui.zoomText.setText(view.text());
                if(device.isFullTimeZoomGunBall()){//全时双图
                    setScaleRate(number);
                }else {
                    if(delegate != null){
                        delegate.onMultiLensZoomChanged(device.getDeviceId(),number);
                    }
                }
            }

        });
    }

    /**
     * Rebinds each player to the device and channel it already holds, so a swapped layout is kept
     * rather than reset to 0, 1 and 2.
     */
    @Override
    public void rebindPlayer() {
        final PwSdkPlayer.PlayerBindInfo info = paramPlayer.getBindInfo();
        paramPlayer.bindDevice(info.getDeviceId(), info.getChannelId());

        final PwSdkPlayer.PlayerBindInfo info1 = firstPlayer.getBindInfo();
        firstPlayer.bindDevice(info1.getDeviceId(), info1.getChannelId());

        final PwSdkPlayer.PlayerBindInfo info2 = secondPlayer.getBindInfo();
        secondPlayer.bindDevice(info2.getDeviceId(), info2.getChannelId());
        DebugLogger.debug("rebindPlayer in PlayAreaLandCommon, paramPlayer surfaceCode:%d", paramPlayer.getSurfaceCode());
    }

    /**
     * Applies only positive values on 10x or 20x devices; the label from toDisplayZoomValue plus
     * "x" goes to both the floating text and the button.
     */
    @Override
    public void setMultiLensZoomValue(int value) {
        if (device == null) {
            return;
        }

        if (device.isSupportTenPhysicZoom() || device.isSupportTwentyPhysicZoom()) {
            if (value > 0) {
                ui.multiLensZoom.setValue(value);
                String buffer = PwMultiLensZoom.toDisplayZoomValue(value) + "x";
                LogUtil.debug("getNewZoomLevelAsync vZoomButton: " + buffer);
                ui.zoomText.setText(buffer);
                ui.zoomButton.setText(buffer);
            }
        }

    }

    /**
     * Only common or scale gun-ball and full-time-zoom devices change; the third window follows
     * only for full-time-zoom devices.
     */
    @Override
    public void setPipDisplay(boolean bIsShow) {
        if (device == null) {
            return;
        }
        if (device.isCommonOrScaleGunBall() || device.isFullTimeZoomGunBall()) {
            if (ui.videoLayout2 != null) {
                ui.videoLayout2.setVisibility(bIsShow ? View.VISIBLE : View.GONE);
            }
            if (device.isFullTimeZoomGunBall()) {
                if (ui.videoLayout3 != null) {
                    ui.videoLayout3.setVisibility(bIsShow ? View.VISIBLE : View.GONE);
                }
            }
        }
    }

    /**
     * Without permission the drag target is always hidden. While ptzEnabled is true, nothing
     * changes. Otherwise a zoom of 1.5 hides it, while 1.0 applies the requested visibility unless
     * linkage is disabled.
     */
    @Override
    public void setPtzVisibility(int visibility) {
        if (!isHasPtzPermission()) {
            ui.dragContainer.setVisibility(View.GONE);
            return;
        }
        if (!ptzEnabled) {
            if (zoomTimes >= 1.1) {
                ui.dragContainer.setVisibility(View.GONE);
                return;
            }
            if (!isLinkageDisabled()) {
                ui.dragContainer.setVisibility(visibility);
            }
        }
    }

    /**
     * Called with scaleType when a device is bound and with the slider number on full-time-zoom
     * devices; it uses secondPlayer's surface code, so both players have to exist.
     */
    public void setScaleRate(int scaleRate) {
        paramPlayer.setScaleRate(scaleRate, secondPlayer.getSurfaceCode());
    }

    /**
     * Vertical devices, and calls made before a device is bound, always use scale type 0; the
     * value is still stored for setScaleRate.
     */
    @Override
    public void setScaleType(int scaleType) {
        super.setScaleType(scaleType);
        this.scaleType = scaleType;

        if (device != null && !device.isVer()) {
            paramPlayer.setScaleType(scaleType);
        } else {
            paramPlayer.setScaleType(0);
        }
    }

    /**
     * The width argument is not used; the aim line is resynchronized with the drag layout's
     * current position and size.
     */
    @Override
    public void setVideoViewRegion(int ptzMoveViewWidth) {
        if (ui.dragLayout != null && ui.aimLine != null) {
            DebugLogger.debug("cxl setVideoViewRegion: %f, %d, %f, %d", ui.dragLayout.getX(), ui.dragLayout.getWidth(), ui.dragLayout.getY(), ui.dragLayout.getHeight());
            ui.aimLine.setPoint(ui.dragLayout.getX(), ui.dragLayout.getWidth(), ui.dragLayout.getY(), ui.dragLayout.getHeight());
        }
    }

    @Override
    public void setZoomTimes(float zoom) {
        paramPlayer.setZoomTimes(zoom);
    }

    /**
     * The channel argument is ignored; all three covers return to the loading state and become
     * visible.
     */
    @Override
    public void showVideoCoverByChannelId(int channelId) {
        ui.playState.setLoadingStateNormal();
        ui.playState.setVisibility(View.VISIBLE);
        ui.playState2.setLoadingStateNormal();
        ui.playState2.setVisibility(View.VISIBLE);
        ui.playState3.setLoadingStateNormal();
        ui.playState3.setVisibility(View.VISIBLE);
    }

    /**
     * Sensor 0 updates the second window's cover with channel 1; any other sensor uses channel 0.
     */
    @Override
    public void updateDeviceSensorId(int deviceId, int sensorId) {
        super.updateDeviceSensorId(deviceId, sensorId);
        int channelId = sensorId == 0 ? 1 : 0;
        ui.playState2.setCoverImage(deviceId, channelId);
    }

    /**
     * Outside play type 1 the multi-lens zoom slider is hidden; in play type 1 its visibility is
     * left alone.
     */
    @Override
    public void updateUIByPlayState(int playType) {
        if (playType != 1) {
            ui.multiLensZoom.setVisibility(View.GONE);
            Log.i("PwLog", "updateUIByPlayState: not real play");
        } else {
            Log.i("PwLog", "updateUIByPlayState:  real play");
        }
    }

    /**
     * switchVideoLocation detaches and re-adds videoSurface for fish-eye devices, so this tells
     * whether it is currently inside videoLayout.
     */
    private boolean isVideoViewAttached() {
        return ui.videoLayout.indexOfChild(ui.videoSurface) >= 0;
    }

    // 1: 第二画面, 2: 第三画面, 0: 其他
    private int getLocationIndex(View view) {
        return (view == ui.videoLayout2) ? 1 : (view == ui.videoLayout3) ? 2 : 0;
    }

    /**
     * 切换视频位置
     */
    private boolean switchVideoLocation() {
        PwDevice dev = device;
        if (dev == null) {
            LogUtil.debug("[PlayAreaLandCommon]switchVideoLocation() dev is null.");
            return true;
        }
        final int deviceId = vmPlay.getDeviceId();
        int channelId = 0;
        // A null or unrelated touchedView gives 0, so nothing is rebound and channelId stays 0.
        int targetIndex = getLocationIndex(touchedView);
        if (targetIndex != 0) {
            PwSdkPlayer targetPlayer = playersByLocation.get(targetIndex);
            // The map holds PwSdkPlayerBind values, so the cast only exposes getBindInfo on the
            // same object.
            channelId = ((PwSdkPlayerBind) targetPlayer).getBindInfo().getChannelId();
            paramPlayer.bindDevice(deviceId, channelId);
            paramPlayer.resetZoom();
            // Channel 0 going back to the main view restores the default channels 1 and 2 in the
            // small windows.
            if (channelId == 0) {
                firstPlayer.bindDevice(deviceId, 1);
                secondPlayer.bindDevice(deviceId, 2);
                if (dev.isFullTimeZoomGunBall()) {
                    ui.multiLensZoom.setValue(1);
                    ui.zoomButton.setText("1x");
                }

                // For fish-eye devices, the first child of the main layout is replaced by
                // videoSurface at index 0, which isVideoViewAttached checks for.
                if (dev.isFishEyeGun()) {
                    ui.videoLayout.removeViewAt(0);
                    ui.videoLayout.addView(ui.videoSurface, 0);
                }
            } else {
                // The tapped window takes channel 0, completing the swap with the main view.
                targetPlayer.bindDevice(deviceId, 0);
                if (channelId == 1) {
                    secondPlayer.bindDevice(deviceId, 2);
                    if (dev.isFishEyeGun()) {
                        ui.videoLayout2.removeViewAt(0);
                        ui.videoLayout2.addView(ui.videoSurface2, 0);
                    }
                } else if (channelId == 2) {
                    firstPlayer.bindDevice(deviceId, 1);
                    // When channel 2 moves to the main view, the zoom slider and button are set to
                    // 5x.
                    ui.multiLensZoom.setValue(5);
                    ui.zoomButton.setText("5x");
                }
            }
        }

        // Channel 1 in the main view is the only case that makes this false.
        ptzEnabled = channelId == 0 || channelId == 2;
        // For any play type other than 1, it returns here, skipping the control updates and zoom
        // resets below.
        if (vmPlay.getPlayType() != 1) {
            return ptzEnabled;
        }

        if (ptzEnabled) {
            ui.multiLensZoom.setVisibility(View.GONE);
            if (dev.isSupportTenPhysicZoom() || dev.isSupportTwentyPhysicZoom()) {
                ui.zoomButton.setVisibility(View.VISIBLE);
            }
            vmPlay.setGunAndBallLinkageDefinitionAsync(deviceId, 0, 0, 11);
            ui.dragContainer.setVisibility(View.GONE);
        } else {
            ui.multiLensZoom.setVisibility(View.GONE);
            ui.zoomButton.setVisibility(View.INVISIBLE);

            vmPlay.setGunAndBallLinkageDefinitionAsync(deviceId, 1, 1, 10);

            DebugLogger.debug("device.isBallBallGunball: %b", dev.isBallBallGunBall());
            // The drag target shows only for channel 1 in the main view, and permission and
            // linkage checks can hide it again afterwards.
            ui.dragContainer.setVisibility(channelId == 1 ? View.VISIBLE : View.GONE);
            if (!isHasPtzPermission()) {
                //复位
                ui.dragContainer.setVisibility(View.GONE);
            }
            if (isLinkageDisabled()) {
                ui.dragContainer.setVisibility(View.GONE);
            }
            // If the aim line's area already matches the player display, only the point moves;
            // otherwise the area and point are set in a posted runnable after the current layout
            // pass.
            if (ui.dragContainer.getVisibility() == View.VISIBLE) {
                final PlayerDisplay display = paramPlayer.getSurfaceDisplay();
                DebugLogger.info("PlayAreaLandCommon[Drag]updateManualFocusView() mPlayerBind2 surfaceDisplay=" + display.toString());
                if (ui.aimLine.getShowHeight() == display.getDisplayHeight() && ui.aimLine.getShowWidth() == display.getDisplayWidth()) {
                    ui.aimLine.setPoint(ui.dragLayout.getX(), ui.dragLayout.getWidth(), ui.dragLayout.getY(), ui.dragLayout.getHeight());
                } else {
                    ui.dragContainer.post(new Runnable() {
                        @Override
                        public void run() {
                            ui.aimLine.setShowAreaNoInvalidate(display.getDisplayX(), display.getDisplayY(), display.getDisplayX() + display.getDisplayWidth(), display.getDisplayY() + display.getDisplayHeight());
                            ui.aimLine.setPoint(ui.dragLayout.getX(), ui.dragLayout.getWidth(), ui.dragLayout.getY(), ui.dragLayout.getHeight());
                        }
                    });
                }
            }
            Log.i("PwLog", "switchVideoLocation: enter switch");
        }
        // Resets secondPlayer's zoom and reports zoom 1, which also resets zoomTimes for
        // setPtzVisibility.
        secondPlayer.resetZoom();
        onUpdateZoomTimes(0, 1);
        return ptzEnabled;
    }

    /**
     * Holds references to every view of one inflated landscape layout, all looked up once in the
     * constructor.
     */
    public static class LandViews {

        public FrameLayout rootLayout;
        public SurfaceView videoSurface;
        public FrameLayout videoLayout;
        public TextureView videoSurface2;
        public IpcPlayStateView playState2;
        public AppCompatImageView switchLocation;
        public FrameLayout videoLayout2;
        public FrameLayout videoLayout3;
        public TextureView videoSurface3;
        public IpcPlayStateView playState3;
        public AppCompatImageView switchLocation3;
        public IpcPlayStateView playState;
        public FrameLayout dragContainer;
        public FrameLayout dragLayout;
        public AppCompatImageView dragIcon;
        public LottieAnimationView clickAnimation;
        public AimLineView aimLine;
        public MultiLensZoomView multiLensZoom;//多变倍控件
        public TextView zoomText;//多变倍变倍浮层文字倍率
        public Button zoomButton;//多变倍变倍文字倍率按钮
        public AlarmZoneView alarmZone1;//报警区域
        public AlarmZoneView alarmZone2;//报警区域

        public LandViews(View view) {
            rootLayout = view.findViewById(R.id.vAll);
            videoSurface = view.findViewById(R.id.vVideoSurface);
            videoLayout = view.findViewById(R.id.vVideoLayout);
            videoSurface2 = view.findViewById(R.id.vVideoSurface2);
            playState2 = view.findViewById(R.id.vPlayState2);
            switchLocation = view.findViewById(R.id.vSwitchLocation);

            videoLayout2 = view.findViewById(R.id.vVideoLayout2);
            videoLayout3 = view.findViewById(R.id.vVideoLayout3);
            videoSurface3 = view.findViewById(R.id.vVideoSurface3);
            playState3 = view.findViewById(R.id.vPlayState3);
            switchLocation3 = view.findViewById(R.id.vSwitchLocation3);

            playState = view.findViewById(R.id.vPlayState);
            dragContainer = view.findViewById(R.id.vDragContainer);
            dragLayout = view.findViewById(R.id.vDragLayout);
            dragIcon = view.findViewById(R.id.vDragIcon);
            clickAnimation = view.findViewById(R.id.vClickAnim);
            aimLine = view.findViewById(R.id.aimLineView);
            multiLensZoom = view.findViewById(R.id.vMultiLensZoom);
            zoomText = view.findViewById(R.id.vZoomText);
            zoomButton = view.findViewById(R.id.vZoomButton);
            alarmZone1 = view.findViewById(R.id.vAlarmZone1);
            alarmZone2 = view.findViewById(R.id.vAlarmZone2);
        }

    }

    /**
     * Touch controller for the main surface bound to paramPlayer; any pinch zoom hides the PTZ
     * drag target.
     */
    public class PlayerTouchHandler extends PlayerTouchController {
        public PlayerTouchHandler(Context context, PwSdkPlayerBind bind, PlayAreaListener listener) {
            super(context, bind, 0, listener, true);
        }

        @Override
        public void onPinchZoom(View view, int delta, int cx, int cy) {
            super.onPinchZoom(view, delta, cx, cy);
            ui.dragContainer.setVisibility(View.GONE);
        }
    }
}
