/*
 * Shows one camera stream in a single SurfaceView, rotated 90 degrees, with pinch zoom and a
 * play-state cover. bindDeviceToSurface binds the player to channel 0, applies the rotation to
 * both the player and the stream, and attaches the player to the surface. The zoom, rebind and
 * parameter calls all go to that same player. Touch events drive handlerCleanScreen: a press
 * cancels a pending clean, a release schedules one, and a single tap sends a switch message.
 */
package com.calviza.app.playarea;

import common.debug.log.core.DebugLogger;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoPlay;
import com.pw.sdk.android.ext.widget.IpcPlayStateView;
import com.pw.sdk.android.player.PwSdkPlayer;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwDeviceBase;
import com.pw.sdk.core.model.PwModGPoint;

public class PlayAreaVerticalCamera extends PlayArea implements PlayAreaListener, DragFocusListener {

    SurfaceView ballSurface;
    IpcPlayStateView ballPlayState;

    /**
     * Created in initView; resetZoom, setZoomTimes, rebindPlayer and getParamPlayer all use it, so
     * initView must run first.
     */
    private PwSdkPlayerBind player;

    public PlayAreaVerticalCamera(@NonNull Context context, ViewGroup container) {
        super(context, container);
    }

    @Override
    protected View initView(Context mContext, ViewGroup container) {
        this.mContext = mContext;
        player = new PwSdkPlayerBind();

        // The container is made to fill its parent with zero margins before the layout is inflated
        // into it.
        ConstraintLayout.LayoutParams para = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        para.setMargins(0, 0, 0, 0);
        container.setLayoutParams(para);

        View root = LayoutInflater.from(mContext).inflate(R.layout.layout_page_playarea_cn_vertical, container, false);
        container.removeAllViews();
        container.addView(root);
        ballSurface = root.findViewById(R.id.svBall);
        ballPlayState = root.findViewById(R.id.vBall);
        // The touch controller zooms through the same player and reports gestures back to this
        // class.
        ballSurface.setOnTouchListener(new PlayerTouchController(mContext, player, 0, this));
        return root;
    }

    @Override
    public void updateUIByPlayState(int playState) {
    }

    /**
     * Hiding makes the surface INVISIBLE, not GONE, and leaves the cover as it was. Showing makes
     * both the surface and the cover visible.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.INVISIBLE || visibility == View.GONE) {
            ballSurface.setVisibility(View.INVISIBLE);
        } else {
            ballSurface.setVisibility(View.VISIBLE);
            ballPlayState.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rotation 90 is applied to both the player and the SDK stream. The surface callback is added
     * after binding.
     */
    @Override
    public void bindDeviceToSurface(PwDeviceBase pwDeviceBase) {
        PwDevice pwDevice = (PwDevice) pwDeviceBase;
        player.bindDevice(pwDevice.getDeviceId(), 0);
        player.setRotation(90);
        PwSdk.PwModuleMedia.setStreamRotation(pwDevice.getDeviceId(), 90);
        ballPlayState.setCoverImage(pwDevice.getDeviceId(), 0);
        ballSurface.getHolder().addCallback(player);
    }

    @Override
    public void resetZoom() {
        player.resetZoom();
    }

    @Override
    public void setZoomTimes(float scale) {
        player.setZoomTimes(scale);
    }

    @Override
    public float getMaxZoomTimes() {
        return player.getMaxZoomTimes();
    }

    /**
     * Reuses the device and channel from the last bind, so bindDeviceToSurface must have run
     * first.
     */
    @Override
    public void rebindPlayer() {
        PwSdkPlayer.PlayerBindInfo bindInfo = player.getBindInfo();
        player.bindDevice(bindInfo.getDeviceId(), bindInfo.getChannelId());
    }

    @Override
    public PwSdkPlayerBind getParamPlayer() {
        DebugLogger.d("PlayAreaVerticalCamera, getParamPlayer:%s", player);
        return player;
    }

    @Override
    public View getViewForDisplayEncryptInto() {
        return ballSurface;
    }

    /**
     * MSG_SWITCH_OTHER is sent at once on every tap. The delegate is asked to switch only when the
     * play workflow state is 1.
     */
    @Override
    public void onSingleClickTap(View v, MotionEvent event) {
        if(handlerCleanScreen != null){
            Message msg = Message.obtain();
            msg.what = MSG_SWITCH_OTHER;
            handlerCleanScreen.sendMessage(msg);
        }
        // 1: playing
        if (DataRepoPlay.getInstance().getWorkFlowPlay().getCurrentState() != 1) {
            return;
        }
        if(delegate != null){
            delegate.sendSwitchMsg();
        }
    }

    @Override
    public void dragFocusFinished(View v, PwModGPoint startPoint, PwModGPoint endPoint) {
    }

    /**
     * A press cancels any pending clean, so the screen is not cleared while a finger is down.
     */
    @Override
    public void onActionDownEvent(View v,MotionEvent event) {
        if(handlerCleanScreen != null){
            handlerCleanScreen.removeMessages(MSG_CLEAN);
        }
    }

    /**
     * Paired with onActionDownEvent: the clean is rescheduled CLEAN_DELAY_MILLI after the finger
     * lifts.
     */
    @Override
    public void onActionUpEvent(View v,MotionEvent event) {
        if(handlerCleanScreen != null){
            Message msg = Message.obtain();
            msg.what = MSG_CLEAN;
            handlerCleanScreen.sendMessageDelayed(msg, CLEAN_DELAY_MILLI);
        }
    }

    /**
     * The single cover hides whatever channelId is passed in.
     */
    @Override
    public void hideVideoCoverByChannelId(int channelId) {
        super.hideVideoCoverByChannelId(channelId);
        DebugLogger.v("hideVideoCoverByChannelId in PlayAreaVerticalCamera");
        ballPlayState.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showVideoCoverByChannelId(int channelId) {
        ballPlayState.setVisibility(View.VISIBLE);
    }
}
