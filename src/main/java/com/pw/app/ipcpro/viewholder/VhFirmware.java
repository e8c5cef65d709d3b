/*
 * Binds the firmware page's views to public fields. These cover the device name, the current and
 * new version rows, an upgrading section with a notice and progress, and the download, refresh and
 * upgrade controls. The constructor does every lookup at once against the given view, so the
 * holder is ready as soon as it is built. It keeps no other state.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.nexhthome.R;
import com.un.componentax.widget.cardview.CardView;

public class VhFirmware {
    public static int LAYOUT_RES = R.layout.layout_page_firmware;

    public LinearLayout vAll;
    public LinearLayout vBack;
    public AppCompatTextView vDeviceName;
    public LinearLayout vVersionLayout;
    public AppCompatTextView vCurrVersionValue;
    /**
     * Typed as the componentax CardView, so the view under vNewVersionLayout must be that class or
     * a subclass of it, or the constructor throws ClassCastException.
     */
    public CardView vNewVersionLayout;
    public AppCompatTextView vNewVersionValue;
    public AppCompatTextView vNewVersionContentName;
    public AppCompatTextView vNewVersionContent;
    public LinearLayout vUpgradingLayout;
    public AppCompatTextView vUpdatingText;
    public AppCompatTextView vUpgradeNotice;
    public LinearLayout vUpgradeProgressLayout;

    /**
     * Declared apart from the other progress views, but looked up together with the download icon
     * and text.
     */
    public AppCompatTextView vUpgradeDownloadPercent;
    public AppCompatTextView vUpgrade;

    public AppCompatImageView vUpgradeRefreshFwIcon;
    public AppCompatTextView vUpgradeRefreshFwText;

    public AppCompatImageView vUpgradeDownloadIcon;
    public AppCompatTextView vUpgradeDownloadText;
    /**
     * The lookups run in a different order from the field declarations. None depends on another,
     * so reordering them changes nothing. Any id absent from convertView's tree leaves its field
     * null.
     */
    public VhFirmware(View convertView) {

        vAll = convertView.findViewById(R.id.vAll);
        vBack = convertView.findViewById(R.id.vBack);
        vDeviceName = convertView.findViewById(R.id.vDeviceName);
        vVersionLayout = convertView.findViewById(R.id.vVersionLayout);
        vCurrVersionValue = convertView.findViewById(R.id.vCurrVersionValue);
        vNewVersionLayout = convertView.findViewById(R.id.vNewVersionLayout);
        vNewVersionValue = convertView.findViewById(R.id.vNewVersionValue);
        vNewVersionContentName = convertView.findViewById(R.id.vNewVersionContentName);
        vNewVersionContent = convertView.findViewById(R.id.vNewVersionContent);
        vUpgradingLayout = convertView.findViewById(R.id.vUpgradingLayout);
        vUpdatingText = convertView.findViewById(R.id.vUpdatingText);
        vUpgradeNotice = convertView.findViewById(R.id.vUpgradeNotice);

        vUpgradeProgressLayout = convertView.findViewById(R.id.vUpgradeProgressLayout);

        vUpgradeDownloadIcon = convertView.findViewById(R.id.vUpgradeDownloadIcon);
        vUpgradeDownloadText = convertView.findViewById(R.id.vUpgradeDownloadText);
        vUpgradeDownloadPercent = convertView.findViewById(R.id.vUpgradeDownloadPercent);

        vUpgradeRefreshFwIcon = convertView.findViewById(R.id.vUpgradeRefreshFwIcon);
        vUpgradeRefreshFwText = convertView.findViewById(R.id.vUpgradeRefreshFwText);

        vUpgrade = convertView.findViewById(R.id.vUpgrade);

    }
}
