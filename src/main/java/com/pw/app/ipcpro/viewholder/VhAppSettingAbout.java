/*
 * Binds the about page's views: a back control, a QR image, the app name, contact texts, and
 * agreement and privacy texts.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.nexhthome.R;

public class VhAppSettingAbout {
    public static int LAYOUT_RES = R.layout.layout_page_app_setting_about;
    public LinearLayout root;
    public LinearLayout vBack;
    public AppCompatImageView showmo_qr;
    public AppCompatTextView vAppName;
    public AppCompatTextView vContactUs;
    public AppCompatTextView vContactUsEmail;
    public AppCompatTextView vAgreement;
    public AppCompatTextView vPrivacy;

    public VhAppSettingAbout(View root) {
        // The parameter shadows the field, so this.root is needed to store the result.
        // View.findViewById also returns the passed view itself when its own id matches, so the
        // field can be that same view.
        this.root = root.findViewById(R.id.root);
        vBack = root.findViewById(R.id.vBack);
        showmo_qr = root.findViewById(R.id.showmo_qr);
        vAppName = root.findViewById(R.id.vAppName);
        vContactUs = root.findViewById(R.id.vContactUs);
        vContactUsEmail = root.findViewById(R.id.vContactUsEmail);
        vAgreement = root.findViewById(R.id.vAgreement);
        vPrivacy = root.findViewById(R.id.vPrivacy);
    }
}
