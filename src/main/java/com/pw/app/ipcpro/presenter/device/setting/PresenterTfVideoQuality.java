/*
 * Lets the user choose one of two card recording qualities, high definition or standard, for the
 * current device and sends that choice to it. onInitView resolves the device and user ids and
 * labels the high-definition row. initDataEvent marks a row from the shared repository value.
 * initViewEvent wires the back button and both rows: a click marks the row at once through select,
 * then a background task calls setRecordParam up to twice. On success it posts the new value to
 * the repository; after two failures it rolls the marks back through restoreSelection.
 */
package com.pw.app.ipcpro.presenter.device.setting;

import com.pw.sqlite.util.LogUtil;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.pw.app.ipcpro.viewholder.VhTfVideoQuality;
import com.pw.app.ipcpro.viewmodel.device.setting.VmTfVideoQuality;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.ext.R;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.constant.PwStringMapDefinition;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwDevice;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtils;

public class PresenterTfVideoQuality extends PresenterAndroidBase {
    private static String TAG = "TfVideoQuality";
    VhTfVideoQuality vh;
    VmTfVideoQuality vm;
    PwDevice pwDevice;
    int userId;
    int deviceId;

    /**
     * These two flags record which row this screen has marked; they are set only as a pair of
     * opposites, and both stay false until the user picks a row, which is what lets repository
     * updates paint the first mark.
     */
    boolean selectIconHD = false;
    boolean selectIconStandard = false;

    //选择画质
    private void select(View view) {
        // A null view is ignored and leaves both marks unchanged.
        if(null == view){
            return;
        }

        // Any view other than the high-definition row is treated as the standard row, so exactly
        // one row ends up marked and the flags stay opposite.
        if (view.getId() == vh.vidItemHighDefinition.getId()) {
            vh.vIcon.setImageResource(R.drawable.ic_night_screen_setting);
            selectIconHD = true;
            vh.vIconStandard.setImageResource(com.nexhthome.R.drawable.vector_nv_unselect);
            selectIconStandard = false;
        } else {
            vh.vIconStandard.setImageResource(R.drawable.ic_night_screen_setting);
            selectIconStandard = true;
            vh.vIcon.setImageResource(com.nexhthome.R.drawable.vector_nv_unselect);
            selectIconHD = false;
        }
    }

