/*
 * Shows two video channels (0 and 1) of one device, either stacked top and bottom or side by side,
 * and tracks which channel's cover overlay has been hidden. Four player bindings exist, one per
 * surface. bindPlayersToDevice binds only the pair that belongs to the active layout, chosen by
 * previewMode. Device binding, layout switching and cover hide or show events all finish by
 * re-running refreshCoverVisibility against the shared hiddenCoverChannels map. Only the top and
 * bottom surfaces get pinch-zoom touch handling with a zoom badge.
 */
package com.calviza.app.playarea;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pw.sdk.android.ext.biz.BizDevice;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoPlay;
import com.pw.sdk.android.ext.widget.IpcPlayStateView;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwDeviceBase;
import com.pw.sdk.core.model.PwModGPoint;

import common.debug.log.core.DebugLogger;
import base.lang.util.BooleanUtil;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 流显示区域类
 * @description 分上下显示/左右显示
 */
@SuppressLint("ViewConstructor")
public class PlayAreaUnUnitGun extends PlayArea implements PlayAreaListener {
    /**
     * 当前播放的设备id
     */
    private int currentDeviceId;
    /**
     * 控件显示的状态, 默认上下显示
     */
    private boolean previewMode = false;
    /**
     * 上下预览播放器
     */
    protected PwSdkPlayerBind topPlayer;
    /**
     * Plays channel 1 in the stacked layout; topPlayer plays channel 0.
     */
    protected PwSdkPlayerBind bottomPlayer;

    /**
     * 左右预览播放器
     */
    protected PwSdkPlayerBind leftPlayer;
    /**
     * Plays channel 1 in the side-by-side layout; leftPlayer plays channel 0.
     */
    protected PwSdkPlayerBind rightPlayer;

    /**
     * Holds the channel ids whose cover was hidden, each mapped to TRUE; channels never hidden
     * have no entry. It is emptied when the device changes and whenever any cover is shown again.
     */
    private final ConcurrentHashMap<Integer, Boolean> hiddenCoverChannels = new ConcurrentHashMap<>();

    public PlayAreaUnUnitGun(@NonNull Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
    }

    /**
     * Looks up every child of the inflated layout once, so later code reaches the surfaces, state
     * overlays and zoom badges without repeated lookups.
     */
    public static class PlayAreaViews{
        public ConstraintLayout altContainer;
        public TextureView topSurface;
        public IpcPlayStateView topPlayState;
        public ConstraintLayout bottomZoomLayout;
        public AppCompatTextView topZoomText;
        public ConstraintLayout topZoomLayout;
        public TextureView bottomSurface;
        public IpcPlayStateView bottomPlayState;
        public ConstraintLayout mainContainer;
        public AppCompatTextView bottomZoomText;
        public ConstraintLayout sideContainer;
        public TextureView leftSurface;
        public IpcPlayStateView leftPlayState;
        public TextureView rightSurface;
        public IpcPlayStateView rightPlayState;

        public PlayAreaViews(View view){
            this.mainContainer = view.findViewById(R.id.vContainer);
            this.altContainer = view.findViewById(R.id.vContainer1);
            this.topSurface = view.findViewById(R.id.vSurfaceTop);
            this.topPlayState = view.findViewById(R.id.vStateTop);
            this.topZoomLayout = view.findViewById(R.id.vZoomTimesLayoutTop);
            AppCompatImageView topZoomImage = view.findViewById(R.id.vPhysicalZoomTop);
            this.topZoomText = view.findViewById(R.id.vZoomTimesTop);
            this.bottomSurface = view.findViewById(R.id.vSurfaceBottom);
            this.bottomPlayState = view.findViewById(R.id.vStateBottom);
            this.bottomZoomLayout = view.findViewById(R.id.vZoomTimesLayoutBottom);
            AppCompatImageView bottomZoomImage = view.findViewById(R.id.vPhysicalZoomBottom);
            this.bottomZoomText = view.findViewById(R.id.vZoomTimesBottom);
            this.sideContainer = view.findViewById(R.id.vContainer2);
            FrameLayout layoutLeft = view.findViewById(R.id.vLeftContainer);
            this.leftSurface = view.findViewById(R.id.vSurfaceLeft);
            this.leftPlayState = view.findViewById(R.id.vPlayStateLeft);
            FrameLayout layoutRight = view.findViewById(R.id.vRightContainer);
            this.rightSurface = view.findViewById(R.id.vSurfaceRight);
            this.rightPlayState = view.findViewById(R.id.vPlayStateRight);
        }
    }
    /**
     * Set by initView; every other method dereferences it, so they need initView to have run
     * first.
     */
    protected PlayAreaViews views;

