/*
 * Caches one shared-account row for a BaseViewHolder-based adapter: the account text, a content
 * text and five plain views named after permissions (video preview, playback, PTZ control, alarm
 * push, talk). Each is looked up once by id, so binding code reads fields instead of searching the
 * row.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.nexhthome.R;

public class VhItemSharedAccount extends BaseViewHolder {

    public AppCompatTextView vAccount;
    public View vVideoPreview;
    public View vPlayback;
    public View vPtzCtrl;
    public View vPremAlarmPush;
    public View vTalk;
    public AppCompatTextView vContent;

    public VhItemSharedAccount(View v) {
        super(v);
        vAccount = v.findViewById(R.id.vAccount);
        vVideoPreview = v.findViewById(R.id.vVideoPreview);
        vPlayback = v.findViewById(R.id.vPlayback);
        vPtzCtrl = v.findViewById(R.id.vPtzCtrl);
        vPremAlarmPush = v.findViewById(R.id.vPremAlarmPush);
        vTalk = v.findViewById(R.id.vTalk);
        vContent = v.findViewById(R.id.vContent);
    }
}
