package com.pw.app.ipcpro.presenter.device.play;

import base.lang.util.BooleanUtils;
import com.pw.sqlite.util.LogUtil;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.nexhthome.R;
import com.calviza.app.lib.play.GroupDelegate;
import com.calviza.app.lib.play.vh.VhRealPlaySplit;
import com.calviza.app.playarea.PlayAreaController;
import com.calviza.app.playarea.PlayAreaFishEyeBallCamera;
import com.calviza.app.playarea.PlayAreaUnUnitGun;
import com.calviza.app.playarea.PlayAreaUnUnitGunBall;
import com.calviza.app.playarea.PlayAreaUnitGun;
import com.calviza.app.playarea.PlayAreaUnitGunBall;
import com.calviza.app.playarea.ZoomTimesListener;
import com.pw.app.ipcpro.component.device.play.AdapterPlayFunction;
import com.pw.app.ipcpro.dialog.base.DialogFuncSort;
import com.pw.app.ipcpro.widget.play.ViewPTZ;
import com.pw.app.ipcpro.widget.play.ViewTalk;
import com.pw.sdk.android.ext.itf.OnIntResult;
import com.pw.sdk.android.ext.itf.OnObjectResult;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoPlay;
import com.pw.sdk.android.ext.model.datarepo.user.DataRepoClientInfo;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.ext.uicompenent.DialogConfirmOrCancel;
import com.pw.sdk.android.ext.uicompenent.DialogGunBallTrace;
import com.pw.sdk.android.ext.uicompenent.DialogMultiItem;
import com.pw.sdk.android.ext.uicompenent.DialogVerTrace;
import com.pw.sdk.android.ext.utils.TrafficTipsFor4G;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.core.model.PwDevice;
import com.un.utila.res.ResourceUtils;
import com.un.utila.display.DimenUtils;
import com.un.utila.display.DisplayUtils;
import com.un.utila.storage.ExternalStorageChecker;
import java.util.ArrayList;
import java.util.List;

/**
 * Real-play presenter that also serves split mode. Several observers and talk paths check isSplit
 * and skip the single-screen layout changes.
 */
public class PresenterRealPlaySplit extends PresenterRealPlayBase implements PlayAreaController, GroupDelegate, ZoomTimesListener {

    private PwDevice device;//设备

    private ViewPTZ viewPtz;
    private ViewTalk viewTalk;

    private int mControlAreaDialogHeightGunBall = 0;//枪球摄像机时弹窗高度
    private int mControlAreaHeightForCommonBall = 0;//普通球摄像机高度

    private AdapterPlayFunction mFunctionAdapter;
    private boolean isMultipleScreens;
    private TalkHandler talkHandler;
    VhRealPlaySplit vh;
    boolean isSplit = false;

    private boolean flagDialogShow = false;//是否正在显示dialog 防止重复显示

    private int selectFunc = -1;//点击到了的功能

