/*
 * Draws firmware-upgrade progress into a VhUpgradeProgress view holder, which has a download icon
 * with percentage text and a refresh icon. showUpgradeState maps a PwFirmwareUpgradeRecord state
 * to one of three renderings: downloading, success, or success with a rotating refresh icon. The
 * caller passes aTickStart, which sets the angle of the rotating icon. aStatusProgressType 2
 * selects the firmware-screen icons, and any other value selects the device-list icons.
 */
package com.pw.app.ipcpro.device;

import android.view.View;

import com.nexhthome.R;
import com.pw.app.ipcpro.viewholder.VhUpgradeProgress;
import com.pw.sdk.core.model.PwFirmwareUpgradeRecord;

import com.pw.sqlite.util.LogUtil;

public class UpgradeProgressBinder {

    public static void showDownloading(VhUpgradeProgress vh,
            int aTickStart, int aDownloadPercent, int aStatusProgressType) {
        int iconRes, iconDisabledRes;
        if (aStatusProgressType == 2) {
            iconRes = R.drawable.vector_firmware_upgrade_progress;
            iconDisabledRes = R.drawable.vector_firmware_upgrade_progress_disabled;
        } else {
            iconRes = R.drawable.vector_device_list_upgrade_progress;
            iconDisabledRes = R.drawable.vector_device_list_upgrade_progress_disabled;
        }
        vh.vUpgradeDownloadIcon.setImageResource(iconRes);
        // 60 ticks make one full turn: tick 15 gives 15/60*360 = 90 degrees, and tick 60 gives
        // 360.
        vh.vUpgradeDownloadIcon.setRotation((float) ((double) aTickStart / 60.0d * 360.0d));

        vh.vUpgradeDownloadPercentage.setText(aDownloadPercent + "%");
        // The text is still set, but it is hidden at 100 or above.
        int visibility = aDownloadPercent >= 100 ? View.GONE : View.VISIBLE;
        vh.vUpgradeDownloadPercentage.setVisibility(visibility);

        // While downloading, the refresh icon shows its disabled drawable at rest, so only the
        // download icon turns.
        vh.vUpgradeRefreshIcon.setImageResource(iconDisabledRes);
        vh.vUpgradeRefreshIcon.setRotation(0);
    }

    public static void showSuccess(VhUpgradeProgress vh) {
        vh.vUpgradeDownloadPercentage.setText(100 + "%");
        int visibility = View.GONE;
        vh.vUpgradeDownloadPercentage.setVisibility(visibility);
        vh.vUpgradeDownloadIcon.setRotation(0);
        int iconRes = R.drawable.vector_upgrade_state_success;
        vh.vUpgradeDownloadIcon.setImageResource(iconRes);

        vh.vUpgradeRefreshIcon.setImageResource(iconRes);

        vh.vUpgradeRefreshIcon.setRotation(0);
    }

    public static void showSuccessRefresh(VhUpgradeProgress vh,
            int aTickStart, int aStatusProgressType) {
        int iconDisabledRes;
        if (aStatusProgressType == 2) {
            iconDisabledRes = R.drawable.vector_firmware_upgrade_progress;
        } else {
            iconDisabledRes = R.drawable.vector_device_list_upgrade_progress;
        }
        vh.vUpgradeDownloadPercentage.setText(100 + "%");
        int visibility = View.GONE;
        vh.vUpgradeDownloadPercentage.setVisibility(visibility);
        vh.vUpgradeDownloadIcon.setRotation(0);
        int iconRes = R.drawable.vector_upgrade_state_success;
        vh.vUpgradeDownloadIcon.setImageResource(iconRes);

        vh.vUpgradeRefreshIcon.setImageResource(iconDisabledRes);

        // Here the download side shows the success icon, and the refresh icon takes the progress
        // drawable and turns by aTickStart.
        vh.vUpgradeRefreshIcon.setRotation((float) ((double) aTickStart / 60.0d * 360.0d));
    }

    public static void showUpgradeState(VhUpgradeProgress vh,
            PwFirmwareUpgradeRecord rec, int aTickStart, int aStatusProgressType) {
        // A null record is drawn as plain success.
        if (rec == null) {
            showSuccess(vh);
            return;
        }
        final int state = rec.getUpdateState();
        if (state == 0) {
            // In state 0, a start time within 20 seconds either way (Math.abs) shows 0%
            // downloading; a start further away in the past or future shows success.
            final long gap = System.currentTimeMillis() - rec.getUpgradeStartTime();
            if (Math.abs(gap) < 20 * 1000) {
                showDownloading(vh, aTickStart, 0, aStatusProgressType);
            } else {
                showSuccess(vh);
            }
        } else if (1 == state
                || 4 == state
        ) {
            // two download channels each account for half of the total progress
            double ratio = rec.getDownload0();
            // Example: d0 0.6 and d1 0.4 give 0.5; d0 0 and d1 0.4 give 0.2; d1 0 leaves ratio at
            // d0.
            if (rec.getDownload1() > 0) {
                if (rec.getDownload0() > 0) {
                    ratio = (ratio + rec.getDownload1()) * 0.5;
                } else {
                    ratio = rec.getDownload1() * 0.5;
                }
            }
            LogUtil.debugFormat("[%s]showProgressUpgradeUi:d0=%f,d1=%f,ratio=%f",
                    "BizUpgradeProgress",
                    rec.getDownload0(), rec.getDownload1(), ratio);
            // Rounds to the nearest percent and clamps to 0..100: ratio 0.506 gives
            // (int)(50.6+0.5) = 51, ratio 1.2 gives 120 and is capped to 100, and ratio -0.1 gives
            // -9 and is raised to 0.
            int progress = (int) (ratio * 100 + 0.5);
            progress = Math.max(progress, 0);
            progress = Math.min(progress, 100);
            showDownloading(vh, aTickStart, progress, aStatusProgressType);
        } else if (2 == state
                || 3 == state) {
            showSuccessRefresh(vh, aTickStart, aStatusProgressType);
        }
    }


}
