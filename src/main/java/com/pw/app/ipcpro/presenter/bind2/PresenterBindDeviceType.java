/*
 * Presenter for the page where the user chooses between a 4G and a WiFi device. Opening the page
 * resets the device type in the shared VmBind to 0. WiFi sets type 1, resets the connection-try
 * count, selects manual binding and posts step 10. 4G opens a dialog for a 12-character MAC or a
 * 16-character UUID, turns the input into an uppercase MAC, stores it as a Pw4GBindDevice and
 * posts step 43.
 */
package com.pw.app.ipcpro.presenter.bind2;

import com.pw.sqlite.util.LogUtil;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.nexhthome.R;
import com.calviza.app.lib.play.vm.VmBind;
import com.pw.app.ipcpro.viewholder.VhBindDeviceType;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.itf.OnStringResult;
import com.pw.sdk.android.ext.uicompenent.DialogConfirmOrCancelUuidExampleFor4g;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.ext.workflow.WorkFlowBind;
import com.pw.sdk.core.model.Pw4GBindDevice;
import com.un.utila.click.ThrottleClickListener;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.util.Map;

/**
 * 设备种类选项页面，展示 4G 和 WiFi
 */
public class PresenterBindDeviceType extends PresenterAndroidBase {
    VhBindDeviceType vh;
    VmBind vm;
    Map<String, Object> items;
    private LiveDataSetDirect<String> liveDataRegion = new LiveDataSetDirect<>();


    @Override
    public void initData(Fragment fragment) {
        vm = new ViewModelProvider(mFragmentActivity).get(VmBind.class);
        // Runs each time the page initialises, so a type chosen earlier does not carry over until
        // a button is tapped again.
        vm.setDeviceType(0);
    }

    @Override
    public void initViewEvent() {
        /**
         * 返回按钮
         */
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                vm.workFlowBind.postValue(new WorkFlowBind(1));
            }
        });

        /**
         * 4G 按钮
         */
        vh.ll4g.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMannual4GDialog();
            }
        });

        /**
         * wifi 按钮
         */
        vh.llwifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vm.setDeviceType(1);
                // The try counter is reset before the step is posted, so the WiFi flow starts
                // counting from its initial value.
                vm.initTryConnectionTimes();
                vm.setBindType(VmBind.STATE_BIND_TYPE_MANUAL);
                vm.workFlowBind.postValue(new WorkFlowBind(10));
            }
        });

    }

    private void showMannual4GDialog() {
        DialogConfirmOrCancelUuidExampleFor4g.getInstance().setOnStringResult(new OnStringResult() {
            @Override
            public void onResult(String result) {
                // Only lengths 12 and 16 are accepted. Any other length, for example 14, shows the
                // wrong-format toast and posts nothing.
                if (result.length() == 12 || result.length() == 16) {
                    String mac;
                    if (result.length() == 16) {
                        //将16位的通过sdk的方法解析为mac地址
                        String return_value = PwSdk.PwModuleBind.analysis4GUuid(result);
                        LogUtil.logFormat("[PresenterBindDeviceType]result=%s, return_value=%s", result, return_value);
                        // An empty or null SDK result rejects the input with an illegal-parameter
                        // toast, and nothing is stored.
                        if (TextUtils.isEmpty(return_value)) {
                            ToastUtil.show(mFragmentActivity, mFragmentActivity.getString(R.string.str_illegal_param));
                            return;
                        }
                        mac = return_value.toUpperCase();
                    } else {    //长度为12的，认为输入的是设备MAC地址
                        // "a1b2c3d4e5f6" is used as the MAC "A1B2C3D4E5F6" without further checks.
                        mac = result.toUpperCase();
                        LogUtil.logFormat("[PresenterBindDeviceType]mac=%s", mac);
                    }
                    Pw4GBindDevice pw4GBindDevice = new Pw4GBindDevice();
                    pw4GBindDevice.setMac(mac);
                    pw4GBindDevice.setInputMac(true);
                    // The device is stored in the model before step 43 is posted, so the next step
                    // finds it there.
                    vm.setPw4GBindDevice(pw4GBindDevice);
                    vm.workFlowBind.postValue(new WorkFlowBind(43));
                } else {
                    ToastUtil.show(mFragmentActivity, mFragmentActivity.getString(R.string.str_wrong_format));
                }
            }
        }).setOnConfirmEvent(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        }).show(mFragmentActivity);
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {

    }

    @Override
    public void onInitView() {
        super.onInitView();
    }

}
