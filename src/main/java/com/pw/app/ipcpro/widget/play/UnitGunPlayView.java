/*
 * Portrait split gun player view that hands playback to a UnitPlayDelegate and exposes binding,
 * release, loading, first-frame and unit toggling as one-line forwards. The constructor inflates
 * getLayoutResId into this view and wraps it in a VhCloudPlayUnitGun. It then creates the delegate
 * with a callback into callbackEvent, gives it a PlayViewHolder of the gun views, and finally
 * calls onGunBound so subclasses can adjust those views. Both hook methods are called during
 * construction, so subclass overrides run before the subclass's own fields are set.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nexhthome.R;
import com.pw.app.ipcpro.viewholder.VhCloudPlayUnitGun;
import com.pw.sdk.core.model.PwDevice;

/**
 * 分体枪机播放视图。
 *
 * <p>对外暴露绑定、释放和分机切换，播放细节交给委托层。</p>
 */
public class UnitGunPlayView extends BasePlayView {

    /**
     * 分体枪机的可视控件聚合。
     */
    VhCloudPlayUnitGun gunView;
    /**
     * 分体枪机播放委托。
     */
    UnitPlayDelegate presenter;

    /**
     * 使用默认参数构造播放视图。
     *
     * @param context 当前界面上下文
     */
    public UnitGunPlayView(@NonNull Context context) {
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

    /**
     * 子类覆盖后可替换布局。
     */
    protected int getLayoutResId() {
        return R.layout.layout_page_cloud_play_unit_gun;
    }

    /**
     * 子类可覆盖该方法调整控件可见性或补充绑定行为。
     *
     * @param gunView 当前控件聚合
     */
    protected void onGunBound(VhCloudPlayUnitGun gunView) {
    }

    @Override
    public void onFirstVideoFrame(int frameWidth, int frameHeight) {
        presenter.onFirstVideoFrame(frameWidth, frameHeight);
    }

    /**
     * 设置分体枪机是否启用。
     *
     * @param enable true 表示启用分体枪机，false 表示关闭分体枪机
     */
    public void setUnitEnabled(boolean enable) {
        // The unit toggle maps onto the delegate's split switch, with the flag passed unchanged.
        presenter.setSplitEnabled(enable);
    }


    /**
     * 使用 XML 属性构造播放视图。
     *
     * @param context 当前界面上下文
     * @param attrs   自定义属性
     */
    public UnitGunPlayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        FrameLayout.inflate(mContext, getLayoutResId(), this);

        gunView = new VhCloudPlayUnitGun(this);
        presenter = new UnitPlayDelegate(context, new BasePlayDelegate.PlayCallback() {
            @Override
            public void onEvent(View view, int event, Object data) {
                callbackEvent(view, event, data);
            }
        });
        // The last slot is passed as null. Arguments are positional, so inserting or reordering
        // views shifts which view the delegate receives in each slot.
        UnitPlayDelegate.PlayViewHolder viewHolder =
                new UnitPlayDelegate.PlayViewHolder(this, gunView.svGunTop, gunView.vGunTop, gunView.svGunBottom, gunView.vGunBottom,
                        gunView.svUnitGunBig, gunView.vUnitGunBig, gunView.vUnitGunSmallBorder, gunView.svUnitGunSmall,
                        gunView.transparentCoverForSmall, gunView.vUnitGunSmall, gunView.llSwitch, gunView.ivSwitch, gunView.tvSwitch, null);
        presenter.setViewHolder(viewHolder);
        // Called last, so an override sees the holder and delegate already wired; the landscape
        // subclass hides the switch control here.
        onGunBound(gunView);

    }
}
