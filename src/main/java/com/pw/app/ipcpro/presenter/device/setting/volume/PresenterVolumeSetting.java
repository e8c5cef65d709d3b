/*
 * Builds and runs a device volume settings screen with a prompt-report item holding two
 * checkboxes, a talk-volume seek bar and a microphone switch, each under an id from
 * View.generateViewId. onInitView puts these items into the settings container and then records
 * their views in vhDynamic, so initDataEvent and initViewEvent only reach views that exist after
 * that step. initDataEvent watches the device's task-hub live data and copies each successful
 * PwModDevVolInfo into the widgets. User changes go to setBoolData or setIntData. These change
 * that same info object, send it to the device on a background thread by the local or cloud route,
 * and roll the field back if the send fails.
 */
package com.pw.app.ipcpro.presenter.device.setting.volume;

import com.pw.sqlite.util.LogUtil;
import support.data.model.device.result.DeviceResult;

import android.content.res.ColorStateList;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import androidx.lifecycle.LifecycleOwner;

import com.nexhthome.R;
import com.pw.app.ipcpro.task.TaskHubRegistry;
import com.pw.app.ipcpro.component.common.adapter.AdapterDynamicItem;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingHorIconTitleSwitch;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSeek;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSwitch;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingTitlePromptReport;
import com.pw.app.ipcpro.viewholder.VhVolumeSetting;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.flow.FlowSetting;
import com.pw.sdk.android.ext.model.base.item.ModelAppSetting;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceNoNet;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.model.datarepo.user.DataRepoClientInfo;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModDevVolInfo;
import com.pw.sdk.core.param.response.ResponseObject;
import com.un.componentax.setting.builder.AppSettingBuilder;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtils;
import com.un.utilax.livedata.ObserverCheck;

import java.util.HashMap;
import java.util.Map;

public class PresenterVolumeSetting extends PresenterAndroidBase {
    private static final String TAG = "PresenterVolumeSetting";

    /**
     * Gives the back button and the settings container; both are used without a null check, so vh
     * must be assigned before onInitView and initViewEvent run.
     */
    VhVolumeSetting vh;

    /**
     * Holds a lookup from each generated item id to its view, filled from the container once the
     * settings have been built into it.
     */
    private static class VH {
        /**
         * The ids are generated once per VH instance; the same ids go to the builder and later
         * select which field setBoolData or setIntData changes.
         */
        public int idItemPromptReport    = View.generateViewId();
        public int idItemSwitchVideo     = View.generateViewId();
        /**
         * These two ids are not passed to addSetting in onInitView; the two checkboxes live inside
         * the prompt-report item, and these ids only tell setBoolData which prompt flag to change.
         */
        public int idItemSwitchNet       = View.generateViewId();
        public int idItemVolTalk         = View.generateViewId();
        public int idItemVolReport       = View.generateViewId();
        public int idItemVolMic          = View.generateViewId();
        private Map<Integer, View> mapVh = new HashMap<>();

        /**
         * findViewById returns null for ids it cannot find, so calling this before the builder has
         * filled the container stores nulls, and every later lookup fails its null check.
         */
        public void build(View vContainer) {
            mapVh.put(idItemPromptReport, vContainer.findViewById(idItemPromptReport));
            mapVh.put(idItemSwitchVideo, vContainer.findViewById(idItemSwitchVideo));
            mapVh.put(idItemSwitchNet, vContainer.findViewById(idItemSwitchNet));
            mapVh.put(idItemVolTalk, vContainer.findViewById(idItemVolTalk));
            mapVh.put(idItemVolReport, vContainer.findViewById(idItemVolReport));
            mapVh.put(idItemVolMic, vContainer.findViewById(idItemVolMic));
        }

        /**
         * Returns null for an id never stored or not found, so every caller checks the result.
         */
        public View getView(int itemId) {
            return mapVh.get(itemId);
        }

        /**
         * Ids with no stored view are skipped and no listener is set.
         */
        public void setViewOnClickEvent(int idItem, View.OnClickListener listener) {
            View view = mapVh.get(idItem);
            if (view != null)
                view.setOnClickListener(listener);
        }
    }

