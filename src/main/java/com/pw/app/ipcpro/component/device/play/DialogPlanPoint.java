/*
 * Lists the PTZ guard points (a time of day paired with a pan/tilt position) held in the
 * activity's shared VmPlay view model, and lets the user clear them all or add a new one at the
 * camera's current position. Device calls run off the main thread through ThreadExeUtil, with a
 * modal progress dialog shown for as long as they last. Results are written back both to the view
 * model's LiveData and to the list adapter, and adapter changes are posted to the UI thread.
 * Adding a point runs as a chain of steps: checks on the view model data, then a time picker, then
 * a confirmation dialog, then the device call.
 */
package com.pw.app.ipcpro.component.device.play;

import com.pw.sqlite.util.LogUtil;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.nexhthome.R;
import com.calviza.app.lib.play.vm.VmPlay;
import com.pw.app.ipcpro.component.common.DialogTimePicker;
import com.pw.rv.util.RecyclerUtils;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.ext.itf.OnIntArrayResult;
import com.pw.sdk.android.ext.uicompenent.DialogConfirmOrCancel;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.uicompenent.DialogViewSettingRound;
import com.pw.sdk.android.ext.uicompenent.vh.VhDialogPlanPoint;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwModGuardCFG;
import com.pw.sdk.core.model.PwModPtzGuard;
import com.pw.sdk.core.model.common.PwModelCommonVectorInt2;
import com.un.componentax.dialog.DialogFragmentPrompt;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class DialogPlanPoint extends DialogFragmentPrompt {
    public static DialogPlanPoint newInstance() {
        return new DialogPlanPoint();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the default view setting with the rounded variant for this dialog.
        setDialogViewSetting(new DialogViewSettingRound());
    }


    VhDialogPlanPoint vh;
    VmPlay vm;
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Scoped to the activity, so this dialog shares the same VmPlay, with its device id, guard
        // list and pan/tilt, as the play screen that opened it.
        vm = new ViewModelProvider(mFragmentActivity).get(VmPlay.class);

        vh = new VhDialogPlanPoint(view);

        vh.vCancel.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        vh.vClearPoint.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // The progress dialog is closed inside the background task right after the delete
                // call returns, whether it succeeded or not.
                DialogProgressModal.getInstance().show(mFragmentActivity);
                ThreadExeUtil.execGlobal("ClearPlanPoint", new Runnable() {
                    @Override
                    public void run() {
                        boolean result = PwSdk.PwModuleDevice.delPtzGuard(vm.getDeviceId(), "all");
                        DialogProgressModal.getInstance().close();
                        LogUtil.i("PwModuleDevice.delPtzGuard, result = " + result);
                        if (result) {
                            // postValue is used because this runs on a worker thread; an empty
                            // PwModPtzGuard stands for "no guard points" to the view model's
                            // observers.
                            vm.liveDataPtzGuard.postValue(new PwModPtzGuard());
                            mFragmentActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ((AdapterPlanPoint) vh.vList.getAdapter()).replaceData(new ArrayList<>());
                                }
                            });
                        } else {
                            ToastUtil.show(mFragmentActivity, R.string.str_failed_delete);
                        }
                    }
                });
            }
        });
        vh.vAddPoint.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // This snapshot is later changed in place by the add task, so the view model and
                // this dialog keep referring to the same object.
                PwModPtzGuard ptzGuard = vm.liveDataPtzGuard.getValue();
                if (ptzGuard == null) {
                    ToastUtil.show(mFragmentActivity, R.string.str_failed_get_data);
                    return;
                }
                int num = ptzGuard.getmNum();
                // At most three guard points are allowed; the naming loop below only tries the
                // names "1" to "3".
                if (num >= 3) {
                    ToastUtil.show(mFragmentActivity, R.string.str_plan_full);
                    return;
                }
                PwModelCommonVectorInt2 panTilt = vm.liveDataPanTilt.getValue();
                // The pan/tilt value stays null until the live stream has reported a position, so
                // the user is asked to start the stream first.
                if (panTilt == null) {
                    ToastUtil.show(mFragmentActivity, R.string.str_wait_stream_first);
                    return;
                }

                // The picker opens at 00:00 and returns the hour in result1[0] and the minute in
                // result1[1]; for example, 7 and 5 become "07:05" in the confirmation text.
                DialogTimePicker.newInstance()
                        .setTime(0, 0)
                        .setOnResult(new OnIntArrayResult() {
                            @Override
                            public void onResult(int[] result1) {
                                DialogConfirmOrCancel.getInstance().setContentText(String.format(ResourceUtils.getString2(mFragmentActivity, R.string.str_camera_has_set_guardpoint), String.format("%02d:%02d", result1[0], result1[1])))
                                        .setOnConfirmEvent(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // The dim flag is cleared so the progress dialog
                                                // does not add a second dimmed layer over the
                                                // dialogs below it.
                                                DialogProgressModal.getInstance().clearDimFlag().show(mFragmentActivity);
                                                ThreadExeUtil.execGlobal("AddPlan", new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        int deviceId = vm.getDeviceId();
                                                        PwModGuardCFG modGuardCFG = new PwModGuardCFG();
                                                        modGuardCFG.setmHourInDay(result1[0]);
                                                        modGuardCFG.setmMinInDay(result1[1]);
                                                        // The position saved is the one captured when add
                                                        // was clicked, not the one at the moment of
                                                        // confirmation.
                                                        modGuardCFG.setmPan(panTilt.getV0());
                                                        modGuardCFG.setmTilt(panTilt.getV1());
                                                        // Use the first of the names "1".."3" not taken by an existing guard point
                                                        String name = "";
                                                        // For example, with existing names "1" and "3", "1"
                                                        // collides, and "2" is free and chosen.
                                                        for (int i = 1; i <= 3; i++) {
                                                            name = String.format("%d", i);
                                                            boolean nameCollision = false;
                                                            for (PwModGuardCFG cfg : ptzGuard.getmGuard()) {
                                                                if (name.equals(cfg.getmName())) {
                                                                    nameCollision = true;
                                                                    break;
                                                                }
                                                            }
                                                            if (!nameCollision) break;
                                                        }
                                                        modGuardCFG.setmName(name);
                                                        boolean result = PwSdk.PwModuleDevice.addPtzGuard(deviceId, modGuardCFG);
                                                        if (result) {
                                                            // On success, the local model is updated in place
                                                            // instead of being fetched again: the point is
                                                            // appended, the count becomes the click-time num
                                                            // plus one, and refresh notifies observers of the
                                                            // same object.
                                                            ptzGuard.getmGuard().add(modGuardCFG);
                                                            ptzGuard.setmNum(num + 1);
                                                            vm.liveDataPtzGuard.refresh();
                                                            mFragmentActivity.runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    ((AdapterPlanPoint) vh.vList.getAdapter()).addData(modGuardCFG);
                                                                }
                                                            });
                                                            ToastUtil.show(mFragmentActivity, R.string.str_success);
                                                        } else {
                                                            ToastUtil.show(mFragmentActivity, R.string.str_failed_operation);
                                                        }
                                                        // Runs after both outcomes, so the progress dialog
                                                        // never stays open after the call.
                                                        DialogProgressModal.getInstance().close();
                                                    }
                                                });
                                            }
                                        }).show(mFragmentActivity);
                            }
                        }).clearDimFlag().show(mFragmentActivity);
            }
        });

        // The initial list copies the first getmNum entries of getmGuard; if the view model has no
        // guard data yet, the adapter gets null instead of an empty list.
        PwModPtzGuard ptzGuard = vm.liveDataPtzGuard.getValue();
        List<PwModGuardCFG> data = null;
        if (ptzGuard != null) {
            data = new ArrayList<>();
            int num = ptzGuard.getmNum();
            for (int i=0; i<num; i++) {
                data.add(ptzGuard.getmGuard().get(i));
            }
        }

        AdapterPlanPoint adapter = new AdapterPlanPoint(mFragmentActivity, data);
        RecyclerUtils.bindAdapter(mFragmentActivity, vh.vList, adapter);
    }

    private OnIntArrayResult onResult;
    public DialogPlanPoint setOnResult(OnIntArrayResult result) {
        onResult = result;
        return this;
    }

    @Override
    protected int getResId() {
        return R.layout.layout_page_dialog_plan_point;
    }
}