    @Override
    protected View initView(Context context, ViewGroup playAreaFrameLayout) {
        mContext = context;

        // The players are created before the layout so they can be registered as surface texture
        // listeners further down.
        topPlayer = new PwSdkPlayerBind();
        bottomPlayer = new PwSdkPlayerBind();
        leftPlayer = new PwSdkPlayerBind();
        rightPlayer = new PwSdkPlayerBind();

        // Inflated without attaching, then added by hand after removeAllViews, so the container
        // ends up holding only this layout.
        View rootView = LayoutInflater.from(mContext).inflate(
                R.layout.layout_page_playarea_un_unit_gun,
                playAreaFrameLayout,
                false
        );
        playAreaFrameLayout.removeAllViews();
        playAreaFrameLayout.addView(rootView);

        views = new PlayAreaViews(rootView);
        // Wraps touch handling for the top surface so each pinch also refreshes the zoom badge
        // from the player's resulting zoom factor.
        PlayerTouchController topTouchController = new PlayerTouchController(mContext, topPlayer, 0, this, true) {
            @Override
            public void onPinchZoom(View v, int delta, int cx, int cy) {
                super.onPinchZoom(v, delta, cx, cy);

                float zoomTimes = topPlayer.getZoomTimes();
                // Below 1.1 the badge is hidden, so a zoom of 1.05 shows nothing, while 2.0 shows
                // the text built by BizDevice.toSurfaceZoomText.
                if (zoomTimes < 1.1f) {
                    views.topZoomLayout.setVisibility(View.INVISIBLE);
                } else {
                    views.topZoomLayout.setVisibility(View.VISIBLE);
                    views.topZoomText.setText(BizDevice.toSurfaceZoomText(zoomTimes));
                }
            }
        };
        views.topSurface.setOnTouchListener(topTouchController);

        PlayerTouchController bottomTouchController = new PlayerTouchController(mContext, bottomPlayer, 0, this, true) {
            @Override
            public void onPinchZoom(View v, int delta, int cx, int cy) {
                super.onPinchZoom(v, delta, cx, cy);
                float zoomTimes = bottomPlayer.getZoomTimes();
                if (zoomTimes < 1.1f) {
                    views.bottomZoomLayout.setVisibility(View.INVISIBLE);
                } else {
                    views.bottomZoomLayout.setVisibility(View.VISIBLE);
                    views.bottomZoomText.setText(BizDevice.toSurfaceZoomText(zoomTimes));
                }
            }
        };
        views.bottomSurface.setOnTouchListener(bottomTouchController);

        // Each surface feeds its own player, so a player draws only when its surface is visible
        // and its texture is available.
        views.leftSurface.setSurfaceTextureListener(leftPlayer);
        views.rightSurface.setSurfaceTextureListener(rightPlayer);
        views.topSurface.setSurfaceTextureListener(topPlayer);
        views.bottomSurface.setSurfaceTextureListener(bottomPlayer);

        return rootView;
    }

    /**
     * Rebinds the pair for the current layout to the last device passed to bindDeviceToSurface.
     */
    @Override
    public void rebindPlayer() {
        bindPlayersToDevice(currentDeviceId);
    }

    /**
     * 更新视图显示的状态
     * @param wideLayout 显示为左右分布
     */
    protected void updateViewState(boolean wideLayout) {
        // true selects the side-by-side container and false selects the stacked one; only the
        // active container stays visible.
        if (wideLayout) {
            views.altContainer.setVisibility(View.GONE);
            views.sideContainer.setVisibility(View.VISIBLE);
            views.leftSurface.setVisibility(View.VISIBLE);
            views.rightSurface.setVisibility(View.VISIBLE);
        } else {
            views.altContainer.setVisibility(View.VISIBLE);
            views.sideContainer.setVisibility(View.GONE);
            views.topSurface.setVisibility(View.VISIBLE);
            views.bottomSurface.setVisibility(View.VISIBLE);
        }
        // Rebinding after the switch makes the newly visible pair the ones playing the device.
        bindPlayersToDevice(currentDeviceId);
    }

    /**
     * 切换显示状态
     * @return 切换后是否为上下显示
     */
    public boolean switchPreviewMode() {
        // Order matters: the layout and player binding change first, then the covers are reloaded
        // and their visibility re-applied, and finally stream state listeners are notified.
        previewMode =! previewMode;
        updateViewState(previewMode);
        setCoverImage(currentDeviceId);
        refreshCoverVisibility();
        DataRepoPlay.getInstance().notifyStreamState();
        // Returns true when the new layout is stacked, i.e. previewMode is now false.
        return !previewMode;
    }

