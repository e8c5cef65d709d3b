/*
 * Drives navigation on the bind screen. It observes the workFlowBind live data of VmBind and, for
 * each new state number, replaces the fragment in R.id.vContainer. Presenters in this package post
 * new WorkFlowBind values when buttons are clicked, and this observer turns those numbers into
 * screens. State 0 finishes the activity, a state equal to the last one handled is ignored, and
 * unknown states are only logged. After each change it logs the vm's attributes, and half a second
 * later the fragment manager's fragment list.
 */
package com.pw.app.ipcpro.presenter.bind2;

import com.pw.sqlite.util.LogUtil;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;

import com.nexhthome.R;
import com.calviza.app.lib.play.vm.VmBind;
import com.pw.app.ipcpro.component.bind2.FragmentBind4gAddDeviceExplain1;
import com.pw.app.ipcpro.component.bind2.FragmentBind4gAddDeviceExplain2;
import com.pw.app.ipcpro.component.bind2.FragmentBindAddDevice;
import com.pw.app.ipcpro.component.bind2.FragmentBindApAutoManual;
import com.pw.app.ipcpro.component.bind2.FragmentBindApCheck;
import com.pw.app.ipcpro.component.bind2.FragmentBindApConnectFail;
import com.pw.app.ipcpro.component.bind2.FragmentBindApManualManual;
import com.pw.app.ipcpro.component.bind2.FragmentBindDeviceType;
import com.pw.app.ipcpro.component.bind2.FragmentBindGetWifi;
import com.pw.app.ipcpro.component.bind2.FragmentBindManual;
import com.pw.app.ipcpro.component.bind2.FragmentBindQrCode;
import com.pw.app.ipcpro.component.bind2.FragmentBindSelectCountry;
import com.pw.app.ipcpro.component.bind2.FragmentBindStartBind;
import com.pw.app.ipcpro.component.bind2.FragmentBindStartBind4gInNet;
import com.pw.app.ipcpro.component.bind2.FragmentBindStartBind4gIpc;
import com.pw.app.ipcpro.component.bind2.FragmentBrandTypeSelect;
import com.pw.app.ipcpro.component.bind2.wire.FragmentBindStartBindWire;
import com.pw.app.ipcpro.component.bind2.wire.FragmentBindWireSearch;
import com.pw.app.ipcpro.viewholder.VhBind;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.workflow.WorkFlowBind;
import com.pw.sdk.android.util.ClassUtil;
import com.un.utilax.livedata.ObserverCheck;

