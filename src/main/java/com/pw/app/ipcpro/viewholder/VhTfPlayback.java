/*
 * Exposes the single FrameLayout of its layout, found once by id in the root view passed to the
 * constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import com.nexhthome.R;

public class VhTfPlayback {
	public static int LAYOUT_RES = R.layout.layout_page_tf_playback;
	public FrameLayout vContainer;

	public VhTfPlayback(View view) {
		vContainer = view.findViewById(R.id.vContainer);
	}
}
