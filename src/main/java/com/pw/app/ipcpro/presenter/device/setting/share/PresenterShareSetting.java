/*
 * Drives a device-sharing screen that either edits one existing share or adds shares for a list of
 * accounts. The mode comes from the "ShareSearch" intent extra, where 0 means edit. onInitView
 * looks up the device, then setInitTimeView fills the six time-card lists and, in edit mode, loads
 * the matching share's duration and permission bits into the checkboxes, flags and out* fields.
 * The card listeners and the date picker keep check[] and expireTime (seconds, -1 for none, 0 for
 * forever) in step, while the checkbox listeners keep the permission booleans current. Save, add
 * and delete read this shared state, fold the booleans into mSharePermission, and call the PwSdk
 * device module on a background thread, making up to two attempts per removeShare or
 * setShareExpire call.
 */
package com.pw.app.ipcpro.presenter.device.setting.share;

import com.pw.sqlite.util.LogUtil;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentTransaction;

import com.nexhthome.R;
import com.pw.app.ipcpro.dialog.base.DialogCustomTimeDataPicker;
import com.pw.app.ipcpro.utils.PermissionUtil;
import com.pw.app.ipcpro.viewholder.VhShareSetting;
import com.pw.app.ipcpro.viewmodel.device.setting.share.VmShareSetting;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizFirmware;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.itf.OnIntArrayResult;
import com.pw.sdk.android.ext.itf.OnIntResult;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.uicompenent.DialogConfirmOrCancel;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.util.AppTypeUtils;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModShareParamInfo;
import com.pw.sdk.core.param.device.ParamShareDevice;
import com.un.componentax.widget.cardview.CardView;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Presenter holding the view holder, the selected device and all editing state for one share
 * screen. Its fields are written from UI callbacks and read from background runnables started by
 * the save, add and delete handlers.
 */
public class PresenterShareSetting extends PresenterAndroidBase {
    public static final String TAG = "PresenterShareSetting";
    VmShareSetting vm;
    VhShareSetting vh;
    PwDevice pwDevice;

    /**
     * Set to 0 before every save call. The delete path passes the literal 1 as the op type instead
     * of this field.
     */
    int opType;
    int deviceId;
    /**
     * 0 selects edit mode for one existing share. Any other value selects add mode, which hides
     * save, delete and the expiry text.
     */
    int shareSearchMode;
    /**
     * Permission flags mirrored from the checkboxes and folded into mSharePermission at save time.
     * isVideoPreview is never reassigned, so the preview bit is always added.
     */
    boolean isVoiceTalk=false;
    boolean isAlarmPush=false;
    boolean isVideoPreview=true;
    boolean isPlayBack=false;
    boolean isPtzControl=false;
    /**
     * Read from the "user_bun" bundle in edit mode. It picks the share record and is the user
     * removed by the delete path.
     */
    int sharedUserId;

    /**
     * Bit positions passed to PermissionUtil, both when saving and when setInitTimeView reads a
     * share.
     */
    int VOICE_TALK=0;
    int ALARM_PUSH=1;
    int VIDEO_PREVIEW=2;
    int PLAY_BACK=3;
    int PTZ_CONTROL=4;

    /**
     * Validity in seconds that is sent to setShareExpire. ERROR_TIME (-1) means nothing is chosen,
     * and every save path refuses it. FOREVER_TIME (0) is also the value an unlimited share
     * reports as its expire time.
     */
    int expireTime=-1;

    /**
     * Durations in seconds: 1800 = 30*60, 86400 = 24*3600, 604800 = 7*86400, 2592000 = 30*86400.
     */
    private static final int HALF_HOUR=1800;
    private static final int ONE_DAY=86400;
    private static final int SEVEN_DAYS=604800;
    private static final int THIRTY_DAYS=2592000;
    private static final int FOREVER_TIME=0;
    private static final int ERROR_TIME=-1;

    /**
     * One selection flag per time card, in the order 30 min, 1 day, 7 days, 30 days, forever,
     * custom. isSelect leaves at most one of them true.
     */
    boolean[] check=new boolean[6];
    /**
     * Filled by the List*Add methods in the same index order as check[]. IsSelectBg and
     * IsSelectTextColor index them 0..5, so all three must hold six entries before isSelect first
     * runs.
     */
    List<CardView> cardViewList=new ArrayList<>();
    List<AppCompatImageView> appCompatImageViewsList=new ArrayList<>();
    List<AppCompatTextView> appCompatTextViewsList=new ArrayList<>();
    /**
     * Picker result rounded up to whole days and expressed in seconds, e.g. 4 days gives 345600.
     */
    int customTime;
    /**
     * Last value from the picker's int callback. Only 1 triggers any handling.
     */
    int dialogDismiss=0;

    /**
     * Rebuilt from the five flags right before each save. Every bit is explicitly added or
     * removed, so bits left from an earlier save are overwritten.
     */
    long mSharePermission=0;  //设置或限制某种权限

    /**
     * The loaded share's original permission, duration and account name. Delete sends them back
     * with op type 1, and timePermissionSave targets outShareName.
     */
    long outSharePermission=0;
    int outExpireTime=0;

    String outShareName="";

    /**
     * True when the loaded share's expiry time has already passed. In that case timePermissionSave
     * re-adds the account before setting the expiry.
     */
    boolean isOutTime=false;

