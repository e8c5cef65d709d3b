/*
 * Shows a device with channels 0, 1 and 2 in landscape, using seven player binds that each feed
 * one surface. It switches between a unit layout and a three-window layout, and in the
 * three-window layout the large window can trade channels with a small one. unitMode and swapped
 * decide which players are bound and which layouts are shown. Each change of them rebinds players
 * and then reruns applyPipLayout, refreshCoverImages, updateCoverVisibility and
 * resetDragContainer, and usually updateDragUi. A draggable PTZ target (dragContainer) is hidden
 * while the large window shows channel 0 and is otherwise hidden again by a 3-second RxCountDown;
 * dropping it sends a PtzPositionTarget to the delegate. A zoom button, offered only for channel 0
 * on 10x or 20x devices, opens a slider whose values go to the delegate, while the package's touch
 * handler and gesture listener turn touches on the small windows into swapWindows calls and window
 * drags.
 */
package com.calviza.app.playarea.land;

import common.debug.log.core.DebugLogger;
import base.lang.util.BooleanUtil;
import com.pw.sqlite.util.LogUtil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.DragEvent;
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
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.calviza.app.playarea.DragHandler;
import com.calviza.app.playarea.DragHandler2;
import com.calviza.app.playarea.PlayArea;
import com.calviza.app.playarea.PlayerTouchController;
import com.calviza.app.playarea.R;
import com.pw.sdk.android.ext.utils.RxCountDown;
import com.pw.sdk.android.ext.widget.IpcPlayStateView;
import com.pw.sdk.android.ext.widget.MultiLensZoomView;
import com.pw.sdk.android.ext.widget.AimLineView;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.core.jni.PtzPositionTarget;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwDeviceBase;
import com.pw.sdk.core.model.PwModGPoint;
import com.pw.sdk.core.model.PwMultiLensZoom;
import com.un.componentax.widget.DragShadow;
import com.un.utila.click.ThrottleClickListener;

import java.util.concurrent.ConcurrentHashMap;

@SuppressLint("ViewConstructor")
public class PlayAreaLandUnUnitGunBall extends PlayArea {

    /**
     * True selects the unit layout and false the three-window layout, in which the large window,
     * videoLayout2 and videoLayout3 each carry one channel; switchPreviewMode toggles it.
     */
    private boolean unitMode = true;
    /**
     * In unit mode, true puts channel 0 on leftPlayer with smallLeftPlayer and smallRightPlayer on
     * 1 and 2, and false puts channel 0 on mainPlayer with dragPlayer and dragPlayerTwo on 1 and
     * 2. Only swapWindows in unit mode flips it, but setDisplayUnitGun and updateDragVisibility
     * also read it in the three-window layout.
     */
    private boolean swapped = true;
    /**
     * Its negation becomes the boolean third argument of the three-window
     * PtzPositionTarget.newCmdDirection call in dragFocusFinished; setDisplayUnitGun sets it to
     * true.
     */
    private boolean resetPending = true;
    /**
     * Last value given to setPipDisplay, reapplied each time the layout is rebuilt after a rebind.
     */
    private boolean pipMode = true;
    /**
     * Small window touched most recently, written by the touch handler and read by its gesture
     * listener to choose what to drag or swap.
     */
    View touchedView = null;
    /**
     * Kept so swapWindows can reapply the scale type to mainPlayer after rebinding it to another
     * channel.
     */
    private int scaleType = 0;
    /**
     * Cleared on every device bind so a skip armed by the slider does not carry over to the next
     * device.
     */
    private boolean zoomChanged = false;
    /**
     * Maps a channel id to true once its cover has been hidden. Entries are only ever put as true,
     * and the map is cleared when the covers are shown again or a different device id is bound.
     */
    private final ConcurrentHashMap<Integer, Boolean> coveredChannels = new ConcurrentHashMap<>();
    /**
     * When true, the next time updateDragVisibility finds the drag container visible, it clears
     * this flag and starts the 3-second hide timer; clearing it first lets the container be shown
     * without that timer.
     */
    boolean focusHideNeeded = true;
    /**
     * Copied from the device on each bind; while true, setDragContainerVisible and
     * updateDragVisibility force the drag container to GONE.
     */
    private boolean linkageDisabled = false;
    protected ViewHolder views;
    /**
     * Latest zoom factor from onUpdateZoomTimes; a tap on the large window hides the drag
     * container when it is 1.1 or more on a channel other than 0.
     */
    private float zoomTimes = 1.0f;
    /**
     * Each bind owns one surface, as wired in initViewEvent: mainPlayer the large SurfaceView,
     * leftPlayer and rightPlayer videoSurface2 and videoSurface3, smallLeftPlayer and
     * smallRightPlayer surfaceLeft and surfaceRight, and dragPlayer and dragPlayerTwo
     * surfaceSmallLeft and surfaceSmallRight.
     */
    private PwSdkPlayerBind mainPlayer;
    private PwSdkPlayerBind leftPlayer;
    private PwSdkPlayerBind rightPlayer;
    private PwSdkPlayerBind smallLeftPlayer;
    private PwSdkPlayerBind smallRightPlayer;
    private PwSdkPlayerBind dragPlayer;
    private PwSdkPlayerBind dragPlayerTwo;

