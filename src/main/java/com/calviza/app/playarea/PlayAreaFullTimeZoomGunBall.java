/*
 * Shows three live views of one device in a single layout: channel 2 in a small inset, channel 0
 * in the main ball view and channel 1 in the gun view, each driven by its own PwSdkPlayerBind
 * attached to a SurfaceView. initView must run first, since it creates the players, the view
 * holder and the touch, drag and zoom handlers. bindDeviceToSurface then binds the channels and
 * attaches the surface callbacks, and rebindPlayer later reuses the stored bind info. Dragging the
 * overlay on the gun view sends a channel-1 PTZ position target to the delegate, and
 * handlerCleanScreenForGun schedules delayed clean messages for that overlay. Zoom changes from
 * the zoom bar or an inset tap go through setScaleRate, and alarm zones are mapped from image
 * coordinates onto an overlay view.
 */
package com.calviza.app.playarea;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.ext.biz.BizDevice;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoPlay;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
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
import com.un.componentax.widget.DragShadow;
import com.un.utila.click.ThrottleClickListener;
import com.pw.sqlite.util.LogUtil;
import common.debug.log.core.DebugLogger;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ViewConstructor")
// 全天变焦立枪机联动
public class PlayAreaFullTimeZoomGunBall extends PlayArea implements PlayAreaListener, DragFocusListener {
    private static final String TAG = "PlayAreaFullTimeZoomGunBall";
    /**
     * Player for channel 0, shown on ballSurface; setScaleRate applies every zoom level through
     * this player.
     */
    private PwSdkPlayerBind mPlayerBall;
    /**
     * Player for channel 2, shown on the inset ballSmallSurface; its surface code is the target
     * that setScaleRate passes to mPlayerBall.
     */
    private PwSdkPlayerBind mPlayerBallS;
    /**
     * Player for channel 1, shown on gunSurface; drag-to-position targets are built for this same
     * channel.
     */
    private PwSdkPlayerBind mPlayerGun;
    /**
     * Created in initView; every method that touches a view goes through this holder and needs
     * initView to have run.
     */
    protected PlayAreaViewHolder vh;
    /**
     * Stays null until initView, so each sender checks for null before posting MSG_CLEAN.
     */
    protected VisibilityHandler handlerCleanScreenForGun;

    public PlayAreaFullTimeZoomGunBall(@NonNull Context context, ViewGroup group) {
        super(context, group);
    }

    /**
     * Only the first two list entries are examined, because the overlay has just two slots,
     * showAlarmZone1 and showAlarmZone2.
     */
    final int maxZoneCount = 2;
    /**
     * Rebuilt from scratch on every initAlarmZoneLayout call.
     */
    List<PwModAlarmZone> enableZones = new ArrayList<>();

    /**
     * Accepts a zone only if it is enabled and passes checkPoints, then maps its points into view
     * space. The slot comes from the list index, not from how many zones were accepted, so a
     * disabled first zone leaves slot 1 unused and the second zone still goes to slot 2.
     */
    private synchronized void initAlarmZoneLayout(List<PwModAlarmZone> zoneList) {
        enableZones.clear();
        if (zoneList != null) {
            for (int i = 0; i < maxZoneCount && i < zoneList.size(); i++) {
                PwModAlarmZone z = zoneList.get(i);
                LogUtil.log(z.toString());
                if (z.isEnable() && z.checkPoints()) {
                    enableZones.add(z);
                    PointF[] pointFs = transferPoints(z.getPoints(), z.getImgWidth(), z.getImgHeight(), true);
                    if (i == 0) {
                        vh.alarmZoneView.showAlarmZone1(pointFs);
                    } else {
                        vh.alarmZoneView.showAlarmZone2(pointFs);
                    }
                }

                // This check sits inside the loop, so it runs once per examined zone and logs
                // whenever no zone has been accepted yet.
                if (enableZones.size() == 0) {
                    LogUtil.log("no alarm zone enabled");
                }
            }
        }
    }

