package com.pw.app.ipcpro.presenter.device.play;

import com.pw.sqlite.util.LogUtil;
import android.Manifest;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import com.blankj.utilcode.util.PermissionUtils;
import com.nexhthome.R;
import com.calviza.app.lib.play.GroupDelegate;
import com.calviza.app.lib.play.vh.VhRealPlaySplit;
import com.calviza.app.lib.play.vm.VmPlay;
import com.calviza.app.playarea.PlayAreaController;
import com.calviza.app.playarea.ZoomTimesListener;
import com.pw.app.ipcpro.dialog.base.DialogPtz;
import com.pw.app.ipcpro.dialog.base.DialogCreatedCallback;
import com.pw.app.ipcpro.dialog.base.DialogDismissListener;
import com.pw.app.ipcpro.ptz.PtzSpeedHelper;
import com.pw.app.ipcpro.widget.play.ViewPTZ;
import com.pw.app.ipcpro.widget.play.ViewTalk;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.ext.uicompenent.DialogConfirmOrCancel;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwDeviceMotorSpeed;
import com.un.utila.display.DisplayUtils;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * This presenter handles split-mode live play. It shows PTZ as either an inline ViewPTZ or a
 * DialogPtz fragment, plus a push-to-talk panel and a one-time fullscreen tip.
 */
