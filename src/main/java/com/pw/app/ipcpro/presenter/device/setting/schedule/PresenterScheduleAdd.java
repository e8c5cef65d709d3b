/*
 * Lets the user add or edit one schedule entry for a device (a start minute, an end minute and a
 * seven-bit weekday mask), and delete an existing entry in edit mode. The entry being edited lives
 * in vm.liveDataScheduleItem: day-label clicks and time-picker results change it and post it back,
 * and one observer redraws the day labels and the two time rows from it. On confirm or delete, the
 * whole list is cloned from DataRepoSchedule and changed, then sent with PwSdk on a worker thread.
 * settingType 1 picks liveDataScheduleList and setScheduleList; settingType 2 picks the push-list
 * variants. The time rows exist only after onInitView has built them and vhDynamic.build has
 * indexed them, and initSelectDayView needs a non-null schedule item.
 */
package com.pw.app.ipcpro.presenter.device.setting.schedule;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;

import com.nexhthome.R;
import com.pw.app.ipcpro.component.common.adapter.AdapterDynamicItem;
import com.pw.app.ipcpro.component.device.setting.schedule.ItemWeekRepeat;
import com.pw.app.ipcpro.dialog.base.DialogPlanTimePicker;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingHorIconTitleContextArrow;
import com.pw.app.ipcpro.viewholder.VhScheduleAdd;
import com.pw.app.ipcpro.viewmodel.device.setting.schedule.VmScheduleAdd;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.constant.PwStringWeekRepeat;
import com.pw.sdk.android.ext.itf.OnIntArrayResult;
import com.pw.sdk.android.ext.model.base.item.ModelAppSetting;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoSchedule;
import com.pw.sdk.android.ext.uicompenent.DialogConfirmOrCancel;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwModScheduleItem;
import com.pw.sdk.core.model.PwModScheduleList;
import com.un.componentax.setting.builder.AppSettingBuilder;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtils;
import com.un.utila.view.ViewRadius;
import com.un.utilax.livedata.ObserverCheck;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PresenterScheduleAdd extends PresenterAndroidBase {

    VhScheduleAdd vh;
    VmScheduleAdd vm;

    /**
     * Seven entries, one per weekday bit. Position i mirrors bit i of combineData, so click
     * handlers can look an entry up by bit index.
     */
    private List<ItemWeekRepeat> list = new ArrayList<>();
    /**
     * Day labels taken from every other child of vh.llDay. Label position i shows bit (i + 1) % 7,
     * not bit i.
     */
    private ArrayList<AppCompatTextView> views = new ArrayList<>();

    /**
     * Holds the generated ids of the start-time and end-time rows and, once built, the views found
     * under those ids.
     */
    VH vhDynamic = new VH();

    /**
     * Keeps the views for the two rows added at runtime by AppSettingBuilder, so handlers and the
     * observer can reach them by id without layout fields.
     */
    private static class VH {

        /**
         * View.generateViewId gives ids that do not clash with aapt ids. onInitView passes these
         * ids to the builder, and build looks the views up with the same ids.
         */
        public int idItemStartTime = View.generateViewId();
        public int idItemEndTime = View.generateViewId();

        /**
         * Stays empty until build runs. Until then, getView returns null and setViewOnClickEvent
         * does nothing.
         */
        private Map<Integer, View> mapVh = new HashMap<>();

        /**
         * Must run after builder.attach has put the rows into vContainer, or findViewById stores
         * null for both ids.
         */
        public void build(View vContainer) {
            mapVh.put(idItemStartTime, vContainer.findViewById(idItemStartTime));
            mapVh.put(idItemEndTime, vContainer.findViewById(idItemEndTime));
        }

        public View getView(int viewId) {
            return mapVh.get(viewId);
        }

        /**
         * Skips an id with no view, so a listener set before build is silently dropped rather than
         * throwing.
         */
        public void setViewOnClickEvent(int viewId, View.OnClickListener listener) {
            View view = mapVh.get(viewId);
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    /**
     * Wires the weekday picker: it collects the labels, seeds the list from the current mask, and
     * gives each label a toggle that flips one bit.
     */
    private void initSelectDayView() {
        int childCount = vh.llDay.getChildCount();
        // Steps by 2 because odd children of llDay are not day labels; only even positions 0, 2,
        // 4... are cast to AppCompatTextView.
        for (int i = 0; i < childCount; i += 2) {
            views.add((AppCompatTextView)vh.llDay.getChildAt(i));
        }

        // Dereferenced below without a null check, so the view model must already hold a schedule
        // item when this runs.
        final PwModScheduleItem item = vm.liveDataScheduleItem.getValue();

        for (int i = 0; i < 7; i++) {
            ItemWeekRepeat itemWeekRepeat = new ItemWeekRepeat(i, PwStringWeekRepeat.getWeekStringRes(i), false);
            byte combineData = item.getCombineData();
            // Bit i of the mask sets the check state. For example, combineData 0b0000101 checks
            // entries 0 and 2. Masking after int promotion keeps the test non-negative for bits 0
            // to 6.
            itemWeekRepeat.setCheck((combineData & (1 << i)) > 0 );
            list.add(itemWeekRepeat);
        }

        int size = views.size();
        for (int i = 0; i < size; ++i) {
            int next = i + 1;
            // Shifts the labels by one: label 0 shows bit 1, label 5 shows bit 6 and label 6 wraps
            // to bit 0. So the bit for index 0 is shown last.
            int index = (next == 7) ? 0 : next;
            TextView textView = views.get(i);
            textView.setText(PwStringWeekRepeat.getWeekStringRes(index));
            textView.setOnClickListener(new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View v) {
                    // Reads the item again at click time rather than using the one captured during
                    // setup, so the toggle applies to whatever item the view model holds now.
                    final PwModScheduleItem item = vm.liveDataScheduleItem.getValue();
                    ItemWeekRepeat itemWeekRepeat = list.get(index);
                    itemWeekRepeat.setCheck(!itemWeekRepeat.isCheck());
                    byte combineData = item.getCombineData();
                    byte mask = (byte)(1 << index);
                    // Sets or clears only this day's bit. For example, mask 0b0000011 with index 1
                    // unchecked gives 0b0000001. The byte cast is safe because index never exceeds
                    // 6.
                    combineData = (byte)(itemWeekRepeat.isCheck() ? (combineData | mask) : (combineData & ~mask));
                    item.setCombineData(combineData);
                    // Posts the same object back so the observer repaints the labels. The flip is
                    // already stored in the item's mask.
                    vm.liveDataScheduleItem.postValue(item);
                }
            });
        }
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        // Single redraw point for every change to the item: day clicks, time-picker results and
        // the initial value all arrive here.
        vm.liveDataScheduleItem.observe(lifecycleOwner, new ObserverCheck<PwModScheduleItem>() {
            @Override
            public void onChangeWithCheck(PwModScheduleItem value) {
                byte combineData = value.getCombineData();
                int size = views.size();
                for (int i = 0; i < size; ++i) {
                    int index = i + 1;
                    // Uses the same (i + 1) % 7 shift as initSelectDayView, so each label shows
                    // the bit it toggles.
                    index = (index == 7) ? 0 : index;
                    AppCompatTextView label = views.get(i);
                    // A set bit paints the label white on the selected oval; a clear bit paints it
                    // grey on the unselected oval.
                    if (((1 << index) & combineData) > 0) {
                        label.setTextColor(Color.parseColor("#FFFFFFFF"));
                        label.setBackgroundResource(R.drawable.shape_oval_selected);
                    } else {
                        label.setTextColor(Color.parseColor("#FFB2B2B2"));
                        label.setBackgroundResource(R.drawable.shape_oval_unselected);
                    }
                }

                // Takes the current value rather than the observer argument. Both refer to the
                // item last posted.
                PwModScheduleItem itemSetting = vm.liveDataScheduleItem.getValue();
                //start time
                View viewStartTime = vhDynamic.getView(vhDynamic.idItemStartTime);
                // Wraps the dynamic row view to reach its content text. This depends on
                // vhDynamic.build having run, or the view passed in is null.
                VhItemAppSettingHorIconTitleContextArrow vhStartTime = new VhItemAppSettingHorIconTitleContextArrow(viewStartTime);
                int startMinutes = itemSetting.getStartMinute();
                // A negative minute means unset and shows an empty field. Otherwise it is
                // formatted as hours and minutes, for example 545 becomes "09:05".
                vhStartTime.vContent.setText((startMinutes < 0) ? "" : String.format("%02d:%02d", startMinutes / 60, startMinutes % 60));

                //end time
                View viewEndTime = vhDynamic.getView(vhDynamic.idItemEndTime);
                VhItemAppSettingHorIconTitleContextArrow vhEndTime = new VhItemAppSettingHorIconTitleContextArrow(viewEndTime);
                int endMinutes = itemSetting.getEndMinute();
                vhEndTime.vContent.setText((endMinutes < 0) ? "" : String.format("%02d:%02d", endMinutes / 60, endMinutes % 60));
            }
        });
    }

    /**
     * Attaches all click handlers and initialises the day picker. The time-row handlers only take
     * effect if onInitView has already built vhDynamic.
     */
    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.finish();
            }
        });
        // Delete applies only to an existing entry, so no handler is set in add mode, matching the
        // hidden delete button.
        if (!DataRepoSchedule.getInstance().isAddMode()) {
            vh.vDelete.setOnClickListener(new ThrottleClickListener() {
                // Listener state shared across clicks: the working clone of the list and the entry
                // removed from it, kept for the failure path.
                private PwModScheduleList cloneData = null;
                private PwModScheduleItem oriData;

                // Appends the removed entry to the end of the clone, not back at its old index.
                private void setOriData() {
                    cloneData.getScheduleList().add(oriData);
                }

                @Override
                public void onThrottleClick(View v) {
                    // Asks for confirmation first. Nothing is cloned or sent until the user
                    // confirms.
                    DialogConfirmOrCancel.getInstance().
                            setContentText(ResourceUtils.getString2(mFragmentActivity, R.string.str_confirm_delete_schedule)).
                            setOnConfirmEvent(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //get original data
                                    PwModScheduleList data = null;
                                    // settingType chooses which repository list is edited. Any
                                    // other value leaves data null.
                                    if (1 == DataRepoSchedule.getInstance().settingType) {
                                        data = DataRepoSchedule.getInstance().liveDataScheduleList.getValue();
                                    } else if (2 == DataRepoSchedule.getInstance().settingType) {
                                        data = DataRepoSchedule.getInstance().liveDataPushScheduleList.getValue();
                                    }

                                    //clone
                                    try {
                                        // Works on a clone, so the repository's list stays
                                        // unchanged unless the device accepts the new list.
                                        cloneData = (PwModScheduleList) data.clone();
                                    } catch (CloneNotSupportedException e) {
                                        e.printStackTrace();
                                    }
                                    // Stops if cloning failed. Because cloneData is a field, a
                                    // clone from an earlier confirm would still be present here.
                                    if (null == cloneData) {
                                        return;
                                    }

                                    //delete from list
                                    int selectIndex = DataRepoSchedule.getInstance().selectIndex;
                                    // Saves the entry at selectIndex before removing it, so
                                    // setOriData can put it back if sending fails.
                                    oriData = cloneData.getScheduleList().get(selectIndex);
                                    cloneData.getScheduleList().remove(selectIndex);
                                    //send data to device
                                    DialogProgressModal.getInstance().show(mFragmentActivity);
                                    // Copied into an effectively final local because the Runnable
                                    // cannot capture the field.
                                    PwModScheduleList finalCloneData = cloneData;
                                    // Runs the blocking SDK call off the main thread, with the
                                    // modal progress dialog shown until it returns.
                                    ThreadExeUtil.execGlobal("DelSchedule", new Runnable() {
                                        @Override
                                        public void run() {
                                            int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
                                            boolean bResult = false;
                                            if (1 == DataRepoSchedule.getInstance().settingType) {
                                                bResult = PwSdk.PwModuleDevice.setScheduleList(deviceId, finalCloneData);
                                            } else if (2 == DataRepoSchedule.getInstance().settingType) {
                                                bResult = PwSdk.PwModuleDevice.setPushScheduleList(deviceId, finalCloneData);
                                            }
                                            // Closes the progress dialog whatever the result,
                                            // before branching on success.
                                            DialogProgressModal.getInstance().close();
                                            if (1 == DataRepoSchedule.getInstance().settingType) {
                                                if (bResult) {
                                                    // postValue queues the update on the main thread, so
                                                    // it can be called from this worker. The new list
                                                    // becomes the repository value, then the screen
                                                    // closes.
                                                    DataRepoSchedule.getInstance().liveDataScheduleList.postValue(finalCloneData);
                                                    mFragmentActivity.finish();
                                                } else {
                                                    ToastUtil.show(mFragmentActivity, R.string.str_failed_set_data);
                                                    // On failure, puts the removed entry back into the
                                                    // clone and calls notifyChange so observers of the
                                                    // repository list refresh.
                                                    setOriData();
                                                    DataRepoSchedule.getInstance().liveDataScheduleList.notifyChange();
                                                }
                                            } else if (2 == DataRepoSchedule.getInstance().settingType) {
                                                if (bResult) {
                                                    DataRepoSchedule.getInstance().liveDataPushScheduleList.postValue(finalCloneData);
                                                    mFragmentActivity.finish();
                                                } else {
                                                    ToastUtil.show(mFragmentActivity, R.string.str_failed_set_data);
                                                    setOriData();
                                                    DataRepoSchedule.getInstance().liveDataPushScheduleList.notifyChange();
                                                }
                                            }
                                        }
                                    });
                                }
                            }).show(mFragmentActivity);
                }
            });
        }

        // Validates the edited item, applies it to a clone of the list, and sends the clone to the
        // device. On success the repository is updated; on failure the change is undone.
        vh.vConfirm.setOnClickListener(new ThrottleClickListener() {
            private PwModScheduleItem oriData;
            private boolean addMode;
            private int index;
            private ArrayList<PwModScheduleItem>scheduleList;

            // Undoes this click's change on the clone: removes the added item in add mode,
            // otherwise writes the stored item back at index.
            private void setOriData() {
                if(addMode) {
                    scheduleList.remove(oriData);
                } else {
                    scheduleList.set(index, oriData);
                }
            }
            @Override
            public void onThrottleClick(View v) {
                PwModScheduleItem item = vm.liveDataScheduleItem.getValue();
                if (null == item) {
                    return;
                }
                // Read at click time and kept in a field so setOriData on the worker thread knows
                // which undo to apply.
                addMode = DataRepoSchedule.getInstance().isAddMode();
                if(addMode) {
                    // A new entry is marked occupied and active before validation, so these flags
                    // are set even if the checks below reject the click.
                    item.setOccupied(true);
                    item.setActived(true);
                }
                // Both times must be chosen. A negative minute is the unset marker shown as an
                // empty field.
                if (item.getStartMinute() < 0 || item.getEndMinute() < 0) {
                    ToastUtil.show(mFragmentActivity, R.string.str_schedule_no_time_setting);
                    return;
                }
                // Rejects empty or backwards ranges. For example, start 600 and end 600 fails,
                // while start 600 and end 601 passes.
                if (item.getStartMinute() >= item.getEndMinute()) {
                    ToastUtil.show(mFragmentActivity, R.string.str_endtime_should_later);
                    return;
                }
                //get original data
                PwModScheduleList oriData = null;
                if (1 == DataRepoSchedule.getInstance().settingType) {
                    oriData = DataRepoSchedule.getInstance().liveDataScheduleList.getValue();
                } else if (2 == DataRepoSchedule.getInstance().settingType) {
                    oriData = DataRepoSchedule.getInstance().liveDataPushScheduleList.getValue();
                }

                // Uses the list's contains, so whether two items count as the same depends on
                // PwModScheduleItem equality.
                if (oriData.getScheduleList().contains(item)) {
                    ToastUtil.show(mFragmentActivity, R.string.str_has_the_same_schedule);
                    return;
                }

                //clone
                PwModScheduleList cloneData = null;
                try {
                    // Clones before any change so the repository list stays as it was until the
                    // device accepts.
                    cloneData = (PwModScheduleList) oriData.clone();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (null == cloneData) {
                    return;
                }

                //add to list/edit
                scheduleList = cloneData.getScheduleList();
                this.oriData = item;
                if (addMode) {
                    // Add mode allows at most eight entries. With eight already present, the click
                    // returns with no message and nothing is sent.
                    if(scheduleList.size() >= 8) {
                        return;
                    }
                    scheduleList.add(item);
                } else {
                    // In edit mode, replaces the entry at the repository's selected index in
                    // place.
                    index = DataRepoSchedule.getInstance().selectIndex;
                    scheduleList.set(index, item);
                }

                //send data to device
                DialogProgressModal.getInstance().show(mFragmentActivity);
                PwModScheduleList finalCloneData = cloneData;
                // Uses the same send-and-commit path as delete, with the same settingType branches
                // and repository updates.
                ThreadExeUtil.execGlobal("SetSchedule", new Runnable() {
                    @Override
                    public void run() {
                        int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
                        boolean bResult = false;
                        if (1 == DataRepoSchedule.getInstance().settingType) {
                            bResult = PwSdk.PwModuleDevice.setScheduleList(deviceId, finalCloneData);
                        } else if (2 == DataRepoSchedule.getInstance().settingType) {
                            bResult = PwSdk.PwModuleDevice.setPushScheduleList(deviceId, finalCloneData);
                        }

                        DialogProgressModal.getInstance().close();
                        if (1 == DataRepoSchedule.getInstance().settingType) {
                            if (bResult) {
                                DataRepoSchedule.getInstance().liveDataScheduleList.postValue(finalCloneData);
                                mFragmentActivity.finish();
                            } else {
                                ToastUtil.show(mFragmentActivity, R.string.str_failed_set_data);
                                // Undoes the change on the clone and calls notifyChange on the
                                // repository list. The screen stays open so the user can try
                                // again.
                                setOriData();
                                DataRepoSchedule.getInstance().liveDataScheduleList.notifyChange();
                            }
                        } else if (2 == DataRepoSchedule.getInstance().settingType) {
                            if (bResult) {
                                DataRepoSchedule.getInstance().liveDataPushScheduleList.postValue(finalCloneData);
                                mFragmentActivity.finish();
                            } else {
                                ToastUtil.show(mFragmentActivity, R.string.str_failed_set_data);
                                setOriData();
                                DataRepoSchedule.getInstance().liveDataPushScheduleList.notifyChange();
                            }
                        }
                    }
                });
            }
        });

        //初始化选择conf标志
        initSelectDayView();

        // Opens a time picker preset to the current start, or 00:00 when unset.
        vhDynamic.setViewOnClickEvent(vhDynamic.idItemStartTime, new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                PwModScheduleItem item = vm.liveDataScheduleItem.getValue();
                if (null == item) {
                    return;
                }

                int startMinutes = item.getStartMinute();
                // Clamps the unset marker to 0 so the picker opens at 00:00 instead of getting
                // negative hours and minutes.
                startMinutes = (startMinutes < 0) ? 0 : startMinutes;
                DialogPlanTimePicker dialog = DialogPlanTimePicker.newInstance();
                dialog.setTime(startMinutes / 60, startMinutes % 60);
                dialog.setResultListener(new OnIntArrayResult() {
                    @Override
                    public void onResult(int[] result) {
                        // Expects exactly [hour, minute]. Any other shape is ignored and leaves
                        // the item unchanged.
                        if (null == result || 2 != result.length) {
                            return;
                        }
                        // For example, [7, 30] becomes 7 * 60 + 30 = 450. Ordering against the end
                        // time is checked only on confirm.
                        int startMinutes = result[0] * 60 + result[1];	//unit: minutes
                        item.setStartMinute(startMinutes);
                        // Posting the same item triggers the observer, which rewrites the
                        // start-time text.
                        vm.liveDataScheduleItem.postValue(item);
                    }
                });
                // Shows the dialog through an explicit transaction so the fade transition can be
                // set first.
                FragmentTransaction ft = mFragmentActivity.getSupportFragmentManager().beginTransaction();
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                dialog.show(ft, "startTimeSelect");
            }
        });

        // Mirrors the start-time handler but reads and writes the end minute.
        vhDynamic.setViewOnClickEvent(vhDynamic.idItemEndTime, new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                PwModScheduleItem item = vm.liveDataScheduleItem.getValue();
                if (null == item) {
                    return;
                }

                int endMinutes = item.getEndMinute();
                // Clamps the unset marker to 0 so the picker opens at 00:00.
                endMinutes = (endMinutes < 0) ? 0 : endMinutes;
                DialogPlanTimePicker dialog = DialogPlanTimePicker.newInstance();
                dialog.setTime(endMinutes / 60, endMinutes % 60);
                dialog.setResultListener(new OnIntArrayResult() {
                    @Override
                    public void onResult(int[] result) {
                        if (null == result || 2 != result.length) {
                            return;
                        }
                        // For example, [18, 0] becomes 1080 minutes.
                        int endMinutes = result[0] * 60 + result[1];	//unit: minutes
                        item.setEndMinute(endMinutes);
                        vm.liveDataScheduleItem.postValue(item);
                    }
                });
                FragmentTransaction ft = mFragmentActivity.getSupportFragmentManager().beginTransaction();
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                dialog.show(ft, "endTimeSelect");
            }
        });
    }

    /**
     * Sets the title and the delete button's visibility from settingType and add mode, then builds
     * the two time rows into vContainer and indexes them in vhDynamic.
     */
    @Override
    public void onInitView() {
        super.onInitView();
        // Each settingType picks its own title pair. With any other value, the title and delete
        // visibility stay as in the layout.
        if (1 == DataRepoSchedule.getInstance().settingType) {
            if (DataRepoSchedule.getInstance().isAddMode()) {
                vh.vTitle.setText(ResourceUtils.getString2(mFragmentActivity, R.string.str_add_detect_timer));
                vh.vDelete.setVisibility(View.GONE);
            } else {
                vh.vTitle.setText(ResourceUtils.getString2(mFragmentActivity, R.string.str_edit_detect_timer));
                vh.vDelete.setVisibility(View.VISIBLE);
            }
        } else if (2 == DataRepoSchedule.getInstance().settingType) {
            if (DataRepoSchedule.getInstance().isAddMode()) {
                vh.vTitle.setText(ResourceUtils.getString2(mFragmentActivity, R.string.str_add_reminder_timer));
                vh.vDelete.setVisibility(View.GONE);
            } else {
                vh.vTitle.setText(ResourceUtils.getString2(mFragmentActivity, R.string.str_edit_reminder_timer));
                vh.vDelete.setVisibility(View.VISIBLE);
            }
        }

        ViewRadius.setRadius(vh.vConfirm, ResourceUtils.getAttrDimension(mFragmentActivity, R.attr.dimen_radius_middle));

        AppSettingBuilder builder = new AppSettingBuilder();
        builder.init();

        ModelAppSetting modelStartTime = new ModelAppSetting();
        modelStartTime.setSettingType(ModelAppSetting.TYPE_HOR_ICON_TITLE_CONTEXT_ARROW);
        modelStartTime.setTitle(mFragmentActivity.getString(R.string.str_alarm_time_begin));
        modelStartTime.setTitleBold(true);
        // Registers the row under the id generated in VH, so vhDynamic.build can find the row
        // after attach.
        builder.addItem(modelStartTime, vhDynamic.idItemStartTime);

        ModelAppSetting modelEndTime = new ModelAppSetting();
        modelEndTime.setSettingType(ModelAppSetting.TYPE_HOR_ICON_TITLE_CONTEXT_ARROW);
        modelEndTime.setTitle(mFragmentActivity.getString(R.string.str_alarm_time_end));
        modelEndTime.setTitleBold(true);
        builder.addItem(modelEndTime, vhDynamic.idItemEndTime);

        AdapterDynamicItem adapterDynamicItem = new AdapterDynamicItem(mFragmentActivity);
        adapterDynamicItem.setGroupMargin(6);
        adapterDynamicItem.setGroupRadius(8);
        builder.setAdapter(adapterDynamicItem);
        // Puts the rows into vContainer. This must come before vhDynamic.build, which looks them
        // up there.
        builder.attach(vh.vContainer);

        // Fills vhDynamic's map. Until this runs, the observer and the time-row click setup find
        // no row views.
        vhDynamic.build(vh.vContainer);
    }
}
