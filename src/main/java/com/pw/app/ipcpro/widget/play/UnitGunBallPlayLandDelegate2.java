/*
 * Shows up to four channels of one device in a landscape play area, using four player binds: a
 * main player on a SurfaceView and side, third and unit players on TextureViews. bindDevice,
 * setSingleMode and changeSurfaceWindow each rebind channels first. Each then runs the same
 * refresh chain: window visibility, cover visibility, cover images and a zoom reset. In single
 * mode a tap toggles between two pairings: main on 3 with side on 0, or main on 0 with unit on 4.
 * In multi mode a tap swaps main's channel with the tapped window's channel. bindViewHolder must
 * run before any of these methods, since they all read viewHolder.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.view.DragEvent;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.view.GestureDetectorCompat;

import com.nexhthome.R;
import com.pw.image_loader.option.CoverOption;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.ext.widget.IpcPlayStateView;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.core.model.PwDevice;
import com.calviza.app.playarea.DragHandler2;
import com.calviza.app.playarea.PlayerTouchController;
import com.un.componentax.widget.DragShadow;

import base.lang.util.BooleanUtil;
import com.pw.sqlite.util.LogUtil;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 机组枪球一体机 联动模型
 */
public class UnitGunBallPlayLandDelegate2 extends BasePlayDelegate<UnitGunBallPlayLandDelegate2.UnitPlayViewHolder> {

    /**
     * Holds the main SurfaceView window and three floating TextureView windows, each with its own
     * play-state cover. The delegate treats mainVideoLayout as sidePlayer's window, since tapping
     * it swaps channels with sidePlayer.
     */
    public static class UnitPlayViewHolder extends BasePlayDelegate.PlayViewHolder {
        public IpcPlayStateView mainPlayState, secondPlayState, thirdPlayState, unitPlayState;
        public SurfaceView mainSurface;
        public TextureView secondSurface, thirdSurface, unitSurface;
        public FrameLayout mainVideoLayout, thirdVideoLayout, unitVideoLayout;


        /**
         * Looks up views by id, but keeps only what the fields hold: the surfaces, the covers and
         * the three window layouts the delegate toggles.
         */
        public UnitPlayViewHolder(View view) {
            super(view);
            FrameLayout videoLayout = view.findViewById(R.id.vVideoLayout);
            mainSurface = view.findViewById(R.id.vVideoSurface);
            mainPlayState = view.findViewById(R.id.vPlayState);

            //枪机
            mainVideoLayout = view.findViewById(R.id.vVideoLayout2);
            secondSurface = view.findViewById(R.id.vVideoSurface2);
            secondPlayState = view.findViewById(R.id.vPlayState2);
            AppCompatImageView secondSwitchLocation = view.findViewById(R.id.vSwitchLocation);

            //球机
            thirdVideoLayout = view.findViewById(R.id.vVideoLayout3);
            thirdSurface = view.findViewById(R.id.vVideoSurface3);
            thirdPlayState = view.findViewById(R.id.vPlayState3);
            AppCompatImageView thirdSwitchLocation = view.findViewById(R.id.vSwitchLocation3);

            //机枪
            unitVideoLayout = view.findViewById(R.id.vVideoLayoutUnit);
            unitSurface = view.findViewById(R.id.vVideoSurfaceUnit);
            unitPlayState = view.findViewById(R.id.vPlayStateUnit);
            AppCompatImageView unitSwitchLocation = view.findViewById(R.id.vSwitchLocationUnit);

            LinearLayout vTfUnavailableLayout = view.findViewById(R.id.vTfUnavailableLayout);
            TextView tvNoCardTipInfo = view.findViewById(R.id.vNoCardTipInfo);
            TextView tvSubscribe = view.findViewById(R.id.vSubscribe);


        }
    }

    /**
     * Set by bindViewHolder. Every refresh method dereferences it, so it must be bound before
     * bindDevice or any mode change.
     */
    protected UnitPlayViewHolder viewHolder;

