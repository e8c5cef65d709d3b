/*
 * Gathers the feedback page's controls into public fields, filled once in the constructor. They
 * are the back and type-selection rows, the type label, two text inputs, a log row with its check
 * box, and the send text.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import com.nexhthome.R;
import com.un.componentax.widget.EditTextNoWatch;

public class VhFeedback {
    public static int LAYOUT_RES = R.layout.layout_page_feedback;

    public LinearLayout vBack;
    public LinearLayout vSelectType;
    public AppCompatTextView vFeedbackType;
    public EditTextNoWatch vContent;
    public EditTextNoWatch vEmailAddress;
    public LinearLayout llIpcLog;
    public AppCompatCheckBox accbIpcLog;
    public AppCompatTextView vSend;

    /**
     * The holder keeps no state of its own. Reads of the inputs or the check box go through these
     * fields to the live views, so they return what the page shows at that moment.
     */
    public VhFeedback(View convertView) {

        vBack = convertView.findViewById(R.id.vBack);
        vSelectType = convertView.findViewById(R.id.vSelectType);
        vFeedbackType = convertView.findViewById(R.id.vFeedbackType);
        vContent = convertView.findViewById(R.id.vContent);
        vEmailAddress = convertView.findViewById(R.id.vEmailAddress);
        llIpcLog = convertView.findViewById(R.id.llIpcLog);
        accbIpcLog = convertView.findViewById(R.id.accbIpcLog);
        vSend = convertView.findViewById(R.id.vSend);
    }
}
