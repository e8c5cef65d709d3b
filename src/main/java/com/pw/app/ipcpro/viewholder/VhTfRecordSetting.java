/*
 * Holds three views of its layout, two LinearLayouts and an AppCompatTextView. Each is looked up
 * once by id from the root passed to the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.nexhthome.R;

public class VhTfRecordSetting {
	public static int LAYOUT_RES = R.layout.layout_page_tf_record_setting;
	public LinearLayout vBack;
	public LinearLayout vSettings;
	public AppCompatTextView vSave;

	public VhTfRecordSetting(View view) {
		vBack = view.findViewById(R.id.vBack);
		vSettings = view.findViewById(R.id.vSettings);
		vSave = view.findViewById(R.id.vSave);
	}
}
