/*
 * Drives a landscape view that shows channel indexes 0, 1 and 2 of one device through seven
 * players, each tied to its own surface, in one of three layouts chosen by splitScreen and
 * swapped. Callers run initViewHolder first, which attaches players to surfaces and wires touch
 * and drag listeners, and then bindDevice, setSplitMode and the other setters. Each mode change
 * rebinds the players that layout uses. After that, refreshCovers, updateLayoutVisibility,
 * refreshVisibility and refreshZoom bring covers, containers, overlays and zoom in line. Taps on
 * grid tiles reach swapSurfaceWindow through GridTouchListener and DragGestureListener, and
 * onFirstVideoFrame records rendered channels so their overlays can be hidden.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.view.DragEvent;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.nexhthome.R;
import com.pw.sdk.android.ext.widget.IpcPlayStateView;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.core.model.PwDevice;
import com.calviza.app.playarea.DragHandler2;
import com.calviza.app.playarea.PlayerTouchController;

import com.pw.sqlite.util.LogUtil;
import base.lang.util.ViewStateHelper;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public class UnitGunBallPlayLandDelegate extends BasePlayDelegate<UnitGunBallPlayLandDelegate.UnitGunBallViewHolder> {
    protected UnitGunBallViewHolder viewHolder;
    /**
     * With splitScreen true, swapped true shows mainContainer and secondLayout (top=1, bottom=2,
     * left=0), and swapped false shows mainLayout and unitLayout (main=0, small=1, smallRight=2).
     * With splitScreen false, mainLayout, secondLayout and thirdLayout are shown with the main,
     * left and right players.
     */
    private boolean splitScreen = true;
    /**
     * Both flags start true, so until setSplitMode or a swap changes them the split layout with
     * mainContainer is in effect.
     */
    private boolean swapped = true;

    private boolean playAreaEnabled = true;
    /**
     * Holds the last tile touched. GridTouchListener.onTouch writes it, and DragGestureListener
     * reads it to start a drag or to choose the tile for swapSurfaceWindow.
     */
    View draggedView = null;

    private int scaleType = 0;
    /**
     * Holds channel ids whose first frame has arrived for the current device, and is cleared when
     * bindDevice sees a different device id.
     */
    private final ConcurrentHashMap<Integer, Boolean> renderedChannels = new ConcurrentHashMap<>();

    /**
     * Player names do not match surface names: left and right feed secondSurface and thirdSurface,
     * top and bottom feed leftSurface and rightSurface, and small and smallRight feed the two
     * small surfaces (see initViewHolder).
     */
    private PwSdkPlayerBind mainPlayer = new PwSdkPlayerBind();
    private PwSdkPlayerBind leftPlayer = new PwSdkPlayerBind();
    private PwSdkPlayerBind rightPlayer = new PwSdkPlayerBind();
    private PwSdkPlayerBind topPlayer = new PwSdkPlayerBind();
    private PwSdkPlayerBind bottomPlayer = new PwSdkPlayerBind();
    private PwSdkPlayerBind smallPlayer = new PwSdkPlayerBind();
    private PwSdkPlayerBind smallRightPlayer = new PwSdkPlayerBind();

    private int deviceId;

    public UnitGunBallPlayLandDelegate(@NonNull Context context, PlayCallback playCallback) {
        super(context, playCallback);
    }

    /**
     * In split mode the touched view is ignored, swapped is toggled and the players of the layout
     * being entered are rebound, and leaving the swapped layout reapplies the stored scaleType to
     * mainPlayer. In full mode the main player trades channels with the tapped tile's player. For
     * example, with main on 1 and left on 0, a tap on secondLayout leaves main on 0 and left on 1.
     */
    final void swapSurfaceWindow(View touchView){
        if (splitScreen) {
            if (swapped) {
                swapped = false;
                mainPlayer.bindDevice(deviceId, 0);
                smallPlayer.bindDevice(deviceId, 1);
                smallRightPlayer.bindDevice(deviceId, 2);
                mainPlayer.setScaleType(scaleType);
            } else {
                swapped = true;
                topPlayer.bindDevice(deviceId, 1);
                bottomPlayer.bindDevice(deviceId, 2);
                leftPlayer.bindDevice(deviceId, 0);
            }
        } else {
            // The main channel is read before any rebinding, because the next bind call changes
            // mainPlayer's bind info.
            int mainBindInfo = getChannelIdOf(mainPlayer);
            if (touchView == viewHolder.secondLayout) {
                int leftBindInfo = getChannelIdOf(leftPlayer);
                mainPlayer.bindDevice(deviceId, leftBindInfo);
                leftPlayer.bindDevice(deviceId, mainBindInfo);
            } else if (touchView == viewHolder.thirdLayout) {
                int rightBindInfo = getChannelIdOf(rightPlayer);
                mainPlayer.bindDevice(deviceId, rightBindInfo);
                rightPlayer.bindDevice(deviceId, mainBindInfo);
            } else {
                LogUtil.d("[UnUnitGunBallPlayLandDelegate]changeSurfaceWindow() touchView = ["
                        + touchView + "] not matched.");
                // Any other view, such as unitLayout, returns here before the refresh calls, so
                // the screen stays unchanged.
                return;
            }
        }
        // The refresh steps read splitScreen, swapped and the new bindings, so they must run after
        // the rebinding above.
        refreshCovers();
        updateLayoutVisibility(playAreaEnabled);
        refreshVisibility();
        refreshZoom();
    }

    private void bindTouchListeners(UnitGunBallViewHolder vh) {
        PlayAreaListener playAreaListener = new PlayAreaListener(vh.mainSurface);
        // The main surface's controller drives mainPlayer with pan and zoom left in place, unlike
        // the two side surfaces below.
        PlayerTouchController touchController = new PlayerTouchController(context, mainPlayer, 0, playAreaListener, true);
        vh.mainSurface.setOnTouchListener(touchController);

        View.OnTouchListener gestureTouchListener;
        // One DragHandler2 is shared: the grid gesture hands it the dragged tile, and the main
        // surface's drag listener passes it the drag events.
        DragHandler2 dragHandler = new DragHandler2(null);
        // A single listener instance serves all three tiles, so draggedView and the elevation
        // handling span them.
        gestureTouchListener = new GridTouchListener(this, vh, dragHandler);
        vh.secondLayout.setOnTouchListener(gestureTouchListener);
        vh.thirdLayout.setOnTouchListener(gestureTouchListener);
        vh.unitLayout.setOnTouchListener(gestureTouchListener);

        PlayAreaListener playAreaListener1 = new PlayAreaListener(vh.leftSurface);
        // The empty onPinchZoom and onPan overrides stop the top player from being zoomed or
        // panned through this surface, while the rest of PlayerTouchController's handling stays.
        // The right surface below does the same for the bottom player.
        vh.leftSurface.setOnTouchListener(new PlayerTouchController(context, topPlayer, 0, playAreaListener1) {
            @Override
            public void onPinchZoom(View view, int delta, int cx, int cy) {
            }

            @Override
            public void onPan(View view, int deltaX, int deltaY) {
            }
        });

        PlayAreaListener playAreaListener2 = new PlayAreaListener(vh.rightSurface);
        vh.rightSurface.setOnTouchListener(new PlayerTouchController(context, bottomPlayer, 0, playAreaListener2) {
            @Override
            public void onPinchZoom(View view, int delta, int cx, int cy) {
            }

            @Override
            public void onPan(View view, int deltaX, int deltaY) {
            }
        });

        // The handler sees every drag event that reaches main. Returning true keeps main receiving
        // the later events of the drag.
        vh.mainSurface.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View view, DragEvent dragEvent) {
                dragHandler.onDrag(view, dragEvent);
                return true;
            }
        });
    }

    private void refreshZoom() {
        // Resets mainPlayer's zoom and then dispatches event 14 with 1.0f for the main surface. It
        // runs after every rebinding, so zoom from a previous channel does not carry over.
        mainPlayer.resetZoom();
        dispatchEvent(viewHolder.mainSurface, 14, 1.0f);
    }

    @Override
    public void bindDevice(@NonNull PwDevice device) {
        // initViewHolder must run first, since the refresh calls below read viewHolder.
        int did = device.getDeviceId();
        // Rendered records belong to one device, so rebinding the same id keeps them and overlays
        // already hidden stay hidden.
        if (did != this.deviceId) {
            renderedChannels.clear();
        }
        this.deviceId = did;
        // Every player is bound, including those of layouts not currently shown.
        topPlayer.bindDevice(deviceId, 1);
        bottomPlayer.bindDevice(deviceId, 2);
        smallPlayer.bindDevice(deviceId, 1);
        smallRightPlayer.bindDevice(deviceId, 2);
        // Main takes channel 0 only in the split, unswapped layout and channel 1 otherwise, so
        // with the default flags (true, true) it gets 1.
        mainPlayer.bindDevice(deviceId, splitScreen && !swapped ? 0 : 1);
        leftPlayer.bindDevice(deviceId, 0);
        rightPlayer.bindDevice(deviceId, 2);

        refreshCovers();
        updateLayoutVisibility(playAreaEnabled);
        refreshVisibility();
        refreshZoom();
    }

    @Override
    public void showLoading() {
        // Only the main and second overlays are shown here; the others follow refreshVisibility.
        viewHolder.mainPlayState.setVisibility(View.VISIBLE);
        viewHolder.secondPlayState.setVisibility(View.VISIBLE);
    }

    protected int getChannelIdOf(PwSdkPlayerBind target) {
        if (target == null) {
            // A null player yields -1 instead of throwing.
            return -1;
        }

        return target.getBindInfo().getChannelId();
    }

    public void initViewHolder(@NonNull UnitGunBallPlayLandDelegate.UnitGunBallViewHolder vh) {
        Objects.requireNonNull(vh, "vh must not null.");
        viewHolder = vh;

        // thirdLayout and unitLayout start hidden, and updateLayoutVisibility decides per mode
        // later.
        vh.thirdLayout.setVisibility(View.GONE);
        vh.unitLayout.setVisibility(View.GONE);

        // The main SurfaceView reports through its SurfaceHolder callback and each TextureView
        // through a SurfaceTextureListener, so each surface is handed to exactly one player.
        vh.mainSurface.getHolder().addCallback(mainPlayer);
        vh.secondSurface.setSurfaceTextureListener(leftPlayer);
        vh.thirdSurface.setSurfaceTextureListener(rightPlayer);
        vh.leftSurface.setSurfaceTextureListener(topPlayer);
        vh.rightSurface.setSurfaceTextureListener(bottomPlayer);
        vh.smallLeftSurface.setSurfaceTextureListener(smallPlayer);
        vh.smallRightSurface.setSurfaceTextureListener(smallRightPlayer);

        bindTouchListeners(vh);
    }

    /**
     * true selects split mode. The rebinding depends on the current swapped value, which this
     * method does not change. For example, going to full mode with swapped false gives main 0,
     * left 1 and right 2.
     */
    public void setSplitMode(boolean isFullOrSplit) {
        this.splitScreen = isFullOrSplit;
        if (isFullOrSplit) {
            if (swapped) {
                topPlayer.bindDevice(deviceId, 1);
                bottomPlayer.bindDevice(deviceId, 2);
                leftPlayer.bindDevice(deviceId, 0);
            } else {
                mainPlayer.bindDevice(deviceId, 0);
                smallPlayer.bindDevice(deviceId, 1);
                smallRightPlayer.bindDevice(deviceId, 2);
            }
        } else {
            if (swapped) {
                mainPlayer.bindDevice(deviceId, 1);
                leftPlayer.bindDevice(deviceId, 0);
                rightPlayer.bindDevice(deviceId, 2);
            } else {
                mainPlayer.bindDevice(deviceId, 0);
                leftPlayer.bindDevice(deviceId, 1);
                rightPlayer.bindDevice(deviceId, 2);
            }
        }
        updateLayoutVisibility(playAreaEnabled);
        refreshVisibility();
        refreshZoom();
    }

    public void setPlayAreaEnabled(boolean enabled) {
        // Only layout visibility is updated here; bindings and overlays stay as they are, and
        // later mode switches reuse the flag.
        playAreaEnabled = enabled;
        updateLayoutVisibility(enabled);
    }

    public void setAllScaleType(int scaleType) {
        // The value is stored so swapSurfaceWindow can reapply it to mainPlayer. The top and
        // bottom players stay at scale type 0 whatever is passed.
        this.scaleType = scaleType;

        mainPlayer.setScaleType(scaleType);
        topPlayer.setScaleType(0);
        bottomPlayer.setScaleType(0);
    }

    /**
     * Covers follow the bindings: fixed channels in the two split layouts, and in full mode
     * whichever channel the main, left and right players currently hold.
     */
    protected void refreshCovers() {
        if (splitScreen) {
            if (swapped) {
                viewHolder.leftPlayState.setCoverImage(deviceId, 1);
                viewHolder.rightPlayState.setCoverImage(deviceId, 2);
                viewHolder.secondPlayState.setCoverImage(deviceId, 0);
            } else {
                viewHolder.mainPlayState.setCoverImage(deviceId, 0);
                viewHolder.smallLeftPlayState.setCoverImage(deviceId, 1);
                viewHolder.smallRightPlayState.setCoverImage(deviceId, 2);
            }
        } else {
            viewHolder.mainPlayState.setCoverImage(deviceId, mainPlayer.getBindInfo().getChannelId());
            viewHolder.secondPlayState.setCoverImage(deviceId, leftPlayer.getBindInfo().getChannelId());
            viewHolder.thirdPlayState.setCoverImage(deviceId, rightPlayer.getBindInfo().getChannelId());
        }
    }

    protected void refreshVisibility() {
        // Each overlay goes INVISIBLE when ViewStateHelper.isHidden reports its channel's
        // renderedChannels entry as hidden, and VISIBLE otherwise. The entry stays absent until
        // onFirstVideoFrame records that channel.
        if (ViewStateHelper.isHidden(renderedChannels.get(getChannelIdOf(mainPlayer)))) {
            viewHolder.mainPlayState.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.mainPlayState.setVisibility(View.VISIBLE);
        }
        if (ViewStateHelper.isHidden(renderedChannels.get(getChannelIdOf(leftPlayer)))) {
            viewHolder.secondPlayState.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.secondPlayState.setVisibility(View.VISIBLE);
        }
        if (ViewStateHelper.isHidden(renderedChannels.get(getChannelIdOf(rightPlayer)))) {
            viewHolder.thirdPlayState.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.thirdPlayState.setVisibility(View.VISIBLE);
        }
        // The left and small-left overlays are keyed to fixed channel 1, and the right and
        // small-right overlays to channel 2, matching the fixed bindings of the top/small and
        // bottom/smallRight players.
        if (ViewStateHelper.isHidden(renderedChannels.get(1))) {
            viewHolder.leftPlayState.setVisibility(View.INVISIBLE);
            viewHolder.smallLeftPlayState.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.leftPlayState.setVisibility(View.VISIBLE);
            viewHolder.smallLeftPlayState.setVisibility(View.VISIBLE);
        }

        if (ViewStateHelper.isHidden(renderedChannels.get(2))) {
            viewHolder.rightPlayState.setVisibility(View.INVISIBLE);
            viewHolder.smallRightPlayState.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.rightPlayState.setVisibility(View.VISIBLE);
            viewHolder.smallRightPlayState.setVisibility(View.VISIBLE);
        }
    }

    protected void updateLayoutVisibility(boolean enabled) {
        // When disabled only the three tiles are hidden; mainLayout and mainContainer keep their
        // current visibility.
        if (!enabled) {
            viewHolder.secondLayout.setVisibility(View.GONE);
            viewHolder.thirdLayout.setVisibility(View.GONE);
            viewHolder.unitLayout.setVisibility(View.GONE);
        } else {
            if (splitScreen) {
                if (swapped) {
                    viewHolder.mainLayout.setVisibility(View.GONE);
                    viewHolder.mainContainer.setVisibility(View.VISIBLE);
                    viewHolder.secondLayout.setVisibility(View.VISIBLE);
                    viewHolder.thirdLayout.setVisibility(View.GONE);
                    viewHolder.unitLayout.setVisibility(View.GONE);
                } else {
                    viewHolder.mainLayout.setVisibility(View.VISIBLE);
                    viewHolder.mainContainer.setVisibility(View.GONE);
                    viewHolder.unitLayout.setVisibility(View.VISIBLE);
                    viewHolder.secondLayout.setVisibility(View.GONE);
                    viewHolder.thirdLayout.setVisibility(View.GONE);
                }
            } else {
                // Full mode shows the main surface with both side tiles and hides mainContainer
                // and unitLayout.
                viewHolder.mainLayout.setVisibility(View.VISIBLE);
                viewHolder.mainContainer.setVisibility(View.GONE);
                viewHolder.secondLayout.setVisibility(View.VISIBLE);
                viewHolder.thirdLayout.setVisibility(View.VISIBLE);
                viewHolder.unitLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onFirstVideoFrame(int bindIndex, int channelId) {
        // Entries are keyed by channel, not bind index, so a channel counts as rendered on
        // whichever surface shows it. Entries are removed only when bindDevice sees a device
        // change.
        renderedChannels.put(channelId, true);
        refreshVisibility();
    }

    public static class UnitGunBallViewHolder extends PlayViewHolder {
        public FrameLayout mainLayout;
        public SurfaceView mainSurface;
        public IpcPlayStateView mainPlayState;
        public ConstraintLayout mainContainer;

        public TextureView leftSurface;
        public IpcPlayStateView leftPlayState;

        public TextureView rightSurface;
        public IpcPlayStateView rightPlayState;

        public FrameLayout secondLayout;
        public TextureView secondSurface;
        public IpcPlayStateView secondPlayState;
        public FrameLayout thirdLayout;
        public TextureView thirdSurface;
        public IpcPlayStateView thirdPlayState;

        public FrameLayout unitLayout;
        public TextureView smallLeftSurface;
        public IpcPlayStateView smallLeftPlayState;
        public TextureView smallRightSurface;
        public IpcPlayStateView smallRightPlayState;

        /**
         * Each field is looked up by id in itemView. An id absent from that layout leaves its
         * field null, and later calls on that field would fail.
         */
        public UnitGunBallViewHolder(View itemView) {
            super(itemView);
            //-- full
            mainLayout = itemView.findViewById(R.id.vVideoLayoutFull1);
            mainSurface = itemView.findViewById(R.id.vVideoSurface);
            mainPlayState = itemView.findViewById(R.id.vPlayState);

            mainContainer = itemView.findViewById(R.id.vVideoLayoutFull2);
            FrameLayout leftContainer = itemView.findViewById(R.id.vVideoLayoutLeft);
            leftSurface = itemView.findViewById(R.id.vSurfaceLeft);
            leftPlayState = itemView.findViewById(R.id.vPlayStateLeft);

            FrameLayout rightContainer = itemView.findViewById(R.id.vVideoLayoutRight);
            rightSurface = itemView.findViewById(R.id.vSurfaceRight);
            rightPlayState = itemView.findViewById(R.id.vPlayStateRight);

            secondLayout = itemView.findViewById(R.id.vVideoLayout2);
            secondSurface = itemView.findViewById(R.id.vVideoSurface2);
            secondPlayState = itemView.findViewById(R.id.vPlayState2);
            AppCompatImageView swapButton2 = itemView.findViewById(R.id.vSwitchLocation);

            thirdLayout = itemView.findViewById(R.id.vVideoLayout3);
            thirdSurface = itemView.findViewById(R.id.vVideoSurface3);
            thirdPlayState = itemView.findViewById(R.id.vPlayState3);
            AppCompatImageView swapButton3 = itemView.findViewById(R.id.vSwitchLocation3);

            unitLayout = itemView.findViewById(R.id.vVideoLayoutUnit);
            ConstraintLayout smallLayoutParent = itemView.findViewById(R.id.vSmallLayoutParent);

            FrameLayout smallLeftFrame = itemView.findViewById(R.id.vSmallLayoutLeft);
            smallLeftSurface = itemView.findViewById(R.id.vSurfaceSmallLeft);
            smallLeftPlayState = itemView.findViewById(R.id.vPlayStateSmallLeft);

            FrameLayout smallRightFrame = itemView.findViewById(R.id.vSmallLayoutRight);
            smallRightSurface = itemView.findViewById(R.id.vSurfaceSmallRight);
            smallRightPlayState = itemView.findViewById(R.id.vPlayStateSmallRight);
        }
    }
}
