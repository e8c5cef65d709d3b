/*
 * Caches twenty child views of one list row: four checkboxes, six text views, a frame layout, a
 * switch widget and eight plain views. Each is found once by id in the constructor. Code that
 * binds the row then reads the public fields instead of searching the view tree again.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.nexhthome.R;
import com.un.componentax.widget.SwitchNoWatch;

public class VhItemAppSettingAiCapSetting extends BaseViewHolder {

    public AppCompatCheckBox cbPerson;
    public AppCompatCheckBox cbPet;
    public AppCompatCheckBox cbCar;
    public AppCompatCheckBox cbOther;
    public AppCompatTextView vTitleName;
    public AppCompatTextView vHint;
    public FrameLayout flCover;
    public SwitchNoWatch vSwitch;
    public View vPerson;
    public View vCar;
    public View vPet;
    public View vOther;
    public AppCompatTextView vPersonText;
    public AppCompatTextView vCarText;
    public AppCompatTextView vPetText;
    public AppCompatTextView vOtherText;
    public View vPersonOff;
    public View vCarOff;
    public View vPetOff;
    public View vOtherOff;

    /**
     * Each lookup searches the given view and its descendants. An id missing from the inflated
     * layout leaves its field null, and an id on a widget of another type throws a
     * ClassCastException here.
     */
    public VhItemAppSettingAiCapSetting(View v) {
        super(v);
        cbPerson = v.findViewById(R.id.cbPerson);
        cbPet = v.findViewById(R.id.cbPet);
        cbCar = v.findViewById(R.id.cbCar);
        cbOther = v.findViewById(R.id.cbOther);
        vTitleName = v.findViewById(R.id.vTitleName);
        vHint = v.findViewById(R.id.vHint);
        flCover = v.findViewById(R.id.flCover);
        vSwitch = v.findViewById(R.id.vSwitch);
        vPerson = v.findViewById(R.id.vPerson);
        vCar = v.findViewById(R.id.vCar);
        vPet = v.findViewById(R.id.vPet);
        vOther = v.findViewById(R.id.vOther);
        vPersonText = v.findViewById(R.id.vPersonText);
        vCarText = v.findViewById(R.id.vCarText);
        vPetText = v.findViewById(R.id.vPetText);
        vOtherText = v.findViewById(R.id.vOtherText);
        vPersonOff = v.findViewById(R.id.vPersonOff);
        vCarOff = v.findViewById(R.id.vCarOff);
        vPetOff = v.findViewById(R.id.vPetOff);
        vOtherOff = v.findViewById(R.id.vOtherOff);
    }
}
