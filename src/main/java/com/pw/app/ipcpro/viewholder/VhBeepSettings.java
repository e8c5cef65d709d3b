/*
 * Keeps a RecyclerView, a SwitchNoWatch, a seek bar, a text view and two LinearLayouts in public
 * fields, so callers set them up without repeated lookups.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.nexhthome.R;
import com.un.componentax.widget.SwitchNoWatch;

public class VhBeepSettings {

    public static int LAYOUT_RES = R.layout.layout_page_beep_settings;

    public RecyclerView vBeepList;
    public SwitchNoWatch vSwitch;
    public LinearLayout llVolume;
    public AppCompatSeekBar vSeek;
    public AppCompatTextView vVolume;
    public LinearLayout vBack;

    /**
     * Each lookup runs once; an id absent under v leaves its field null, and a view of another
     * type under that id makes the assignment throw ClassCastException.
     */
    public VhBeepSettings(View v) {
        vBeepList = v.findViewById(R.id.vBeepList);
        vSwitch = v.findViewById(R.id.vSwitch);
        llVolume = v.findViewById(R.id.llVolume);
        vSeek = v.findViewById(R.id.vSeek);
        vVolume = v.findViewById(R.id.vVolume);
        vBack = v.findViewById(R.id.vBack);
    }
}
