/*
 * First page of the device-list guide dialog. The base class supplies the full-screen modal window
 * and the status-bar handling; this page only names its layout and wires its next button.
 */
package com.pw.app.ipcpro.component.main.devicelist;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nexhthome.R;
import com.pw.app.ipcpro.viewholder.VhDialogDeviceListGuidePage1;

public class DialogDeviceListGuidePage1 extends DialogDeviceListGuidePageBase {

    // region UI
    private VhDialogDeviceListGuidePage1 vh;
    // endregion

    public static DialogDeviceListGuidePage1 getInstance() {
        return new DialogDeviceListGuidePage1();
    }

    // region override methods
    @Override
    protected int getResId() {
        return R.layout.layout_page_dialog_device_list_guide_page1;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vh = new VhDialogDeviceListGuidePage1(view);

        vh.vNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing first restores the status bar and releases the activity reference; then
                // the confirm listener given to setOnConfirmEvent runs, if one was set.
                close();
                if (null != eventConfirm) eventConfirm.onClick(v);
            }
        });
    }
    // endregion
}