    /**
     * 显示封面图
     */
    protected void setCoverImage(int deviceId) {
        // Channel 0 goes to the top and left overlays and channel 1 to the bottom and right,
        // matching the channel each player binds in bindPlayersToDevice.
        views.topPlayState.setCoverImage(deviceId, 0);
        views.bottomPlayState.setCoverImage(deviceId, 1);
        views.leftPlayState.setCoverImage(deviceId, 0);
        views.rightPlayState.setCoverImage(deviceId, 1);
    }

    @Override
    public void updateUIByPlayState(int playStatus) { }
    @Override
    public void dragFocusFinished(View view, PwModGPoint point, PwModGPoint point1) { }
    @Override
    public View getViewForDisplayEncryptInto() {
        return views.mainContainer;
    }

    /**
     * 根据播放窗口选择对应的播放器
     * @param deviceId 设备id
     */
    private void bindPlayersToDevice(int deviceId) {
        // Only the pair for the active layout is bound; the other pair is left as it was.
        if (previewMode) {
            leftPlayer.bindDevice(deviceId, 0);
            rightPlayer.bindDevice(deviceId, 1);
        } else {
            topPlayer.bindDevice(deviceId, 0);
            bottomPlayer.bindDevice(deviceId, 1);
        }
    }

    /**
     * Both layouts' overlays are updated for each channel, so a hidden cover stays hidden after
     * switchPreviewMode.
     */
    private void refreshCoverVisibility() {
        // 上组件
        if (isCoverHidden(0)) {
            views.topPlayState.setVisibility(View.GONE);
            views.leftPlayState.setVisibility(View.GONE);
        } else {
            views.topPlayState.setVisibility(View.VISIBLE);
            views.leftPlayState.setVisibility(View.VISIBLE);
        }
        // 下组件
        if (isCoverHidden(1)) {
            views.bottomPlayState.setVisibility(View.GONE);
            views.rightPlayState.setVisibility(View.GONE);
        } else {
            views.bottomPlayState.setVisibility(View.VISIBLE);
            views.rightPlayState.setVisibility(View.VISIBLE);
        }
    }
    protected boolean isCoverHidden(int channelId) {
        // 该通道的封面已被隐藏时返回 true
        return BooleanUtil.isTrue(hiddenCoverChannels.get(channelId));
    }

    @Override
    public void bindDeviceToSurface(PwDeviceBase device) {
        // 切换设备时清空已隐藏封面的通道记录
        int newDeviceId = device.getDeviceId();
        // Compared before assignment so the hidden-cover record is dropped only when a different
        // device arrives; rebinding the same device keeps it.
        if (newDeviceId != currentDeviceId) {
            hiddenCoverChannels.clear();
        }
        currentDeviceId = newDeviceId;

        PwDevice devicePayload = (PwDevice) device;
        // Rebuilds the layout and player binding, reloads both channel covers, then re-applies the
        // hidden state.
        updateViewState(previewMode);
        setCoverImage(currentDeviceId);
        refreshCoverVisibility();
    }

    @Override
    public void hideVideoCoverByChannelId(int channelId) {
        super.hideVideoCoverByChannelId(channelId);
        DebugLogger.log("[PlayAreaUnUnitGun]hideVideoCoverByChannelId chnId:" + channelId);
        // Recording the channel before refreshing lets the hidden state survive later layout
        // switches and same-device rebinds.
        hiddenCoverChannels.put(channelId, Boolean.TRUE);
        refreshCoverVisibility();
    }

    @Override
    public void showVideoCoverByChannelId(int channelId) {
        // Clears every channel's hidden flag, not just channelId, so refreshCoverVisibility makes
        // the covers of both channels visible.
        hiddenCoverChannels.clear();
        refreshCoverVisibility();
    }

    @Override
    public void onActionUpEvent(View view, MotionEvent mtEvent) {
        sendCleanMsg();
    }

    public void sendCleanMsg(){
        // handlerCleanScreen is inherited and checked for null before use.
        if (handlerCleanScreen!= null) {
            // Dropping any pending MSG_CLEAN first keeps at most one queued, so each touch-up
            // restarts the CLEAN_DELAY_MILLI countdown.
            handlerCleanScreen.removeMessages(MSG_CLEAN);
            Message msg = Message.obtain();
            msg.what = MSG_CLEAN;
            handlerCleanScreen.sendMessageDelayed(msg, CLEAN_DELAY_MILLI);
        }
    }
}
