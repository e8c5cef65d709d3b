/*
 * Binds the views of a light settings page: three option rows, each paired with an image view,
 * plus a time configuration block with start time, end time and next-day texts. The constructor
 * looks up every view by id once and stores it in a public field. Page code can then change the
 * images and texts directly without further lookups.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.nexhthome.R;

public class VhLightSettingNv {
    public static int LAYOUT_RES = R.layout.layout_page_light_setting_nv;
    public LinearLayout vBack;
    public FrameLayout vContainer;
    public LinearLayout vSettings;
    public LinearLayout vAutoSensitive;
    public AppCompatImageView ivAuto;
    public LinearLayout vAlwaysClosed;
    public AppCompatImageView ivClose;
    public LinearLayout llTime;
    public AppCompatImageView ivTime;
    public LinearLayout vLayoutTimeConfig;
    public AppCompatTextView vStartTime;
    public LinearLayout llEndTime;
    public AppCompatTextView vEndTime;
    public AppCompatTextView vNextDay;

    /**
     * Every field is assigned from itemView. An id the layout lacks gives null rather than an
     * exception, while a view of the wrong class throws ClassCastException at its cast.
     */
    public VhLightSettingNv(View itemView ) {

        vBack = (LinearLayout) itemView.findViewById(R.id.vBack);
        vContainer = (FrameLayout) itemView.findViewById(R.id.vContainer);
        vSettings = (LinearLayout) itemView.findViewById(R.id.vSettings);
        vAutoSensitive = (LinearLayout) itemView.findViewById(R.id.vAutoSensitive);
        ivAuto = (AppCompatImageView) itemView.findViewById(R.id.ivAuto);
        vAlwaysClosed = (LinearLayout) itemView.findViewById(R.id.vAlwaysClosed);
        ivClose = (AppCompatImageView) itemView.findViewById(R.id.ivClose);
        llTime = (LinearLayout) itemView.findViewById(R.id.llTime);
        ivTime = (AppCompatImageView) itemView.findViewById(R.id.ivTime);
        vLayoutTimeConfig = (LinearLayout) itemView.findViewById(R.id.vLayoutTimeConfig);
        vStartTime = (AppCompatTextView) itemView.findViewById(R.id.vStartTime);
        llEndTime = (LinearLayout) itemView.findViewById(R.id.llEndTime);
        vEndTime = (AppCompatTextView) itemView.findViewById(R.id.vEndTime);
        vNextDay = (AppCompatTextView) itemView.findViewById(R.id.vNextDay);
    }
}
