package com.pw.app.ipcpro.presenter.device.play;

import com.pw.sqlite.util.LogUtil;
import common.debug.log.core.DebugLogger;
import base.common.util.time.AlarmTimeUtil;
import com.un.utila.display.DisplayUtils;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.nexhthome.R;
import com.calviza.app.lib.play.GroupDelegate;
import com.calviza.app.lib.play.vh.VhRealPlaySplit;
import com.calviza.app.playarea.PlayAreaActions;
import com.calviza.app.playarea.PlayAreaController;
import com.calviza.app.playarea.PlayAreaEventHelper;
import com.calviza.app.playarea.ZoomTimesListener;
import com.calviza.app.playarea.PlayArea;
import com.calviza.app.playarea.PlayAreaGroup;
import com.pw.app.ipcpro.component.aidetection.DialogExperienceInvitation;
import com.pw.app.ipcpro.component.device.play.AdapterPlayFunction;
import com.pw.app.ipcpro.component.device.setting.cloud.AdapterCloudVideoList;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.ext.biz.BizDevice;
import com.pw.sdk.android.ext.model.base.biz.BizAlarmPicture;
import com.pw.sdk.android.ext.model.base.item.ModelFunctionItem;
import com.pw.sdk.android.ext.model.dataadapter.DataAdapterAlarmIndex;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.net.camera4g.Data4GTraffic;
import com.pw.sdk.android.ext.uicompenent.recycleviewitem.ItemSelectedAlarmContent;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.ext.utils.TrafficTipsFor4G;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModRecordItem;

import java.util.List;

public class PresenterRealPlaySplit extends PresenterRealPlayBase implements PlayAreaController, GroupDelegate, ZoomTimesListener {

    VhRealPlaySplit vh;

    private AdapterCloudVideoList cloudVideoAdapter;
    private PwDevice device;
    private long mTime;
    private DialogExperienceInvitation mDialogAIInvitation = null;
    PlayArea playAreaGroup;

    boolean isSplit = false;
    boolean deviceHasChangedInGroup;
    private boolean isShowZoomControl = false;

    private boolean hasShownSecurityTip = false;

    @Override
    public void setCleanMsgNoDelayed() {
        PlayAreaActions.hidePlayControls(this);
    }

    @Override
    public void videoClicked(boolean reset) {
        PlayAreaActions.setVideoClicked(this, reset);
    }

    @Override
    public void onSplitClick() {
        final PwDevice device = DataRepoDevices.getInstance().getDevice(vm.getDeviceId());
        if (device == null){
            Log.i("PresenterRealPlaySplit", "onSplitClick: device null : ");
            return;
        }

        DebugLogger.printf("onSplitClick device status, deviceId: %d, deviceMac: %s, device.isOnline:%b, DeviceManager.isOnline:%b",
                device.getDeviceId(), device.getMac(), device.isOnline(), DeviceManager.getDataSource().isOnline(vm.getDeviceId()));
        // Refuses the toggle only when both the device object and the data source report offline;
        // either one online is enough.
        if (!device.isOnline() && !DeviceManager.getDataSource().isOnline(vm.getDeviceId())) {
            ToastUtil.show(mFragmentActivity,
                    mFragmentActivity.getResources().getString(R.string.equipment_offline));
            return;
        }

        // The flag is flipped and stored first, because the play area setup and playback switch
        // below both read the new mode.
        isSplit = !isSplit;
        vm.setSplitMode(isSplit, true);
        setupPlayArea(isSplit);
        setSplitPlay(isSplit);
        if (!isSplit) {
            vm.setAudioEnabled(vm.isAudioEnabled());
        }

        updateExtraViewState(device, vm.getPlayType(), isSplit);
        if (!isSplit) {
            hideTalkAndPtz();
        }

        setControlAreaHeight(0);

        // Fish-eye, vertical, gun-ball and unit-gun devices hide the function container in single
        // view; every other case shows it.
        if (!isSplit && (
                device.isSupportFishEye() || device.isVer() || device.isSupportGunBall() || device.isUnitGun())) {
            viewGone();
        } else {
            vh.vFuncContainer.setVisibility(View.VISIBLE);
        }
    }

    private void viewGone() {
        vh.vFuncContainer.setVisibility(View.GONE);
    }

