/*
 * Holds the two LinearLayouts of layout_page_detect_setting, looked up once by id from the root
 * passed to the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import com.nexhthome.R;

public class VhDetectSetting {

    public static int LAYOUT_RES = R.layout.layout_page_detect_setting;

    public LinearLayout vBack;
    public LinearLayout vSettings;

    public VhDetectSetting(View v){
        vBack=v.findViewById(R.id.vBack);
        vSettings = v.findViewById(R.id.vSettings);
    }
}
