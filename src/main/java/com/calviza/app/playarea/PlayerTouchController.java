/*
 * Turns the gesture callbacks of GestureTouchListener into player operations and PlayAreaListener
 * events. Down, up and tap are forwarded as they are. Pan and pinch change the PwSdkPlayerBind's
 * viewport and then report the change. Raw touches are sent as a pointer pattern when the fisheye
 * build flag is on. In mode 1 they also feed a GestureDetector, whose confirmed single tap sends a
 * PTZ goto for the selected device to the tapped point.
 */
package com.calviza.app.playarea;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.config.GlobalBuildConfig;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoPlay;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.core.model.PwModGPoint;
import com.pw.sdk.core.model.PwModPointInFrame;
import com.pw.sdk.core.model.PwModRect;
import com.pw.sdk.core.model.PwModSize;

import com.pw.sqlite.util.LogUtil;
import common.debug.log.core.DebugLogger;

public class PlayerTouchController extends GestureTouchListener {
    // touch event
    PlayAreaListener listener;
    /**
     * Mode 1 creates the tap detector; with any other value gestureDetector stays null and taps
     * never reach SingleTapListener.
     */
    int mode;

    private final PwSdkPlayerBind playerBind;
    TouchPatternSender patternSender;
    /**
     * Read once from the build config in the constructor.
     */
    boolean supportsFisheye = false;
    /**
     * While false, pinch zoom on channel 1 is dropped before it reaches the player.
     */
    private boolean zoomOnChannelOne = false;
    GestureDetector gestureDetector;
    SingleTapListener tapListener;
    public PlayerTouchController(Context context, PwSdkPlayerBind playerBind, int mode, PlayAreaListener listener) {
        this.playerBind = playerBind;
        this.listener = listener;
        supportsFisheye = GlobalBuildConfig.support_fisheye_3d;
        this.patternSender = new TouchPatternSender();
        this.mode = mode;
        if (mode == 1) {
            tapListener = new SingleTapListener();
            gestureDetector = new GestureDetector(context, tapListener);
        }

    }

    private float currentZoomTimes() {
        // 0 stands for "no factor": onPinchZoom skips the zoom report when it gets 0.
        return playerBind != null ? playerBind.getZoomTimes() : 0;
    }

    @Override
    public void onTouchDown(View view, MotionEvent motionEvent) {
        listener.onActionDownEvent(view, motionEvent);
    }

    @Override
    public void onTouchUp(View view, MotionEvent motionEvent) {
        listener.onActionUpEvent(view, motionEvent);
    }

    @Override
    public void onTap(View view, MotionEvent motionEvent) {
        listener.onSingleClickTap(view, motionEvent);
    }

    @Override
    public void onPan(View view, int deltaX, int deltaY) {
        DebugLogger.log("mPlayerBind:" + playerBind);
        // Without a player bind, the pan is ignored and no viewport event is sent.
        if (playerBind != null) {
            playerBind.setDeltaX(deltaX);
            playerBind.setDeltaY(deltaY);
            listener.onViewportChanged();
        }
    }

    @Override
    public void onRawTouch(View view, MotionEvent event) {
        if (this.supportsFisheye) {
            this.patternSender.sendTouchPattern(playerBind, view, event);
        }
        // The target view is set before the detector sees the event, so a confirmed tap uses the
        // view of the latest touch.
        if (mode == 1) {
            tapListener.setTargetView(view);
        }
        if (gestureDetector != null)
            gestureDetector.onTouchEvent(event);
    }

