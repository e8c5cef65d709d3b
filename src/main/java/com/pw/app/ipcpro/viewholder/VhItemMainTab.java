package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.nexhthome.R;

/**
 * One tab of the main screen's tab bar: its icon and its name, tinted by the selected state.
 */
public class VhItemMainTab {
    public AppCompatImageView vIcon;
    public AppCompatTextView vText;

    public VhItemMainTab(View itemView) {
        vIcon = itemView.findViewById(R.id.vIcon);
        vText = itemView.findViewById(R.id.vText);
    }
}
