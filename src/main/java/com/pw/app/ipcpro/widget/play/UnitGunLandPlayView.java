/*
 * Landscape split gun player built on UnitGunPlayView. It swaps in its own layout, hides the
 * switch control once the views are bound, and pins the scale type of the unit stream and the main
 * player to 1. It keeps the bound device so the unit call can use its id.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.nexhthome.R;
import com.pw.app.ipcpro.viewholder.VhCloudPlayUnitGun;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.core.model.PwDevice;

/**
 * 分体枪机横屏播放视图。
 */
public class UnitGunLandPlayView extends UnitGunPlayView {

    /**
     * Null until bindDevice runs, and while it is null setScaleType skips the per-device unit
     * call.
     */
    private PwDevice device;

    /**
     * 使用默认参数构造播放视图。
     *
     * @param context 当前界面上下文
     */
    public UnitGunLandPlayView(@NonNull Context context) {
        super(context);
    }

    /**
     * 记录设备后再绑定。
     */
    @Override
    public void bindDevice(@NonNull PwDevice device) {
        this.device = device;
        super.bindDevice(device);
    }

    /**
     * 横屏下隐藏分机切换按钮。
     */
    @Override
    protected void onGunBound(VhCloudPlayUnitGun gunView) {
        // This runs from the superclass constructor, so it may use only the passed holder and not
        // this class's own fields.
        super.onGunBound(gunView);
        gunView.llSwitch.setVisibility(View.GONE);
    }

    /**
     * 画中画状态同步到播放委托。
     */
    @Override
    public void setPipEnabled(boolean enable) {
        super.setPipEnabled(enable);
        presenter.setPipEnabled(enable);
    }

    /**
     * 横屏下分机和主画面的缩放方式固定为 1。
     */
    @Override
    public void setScaleType(int scaleType) {
        super.setScaleType(scaleType);
        presenter.setScaleType(scaleType);
        if (device != null) {
            PwSdk.PwModuleMedia.setUnitScaleType(device.getDeviceId(), 1);
        }
        // This runs after the delegate call, so the main player ends at 1. For example,
        // setScaleType(2) hands 2 to the base and the delegate, then gives 1 to the unit stream
        // when a device is bound and to the main player.
        presenter.getMainPlayer().setScaleType(1);
    }

    @Override
    public void setUnitEnabled(boolean enable) {
        super.setUnitEnabled(enable);
        // 不需要额外处理
    }

    /**
     * 横屏场景替换为专用布局。
     *
     * @return 用于横屏场景的布局 id
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.layout_page_cloud_play_unit_gun_land;
    }
}