    /**
     * Channel numbers map to views as follows: 2 is the inset, 0 is the ball and 1 is the gun.
     * rebindPlayer repeats the same order.
     */
    private void setInitBind(PwDevice device) {
        // 小球
        mPlayerBallS.bindDevice(device.getDeviceId(), 2);
        // 球机
        mPlayerBall.bindDevice(device.getDeviceId(), 0);
        // Keeps the inset surface drawn above the ball surface's media layer. It is also set in
        // the holder constructor and in rebindPlayer.
        vh.ballSmallSurface.setZOrderMediaOverlay(true);
        // 枪机
        mPlayerGun.bindDevice(device.getDeviceId(), 1);
    }

    /**
     * With imgTo true, points go from image pixels to overlay pixels; with false, the reverse. The
     * Y formula reduces to y / originHeight * measHeight, so both axes scale linearly. Example: a
     * 1920x1080 image on a 960x540 view maps (960, 540) to x = 0.5 * 960 = 480 and y = 540 - (1080
     * - 540) / 1080 * 540 = 270.
     */
    private PointF[] transferPoints(PointF[] points, int imgWidth, int imgHeight, boolean imgTo) {
        PointF[] pointFS = new PointF[points.length];
        int i = 0;
        // Before the overlay is laid out its size is 0, so every image-to-view point collapses to
        // 0.
        int width = vh.alarmZoneView.getWidth();
        int height = vh.alarmZoneView.getHeight();
        LogUtil.log("transferPoints1 " + width + " " + height);
        for (PointF point : points) {
            float x = point.x;
            float y = point.y;
            float measureX;
            float measHeight;
            float originHeight;
            if (imgTo) {
                measureX = (x / (float) imgWidth) * width;
                measHeight = height;
                originHeight = imgHeight;
            } else {
                measureX = x / (float) width * imgWidth;
                measHeight = imgHeight;
                originHeight = height;

            }
            // In float division, a zero originHeight produces Infinity or NaN rather than an
            // exception.
            float measureY = measHeight - (originHeight - y) / originHeight * measHeight;
            LogUtil.log("transferPoints1 " + measureX + " " + measureY);
            pointFS[i] = new PointF(measureX, measureY);
            i++;
        }
        return pointFS;
    }


    @Override
    public void ShowAlarmZone(List<PwModAlarmZone> zones) {
        super.ShowAlarmZone(zones);
        // The overlay is made visible before the zones are drawn into it.
        vh.alarmZoneView.setVisibility(VISIBLE);
        initAlarmZoneLayout(zones);
    }


    /**
     * Looks up the inflated layout's children once so later code can reach them without repeated
     * searches.
     */
    public static class PlayAreaViewHolder {
        // 小球
        public SurfaceView ballSmallSurface;
        // 球机
        public SurfaceView ballSurface;
        // 枪机
        public SurfaceView gunSurface;
        public IpcPlayStateView ballSmallPlayState;
        public IpcPlayStateView ballPlayState;
        public IpcPlayStateView gunPlayState;
        public FrameLayout dragLayout;
        public AppCompatImageView dragIcon;
        public LottieAnimationView clickAnim;
        public Button zoomButtonFull;
        public MultiLensZoomView zoomViewFull;
        public AimLineView aimLineView;
        public ConstraintLayout zoomTimesLayout;
        public AppCompatTextView zoomTimesText;
        public FrameLayout dropTipLayout;
        public TextView zoomTextFull;
        public ConstraintLayout ballSmallLayout;
        public AlarmZoneView alarmZoneView;

