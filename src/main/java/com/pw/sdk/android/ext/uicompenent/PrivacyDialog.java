package com.pw.sdk.android.ext.uicompenent;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.pw.sdk.android.ext.R;

/**
 * Asks the user at first start to agree to the privacy policy: its text (tv_privacy_tips), and
 * the buttons to leave (btn_exit) or to agree and go on (btn_enter). The caller fills in the text
 * and handles the buttons; the user can only leave it through them.
 */
public class PrivacyDialog extends Dialog {

    public PrivacyDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_dialog_privacy);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
