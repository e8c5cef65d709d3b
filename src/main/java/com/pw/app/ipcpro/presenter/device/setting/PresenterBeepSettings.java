/*
 * Drives a device's alarm beep settings screen: an on/off switch for the motion alarm sound, a
 * volume slider and a list of prompt tones to choose from. On start, initData loads the alarm
 * state, the prompt tone catalogue as JSON, the currently chosen voice file and the camera's voice
 * language on a background thread. It then posts results to the view model, whose observers in
 * initDataEvent fill the list and the switch and slider. User changes are sent back to the device
 * on background threads. After a tone is picked, the device is polled until it reports the new
 * voice file.
 */
package com.pw.app.ipcpro.presenter.device.setting;

import com.pw.sqlite.util.LogUtil;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.nexhthome.R;
import com.pw.app.ipcpro.component.device.setting.AdapterBeepList;
import com.pw.app.ipcpro.dialog.base.DialogSingleButtonNoTitle;
import com.pw.app.ipcpro.viewholder.VhBeepSettings;
import com.pw.app.ipcpro.viewholder.VhItemBeep;
import com.pw.app.ipcpro.viewmodel.device.setting.VmBeepSettings;
import com.pw.rv.helper.RecyclerViewHelper;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.constant.PwStringMapLanguage;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.utils.LanguageUtil;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.ext.widget.ItemDecorationDivider;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.util.JSONUtil;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModAlarmState;
import com.pw.sdk.core.model.PwModAlarmVoice;
import com.pw.sdk.core.model.PwModBeepItem;
import com.pw.sdk.core.model.PwModLanguage;
import com.pw.sdk.core.param.response.ResponseObject;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class PresenterBeepSettings extends PresenterAndroidBase {
    private static final String TAG = "PresenterBeepSettings";
    VhBeepSettings vh;
    VmBeepSettings vm;
    /**
     * Raw prompt tone JSON from initData, kept so checkSelectedState can rebuild the list without
     * fetching it again; an empty string means nothing is loaded yet.
     */
    String responseData = "";
    /**
     * One list instance that is cleared and refilled by handlerResponseData and posted to
     * vm.beepItem each time, so the list observer sorts this same object in place.
     */
    List<PwModBeepItem> data = new ArrayList<>();
    private int deviceId;
    private PwModAlarmState alarmState;
    private String selectedFileName;
    /**
     * Camera voice language code; stays empty when getCameraVoice returns null, which also turns
     * off the language mismatch hint in initData.
     */
    private String lan = "";

    /**
     * Runs on a worker thread after setAlarmVoice. It polls up to three times with a one second
     * sleep before each try, so it gives up after about three seconds. State 0 is taken as
     * applied: the list is rebuilt with the file name the device reports, which moves the check
     * mark, and polling stops. If no poll reports 0, a failure toast is shown.
     */
    private void checkSelectedState() {
        boolean isSuccess = false;
        for (int i = 0; i < 3; i++) {
            try {
                TimeUnit.MILLISECONDS.sleep(1000);
                ResponseObject responseObject = PwSdkManager.getInstance().getAlarmVoiceState(deviceId);
                if (responseObject != null && responseObject.isSuc()) {
                    PwModAlarmVoice pwModAlarmVoice = (PwModAlarmVoice) responseObject.getResponseObject0();
                    LogUtil.info("[PresenterBeepSettings]checkSelectedState: alarmVoice State : "
                        + pwModAlarmVoice.getState());
                    if (pwModAlarmVoice.getState() == 0) {
                        handlerResponseData(responseData, pwModAlarmVoice.getVoiceFileName());
                        vm.beepItem.postValue(data);
                        isSuccess = true;
                        break;
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (!isSuccess) {
            ToastUtil.show(mFragmentActivity, ResourceUtils.getString2(mFragmentActivity, R.string.str_set_fail));
        }
    }

    /**
     * Swaps the language part of a voice file name. For example, "alarm_a_en.mp3" with "fr" splits
     * on the dot into "alarm_a_en" and "mp3", and then on underscores into alarm, a, en, giving
     * "alarm_a_fr.mp3". The name needs at least one dot and two underscores, or the array indexing
     * throws.
     */
    private String getNewFileName(String oldFileName, String selectedLan) {
        String[] strings = oldFileName.split("\\.");
        String[] preAndLan = strings[0].split("_");
        return preAndLan[0] + "_" + preAndLan[1] + "_" + selectedLan + "." + strings[1];
    }

    /**
     * Builds one list item for each prompt tone whose scene is ALARM and whose state is enable,
     * and saves every such tone's language descriptions, keyed by tone id, as Gson JSON in the
     * per-user shared preference store.
     */
    private void handlerResponseData(String data, String selectedFileName) {
        LogUtil.info("[PresenterBeepSettings]handlerResponseData response : " + data);
        JSONObject root = JSONUtil.newJSONObject(data);
        JSONArray promptTones = JSONUtil.getJSONArray(root, "prompt_tone");
        Map<Integer, Map<String, String>> map = new HashMap<>();
        this.data.clear();
        for (int i = 0; i < promptTones.length(); i++) {
            JSONObject toneItem = JSONUtil.getJSONObject(promptTones, i);
            if ("ALARM".equals(JSONUtil.getString(toneItem, "scene"))
                && "enable".equals(JSONUtil.getString(toneItem, "state"))) {
                PwModBeepItem beepItem;
                Map<String, String> detailMap = new HashMap<>();
                beepItem = new PwModBeepItem();
                // The file name is built with the camera language, not the language of the
                // selected file. For example, prefix "alarm_a", lan "en" and ext "mp3" give
                // "alarm_a_en.mp3", so the item is marked checked only if the device's chosen file
                // matches this exact name.
                beepItem.setItemFileName(JSONUtil.getString(toneItem, "prefix")
                    + "_" + lan + "." + JSONUtil.getString(toneItem, "ext"));
                if (!"".equals(selectedFileName) && selectedFileName != null) {
                    // Takes the first two characters of the third underscore part, so
                    // "alarm_a_en.mp3" gives "en". Weight and language are set only in this
                    // branch, so with no selected file the items keep whatever weight
                    // PwModBeepItem starts with.
                    String selectedLan = selectedFileName.split("_")[2].substring(0, 2);
                    beepItem.setItemLanguage(selectedLan);
                    beepItem.setItemWeight(JSONUtil.getInt(toneItem, "weights"));
                    beepItem.setItemChecked(selectedFileName.equals(beepItem.getItemFileName()));
                    LogUtil.debug("[PresenterBeepSettings]handlerResponseData: selectedFileName : "
                        + selectedFileName + ", beepItem.getItemFileName() " + beepItem.getItemFileName());
                } else {
                    beepItem.setItemChecked(false);
                }
                JSONObject jsonObject = JSONUtil.getJSONObject(toneItem, "language_des");
                if (jsonObject != null) {
                    Iterator<String> keys = jsonObject.keys();
                    while (keys.hasNext()) {
                        String next = keys.next();
                        String value = JSONUtil.getString(jsonObject, next);
                        detailMap.put(next, value);
                        // An item is added to the list only when its description map has an entry
                        // for the current language, so a tone with no text for lan is left out of
                        // the list but still saved in the map below.
                        if (lan.equals(next)) {
                            beepItem.setItemContent(value);
                            LogUtil.info("[PresenterBeepSettings] initData: adapterData: " + beepItem.toString());
                            this.data.add(beepItem);
                        }
                    }

                }
                map.put(JSONUtil.getInt(toneItem, "id"), detailMap);
            }
        }

        String toJson = new Gson().toJson(map);
        BizSpConfig.setSpAlarmVoiceList(mFragmentActivity,
            AppClient.getInstance(mFragmentActivity).getUserId(), toJson);
    }

    private void languageNotConsistentHint() {
        DialogSingleButtonNoTitle createDialog = DialogSingleButtonNoTitle.create();
        createDialog.setContent(ResourceUtils.getString2(mFragmentActivity,
            R.string.str_reselect_prompt_tone));
        createDialog.setButtonText(ResourceUtils.getString2(mFragmentActivity,
            R.string.str_cloud_ok_new_cloud));
        createDialog.setBackgroundColor(ResourceUtils.getColor2(mFragmentActivity,
            R.color.color_default_color));
        createDialog.show(mFragmentActivity);
    }

    /**
     * Sends the whole alarm state to the device on a worker thread, reading the device id again
     * from DataRepoDeviceSetting. With isShow true, it shows and closes the progress dialog,
     * publishes the new state to the shared compoundAlarmState and shows a success toast. A
     * failure toast is shown in either case.
     */
    private void setData(final PwModAlarmState state, final boolean isShow) {
        if (isShow) {
            DialogProgressModal.getInstance().show(mFragmentActivity);
        }
        ThreadExeUtil.execGlobal("SetAlarm", new Runnable() {
            @Override
            public void run() {
                int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
                PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);
                if (PwSdkManager.getInstance().setAlarmState(deviceId, device, state)) {
                    if (isShow) {
                        DataRepoDeviceSetting.getInstance().compoundAlarmState.postValue(state);
                        ToastUtil.show(mFragmentActivity, R.string.str_success);
                    }
                } else {
                    ToastUtil.show(mFragmentActivity, R.string.str_failed);
                }
                if (isShow) {
                    DialogProgressModal.getInstance().close();
                }
            }
        });
    }

    @Override
    public void initData(FragmentActivity activity) {
        super.initData(activity);
        deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
        DialogProgressModal.getInstance().show(mFragmentActivity);
        // The four SDK reads are blocking calls, so they run off the main thread. The dialog is
        // closed before the results are parsed.
        ThreadExeUtil.execGlobal("getPromptToneList", new Runnable() {
            @Override
            public void run() {
                alarmState = PwSdkManager.getInstance().getAlarmState(deviceId,
                    DataRepoDevices.getInstance().getDevice(deviceId));
                responseData = PwSdkManager.getInstance().getPromptToneList();
                selectedFileName = PwSdkManager.getInstance().getAlarmVoiceFileName(deviceId);
                PwModLanguage pwLanguage = PwSdkManager.getInstance().getCameraVoice(deviceId);
                if (pwLanguage != null) {
                    lan = LanguageUtil.getLanguageSupported(
                        PwStringMapLanguage.getStringRegion(pwLanguage.getmLanguage()));
                }
                DialogProgressModal.getInstance().close();
                LogUtil.info("[PresenterBeepSettings]PwSdk selectedFileName " + selectedFileName);
                // An empty response leaves the list as it is and shows no message. Only a null
                // response shows the failed-to-load toast below.
                if (responseData == null || "".equals(responseData)) {
                    // nothing to do
                } else {
                    handlerResponseData(responseData, selectedFileName);
                    vm.beepItem.postValue(data);
                }
                if (responseData == null) {
                    ToastUtil.show(mFragmentActivity, ResourceUtils.getString2(mFragmentActivity,
                        R.string.str_failed_get_data));
                }
                // Without an alarm state, the switch and slider are never filled, and the switch
                // listener will refuse toggles.
                if (alarmState == null) {
                    LogUtil.info("[PresenterBeepSettings]getPromptToneList alarmState is null.");
                    return;
                }

                vm.alarmState.postValue(alarmState);
                // Warns the user to pick a tone again when the alarm sound is on but the selected
                // file name is missing or does not contain the camera's language code.
                if (lan != null && !"".equals(lan)) {
                    boolean isCheckedState = alarmState.getmMotion().ismAlarmSound();
                    if ((selectedFileName == null || !selectedFileName.contains(lan)) && isCheckedState) {
                        LogUtil.debug("[PresenterBeepSettings]initData: lan : " + lan + ",  selectedFileName : "
                            + selectedFileName);
                        languageNotConsistentHint();
                    }
                }
            }
        });
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        vm.beepItem.observe(owner, new Observer<List<PwModBeepItem>>() {
            @Override
            public void onChanged(List<PwModBeepItem> beepItems) {
                if (beepItems == null) {
                    return;
                }
                AdapterBeepList adapter = (AdapterBeepList) vh.vBeepList.getAdapter();
                // Sorts in place by weight, highest first. For example, weights 3, 10 and 5
                // display as 10, 5, 3.
                Collections.sort(beepItems, new Comparator<PwModBeepItem>() {
                    @Override
                    public int compare(PwModBeepItem o1, PwModBeepItem o2) {
                        return Integer.compare(o2.getItemWeight(), o1.getItemWeight());
                    }
                });
                adapter.replaceData(beepItems);
            }
        });
        vm.alarmState.observe(owner, new Observer<PwModAlarmState>() {
            @Override
            public void onChanged(PwModAlarmState state) {
                if (state == null) {
                    return;
                }
                // Keeps the field in step with the latest posted state, because the switch and
                // slider listeners change and send this same object.
                alarmState = state;
                // The volume row and tone list are shown only while the alarm sound is on. The
                // slider and percent label are refreshed only in that case.
                if (state.getmMotion().ismAlarmSound()) {
                    vh.vSwitch.setCheckedNoWatch(true);
                    vh.llVolume.setVisibility(View.VISIBLE);
                    vh.vBeepList.setVisibility(View.VISIBLE);
                    int volume = alarmState.getmMotion().getmAlarmVolume();
                    vh.vSeek.setProgress(volume);
                    vh.vVolume.setText(volume + "%");
                } else {
                    vh.vSwitch.setCheckedNoWatch(false);
                    vh.llVolume.setVisibility(View.GONE);
                    vh.vBeepList.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.finish();
            }
        });
        vh.vSwitch.setOnCheckedChangeListenerNoWatch(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // With no state loaded there is nothing to send, so the switch is flipped back to
                // its previous position.
                if (alarmState == null) {
                    vh.vSwitch.setCheckedNoWatch(!isChecked);
                    return;
                }
                // The flag is changed before the request is sent. On failure it is set back to
                // !isChecked and posted again, so the observer puts the switch back where it was.
                alarmState.getmMotion().setmAlarmSound(isChecked);
                DialogProgressModal.getInstance().show(mFragmentActivity);
                ThreadExeUtil.execGlobal("setAlarmState", new Runnable() {
                    @Override
                    public void run() {
                        boolean isSuccess = PwSdkManager.getInstance().setAlarmState(deviceId,
                            DataRepoDevices.getInstance().getDevice(deviceId),
                            alarmState);
                        DialogProgressModal.getInstance().close();
                        if (isSuccess) {
                            vm.alarmState.postValue(alarmState);
                        } else {
                            alarmState.getmMotion().setmAlarmSound(!isChecked);
                            vm.alarmState.postValue(alarmState);
                            ToastUtil.show(mFragmentActivity, ResourceUtils.getString2(mFragmentActivity,
                                R.string.str_failed));
                        }
                    }
                });
            }
        });
        vh.vSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags update the label here, because the observer already sets the
                // label itself when it sets progress from code.
                if (fromUser) {
                    String volumeText = progress + "%";
                    vh.vVolume.setText(volumeText);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The volume is sent once, when the finger lifts, not on every progress step.
                // setData with isShow true gives the user a progress dialog and a result toast.
                int volume = seekBar.getProgress();
                alarmState.getmMotion().setmAlarmVolume(volume);
                LogUtil.infoFormat("[%s] vSeek : OnSeekBarChange : onStopTrackingTouch setProgress = %d",
                        TAG, volume);
                setData(alarmState, true);
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();
        // The adapter starts empty and is filled later by the vm.beepItem observer through
        // replaceData.
        BaseQuickAdapter<PwModBeepItem, VhItemBeep> adapter = new AdapterBeepList(mFragmentActivity, new ArrayList<>());
        RecyclerViewHelper.init(mFragmentActivity, vh.vBeepList, adapter);
        vh.vBeepList.addItemDecoration(new ItemDecorationDivider(mFragmentActivity));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PwModBeepItem adapterData = (PwModBeepItem) adapter.getItem(position);
                if (adapterData == null) {
                    return;
                }
                // The storage bucket name is built from the device's server code. It is sent with
                // the device id and the item's file name as the new alarm voice.
                String serverCode = DataRepoDevices.getInstance().getDevice(deviceId).getServerCode();
                final PwModAlarmVoice alarmVoice = new PwModAlarmVoice();
                String bucket = String.format("examplecam-%s-webservice-perm", serverCode);
                alarmVoice.setDeviceId(deviceId);
                alarmVoice.setAwsBucketName(bucket);
                alarmVoice.setVoiceFileName(adapterData.getItemFileName());
                DialogProgressModal.getInstance().show(mFragmentActivity);
                ThreadExeUtil.execGlobal("setAlarmVoice", new Runnable() {
                    @Override
                    public void run() {
                        // The return value of setAlarmVoice is not checked. Whether the change
                        // worked is judged only by the polling in checkSelectedState, which also
                        // refreshes the list.
                        PwSdkManager.getInstance().setAlarmVoice(deviceId, alarmVoice);
                        checkSelectedState();
                        DialogProgressModal.getInstance().close();
                    }
                });

            }
        });
    }

}
