/*
 * Binds the app settings page's views. These are a personal-info row with a circular avatar,
 * account name, region and arrow, then a run of settings rows, an invoice row, and an ad area with
 * a native ad container. Callers build it from the inflated root and set content or listeners
 * through the public fields.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.nexhthome.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class VhAppSetting {
    public static int LAYOUT_RES = R.layout.layout_page_app_setting;
    public LinearLayout llPersonalInfo;
    public CircleImageView ivAvatar;
    public AppCompatTextView vAccountName;
    public AppCompatTextView vRegion;
    public AppCompatImageView vArrow;
    public LinearLayout vAppSettingsLine;
    public LinearLayout vAppSettingsLineAbilityExploration;
    public LinearLayout vAppSettingsLine1;
    public LinearLayout vAppSettingInvoice;
    public LinearLayout vAppSettingsLine2;
    public LinearLayout vAdContent;
    public RelativeLayout vAdNative;

    /**
     * ivAvatar is typed as the third-party CircleImageView, so the view under that id must be of
     * that class for the constructor's cast to succeed.
     */
    public VhAppSetting(View root) {
        llPersonalInfo = root.findViewById(R.id.llPersonalInfo);
        ivAvatar = root.findViewById(R.id.ivAvatar);
        vAccountName = root.findViewById(R.id.vAccountName);
        vRegion = root.findViewById(R.id.vRegion);
        vArrow = root.findViewById(R.id.vArrow);
        vAppSettingsLine = root.findViewById(R.id.vAppSettingsLine);
        vAppSettingsLineAbilityExploration = root.findViewById(R.id.vAppSettingsLineAbilityExploration);
        vAppSettingsLine1 = root.findViewById(R.id.vAppSettingsLine1);
        vAppSettingInvoice = root.findViewById(R.id.vAppSettingInvoice);
        vAppSettingsLine2 = root.findViewById(R.id.vAppSettingsLine2);
        vAdContent = root.findViewById(R.id.vAdContent);
        vAdNative = root.findViewById(R.id.vAdNative);
    }
}
