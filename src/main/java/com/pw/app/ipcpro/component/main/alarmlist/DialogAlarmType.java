/*
 * A single-select list dialog whose choices are the supported alarm type ints. Each choice is
 * shown as the string resource that PwMapAlarmType maps it to.
 */
package com.pw.app.ipcpro.component.main.alarmlist;

import com.nexhthome.R;
import com.pw.sdk.android.ext.constant.PwMapAlarmType;
import com.pw.sdk.android.ext.itf.AdapterIntToString;
import com.pw.sdk.android.ext.uicompenent.DialogCommonListSingleSelect;
import com.pw.sdk.core.constant.alarm.ConstantSupportAlarmType;
import com.un.utila.res.ResourceUtils;

public class DialogAlarmType extends DialogCommonListSingleSelect {

    public DialogAlarmType() {
        setTitle(R.string.str_select);
        setData(ConstantSupportAlarmType.getSupportData());
        // getContext() is read inside transform, when a label is built, and not in the
        // constructor, where the fragment is not yet attached and has no context.
        setAdapterData(new AdapterIntToString() {
            @Override
            public String transform(int item) {
                return ResourceUtils.getString2(getContext(), PwMapAlarmType.getStringRes(item));
            }
        });
    }

    public static DialogAlarmType newInstance() {
        return new DialogAlarmType();
    }
}
