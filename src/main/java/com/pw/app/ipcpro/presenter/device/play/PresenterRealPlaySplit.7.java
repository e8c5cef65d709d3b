package com.pw.app.ipcpro.presenter.device.play;

import com.pw.sqlite.util.LogUtil;
import common.debug.log.core.DebugLogger;
import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.blankj.utilcode.util.PermissionUtils;
import com.nexhthome.R;
import com.calviza.app.lib.play.GroupDelegate;
import com.calviza.app.lib.play.vh.VhRealPlaySplit;
import com.calviza.app.lib.play.vm.VmPlay;
import com.calviza.app.playarea.PlayArea;
import com.calviza.app.playarea.PlayAreaBallBall;
import com.calviza.app.playarea.PlayAreaController;
import com.calviza.app.playarea.PlayAreaGroup;
import com.calviza.app.playarea.PlayAreaUnUnitGunBall;
import com.calviza.app.playarea.ZoomTimesListener;
import com.pw.app.ipcpro.component.device.play.AdapterPlayFunction;
import com.pw.app.ipcpro.dialog.base.DialogDismissListener;
import com.pw.app.ipcpro.dialog.base.DialogTalk;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.ext.model.base.item.ModelFunctionItem;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoPlay;
import com.pw.sdk.android.ext.net.camera4g.Data4GTraffic;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.ext.uicompenent.DialogConfirmOrCancel;
import com.pw.sdk.android.ext.utils.CameraAndNVRDeviceUtil;
import com.pw.sdk.android.ext.utils.MkvUtil;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.core.jni.PtzPositionTarget;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwDeviceBase;
import com.pw.sdk.core.model.PwDeviceGroup;
import com.un.utila.display.DisplayUtils;
import com.un.utila.res.ResourceUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PresenterRealPlaySplit extends PresenterRealPlayBase implements PlayAreaController, GroupDelegate, ZoomTimesListener {

    PlayArea playAreaGroup;

    VhRealPlaySplit vh;

    boolean isSplit = false;

    private boolean isMultipleScreens;

    private DialogTalk dialogTalk;
    private TalkHandler talkHandler;

    private boolean flagDialogShow = false;

    private void showUnitTalkDialog() {
        // Each time the dialog opens it gets a new handler, which is released when the dialog is
        // dismissed.
        talkHandler = new TalkHandler(vm, vm.getDeviceId());
        int talkWindowHeight = DisplayUtils.dp2px(mFragmentActivity, 280);
        dialogTalk = DialogTalk.create();
        dialogTalk.setWindowHeight(talkWindowHeight);
        dialogTalk.setWindowHeight(talkWindowHeight);
        dialogTalk.setDismissListener(new DialogDismissListener() {
            @Override
            public void onDialogDismiss() {
                talkHandler.release();
            }
        });
        dialogTalk.setMicTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Masking drops the pointer index, so multi-touch variants of the same action
                // match these cases.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        dialogTalk.setMicrophoneResource(R.drawable.vector_talk_on);
                        if (PermissionUtils.isGranted(Manifest.permission.RECORD_AUDIO)) {
                            // Playback audio is muted while the mic is held. On release it is
                            // re-applied from the value vm reports.
                            vm.setAudioEnabled(false);
                            // start the talk, then move it to the running state shortly after
                            talkHandler.start(0);
                            // The second step runs 300 ms later on the Timer's own thread, not the
                            // main thread. Each press creates a new Timer.
                            new Timer().schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    talkHandler.start(1);
                                }
                            }, 300);
                        } else {
                            // Granting does nothing right away; the user has to press the mic
                            // again to talk.
                            PermissionUtils permission = PermissionUtils.permission("MICROPHONE");
                            permission.callback(new PermissionUtils.FullCallback() {
                                @Override
                                public void onGranted(@NonNull List<String> granted) {

                                }

                                @Override
                                public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                                    // The flag allows only one settings prompt at a time. It is
                                    // cleared when that prompt closes.
                                    if (flagDialogShow) return;
                                    DialogConfirmOrCancel.getInstance()
                                            .setContentText(mFragmentActivity.getString(R.string.str_no_permission_the_microphone_android))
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

                                private void openAppSettings(View v) {
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", mFragmentActivity.getPackageName(), null);
                                    intent.setData(uri);
                                    mFragmentActivity.startActivity(intent);
                                }
                            });
                            permission.request();
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        vm.setAudioEnabled(vm.isAudioEnabled());
                        dialogTalk.setMicrophoneResource(R.drawable.vector_talk_off);
                        vm.liveDataTalkData.postValue(-1);
                        // stop the talk
                        talkHandler.start(2);
                        break;
                }
                // Returning true for every event keeps the gesture, so the release arrives here
                // and stops the talk.
                return true;
            }
        });
        FragmentManager sfm = mFragmentActivity.getSupportFragmentManager();
        FragmentTransaction transaction = sfm.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        dialogTalk.show(transaction, "dialogTalk");
    }

    private void toCloudVideoListPage(int deviceGlobalId, long time, boolean hasFeature) {
        vm.liveDataToCloudVideoList.postValue(new VmPlay.ToCloudOrderList(deviceGlobalId, time, hasFeature));
    }

    private void update4GTrafficBalance(Data4GTraffic data4GTraffic) {

        String endTime = data4GTraffic.getExpiration_time();
        // The expiry text must match this pattern. An unparseable value is rethrown unchecked, so
        // the labels below are not updated.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S");
        Date endData = null;
        try {
            endData = formatter.parse(endTime);
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
        Calendar calendar = Calendar.getInstance();
        Date nowDate = calendar.getTime();
        if (endData == null) return;
        // Whole days left, rounded up: 36 hours left gives 1.5, which becomes 2. Up to a day past
        // the expiry, ceil gives 0, so left only turns negative once a full day has passed.
        long left = (long) Math.ceil((endData.getTime() - nowDate.getTime()) / (1000 * 60 * 60 * 24.0));

        // A balance of -1 leaves the balance label untouched. Below 1024 it is shown in red with
        // an "M" suffix, but only with no follow-up and an expiry that has not passed.
        if (data4GTraffic.getBalance() != -1) {
            if (data4GTraffic.getBalance() < 1024 && data4GTraffic.getFollow_up() == 0 && left >= 0) {
                if (vh.vRestTraffic != null) {
                    vh.vRestTraffic.setVisibility(View.VISIBLE);
                    String five = ResourceUtils.getString2(mFragmentActivity, R.string.str_remain_share_new) + data4GTraffic.getBalance() + "M";
                    vh.vRestTraffic.setText(five);
                    vh.vRestTraffic.setTextColor(Color.parseColor("#FFFA5455"));
                }
            } else if (data4GTraffic.getBalance() >= 1024 && left > 15 || data4GTraffic.getFollow_up() > 0) {
                String three = ResourceUtils.getString2(mFragmentActivity, R.string.str_in_service);
                vh.vRestTraffic.setVisibility(View.VISIBLE);
                vh.vRestTrafficTime.setVisibility(View.GONE);
                vh.vRestTraffic.setText(three);
                vh.vRestTraffic.setTextColor(Color.parseColor("#FF999999"));

            } else {
                vh.vRestTraffic.setVisibility(View.GONE);
            }
        }

        if (vh.vRestTrafficTime != null) {
            // The remaining-days line shows only for 0 to 15 days left, with no follow-up and a
            // non-zero balance. A count of 1 uses the singular string.
            if (left <= 15 && (data4GTraffic.getFollow_up() == 0) && left >= 0) {
                if (data4GTraffic.getBalance() != 0) {
                    if (vh.vRestTrafficTime != null) {
                        vh.vRestTrafficTime.setVisibility(View.VISIBLE);
                        String secondDay = "";
                        if (left == 1) {
                            secondDay = " " + left + " " + ResourceUtils.getString2(mFragmentActivity, R.string.str_remaining_day);
                        } else {
                            secondDay = " " + left + " " + ResourceUtils.getString2(mFragmentActivity, R.string.str_remaining_days);
                        }
                        String two = String.format(ResourceUtils.getString2(mFragmentActivity, R.string.str_input_date_new_share), secondDay);
                        vh.vRestTrafficTime.setText(two);

                        vh.vRestTrafficTime.setTextColor(Color.parseColor("#FFFA5455"));
                    }
                } else {
                    vh.vRestTrafficTime.setVisibility(View.GONE);
                }
            } else {
                vh.vRestTrafficTime.setVisibility(View.GONE);
            }

        }


        // This runs after both blocks above, even when the balance is -1, and replaces the balance
        // text with the expired text. That happens once a full day has passed with no follow-up.
        if (data4GTraffic.getFollow_up() == 0 && left < 0) {
            String one = ResourceUtils.getString2(mFragmentActivity, R.string.str_traffic_expired);
            vh.vRestTrafficTime.setVisibility(View.GONE);
            vh.vRestTraffic.setText(one);
            vh.vRestTrafficTime.setTextColor(Color.parseColor("#FFFA5455"));
        }
    }

    void checkShowFuncSwipeGesturesGuide() {
        int userId = AppClient.getInstance(mFragmentActivity).getUserId();
        long guideTime = MkvUtil.getLong("FuncSwipeGesturesGuideTime_" + userId + "_" + vm.getDeviceId(), 0L);
        long cur = System.currentTimeMillis();
        // cur becomes now minus the last guide time minus 30 days. If the guide was shown 10 days
        // ago, cur is -20 days and the guide is skipped. A stored 0 means it was never shown, so
        // it always appears.
        cur -= guideTime;
        // the guide is shown again once 30 days have passed
        cur -= 30L * 24 * 60 * 60 * 1000;
        if (guideTime != 0 && cur < 0) {
            if (playArea != null) {
                // The unit-gun fullscreen tip is shown only in single view, and only when a play
                // area exists.
                if (!isSplit && device.isUnitGun()) {
                    showUnitGunFullscreenTip();
                }
            }
            return;
        }
        LottieAnimationView vTip = new LottieAnimationView(mFragmentActivity);
        vTip.setAnimation("lottie/realplay_split_function2_tip.json");
        // The tip takes the gallery's layout params so it sits over the gallery.
        vTip.setLayoutParams(vh.vGallery.getLayoutParams());
        vh.rlGallery.addView(vTip);
        vTip.setRepeatCount(LottieDrawable.INFINITE);
        vTip.playAnimation();
        // The tip is neither clickable nor enabled, so touches reach the gallery underneath and
        // its drag can dismiss the tip.
        vTip.setClickable(false);
        vTip.setEnabled(false);
        vh.vGallery.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Each drag rewrites the timestamp, because the listener stays attached. This
                // restarts the 30-day window from the latest drag.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (vTip != null) {
                        MkvUtil.setLong("FuncSwipeGesturesGuideTime_" + userId + "_" + vm.getDeviceId(), System.currentTimeMillis());
                        vTip.cancelAnimation();
                        vTip.setVisibility(View.GONE);
                    }
                    if (playArea != null && !isSplit && device.isUnitGun()) {
                        showUnitGunFullscreenTip();
                    }
                }
            }
        });
    }

    private void updateFuncUnionState(int unionState) {
        AdapterPlayFunction adapter = (AdapterPlayFunction) vh.vGallery.getAdapter();
        if (adapter != null) {
            // If the item is missing, the union state is neither saved nor shown.
            int msgNoticePos = adapter.getItemPositionById(14);
            if (msgNoticePos < 0) {
                LogUtil.warn("[PresenterRealPlaySplit] can not find target item " + msgNoticePos);
                return;
            }

            ModelFunctionItem item = adapter.getItem(msgNoticePos);
            int userId = AppClient.getInstance(mFragmentActivity).getUserId();
            BizSpConfig.setSpAccountUnionState(mFragmentActivity, userId, unionState);
            // States 0, 1 and 2 map to item statuses 1, 3 and 4. Any other state is still saved
            // and the item refreshed, but its status stays as it was.
            switch (unionState) {
                case 0:
                    item.setStatus(1);
                    break;
                case 1:
                    item.setStatus(3);
                    break;
                case 2:
                    item.setStatus(4);
                    break;
            }
            adapter.notifyItemChanged(msgNoticePos);
        }
    }

    private void updateLocalModeUI() {
        if (vm.isLocalMode()) {
            vh.vShare.setVisibility(View.GONE);
            vh.vSetting.setVisibility(View.GONE);
        }
    }

    private void updateTipPtzPosition() {
        // The height of two stacked 16:9 views. A width of 1080 gives 1080*2*9/16 = 1215, with
        // integer division throughout.
        int playHeight = vh.clPlayArea.getWidth() * 2 * 9 / 16;
        int tipItemHeight = DisplayUtils.dp2px(mFragmentActivity, 48);
        int margin = 0;
        if (vm.getLastPtzChannelId() == 0) {
            // This centres the tip in the top half. With 1215 and a 144 px tip, 1215/4 - 72 = 231.
            margin = playHeight / 4 - tipItemHeight / 2;
            if (playArea instanceof PlayAreaUnUnitGunBall) {
                int state = BizSpConfig.getSpAccountUnionState(mFragmentActivity, AppClient.getInstance(mFragmentActivity).getUserId());
                if (state != 2) {
                    // Pushed down by a further 104 dp unless the saved union state is 2.
                    margin += DisplayUtils.dp2px(mFragmentActivity, 104);
                }
            }
        } else {
            // This centres the tip in the bottom half, at three quarters of the height minus half
            // the tip.
            margin = playHeight * 3 / 4 - tipItemHeight / 2;
            if (playArea instanceof PlayAreaBallBall) {
                ((PlayAreaBallBall) playArea).sendCleanMessageNow();
            }
        }
        ViewGroup.MarginLayoutParams vgLayoutParams = (ViewGroup.MarginLayoutParams) vh.vTipPtz.getLayoutParams();
        vgLayoutParams.setMargins(0, margin, 0, 0);
        vh.vTipPtz.setLayoutParams(vgLayoutParams);
    }

    private void updateExtraViewState(PwDevice device, int playType, boolean currSplitMode) {
        if (device != null) {
            device.getDeviceId();
            // The extra state stays 4 unless the view is not split, playType is 1, and the device
            // is gun-ball, unit-gun or ver.
            int extraState = 4;
            if (!currSplitMode) {
                if ((device.isSupportGunBall() || device.isUnitGun() || device.isVer())) {
                    if (playType == 1) {
                        extraState = 1;
                    }
                }
            }
            postExtraStateDelay(extraState);
            // The drop tip is hidden whenever extraState could not be 1 for playType or split
            // reasons.
            if (playType != 1 || currSplitMode) {
                if (null != playArea) {
                    playArea.hideDropTipLayout();
                }
            }
        } else {
            LogUtil.error("[PresenterRealPlaySplit]updateExtraViewState() called. with: device is null. playType = [" + playType + "], currSplitMode = [" + currSplitMode + "]");
        }
    }

    @Override
    public void dragSetPosition(int position, PtzPositionTarget ptzPositionTarget) {
        vm.requestLensLinkagePtzMove(position, ptzPositionTarget);
    }

    @Override
    public void cancelCleanMsg() {
        if (playArea != null) {
            playArea.emptyCleanMsg();
        }
    }

    private PwDevice device;

    @Override
    public void groupCreated(PwDeviceGroup group) {
        vm.setGroup(group);
    }

    @Override
    public void groupSelected(@NonNull PwDeviceGroup group) {
        vm.changePlayDevices(group.getDeviceIds());
        vm.setGroup(group);
        DebugLogger.format("groupSelected, group.getDeviceIds:%s", group.getDeviceIds());

        // A group with no device ids only updates the play devices and group above.
        if (group.getDeviceIds() != null && group.getDeviceIds().size() > 0) {
            int deviceID = DataRepoPlay.getInstance().getSelectDeviceId();
            boolean hasOnlineDevice = false;
            // The previous selection is kept when it is in the group and online. Otherwise the
            // first online device in list order is chosen.
            if (group.getDeviceIds().contains(deviceID) && DeviceManager.getDataSource().isOnline(deviceID)) {
                DebugLogger.format("groupSelected, group contains original selected device: %d", deviceID);
                changeSelectedDevice(deviceID);
                hasOnlineDevice = true;
            } else {
                for (int id : group.getDeviceIds()) {
                    if (DeviceManager.getDataSource().isOnline(id)) {
                        changeSelectedDevice(id);
                        hasOnlineDevice = true;
                        DebugLogger.format("groupSelected, new selected device: %d, device online", id);
                        break;
                    }
                }
            }

            // If no device is online, the first device is selected even though it is offline. This
            // is skipped when it is not found as a camera or NVR, leaving the selection unchanged.
            if (!hasOnlineDevice) {
                int deviceId = group.getDeviceIds().get(0);
                PwDeviceBase current = CameraAndNVRDeviceUtil.getCameraOrNVR(deviceId);
                if (current != null) {
                    DataRepoPlay.getInstance().setSelectDeviceId(deviceId);
                    DataRepoPlay.getInstance().notifyPlayStateChange();

                    setTitleText(current.getDeviceName());
                    vm.initData(deviceId, isSplit);
                    DebugLogger.format("groupSelected, new selected device: %d, device offline", deviceId);
                }
            }
            DebugLogger.format("groupSelected, original selected deviceID: %d, hasOnlineDevice:%b", deviceID, hasOnlineDevice);
        }
    }

    @Override
    public void groupDeviceClicked(int deviceId) {
        changeSelectedDevice(deviceId);
    }

    @Override
    public void groupDeviceDoubleClicked(int deviceId) {
        // Any double click toggles split mode; the device id is not used.
        onSplitClick();
    }

    public void groupSelectedDeviceStartedPlay(int deviceId) {
        vm.setAudioEnabled(vm.isAudioEnabled());
    }

    @Override
    public void initData(Fragment fragment) {
        super.initData(fragment);

        device = DataRepoDevices.getInstance().getDevice(vm.getDeviceId());
        // The activity closes when the device is unknown, and nothing else is set up.
        if (device == null) {
            mFragmentActivity.finish();
            return;
        }
        isSplit = vm.isSplitMode();
        DebugLogger.info("PresenterRealPlaySplit initData isSplit: " + isSplit);

        // Single view reinitialises vm with the repository's selected device, which may differ
        // from vm's device id.
        if (!isSplit) {
            int selectedDeviceID = DataRepoPlay.getInstance().getSelectDeviceId();
            vm.initData(selectedDeviceID, false);
        }

        isDark = vm.isDark(device);
        if (device.isSupportUnitGunBall()) {
            if (!device.isUnitEnabled()) {
                int state = BizSpConfig.getSpAccountUnionState(mFragmentActivity, AppClient.getInstance(mFragmentActivity).getUserId());

                isMultipleScreens = true;
                // Multiple screens are used when the saved state is negative or 2. This is only
                // assigned for unit-gun-ball devices whose unit is not enabled; otherwise the
                // field keeps its earlier value.
                if (!(state < 0 || state == 2)) {
                    isMultipleScreens = false;
                }

            }
        }
    }

    public void hideGroupSurfaceView() {
        DebugLogger.format("hideGroupSurfaceView, playAreaGroup:%s", playAreaGroup);
        if (playAreaGroup != null) {
            // Only a PlayAreaGroup has texture views to remove; any other play area is left as it
            // is.
            if (playAreaGroup instanceof PlayAreaGroup) {
                ((PlayAreaGroup) playAreaGroup).removeTextureViews2();
            }
        }
    }
}
