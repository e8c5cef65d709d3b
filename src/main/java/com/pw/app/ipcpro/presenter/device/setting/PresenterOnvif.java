/*
 * Runs a device's ONVIF settings page. It first reads on a background thread whether ONVIF is
 * enabled, and only when it is, fetches the device network config (IPv4, mask, DHCP flag). State
 * is shared through view-model LiveData: settingState and netConfigState carry integer codes that
 * observers turn into visibility of info and failure layouts, while onvifEnable and netConfigData
 * drive the switch, the optional panels and the IP fields. The switch, the password dialog and the
 * static-IP button each run an SDK call on the global executor and post results back into that
 * LiveData.
 */
package com.pw.app.ipcpro.presenter.device.setting;

import base.net.util.ip.IpAddressUtils;

import android.view.View;
import android.widget.CompoundButton;

import androidx.lifecycle.LifecycleOwner;

import com.nexhthome.R;
import com.pw.app.ipcpro.component.common.DialogFragmentChangeWifiPassword;
import com.pw.app.ipcpro.viewholder.VhOnvif;
import com.pw.app.ipcpro.viewmodel.device.setting.VmOnvif;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.itf.OnStringArrayResult;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwModNetCfg;
import com.un.utila.view.ViewRadius;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtils;
import com.un.utilax.livedata.ObserverCheck;

public class PresenterOnvif extends PresenterAndroidBase {

    VhOnvif vh;
    VmOnvif vm;