    VH vhDynamic = new VH();


    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        // The hub is keyed by the current device id, and setBoolData and setIntData read their
        // starting values from the same live data.
        TaskHubRegistry.getOrCreateHub(DataRepoDeviceSetting.getInstance().getDeviceId()).liveData.observe(lifecycleOwner,
                new ObserverCheck<DeviceResult<ResponseObject>>(){

            @Override
            public void onChangeWithCheck(DeviceResult<ResponseObject> devRes) {
                if (devRes == null)
                    return;
                PwModDevVolInfo pwModDevVolInfo = null;
                ResponseObject responseObject = devRes.getData();
                // Only a successful response is used; its first response object is cast to
                // PwModDevVolInfo, and a null there ends the update.
                if (responseObject != null && responseObject.isSuc()){
                    pwModDevVolInfo = (PwModDevVolInfo) responseObject.getResponseObject0();
                }
                if (pwModDevVolInfo == null)
                    return;

                View vItemVoice = vhDynamic.getView(vhDynamic.idItemPromptReport);
                if (vItemVoice != null) {
                    // The NoWatch setters change widget state from the model without going through
                    // the listeners set in initViewEvent, which start device writes.
                    new VhItemAppSettingTitlePromptReport(vItemVoice).cbVideoOnOff.setCheckedNoWatch(pwModDevVolInfo.isVideoPromptOn());
                }

                vItemVoice = vhDynamic.getView(vhDynamic.idItemPromptReport);
                if (vItemVoice != null) {
                    new VhItemAppSettingTitlePromptReport(vItemVoice).cbInternetAccess.setCheckedNoWatch(pwModDevVolInfo.isConnectPromptOn());
                }

                vItemVoice = vhDynamic.getView(vhDynamic.idItemVolMic);
                if (vItemVoice != null) {
                    // Any mic volume above zero shows as on, so 35 or 100 gives a checked switch
                    // and 0 an unchecked one.
                    new VhItemAppSettingSwitch(vItemVoice).vSwitch.setCheckedNoWatch(pwModDevVolInfo.getVolMic() > 0);
                }

                vItemVoice = vhDynamic.getView(vhDynamic.idItemVolTalk);
                if (vItemVoice != null) {
                    // setProgress also fires onProgressChanged, which refreshes the percent label,
                    // but no request is sent because setIntData runs only from
                    // onStopTrackingTouch.
                    new VhItemAppSettingSeek(vItemVoice).vSeek.setProgress(pwModDevVolInfo.getVolTalk());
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

        View vItemPromptReport = vhDynamic.getView(vhDynamic.idItemPromptReport);
        if (vItemPromptReport != null) {
            VhItemAppSettingTitlePromptReport vItemSettingTitlePromptReport = new VhItemAppSettingTitlePromptReport(vItemPromptReport);
            // Both checkboxes sit in one view; each listener passes its own selector id, so
            // setBoolData knows which prompt flag changed.
            vItemSettingTitlePromptReport.cbInternetAccess.setOnCheckedChangeListenerNoWatch(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    setBoolData(vhDynamic.idItemSwitchNet, isChecked);
                }
            });
            vItemSettingTitlePromptReport.cbVideoOnOff.setOnCheckedChangeListenerNoWatch(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    setBoolData(vhDynamic.idItemSwitchVideo, isChecked);
                }
            });
        }