    /**
     * Created on first use by startTimeHideManualFocus and reused for every later countdown.
     */
    RxCountDown countDown;
    /**
     * Device id passed to every bindDevice and setCoverImage call; it stays 0 until
     * bindDeviceToSurface runs.
     */
    private int deviceId;
    protected PwDevice device;

    /**
     * Looks up each child of the inflated layout once by id, so the rest of the class never
     * searches the view tree; a field is null if its id is absent, as findViewById returns null
     * then.
     */
    public static class ViewHolder {

        public FrameLayout videoLayoutFull1;
        public SurfaceView videoSurface;
        public IpcPlayStateView playStateFull;
        public ConstraintLayout videoLayoutFull2;
        public FrameLayout videoLayoutLeft;
        public TextureView surfaceLeft;
        public IpcPlayStateView playStateLeft;
        public TextureView surfaceRight;
        public IpcPlayStateView playStateRight;
        public FrameLayout dragContainer;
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
        public TextureView surfaceSmallLeft;
        public IpcPlayStateView playStateSmallLeft;
        public TextureView surfaceSmallRight;
        public IpcPlayStateView playStateSmallRight;
        public MultiLensZoomView multiLensZoom;
        public TextView zoomText;
        public Button zoomButton;
        public FrameLayout zoomLayout;
        public FrameLayout dragLayout;

        public ViewHolder(View view) {
            videoLayoutFull1 = view.findViewById(R.id.vVideoLayoutFull1);
            videoSurface = view.findViewById(R.id.vVideoSurface);
            playStateFull = view.findViewById(R.id.vPlayState);
            videoLayoutFull2 = view.findViewById(R.id.vVideoLayoutFull2);
            videoLayoutLeft = view.findViewById(R.id.vVideoLayoutLeft);
            surfaceLeft = view.findViewById(R.id.vSurfaceLeft);
            playStateLeft = view.findViewById(R.id.vPlayStateLeft);
            FrameLayout videoLayoutRight = view.findViewById(R.id.vVideoLayoutRight);
            surfaceRight = view.findViewById(R.id.vSurfaceRight);
            playStateRight = view.findViewById(R.id.vPlayStateRight);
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
            ConstraintLayout smallLayoutParent = view.findViewById(R.id.vSmallLayoutParent);
            FrameLayout smallLayoutLeft = view.findViewById(R.id.vSmallLayoutLeft);
            surfaceSmallLeft = view.findViewById(R.id.vSurfaceSmallLeft);
            playStateSmallLeft = view.findViewById(R.id.vPlayStateSmallLeft);
            FrameLayout smallLayoutRight = view.findViewById(R.id.vSmallLayoutRight);
            surfaceSmallRight = view.findViewById(R.id.vSurfaceSmallRight);
            playStateSmallRight = view.findViewById(R.id.vPlayStateSmallRight);
            multiLensZoom = view.findViewById(R.id.vMultiLensZoom);
            zoomText = view.findViewById(R.id.vZoomText);
            zoomButton = view.findViewById(R.id.vZoomButton);
            zoomLayout = view.findViewById(R.id.vZoomLayout);
        }
    }

    public PlayAreaLandUnUnitGunBall(@NonNull Context context, ViewGroup layoutParent) {
        super(context, layoutParent);
    }

