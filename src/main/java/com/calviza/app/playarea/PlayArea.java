/*
 * Base view for one video play area. Subclasses supply the real content through initView and
 * override the surface, drag, gesture and display hooks they support. Most of the hooks here are
 * empty or return -1, 0 or null. When it is built, the base decides PTZ permission for the
 * currently selected device. Zoom updates go to an optional ZoomTimesListener, and viewport
 * changes go to PlayAreaEventHelper. The clean-screen timer runs through handlerCleanScreen using
 * MSG_CLEAN messages.
 */
package com.calviza.app.playarea;

import common.debug.log.core.DebugLogger;
import com.pw.sqlite.util.LogUtil;

import android.content.Context;
import android.os.Message;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoPlay;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwDeviceBase;
import com.pw.sdk.core.model.PwModAlarmZone;
import com.pw.sdk.core.model.PwModGPoint;
import com.pw.sdk.core.model.PwModShareParamInfo;

import java.util.List;

public abstract class PlayArea extends ConstraintLayout implements SurfaceHolder.Callback, DragFocusListener, PlayAreaListener {

    private static final String TAG = "PlayArea";


    /**
     * Message codes for handlerCleanScreen; only MSG_CLEAN is posted or removed in this class.
     */
    public static final int MSG_CLEAN = 1;
    public static final int MSG_SWITCH_OTHER = 4;
    public static final int MSG_SHOW_OTHER = 2;
    //清屏时间，3s
    public static final int CLEAN_DELAY_MILLI = 3000;
    public Context mContext;
    protected View view;

    public PlayArea(@NonNull Context context, ViewGroup viewGroup) {
        super(context);
        // Runs before initView, so a subclass's initView already sees the permission. Both calls
        // run before the subclass's own field initializers, which Java applies only after this
        // constructor returns.
        getPtzPermission();
        view = initView(context, viewGroup);

    }

    /**
     * The default returns null. setVisibility passes its argument on to this view, so a subclass
     * that uses setVisibility must return a real view here.
     */
    protected View initView(Context context, ViewGroup viewGroup) {
        return null;
    }

    /**
     * Assigned by subclasses; while it is null, sendCleanMessageDelayed and emptyCleanMsg do
     * nothing.
     */
    protected VisibilityHandler handlerCleanScreen;
    protected PlayAreaController delegate;
    private boolean hasPtzPermission = true;
    private ZoomTimesListener onZoomTimesChangedListener;
    public void setOnZoomTimesChangedListener(ZoomTimesListener onZoomTimesChangedListener) {
        this.onZoomTimesChangedListener = onZoomTimesChangedListener;
    }
    public abstract void rebindPlayer();

    public abstract void showVideoCoverByChannelId(int channelId);


    /**
     * Like the other empty bodies and the -1, 0 or null returns in this class, this is a no-op
     * default for subclasses to override.
     */
    public void hideVideoCoverByChannelId(int channelId) {
    }

    public void setVideoViewRegion(int shareType) {

    }

    public int getPtzVisibility() {
        return -1;
    }

    public void setPtzVisibility(int visibility) {

    }

    public void resetZoom() {

    }

    public float getMaxZoomTimes() {
        return 0;
    }

    public void setZoomTimes(float zoomTimesBar) {

    }

    public void setMultiLensZoomValue(int value) {

    }

    public void ShowAlarmZone(List<PwModAlarmZone> res) {

    }

    public void hideAlarmZone() {
    }

    public void hideDropTipLayout() {
    }

    public void updateDropTipLayout() {
    }

    public void updateThumbnail(int deviceId) {
    }

    public void bindDeviceToSurface(PwDeviceBase pwDeviceBase) {
    }

    public PwSdkPlayerBind getParamPlayer() {
        return null;
    }

    public void setDelegate(PlayAreaController playAreaController) {
        delegate = playAreaController;
    }

    public void setScaleType(int scaleType) {

    }

    public void setPipDisplay(boolean isPipDisplay) {
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        view.setVisibility(visibility);
    }

    public View getViewForDisplayEncryptInto() {
        return null;
    }

    public void updateUIByPlayState(int playResult) {
    }

    public void hideGunZoomTimes() {

    }

    public void updateUIByTheme(boolean isDarkMode) {

    }

    public void updateDeviceSensorId(int deviceId, int channelId) {

    }

    public boolean isHasPtzPermission() {
        return hasPtzPermission;
    }

    public void setHasPtzPermission(boolean hasPtzPermission) {
        this.hasPtzPermission = hasPtzPermission;
    }

    public void getPtzPermission() {
        int dId = DataRepoPlay.getInstance().getSelectDeviceId();
        PwDevice dev = DataRepoDevices.getInstance().getDevice(dId);
        if (dev != null && dev.isShared()) {
            int curUserID = AppClient.getInstance(PwSdk.getAppContext()).getUserId();
            // The permission checked below is the value read here, before the
            // updateSharedPermission call.
            PwModShareParamInfo permissionInfo = PwSdkManager.getInstance().getSharePermissionInfoFromCache(curUserID, dId);
            // 更新权限缓存
            PwSdkManager.getInstance().updateSharedPermission(curUserID, dId);
            if (permissionInfo != null) {
                // Bit 4 设备云台控制
                setHasPtzPermission(BitFlagUtil.isFlagSet(permissionInfo.getmPermission(), 4));
            } else {
                LogUtil.log("[PlayArea]getPtzPermission() permissionInfo == null,set hasPtzPermission = true");
                setHasPtzPermission(true);
            }
        } else {
            // Devices that are not shared, or that are not found, always get PTZ permission.
            setHasPtzPermission(true);
        }
    }

    @Override
    public void onViewportChanged() {
        PlayAreaEventHelper.dispatchViewportChanged(PlayArea.this);
    }

    @Override
    public void onUpdateZoomTimes(int lastValue, float newZoomValueForDisplay) {
        DebugLogger.log("onUpdateZoomTimes in PlayArea");
        // Zoom updates are forwarded only when a listener is set; without one, the change is only
        // logged.
        if (null != onZoomTimesChangedListener) {
            onZoomTimesChangedListener.onZoomTimesChanged(lastValue, newZoomValueForDisplay);
        }
    }


    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {

    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, @IntRange(from = 0) int width, @IntRange(from = 0) int height) {

    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {

    }

    @Override
    public void onActionDownEvent(View v, MotionEvent event) {

    }

    @Override
    public void onActionUpEvent(View v, MotionEvent event) {

    }

    @Override
    public void dragFocusStarted(View v) {

    }

    @Override
    public void dragFocusMoved(View v) {

    }

    @Override
    public void dragFocusFinished(View v, PwModGPoint startDragPoint, PwModGPoint stopDragPoint) {

    }

    @Override
    public void onSingleClickTap(View v, MotionEvent event) {

    }


    public void sendCleanMessageDelayed() {
        if (null != handlerCleanScreen) {
            // Each call queues another MSG_CLEAN 3000 ms ahead, and earlier messages stay queued
            // unless emptyCleanMsg removes them.
            Message msg = Message.obtain();
            msg.what = MSG_CLEAN;
            handlerCleanScreen.sendMessageDelayed(msg, CLEAN_DELAY_MILLI);
        }
    }

    /**
     * 移除尚未触发的清屏消息
     */
    public void emptyCleanMsg() {
        if (null != handlerCleanScreen) {
            // Removes every pending MSG_CLEAN in the handler, not only the most recent one.
            handlerCleanScreen.removeMessages(MSG_CLEAN);
        }
    }
}
