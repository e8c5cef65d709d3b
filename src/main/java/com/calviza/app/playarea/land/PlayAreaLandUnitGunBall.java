/*
 * Shows up to four video channels of one device in a landscape play area: a main SurfaceView and
 * three TextureView windows, each fed by its own player bind. bindDeviceToSurface stores the
 * device and assigns the first channels. setDisplayUnitGun, switchPreviewMode and
 * changeSurfaceWindow later move channels between binds, and each then runs the same refresh chain
 * (updateSurfaceVisibility, updateCoverVisibility, setCoverImage, updateDragUi) so windows, covers
 * and the drag overlay follow the channel now on the main bind. A draggable aim overlay sends PTZ
 * position targets to the delegate and hides after a three-second countdown. A zoom slider
 * forwards levels to the delegate, and alarm zones are scaled from image coordinates onto one of
 * two overlays. initView creates the binds and the view holder that every other method
 * dereferences, so it has to run before them.
 */
package com.calviza.app.playarea.land;

import common.debug.log.core.DebugLogger;
import applib.util.common.BoolUtil;
import com.pw.sqlite.util.LogUtil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PointF;
import android.view.DragEvent;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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

import com.airbnb.lottie.LottieAnimationView;
import com.calviza.app.playarea.DragHandler;
import com.calviza.app.playarea.DragHandler2;
import com.calviza.app.playarea.PlayArea;
import com.calviza.app.playarea.PlayerTouchController;
import com.calviza.app.playarea.R;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkCb;
import com.pw.sdk.android.ext.utils.RxCountDown;
import com.pw.sdk.android.ext.widget.AlarmZoneView;
import com.pw.sdk.android.ext.widget.IpcPlayStateView;
import com.pw.sdk.android.ext.widget.MultiLensZoomView;
import com.pw.sdk.android.ext.widget.AimLineView;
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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * <pre>
 *     desc  ： 画面播放实现类：炮机模式。
 * </pre>
 */
@SuppressLint("ViewConstructor")
public class PlayAreaLandUnitGunBall extends PlayArea implements PwSdkCb.PwSurfaceSubscriber {


    /**
     * Filled by bindViews from the inflated layout; every UI method reads its views through this
     * holder.
     */
    protected PlayAreaLandUnitGunBall.ViewHolder views;


    /**
     * True until the first initAlarmZoneLayout pass ends; only during that pass are enabled zones
     * copied into alarmZones, so later redraws of the same list add no duplicates.
     */
    boolean alarmZoneInitPending = true;
    /**
     * Zones recorded on the first layout pass; changeSurfaceWindow passes this list back to
     * ShowAlarmZone to redraw after a channel swap.
     */
    List<PwModAlarmZone> alarmZones = new ArrayList<>();


    /**
     * Id of the currently bound device, used in every bindDevice call; bindDeviceToSurface
     * compares the incoming id against it to detect a device switch, and it starts at 0.
     */
    private int deviceId;

    //默认是炮机
    private boolean displayUnitGun = true;
    /**
     * Only ever set to true in this class; dragFocusFinished passes its negation to the direction
     * command.
     */
    private boolean ptzDirectionMode = true;
    /**
     * Last value from setPipDisplay, reused whenever updateSurfaceVisibility runs after a rebind.
     */
    private boolean pipDisplay = true;


    /**
     * Last picture-in-picture window touched, written by DragTouchListener; it is both the drag
     * source and the window that a tap swaps with the main view.
     */
    View touchedView = null;
    /**
     * Feeds videoSurfaceUnit; bound to channel 4 when a device is set.
     */
    private PwSdkPlayerBind unitPlayerBind;
    /**
     * Feeds videoSurface2.
     */
    private PwSdkPlayerBind playerBind2;
    /**
     * Feeds videoSurface3.
     */
    private PwSdkPlayerBind playerBind3;


    /**
     * Last value passed to setScaleType; changeSurfaceWindow puts it back on the main bind when
     * channel 0 moves there.
     */
    private int scaleType = 0;
    protected PwDevice device;

    /**
     * Created lazily by startTimeHideLensMatchView; stopTimeHideLensMatchView does nothing while
     * it is still null.
     */
    RxCountDown lensMatchTimer;


    /**
     * While true, updateZoomLevel ignores levels reported by the device.
     */
    private boolean zoomSliderActive = false;


    /**
     * Channel id to "cover hidden" flag. Entries are only ever put as true, and the map is cleared
     * on a device switch and in showVideoCoverByChannelId. Keying by channel rather than by window
     * lets a hidden cover follow its channel when binds swap.
     */
    private final ConcurrentHashMap<Integer, Boolean> coverHiddenByChannel =
            new ConcurrentHashMap<>();

    /**
     * Set when the main surface reports a display change for the current device. Cleared by
     * showVideoCoverByChannelId and by any play state other than 1. It gates the delayed overlay
     * refresh in hideVideoCoverByChannelId.
     */
    boolean firstFrameChanged = false;
    /**
     * Bind for the main SurfaceView; its current channel drives most layout decisions in this
     * class.
     */
    private PwSdkPlayerBind playerBind;


    public PlayAreaLandUnitGunBall(@NonNull Context context, ViewGroup container) {
        super(context, container);
    }

    /**
     * The drag overlay, third window and unit window start hidden, and updateSurfaceVisibility
     * decides later which windows appear; linkageDisabled is still false at this point, so the
     * overlay is hidden by the plain branch.
     */
    protected void bindViews(View view) {
        views = new ViewHolder(view);

        setDragContainerVisible(false);
        views.videoLayout3.setVisibility(GONE);
        views.videoLayoutUnit.setVisibility(GONE);
    }

    /**
     * A null bind yields -1, which equals neither 0 nor 3, so callers comparing against those
     * channels take their else branch.
     */
    protected int channelOf(PwSdkPlayerBind bind) {
        if (bind == null) return -1;
        return bind.getBindInfo().getChannelId();
    }