    @Override
    protected void removeSurfaceViewCover(int deviceError) {
        LogUtil.debug("[Play]removeSurfaceViewCover() called with: surfaceCover = [" + deviceError + "]");
        super.removeSurfaceViewCover(deviceError);
    }

    /***
     * 重新绑定播放器
     */
    @Override
    protected void rebindPlayer() {
        super.rebindPlayer();
    }

    @Override
    protected void showHowlDialog(int deviceId) {
        boolean isShowAiExp = false;
        if (mDialogAIInvitation != null) {
            isShowAiExp = mDialogAIInvitation.getDialog() != null && mDialogAIInvitation.getDialog().isShowing();
        }
        // No howl dialog in split mode or while the AI invitation dialog is on screen.
        if (isSplit || isShowAiExp) {
            return;
        }
        super.showHowlDialog(deviceId);
    }

    @Override
    protected void showSecurityTip() {
        if (playArea != null) {
            // The encryption info view is requested at most once for the life of this presenter;
            // the flag is never cleared here.
            if (!hasShownSecurityTip) {
                DebugLogger.print("showSecurityTip in realplay split");
                hasShownSecurityTip = true;
                playArea.getViewForDisplayEncryptInto();
            }
        }
    }

    @Override
    protected void showSurfaceViewCover() {
        LogUtil.debug("[Play]showSurfaceViewCover() called");
    }

    @Override
    public void sendCleanMsg(){
        if (playArea !=null){
            playArea.sendCleanMessageDelayed();
        }
    }

    @Override
    protected void setDeviceDefinition(int deviceId, PwDevice device, int definition) {
        super.setDeviceDefinition(deviceId, device, definition);
        if (device == null) {
            return;
        }
        boolean supportGunBall = device.isSupportGunBall();
        LogUtil.debugFormat("%s:setDeviceDefinition: checkSecond(%d, %b, %d)", "PresenterRealPlaySplit", deviceId,
                supportGunBall, definition);
        // Only gun-ball devices get the extra definition call, and only for definitions 0 and 1;
        // other values go through the base class alone.
        if (supportGunBall) {
            if (definition == 0) {
                PwSdk.PwModuleMedia.setDefinition(deviceId, 10);
            } else if (definition == 1) {
                PwSdk.PwModuleMedia.setDefinition(deviceId, 11);
            }
        }
    }

    @Override
    public void setZoomAndScreenScaled(boolean zoomAndScreenScaled) {
        // postValue allows this to be called off the main thread.
        vm.liveDataZoomAndScreenScaled.postValue(zoomAndScreenScaled);
    }

    public void setTitleText(String text) {
        // Posted so the measured widths below come from a finished layout; if the space left is
        // zero or less, the title is left unchanged.
        vh.vDeviceName.post(
                new Runnable() {
                    @Override
                    public void run() {
                        final TextPaint paint = vh.vDeviceName.getPaint();
                        // Width left for the name is the container minus two security icons and
                        // two 8dp gaps, e.g. 300px - 2*40px - 2*16px (8dp at density 2) = 188px.
                        int expectedWidth = vh.vTitleContainer.getMeasuredWidth()
                                - 2 * vh.vSecurity.getMeasuredWidth()
                                - 2 * DisplayUtils.dp2px(mFragmentActivity, 8.0f);
                        if (expectedWidth <= 0) {
                            return;
                        }
                        // Shrink the text size until the title fits the available width
                        int index;
                        // Tries sizes from 18 down to 1 and stops at the first one whose measured
                        // text fits.
                        for (index = 18; index > 0; index--) {
                            paint.setTextSize(DisplayUtils.sp2px(mFragmentActivity, index));
                            if (paint.measureText(text) <= expectedWidth) {
                                break;
                            }
                        }
                        ViewGroup.LayoutParams layoutParams = vh.vDeviceName.getLayoutParams();
                        // Adding 0.5 before the cast rounds the measured width to the nearest
                        // pixel.
                        layoutParams.width = (int) (paint.measureText(text) + 0.5f);
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        vh.vDeviceName.setLayoutParams(layoutParams);
                        // TextView.setTextSize(float) takes sp, the same unit used when measuring
                        // with sp2px above.
                        vh.vDeviceName.setTextSize(index);
                        vh.vDeviceName.setText(text);
                    }
                });
    }