    /**
     * In unit mode the touched view is ignored and the whole arrangement flips between the two
     * binding sets. In the three-window layout the large window trades channels with the touched
     * small window. Example: with mainPlayer on 1 and leftPlayer on 0, a touch on videoLayout2
     * leaves mainPlayer on 0 and leftPlayer on 1, so updateDragUi hides the drag container and
     * updateZoomButton may show the zoom button.
     */
    final void swapWindows(View touchedView) {
        if (unitMode) {
            if (swapped) {
                swapped = false;
                mainPlayer.bindDevice(deviceId, 0);
                dragPlayer.bindDevice(deviceId, 1);
                dragPlayerTwo.bindDevice(deviceId, 2);
                mainPlayer.setScaleType(scaleType);
                mainPlayer.resetZoom();
            } else {
                swapped = true;
                smallLeftPlayer.bindDevice(deviceId, 1);
                smallRightPlayer.bindDevice(deviceId, 2);
                leftPlayer.bindDevice(deviceId, 0);
                leftPlayer.resetZoom();
            }
        } else {
            int channel1 = getChannelIdOf(mainPlayer);
            if (touchedView == views.videoLayout2) {
                int channel2 = getChannelIdOf(leftPlayer);
                mainPlayer.bindDevice(deviceId, channel2);
                leftPlayer.bindDevice(deviceId, channel1);
                mainPlayer.setScaleType(scaleType);
                mainPlayer.resetZoom();
                leftPlayer.resetZoom();
            } else if (touchedView == views.videoLayout3) {
                int channel2 = getChannelIdOf(rightPlayer);
                mainPlayer.bindDevice(deviceId, channel2);
                rightPlayer.bindDevice(deviceId, channel1);
                mainPlayer.setScaleType(scaleType);
                mainPlayer.resetZoom();
                rightPlayer.resetZoom();
            } else {
                // Any other view, videoLayoutUnit included, leaves bindings and layout untouched
                // in this mode.
                LogUtil.info("[PlayAreaLandUnUnitGunBall]changeSurfaceWindow() touchView = [" + touchedView + "] not matched.");
                return;
            }
        }

        // Same rebuild sequence as setDisplayUnitGun, plus the zoom button, because the channel on
        // the large window may have changed.
        applyPipLayout(pipMode);
        refreshCoverImages();
        updateCoverVisibility();
        resetDragContainer(unitMode);
        updateDragUi();
        updateZoomButton();
        // Rebinding reset the zoom, so 1.0 is reported to keep onTap's 1.1 threshold in step.
        onUpdateZoomTimes(0, 1.0f);
    }

    /**
     * Each play-state overlay gets the cover of the channel its surface carries. The channels are
     * fixed per unit arrangement; in the three-window layout they are read from the players,
     * because swapWindows moves channels between them.
     */
    private void refreshCoverImages() {
        if (unitMode) {
            if (swapped) {
                views.playStateLeft.setCoverImage(deviceId, 1);
                views.playStateRight.setCoverImage(deviceId, 2);
                views.playState2.setCoverImage(deviceId, 0);
            } else {
                views.playStateFull.setCoverImage(deviceId, 0);
                views.playStateSmallLeft.setCoverImage(deviceId, 1);
                views.playStateSmallRight.setCoverImage(deviceId, 2);
            }
        } else {
            views.playStateFull.setCoverImage(deviceId, mainPlayer.getBindInfo().getChannelId());
            views.playState2.setCoverImage(deviceId, leftPlayer.getBindInfo().getChannelId());
            views.playState3.setCoverImage(deviceId, rightPlayer.getBindInfo().getChannelId());
        }
    }


    /**
     * Posts the check to dragContainer's queue so it runs after the visibility and layout changes
     * already made in the same pass.
     */
    private void updateDragVisibility(boolean focusHide) {
        if (isLinkageDisabled()) {
            views.dragContainer.setVisibility(GONE);
            return;
        }
        views.dragContainer.post(new Runnable() {
            @Override
            public void run() {
                // Hidden in the unswapped unit layout and whenever the large window is unswapped
                // on channel 0; in other cases a hidden container is shown.
                if ((unitMode && !swapped)
                    || (!swapped && mainPlayer.getBindInfo().getChannelId() == 0)) {
                    setDragContainerVisible(false);
                } else if (!isDragContainerVisible()) {
                    setDragContainerVisible(true);
                }
                // The flag is cleared before the timer starts, so repeated posts arm the timer
                // only once per showing.
                if (focusHideNeeded && isDragContainerVisible()) {
                    focusHideNeeded = false;
                    startTimeHideManualFocus();
                }
            }
        });
    }

    /**
     * The first value after the user has moved the zoom slider is ignored, as are offline
     * devices, devices without 10x or 20x physical zoom, and indexes of 0 or below.
     */
    private void updateZoomLevel(int zoomIndex) {
        if (zoomChanged) {
            zoomChanged = false;
            return;
        }
        PwDevice vDevice = device;
        if (vDevice == null || !vDevice.isOnline()) {
            return;
        }
        if (!vDevice.isSupportTenPhysicZoom()
            && !vDevice.isSupportTwentyPhysicZoom()) {
            return;
        }
        if (zoomIndex <= 0) {
            return;
        }
        // The slider, its floating text and the button all get the same value so they stay in
        // step.
        String vZoomButton = PwMultiLensZoom.toDisplayZoomValue(zoomIndex) + "x";
        String vZoomText = vZoomButton;
        views.multiLensZoom.setValue(zoomIndex);
        LogUtil.info("getNewZoomLevelAsync vZoomButton: " + vZoomButton);
        views.zoomText.setText(vZoomText);
        views.zoomButton.setText(vZoomButton);
    }

    private boolean isDragContainerVisible() {
        return views.dragContainer.getVisibility() == View.VISIBLE;
    }