    @Override
    public void onPinchZoom(View view, int delta, int cx, int cy) {

        LogUtil.debugFormat("onZoomEvent, delta: %d", delta);

        // -1 is the channel reported when there is no player bind.
        int channelId = -1;
        if (playerBind != null) {
            channelId = playerBind.getBindInfo().getChannelId();
            // 未开启时，第二个通道不支持数字缩放
            if (!zoomOnChannelOne && channelId == 1) {
                // Returning here skips the zoom and both listener calls, so a channel 1 pinch
                // produces no event at all.
                return;
            }
            playerBind.setDeltaZoom(delta, cx, cy);
        }
        // Without a bind the factor is 0, so only onViewportChanged fires.
        float zoomTimes = currentZoomTimes();
        if (zoomTimes != 0) {
            listener.onUpdateZoomTimes(channelId, zoomTimes);
        }
        listener.onViewportChanged();
    }


    public PlayerTouchController(Context context, PwSdkPlayerBind playerBind, int mode, PlayAreaListener listener, boolean zoomOnChannelOne) {
        this(context, playerBind, mode, listener);
        // Chains to the four-argument constructor, then sets the flag, which only onPinchZoom
        // reads.
        this.zoomOnChannelOne = zoomOnChannelOne;
    }

    public static class TouchPatternSender {
        public TouchPatternSender() {
        }

        /**
         * Fills one entry per pointer with its position and the view's size; when the bind is null
         * the arrays stay zeroed and nothing is sent.
         */
        public boolean sendTouchPattern(PwSdkPlayerBind playerBind, View v, MotionEvent motionEvent) {
            int pointerCount = motionEvent.getPointerCount();
            int[] tx = new int[pointerCount];
            int[] ty = new int[pointerCount];
            int[] tw = new int[pointerCount];
            int[] th = new int[pointerCount];
            if (playerBind != null) {
                int i = 0;

                while (i < pointerCount) {
                    tx[i] = (int) motionEvent.getX(i);
                    ty[i] = (int) motionEvent.getY(i);
                    tw[i] = v.getWidth();
                    th[i] = v.getHeight();
                    i++;
                }
            }

            // The masked action is used, so ACTION_POINTER_DOWN and ACTION_POINTER_UP match no
            // case and send nothing.
            switch (motionEvent.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE: {
                    if (playerBind == null) {
                        return true;
                    }
                    playerBind.touchEventPattern(0, tx, ty, tw, th, pointerCount);
                    break;
                }
                // ACTION_UP falls through to ACTION_CANCEL, and both send the arrays with a
                // pointer count of 0.
                case MotionEvent.ACTION_UP: {
                }
                case MotionEvent.ACTION_CANCEL: {
                    if (playerBind == null) {
                        return true;
                    }
                    playerBind.touchEventPattern(0, tx, ty, tw, th, 0);
                    break;
                }
            }
            // Always true, whether or not anything was sent.
            return true;
        }
    }

    static class SingleTapListener extends GestureDetector.SimpleOnGestureListener {
        View targetView = null;

        public void setTargetView(View targetView) {
            this.targetView = targetView;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // This value is what gestureDetector.onTouchEvent returns, and onRawTouch ignores it.
            return true;
        }

        // event when a single tap is confirmed
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // The device id is read from DataRepoPlay at tap time, not when the listener is
            // created.
            int deviceId = DataRepoPlay.getInstance().getSelectDeviceId();
            if (targetView != null) {

                float x = e.getX();
                float y = e.getY();

                int width = targetView.getWidth();
                int height = targetView.getHeight();

                // The screen and image sizes are both the view size and the ROI is the whole view,
                // so the tap is given as a point on an uncropped frame. A tap at (540,304) on a
                // 1080x608 view is its center.
                PwModPointInFrame point = new PwModPointInFrame();
                point.setmScreen(new PwModSize(width, height));
                point.setmImage(new PwModSize(width, height));
                point.setmPoint(new PwModGPoint((int) x, (int) y));

                point.setmShowRoi(new PwModRect(0, 0, width, height));

                // Nothing is sent when no touch has set a target view yet.
                PwSdk.PwModuleDevice.unionPtzGoto(deviceId, point);
            }
            return super.onSingleTapConfirmed(e);
        }

    }
}
