/*
 * Keeps the views of the upgrade-progress page in two groups, found once from its inflated root.
 * The download group has an icon, a text and a percentage label. The refresh group has only an
 * icon and a text.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.nexhthome.R;

public class VhUpgradeProgress {
    public static int LAYOUT_RES = R.layout.layout_page_upgrade_progress;

    public AppCompatImageView vUpgradeDownloadIcon;
    public AppCompatTextView vUpgradeDownloadText;
    public AppCompatTextView vUpgradeDownloadPercentage;

    public AppCompatImageView vUpgradeRefreshIcon;
    public AppCompatTextView vUpgradeRefreshText;

    public VhUpgradeProgress(View root) {
        vUpgradeDownloadIcon = root.findViewById(R.id.vUpgradeDownloadIcon);
        vUpgradeDownloadText = root.findViewById(R.id.vUpgradeDownloadText);
        vUpgradeDownloadPercentage = root.findViewById(R.id.vUpgradeDownloadPercentage);

        // The refresh group has no percentage view, so only the download step can show numeric
        // progress.
        vUpgradeRefreshIcon = root.findViewById(R.id.vUpgradeRefreshIcon);
        vUpgradeRefreshText = root.findViewById(R.id.vUpgradeRefreshText);
    }
}
