/*
 * Binds an alarm list with two row kinds: time-group headers (view type 0) that expand into alarm
 * rows (view type 1). Alarm rows show the alarm type, the time, playback buttons chosen by storage
 * location and a thumbnail found on disk, and missing pictures are requested through Callback.
 * Header expansion is tracked by group start index across rebinds. A header tap sets
 * isCurPageClick, and launching playback clears it so open groups reopen after returning.
 * setShowInfo must be called before binding, since its device index and base time feed every path,
 * timestamp and playback launch.
 */
package com.pw.app.ipcpro.component.main.adapter;

import com.pw.sqlite.util.LogUtil;
import common.util.core.time.TimeFormatUtil;

import android.app.Application;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.nexhthome.R;
import com.pw.app.ipcpro.component.device.play.ActivityCloudVideoList;
import com.pw.app.ipcpro.component.device.play.ActivityTfPlayback;
import com.pw.app.ipcpro.viewholder.VhItemAlarmContent;
import com.pw.app.ipcpro.viewholder.VhItemAlarmTime;
import com.pw.image_loader.core.ImageLoadType;
import com.pw.image_loader.core.ImageLoader;
import com.pw.sdk.android.ext.constant.PwMapAlarmType;
import com.pw.sdk.android.ext.model.dataadapter.DataAdapterAlarmIndex;
import com.pw.sdk.android.ext.saveloader.BizFileUtil;
import com.pw.sdk.android.ext.uicompenent.recycleviewitem.ItemAlarmContent;
import com.pw.sdk.android.ext.uicompenent.recycleviewitem.ItemAlarmTime;
import com.pw.sdk.core.model.PwModAlarmItem;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtils;
import com.un.utila.view.ViewRadius;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AdapterAlarmList extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

  /**
   * Start indexes of groups that should be open, added and removed as headers are tapped.
   */
  private Set<Integer> expandTime = new HashSet<>();
  /**
   * Groups already reopened automatically, so repeated binds do not expand them again. Cleared
   * when playback is launched.
   */
  private Set<Integer> expandedTime = new HashSet<>();
  private Handler expandHandle;
  /**
   * True after a header tap on this page, which suppresses automatic reopening. Reset to false
   * when playback starts.
   */
  private boolean isCurPageClick = false;

  private final String mAccount;
  private FragmentActivity mFragmentActivity;
  private Callback mCallback;
  private int mDeviceId;
  private long mAlarmTime;

  public AdapterAlarmList(FragmentActivity context, final String account, @Nullable List<MultiItemEntity> data, Callback callback) {
    super(data);
    mFragmentActivity = context;
    mAccount = account;
    mCallback = callback;
  }

  /**
   * Does nothing when no callback was supplied.
   */
  private void downloadAlarmPicture(int index, long l) {
    if (mCallback != null) {
      mCallback.downloadAlarmPicture(index, l);
    }
  }

  /**
   * Type 0 inflates a header and type 1 an alarm row. Any other type returns null.
   */
  @Override
  protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(mContext);
    BaseViewHolder vh = null;
    switch (viewType) {
      case 0: {
        View itemDev = inflater.inflate(R.layout.layout_item_alarm_time, parent, false);
        vh = new VhItemAlarmTime(itemDev);
        break;
      }
      case 1: {
        View itemDev = inflater.inflate(R.layout.layout_item_alarm_content, parent, false);
        vh = new VhItemAlarmContent(itemDev);
        ViewRadius.setRadius(((VhItemAlarmContent) vh).vClipImg, ResourceUtils.getAttrDimension(mFragmentActivity, R.attr.dimen_radius_small));
        break;
      }
    }
    return vh;
  }


  /**
   * A device index of 0 makes both play buttons ignore clicks and makes alarm rows log a warning.
   */
  public void setShowInfo(int deviceIndex, long alarmTime) {
    mDeviceId = deviceIndex;
    mAlarmTime = alarmTime;
  }

  @Override
  protected void convert(BaseViewHolder helper, MultiItemEntity item) {
    final int itemLayoutType = helper.getItemViewType();
    switch (itemLayoutType) {
      case 0: {
        VhItemAlarmTime vh = (VhItemAlarmTime) helper;
        ItemAlarmTime itemTime = (ItemAlarmTime) item;
        vh.vStartTime.setText(DataAdapterAlarmIndex.formatIndexDate(itemTime.getStartIndex()));
        vh.vEndTime.setText(DataAdapterAlarmIndex.formatIndexDate(itemTime.getEndIndex()));
        vh.vAlarmCount.setText(itemTime.getSubItems().size() + "");
        if (itemTime.isExpanded()) {
          vh.vArrow.setImageResource(R.drawable.vector_arrow_down_solid);
        } else {
          vh.vArrow.setImageResource(R.drawable.vector_arrow_right_solid);
        }
        // Reopens a remembered group once after returning from playback. The expand is posted to
        // run after the current bind rather than inside it.
        if (expandTime.contains(itemTime.getStartIndex()) && !isCurPageClick && !expandedTime.contains(itemTime.getStartIndex())) {
          if (expandHandle == null) {
            expandHandle = new Handler();
          }
          expandHandle.post(new Runnable() {
            @Override
            public void run() {
              // The position is looked up again when the task runs, because the list may have
              // changed. A group no longer present is skipped.
              int position = getPosition(itemTime);
              if (position < 0) return;
              expand(position);
              expandedTime.add(itemTime.getStartIndex());
            }
          });
        }

        vh.vAll.setOnClickListener(new ThrottleClickListener() {
          @Override
          public void onThrottleClick(View v) {
            // Marks the tap as made on this page so remembered groups are not reopened
            // automatically, then toggles the group and records its state.
            isCurPageClick = true;
            int position = getPosition(itemTime);
            if (position < 0) return;
            if (itemTime.isExpanded()) {
              collapse(position);
              expandTime.remove(itemTime.getStartIndex());
            } else {
              expand(position);
              expandTime.add(itemTime.getStartIndex());
            }
          }
        });
      }
      break;
      case 1: {
        VhItemAlarmContent vh = (VhItemAlarmContent) helper;
        ItemAlarmContent itemAlarm = (ItemAlarmContent) item;
        PwModAlarmItem contentData = itemAlarm.getData();
        // 本地报警图标
        final int alarmType = contentData.getAlarmType();
        int drawableRes = PwMapAlarmType.getDrawableRes(alarmType);
        vh.vIconAlarmType.setImageResource(drawableRes);
        vh.vAlarmType.setText(PwMapAlarmType.getStringRes(alarmType));

        //报警时间
        final int indexTime = contentData.getIndex();
        final int indexTimeOff = contentData.getAlarmIndexOff();
        // indexDate is the alarm time in milliseconds, built from the base time and the index.
        // cloudIndex is built from indexDate and the index plus the alarm's offset.
        final long indexDate = DataAdapterAlarmIndex.formatIndexDateMilli(mAlarmTime, indexTime);
        final long cloudIndex = DataAdapterAlarmIndex.formatIndexDateMilli(indexDate, indexTime + indexTimeOff);
        vh.vTime.setText(DataAdapterAlarmIndex.formatIndexDate(indexTime));
        // 根据存储位置显示播放按钮: 3 TF卡和云端, 0 TF卡, 1 云端
        int contentDataStoreLocation = contentData.getStoreLocation();
        if (contentDataStoreLocation == 3) {
          vh.vPlayCloud.setVisibility(View.VISIBLE);
          vh.vPlayTf.setVisibility(View.VISIBLE);
        } else if (contentDataStoreLocation == 0) {
          vh.vPlayTf.setVisibility(View.VISIBLE);
          vh.vPlayCloud.setVisibility(View.GONE);
        } else if (contentDataStoreLocation == 1) {
          vh.vPlayTf.setVisibility(View.GONE);
          vh.vPlayCloud.setVisibility(View.VISIBLE);
        } else {
          vh.vPlayTf.setVisibility(View.GONE);
          vh.vPlayCloud.setVisibility(View.GONE);
        }
        // Only logs. Binding continues with the zero values.
        if (mDeviceId == 0 || mAlarmTime == 0) {
          final String strTime = TimeFormatUtil.formatTime(mAlarmTime);
          LogUtil.warn("convert: position=" + vh.getAbsoluteAdapterPosition() + ", dev=" + mDeviceId + ",alarmTime=" + strTime);
        }


        LogUtil.verbose(BaseQuickAdapter.TAG + ":convert: position=" + vh.getPosition() + ",indexDate=" + indexDate);
        int deviceIndex = mDeviceId;
        Application app = mFragmentActivity.getApplication();
        // Lookup order: the thumbnail at indexDate, then the thumbnail at cloudIndex, then the
        // alarm picture at indexDate truncated to the minute. For example, 1,000,059,999 becomes
        // 1,000,020,000.
        String path = BizFileUtil.getAlarmThumbnailFullPath(mFragmentActivity, mAccount, deviceIndex, indexDate);
        File file = new File(path);
        if (!file.exists()) {
          path = BizFileUtil.getAlarmThumbnailFullPath(mFragmentActivity, mAccount, deviceIndex, cloudIndex);
          file = new File(path);
        }
        //如果没有缩略图就去找报警图片
        if (!file.exists()) {
          long alarmTime = (indexDate / 60000) * 60000;
          path = BizFileUtil.getAlarmPictureFullPath(app, mAccount, deviceIndex, alarmTime);
          file = new File(path);
          // Asks for a download on every bind while the picture is absent. The loader is still
          // given the missing path this time.
          if (!file.exists()) {
            //下载
            downloadAlarmPicture(deviceIndex, alarmTime);
          }
        }
        //加载缩略图
        ImageLoader.load(mFragmentActivity, vh.vImg, ImageLoadType.DEFAULT, path, R.drawable.thumbnail_device);

        // Opens TF playback at indexDate. Clearing both flags lets the open groups reopen when the
        // list is shown again.
        vh.vPlayTf.setOnClickListener(new ThrottleClickListener() {
          @Override
          public void onThrottleClick(View v) {
            final int devIndex = mDeviceId;
            if (devIndex == 0) {
              return;
            }
            isCurPageClick = false;
            expandedTime.clear();
            ActivityTfPlayback.start(mFragmentActivity, devIndex, indexDate, 2);
          }
        });

        vh.vPlayCloud.setOnClickListener(new ThrottleClickListener() {
          @Override
          public void onThrottleClick(View v) {
            final int devIndex = mDeviceId;
            if (devIndex == 0) {
              return;
            }
            isCurPageClick = false;
            expandedTime.clear();

            // Cloud playback uses cloudIndex, the offset-adjusted time, not indexDate.
            ActivityCloudVideoList.start(mFragmentActivity, devIndex, cloudIndex, true);
          }
        });
      }
      break;
    }
  }

  /**
   * Returns -1 for a null item or an empty list. Otherwise returns the item's index in mData, also
   * -1 when it is absent.
   */
  private int getPosition(MultiItemEntity itemTime) {
    if (itemTime == null || mData == null || mData.isEmpty()) {
      return -1;
    }
    return mData.indexOf(itemTime);
  }

  /**
   * 声明AdapterAlarmList持有的回调
   */
  public interface Callback {
    /**
     * Called with the device index and the minute-truncated alarm time whose picture file is
     * missing.
     */
    void downloadAlarmPicture(int deviceId, long alarmTime);
  }
}
