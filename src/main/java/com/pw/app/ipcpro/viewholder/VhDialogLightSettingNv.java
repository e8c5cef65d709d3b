/*
 * Finds the dialog's views once by id: back and ok text views, three option text views each
 * followed by its own image view, a time-config group, an end-time row, and the start, end and
 * next-day text views.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import androidx.appcompat.widget.AppCompatImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.nexhthome.R;

/**
 * The night vision light setting: auto, always off or timed, with the time range.
 */
public class VhDialogLightSettingNv {

    public static int LAYOUT_RES = R.layout.layout_page_dialog_light_setting_nv;

    public TextView vBack;
    public TextView vOk;
    public TextView vAutoSensitive;
    public AppCompatImageView ivAuto;
    public TextView vAlwaysClosed;
    public AppCompatImageView ivClose;
    /**
     * llTime is declared as a TextView, so its id must be on a TextView; another view type there
     * makes the assignment throw ClassCastException.
     */
    public TextView llTime;
    public AppCompatImageView ivTime;
    public LinearLayout vLayoutTimeConfig;
    public LinearLayout llEndTime;
    public TextView vStartTime;
    public TextView vEndTime;
    /**
     * Showing or hiding vLayoutTimeConfig and vNextDay is done by the caller; nothing here sets
     * visibility.
     */
    public TextView vNextDay;

    public VhDialogLightSettingNv(View v) {
        vBack = v.findViewById(R.id.vBack);
        vOk = v.findViewById(R.id.vOk);
        vAutoSensitive = v.findViewById(R.id.vAutoSensitive);
        ivAuto = v.findViewById(R.id.ivAuto);
        vAlwaysClosed = v.findViewById(R.id.vAlwaysClosed);
        ivClose = v.findViewById(R.id.ivClose);
        llTime = v.findViewById(R.id.llTime);
        ivTime = v.findViewById(R.id.ivTime);
        vLayoutTimeConfig = v.findViewById(R.id.vLayoutTimeConfig);
        llEndTime = v.findViewById(R.id.llEndTime);
        vStartTime = v.findViewById(R.id.vStartTime);
        vEndTime = v.findViewById(R.id.vEndTime);
        vNextDay = v.findViewById(R.id.vNextDay);
    }
}