    /**
     * With channel 0 on the main view the overlay is hidden; any other channel forces an overlay
     * relayout and starts the hide countdown.
     */
    protected void updateDragUi() {
        DebugLogger.log("PlayAreaLandUnitGunBall[Drag]updateDragUi() " + "mPlayerBind " + "channel="
                        + channelOf(playerBind));
        if (channelOf(playerBind) == 0) {
            setDragContainerVisible(false);
        } else {
            updateLensMatchView(true, false);
        }
    }


    /**
     * Each cover becomes INVISIBLE, keeping its layout space, when the channel its bind currently
     * holds is flagged hidden. Channels move between binds on every swap, so this has to run after
     * each rebind for a cover to track its channel rather than its window.
     */
    protected void updateCoverVisibility() {
        if (BoolUtil.isTrue(
                    coverHiddenByChannel.get(channelOf(playerBind)))) {
            views.playState.setVisibility(View.INVISIBLE);
        } else {
            views.playState.setVisibility(View.VISIBLE);
        }
        if (BoolUtil.isTrue(
                    coverHiddenByChannel.get(channelOf(playerBind2)))) {
            views.playState2.setVisibility(View.INVISIBLE);
        } else {
            views.playState2.setVisibility(View.VISIBLE);
        }
        if (BoolUtil.isTrue(
                    coverHiddenByChannel.get(channelOf(playerBind3)))) {
            views.playState3.setVisibility(View.INVISIBLE);
        } else {
            views.playState3.setVisibility(View.VISIBLE);
        }
        if (BoolUtil.isTrue(
                    coverHiddenByChannel.get(channelOf(unitPlayerBind)))) {
            views.playStateUnit.setVisibility(View.INVISIBLE);
        } else {
            views.playStateUnit.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Chooses which picture-in-picture windows appear. In unit-gun mode with channel 3 on the main
     * view, only window 2 shows (it holds channel 0 after bindDeviceToSurface). With any other
     * main channel, only the unit window shows. Outside unit-gun mode windows 2 and 3 show. A
     * false pipDisplay hides all three before any of this is checked.
     */
    protected void updateSurfaceVisibility(boolean pipDisplay) {
        if (!pipDisplay) {
            views.videoLayout2.setVisibility(View.GONE);
            views.videoLayout3.setVisibility(View.GONE);
            views.videoLayoutUnit.setVisibility(View.GONE);
            return;
        }
        if (displayUnitGun) {
            if (channelOf(playerBind) == 3) {
                views.videoLayout2.setVisibility(View.VISIBLE);
                views.videoLayout3.setVisibility(View.GONE);
                views.videoLayoutUnit.setVisibility(View.GONE);
            } else {
                views.videoLayoutUnit.setVisibility(View.VISIBLE);
                views.videoLayout2.setVisibility(View.GONE);
                views.videoLayout3.setVisibility(View.GONE);
            }
        } else {
            views.videoLayout2.setVisibility(View.VISIBLE);
            views.videoLayout3.setVisibility(View.VISIBLE);
            views.videoLayoutUnit.setVisibility(View.GONE);
        }
    }

    /**
     * Always collapses the slider and clears zoomSliderActive, so device-reported levels apply
     * again. The button is shown only with a device, with channel 0 on the main view and with ten-
     * or twenty-times physical zoom support; otherwise it is INVISIBLE and keeps its space.
     */
    protected void updateZoomButtonVisibility() {
        views.multiLensZoom.setVisibility(View.GONE);
        zoomSliderActive = false;

        PwDevice currentDevice = device;
        if (currentDevice == null) {
            views.zoomButton.setVisibility(View.INVISIBLE);
            return;
        }

        if (channelOf(playerBind) != 0) {
            views.zoomButton.setVisibility(View.INVISIBLE);
            return;
        }

        boolean supportsTenTimesZoom = currentDevice.isSupportTenPhysicZoom();
        boolean supportsTwentyTimesZoom = currentDevice.isSupportTwentyPhysicZoom();
        boolean showZoomButton = supportsTenTimesZoom || supportsTwentyTimesZoom;

        views.zoomButton.setVisibility(showZoomButton ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * alarmZone2 serves when channel 0 is on the main view and alarmZone1 otherwise;
     * initAlarmZoneLayout draws into the overlay chosen by the same test, so the visible overlay
     * is the one being drawn on.
     */
    @Override
    public void ShowAlarmZone(List<PwModAlarmZone> list) {
        super.ShowAlarmZone(list);
        boolean mainShowBall = channelOf(playerBind) == 0;
        LogUtil.i("mainShowBall : " + mainShowBall);
        if (mainShowBall) {
            views.alarmZone2.setVisibility(View.VISIBLE);
            views.alarmZone1.setVisibility(View.INVISIBLE);
        } else {
            views.alarmZone2.setVisibility(View.INVISIBLE);
            views.alarmZone1.setVisibility(View.VISIBLE);
        }
        initAlarmZoneLayout(list);
    }

    @Override
    public void bindDeviceToSurface(PwDeviceBase pwDeviceBase) {
        // The cast throws ClassCastException for a PwDeviceBase that is not a PwDevice.
        device = (PwDevice) pwDeviceBase;
        int devId = pwDeviceBase.getDeviceId();
        // Compared before deviceId is overwritten; without clearing, hide flags from the previous
        // device would hide covers of matching channel numbers on the new one.
        if (devId != deviceId) {
            //clear hide state when switch to another device
            coverHiddenByChannel.clear();
        }
        deviceId = devId;
        // Read once per bind; while true, setDragContainerVisible and updateLensMatchView keep the
        // overlay gone.
        linkageDisabled = device.isLinkageDisabled();

        // Initial layout: main view gets channel 3, window 2 channel 0, window 3 channel 2 and the
        // unit window channel 4. The main bind gets scale type 1, the unit bind 0, and the
        // device-level unit scale type is set to 1.
        playerBind.bindDevice(deviceId, 3);
        playerBind2.bindDevice(deviceId, 0);
        playerBind3.bindDevice(deviceId, 2);
        unitPlayerBind.bindDevice(deviceId, 4);
        playerBind.setScaleType(1);
        unitPlayerBind.setScaleType(0);
        PwSdk.PwModuleMedia.setUnitScaleType(deviceId, 1);

        // Refreshes windows, covers and cover images for the new channel layout before the zoom
        // button is re-evaluated.
        updateSurfaceVisibility(pipDisplay);
        updateCoverVisibility();
        setCoverImage(deviceId);

        updateZoomButtonVisibility();

        // Slider maximum is 15 for twenty-times devices and 10 for every other device.
        if (device.isSupportTwentyPhysicZoom()) {
            views.multiLensZoom.setZoomMax(15);
        } else {
            views.multiLensZoom.setZoomMax(10);
        }
    }

    @Override
    public void dragFocusFinished(View view, PwModGPoint point, PwModGPoint rect) {
        // The overlay is relaid out and its three-second countdown restarted even when no delegate
        // is set.
        updateLensMatchView(true, false);
        startTimeHideLensMatchView();

        if (delegate == null) {
            return;
        }

        // In unit-gun mode a unit command carries the main bind's channel, surface code and scale
        // type together with the drop point and rect; otherwise a direction command is built,
        // receiving false because ptzDirectionMode is only ever true.
        if (displayUnitGun) {
            PtzPositionTarget target = PtzPositionTarget.newCmdUnit(deviceId, playerBind.getBindInfo()
                    .getChannelId(), playerBind.getSurfaceCode(), playerBind.getScaleType(), point.getX(), point
                    .getY(), rect.getX(), rect.getY());
            LogUtil.i("[PlayAreaLandUnitGunBall]dragFocusFinished() point = [" + point + "], " + "rect = [" + rect
                                              + "]");
            delegate.dragSetPosition(deviceId, target);
            return;
        }

        PtzPositionTarget target = PtzPositionTarget.newCmdDirection(deviceId, playerBind.getBindInfo().getChannelId
                (), !ptzDirectionMode, point.getX(), point.getY(), rect
                .getX(), rect.getY());
        delegate.dragSetPosition(deviceId, target);
    }

    @Override
    public void dragFocusMoved(View view) {

        // Only moves of the drag handle redraw the aim line, using the handle's x/width and
        // y/height in the same order as updateLensMatchView.
        if (view == views.dragLayout) {
            views.aimLine.setPoint(view.getX(), view.getWidth(), view.getY(), view.getHeight());
        }
    }

    @Override
    public void dragFocusStarted(View view) {
        // Stops the countdown so the overlay cannot disappear during a drag; dragFocusFinished
        // starts it again.
        stopTimeHideLensMatchView();
    }

    @Override
    public void hideAlarmZone() {
        // Both overlays are hidden, because either may be the one in use depending on the main
        // channel.
        super.hideAlarmZone();
        views.alarmZone1.setVisibility(View.INVISIBLE);
        views.alarmZone2.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hideVideoCoverByChannelId(int code) {
        LogUtil.d("[PlayAreaLandUnitGunBall]hideVideoCoverByChannelId() chn = [" + code + "]");
        super.hideVideoCoverByChannelId(code);
        // The flag is kept per channel so updateCoverVisibility can hide whichever window
        // currently holds that channel.
        coverHiddenByChannel.put(code, true);
        updateCoverVisibility();
        DebugLogger.log("PlayAreaLandUnitGunBall hideVideoCoverByChannelId " + "mDisplayUnitGun=" + displayUnitGun
                                + " hasSurfaceDisplayChangedFirstFrame:" + firstFrameChanged + " isDragContainerVisible:"
                                + isDragContainerVisible());
        // Shows the overlay when channel 3 is hidden in unit-gun mode after a first frame and the
        // overlay is not already up. The 100 ms post runs through the main cover view's handler,
        // on the UI thread.
        if (displayUnitGun && firstFrameChanged && code == 3 && !isDragContainerVisible()) {
            views.playState.postDelayed(() -> updateLensMatchView(true, false), 100);
        }

    }

    @Override
    protected View initView(Context context, ViewGroup container) {
        mContext = context;
        // All four binds exist before inflation because initViewEvent registers them as surface
        // callbacks right after; both main and unit start at scale type 1, and bindDeviceToSurface
        // later sets the unit bind to 0.
        playerBind = new PwSdkPlayerBind();
        playerBind2 = new PwSdkPlayerBind();
        playerBind3 = new PwSdkPlayerBind();
        unitPlayerBind = new PwSdkPlayerBind();
        playerBind.setScaleType(1);
        unitPlayerBind.setScaleType(1);

        View view = LayoutInflater.from(context).inflate(R.layout
                .layout_page_playarea_land_unit_gun_ball, container, false);
        // Existing children are removed so that only this layout is in the container.
        container.removeAllViews();
        container.addView(view);
        bindViews(view);
        initViewEvent(this);
        return view;
    }

    /**
     * The main SurfaceView reports surface lifecycle through its holder callback and the three
     * TextureViews through texture listeners, each to its own bind. Touches on the main surface go
     * to a PlayerTouchController, and touches on the three windows go to one shared
     * DragTouchListener.
     */
    @SuppressLint("ClickableViewAccessibility")
    protected void initViewEvent(View rootView) {
        views.videoSurface.getHolder().addCallback(playerBind);
        views.videoSurface2.setSurfaceTextureListener(playerBind2);
        views.videoSurface3.setSurfaceTextureListener(playerBind3);
        views.videoSurfaceUnit.setSurfaceTextureListener(unitPlayerBind);
        PlayerTouchController vPlayerTouchController = new PlayerTouchController(mContext, playerBind, 0, this,
                true) {
            @Override
            public void onTap(View v, MotionEvent event) {
                // When a channel other than 0 is on the main view and the zoom is at least 1.1x, a
                // tap hides the overlay. Otherwise a tap shows it, or, if it is already showing,
                // restarts the three-second countdown.
                super.onTap(v, event);
                if (channelOf(playerBind) != 0 && zoomTimes >= 1.1) {
                    views.dragContainer.setVisibility(View.GONE);
                } else {
                    if (!isDragContainerVisible()) {
                        updateLensMatchView(true, false);
                    } else {
                        stopTimeHideLensMatchView();
                        startTimeHideLensMatchView();
                    }
                }
            }

            @Override
            public void onPinchZoom(View v, int delta, int cx, int cy) {
                // A pinch hides the overlay directly and stops its countdown.
                super.onPinchZoom(v, delta, cx, cy);
                stopTimeHideLensMatchView();
                views.dragContainer.setVisibility(View.GONE);
            }
        };

        views.videoSurface.setOnTouchListener(vPlayerTouchController);
        // One DragHandler2 with a null argument serves all three windows. Drops on the main
        // surface reach it only when the drag carries the "surfaceDrag" local state, while
        // "ptzmoveDrag" drags from the handle are routed to DragHandler on the overlay. The
        // strings tie each startDrag call to its listener.
        DragHandler2 handler = new DragHandler2(null);
        // Elevation 12 keeps the zoom controls above the windows, whose elevations
        // DragTouchListener switches between 9 and 10.
        views.zoomLayout.setElevation(12f);
        DragTouchListener touchListener = new DragTouchListener(this, handler);
        views.videoLayout2.setOnTouchListener(touchListener);
        views.videoLayout3.setOnTouchListener(touchListener);
        views.videoLayoutUnit.setOnTouchListener(touchListener);
        DragHandler drageHandler = new DragHandler(PlayAreaLandUnitGunBall.this, views.dragLayout, views.dragIcon, views.clickAnim);

        views.videoSurface.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                if ("surfaceDrag".equals(event.getLocalState())) {
                    return handler.onDrag(v, event);
                }
                return false;
            }
        });

        views.dragContainer.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                if ("ptzmoveDrag".equals(event.getLocalState())) {
                    return drageHandler.onDrag(v, event);
                }
                return false;
            }
        });

