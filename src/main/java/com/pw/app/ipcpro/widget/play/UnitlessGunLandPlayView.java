/*
 * Landscape player for the unitless gun case, built around an UnitGunPlayLandDelegate. The
 * constructor inflates the landscape layout into this view, builds a VhCloudPlayUnUnitGunLand over
 * it, creates the delegate with a callback into callbackEvent, and binds a LandViewHolder wrapping
 * this view. Picture-in-picture runs the base handling before telling the delegate. Unit toggling,
 * binding, loading and first-frame calls forward directly.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nexhthome.R;
import com.pw.app.ipcpro.viewholder.VhCloudPlayUnUnitGunLand;
import com.pw.sdk.core.model.PwDevice;

/**
 * 单枪枪机播放视图。
 *
 * <p>枪机横屏场景下的播放控件。</p>
 */
public class UnitlessGunLandPlayView extends BasePlayView {

    /**
     * 单枪枪机横屏场景的播放委托。
     */
    protected UnitGunPlayLandDelegate presenter;

    /**
     * 使用默认参数构造播放视图。
     *
     * @param context 上下文
     */
    public UnitlessGunLandPlayView(@NonNull Context context) {
        this(context, null);
    }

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
     * 加载横屏枪机布局。
     */
    protected void inflateLayout(@NonNull Context context) {
        // Called from the constructor before the delegate exists, so an override must not touch
        // presenter or subclass fields.
        FrameLayout.inflate(context, R.layout.layout_page_cloud_play_un_unit_gun_land, this);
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
        // The delegate receives the same flag the base handled, as its picture-in-picture display
        // setting.
        presenter.setPipDisplay(enable);
    }

    /**
     * 设置是否启用分机。
     *
     * @param enable true 表示启用分机，false 表示关闭分机
     */
    public void setUnitEnabled(boolean enable) {
        // The unit flag becomes the delegate's display-unit-gun setting, unchanged.
        presenter.setDisplayUnitGun(enable);
    }

    /**
     * 使用 XML 属性构造播放视图。
     *
     * @param context 上下文
     * @param attrs   自定义属性
     */
    public UnitlessGunLandPlayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        inflateLayout(context);

        new VhCloudPlayUnUnitGunLand(this);

        presenter = new UnitGunPlayLandDelegate(context, new BasePlayDelegate.PlayCallback() {
            @Override
            public void onEvent(View view, int event, Object data) {
                // Every delegate event continues unchanged to this view's callbackEvent.
                callbackEvent(view, event, data);
            }
        });
        presenter.bindViewHolder(new UnitGunPlayLandDelegate.LandViewHolder(this));
    }
}
