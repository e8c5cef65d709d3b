/*
 * Caches the views of a layout that holds vBack, a title and a LinearLayout list containing two
 * CardViews. Each CardView comes with its own title text, icon image and subtitle text. The
 * constructor resolves all fields once from the given root.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.nexhthome.R;
import com.un.componentax.widget.cardview.CardView;

public class VhTfVideoQuality {
	public static int LAYOUT_RES = R.layout.layout_page_tf_video_quality;
	public LinearLayout vBack;
	public AppCompatTextView vTitle;
	public LinearLayout vVideoQualityList;
	/**
	 * This CardView is the com.un.componentax class, not the AndroidX one, so the layout must
	 * declare that class for this id or the implicit cast throws.
	 */
	public CardView vidItemHighDefinition;
	public AppCompatTextView vTitleHighName;
	public AppCompatImageView vIcon;
	public AppCompatTextView vSubTitleHigh;
	public CardView vidItemStandardDefinition;
	public AppCompatTextView vTitleStandardDefinition;
	public AppCompatImageView vIconStandard;
	public AppCompatTextView vSubTitleStandard;

	/**
	 * Ids missing from the root leave their fields null. Both card groups are bound the same way,
	 * each with three views.
	 */
	public VhTfVideoQuality(View view) {
		vBack = view.findViewById(R.id.vBack);
		vTitle = view.findViewById(R.id.vTitle);
		vVideoQualityList = view.findViewById(R.id.vVideoQualityList);
		vidItemHighDefinition = view.findViewById(R.id.vidItemHighDefinition);
		vTitleHighName = view.findViewById(R.id.vTitleHighName);
		vIcon = view.findViewById(R.id.vIcon);
		vSubTitleHigh = view.findViewById(R.id.vSubTitleHigh);
		vidItemStandardDefinition = view.findViewById(R.id.vidItemStandardDefinition);
		vTitleStandardDefinition = view.findViewById(R.id.vTitleStandardDefinition);
		vIconStandard = view.findViewById(R.id.vIconStandard);
		vSubTitleStandard = view.findViewById(R.id.vSubTitleStandard);
	}
}
