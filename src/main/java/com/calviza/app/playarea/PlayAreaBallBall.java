/*
 * Shows two live video channels of one device side by side: channel 0 on ballSurface and channel 1
 * on gunSurface. Each SurfaceView's holder is tied to its own player bind. Both surfaces' touch
 * controllers get this class as listener: a touch down cancels the pending MSG_CLEAN, a touch up
 * schedules it after CLEAN_DELAY_MILLI, and a tap on the gun surface posts MSG_SWITCH_OTHER. A
 * drag ending in dragFocusFinished becomes a PtzPositionTarget for the matching channel, which is
 * handed to the delegate. The linkageDisabled flag, copied from the device when it is bound, keeps
 * the gun drag layout hidden and skips the drag tutorial.
 */
package com.calviza.app.playarea;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.ext.widget.AlarmZoneView;
import com.pw.sdk.android.ext.widget.IpcPlayStateView;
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

import java.util.ArrayList;
import java.util.List;

/**
 * initView must run before any other method, because it creates the player binds, playViews and
 * cleanHandler that the rest of the class reads.
 */
@SuppressLint({"ViewConstructor"})
public class PlayAreaBallBall extends PlayArea implements PlayAreaListener, DragFocusListener, ZoomLevelProvider {
    protected PlayAreaViews playViews;
    // Stays null until initView builds it, which is why every method that posts or removes
    // messages checks it for null first.
    protected VisibilityHandler cleanHandler;
    PwDevice device;
    private PwSdkPlayerBind ballPlayerBind;
    private PwSdkPlayerBind gunPlayerBind;
    // Holds at most two zones, the enabled and valid ones among the first two given, and is
    // rebuilt on every initAlarmZoneLayout call.
    List<PwModAlarmZone> alarmZones = new ArrayList<>();
    // Stays false until bindDeviceToSurface copies the device's setting, so before a device is
    // bound the drag layout and tutorial act as if linkage were on.
    private boolean linkageDisabled = false;

    public PlayAreaBallBall(@NonNull Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    protected View initView(Context context, ViewGroup parent) {
        mContext = context;
        // The binds must exist before the touch controllers below, which receive them.
        ballPlayerBind = new PwSdkPlayerBind();
        gunPlayerBind = new PwSdkPlayerBind();
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_page_playarea_ball_ball, parent, false);
        // The layout is inflated without attaching and then added by hand, after clearing the
        // parent so this layout is its only child.
        parent.removeAllViews();
        parent.addView(rootView);

        playViews = new PlayAreaViews(rootView);
        // After the base callback handles a message, the gun drag layout is forced invisible again
        // whenever linkage is disabled, so no message can leave it showing in that mode.
        cleanHandler = new VisibilityHandler(new VisibilityHandler.VisibilityCallback(playViews.gunDragLayout, null, this) {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                boolean handled = super.handleMessage(msg);
                if (PlayAreaBallBall.this.isLinkageDisabled()) {
                    playViews.gunDragLayout.setVisibility(View.INVISIBLE);
                }
                return handled;
            }
        });
        playViews.ballSurface.setOnTouchListener(new PlayerTouchController(mContext, ballPlayerBind, 0, this));
        playViews.gunSurface.setOnTouchListener(new PlayerTouchController(mContext, gunPlayerBind, 0, this));
        // Drops on the gun surface go to DragHandler together with the drag layout, the icon and
        // the click animation it works with.
        playViews.gunSurface.setOnDragListener(new DragHandler(this, playViews.gunDragLayout, playViews.gunDragIcon, playViews.gunClickAnim));

