/*
 * Shows a non-modal panel, docked to the end edge at full height, that lists one device's cloud
 * video clips for one day in a three-column grid. From it the user can step back or forward a day,
 * pick a date from a calendar, or choose a clip. Its state lives in VmCloudVideoList, which is
 * scoped to the host activity. onActivityCreated fetches that state, builds the adapter and click
 * handlers, then subscribes to the model's LiveData and starts loading the list. Every date change
 * goes through updateToNewTime, which reloads the list and tells Callback. A
 * DatePickDialogFragment is kept through a weak reference so record-calendar results can be drawn
 * into it as day dots.
 */
package com.pw.app.ipcpro.component.device.play;

import com.pw.sqlite.util.LogUtil;
import common.util.core.list.ListFormatUtil;
import common.util.core.time.TimeFormatUtil;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtils;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.GravityCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.nexhthome.R;
import com.pw.app.ipcpro.component.device.setting.cloud.AdapterCloudVideoList;
import com.pw.app.ipcpro.presenter.device.play.delegate.DelegateCloudVideoList;
import com.pw.app.ipcpro.viewholder.VhDialogCloudVideoList;
import com.pw.app.ipcpro.viewmodel.device.play.VmCloudVideoList;
import com.pw.sdk.android.ext.model.base.biz.BizAlarmPicture;
import com.pw.sdk.android.ext.model.datarepo.RepoManager;
import com.pw.sdk.android.ext.uicompenent.recycleviewitem.ItemSelectedAlarmContent;
import com.pw.sdk.android.ext.utils.GridSectionAverageGapItemDecoration;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.jni.RecordCalendar;
import com.un.componentax.dialog.DialogFragmentNoModal;
import com.un.componentax.dialog.DialogWindowSetting;
import com.un.utilax.livedata.ObserverCheck;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * <pre>
 *     desc   : 云视频浮窗列表。
 * </pre>
 */
public class DialogCloudVideoList extends DialogFragmentNoModal {
    private final static String TAG = "DialogCloudVideoList";
    private int mDeviceId;
    private Callback mCallback;
    /**
     * Weak so this panel does not keep a dismissed picker alive; the calendar observer skips
     * results once the picker is gone.
     */
    private WeakReference<DatePickDialogFragment> mDatePickDialogRef;
    private final DelegateCloudVideoList mDelegate = new DelegateCloudVideoList();
    private FragmentActivity mFragmentActivity;

    /**
     * Obtained from the activity's ViewModelProvider, so it is the same instance the host activity
     * sees.
     */
    VmCloudVideoList mActivityVm;
    VhDialogCloudVideoList vh;

    private AdapterCloudVideoList mAdapter;
    private String mAccount;

    /**
     * Host-side hooks; both methods receive this panel as dialogHandle.
     */
    public interface Callback {
        /**
         * 点击视频。
         *
         * @param dialogHandle 对话框句柄
         * @param deviceId     设备ID
         * @param videoTime    视频的报警时间
         */
        void onVideoItemClick(DialogCloudVideoList dialogHandle, int deviceId, long videoTime);

        /**
         * 由于切换了日期导致视频列表的数据更新。
         *
         * @param dialogHandle 对话框句柄
         * @param deviceId     设备ID
         * @param date         当前查看的日期
         */
        void onDateSelected(DialogCloudVideoList dialogHandle, int deviceId, long date);
    }

    public DialogCloudVideoList setCallback(Callback callback) {
        this.mCallback = callback;
        return this;
    }

    private void onInitView() {
    }

    @Override
    protected int getResId() {
        return R.layout.layout_page_dialog_cloud_video_list;
    }

    /**
     * Must run first, because later setup reads mActivityVm, mAccount and mDeviceId. It also needs
     * mFragmentActivity, which is set just before the call.
     */
    private void initData(Fragment fragment) {
        mActivityVm = new ViewModelProvider(mFragmentActivity).get(VmCloudVideoList.class);
        mDelegate.init(mActivityVm, mFragmentActivity);
        mAccount = AppClient.getInstance(mActivityVm.getApplication()).getUserName();
        mDeviceId = mActivityVm.getDeviceId();
    }

