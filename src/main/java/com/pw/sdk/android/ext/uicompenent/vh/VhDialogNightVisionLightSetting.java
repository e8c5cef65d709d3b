/*
 * Holds the views of the night vision light dialog inflated from LAYOUT_RES: three option rows,
 * each paired with an image view, the time settings with start, end and next-day texts, and the
 * cancel and confirm texts. The caller inflates the layout, passes its root, and drives the views
 * through these fields.
 */
package com.pw.sdk.android.ext.uicompenent.vh;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.sdk.android.ext.R;

public class VhDialogNightVisionLightSetting {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_night_vision_light_setting;

    /**
     * Each option row is held next to its image so the row can take clicks while the image shows
     * which option is chosen.
     */
    public LinearLayout vAutoSensitive;
    public AppCompatImageView ivAuto;
    public LinearLayout vAlwaysClosed;
    public AppCompatImageView ivClose;
    public LinearLayout llTime;
    public AppCompatImageView ivTime;
    /**
     * The group holding the time texts is kept as its own field so it can be shown or hidden as a
     * whole.
     */
    public LinearLayout vLayoutTimeConfig;
    public AppCompatTextView vStartTime;
    public AppCompatTextView vEndTime;
    public AppCompatTextView vNextDay;
    public AppCompatTextView vCancel;
    public AppCompatTextView vConfirm;

    /**
     * A missing id leaves its field null; a view of another type throws ClassCastException.
     */
    public VhDialogNightVisionLightSetting(View view) {
        vAutoSensitive = view.findViewById(R.id.vAutoSensitive);
        ivAuto = view.findViewById(R.id.ivAuto);
        vAlwaysClosed = view.findViewById(R.id.vAlwaysClosed);
        ivClose = view.findViewById(R.id.ivClose);
        llTime = view.findViewById(R.id.llTime);
        ivTime = view.findViewById(R.id.ivTime);
        vLayoutTimeConfig = view.findViewById(R.id.vLayoutTimeConfig);
        vStartTime = view.findViewById(R.id.vStartTime);
        vEndTime = view.findViewById(R.id.vEndTime);
        vNextDay = view.findViewById(R.id.vNextDay);
        vCancel = view.findViewById(R.id.vCancel);
        vConfirm = view.findViewById(R.id.vConfirm);
    }
}
