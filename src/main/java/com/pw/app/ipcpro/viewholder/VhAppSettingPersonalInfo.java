/*
 * Binds the personal info page's back control, a LinearLayout container and a logout text. Each is
 * looked up once from the root view and is null if the layout lacks that id.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.nexhthome.R;

public class VhAppSettingPersonalInfo {
    public static int LAYOUT_RES = R.layout.layout_page_app_setting_personal_info;
    public LinearLayout vBack;
    public LinearLayout llContainer;
    public AppCompatTextView vLogout;

    public VhAppSettingPersonalInfo(View root) {
        vBack = root.findViewById(R.id.vBack);
        llContainer = root.findViewById(R.id.llContainer);
        vLogout = root.findViewById(R.id.vLogout);
    }
}