    private void initDataEvent(@NonNull LifecycleOwner lifecycleOwner) {
        //视频列表变化时更新选中项
        mActivityVm.mLiveDataList.observe(lifecycleOwner, new ObserverCheck<List<MultiItemEntity>>() {
            @Override
            public void onChangeWithCheck(@NonNull List<MultiItemEntity> listData) {
                long playbackTime = mActivityVm.getPlaybackTime() != 0 ? mActivityVm.getPlaybackTime() : mActivityVm.getTime();
                for (int i = 0; i < listData.size(); i++) {
                    MultiItemEntity itemEntity = listData.get(i);
                    if (itemEntity == null) continue;
                    if (itemEntity.getItemType() == 1) {
                        ItemSelectedAlarmContent item = (ItemSelectedAlarmContent) itemEntity;
                        if (item.getAlarmTime() == playbackTime) {
                            item.setSelected(true);
                            int count = item.getData().getLastIndex() - item.getData().getFirstIndex() + 1;
                            mActivityVm.setSelectedPosition(i, count);
                            //滚动到此item
                            if (vh.vCloudVideoList.getScrollState() == RecyclerView.SCROLL_STATE_IDLE
                                    && i < mAdapter.getData().size()) {
                                vh.vCloudVideoList.scrollToPosition(i);
                            }
                        } else {
                            if (item.isSelected()) {
                                item.setSelected(false);
                            }
                        }
                    }
                }
                mAdapter.replaceData(listData);
            }
        });
        //日期变化时更新日期文本
        mActivityVm.mLiveDataTime.observe(lifecycleOwner, new ObserverCheck<Long>() {
            @Override
            public void onChangeWithCheck(@NonNull Long dateTimeUtcFlag) {
                setDayDateText(dateTimeUtcFlag);
            }
        });
        //录像日历变化时更新日期选择框的标记
        mActivityVm.liveDataRecordCalender.observe(lifecycleOwner, new ObserverCheck<RecordCalendar>() {
            @Override
            public void onChangeWithCheck(@NonNull RecordCalendar recordCalendar) {
                // Record flags are read for indices 0 to 31, and a day gets a dot where its value
                // is non-zero; setDotInfo ignores the result if the picker has moved to another
                // month.
                if (mDatePickDialogRef == null) return;
                DatePickDialogFragment fragment = mDatePickDialogRef.get();
                if (fragment == null) return;
                boolean[] flagHasDot = new boolean[32];
                for (int i = 0; i < 32; i++) {
                    flagHasDot[i] = recordCalendar.getRecords()[i] != 0;
                }
                fragment.setDotInfo(recordCalendar.getYear(), recordCalendar.getMonth(), flagHasDot);
            }
        });
        // Clip animations run only while the model reports playback.
        mActivityVm.liveDataIsPlaying.observe(lifecycleOwner, new ObserverCheck<Boolean>() {
            @Override
            public void onChangeWithCheck(@NonNull Boolean isPlaying) {
                if (isPlaying) {
                    mAdapter.resumeAnim();
                } else {
                    mAdapter.pauseAnim();
                }
            }
        });
        //监听缩略图截图
        mActivityVm.observeThumbnailCapture(lifecycleOwner, new ObserverCheck<Long>() {
            @Override
            public void onChangeWithCheck(@NonNull Long timeMs) {
                // Only the selected row is refreshed, and only when the captured time equals its
                // alarm time.
                int selectedPosition = mActivityVm.getSelectedPosition();
                MultiItemEntity item = mAdapter.getItem(selectedPosition);
                if (item instanceof ItemSelectedAlarmContent) {
                    if (((ItemSelectedAlarmContent) item).getAlarmTime() == timeMs) {
                        mAdapter.notifyItemChanged(selectedPosition);
                    }
                }
            }
        });
        //界面更新下载的云缩略图
        RepoManager.getAlarmPictureRepo(mFragmentActivity.getApplication()).liveDataAlarmPicture.observe(lifecycleOwner, new ObserverCheck<BizAlarmPicture>() {
            @Override
            public void onChangeWithCheck(@NonNull BizAlarmPicture bizAlarmPicture) {
                List<ItemSelectedAlarmContent> updateList = mActivityVm.findAlarmPictureItemList(bizAlarmPicture);
                if (ListFormatUtil.isEmpty(updateList)) return;
                for (ItemSelectedAlarmContent item : updateList) {
                    int positionData = mAdapter.getData().indexOf(item);
                    // Adapter rows include header views, so the data index is offset by the header
                    // count before the row is notified.
                    int position = positionData + mAdapter.getHeaderLayoutCount();
                    mAdapter.notifyItemChanged(position);
                }
            }
        });

    }

