/*
 * Caches typed references to the views of a real-play page so presenter code can read and change
 * them through public fields instead of repeated lookups. Each field is assigned once, in the
 * constructor, from an id searched under the given root. The class adds no listeners, state or
 * behaviour of its own. It extends no base class, so the caller owns the root view and decides how
 * long this holder lives.
 */
package com.calviza.app.lib.play.vh;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calviza.app.lib.play.R;
import com.pw.sdk.android.ext.widget.PtzControllerView;
import com.pw.sdk.android.ext.widget.RecordingLengthView;
import com.pw.sdk.android.ext.widget.VolumeView;
import com.pw.sdk.android.ext.widget.ZoomControlView;

public class VhRealPlayLand {

    /**
     * Layout whose ids the constructor expects. A root inflated from another layout leaves a field
     * null for each id that layout lacks. Because the field is static and not final, a value
     * assigned anywhere is seen by every later reader.
     */
    public static int LAYOUT_RES = R.layout.layout_page_real_play_land;

    public FrameLayout vAll;
    public RelativeLayout rlPlayArea;
    public FrameLayout vSplitHolder;
    // title bar
    public LinearLayout vOtherFunc;
    public LinearLayout vTitleContent;
    public AppCompatTextView vDeviceName;

    /**
     * Each LinearLayout here is cached separately from the AppCompatImageView after it, so a
     * caller can hide a container or change an icon independently.
     */
    public LinearLayout llDisplayState;
    public LinearLayout llCamDisplayTypeChange;
    public AppCompatImageView vCamChangeIcon;
    public LinearLayout llPip;
    public AppCompatImageView vPipIcon;
    public LinearLayout llScreenTypeChange;
    public AppCompatImageView vScreenChangeIcon;

    /**
     * vBatteryIcon is typed as ProgressBar rather than an image view. Its id must therefore
     * resolve to a ProgressBar or subclass, or the constructor throws ClassCastException.
     */
    public LinearLayout vLayoutStatus;
    public AppCompatTextView vTime;
    public AppCompatImageView vSecurity;
    public LinearLayout vInfoKb;
    public AppCompatTextView vBps;
    public AppCompatTextView vKb;
    public FrameLayout vLayoutBattery;
    public ProgressBar vBatteryIcon;
    public AppCompatTextView vBatteryPersent;
    public AppCompatImageView vBatteryChargeingImg;


    /**
     * Despite its ll prefix, this field is a ConstraintLayout. The field type, not the name, must
     * match the widget class in the layout.
     */
    public ConstraintLayout llOtherFunction;
    public AppCompatImageView vPTZControl;
    public AppCompatImageView vTalk;
    public AppCompatImageView vCapture;
    public AppCompatImageView vRecord;

    public LinearLayout vFunction;
    public LinearLayout vSwitchVoice;
    public AppCompatImageView vIconSwitchVoice;
    public LinearLayout vDefinitionLayout;
    public AppCompatTextView vDefinition;
    public LinearLayout vSplitSwitch;
    public AppCompatImageView vSplitViewIcon;
    public LinearLayout vSwitchAlarmZone;
    public AppCompatImageView vIconShowAlarmZone;
    public AppCompatImageView vIconHasShowAlarmZone;
    public AppCompatTextView tvCalibration;

    public LinearLayout llRecording;
    /**
     * This id must resolve to the SDK's RecordingLengthView. The same holds for vZoomControl,
     * vPtzIndicatorLand and vVolume with their own SDK widget types; a plain view under any of
     * these ids fails the cast.
     */
    public RecordingLengthView vRecordingLength;

    /**
     * Like llOtherFunction, clZoomTimes is a ConstraintLayout, so renaming or retyping the widget
     * in the layout must be mirrored here.
     */
    public ConstraintLayout clZoomTimes;
    public AppCompatImageView vPhysicalZoom;
    public AppCompatTextView vZoomTimes;

    public ZoomControlView vZoomControl;

    public FrameLayout vLayoutSwitchModel;

