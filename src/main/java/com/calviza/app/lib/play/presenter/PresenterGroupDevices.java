/*
 * initData looks the group up by the name in the intent, deciding between editing and creating,
 * and builds one ModelDevice per camera tagged with its group id; onInitView needs this state
 * filled first. The group ids in mDevices are the whole selection state: the check callback writes
 * them, countPicked enforces the limit from them, and save turns them into the group's device
 * list. save then removes, rejects, adds or updates the group, persists the repo and finishes with
 * RESULT_OK.
 */
package com.calviza.app.lib.play.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import androidx.fragment.app.FragmentActivity;

import com.calviza.app.lib.play.R;
import com.calviza.app.lib.play.component.ActivityGroupDevices;
import com.calviza.app.lib.play.component.AdapterGroupDevicesSelector;
import com.calviza.app.lib.play.vh.VhGroupDevices;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pw.rv.util.RecyclerViewUtil;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.model.base.item.ModelDevice;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoGroup;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwDeviceGroup;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the user's cameras with the group each is in. The cameras of the edited group are
 * checked; those of other groups can't be picked. Saving keeps the group when it has at least two
 * cameras (a group play page shows at most four) and removes it when none is left.
 */
public class PresenterGroupDevices extends PresenterAndroidBase {
    /**
     * The slots of a group's card and of its play page.
     */
    private static final int MAX_GROUP_DEVICES = 4;

    VhGroupDevices vh;

    private String mGroupName;
    /**
     * The edited group's id; a new group gets its id here, before it is saved.
     */
    private int mGroupId;
    /**
     * True when no group has mGroupName yet; save then adds a group instead of changing one.
     */
    private boolean mNewGroup;
    /**
     * An item whose group id equals mGroupId counts as picked, 0 as free, any other id as in
     * another group.
     */
    private final List<ModelDevice> mDevices = new ArrayList<>();

    @Override
    public void initData(FragmentActivity activity) {
        Intent intent = activity.getIntent();
        mGroupName = intent.getStringExtra(ActivityGroupDevices.KEY_GROUP_NAME);
        int deviceId = intent.getIntExtra(ActivityGroupDevices.KEY_DEVICE_ID, 0);

        DataRepoGroup repoGroup = DataRepoGroup.getInstance();
        PwDeviceGroup group = repoGroup.hasGroupName(mGroupName);
        mNewGroup = group == null;
        mGroupId = mNewGroup ? repoGroup.generateGroupId() : group.getId();

        for (PwDevice device : DataRepoDevices.getInstance().getDeviceList()) {
            ModelDevice item = new ModelDevice(device);
            int groupId = repoGroup.getGroupId(device.getDeviceId());
            // Only a free camera is pre-picked, and only for a new group; e.g. a deviceId already
            // in group 3 keeps 3 and shows as taken.
            if (mNewGroup && groupId == 0 && device.getDeviceId() == deviceId) {
                groupId = mGroupId;
            }
            item.setGroupId(groupId);
            PwDeviceGroup itemGroup = repoGroup.getGroup(groupId);
            // A new group is not in the repo yet, so getGroup gives null for its id and the name
            // from the intent is used instead.
            item.setGroupName(itemGroup == null ? (groupId == mGroupId ? mGroupName : null) : itemGroup.getName());
            mDevices.add(item);
        }
    }

    @Override
    public void onInitView() {
        vh.vTitle.setText(mGroupName);
        // The check callback writes the picked state into the ModelDevice it gets, the same
        // objects countPicked and save read through mDevices.
        AdapterGroupDevicesSelector adapter = new AdapterGroupDevicesSelector(mDevices, mGroupId, 1);
        adapter.setOnItemCheck(new AdapterGroupDevicesSelector.OnItemCheck() {
            @Override
            public void onCheckedChanged(ModelDevice item, boolean isChecked) {
                // The count is taken before the item changes, so with 3 picked a fourth pick
                // passes and with 4 picked a fifth is refused; unchecking always passes.
                if (isChecked && countPicked() >= MAX_GROUP_DEVICES) {
                    ToastUtil.show(mFragmentActivity, R.string.str_group_max_choose_count);
                    // Redraws the refused row, whose item keeps its old group id; adding the
                    // header count turns the list index into the adapter position.
                    adapter.notifyItemChanged(mDevices.indexOf(item) + adapter.getHeaderLayoutCount());
                    return;
                }
                // Unchecking sets the camera free (0); rows of other groups don't reach this, as
                // the click handler ignores them.
                item.setGroupId(isChecked ? mGroupId : 0);
                item.setGroupName(isChecked ? mGroupName : null);
            }
        });
        // A row's box takes no taps itself: a tap on a row that can be picked toggles it.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                ModelDevice item = mDevices.get(position);
                // Rows of other groups ignore the tap; only free rows and this group's rows
                // toggle.
                if (item.getGroupId() != mGroupId && item.getGroupId() != 0) {
                    return;
                }
                CompoundButton check = view.findViewById(R.id.vCheck);
                // The item is not changed here; its group id changes only in the check callback,
                // where the limit is applied.
                check.setChecked(!check.isChecked());
            }
        });
        RecyclerViewUtil.setup(mFragmentActivity, vh.vList, adapter);
    }

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.finish();
            }
        });
        vh.vConfirm.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                save();
            }
        });
    }

    /**
     * Counts the rows tagged with mGroupId, a pre-picked camera included.
     */
    private int countPicked() {
        int count = 0;
        for (ModelDevice item : mDevices) {
            if (item.getGroupId() == mGroupId) {
                count++;
            }
        }
        return count;
    }

    private void save() {
        List<Integer> deviceIds = new ArrayList<>();
        for (ModelDevice item : mDevices) {
            if (item.getGroupId() == mGroupId) {
                deviceIds.add(item.getDeviceId());
            }
        }
        DataRepoGroup repoGroup = DataRepoGroup.getInstance();
        // An existing group left with no cameras is removed; a new group with none falls to the
        // next check and is refused.
        if (deviceIds.isEmpty() && !mNewGroup) {
            repoGroup.removeGroup(mGroupId);
        } else if (deviceIds.size() < 2) {
            ToastUtil.show(mFragmentActivity, R.string.str_group_choose_at_least_two_devices);
            return;
        } else if (mNewGroup) {
            // The name is checked only for a new group and after the count, so an empty name with
            // one camera shows the count toast first.
            if (TextUtils.isEmpty(mGroupName)) {
                ToastUtil.show(mFragmentActivity, R.string.str_group_name_empty);
                return;
            }
            PwDeviceGroup group = new PwDeviceGroup();
            group.setId(mGroupId);
            group.setName(mGroupName);
            group.setDeviceIds(deviceIds);
            repoGroup.addGroup(group);
        } else {
            // An existing group gets its new device list on the repo's object before the repo is
            // saved.
            repoGroup.getGroup(mGroupId).setDeviceIds(deviceIds);
        }
        repoGroup.save(mFragmentActivity);
        // Back finishes without a result, which Android reports as RESULT_CANCELED, so the caller
        // can tell a saved change from a dismissal.
        mFragmentActivity.setResult(Activity.RESULT_OK);
        mFragmentActivity.finish();
    }
}
