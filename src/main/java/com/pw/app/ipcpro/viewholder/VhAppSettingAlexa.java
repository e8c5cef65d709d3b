/*
 * Binds the Alexa setting page's back control, image, content text and function button, each found
 * once in the given root. A missing id leaves its field null, and callers then set content and
 * listeners through these fields.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.nexhthome.R;

public class VhAppSettingAlexa {
    public static int LAYOUT_RES = R.layout.layout_page_app_setting_alexa;
    public LinearLayout vBack;
    public AppCompatImageView vImg;
    public AppCompatTextView vContent;
    public AppCompatTextView vFuncButton;

    public VhAppSettingAlexa(View root) {
        vBack = root.findViewById(R.id.vBack);
        vImg = root.findViewById(R.id.vImg);
        vContent = root.findViewById(R.id.vContent);
        vFuncButton = root.findViewById(R.id.vFuncButton);
    }
}