    public LinearLayout vFunctionTalk;
    public AppCompatImageView vCancel;
    public FrameLayout flVoice;
    public AppCompatImageView vMicrophone;

    // ptz驱动
    public LinearLayout vFunctionPtzLand;
    public AppCompatImageView vCancelPtzLand;
    public FrameLayout flPtzLand;
    public AppCompatImageView vPtzMainEdgeLand;
    public FrameLayout flPtzMainContextLand;
    public AppCompatImageView vPtzMainContextLand;
    /**
     * There are two sets of four direction image views, up, down, left and right, one under the
     * Direction fields and one under the BgDirection fields. Code that changes one set's
     * visibility or image has to update the other set itself.
     */
    public FrameLayout flPtzDirectionLand;
    public AppCompatImageView vPtzDirectionUpLand;
    public AppCompatImageView vPtzDirectionDownLand;
    public AppCompatImageView vPtzDirectionLeftLand;
    public AppCompatImageView vPtzDirectionRightLand;
    public PtzControllerView vPtzIndicatorLand;
    public FrameLayout flBgDirectionLand;
    public AppCompatImageView vBgDirectionUpLand;
    public AppCompatImageView vBgDirectionDownLand;
    public AppCompatImageView vBgDirectionLeftLand;
    public AppCompatImageView vBgDirectionRightLand;
    public VolumeView vVolume;

    public FrameLayout flPtzTipLand;
    public AppCompatImageView vTipPtzLand;

    public LinearLayout vBack;
    public AppCompatImageView vIconBack;