    /**
     * Stays 0 until bindDevice runs, and every rebind in this class passes it. A mode change made
     * before bindDevice therefore binds device 0.
     */
    private int deviceId;
    /**
     * 是否单窗口模式 single mode.
     */
    private boolean singleMode = true;
    /**
     * 小窗口是否可见，默认可见.
     */
    private boolean controlsVisible = true;
    /**
     * The window last touched through PlayTouchListener. The listener writes it, and taps and
     * drags read it to find their target.
     */
    View currentTouchView = null;
    /**
     * Main-window scale stored by setScaleType. It starts at 0, while the constructor and
     * bindDevice set the main player itself to 1.
     */
    private int scaleType = 0;

    /**
     * Keyed by channel id only, so a cover stays hidden when its channel moves to another window.
     * bindDevice clears it only when the device id changes.
     */
    private final ConcurrentHashMap<Integer, Boolean> renderedChannels = new ConcurrentHashMap<>();

    /**
     * The main player feeds mainSurface through its SurfaceHolder callback. The other three feed
     * TextureViews through their listeners, all wired in bindViewHolder.
     */
    private PwSdkPlayerBind mainPlayer = new PwSdkPlayerBind();
    private PwSdkPlayerBind sidePlayer = new PwSdkPlayerBind();
    private PwSdkPlayerBind thirdPlayer = new PwSdkPlayerBind();
    private PwSdkPlayerBind unitPlayer = new PwSdkPlayerBind();

    public UnitGunBallPlayLandDelegate2(@NonNull Context context, PlayCallback callback) {
        super(context, callback);
        mainPlayer.setScaleType(1);
        unitPlayer.setScaleType(1);
    }

    /**
     * In single mode the toggle ignores touchView. Main on 0 becomes main 3 with side 0 and scale
     * 1; any other main channel becomes main 0 with unit 4 and the stored scaleType. In multi mode
     * it swaps, e.g. main 1 and side 0 become main 0 and side 1 after a tap on mainVideoLayout.
     */
    final void changeSurfaceWindow(View touchView) {
        if (singleMode) {
            int channelId0 = getChannelId(mainPlayer);  //当前大屏通道
            if (channelId0 != 0) {
                mainPlayer.bindDevice(deviceId, 0);
                unitPlayer.bindDevice(deviceId, 4);
                mainPlayer.setScaleType(scaleType);
            } else {
                //主屏切换为球机和副屏的切换
                mainPlayer.bindDevice(deviceId, 3);
                sidePlayer.bindDevice(deviceId, 0);
                PwSdk.PwModuleMedia.setUnitScaleType(deviceId, 1);
                mainPlayer.setScaleType(1);
            }
        } else {
            int channel1 = getChannelId(mainPlayer);
            if (touchView == viewHolder.mainVideoLayout) {
                int channel2 = getChannelId(sidePlayer);   //手指交叉换位置
                mainPlayer.bindDevice(deviceId, channel2);
                sidePlayer.bindDevice(deviceId, channel1);
            } else if (touchView == viewHolder.thirdVideoLayout) {
                int channel3 = getChannelId(thirdPlayer);   //手指交叉换位置
                mainPlayer.bindDevice(deviceId, channel3);
                thirdPlayer.bindDevice(deviceId, channel1);
            } else {
                // Any other view, including the unit window, leaves bindings, layout and covers as
                // they were.
                LogUtil.w("[UnitGunBallPlayLandDelegate]changeSurfaceWindow() touchView = [" + touchView + "] not matched.");
                return;
            }
        }
        // Same refresh order as bindDevice and setSingleMode. Layout, covers and cover images all
        // read the channels just bound.
        updateLayoutVisibility(controlsVisible);
        updateCoverVisibility();
        refreshCoverImages(deviceId);
        resetZoomState();
    }


