/*
 * Shows a bottom-sheet list of three PTZ speed levels and reports a newly picked level to a
 * listener. The caller sets ptzSpeed and selectedSpeed, then calls show. getSpeedItems builds the
 * items once and afterwards only re-marks which one matches selectedSpeed. Picking an item closes
 * the sheet and calls the speed listener with ptzSpeed and the item's key. The tab listener is
 * only stored and handed back, never called here.
 */
package com.pw.app.ipcpro.ptz;

import com.pw.sqlite.util.LogUtil;

import android.content.Context;

import androidx.annotation.NonNull;

import com.nexhthome.R;
import com.pw.app.ipcpro.dialog.sheet.DialogBottomSheetList;
import com.pw.app.ipcpro.dialog.sheet.DialogSheetListItem;
import com.un.utila.res.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class PtzSpeedHelper {
    public interface PtzTabListener {
        void onPtzTabListener(int ptzType, int mode);
    }

    public interface PtzSpeedListener {
        void onPtzSpeedListener(int ptzType, int selectSpeed);
    }

    Context context;
    /**
     * Passed unchanged as the first argument of the speed callback; the dialog itself never reads
     * it.
     */
    int ptzSpeed = 0;
    /**
     * Starts at 1. Only values 1 to 3 match an item, so any other value leaves nothing selected.
     */
    int selectedSpeed=1;
    PtzTabListener tabListener;
    PtzSpeedListener speedListener;
    DialogBottomSheetList dialog;

    List<DialogSheetListItem> speedItems;

    public PtzSpeedHelper(@NonNull Context context) {
        this.context = context;
    }

    /**
     * The field is nulled so the next show builds a fresh dialog rather than reusing this one.
     */
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public int getPtzSpeed() {
        return ptzSpeed;
    }

    public PtzTabListener getTabListener() {
        return tabListener;
    }

    public List<DialogSheetListItem> getSpeedItems() {
        if (speedItems == null) {
            // Three speed levels, keyed 1 (slow) to 3 (fast)
            speedItems = new ArrayList<>(3);
            for (int i=0;i<3;i++) {
                DialogSheetListItem speedItem = new DialogSheetListItem();
                speedItem.key = i +1;
                if (i == 0) {
                    speedItem.text = ResourceUtils.getString2(context, R.string.str_speed_slow) + " (" + (i + 1) + ")";
                    speedItem.selected = selectedSpeed == 1;
                } else if (i == 1) {
                    speedItem.text = ResourceUtils.getString2(context, R.string.str_speed_meduim) + " (" + (i + 1) + ")";
                    speedItem.selected = selectedSpeed == 2;
                } else {
                    speedItem.text = ResourceUtils.getString2(context, R.string.str_speed_fast) + " (" + (i + 1) + ")";
                    speedItem.selected = selectedSpeed == 3;
                }
                speedItems.add(speedItem);
            }
        } else {
            // The items are reused, so only their selected flags are refreshed. With selectedSpeed
            // 2, only the item keyed 2 ends up selected.
            for (DialogSheetListItem item : speedItems) {
                item.selected = item.key == selectedSpeed;
            }
        }
        return speedItems;
    }

    public void setPtzSpeed(int ptzSpeed) {
        this.ptzSpeed = ptzSpeed;
    }

    public void setSelectedSpeed(int selectedSpeed) {
        this.selectedSpeed = selectedSpeed;
    }

    public void setSpeedListener(PtzSpeedListener speedListener) {
        this.speedListener = speedListener;
    }

    public void setTabListener(PtzTabListener tabListener) {
        this.tabListener = tabListener;
    }

    public void show() {
        if (context == null)
            return;

        // A dialog still held is shown again as it is, so a selectedSpeed change made after it was
        // built shows only once it has been dismissed.
        if (dialog == null) {
            dialog = new DialogBottomSheetList(context);
            dialog.setTitle(ResourceUtils.getString2(context,R.string.str_ptz_speed));
            dialog.setData(getSpeedItems());
            dialog.setItemClickListener(new DialogBottomSheetList.OnItemSelectListener() {
                @Override
                public void onItemSelected(int position, DialogSheetListItem item) {
                    LogUtil.log("PtzSpeedHelper DialogSheetList onItemClickListener position: " + position + " item: " + item);
                    // Dismissing before the callback means a listener that calls show again gets a
                    // newly built dialog.
                    dismissDialog();
                    // A null item, or the level already marked selected, closes the sheet without
                    // a callback.
                    if (null != item && !item.selected && speedListener != null) {
                        speedListener.onPtzSpeedListener(ptzSpeed, item.key);
                    }
                }
            });
            dialog.build();
        }
        dialog.show();
    }

}
