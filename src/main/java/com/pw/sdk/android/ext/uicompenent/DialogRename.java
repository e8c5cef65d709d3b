/*
 * Lets the user rename the device whose id is held in DataRepoDeviceSetting. The edit box starts
 * with that device's current name, fully selected. Four preset room names can be tapped to fill
 * it, and the prompt under the box is re-checked on every text change. Confirm checks the length,
 * the characters and whether the name is already used, then shows a modal progress dialog and runs
 * PwModuleDevice.rename on a background thread. On success the cached device and device list are
 * refreshed, the dialog closes and onResult receives the name; on failure a toast appears and the
 * dialog stays open.
 */
package com.pw.sdk.android.ext.uicompenent;

import com.pw.sqlite.util.LogUtil;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.rv.util.RecyclerViewUtil;
import com.pw.sdk.android.PwSdk.PwModuleDevice;
import com.pw.sdk.android.PwSdkVerify.PwVerifyDevice;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.ext.R;
import com.pw.sdk.android.ext.itf.OnStringResult;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.uicompenent.adapter.AdapterName;
import com.pw.sdk.android.ext.uicompenent.vh.VhDialogRename;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwDevice;
import com.un.utila.listener.SimpleTextWatcher;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.keyboard.KeyboardUtils;
import com.un.utila.res.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class DialogRename extends DialogFragmentPromptRound {
    private static final String TAG = "DialogRename: ";
    private VhDialogRename vh;
    /**
     * Receives the final name after a successful rename, and also when the name was left
     * unchanged; when null, no callback is made.
     */
    private OnStringResult onResult;
    /**
     * Runs on cancel, after the keyboard is hidden and before the dialog closes.
     */
    private View.OnClickListener eventCancel;

    public static DialogRename newInstance() {
        DialogRename dialog = new DialogRename();
        dialog.setDialogTag("DialogRename");
        return dialog;
    }

    /**
     * Checks run in a fixed order and only the first failure is shown: empty, then too long, then
     * illegal or 4-byte characters, else valid. For example, a name that is both too long and has
     * illegal characters shows only the too-long prompt.
     */
    private void refreshValidPrompt(String newName) {
        if (TextUtils.isEmpty(newName)) {
            vh.vPromptError.setText(R.string.str_default_to_uuid);
            int iColor = ResourceUtils.getAttrValue(getContext(), R.attr.color_default_content_invalid);
            vh.vPromptError.setTextColor(iColor);
        }
        else if (!PwVerifyDevice.verifyLegalLength(newName)) {
            vh.vPromptError.setText(R.string.str_too_long);
            int iColor = ResourceUtils.getAttrValue(getContext(), R.attr.color_default_content_invalid);
            vh.vPromptError.setTextColor(iColor);
        }
        else if (PwVerifyDevice.verifyLegalChar(newName) == false //不合法
                || PwVerifyDevice.verifyByte4Utf8Char(newName) //四字节字符，不受支持
        ) {
            vh.vPromptError.setText(R.string.str_invalid_chars);
            int iColor = ResourceUtils.getAttrValue(getContext(), R.attr.color_default_content_invalid);
            vh.vPromptError.setTextColor(iColor);
        }
        else {
            vh.vPromptError.setText(R.string.str_valid);
            int iColor = ResourceUtils.getAttrValue(getContext(), R.attr.color_default_content_valid);
            vh.vPromptError.setTextColor(iColor);
        }
    }

    @Override
    protected void onAfterUIInited() {

    }

    @Override
    protected int getResId() {
        return R.layout.layout_page_dialog_rename;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // With no activity the dialog dismisses itself before the view holder is built, so none of
        // the setup below runs.
        if (getActivity() == null) {
            dismiss();
            return;
        }

        vh = new VhDialogRename(view);

        List<String> list = new ArrayList<>();
        list.add(mFragmentActivity.getString(R.string.str_prename_babyroom));
        list.add(mFragmentActivity.getString(R.string.str_prename_kitchen));
        list.add(mFragmentActivity.getString(R.string.str_prename_living_room));
        list.add(mFragmentActivity.getString(R.string.str_prename_dining_room));
        BaseQuickAdapter<String, BaseViewHolder> adapter = new AdapterName(list);
        RecyclerViewUtil.initRecyclerView(mFragmentActivity, vh.vRecyclerView, adapter);
        // Setting the preset text fires the text watcher below, so the prompt is refreshed at
        // once.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String name = (String) adapter.getItem(position);
                vh.vNewName.setText(name);
            }
        });

        // Also fires for the programmatic setText calls, so the prompt is set as soon as the
        // initial name is filled in.
        vh.vNewName.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String newName = s.toString();
                refreshValidPrompt(newName);
            }
        });

        // The initial name comes from DataRepoDevices, while confirm looks the device up through
        // DeviceManager.getDataSource(). If no device is found here, the box stays empty and the
        // keyboard is not opened.
        int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
        PwDevice pwDevice = DataRepoDevices.getInstance().getDevice(deviceId);
        if (pwDevice != null) {
            String deviceName = pwDevice.getDeviceName();
            LogUtil.d(TAG + "deviceName=%s", deviceName);
            vh.vNewName.setText(deviceName);
            // Selecting everything lets the first keystroke replace the old name.
            vh.vNewName.selectAll();
            vh.vNewName.requestFocus();
            KeyboardUtils.showKeyboard(getActivity(), vh.vNewName);
        }

        vh.vCancel.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                KeyboardUtils.hideKeyboard(v.getContext(), vh.vNewName);
                if (eventCancel != null) {
                    eventCancel.onClick(v);
                }
                close();
            }
        });

        vh.vConfirm.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // The device id is read again at click time rather than taken from setup.
                int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
                PwDevice pwDevice = DeviceManager.getDataSource().getDevice(deviceId);

                String newName = vh.vNewName.getText().toString();
                // An empty entry is replaced by the device's MAC. If the device is unknown, the
                // empty string goes on to the length check.
                if (TextUtils.isEmpty(newName) && pwDevice != null) {
                    newName = pwDevice.getMac();
                }
                //检查名字长度
                if (!PwVerifyDevice.verifyLegalLength(newName)) {
                    ToastUtil.show(getContext(), R.string.str_deivce_name_length_invalid);
                    return;
                }
                //然后，检查非法字符
                if (PwVerifyDevice.verifyDeviceName(newName)) {
                    //校验新的名字是否已存在
                    boolean duplicate = DataRepoDevices.getInstance().checkDeviceNameExist(deviceId, newName);
                    // A name already used, as judged by DataRepoDevices, stops here with a toast,
                    // before any progress dialog appears.
                    if (duplicate) {
                        ToastUtil.show(getContext(), R.string.str_device_name_has_exist);
                        return;
                    }
                    KeyboardUtils.hideKeyboard(v.getContext(), vh.vNewName);
                    //发起命令，修改名字
                    DialogProgressModal.getInstance().show(getActivity());

                    // The anonymous Runnable needs an effectively final copy of the reassigned
                    // name.
                    String finalNewName = newName;
                    ThreadExeUtil.execGlobal("Rename", new Runnable() {
                        public void run() {
                            LogUtil.d(TAG+"rename device,new name=%s",finalNewName);

                            // An unchanged name skips the device call but is still treated as
                            // success: the dialog closes and onResult gets the name.
                            if (pwDevice != null) {
                                String deviceName = pwDevice.getDeviceName();//备份
                                if (finalNewName.equals(deviceName)) {
                                    //用户修改了名字，且确认修改，但名字又未作任何变化，本地作处理，不修改了
                                    closeProgress();
                                    close();
                                    if (onResult != null) {
                                        onResult.onResult(finalNewName);
                                    }
                                    LogUtil.i(TAG + "not rename. device dialog finished. deviceName = " + deviceName);
                                    return;
                                }
                            }
                            rename();
                        }

                        // A reqCode of 0 counts as success and any other value as failure. On
                        // success, a known device whose name differs is updated in place, posted
                        // to liveDataDeviceRename and followed by a list refresh; an unknown
                        // device only triggers the refresh. On failure, only the progress dialog
                        // closes, so the user can retry.
                        private void rename() {
                            int reqCode = PwModuleDevice.rename(deviceId, finalNewName);
                            if (reqCode == 0) {
                                if (pwDevice != null) {
                                    //需要比对与原来的名字
                                    if (!finalNewName.equals(pwDevice.getDeviceName())) {
                                        pwDevice.setDeviceName(finalNewName);
                                        DataRepoDevices.getInstance().liveDataDeviceRename.postValue(pwDevice);
                                        //刷新列表数据
                                        DataRepoDevices.getInstance().getDevices(false, null, true);
                                    }
                                } else {
                                    //立即刷新
                                    DataRepoDevices.getInstance().getDevices(false, null, true);
                                }
                                closeProgress();
                                close();
                                if (onResult != null) {
                                    onResult.onResult(finalNewName);
                                }
                                LogUtil.i(TAG + "rename device dialog finished");
                            } else {
                                closeProgress();
                                ToastUtil.show(getContext(), R.string.str_failed_set_data);
                                LogUtil.e(TAG+"rename failed,code=%d",reqCode);
                            }
                        }
                    });
                } else {
                    ToastUtil.show(getContext(), R.string.str_device_name_invalid);
                }
            }
        });
    }

    private void closeProgress() {
        DialogProgressModal.getInstance().close();
    }

    /**
     * Chainable, and meant to be called before the dialog is shown.
     */
    public DialogRename setOnCancelEvent(View.OnClickListener onCancelEvent) {
        eventCancel = onCancelEvent;
        return this;
    }

    public DialogRename setOnResult(OnStringResult onResult) {
        this.onResult = onResult;
        return this;
    }
}
