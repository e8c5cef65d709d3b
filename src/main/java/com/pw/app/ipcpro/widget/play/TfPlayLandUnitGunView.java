/*
 * Adapts GunPlayView for landscape: it swaps in the landscape layout, hides the switch row after
 * the base binds the subscribe click, and mirrors picture-in-picture, scale type and unit changes
 * onto the base class's controller.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.nexhthome.R;
import com.pw.app.ipcpro.viewholder.VhTfPlayUnitGun;
import com.pw.sdk.core.model.PwDevice;

public class TfPlayLandUnitGunView extends GunPlayView {
    
    public TfPlayLandUnitGunView(@NonNull Context context) {
        super(context);
    }
    
    @Override
    public void bindDevice(@NonNull PwDevice device2) {
        // Only defers to GunPlayView; there is nothing landscape-specific to bind.
        super.bindDevice(device2);
    }
    
    @Override
    protected void inflateLayout(@NonNull Context context) {
        // Replaces the base layout, so the holder the base builds must find its views in this
        // landscape file.
        FrameLayout.inflate(context, R.layout.layout_page_tf_play_land_uint_gun, this);
    }
    
    @Override
    protected void bindSubscribeClick(VhTfPlayUnitGun holder) {
        super.bindSubscribeClick(holder);
        // Hidden after the base binding, so this landscape page never shows the switch row.
        holder.llSwitch.setVisibility(GONE);
    }
    
    @Override
    public void setPipEnabled(boolean isEnable) {
        super.setPipEnabled(isEnable);
        // Both the base page and the controller get the flag.
        controller.setPipEnabled(isEnable);
    }
    
    @Override
    public void setScaleType(int type) {
        super.setScaleType(type);
        controller.setScaleType(type);
    }
    
    @Override
    public void setUnitEnabled(boolean isUnit) {
        // Unlike the two overrides above, the super method is not called; only the controller
        // changes.
        controller.setSplitEnabled(isUnit);
    }
}
