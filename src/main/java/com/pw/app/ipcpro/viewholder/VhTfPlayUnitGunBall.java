/*
 * Binds the views of one layout to public fields, so callers can reach them without repeated
 * lookups. The constructor resolves every field once from the root view it is given; it inflates
 * nothing and sets no listeners. The layout holds three groups that each pair a TextureView with
 * an IpcPlayStateView: two under full ConstraintLayout containers and one under vSmallLayout. A
 * zoom group and a LinearLayout with three TextViews complete it.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.TextureView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.nexhthome.R;
import com.pw.sdk.android.ext.widget.IpcPlayStateView;

public class VhTfPlayUnitGunBall {
	/**
	 * Layout resource paired with this holder. It is a non-final static, so any code can reassign
	 * it, and the constructor never reads it.
	 */
	public static int LAYOUT_RES = R.layout.layout_page_tf_play_unit_gun_ball;
	public ConstraintLayout vTopContainer;
	public TextureView vVideoSurface;
	public IpcPlayStateView vPlayState;
	public ConstraintLayout vBottomContainer;
	public TextureView vVideoSurface2;
	public IpcPlayStateView vPlayState2;
	public ConstraintLayout vSmallLayout;
	public TextureView vVideoSurfaceSmall;
	public IpcPlayStateView vPlayStateSmall;
	public ConstraintLayout clZoomTimes;
	public AppCompatImageView vPhysicalZoom;
	public AppCompatTextView vZoomTimes;
	public LinearLayout vTfUnavailableLayout;
	public TextView vTfNoPlaybackText;
	public TextView vNoCardTipInfo;
	public TextView vSubscribe;

	/**
	 * Each lookup searches the given view and its descendants. An id absent there leaves its field
	 * null. An id that names a view of another class throws ClassCastException at the assignment,
	 * because findViewById is generic and the cast is implicit.
	 */
	public VhTfPlayUnitGunBall(View view) {
		vTopContainer = view.findViewById(R.id.vTopContainer);
		vVideoSurface = view.findViewById(R.id.vVideoSurface);
		vPlayState = view.findViewById(R.id.vPlayState);
		vBottomContainer = view.findViewById(R.id.vBottomContainer);
		vVideoSurface2 = view.findViewById(R.id.vVideoSurface2);
		vPlayState2 = view.findViewById(R.id.vPlayState2);
		vSmallLayout = view.findViewById(R.id.vSmallLayout);
		vVideoSurfaceSmall = view.findViewById(R.id.vVideoSurfaceSmall);
		vPlayStateSmall = view.findViewById(R.id.vPlayStateSmall);
		clZoomTimes = view.findViewById(R.id.clZoomTimes);
		vPhysicalZoom = view.findViewById(R.id.vPhysicalZoom);
		vZoomTimes = view.findViewById(R.id.vZoomTimes);
		vTfUnavailableLayout = view.findViewById(R.id.vTfUnavailableLayout);
		vTfNoPlaybackText = view.findViewById(R.id.vTfNoPlaybackText);
		vNoCardTipInfo = view.findViewById(R.id.vNoCardTipInfo);
		vSubscribe = view.findViewById(R.id.vSubscribe);
	}
}
