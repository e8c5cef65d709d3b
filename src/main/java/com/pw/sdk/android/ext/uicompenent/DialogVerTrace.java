/*
 * Bottom sheet dialog for turning a device's motion tracking on or off. The caller sets the device
 * id, the starting state and a listener before showing it, and onViewCreated binds the two option
 * rows. Turning tracking on calls setTrace directly. Turning it off first gets the device's AI
 * detection settings and may ask for confirmation. setTrace sends the change on a worker thread
 * and, on success, notifies the listener, stores the state and repaints.
 */
package com.pw.sdk.android.ext.uicompenent;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizFirmwareAbility;
import com.pw.sdk.android.ext.R;
import com.pw.sdk.android.ext.uicompenent.vh.VhDialogVerTrace;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwModDeviceAIDetection;
import com.un.componentax.dialog.ViewSetting;
import com.un.componentax.dialog.DialogFragmentPrompt;
import com.un.componentax.dialog.DialogWindowSetting;
import com.un.utila.view.ViewRadius;
import com.un.utila.res.ResourceUtils;
import com.pw.sqlite.util.LogUtil;

/**
 * 移动跟踪开关弹窗
 */
public class DialogVerTrace extends DialogFragmentPrompt {
    //日志TAG
    public static final String TAG = "DialogVerTrace";

    /**
     * Device that the change is sent to and whose firmware and AI detection data are looked up; it
     * stays 0 until setDeviceId is called.
     */
    private int mDeviceId;
    /**
     * Tracking state that updateView paints; setTraceEnable seeds it and each successful setTrace
     * overwrites it.
     */
    private boolean mTraceEnable;
    /**
     * May be null, in which case setTrace succeeds without notifying anyone.
     */
    private OnTraceChangedListener mOnTraceChangedListener;
    /**
     * Bound in onViewCreated; updateView dereferences it, so it must not run before the view
     * exists.
     */
    private VhDialogVerTrace vh;

    /**
     * Confirm handler of the AI human detection notice: the user accepted it, so tracking is
     * switched off.
     */
    private void onDisableTraceConfirmed(View v) {
        setTrace(false);
    }

    //取消按钮
    private void onCancelClicked(View v) {
        close();
    }

    //是否支持AI人形检测
    private boolean isSupportAiHuman() {
        // Uses the cached pure firmware version, so the check reflects whatever version was last
        // cached for mDeviceId.
        String firmwareVersion = PwSdkManager.getInstance().
                getDeviceFirmwarePureVersionFromCache(mDeviceId);
        return BizFirmwareAbility.isSupportAiHuman(firmwareVersion);
    }

    //静态工厂方法，创建Dialog
    public static DialogVerTrace newInstance() {
        return new DialogVerTrace();
    }

    //传入资源Id
    @Override
    protected int getResId() {
        return R.layout.layout_page_dialog_ver_trace;
    }


    /**
     * Pins the dialog to the bottom edge at full width and content height; the context, metrics
     * and gravity arguments are not read.
     */
    @Override
    protected void initDialogWindowSetting(Context context,
                                           DisplayMetrics dm, int gravity) {
        //设置Dialog的窗口属性
        setDialogWindowSetting(new DialogWindowSetting() {
            @Override
            public int getGravity() {
                return Gravity.BOTTOM;
            }
            
            @Override
            public int getWidth() {
                return ViewGroup.LayoutParams.MATCH_PARENT;
            }

            public int getWidthMax() {
                return -1;
            }

            @Override
            public int getHeight() {
                return ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            public int getHeightMax() {
                return -1;
            }
        });
    }

    /**
     * A configuration change such as rotation closes the dialog instead of rebuilding it; any
     * exception from the dismissal is logged and swallowed.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //配置变化时关闭自己

        try {
            dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.error("[DialogVerTrace] close exception:" + e);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //配置Dialog的视图设置
        setDialogViewSetting(new ViewSetting() {
            @Override
            public void onViewCreated(View view) {
                //把view的圆角设置为 0
                ViewRadius.setRadius(view,0);
            }
        });

        //配置Dialog的设置
        setDialogSetting(dialog -> {
            //对话框可以通过点击外部或者返回键关闭
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        });
    }

    /**
     * With AI human support in the firmware and enableAIHuman == 1, a confirm/cancel notice is
     * shown; only its confirm button calls setTrace(false), and the cancel button has no listener.
     * In every other case, including a null detection, tracking is switched off at once.
     */
    public void onNotTrackClicked(PwModDeviceAIDetection detection) {
        if (isSupportAiHuman() && detection != null && detection.getEnableAIHuman() == 1) {//设备支持且开启了AI人形检测
            //需要提示用户是否关闭人形检测
            DialogAlertConfirmOrCancel.getInstance()
                    .setTitleText(ResourceUtils.getString2(mFragmentActivity, R.string.str_reminder))
                    .setConfirmText(ResourceUtils.getString2(mFragmentActivity, R.string.str_title_disable))
                    .setCancelText(ResourceUtils.getString2(mFragmentActivity, R.string.str_not_yet))
                    .setContentText(ResourceUtils.getString2(mFragmentActivity, R.string.str_human_detection_close_notice))
                    .setOnConfirmClickListener(this::onDisableTraceConfirmed)
                    .setOnCancelClickListener(null)
                    .show(mFragmentActivity);
        } else {
            setTrace(false);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vh = new VhDialogVerTrace(view);
        //绑定点击事件
        vh.tvCancel.setOnClickListener(this::onCancelClicked);
        //打开移动跟踪的点击事件
        vh.viewOpenTrace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTrace(true);
            }
        });