    /**
     * 录像
     */
    private void functionRecord() {
        // Records directly when storage is available. Otherwise it asks for STORAGE first and
        // records only after it is granted.
        if (ExternalStorageChecker.isAvailable()) {
            record(vm.getDeviceId());
        } else {
            PermissionUtils ia = PermissionUtils.permission("STORAGE");
            ia.callback(new PermissionUtils.FullCallback() {

                //跳转到应用详情设置页
                private void openAppSettings(View view) {
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", mFragmentActivity.getPackageName(), null));
                    mFragmentActivity.startActivity(intent);
                }

                @Override
                public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                    // This flag stops a second denial dialog from stacking on an open one. It is
                    // cleared only in onClose.
                    if (flagDialogShow) {
                        return;
                    }
                    DialogConfirmOrCancel.getInstance()
                            .setContentText(mFragmentActivity.getString(R.string.str_permission_storage_denied))
                            .isShowPrompt(false)
                            .isContextCenter(true)
                            .setOnConfirmEvent(view -> openAppSettings(view))
                            .setCallback(new DialogConfirmOrCancel.Callback() {
                                @Override
                                public void onClose() {
                                    flagDialogShow = false;
                                }
                            })
                            .show(mFragmentActivity);
                    flagDialogShow = true;
                }

                @Override
                public void onGranted(List<String> permissionsGranted) {
                    record(vm.getDeviceId());
                }
            });
            ia.request();
        }
    }

    /**
     * 功能排序
     */
    private void functionSort() {
        // The user id is read once here and reused by the result callback when the order is saved.
        int userId = DataRepoClientInfo.getInstance().liveDataClientInfo.getValue().getUserId();
        //通过dialog显示排序列表
        DialogFuncSort dialog = DialogFuncSort.newInstance();
        dialog.setCancelable(false);
        dialog.setFunctionItems(mFunctionAdapter.getData());
        dialog.setDevice(device, userId);
        dialog.setResultListener(new OnObjectResult() {
            @Override
            public void onResult(Object data) {
                // A null result means the sort dialog made no change, so neither the adapter nor
                // the saved order is touched. The adapter is refreshed before the same order is
                // saved under this user and device.
                if (data!=null) {
                    List functions = (List) data;
                    //刷新adapter的数据
                    mFunctionAdapter.replaceData(functions);
                    //将数据顺序保存的SP
                    BizSpConfig.setFunctionList(mFragmentActivity, userId, device.getDeviceId(), GsonUtils.toJson(functions.toArray()));
                }
            }
        });
        FragmentTransaction transaction = mFragmentActivity.getSupportFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);//显示过渡动画
        dialog.show(transaction, "sort");
    }

    /**
     * 鱼眼摄像机切换显示模式
     */
    private void functionSwitchFishEyeMode() {
        // Only valid when playArea is a PlayAreaFishEyeBallCamera, otherwise the cast throws.
        PlayAreaFishEyeBallCamera playAreaFishEyeBallCamera = (PlayAreaFishEyeBallCamera) this.playArea;
        playAreaFishEyeBallCamera.switchVideoModel();
    }

    /**
     * 球机切换显示模式
     */
    private void functionSwitchPreviewMode(int mode) {
        if (this.playArea == null) {
            return;
        }
        boolean isPreviewMode = false;
        if (playArea instanceof PlayAreaUnUnitGunBall) {
            List<String> options = new ArrayList<>();// "原画", "切割", "多屏"
            options.add(ResourceUtils.getString(mFragmentActivity, R.string.str_play_func_origin));
            options.add(ResourceUtils.getString(mFragmentActivity, R.string.str_play_func_split));
            options.add(ResourceUtils.getString(mFragmentActivity, R.string.str_multiple_screens));

            // Maps the stored mode to a list position: mode 1 → 0 (origin), mode 3 → 1 (split),
            // any other value → 2 (multiple screens).
            int currentMode;
            if (mode == 1) {
                currentMode = 0;
            } else if (mode == 3) {
                currentMode = 1;
            } else {
                currentMode = 2;
            }
            DialogMultiItem.newInstance().setPaddingHorizontal(10).setPaddingBottom(16).setData(options).setSelectPosition(currentMode).setOnIntResult(new OnIntResult() {

                @Override
                public void onResult(int position) {

                    ((PlayAreaUnUnitGunBall) PresenterRealPlaySplit.this.playArea).switchPreviewMode(position);

                    isMultipleScreens = position == 2;
                    //根据是否为多屏模式来调整播放区域的上间距
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) vh.clPlayArea.getLayoutParams();
                    // Multiple screens use the full height with no top margin. The other modes
                    // keep a 104dp gap above the play area.
                    int topMargin = isMultipleScreens ? 0 : DimenUtils.dp2px(mFragmentActivity, 104);
                    params.setMargins(params.leftMargin, topMargin, params.rightMargin, params.bottomMargin);
                    vh.clPlayArea.setLayoutParams(params);

                    updateFuncUnionState(position);
                }
            }).show(mFragmentActivity);
            return;
        }
        // Each of these play areas toggles its own preview mode and reports the new state. Any
        // other play area leaves it false, which maps to state 0.
        if (playArea instanceof PlayAreaUnitGun) {
            isPreviewMode = ((PlayAreaUnitGun) playArea).switchPreviewMode();
        } else if (playArea instanceof PlayAreaUnUnitGun) {
            isPreviewMode = ((PlayAreaUnUnitGun) playArea).switchPreviewMode();
        } else if (playArea instanceof PlayAreaUnitGunBall) {
            isPreviewMode = ((PlayAreaUnitGunBall) playArea).switchPreviewMode();
        }
        updateFuncUnionState(isPreviewMode ? 1 : 0);
    }
    /**
     * 功能对讲
     */
    private void functionTalk() {
        if (device == null) return;
        // A unit gun-ball device that is not in unit mode gets its own talk dialog. In that case
        // the function is not marked as selected.
        if (!isSplit && device.isSupportUnitGunBall() && !device.isUnitEnabled()) {
            showUnitTalkDialog();
            return;
        }
        selectFunc = 3;
        // Outside split mode, a ver device talks through the inline talk layout. Every other case
        // uses the talk dialog and resizes the control area.
        if (!isSplit && device.isVer()) {
            talkHandler = new TalkHandler(vm, vm.getDeviceId());
            vh.vExtraLayout.setVisibility(View.INVISIBLE);
            vh.llTalk.setVisibility(View.VISIBLE);
        } else {
            showTalkDialog();
            if (!isSplit && (device.isSupportGunBall() || device.isSupportFishEye() || device.isUnitGun())) {
                setControlAreaHeight(1);
                setPlayAreaToTop();
            } else {
                setControlAreaHeight(2);
            }
        }
    }

    /**
     * 功能轨迹
     */
    private void functionTrace() {
        if (device != null && device.isSupportGunBall() && !device.isSupportMonoGunBall()) {
            Integer linkageState = vm.liveDataLinkageState.getValue();
            // A missing linkage state opens the dialog with option 0.
            int selectedOption = (linkageState == null) ? 0 : linkageState;
            DialogGunBallTrace.newInstance()
                    .setDeviceId(vm.getDeviceId())
                    .setMonoPtzScreen(vm.mMonoPtzScreen)
                    .setSelectedOption(selectedOption)
                    .setUseApiV2(vm.isUseApiV2())
                    .setSupportAutoCalibrate(vm.mAutoCalibrate != 0)
                    .setLinkageDisabled(device.isLinkageDisabled())
                    .setOnLinkageChangedListener(this::setLinkageState)
                    .show(mFragmentActivity);
        } else if (device != null && device.isVer()) {
            Boolean traceEnable = vm.isMoveTraceEnable.getValue();
            DialogVerTrace.newInstance()
                    .setDeviceId(vm.getDeviceId())
                    .setTraceEnable(BooleanUtils.isTrue(traceEnable))
                    .setOnTraceChangedListener(this::setMoveTraceEnable)
                    .show(mFragmentActivity);
        } else {
            vm.switchTrace();
        }
    }
    /**
     * 检测是否需要进入AI实验版引导界面
     */
    private void getAiInviteDialogListening(LifecycleOwner viewLifecycleOwner) {
        int userId = AppClient.getInstance(mFragmentActivity).getUserId();
        //获取sp中保存的AI实验引导框可弹出时间
        long spAiDetectionDialogTimeWait = BizSpConfig.getSpAiDetectionDialogTimeWait(mFragmentActivity, userId);
        long currentTimeMillis = System.currentTimeMillis();
        LogUtil.log("PresenterRealPlaySplit getSpAiDetectionDialogTimeWait = " + spAiDetectionDialogTimeWait + " currentTimeMillis = " + currentTimeMillis);
        if (spAiDetectionDialogTimeWait == 0) {
            BizSpConfig.setSpAiDetectionDialogTimeWait(mFragmentActivity, userId, (currentTimeMillis + 30 * 60 * 1000));
        }
        //当前时间比设置的间隔时间大，并且没有设置过了状态，则弹dialog
        if (currentTimeMillis >= spAiDetectionDialogTimeWait && spAiDetectionDialogTimeWait != 0 && !BizSpConfig.getSpKeyPopSubsAiDialog(mFragmentActivity, userId)) {
            vm.liveDataUsingCountPlay.observe(viewLifecycleOwner, new Observer<Integer>() {
                @Override
                public void onChanged(Integer count) {

                    int currentStatePlay = DataRepoPlay.getInstance().getWorkFlowPlay().getCurrentState();

                    //要求只有当到主界面去了，才触发dialog
                    if (count <= 0 || isSplit) {
                        return;
                    }
                    //仅在实时播放状态下触发
                    if (currentStatePlay != 1) {
                        return;
                    }
                    LogUtil.log("PresenterRealPlaySplit DialogExperienceInvitation getAiInviteDialogListening :  WorkFlowPlay.STATE_PLAY_REAL ");

                    //按vm提供的概率决定是否显示
                    double floatRange = Math.random();
                    // Math.random() is in [0, 1), so a probability of 0.3 shows the dialog on
                    // about 30% of qualifying changes, and a probability of 1 or more always shows
                    // it.
                    boolean sort = vm.getAiProbability() - floatRange >= 0;
                    LogUtil.log("PresenterRealPlaySplit liveDataUsingCountPlay : sort  = " + floatRange + " probability = " + sort);
                    if (!sort) {
                        return;
                    }
                    showAIInvitationDialog(userId);
                }
            });
        }
    }

    /**
     * 获取控制区弹窗高度
     */
    private int getDialogHeight() {
        if (isCurrentCommonBallOrGroup()) {
            // Common ball and group views use their control-area height less 48dp. For example, at
            // density 3 that subtracts 144px.
            return mControlAreaHeightForCommonBall - DisplayUtils.dp2px(mFragmentActivity, 48.0F);
        } else {
            return mControlAreaDialogHeightGunBall;
        }
    }

    /**
     * 处理ptz箭头切换问题
     */
    private void getPtzDirection(LifecycleOwner lifecycleOwner) {

        vm.liveDataDirectionPtz.observe(lifecycleOwner, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // In split mode the direction tip is left as it is.
                if (isSplit) {
                    return;
                }

                switch (integer) {
                    case 90:
                        vh.vTipPtz.setImageResource(R.drawable.vector_ptz_right_tip);
                        vh.vTipPtz.setVisibility(View.VISIBLE);
                        break;
                    case 270:
                        vh.vTipPtz.setImageResource(R.drawable.vector_ptz_left_tip);
                        vh.vTipPtz.setVisibility(View.VISIBLE);
                        break;
                    case 135:
                        vh.vTipPtz.setImageResource(R.drawable.vector_ptz_up_tip);
                        vh.vTipPtz.setVisibility(View.VISIBLE);
                        break;
                    case 45:
                        vh.vTipPtz.setImageResource(R.drawable.vector_ptz_down_tip);
                        vh.vTipPtz.setVisibility(View.VISIBLE);
                        break;
                    // Any value other than the four handled ones hides the direction tip.
                    default:
                        vh.vTipPtz.setVisibility(View.GONE);
                        break;
                }
            }
        });
    }

    /**
     * 移除对讲和云台控制View
     */
    private void hideTalkAndPtz() {
        // device must be non-null here. Only gun-ball, fish-eye and unit-gun layouts add these
        // views, so only they remove them and show the gallery again.
        if (device.isSupportGunBall() || device.isSupportFishEye() || device.isUnitGun()) {
            if (viewTalk != null) {
                vh.vFuncParentLayout.removeView(viewTalk.rootView);
            }

            if (viewPtz != null) {
                vh.vFuncParentLayout.removeView(viewPtz.rootView);
            }

            vh.rlGallery.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化4G服务相关视图
     */
    private void init4gTrafficView() {
        // The traffic view is hidden for a missing, shared or non-4G device. It is also hidden for
        // a MAC that is in the third-party list but not in the new non-cloud list.
        if (device == null || device.isShared() || !device.isSupport4g() || (TrafficTipsFor4G.get4GDeviceThirdMacList(mFragmentActivity, device.getMac())
                && !TrafficTipsFor4G.get4GDeviceNewNotCloudMacList(device.getMac()))) {
            vh.v4gTraffic.setVisibility(View.GONE);
        } else {
            vh.v4gTraffic.setVisibility(View.VISIBLE);
        }
    }
}
