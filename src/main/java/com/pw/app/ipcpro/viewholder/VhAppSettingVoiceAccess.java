/*
 * Binds the voice access page's back control and rows for three services. The Amazon and Google
 * rows each have a companion FrameLayout under its own id, while the Tmall row has none.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.nexhthome.R;

public class VhAppSettingVoiceAccess {
    public static int LAYOUT_RES = R.layout.layout_page_app_setting_voice_access;
    public LinearLayout vBack;
    public LinearLayout vAmazon;
    public FrameLayout fl_Amazon;
    public LinearLayout vGoogle;
    public FrameLayout fl_Google;
    public LinearLayout vTmall;

    public VhAppSettingVoiceAccess(View root) {
        vBack = root.findViewById(R.id.vBack);
        vAmazon = root.findViewById(R.id.vAmazon);
        fl_Amazon = root.findViewById(R.id.fl_Amazon);
        vGoogle = root.findViewById(R.id.vGoogle);
        fl_Google= root.findViewById(R.id.fl_Google);
        vTmall = root.findViewById(R.id.vTmall);
    }
}