        //关闭移动跟踪的点击事件
        vh.viewCloseTrace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //检查 AI 人形是否开启，如果开启，则提示用户关闭
                PwModDeviceAIDetection detection = PwSdkManager.getInstance()
                        .getDeviceAIDetectionFromCache(mDeviceId);
                // A cache hit is used directly. A miss queries the device on a global worker
                // thread, and onNotTrackClicked then runs on that worker thread.
                if(detection != null) {
                    onNotTrackClicked(detection);
                } else {
                    // 如果缓存没有，则需要从设备获取
                    ThreadExeUtil.execGlobal("AIDetection", new Runnable() {
                        @Override
                        public void run() {
                            PwModDeviceAIDetection detection = PwSdkManager.getInstance().
                                    getDeviceAIDetection(mDeviceId);
                                onNotTrackClicked(detection);
                        }
                    });
                }
            }
        });
        updateView(mTraceEnable);
    }

    //设置设备id
    public DialogVerTrace setDeviceId(int deviceId) {
        mDeviceId = deviceId;
        return this;
    }

    //设置移动跟踪的监听器
    public DialogVerTrace setOnTraceChangedListener(OnTraceChangedListener listener){
        this.mOnTraceChangedListener = listener;
        return this;
    }

    //设置移动跟踪是否开启
    public void setTrace(boolean enable) {
        // The progress modal is shown on the calling thread and closed by the worker once the
        // request ends, in both the success and failure branches.
        DialogProgressModal.getInstance().show(mFragmentActivity);
        ThreadExeUtil.execGlobal("SetPtz", new Runnable() {
            @Override
            public void run() {
                // A false result shows the failure toast and leaves mTraceEnable and the icons
                // unchanged.
                final boolean isNetworkOk = PwSdk.PwModuleDevice.setPtzMoveTrack(mDeviceId, enable);
                LogUtil.info("[DialogVerTrace] isMoveTraceEnable netResult : " + isNetworkOk);

                if(isNetworkOk) {
                    // The listener is called on the worker thread, before mTraceEnable is updated.
                    if (mOnTraceChangedListener != null) {
                        mOnTraceChangedListener.onTraceChanged(enable);
                    }
                    //重新设置输入参数
                    mTraceEnable = enable;
                    // The icons are repainted through runOnUiThread because this runnable runs on
                    // a worker.
                    mFragmentActivity.runOnUiThread(() -> updateView(enable));
                } else {
                    ToastUtil.show(mFragmentActivity, mFragmentActivity.getString(R.string.str_failed_set_data));
                }

                DialogProgressModal.getInstance().close();
            }
        });
    }

    //设置移动跟踪开关状态
    public DialogVerTrace setTraceEnable(boolean enable) {
        mTraceEnable = enable;
        return this;
    }

    //移动跟踪开启和关闭的监听
    public  interface OnTraceChangedListener {
        void onTraceChanged(boolean enable);
    }

    //根据mTraceEnable进行UI更新
    public void updateView(boolean open) {
        if(open) {
            vh.ivOpenTrace.setImageResource(R.drawable.vector_nv_select);
            vh.ivCloseTrace.setImageResource(R.drawable.vector_nv_unselect);
        } else {
            vh.ivOpenTrace.setImageResource(R.drawable.vector_nv_unselect);
            vh.ivCloseTrace.setImageResource(R.drawable.vector_nv_select);
        }
    }
}
