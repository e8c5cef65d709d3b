package com.calviza.app.lib.play.presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.calviza.app.lib.play.component.ActivityGroupDevices;
import com.calviza.app.lib.play.component.AdapterGroupDevicesSelector;
import com.calviza.app.lib.play.vh.VhGroupDevices;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.model.base.item.ModelDevice;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoGroup;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwDeviceGroup;
import com.un.utila.click.ThrottleClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The group device picker: every device, those of another group disabled (see
 * AdapterGroupDevicesSelector); save writes the group through DataRepoGroup.
 */
public class PresenterGroupDevices extends PresenterAndroidBase {

    VhGroupDevices vh;

    private String mGroupName;
    private PwDeviceGroup mGroup;
    private final List<Integer> mSelected = new ArrayList<>();

    @Override
    public void initData(FragmentActivity activity) {
        Intent intent = activity.getIntent();
        mGroupName = intent.getStringExtra(ActivityGroupDevices.KEY_GROUP_NAME);
        int deviceId = intent.getIntExtra(ActivityGroupDevices.KEY_DEVICE_ID, 0);
        mGroup = DataRepoGroup.getInstance().hasGroupName(mGroupName);
        if (mGroup != null && mGroup.getDeviceIds() != null) {
            mSelected.addAll(mGroup.getDeviceIds());
        } else if (deviceId != 0) {
            mSelected.add(deviceId);
        }
    }

    @Override
    public void onInitView() {
        vh.vTitle.setText(mGroupName);
        int groupId = mGroup == null ? 0 : mGroup.getId();
        List<ModelDevice> list = new ArrayList<>();
        for (PwDevice device : DataRepoDevices.getInstance().getDeviceList()) {
            ModelDevice item = new ModelDevice(device);
            int itemGroupId = DataRepoGroup.getInstance().getGroupId(device.getDeviceId());
            // A device checked for a new group counts as this group's.
            if (mGroup == null && mSelected.contains(device.getDeviceId())) {
                itemGroupId = groupId;
            }
            item.setGroupId(itemGroupId);
            PwDeviceGroup itemGroup = DataRepoGroup.getInstance().getGroup(itemGroupId);
            item.setGroupName(itemGroup == null ? null : itemGroup.getName());
            list.add(item);
        }
        AdapterGroupDevicesSelector adapter = new AdapterGroupDevicesSelector(list, groupId, 1);
        adapter.setOnItemCheck((item, isChecked) -> {
            Integer id = item.getDeviceId();
            mSelected.remove(id);
            if (isChecked) {
                mSelected.add(id);
            }
        });
        vh.vDevices.setLayoutManager(new LinearLayoutManager(mFragmentActivity));
        vh.vDevices.setAdapter(adapter);
    }

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.finish();
            }
        });
        vh.vSave.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                save();
            }
        });
    }

    private void save() {
        DataRepoGroup repo = DataRepoGroup.getInstance();
        if (mGroup != null) {
            repo.removeGroup(mGroup.getId());
        }
        if (!mSelected.isEmpty()) {
            PwDeviceGroup group = new PwDeviceGroup();
            group.setId(mGroup != null ? mGroup.getId() : repo.generateGroupId());
            group.setName(mGroupName);
            group.setDeviceIds(new ArrayList<>(mSelected));
            repo.addGroup(group);
        }
        repo.save(mFragmentActivity);
        mFragmentActivity.setResult(Activity.RESULT_OK);
        mFragmentActivity.finish();
    }
}
