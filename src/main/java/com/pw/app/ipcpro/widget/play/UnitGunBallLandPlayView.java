/*
 * Landscape split gun-ball player view that forwards its public calls to a
 * UnitGunBallPlayLandDelegate2. The constructor does four things in order: it inflates the
 * landscape layout into this view, builds a VhCloudPlayUnitGunBallLand over it, creates the
 * delegate with a callback into callbackEvent, and binds an UnitPlayViewHolder wrapping this view.
 * The device-binding, loading, first-frame, picture-in-picture, scale and unit calls all go
 * straight to presenter. presenter is set only in the two-argument constructor, which the
 * one-argument form also reaches.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nexhthome.R;
import com.pw.app.ipcpro.viewholder.VhCloudPlayUnitGunBallLand;
import com.pw.sdk.core.model.PwDevice;

/**
 * 分体枪球播放视图。
 *
 * <p>面向横屏枪球页。</p>
 */
public class UnitGunBallLandPlayView extends BasePlayView {

    /**
     * 分体枪球播放委托。
     */
    protected UnitGunBallPlayLandDelegate2 presenter;

    /**
     * 使用默认参数构造播放视图。
     *
     * @param context 当前界面上下文
     */
    public UnitGunBallLandPlayView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * 绑定设备。
     *
     * @param device 当前播放设备
     */
    @Override
    public void bindDevice(@NonNull PwDevice device) {
        presenter.bindDevice(device);
    }

    /**
     * 显示播放器内部加载态。
     */
    @Override
    public void showLoading() {
        presenter.showLoading();
    }

    /**
     * 加载横屏枪球布局。
     */
    protected void inflateLayout(@NonNull Context context) {
        // Called from the constructor before the delegate exists, so an override runs before any
        // subclass field is set and must not touch presenter.
        FrameLayout.inflate(context, R.layout.layout_page_cloud_play_unit_gun_ball_land, this);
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
        presenter.setControlsVisible(enable);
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
     * 设置分体枪机是否启用。
     *
     * @param enable true 表示启用分体枪机，false 表示关闭分体枪机
     */
    public void setUnitEnabled(boolean enable) {
        // The unit toggle maps onto the delegate's single-mode switch with the flag unchanged,
        // true to enable and false to disable.
        presenter.setSingleMode(enable);
    }

    /**
     * 使用 XML 属性构造播放视图。
     *
     * @param context 当前界面上下文
     * @param attrs   自定义属性
     */
    public UnitGunBallLandPlayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        inflateLayout(context);

        new VhCloudPlayUnitGunBallLand(this);

        // Each delegate event is handed to this view's callbackEvent with its view, code and data
        // unchanged.
        presenter = new UnitGunBallPlayLandDelegate2(context, new BasePlayDelegate.PlayCallback() {
            @Override
            public void onEvent(View view, int event, Object data) {
                callbackEvent(view, event, data);
            }
        });
        UnitGunBallPlayLandDelegate2.UnitPlayViewHolder viewHolder = new UnitGunBallPlayLandDelegate2.UnitPlayViewHolder(this);
        presenter.bindViewHolder(viewHolder);

    }
}