    /**
     * Builds the listener used by the five fixed cards; setTimeExpireSelectEvent gives each card
     * its own instance. A click passes the card's current flag to isSelect, which toggles it, and
     * then sets expireTime to the card's duration if the card is now selected or to ERROR_TIME if
     * not. Example: tapping the unselected 1-day card turns check[1] true and sets 86400, and a
     * second tap clears it and sets -1.
     */
    private ThrottleClickListener clickEventAbstract(){
      return   new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                LogUtil.debug(TAG + " ThrottleClickEventAbstract time !!!");
                // The id tests run independently, but a view has one id, so at most one branch
                // runs per click.
                if (v.getId() == R.id.vShareDays_30min) {
                   expireTime=ERROR_TIME;
                    isSelect(check[0],vh.vShareDays_30min,0);
                    LogUtil.debug(TAG + " onThrottleClick: check[0] : " + check[0]);
                    if(check[0]) {
                        expireTime=HALF_HOUR;
                    }
                    else {
                        expireTime=ERROR_TIME;
                    }
                }
                if (v.getId() == R.id.vShareDays_1day) {
                    expireTime=ERROR_TIME;
                    isSelect(check[1],vh.vShareDays_1day,1);
                    LogUtil.debug(TAG + " onThrottleClick: check[0] : " + check[1]);
                    if(check[1]){
                        expireTime=ONE_DAY;
                    }
                    else {
                        expireTime=ERROR_TIME;
                    }
                }
                if (v.getId() == R.id.vShareDays_7day) {
                    expireTime=ERROR_TIME;
                    isSelect(check[2],vh.vShareDays_7day,2);
                    LogUtil.debug(TAG + " onThrottleClick: check[0] : " + check[2]);
                    if(check[2]) {
                        expireTime=SEVEN_DAYS;
                    }
                    else {
                        expireTime=ERROR_TIME;
                    }
                }
                if (v.getId() == R.id.vShareDays_30day) {
                    expireTime=ERROR_TIME;
                    isSelect(check[3],vh.vShareDays_30day,3);
                    LogUtil.debug(TAG + " onThrottleClick: check[0] : " + check[3]);
                    if(check[3]) {
                        expireTime=THIRTY_DAYS;
                    }
                    else {
                        expireTime=ERROR_TIME;
                    }
                }
                if (v.getId() == R.id.vShareDays_forever) {
                    expireTime=ERROR_TIME;
                    isSelect(check[4],vh.vShareDays_forever,4);
                    LogUtil.debug(TAG + " onThrottleClick: check[0] : " + check[4]);
                    if(check[4]) {
                        expireTime=FOREVER_TIME;
                    }
                    else {
                        expireTime=ERROR_TIME;
                    }
                }
            }
        };
    }
    /**
     *已选定，其他未选, tag 标识数组中列表的位置
     */
    private void isSelect(boolean checkStatus, CardView cardView,int tag) {
        // checkStatus is the card's state before the click. false means select it: the card takes
        // the theme's main colour, its flag is set and every other flag is cleared. true means
        // deselect: the card turns white and only its own flag is cleared.
        if(!checkStatus) {
            int color = ResourceUtils.getAttrValue(mFragmentActivity, R.attr.color_default_main);
            cardView.setCardBackgroundColor(color);
            LogUtil.debugFormat(TAG + " isSelect: color: %d , true", color);
            check[tag] = true;
            for (int i = 0; i < check.length; i++) {
                if (i != tag) {
                    check[i] = false;
                }
            }
        }
        else{
            int color = ResourceUtils.getColor2(mFragmentActivity,R.color.color_white);
            cardView.setCardBackgroundColor(color);
            LogUtil.debugFormat(TAG+" isSelect: color: %d , false ",color);
            check[tag]=false;
        }
        LogUtil.debug(TAG+" isSelect: check : "+check[tag]);
        // Every card other than the clicked one is repainted white, so the old selection loses its
        // colour whichever branch ran.
        int color = ResourceUtils.getColor2(mFragmentActivity,R.color.color_white);
        for (CardView view:cardViewList){
            if(cardView.getId()!=view.getId()) {
                view.setCardBackgroundColor(color);
            }
        }
        // When the custom card is not selected, its label returns to the default text and its icon
        // is hidden, so a stale day count is not shown.
        if(!check[5]){
            vh.vCustomText.setText(ResourceUtils.getString2(mFragmentActivity,R.string.str_custom_share_date));
            vh.vImageCustom.setVisibility(View.GONE);
        }
        // Background images and text colours are refreshed from check[] last, after the flags have
        // settled.
        IsSelectBg();
        IsSelectTextColor();
    }

    /**
     * Opens the date picker for the custom card. The array callback converts a chosen end date
     * into whole days from now, stored as seconds in customTime and expireTime. The int callback
     * can undo the custom selection.
     */
    public void DialogPopInit(){
        String defaultCustomLabel= ResourceUtils.getString2(mFragmentActivity,R.string.str_custom_share_date);
        DialogCustomTimeDataPicker picker=DialogCustomTimeDataPicker.newInstance3();
        picker.setArrayResultCallback(new OnIntArrayResult() {
            @Override
            public void onResult(int[] objectResult) {
                LogUtil.debug(TAG+" onResult: enter!  ");
                long now=System.currentTimeMillis();
                Date currDate=new Date(now);

                // The three ints are joined as [2]-[1]-[0] and parsed with "yyyy-MM-dd", so index
                // 2 is read as the year, 1 as the month and 0 as the day. A parse failure or null
                // result leaves expireTime unchanged.
                String dateText=objectResult[2]+"-"+objectResult[1]+"-"+ objectResult[0];
                LogUtil.debug(TAG+" onResult: date : "+dateText);

                SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd");
                Date endDate=null;
                try {
                     endDate=df.parse(dateText);
                     if(endDate==null){
                         return;
                     }
                } catch (ParseException e) {
                    return;
                }
                GregorianCalendar calendar1=new GregorianCalendar();
                GregorianCalendar calendar2=new GregorianCalendar();

                calendar1.setTime(endDate);
                calendar2.setTime(currDate);
                // The parsed date is local midnight of that day, and diffDays is the fractional
                // days between then and now. Example: 3 days and 10 hours ahead gives 3.42, which
                // rounds up to 4.
                double diffMillis=calendar1.getTimeInMillis()-calendar2.getTimeInMillis();
                double diffDays=diffMillis/(24*60*60*1000);
                LogUtil.debug(TAG+" onResult: day count : "+diffDays);
                 // The int cast applies to the ceil result before multiplying. Choosing today
                 // gives a small negative diff, ceil gives 0, and expireTime becomes ERROR_TIME.
                 // Choosing tomorrow gives 1 and 86400.
                 customTime=(int)Math.ceil(diffDays)*ONE_DAY;
                 expireTime=customTime>0?customTime:ERROR_TIME;
                 // The label is updated only while the custom card is still selected and the
                 // duration is positive. One day uses the singular string resource.
                 if(check[5]&&expireTime>0){
                     int dayCount=customTime/(ONE_DAY);
                     LogUtil.debug(TAG+" onResult: day text : "+dayCount);
                     String customLabel="";
                     if(dayCount==1){
                         customLabel=dayCount+ResourceUtils.getString2(mFragmentActivity,R.string.str_times_day_new_share);
                     }
                     else{
                         customLabel=dayCount+ResourceUtils.getString2(mFragmentActivity,R.string.str_day_new_share);
                     }
                     vh.vCustomText.setText(customLabel);
                     // The custom icon appears only when the label differs from the default text.
                     if(!vh.vCustomText.getText().equals(defaultCustomLabel)) {
                         vh.vImageCustom.setVisibility(View.VISIBLE);
                     }
                 }
            }
        });
        picker.setIntResultCallback(new OnIntResult() {
            @Override
            public void onResult(int intResult) {
                // When the picker reports 1 and no date label was set, the custom card is
                // deselected and expireTime reset, leaving no duration chosen.
                dialogDismiss=intResult;
                LogUtil.debug(TAG+" onResult: intResult : "+intResult);
                LogUtil.debug(TAG+" "+" dialogDismiss : "+dialogDismiss);
                if(dialogDismiss==1){
                   boolean isDefaultLabel=vh.vCustomText.getText().equals(defaultCustomLabel);
                   if(isDefaultLabel){
                       // Passing true makes isSelect clear check[5] and paint the card white.
                       isSelect(true,vh.vShareDays_custom,5);
                       expireTime=ERROR_TIME;
                   }
                }
            }
        });
        // The picker is shown through a fade transaction under the tag "startTimeSelectCustom".
        FragmentTransaction transaction = mFragmentActivity.getSupportFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        picker.show(transaction,"startTimeSelectCustom");
    }

    /**
     * Clears all six selection flags. setInitTimeView calls it before any card is selected.
     */
    public void InitCheckList(){
        for(int i=0;i<6;i++){
            check[i]=false;
        }
    }
    /**
     * The selected card's background image is hidden and every other card's image is shown.
     */
    public void IsSelectBg(){
        for(int i=0;i<6;i++) {
            if (check[i]) {
                appCompatImageViewsList.get(i).setVisibility(View.GONE);
            } else {
                appCompatImageViewsList.get(i).setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * The selected card's text is white and the rest use the grey #666666.
     */
    public void IsSelectTextColor(){
        for(int i=0;i<6;i++) {
            if (check[i]) {
                appCompatTextViewsList.get(i).setTextColor(Color.WHITE);
            } else {
                appCompatTextViewsList.get(i).setTextColor(Color.parseColor("#666666"));
            }
        }
    }
    /**
     * The add order fixes the index each card has in check[] and matches the tag numbers passed to
     * isSelect.
     */
    public void ListCardAdd(){
        cardViewList.add(vh.vShareDays_30min);
        cardViewList.add(vh.vShareDays_1day);
        cardViewList.add(vh.vShareDays_7day);
        cardViewList.add(vh.vShareDays_30day);
        cardViewList.add(vh.vShareDays_forever);
        cardViewList.add(vh.vShareDays_custom);
    }
    public void ListImageAdd(){
        appCompatImageViewsList.add(vh.bg_30min);
        appCompatImageViewsList.add(vh.bg_1day);
        appCompatImageViewsList.add(vh.bg_7days);
        appCompatImageViewsList.add(vh.bg_30days);
        appCompatImageViewsList.add(vh.bg_forever);
        appCompatImageViewsList.add(vh.bg_custom);
    }
    public void ListTextColorAdd(){
        appCompatTextViewsList.add(vh.v30MinText);
        appCompatTextViewsList.add(vh.v1DayText);
        appCompatTextViewsList.add(vh.v7DaysText);
        appCompatTextViewsList.add(vh.v30DaysText);
        appCompatTextViewsList.add(vh.vForeverText);
        appCompatTextViewsList.add(vh.vCustomText);
    }
    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
               mFragmentActivity.finish();
            }
        });
        setDeleteClickListener();
        setTimeExpireSelectEvent();
        setPermissionEventListener();
        setSaveOrSetEventListener();
    }

    @Override
    public void onInitView() {
        super.onInitView();

        deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
        pwDevice = DataRepoDevices.getInstance().getDevice(deviceId);

        // The device is fetched once more. If it is still absent, the screen closes: its time
        // cards, saving and deletion all need the device.
        if (ObjectUtil.isNull(pwDevice)) {
            pwDevice = DataRepoDevices.getInstance().getDevice(deviceId);
            if (ObjectUtil.isNull(pwDevice)) {
                ToastUtil.show(mFragmentActivity, R.string.str_failed_get_data);
                mFragmentActivity.finish();
                return;
            }
        }
        // Runs only when the device was found, since setInitTimeView reads its pan, tilt and power
        // state.
        setInitTimeView();
    }

    /**
     * After confirmation, removes the share on a background thread and then sends setShareExpire
     * with op type 1 and the share's original name, duration and permission. Either step failing
     * shows the delete-failed toast one second later.
     */
    public void setDeleteClickListener(){
        String text=ResourceUtils.getString2(mFragmentActivity,R.string.str_delete);
        vh.vDeleteShareDevice.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                DialogConfirmOrCancel.getInstance().isShowPrompt(false).setContentText(
                       ResourceUtils.getString2(mFragmentActivity,R.string.str_sure_want_remove)
                ).setConfirmText(text).isSetConfirmTextColor(true).setOnConfirmEvent(new ThrottleClickListener() {
                    @Override
                    public void onThrottleClick(View v) {
                        DialogProgressModal.getInstance().show(mFragmentActivity);
                        ThreadExeUtil.execGlobal("vDeleteShareDevice", new Runnable() {
                            @Override
                            public void run() {
                                // removeShare is tried up to twice and stops at the first success.
                                boolean result=false;
                                int tryTime=2;
                                for(int i=0;i<tryTime;i++) {
                                    result = PwSdk.PwModuleDevice.removeShare(deviceId, sharedUserId);
                                    LogUtil.debug(TAG + " onThrottleClick: removeShare result 1: " + result + " tryTime : "+tryTime);
                                    if(result){
                                        break;
                                    }
                                }
                                    if (!result) {
                                        LogUtil.debug(TAG + " onThrottleClick:  removeShare result 2: false  tryTime : " + tryTime);
                                        // The failure UI runs through a Handler on the main looper
                                        // because this code is on a background thread.
                                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                DialogProgressModal.getInstance().close();
                                                ToastUtil.show(mFragmentActivity, R.string.str_failed_delete);
                                            }
                                        }, 1000);
                                    } else {
                                        result=false;
                                        for(int i=0;i<tryTime;i++) {
                                            // This step runs only after removeShare succeeded. It
                                            // uses the out* values loaded by setInitTimeView, so
                                            // in add mode it would send an empty name and zero
                                            // values.
                                            result = PwSdk.PwModuleDevice.setShareExpire(deviceId, pwDevice.getMac(), outShareName, outExpireTime, 1, outSharePermission);
                                            LogUtil.debug(TAG + " onThrottleClick: setShareExpire result: " + result+" tryTime : "+tryTime);
                                            if(result){
                                                break;
                                            }
                                        }
                                        // On success the progress dialog closes and the activity
                                        // finishes from a Timer one second later.
                                        if (result) {
                                            TimerTask task = new TimerTask() {
                                                @Override
                                                public void run() {
                                                    DialogProgressModal.getInstance().close();
                                                    mFragmentActivity.finish();
                                                }
                                            };
                                            Timer timer = new Timer();
                                            timer.schedule(task, 1000);
                                        } else {
                                            LogUtil.debug(TAG + " onThrottleClick:  setShareExpire result 4: false  tryTime : " + tryTime);
                                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    DialogProgressModal.getInstance().close();
                                                    ToastUtil.show(mFragmentActivity, R.string.str_failed_delete);
                                                }
                                            }, 1000);
                                        }
                                    }
                            }
                        });
                    }
                }).show(mFragmentActivity);
            }
        });
    }

    /**
     * 设置编辑界面参数
     */
    public void setInitTimeView(){
        // Sets up the screen for the chosen mode. The four list fills must come before any
        // isSelect call, since isSelect indexes the lists.
        Intent intent = mFragmentActivity.getIntent();
        shareSearchMode=intent.getIntExtra("ShareSearch",0);
        InitCheckList();
        ListCardAdd();
        ListImageAdd();
        ListTextColorAdd();
        if(shareSearchMode==0) {
            vh.tvTitle.setText(ResourceUtils.getString2(mFragmentActivity, R.string.str_share_setting_new_share));
            String notEncryptedStr = "* " + ResourceUtils.getString2(mFragmentActivity, R.string.str_any_change_results_share_new);
            vh.vChangeTimeTip.setText(notEncryptedStr);

            vh.vAddShareDevice.setVisibility(View.GONE);

            // In edit mode the intent must carry the "user_bun" bundle; its shared_user_id selects
            // the share record.
            Bundle bundle = intent.getBundleExtra("user_bun");
            sharedUserId = bundle.getInt("shared_user_id");

            outShareName=intent.getStringExtra("shareName");
            LogUtil.debug(TAG+"onInitView: userId : "+sharedUserId+" outShareName : "+outShareName);
            PwModShareParamInfo paramInfo = null;
            List<PwModShareParamInfo> mShareList = DataRepoDeviceSetting.getInstance().liveDataSetShareParamInfo.getValue();
            if (ObjectUtil.isNotNull(mShareList)) {
                // The loop does not break, so when several records share the user id the last one
                // wins. No match leaves every card unselected and the flags at their defaults.
                for (PwModShareParamInfo item : mShareList) {
                    if ((item != null) && (item.getmShareUserId() == sharedUserId)) {
                        paramInfo = item;
                    }
                }
            }
            LogUtil.debug(TAG + " run: paramInfo by web: " + paramInfo);
            if (paramInfo != null) {
                LogUtil.debug(TAG + " run: CreateTime : " + paramInfo.getmCreateTime() + " ExpireTime: " + paramInfo.getmExpireTime() + " permission: " + paramInfo.getmPermission() + " Time : " + (paramInfo.getmExpireTime() - paramInfo.getmCreateTime()) + " now time : " + System.currentTimeMillis());
                final long expTime = paramInfo.getmExpireTime();
                // The duration is expire minus create time, in seconds, since expTime is later
                // multiplied by 1000 to build a Date. An expire time of 0 marks a share with no
                // limit and overrides the difference.
                expireTime=(int)(paramInfo.getmExpireTime()-paramInfo.getmCreateTime());
                outExpireTime=expireTime;
                if(expTime==FOREVER_TIME){
                    expireTime=FOREVER_TIME;
                    outExpireTime=FOREVER_TIME;
                }

                outSharePermission = paramInfo.getmPermission();
                // Each checkbox is loaded from its bit in the stored permission. The flags are
                // copied too, except isVideoPreview, which stays true.
                boolean isPlayback = PermissionUtil.hasPermission(outSharePermission, PLAY_BACK);
                boolean isMic = PermissionUtil.hasPermission(outSharePermission, VOICE_TALK);
                boolean isPtz = PermissionUtil.hasPermission(outSharePermission, PTZ_CONTROL);
                boolean isRec = PermissionUtil.hasPermission(outSharePermission, ALARM_PUSH);
                boolean isPreview = PermissionUtil.hasPermission(outSharePermission, VIDEO_PREVIEW);
                vh.cbReplayTheater.setChecked(isPlayback);
                vh.cbVoiceIntercom.setChecked(isMic);
                vh.cbCloudControl.setChecked(isPtz);
                vh.cbAlarmPush.setChecked(isRec);
                vh.cbVideoPreview.setChecked(isPreview);

                isAlarmPush=isRec;
                isPlayBack=isPlayback;
                isPtzControl=isPtz;
                isVoiceTalk=isMic;

                LogUtil.debug(TAG + " onInitView: outSharePermission: " + outSharePermission + " isAlarmPush: " + isAlarmPush + " isPlayBack :" + isPlayBack + " isPtzControl: " + isPtzControl + " isVideoPreview: " + isVideoPreview + " isVoiceTalk: " + isVoiceTalk);

                // The stored duration is matched to a preset card. Any other positive value
                // selects the custom card and shows the duration in whole days rounded up, e.g.
                // 200000 s is 2.31 days and shows 3. A zero or negative non-forever duration
                // selects no card.
                if(expTime==FOREVER_TIME) {
                    isSelect(false,vh.vShareDays_forever,4);
                }
                else if(outExpireTime==HALF_HOUR){
                    isSelect(false,vh.vShareDays_30min,0);
                }
                else if(outExpireTime==ONE_DAY){
                    isSelect(false,vh.vShareDays_1day,1);
                }
                else if(outExpireTime==SEVEN_DAYS){
                    isSelect(false,vh.vShareDays_7day,2);
                }
                else if(outExpireTime==THIRTY_DAYS){
                    isSelect(false,vh.vShareDays_30day,3);
                }
                else if(outExpireTime>0){
                    int days=(int) Math.ceil((outExpireTime/(double)ONE_DAY));
                    String daysText=days+ResourceUtils.getString2(mFragmentActivity,R.string.str_remaining_days);
                    isSelect(false,vh.vShareDays_custom,5);
                    vh.vCustomText.setText(daysText);
                    vh.vImageCustom.setVisibility(View.VISIBLE);
                }

                // Now in epoch seconds, compared with the expiry time, which is also in seconds.
                int currTime=(int)(System.currentTimeMillis()/1000);
                long restTime=expTime-currTime;

                // An expired limited share is flagged here, and its expiry text is drawn in red
                // below.
                if(restTime<0&&(expTime!=FOREVER_TIME)){
                    isOutTime=true;
                }
                SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // The expiry is shown as local date and time. A forever share hides the line
                // instead.
                Date expireDate=new Date(expTime*1000);
                if(expTime==FOREVER_TIME){
                    vh.vTimeOut.setVisibility(View.GONE);
                }
                else {
                    if(isOutTime){
                        vh.vTimeOut.setTextColor(Color.RED);
                    }
                    String untilText=ResourceUtils.getString2(mFragmentActivity,R.string.str_until_time_share)+" "+df.format(expireDate);
                    vh.vTimeOut.setText(untilText);
                }
            }
        }
        else{
            // Add mode: the title changes, and the tip, expiry text, save and delete controls are
            // hidden, leaving the add button as the action.
            vh.tvTitle.setText(ResourceUtils.getString2(mFragmentActivity,R.string.str_share_management_share_new));
            vh.vChangeTimeTip.setVisibility(View.GONE);
            vh.vTimeOut.setVisibility(View.GONE);
            vh.vSave.setVisibility(View.GONE);
            vh.vDeleteShareDevice.setVisibility(View.GONE);
        }
        // The preview checkbox is checked in both modes, matching isVideoPreview.
        vh.cbVideoPreview.setChecked(isVideoPreview);
        // Devices with neither pan nor tilt hide the PTZ row and clear its flag, so the PTZ bit is
        // removed at save time.
        if (!pwDevice.isPan() && !pwDevice.isTilt()) {
            vh.vCloudControl.setVisibility(View.GONE);
            isPtzControl=false;
        } else {
            vh.vCloudControl.setVisibility(View.VISIBLE);
        }

        // The minimum firmware version for replay depends on whether the device is low-power.
        String pureVer=pwDevice.isLowPower()?"5.20.17":"5.30.60";
        String version=PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(deviceId);
        // With no cached version a background fetch is started, but the checks below still use the
        // empty value on this pass.
        if(TextUtils.isEmpty(version)){
            updateFirmwareVersion();
        }
        // Replay is shown when the version meets the minimum and isTargetSeriesVer(version, 6) is
        // false. Otherwise the cached share-card-play value decides, and 0 counts as supported.
        // replanyFlag2 starts at 1, so it only matters when the first test fails.
        boolean outFlag=BizFirmware.isTargetSeriesVer(version,6);
        boolean replanyFlag1=BizFirmware.isGeFirmwareVersion(version,pureVer);
        boolean replanyFlag=replanyFlag1&&!outFlag;

        int replanyFlag2=1;

        if(!replanyFlag){
            replanyFlag2= PwSdk.PwModuleDevice.getSupportShareCardPlayFromCache(deviceId, pwDevice.getMac());
        }

        replanyFlag=replanyFlag||replanyFlag2==0;

        if(replanyFlag){
            vh.vReplayTheater.setVisibility(View.VISIBLE);
        }
        else{
            vh.vReplayTheater.setVisibility(View.GONE);
            // Hiding the replay row also clears its flag, so the playback bit is removed at save
            // time.
            isPlayBack=false;
        }
    }

    /**
     * Asks the SDK for the device's firmware version on a background thread and discards the
     * returned value.
     */
    private void updateFirmwareVersion(){
        ThreadExeUtil.execGlobal("updateFirmwareVersion", new Runnable() {
            @Override
            public void run() {
                PwSdkManager.getInstance().getDeviceFirmwarePureVersion(deviceId);
            }
        });
    }
    /**
     * //权限控制
     */
    public void setPermissionEventListener(){
        // One listener serves all five checkboxes and copies each new state into its flag. The
        // video preview box is forced back to checked, so it cannot be turned off.
        CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.getId() == R.id.cbAlarmPush) {
                    isAlarmPush=isChecked;
                }
                if (buttonView.getId() == R.id.cbCloudControl) {
                    isPtzControl=isChecked;
                }
                if(buttonView.getId()==R.id.cbReplayTheater){
                    isPlayBack=isChecked;
                }
                if(buttonView.getId()==R.id.cbVideoPreview){
                    vh.cbVideoPreview.setChecked(true);
                }
                if(buttonView.getId()==R.id.cbVoiceIntercom){
                    isVoiceTalk=isChecked;
                }
            }
        };
        vh.cbVideoPreview.setOnCheckedChangeListener(checkedChangeListener);
        vh.cbAlarmPush.setOnCheckedChangeListener(checkedChangeListener);
        vh.cbCloudControl.setOnCheckedChangeListener(checkedChangeListener);
        vh.cbVoiceIntercom.setOnCheckedChangeListener(checkedChangeListener);
        vh.cbReplayTheater.setOnCheckedChangeListener(checkedChangeListener);

        // Tapping a row toggles its checkbox, and that fires the listener above to update the
        // flag. The preview row can only check its box.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v.getId()==R.id.vAlarmPush){
                    vh.cbAlarmPush.setChecked(!vh.cbAlarmPush.isChecked());
                }
                if(v.getId()==R.id.vCloudControl){
                    vh.cbCloudControl.setChecked(!vh.cbCloudControl.isChecked());
                }
                if(v.getId()==R.id.vReplayTheater) {
                    vh.cbReplayTheater.setChecked(!vh.cbReplayTheater.isChecked());
                }
                if(v.getId()==R.id.vVideoPreview) {
                    vh.cbVideoPreview.setChecked(true);
                }
                if(v.getId()==R.id.vVoiceIntercom){
                    vh.cbVoiceIntercom.setChecked(!vh.cbVoiceIntercom.isChecked());
                }
            }
        };
        vh.vAlarmPush.setOnClickListener(clickListener);
        vh.vCloudControl.setOnClickListener(clickListener);
        vh.vReplayTheater.setOnClickListener(clickListener);
        vh.vVideoPreview.setOnClickListener(clickListener);
        vh.vVoiceIntercom.setOnClickListener(clickListener);
    }

    /**
     * Adds or removes the permission at shiftBit in mSharePermission according to the flag.
     */
    private void setSharePermission(boolean status, int shiftBit) {
        if (status) {
            mSharePermission = PermissionUtil.addPermission(mSharePermission, shiftBit);
        } else {
            mSharePermission = PermissionUtil.removePermission(mSharePermission, shiftBit);
        }
        LogUtil.debug(TAG + " setSharePermission: isPermission : " + status + " mSharePermission: " + mSharePermission);
    }

    /**
     * 设置保存或设置事件
     */
    public void setSaveOrSetEventListener(){
        // Shares the device with every account in liveDataSearchShareAdd. Each account is added,
        // then the expiry and permission are set for all of them. ERROR_TIME is checked on the
        // main thread before any background work starts.
        vh.vAddShareDevice.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                DialogProgressModal.getInstance().show(mFragmentActivity);
                if(expireTime==ERROR_TIME){
                    LogUtil.debugFormat(TAG + " run: ERROR_TIME expireTime : %d ", expireTime);
                    DialogProgressModal.getInstance().close();
                    ToastUtil.show(mFragmentActivity, R.string.str_schedule_no_time_setting);
                }
                else {
                    ThreadExeUtil.execGlobal("ShareAccount", new Runnable() {
                        @Override
                        public void run() {
                            // A null account list ends the task here without a network call.
                            List<String> stringList = DataRepoDeviceSetting.getInstance().liveDataSearchShareAdd.getValue();
                            if (stringList == null) {
                                return;
                            }
                            int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
                            PwDevice pwDevice = DataRepoDevices.getInstance().getDevice(deviceId);
                            // A missing device is looked up once more after 50 ms. If it is still
                            // missing, the params carry no serial number.
                            if (ObjectUtil.isNull(pwDevice)) {
                                ThreadExeUtil.sleep(50);
                                pwDevice = DataRepoDevices.getInstance().getDevice(deviceId);
                            }
                            for (String userName : stringList) {
                                ParamShareDevice param = new ParamShareDevice();
                                param.setShareUserName(userName);
                                if (ObjectUtil.isNotNull(pwDevice)) {
                                    param.setDeviceSn(pwDevice.getMac());
                                }
                                LogUtil.info("AddShare: share device [" + param.getDeviceSn() + "] to [" + userName + "].");
                                int nRes = PwSdk.PwModuleDevice.addShareAccount(deviceId, param);
                                // A failed add shows a toast but the loop goes on, and the expiry
                                // step below still runs for every account.
                                if (nRes != 0) {
                                    DialogProgressModal.getInstance().close();
                                    ToastUtil.show(mFragmentActivity, R.string.str_shared_device_failed_no_user);
                                }
                            }
                            // Permission bits are built from the flags before the expiry call,
                            // which reads mSharePermission.
                            setSharePermission(isAlarmPush, ALARM_PUSH);
                            setSharePermission(isPlayBack, PLAY_BACK);
                            setSharePermission(isPtzControl, PTZ_CONTROL);
                            setSharePermission(isVideoPreview, VIDEO_PREVIEW);
                            setSharePermission(isVoiceTalk, VOICE_TALK);
                            // expireTime is checked again because it can change between the click
                            // and this background run.
                            if (expireTime == ERROR_TIME) {
                                LogUtil.debugFormat(TAG + " run: ERROR_TIME expireTime : %d ", expireTime);
                                DialogProgressModal.getInstance().close();
                                ToastUtil.show(mFragmentActivity, R.string.str_failed_operation);
                                return;
                            }
                            ThreadExeUtil.execGlobal("setShareExpire", new Runnable() {
                                @Override
                                public void run() {
                                    int tryTime = 2;
                                    boolean result = false;
                                    boolean allResult = true;
                                    // allResult is true only when every account succeeded, and
                                    // that decides success or failure.
                                    for (String item : stringList) {
                                        opType = 0;
                                        // This inner task uses the presenter's own pwDevice field,
                                        // not the local device looked up in the outer task.
                                        LogUtil.debugFormat(TAG + " run: deviceId :%d, uuid : %s, shareAccount : %s, expireTime = %d, opType = %d, mSharePermission : %d", deviceId, PresenterShareSetting.this.pwDevice.getMac(), item, expireTime, opType, mSharePermission);
                                        // The name is converted with
                                        // AppTypeUtils.toPlatformUsername before setShareExpire.
                                        // The add step above used the raw name.
                                        item = AppTypeUtils.toPlatformUsername(item);
                                        for (int i = 0; i < tryTime; i++) {
                                            result = PwSdk.PwModuleDevice.setShareExpire(deviceId, PresenterShareSetting.this.pwDevice.getMac(), item, expireTime, opType, mSharePermission);
                                            LogUtil.debug(TAG + " run: result : " + result + " tryTime : " + i);
                                            if (result) {
                                                break;
                                            }
                                        }
                                        if (!result) {
                                            allResult = false;
                                        }
                                    }
                                    // Only full success finishes the screen, one second later. A
                                    // single failed account closes the progress and shows the
                                    // set-data failure.
                                    if (allResult) {
                                        TimerTask task = new TimerTask() {
                                            @Override
                                            public void run() {
                                                DialogProgressModal.getInstance().close();
                                                ToastUtil.show(mFragmentActivity, R.string.str_success);
                                                mFragmentActivity.finish();
                                            }
                                        };
                                        Timer timer = new Timer();
                                        timer.schedule(task, 1000);
                                    } else {
                                        DialogProgressModal.getInstance().close();
                                        ToastUtil.show(mFragmentActivity, R.string.str_failed_set_data);
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });

        vh.vSave.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // In edit mode saving asks for confirmation first. In the other mode the save
                // button is hidden, so the direct branch is reached only if it becomes visible.
                if(shareSearchMode==0){
                    DialogConfirmOrCancel.getInstance().isShowPrompt(false).isContextCenter(true).setContentText(ResourceUtils.getString2(mFragmentActivity,R.string.str_save_time_automatically)).setOnConfirmEvent(new ThrottleClickListener() {
                        @Override
                        public void onThrottleClick(View v) {
                            timePermissionSave();
                        }
                    }).show(mFragmentActivity);
                }
                else {
                    timePermissionSave();
                }
            }
        });
    }

    /**
     * 保存成功后跳转
     */
    private void timePermissionSave(){
        // Writes the current time and permissions for outShareName. Permission bits are built
        // before the ERROR_TIME check, so mSharePermission is updated even when the save is
        // refused.
        setSharePermission(isAlarmPush, ALARM_PUSH);
        setSharePermission(isPlayBack, PLAY_BACK);
        setSharePermission(isPtzControl, PTZ_CONTROL);
        setSharePermission(isVideoPreview, VIDEO_PREVIEW);
        setSharePermission(isVoiceTalk, VOICE_TALK);

        DialogProgressModal.getInstance().show(mFragmentActivity);
        if(expireTime==ERROR_TIME){
            LogUtil.debugFormat(TAG+" run: ERROR_TIME expireTime : %d ",expireTime);
            DialogProgressModal.getInstance().close();
            ToastUtil.show(mFragmentActivity, R.string.str_schedule_no_time_setting);
            return;
        }

        ThreadExeUtil.execGlobal("SingleShare", new Runnable() {
            @Override
            public void run() {
                opType=0;
                LogUtil.debugFormat(TAG+" run: deviceId :%d, uuid : %s, shareAccount : %s, expireTime = %d, opType = %d, mSharePermission : %d", deviceId,pwDevice.getMac(), outShareName, expireTime, opType, mSharePermission);
                // An expired share is re-added with addShareAccount first. A failure there only
                // shows a toast, and the expiry call still runs.
                if(isOutTime){
                    if (ObjectUtil.isNull(pwDevice)) {
                        ThreadExeUtil.sleep(50);
                        pwDevice = DataRepoDevices.getInstance().getDevice(deviceId);
                    }
                    ParamShareDevice param = new ParamShareDevice();
                    param.setShareUserName(outShareName);
                    if (ObjectUtil.isNotNull(pwDevice)) {
                        param.setDeviceSn(pwDevice.getMac());
                    }
                    LogUtil.info("AddShare: share device [" + param.getDeviceSn() + "] to [" + outShareName + "].");
                    int nRes = PwSdk.PwModuleDevice.addShareAccount(deviceId, param);
                    if (nRes != 0) {
                        ToastUtil.show(mFragmentActivity, R.string.str_shared_device_failed_no_user);
                    }
                }

                // setShareExpire is tried up to twice with op type 0. Success finishes the screen
                // one second later, and failure closes the progress and shows a toast.
                int tryTime=2;
                boolean result=false;
                for(int i=0;i<tryTime;i++){
                    result=PwSdk.PwModuleDevice.setShareExpire(deviceId,pwDevice.getMac(),outShareName, expireTime, opType,mSharePermission);
                    LogUtil.debug(TAG+" run: result : "+result+" tryTime : "+i);
                    if(result){
                        break;
                    }
                }
                if(result){
                    TimerTask task=new TimerTask() {
                        @Override
                        public void run() {
                            DialogProgressModal.getInstance().close();
                            ToastUtil.show(mFragmentActivity, R.string.str_success);
                            mFragmentActivity.finish();
                        }
                    };
                    Timer timer=new Timer();
                    timer.schedule(task,1000);
                }
                else{
                    DialogProgressModal.getInstance().close();
                    ToastUtil.show(mFragmentActivity, R.string.str_failed_set_data);
                }
            }
        });
    }
    /**
     * 设置有效时间
     */
    public void setTimeExpireSelectEvent(){
        // Each fixed card gets its own listener instance built by clickEventAbstract.
        vh.vShareDays_30min.setOnClickListener(clickEventAbstract());
        vh.vShareDays_1day.setOnClickListener(clickEventAbstract());
        vh.vShareDays_7day.setOnClickListener(clickEventAbstract());
        vh.vShareDays_30day.setOnClickListener(clickEventAbstract());
        vh.vShareDays_forever.setOnClickListener(clickEventAbstract());
        vh.vShareDays_custom.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // The custom card is always selected and expireTime reset before the picker opens,
                // so a duration exists only after the picker returns a future date.
                expireTime=ERROR_TIME;
                isSelect(false,vh.vShareDays_custom,5);
                DialogPopInit();
            }
        });
    }
}
