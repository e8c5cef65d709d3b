/*
 * Binds a mixed list of cloud recordings to a RecyclerView: type 0 rows show a date heading, type
 * 1 rows show a clip with thumbnail, duration, selection and download marks, and type 2 rows show
 * a total count. Selection taps go through changeSelectState, which keeps selectedCount and
 * reports it to the OnSelectedCountChanged listener. Once a cap is reached, selectLimited masks
 * every unselected clip until one is deselected. Thumbnails come from a local file, falling back
 * to a minute-rounded alarm picture, and the picture is requested when neither file exists. One
 * shared looping frame animation follows the selected clip row bound last, and callers pause,
 * resume or stop it.
 */
package com.pw.app.ipcpro.component.device.setting.cloud;

import com.pw.sqlite.util.LogUtil;
import applib.util.common.file.FileTimeUtil;

import android.animation.ValueAnimator;
import android.app.Application;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.FileUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.nexhthome.R;
import com.pw.app.ipcpro.utils.CloudDownloadRecord;
import com.pw.image_loader.core.ImageLoader;
import com.pw.image_loader.core.ImageSource;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.ext.model.dataadapter.DataAdapterAlarmIndex;
import com.pw.sdk.android.ext.model.datarepo.RepoManager;
import com.pw.sdk.android.ext.saveloader.BizFileUtil;
import com.pw.sdk.android.ext.uicompenent.recycleviewitem.ItemAlarmExtra;
import com.pw.sdk.android.ext.uicompenent.recycleviewitem.ItemAlarmTime;
import com.pw.sdk.android.ext.uicompenent.recycleviewitem.ItemSelectedAlarmContent;
import com.pw.sdk.core.model.PwModRecordItem;
import com.un.utila.res.ResourceUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class AdapterCloudVideoList extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * When true, rows show check boxes and never show the selection border or frame animation.
     */
    private boolean isEditable;
    /**
     * Set once selectedCount reaches the cap given to changeSelectState; while set, every
     * unselected clip row shows vMask.
     */
    private boolean selectLimited = false;
    /**
     * Changed only by the capped changeSelectState overload and clearSelectState; the one-argument
     * overload toggles selection without touching it.
     */
    private int selectedCount;
    private OnSelectedCountChanged onSelectedCountChanged;
    private boolean mDownloading;
    /**
     * Downloaded file ids, matched against a clip's alarm time written as a decimal string.
     */
    private Set<String> mPlaybackTimeSet = new HashSet<>();
    private boolean mLandMode;
    private String mAccount;
    /**
     * Device id used to build the thumbnail and picture paths for every clip row.
     */
    private volatile int mDeviceId;
    private volatile long mTime;
    /**
     * Built with the adapter, so the frame animation is already running before any row is bound.
     */
    private InternalAnim mInternalAnim = new InternalAnim();

    public AdapterCloudVideoList(List<MultiItemEntity> data, boolean isEditable, String account, int deviceId) {
        super(data);
        this.isEditable = isEditable;
        this.mAccount = account;
        this.mDeviceId = deviceId;

        // Fills the downloaded-id set before the first bind so the first rows already show correct
        // marks.
        updateDownloadedFileSet();

        // Types 0, 1 and 2 match the casts to ItemAlarmTime, ItemSelectedAlarmContent and
        // ItemAlarmExtra in convert.
        addItemType(0, R.layout.layout_item_cloud_time);
        addItemType(1, R.layout.layout_item_cloud_video);
        addItemType(2, R.layout.layout_item_cloud_extra);

    }

    /**
     * 下载picture
     */
    private void downloadAlarmPicture(int deviceId, long time) {

        // The fetch is not awaited here, so the row keeps its fallback image until it is bound
        // again.
        RepoManager.getAlarmPictureRepo((Application) mContext.getApplicationContext()).downloadPicture(deviceId, time);
    }

    private void setSelectedCount(int count) {
        this.selectedCount = count;
        if (this.onSelectedCountChanged != null) {
            this.onSelectedCountChanged.selectedCountChanged(selectedCount);
        }
    }

    public void changeSelectState(int position) {
        // position indexes mData directly; an index at or past its size is ignored, and only clip
        // rows (type 1) toggle.
        if (position < mData.size()) {
            int type = mData.get(position).getItemType();
            //如果点击的是AlarmTime 则不做处理
            if (type == 1) {
                ItemSelectedAlarmContent entity = (ItemSelectedAlarmContent) mData.get(position);
                entity.setSelected(!entity.isSelected());
                notifyItemChanged(position);
            }
        }
    }

    /**
     * A negative maxCount means no cap. With maxCount 3, selecting a third clip raises
     * selectedCount to 3, sets selectLimited and redraws every row so the rest show masks. Tapping
     * another unselected clip then does nothing. Deselecting any clip drops the count to 2, clears
     * the limit and redraws all rows again.
     */
    public void changeSelectState(int position, int maxCount) {
        if (position < mData.size()) {
            int type = mData.get(position).getItemType();
            //如果点击的是AlarmTime 则不做处理
            if (type == 1) {
                ItemSelectedAlarmContent entity = (ItemSelectedAlarmContent) mData.get(position);
                if (entity.isSelected()) {
                    entity.setSelected(false);
                    setSelectedCount(selectedCount - 1);
                    if (selectLimited) {
                        selectLimited = false;
                        notifyDataSetChanged();
                    }
                } else {
                    // Refuses the selection at the cap without changing state or calling the
                    // listener.
                    if (maxCount >= 0 && selectedCount >= maxCount) return;
                    entity.setSelected(true);
                    setSelectedCount(selectedCount + 1);
                    if (maxCount >= 0 && selectedCount >= maxCount) {
                        selectLimited = true;
                        notifyDataSetChanged();
                    }
                }
                notifyItemChanged(position);
            }
        }
    }

    /**
     * Resets the count (the listener hears 0) and then deselects every clip; the redraw adds
     * getHeaderLayoutCount because adapter positions count header rows that mData does not hold.
     */
    public void clearSelectState() {
        selectLimited = false;
        setSelectedCount(0);
        for (int i = 0; i < mData.size(); i++) {
            int type = mData.get(i).getItemType();
            if (type == 1) {
                ItemSelectedAlarmContent entity = (ItemSelectedAlarmContent) mData.get(i);
                if (entity.isSelected()) {
                    entity.setSelected(false);
                }
                notifyItemChanged(getHeaderLayoutCount() + i);
            }
        }
    }

    /**
     * Returns the mData index of the first clip whose alarm time equals dateTime; 0 comes back
     * both for no match and for a match at index 0.
     */
    public int findItemWithTime(long dateTime) {
        int index = 0;
        for (int i = 0; i < mData.size(); i++) {
            if (getItemViewType(i) == 1) {
                ItemSelectedAlarmContent itemAlarmContent = (ItemSelectedAlarmContent) mData.get(i);

                if (itemAlarmContent.getAlarmTime() == dateTime) {
                    index = i;

                    break;
                }
            }
        }

        return index;
    }

    /**
     * Builds a new list of selected clips in list order; it is empty when nothing is selected.
     */
    public List<ItemSelectedAlarmContent> getSelectedItem() {
        List<ItemSelectedAlarmContent> list = new ArrayList<>();
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getItemType() == 1) {
                ItemSelectedAlarmContent entity = (ItemSelectedAlarmContent) mData.get(i);
                if (entity.isSelected()) {
                    list.add(entity);
                }
            }
        }
        return list;
    }

    /**
     * Pause and resume have no effect once stopAnim has run, because a cancelled InternalAnim is
     * never restarted.
     */
    public void pauseAnim() {
        if (mInternalAnim != null) {
            mInternalAnim.pause();
        }
    }

    public void resumeAnim() {
        if (mInternalAnim != null) {
            mInternalAnim.resume();
        }
    }

    public void setDateTime(long dateTime) {
        this.mTime = dateTime;
    }

    /**
     * Read only during binding, so rows change after the caller refreshes them.
     */
    public void setDownloading(boolean downloading) {
        this.mDownloading = downloading;
    }

    public void setOnSelectedCountChanged(OnSelectedCountChanged onSelectedCountChanged) {
        this.onSelectedCountChanged = onSelectedCountChanged;
    }

    public void setViewMode(boolean landMode) {
        this.mLandMode = landMode;
    }

    public void stopAnim() {
        if (mInternalAnim != null) {
            mInternalAnim.cancel();
        }
    }

    /**
     * Replaces the set contents in place; marks on screen update only when rows are bound again.
     */
    public void updateDownloadedFileSet() {
        Set<String> downloadedFileIds = CloudDownloadRecord.getDownloadedFileIds(PwSdk.getAppContext());
        mPlaybackTimeSet.clear();
        mPlaybackTimeSet.addAll(downloadedFileIds);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // A null item leaves the holder as it is.
        if (ObjectUtil.isNull(item)) {
            return;
        }
        switch (item.getItemType()) {
            case 0: {
                ItemAlarmTime it = (ItemAlarmTime) item;
                convert(helper, it);
                break;
            }
            case 1: {
                convert(helper, (ItemSelectedAlarmContent) item);
                break;
            }
            case 2: {
                convert(helper, (ItemAlarmExtra) item);
                break;
            }
            default:
                break;
        }
    }

    private void convert(BaseViewHolder helper, ItemAlarmTime item) {

        TextView vTime = helper.getView(R.id.vTime);
        if (vTime == null) return;
        // Landscape mode uses white text; portrait uses the resource gray.
        vTime.setTextColor(mLandMode ? Color.WHITE : ResourceUtils.getColor2(mContext, R.color.color_666666));
        helper.setText(R.id.vTime, DataAdapterAlarmIndex.formatIndexDate(item.getStartIndex()));

    }

    private void convert(BaseViewHolder helper, ItemAlarmExtra item) {

        helper.setText(R.id.vTotalAlarmCount, String.format(Locale.getDefault(), ResourceUtils.getString2(mContext, R.string.str_new_ui_record_count), item.getCount()));
        // Unlike the date row, this text color follows the device's current orientation, not
        // mLandMode.
        int responseTheme = mContext.getResources().getConfiguration().orientation;
        helper.setTextColor(R.id.vTotalAlarmCount, responseTheme == Configuration.ORIENTATION_PORTRAIT ? Color.parseColor("#333333") : Color.WHITE);

    }

    private void convert(BaseViewHolder helper, ItemSelectedAlarmContent item) {

        // Masks only unselected clips, and only while the selection cap is reached.
        helper.setVisible(R.id.vMask, selectLimited && !item.isSelected());

        //Whether to display the border is determined by the selection state
        boolean isVisibility = isEditable ? false : item.isSelected();

        // In edit mode the border and animation stay hidden whatever the selection; otherwise they
        // follow the selection.
        helper.setVisible(R.id.vImgBorder, isVisibility);

        ImageView vAnim = helper.getView(R.id.vAnim);

        if (null != vAnim) {
            vAnim.setVisibility(isVisibility ? View.VISIBLE : View.INVISIBLE);
            vAnim.setSelected(isVisibility);

            if (isVisibility) {
                // Moves the shared animation onto this row; a row bound earlier keeps its last
                // frame because only one view gets updates.
                mInternalAnim.setView(vAnim);
            }
        }

        helper.setVisible(R.id.vCheckBox, isEditable);

        final PwModRecordItem alarmObj = item.getData();
        helper.setText(R.id.vAlarmTime, DataAdapterAlarmIndex.formatIndexDate(alarmObj.getFirstIndex()));

        helper.setImageResource(R.id.vCheckBox, item.isSelected() ? R.drawable.select_dot : R.drawable.unselected_dot);

        //get total time
        final int totalTime = (alarmObj.getLastIndex() - alarmObj.getFirstIndex() + 1) * 10;
        // Each index step counts as 10 s: first index 5 and last index 7 give (7 - 5 + 1) * 10 =
        // 30, shown as "30s".
        helper.setText(R.id.vPlayTime, totalTime + "s");

        AppCompatImageView vImg = helper.getView(R.id.vImg);
        vImg.setClipToOutline(true);

        final long alarmTime = item.getAlarmTime();

        // Prefers the clip's own thumbnail file and uses the alarm picture only when that file is
        // missing.
        String thumbnailFullPath = BizFileUtil.getAlarmThumbnailFullPath(helper.itemView.getContext(), mAccount, mDeviceId, alarmTime);
        if (!FileUtils.isFileExists(thumbnailFullPath)) {
            // Alarm pictures are stored per whole minute: an alarm time of 125000 ms becomes
            // 120000.
            final long mTimeWithStripMilliSecond = (alarmTime / 60000) * 60000;
            thumbnailFullPath = BizFileUtil.getAlarmPictureFullPath((Application) mContext.getApplicationContext(), mAccount, mDeviceId, mTimeWithStripMilliSecond);

            if (!FileUtils.isFileExists(thumbnailFullPath)) {
                //试着下载图片
                downloadAlarmPicture(mDeviceId, mTimeWithStripMilliSecond);
            }
        }

        //debug 查看加载图片的结果
        LogUtil.debug("[" + TAG + "]convert: position=" + helper.getPosition() + ",path=" + thumbnailFullPath);

        // The file's time is passed to the loader together with the path; thumbnail_device is the
        // resource given alongside.
        long timestamp = FileTimeUtil.getFileTime(thumbnailFullPath);

        ImageLoader.load(mContext, vImg, ImageSource.SOURCE_FILE, thumbnailFullPath, timestamp, R.drawable.thumbnail_device);

        // Shows the downloaded mark when this clip's alarm time is in the downloaded-id set.
        final boolean downloadStatus = mPlaybackTimeSet.contains(String.valueOf(item.getAlarmTime()));
        helper.setVisible(R.id.vDownloaded, downloadStatus);

        LottieAnimationView animationView = helper.getView(R.id.ivDownloading);
        // The download animation plays only on selected clips while downloading; otherwise any
        // running animation is stopped and the view is removed from layout.
        if ((item.isSelected()) && mDownloading) {
            animationView.setVisibility(View.VISIBLE);
            animationView.setAnimation("lottie/cloud_downloading.json");
            animationView.playAnimation();

        } else {
            if (animationView.isAnimating()) {
                animationView.cancelAnimation();
            }
            animationView.setVisibility(View.GONE);
        }
    }

    /**
     * Loops an int from 0 to 9 every 500 ms and shows the matching one of ten frames on the
     * current target view. setView swaps the target under the same lock the update callback takes.
     */
    class InternalAnim {
        ValueAnimator intAnim;
        private ImageView mView;
        private volatile boolean mCanceled = false;

        public InternalAnim() {

            intAnim = ValueAnimator.ofInt(0, 9).setDuration(500);

            intAnim.setRepeatMode(ValueAnimator.RESTART);
            intAnim.setRepeatCount(ValueAnimator.INFINITE);

            intAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                final int[] res = {R.drawable.vector_cloud_item_anim_01, R.drawable.vector_cloud_item_anim_02, R.drawable.vector_cloud_item_anim_03, R.drawable.vector_cloud_item_anim_04, R.drawable.vector_cloud_item_anim_05, R.drawable.vector_cloud_item_anim_06, R.drawable.vector_cloud_item_anim_07, R.drawable.vector_cloud_item_anim_08, R.drawable.vector_cloud_item_anim_09, R.drawable.vector_cloud_item_anim_10};

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    final int n = res.length;

                    synchronized (InternalAnim.this) {
                        if (mView != null) {
                            // value % n keeps the frame index inside the ten-entry array.
                            mView.setImageResource(res[value % n]);
                        }

                    }

                }
            });
            intAnim.start();

            LogUtil.info("[" + TAG + "]InternalAnim started.Instance@" + hexHashCode());
        }

        public void cancel() {
            LogUtil.info("[" + TAG + "]InternalAnim cancel called.Instance@" + hexHashCode() + " flag=" + mCanceled);
            // mCanceled makes cancel run once and also blocks later pause and resume, so nothing
            // restarts the animator.
            if (!mCanceled) {
                mCanceled = true;
                intAnim.cancel();
            }
        }

        public String hexHashCode() {
            return Integer.toHexString(hashCode());
        }

        public void pause() {
            if (!mCanceled) {
                intAnim.pause();
            }
        }

        public void resume() {
            // Resumes only an animator that is actually paused.
            if (!mCanceled && intAnim.isPaused()) {
                intAnim.resume();
            }
        }

        public void setView(ImageView vAnim) {
            synchronized (this) {
                mView = vAnim;
            }

        }
    }

    public interface OnSelectedCountChanged {
        void selectedCountChanged(int count);
    }
}
