/*
 * Builds the app settings screen from generated rows and keeps two ad-related switches in step
 * with stored preferences. onInitView puts a notification row into vSettings, and when AdUtils
 * reports ads ready, it also adds a personal-recommendation switch there and an ad-visibility
 * switch group into vSettingHide. DynamicItemHolder gives out generated view ids, then records the
 * created views by id once each group is attached, so later lookups go through getView.
 * initViewEvent wires back navigation, the notification shortcut and both switches; a listener
 * reaches a row only if onInitView has already built and recorded it, because an unrecorded id
 * yields null and is skipped.
 */
package com.pw.app.ipcpro.presenter.main.appsetting;

import com.pw.sqlite.util.LogUtil;

import android.os.SystemClock;
import android.view.View;
import android.widget.CompoundButton;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.nexhthome.R;
import com.pw.app.ipcpro.ads.AdUtils;
import com.pw.app.ipcpro.component.common.adapter.AdapterDynamicItem;
import com.pw.app.ipcpro.viewholder.VhAppSettingSetting;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingHorIconTitleSwitch;
import com.pw.app.ipcpro.viewmodel.main.appsetting.VmAppSettingSetting;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.model.base.item.ModelAppSetting;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.util.SystemSettingsUtil;
import com.un.componentax.setting.builder.AppSettingBuilder;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtils;

import java.util.HashMap;
import java.util.Map;

public class PresenterAppSettingSetting extends PresenterAndroidBase {
    VhAppSettingSetting vh;
    VmAppSettingSetting vm;
    /**
     * Created along with the presenter, so its generated ids exist before onInitView hands them to
     * the builders.
     */
    DynamicItemHolder vhDynamic = new DynamicItemHolder();

    private final String TAG = "PresenterAppSettingSetting";
    /**
     * Taps closer together than this many milliseconds count toward the hidden tap sequence; a
     * slower tap resets it.
     */
    private static final long MIN_CLICK_INTERVAL = 600;
    /**
     * Uptime of the previous tap on vHideClick; it starts at zero, so the first tap always
     * measures as slow and resets the count.
     */
    private long mLastClickTime;
    /**
     * Count of consecutive quick taps; it reaches 9 on the tenth tap when each tap follows the
     * previous one within 600 ms.
     */
    private int mSecretNumber = 0;

    @Override
    public void initData(FragmentActivity activity) {
        super.initData(activity);

    }


