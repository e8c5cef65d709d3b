/*
 * Gathers the views of a playback layout into public fields, each resolved once in the constructor
 * by id from the supplied root. Callers then read and change these views directly; the holder
 * keeps no other state. Besides frames and LinearLayout groups, it holds a ViewPlayBackTimeLine, a
 * RecordingLengthView, a ProgressBar with text and image for the battery group, and many
 * AppCompatImageView controls. A zoom group and the vBack layout close the list.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.nexhthome.R;
import com.pw.sdk.android.ext.widget.RecordingLengthView;
import com.pw.sdk.android.ext.widget.ViewPlayBackTimeLine;

public class VhTfPlaybackLand {
	/**
	 * Many ids looked up here, such as vAll, vPlayArea, vTimeLine and vFuncCapture, are the same
	 * R.id constants that VhTfPlaybackVer uses, since Android ids are app-wide. Which view each
	 * one finds depends on the layout the root came from.
	 */
	public static int LAYOUT_RES = R.layout.layout_page_tf_playback_land;
	public FrameLayout vAll;
	public FrameLayout vPlayArea;
	public FrameLayout vPlayerCtrlLayer;
	public LinearLayout vOtherFunc;
	public LinearLayout vTitleContent;
	public AppCompatTextView vDeviceName;
	public LinearLayout llDisplayState;
	public LinearLayout llCamDisplayTypeChange;
	public AppCompatImageView vCamChangeIcon;
	public LinearLayout llPip;
	public AppCompatImageView vPipIcon;
	public LinearLayout llScreenTypeChange;
	public AppCompatImageView vScreenChangeIcon;
	public LinearLayout vLayoutStatus;
	public AppCompatImageView vSecurity;
	public LinearLayout vInfoKb;
	public AppCompatTextView vBps;
	public AppCompatTextView vKb;
	public FrameLayout vLayoutBattery;
	/**
	 * Despite its name, this field is a ProgressBar, so it is driven through ProgressBar's API,
	 * not image setters.
	 */
	public ProgressBar vBatteryIcon;
	public AppCompatTextView vBatteryPersent;
	public AppCompatImageView vBatteryChargeingImg;
	public LinearLayout llOtherFunction;
	public AppCompatImageView vFuncCapture;
	public AppCompatImageView vFuncRecord;
	/**
	 * The only LinearLayoutCompat here. The field type must match the widget class in the layout,
	 * or the implicit cast throws.
	 */
	public LinearLayoutCompat vPlayerFuncParent;
	public AppCompatTextView vShowTime;
	public AppCompatImageView vFuncPlayCtrl;
	public AppCompatImageView vSwitchVoice;
	/**
	 * ViewPlayBackTimeLine and RecordingLengthView are SDK widgets. Only their references are
	 * held, so any setup happens in the code that uses this holder.
	 */
	public ViewPlayBackTimeLine vTimeLine;
	public AppCompatTextView vCurrentDate;
	public LinearLayout llRecording;
	public RecordingLengthView vRecordingLength;
	public ConstraintLayout clZoomTimes;
	public AppCompatImageView vPhysicalZoom;
	public AppCompatTextView vZoomTimes;
	public LinearLayout vBack;
	public AppCompatImageView vIconBack;

	/**
	 * Each findViewById walks the root's subtree, so resolving once here lets later code reuse the
	 * fields without searching again. A root not inflated from LAYOUT_RES may still hold some of
	 * these ids, so some fields can end up null while others resolve.
	 */
	public VhTfPlaybackLand(View view) {
		vAll = view.findViewById(R.id.vAll);
		vPlayArea = view.findViewById(R.id.vPlayArea);
		vPlayerCtrlLayer = view.findViewById(R.id.vPlayerCtrlLayer);
		vOtherFunc = view.findViewById(R.id.vOtherFunc);
		vTitleContent = view.findViewById(R.id.vTitleContent);
		vDeviceName = view.findViewById(R.id.vDeviceName);
		llDisplayState = view.findViewById(R.id.llDisplayState);
		llCamDisplayTypeChange = view.findViewById(R.id.llCamDisplayTypeChange);
		vCamChangeIcon = view.findViewById(R.id.vCamChangeIcon);
		llPip = view.findViewById(R.id.llPip);
		vPipIcon = view.findViewById(R.id.vPipIcon);
		llScreenTypeChange = view.findViewById(R.id.llScreenTypeChange);
		vScreenChangeIcon = view.findViewById(R.id.vScreenChangeIcon);
		vLayoutStatus = view.findViewById(R.id.vLayoutStatus);
		vSecurity = view.findViewById(R.id.vSecurity);
		vInfoKb = view.findViewById(R.id.vInfoKb);
		vBps = view.findViewById(R.id.vBps);
		vKb = view.findViewById(R.id.vKb);
		vLayoutBattery = view.findViewById(R.id.vLayoutBattery);
		vBatteryIcon = view.findViewById(R.id.vBatteryIcon);
		vBatteryPersent = view.findViewById(R.id.vBatteryPersent);
		vBatteryChargeingImg = view.findViewById(R.id.vBatteryChargeingImg);
		llOtherFunction = view.findViewById(R.id.llOtherFunction);
		vFuncCapture = view.findViewById(R.id.vFuncCapture);
		vFuncRecord = view.findViewById(R.id.vFuncRecord);
		vPlayerFuncParent = view.findViewById(R.id.vPlayerFuncParent);
		vShowTime = view.findViewById(R.id.vShowTime);
		vFuncPlayCtrl = view.findViewById(R.id.vFuncPlayCtrl);
		vSwitchVoice = view.findViewById(R.id.vSwitchVoice);
		vTimeLine = view.findViewById(R.id.vTimeLine);
		vCurrentDate = view.findViewById(R.id.vCurrentDate);
		llRecording = view.findViewById(R.id.llRecording);
		vRecordingLength = view.findViewById(R.id.vRecordingLength);
		clZoomTimes = view.findViewById(R.id.clZoomTimes);
		vPhysicalZoom = view.findViewById(R.id.vPhysicalZoom);
		vZoomTimes = view.findViewById(R.id.vZoomTimes);
		vBack = view.findViewById(R.id.vBack);
		vIconBack = view.findViewById(R.id.vIconBack);
	}
}
