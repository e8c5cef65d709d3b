/*
 * Caches twelve child views of one list row: four checkboxes, a switch widget, five plain views, a
 * linear layout and an image view. Each is found once by id in the constructor and kept in a
 * public field for the code that binds the row.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.nexhthome.R;
import com.un.componentax.widget.SwitchNoWatch;

public class VhItemAppSettingAdvanceAiCapSetting extends BaseViewHolder {

    public AppCompatCheckBox cbPerson;
    public AppCompatCheckBox cbPet;
    public AppCompatCheckBox cbCar;
    public AppCompatCheckBox cbOther;
    public SwitchNoWatch vSwitch;
    /**
     * Typed as plain View, so the layout may put any widget under this id without a cast failure.
     */
    public View vPerson;
    public View vCar;
    public View vPet;
    public View vOther;
    public LinearLayout llAiSet;
    public View vHint;
    public AppCompatImageView vArrowImage;

    public VhItemAppSettingAdvanceAiCapSetting(View v) {
        super(v);
        cbPerson = v.findViewById(R.id.cbPerson);
        cbPet = v.findViewById(R.id.cbPet);
        cbCar = v.findViewById(R.id.cbCar);
        cbOther = v.findViewById(R.id.cbOther);
        vSwitch = v.findViewById(R.id.vSwitch);
        vPerson = v.findViewById(R.id.vPerson);
        vCar = v.findViewById(R.id.vCar);
        vPet = v.findViewById(R.id.vPet);
        vOther = v.findViewById(R.id.vOther);
        llAiSet = v.findViewById(R.id.llAiSet);
        vHint = v.findViewById(R.id.vHint);
        vArrowImage = v.findViewById(R.id.vArrowImage);
    }
}
