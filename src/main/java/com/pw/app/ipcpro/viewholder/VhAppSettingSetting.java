/*
 * Binds the app settings page's back control, a FrameLayout container, the settings list, a second
 * settings layout named vSettingHide and a FrameLayout click area, all looked up once from the
 * given root.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.nexhthome.R;

public class VhAppSettingSetting {
    public static int LAYOUT_RES = R.layout.layout_page_app_setting_setting;
    public LinearLayout vBack;
    public FrameLayout vContainer;
    public LinearLayout vSettings;
    public LinearLayout vSettingHide;
    public FrameLayout vHideClick;

    public VhAppSettingSetting(View root) {
        vBack = root.findViewById(R.id.vBack);
        vContainer = root.findViewById(R.id.vContainer);
        vSettings = root.findViewById(R.id.vSettings);
        vSettingHide = root.findViewById(R.id.vSettingHide);
        vHideClick = root.findViewById(R.id.vHideClick);
    }
}
