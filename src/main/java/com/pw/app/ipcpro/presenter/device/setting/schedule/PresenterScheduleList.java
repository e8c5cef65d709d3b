/*
 * Shows a device's schedules in one of two modes picked by DataRepoSchedule.settingType: 1 uses
 * liveDataScheduleList and 2 uses liveDataPushScheduleList. onInitView builds the adapter, a
 * footer add row and an empty view, with texts set per mode. onAfterInit fetches the list from
 * PwSdk on a global worker thread and posts it into the matching LiveData. initDataEvent observes
 * that same LiveData and hands each value to dataChangeCallback. That method drops unoccupied
 * items, disables the footer add row at eight schedules and replaces the rows. Both add buttons go
 * through addSchedule, which refuses when data is missing or the limit is reached.
 */
package com.pw.app.ipcpro.presenter.device.setting.schedule;

import com.pw.sqlite.util.LogUtil;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.widget.ImageViewCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.nexhthome.R;
import com.pw.app.ipcpro.component.device.setting.schedule.ActivityScheduleAdd;
import com.pw.app.ipcpro.component.device.setting.schedule.AdapterSchedule;
import com.pw.app.ipcpro.utils.SwipeItemLayout;
import com.pw.app.ipcpro.viewholder.VhEmptySchedule;
import com.pw.app.ipcpro.viewholder.VhItemFooterViewAdd;
import com.pw.app.ipcpro.viewholder.VhScheduleList;
import com.pw.app.ipcpro.viewmodel.device.setting.schedule.VmScheduleList;
import com.pw.rv.helper.RvHelp;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoSchedule;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwModScheduleItem;
import com.pw.sdk.core.model.PwModScheduleList;
import com.un.componentax.nav.ActivityNav;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtils;

import java.util.ArrayList;

public class PresenterScheduleList extends PresenterAndroidBase {

    private static final String TAG = "PresenterScheduleList";

    VhScheduleList vh;
    VmScheduleList vm;

    /**
     * Created in onInitView and passed to RvHelp.setup for vh.vScheduleList. dataChangeCallback
     * reads the adapter back from that RecyclerView instead of using this field.
     */
    private AdapterSchedule adapter;
    View footerView;
    /**
     * Wraps footerView. dataChangeCallback uses it to enable or disable and recolour the add row
     * once the schedule count is known.
     */
    private VhItemFooterViewAdd footerViewAdd;

    /**
     * Reads the current list from whichever LiveData settingType selects. Before the fetch has
     * posted, getValue() is null and the resulting exception is caught. Both that case and a
     * settingType other than 1 or 2 leave scheduleList null, so the user gets a failure toast
     * instead of the add screen.
     */
    private void addSchedule() {
        ArrayList<PwModScheduleItem>  scheduleList = null;

        try {
            if (1 == DataRepoSchedule.getInstance().settingType) {
                scheduleList = DataRepoSchedule.getInstance().liveDataScheduleList.getValue().getScheduleList();
            } else if (2 == DataRepoSchedule.getInstance().settingType) {
                scheduleList = DataRepoSchedule.getInstance().liveDataPushScheduleList.getValue().getScheduleList();
            }
        } catch (Exception e) {
            scheduleList = null;
        }


        if (null == scheduleList) {
            ToastUtil.show(mFragmentActivity, R.string.str_failed_get_data);
            return;
        }
        // With eight schedules already, e.g. size 8, the max toast is shown and nothing opens. The
        // count is taken from the list as the LiveData currently holds it.
        if (scheduleList.size() >= 8) {
            ToastUtil.show(mFragmentActivity, R.string.str_prompt_schedules_max);
            return;
        }


        // Sets the repository's selected index to -1 before ActivityScheduleAdd opens, instead of
        // the index of an existing item.
        DataRepoSchedule.getInstance().selectIndex(-1);

        ActivityNav.start(mFragmentActivity, ActivityScheduleAdd.class);
    }



