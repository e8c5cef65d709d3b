/*
 * Runs a dual-lens camera preview that switches between a split layout and a union layout. The
 * split layout uses two texture views, each bound to its own channel. The union layout uses a
 * large zoomable texture view plus a small picture-in-picture surface with a selection overlay.
 * The isSplit flag is read from per-user preferences in initView and flipped by switchPreviewMode.
 * updateViewState, setCoverImage, rebindPlayer and showVideoCoverByChannelId all branch on that
 * flag. Pinch zoom on the big view hides the one-time zoom tip and chains into the one-time drag
 * tip. SDK viewport callbacks are moved to the UI thread and mapped into a pixel rectangle on the
 * small view. bindDeviceToSurface must run before switchPreviewMode or rebindPlayer, because both
 * read pwDevice.
 */
package com.calviza.app.playarea;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkCb;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoPlay;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.ext.widget.IpcPlayStateView;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwDeviceBase;
import com.pw.sdk.core.model.PwModGPoint;
import com.pw.sdk.core.model.PwModViewPort;

import common.debug.log.core.DebugLogger;
import com.pw.sqlite.util.LogUtil;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtils;

public class PlayAreaUnitGun extends PlayArea implements PlayAreaListener, DragFocusListener, SelectedAreaListener, PwSdkCb.PwSurfaceSubscriber {

    public static final String TAG = "PlayAreaUnitGun";

    /**
     * Created in initView; nearly every other method reads its views, so initView must have run
     * first.
     */
    protected PlayAreaViewHolder mPlayAreaVh;

    // surface
    int h_small;
    /**
     * Pixel size of the small surface, re-read on every accepted viewport change and used to scale
     * the normalized viewport into overlay coordinates.
     */
    int w_small;

    /**
     * Top and bottom serve the split layout, big and small serve the union layout; each is
     * attached to its view in initView and bound to a device channel in rebindPlayer.
     */
    protected PwSdkPlayerBind mPlayerTop;
    protected PwSdkPlayerBind mPlayerBottom;
    protected PwSdkPlayerBind mPlayerUnitBig;
    protected PwSdkPlayerBind mPlayerUnitSmall;

    private boolean isSplit;
    /**
     * Only stored by setPipDisabled; it takes effect the next time updateViewState or
     * checkShowDragTip reads it.
     */
    private boolean mPipDisabled = false;

    protected PwDevice pwDevice;

    private OnSwitchPreviewModeListener mOnSwitchPreviewModeListener;

    public interface OnSwitchPreviewModeListener{
        void onSwitchPreviewMode(int deviceId, boolean isSplit);
    }

    public PlayAreaUnitGun(@NonNull Context context, ViewGroup container) {
        super(context, container);
    }