        public PlayAreaViewHolder(View layout) {
            ballSmallSurface = ((SurfaceView) layout.findViewById(R.id.svBallS));
            ballSurface = ((SurfaceView) layout.findViewById(R.id.svBall));

            // Sets the inset's z-order as soon as the surface is found, before any binding
            // happens.
            ballSmallSurface.setZOrderMediaOverlay(true);
            gunSurface = ((SurfaceView) layout.findViewById(R.id.svGun));
            ballSmallPlayState = layout.findViewById(R.id.vPlayStateBallS);
            ballPlayState = layout.findViewById(R.id.vPlayStateBall);
            gunPlayState = layout.findViewById(R.id.vPlayStateGun);
            dragLayout = layout.findViewById(R.id.vDragLayout);
            dragIcon = layout.findViewById(R.id.vDragIcon);
            clickAnim = layout.findViewById(R.id.vClickAnim);
            zoomButtonFull = layout.findViewById(R.id.vZoomButtonFull);
            zoomViewFull = layout.findViewById(R.id.vZoomHViewFull);
            aimLineView = layout.findViewById(R.id.aimLineView);
            zoomTimesLayout = layout.findViewById(R.id.clZoomTimes);
            AppCompatImageView zoomImage = layout.findViewById(R.id.vPhysicalZoom);
            zoomTimesText = layout.findViewById(R.id.vZoomTimes);
            dropTipLayout = layout.findViewById(R.id.vDropTipLayout);
            zoomTextFull = layout.findViewById(R.id.vZoomTextFull);
            ballSmallLayout = layout.findViewById(R.id.clBallS);
            alarmZoneView = layout.findViewById(R.id.vAlarmZone);
        }
    }

    /**
     * Set only by bindDeviceToSurface; dragFocusFinished reads its id, so binding must happen
     * before any drag finishes.
     */
    PwDevice mPwDevice;

    /**
     * 绑定 相机
     */
    @Override
    public void bindDeviceToSurface(PwDeviceBase device) {
        // The cast requires a PwDevice; any other PwDeviceBase throws ClassCastException here.
        PlayAreaFullTimeZoomGunBall.this.mPwDevice = (PwDevice) device;
        setInitBind((PwDevice) device);
        // Writes the device id into the ball player's bind info, which rebindPlayer later reads
        // back.
        mPlayerBall.getBindInfo().setDeviceId(device.getDeviceId());
        // 小球
        vh.ballSmallPlayState.setCoverImage(device.getDeviceId(), 2);
        // 球机
        vh.ballPlayState.setCoverImage(device.getDeviceId(), 0);
        // 枪机
        vh.gunPlayState.setCoverImage(device.getDeviceId(), 1);

        // 绑定 Surface 回调
        vh.ballSurface.getHolder().addCallback(mPlayerBall);
        vh.ballSmallSurface.getHolder().addCallback(mPlayerBallS);
        vh.gunSurface.getHolder().addCallback(mPlayerGun);

        // Caches the linkage flag; the clean handler, updateUIByPlayState and updateDropTipLayout
        // all read it through isLinkageDisabled.
        this.mLinkageDisabled = mPwDevice.isLinkageDisabled();
    }

