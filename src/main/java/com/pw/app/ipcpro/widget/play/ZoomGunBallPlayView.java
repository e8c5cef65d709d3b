/*
 * Portrait gun-ball player with a zoom slider, driving a ZoomGunballPlayDelegate over two main
 * player areas and a small one. The constructor inflates the layout into this view and wraps it in
 * a VhCloudPlayZoomGunball. It creates the delegate with a callback that updates the zoom controls
 * for a few event codes before forwarding every event to callbackEvent. It then initialises the
 * delegate with the area and zoom-times views and wires the listeners. The current level is kept
 * in zoomLevel, written only by setZoomLevel and read by the small-area tap toggle.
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
import com.pw.app.ipcpro.viewholder.VhCloudPlayZoomGunball;
import com.pw.sdk.android.ext.widget.MultiLensZoomView;
import com.pw.sdk.core.model.PwDevice;

/**
 * 带缩放的枪球播放视图。
 *
 * <p>承载枪球同屏播放、多档位缩放视图和缩放事件回调。</p>
 */
public class ZoomGunBallPlayView extends BasePlayView {
    /** 当前缩放档位。 */
    int zoomLevel = 1;
    /** 设备信息。*/
    private PwDevice device;

    /**
     * 缩放枪球播放委托。
     */
    ZoomGunballPlayDelegate presenter;
    /**
     * 缩放枪球控件聚合。
     */
    private VhCloudPlayZoomGunball zoomGunBallView;

    /**
     * 使用默认参数构造播放视图。
     *
     * @param context 当前界面上下文
     */
    public ZoomGunBallPlayView(@NonNull Context context) {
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
        this.device = device;
        presenter.bindDevice(device);

        // This uses the device just stored; the capability gives a slider maximum of 15 when true
        // and 10 when false.
        if (this.device.isSupportTwentyPhysicZoom()) {
            zoomGunBallView.vZoomHViewFull.setZoomMax(15);
        } else {
            zoomGunBallView.vZoomHViewFull.setZoomMax(10);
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
        return FrameLayout.inflate(mContext, R.layout.layout_page_cloud_play_zoom_gunball, this);
    }

    protected void bindZoomListeners() {
        zoomGunBallView.vZoomButtonFull.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap swaps the button for the slider and hides the floating zoom text; event
                // 18, or event 19 while the slider shows, swaps back.
                zoomGunBallView.vZoomButtonFull.setVisibility(GONE);
                zoomGunBallView.vZoomHViewFull.setVisibility(VISIBLE);
                zoomGunBallView.vZoomTextFull.setVisibility(GONE);
            }
        });
        zoomGunBallView.vSmallLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the small area toggles between levels 1 and 5: at level 3 it jumps to 5,
                // while at 5 or 7 it drops to 1. zoomLevel reflects only levels applied through
                // setZoomLevel.
                if (zoomLevel >= 5) {
                    setZoomLevel(1, false);
                } else {
                    setZoomLevel(5, false);
                }
            }
        });

        zoomGunBallView.vZoomHViewFull.setFloatTextView(zoomGunBallView.vZoomTextFull);
        zoomGunBallView.vZoomHViewFull.setOnProgressListener(new MultiLensZoomView.OnProgressListener() {
            @Override
            public void onProgressNumber(@NonNull MultiLensZoomView hView, int value) {
                // The button first shows the slider's own text, then setZoomLevel overwrites it
                // with the value plus "x"; for example, value 4 leaves "4x".
                zoomGunBallView.vZoomButtonFull.setText(hView.text());
                DebugLogger.log("[ViewPlaybackDisplayZoomGunball] FullZoom level : " + value);
                setZoomLevel(value, false);
            }
        });
    }

    protected void setZoomLevel(int level, boolean fromUnit) {
        presenter.setScaleRate(level, fromUnit);
        zoomGunBallView.vZoomHViewFull.setValue(level);
        zoomGunBallView.vZoomButtonFull.setText(level + "x");
        // Stored after the delegate and controls are updated, so the next toggle reads the level
        // just applied; every call in this class passes fromUnit as false.
        zoomLevel = level;
    }

    @Override
    public void onFirstVideoFrame(int frameWidth, int frameHeight) {
        presenter.onFirstVideoFrame(frameWidth, frameHeight);
    }

    /**
     * 使用 XML 属性构造播放视图。
     *
     * @param context 当前界面上下文
     * @param attrs   自定义属性
     */
    public ZoomGunBallPlayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        View zoomView = inflateZoomView(mContext);
        zoomGunBallView = new VhCloudPlayZoomGunball(zoomView);

        presenter = new ZoomGunballPlayDelegate(context, new BasePlayDelegate.PlayCallback() {
            @Override
            public void onEvent(View view, int event, Object data) {
                // The data is unboxed as an Integer, so another type would throw a
                // ClassCastException; null data skips the sync. zoomLevel is not changed here.
                if (event == 16 && data != null) {
                    // 同步缩放值到缩放控件
                    int zoomRate = (int) data;
                    zoomGunBallView.vZoomHViewFull.setValue(zoomRate);
                    zoomGunBallView.vZoomButtonFull.setText(zoomRate + "x");
                }
                if (event == 18) {
                    zoomGunBallView.vZoomHViewFull.setVisibility(GONE);
                    zoomGunBallView.vZoomButtonFull.setVisibility(VISIBLE);
                }
                if (event == 19) {
                    // Unlike event 18, this collapse happens only while the slider is visible.
                    boolean isShowText2 = zoomGunBallView.vZoomHViewFull.getVisibility() == VISIBLE;
                    if (isShowText2) {
                        zoomGunBallView.vZoomHViewFull.setVisibility(GONE);
                        zoomGunBallView.vZoomButtonFull.setVisibility(VISIBLE);
                    }
                }
                ZoomGunBallPlayView.this.callbackEvent(view, event, data);
            }
        });
        presenter.init(new ZoomGunballPlayDelegate.ZoomViewHolder(this, zoomGunBallView.vLayout1, zoomGunBallView.vSurfaceBall, zoomGunBallView.vPlayStateBall,
                zoomGunBallView.vLayout2, zoomGunBallView.vSurfaceGun, zoomGunBallView.vPlayStateGun,
                zoomGunBallView.vSmallLayout, zoomGunBallView.vSurface3, zoomGunBallView.vPlayState3,
                zoomGunBallView.clZoomTimes, zoomGunBallView.vZoomTimes
        ));
        // Wired last, after presenter exists, since the listeners call setZoomLevel, which uses
        // it.
        bindZoomListeners();
    }
}