    @Override
    public void onZoomTimesChanged(int whereTextViewAt, float rate) {
        vm.setZoomTimes(rate);

        PwDevice device = DataRepoDevices.getInstance().getDevice(vm.getDeviceId());
        // Full-time zoom gun-ball devices always hide the zoom label, whatever the rate.
        if (device != null && device.isFullTimeZoomGunBall()) {
            vh.clZoomTimes.setVisibility(View.GONE);
            return;
        }

        // Rates below 1.1 count as unzoomed; INVISIBLE keeps the label's layout space.
        if (rate < 1.1f) {
            if (vh.clZoomTimes.getVisibility() == View.VISIBLE) {
                vh.clZoomTimes.setVisibility(View.INVISIBLE);
            }
        } else {
            // The label is not brought back while the zoom control is showing.
            if (vh.clZoomTimes.getVisibility() != View.VISIBLE && !isShowZoomControl) {
                vh.clZoomTimes.setVisibility(View.VISIBLE);
            }

            String text = BizDevice.toSurfaceZoomText(rate);
            vh.vZoomTimes.setText(text);
        }

    }

    /**
     * Only a PlayAreaGroup has texture views to recover; other play area types are ignored.
     */
    public void showGroupSurfaceView() {
        if (playAreaGroup != null) {
            if (playAreaGroup instanceof PlayAreaGroup) {
                PlayAreaGroup area = (PlayAreaGroup) playAreaGroup;
                area.recoverTextureViews();
            }
        }
    }

    public void updateAlarmPicture(BizAlarmPicture data){
        // Shared devices never refresh alarm pictures.
        if (device != null && device.isShared()) {
            return;
        }
        if (data == null) {
            return;
        }

        long createTime = data.getCreateTime();
        LogUtil.info("alarmPictureObserver: " + data.getDeviceId() + "," + createTime);

        if (data.getDeviceId() != vm.getDeviceId()) {
            return;
        }

        // Only pictures from the same day as mTime are matched, because each item's time is
        // rebuilt from mTime's date plus its index.
        if (!AlarmTimeUtil.isSameDay(mTime, createTime)) {
            return;
        }

        List<MultiItemEntity> data1 = cloudVideoAdapter.getData();
        int pos = -1;
        for (MultiItemEntity item : data1) {
            // pos is advanced before any check, so it stays the item's index in the data list even
            // when items are skipped.
            pos++;
            if (item.getItemType() == 1 && item instanceof ItemSelectedAlarmContent) {
                PwModRecordItem modRecordItem = ((ItemSelectedAlarmContent) item).getData();
                if (modRecordItem == null) {
                    continue;
                }

                // Integer division rounds the first index down to a multiple of 6 before it is
                // turned into a time, e.g. 17 / 6 * 6 = 12 and 12 stays 12.
                final int firstIndex = modRecordItem.getFirstIndex() / 6 * 6;
                long dateMillis = DataAdapterAlarmIndex.formatIndexDateMilli(mTime, firstIndex);

                if (dateMillis == createTime) {
                    // The adapter position counts header views, so the index within the data list
                    // is shifted by the header count.
                    cloudVideoAdapter.notifyItemChanged(pos + cloudVideoAdapter.getHeaderLayoutCount());
                    // Only the first item whose time equals the picture's create time is
                    // refreshed.
                    break;
                }
            }

        }
    }

    protected void update4gTrafficState(Data4GTraffic traffic) {
        AdapterPlayFunction adapter = (AdapterPlayFunction) vh.vGallery.getAdapter();
        if (adapter != null) {
            int itemPosition = adapter.getItemPositionById(15);
            if (itemPosition < 0) {
                LogUtil.debug("[PresenterRealPlaySplit] can not find target item ");
                return;
            }
            ModelFunctionItem item = adapter.getItem(itemPosition);
            // A balance below 1024 shows the hint icon on the item; otherwise it is cleared.
            if (traffic.getBalance() < 1024) {
                //有提醒，则显示
                item.setShowHintIcon(true);
            } else {
                item.setShowHintIcon(false);
            }
            adapter.notifyItemChanged(itemPosition);
        }
    }

