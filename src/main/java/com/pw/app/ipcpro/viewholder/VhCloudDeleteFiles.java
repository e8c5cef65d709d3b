/*
 * Holds the back view, settings layout and delete text view of a page layout, each resolved by id
 * once when the holder is constructed.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.nexhthome.R;

public class VhCloudDeleteFiles {
    public static int LAYOUT_RES = R.layout.layout_page_cloud_delete_files;

    public LinearLayout vBack;
    public LinearLayout vSettings;
    public AppCompatTextView vDelete;

    public VhCloudDeleteFiles(View view) {
        vBack = view.findViewById(R.id.vBack);
        vSettings = view.findViewById(R.id.vSettings);
        vDelete = view.findViewById(R.id.vDelete);
    }
}