        views.dragIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogUtil.i("[Drag]setOnTouchListener() called with: v = [" + v + "]");
                DragShadow dragShadow = new DragShadow(views.dragLayout);
                // dragLayout is its own drag shadow; returning false leaves the touch unconsumed.
                views.dragLayout.startDrag(null, dragShadow, "ptzmoveDrag", 0);
                return false;
            }
        });
        views.zoomButton.setOnClickListener(v -> {
            // The button is swapped for the slider and the floating text is hidden until the
            // slider moves.
            views.zoomButton.setVisibility(GONE);
            delegate.setCleanMsgNoDelayed();
            views.multiLensZoom.setVisibility(View.VISIBLE);
            views.zoomText.setVisibility(View.GONE);
        });
        // The slider writes its value into zoomText as it moves.
        views.multiLensZoom.setFloatTextView(views.zoomText);
        views.multiLensZoom.setOnProgressListener(new MultiLensZoomView.OnProgressListener() {
            @Override
            public void onProgressNumber(@NonNull MultiLensZoomView view, int value) {
                LogUtil.i("[PlayAreaLandUnitGunBall]onProgressNumber() value = [" + value + "]");
                views.zoomButton.setVisibility(GONE);
                views.zoomButton.setText(view.text());
                // Once the slider has been moved, updateZoomLevel stops applying device-reported
                // levels. The flag is cleared when the slider collapses.
                zoomSliderActive = true;
                if (delegate != null) {
                    delegate.onMultiLensZoomChanged(deviceId, value);
                }
            }
        });
    }

    /**
     * Copied from the device in bindDeviceToSurface and false until then.
     */
    private boolean linkageDisabled = false;

    public boolean isLinkageDisabled() {
        return linkageDisabled;
    }


    @Override
    public void onActionDownEvent(View v, MotionEvent event) {
        // Down cancels the delegate's pending clean message and up sends it again, so it does not
        // fire while a finger is down.
        if (delegate != null) {
            delegate.cancelCleanMsg();
        }
    }

    @Override
    public void onActionUpEvent(View v, MotionEvent event) {
        if (delegate != null) {
            delegate.sendCleanMsg();
        }
    }

    @Override
    public void onSingleClickTap(View v, MotionEvent event) {
        // Re-evaluating the button also collapses an open slider before the delegate is told to
        // switch.
        updateZoomButtonVisibility();
        if (delegate != null) {
            delegate.sendSwitchMsg();
        }
    }

    @Override
    public void onSurfaceDisplayChanged(int playerId, int devId, int channelId) {
        // Only the main bind's surface for the current device counts. If the main cover is already
        // hidden, the overlay is relaid out without forcing, which happens only when the aim line
        // size differs from the display, and the countdown starts. Marking the first frame enables
        // the delayed show in hideVideoCoverByChannelId.
        if (playerId == playerBind.getSurfaceCode() && deviceId == devId) {
            DebugLogger.log("PlayAreaLandUnitGunBall [Drag]onSurfaceDisplayChanged() " +
                                    "vPlayState.getVisibility()=" + (views.playState.getVisibility() == View.VISIBLE));
            if (views.playState.getVisibility() != View.VISIBLE) {
                updateLensMatchView(false, false);
            }
            firstFrameChanged = true;
        }

    }


    /**
     * Last zoom factor reported for the main view; onTap compares it with 1.1, and it is reset to
     * 1 after each rebind.
     */
    float zoomTimes = 1;

    @Override
    public void onUpdateZoomTimes(int code, float times) {
        super.onUpdateZoomTimes(code, times);
        zoomTimes = times;
    }


    public void setDisplayUnitGun(boolean displayUnitGun) {
        this.displayUnitGun = displayUnitGun;
        ptzDirectionMode = true;
        // The new mode and the channel currently on the main view decide the binding. Entering
        // unit-gun mode with 0 on the main view keeps 0 there and puts 4 on the unit window; from
        // any other channel it puts 3 on the main view and 0 in window 2. Leaving the mode gives
        // main 0, window 2 channel 1 if 0 was already main, or main 1, window 2 channel 0
        // otherwise; window 3 gets 2 in both cases.
        boolean mainShowBall = channelOf(playerBind) == 0;

        if (displayUnitGun) {
            if (mainShowBall) {
                playerBind.bindDevice(deviceId, 0);
                unitPlayerBind.bindDevice(deviceId, 4);
            } else {
                playerBind.bindDevice(deviceId, 3);
                playerBind2.bindDevice(deviceId, 0);
                playerBind.setScaleType(1);
                PwSdk.PwModuleMedia.setUnitScaleType(deviceId, 1);
            }
        } else {
            if (mainShowBall) {
                playerBind.bindDevice(deviceId, 0);
                playerBind2.bindDevice(deviceId, 1);
                playerBind3.bindDevice(deviceId, 2);
            } else {
                playerBind.bindDevice(deviceId, 1);
                playerBind2.bindDevice(deviceId, 0);
                playerBind3.bindDevice(deviceId, 2);
            }
        }
        // Same refresh chain as bindDeviceToSurface, followed by the overlay update for the new
        // main channel.
        updateSurfaceVisibility(pipDisplay);
        updateCoverVisibility();
        setCoverImage(deviceId);
        updateDragUi();
    }


    public void setDragContainerVisible(boolean visible) {
        // linkageDisabled overrides the requested visibility.
        if (isLinkageDisabled()) {
            views.dragContainer.setVisibility(View.GONE);
            return;
        }

        if (visible) {
            views.dragContainer.setVisibility(View.VISIBLE);
        } else {
            views.dragContainer.setVisibility(View.GONE);
        }
    }

    private boolean isDragContainerVisible() {
        return views.dragContainer.getVisibility() == View.VISIBLE;
    }

    @Override
    public void setMultiLensZoomValue(int zoom) {
        // Device-reported levels go through the gates in updateZoomLevel.
        updateZoomLevel(zoom);
    }

    private void updateZoomLevel(int multiLensZoomLevel) {
        // A level is dropped while the slider is active, with no device, when the device is
        // offline or lacks physical zoom support, or when the level is zero or negative. Otherwise
        // the slider moves to the level, and the formatted value with an "x" appended is written
        // to both zoomText and the button.
        if (zoomSliderActive) {
            return;
        }
        PwDevice currentDevice = device;
        if (currentDevice == null) return;
        if (!currentDevice.isOnline()) return;
        if (!currentDevice.isSupportTenPhysicZoom() && !currentDevice.isSupportTwentyPhysicZoom()) {
            return;
        }
        if (multiLensZoomLevel <= 0) return;

        String value = PwMultiLensZoom.toDisplayZoomValue(multiLensZoomLevel) + "x";
        views.multiLensZoom.setValue(multiLensZoomLevel);
        LogUtil.i("getNewZoomLevelAsync vZoomButton: " + value);

        views.zoomText.setText(value);
        views.zoomButton.setText(value);
    }


    @Override
    public void setPipDisplay(boolean display) {
        // Stored so that later rebinds reuse the same setting.
        pipDisplay = display;
        updateSurfaceVisibility(display);
    }

    @Override
    public void setScaleType(int type) {
        // Always stored, but applied to the main bind only when it is not on channel 3, which
        // keeps scale type 1; changeSurfaceWindow restores the stored value when channel 0 moves
        // to the main view.
        scaleType = type;
        if (channelOf(playerBind) != 3) {
            playerBind.setScaleType(type);
        }
    }

    public void setUnitScaleType(int type) {
        // With channel 3 on the main view, scale type 1 is set on both the main bind and the
        // device's unit setting, and the overlay is hidden.
        if (channelOf(playerBind) == 3) {
            playerBind.setScaleType(1);
            PwSdk.PwModuleMedia.setUnitScaleType(deviceId, 1);
            setDragContainerVisible(false);
        }
    }

    @Override
    public void showVideoCoverByChannelId(int code) {
        // Callers pass channel 0 when the device's stream is lost, so no channel stays hidden.
        coverHiddenByChannel.clear();
        // Only the main and second covers are shown here; the third and unit covers follow on the
        // next updateCoverVisibility.
        views.playState.setVisibility(View.VISIBLE);
        views.playState2.setVisibility(View.VISIBLE);
        // Cleared so the next cover hide waits for a fresh display change before showing the
        // overlay.
        firstFrameChanged = false;
    }

    private void initAlarmZoneLayout(List<PwModAlarmZone> list) {
        // A null list draws nothing and leaves alarmZoneInitPending unchanged.
        if (list == null) {
            return;
        }
        int mainChannelId = channelOf(playerBind);
        // Same test as ShowAlarmZone, so zones are drawn on the overlay that is visible.
        boolean firstAlarmZeon = mainChannelId == 0;

        // At most the first two zones are handled: index 0 goes to showAlarmZone1 and index 1 to
        // showAlarmZone2. Disabled zones and zones failing checkPoints are skipped, and a list
        // shorter than two ends the loop early.
        for (int i = 0; i < 2; i++) {
            if (i >= list.size()) {
                break;
            }

            PwModAlarmZone zone = list.get(i);
            LogUtil.i(zone.toString());

            if (zone.isEnable() && zone.checkPoints()) {
                if (alarmZoneInitPending) {
                    alarmZones.add(zone);
                }
                // isOrigin true scales from the zone's image size to the chosen overlay size.
                PointF[] transfer = transferPoints(zone.getPoints(), zone.getImgWidth(), zone.getImgHeight(), true);
                if (i == 0) {
                    if (firstAlarmZeon) {
                        views.alarmZone2.showAlarmZone1(transfer);
                    } else {
                        views.alarmZone1.showAlarmZone1(transfer);
                    }
                } else {
                    if (firstAlarmZeon) {
                        views.alarmZone2.showAlarmZone2(transfer);
                    } else {
                        views.alarmZone1.showAlarmZone2(transfer);
                    }
                }
            }

            if (alarmZones.size() == 0) {
                LogUtil.i("[PlayAreaLandUnitGunBall]no alarm zone enabled");
            }
        }
        // Later calls, including the replays from changeSurfaceWindow, draw without adding to
        // alarmZones.
        alarmZoneInitPending = false;
    }

    private void setCoverImage(int deviceId) {
        // Channel 3 on the main view loads its cover with the ALTERNATE option, and all other
        // covers use the default load. Each cover takes the channel its bind holds now.
        int bigCh = channelOf(playerBind);
        if (bigCh == 3) {
            views.playState.setCoverImage(deviceId, bigCh, com.pw.image_loader.option.ImageLoadOption.ALTERNATE);
        } else {
            views.playState.setCoverImage(deviceId, bigCh);
        }
        views.playState2.setCoverImage(deviceId, channelOf(playerBind2));
        views.playState3.setCoverImage(deviceId, channelOf(playerBind3));
        views.playStateUnit.setCoverImage(deviceId, channelOf(unitPlayerBind));
    }

    /**
     * @param isOrigin 是否是原始尺寸转到当前宽高
     */
    private PointF[] transferPoints(PointF[] points, int PicWidth, int PicHeigth, boolean isOrigin) {
        // The target size is alarmZone2's own size when channel 0 is on the main view, and
        // otherwise the player's display rect. In the latter case alarmZone1 is moved to the
        // display's top, so its origin matches the top of the shown picture.
        PointF[] transfer = new PointF[points.length];
        // 播放器宽高和偏移
        PlayerDisplay d = playerBind.getSurfaceDisplay();
        boolean isMainScreenBallBind = channelOf(playerBind) == 0;
        int windowsWidth = 0, windowHeight = 0;
        if (isMainScreenBallBind) {
            windowsWidth = views.alarmZone2.getWidth();
            windowHeight = views.alarmZone2.getHeight();
            LogUtil.i("transferPoints00 " + windowsWidth + " " + windowHeight);
        } else {
            views.alarmZone1.setTop(d.getDisplayY());
            windowsWidth = d.getDisplayWidth();
            windowHeight = d.getDisplayHeight();
            LogUtil.i("transferPoints11 " + windowsWidth + " " + windowHeight + " " + d.getDisplayY());
        }

        int index = 0;
        for (PointF pointF : points) {
            float fx = pointF.x;
            float fy = pointF.y;
            // The y formula reduces to fy / PicHeigth * windowHeight. Example with an image of
            // 1920x1080, a window of 960x540 and the point (480, 270): fx = 480 / 1920 * 960 =
            // 240, and fy = 540 - (810 / 1080 * 540) = 135. The else branch maps (240, 135) back.
            // A zero size gives float infinity or NaN rather than an exception.
            if (isOrigin) {
                fx /= (float) PicWidth;
                fx *= windowsWidth;
                fy = windowHeight - ((PicHeigth - fy) / (float) PicHeigth * windowHeight); // 转为屏幕坐标系
            } else {
                fx /= (float) windowsWidth;
                fx *= PicWidth;
                fy = PicHeigth - ((windowHeight - fy) / (float) windowHeight * PicHeigth);
            }
            LogUtil.i("transferPoints1 " + fx + " " + fy);
            PointF np = new PointF(fx, fy);
            transfer[index++] = np;
        }
        return transfer;
    }


    /**
     * Linkage-disabled devices get the overlay hidden right away. Otherwise the work is posted to
     * dragContainer, so it runs on the UI thread after pending layout. Channel 0 on the main view
     * hides the overlay and stops there. Any other channel shows it and starts the countdown,
     * which every caller triggers since all pass isDelayExecute false. After 30 ms the container
     * is laid out over the display rect; with display y 120, width 1280 and height 720 that is
     * layout(0, 120, 1280, 840).
     */
    private void updateLensMatchView(boolean isForceUpdate, boolean isDelayExecute) {

        if (isLinkageDisabled()) {
            views.dragContainer.setVisibility(View.GONE);
            return;
        }

        views.dragContainer.post(new Runnable() {
            @Override
            public void run() {
                PwSdkPlayer.PlayerBindInfo bindInfo = playerBind.getBindInfo();
                DebugLogger.log("PlayAreaLandUnitGunBall" + "[Drag]updateLensMatchView() " + "mPlayerBind bindInfo="
                                        + bindInfo.toString() + " " + "\n DragContainerVisible="
                                        + (views.dragContainer.getVisibility() == View.VISIBLE));
                if (bindInfo.getChannelId() == 0) {
                    setDragContainerVisible(false);
                    return;
                }
                // Captured once here; the delayed runnable uses this snapshot and does not read
                // the display again.
                PlayerDisplay surfaceDisplay = playerBind.getSurfaceDisplay();
                DebugLogger.log("PlayAreaLandUnitGunBall[Drag]updateLensMatchView() " + "mPlayerBind" + " " +
                                        "surfaceDisplay=" + surfaceDisplay.toString());
                if (!isDragContainerVisible()) {
                    PlayAreaLandUnitGunBall.this.setDragContainerVisible(true);
                }
                if (!isDelayExecute && isDragContainerVisible()) {
                    PlayAreaLandUnitGunBall.this.startTimeHideLensMatchView();
                }
                views.dragContainer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DebugLogger.log("PlayAreaLandUnitGunBall[Drag]updateLensMatchView() Line" +
                                                ".getShowWidth()=" + views.aimLine.getShowWidth() +
                                                " Line.getShowHeight()=" + views.aimLine.getShowHeight() + " " +
                                                "isForceUpdate=" + isForceUpdate);
                        if (views.aimLine.getShowWidth() != surfaceDisplay.getDisplayWidth() ||
                                views.aimLine.getShowHeight() != surfaceDisplay.getDisplayHeight() ||
                                isForceUpdate) {
                            DebugLogger.log("PlayAreaLandUnitGunBall[Drag]updateLensMatchView() " +
                                                    "vh.vDragContainer" + ".layout UPDATE!");
                            views.dragContainer.layout(0, surfaceDisplay.getDisplayY(), surfaceDisplay
                                    .getDisplayWidth(), surfaceDisplay.getDisplayY() + surfaceDisplay
                                    .getDisplayHeight());

                            views.aimLine.setShowArea(0, 0, surfaceDisplay.getDisplayWidth(),
                                    surfaceDisplay.getDisplayHeight());
                            // After another 50 ms the aim line reads the handle's position inside
                            // the relaid-out container.
                            views.aimLine.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    views.aimLine.setPoint(
                                            views.dragLayout.getX(),
                                            views.dragLayout.getWidth(),
                                            views.dragLayout.getY(),
                                            views.dragLayout.getHeight());

                                }
                            }, 50);
                        }
                    }
                }, 30);
            }
        });
    }

    public void stopTimeHideLensMatchView() {
        if (lensMatchTimer == null) {
            return;
        }
        // Stops a running countdown, so the overlay stays up until something restarts or hides it.
        lensMatchTimer.stopTimerCountDown();
    }

    /**
     * One RxCountDown is reused for every run. After three seconds it hides the overlay through
     * setDragContainerVisible, and the linkage check still applies there. onTap stops the timer
     * before restarting it, while other callers start it directly.
     */
    void startTimeHideLensMatchView() {
        if (lensMatchTimer == null) {
            lensMatchTimer = new RxCountDown();
        }
        lensMatchTimer.startCountDown(3, RxCountDown.CountDownTimeUnit.Second, new RxCountDown
                .Callback<Long>() {
            @Override
            public void onCallback(boolean isComplete, Long aLong) {
                DebugLogger.log("PlayAreaLandUnitGunBall" + "[Drag]startTimeHideManualFocus() complete"
                                        + "=" + isComplete + " aLong=" + aLong);
                if (isComplete) {
                    setDragContainerVisible(false);
                }
            }
        });
    }

    public boolean switchPreviewMode() {
        // Hides the overlay, flips the mode and rebinds, then resets the main view's zoom and
        // zoomTimes to 1 and returns the mode now in effect.
        setDragContainerVisible(false);
        setDisplayUnitGun(!displayUnitGun);
        playerBind.resetZoom();
        onUpdateZoomTimes(0, 1);
        return displayUnitGun;
    }

    /**
     * One instance is shared by the three picture-in-picture windows. It records the touched
     * window, raises it above the one touched before, passes each event to a gesture detector and
     * always consumes the touch.
     */
    class DragTouchListener implements View.OnTouchListener {
        final PlayAreaLandUnitGunBall owner;
        final DragHandler2 dragHandler;
        private GestureDetectorCompat gestureDetector;

        DragTouchListener(PlayAreaLandUnitGunBall owner, DragHandler2 dragHandler) {
            this.owner = owner;
            this.dragHandler = dragHandler;
            this.gestureDetector = new GestureDetectorCompat(owner.mContext, new
                    DragGestureListener(this));
        }

        /**
         * onDown clears dragStarted, so each gesture starts at most one drag. The first scroll
         * starts a system drag of touchedView tagged "surfaceDrag", which the main surface's
         * listener hands to DragHandler2.
         */
        class DragGestureListener extends GestureDetector.SimpleOnGestureListener {
            final DragTouchListener touchListener;
            private boolean dragStarted = false;

            DragGestureListener(DragTouchListener touchListener) {
                this.touchListener = touchListener;
            }

            @Override
            public boolean onDown(MotionEvent e) {
                dragStarted = false;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!dragStarted && touchListener.owner.touchedView != null) {
                    dragStarted = true;
                    touchListener.dragHandler.setDragView(touchListener.owner.touchedView);
                    DragShadow dragShadow = new DragShadow(touchListener.owner.touchedView);
                    touchListener.owner.touchedView.startDrag(null, dragShadow, "surfaceDrag", 0);
                }
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Taps are ignored while the main cover is visible; otherwise the tapped window
                // swaps its channel with the main view.
                if (touchListener.owner.views.playState.getVisibility() == View.VISIBLE) {
                    return true;
                }
                touchListener.owner.changeSurfaceWindow(touchListener.owner.touchedView);
                return true;
            }
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                LogUtil.d("[PlayAreaLandUnitGunBall]onTouch() " + "called with: " + "v = [" + v + "], " +
                                  "event = [" + event + "]");
            }

            View last = owner.touchedView;
            owner.touchedView = v;
            // Elevation changes only when a different window is touched than last time; the very
            // first touch changes none.
            if (last != null && last != owner.touchedView) {
                last.setElevation(9f);
                owner.touchedView.setElevation(10f);
            }
            // Returning true keeps the window receiving the rest of the gesture, which the
            // detector needs to see scrolls and tap-ups.
            this.gestureDetector.onTouchEvent(event);
            return true;
        }
    }

    final void changeSurfaceWindow(View view) {
        // In unit-gun mode the tapped view is ignored. The binding toggles between main 0 with
        // unit 4, where the stored scale type is restored, and main 3 with window 2 on 0 at scale
        // type 1.
        if (displayUnitGun) {
            boolean needChangeAfterDrag = channelOf(playerBind) != 0;
            if (needChangeAfterDrag) {
                playerBind.bindDevice(deviceId, 0);
                unitPlayerBind.bindDevice(deviceId, 4);
                playerBind.setScaleType(scaleType);
            } else {
                playerBind.bindDevice(deviceId, 3);
                playerBind2.bindDevice(deviceId, 0);
                PwSdk.PwModuleMedia.setUnitScaleType(deviceId, 1);
                playerBind.setScaleType(1);
            }
        } else {
            // Outside the mode the main view and the tapped window trade channels; with main 1 and
            // window 2 on 0, a tap on window 2 gives main 0 and window 2 channel 1. An unmatched
            // view returns before anything refreshes.
            int chn = channelOf(playerBind);
            if (view == views.videoLayout2) {
                int chn2 = channelOf(playerBind2);
                playerBind.bindDevice(deviceId, chn2);
                playerBind2.bindDevice(deviceId, chn);
            } else if (view == views.videoLayout3) {
                int chn3 = channelOf(playerBind3);
                playerBind.bindDevice(deviceId, chn3);
                playerBind3.bindDevice(deviceId, chn);
            } else {
                LogUtil.i("[PlayAreaLandUnitGunBall]changeSurfaceWindow() " + "touchView = [" + view + "] n" +
                                  "ot matched.");
                return;
            }
        }
        // Refreshes the UI for the new main channel, then resets zoom, since the new main stream
        // starts unzoomed.
        updateSurfaceVisibility(pipDisplay);
        updateCoverVisibility();
        setCoverImage(deviceId);
        updateDragUi();
        updateZoomButtonVisibility();
        playerBind.resetZoom();
        onUpdateZoomTimes(0, 1);
        // If an overlay is showing, the redraw is posted so it runs after layout with the new
        // sizes; it is posted on both videoLayout and videoLayoutUnit.
        if (views.alarmZone1.getVisibility() == View.VISIBLE
                    || views.alarmZone2.getVisibility() == View.VISIBLE) {
            views.videoLayout.post(new Runnable() {
                @Override
                public void run() {
                    ShowAlarmZone(alarmZones);
                }
            });
            views.videoLayoutUnit.post(new Runnable() {
                @Override
                public void run() {
                    ShowAlarmZone(alarmZones);
                }
            });
        }

    }

    @Override
    public void updateUIByPlayState(int state) {
        DebugLogger.log("PlayAreaLandUnitGunBall " + "updateUIByPlayState playState: " + state);
        // Any state other than 1 clears the first-frame flag.
        if (state != 1) {
            firstFrameChanged = false;
        }
    }

    /**
     * Empty override; this class does no rebinding here.
     */
    @Override
    public void rebindPlayer() {
    }

    /**
     * Looks each view up by id once in the inflated layout; a field is null if its id is absent,
     * because findViewById returns null then.
     */
    public static class ViewHolder {
        public FrameLayout videoLayout;
        public SurfaceView videoSurface;
        public IpcPlayStateView playState;
        public FrameLayout dragContainer;
        public FrameLayout dragLayout;
        public AppCompatImageView dragIcon;
        public LottieAnimationView clickAnim;
        public AimLineView aimLine;
        public FrameLayout videoLayout2;
        public TextureView videoSurface2;
        public IpcPlayStateView playState2;
        public FrameLayout videoLayout3;
        public TextureView videoSurface3;
        public IpcPlayStateView playState3;
        public FrameLayout videoLayoutUnit;
        public TextureView videoSurfaceUnit;
        public IpcPlayStateView playStateUnit;
        public MultiLensZoomView multiLensZoom;
        public TextView zoomText;
        public Button zoomButton;
        public FrameLayout zoomLayout;
        public AlarmZoneView alarmZone1;
        public AlarmZoneView alarmZone2;

        public ViewHolder(View view) {
            videoLayout = view.findViewById(R.id.vVideoLayout);
            videoSurface = view.findViewById(R.id.vVideoSurface);
            playState = view.findViewById(R.id.vPlayState);
            dragContainer = view.findViewById(R.id.vDragContainer);
            dragLayout = view.findViewById(R.id.vDragLayout);
            dragIcon = view.findViewById(R.id.vDragIcon);
            clickAnim = view.findViewById(R.id.vClickAnim);
            aimLine = view.findViewById(R.id.vAimLine);
            videoLayout2 = view.findViewById(R.id.vVideoLayout2);
            videoSurface2 = view.findViewById(R.id.vVideoSurface2);
            playState2 = view.findViewById(R.id.vPlayState2);
            videoLayout3 = view.findViewById(R.id.vVideoLayout3);
            videoSurface3 = view.findViewById(R.id.vVideoSurface3);
            playState3 = view.findViewById(R.id.vPlayState3);
            videoLayoutUnit = view.findViewById(R.id.vVideoLayoutUnit);
            videoSurfaceUnit = view.findViewById(R.id.vVideoSurfaceUnit);
            playStateUnit = view.findViewById(R.id.vPlayStateUnit);
            multiLensZoom = view.findViewById(R.id.vMultiLensZoom);
            zoomText = view.findViewById(R.id.vZoomText);
            zoomButton = view.findViewById(R.id.vZoomButton);
            zoomLayout = view.findViewById(R.id.vZoomLayout);
            alarmZone1 = view.findViewById(R.id.vAlarmZone1);
            alarmZone2 = view.findViewById(R.id.vAlarmZone2);
        }
    }
}
