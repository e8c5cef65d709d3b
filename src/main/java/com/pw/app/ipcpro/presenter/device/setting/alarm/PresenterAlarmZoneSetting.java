/*
 * Shows a device's live video with up to two editable alarm-zone polygons drawn over it, and saves
 * those zones back to the device. Zones are fetched on a background thread into the view model,
 * while the stream-state listener posts an event once the chosen channel starts playing; the
 * layout of the saved zones waits for both the zone list and a non-zero stream size, whichever
 * arrives last. Points are scaled between stream pixels and surface pixels by transferPoints.
 * Playback is started, stopped and released from an activity lifecycle observer, and a guide
 * overlay is shown until the user has stepped through it once.
 */
package com.pw.app.ipcpro.presenter.device.setting.alarm;

import com.pw.sqlite.util.LogUtil;

import android.content.Intent;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.nexhthome.R;
import com.pw.app.ipcpro.event.PlayStartEvent;
import com.pw.app.ipcpro.dialog.base.DialogAzHelp;
import com.pw.app.ipcpro.dialog.base.DialogAzReminder;
import com.pw.app.ipcpro.presenter.device.play.PresenterRealPlaySplit;
import com.pw.app.ipcpro.viewholder.VhAlarmZoneSetting;
import com.pw.app.ipcpro.viewmodel.device.setting.VmAlarmZoneSetting;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.ext.commonui.base.LifecycleEventObserverBase;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.model.datarepo.RepoManager;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.ext.stream.PwPlayManager;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.player.PwSdkPlayer;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModAlarmZone;
import com.un.componentax.statusbar.StatusBarUtil;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtils;
import com.un.utilax.livedata.ObserverCheck;

import java.util.ArrayList;
import java.util.List;

public class PresenterAlarmZoneSetting extends PresenterAndroidBase {

    private static final String TAG = "PresentAlarmZoneSetting";
    /**
     * Built in initDataEvent, registered in the lifecycle observer's onCreate and removed in
     * onDestroy, so initDataEvent must run before the activity reaches onCreate.
     */
    private PwPlayManager.StreamStateListener mStreamStateListener = null;
    /**
     * Channel the player is bound to (1 for gun-ball devices without mono gun-ball support, else
     * 0); stream-state events and the stream size lookup use it to pick the channel.
     */
    int mChannelId;

    VhAlarmZoneSetting vh;
    VmAlarmZoneSetting vm;

    float streamAspect;
    float surfaceAspect;
    PwSdkPlayerBind mPlayerBind = new PwSdkPlayerBind();
    /**
     * Zones currently drawn in the editor; add and delete keep this list's indices in step with
     * the positions used by vh.vAlarmZone, so both must change together.
     */
    List<PwModAlarmZone> enableZones = new ArrayList<>();
    /**
     * Zone ids run from 1 to this value, and the Add button is hidden once this many zones are in
     * the list.
     */
    final int maxZoneCount = 2;
    /**
     * Stays true until initAlarmZoneLayout has run once with a known video size, so saved zones
     * are loaded into the editor only once even if the stream restarts.
     */
    volatile boolean firstPlay = true;
    /**
     * Step counter for the guide overlay: each tap on vClickArea advances it, and it returns to 0
     * after the last step.
     */
    int currentInfo = 0;

