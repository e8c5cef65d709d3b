/*
 * Portrait player for the unitless gun-ball case, delegating all playback to an
 * UnitGunBallPlayVerDelegate. The constructor inflates the layout named by getLayoutResId into
 * this view and builds a VhCloudPlayUnUnitGunBall over it. It then creates the delegate with a
 * callback into callbackEvent and binds a ViewHolder wrapping this view. Every public method is a
 * one-line forward to that delegate.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nexhthome.R;
import com.pw.app.ipcpro.viewholder.VhCloudPlayUnUnitGunBall;
import com.pw.sdk.core.model.PwDevice;

/**
 * 单枪球机播放视图。
 *
 * <p>单枪球机竖屏场景下的播放控件。</p>
 */
public class UnitlessGunBallPlayView extends BasePlayView {

    /**
     * 单枪球机竖屏场景的播放委托。
     */
    UnitGunBallPlayVerDelegate presenter;

    /**
     * 使用默认参数构造播放视图。
     *
     * @param context 上下文
     */
    public UnitlessGunBallPlayView(@NonNull Context context) {
        this(context, null);
    }

    @Override
    public void release() {
        presenter.release();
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

    @Override
    public void onFirstVideoFrame(int frameWidth, int frameHeight) {
        presenter.onFirstVideoFrame(frameWidth, frameHeight);
    }

    /**
     * 设置是否启用分机。
     *
     * @param enable true 表示启用分机，false 表示关闭分机
     */
    public void setUnitEnabled(boolean enable) {
        // The unit flag is passed unchanged to the delegate's unit mode.
        presenter.setUnitMode(enable);
    }

    /**
     * 使用 XML 属性构造播放视图。
     *
     * @param context 上下文
     * @param attrs   自定义属性
     */
    public UnitlessGunBallPlayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // getLayoutResId is called during construction, so a subclass override must return its id
        // without using that subclass's fields.
        FrameLayout.inflate(mContext, getLayoutResId(), this);

        new VhCloudPlayUnUnitGunBall(this);
        presenter = new UnitGunBallPlayVerDelegate(context, new BasePlayDelegate.PlayCallback() {
            @Override
            public void onEvent(View view, int event, Object data) {
                // Each delegate event reaches callbackEvent with its view, code and data
                // unchanged.
                callbackEvent(view, event, data);
            }
        });
        presenter.bindViewHolder(new UnitGunBallPlayVerDelegate.ViewHolder(this));
    }

    /**
     * 返回单枪球机竖屏布局。
     */
    protected int getLayoutResId() {
        return R.layout.layout_page_cloud_play_un_unit_gun_ball;
    }
}