    /**
     * Wires three input paths. Gestures on the main surface go to PlayerTouchController with
     * mainPlayer. The three floating windows share one PlayTouchListener, and so one gesture
     * detector and one scroll flag. Drag events on the main surface reach the same DragHandler2
     * that the listener gives its drag view to.
     */
    private void bindTouchListeners(UnitPlayViewHolder vh) {
        final BasePlayDelegate.PlayAreaListener touchListener = new BasePlayDelegate.PlayAreaListener(vh.mainSurface);
        final com.calviza.app.playarea.PlayerTouchController playTouchHelper = new PlayerTouchController(context, mainPlayer,
                0, touchListener, true);
        vh.mainSurface.setOnTouchListener(playTouchHelper);

        final DragHandler2 dragHandler = new DragHandler2(null);
        final PlayTouchListener windowTapListener = new PlayTouchListener(this, vh, dragHandler);
        vh.mainVideoLayout.setOnTouchListener(windowTapListener);
        vh.thirdVideoLayout.setOnTouchListener(windowTapListener);
        vh.unitVideoLayout.setOnTouchListener(windowTapListener);

        // Returning true for every event, including the drag-start event, keeps the main surface
        // receiving the rest of each drag.
        vh.mainSurface.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                dragHandler.onDrag(v, event);
                return true;
            }
        });
    }

    /**
     * reset the zoom state of the main window for the new device binding etc. operations.
     */
    private void resetZoomState() {
        // Clears the player's zoom, then dispatches event 14 with value 1.0f for mainSurface
        // through the base class.
        mainPlayer.resetZoom();
        dispatchEvent(viewHolder.mainSurface, 14, 1.0f);
    }


    /**
     * refresh the cover images for the passed device.
     *
     * @param dev the id of the device to be refreshed.
     */
    private void refreshCoverImages(int dev) {
        // Only channel 3 on the main window gets the ALTERNATE cover option. Every window's cover
        // uses its currently bound channel, so this must run after the rebinding.
        int channelId0 = getChannelId(mainPlayer);
        if (channelId0 == 3) {
            viewHolder.mainPlayState.setCoverImage(dev, channelId0, CoverOption.ALTERNATE);
        }else{
            viewHolder.mainPlayState.setCoverImage(dev, channelId0);
        }
        viewHolder.secondPlayState.setCoverImage(dev, getChannelId(sidePlayer));
        viewHolder.thirdPlayState.setCoverImage(dev, getChannelId(thirdPlayer));
        viewHolder.unitPlayState.setCoverImage(dev, getChannelId(unitPlayer));
    }


    /**
     * Clearing renderedChannels only on a changed id keeps covers hidden when the same device is
     * bound again. A new device starts with every cover visible until its first frames arrive.
     * Bindings then reset to main 3, side 0, third 2 and unit 4, whatever the mode.
     */
    @Override
    public void bindDevice(@NonNull PwDevice device) {
        final int deviceId = device.getDeviceId();
        if (deviceId != this.deviceId) {
            renderedChannels.clear();
        }
        this.deviceId = deviceId;

        mainPlayer.bindDevice(deviceId, 3);
        sidePlayer.bindDevice(deviceId, 0);
        thirdPlayer.bindDevice(deviceId, 2);
        unitPlayer.bindDevice(deviceId, 4);

        mainPlayer.setScaleType(1);
        // The unit player gets 0 here, although the constructor set it to 1. The stored scaleType
        // field is not applied by this method.
        unitPlayer.setScaleType(0);
        PwSdk.PwModuleMedia.setUnitScaleType(this.deviceId, 1);
        updateLayoutVisibility(controlsVisible);
        updateCoverVisibility();
        refreshCoverImages(this.deviceId);
        // 重置zoom状态
        resetZoomState();
    }

    @Override
    public void showLoading() {
        // Forces only the main and side covers visible. The third and unit covers keep their state
        // until updateCoverVisibility runs again.
        viewHolder.mainPlayState.setVisibility(View.VISIBLE);
        viewHolder.secondPlayState.setVisibility(View.VISIBLE);
    }

    protected int getChannelId(PwSdkPlayerBind bind) {
        // Otherwise reads the channel from the bind's current bind info, so the result always
        // reflects the latest bindDevice call on that player.
        if (bind == null) return -1;
        return bind.getBindInfo().getChannelId();
    }

    public void bindViewHolder(@NonNull UnitPlayViewHolder vh) {
        // Hides the third and unit windows until a refresh decides their visibility. It then
        // attaches each player to its surface and installs touch handling.
        Objects.requireNonNull(vh, "vh must not null.");
        viewHolder = vh;
        // 隐藏球机和机组布局.
        viewHolder.thirdVideoLayout.setVisibility(View.GONE);
        viewHolder.unitVideoLayout.setVisibility(View.GONE);
        vh.mainSurface.getHolder().addCallback(mainPlayer);
        vh.secondSurface.setSurfaceTextureListener(sidePlayer);
        vh.thirdSurface.setSurfaceTextureListener(thirdPlayer);
        vh.unitSurface.setSurfaceTextureListener(unitPlayer);
        bindTouchListeners(vh);
    }

    /**
     * Picks the new bindings from whether main currently shows channel 0. Example: main on 3
     * switching to multi gives main 1, side 0, third 2, while main on 0 gives main 0, side 1,
     * third 2. Back in single mode, main on 1 or 3 gives main 3 with side 0, and main on 0 keeps 0
     * and puts unit on 4. No scale type changes here.
     */
    public void setSingleMode(boolean singleMode) {
        this.singleMode = singleMode;
        int channelId0 = getChannelId(mainPlayer);
        // Only tests whether main is on channel 0; the mode itself comes from the parameter.
        boolean isOnSingleMode = channelId0 == 0;  //主窗口是否为单画面.
        if (this.singleMode) {
            //单画面
            if (isOnSingleMode) {
                mainPlayer.bindDevice(deviceId, 0);
                unitPlayer.bindDevice(deviceId, 4);
            } else {
                mainPlayer.bindDevice(deviceId, 3);
                sidePlayer.bindDevice(deviceId, 0);
            }
        } else {
            //多画面
            if (isOnSingleMode) {
                mainPlayer.bindDevice(deviceId, 0);
                sidePlayer.bindDevice(deviceId, 1);
                thirdPlayer.bindDevice(deviceId, 2);
            } else {
                mainPlayer.bindDevice(deviceId, 1);
                sidePlayer.bindDevice(deviceId, 0);
                thirdPlayer.bindDevice(deviceId, 2);
            }
        }
        updateLayoutVisibility(controlsVisible);
        updateCoverVisibility();
        refreshCoverImages(deviceId);
        resetZoomState();
    }

    /**
     * set the controls visible for three windows.
     *
     * @param visible visible.
     */
    public void setControlsVisible(boolean visible) {
        // Only the window layouts change; covers and bindings stay. The value is kept so later
        // refreshes restore the same visibility.
        controlsVisible = visible;
        updateLayoutVisibility(visible);
    }

    /**
     * set the scale type of the main window; not applied while it shows channel 3.
     */
    public void setScaleType(int scaleType) {
        this.scaleType = scaleType;
        int channelId0 = getChannelId(mainPlayer);
        // When skipped, the value is still stored and changeSurfaceWindow applies it once main
        // leaves channel 3.
        if (channelId0 != 3) mainPlayer.setScaleType(scaleType);
    }

    /**
     * 更新封面视图 用于主动隐藏封面图片
     */
    protected void updateCoverVisibility() {
        // Each cover follows the channel its window shows now, so a channel that rendered once
        // hides the cover of any window it moves to. INVISIBLE rather than GONE keeps the cover's
        // space, and onSingleTapUp reads the main cover's visibility to block taps.
        if (BooleanUtil.isTrue(renderedChannels.get(getChannelId(mainPlayer)))) {
            viewHolder.mainPlayState.setVisibility(View.INVISIBLE);
        } else viewHolder.mainPlayState.setVisibility(View.VISIBLE);
        if (BooleanUtil.isTrue(renderedChannels.get(getChannelId(sidePlayer)))) {
            viewHolder.secondPlayState.setVisibility(View.INVISIBLE);
        } else viewHolder.secondPlayState.setVisibility(View.VISIBLE);
        if (BooleanUtil.isTrue(renderedChannels.get(getChannelId(thirdPlayer)))) {
            viewHolder.thirdPlayState.setVisibility(View.INVISIBLE);
        } else viewHolder.thirdPlayState.setVisibility(View.VISIBLE);

        //机枪
        if (BooleanUtil.isTrue(renderedChannels.get(getChannelId(unitPlayer)))) {
            viewHolder.unitPlayState.setVisibility(View.INVISIBLE);
        } else viewHolder.unitPlayState.setVisibility(View.VISIBLE);

    }

    /**
     * update the layout visibility for three windows.
     *
     * @param visible the visibility of the three window.
     */
    protected void updateLayoutVisibility(boolean visible) {
        // The main surface is not touched here, only the three floating windows. Single mode shows
        // exactly one: mainVideoLayout when main is on 3, otherwise the unit window. Multi mode
        // shows mainVideoLayout and the third window.
        if (!visible) {
            // 隐藏所有画面.
            viewHolder.mainVideoLayout.setVisibility(View.GONE);
            viewHolder.thirdVideoLayout.setVisibility(View.GONE);
            viewHolder.unitVideoLayout.setVisibility(View.GONE);
        } else {
            if (singleMode) {
                int channelId0 = getChannelId(mainPlayer);
                if (channelId0 == 3) {
                    viewHolder.mainVideoLayout.setVisibility(View.VISIBLE);
                    viewHolder.thirdVideoLayout.setVisibility(View.GONE);
                    viewHolder.unitVideoLayout.setVisibility(View.GONE);
                } else {
                    viewHolder.unitVideoLayout.setVisibility(View.VISIBLE);
                    viewHolder.mainVideoLayout.setVisibility(View.GONE);
                    viewHolder.thirdVideoLayout.setVisibility(View.GONE);
                }
            } else {
                viewHolder.mainVideoLayout.setVisibility(View.VISIBLE);
                viewHolder.thirdVideoLayout.setVisibility(View.VISIBLE);
                viewHolder.unitVideoLayout.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onFirstVideoFrame(int deviceId, int channelId) {
        // The deviceId argument is not checked. The channel is recorded, then all four covers are
        // checked again.
        renderedChannels.put(channelId, true);
        updateCoverVisibility();
    }


    /**
     * Shared by the three floating windows. It raises the touched window and feeds each event to
     * one gesture detector, whose callbacks call back into the delegate.
     */
    static class PlayTouchListener implements View.OnTouchListener {

        final UnitGunBallPlayLandDelegate2 delegate;
        final UnitGunBallPlayLandDelegate2.UnitPlayViewHolder viewHolder;
        final DragHandler2 dragHandler;

        private GestureDetectorCompat gestureDetector;

        PlayTouchListener(UnitGunBallPlayLandDelegate2 delegate, UnitGunBallPlayLandDelegate2.UnitPlayViewHolder viewHolder, DragHandler2 dragHandler) {
            this.delegate = delegate;
            this.viewHolder = viewHolder;
            this.dragHandler = dragHandler;
            gestureDetector = new GestureDetectorCompat(delegate.context, new TouchGestureListener(this));
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN)
                LogUtil.d("[UnitGunBallPlayLandDelegate]onTouch() called with: v = [" + v + "], event = [" + event + "]");

            // When touch moves to another window, the old one drops to elevation 9 and the new one
            // rises to 10, so the new one draws on top. The very first touch changes no elevation.
            final View oldTouchView = delegate.currentTouchView;
            delegate.currentTouchView = v;
            if (oldTouchView != null && oldTouchView != delegate.currentTouchView) {
                oldTouchView.setElevation(9.0f);
                delegate.currentTouchView.setElevation(10.0f);
            }

            // Consumes every event whatever the detector reports, so the window keeps receiving
            // the whole gesture.
            gestureDetector.onTouchEvent(event);
            return true;
        }

        /**
         * Callbacks for the shared detector. The scrolling flag limits each gesture to at most one
         * drag start.
         */
        static class TouchGestureListener extends GestureDetector.SimpleOnGestureListener {

            final PlayTouchListener listener;
            private boolean scrolling = false;

            TouchGestureListener(PlayTouchListener listener) {
                this.listener = listener;
            }

            @Override
            public boolean onDown(MotionEvent e) {
                // A new gesture begins, so a later scroll may start a drag again.
                scrolling = false;
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // 加载状态图显示时不切换窗口
                if (listener.viewHolder.mainPlayState.getVisibility() == View.VISIBLE) {
                    return true;
                }
                // 单画面切换
                listener.delegate.changeSurfaceWindow(listener.delegate.currentTouchView);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Runs only on the first scroll of a gesture. It hands the touched window to the
                // drag handler, then starts a drag with no clip data and no local state, so the
                // handler knows the view only through setDragView.
                if (!scrolling && listener.delegate.currentTouchView != null) {
                    scrolling = true;
                    listener.dragHandler.setDragView(listener.delegate.currentTouchView);
                    final DragShadow shadow = new DragShadow(listener.delegate.currentTouchView);
                    listener.delegate.currentTouchView.startDrag(null, shadow, null, 0);
                }
                return true;
            }
        }

    }

}