        View vItemVoiceMic = vhDynamic.getView(vhDynamic.idItemVolMic);
        if (vItemVoiceMic != null) {
            VhItemAppSettingHorIconTitleSwitch vItemVoice = new VhItemAppSettingHorIconTitleSwitch(vItemVoiceMic);
            vItemVoice.vSwitch.setOnCheckedChangeListenerNoWatch(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    setBoolData(vhDynamic.idItemVolMic, isChecked);
                }
            });
        }


        View vItemVoiceTalk = vhDynamic.getView(vhDynamic.idItemVolTalk);
        if (vItemVoiceTalk != null) {
            VhItemAppSettingSeek vItemSeek = new VhItemAppSettingSeek(vItemVoiceTalk);
            // Thumb and track take the theme's color_default_main attribute as a single tint for
            // every state.
            ColorStateList color = ColorStateList.valueOf(ResourceUtils.getAttrValue(mFragmentActivity, R.attr.color_default_main));

            vItemSeek.vSeek.setThumbTintList(color);
            vItemSeek.vSeek.setProgressTintList(color);

            vItemSeek.vSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // The label follows every progress change, for example 40 shows as "40%".
                    vItemSeek.vContent.setText(progress+"%");
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // A request goes out once per drag, when the finger lifts, carrying the final
                    // progress.
                    setIntData(vhDynamic.idItemVolTalk, seekBar.getProgress());
                }
            });
        }
    }




    /**
     * Reads the cached volume info for the current device, sets the flag picked by viewId, and
     * sends the whole object on the "SetVolume" global thread. On failure it undoes only that
     * field.
     */
    private void setBoolData(int viewId, boolean isChecked) {
        int idDevice = DataRepoDeviceSetting.getInstance().getDeviceId();
        PwModDevVolInfo pwModDevVolInfo = null;
        try {
            // A null live-data value or null data throws here, and a failed cast throws too; the
            // catch turns all of these into the null case below.
            DeviceResult<ResponseObject> devRes = TaskHubRegistry.getOrCreateHub(idDevice).liveData.getValue();

            ResponseObject responseObject = devRes.getData();
            pwModDevVolInfo = (PwModDevVolInfo) responseObject.getResponseObject0();
        } catch (Exception e) {
            LogUtil.e("setBoolData: pwModDevVolInfo error.");
        }
        if (pwModDevVolInfo == null) {
            LogUtil.e("setBoolData: pwModDevVolInfo null.");
            // The switch already shows the new state, so it is put back to the opposite value and
            // a failure toast is shown.
            revertBoolView(viewId, isChecked);
            ToastUtil.show(mFragmentActivity, R.string.str_failed_set_data);
            return;
        }

        // The mic volume is kept before any change so a failed send can bring back its exact level
        // rather than a guess.
        final int oriVolMic = pwModDevVolInfo.getVolMic();
        if (viewId == vhDynamic.idItemSwitchVideo) {
            pwModDevVolInfo.setVideoPrompt(isChecked);
        } else
            if (viewId == vhDynamic.idItemSwitchNet) {
            pwModDevVolInfo.setConnectPrompt(isChecked);
        } else
            if (viewId == vhDynamic.idItemVolMic) {
                PwDevice pwDevice = DataRepoDevices.getInstance().getDevice(idDevice);

                // Turning the mic on writes 100, or 35 when the device reports isQuanZhi; turning
                // it off always writes 0.
                int volMic = 100;
                if (pwDevice != null && pwDevice.isQuanZhi())
                    volMic = 35;

                pwModDevVolInfo.setVolMic(isChecked ? volMic : 0);
            }


        // The modal progress dialog opens before the work starts and is closed by the worker after
        // the SDK call returns, whatever the result.
        DialogProgressModal.getInstance().show(mFragmentActivity);
        final PwModDevVolInfo finalPwModDevVolInfo = pwModDevVolInfo;
        ThreadExeUtil.execGlobal("SetVolume", new Runnable() {
            @Override
            public void run() {
                boolean isWifiOk = false;
                PwDevice pwDevice = null;
                int idDevice = DataRepoDeviceSetting.getInstance().getDeviceId();

                // An account of "_local_" selects the no-net route, which needs a current no-net
                // device; any other account uses the cloud call.
                String account = DataRepoClientInfo.getInstance().liveDataClientInfo.getValue().getAccount();
                if ("_local_".equals(account)) {
                    // 本地
                    pwDevice = DataRepoDeviceNoNet.getInstance().currentModelNoNetDevice.getValue();
                    // With no current no-net device the call is skipped, isWifiOk stays false, and
                    // the change is rolled back as a failure.
                    if (pwDevice != null) {
                        isWifiOk = PwSdk.PwModuleDevice.setNoNetVolumeInfo(idDevice, finalPwModDevVolInfo);
                    }
                } else {
                    // 云端
                    isWifiOk = PwSdk.PwModuleDevice.setVolumeInfo(idDevice, finalPwModDevVolInfo);
                }

                DialogProgressModal.getInstance().close();

                // The prompt flags are undone by inverting isChecked, since they are plain
                // booleans; the mic is undone from oriVolMic.
                if (!isWifiOk) {
                    // 恢复原来的值
                    if (viewId == vhDynamic.idItemSwitchVideo) {
                        finalPwModDevVolInfo.setVideoPrompt(!isChecked);
                    } else if (viewId == vhDynamic.idItemSwitchNet) {
                        finalPwModDevVolInfo.setConnectPrompt(!isChecked);
                    } else if (viewId == vhDynamic.idItemVolMic) {
                        // Undoes the mic change by restoring the mic volume held before the
                        // change.
                        finalPwModDevVolInfo.setVolMic(oriVolMic);
                    }
                    // The model has been rolled back, so the hub's live data is refreshed and the
                    // widgets can be brought back in line through the observer.
                    TaskHubRegistry.getOrCreateHub(idDevice).liveData.refresh();
                    Log.i(TAG, "run: failed SetVolume 2 ");

                    ToastUtil.show(mFragmentActivity, R.string.str_failed_set_data);
                }
            }
        });
    }






    /**
     * Sets a widget back to its state before the user's change without firing its listener. The
     * mic has its own item; the video and network flags are both checkboxes in the prompt-report
     * item.
     */
    private void revertBoolView(int viewId, boolean isChecked) {
        if (viewId == vhDynamic.idItemVolMic) {
            View v = vhDynamic.getView(vhDynamic.idItemVolMic);
            if (v != null)
                new VhItemAppSettingHorIconTitleSwitch(v).vSwitch.setCheckedNoWatch(!isChecked);
            return;
        }
        View v = vhDynamic.getView(vhDynamic.idItemPromptReport);
        if (v == null)
            return;
        VhItemAppSettingTitlePromptReport vhPrompt = new VhItemAppSettingTitlePromptReport(v);
        if (viewId == vhDynamic.idItemSwitchVideo)
            vhPrompt.cbVideoOnOff.setCheckedNoWatch(!isChecked);
        else if (viewId == vhDynamic.idItemSwitchNet)
            vhPrompt.cbInternetAccess.setCheckedNoWatch(!isChecked);
    }

    /**
     * Like setBoolData, but for a numeric level. It keeps the old value of the chosen field so a
     * failed send can write it back.
     */
    private void setIntData(int viewId, int val) {
        int idDevice = DataRepoDeviceSetting.getInstance().getDeviceId();
        PwModDevVolInfo pwModDevVolInfo = null;
        try {
            DeviceResult<ResponseObject> devRes = TaskHubRegistry.getOrCreateHub(idDevice).liveData.getValue();

            ResponseObject responseObject = devRes.getData();
            pwModDevVolInfo = (PwModDevVolInfo) responseObject.getResponseObject0();
        } catch (Exception e) {
        }
        // With no cached info it returns without a request, toast or widget rollback, so the seek
        // bar keeps the position the user left.
        if (pwModDevVolInfo == null)
            return;

        // ori stays 0 if viewId matches neither branch; it is only used to restore a field that
        // was actually changed.
        int ori = 0;
        if (viewId == vhDynamic.idItemVolTalk) {
            ori = pwModDevVolInfo.getVolTalk();
            pwModDevVolInfo.setVolTalk(val);
        } else
            if (viewId == vhDynamic.idItemVolMic) {
            ori = pwModDevVolInfo.getVolMic();
            pwModDevVolInfo.setVolMic(val);
        }


        DialogProgressModal.getInstance().show(mFragmentActivity);
        final PwModDevVolInfo finalPwModDevVolInfo = pwModDevVolInfo;
        final int finalOri = ori;
        ThreadExeUtil.execGlobal("SetVolume", new Runnable() {
            @Override
            public void run() {


                boolean isWifiOk = false;
                int idDevice = DataRepoDeviceSetting.getInstance().getDeviceId();

                String account = DataRepoClientInfo.getInstance().liveDataClientInfo.getValue().getAccount();
                if ("_local_".equals(account)) {
                    // 本地
                    PwDevice pwDevice = DataRepoDeviceNoNet.getInstance().currentModelNoNetDevice.getValue();
                    if (pwDevice != null) {
                        isWifiOk = PwSdk.PwModuleDevice.setNoNetVolumeInfo(idDevice, finalPwModDevVolInfo);
                    }
                } else {
                    // 云端
                    PwDevice pwDevice = DataRepoDevices.getInstance().getDevice(idDevice);
                    if (pwDevice != null) {
                        isWifiOk = PwSdk.PwModuleDevice.setVolumeInfo(idDevice, finalPwModDevVolInfo);
                    }
                }
                DialogProgressModal.getInstance().close();
                if (!isWifiOk) {

                    // 恢复原来的值
                    if (viewId == vhDynamic.idItemVolTalk) {
                        finalPwModDevVolInfo.setVolTalk(finalOri);
                    } else
                        if (viewId == vhDynamic.idItemVolMic) {
                        finalPwModDevVolInfo.setVolMic(finalOri);
                    }
                    // After the old level is restored, the live data is refreshed so the observer
                    // can move the seek bar back from the rejected position.
                    TaskHubRegistry.getOrCreateHub(idDevice).liveData.refresh();
                    Log.i(TAG, "run: failed SetVolume 1 ");

                    ToastUtil.show(mFragmentActivity, R.string.str_failed_set_data);
                }
            }
        });
    }






    @Override
    public void onAfterInit() {
        super.onAfterInit();
        // Runs after the base class has finished its own post-init work.
        FlowSetting.enterSingleSetting(mFragmentActivity, 2003);
    }



    @Override
    public void onInitView() {
        super.onInitView();
        // Builds three groups, one item each: the prompt-report title with its two checkboxes, the
        // talk-volume seek bar, and the microphone switch.
        AppSettingBuilder builder = new AppSettingBuilder();
        // 提醒上报
        builder.startGroup();
        ModelAppSetting setting = new ModelAppSetting();
        setting.setTitleBold(true);
        setting.setTitle(mFragmentActivity.getString(R.string.str_device_sound));
        setting.setSettingType(ModelAppSetting.TYPE_TITLE_PROMPT_REPORT);
        // The generated id becomes the item view's id, which lets vhDynamic.build find it
        // afterwards.
        builder.addSetting(setting, vhDynamic.idItemPromptReport);


        // 对讲音量
        builder.startGroup();
        setting = new ModelAppSetting();
        setting.setTitleBold(true);
        setting.setSettingName(mFragmentActivity.getString(R.string.str_volum_talk));
        setting.setIconResSub(R.drawable.vector_volum_talk);
        setting.setSettingType(ModelAppSetting.TYPE_SETTING_SEEK);
        builder.addSetting(setting, vhDynamic.idItemVolTalk);


        // 麦克风
        builder.startGroup();
        setting = new ModelAppSetting();
        setting.setTitleBold(true);
        setting.setTitle(mFragmentActivity.getString(R.string.str_cam_mic));
        setting.setItemPadding(16);
        setting.setSettingType(ModelAppSetting.TYPE_HOR_ICON_TITLE_SWITCH);
        builder.addSetting(setting, vhDynamic.idItemVolMic);


        AdapterDynamicItem itemAdapter = new AdapterDynamicItem(mFragmentActivity);
        itemAdapter.setGroupMargin(6);
        itemAdapter.setGroupRadius(8);
        // The adapter draws the groups with margin 6 and corner radius 8, and the builder fills
        // them through it.
        builder.setAdapter(itemAdapter);

        // The items must be built into the container first; vhDynamic.build then looks them up by
        // id, and after that the data and view event setup can reach them.
        builder.into(vh.vSettings);

        vhDynamic.build(vh.vSettings);
    }


}