    /**
     * findViewById returns a single match for an id even if the tree holds several, so each id
     * used here must be unique under rootView.
     */
    public VhRealPlayLand(View rootView){

        // A null rootView throws NullPointerException at this first lookup, so the root must be
        // inflated before the holder is built.
        vAll = rootView.findViewById(R.id.vAll);
        rlPlayArea = rootView.findViewById(R.id.rlPlayArea);
        vSplitHolder = rootView.findViewById(R.id.vSplitHolder);
        // title bar
        vOtherFunc = rootView.findViewById(R.id.vOtherFunc);
        vTitleContent = rootView.findViewById(R.id.vTitleContent);
        vDeviceName = rootView.findViewById(R.id.vDeviceName);

        llDisplayState = rootView.findViewById(R.id.llDisplayState);
        llCamDisplayTypeChange = rootView.findViewById(R.id.llCamDisplayTypeChange);
        vCamChangeIcon = rootView.findViewById(R.id.vCamChangeIcon);
        llPip = rootView.findViewById(R.id.llPip);
        vPipIcon = rootView.findViewById(R.id.vPipIcon);
        llScreenTypeChange = rootView.findViewById(R.id.llScreenTypeChange);
        vScreenChangeIcon = rootView.findViewById(R.id.vScreenChangeIcon);

        vLayoutStatus = rootView.findViewById(R.id.vLayoutStatus);
        vTime = rootView.findViewById(R.id.vTime);
        vSecurity = rootView.findViewById(R.id.vSecurity);
        vInfoKb = rootView.findViewById(R.id.vInfoKb);
        vBps = rootView.findViewById(R.id.vBps);
        vKb = rootView.findViewById(R.id.vKb);
        vLayoutBattery = rootView.findViewById(R.id.vLayoutBattery);
        vBatteryIcon = rootView.findViewById(R.id.vBatteryIcon);
        vBatteryPersent = rootView.findViewById(R.id.vBatteryPersent);
        vBatteryChargeingImg = rootView.findViewById(R.id.vBatteryChargeingImg);

        llOtherFunction = rootView.findViewById(R.id.llOtherFunction);
        vPTZControl = rootView.findViewById(R.id.vPTZControl);
        vTalk = rootView.findViewById(R.id.vTalk);
        vCapture = rootView.findViewById(R.id.vCapture);
        vRecord = rootView.findViewById(R.id.vRecord);
        vFunction = rootView.findViewById(R.id.vFunction);
        vSwitchVoice = rootView.findViewById(R.id.vSwitchVoice);
        vIconSwitchVoice = rootView.findViewById(R.id.vIconSwitchVoice);
        vDefinitionLayout = rootView.findViewById(R.id.vDefinitionLayout);
        vDefinition = rootView.findViewById(R.id.vDefinition);
        vSplitSwitch = rootView.findViewById(R.id.vSplitSwitch);
        vSplitViewIcon = rootView.findViewById(R.id.vSplitViewIcon);
        vSwitchAlarmZone = rootView.findViewById(R.id.vSwitchAlarmZone);
        vIconShowAlarmZone = rootView.findViewById(R.id.vIconShowAlarmZone);
        vIconHasShowAlarmZone = rootView.findViewById(R.id.vIconHasShowAlarmZone);
        tvCalibration = rootView.findViewById(R.id.tvCalibration);

        llRecording = rootView.findViewById(R.id.llRecording);
        vRecordingLength = rootView.findViewById(R.id.vRecordingLength);
        clZoomTimes = rootView.findViewById(R.id.clZoomTimes);
        vPhysicalZoom = rootView.findViewById(R.id.vPhysicalZoom);
        vZoomTimes = rootView.findViewById(R.id.vZoomTimes);
        vZoomControl = rootView.findViewById(R.id.vZoomControl);
        vLayoutSwitchModel = rootView.findViewById(R.id.vLayoutSwitchModel);

        // These talk-related fields are looked up by id like every other field. Hiding
        // vFunctionTalk does not reach the other three through this class; that depends only on
        // their nesting in the layout.
        vFunctionTalk = rootView.findViewById(R.id.vFunctionTalk);
        vCancel = rootView.findViewById(R.id.vCancel);
        flVoice = rootView.findViewById(R.id.flVoice);
        vMicrophone = rootView.findViewById(R.id.vMicrophone);

        // ptz驱动
        vFunctionPtzLand = rootView.findViewById(R.id.vFunctionPtzLand);
        vCancelPtzLand = rootView.findViewById(R.id.vCancelPtzLand);
        flPtzLand = rootView.findViewById(R.id.flPtzLand);
        vPtzMainEdgeLand = rootView.findViewById(R.id.vPtzMainEdgeLand);
        flPtzMainContextLand = rootView.findViewById(R.id.flPtzMainContextLand);
        vPtzMainContextLand = rootView.findViewById(R.id.vPtzMainContextLand);
        flPtzDirectionLand = rootView.findViewById(R.id.flPtzDirectionLand);
        vPtzDirectionUpLand = rootView.findViewById(R.id.vPtzDirectionUpLand);
        vPtzDirectionDownLand = rootView.findViewById(R.id.vPtzDirectionDownLand);
        vPtzDirectionLeftLand = rootView.findViewById(R.id.vPtzDirectionLeftLand);
        vPtzDirectionRightLand = rootView.findViewById(R.id.vPtzDirectionRightLand);
        // vPtzIndicatorLand is the only field in this group with a non-framework type, so a layout
        // change here can break construction with a ClassCastException.
        vPtzIndicatorLand = rootView.findViewById(R.id.vPtzIndicatorLand);
        flBgDirectionLand = rootView.findViewById(R.id.flBgDirectionLand);
        vBgDirectionUpLand = rootView.findViewById(R.id.vBgDirectionUpLand);
        vBgDirectionDownLand = rootView.findViewById(R.id.vBgDirectionDownLand);
        vBgDirectionLeftLand = rootView.findViewById(R.id.vBgDirectionLeftLand);
        vBgDirectionRightLand = rootView.findViewById(R.id.vBgDirectionRightLand);
        vVolume = rootView.findViewById(R.id.vVolume);
        flPtzTipLand = rootView.findViewById(R.id.flPtzTipLand);
        vTipPtzLand = rootView.findViewById(R.id.vTipPtzLand);

        // vBack is a LinearLayout, so a click handler set on it covers the whole container, while
        // vIconBack gives separate access to the image.
        vBack = rootView.findViewById(R.id.vBack);
        vIconBack = rootView.findViewById(R.id.vIconBack);

    }
}
