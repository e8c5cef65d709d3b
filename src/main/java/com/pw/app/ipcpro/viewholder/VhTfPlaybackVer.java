/*
 * Gathers the views of a second playback layout. Each is resolved once by id in the constructor
 * from a root view and then read straight from public fields. It shares many field names and R.id
 * constants with VhTfPlaybackLand, including the frame, status, battery, timeline, recording, zoom
 * and vBack groups. It adds a RelativeLayout title bar with a plain View, two more FrameLayouts, a
 * LinearLayout of six function images, vDayPrev and vDayNext around vCurrentDay with its date
 * text, and vHelp and vFilter images.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.nexhthome.R;
import com.pw.sdk.android.ext.widget.RecordingLengthView;
import com.pw.sdk.android.ext.widget.ViewPlayBackTimeLine;

public class VhTfPlaybackVer {
	public static int LAYOUT_RES = R.layout.layout_page_tf_playback_ver;
	public FrameLayout vAll;
	public FrameLayout vPlayArea;
	public FrameLayout vCtrlLayout;
	/**
	 * Kept as plain View, so any widget class under this id resolves without a cast failure.
	 */
	public View vBackgroundTop;
	public RelativeLayout vTitleBar;
	public LinearLayout vTitleContainer;
	public AppCompatTextView vTitle;
	public AppCompatImageView vSecurity;
	public LinearLayout vInfoKb;
	public AppCompatTextView vBps;
	public AppCompatTextView vKb;
	public FrameLayout vLayoutBattery;
	/**
	 * A ProgressBar, like its counterpart in VhTfPlaybackLand, so it is set through ProgressBar's
	 * API.
	 */
	public ProgressBar vBatteryIcon;
	public AppCompatTextView vBatteryPersent;
	public AppCompatImageView vBatteryChargeingImg;
	/**
	 * Two FrameLayouts with no children bound in this holder. Code holding them can add or remove
	 * views at run time.
	 */
	public FrameLayout vLayoutVideoHolder;
	public FrameLayout vLayoutLandVideo;
	public LinearLayout vSecurityPrompt;
	public LinearLayout vExtraLayout;
	public LinearLayout vFunction;
	public AppCompatImageView vFuncPlayCtrl;
	public AppCompatImageView vFuncSwitchVoice;
	public AppCompatImageView vFuncCapture;
	public AppCompatImageView vFuncRecord;
	public AppCompatImageView vFuncLensUnit;
	public AppCompatImageView vFuncFullScreen;
	public LinearLayout vExtraContainer;
	public AppCompatImageView vDayPrev;
	public LinearLayout vCurrentDay;
	public AppCompatTextView vDayDate;
	public AppCompatImageView vDayNext;
	public AppCompatImageView vHelp;
	public AppCompatImageView vFilter;
	public AppCompatTextView vShowTime;
	/**
	 * Only the reference is held. Configuring the timeline and listening to it fall to the
	 * holder's owner.
	 */
	public ViewPlayBackTimeLine vTimeLine;
	public LinearLayout llRecording;
	public RecordingLengthView vRecordingLength;
	public ConstraintLayout clZoomTimes;
	public AppCompatImageView vPhysicalZoom;
	public AppCompatTextView vZoomTimes;
	public LinearLayout vBack;
	public AppCompatImageView vIconBack;

	/**
	 * The order of lookups does not matter. If the root was not inflated from LAYOUT_RES, ids
	 * missing from it leave their fields null, and later calls on those fields throw
	 * NullPointerException.
	 */
	public VhTfPlaybackVer(View view) {
		vAll = view.findViewById(R.id.vAll);
		vPlayArea = view.findViewById(R.id.vPlayArea);
		vCtrlLayout = view.findViewById(R.id.vCtrlLayout);
		vBackgroundTop = view.findViewById(R.id.vBackgroundTop);
		vTitleBar = view.findViewById(R.id.vTitleBar);
		vTitleContainer = view.findViewById(R.id.vTitleContainer);
		vTitle = view.findViewById(R.id.vTitle);
		vSecurity = view.findViewById(R.id.vSecurity);
		vInfoKb = view.findViewById(R.id.vInfoKb);
		vBps = view.findViewById(R.id.vBps);
		vKb = view.findViewById(R.id.vKb);
		vLayoutBattery = view.findViewById(R.id.vLayoutBattery);
		vBatteryIcon = view.findViewById(R.id.vBatteryIcon);
		vBatteryPersent = view.findViewById(R.id.vBatteryPersent);
		vBatteryChargeingImg = view.findViewById(R.id.vBatteryChargeingImg);
		vLayoutVideoHolder = view.findViewById(R.id.vLayoutVideoHolder);
		vLayoutLandVideo = view.findViewById(R.id.vLayoutLandVideo);
		vSecurityPrompt = view.findViewById(R.id.vSecurityPrompt);
		vExtraLayout = view.findViewById(R.id.vExtraLayout);
		vFunction = view.findViewById(R.id.vFunction);
		vFuncPlayCtrl = view.findViewById(R.id.vFuncPlayCtrl);
		vFuncSwitchVoice = view.findViewById(R.id.vFuncSwitchVoice);
		vFuncCapture = view.findViewById(R.id.vFuncCapture);
		vFuncRecord = view.findViewById(R.id.vFuncRecord);
		vFuncLensUnit = view.findViewById(R.id.vFuncLensUnit);
		vFuncFullScreen = view.findViewById(R.id.vFuncFullScreen);
		vExtraContainer = view.findViewById(R.id.vExtraContainer);
		vDayPrev = view.findViewById(R.id.vDayPrev);
		vCurrentDay = view.findViewById(R.id.vCurrentDay);
		vDayDate = view.findViewById(R.id.vDayDate);
		vDayNext = view.findViewById(R.id.vDayNext);
		vHelp = view.findViewById(R.id.vHelp);
		vFilter = view.findViewById(R.id.vFilter);
		vShowTime = view.findViewById(R.id.vShowTime);
		vTimeLine = view.findViewById(R.id.vTimeLine);
		llRecording = view.findViewById(R.id.llRecording);
		vRecordingLength = view.findViewById(R.id.vRecordingLength);
		clZoomTimes = view.findViewById(R.id.clZoomTimes);
		vPhysicalZoom = view.findViewById(R.id.vPhysicalZoom);
		vZoomTimes = view.findViewById(R.id.vZoomTimes);
		vBack = view.findViewById(R.id.vBack);
		vIconBack = view.findViewById(R.id.vIconBack);
	}
}
