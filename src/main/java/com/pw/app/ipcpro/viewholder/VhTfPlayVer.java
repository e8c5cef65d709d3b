/*
 * Caches the views of a single-surface layout, each resolved once in the constructor by id from a
 * root view. The views are a FrameLayout, a SurfaceView with an IpcPlayStateView, and a
 * LinearLayout with three TextViews.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nexhthome.R;
import com.pw.sdk.android.ext.widget.IpcPlayStateView;

public class VhTfPlayVer {
	public static int LAYOUT_RES = R.layout.layout_page_tf_play_ver;
	public FrameLayout vLayout;
	/**
	 * Unlike the TextureView holders next to it, this is a SurfaceView. Its content renders into a
	 * separate surface rather than the window's view layer.
	 */
	public SurfaceView vSurface;
	public IpcPlayStateView vPlayState;
	public LinearLayout vTfUnavailableLayout;
	public TextView vTfNoPlaybackText;
	public TextView vNoCardTipInfo;
	public TextView vSubscribe;

	public VhTfPlayVer(View view) {
		vLayout = view.findViewById(R.id.vLayout);
		vSurface = view.findViewById(R.id.vSurface);
		vPlayState = view.findViewById(R.id.vPlayState);
		vTfUnavailableLayout = view.findViewById(R.id.vTfUnavailableLayout);
		vTfNoPlaybackText = view.findViewById(R.id.vTfNoPlaybackText);
		vNoCardTipInfo = view.findViewById(R.id.vNoCardTipInfo);
		vSubscribe = view.findViewById(R.id.vSubscribe);
	}
}
