/*
 * Lets the user rename the current device. onInitView gets the device id from
 * DataRepoDeviceSetting and the device from DataRepoDevices. A background task then loads the
 * stored name into the edit field, leaving it blank if the name fails the SDK character checks. A
 * text listener trims input to at most 32 UTF-8 bytes as it is typed. Save runs the empty-name,
 * character and network checks on the UI thread, then calls the SDK rename on a background task.
 * On result 0 it updates the cached device, notifies observers, refreshes the device list and
 * closes.
 */
package com.pw.app.ipcpro.presenter.device.setting;

import com.pw.sqlite.util.LogUtil;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.nexhthome.R;
import com.pw.app.ipcpro.viewholder.VhResetDeviceName;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkVerify;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwDevice;
import com.un.utila.listener.EditTextChangeListener;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.net.NetworkUtil;
import com.un.utila.res.ResourceUtils;

import java.nio.charset.StandardCharsets;

public class PresenterResetDeviceName extends PresenterAndroidBase {
    VhResetDeviceName vh;
    int deviceId;
    PwDevice pwDevice;

    /**
     * Matches only when s is a single character within the pattern's range; longer strings never
     * match. A removed character that matches is counted as three bytes.
     */
    private boolean isChinese(String s) {
        return s.matches("[\\u0391-\\uffe5]");
    }

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                LogUtil.log("PwLog", " finish : PresenterResetDeviceName ");
                mFragmentActivity.finish();
            }
        });
        vh.vName.setFuncImgHideShow(false);
        // Caps the field's length in characters; the listener below caps the UTF-8 byte length at
        // the same 32.
        vh.vName.setMaxLength(32);
        vh.vName.enableClearBtn();

        vh.vSave.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // The progress dialog is shown first, so each early return below closes it before
                // showing its toast.
                DialogProgressModal.getInstance().show(mFragmentActivity);

                if (TextUtils.isEmpty(vh.vName.getEditTextInfo().trim())) {
                    DialogProgressModal.getInstance().close();
                    ToastUtil.show(mFragmentActivity, ResourceUtils.getString2(mFragmentActivity, R.string.str_sentence_device_name_require));
                    return;
                }
                // A name fails if verifyLegalChar rejects it or verifyByte4Utf8Char flags it. Both
                // cases get the same "name required" message as an empty name.
                if (!PwSdkVerify.PwVerifyDevice.verifyLegalChar(vh.vName.getEditTextInfo().trim())
                        || PwSdkVerify.PwVerifyDevice.verifyByte4Utf8Char(vh.vName.getEditTextInfo().trim())) {
                    DialogProgressModal.getInstance().close();
                    ToastUtil.show(mFragmentActivity, ResourceUtils.getString2(mFragmentActivity, R.string.str_sentence_device_name_require));
                    return;
                }

                if (!NetworkUtil.isNetworkAvailable(mFragmentActivity)) {
                    DialogProgressModal.getInstance().close();
                    ToastUtil.show(mFragmentActivity, R.string.str_unable_conn_network);
                } else {
                    ThreadExeUtil.execGlobal("setDeviceName", new Runnable() {
                        @Override
                        public void run() {
                            // The name sent is read again here without trimming, so the checked
                            // text and the sent text can differ by leading or trailing spaces.
                            String newName = vh.vName.getEditTextInfo();
                            if (newName == null || "".equals(newName)) {
                                ToastUtil.show(mFragmentActivity, ResourceUtils.getString2(mFragmentActivity, R.string.str_account_null));
                                DialogProgressModal.getInstance().close();
                            } else {
                                LogUtil.log("PwLogPresenterResetDeviceName rename device,new name=%s", newName);
                                int result = PwSdk.PwModuleDevice.rename(deviceId, newName);
                                // Only 0 counts as success; any other result shows the failure
                                // toast.
                                if (0 == result) {
                                    LogUtil.log("PwLogPresenterResetDeviceName rename device,device=", pwDevice);
                                    // Updating the cached PwDevice and posting it lets observers
                                    // of liveDataDeviceRename see the new name before the device
                                    // list is reloaded.
                                    pwDevice.setDeviceName(newName);
                                    DataRepoDevices.getInstance().liveDataDeviceRename.postValue(pwDevice);
                                    DataRepoDevices.getInstance().getDevices(false, null, true);
                                    DialogProgressModal.getInstance().close();
                                    mFragmentActivity.finish();
                                } else {
                                    DialogProgressModal.getInstance().close();
                                    ToastUtil.show(mFragmentActivity, R.string.str_failed_set_data);
                                }
                            }
                        }
                    });
                }
            }
        });
        vh.vName.setEditTextOnTextChangeListener(new EditTextChangeListener() {
            private String newStr;

            @Override
            public void afterTextChanged(Editable s) {
                vh.vName.setDelImgHideShow(s != null && s.toString().length() > 0);

                // Length is measured on the trimmed text in UTF-8 bytes. Over 32, characters are
                // dropped from the end one at a time, counting 3 bytes for one that isChinese
                // matches and 1 otherwise, until the estimate is 32 or less. Example: 34 ASCII
                // characters give length 34; two passes bring it to 32, so the first 32 characters
                // are kept.
                String subNum = s.toString().trim();
                int numCount = subNum.length();
                int length = subNum.getBytes(StandardCharsets.UTF_8).length;
                int counts = 0;
                if (length > 32) {
                    //假设抹掉中文的字符的byte长度
                    int everWordByte = 0;
                    while (length > 32) {
                        //通过字符串循环抹掉最后一个字符
                        counts++;
                        if (isChinese(subNum.substring(numCount - counts, numCount - counts + 1))) {
                            everWordByte = 3;
                        } else {
                            everWordByte = 1;
                        }
                        length = length - everWordByte;
                    }
                    // The field is rewritten with a prefix of the trimmed text, so surrounding
                    // spaces are also dropped whenever truncation happens. Text within the limit
                    // is left as typed.
                    newStr = subNum.substring(0, numCount - counts);
                    vh.vName.setEditTextInfo(newStr);
                }
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();
        LogUtil.log("PwLog", " onInitView: PresenterResetDeviceName ");
        vh.vName.setNewClearImg();
        // pwDevice is the repository's cached device for this id; a successful rename changes it
        // in place.
        deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
        pwDevice = DataRepoDevices.getInstance().getDevice(deviceId);
        // This progress dialog is closed by the loader below once the stored name has been read.
        DialogProgressModal.getInstance().show(mFragmentActivity);
        vh.vName.setEditTextBg(R.drawable.shape_edit_text_reset_name);
        vh.vName.setEditTextColor(Color.parseColor("#FF333333"));
        ThreadExeUtil.execGlobal("setDeviceInfoName", new Runnable() {
            @Override
            public void run() {
                // A null or empty stored name leaves the field as it was and only closes the
                // dialog.
                String deviceName = pwDevice.getDeviceName();
                if (deviceName != null && !"".equals(deviceName)) {
                    DialogProgressModal.getInstance().close();

                    String finalDeviceName = deviceName;
                    // The text is set on the UI thread. A stored name that fails the same
                    // character checks used by save is shown as an empty field.
                    mFragmentActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!PwSdkVerify.PwVerifyDevice.verifyLegalChar(finalDeviceName)
                                    || PwSdkVerify.PwVerifyDevice.verifyByte4Utf8Char(finalDeviceName)) {
                                vh.vName.setEditTextInfo("");
                            } else {
                                vh.vName.setEditTextInfo(finalDeviceName);
                            }
                        }
                    });

                } else {
                    DialogProgressModal.getInstance().close();
                }
            }
        });
    }
}