    @Override
    public void initData(FragmentActivity fa) {
        super.initData(fa);
        vm = new ViewModelProvider(mFragmentActivity).get(VmAlarmZoneSetting.class);
        
        Intent intent = fa.getIntent();
        if (intent == null) {
            LogUtil.error("[PresentAlarmZoneSetting]initData: intent is null.");
            fa.finish();
            return;
        }
        
        // Without a "deviceId" extra the id falls back to 0.
        final int deviceId = intent.getIntExtra("deviceId", 0);
        vm.initData(deviceId);

        DialogProgressModal.getInstance().show(mFragmentActivity);
        // The SDK call runs off the main thread; postValue hands the result to the main-thread
        // observer, and a null result still gets posted so the observer can close the screen.
        ThreadExeUtil.execGlobal("getAlarmZones", new Runnable() {
            @Override
            public void run() {
                List<PwModAlarmZone> alarmZones = PwSdkManager.getInstance().getAlarmZones(vm.getDeviceId());
                if (alarmZones != null) {
                    LogUtil.info("[PresentAlarmZoneSetting]get alarmZones success. deviceId=" + vm.getDeviceId());
                    vm.liveDataAlarmZones.postValue(alarmZones);
                } else {
                    LogUtil.info("[PresentAlarmZoneSetting]alarmZones is null. deviceId=" + vm.getDeviceId());
                    vm.liveDataAlarmZones.postValue(null);
                }
                DialogProgressModal.getInstance().close();
            }
        });
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        vm.liveDataAlarmZones.observe(owner, new Observer<List<PwModAlarmZone>>() {
            @Override
            public void onChanged(List<PwModAlarmZone> pwModAlarmZones) {
                // Null means the fetch failed, so the screen cannot edit anything and closes.
                if (pwModAlarmZones == null) {
                    ToastUtil.show(mFragmentActivity,R.string.str_iot_get_fail);
                    mFragmentActivity.finish();
                    return;
                }
                // initAlarmZoneLayout returns early while the video size is still 0, so if the
                // zones arrive before the stream, onStreamGet repeats the call later.
                if (firstPlay) {
                    initAlarmZoneLayout();
                }
            }
        });

        vm.liveDataGetStream.observe(owner, new ObserverCheck<PlayStartEvent>() {
            @Override
            public void onChangeWithCheck(@NonNull PlayStartEvent playStartEvent) {
                LogUtil.info("[PresentAlarmZoneSetting]get stream");
                onStreamGet();
            }
        });

        mStreamStateListener = new PwPlayManager.StreamStateListener() {
            @Override
            public void onStateChanged(int deviceId, int channelNo, int state) {
                LogUtil.info("[PresentAlarmZoneSetting]onStateChanged: deviceId="+deviceId+",channelId="+channelNo+",state="+state);

                // Only state 4 on the bound channel triggers the stream-ready event; other states
                // and channels are just logged.
                if (state == 4
                        && mChannelId == channelNo) {
                    vm.liveDataGetStream.postValue(new PlayStartEvent(deviceId, channelNo));
                    vm.resetMonoGunBallSensor();
                }
            }

            @Override
            public void onPlayStopBySdk(int playId) {
            }
        };
    }

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                mFragmentActivity.finish();
            }
        });
        vh.vHelp.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                DialogAzHelp.newInstance().show(mFragmentActivity);
            }
        });

        vh.vAlarmZoneAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adding a zone from view mode switches to edit mode first, so the new polygon can
                // be changed at once.
                if (!vh.vAlarmZone.getEditable()) {
                    enterEdit();
                }
                
                // Takes the lowest free id: with zone 1 deleted and zone 2 kept, the next zone
                // added gets id 1.
                for (int zoneId = 1; zoneId <= maxZoneCount; zoneId++) {
                    PwModAlarmZone enableZone = findEnableZone(zoneId);
                    if (enableZone == null) {
                        LogUtil.info("[PresentAlarmZoneSetting]enable alarm zone. id=" + zoneId);
                        enableZone = new PwModAlarmZone();
                        enableZone.setZoneId(zoneId);
                        enableZone.setEnable(true);
                        enableZone.setImgWidth(vm.getVideoWidth());
                        enableZone.setImgHeight(vm.getVideoHeight());
                        enableZones.add(enableZone);
                        // The new polygon is placed at the centre of the overlay view.
                        vh.vAlarmZone.addPolygon(zoneId, 6, 200,
                                vh.vAlarmZone.getWidth() / 2,
                                vh.vAlarmZone.getHeight() / 2);
                        // Selects the zone just added by its index, which is the last one since
                        // the view and the list both append.
                        vh.vAlarmZone.setAlarmZoneSelected(enableZones.size() - 1);
                        vh.vAlarmZoneAdd.setVisibility(enableZones.size() >= maxZoneCount ? View.GONE : View.VISIBLE);
                        break;
                    }
                }
            }
        });

        vh.vAlarmZoneEdit.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                enterEdit();
            }
        });
        vh.vAlarmZoneDelete.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                // The returned position indexes enableZones as well, because zones are added to
                // the view and to the list in the same order; a negative value means nothing was
                // selected.
                final int deletedPosition = vh.vAlarmZone.removeSelectedAlarmZone();
                if (deletedPosition >= 0) {
                    LogUtil.info("[PresentAlarmZoneSetting]disable alarm zone. id=" + enableZones.get(deletedPosition).getZoneId());
                    enableZones.remove(deletedPosition);
                    vh.vAlarmZoneAdd.setVisibility(enableZones.size() >= maxZoneCount ? View.GONE : View.VISIBLE);
                }
            }
        });
        vh.vAlarmZoneDefine.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                exitEdit();

                DialogProgressModal.getInstance().show(mFragmentActivity);
                // Every id from 1 to maxZoneCount is sent, one call each, so a zone removed in the
                // editor is sent too, with blank points, and the device replaces it.
                ThreadExeUtil.execGlobal("SetAlarmZones", new Runnable() {
                    @Override
                    public void run() {
                        int userId = AppClient.getInstance(mFragmentActivity).getUserId();
                        PwModAlarmZone pwModAlarmZone;
                        boolean result = true;
                        for (int i = 1; i <= maxZoneCount; i++) {
                            PwModAlarmZone enableZone = findEnableZone(i);
                            if (enableZone != null) {
                                // Vertices are read back from the view by zone id and scaled from
                                // surface pixels to stream pixels; if the view has no points for
                                // that id, the zone keeps its earlier points.
                                PointF[] vertexes = vh.vAlarmZone.getAlarmZonePointsById(enableZone.getZoneId());
                                if (vertexes != null) {
                                    enableZone.setImgWidth(vm.getVideoWidth());
                                    enableZone.setImgHeight(vm.getVideoHeight());
                                    enableZone.setPoints(transferPoints(vertexes, vm.getVideoWidth(), vm.getVideoHeight(), false));
                                }
                                pwModAlarmZone = enableZone;
                            } else {
                                pwModAlarmZone = new PwModAlarmZone();
                                pwModAlarmZone.setZoneId(i);
                                pwModAlarmZone.setImgWidth(vm.getVideoWidth());
                                pwModAlarmZone.setImgHeight(vm.getVideoHeight());
                                // A removed zone is sent as six points at (0,0); its enable flag
                                // then comes from checkPoints on those points.
                                PointF[] empty = new PointF[6];
                                for (int ii = 0; ii < 6; ii++) {
                                    empty[ii] = new PointF();
                                }
                                pwModAlarmZone.setPoints(empty);
                            }
                            // The enable flag depends only on whether the points pass checkPoints,
                            // so a zone kept in the editor can still be sent as disabled.
                            pwModAlarmZone.setEnable(pwModAlarmZone.checkPoints());
                            StringBuilder sb = new StringBuilder();
                            PointF[] zonePoints = pwModAlarmZone.getPoints();
                            for (PointF pointF : zonePoints) {
                                sb.append("[x:")
                                        .append(pointF.x)
                                        .append(",y:")
                                        .append(pointF.y)
                                        .append("]");
                            }
                            LogUtil.infoFormat("[%s] set alarm zone id=%d enabled=%b wid=%d hei=%d points=%s",
                                    TAG,
                                    pwModAlarmZone.getZoneId(),
                                    pwModAlarmZone.isEnable(),
                                    pwModAlarmZone.getImgWidth(),
                                    pwModAlarmZone.getImgHeight(),
                                    sb
                            );
                            // Stops at the first failed id, so any ids after it are not sent, and
                            // result then picks the failure toast.
                            result = PwSdk.PwModuleAlarm.setAlarmZones(vm.getDeviceId(), userId, pwModAlarmZone);
                            if (!result) {
                                LogUtil.error("[PresentAlarmZoneSetting]set alarm zone failed. id=" + pwModAlarmZone.getZoneId());
                                break;
                            }
                        }
                        DialogProgressModal.getInstance().close();
                        if (result) {
                            ToastUtil.show(mFragmentActivity,R.string.str_success);
                        } else {
                            ToastUtil.show(mFragmentActivity,R.string.str_failed_set_data);
                        }
                    }
                });
            }
        });

        vh.vClickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentInfo++;
                // Step 1 swaps the help hint for the add-zone hint; step 2 closes the guide, shows
                // the reminder dialog for gun-ball devices, saves the reminded state so the guide
                // is not shown again, and resets the counter.
                if (currentInfo == 1) {
                    vh.vHelpFake.setVisibility(View.GONE);
                    vh.vHelpInfo.setVisibility(View.GONE);
                    vh.vAlarmZoneAddFake.setVisibility(View.VISIBLE);
                    vh.vAlarmZoneAddInfo.setVisibility(View.VISIBLE);
                } else if (currentInfo == 2) {
                    vh.vGuideLayer.setVisibility(View.GONE);
                    PwDevice device = DataRepoDevices.getInstance().getDevice(vm.getDeviceId());
                    if (device != null
                        && device.isSupportGunBall()) {
                        DialogAzReminder.newInstance().show(mFragmentActivity);
                    }
                    BizSpConfig.setSpAlarmZoneRemindState(mFragmentActivity, vm.getDeviceId());
                    currentInfo = 0;
                }
            }
        });
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();

        // isPlayOutside decides in onPause whether the stream handler is released when this screen
        // closes.
        PresenterRealPlaySplit.isPlayOutside = PresenterRealPlaySplit.isFromRealSplit;

        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            // Set in onPause when that method has already stopped playback, so the following
            // onStop does not stop it a second time.
            private boolean mPauseReleased = false;

            @Override
            public void onCreate() {
                StatusBarUtil.setFullScreen(mFragmentActivity, true);
                mFragmentActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

                vm.setupStreamHandler();
                PwPlayManager.getInstance().addStreamStateListener(mStreamStateListener);
            }

            @Override
            public void onResume() {
                super.onResume();
                // Binds the player again to the same device and channel when the screen comes back
                // to the foreground.
                rebindPlayer();
            }

            @Override
            public void onStart() {
                super.onStart();
                vm.startPlay();
            }

            @Override
            public void onStop() {
                super.onStop();
                // While this device is recording, playback keeps running in the background.
                if (!mPauseReleased && !RepoManager.getRecordRepo().isRecording(vm.getDeviceId())) {
                    vm.stopPlay();
                    changeShowState(false);
                }
            }

            @Override
            public void onPause() {
                mPauseReleased = false;
                // Sensor removal and release happen only when the activity is closing; a plain
                // pause leaves playback to onStop.
                if (mFragmentActivity.isFinishing()) {
                    PwSdk.PwModuleMedia.removeForceSensor(vm.getDeviceId());
                    if (!RepoManager.getRecordRepo().isRecording(vm.getDeviceId())) {
                        mPauseReleased = true;
                        vm.stopPlay();
                        if (!PresenterRealPlaySplit.isPlayOutside) {
                            vm.releaseStreamHandler();
                        }
                    }
                }
            }

            @Override
            public void onDestroy() {
                // Posting true here, and in checkGuidePageShow, lets other screens watching this
                // flag know the alarm-zone screen has been visited.
                DataRepoDeviceSetting.getInstance().liveDataCheckedAlarmZone.postValue(true);

                BizSpConfig.setSpAlarmZoneRemindState(mFragmentActivity, vm.getDeviceId());

                // The stream listener belongs to this screen, so it is removed in every case.
                PwPlayManager.getInstance().removeStreamStateListener(mStreamStateListener);
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();

        // 根据屏幕宽高比，给根布局设定适配的宽高约束
        DisplayMetrics displayMetrics = new DisplayMetrics();
        mFragmentActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        ConstraintLayout.LayoutParams vRootParam = (ConstraintLayout.LayoutParams) vh.vRoot.getLayoutParams();
        float screenRatio = (float) displayMetrics.widthPixels / (float) displayMetrics.heightPixels;
        float videoRatio = (float) 16 / (float) 9;

        // Screens narrower than 16:9 take the full width and get their height from the ratio
        // (1280x800 gives 1280x720); wider screens take the full height and get their width from
        // it (2400x1080 gives 1920x1080).
        if (screenRatio < videoRatio) {
            vRootParam.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            vRootParam.height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT;
            vRootParam.dimensionRatio = "h," + "16:9";
        } else {
            vRootParam.width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT;
            vRootParam.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
            vRootParam.dimensionRatio = "w," + "16:9";
        }

        PwDevice device = DataRepoDevices.getInstance().getDevice(vm.getDeviceId());
        // The bind object follows the surface's lifecycle through the holder callback; the device
        // and channel set below are what rebindPlayer reads back later.
        vh.vSurface.getHolder().addCallback(mPlayerBind);
        if (device != null
            && device.isSupportGunBall()
            && !device.isSupportMonoGunBall()) {
            mPlayerBind.bindDevice(vm.getDeviceId(), 1);
            mChannelId = 1;
        } else {
            mPlayerBind.bindDevice(vm.getDeviceId(), 0);
            mChannelId = 0;
        }

        // The editor and the overlay stay hidden until onStreamGet has a stream size and calls
        // changeShowState(true).
        vh.vEditLayout.setVisibility(View.GONE);
        vh.vAlarmZone.setVisibility(View.GONE);
        vh.vPlayState.setCoverImage(vm.getDeviceId(), 0);
        vh.vPlayState.setLoadingStateNormal();
        vh.vAlarmZone.setMultipleSelection(false);

        // The overlay view gets two colours from the theme attributes.
        List<Integer> colorList = new ArrayList<>();
        colorList.add(ResourceUtils.getAttrValue(mFragmentActivity, R.attr.color_default_content_valid));
        colorList.add(ResourceUtils.getAttrValue(mFragmentActivity, R.attr.color_default_main));
        vh.vAlarmZone.setColorList(colorList);
    }

    private void rebindPlayer() {
        // Relies on onInitView having called bindDevice first, since the device and channel come
        // from the existing bind info.
        PwSdkPlayer.PlayerBindInfo bindInfo = mPlayerBind.getBindInfo();
        mPlayerBind.bindDevice(bindInfo.getDeviceId(), bindInfo.getChannelId());
    }

    private void onStreamGet() {
        int[] streamSize = PwPlayManager.getInstance().getMainStreamVideoSize(vm.getDeviceId(), mChannelId);
        // A stream with zero width or height cannot be used to scale zone points, so the screen
        // closes.
        if (streamSize[0] ==0 || streamSize[1]==0) {
            LogUtil.info("[PresentAlarmZoneSetting]stream size is 0, exit. deviceId=" + vm.getDeviceId());
            mFragmentActivity.finish();
            return;
        }
        vm.setVideoWidth(streamSize[0]);
        vm.setVideoHeight(streamSize[1]);
        changeShowState(true);
        rebindPlayer();
        
        // Covers the case where the zone list arrived before the stream; if it has not arrived
        // yet, the zone observer does the layout once it does.
        if (vm.liveDataAlarmZones.getValue() != null) {
            initAlarmZoneLayout();
        }
    }

    private void changeShowState(boolean hasStream){
        if (hasStream) {
            vh.vPlayState.setVisibility(View.GONE);
            vh.vEditLayout.setVisibility(View.VISIBLE);
            vh.vAlarmZone.setVisibility(View.VISIBLE);
            // If the stream comes back while editing, the title bar stays hidden as enterEdit left
            // it.
            vh.vTitleBar.setVisibility(vh.vAlarmZone.getEditable() ? View.GONE: View.VISIBLE);
        } else {
            vh.vPlayState.setVisibility(View.VISIBLE);
            vh.vEditLayout.setVisibility(View.GONE);
            vh.vAlarmZone.setVisibility(View.GONE);
            vh.vTitleBar.setVisibility(View.VISIBLE);
        }
    }

    private void checkGuidePageShow() {
        // The state is stored per device, by the guide's last step and by onDestroy.
        boolean hasRead = BizSpConfig.getSpAlarmZoneRemindState(mFragmentActivity, vm.getDeviceId());
        if (hasRead) {
            return;
        }

        // The guide is not shown on an activity that is already closing.
        if (mFragmentActivity != null && !mFragmentActivity.isFinishing()) {
            DataRepoDeviceSetting.getInstance().liveDataCheckedAlarmZone.postValue(true);
            vh.vGuideLayer.setVisibility(View.VISIBLE);
        }
    }

    private void enterEdit() {
        vh.vTitleBar.setVisibility(View.GONE);
        vh.vAlarmZoneDelete.setVisibility(View.VISIBLE);
        vh.vAlarmZoneDefine.setVisibility(View.VISIBLE);
        vh.vAlarmZoneEdit.setVisibility(View.GONE);
        // Add stays visible in edit mode until the list holds maxZoneCount zones.
        vh.vAlarmZoneAdd.setVisibility(enableZones.size() >= maxZoneCount ? View.GONE : View.VISIBLE);
        vh.vAlarmZone.setEditable(true);
    }

    private void exitEdit() {
        vh.vAlarmZoneDelete.setVisibility(View.GONE);
        vh.vAlarmZoneDefine.setVisibility(View.GONE);
        vh.vTitleBar.setVisibility(View.VISIBLE);
        // Back in view mode, Edit appears only when there are zones and Add only when there are
        // none, so exactly one of the two shows.
        vh.vAlarmZoneEdit.setVisibility(enableZones.isEmpty() ? View.GONE : View.VISIBLE);
        vh.vAlarmZoneAdd.setVisibility(enableZones.isEmpty() ? View.VISIBLE : View.GONE);
        vh.vAlarmZone.setEditable(false);
    }

    /**
     * Linear search by zone id over at most maxZoneCount entries; returns null when no zone in the
     * editor has that id.
     */
    private PwModAlarmZone findEnableZone(int zoneId) {
        for (PwModAlarmZone zone : enableZones) {
            if (zoneId == zone.getZoneId()) {
                return zone;
            }
        }
        return null;
    }

    /**
     * Needs both a non-zero video size and a laid-out surface, because the surface width and
     * height set the scale used by transferPoints.
     */
    private synchronized void initAlarmZoneLayout() {
        if (vm.getVideoWidth() == 0 || vm.getVideoHeight() == 0) {
            return;
        }
        surfaceAspect = (float) vh.vSurface.getWidth() / (float) vh.vSurface.getHeight();
        streamAspect = (float) vm.getVideoWidth() / (float) vm.getVideoHeight();
        
        LogUtil.info("[PresentAlarmZoneSetting]before load alarm zone. streamW=" + vm.getVideoWidth()
                + " streamH=" + vm.getVideoHeight()
                + " surfaceW=" + vh.vSurface.getWidth()
                + " surfaceH=" + vh.vSurface.getHeight());

        if (firstPlay) {
            List<PwModAlarmZone> alarmZones = vm.liveDataAlarmZones.getValue();
            if (alarmZones != null) {
                // Looks only at the first maxZoneCount entries of the fetched list, and skips
                // zones that are disabled or fail checkPoints.
                for (int i = 0; i < maxZoneCount && i < alarmZones.size(); i++) {
                    PwModAlarmZone zone = alarmZones.get(i);
                    if (zone.isEnable()
                            && zone.checkPoints()) {
                        enableZones.add(zone);
                        // Each saved zone is scaled from its own stored image size, not from the
                        // current stream size, so zones saved at another resolution still line up.
                        PointF[] vertexes = transferPoints(zone.getPoints(), zone.getImgWidth(), zone.getImgHeight(), true);

                        vh.vAlarmZone.addAlarmZone(zone.getZoneId(), vertexes);

                        StringBuilder sb = new StringBuilder();
                        for (PointF pointF : vertexes) {
                            sb.append("[x:")
                                    .append(pointF.x)
                                    .append(",y:")
                                    .append(pointF.y)
                                    .append("]");
                        }
                        LogUtil.info("[PresentAlarmZoneSetting]load alarm zone. id=" + zone.getZoneId()
                                + " points=" + sb);
                    }
                    if (enableZones.size() == 0) {
                        LogUtil.info("[PresentAlarmZoneSetting]no alarm zone enabled");
                    }
                }
            }

            // Leaves the screen in view mode, with Edit or Add shown according to how many zones
            // were loaded.
            exitEdit();

            checkGuidePageShow();
            DataRepoDeviceSetting.getInstance().liveDataCheckedAlarmZone.postValue(true);
        }
        // Set outside the if, so any later call returns without touching the editor once the first
        // load is done.
        firstPlay = false;
    }

    // 摄像机坐标到控件坐标，反之亦然
    private PointF[] transferPoints(PointF[] points, int srcWidth, int srcHeight, boolean camera2screen ) {
        // Scales linearly between a source of srcWidth x srcHeight and the surface size; the y
        // formula works out to y/srcHeight times surface height. With 1920x1080 and a 960x540
        // surface, (960,270) maps to (480,135), and the reverse branch maps (480,135) back to
        // (960,270).
        PointF[] resultPoints = new PointF[points.length];
        int index = 0;
        for (PointF point : points) {
            float x = point.x;
            float y = point.y;
            // True maps stream pixels to surface pixels for drawing; false maps drawn points back
            // to stream pixels for saving.
            if (camera2screen) {
                x = (x / (float) srcWidth) * (float) vh.vSurface.getWidth();
                y = (float) vh.vSurface.getHeight() - ((float) srcHeight - y) / (float) srcHeight * (float) vh.vSurface.getHeight();
            } else {
                x = (x / (float) vh.vSurface.getWidth()) * (float) srcWidth;
                y = (float) srcHeight - ((float) vh.vSurface.getHeight() - y) / (float) vh.vSurface.getHeight() * (float) srcHeight;
            }
            // The result is a new array of new points in the same order as the input.
            resultPoints[index++] = new PointF(x, y);
        }
        return resultPoints;
    }
}