        playViews.gunDragIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    LogUtil.d("[Drag]setOnTouchListener() called with: v = [" + view + "]");
                }
                DragShadow shadowBuilder = new DragShadow(playViews.gunDragLayout);
                // Any touch on the icon starts a drag with the whole drag layout as the shadow and
                // no clip data; returning false leaves the event unconsumed.
                playViews.gunDragLayout.startDrag(null, shadowBuilder, null, 0);
                return false;
            }
        });
        return rootView;
    }

    // A null list returns before clearing, so the zones from the previous call stay in place.
    private synchronized void initAlarmZoneLayout(List<PwModAlarmZone> zones) {
        if (zones == null) {
            return;
        }
        alarmZones.clear();

        // Only the first two entries are read, and an entry's index picks its slot: index 0 draws
        // zone 1 and index 1 draws zone 2.
        for (int i = 0; i < 2 && i < zones.size(); i++) {
            PwModAlarmZone zone = zones.get(i);
            LogUtil.d(zone.toString());
            // A disabled zone, or one whose points fail checkPoints, is skipped and leaves its
            // slot as it was.
            if (zone.isEnable() && zone.checkPoints()) {
                this.alarmZones.add(zone);
                PointF[] transferPoints = transferPoints(zone.getPoints(), zone.getImgWidth(), zone.getImgHeight(), true);
                if (i == 0) {
                    playViews.alarmZoneView.showAlarmZone1(transferPoints);
                } else {
                    playViews.alarmZoneView.showAlarmZone2(transferPoints);
                }
            }

            if (alarmZones.size() == 0) {
                LogUtil.d("[PlayAreaBallBall]no alarm zone enabled");
            }
        }
    }

    /*
     *坐标转换 forward == true 报警点转换为view坐标
     * */
    private PointF[] transferPoints(PointF[] imgPoints, int imgWidth, int imgHeight, boolean forward) {
        // If the overlay has not been laid out yet its size is 0, and every forward point maps to
        // (0, 0).
        PointF[] viewPoints = new PointF[imgPoints.length];
        int i = 0;
        int viewWidth = playViews.alarmZoneView.getWidth();
        int viewHeight = playViews.alarmZoneView.getHeight();

        LogUtil.d("transferPoints1 " + viewWidth + " " + viewHeight);

        for (PointF point : imgPoints) {
            float x = point.x;
            float y = point.y;

            // x is a float, so these divisions are floating point. For example, with a 1920x1080
            // image, a 960x540 view and the point (960, 540): x = 960 / 1920 * 960 = 480 and y =
            // 540 - (540 / 1080 * 540) = 270. An image dimension of 0 gives infinite or NaN
            // values.
            if (forward) {
                x = x / imgWidth * viewWidth;
                y = viewHeight - ((imgHeight - y) / imgHeight * viewHeight);
            } else {
                x = x / viewWidth * imgWidth;
                y = imgHeight - ((viewHeight - y) / viewHeight * imgHeight);
            }

            LogUtil.d("transferPoints1 " + x + " " + y);
            viewPoints[i++] = new PointF(x, y);
        }

        return viewPoints;
    }

    // Removing the pending MSG_CLEAN keeps the controls showing while a finger is down.
    public void cancelCleanMessage() {
        if (cleanHandler != null) {
            cleanHandler.removeMessages(MSG_CLEAN);
        }
    }

    public void sendCleanMessageNow() {
        if (cleanHandler != null) {
            cleanHandler.sendEmptyMessage(MSG_CLEAN);
        }
    }

    @Override
    public void ShowAlarmZone(List<PwModAlarmZone> zones) {
        super.ShowAlarmZone(zones);
        // The overlay is made visible before the zones are scaled, since the scaling reads its
        // current width and height.
        playViews.alarmZoneView.setVisibility(VISIBLE);
        initAlarmZoneLayout(zones);
    }

    @Override
    public void bindDeviceToSurface(PwDeviceBase base) {
        // The cast throws if the base object is not a PwDevice. Channel 0 goes to the ball side
        // and channel 1 to the gun side, for both the player binds and the cover images.
        device = (PwDevice) base;
        ballPlayerBind.bindDevice(base.getDeviceId(), 0);
        gunPlayerBind.bindDevice(base.getDeviceId(), 1);
        playViews.ballPlayStateView.setCoverImage(base.getDeviceId(), 0);
        playViews.gunPlayStateView.setCoverImage(base.getDeviceId(), 1);
        playViews.ballSurface.getHolder().addCallback(ballPlayerBind);
        playViews.gunSurface.getHolder().addCallback(gunPlayerBind);

        // Read once per bind, so a later change on the device is not seen until the next
        // bindDeviceToSurface call.
        linkageDisabled = device.isLinkageDisabled();
    }

    @Override
    public void dragFocusFinished(View view, PwModGPoint start, PwModGPoint end) {
        // Without a delegate no position request is sent, but the delayed clean message is still
        // scheduled below.
        if (delegate != null) {
            PtzPositionTarget target = null;
            if (device != null) {
                int deviceId = device.getDeviceId();

                // The view picks the channel: gunDragLayout gives channel 1 and ballDragLayout
                // gives channel 0. Any other view leaves target null, and nothing is sent.
                if (view == playViews.gunDragLayout) {
                    target = PtzPositionTarget.newCmdChannel(deviceId, 1, start.getX(), start.getY(), end.getX(), end.getY());
                } else if (view == playViews.ballDragLayout) {
                    target = PtzPositionTarget.newCmdChannel(deviceId, 0, start.getX(), start.getY(), end.getX(), end.getY());
                }
            }
            // A non-null target means device was non-null, so the call below cannot hit a null
            // device.
            if (target != null) {
                delegate.dragSetPosition(device.getDeviceId(), target);
            }
        }
        sendCleanMessageDelayed();
    }

    @Override
    public float getMaxZoomTimes() {
        // Zoom getters and setters act only on the ball channel's bind.
        return ballPlayerBind.getMaxZoomTimes();
    }

    @Override
    public View getViewForDisplayEncryptInto() {
        return playViews.ballSurface;
    }

    @Override
    public void hideAlarmZone() {
        super.hideAlarmZone();
        playViews.alarmZoneView.setVisibility(INVISIBLE);
    }

    @Override
    public void hideDropTipLayout() {
        super.hideDropTipLayout();
        if (playViews.dropTipLayout != null) {
            playViews.dropTipLayout.setVisibility(GONE);
        }
    }

    @Override
    public void hideVideoCoverByChannelId(int channelId) {
        super.hideVideoCoverByChannelId(channelId);
        // Channel 1 hides the gun cover; any other id hides the ball cover.
        if (channelId == 1) {
            playViews.gunPlayStateView.setVisibility(INVISIBLE);
        } else {
            playViews.ballPlayStateView.setVisibility(INVISIBLE);
        }
    }

    public boolean isLinkageDisabled() {
        return linkageDisabled;
    }

    @Override
    public void onActionDownEvent(View view, MotionEvent motionEvent) {
        cancelCleanMessage();
    }

    @Override
    public void onActionUpEvent(View view, MotionEvent motionEvent) {
        sendCleanMessageDelayed();
    }

    @Override
    public void onSingleClickTap(View view, MotionEvent e) {
        Handler handler = null;
        // A tap on the ball surface leaves handler null, so only a tap on the gun surface posts
        // MSG_SWITCH_OTHER to cleanHandler.
        if (view == playViews.ballSurface) {
            handler = null;
        } else if (view == playViews.gunSurface) {
            handler = cleanHandler;
        }
        if (handler != null) {
            Message message = Message.obtain();
            message.what = MSG_SWITCH_OTHER;
            handler.sendMessage(message);
        }
    }

    @Override
    public void rebindPlayer() {
        // Each bind is rebound with the device and channel ids it already holds.
        PwSdkPlayer.PlayerBindInfo bindInfo = ballPlayerBind.getBindInfo();
        ballPlayerBind.bindDevice(bindInfo.getDeviceId(), bindInfo.getChannelId());

        bindInfo = gunPlayerBind.getBindInfo();
        gunPlayerBind.bindDevice(bindInfo.getDeviceId(), bindInfo.getChannelId());
    }

    @Override
    public void resetZoom() {
        ballPlayerBind.resetZoom();
    }

    @Override
    public void sendCleanMessageDelayed() {
        if (cleanHandler != null) {
            Message message = Message.obtain();
            message.what = MSG_CLEAN;
            cleanHandler.sendMessageDelayed(message, CLEAN_DELAY_MILLI);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == INVISIBLE) {
            playViews.ballSurface.setVisibility(INVISIBLE);
            playViews.gunSurface.setVisibility(INVISIBLE);
        } else if (visibility == GONE) {
            playViews.ballSurface.setVisibility(INVISIBLE);
            playViews.gunSurface.setVisibility(INVISIBLE);
        } else {
            playViews.ballSurface.setVisibility(VISIBLE);
            playViews.gunSurface.setVisibility(VISIBLE);
            playViews.ballPlayStateView.setVisibility(VISIBLE);
            playViews.gunPlayStateView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void setZoomTimes(float f) {
        ballPlayerBind.setZoomTimes(f);
    }

    @Override
    public void showVideoCoverByChannelId(int channelId) {
        // The channel id is ignored here; both covers are shown.
        playViews.ballPlayStateView.setVisibility(VISIBLE);
        playViews.gunPlayStateView.setVisibility(VISIBLE);
    }

    @Override
    public void updateDropTipLayout() {
        super.updateDropTipLayout();
        if (isLinkageDisabled()) {
            // 停用球机联动摄像，就没有这个教程了
            LogUtil.d("[PlayAreaBallBall]updateDropTipLayout() isLinkageDisabled.");
            return;
        }

        // The flag is stored before the tip is shown, so the tip appears at most once per stored
        // setting. Tapping it hides it.
        boolean gunBallLinkageTipShowed = BizSpConfig.isGunBallLinkageDragMoveTipShowed(getContext());
        if (!gunBallLinkageTipShowed) {
            BizSpConfig.setGunBallLinkageDragMoveTipShowed(getContext(), true);
            playViews.dropTipLayout.setVisibility(VISIBLE);
            playViews.dropTipLayout.setOnClickListener(new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View view) {
                    playViews.dropTipLayout.setVisibility(GONE);
                }
            });
        } else {
            playViews.dropTipLayout.setVisibility(GONE);
        }
    }

    @Override
    public void updateUIByPlayState(int newState) {
        // Only state 1 can show the gun drag layout, and only while linkage is enabled.
        if (newState != 1) {
            playViews.gunDragLayout.setVisibility(View.INVISIBLE);
            return;
        }
        // 停用球机联动摄像
        if (isLinkageDisabled()) {
            playViews.gunDragLayout.setVisibility(View.INVISIBLE);
        } else {
            playViews.gunDragLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getZoomLevel(int currentViewId, int x) {
        // Returns 1 whatever view id or position is passed in.
        return 1;
    }

    // Looks up every overlay and surface view once by id, so the rest of the class can reach them
    // through these public fields.
    public static class PlayAreaViews {
        public SurfaceView ballSurface;
        public SurfaceView gunSurface;
        public FrameLayout ballDragLayout;
        public FrameLayout gunDragLayout;
        public AppCompatImageView gunDragIcon;
        public LottieAnimationView gunClickAnim;
        public IpcPlayStateView ballPlayStateView;
        public IpcPlayStateView gunPlayStateView;
        public FrameLayout dropTipLayout;

        public AlarmZoneView alarmZoneView;

        public PlayAreaViews(View rootView) {
            ballSurface = rootView.findViewById(R.id.svBall);
            gunSurface = rootView.findViewById(R.id.svGun);
            gunDragLayout = rootView.findViewById(R.id.vDragLayout);
            gunDragIcon = rootView.findViewById(R.id.vDragIcon);
            gunClickAnim = rootView.findViewById(R.id.vClickAnim);
            ballDragLayout = rootView.findViewById(R.id.vDragLayoutForBall);
            AppCompatImageView ballDragIcon = rootView.findViewById(R.id.vDragIconForBall);
            LottieAnimationView ballClickAnim = rootView.findViewById(R.id.vClickAnimForBall);
            ballPlayStateView = rootView.findViewById(R.id.vBall);
            gunPlayStateView = rootView.findViewById(R.id.vGun);
            dropTipLayout = rootView.findViewById(R.id.vDropTipLayout);
            alarmZoneView = rootView.findViewById(R.id.vAlarmZone);
        }
    }
}
