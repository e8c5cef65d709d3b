/*
 * Holds every view of a share settings page, found once by id in the root inflated from
 * LAYOUT_RES. The views form three groups. The first is six duration cards (30 minutes, one day,
 * seven days, thirty days, forever and custom), each with its own background image. The second is
 * five permission check boxes, each with a matching row view. The third is the back, save, add,
 * delete, title, tip and time-out views. The holder keeps no state beyond these references.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.nexhthome.R;
import com.un.componentax.widget.cardview.CardView;

public class VhShareSetting {

    public static int LAYOUT_RES = R.layout.layout_page_share_setting;

    /**
     * Each card has a bg_ image with a matching suffix, but the spellings differ: vShareDays_7day
     * pairs with bg_7days and vShareDays_30day with bg_30days. Search both spellings when
     * renaming.
     */
    public CardView vShareDays_30min;
    public CardView vShareDays_1day;
    public CardView vShareDays_7day;
    public CardView vShareDays_30day;
    public CardView vShareDays_forever;
    /**
     * The custom option differs from the fixed periods. Besides its card and bg_custom, it has
     * vCustomText and vImageCustom, while each of the five fixed periods has only one label text
     * below.
     */
    public AppCompatTextView vCustomText;
    public AppCompatImageView vImageCustom;
    public CardView vShareDays_custom;
    public AppCompatImageView bg_30min;
    public AppCompatImageView bg_1day;
    public AppCompatImageView bg_7days;
    public AppCompatImageView bg_30days;
    public AppCompatImageView bg_forever;
    public AppCompatImageView bg_custom;
    public AppCompatTextView v30MinText;
    public AppCompatTextView v1DayText;
    public AppCompatTextView v7DaysText;
    public AppCompatTextView v30DaysText;
    public AppCompatTextView vForeverText;
    public LinearLayout vBack;
    public View vDeleteShareDevice;
    public AppCompatTextView tvTitle;
    public AppCompatTextView vChangeTimeTip;
    public View vAddShareDevice;
    /**
     * Check boxes and row views pair by name: cbReplayTheater with vReplayTheater, cbVoiceIntercom
     * with vVoiceIntercom, cbCloudControl with vCloudControl, cbAlarmPush with vAlarmPush, and
     * cbVideoPreview with vVideoPreview. The rows are plain View fields, so any click wiring
     * between a row and its box lives in page code.
     */
    public AppCompatCheckBox cbReplayTheater;
    public AppCompatCheckBox cbVoiceIntercom;
    public AppCompatCheckBox cbCloudControl;
    public AppCompatCheckBox cbAlarmPush;
    public AppCompatCheckBox cbVideoPreview;
    public AppCompatTextView vTimeOut;
    public View vSave;
    public View vCloudControl;
    public View vReplayTheater;
    public View vAlarmPush;
    public View vVideoPreview;
    public View vVoiceIntercom;

    /**
     * Runs 36 lookups, each searching the tree under v, so build the holder once per page root
     * rather than on every update.
     */
    public VhShareSetting(View v) {
        vShareDays_30min = v.findViewById(R.id.vShareDays_30min);
        vShareDays_1day = v.findViewById(R.id.vShareDays_1day);
        vShareDays_7day = v.findViewById(R.id.vShareDays_7day);
        vShareDays_30day = v.findViewById(R.id.vShareDays_30day);
        vShareDays_forever = v.findViewById(R.id.vShareDays_forever);
        vCustomText = v.findViewById(R.id.vCustomText);
        vImageCustom = v.findViewById(R.id.vImageCustom);
        vShareDays_custom = v.findViewById(R.id.vShareDays_custom);
        bg_30min = v.findViewById(R.id.bg_30min);
        bg_1day = v.findViewById(R.id.bg_1day);
        bg_7days = v.findViewById(R.id.bg_7days);
        bg_30days = v.findViewById(R.id.bg_30days);
        bg_forever = v.findViewById(R.id.bg_forever);
        bg_custom = v.findViewById(R.id.bg_custom);
        v30MinText = v.findViewById(R.id.v30MinText);
        v1DayText = v.findViewById(R.id.v1DayText);
        v7DaysText = v.findViewById(R.id.v7DaysText);
        v30DaysText = v.findViewById(R.id.v30DaysText);
        vForeverText = v.findViewById(R.id.vForeverText);
        vBack = v.findViewById(R.id.vBack);
        vDeleteShareDevice = v.findViewById(R.id.vDeleteShareDevice);
        tvTitle = v.findViewById(R.id.tvTitle);
        vChangeTimeTip = v.findViewById(R.id.vChangeTimeTip);
        vAddShareDevice = v.findViewById(R.id.vAddShareDevice);
        cbReplayTheater = v.findViewById(R.id.cbReplayTheater);
        cbVoiceIntercom = v.findViewById(R.id.cbVoiceIntercom);
        cbCloudControl = v.findViewById(R.id.cbCloudControl);
        cbAlarmPush = v.findViewById(R.id.cbAlarmPush);
        cbVideoPreview = v.findViewById(R.id.cbVideoPreview);
        vTimeOut = v.findViewById(R.id.vTimeOut);
        vSave = v.findViewById(R.id.vSave);
        vCloudControl = v.findViewById(R.id.vCloudControl);
        vReplayTheater = v.findViewById(R.id.vReplayTheater);
        vAlarmPush = v.findViewById(R.id.vAlarmPush);
        vVideoPreview = v.findViewById(R.id.vVideoPreview);
        vVoiceIntercom = v.findViewById(R.id.vVoiceIntercom);
    }
}
