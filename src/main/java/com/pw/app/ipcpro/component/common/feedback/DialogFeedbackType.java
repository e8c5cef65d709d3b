/*
 * Single-select list dialog offering the supported feedback types. The types are held as integer
 * codes from PwConstantFeedback and shown as their mapped string resources.
 */
package com.pw.app.ipcpro.component.common.feedback;

import com.nexhthome.R;
import com.pw.sdk.android.ext.constant.feedback.PwConstantFeedback;
import com.pw.sdk.android.ext.constant.feedback.PwStringMapFeedback;
import com.pw.sdk.android.ext.itf.AdapterIntToString;
import com.pw.sdk.android.ext.uicompenent.DialogCommonListSingleSelect;
import com.un.utila.res.ResourceUtils;

public class DialogFeedbackType extends DialogCommonListSingleSelect {
    public DialogFeedbackType() {
        setTitle(R.string.str_select);
        setData(PwConstantFeedback.getSupportType());
        setAdapterData(new AdapterIntToString() {
            @Override
            public String transform(int item) {
                return ResourceUtils.getString2(DialogFeedbackType.this.getContext(),
                        PwStringMapFeedback.getStringRes(item));
            }
        });
    }

    public static DialogFeedbackType newInstance() {
        return new DialogFeedbackType();
    }
}
