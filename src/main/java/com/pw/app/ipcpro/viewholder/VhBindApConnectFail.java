/*
 * Finds the back row, the vPromptFail text view and the vManual and vRetry text views once by id.
 * Their text and click handlers are set by whoever holds the fields.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.nexhthome.R;

/**
 * The camera hotspot could not be reached: what to check, retry or manual setup.
 */
public class VhBindApConnectFail {
    public static int LAYOUT_RES = R.layout.layout_page_bind_ap_connect_fail;

    public LinearLayout vBack;
    public AppCompatTextView vPromptFail;
    public AppCompatTextView vManual;
    public AppCompatTextView vRetry;

    /**
     * A missing id leaves its field null.
     */
    public VhBindApConnectFail(View view) {
        vBack = view.findViewById(R.id.vBack);
        vPromptFail = view.findViewById(R.id.vPromptFail);
        vManual = view.findViewById(R.id.vManual);
        vRetry = view.findViewById(R.id.vRetry);
    }
}
