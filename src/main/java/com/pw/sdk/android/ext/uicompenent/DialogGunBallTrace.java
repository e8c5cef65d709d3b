/*
 * Shows a bottom sheet where the user picks one of three tracking modes for a device: linkage (2),
 * auto (1) or not tracking (0). The caller supplies the device id, the current mode and several
 * flags through chained setters. Each choice goes through setTrackWay, which shows modal progress
 * and sends the request on a worker thread, using the V2 call or the legacy linkage call. On
 * success it updates the selection icons on the UI thread, may show a linkage tip, stores the new
 * mode and notifies the listener. Choosing not tracking first checks the device's AI detection
 * state and asks for confirmation when human detection is on. Any configuration change dismisses
 * the dialog.
 */
package com.pw.sdk.android.ext.uicompenent;

import com.pw.sqlite.util.LogUtil;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizFirmwareAbility;
import com.pw.sdk.android.ext.R;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.ext.uicompenent.vh.VhDialogGunBallTrace;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwModDeviceAIDetection;
import com.un.componentax.dialog.DialogFragmentPrompt;
import com.un.componentax.dialog.DialogWindowSetting;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtils;
import com.un.utila.view.ViewRoundUtils;

import java.util.Locale;

public class DialogGunBallTrace extends DialogFragmentPrompt {

    public static final String TAG = "DialogGunBallTrace";
    /**
     * These three codes are both sent to the device and used to pick the selected icon; the value
     * 2 is also passed as the autoCompensate argument on every request.
     */
    private final int mMatchTwoLens = 2;
    private final int mMatchLenBall = 1;
    private final int mNotTrack = 0;

    /**
     * Uses the cached firmware version for mDeviceId, so the answer depends on what the cache
     * holds when the not-tracking option is tapped.
     */
    private boolean isSupportAiHuman() {
        String version = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(mDeviceId);
        return BizFirmwareAbility.isSupportAiHuman(version);
    }

    /**
     * The view argument is ignored; the method only fits the confirm-click callback onto
     * setTrackWay.
     */
    private void setNotTrackWay(View view) {
        setTrackWay(mNotTrack);
    }

    private OnLinkageChangedListener mOnLinkageChangedListener;
    private int mSelectedOption;
    private boolean mSupportAutoCalibrate;
    /**
     * When true, the options group is hidden and the linkage tip is never shown.
     */
    private boolean mLinkageDisabled;
    /**
     * Passed only to the legacy request path in requestSetAlarmTrackState.
     */
    private int mMonoPtzScreen;
    private boolean mUseApiV2;
    private int mDeviceId;

    public static DialogGunBallTrace newInstance() {
        return new DialogGunBallTrace();
    }

    @Override
    protected int getResId() {
        return R.layout.layout_page_dialog_gun_ball_trace;
    }

    private VhDialogGunBallTrace vh;

    /**
     * Resets all three icons, so that a following select leaves exactly one shown as selected.
     */
    private void unselectAll() {
        vh.ivLinkageTrace.setImageResource(R.drawable.vector_nv_unselect);
        vh.ivAutoTrace.setImageResource(R.drawable.vector_nv_unselect);
        vh.ivNotTrace.setImageResource(R.drawable.vector_nv_unselect);
    }

    /**
     * Any value other than 0 or 1 falls through to the linkage icon, so 2 and also an unexpected 5
     * both select linkage.
     */
    private void select(int trackType) {

        if (trackType == mNotTrack) {
            vh.ivNotTrace.setImageResource(R.drawable.vector_nv_select);
        } else if (trackType == mMatchLenBall) {
            vh.ivAutoTrace.setImageResource(R.drawable.vector_nv_select);
        } else {
            vh.ivLinkageTrace.setImageResource(R.drawable.vector_nv_select);
        }
    }

