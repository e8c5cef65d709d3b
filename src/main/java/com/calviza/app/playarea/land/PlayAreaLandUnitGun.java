/*
 * Landscape play area for a unit-gun device, built on PlayAreaUnitGun. initView creates its four
 * players, inflates the landscape layout and wires each surface to its player. Pinch gestures on
 * the big unit window report the zoom to onZoomEvent before the base handling. Picture-in-picture
 * and the unit scale type are forwarded to the base-class state, the play repository and the SDK
 * media module.
 */
package com.calviza.app.playarea.land;

import com.pw.sqlite.util.LogUtil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.calviza.app.playarea.PlayAreaUnitGun;
import com.calviza.app.playarea.PlayerTouchController;
import com.calviza.app.playarea.R;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoPlay;
import com.pw.sdk.android.player.PwSdkPlayer;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.core.model.PwDeviceBase;

/**
 * 横屏下枪球的播放区域
 */
public class PlayAreaLandUnitGun extends PlayAreaUnitGun {
    public static final String TAG = "PlayAreaLandUnitGun";

    private View.OnTouchListener mMainTouchListener;

    public PlayAreaLandUnitGun(@NonNull Context context, ViewGroup view) {
        super(context, view);
    }

    @Override
    public void bindDeviceToSurface(PwDeviceBase pwDeviceBase) {
        super.bindDeviceToSurface(pwDeviceBase);

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected View initView(Context context, ViewGroup view) {
        mContext = context;
        mPlayerTop = new PwSdkPlayerBind();
        mPlayerBottom = new PwSdkPlayerBind();
        mPlayerUnitBig = new PwSdkPlayerBind();
        mPlayerUnitSmall = new PwSdkPlayerBind();
        // The big unit player gets scale type 1 at creation; setUnitScaleType changes it later.
        mPlayerUnitBig.setScaleType(1);
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_page_playarea_land_unit_gun, view, false);
        view.removeAllViews();
        view.addView(rootView);
        mPlayAreaVh = new PlayAreaUnitGun.PlayAreaViewHolder(rootView);

        // 大窗口的手势控制
        PlayerTouchController cameraControllerListener = new PlayerTouchController(mContext, mPlayerUnitBig, 0, this) {
            @Override
            public void onPinchZoom(View v, int diff, int centerX, int centerY) {
                // Zoom is reported through onZoomEvent before the base controller applies the
                // pinch to mPlayerUnitBig.
                onZoomEvent(diff, centerX, centerY);
                super.onPinchZoom(v, diff, centerX, centerY);
            }
        };
        mPlayAreaVh.textureUnitGunBig.setOnTouchListener(cameraControllerListener);


        mPlayAreaVh.textureUnitGunBig.setSurfaceTextureListener(mPlayerUnitBig);
        // The small unit window is a SurfaceView, so its player is attached as a holder callback
        // rather than as a texture listener.
        mPlayAreaVh.surfaceUnitGunSmall.getHolder().addCallback(mPlayerUnitSmall);

        mPlayAreaVh.textureTop.setSurfaceTextureListener(mPlayerTop);
        mPlayAreaVh.textureBottom.setSurfaceTextureListener(mPlayerBottom);

        mPlayAreaVh.transparentCoverForSmall.setDelegate(this);

        // A click anywhere on the host view asks the delegate to send the switch message.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delegate.sendSwitchMsg();
            }
        });

        mPlayAreaVh.unitGunSmallPlayState.setLoadingStateGunBall();
        // The switch button starts hidden; when it is shown, a click toggles the preview mode.
        mPlayAreaVh.switchLayout.setVisibility(View.GONE);
        mPlayAreaVh.switchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchPreviewMode();
            }
        });
        return rootView;
    }

    /**
     * Touch up does nothing here, so once a touch down has cancelled the clean message, this class
     * does not post it again.
     */
    @Override
    public void onActionUpEvent(View v, MotionEvent e) {
    }

    @Override
    public void onActionDownEvent(View v, MotionEvent e) {
        delegate.cancelCleanMsg();
    }

    @Override
    public void onSingleClickTap(View v, MotionEvent e) {
        delegate.sendSwitchMsg();
    }

    @Override
    public void rebindPlayer() {
        super.rebindPlayer();
    }

    @Override
    public void setPipDisplay(boolean display) {
        boolean split = isSplit();
        LogUtil.info("[PlayAreaLandUnitGun]setPipDisplay() called with [" + display + "],split=["+split+"]");
        // The disabled flag is always stored, but visibility and the stream-state notification are
        // updated only when the view is not split.
        setPipDisabled(!display);
        if (!split) {
            updatePipVisibility(isPipDisabled());
            DataRepoPlay.getInstance().notifyStreamState();
        }
    }

    @Override
    public boolean isLand() {
        return true;
    }

    /**
     * 设置枪球的缩放类型
     *
     * @param unitScaleType 缩放类型
     */
    public void setUnitScaleType(int unitScaleType) {
        // The SDK setting is keyed by device id and is made only once a device is set; the big
        // player's scale type is updated whenever that player exists.
        if (this.pwDevice != null) {
            PwSdk.PwModuleMedia.setUnitScaleType(this.pwDevice.getDeviceId(), unitScaleType);
        }
        PwSdkPlayer playerUnitBig = this.mPlayerUnitBig;
        if (playerUnitBig != null) {
            playerUnitBig.setScaleType(unitScaleType);
        }
    }
}
