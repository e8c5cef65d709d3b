/*
 * Guide page that wires its OK button like the other guide pages. Once the activity exists, it
 * also computes the sizes for its background view, so that the background fits two stacked 16:9
 * views at the current screen width.
 */
package com.pw.app.ipcpro.component.main.devicelist;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nexhthome.R;
import com.pw.app.ipcpro.viewholder.VhDialogDeviceListGuidePage2Double;
import com.un.utila.display.DimenUtils;
import com.un.utila.display.DisplayUtils;

public class DialogDeviceListGuidePage2Double extends DialogDeviceListGuidePageBase {

    // region UI
    private VhDialogDeviceListGuidePage2Double vh;
    // endregion

    public static DialogDeviceListGuidePage2Double getInstance() {
        return new DialogDeviceListGuidePage2Double();
    }

    // region override methods
    @Override
    protected int getResId() {
        return R.layout.layout_page_dialog_device_list_guide_page2_double;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vh = new VhDialogDeviceListGuidePage2Double(view);

        vh.vOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close runs before the listener, so the status bar is already restored when the
                // confirm listener runs.
                close();
                if (null != eventConfirm) eventConfirm.onClick(v);
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        int viewPadding = DimenUtils.dpToPx(mFragmentActivity, 5);
        int btnBottom = DimenUtils.dpToPx(mFragmentActivity, 60);
        // Fallback height when the real display metrics are unavailable: a fixed 463 dp plus the
        // bottom button space.
        int horiHeight = DimenUtils.dpToPx(mFragmentActivity, 463) + btnBottom;
        DisplayMetrics realMetrics = DisplayUtils.getRealMetrics(getContext());
        if(null != realMetrics){
            // two 16:9 views stacked, sized to the screen width minus padding
            float width =  realMetrics.widthPixels - viewPadding * 4;
            // Example, if 5 dp maps to 15 px on a 1080 px wide screen: width is 1080 - 60 = 1020,
            // height is 1020 * 9 / 16 = 573.75, and adding 0.5 then truncating gives 574.
            float height = (width * 9) / 16;
            int roundHeight = (int)(height + 0.5);

            // Continuing that example with 60 dp as 180 px: 180 + 180 + 574 * 2 = 1508 px.
            horiHeight = (DimenUtils.dpToPx(mFragmentActivity, 60) + btnBottom) + (roundHeight * 2);
        }

        int corner = DimenUtils.dpToPx(mFragmentActivity, 13);

        vh.vBg.config(viewPadding,btnBottom,horiHeight,corner);
    }
    // endregion
}
