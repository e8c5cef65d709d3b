/*
 * Offers a two-choice video decoding setting, hardware or software, and keeps a check mark on the
 * chosen row. onInitView builds both rows with SettingListBuilder and keeps the builder's item
 * map. A row click posts 0 (hard) or 1 (soft) to vm.liveDataDecode and saves the same number
 * through BizSpConfig. The observer registered in initDataEvent reacts to that value by finding
 * both rows through their tags and showing the check icon on one of them.
 */
package com.pw.app.ipcpro.presenter.main.appsetting;

import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.nexhthome.R;
import com.pw.app.ipcpro.component.common.adapter.AdapterSetting;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSubtitle;
import com.pw.app.ipcpro.viewholder.VhMediaAdvanced;
import com.pw.app.ipcpro.viewmodel.main.appsetting.VmMediaAdvanced;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.model.base.item.ModelAppSetting;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.un.componentax.widget.setting.SettingListBuilder;
import com.un.utila.click.ThrottleClickListener;
import com.un.utilax.livedata.ObserverCheck;

import java.util.Map;

public class PresenterMediaAdvanced extends PresenterAndroidBase {
    VhMediaAdvanced vh;
    VmMediaAdvanced vm;
    /**
     * Filled from builder.getItems() in onInitView; the observer reads the entries under "id_hard"
     * and "id_soft" from it, so it must be set before the first decode value arrives.
     */
    Map<String, Object> items;

    @Override
    public void initDataEvent(LifecycleOwner activity) {
        vm.liveDataDecode.observe(activity, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(Integer integer) {
                // The value stored under each key serves as the view tag, so the rows are found in
                // vSettings without keeping references to them.
                Object id = items.get("id_soft");
                View soft = vh.vSettings.findViewWithTag(id);
                VhItemAppSettingSubtitle vhSoft = new VhItemAppSettingSubtitle(soft);
                Object id2 = items.get("id_hard");
                View hard = vh.vSettings.findViewWithTag(id2);
                VhItemAppSettingSubtitle vhHard = new VhItemAppSettingSubtitle(hard);
                // Both icons get the check mark image every time; only visibility decides which
                // row looks selected.
                vhHard.vIcon.setImageResource(R.drawable.vector_check_mark);
                vhSoft.vIcon.setImageResource(R.drawable.vector_check_mark);
                // 0 selects hardware; any other value, including 1, marks the software row.
                // INVISIBLE keeps the hidden icon's space, so the rows keep their layout when the
                // selection flips.
                if (integer == 0) {
                    vhHard.vIcon.setVisibility(View.VISIBLE);
                    vhSoft.vIcon.setVisibility(View.INVISIBLE);
                } else {
                    vhHard.vIcon.setVisibility(View.INVISIBLE);
                    vhSoft.vIcon.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    @Override
    public void initViewEvent() {
        // 退出
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.finish();
            }
        });
    }


    @Override
    public void onInitView() {
        super.onInitView();
        int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
        DataRepoDevices.getInstance().getDevice(deviceId);
        SettingListBuilder builder = new SettingListBuilder();
        builder.setAdapter(new AdapterSetting(mFragmentActivity));
        {
            //硬解码
            ModelAppSetting codec = new ModelAppSetting();
            codec.setGroupName("codec");
            codec.setSettingName(mFragmentActivity.getString(R.string.str_hard_decode));
            codec.setSubtitle(mFragmentActivity.getString(R.string.str_hard_decode_content));
            codec.setSettingType(ModelAppSetting.TYPE_SUBTITLE);
            codec.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // postValue delivers on the main thread later, so the check mark changes after
                    // this handler returns, while the stored decode type is written right away.
                    vm.liveDataDecode.postValue(0);
                    BizSpConfig.setVideoDecodeType(mFragmentActivity,0);
                }
            });
            // The keys "codec" and "id_hard" are the names the observer later looks up through
            // items; the soft row below uses "id_soft" the same way.
            builder.addSetting("codec", "id_hard", codec);
        }
        {
            //软解码
            ModelAppSetting codec = new ModelAppSetting();
            codec.setGroupName("codec");
            codec.setSettingName(mFragmentActivity.getString(R.string.str_soft_decode));
            codec.setSubtitle(mFragmentActivity.getString(R.string.str_soft_decode_content));
            codec.setSettingType(ModelAppSetting.TYPE_SUBTITLE);
            codec.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    vm.liveDataDecode.postValue(1);
                    BizSpConfig.setVideoDecodeType(mFragmentActivity,1);
                }
            });
            builder.addSetting("codec", "id_soft", codec);
        }
        items = builder.getItems();
        // The built list is added to vSettings at full width and content height.
        vh.vSettings.addView(builder.build(mFragmentActivity), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    }
}
