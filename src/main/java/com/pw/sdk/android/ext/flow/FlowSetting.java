/*
 * Opens a single setting for the current device. If the device's task hub already holds a finished
 * result in state 3 for this setting, it does nothing more. Otherwise it starts the task and shows
 * a modal progress dialog. A global background runnable then blocks on the task's future, closes
 * the dialog, and finishes the activity with a toast when the result is null or in state 2.
 */
package com.pw.sdk.android.ext.flow;

import com.pw.sqlite.util.LogUtil;
import common.debug.log.core.DebugLogger;
import support.data.model.device.result.DeviceResult;

import androidx.fragment.app.FragmentActivity;

import com.pw.app.ipcpro.task.TaskHubRegistry;
import com.pw.sdk.android.ext.R;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.thread.ThreadExeUtil;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class FlowSetting {
    public static void enterSingleSetting(FragmentActivity activity, int settingId) {
        int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
        // Stays true unless a future that has already completed yields state 3.
        boolean bWaitGetSettingRet = true;

        Future<DeviceResult> result = TaskHubRegistry.getOrCreateHub(deviceId).getTaskFuture(settingId);
        // `isDone()` is checked first, so `get()` here returns without blocking the calling
        // thread.
        if (result != null && result.isDone()) {
            DeviceResult ret = null;
            try {
                ret = result.get();
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (CancellationException e) {
                DebugLogger.log("Future is cancel.");
            }

            if (ret != null && ret.getState() == 3) {
                bWaitGetSettingRet = false;
            }
        }

        if (bWaitGetSettingRet) {
            TaskHubRegistry.getOrCreateHub(deviceId).startTask(settingId);

            DialogProgressModal.getInstance().show(activity);
            // 2.等待返回，关闭等待框
            ThreadExeUtil.execGlobal(PREFIX_WAIT+settingId, new Runnable() {
                @Override
                public void run() {
                    // The future is read again here, after `startTask`, instead of reusing the
                    // earlier lookup.
                    Future<DeviceResult> result = TaskHubRegistry.getOrCreateHub(deviceId).getTaskFuture(settingId);
                    if (result == null) {
                        DialogProgressModal.getInstance().close();
                        return;
                    }

                    DeviceResult ret = null;
                    try {
                        // Blocks this background thread until the task completes. Exceptions leave
                        // `ret` null.
                        ret = result.get();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (CancellationException e) {
                        DebugLogger.log("Future is cancel.");
                    }
                    // The progress dialog is closed on every path after the wait, including failed
                    // waits.
                    DialogProgressModal.getInstance().close();

                    if (ret == null) {
                        LogUtil.logFormat("FlowSetting: dev(%d) result is null, finish Activity.", deviceId);
                        activity.finish();
                        ToastUtil.show(activity, R.string.str_failed_get_data);
                        return;
                    }

                    // Any state other than 2 leaves the activity open.
                    if (ret.getState() == 2) {
                        LogUtil.logFormat("FlowSetting: dev(%d) STATE_FAILED is null, finish Activity.", deviceId);
                        activity.finish();
                        ToastUtil.show(activity, R.string.str_failed_get_data);
                    }
                }
            });
        }
    }

    private static final String PREFIX_WAIT = "PW-WAIT-";
}