    @Override
    protected View initView(Context mContext, ViewGroup container) {
        this.mContext = mContext;

        // A stored union state of exactly 1 starts in split mode; any other value, including an
        // unset one, starts in the union layout.
        isSplit = BizSpConfig.getSpAccountUnionState(mContext, AppClient.getInstance(mContext).getUserId()) == 1;

        mPlayerTop = new PwSdkPlayerBind();
        mPlayerBottom = new PwSdkPlayerBind();
        mPlayerUnitBig = new PwSdkPlayerBind();
        mPlayerUnitSmall = new PwSdkPlayerBind();

        // Scale type 1 is set here and again after every union rebind in rebindPlayer.
        mPlayerUnitBig.setScaleType(1);

        View root = LayoutInflater.from(mContext).inflate(R.layout.layout_page_playarea_unit_gun, container, false);
        // Clearing the container first leaves this inflated root as its only child.
        container.removeAllViews();
        container.addView(root);

        mPlayAreaVh = new PlayAreaViewHolder(root);

        // The anonymous override reports each pinch delta to onZoomEvent before the controller's
        // own zoom handling runs.
        PlayerTouchController zoomView = new PlayerTouchController(mContext, mPlayerUnitBig, 0, this) {
            @Override
            public void onPinchZoom(View v, int delta, int cx, int cy) {
                PlayAreaUnitGun.this.onZoomEvent(delta, cx, cy);
                super.onPinchZoom(v, delta, cx, cy);
            }
        };
        mPlayAreaVh.textureUnitGunBig.setOnTouchListener(zoomView);

        mPlayAreaVh.textureUnitGunBig.setSurfaceTextureListener(mPlayerUnitBig);
        // The small view is a SurfaceView, so its player hooks in through a SurfaceHolder callback
        // rather than a texture listener.
        mPlayAreaVh.surfaceUnitGunSmall.getHolder().addCallback(mPlayerUnitSmall);
        mPlayAreaVh.textureTop.setSurfaceTextureListener(mPlayerTop);
        mPlayAreaVh.textureBottom.setSurfaceTextureListener(mPlayerBottom);

        mPlayAreaVh.transparentCoverForSmall.setDelegate(this);
        mPlayAreaVh.unitGunSmallPlayState.setLoadingStateGunBall();

        // The mode switch control starts hidden, and nothing in this class makes it visible again.
        mPlayAreaVh.switchLayout.setVisibility(View.GONE);

        mPlayAreaVh.switchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchPreviewMode();
            }
        });

        return root;
    }

    public void setOnSwitchPreviewModeListener(OnSwitchPreviewModeListener onSwitchPreviewModeListener) {
        this.mOnSwitchPreviewModeListener = onSwitchPreviewModeListener;
    }

    public boolean isSplit() {
        return isSplit;
    }

    public boolean isLand() {
        return false;
    }

    @Override
    public View getViewForDisplayEncryptInto() {
        return mPlayAreaVh.textureTop;
    }

    public boolean isPipDisabled() {
        return mPipDisabled;
    }

    public void setPipDisabled(boolean disablePip) {
        this.mPipDisabled = disablePip;
    }

    /**
     * The small surface becomes GONE and leaves the layout, while its border, overlay and play
     * state only become INVISIBLE and keep their space.
     */
    protected void updatePipVisibility(boolean disablePip) {
        if (disablePip) {
            mPlayAreaVh.surfaceUnitGunSmall.setVisibility(View.GONE);
            mPlayAreaVh.unitGunSmallBorder.setVisibility(View.INVISIBLE);
            mPlayAreaVh.transparentCoverForSmall.setVisibility(View.INVISIBLE);
            mPlayAreaVh.unitGunSmallPlayState.setVisibility(View.INVISIBLE);
        } else {
            mPlayAreaVh.surfaceUnitGunSmall.setVisibility(View.VISIBLE);
            mPlayAreaVh.unitGunSmallBorder.setVisibility(View.VISIBLE);
            mPlayAreaVh.transparentCoverForSmall.setVisibility(View.VISIBLE);
            mPlayAreaVh.unitGunSmallPlayState.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateUIByPlayState(int playState) {
    }

    /**
     * Hiding removes only the four video views and leaves play-state covers and tips alone.
     * Showing reapplies the full layout for the current mode.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.INVISIBLE || visibility == View.GONE) {
            mPlayAreaVh.textureTop.setVisibility(View.GONE);
            mPlayAreaVh.textureBottom.setVisibility(View.GONE);

            mPlayAreaVh.textureUnitGunBig.setVisibility(View.GONE);
            mPlayAreaVh.surfaceUnitGunSmall.setVisibility(View.GONE);
        } else {
            updateViewState(isSplit, isPipDisabled());
        }
    }

    /**
     * Takes the mode as a parameter rather than reading the field, so callers pass isSplit
     * explicitly. In split mode the union views are hidden unconditionally and disablePip is
     * ignored.
     */
    protected void updateViewState(boolean isSplit, boolean disablePip) {
        if (isSplit) {
            mPlayAreaVh.textureTop.setVisibility(View.VISIBLE);
            mPlayAreaVh.textureBottom.setVisibility(View.VISIBLE);
            mPlayAreaVh.gunTopPlayState.setVisibility(View.VISIBLE);
            mPlayAreaVh.gunBottomPlayState.setVisibility(View.VISIBLE);

            mPlayAreaVh.textureUnitGunBig.setVisibility(View.GONE);
            mPlayAreaVh.unitGunBigPlayState.setVisibility(View.INVISIBLE);
            mPlayAreaVh.surfaceUnitGunSmall.setVisibility(View.GONE);
            mPlayAreaVh.unitGunSmallPlayState.setVisibility(View.INVISIBLE);
            mPlayAreaVh.transparentCoverForSmall.setVisibility(View.INVISIBLE);
            mPlayAreaVh.unitGunSmallBorder.setVisibility(View.INVISIBLE);
        } else {
            mPlayAreaVh.textureTop.setVisibility(View.GONE);
            mPlayAreaVh.textureBottom.setVisibility(View.GONE);
            mPlayAreaVh.gunTopPlayState.setVisibility(View.INVISIBLE);
            mPlayAreaVh.gunBottomPlayState.setVisibility(View.INVISIBLE);

            mPlayAreaVh.textureUnitGunBig.setVisibility(View.VISIBLE);
            mPlayAreaVh.unitGunBigPlayState.setVisibility(View.VISIBLE);
            updatePipVisibility(disablePip);
        }
   }

    /**
     * Flips the mode, refreshes the switch label, visibility and covers, hides the drag tip, then
     * notifies the stream repository and the listener. It does not rebind players; that is left to
     * rebindPlayer. Returns the new mode.
     */
    public boolean switchPreviewMode() {
        isSplit = !isSplit;

        // The switch label is updated only when both its image and text views exist in the
        // inflated layout.
        if (mPlayAreaVh.switchImage != null && mPlayAreaVh.switchText != null) {
            mPlayAreaVh.switchImage.setImageResource(isSplit ? R.drawable.vector_lens_split : R.drawable.vector_lens_union);
            mPlayAreaVh.switchText.setText(isSplit ? ResourceUtils.getString(PwSdk.getAppContext(), R.string.str_separate) : ResourceUtils.getString(PwSdk.getAppContext(), R.string.str_merge));
        }

        updateViewState(isSplit, isPipDisabled());
        // pwDevice is assigned only in bindDeviceToSurface, which therefore has to run before a
        // mode switch.
        int deviceId = pwDevice.getDeviceId();
        setCoverImage(deviceId);
        FrameLayout vDropTipLayout = this.mPlayAreaVh.dropTipLayout;
        if (vDropTipLayout != null) {
            vDropTipLayout.setVisibility(View.GONE);
        }
        DataRepoPlay.getInstance().notifyStreamState();
        if (mOnSwitchPreviewModeListener != null) {
            mOnSwitchPreviewModeListener.onSwitchPreviewMode(deviceId, isSplit);
        }
        return isSplit;
    }

    @Override
    public void bindDeviceToSurface(PwDeviceBase device) {
        // The cast requires the device to be a PwDevice.
        this.pwDevice = (PwDevice) device;
        PwSdk.PwModuleMedia.setUnitScaleType(device.getDeviceId(), 0);

        updateViewState(isSplit, isPipDisabled());
        setCoverImage(device.getDeviceId());
    }

    /**
     * Split mode gives the top and bottom covers channels 0 and 1; union mode gives both the big
     * and the small cover channel 2.
     */
    protected void setCoverImage(int deviceId) {
        if (isSplit) {
            mPlayAreaVh.gunTopPlayState.setCoverImage(deviceId, 0);
            mPlayAreaVh.gunBottomPlayState.setCoverImage(deviceId, 1);
        } else {
            mPlayAreaVh.unitGunBigPlayState.setCoverImage(deviceId, 2);
            mPlayAreaVh.unitGunSmallPlayState.setCoverImage(deviceId, 2);
        }
    }

    /**
     * Only the players for the current mode are bound. For example, union mode binds the small
     * player to channel 3 and the big player to channel 2, then reapplies scale type 1 and the
     * surface background colour.
     */
    @Override
    public void rebindPlayer() {
        if (isSplit) {
            mPlayerTop.bindDevice(pwDevice.getDeviceId(), 0);
            mPlayerBottom.bindDevice(pwDevice.getDeviceId(), 1);
        } else {
            DebugLogger.d("rebindPlayer in PlayAreaUnitGun, mPlayerUnitSmall.getSurfaceCode:%d, mPlayerUnitBig.getSurfaceCode:%d", mPlayerUnitSmall.getSurfaceCode(), mPlayerUnitBig.getSurfaceCode());
            mPlayerUnitSmall.bindDevice(pwDevice.getDeviceId(), 3);
            mPlayerUnitBig.bindDevice(pwDevice.getDeviceId(), 2);
            mPlayerUnitBig.setScaleType(1);
            PwSdk.PwModuleMedia.setSurfaceBgColor(mPlayerUnitBig.getSurfaceCode(), 34, 34, 34);
        }
    }

    /**
     * Called once channel 2's cover hides; split mode shows no tips.
     */
    public void checkShowUnitTips() {
        if (isSplit()) {
            return;
        }

        checkShouldShowZoomTip();
    }

    /**
     * Runs at most once per user, since the shown flag is saved as soon as the tip appears, even
     * if it is never tapped. It is also skipped while the drag tip is on screen. Tapping the tip
     * hides it and moves on to the drag tip.
     */
    private void checkShouldShowZoomTip() {
        if (isSplit()) {
            return;
        }
        FrameLayout vDropTipLayout = this.mPlayAreaVh.dropTipLayout;
        // 拖动提示正在显示时，不展示缩放提示
        if (vDropTipLayout != null && vDropTipLayout.getVisibility() == View.VISIBLE) {
            return;
        }

        int userId = AppClient.getInstance(getContext()).getUserId();
        boolean show = BizSpConfig.isUnitGunZoomTipShowed(getContext(), userId);
        if (show) {
            return;
        }
        mPlayAreaVh.zoomTipLayout.setVisibility(View.VISIBLE);
        BizSpConfig.setUnitGunZoomTipShowed(getContext(), true, userId);
        mPlayAreaVh.zoomTipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPlayAreaVh.zoomTipLayout.setVisibility(View.GONE);
                checkShowDragTip();
            }
        });
    }

    @Override
    public void dragFocusFinished(View v, PwModGPoint startPoint, PwModGPoint endPoint) {
    }

    /**
     * The checks run in order: no drag-tip view, split mode, picture-in-picture disabled, then
     * already shown for this user. The shown flag is saved before any tap.
     */
    public void checkShowDragTip() {
        if (mPlayAreaVh.dropTipLayout == null) {
            return;
        }

        if (isSplit()) {
            return;
        }

        if (isPipDisabled()) {
            return;
        }

        int userId = AppClient.getInstance(getContext()).getUserId();
        boolean show = BizSpConfig.isUnitGunLinkageDragMoveTipShowed(getContext(), userId);
        DebugLogger.d("showDragTip, show: %b, vDropTipLayout: %s", show, mPlayAreaVh.dropTipLayout);

        if (show) {
            return;
        }

        mPlayAreaVh.dropTipLayout.setVisibility(View.VISIBLE);
        BizSpConfig.setUnitGunLinkageDragMoveTipShowed(getContext(), true, userId);

        // 点击游览提示,隐藏提示
        mPlayAreaVh.dropTipLayout.setOnClickListener(new ThrottleClickListener() {
           @Override
           public void onThrottleClick(View view) {
               mPlayAreaVh.dropTipLayout.setVisibility(View.GONE);
           }
       });
    }

    /**
     * A pinch counts only when its delta is larger than 5 in either direction; for example, 5 is
     * ignored and -6 counts.
     */
    private static final int ZOOM_STEP_THRESHOLD = 5;

    /**
     * A large enough pinch hides the zoom tip and tries the drag tip. Repeated pinches are
     * harmless, because checkShowDragTip returns once its flag is saved.
     */
    public void onZoomEvent(int delta, int cx, int cy){
        if (Math.abs(delta) > ZOOM_STEP_THRESHOLD) {
            if (null != mPlayAreaVh.zoomTipLayout) {
                mPlayAreaVh.zoomTipLayout.setVisibility(View.GONE);
                checkShowDragTip();
            }
        }
    }

    /**
     * Lifting a finger schedules MSG_CLEAN after CLEAN_DELAY_MILLI. sendCleanMsg does not remove
     * messages that are already pending.
     */
    @Override
    public void onActionUpEvent(View v,MotionEvent event) {
        sendCleanMsg();
    }

    /**
     * A selection change on the small-view overlay hides any visible drag tip, then pushes the
     * zoom ratio and the X position to the big surface's viewport.
     */
    @Override
    public void selectedAreaChanged(float zoomRatio, float posRX, float posRY, float posRW) {
        FrameLayout vDropTipLayout = this.mPlayAreaVh.dropTipLayout;

        if (vDropTipLayout != null && vDropTipLayout.getVisibility() == View.VISIBLE) {
            this.mPlayAreaVh.dropTipLayout.setVisibility(View.GONE);
        }
        DebugLogger.d("selectedAreaChanged, x:%f, y:%f, width:%f, height:%f", zoomRatio, posRX, posRY, posRW);
        PwSdk.PwModuleMedia.setViewPort(mPlayerUnitBig.getSurfaceCode(), zoomRatio, posRX);
    }

    public void sendCleanMsg() {
        if(handlerCleanScreen != null){
            Message msg = Message.obtain();
            msg.what = MSG_CLEAN;
            handlerCleanScreen.sendMessageDelayed(msg,CLEAN_DELAY_MILLI);
        }
    }

    /**
     * Filters to the bound device and the big surface only. onViewportChanged reads view sizes, so
     * it is posted to the UI thread.
     */
    @Override
    public void onSurfaceDisplayChanged(int i, int deviceId, int channelId) {
        if (pwDevice == null) {
            return;
        }
        if (deviceId != pwDevice.getDeviceId()) {
            return;
        }
        if (i != mPlayerUnitBig.getSurfaceCode()) {
            return;
        }
        LogUtil.d("[PlayAreaUnitGun]onSurfaceDisplayChanged() called with: surfaceCode = [" + i + "], deviceId = [" + deviceId + "], channelId = [" + channelId + "]");
        ThreadExeUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onViewportChanged();
            }
        });
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onViewportChanged() {
        if (pwDevice == null) {
            return;
        }
        PwModViewPort viewPort = PwSdk.PwModuleMedia.getViewPort(pwDevice.getDeviceId(), mPlayerUnitBig.getSurfaceCode());
        if (viewPort.getWidth() == 0 || viewPort.getHeight() == 0) {
            return;
        }
        if (viewPort.getWidth() > 1 || viewPort.getHeight() > 1) {
            return;
        }

        DebugLogger.i(String.format("unitGun onViewportChanged, viewPort:(%f, %f, %f, %f)", viewPort.getX(), viewPort.getY(), viewPort.getWidth(), viewPort.getHeight()));
        w_small = mPlayAreaVh.surfaceUnitGunSmall.getWidth();
        h_small = mPlayAreaVh.surfaceUnitGunSmall.getHeight();
        mPlayAreaVh.transparentCoverForSmall.setSelection(new Point((int)(viewPort.getX() * w_small), (int)(viewPort.getY() * h_small)), (int)(viewPort.getWidth() * w_small), (int)(viewPort.getHeight() * h_small));
        afterViewPortChanged(viewPort);
    }

    /**
     * Empty hook that receives each accepted viewport after the overlay has been updated.
     */
    public void afterViewPortChanged(@NonNull PwModViewPort viewPort) {

    }

    /**
     * Channel 0 hides the top cover and channel 1 the bottom cover. Channel 2 hides both union
     * covers, checks the tips and re-syncs the overlay 200 ms later. Any other channel only
     * reaches the superclass.
     */
    @Override
    public void hideVideoCoverByChannelId(int channelId) {
        DebugLogger.d("hideVideoCoverByChannelId in PlayAreaUnitGun, channelId:%d", channelId);
        super.hideVideoCoverByChannelId(channelId);

        if(channelId == 0){
            mPlayAreaVh.gunTopPlayState.setVisibility(View.INVISIBLE);
        }else if(channelId == 1){
            mPlayAreaVh.gunBottomPlayState.setVisibility(View.INVISIBLE);
        }else if(channelId == 2){
            mPlayAreaVh.unitGunSmallPlayState.setVisibility(View.INVISIBLE);
            mPlayAreaVh.unitGunBigPlayState.setVisibility(View.INVISIBLE);
            checkShowUnitTips();
            // The no-argument Handler uses the calling thread's Looper, so this method has to be
            // called on a thread that has one.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onViewportChanged();
                }
            }, 200);
        }
    }

    @Override
    public void hideDropTipLayout() {
        super.hideDropTipLayout();

        if (mPlayAreaVh.dropTipLayout != null) {
            mPlayAreaVh.dropTipLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The channelId is not used; the covers for whichever mode is current are shown.
     */
    @Override
    public void showVideoCoverByChannelId(int channelId) {
        if (isSplit) {
            mPlayAreaVh.gunTopPlayState.setVisibility(View.VISIBLE);
            mPlayAreaVh.gunBottomPlayState.setVisibility(View.VISIBLE);
        } else {
            mPlayAreaVh.unitGunSmallPlayState.setVisibility(View.VISIBLE);
            mPlayAreaVh.unitGunBigPlayState.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Looks up every view once from the inflated root. switchImage, switchText and dropTipLayout
     * can be null if the layout lacks them, and the code checks for that before using them.
     */
    public static class PlayAreaViewHolder {
        public AppCompatImageView switchImage;
        public AppCompatTextView switchText;

        public TextureView textureTop;
        public TextureView textureBottom;

        public TextureView textureUnitGunBig;

        public SurfaceView surfaceUnitGunSmall;

        public View unitGunSmallBorder;

        public CenterTransparentOverlay transparentCoverForSmall;

        public FrameLayout dropTipLayout;
        public FrameLayout zoomTipLayout;

        public IpcPlayStateView gunTopPlayState;
        public IpcPlayStateView gunBottomPlayState;

        public IpcPlayStateView unitGunBigPlayState;
        public IpcPlayStateView unitGunSmallPlayState;
        public View switchLayout;

        public PlayAreaViewHolder(View v) {
            textureTop = v.findViewById(R.id.svGunTop);
            textureBottom = v.findViewById(R.id.svGunBottom);
            textureUnitGunBig = v.findViewById(R.id.svUnitGunBig);
            final LinearLayout dragTipContent = v.findViewById(R.id.lnrDragTip);
            final LinearLayout zoomTipContent = v.findViewById(R.id.lnrZoomTip);
            surfaceUnitGunSmall = v.findViewById(R.id.svUnitGunSmall);
            unitGunSmallBorder = v.findViewById(R.id.vUnitGunSmallBorder);
            transparentCoverForSmall = v.findViewById(R.id.transparentCoverForSmall);
            dropTipLayout = v.findViewById(R.id.vDropTipLayout);
            zoomTipLayout = v.findViewById(R.id.vZoomTipLayout);

            gunTopPlayState = v.findViewById(R.id.vGunTop);
            gunBottomPlayState = v.findViewById(R.id.vGunBottom);
            unitGunBigPlayState = v.findViewById(R.id.vUnitGunBig);
            unitGunSmallPlayState = v.findViewById(R.id.vUnitGunSmall);

            switchLayout = v.findViewById(R.id.llSwitch);
            switchImage = v.findViewById(R.id.ivSwitch);
            switchText = v.findViewById(R.id.tvSwitch);
        }
    }
}