    /**
     * Called from the worker thread after a failed write, so it hops to the UI thread before
     * touching views; it puts back the flags and drawables captured just before the click.
     */
    private void restoreSelection(final boolean hd, final boolean standard, final Drawable icon, final Drawable iconStandard) {
        mFragmentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                selectIconHD = hd;
                selectIconStandard = standard;
                vh.vIcon.setImageDrawable(icon);
                vh.vIconStandard.setImageDrawable(iconStandard);
            }
        });
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        //进行图标显示
        DataRepoDeviceSetting.getInstance().liveDataSetTFRecordParam.observe(owner, new Observer<Integer>() {
            @Override
            public void onChanged(Integer quality) {
                // Value 0 marks the high-definition row and 1 the standard row, matching what the
                // click handlers post; other values are ignored. Once the user has picked a row,
                // neither branch repaints, so later posts cannot overwrite the local choice.
                if(quality==0){
                    if(!selectIconHD&&!selectIconStandard){
                        vh.vIcon.setImageResource(R.drawable.ic_night_screen_setting);
                    }
                }
                if(quality==1){
                    if(!selectIconHD&&!selectIconStandard){
                        vh.vIconStandard.setImageResource(R.drawable.ic_night_screen_setting);
                    }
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

        vh.vidItemHighDefinition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicking the row that is already marked does nothing, so the same value is not
                // sent again.
                if(!selectIconHD){
                    DialogProgressModal.getInstance().show(mFragmentActivity);
                    // The state is captured before select changes it, so a failed write can roll
                    // the screen back to exactly this point.
                    final boolean prevHD = selectIconHD, prevStandard = selectIconStandard;
                    final Drawable prevIcon = vh.vIcon.getDrawable(), prevIconStandard = vh.vIconStandard.getDrawable();
                    select(view);
                    ThreadExeUtil.execGlobal("nSetRecordParam", new Runnable() {
                        @Override
                        public void run() {
                            int tryTime = 0;
                            // At most two attempts with no pause between them. For example, if the
                            // first call returns nonzero and the second returns 0, the first pass
                            // stays silent because tryTime is 0, and the second posts and breaks.
                            // If both fail, the failure toast and rollback happen only on the pass
                            // where tryTime is 1.
                            while (tryTime < 2){
                                int result = PwSdk.PwModuleMedia.setRecordParam(deviceId,userId,0,0);
                                LogUtil.log(TAG + " setRecordParam Card Play HD result = "+result+" tryTime = "+tryTime);
                                if (result == 0){
                                    // postValue is used because this runs off the main thread; the
                                    // observer receives it, but the flags set by select stop it
                                    // from repainting.
                                    DataRepoDeviceSetting.getInstance().liveDataSetTFRecordParam.postValue(0);
                                    ToastUtil.show(mFragmentActivity, ResourceUtils.getString2(mFragmentActivity, com.nexhthome.R.string.str_success));
                                    LogUtil.log(TAG + " setRecordParam Card Play HD success!");
                                    break;
                                }else{
                                    if(tryTime == 1){
                                        ToastUtil.show(mFragmentActivity, ResourceUtils.getString2(mFragmentActivity,com.nexhthome.R.string.str_failed_set_data));
                                        LogUtil.log(TAG + " setRecordParam Card Play HD failed!");
                                        restoreSelection(prevHD, prevStandard, prevIcon, prevIconStandard);
                                    }
                                }
                                tryTime ++;
                            }
                            // Reached after either a successful break or two failures, so the
                            // dialog shown before the task always closes.
                            DialogProgressModal.getInstance().close();
                        }
                    });

                }
            }
        });

        vh.vidItemStandardDefinition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirrors the high-definition handler, but sends 1 as the last argument and posts
                // 1 on success.
                if(!selectIconStandard){
                    DialogProgressModal.getInstance().show(mFragmentActivity);
                    final boolean prevHD = selectIconHD, prevStandard = selectIconStandard;
                    final Drawable prevIcon = vh.vIcon.getDrawable(), prevIconStandard = vh.vIconStandard.getDrawable();
                    select(view);
                    ThreadExeUtil.execGlobal("nSetRecordParam", new Runnable() {
                        @Override
                        public void run() {
                            int tryTime = 0;
                            while (tryTime < 2){
                                // Only the last argument differs from the high-definition call,
                                // which sends 0.
                                int result = PwSdk.PwModuleMedia.setRecordParam(deviceId,userId,0,1);
                                LogUtil.log(TAG + " setRecordParam Card Play Standard result = "+result+" tryTime = "+tryTime);
                                if (result == 0){
                                    DataRepoDeviceSetting.getInstance().liveDataSetTFRecordParam.postValue(1);
                                    ToastUtil.show(mFragmentActivity, ResourceUtils.getString2(mFragmentActivity, com.nexhthome.R.string.str_success));
                                    LogUtil.log(TAG + " setRecordParam Card Play Standard success!");
                                    break;
                                }else{
                                    if(tryTime == 1){
                                        ToastUtil.show(mFragmentActivity, ResourceUtils.getString2(mFragmentActivity,com.nexhthome.R.string.str_failed_set_data));
                                        LogUtil.log(TAG + " setRecordParam Card Play Standard failed!");
                                        restoreSelection(prevHD, prevStandard, prevIcon, prevIconStandard);
                                    }
                                }
                                tryTime ++;
                            }
                            DialogProgressModal.getInstance().close();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();

        // The field is set before the null check, so the click handlers still have a device id
        // even when the device lookup fails.
        deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
        pwDevice = DataRepoDevices.getInstance().getDevice(deviceId);
        if(null == pwDevice){
            LogUtil.log(TAG + " pwDevice is null! ");
            // An early return leaves userId at its default and the title row unlabelled.
            return;
        }

        userId = AppClient.getInstance(mFragmentActivity).getUserId();
        // This local deviceId shadows the field and reads the same repository value again.
        int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
        PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);
        // The label comes from the string map, keyed by 0 and the device's supported
        // high-definition level.
        vh.vTitleHighName.setText(PwStringMapDefinition.getStringRes(0, device.getSupportHDLevel()));
    }
}
