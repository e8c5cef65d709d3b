/*
 * Lets the user name the camera's current pan and tilt and save it as a preset for the selected
 * device. On creation it finds the device, shows its thumbnail, focuses the name field and opens
 * the keyboard after 300 ms. Confirm reads pan and tilt from the activity-scoped VmPlay. It then
 * checks the per-user, per-device list kept as one string in BizSpConfig for the count limit,
 * duplicate names and duplicate positions. Finally it copies the thumbnail under a
 * position-specific name and appends a record "name,path,pan,tilt", with records separated by ';'.
 */
package com.pw.app.ipcpro.dialog.base;

import base.io.util.file.FileUtils;
import com.pw.sqlite.util.LogUtil;

import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.nexhthome.R;
import com.calviza.app.lib.play.vm.VmPlay;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoPlay;
import com.pw.sdk.android.ext.saveloader.BizFileUtil;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.ext.uicompenent.DialogFragmentPromptRound;
import com.pw.sdk.android.ext.uicompenent.vh.VhDialogPositionOperation;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.common.PwModelCommonVectorInt2;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.keyboard.KeyboardUtils;
import com.un.utila.res.ResourceUtils;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Dialog for naming and saving the current PTZ position.
 */
public class DialogPositionOperation extends DialogFragmentPromptRound {

    public static DialogPositionOperation newInstance() {
        return new DialogPositionOperation();
    }

    private VmPlay viewModel;

    private int panValue;
    private int tiltValue;

    private String thumbnailPath;

    private VhDialogPositionOperation holder;

    /**
     * Every branch returns 0, so the thumbnail lookup always uses index 0.
     */
    public int getDeviceIndex(PwDevice device) {
        if (device == null) return 0;
        if (device.isSupportGunBall()) return 0;
        return 0;
    }

    /**
     * Any configuration change, such as rotation, dismisses the dialog; an exception during
     * dismissal is logged and swallowed.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.logError("[DialogPositionOperation] close exception:" + e);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        holder = new VhDialogPositionOperation(view);
        // Scoped to the activity, so this reads the same VmPlay instance as other fragments of
        // that activity, including its pan/tilt LiveData.
        this.viewModel = new ViewModelProvider(mFragmentActivity).get(VmPlay.class);

        int deviceId = DataRepoPlay.getInstance().getSelectDeviceId();
        PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);

        // A missing device only shows a toast; setup continues, and getDeviceIndex returns 0 for
        // null.
        if (device == null) {
            LogUtil.logInfo("DialogPositionOperation device == null ");
            ToastUtil.show(mFragmentActivity, R.string.str_failed_get_data);

        }
        int deviceIndex = getDeviceIndex(device);
        // 缩略图
        String userName = AppClient.getInstance(mFragmentActivity).getUserName();
        thumbnailPath = BizFileUtil.getThumbnailFullPath(mFragmentActivity, userName, deviceId, deviceIndex);

        if (!TextUtils.isEmpty(thumbnailPath)) {
            holder.vThumbnail.setImageURI(Uri.fromFile(new File(thumbnailPath)));
        }

        holder.vEdit.setFocusable(true);
        holder.vEdit.requestFocus();
        holder.vEdit.requestFocusFromTouch();
        // 这里给它设置了弹出的时间
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) holder.vEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                timer.cancel();
            }
        }, 300);

        holder.vCancel.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                KeyboardUtils.hideKeyboard(v.getContext(), holder.vEdit);
                dismiss();
            }
        });

        holder.vConfirm.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // 校验名称
                String locationName = holder.vEdit.getText().toString().replace(",", "").replace(";", "");
                if (TextUtils.isEmpty(locationName)) {
                    ToastUtil.show(mFragmentActivity, R.string.str_fill_in_location_name);
                    return;
                }

                // update values
                PwModelCommonVectorInt2 position = viewModel.liveDataPanTilt.getValue();
                // The value is null until a pan/tilt value has been posted.
                if (position == null) {
                    ToastUtil.show(mFragmentActivity, R.string.str_wait_stream_first);
                    return;
                }
                panValue = position.getV0();
                tiltValue = position.getV1();

                LogUtil.logInfo("DialogPositionOperation mPan : " + panValue + " mTilt : " + tiltValue);

                int userId = AppClient.getInstance(mFragmentActivity).getUserId();
                int deviceId = DataRepoPlay.getInstance().getSelectDeviceId();

                String rotateLensPositionInfo = BizSpConfig.getPtzPosition(mFragmentActivity, userId, deviceId);

                // Each save appends ';' plus a record. A list built this way from an empty string
                // starts with ';' and splits into one more element than it has records: ";A,..."
                // gives 2 elements, so length 9 means eight saved positions.
                String[] split = rotateLensPositionInfo.split(";");
                if (split.length == 9) {
                    ToastUtil.show(mFragmentActivity, ResourceUtils.getString(mFragmentActivity, R.string.str_new_ui_saved_limited));
                    return;
                }

                if (!"".equals(rotateLensPositionInfo)) {
                    String[] splitInfos = rotateLensPositionInfo.split(";");
                    for (String pointInfo : splitInfos) {
                        LogUtil.logInfo("DialogPositionOperation split 1 point info = " + pointInfo);
                        if (!"".equals(pointInfo)) {
                            String[] split1 = pointInfo.split(",");
                            // Entries with fewer than four fields, such as the leading empty
                            // element, are skipped. A match on the name, or on both pan and tilt
                            // compared as decimal strings, rejects the save.
                            if (split1.length >= 4) {
                                if (locationName.equals(split1[0])) {
                                    ToastUtil.show(mFragmentActivity, R.string.str_safe_name_already_exist);
                                    return;
                                } else if (split1[2].equals(panValue + "") && split1[3].equals(tiltValue + "")) {
                                    ToastUtil.show(mFragmentActivity, ResourceUtils.getString(mFragmentActivity, R.string.str_new_ui_saved_new));
                                    return;
                                }
                            }
                        }
                    }
                }

                // For ".../thumb.jpg" with pan 120 and tilt -30, this yields
                // ".../thumb_120_-30.jpg". The copy is a separate file, so each saved position has
                // its own image.
                String thumbnailPath2 = thumbnailPath.replace(".jpg", "") + "_" + panValue + "_" + tiltValue + ".jpg";

                FileUtils.copyFile(thumbnailPath, thumbnailPath2);

                // The name is taken from locationName, without ',' and ';'.
                String newRotateLensPositionInfo = locationName + "," + thumbnailPath2 + "," + panValue + "," + tiltValue;
                // The stored string is read again here rather than reusing the earlier value, and
                // the new record goes after a ';'. From "" the result is
                // ";Door,.../thumb_120_-30.jpg,120,-30".
                String s = BizSpConfig.getPtzPosition(mFragmentActivity, userId, deviceId) + ";" + newRotateLensPositionInfo;
                BizSpConfig.setPtzPosition(mFragmentActivity, userId, deviceId, s);

                // The keyboard is hidden before dismiss so it does not stay open over the screen
                // underneath.
                KeyboardUtils.hideKeyboard(v.getContext(), holder.vEdit);

                ToastUtil.show(mFragmentActivity, ResourceUtils.getString(mFragmentActivity, R.string.str_new_ui_save_my));
                dismiss();
            }
        });
    }

    @Override
    protected int getResId() {
        return R.layout.layout_page_dialog_position_operation;
    }
}
