/*
 * Shows schedule items as rows with a start–end time and their repeat days, and handles taps on a
 * row and on its delete control. Tapping a row stores its index in the DataRepoSchedule singleton
 * and opens ActivityScheduleAdd. Delete clones the list currently held by DataRepoSchedule, chosen
 * by settingType, and removes the tapped entry from the clone. It then sends the clone to the
 * device on a background thread while a modal progress dialog is shown. On success the clone is
 * posted to the matching live data; on failure a toast is shown and revert is called on that live
 * data.
 */
package com.pw.app.ipcpro.component.device.setting.schedule;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nexhthome.R;
import com.pw.app.ipcpro.viewholder.VhItemSchedule;
import com.pw.app.ipcpro.viewmodel.device.setting.schedule.VmScheduleList;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.ext.constant.PwStringMapDayDescribe;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoSchedule;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwModScheduleItem;
import com.pw.sdk.core.model.PwModScheduleList;
import com.un.componentax.nav.ActivityNav;
import com.un.utila.view.ViewRadius;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtils;

import java.util.Arrays;
import java.util.List;

public class AdapterSchedule extends BaseQuickAdapter<PwModScheduleItem, VhItemSchedule> {

    private FragmentActivity mFragmentActivity;

    private VmScheduleList vm;

    public AdapterSchedule(FragmentActivity act, List<PwModScheduleItem> data) {
        super(data);
        mFragmentActivity = act;
        vm = new ViewModelProvider(act).get(VmScheduleList.class);
    }

    /**
     * Each row gets the theme's middle corner radius, read from the activity's attributes.
     */
    @Override protected VhItemSchedule onCreateDefViewHolder(ViewGroup group, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_schedule, group, false);
        VhItemSchedule viewHolder = new VhItemSchedule(view);
        ViewRadius.setRadius(viewHolder.vAll, ResourceUtils.getAttrDimension(mFragmentActivity, R.attr.dimen_radius_middle));
        return viewHolder;
    }

    /**
     * Start and end are minutes since midnight, split into hours and minutes; for example 90 and
     * 1425 display as "01:30 - 23:45".
     */
    @Override protected void convert(VhItemSchedule vh, PwModScheduleItem item) {
        vh.vTime.setText(String.format("%02d:%02d - %02d:%02d",
                item.getStartMinute() / 60, item.getStartMinute() % 60,
                item.getEndMinute() / 60, item.getEndMinute() % 60));
        // The day bits in getCombineData are mapped to string resources, which are joined with
        // spaces and trimmed to form the repeat text.
        Integer[] strRes = PwStringMapDayDescribe.getStringRes(item.getCombineData());
        Log.d(TAG, "convert: res : " + Arrays.toString(strRes));
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < strRes.length; i++) {
            sb.append(ResourceUtils.getString2(mFragmentActivity, strRes[i])).append(" ");
        }
        vh.vRepeatType.setText(sb.toString().trim());
        vh.vAll.setOnClickListener(new ThrottleClickListener() {
            @Override public void onThrottleClick(View v) {
                // The index is looked up when the row is clicked rather than when it is bound, so
                // it reflects the list at that moment. indexOf matches by equals and returns the
                // first equal item.
                int index = getData().indexOf(item);
                DataRepoSchedule.getInstance().selectIndex(index);
                ActivityNav.navigate(mFragmentActivity, ActivityScheduleAdd.class);
            }
        });
        vh.vDel.setOnClickListener(new ThrottleClickListener() {
            // cloneData and oriData belong to this listener, so they persist across clicks on the
            // same row and are read by setOriData from the worker thread.
            private PwModScheduleList cloneData = null;
            private PwModScheduleItem oriData;

            // Appends the removed item at the end of the clone rather than at its old index.
            private void setOriData() {
                cloneData.getScheduleList().add(oriData);
            }

            @Override public void onThrottleClick(View v) {
                // settingType 1: schedule list, 2: push schedule list
                PwModScheduleList dataList = null;
                if (1 == DataRepoSchedule.getInstance().settingType) {
                    dataList = DataRepoSchedule.getInstance().liveDataScheduleList.getValue();
                } else if (2 == DataRepoSchedule.getInstance().settingType) {
                    dataList = DataRepoSchedule.getInstance().liveDataPushScheduleList.getValue();
                }
                // A failed clone is only logged, and the null check below then ends the delete if
                // no clone exists.
                try {
                    cloneData = (PwModScheduleList) dataList.clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                if (cloneData == null) {
                    return;
                }
                // The adapter index is used to index the repository clone, so the adapter's data
                // must be in the same order as the repository list.
                int index = getData().indexOf(item);
                oriData = cloneData.getScheduleList().get(index);

                // Only the clone is changed, so the live data keeps the full list until the device
                // accepts the new one.
                cloneData.getScheduleList().remove(index);

                DialogProgressModal.getInstance().show(mFragmentActivity);

                // Effectively final copy that the Runnable can capture.
                PwModScheduleList finalCloneData = cloneData;
                ThreadExeUtil.execGlobal("DelSchedule", new Runnable() {
                    @Override public void run() {
                        int devId = DataRepoDeviceSetting.getInstance().getDeviceId();
                        // isSuc stays false when settingType is neither 1 nor 2, and then neither
                        // branch below posts or reverts anything.
                        boolean isSuc = false;
                        if (1 == DataRepoSchedule.getInstance().settingType) {
                            isSuc = PwSdk.PwModuleDevice.setScheduleList(devId, finalCloneData);
                        } else if (2 == DataRepoSchedule.getInstance().settingType) {
                            isSuc = PwSdk.PwModuleDevice.setPushScheduleList(devId, finalCloneData);
                        }
                        // The dialog is closed before the branches, so it is dismissed on both
                        // success and failure.
                        DialogProgressModal.getInstance().close();
                        if (1 == DataRepoSchedule.getInstance().settingType) {
                            if (isSuc) {
                                // postValue is used because this code runs on a worker thread, not
                                // the main thread.
                                DataRepoSchedule.getInstance().liveDataScheduleList.postValue(finalCloneData);
                            } else {
                                ToastUtil.show(mFragmentActivity, R.string.str_failed_get_data);
                                // On failure, the removed item is added back to the clone before
                                // revert is called on the live data.
                                setOriData();
                                DataRepoSchedule.getInstance().liveDataScheduleList.revert();
                            }
                        } else if (2 == DataRepoSchedule.getInstance().settingType) {
                            if (isSuc) {
                                DataRepoSchedule.getInstance().liveDataPushScheduleList.postValue(finalCloneData);
                            } else {
                                ToastUtil.show(mFragmentActivity, R.string.str_failed_get_data);
                                setOriData();
                                DataRepoSchedule.getInstance().liveDataPushScheduleList.revert();
                            }
                        }
                    }
                });
            }
        });
    }
}