    /**
     * Set in onInitView from the device record. The onvifEnable observer reads it to decide
     * whether the IP entry layout may appear.
     */
    private boolean isSupoortCustomizeIp;

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        // Status 1 shows the info layout and 2 the failure layout. Any other value hides both,
        // including 3 and the 4 that refreshState posts when ONVIF is off.
        vm.settingState.observe(lifecycleOwner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(Integer status) {
                // 1-gettint
                // 2-get failed
                // 3-success

                if (status == 1) {
                    vh.vInfoLayout.setVisibility(View.VISIBLE);
                    vh.vFailedLayout.setVisibility(View.GONE);
                } else if (status == 2) {
                    vh.vInfoLayout.setVisibility(View.GONE);
                    vh.vFailedLayout.setVisibility(View.VISIBLE);
                } else {
                    vh.vInfoLayout.setVisibility(View.GONE);
                    vh.vFailedLayout.setVisibility(View.GONE);
                }
            }
        });

        vm.onvifEnable.observe(lifecycleOwner, new ObserverCheck<Boolean>() {
            @Override
            public void onChangeWithCheck(Boolean isOpen) {
                vh.vSwitch.setCheckedNoWatch(isOpen);
                if (isOpen) {
                    vh.vChangeOnvifPwd.setVisibility(View.VISIBLE);
                    // 支持自定义IP且固件版本低于5.30.00时才显示
                    if (isSupoortCustomizeIp && !(vm.isGeFirmwareVersion("5.30.00"))) {
                        vh.vSetIpLayout.setVisibility(View.VISIBLE);
                    } else {
                        vh.vSetIpLayout.setVisibility(View.GONE);
                    }
                } else {
                    // With ONVIF off, both the password entry and the IP entry are hidden,
                    // whatever the IP support flag says.
                    vh.vChangeOnvifPwd.setVisibility(View.GONE);
                    vh.vSetIpLayout.setVisibility(View.GONE);
                }
            }
        });

        vm.netConfigState.observe(lifecycleOwner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(Integer status) {
                // 1-getting
                // 2-get failed
                // 3-success

                if (status == 1) {
                    // Unlike settingState, only 3 hides both layouts here. Any other value, such
                    // as the 4 posted when setting a static IP fails, shows both layouts plus a
                    // toast.
                    vh.vInfoLayout2.setVisibility(View.VISIBLE);
                    vh.vFailedLayout2.setVisibility(View.GONE);
                } else if (status == 2) {
                    vh.vInfoLayout2.setVisibility(View.GONE);
                    vh.vFailedLayout2.setVisibility(View.VISIBLE);
                } else if (status == 3) {
                    vh.vInfoLayout2.setVisibility(View.GONE);
                    vh.vFailedLayout2.setVisibility(View.GONE);
                } else {
                    vh.vInfoLayout2.setVisibility(View.VISIBLE);
                    vh.vFailedLayout2.setVisibility(View.VISIBLE);
                    ToastUtil.show(mFragmentActivity, R.string.str_failed_get_data);
                }
            }
        });

        vm.netConfigData.observe(lifecycleOwner, new ObserverCheck<PwModNetCfg>() {
            @Override
            public void onChangeWithCheck(PwModNetCfg wlanCfg) {
                // INVISIBLE rather than GONE keeps the tip's space, so the layout does not shift
                // when DHCP toggles.
                if (wlanCfg.ismDhcpEnable()) {
                    vh.vGetFailTip.setVisibility(View.VISIBLE);
                } else {
                    vh.vGetFailTip.setVisibility(View.INVISIBLE);
                }

                // The config holds addresses as ints; IpAddressUtils converts them to dotted text
                // for display.
                String ip = IpAddressUtils.intToIp(wlanCfg.getmIpv4());
                String mask = IpAddressUtils.intToIp(wlanCfg.getmMask());

                vh.vIpAddress.setTextNoWatch(ip);
                vh.vIpMask.setText(mask);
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

        vh.vRetry.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                refreshState();
            }
        });

        vh.vRetry2.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                refreshNetConfig();
            }
        });

        vh.vSwitch.setOnCheckedChangeListenerNoWatch(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Shows the loading layout before the SDK call starts on the background thread.
                vm.settingState.postValue(1);
                ThreadExeUtil.execGlobal("SwitchOnvif", new Runnable() {
                    @Override
                    public void run() {
                        final int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();

                        // 关闭onvif时先发送0作为nail ip
                        if (!isChecked)
                        {
                            PwSdk.PwModuleDevice.sendNailDevIp(deviceId, 0);
                        }
                        boolean result = PwSdk.PwModuleDevice.setOnvifState(deviceId, isChecked);
                        // settingState goes to 3 whether or not the call succeeded. On failure
                        // onvifEnable is posted with the opposite value so the switch returns to
                        // its old position. On success, turning ONVIF on also starts a
                        // network-config fetch.
                        vm.settingState.postValue(3);
                        if (result) {
                            vm.onvifEnable.postValue(isChecked);
                            if (isChecked) {
                                refreshNetConfigAndSet();
                            }
                        } else {
                            vm.onvifEnable.postValue(!isChecked);
                            ToastUtil.show(mFragmentActivity, R.string.str_failed_set_data);
                        }
                    }
                });
            }
        });

        vh.vChangeOnvifPwd.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                DialogFragmentChangeWifiPassword dialog = DialogFragmentChangeWifiPassword.getInstance();
                dialog.setTitle(
                                ResourceUtils.getString2(mFragmentActivity, R.string.str_modify_password)
                        )
                        .setNameHint(ResourceUtils.getString2(mFragmentActivity, R.string.str_password))
                        .setPasswordHint(ResourceUtils.getString2(mFragmentActivity, R.string.str_password_again))
                        .setResultListener(new OnStringArrayResult() {
                            @Override
                            public void onResult(String[] array) {
                                // array[0] is the new password and array[1] its confirmation. On a
                                // mismatch a toast is shown and the dialog stays open without any
                                // SDK call.
                                if (!array[0].equals(array[1])) {
                                    ToastUtil.show(mFragmentActivity, R.string.str_sentence_sign_up_psw_not_equal);
                                    return;
                                }

                                DialogProgressModal.getInstance().show(mFragmentActivity);
                                ThreadExeUtil.execGlobal("SetOnvifPsw", new Runnable() {
                                    @Override
                                    public void run() {
                                        final int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
                                        boolean result = PwSdk.PwModuleDevice.setOnvifPassword(deviceId, array[0]);
                                        // The progress dialog closes either way, but the input
                                        // dialog closes only on success, so the user can retry
                                        // after a failure.
                                        DialogProgressModal.getInstance().close();
                                        if (result) {
                                            dialog.close();
                                            ToastUtil.show(mFragmentActivity, R.string.str_success);
                                        } else {
                                            ToastUtil.show(mFragmentActivity, R.string.str_failed_set_data);
                                        }
                                    }
                                });
                            }
                        })
                        .show(mFragmentActivity);
            }
        });

        vh.vChangeOrGet.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                String ip = vh.vIpAddress.getText().toString();
                int checkIp = IpAddressUtils.ipToInt(ip);
                // A parse result of 0 is rejected before anything is changed or sent.
                if (checkIp == 0) {
                    ToastUtil.show(mFragmentActivity, R.string.str_invalid_ip);
                    return;
                }
                // If no config has been fetched yet, the click does nothing.
                PwModNetCfg netCfg = vm.netConfigData.getValue();
                if (netCfg == null) {
                    return;
                }
                // The cached config is edited in place and refreshed, so the field shows the new
                // IP before the device has confirmed it.
                netCfg.setmIpv4(checkIp);
                vm.netConfigData.refresh();
                setStaticIpAndGet(checkIp);
            }
        });
    }

    @Override
    public void onAfterInit() {
        // The first ONVIF state fetch starts once the page has finished initialising.
        refreshState();
    }

    @Override
    public void onInitView() {
        super.onInitView();

        int radius = ResourceUtils.getAttrDimension(mFragmentActivity, R.attr.dimen_radius_small);
        ViewRadius.setRadius(vh.vRetry, radius);
        ViewRadius.setRadius(vh.vRetry2, radius);
        ViewRadius.setRadius(vh.vChangeOrGet, radius);

        final int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
        isSupoortCustomizeIp = DataRepoDevices.getInstance().getDevice(deviceId).isSupportCustomizeIp();
    }

    private void refreshState() {
        vm.settingState.postValue(1);
        ThreadExeUtil.execGlobal("GetOnvif", new Runnable() {
            @Override
            public void run() {
                final int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
                int result = PwSdk.PwModuleDevice.getOnvifState(deviceId);
                // Negative means the read failed (state 2). Zero means ONVIF is off: state 4 hides
                // both layouts and the switch is turned off. Any positive value means on, and only
                // then is the network config fetched.
                if (result < 0) {
                    vm.settingState.postValue(2);
                } else if (result == 0) {
                    vm.settingState.postValue(4);
                    vm.onvifEnable.postValue(false);
                } else {
                    vm.settingState.postValue(3);
                    vm.onvifEnable.postValue(true);
                    // 自Onvif打开时才去获取
                    refreshNetConfig();
                }
            }
        });
    }

    // 仅获取网络配置
    private void refreshNetConfig() {
        vm.netConfigState.postValue(1);
        ThreadExeUtil.execGlobal("GetNetConfig", new Runnable() {
            @Override
            public void run() {
                final int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
                PwModNetCfg result = PwSdk.PwModuleDevice.getNetCfg(deviceId);
                vm.netConfigData.postValue(result);
                if (result == null) {
                    vm.netConfigState.postValue(2);
                } else {
                    vm.netConfigState.postValue(3);
                }
            }
        });
    }

    // 获取网络配置，并设置
    private void refreshNetConfigAndSet() {
        vm.netConfigState.postValue(1);
        ThreadExeUtil.execGlobal("GetNetSet", new Runnable() {
            @Override
            public void run() {
                final int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
                PwModNetCfg result = PwSdk.PwModuleDevice.getNetCfg(deviceId);
                vm.netConfigData.postValue(result);
                if (result == null) {
                    vm.netConfigState.postValue(2);
                } else {
                    vm.netConfigState.postValue(3);
                }
            }
        });
    }

    /**
     * Sends the entered address as the nail IP. On success the view model updates Wi-Fi info
     * asynchronously, state becomes 3, and the cached config is switched to the static IP with
     * DHCP off. On failure state 4 shows both layouts and the observer's toast, followed by the
     * failure toast.
     */
    private void setStaticIpAndGet(final int staticIp) {
        vm.netConfigState.postValue(1);
        ThreadExeUtil.execGlobal("SendNailIp", new Runnable() {
            @Override
            public void run() {
                final int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
                boolean result = PwSdk.PwModuleDevice.sendNailDevIp(deviceId, staticIp);
                if (result) {
                    vm.updateWifiInfoAsync(deviceId, staticIp);
                    vm.netConfigState.postValue(3);
                    ToastUtil.show(mFragmentActivity, R.string.str_success);
                    // getValue returns the last value already set; a postValue still waiting to be
                    // dispatched is not seen here.
                    PwModNetCfg netCfg = vm.netConfigData.getValue();
                    if (netCfg == null) {
                        return;
                    }
                    netCfg.setmIpv4(staticIp);
                    // Clearing the DHCP flag makes the observer hide the DHCP tip once the new
                    // config is posted.
                    netCfg.setmDhcpEnable(false);
                    vm.netConfigData.postValue(netCfg);
                } else {
                    vm.netConfigState.postValue(4);
                    ToastUtil.show(mFragmentActivity, R.string.str_failed_set_data);
                }
            }
        });
    }

}
