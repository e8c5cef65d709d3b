/*
 * Landscape gun-ball player with a multi-lens zoom slider, driving a ZoomGunballLandPlayDelegate
 * across three player areas. The constructor inflates the layout into this view and wraps it in a
 * VhCloudPlayZoomGunballLand. It creates the delegate with a callback that updates the zoom
 * controls for a few event codes before forwarding every event, then initialises the delegate with
 * the three parent, surface and state views and finally wires the zoom listeners. Zoom flows both
 * ways: slider moves go through setZoomLevel to the delegate, and zoom values reported by the
 * delegate are written back to the slider and button.
 */
package com.pw.app.ipcpro.widget.play;

import common.debug.log.core.DebugLogger;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nexhthome.R;
import com.pw.app.ipcpro.viewholder.VhCloudPlayZoomGunballLand;
import com.pw.sdk.android.ext.widget.MultiLensZoomView;
import com.pw.sdk.core.model.PwDevice;
import com.un.utila.click.ThrottleClickListener;

/**
 * 带缩放的横屏枪球播放视图。
 *
 * <p>承载枪球同屏播放、多档位缩放视图和缩放事件回调。</p>
 */
public class ZoomGunBallLandPlayView extends BasePlayView {

    /**
     * 缩放枪球播放委托。
     */
    ZoomGunballLandPlayDelegate presenter;
    /**
     * 缩放枪球控件聚合。
     */
    private VhCloudPlayZoomGunballLand zoomLandView;

    /**
     * 使用默认参数构造播放视图。
     *
     * @param context 当前界面上下文
     */
    public ZoomGunBallLandPlayView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * 释放当前播放器资源。
     */
    @Override
    public void release() {
        presenter.release();
    }

    /**
     * 绑定设备并按设备能力设置最大缩放档位。
     *
     * @param device 当前播放设备
     */
    @Override
    public void bindDevice(@NonNull PwDevice device) {
        presenter.bindDevice(device);

        // The delegate is bound first; then the capability picks the slider maximum, 15 when true
        // and 10 when false.
        if (device.isSupportTwentyPhysicZoom()) {
            zoomLandView.vZoomHView.setZoomMax(15);
        } else {
            zoomLandView.vZoomHView.setZoomMax(10);
        }

    }

    /**
     * 显示播放器内部加载态。
     */
    @Override
    public void showLoading() {
        presenter.showLoading();
    }

    protected View inflateZoomView(Context context) {
        // With a non-null root, the content is attached to this view and the root itself is
        // returned, so the holder is built over this view.
        return FrameLayout.inflate(mContext, R.layout.layout_page_cloud_play_zoom_gunball_land, this);
    }

    protected void bindZoomListeners() {
        zoomLandView.vZoomButton.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // A tap swaps the button for the slider and hides the floating zoom text; event
                // 18, or event 19 while the slider shows, swaps back.
                zoomLandView.vZoomButton.setVisibility(GONE);
                zoomLandView.vZoomHView.setVisibility(VISIBLE);
                zoomLandView.vZoomText.setVisibility(GONE);
            }
        });

        zoomLandView.vZoomHView.setFloatTextView(zoomLandView.vZoomText);
        zoomLandView.vZoomHView.setOnProgressListener(new MultiLensZoomView.OnProgressListener() {
            @Override
            public void onProgressNumber(@NonNull MultiLensZoomView hView, int value) {
                // The button first shows the slider's own text, then setZoomLevel overwrites it
                // with the value plus "x"; for example, value 4 leaves "4x".
                zoomLandView.vZoomButton.setText(hView.text());
                DebugLogger.log("[ViewPlaybackDisplayZoomGunballLand] FullZoom level : " + value);
                setZoomLevel(value, false);
            }
        });
    }

    protected void setZoomLevel(int level, boolean fromUnit) {
        // The level goes to the delegate first, then is mirrored on the slider and button; the
        // slider listener passes fromUnit as false.
        presenter.setScaleRate(level, fromUnit);
        zoomLandView.vZoomHView.setValue(level);
        zoomLandView.vZoomButton.setText(level + "x");
    }

    @Override
    public void onFirstVideoFrame(int frameWidth, int frameHeight) {
        presenter.onFirstVideoFrame(frameWidth, frameHeight);
    }

    /**
     * 画中画状态同步到播放委托。
     */
    @Override
    public void setPipEnabled(boolean enable) {
        super.setPipEnabled(enable);
        presenter.setBallVisible(enable);
    }

    /**
     * 缩放方式同步到播放委托。
     */
    @Override
    public void setScaleType(int scaleType) {
        super.setScaleType(scaleType);
        presenter.setScaleType(scaleType);
    }

    /**
     * 使用 XML 属性构造播放视图。
     *
     * @param context 当前界面上下文
     * @param attrs   自定义属性
     */
    public ZoomGunBallLandPlayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        View zoomView = inflateZoomView(mContext);
        zoomLandView = new VhCloudPlayZoomGunballLand(zoomView);

        presenter = new ZoomGunballLandPlayDelegate(context, new BasePlayDelegate.PlayCallback() {
            @Override
            public void onEvent(View view, int event, Object data) {
                // The data is unboxed as an Integer, so any other type would throw a
                // ClassCastException; null data skips the sync.
                if (event == 16 && data != null) {
                    // 同步缩放值到缩放控件
                    int zoomRate = (int) data;
                    zoomLandView.vZoomHView.setValue(zoomRate);
                    zoomLandView.vZoomButton.setText(zoomRate + "x");
                }
                if (event == 18) {
                    zoomLandView.vZoomHView.setVisibility(GONE);
                    zoomLandView.vZoomButton.setVisibility(VISIBLE);
                }
                if (event == 19) {
                    // Unlike event 18, this collapse happens only while the slider is visible, so
                    // nothing changes when the button is already showing.
                    boolean isShowText2 = zoomLandView.vZoomHView.getVisibility() == VISIBLE;
                    if (isShowText2) {
                        zoomLandView.vZoomHView.setVisibility(GONE);
                        zoomLandView.vZoomButton.setVisibility(VISIBLE);
                    }
                }
                // Events are forwarded whether or not they were handled above.
                ZoomGunBallLandPlayView.this.callbackEvent(view, event, data);
            }
        });
        presenter.init(new ZoomGunballLandPlayDelegate.LandViewHolder(this, zoomLandView.vPlayerParent1, zoomLandView.vPlayerSurface1, zoomLandView.vPlayerState1,
                zoomLandView.vPlayerParent2, zoomLandView.vPlayerSurface2, zoomLandView.vPlayerState2,
                zoomLandView.vPlayerParent3, zoomLandView.vPlayerSurface3, zoomLandView.vPlayerState3
        ));
        // Wired last, after presenter exists, since the slider listener calls setZoomLevel, which
        // uses it.
        bindZoomListeners();
    }
}