    @Override
    protected void updateRecordState(int status) {
        AdapterPlayFunction adapter = (AdapterPlayFunction) vh.vGallery.getAdapter();
        if (adapter != null) {
            int itemPosition = adapter.getItemPositionById(5);
            if (itemPosition < 0) {
                LogUtil.debug("[PresenterRealPlaySplit] can not find target item ");
                return;
            }
            ModelFunctionItem item = adapter.getItem(itemPosition);
            if (item == null) {
                return;
            }
            // Status 0 and 1 both end recording, status 2 starts the counter from zero, and any
            // other status only refreshes the item.
            if (status == 1
                    || status == 0) {
                //结束录像
                vh.vRecordingLength.stopRecord();
                vh.llRecording.setVisibility(View.GONE);
                item.setStatus(1);
            } else if (status == 2) {
                //录像中
                vh.vRecordingLength.startRecord(0L);
                vh.llRecording.setVisibility(View.VISIBLE);

                item.setStatus(3);
            }

            adapter.notifyItemChanged(itemPosition);
        }
    }

    private void changeSelectedDevice(@NonNull Integer deviceId) {
        DebugLogger.printf("changeSelectedDevice in presenterRealPlaySplit, deviceId: %d, original deviceId: %d", deviceId, vm.getDeviceId());
        // Selecting the device already shown does nothing.
        if (vm.getDeviceId() != deviceId) {
            // Recording is stopped with the old id, which is still the current one at this point,
            // before the switch.
            stopRecordIfRecording(vm.getDeviceId());
            vm.setAudioEnabled(false);
            vm.extraState.setValue(4);
            changeSelectedDevice(deviceId, isSplit);
            deviceHasChangedInGroup = true;
            check4gDevicesMobileCardData(DataRepoDevices.getInstance().getDevice(deviceId));

            resetCloudView();
            initCloudView();

            if (device == null || device.isShared()) {
                vh.llContent.setVisibility(View.GONE);
            } else {
                refreshCloudAdapterData();
                vh.llContent.setVisibility(View.VISIBLE);
                vh.flInvalidNetwork.setVisibility(View.VISIBLE);
                vh.vRetry.setVisibility(View.GONE);
                vh.vLoading.setVisibility(View.VISIBLE);
                vh.vLoadingText.setVisibility(View.VISIBLE);
                vh.vLoadingText.setText(R.string.str_loading_2);
            }

            //更新底部的功能栏的显示
            initBottomFunctionBarView();
            boolean judge3rdPlatform = false;
            if (TrafficTipsFor4G.get4GDeviceThirdMacList(mFragmentActivity,
                    device.getMac()) || TrafficTipsFor4G.get4GDeviceNewNotCloudMacList(device.getMac())) {
                judge3rdPlatform = true;
            }

            DebugLogger.print("set vFuncContainer visibility in changeSelectedDevice");
            DebugLogger.printf("changeSelectedDevice, judge third 4G: %b", judge3rdPlatform);
            // INVISIBLE rather than GONE keeps the extra bar's space in the layout.
            if (judge3rdPlatform) {
                vh.llExtraBar.setVisibility(View.INVISIBLE);
            } else {
                vh.llExtraBar.setVisibility(View.VISIBLE);
            }
        }
    }

    private boolean isHuaWei(int playType, int type2, int type3) {
        // True when playType equals type2 or type2 + type3, e.g. type2 = 2 and type3 = 4 match 2
        // or 6.
        return playType == type2 || playType == (type2 + type3);
    }

    @SuppressLint("HandlerLeak")
    private class HandlerCleanScreen extends Handler {

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            LogUtil.debug("handleMessage() called with: what = [" + what + "]");
            if (what == 5) {
                // The clean-screen toggle is skipped while the talk panel is visible.
                if (vh.llTalk.getVisibility() == View.VISIBLE) {
                    return;
                }
                // Each clean-screen message flips the extra layout and the title bar together
                // between visible and invisible.
                if (vh.vExtraLayout.getVisibility() == View.VISIBLE) {
                    vh.vExtraLayout.setVisibility(View.INVISIBLE);
                    vh.vTitleBar.setVisibility(View.INVISIBLE);
                } else {
                    vh.vExtraLayout.setVisibility(View.VISIBLE);
                    vh.vTitleBar.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onUpdateZoomTimes(int id, float rate) {
        PlayAreaEventHelper.dispatchZoomTimes(this, id, rate);
    }

    private class HandlerCloudVideo extends Handler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            if (what == 1) {
                loadView();
            }
        }
    }
}