    private void initViewEvent() {
        //日期-上-天
        vh.vDayPrev.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Steps back exactly one day from the model's time, and the result is normalised
                // through TimeFormatUtil.toCalendar.
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(mActivityVm.getTime());
                Calendar newTime = TimeFormatUtil.toCalendar(calendar.getTimeInMillis() - TimeUnit.DAYS.toMillis(1));
                long newTimeUtc = newTime.getTimeInMillis();
                updateToNewTime(newTimeUtc);
            }
        });
        //日期-下-天
        vh.vDayNext.setOnClickListener(new ThrottleClickListener(500_000_000) {
            @Override
            public void onThrottleClick(View v) {
                // By default the next day is the model's time plus one day. With auto-play-next
                // off, the base day is parsed from the date text shown. If parsing fails, the
                // model-based value is kept.
                long begin = mActivityVm.getTime();
                long nextTime = begin + TimeUnit.DAYS.toMillis(1);
                if (!mActivityVm.isAutoPlayNextItem()) {
                    String dateStr = vh.vDayDate.getText().toString();
                    try {
                        Date date = TimeFormatUtil.parseDate(dateStr);
                        nextTime = date.getTime() + TimeUnit.DAYS.toMillis(1);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                long newTimeUtc = TimeFormatUtil.toCalendar(nextTime).getTimeInMillis();
                updateToNewTime(newTimeUtc);
            }
        });
        //视频列表
        SimpleItemAnimator itemAnim = (SimpleItemAnimator) vh.vCloudVideoList.getItemAnimator();
        // Turning off change animations stops notifyItemChanged calls for thumbnails and selection
        // from cross-fading rows.
        itemAnim.setSupportsChangeAnimations(false);
        mAdapter = new AdapterCloudVideoList(mActivityVm.getDataList(), false, mAccount, mDeviceId);
        mAdapter.bindToRecyclerView(vh.vCloudVideoList);
        mAdapter.setViewMode(true);

        // Item types 0 and 2, and the empty state, take all 3 columns as full rows; every other
        // item takes one cell, giving three clips per row.
        GridLayoutManager manager = new GridLayoutManager(mFragmentActivity.getApplicationContext(), 3);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (mAdapter.getItemViewType(position) == 0 || mAdapter.getItemViewType(position) == 2 || mAdapter.getData().size() == 0) {
                    return 3;
                }
                return 1;
            }
        });
        vh.vCloudVideoList.addItemDecoration(new GridSectionAverageGapItemDecoration(0, 11, 11, 16, 12));
        vh.vCloudVideoList.setLayoutManager(manager);
        mAdapter.setEmptyView(R.layout.layout_page_empty_cloud_video);
        //视频项点击事件
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps are ignored while a download is running, and only type-1
                // ItemSelectedAlarmContent rows go on.
                if (mActivityVm.isDownloading()) return;
                LogUtil.log("[" + TAG + "]onItemChildClick() position = [" + position + "]");
                Object item = adapter.getItem(position);
                int itemViewType = adapter.getItemViewType(position);
                if (!(item instanceof ItemSelectedAlarmContent) || itemViewType != 1) {
                    LogUtil.log("[" + TAG + "]onItemChildClick: return. pos=" + position + ",obj=" + item + ",type=" + itemViewType);
                    return;
                }

                ItemSelectedAlarmContent vm = (ItemSelectedAlarmContent) item;
                int deviceId = mActivityVm.getDeviceId();
                long utcFlagTime = vm.getAlarmTime();
                //重置选中状态
                mAdapter.clearSelectState();
                //选中当前项
                mAdapter.changeSelectState(position);
                int count = vm.getData().getLastIndex() - vm.getData().getFirstIndex() + 1;
                mActivityVm.setSelectedPosition(position, count);
                // 自动播放下一条
                mActivityVm.setAutoPlayNextItem(true);
                // 播放事件
                if (mCallback != null) {
                    mCallback.onVideoItemClick(DialogCloudVideoList.this, deviceId, utcFlagTime);
                }
            }
        });
        vh.vCurrentDay.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(mActivityVm.getTime());
                // Opens the landscape picker (isSplit false), starting on the day the model
                // currently holds.
                DatePickDialogFragment datePickDialog = DatePickDialogFragment.newInstance(calendar, false).setOnDateChange(new DatePickDialogFragment.IOnDateChange() {
                    @Override
                    public void onDateChange(int dialogHandle, Calendar calendar) {
                        long timeMs = calendar.getTimeInMillis();
                        // 和之前的日期相同时，不更新
                        if (TimeFormatUtil.isSameDay(timeMs, mActivityVm.getTime())) {
                            LogUtil.log("[" + TAG + "]onDateChange() is same day.");
                            return;
                        }

                        updateToNewTime(timeMs);
                    }

                    @Override
                    public void onMonthChange(Calendar calendar) {
                        int year = calendar.get(Calendar.YEAR);
                        int month = calendar.get(Calendar.MONTH) + 1;
                        // The calendar request runs on a background thread; its result comes back
                        // through the liveDataRecordCalender observer. The month is sent 1-based.
                        ThreadExeUtil.execGlobal("GetRecordInfo", new Runnable() {
                            @Override
                            public void run() {
                                mActivityVm.requestGetCloudRecordCalender(mActivityVm.getDeviceId(), year, month);
                            }
                        });
                    }
                });
                //记录引用
                mDatePickDialogRef = new WeakReference<>(datePickDialog);
                datePickDialog.show(mFragmentActivity.getSupportFragmentManager(), "calendar");
            }
        });
    }

    public static DialogCloudVideoList newInstance() {
        DialogCloudVideoList fragment = new DialogCloudVideoList();

        return fragment;
    }

    private void setDayDateText(long timeUtc) {
        String dayDateText;
        // On the current day the label reads as today, and the next-day arrow is tinted dark and
        // made unclickable, so the user cannot step into the future. Any other day shows
        // yyyy-MM-dd with a white, clickable arrow. The vDayNext handler parses this text back.
        if (TimeFormatUtil.isSameDay(timeUtc, System.currentTimeMillis())) {
            dayDateText = ResourceUtils.getString2(mFragmentActivity, R.string.str_today_cloud_video);
            int color = ResourceUtils.getColor2(mFragmentActivity, R.color.color_333333);
            ImageViewCompat.setImageTintList(vh.vDayNext, ColorStateList.valueOf(color));
            vh.vDayNext.setClickable(false);
        } else {
            dayDateText = TimeFormatUtil.format("yyyy-MM-dd", timeUtc);
            ImageViewCompat.setImageTintList(vh.vDayNext, ColorStateList.valueOf(Color.WHITE));
            vh.vDayNext.setClickable(true);
        }
        vh.vDayDate.setText(dayDateText);
    }

    /**
     * 更新时间
     *
     * @param newSelectTime 新时间
     */
    private void updateToNewTime(long newSelectTime) {
        // Times in the future are ignored. While a clip is playing, auto-play stays on only if the
        // new day matches the playback day. Then the text is updated, the model is reset to the
        // new time and the list reloads, and only after that is Callback notified.
        if (newSelectTime > System.currentTimeMillis()) return;
        if (mActivityVm.isInPlaying()) {
            //选择日期是播放的视频的日期不同时，取消自动播放下一条视频
            mActivityVm.setAutoPlayNextItem(TimeFormatUtil.isSameDay(newSelectTime, mActivityVm.getPlaybackTime()));
        }
        setDayDateText(newSelectTime);
        mActivityVm.initData(mActivityVm.getDevice(), newSelectTime);
        mActivityVm.loadVideoListAsync();
        // 通知父界面处理
        if (mCallback != null) {
            mCallback.onDateSelected(DialogCloudVideoList.this, mActivityVm.getDeviceId(), newSelectTime);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The order matters: the activity is needed by initData, the adapter by the observers, and
        // the model by the first date text and list load.
        super.onActivityCreated(savedInstanceState);
        mFragmentActivity = getActivity();
        initData(this);
        onInitView();
        initViewEvent();
        initDataEvent(getViewLifecycleOwner());

        setDayDateText(mActivityVm.getTime());
        mActivityVm.loadVideoListAsync();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        Objects.requireNonNull(view, "the view must not null.");
        vh = new VhDialogCloudVideoList(view);

        // The window wraps its content in width, fills the height and docks to the end edge.
        setDialogWindowSetting(new DialogWindowSetting() {
            @Override
            public int getWidth() {
                return WindowManager.LayoutParams.WRAP_CONTENT;
            }

            public int getWidthMax() {
                return 0;
            }

            @Override
            public int getHeight() {
                return WindowManager.LayoutParams.MATCH_PARENT;
            }

            public int getHeightMax() {
                return 0;
            }

            @Override
            public int getGravity() {
                return GravityCompat.END;
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Adapter animations are stopped when the view is torn down, since the list they drive
        // goes with it.
        if (mAdapter != null) {
            mAdapter.stopAnim();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            //此处可以设置灰度范围
            wlp.dimAmount = 0.0f;
            window.setAttributes(wlp);
        }
    }
}
