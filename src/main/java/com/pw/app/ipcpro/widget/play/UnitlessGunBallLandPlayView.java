/*
 * Landscape player for the unitless gun-ball case, forwarding its calls to an
 * UnitGunBallPlayLandDelegate. The constructor inflates the landscape layout, builds a
 * VhCloudPlayUnUnitGunBallLand over this view, and creates the delegate with a callback into
 * callbackEvent. It then passes the delegate an UnitGunBallViewHolder wrapping this view through
 * initViewHolder. Picture-in-picture and scale changes run the base handling first and then reach
 * the delegate. Unit toggling, binding, loading and first-frame calls go to it directly.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nexhthome.R;
import com.pw.app.ipcpro.viewholder.VhCloudPlayUnUnitGunBallLand;
import com.pw.sdk.core.model.PwDevice;

/**
 * 单枪球机播放视图。
 *
 * <p>单枪球机横屏场景下的播放控件。</p>
 */
public class UnitlessGunBallLandPlayView extends BasePlayView {

    /**
     * 单枪球机横屏场景的播放委托。
     */
    protected UnitGunBallPlayLandDelegate presenter;

    /**
     * 使用默认参数构造播放视图。
     *
     * @param context 上下文
     */
    public UnitlessGunBallLandPlayView(@NonNull Context context) {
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
     * 加载横屏单枪球机布局。
     */
    protected void inflateLayout(@NonNull Context context) {
        // Called from the constructor before presenter is assigned, so an override must not use
        // presenter or subclass fields.
        FrameLayout.inflate(context, R.layout.layout_page_cloud_play_un_unit_gun_ball_land, this);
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
        // Base handling runs before the delegate is told, and the delegate receives the same flag
        // as its play-area setting.
        presenter.setPlayAreaEnabled(enable);
    }

    /**
     * 缩放方式同步到播放委托。
     */
    @Override
    public void setScaleType(int scaleType) {
        super.setScaleType(scaleType);
        presenter.setAllScaleType(scaleType);
    }

    /**
     * 设置是否启用分机。
     *
     * @param enable true 表示启用分机，false 表示关闭分机
     */
    public void setUnitEnabled(boolean enable) {
        // The unit flag maps to the delegate's split mode unchanged.
        presenter.setSplitMode(enable);
    }

    /**
     * 使用 XML 属性构造播放视图。
     *
     * @param context 上下文
     * @param attrs   自定义属性
     */
    public UnitlessGunBallLandPlayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        inflateLayout(context);

        new VhCloudPlayUnUnitGunBallLand(this);

        presenter = new UnitGunBallPlayLandDelegate(context, new BasePlayDelegate.PlayCallback() {
            @Override
            public void onEvent(View view, int event, Object data) {
                // Every delegate event passes through unchanged to this view's callbackEvent.
                callbackEvent(view, event, data);
            }
        });
        presenter.initViewHolder(new UnitGunBallPlayLandDelegate.UnitGunBallViewHolder(this));
    }
}