    private void setTrackWay(final int type) {
        // Progress is shown on the calling thread before the worker starts and is closed at the
        // end of the worker in both outcomes.
        DialogProgressModal.getInstance().show(mFragmentActivity);
        ThreadExeUtil.execGlobal("setTrack", new Runnable() {
            @Override
            public void run() {
                // Blocking device request on the worker thread, with the chosen type as the state
                // and 2 as autoCompensate.
                boolean success = requestSetAlarmTrackState(mDeviceId, type, mMatchTwoLens);

                if (success) {
                    mFragmentActivity.runOnUiThread(() -> applyTrackWayResult(type));
                } else {
                    LogUtil.info(TAG + " setTrackWay is failed!");
                    // On failure the icons and mSelectedOption are left unchanged, so the sheet
                    // still shows the previous mode.
                    ToastUtil.show(mFragmentActivity, mFragmentActivity.getString(R.string.str_failed_set_data));
                }
                DialogProgressModal.getInstance().close();
            }

            private void applyTrackWayResult(int type) {
                unselectAll();
                select(type);
                LogUtil.info(TAG + " setTrackWay is success !");
                ToastUtil.show(mFragmentActivity, mFragmentActivity.getString(R.string.str_success));
                // The tip appears only when moving from not tracking to a tracking mode: 0 to 2
                // shows it, while 1 to 2 and 2 to 0 do not. This check has to run before
                // mSelectedOption is overwritten below.
                if (mSelectedOption == 0 && type != 0) {
                    showAlarmLinkageTips();
                }
                DialogGunBallTrace.this.mSelectedOption = type;
                if (mOnLinkageChangedListener != null) {
                    mOnLinkageChangedListener.onLinkageChanged(mSelectedOption);
                }
            }
        });
    }

