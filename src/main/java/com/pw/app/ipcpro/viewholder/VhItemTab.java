package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.nexhthome.R;

/**
 * One tab of a tab bar: its icon over its name.
 */
public class VhItemTab {
    public AppCompatImageView vIcon;
    public TextView vText;

    public VhItemTab(View itemView) {
        vIcon = itemView.findViewById(R.id.vIcon);
        vText = itemView.findViewById(R.id.vText);
    }
}