public class PresenterBind extends PresenterAndroidBase {
    /**
     * Supplies the workFlowBind live data that initDataEvent observes. Its attributes are also
     * dumped to the log after every screen change.
     */
    VmBind vm;
    VhBind vh;

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        // The observer is tied to lifecycleOwner, so it receives states only while that owner is
        // active.
        this.vm.workFlowBind.observe(lifecycleOwner, new ObserverCheck<WorkFlowBind>() {
            // Holds the last state this observer acted on. It starts at 0, so the first non-zero
            // state always causes a fragment replace.
            int currentState = 0;

            @Override
            public void onChangeWithCheck(WorkFlowBind workFlowBind) {
                // The state is read from the delivered WorkFlowBind object, so senders pass the
                // target page as its constructor argument.
                int workFlowBindCurrentState = workFlowBind.getCurrentState();
                //状态为0，关闭页面
                if (workFlowBindCurrentState == 0) {
                    // State 0 closes the whole host activity instead of swapping a fragment. It
                    // returns before currentState changes.
                    mFragmentActivity.finish();
                    return;
                }
                //现在就在这个页面，不用重复跳转
                if (workFlowBindCurrentState == currentState) {
                    // Senders post a fresh WorkFlowBind each time, so the same state can arrive
                    // twice in a row. This guard keeps the current fragment from being replaced by
                    // a new instance of itself.
                    LogUtil.log("presenterbind:　WorkFlowBind already in this state(" + workFlowBindCurrentState + ")");
                    return;
                }
                // This is recorded before the switch, so an unhandled state also becomes the
                // current one, and a repeat of it is skipped by the check above.
                currentState = workFlowBindCurrentState;
                // Each state change uses its own transaction, which is committed once after the
                // switch.
                FragmentTransaction fragmentTransaction = mFragmentActivity.getSupportFragmentManager().beginTransaction();

                // Each case swaps in one page fragment from its getInstance(). For example, state
                // 40 shows FragmentBindWireSearch, and state 54 shows
                // FragmentBindStartBind4gInNet. The log text in each case gives the state's name.
                switch (workFlowBindCurrentState) {
                    // Case order does not matter. Each state number appears in only one case.
                    case 48: { //品牌类型选择
                        LogUtil.log("presenterbind:　WorkFlowBind.STATE_BRAND_TYPE_SELECT");
                        fragmentTransaction.replace(R.id.vContainer, FragmentBrandTypeSelect.getInstance());
                        break;
                    }


                    case 2: { //选择设备类型页面
                        LogUtil.log("presenterbind:　WorkFlowBind.STATE_DEVICE_TYPE");
                        fragmentTransaction.replace(R.id.vContainer, FragmentBindDeviceType.getInstance());
                        break;
                    }
                    case 1: { //二维码显示页面
                        LogUtil.log("presenterbind:　WorkFlowBind.STATE_QR");
                        fragmentTransaction.replace(R.id.vContainer, FragmentBindQrCode.getInstance());
                        break;
                    }
                    case 10: { //手动录入页面
                        LogUtil.log("presenterbind:　WorkFlowBind.STATE_MANUAL");
                        fragmentTransaction.replace(R.id.vContainer, FragmentBindManual.getInstance());
                        break;
                    }
                    case 32: {
                        LogUtil.log("presenterbind:　WorkFlowBind.STATE_AUTO_AP_CHECK");
                        fragmentTransaction.replace(R.id.vContainer, FragmentBindApCheck.getInstance());
                        break;
                    }
                    case 31: {
                        LogUtil.log("presenterbind:　WorkFlowBind.STATE_AUTO_AP_MANUAL");
                        fragmentTransaction.replace(R.id.vContainer, FragmentBindApAutoManual.getInstance());
                        break;
                    }
                    case 34: {
                        LogUtil.log("presenterbind:　WorkFlowBind.STATE_MANUAL_AP_MANUAL");
                        fragmentTransaction.replace(R.id.vContainer, FragmentBindApManualManual.getInstance());
                        break;
                    }
                    case 33: {
                        LogUtil.log("presenterbind:　WorkFlowBind.STATE_AP_CHECK_FAIL");
                        fragmentTransaction.replace(R.id.vContainer, FragmentBindApConnectFail.getInstance());
                        break;
                    }
                    case 14: { //开始绑定
                        LogUtil.log("presenterbind:　WorkFlowBind.STATE_BIND");
                        fragmentTransaction.replace(R.id.vContainer, FragmentBindStartBind.getInstance());
                        break;
                    }
                    case 30: {  //选择国家
                        LogUtil.log("presenterbind:　WorkFlowBind.STATE_COUNTRY_SELECT");
                        fragmentTransaction.replace(R.id.vContainer, FragmentBindSelectCountry.getInstance());
                        break;
                    }
                    case 13: { //填写Wifi账号密码
                        LogUtil.log("presenterbind:　WorkFlowBind.STATE_GET_WIFI");
                        fragmentTransaction.replace(R.id.vContainer, FragmentBindGetWifi.getInstance());
                        break;
                    }
                    case 41: { //有线直接绑定
                        LogUtil.log("presenterbind:　WorkFlowBind.STATE_WIRE_BIND");
                        fragmentTransaction.replace(R.id.vContainer, FragmentBindStartBindWire.getInstance());
                        break;
                    }
                    case 40: { //搜索局域网设备
                        LogUtil.log("presenterbind:　WorkFlowBind.STATE_WIRE_SEARCH_DEVICE");
                        fragmentTransaction.replace(R.id.vContainer, FragmentBindWireSearch.getInstance());
                        break;
                    }

                    case 42: { //添加设备
                        LogUtil.log("presenterbind:　WorkFlowBind.STATE_ADD_DEVICE");
                        fragmentTransaction.replace(R.id.vContainer, FragmentBindAddDevice.getInstance());
                        break;
                    }


                    case 43: { //4G绑定
                        LogUtil.log("presenterbind:　WorkFlowBind.STATE_BIND_4G");
                        fragmentTransaction.replace(R.id.vContainer, FragmentBindStartBind4gIpc.getInstance());
                        break;
                    }

                    case 54: { //4G已入网绑定
                        LogUtil.log("presenterbind:　WorkFlowBind.STATE_BIND_4G_IN_NET");
                        fragmentTransaction.replace(R.id.vContainer, FragmentBindStartBind4gInNet.getInstance());
                        break;
                    }

                    case 44: { //第一部扫码引导教程
                        LogUtil.log("presenterbind:　WorkFlowBind.BIND_4G_ADD_DEVICE_EXPLAIN1");
                        fragmentTransaction.replace(R.id.vContainer, FragmentBind4gAddDeviceExplain1.getInstance());
                        break;
                    }

                    case 45: { //第二部扫码引导教程
                        LogUtil.log("presenterbind:　WorkFlowBind.BIND_4G_ADD_DEVICE_EXPLAIN2");
                        fragmentTransaction.replace(R.id.vContainer, FragmentBind4gAddDeviceExplain2.getInstance());
                        break;
                    }

                    // For an unknown number nothing is added to the transaction, so the previous
                    // fragment stays on screen.
                    default:
                        LogUtil.log("presenterbind:　unhandle state:" + workFlowBindCurrentState);
                        break;
                }
                // commit() schedules the replace rather than running it at once. That is why the
                // fragment list is logged after a delay below.
                fragmentTransaction.commit();
                LogUtil.log("PresenterBind vm: " + ClassUtil.readClassAttr(vm));
                // Posting to the main looper with a 500 ms delay gives the committed transaction
                // time to run, so the logged list shows the fragments that result from it.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.log("fragments in activityBind fragmentManager: " + mFragmentActivity.getSupportFragmentManager().getFragments());

                    }
                }, 500);
            }
        });
    }
}