    private void showAlarmLinkageTips() {
        if (this.mLinkageDisabled) {
            LogUtil.infoFormat("[%s]showAlarmLinkageTips() mLinkageDisabled=true", TAG);
            return;
        }
        // The setting is stored per user id; a stored value of 1 suppresses the tip, and any other
        // value shows it when auto-calibration is supported.
        final int state = BizSpConfig.getShowLinkageTipDialog(mFragmentActivity.getApplicationContext(), AppClient.getInstance(mFragmentActivity).getUserId());
        LogUtil.infoFormat("[%s]showAlarmLinkageTips() state=%d, mSupportAutoCalibrate=%b", TAG, state, mSupportAutoCalibrate);
        if (state != 1 && mSupportAutoCalibrate) {
            // Only the language code is checked, so every "zh" locale counts as domestic whatever
            // its country.
            boolean domestic = "zh".equals(Locale.getDefault().getLanguage());
            LogUtil.info(TAG + " domestic = " + domestic +
                    " Locale.getDefault().getCountry() = " + Locale.getDefault().getCountry() +
                    " lang = " + Locale.getDefault().getLanguage());
            DialogAlarmLinkageTip.getInstance()
                    .setDeviceId(mDeviceId)
                    .setIsNotDomestic(!domestic)
                    .setIsNewVersion(true).show(mFragmentActivity);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        try {
            // The sheet is dismissed rather than re-laid out after a rotation or other
            // configuration change. dismissAllowingStateLoss avoids an exception if the state has
            // already been saved, and any other exception is only logged.
            dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.error("[" + TAG + "] close exception:" + e);
        }
    }

    @Override
    protected void initDialogWindowSetting(Context context, DisplayMetrics dm, int gravity) {

        setDialogWindowSetting(new DialogWindowSetting() {
            @Override
            public int getGravity() {
                return Gravity.BOTTOM;
            }

            @Override
            public int getWidth() {
                // The result is a full-width sheet at the bottom whose height fits its content.
                return ViewGroup.LayoutParams.MATCH_PARENT;
            }

            public int getWidthMax() {
                return -1;
            }

            @Override
            public int getHeight() {
                return ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            public int getHeightMax() {
                return -1;
            }

        });
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Square corners and cancel on back or outside touch match a sheet anchored to the bottom
        // edge.
        setDialogViewSetting(v -> {
            ViewRoundUtils.setRoundRadius(v, 0.0F);
        });
        setDialogSetting(dialog -> {
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        });
    }

    public void onNotTrackClicked(PwModDeviceAIDetection aiDetection) {
        // Confirmation is asked only when the firmware supports AI human detection and it is
        // enabled (value 1). A null detection result goes straight to setTrackWay. This method can
        // run on a worker thread when the detection state had to be fetched.
        if (isSupportAiHuman() && aiDetection != null && aiDetection.getEnableAIHuman() == 1) {
            DialogAlertConfirmOrCancel.getInstance()
                    .setTitleText(ResourceUtils.getString(mFragmentActivity, R.string.str_reminder))
                    .setConfirmText(ResourceUtils.getString(mFragmentActivity, R.string.str_title_disable))
                    .setCancelText(ResourceUtils.getString(mFragmentActivity, R.string.str_not_yet))
                    .setContentText(ResourceUtils.getString(mFragmentActivity, R.string.str_human_detection_close_notice))
                    .setOnConfirmClickListener(view -> setNotTrackWay(view))
                    .setOnCancelClickListener(null)
                    .show(mFragmentActivity);
        } else {
            setTrackWay(mNotTrack);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        vh = new VhDialogGunBallTrace(view);

        vh.tvCancel.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                close();
            }
        });

        vh.viewLinkageTrace.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                setTrackWay(mMatchTwoLens);
            }
        });

        vh.viewAutoTrace.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                setTrackWay(mMatchLenBall);
            }
        });

        vh.viewNotTrace.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view1) {

                // The cached detection state is tried first; only when it is missing is it fetched
                // on a worker thread before the not-tracking flow continues.
                PwModDeviceAIDetection aiDetection = PwSdkManager.getInstance().getDeviceAIDetectionFromCache(mDeviceId);
                if (aiDetection != null) {
                    onNotTrackClicked(aiDetection);
                } else {
                    ThreadExeUtil.execGlobal("AIDetection", new Runnable() {
                        @Override
                        public void run() {
                            PwModDeviceAIDetection aiDetection = PwSdkManager.getInstance().getDeviceAIDetection(mDeviceId);
                            onNotTrackClicked(aiDetection);
                        }
                    });
                }
            }
        });
        // Shows the mode given through setSelectedOption; with no call it stays 0, so not tracking
        // is shown.
        select(mSelectedOption);

        if (mLinkageDisabled) {
            vh.group.setVisibility(View.GONE);
        }

    }

    /**
     * Success means a return of 0 from the V2 call or true from the legacy call. autoCompensate
     * and mMonoPtzScreen reach only the legacy call.
     */
    public boolean requestSetAlarmTrackState(int dev, int state, int autoCompensate) {
        if (mUseApiV2) {
            int ret = PwSdkManager.getInstance().setAlarmTrackTypeState(dev, state);
            LogUtil.info("[" + TAG + "]requestSetAlarmTrackState() linkageDisabled dev = [" + dev + "] state=" + state + ",ret=" + ret);
            return ret == 0;
        } else {
            boolean ret = PwSdk.PwModuleDevice.netSetDevAlarmLinkageState(dev, state, autoCompensate, mMonoPtzScreen);
            LogUtil.info("[" + TAG + "]requestSetAlarmTrackState() linkage dev = [" + dev + "] state=" + state + ",ret=" + ret);
            return ret;
        }
    }

    public DialogGunBallTrace setDeviceId(int deviceId) {
        this.mDeviceId = deviceId;
        return this;
    }

    public DialogGunBallTrace setLinkageDisabled(boolean linkageDisabled) {
        this.mLinkageDisabled = linkageDisabled;
        return this;
    }

    public DialogGunBallTrace setMonoPtzScreen(int monoPtzScreen) {
        this.mMonoPtzScreen = monoPtzScreen;
        return this;
    }

    public DialogGunBallTrace setOnLinkageChangedListener(OnLinkageChangedListener onLinkageChangedListener) {
        this.mOnLinkageChangedListener = onLinkageChangedListener;
        return this;
    }

    /**
     * Expected to be one of the three track codes; it decides the initial icon and whether a later
     * change shows the linkage tip.
     */
    public DialogGunBallTrace setSelectedOption(int selectedOption) {
        this.mSelectedOption = selectedOption;
        return this;
    }

    public DialogGunBallTrace setSupportAutoCalibrate(boolean supportAutoCalibrate) {
        this.mSupportAutoCalibrate = supportAutoCalibrate;
        return this;
    }

    public DialogGunBallTrace setUseApiV2(boolean usePwSdkV2) {
        this.mUseApiV2 = usePwSdkV2;
        return this;
    }

    /**
     * Called on the UI thread after a successful change, with the newly stored track code.
     */
    public interface OnLinkageChangedListener {
        void onLinkageChanged(int selectedType);
    }
}
