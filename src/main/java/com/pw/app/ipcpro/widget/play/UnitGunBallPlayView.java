/*
 * Portrait split gun-ball player view whose public calls all forward to an
 * UnitGunBallPlayDelegate. The constructor inflates the layout named by getLayoutResId into this
 * view and wraps it in a VhCloudPlayUnitGunBall. It then creates the delegate with a callback into
 * callbackEvent and binds a PlayViewHolder built from this view plus ten of the holder's views.
 * presenter exists only once the two-argument constructor has run.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nexhthome.R;
import com.pw.app.ipcpro.viewholder.VhCloudPlayUnitGunBall;
import com.pw.sdk.core.model.PwDevice;

/**
 * 分体枪球播放视图。
 *
 * <p>面向竖屏枪球页，持有枪机/球机播放控件。</p>
 */
public class UnitGunBallPlayView extends BasePlayView {

    /**
     * 枪球分体控件聚合。
     */
    VhCloudPlayUnitGunBall ballView;
    /**
     * 枪球分体竖屏播放委托。
     */
    UnitGunBallPlayDelegate presenter;

    /**
     * 使用默认参数构造播放视图。
     *
     * @param context 当前界面上下文
     */
    public UnitGunBallPlayView(@NonNull Context context) {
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

    @Override
    public void onFirstVideoFrame(int frameWidth, int frameHeight) {
        presenter.onFirstVideoFrame(frameWidth, frameHeight);
    }

    /**
     * 设置分体枪机模式是否启用。
     *
     * @param enable true 表示启用分体枪机，false 表示关闭分体枪机
     */
    public void setUnitEnabled(boolean enable) {
        presenter.setUnitGunMode(enable);
    }

    /**
     * 使用 XML 属性构造播放视图。
     *
     * @param context 当前界面上下文
     * @param attrs   自定义属性
     */
    public UnitGunBallPlayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // getLayoutResId is a virtual call made during construction, so a subclass override runs
        // before that subclass's own fields are initialised and must not rely on them.
        FrameLayout.inflate(mContext, getLayoutResId(), this);

        ballView = new VhCloudPlayUnitGunBall(this);
        presenter = new UnitGunBallPlayDelegate(context, new BasePlayDelegate.PlayCallback() {
            @Override
            public void onEvent(View view, int event, Object data) {
                callbackEvent(view, event, data);
            }
        });
        // The holder's arguments are positional, so reordering or inserting views changes which
        // view the delegate receives in each slot.
        UnitGunBallPlayDelegate.PlayViewHolder viewHolder =
                new UnitGunBallPlayDelegate.PlayViewHolder(this, ballView.vVideoSurface, ballView.vVideoSurface2, ballView.vPlayState,
                        ballView.vPlayState2, ballView.vSmallLayout, ballView.vVideoSurfaceSmall, ballView.vPlayStateSmall, ballView.vUnitGunMode,
                        ballView.clZoomTimes, ballView.vZoomTimes);
        // Binding happens only after presenter is assigned, so the delegate never sees a
        // half-built view.
        presenter.bindViews(viewHolder);
    }

    /**
     * 子类覆盖后可替换为自定义布局。
     */
    protected int getLayoutResId() {
        return R.layout.layout_page_cloud_play_unit_gun_ball;
    }

}