    @Override
    public void initDataEvent(LifecycleOwner activity) {
        super.initDataEvent(activity);

    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();
        // 退出
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.finish();
            }
        });

        // Wires the ad-visibility switch; it does nothing when buildAd has not recorded that view,
        // as when ads were not ready during onInitView.
        isVisibleSwitch();

        // Null when the personal-recommendation row was never created, so this listener is
        // attached only when ads were ready at build time.
        View idItemAdSwitchView = vhDynamic.getView(vhDynamic.idItemAdSwitch);
        if (idItemAdSwitchView != null) {
            VhItemAppSettingHorIconTitleSwitch adSwitch = new VhItemAppSettingHorIconTitleSwitch(idItemAdSwitchView);
            adSwitch.vSwitch.setOnCheckedChangeListenerNoWatch(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Saves the choice and then applies it to AdUtils, so the stored flag and the
                    // running ad state agree; onInitView restores the same pair on the next build.
                    BizSpConfig.setAdIndividualization(mFragmentActivity, isChecked);
                    AdUtils.setAdEnabled(isChecked);
                }
            });
        }


        // setViewOnClickEvent ignores ids with no recorded view, so this call has no effect if
        // build has not run.
        vhDynamic.setViewOnClickEvent(vhDynamic.idItemNotification, new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                SystemSettingsUtil.toNotificationSettings(mFragmentActivity);
            }
        });
    }


    @Override
    public void onInitView() {
        super.onInitView();
        // The first builder collects the notification row and the optional personal-recommendation
        // switch; both rows end up in vSettings.
        AppSettingBuilder appSettingBuilder = new AppSettingBuilder();
        appSettingBuilder.reset();
        ModelAppSetting i = new ModelAppSetting();
        i.setTitleBold(true);
        i.setSettingType(ModelAppSetting.TYPE_HOR_ICON_TITLE_CONTEXT_ARROW);
        i.setTitle(ResourceUtils.getString2(mFragmentActivity, R.string.str_notification));
        // Registering each row under a generated id lets DynamicItemHolder find the created view
        // later with findViewById.
        appSettingBuilder.addSetting(i, vhDynamic.idItemNotification);

        if (AdUtils.isAdReady()) {
            //广告权限
            {   //广告权限
                appSettingBuilder.reset();
                ModelAppSetting app = new ModelAppSetting();
                app.setTitleBold(true);
                app.setTitle(mFragmentActivity.getString(R.string.str_personal_recommendations));
                app.setItemPadding(16);
                app.setSettingType(ModelAppSetting.TYPE_HOR_ICON_TITLE_SWITCH);
                appSettingBuilder.addSetting(app, vhDynamic.idItemAdSwitch);
            }
        }

        AdapterDynamicItem adapter = new AdapterDynamicItem(mFragmentActivity);
        adapter.setGroupMargin(6);
        adapter.setGroupRadius(8);

        appSettingBuilder.setAdapter(adapter);


        appSettingBuilder.attachTo(vh.vSettings);
        // Runs after attachTo so the rows the builder placed under vSettings can be found by id;
        // an id with no matching view is stored as null.
        vhDynamic.build(vh.vSettings);

        // A second, separate builder and adapter hold the ad-visibility switch, which is attached
        // to vSettingHide and recorded through buildAd.
        if (AdUtils.isAdReady()) {
            AppSettingBuilder appSettingBuilderAd = new AppSettingBuilder();
            appSettingBuilderAd.reset();
            {   //广告权限
                ModelAppSetting app = new ModelAppSetting();
                app.setTitleBold(true);
                app.setTitle(mFragmentActivity.getString(R.string.str_advertise));
                app.setItemPadding(16);
                app.setSettingType(ModelAppSetting.TYPE_HOR_ICON_TITLE_SWITCH);
                appSettingBuilderAd.addSetting(app, vhDynamic.idItemAdHideSwitch);
            }

            AdapterDynamicItem adapterAd = new AdapterDynamicItem(mFragmentActivity);
            adapterAd.setGroupMargin(6);
            adapterAd.setGroupRadius(8);

            appSettingBuilderAd.setAdapter(adapterAd);

            appSettingBuilderAd.attachTo(vh.vSettingHide);
            vhDynamic.buildAd(vh.vSettingHide);
        }


        // Restores the personal-recommendation state: the stored flag is pushed into AdUtils and
        // shown on the switch, so ad personalization follows the saved choice before the user
        // touches anything.
        View idItemAdSwitchView = vhDynamic.getView(vhDynamic.idItemAdSwitch);
        if (idItemAdSwitchView != null) {
            boolean ad_individualization = BizSpConfig.getAdIndividualization(mFragmentActivity);
            AdUtils.setAdEnabled(ad_individualization);
            VhItemAppSettingHorIconTitleSwitch adSwitch = new VhItemAppSettingHorIconTitleSwitch(idItemAdSwitchView);
            adSwitch.vSwitch.setCheckedNoWatch(ad_individualization);
        }

        // vSettingHide is made visible here whether or not the ad group was built.
        vh.vSettingHide.setVisibility(View.VISIBLE);

    }

    /*
     * 点击次数进行隐藏
     * */
    private void isHideSwitch(){

        // Tap sequence on vHideClick that reveals the ad-visibility group and attaches its
        // listener.
        vh.vHideClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // uptimeMillis never goes backwards, so a change to the wall clock cannot make the
                // interval negative.
                long now = SystemClock.uptimeMillis();
                long elapsedTime = now - mLastClickTime;
                mLastClickTime = now;

                // Example: taps at 1000, 1400 and 1900 ms give gaps of 400 and 500, both under
                // 600, so the count goes to 1 and then 2; a tap at 2600 (a 700 ms gap) drops it
                // back to 0.
                if (elapsedTime < MIN_CLICK_INTERVAL) {
                    mSecretNumber++;
                    LogUtil.d(TAG+ " mSecretNumber = "+ mSecretNumber);
                    // Only the exact value 9 triggers; further quick taps push the count past 9
                    // without repeating the reveal until a slow tap resets it.
                    if (9 == mSecretNumber) {

                        // Failures while revealing are logged instead of leaving the click
                        // handler.
                        try{
                            //不修改，显展示出ui界面
                            vh.vSettingHide.setVisibility(View.VISIBLE);
                            // Records that the group has been revealed, in addition to showing it
                            // now.
                            BizSpConfig.setSpAdHideSwitchVisibility(mFragmentActivity,true);


                            View view = vhDynamic.getView(vhDynamic.idItemAdHideSwitch);
                            LogUtil.d(TAG+ " exit idItemAdHideSwitch Click view = "+ view);
                            if (view != null) {
                                VhItemAppSettingHorIconTitleSwitch adSwitch = new VhItemAppSettingHorIconTitleSwitch(view);
                                // The switch shows the inverse of the stored hide flag: a stored
                                // true shows unchecked, and checking the switch saves false.
                                adSwitch.vSwitch.setChecked(!BizSpConfig.getSpAdHideSwitch(mFragmentActivity));
                                adSwitch.vSwitch.setOnCheckedChangeListenerNoWatch(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                        //修改BizSpConfig.getSpAdHideSwitch（）数据为!isChecked
                                        BizSpConfig.setSpAdHideSwitch(mFragmentActivity,!isChecked);
                                    }
                                });
                            }
                        }catch (Exception e) {
                            LogUtil.d(TAG+ e.toString());
                        }

                    }
                } else {
                    mSecretNumber = 0;
                }
                LogUtil.d(TAG+ " exit mSecretNumber = "+ mSecretNumber);
            }
        });
    }
    /*
     * 初始化广告隐藏开关的状态和监听
     * */
    private void  isVisibleSwitch(){
        // Run once from initViewEvent; getView returns null when buildAd has not run, and then
        // nothing is wired.
        View view = vhDynamic.getView(vhDynamic.idItemAdHideSwitch);
        LogUtil.d(TAG + " exit idItemAdHideSwitch Click view = " + view);
        if (view != null) {
            VhItemAppSettingHorIconTitleSwitch adSwitch = new VhItemAppSettingHorIconTitleSwitch(view);
            // Uses the same inverse mapping between switch and stored hide flag as the tap-reveal
            // path.
            adSwitch.vSwitch.setChecked(!BizSpConfig.getSpAdHideSwitch(mFragmentActivity));
            adSwitch.vSwitch.setOnCheckedChangeListenerNoWatch(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    //修改BizSpConfig.getSpAdHideSwitch（）数据为!isChecked
                    BizSpConfig.setSpAdHideSwitch(mFragmentActivity, !isChecked);
                }
            });
        }
    }
    /**
     * Maps generated row ids to their created views; build and buildAd fill the map from different
     * roots because the two groups live under different containers.
     */
    private static class DynamicItemHolder{
        //这里生成ID用于创建

    public int idItemNotification = View.generateViewId();
    public int idItemAdSwitch = View.generateViewId();
    public int idItemAdHideSwitch = View.generateViewId();

        private Map<Integer, View> mapVh = new HashMap<>();

        public void build(View rootView){
            mapVh.put(idItemNotification, rootView.findViewById(idItemNotification));
            mapVh.put(idItemAdSwitch, rootView.findViewById(idItemAdSwitch));
        }

        public void buildAd(View rootView){
            mapVh.put(idItemAdHideSwitch, rootView.findViewById(idItemAdHideSwitch));

        }
        /**
         * Returns null both for ids never recorded and for ids whose lookup found no view.
         */
        public View getView(int id){
            return mapVh.get(id);
        }
        public void setViewOnClickEvent(int id, View.OnClickListener clickListener){
            View viewH = mapVh.get(id);
            if (viewH != null){
                viewH.setOnClickListener(clickListener);
            }
        }
    }
}