    /**
     * 重新绑定相机
     */
    @Override
    public void rebindPlayer() {
        // Re-binds each player to the device and channel it already holds, so bindDeviceToSurface
        // must have run before this.
        PwSdkPlayer.PlayerBindInfo bindInfo1 = mPlayerBallS.getBindInfo();
        mPlayerBallS.bindDevice(bindInfo1.getDeviceId(), bindInfo1.getChannelId());
        PwSdkPlayer.PlayerBindInfo bindInfo2 = mPlayerBall.getBindInfo();
        mPlayerBall.bindDevice(bindInfo2.getDeviceId(), bindInfo2.getChannelId());
        vh.ballSmallSurface.setZOrderMediaOverlay(true);
        PwSdkPlayer.PlayerBindInfo bindInfo3 = mPlayerGun.getBindInfo();
        mPlayerGun.bindDevice(bindInfo3.getDeviceId(), bindInfo3.getChannelId());
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected View initView(Context context, ViewGroup parent) {
        this.mContext = context;
        this.mPlayerBallS = new PwSdkPlayerBind();
        this.mPlayerBall = new PwSdkPlayerBind();
        this.mPlayerGun = new PwSdkPlayerBind();
        // 全时变焦的布局
        @SuppressLint("InflateParams") View layout = LayoutInflater.from(context).inflate(R.layout.layout_page_playarea_full_time_zoom_gun_ball, parent, false);
        // The parent is emptied first so that only this layout remains in it.
        parent.removeAllViews();
        parent.addView(layout);
        this.vh = new PlayAreaViewHolder(layout);
        // The ball view gets a plain touch controller with player code 0 and this object as its
        // listener.
        vh.ballSurface.setOnTouchListener(new PlayerTouchController(mContext, mPlayerBall, 0, this));
        // 枪机云台联动
        vh.gunSurface.setOnTouchListener(new PlayerTouchController(mContext, mPlayerGun, 0, this, true) {
            @Override
            public void onPinchZoom(View view, int delta, int cx, int cy) {
                super.onPinchZoom(view, delta, cx, cy);
                vh.dragLayout.setVisibility(View.INVISIBLE);
                vh.aimLineView.setVisibility(View.INVISIBLE);
            }
        });
        // The gun surface accepts drops of the drag overlay; the handler is given this object,
        // which implements DragFocusListener.
        vh.gunSurface.setOnDragListener(new DragHandler(this, vh.dragLayout, vh.dragIcon, vh.clickAnim));
        // startDrag runs on every touch event the icon receives, and returning false leaves the
        // event unconsumed.
        vh.dragIcon.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                DragShadow shadowBuilder = new DragShadow(vh.dragLayout);
                vh.dragLayout.startDrag(null, shadowBuilder, null, 0);
                return false;
            }
        });

        // After the base callback handles a message, the overlay and aim line are forced hidden
        // again when linkage is disabled, so nothing the base does can show them.
        handlerCleanScreenForGun = new VisibilityHandler(new VisibilityHandler.VisibilityCallback(vh.dragLayout, vh.aimLineView, this) {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                boolean result = super.handleMessage(msg);
                if (isLinkageDisabled()) {
                    vh.dragLayout.setVisibility(INVISIBLE);
                    vh.aimLineView.setVisibility(INVISIBLE);
                }
                return result;
            }
        });
        // In this class sendCleanMsg is empty, so this call does nothing unless a subclass
        // overrides it.
        sendCleanMsg();

        // 多镜头全景 设置 Zoom的Button
        vh.zoomButtonFull.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                vh.zoomButtonFull.setVisibility(View.GONE);
                vh.zoomViewFull.setVisibility(View.VISIBLE);
                vh.zoomTextFull.setVisibility(View.GONE);
            }
        });
        // Toggles the inset zoom: at 5 or more it drops to 1, otherwise it jumps to 5 (3 becomes
        // 5, 5 becomes 1). Player code 2 sends the zoom-times update to the base class.
        vh.ballSmallLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentScaleRate >= 5) {
                    setScaleRate(1, false);
                } else {
                    setScaleRate(5, false);
                }
                onUpdateZoomTimes(2, 1.0f);
            }
        });
        vh.ballSmallPlayState.setLoadingStateGunBall();
        vh.ballPlayState.setLoadingStateGunBall();
        vh.gunPlayState.setLoadingStateGunBall();
        // The zoom bar's listener is wired only if the layout actually contains the bar.
        if (vh.zoomViewFull != null) {
            Log.i("PwLog", "full zoom enter");
            vh.zoomViewFull.setFloatTextView(vh.zoomTextFull);
            vh.zoomViewFull.setOnProgressListener(new MultiLensZoomView.OnProgressListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onProgressNumber(@NonNull MultiLensZoomView zoomHView, int level) {
                    Log.i("PwLog", "onProgressNumber: playarea ");
                    vh.zoomButtonFull.setText(zoomHView.text());
                    vh.zoomTextFull.setText(zoomHView.text());
                    Log.i("PwLog", "run: FullZoom level : " + level);
                    // 正在处理的相机
                    int selectDeviceId = DataRepoPlay.getInstance().getSelectDeviceId();
                    PwDevice mPwDevice = DataRepoDevices.getInstance().getDevice(selectDeviceId);
                    if (ObjectUtil.isNotNull(mPwDevice)) {
                        if (mPwDevice.isFullTimeZoomGunBall()) {
                            // 调用到框架实现的画面缩放
                            setScaleRate(level, false);
                        }
                    }

                }
            });
        }
        return layout;
    }

    /**
     * Starts at 1 and changes only through setScaleRate; the inset tap toggle reads it.
     */
    int currentScaleRate = 1;

    /**
     * Records the rate, then applies it through the ball player to the inset's surface code; with
     * isBall true the player gets 0 instead. Every call in this class passes false. The bar and
     * button are kept in sync, so 5 shows as "5x".
     */
    protected void setScaleRate(int scaleRate, boolean isBall) {
        currentScaleRate = scaleRate;
        DebugLogger.logFormat("setScaleRate, scalRate: %d", scaleRate);
        mPlayerBall.setScaleRate(isBall ? 0 : scaleRate, mPlayerBallS.getSurfaceCode());
        vh.zoomViewFull.setValue(scaleRate);
        vh.zoomButtonFull.setText(scaleRate + "x");
    }

    @Override
    public void dragFocusFinished(View view, PwModGPoint pointIn, PwModGPoint pointOut) {
        // The target is built only when a delegate exists and the drop came from the drag overlay;
        // it carries the channel-1 point pair for the drop.
        if (delegate != null && view == vh.dragLayout) {
            // 枪机
            PtzPositionTarget target = PtzPositionTarget.newCmdChannel(mPwDevice.getDeviceId(), 1, pointIn.getX(), pointIn.getY(), pointOut.getX(), pointOut.getY());
            delegate.dragSetPosition(mPwDevice.getDeviceId(), target);
        }
        // Runs whether or not a target was sent, so the clean timer restarts after every drop.
        sendCleanMsgForSvGun();
    }

    @Override
    public void dragFocusMoved(View view) {
        // The aim line follows the overlay's position and size while it is being dragged.
        if (view == vh.dragLayout) {
            vh.aimLineView.setPoint(view.getX(), view.getWidth(), view.getY(), view.getHeight());
        }
    }

    @Override
    public void updateUIByPlayState(int playState) {
        // State 1 is handled as live play; every other state clears the aim line and hides the
        // overlay.
        if (playState == 1) {
            if (!isLinkageDisabled()) {
                vh.dragLayout.setVisibility(VISIBLE);
                vh.aimLineView.setVisibility(VISIBLE);
            } else {
                vh.dragLayout.setVisibility(INVISIBLE);
                vh.aimLineView.setVisibility(INVISIBLE);
            }
            Log.i("PwLog", "updateUIByPlayState: real play");
            sendCleanMsg();
            sendCleanMsgForSvGun();
        } else {
            vh.aimLineView.clearCanvas();
            vh.dragLayout.setVisibility(View.INVISIBLE);
            Log.i("PwLog", "updateUIByPlayState: not real play");
        }
        // 判断是否有云台控制权
        if (!isHasPtzPermission()) {
            vh.aimLineView.clearCanvas();
            vh.aimLineView.setVisibility(INVISIBLE);
            vh.dragLayout.setVisibility(INVISIBLE);
        }
        // Every play-state change resets zoom to 1. The bar is hidden before the button call,
        // because setFullZoomLevelButton refuses to show the button while the bar is visible.
        setScaleRate(1, false);
        setFullZoomLevelVisibility(View.GONE);
        setFullZoomLevelButton(View.VISIBLE);
    }

    @Override
    public View getViewForDisplayEncryptInto() {
        // The gun surface is the view used for the encryption display.
        return vh.gunSurface;
    }

    @Override
    public void showVideoCoverByChannelId(int channelId) {
        // channelId is ignored; all three covers are shown together.
        vh.gunPlayState.setVisibility(VISIBLE);
        vh.ballPlayState.setVisibility(VISIBLE);
        vh.ballSmallPlayState.setVisibility(VISIBLE);
    }

    @Override
    public void hideVideoCoverByChannelId(int channelId) {
        super.hideVideoCoverByChannelId(channelId);
        // Channel 1 hides the gun cover, channel 0 the ball cover, and any other id the inset
        // cover. For the gun, the aim line is re-anchored to the overlay while the play workflow
        // is in state 1.
        if (channelId == 1) {
            vh.gunPlayState.setVisibility(INVISIBLE);
            if (DataRepoPlay.getInstance().getWorkFlowPlay().getCurrentState() == 1) {
                vh.aimLineView.setPoint(vh.dragLayout.getX(), vh.dragLayout.getWidth(), vh.dragLayout.getY(), vh.dragLayout.getHeight());
            }
            sendCleanMsgForSvGun();
        } else if (channelId == 0) {
            vh.ballPlayState.setVisibility(INVISIBLE);
        } else {
            vh.ballSmallPlayState.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // When hiding, the surfaces become INVISIBLE rather than GONE and the covers are left as
        // they were; when showing, the surfaces and all covers become visible.
        if (visibility == INVISIBLE || visibility == GONE) {
            vh.ballSurface.setVisibility(INVISIBLE);
            vh.gunSurface.setVisibility(INVISIBLE);
            vh.ballSmallSurface.setVisibility(INVISIBLE);
        } else {
            vh.ballSurface.setVisibility(VISIBLE);
            vh.gunSurface.setVisibility(VISIBLE);
            vh.ballSmallSurface.setVisibility(VISIBLE);
            vh.gunPlayState.setVisibility(VISIBLE);
            vh.ballPlayState.setVisibility(VISIBLE);
            vh.ballSmallPlayState.setVisibility(VISIBLE);
        }
    }

    @Override
    public void resetZoom() {
        // Only the ball and gun players are reset here; the inset player is not.
        mPlayerBall.resetZoom();
        mPlayerGun.resetZoom();
        vh.zoomTimesLayout.setVisibility(GONE);
    }

    @Override
    public void hideGunZoomTimes() {
        vh.zoomTimesLayout.setVisibility(GONE);
    }

    @Override
    public void onActionDownEvent(View view, MotionEvent e) {
        // A touch-down cancels any pending clean, so the overlay is not cleared while the user is
        // touching.
        if (handlerCleanScreenForGun != null) {
            handlerCleanScreenForGun.removeMessages(MSG_CLEAN);
        }
    }

    @Override
    public void onActionUpEvent(View view, MotionEvent e) {
        // On touch-up the clean is rescheduled: for the ball this is the empty sendCleanMsg, for
        // the gun it is the gun handler.
        if (view == vh.ballSurface) {
            sendCleanMsg();
        } else if (view == vh.gunSurface) {
            sendCleanMsgForSvGun();
        }
    }

    @Override
    public void onUpdateZoomTimes(int playerCode, float zoomTimes) {
        // Codes 0 and 2 are handled by the base class. Anything else is treated as the gun, whose
        // label is hidden below 1.1 (1.05 hides it) and shown with formatted text otherwise (2.0
        // shows it).
        if (playerCode == 0 || playerCode == 2) {
            super.onUpdateZoomTimes(playerCode, zoomTimes);
        } else {
            if (zoomTimes < 1.1f) {
                if (vh.zoomTimesLayout.getVisibility() == VISIBLE) {
                    vh.zoomTimesLayout.setVisibility(GONE);
                }
            } else {
                if (vh.zoomTimesLayout.getVisibility() != VISIBLE) {
                    vh.zoomTimesLayout.setVisibility(VISIBLE);
                }
                vh.zoomTimesText.setText(BizDevice.toSurfaceZoomText(zoomTimes));
            }
        }
    }

    // 设置全景变焦控制条的可见性
    public void setFullZoomLevelVisibility(int visibility) {
        LogUtil.log("setFullZoomLevelVisibility: " + visibility);
        // This returns early when the layout has no zoom bar.
        if (vh.zoomViewFull == null) {
            LogUtil.log("setFullZoomLevelVisibility: null ");
            return;
        }
        vh.zoomViewFull.setVisibility(visibility);

    }

    // 设置全景变焦按钮的可见性
    public void setFullZoomLevelButton(int visibility) {
        LogUtil.log("setFullZoomLevelButton: " + visibility);
        if (vh.zoomButtonFull == null) {
            LogUtil.log("setFullZoomLevelVisibility: null ");
            return;
        }
        // 控制条显示时，隐藏按钮
        if (vh.zoomViewFull != null && vh.zoomViewFull.getVisibility() == View.VISIBLE) {
            vh.zoomButtonFull.setVisibility(View.GONE);
            Log.i("PwLog", "setFullZoomLevelButton: not support zoom ");
            return;
        }
        vh.zoomButtonFull.setVisibility(visibility);
    }

    public void sendCleanMsgForSvGun() {
        if (handlerCleanScreenForGun != null) {
            // Removing the pending message first restarts the delay, so only the most recent
            // request fires, CLEAN_DELAY_MILLI later.
            handlerCleanScreenForGun.removeMessages(MSG_CLEAN);
            Message msg = Message.obtain();
            msg.what = MSG_CLEAN;
            handlerCleanScreenForGun.sendMessageDelayed(msg, CLEAN_DELAY_MILLI);
        }
    }

    @Override
    public void onSingleClickTap(View view, MotionEvent e) {
        Log.i("PwLog", "onSingleClickTap: message");
        setFullZoomLevelVisibility(View.GONE);
        setFullZoomLevelButton(View.VISIBLE);
        Handler handler = null;
        if (view == vh.ballSurface) {
            // 球机不处理
        } else {
            if (view == vh.gunSurface) {
                // 当放大 Zoom Text 时， 枪机的不重新调用剔除方法， 防止影响Zoom Text显示
                if (vh.zoomTimesLayout.getVisibility() == View.VISIBLE) {
                    return;
                }
                // 启动剔除的handler
                handler = handlerCleanScreenForGun;
            }
        }
        // The switch message is sent immediately; for ball taps and other views handler stays null
        // and nothing is sent.
        if (handler != null) {
            Message message = Message.obtain();
            message.what = MSG_SWITCH_OTHER;
            handler.sendMessage(message);
        }
    }

    // 球机画面不做自动清屏
    public void sendCleanMsg() {
    }

    /**
     * Stays false until bindDeviceToSurface copies the device's flag.
     */
    private boolean mLinkageDisabled = false;

    public boolean isLinkageDisabled() {
        return mLinkageDisabled;
    }

    @Override
    public void updateDropTipLayout() {
        super.updateDropTipLayout();

        // With linkage disabled, this returns before touching the tip, so the tip's visibility is
        // left unchanged.
        if (isLinkageDisabled()) {
            LogUtil.log("[PlayAreaFullTimeZoomGunBall]updateDropTipLayout() isLinkageDisabled.");
            return;
        }

        // The shown flag is saved before the tip appears, so the tip is shown only once per stored
        // config; tapping it dismisses it.
        if (!BizSpConfig.isGunBallLinkageDragMoveTipShowed(getContext())) {
            BizSpConfig.setGunBallLinkageDragMoveTipShowed(getContext(), true);
            vh.dropTipLayout.setVisibility(VISIBLE);
            vh.dropTipLayout.setOnClickListener(new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View v) {
                    vh.dropTipLayout.setVisibility(GONE);
                }
            });
        } else {
            vh.dropTipLayout.setVisibility(GONE);
        }
    }

    @Override
    public void hideDropTipLayout() {
        super.hideDropTipLayout();
        // The null check lets this be called even when the layout has no tip view.
        if (vh.dropTipLayout != null) {
            vh.dropTipLayout.setVisibility(GONE);
        }
    }

}
