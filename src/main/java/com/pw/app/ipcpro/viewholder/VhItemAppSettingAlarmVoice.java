/*
 * Holds the single text view of a list row, looked up once by id when the holder is built so each
 * bind can reuse it.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.nexhthome.R;

public class VhItemAppSettingAlarmVoice extends BaseViewHolder {

    public AppCompatTextView vSettingName;

    public VhItemAppSettingAlarmVoice(View v) {
        super(v);
        vSettingName = v.findViewById(R.id.vSettingName);
    }
}