    /**
     * Aligns the drag container with videoLayoutLeft in unit mode and uses margin 0 otherwise,
     * then redraws the aim line once layout settles. Example: if videoLayoutLeft's top is 120, the
     * container gets top and bottom margins of 120.
     */
    private void resetDragContainer(final boolean unitMode) {
        int margin = unitMode ? views.videoLayoutLeft.getTop() : 0;
        LogUtil.info("[PlayAreaLandUnUnitGunBall]resetDragContainer() unitMode = [" + unitMode + "], margin = [" + margin + "]");
        final int dragLayoutTop = views.dragLayout.getTop();
        final boolean wasChanged;
        ConstraintLayout.LayoutParams dragParam = (ConstraintLayout.LayoutParams) views.dragContainer.getLayoutParams();
        // A changed margin moves the whole area, so the dragged target's offset and the aim line
        // are cleared rather than left pointing at the old spot.
        if (dragParam.topMargin != margin) {
            wasChanged = true;
            views.dragLayout.setTranslationX(0);
            views.dragLayout.setTranslationY(0);
            views.aimLine.clearCanvas();
        } else {
            wasChanged = false;
        }
        dragParam.setMargins(0, margin, 0, margin);
        views.dragContainer.setLayoutParams(dragParam);
        // One-shot listener: it waits until dragLayout has a size and, if the margin changed,
        // until its top differs from dragLayoutTop, so the aim line is drawn from the moved
        // position. Only then does it remove itself.
        views.dragLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int vDragLayoutW = views.dragLayout.getWidth();
                int vDragLayoutH = views.dragLayout.getHeight();
                int newTop = views.dragLayout.getTop();
                if (vDragLayoutW > 0 && vDragLayoutH > 0) {
                    if (!wasChanged || newTop != dragLayoutTop) {
                        LogUtil.verbose("[PlayAreaLandUnUnitGunBall]resetDragContainer() onGlobalLayout vDragLayout("
                            + "w=" + vDragLayoutW + ",h=" + vDragLayoutH
                            + ",tx=" + views.dragLayout.getTranslationX()
                            + ",ty=" + views.dragLayout.getTranslationY()
                            + ",top=" + newTop + ")");
                        dragFocusMoved(views.dragLayout);
                        views.dragLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            }
        });
        // Forces a layout pass so the listener above gets called.
        views.dragLayout.requestLayout();
    }

    /**
     * While linkage is disabled the container is forced to GONE whatever visible asks for.
     */
    private void setDragContainerVisible(boolean visible) {
        if (isLinkageDisabled()) {
            views.dragContainer.setVisibility(GONE);
            return;
        }
        if (visible) {
            views.dragContainer.setVisibility(VISIBLE);
        } else {
            views.dragContainer.setVisibility(GONE);
        }
    }

    /**
     * A hidden container is shown without arming the hide timer, because focusHideNeeded is
     * cleared before the posted check runs. A visible one has its timer stopped and stays up.
     */
    private void switchManualFocusView() {
        if (!isDragContainerVisible()) {
            focusHideNeeded = false;
            updateDragVisibility(true);
        } else {

            stopTimeHideManualFocus();
        }
    }

    /**
     * Until a device is bound, the drag container, videoLayout3 and the unit layout start hidden.
     */
    protected void bindViews(View view) {
        views = new ViewHolder(view);
        setDragContainerVisible(false);
        views.videoLayout3.setVisibility(GONE);
        views.videoLayoutUnit.setVisibility(GONE);
    }

    /**
     * Returns -1 for a null player, which matches no key put by hideVideoCoverByChannelId for real
     * channels and fails every channel-0 check.
     */
    protected int getChannelIdOf(PwSdkPlayerBind player) {
        if (player == null) return -1;
        return player.getBindInfo().getChannelId();
    }

    /**
     * With channel 0 on the large window the container is hidden; any other channel shows it
     * through updateDragVisibility with the hide timer armed.
     */
    protected void updateDragUi() {
        DebugLogger.log("PlayAreaLandUnUnitGunBall[Drag]updateDragUi() mPlayerBind channel=" + getChannelIdOf(mainPlayer));
        if (getChannelIdOf(mainPlayer) == 0) {
            setDragContainerVisible(false);
        } else {
            this.focusHideNeeded = true;
            updateDragVisibility(true);
        }
    }

    /**
     * Makes each play-state overlay INVISIBLE, keeping its layout space, when its channel's cover
     * was hidden. The three main windows follow their player's current channel, while the
     * unit-layout left and right overlays are tied to channels 1 and 2. Example: after
     * hideVideoCoverByChannelId(2) with rightPlayer on 2, playState3, playStateRight and
     * playStateSmallRight all become invisible.
     */
    protected void updateCoverVisibility() {
        Boolean val1 = coveredChannels.get(getChannelIdOf(mainPlayer));
        if (BooleanUtil.isTrue(val1)) {
            views.playStateFull.setVisibility(View.INVISIBLE);
        } else {
            views.playStateFull.setVisibility(View.VISIBLE);
        }

        Boolean val2 = coveredChannels.get(getChannelIdOf(leftPlayer));
        if (BooleanUtil.isTrue(val2)) {
            views.playState2.setVisibility(View.INVISIBLE);
        } else {
            views.playState2.setVisibility(View.VISIBLE);
        }

        Boolean val3 = coveredChannels.get(getChannelIdOf(rightPlayer));
        if (BooleanUtil.isTrue(val3)) {
            views.playState3.setVisibility(View.INVISIBLE);
        } else {
            views.playState3.setVisibility(View.VISIBLE);
        }

        Boolean valL = coveredChannels.get(1);
        if (BooleanUtil.isTrue(valL)) {
            views.playStateLeft.setVisibility(View.INVISIBLE);
            views.playStateSmallLeft.setVisibility(View.INVISIBLE);
        } else {
            views.playStateLeft.setVisibility(View.VISIBLE);
            views.playStateSmallLeft.setVisibility(View.VISIBLE);
        }

        Boolean valR = coveredChannels.get(2);
        if (BooleanUtil.isTrue(valR)) {
            views.playStateRight.setVisibility(View.INVISIBLE);
            views.playStateSmallRight.setVisibility(View.INVISIBLE);
        } else {
            views.playStateRight.setVisibility(View.VISIBLE);
            views.playStateSmallRight.setVisibility(View.VISIBLE);
        }
    }

    /**
     * False only hides the small windows and leaves both full-size layouts as they were. True
     * shows the set for the current mode: videoLayoutFull2 with videoLayout2 for swapped unit
     * mode, videoLayoutFull1 with videoLayoutUnit for unswapped unit mode, and videoLayoutFull1
     * with videoLayout2 and videoLayout3 otherwise.
     */
    protected void applyPipLayout(boolean visible) {
        if (!visible) {
            views.videoLayout2.setVisibility(GONE);
            views.videoLayout3.setVisibility(GONE);
            views.videoLayoutUnit.setVisibility(GONE);
        } else if (unitMode) {
            if (swapped) {
                views.videoLayoutFull1.setVisibility(GONE);
                views.videoLayoutFull2.setVisibility(VISIBLE);
                views.videoLayout2.setVisibility(VISIBLE);
                views.videoLayout3.setVisibility(GONE);
                views.videoLayoutUnit.setVisibility(GONE);
            } else {
                views.videoLayoutFull1.setVisibility(VISIBLE);
                views.videoLayoutFull2.setVisibility(GONE);
                views.videoLayoutUnit.setVisibility(VISIBLE);
                views.videoLayout2.setVisibility(GONE);
                views.videoLayout3.setVisibility(GONE);
            }
        } else {
            views.videoLayoutFull1.setVisibility(VISIBLE);
            views.videoLayoutFull2.setVisibility(GONE);
            views.videoLayout2.setVisibility(VISIBLE);
            views.videoLayout3.setVisibility(VISIBLE);
            views.videoLayoutUnit.setVisibility(GONE);
        }
    }

    /**
     * Closes the slider first. The button shows only for a bound device with 10x or 20x physical
     * zoom whose large window is on channel 0; otherwise INVISIBLE keeps its space in the layout.
     */
    protected void updateZoomButton() {
        views.multiLensZoom.setVisibility(GONE);
        if (device == null) {
            views.zoomButton.setVisibility(View.INVISIBLE);
            return;
        }
        if (getChannelIdOf(mainPlayer)!= 0) {
            views.zoomButton.setVisibility(View.INVISIBLE);
            return;
        }
        if (device.isSupportTenPhysicZoom()
            || device.isSupportTwentyPhysicZoom()) {
            views.zoomButton.setVisibility(VISIBLE);
        } else {
            views.zoomButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void bindDeviceToSurface(PwDeviceBase device) {
        this.device = (PwDevice) device;
        zoomChanged = false;
        final int newDeviceId = device.getDeviceId();
        if (newDeviceId != this.deviceId) {
            coveredChannels.clear();
        }
        this.deviceId = newDeviceId;
        this.linkageDisabled = this.device.isLinkageDisabled();

        this.smallLeftPlayer.bindDevice(deviceId, 1);
        this.smallRightPlayer.bindDevice(deviceId, 2);
        this.dragPlayer.bindDevice(deviceId, 1);
        this.dragPlayerTwo.bindDevice(deviceId, 2);
        this.mainPlayer.bindDevice(deviceId, 1);
        this.leftPlayer.bindDevice(deviceId, 0);
        this.rightPlayer.bindDevice(deviceId, 2);

        this.refreshCoverImages();
        this.applyPipLayout(this.pipMode);
        this.updateCoverVisibility();
        this.resetDragContainer(unitMode);
        this.updateZoomButton();
        //多镜头 最大范围
        if (this.device.isSupportTwentyPhysicZoom()) {
            // Devices with neither 10x nor 20x zoom also get 10 here, but updateZoomButton keeps
            // their button from being shown.
            views.multiLensZoom.setZoomMax(15);
        }else {
            views.multiLensZoom.setZoomMax(10);
        }
    }


    @Override
    public void dragFocusFinished(View view, PwModGPoint pwModGPoint, PwModGPoint pwModGPoint1) {
        // The container is shown again and its hide timer restarted even when no delegate is set.
        updateDragVisibility(true);
        startTimeHideManualFocus();
        if (delegate == null) {
            return;
        }
        if (unitMode) {
            DebugLogger.log("[PlayAreaLandUnUnitGunBall]dragFocusFinished() point = [" + pwModGPoint + "], rect = [" + pwModGPoint1 + "]");
            // The frame is split in half: the right half targets channel 2, the left half channel 1.
            int halfX = pwModGPoint1.getX() / 2;
            pwModGPoint1.setX(halfX);
            int channel;
            boolean switchView;
            if (pwModGPoint.getX() > halfX) {
                pwModGPoint.setX(pwModGPoint.getX()-halfX);
                switchView = true;
                channel = 2;
            } else {
                channel = 1;
                switchView = false;
            }
            PtzPositionTarget target = PtzPositionTarget.newCmdDirection(deviceId, channel, switchView,
                pwModGPoint.getX(), pwModGPoint.getY(), pwModGPoint1.getX(), pwModGPoint1.getY());
            delegate.dragSetPosition(deviceId, target);
        } else {
            // The three-window layout aims at whatever channel the large window shows, using the
            // unsplit frame.
            PtzPositionTarget target = PtzPositionTarget.newCmdDirection(deviceId, mainPlayer.getBindInfo().getChannelId(),
                !resetPending, pwModGPoint.getX(), pwModGPoint.getY(), pwModGPoint1.getX(), pwModGPoint1.getY());
            delegate.dragSetPosition(deviceId, target);
        }
    }

    @Override
    public void dragFocusMoved(View v) {
        if (v == views.dragLayout) {
            views.aimLine.setPoint(v.getX(), v.getWidth(), v.getY(), v.getHeight());
        }
    }

    @Override
    public void dragFocusStarted(View v) {
        focusHideNeeded = false;
    }

    @Override
    public void hideVideoCoverByChannelId(int channelId) {
        LogUtil.debug("[PlayAreaLandUnUnitGunBall]hideVideoCoverByChannelId() chn = [" + channelId + "]");
        super.hideVideoCoverByChannelId(channelId);
        coveredChannels.put(channelId, true);
        updateCoverVisibility();
    }

    @Override
    protected View initView(Context context, ViewGroup view) {
        this.mContext = context;
        mainPlayer = new PwSdkPlayerBind();
        leftPlayer = new PwSdkPlayerBind();
        rightPlayer = new PwSdkPlayerBind();
        smallLeftPlayer = new PwSdkPlayerBind();
        smallRightPlayer = new PwSdkPlayerBind();
        dragPlayer = new PwSdkPlayerBind();
        dragPlayerTwo = new PwSdkPlayerBind();

        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_page_playarea_land_un_unit_gun_ball, view, false);
        view.removeAllViews();
        view.addView(rootView);
        bindViews(rootView);
        initViewEvent(this);
        return rootView;
    }



    @SuppressLint("ClickableViewAccessibility")
    protected void initViewEvent(View view) {

        views.videoSurface.getHolder().addCallback(mainPlayer);

        views.videoSurface2.setSurfaceTextureListener(leftPlayer);
        views.videoSurface3.setSurfaceTextureListener(rightPlayer);
        views.surfaceLeft.setSurfaceTextureListener(smallLeftPlayer);
        views.surfaceRight.setSurfaceTextureListener(smallRightPlayer);
        views.surfaceSmallLeft.setSurfaceTextureListener(dragPlayer);
        views.surfaceSmallRight.setSurfaceTextureListener(dragPlayerTwo);

        // Drives mainPlayer from touches on the large surface: a tap shows the drag container or
        // restarts its timer, and a pinch zoom hides it.
        PlayerTouchController touchController = new PlayerTouchController(mContext, mainPlayer, 0, this, true) {
            @Override
            public void onTap(View view1, MotionEvent event) {
                super.onTap(view1, event);
                // When zoomed to 1.1x or more on a non-zero channel, a tap hides the target
                // instead of showing it.
                if (getChannelIdOf(mainPlayer) != 0 && zoomTimes >= 1.1) {
                    views.dragContainer.setVisibility(GONE);
                }
                else if (!isDragContainerVisible()) {
                    switchManualFocusView();
                } else {
                    stopTimeHideManualFocus();
                    startTimeHideManualFocus();
                }
            }

            @Override
            public void onPinchZoom(View view1, int delta, int cx, int cy) {
                super.onPinchZoom(view1, delta, cx, cy);
                stopTimeHideManualFocus();
                views.dragContainer.setVisibility(GONE);
            }
        };
        views.videoSurface.setOnTouchListener(touchController);

        // Both unit-layout side surfaces react the same way, with taps throttled by
        // ThrottleClickListener.
        views.surfaceLeft.setOnClickListener(new ThrottleClickListener(50_000_000) {
            @Override
            public void onThrottleClick(View v) {
                switchManualFocusView();
                updateZoomButton();
                if (delegate != null) {
                    delegate.sendSwitchMsg();
                }
            }
        });
        views.surfaceRight.setOnClickListener(new ThrottleClickListener(50_000_000) {
            @Override
            public void onThrottleClick(View v) {
                switchManualFocusView();
                updateZoomButton();
                if (delegate != null) {
                    delegate.sendSwitchMsg();
                }
            }
        });

        // DragHandler2 handles drags of a whole small window, which the gesture listener starts
        // with the surfaceDrag tag and which land on the large surface.
        final DragHandler2 dragHandler2 = new DragHandler2(null);
        views.zoomLayout.setElevation(12);

        // One handler serves all three small layouts, so touchedView and the elevation order are
        // shared between them.
        PlayAreaLandUnUnitGunBallTouchHandler handler = new PlayAreaLandUnUnitGunBallTouchHandler(this, dragHandler2);
        views.videoLayout2.setOnTouchListener(handler);
        views.videoLayout3.setOnTouchListener(handler);
        views.videoLayoutUnit.setOnTouchListener(handler);

        final DragHandler dragHandler = new DragHandler(this, views.dragLayout, views.dragIcon, views.clickAnim );

        // Each drop target accepts only drags carrying its own tag, so a window drag never reaches
        // the PTZ handler and a PTZ drag never reaches DragHandler2.
        views.videoSurface.setOnDragListener(new OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                if ("surfaceDrag".equals(event.getLocalState())) {
                    return dragHandler2.onDrag(v, event);
                }
                return false;
            }
        });
        views.dragContainer.setOnDragListener(new OnDragListener() {
            @Override
            public boolean onDrag(View view, DragEvent dragEvent) {
                if ("ptzmoveDrag".equals(dragEvent.getLocalState())) {
                    return dragHandler.onDrag(view, dragEvent);
                }
                return false;
            }
        });

        // The drag of dragLayout is tagged ptzmoveDrag so only dragContainer's listener handles
        // it; returning false leaves the touch unconsumed.
        views.dragIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogUtil.info("[Drag]setOnTouchListener() called with: v = [" + v + "]");
                DragShadow shadow = new DragShadow(views.dragLayout);
                views.dragLayout.startDrag(null, shadow, "ptzmoveDrag", 0);
                return false;
            }
        });

        // Opening the slider replaces the button and the floating text with the slider until
        // updateZoomButton closes it again.
        views.zoomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                views.zoomButton.setVisibility(GONE);
                delegate.setCleanMsgNoDelayed();
                views.multiLensZoom.setVisibility(VISIBLE);
                views.zoomText.setVisibility(GONE);
            }
        });
        views.multiLensZoom.setFloatTextView(views.zoomText);
        views.multiLensZoom.setOnProgressListener(new MultiLensZoomView.OnProgressListener() {
            @Override
            public void onProgressNumber(@NonNull MultiLensZoomView view, int number) {
                LogUtil.info("[PlayAreaLandUnUnitGunBall]onProgressNumber() value = [" + number + "]");
                views.zoomButton.setVisibility(GONE);
                // The button takes the slider's formatted text so it is already correct when shown
                // again.
                views.zoomButton.setText(view.text());
                // updateZoomLevel ignores the next value pushed from outside.
                zoomChanged = true;
                if (delegate != null) {
                    delegate.onMultiLensZoomChanged(deviceId, number);
                }
            }
        });

        // The drag container's margin depends on videoLayoutLeft's top, so it is reset once that
        // layout first has a size, and the listener then removes itself.
        views.videoLayoutLeft.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int height = views.videoLayoutLeft.getHeight();
                int width = views.videoLayoutLeft.getWidth();
                if (height > 0 && width > 0) {
                    LogUtil.info("[PlayAreaLandUnUnitGunBall]onGlobalLayout() vVideoLayoutLeft(" + width + ", " + height + ")");
                    resetDragContainer(unitMode);
                    views.videoLayoutLeft.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }


    /**
     * Value copied from the device at the last bindDeviceToSurface call.
     */
    public boolean isLinkageDisabled() {
        return linkageDisabled;
    }


    @Override
    public void onActionDownEvent(View touchView, MotionEvent event) {
        if(delegate==null)return;
        delegate.cancelCleanMsg();
    }

    @Override
    public void onActionUpEvent(View touchView, MotionEvent event) {
        if(delegate==null)return;
        delegate.sendCleanMsg();
    }

    @Override
    public void onSingleClickTap(View v, MotionEvent event) {
        // The zoom button is refreshed even when no delegate is set.
        updateZoomButton();
        if(delegate==null)return;
        delegate.sendSwitchMsg();
    }

    @Override
    public void onUpdateZoomTimes(int type, float zoomTimes) {
        super.onUpdateZoomTimes(type, zoomTimes);
        this.zoomTimes = zoomTimes;
    }

    @Override
    public void rebindPlayer() {

    }

    /**
     * Changes layout mode but keeps swapped. Unit swapped binds leftPlayer to 0 and
     * smallLeftPlayer and smallRightPlayer to 1 and 2; unit unswapped binds mainPlayer to 0 and
     * dragPlayer and dragPlayerTwo to 1 and 2. Three-window swapped gives main 1, left 0, right 2;
     * unswapped gives main 0, left 1, right 2. Only the player now carrying channel 0 has its zoom
     * reset, and the zoom button is not refreshed here.
     */
    public void setDisplayUnitGun(boolean unitMode) {
        this.unitMode = unitMode;
        resetPending = true;
        if (this.unitMode) {
            if (swapped) {
                smallLeftPlayer.bindDevice(deviceId, 1);
                smallRightPlayer.bindDevice(deviceId, 2);
                leftPlayer.bindDevice(deviceId, 0);
                leftPlayer.resetZoom();
            } else {
                mainPlayer.bindDevice(deviceId, 0);
                dragPlayer.bindDevice(deviceId, 1);
                dragPlayerTwo.bindDevice(deviceId, 2);
                mainPlayer.resetZoom();
            }
        } else {
            if (swapped) {
                mainPlayer.bindDevice(deviceId, 1);
                leftPlayer.bindDevice(deviceId, 0);
                rightPlayer.bindDevice(deviceId, 2);
                leftPlayer.resetZoom();
            } else {
                mainPlayer.bindDevice(deviceId, 0);
                leftPlayer.bindDevice(deviceId, 1);
                rightPlayer.bindDevice(deviceId, 2);
                mainPlayer.resetZoom();
            }
        }

        applyPipLayout(pipMode);
        refreshCoverImages();
        updateCoverVisibility();
        resetDragContainer(unitMode);
        updateDragUi();
    }

    @Override
    public void setMultiLensZoomValue(int zoomIndex) {
        updateZoomLevel(zoomIndex);
    }

    @Override
    public void setPipDisplay(boolean visible) {
        pipMode = visible;
        applyPipLayout(visible);
    }

    @Override
    public void setScaleType(int scaleType) {
        this.scaleType = scaleType;
        this.mainPlayer.setScaleType(scaleType);
    }

    @Override
    public void showVideoCoverByChannelId(int channelId) {
        // Callers pass channel 0 when the device's stream is lost, so every channel's cover
        // shows again.
        coveredChannels.clear();
        updateCoverVisibility();
    }

    /**
     * Hides the drag container only when the countdown callback reports result true after 3
     * seconds.
     */
    void startTimeHideManualFocus() {
        if (countDown == null) {
            countDown = new RxCountDown();
        }
        countDown.startCountDown(3, RxCountDown.CountDownTimeUnit.Second, new RxCountDown.Callback<Long>() {
            @Override
            public void onCallback(boolean result, Long aLong) {
                DebugLogger.log("PlayAreaLandUnUnitGunBall[Drag]startTimeHideManualFocus() complete=" + result + " aLong=" + aLong);
                if (result) {
                    setDragContainerVisible(false);
                }
            }
        });
    }

    /**
     * Does nothing until the first countdown has been created.
     */
    public void stopTimeHideManualFocus() {
        if (countDown == null) {
            return;
        }
        countDown.stopTimerCountDown();
    }

    /**
     * Hides the target and arms focusHideNeeded so its next showing starts the timer. It then
     * toggles unitMode, resets the zoom factor to 1.0 and returns the new mode.
     */
    public boolean switchPreviewMode() {
        focusHideNeeded = true;
        setDragContainerVisible(false);

        setDisplayUnitGun(!unitMode);
        onUpdateZoomTimes(0, 1.0f);
        return unitMode;
    }
}
