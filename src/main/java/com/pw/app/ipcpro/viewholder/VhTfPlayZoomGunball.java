/*
 * Caches the views of a layout with three video areas, each a TextureView paired with an
 * IpcPlayStateView. The Ball pair sits with vLayout1, the Gun pair with vLayout2, and the third
 * pair with vSmallLayout. The Ball group also carries a button, a TextView and a
 * MultiLensZoomView, and a plain View lies between the groups. A zoom ConstraintLayout and a text
 * group follow. The constructor fills each field once from the root it receives.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.nexhthome.R;
import com.pw.sdk.android.ext.widget.IpcPlayStateView;
import com.pw.sdk.android.ext.widget.MultiLensZoomView;

public class VhTfPlayZoomGunball {
	public static int LAYOUT_RES = R.layout.layout_page_tf_play_zoom_gunball;
	public FrameLayout vLayout1;
	public TextureView vSurfaceBall;
	public IpcPlayStateView vPlayStateBall;
	public AppCompatButton vZoomButtonFull;
	public TextView vZoomTextFull;
	/**
	 * MultiLensZoomView is an SDK widget. Only its reference is kept here, so the holder's owner
	 * must do any setup.
	 */
	public MultiLensZoomView vZoomHViewFull;
	public ConstraintLayout vSmallLayout;
	public TextureView vSurface3;
	public IpcPlayStateView vPlayState3;
	/**
	 * Typed as plain View, so the lookup succeeds whatever widget class the layout uses for this
	 * id.
	 */
	public View vSplith;
	public FrameLayout vLayout2;
	public TextureView vSurfaceGun;
	public IpcPlayStateView vPlayStateGun;
	public ConstraintLayout clZoomTimes;
	public AppCompatImageView vPhysicalZoom;
	public AppCompatTextView vZoomTimes;
	public LinearLayout vTfUnavailableLayout;
	public TextView vTfNoPlaybackText;
	public TextView vNoCardTipInfo;
	public TextView vSubscribe;

	/**
	 * Lookups are independent, so their order does not matter. A missing id yields null for that
	 * field only, and any later call on it throws NullPointerException.
	 */
	public VhTfPlayZoomGunball(View view) {
		vLayout1 = view.findViewById(R.id.vLayout1);
		vSurfaceBall = view.findViewById(R.id.vSurfaceBall);
		vPlayStateBall = view.findViewById(R.id.vPlayStateBall);
		vZoomButtonFull = view.findViewById(R.id.vZoomButtonFull);
		vZoomTextFull = view.findViewById(R.id.vZoomTextFull);
		vZoomHViewFull = view.findViewById(R.id.vZoomHViewFull);
		vSmallLayout = view.findViewById(R.id.vSmallLayout);
		vSurface3 = view.findViewById(R.id.vSurface3);
		vPlayState3 = view.findViewById(R.id.vPlayState3);
		vSplith = view.findViewById(R.id.vSplith);
		vLayout2 = view.findViewById(R.id.vLayout2);
		vSurfaceGun = view.findViewById(R.id.vSurfaceGun);
		vPlayStateGun = view.findViewById(R.id.vPlayStateGun);
		clZoomTimes = view.findViewById(R.id.clZoomTimes);
		vPhysicalZoom = view.findViewById(R.id.vPhysicalZoom);
		vZoomTimes = view.findViewById(R.id.vZoomTimes);
		vTfUnavailableLayout = view.findViewById(R.id.vTfUnavailableLayout);
		vTfNoPlaybackText = view.findViewById(R.id.vTfNoPlaybackText);
		vNoCardTipInfo = view.findViewById(R.id.vNoCardTipInfo);
		vSubscribe = view.findViewById(R.id.vSubscribe);
	}
}