public class PresenterRealPlaySplit extends PresenterRealPlayBase implements
        PlayAreaController, GroupDelegate, ZoomTimesListener {

    /**
     * When true, closing panels leaves the play area alone and PTZ channel changes do not move the
     * tip.
     */
    boolean isSplit = false;

    private PwDevice device;
    private ViewPTZ viewPtz;
    private DialogPtz dialogPtz;
    /**
     * 记录PTZ弹窗类型：1为ViewPTZ弹窗；2为DialogPtz弹窗
     */
    private int ptzShowType;
    private boolean flagDialogShow = false;
    private ViewTalk viewTalk;

    private TalkHandler talkHandler;
    VhRealPlaySplit vh;

    /**
     * This opens the inline ViewPTZ panel (type 1). Resetting the last channel to -1 makes the
     * first direction event from any channel count as a change.
     */
    private void showPtzDialog() {
        vm.setLastPtzChannelId(-1);
        int height = getDialogHeight();
        // Captured once at open, so the dismiss listener restores exactly the views hidden here.
        // The dark theme is used only outside split mode on isVer devices.
        final boolean darkTheme = !isSplit && device.isVer();
        ptzShowType = 1;
        viewPtz = new ViewPTZ(mFragmentActivity, vh.vFuncParentLayout);
        viewPtz.setDialogHeight(height);
        viewPtz.setDarkTheme(darkTheme);
        vh.rlGallery.setVisibility(View.GONE);
        viewPtz.setOnDialogDismissListener(new DialogDismissListener() {
            @Override
            public void onDialogDismiss() {
                if (darkTheme) {
                    vh.vExtraLayout.setVisibility(View.VISIBLE);
                    vh.vFunction.setVisibility(View.VISIBLE);
                }
                // Outside split mode, these device kinds get the control area shrunk to 0 and the
                // play area reset when the panel closes. Talk dismissal uses the same rule without
                // isVer.
                if (!isSplit && (device.isVer() || device.isSupportGunBall()
                        || device.isSupportFishEye() || device.isUnitGun())) {
                    setControlAreaHeight(0);
                    resetPlayAreaToInitPosition();
                }
                vh.rlGallery.setVisibility(View.VISIBLE);
            }
        });
        viewPtz.setOnDialogPtzDirection(new ViewPTZ.OnDialogDirectionListener() {
            @Override
            public void onDialogDirection(int direction, int channel) {
                // In split mode a channel change is only recorded. Outside it, only gun-ball
                // devices record the change and move the PTZ tip.
                if (isSplit) {
                    if (vm.getLastPtzChannelId() != channel) {
                        vm.setLastPtzChannelId(channel);
                    }
                } else if (device.isSupportGunBall() && vm.getLastPtzChannelId() != channel) {
                    vm.setLastPtzChannelId(channel);
                    updateTipPtzPosition();
                }
                // The direction is posted after the channel is updated, so observers read the new
                // channel id.
                vm.liveDataDirectionPtz.postValue(direction);
            }
        });
        if (darkTheme) {
            vh.vFunction.setVisibility(View.INVISIBLE);
        }
        boolean supportPtzSpeed = vm.isSupportPtzSpeed();
        if (supportPtzSpeed) {
            // 显示这个单通道分割页面的 ptz 速度显示控件
            viewPtz.speedLayout.setVisibility(View.VISIBLE);
            viewPtz.setOnPtzTabListener(new PtzSpeedHelper.PtzTabListener() {
                @Override
                public void onPtzTabListener(int tabIndex, int ptzChannelId) {
                    PwDeviceMotorSpeed motorSpeed;
                    // Tab 0 maps to the first PTZ speed, and any other index maps to the second.
                    if (tabIndex == 0) {
                        motorSpeed = vm.liveDataGetPtz1Speed.getValue();
                    } else {
                        motorSpeed = vm.liveDataGetPtz2Speed.getValue();
                    }
                    LogUtil.log("PresenterRealPlaySplit viewPtz onPtzTabListener tabIndex: "
                            + tabIndex + " channel: " + ptzChannelId + "\n motorSpeed: " + motorSpeed);

                    if (motorSpeed != null) {
                        int speedByType = motorSpeed.getUiSpeedByType(tabIndex);
                        viewPtz.updatePtzSpeed(speedByType);
                    } else {
                        // With no speed loaded for that tab, the control falls back to UI speed 1.
                        viewPtz.updatePtzSpeed(1);
                    }
                }
            });

            viewPtz.setOnPtzSpeedListener(new PtzSpeedHelper.PtzSpeedListener() {
                @Override
                public void onPtzSpeedListener(int tabIndex, int speed) {
                    LogUtil.log("PresenterRealPlaySplit viewPtz onPtzSpeedListener tabIndex: " + tabIndex + " speed: " + speed);
                    // A modal progress is shown before the speed is sent to the device.
                    DialogProgressModal.getInstance().show(mFragmentActivity);
                    vm.setDevPtzSpeed(vm.getDeviceId(), tabIndex, speed);
                }
            });

            // Only the first PTZ speed is checked as the loaded marker. When it is missing,
            // channel 0 is fetched, and channel 1 too on double-PTZ devices. No speed is pushed to
            // the view in this branch.
            if (vm.liveDataGetPtz1Speed.getValue() == null) {
                LogUtil.log("PresenterRealPlaySplit viewPtz showPtzDialog to get ptz speed");
                vm.getDevPtzSpeed(vm.getDeviceId(), 0);
                if (vm.getDevice().isSupportDoublePtz()) {
                    vm.getDevPtzSpeed(vm.getDeviceId(), 1);
                }
            } else {
                PwDeviceMotorSpeed motorSpeed;
                if (viewPtz.getCurPtzTabIndex() == 0) {
                    motorSpeed = vm.liveDataGetPtz1Speed.getValue();
                } else {
                    motorSpeed = vm.liveDataGetPtz2Speed.getValue();
                }
                LogUtil.log("PresenterRealPlaySplit viewPtz showPtzDialog has ptz speed, getCurPtzTabIndex: "
                        + viewPtz.getCurPtzTabIndex() + "  motorSpeed: " + motorSpeed);

                if (motorSpeed != null) {
                    int speedByType = motorSpeed.getUiSpeedByType(viewPtz.getCurPtzTabIndex());
                    viewPtz.updatePtzSpeed(speedByType);
                } else {
                    viewPtz.updatePtzSpeed(1);
                }
            }
        } else {
            // 不显示这个单通道分割页面的 ptz 速度显示控件
            viewPtz.speedLayout.setVisibility(View.GONE);
        }
    }

    private void showRetryLayout() {
        // This hides the cloud list and shows the retry and network-failure views with the
        // loading-failed text.
        vh.llCloudNotActivate.setVisibility(View.GONE);
        vh.vCloudVideoList.setVisibility(View.GONE);
        vh.flInvalidNetwork.setVisibility(View.VISIBLE);
        vh.vRetry.setVisibility(View.VISIBLE);
        vh.vLoading.setVisibility(View.GONE);
        vh.vLoadingText.setVisibility(View.VISIBLE);
        vh.vLoadingText.setText(R.string.str_cloud_loading_failed_tip);
    }

    private void showTalkDialog() {
        // Each open gets a fresh TalkHandler, and the dismiss listener releases it.
        talkHandler = new TalkHandler(vm, vm.getDeviceId());
        int height = getDialogHeight();

        viewTalk = new ViewTalk(mFragmentActivity, vh.vFuncParentLayout);
        vh.rlGallery.setVisibility(View.GONE);
        viewTalk.setDialogHeight(height);
        viewTalk.setOnDialogDismissListener(new DialogDismissListener() {
            @Override
            public void onDialogDismiss() {
                if (!isSplit && (device.isSupportGunBall() || device.isSupportFishEye() || device.isUnitGun())) {
                    setControlAreaHeight(0);
                    resetPlayAreaToInitPosition();
                }
                talkHandler.release();
                vh.rlGallery.setVisibility(View.VISIBLE);
            }
        });

        viewTalk.setTalkEvent(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Masking removes the pointer index, so secondary-pointer actions fall through to
                // default and do nothing.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        viewTalk.setTalkImg(R.drawable.vector_talk_on);
                        if (PermissionUtils.isGranted(Manifest.permission.RECORD_AUDIO)) {
                            vm.setAudioEnabled(false);
                            // A press runs start(0) at once and start(1) 300 ms later. The second
                            // call runs on the Timer's own thread, not the UI thread. Release or
                            // cancel runs start(2).
                            talkHandler.start(0);
                            // Each press creates a new Timer.
                            new Timer().schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    talkHandler.start(1);
                                }
                            }, 300);
                        } else {
                            PermissionUtils permissionRequest = PermissionUtils.permission("MICROPHONE");
                            permissionRequest.callback(new PermissionUtils.FullCallback() {
                                @Override
                                public void onGranted(@NonNull List<String> grantedResult) {
                                }

                                @Override
                                public void onDenied(List<String> grantedResult, List<String> deniedResult) {
                                    // This flag keeps repeated denials from stacking confirm
                                    // dialogs. It is set after show() and cleared only by onClose.
                                    if (flagDialogShow) return;
                                    DialogConfirmOrCancel.getInstance()
                                            .setContentText(mFragmentActivity.getString(R.string.str_no_permission_the_microphone_android))
                                            .isShowPrompt(false)
                                            .isContextCenter(true)
                                            .setOnConfirmEvent(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    // This opens this app's system detail settings so
                                                    // the microphone permission can be granted by hand.
                                                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                                    Uri uri = Uri.fromParts("package", mFragmentActivity.getPackageName(), null);
                                                    intent.setData(uri);
                                                    mFragmentActivity.startActivity(intent);
                                                }
                                            })
                                            .setCallback(new DialogConfirmOrCancel.Callback() {
                                                @Override
                                                public void onClose() {
                                                    flagDialogShow = false;
                                                }
                                            })
                                            .show(mFragmentActivity);
                                    flagDialogShow = true;
                                }
                            });
                            permissionRequest.request();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // Releasing re-applies whatever vm.isAudioEnabled() reports, after the
                        // press turned audio off.
                        vm.setAudioEnabled(vm.isAudioEnabled());
                        viewTalk.setTalkImg(R.drawable.vector_talk_off);
                        vm.liveDataTalkData.postValue(-1);
                        talkHandler.start(2);
                        break;
                    default:
                        break;
                }
                // Returning true consumes the gesture so that UP and CANCEL are delivered here.
                return true;
            }
        });
    }

    private void showUnitGunFullscreenTip() {
        int accountId = AppClient.getInstance(mFragmentActivity).getUserId();
        int configValue = BizSpConfig.getSpAccountUnionFullscreenTip(mFragmentActivity, accountId);
        // The tip shows once per account. The stored 0 means not yet shown, and it is set to 1
        // before the popup is built, so it is never offered again even if it fails to appear.
        if (0 == configValue) {
            BizSpConfig.setSpAccountUnionFullscreenTip(mFragmentActivity, accountId, 1);
        } else {
            return;
        }

        final PopupWindow popupWindow = new PopupWindow(mFragmentActivity);
        final Locale locale = Locale.getDefault();
        View rootView = LayoutInflater.from(mFragmentActivity).inflate(R.layout.layout_item_unit_gun_fullscreen_tip, null);
        // Arabic locales use a separate layout, and the x offset below is 0 for them.
        if ("ar".equals(locale.getLanguage())) {
            rootView = LayoutInflater.from(mFragmentActivity).inflate(R.layout.layout_item_unit_gun_fullscreen_tip_ar, null);
        }
        // The transparent background, together with outside-touchable, lets a tap outside the
        // popup dismiss it. Tapping the content dismisses it too.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setContentView(rootView);
        // Measuring against the screen size up front gives the content size the offsets need
        // before the popup is ever shown.
        rootView.measure(View.MeasureSpec.makeMeasureSpec(DisplayUtils.getScreenWidth(mFragmentActivity), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(DisplayUtils.getScreenHeight(mFragmentActivity), View.MeasureSpec.AT_MOST));
        final int measureW = rootView.getMeasuredWidth();
        final int measureH = rootView.getMeasuredHeight();
        LogUtil.log("[PresenterRealPlaySplit]PopupWindow measure(" + measureW + "," + measureH + ").");

        // Showing waits for a layout pass so the icon has a real position and height. The listener
        // removes itself, so the popup is shown once per call.
        vh.vFullScreenIcon.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect fullRect = new Rect();
                vh.vFullScreenIcon.getGlobalVisibleRect(fullRect);
                LogUtil.log("[PresenterRealPlaySplit]PopupWindow vFullScreenIcon=" + fullRect);

                // This places the popup's right edge 45 px left of the icon's left edge. For
                // example, measureW 300 gives xoff -345. Arabic uses 0 and its own layout instead.
                int xoff = -measureW - (25 + 20);
                if ("ar".equals(locale.getLanguage())) {
                    xoff = 0;
                }
                // showAsDropDown puts the popup's top at the icon's bottom, so lifting it by half
                // the icon plus half the popup centres the two vertically. For example, a 48 px
                // icon and a 100 px popup give -(24 + 50) = -74.
                int yoff = -(vh.vFullScreenIcon.getHeight() / 2 + measureH / 2);
                LogUtil.log("[PresenterRealPlaySplit]onGlobalLayout() xoff=" + xoff + ",yoff=" + yoff);
                popupWindow.showAsDropDown(vh.vFullScreenIcon, xoff, yoff, Gravity.START);
                vh.vFullScreenIcon.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }


    /**
     * This opens the DialogPtz fragment (type 2) at a fixed 280 dp height. Its direction handling
     * matches the inline panel.
     */
    private void showUnitPtzDialog() {
        vm.setLastPtzChannelId(-1);
        int height = DisplayUtils.dp2px(mFragmentActivity, 280.0F);
        ptzShowType = 2;
        DialogPtz dialog = DialogPtz.newInstance();
        dialog.setContext(mFragmentActivity);
        dialog.setHeight(height);
        dialogPtz = dialog;

        dialogPtz.setDirectionListener(new ViewPTZ.OnDialogDirectionListener() {
            @Override
            public void onDialogDirection(int direction, int channel) {
                if (isSplit) {
                    if (vm.getLastPtzChannelId() != channel) {
                        vm.setLastPtzChannelId(channel);
                    }
                } else if (device.isSupportGunBall() && vm.getLastPtzChannelId() != channel) {
                    vm.setLastPtzChannelId(channel);
                    updateTipPtzPosition();
                }
                vm.liveDataDirectionPtz.postValue(direction);
            }
        });
        dialogPtz.setOnDismissListener(new DialogDismissListener() {
            @Override
            public void onDialogDismiss() {
                // The field is cleared on dismiss, so each call builds a new dialog.
                dialogPtz = null;
            }
        });

        // The speed controls are set up in the created callback rather than before show().
        dialogPtz.setOnDialogCreatedListener(new DialogCreatedCallback() {
            @Override
            public void onDialogCreatedListener() {
                boolean supportPtzSpeed = vm.isSupportPtzSpeed();
                if (supportPtzSpeed) {
                    // 显示这个单通道分割页面的 ptz 速度显示控件
                    dialogPtz.setSpeedLayoutVisible(true);
                    dialogPtz.setOnPtzEventListener(new PtzSpeedHelper.PtzTabListener() {
                        @Override
                        public void onPtzTabListener(int tabIndex, int ptzChannelId) {
                            PwDeviceMotorSpeed motorSpeed;
                            if (tabIndex == 0) {
                                motorSpeed = vm.liveDataGetPtz1Speed.getValue();
                            } else {
                                motorSpeed = vm.liveDataGetPtz2Speed.getValue();
                            }

                            LogUtil.log("PresenterRealPlaySplit dialogPtz onPtzTabListener tabIndex: "
                                    + tabIndex + " channel: " + ptzChannelId + "\n motorSpeed: " + motorSpeed);
                            if (motorSpeed != null) {
                                int speedByType = motorSpeed.getUiSpeedByType(tabIndex);
                                dialogPtz.updatePtzSpeed(speedByType);
                            } else {
                                dialogPtz.updatePtzSpeed(1);
                            }
                        }
                    });

                    dialogPtz.setOnPtzListener(new PtzSpeedHelper.PtzSpeedListener() {
                        @Override
                        public void onPtzSpeedListener(int tabIndex, int speed) {
                            LogUtil.log("PresenterRealPlaySplit dialogPtz onPtzSpeedListener tabIndex: " + tabIndex + " speed: " + speed);
                            DialogProgressModal.getInstance().show(mFragmentActivity);
                            vm.setDevPtzSpeed(vm.getDeviceId(), tabIndex, speed);
                        }
                    });

                    if (vm.liveDataGetPtz1Speed.getValue() == null) {
                        LogUtil.log("PresenterRealPlaySplit dialogPtz showPtzDialog to get ptz speed");
                        vm.getDevPtzSpeed(vm.getDeviceId(), 0);
                        if (vm.getDevice().isSupportDoublePtz()) {
                            vm.getDevPtzSpeed(vm.getDeviceId(), 1);
                        }
                    } else {
                        PwDeviceMotorSpeed motorSpeed;
                        // Here the current tab comes from getPtzChannel(), and the same value
                        // selects the UI speed type.
                        if (dialogPtz.getPtzChannel() == 0) {
                            motorSpeed = vm.liveDataGetPtz1Speed.getValue();
                        } else {
                            motorSpeed = vm.liveDataGetPtz2Speed.getValue();
                        }
                        LogUtil.log("PresenterRealPlaySplit dialogPtz showPtzDialog has ptz speed, getCurPtzTabIndex: "
                                + dialogPtz.getPtzChannel() + "  motorSpeed: " + motorSpeed);

                        if (motorSpeed != null) {
                            int speedByType = motorSpeed.getUiSpeedByType(dialogPtz.getPtzChannel());
                            dialogPtz.updatePtzSpeed(speedByType);
                        } else {
                            dialogPtz.updatePtzSpeed(1);
                        }
                    }
                } else {
                    // 不显示这个单通道分割页面的 ptz 速度显示控件
                    dialogPtz.setSpeedLayoutVisible(false);
                }
            }
        });
        dialogPtz.show(mFragmentActivity.getSupportFragmentManager(), "DialogPtz");
    }

}
