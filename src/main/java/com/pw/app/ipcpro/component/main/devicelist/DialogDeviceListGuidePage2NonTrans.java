/*
 * Guide page variant that only names its layout and wires its OK button. Window setup, status-bar
 * colour and the confirm listener all come from the shared guide page base class.
 */
package com.pw.app.ipcpro.component.main.devicelist;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nexhthome.R;
import com.pw.app.ipcpro.viewholder.VhDialogDeviceListGuidePage2NonTrans;

public class DialogDeviceListGuidePage2NonTrans extends DialogDeviceListGuidePageBase {

    // region UI
    private VhDialogDeviceListGuidePage2NonTrans vh;
    // endregion

    public static DialogDeviceListGuidePage2NonTrans getInstance() {
        return new DialogDeviceListGuidePage2NonTrans();
    }

    // region override methods
    @Override
    protected int getResId() {
        return R.layout.layout_page_dialog_device_list_guide_page2_non_trans;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        vh = new VhDialogDeviceListGuidePage2NonTrans(view);

        vh.vOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order matters: close restores the status bar and drops the activity reference
                // before the optional confirm listener gets the click.
                close();
                if (null != eventConfirm) eventConfirm.onClick(v);
            }
        });
    }
    // endregion
}