    /**
     * A null value, such as the one posted when the fetch fails, is ignored and the rows already
     * shown are kept.
     */
    private void dataChangeCallback(PwModScheduleList pwModScheduleList) {
        if (pwModScheduleList == null) {
            return;
        }

        //过滤非初始化定时器
        ArrayList<PwModScheduleItem> curSchedules = pwModScheduleList.getScheduleList();
        if (curSchedules != null && curSchedules.size()>0){
            // Walking backwards keeps removal safe, because removing index i shifts only elements
            // already visited. For example, [occupied, free, free] removes index 2, then index 1,
            // and keeps index 0.
            for(int i=curSchedules.size()-1;i>=0;i--)
            {
                if(curSchedules.get(i).isOccupied() == false){
                    curSchedules.remove(i);
                }
            }
        }
        // A null list is turned into an empty one so that replaceData always receives a list.
        if (curSchedules == null){
            curSchedules = new ArrayList<>();
        }

        AdapterSchedule adapter = (AdapterSchedule) vh.vScheduleList.getAdapter();
        //如果定时器的个数已经达到8个 禁用定时器添加
        if (footerViewAdd!=null){
            // At exactly eight occupied schedules the footer row is disabled. Its icon and text
            // are tinted a translucent orange, where alpha 0x99 is about 60% opacity. Any other
            // count re-enables the row, clears the tint and restores the opaque text colour.
            if (curSchedules.size()==8){
                footerViewAdd.vAdd.setEnabled(false);
                ImageViewCompat.setImageTintList(footerViewAdd.vAddImage, ColorStateList.valueOf(ResourceUtils.getColor2(mFragmentActivity,R.color.color_e39237_a60)));
                footerViewAdd.vAddText.setTextColor(Color.parseColor("#99E39237"));
            }else {
                footerViewAdd.vAdd.setEnabled(true);
                ImageViewCompat.setImageTintList(footerViewAdd.vAddImage, null);
                footerViewAdd.vAddText.setTextColor(Color.parseColor("#E39237"));
            }
        }
        adapter.replaceData(curSchedules);


    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {

        // Observes the same LiveData that the fetch in onAfterInit posts to, chosen by the same
        // settingType test, so the fetched list reaches dataChangeCallback on the main thread.
        if (1 == DataRepoSchedule.getInstance().settingType) {
            DataRepoSchedule.getInstance().liveDataScheduleList.observe(lifecycleOwner, new Observer<PwModScheduleList>() {
                @Override
                public void onChanged(PwModScheduleList pwModScheduleList) {
                    dataChangeCallback(pwModScheduleList);
                }
            });
        } else if (2 == DataRepoSchedule.getInstance().settingType) {
            DataRepoSchedule.getInstance().liveDataPushScheduleList.observe(lifecycleOwner, new Observer<PwModScheduleList>() {
                @Override
                public void onChanged(PwModScheduleList pwModScheduleList) {
                    dataChangeCallback(pwModScheduleList);
                }
            });
        }

    }

    @Override
    public void initViewEvent() {
        vh.vScheduleList.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(mFragmentActivity));
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.finish();
            }
        });

    }

    /**
     * The modal progress dialog is opened here on the UI thread and closed by the worker once the
     * SDK call returns.
     */
    @Override
    public void onAfterInit() {
        super.onAfterInit();
        DialogProgressModal.getInstance().show(mFragmentActivity);

        ThreadExeUtil.execGlobal("GetSchedule", new Runnable() {
            // Kept as a field of the Runnable so that the null check after the branches sees the
            // result of whichever call ran. It stays null when settingType is neither 1 nor 2.
            private PwModScheduleList pwModScheduleList = null;

            @Override
            public void run() {
                int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
                if (1 == DataRepoSchedule.getInstance().settingType) {
                    pwModScheduleList = PwSdk.PwModuleDevice.getScheduleList(deviceId);

                    DataRepoSchedule.getInstance().liveDataScheduleList.postValue(pwModScheduleList);
                } else if (2 == DataRepoSchedule.getInstance().settingType) {
                    pwModScheduleList = PwSdk.PwModuleDevice.getPushScheduleList(deviceId);

                    DataRepoSchedule.getInstance().liveDataPushScheduleList.postValue(pwModScheduleList);
                }

                // Closed before the null check, so the dialog goes away whether or not the fetch
                // succeeded.
                DialogProgressModal.getInstance().close();

                // A null result also reaches the LiveData through postValue. dataChangeCallback
                // ignores it, and here the user gets a failure toast and the screen closes.
                if (null == pwModScheduleList) {
                    ToastUtil.show(mFragmentActivity, R.string.str_failed_get_data);
                    mFragmentActivity.finish();
                    return;
                }
            }
        });


    }

    @Override
    public void onInitView() {
        super.onInitView();

        // The list starts empty. Real rows arrive only through dataChangeCallback after the fetch.
        ArrayList<PwModScheduleItem> listData = new ArrayList<>();
        adapter = new AdapterSchedule(mFragmentActivity, listData);
        RvHelp.setup(mFragmentActivity, vh.vScheduleList, adapter);

        // Inflated without a parent and attached to the adapter as a footer below, so the add row
        // sits after the schedule rows.
        footerView = LayoutInflater.from(mFragmentActivity).inflate(R.layout.layout_item_footer_view_add, null, false);
        footerViewAdd = new VhItemFooterViewAdd(footerView);

        if (1 == DataRepoSchedule.getInstance().settingType) {
            vh.vTitle.setText(mFragmentActivity.getString(R.string.str_alarm_schedule));
            footerViewAdd.vAddText.setText(mFragmentActivity.getString(R.string.str_add_timer_bottom));
        } else if (2 == DataRepoSchedule.getInstance().settingType) {
            vh.vTitle.setText(mFragmentActivity.getString(R.string.str_reminder_schedule));
            footerViewAdd.vAddText.setText(mFragmentActivity.getString(R.string.str_add_reminder_bottom));
        }
        footerViewAdd.vAdd.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                addSchedule();
            }
        });
        /**
         *  定时器最大数量为8
         *  默认一个定时器都没有
         *  当定时器的数量为8时 需禁用Add按钮
         */

        adapter.addFooterView(footerView, adapter.getItemCount() + 1);

        // After the empty-view layout is set, the view is read back so its text and button can be
        // filled in for the current mode. Its add button also routes to addSchedule, so the limit
        // and data checks apply on both paths.
        adapter.setEmptyView(R.layout.layout_page_empty_schedule);

        View vEmpty = adapter.getEmptyView();
        if (vEmpty != null) {
            LogUtil.log("[STATE_GET_LIST]:emptyView not null ");
            VhEmptySchedule vhEmptySchedule = new VhEmptySchedule(vEmpty);

            if (1 == DataRepoSchedule.getInstance().settingType) {
                vhEmptySchedule.vText.setText(mFragmentActivity.getString(R.string.str_no_alarm_schedule));
                vhEmptySchedule.vAdd.setText(mFragmentActivity.getString(R.string.str_add));
            } else if (2 == DataRepoSchedule.getInstance().settingType) {
                vhEmptySchedule.vText.setText(mFragmentActivity.getString(R.string.str_no_reminder_plan));
                vhEmptySchedule.vAdd.setText(mFragmentActivity.getString(R.string.str_add_time_seg));
            }

            vhEmptySchedule.vAdd.setOnClickListener(new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View v) {
                    addSchedule();
                }
            });
        }
    }

}
