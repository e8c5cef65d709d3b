/*
 * Shared base for the guide pages: a frameless modal that covers the whole screen and recolours
 * the host activity's status bar while shown. The colour is restored on close or on state-loss
 * dismissal. Subclasses return a layout from getResId and, from their own buttons, call close and
 * then eventConfirm. Callers chain setOnConfirmEvent before showing the page.
 */
package com.pw.app.ipcpro.component.main.devicelist;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.nexhthome.R;
import com.pw.sdk.android.ext.uicompenent.DialogViewSettingEmpty;
import com.un.componentax.dialog.DialogFragmentModal;
import com.un.componentax.dialog.DialogWindowSetting;
import com.un.utila.display.DisplayUtils;
import com.un.utila.res.ResourceUtils;

public abstract class DialogDeviceListGuidePageBase extends DialogFragmentModal {

    // region members
    protected FragmentActivity mFragmentActivity;
    /**
     * Set through setOnConfirmEvent; subclasses invoke it after close, and null means no
     * follow-up.
     */
    protected View.OnClickListener eventConfirm;
    /**
     * Status-bar colour captured in onCreate before it is changed; resetStatusBar writes it back.
     */
    private int mOriginalStatusBarColor;
    // endregion

    // region override methods
    @Override
    public void close() {
        // The reset must come before mFragmentActivity is cleared, because resetStatusBar reads
        // that field.
        resetStatusBar();
        mFragmentActivity = null;
        super.close();
    }

    @Override
    public void dismissAllowingStateLoss() {
        resetStatusBar();
        super.dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, 0);

        mFragmentActivity = getActivity();
        Activity activity = getActivity();
        // Without an activity, the status bar is left untouched and no window settings are
        // applied.
        if(null == activity) return;
        Window window = mFragmentActivity.getWindow();
        mOriginalStatusBarColor = window.getStatusBarColor();
        window.setStatusBarColor(ResourceUtils.getColor2(getContext(), R.color.color_guide_dialog_bg));

        // Width and the maximum sizes come from these captured display metrics; with MATCH_PARENT
        // height and centred gravity, the page fills the screen.
        final DisplayMetrics dm = DisplayUtils.getMetrics(activity.getWindowManager());
        setDialogWindowSetting(new DialogWindowSetting(){
                public int getHeightMax() {
                    return dm.heightPixels;
                }

                @Override
                public int getWidth() {
                    return dm.widthPixels;
                }

                public int getWidthMax() {
                    return dm.widthPixels;
                }

                @Override
                public int getGravity() {
                    return Gravity.CENTER;
                }

                @Override
                public int getHeight() {
                    return android.view.ViewGroup.LayoutParams.MATCH_PARENT;
                }
        });

        setDialogViewSetting(new DialogViewSettingEmpty());
    }
    // endregion

    // region private methods
    private void resetStatusBar(){
        // Skipped once the field is null or the activity is finishing, so a second close or
        // dismiss changes nothing.
        if(null != mFragmentActivity && !mFragmentActivity.isFinishing()){
            mFragmentActivity.getWindow().setStatusBarColor(mOriginalStatusBarColor);
        }
    }
    // endregion

    // region public methods
    public DialogDeviceListGuidePageBase setOnConfirmEvent(View.OnClickListener l){
        this.eventConfirm = l;
        return this;
    }
    // endregion
}
