/*
 * Loads the signed-in user's saved photos and videos and shows them newest first in a 4-column
 * grid, under one full-width header per formatted day, with an edit mode for multi-select and
 * deletion. A tap outside edit mode opens the pager viewer. onAfterInit makes sure storage can be
 * used, then getFilesProgress runs getFiles off the UI thread and refreshes the adapter. getFiles
 * fills fileList (flat, sorted) and items (headers and files interleaved), which share the same
 * file objects. Each file's parentPosition and each header's position are indexes into items, so
 * they must be recomputed after any removal. The decoration and selection code depend on them.
 */
package com.pw.app.ipcpro.presenter.main.appsetting.album;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nexhthome.R;
import com.pw.app.ipcpro.component.base.AppProject;
import com.pw.app.ipcpro.component.main.appsetting.album.ActivityAppSettingAlbumViewpager;
import com.pw.app.ipcpro.presenter.main.AdapterAlbumItemList;
import com.pw.app.ipcpro.viewholder.VhAppSettingAlbum;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.model.base.item.ModelAlbumDate;
import com.pw.sdk.android.ext.model.base.item.ModelAlbumFile;
import com.pw.sdk.android.ext.model.base.item.ModelAlbumImage;
import com.pw.sdk.android.ext.model.base.item.ModelAlbumItem;
import com.pw.sdk.android.ext.model.base.item.ModelAlbumVideo;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.un.componentax.act.ActivityBase;
import com.un.componentax.act.ActivityResultListener;
import com.un.componentax.nav.ActivityNav;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.media.MediaUri;
import com.un.utila.media.MediaFacade;
import com.un.utila.res.ResourceUtils;
import com.un.utila.storage.StorageChecker;
import com.un.utila.storage.StoragePath;

import com.pw.sqlite.util.LogUtil;
import common.util.core.time.TimeFormatUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PresenterAppSettingAlbum extends PresenterAndroidBase {

    /**
     * True while in edit mode: taps toggle selection instead of opening the viewer, and the delete
     * button is visible.
     */
    private boolean isEditable;
    /**
     * Flat list of media sorted newest first; it is passed whole to the viewer, and enterViewPager
     * finds a tapped file's index in it.
     */
    private List<ModelAlbumFile> fileList = new ArrayList<>();
    /**
     * Backing list given to the adapter; it is refilled with clear and addAll, so the adapter
     * keeps the same reference.
     */
    private List<ModelAlbumItem> items;
    private AdapterAlbumItemList adapter;
    VhAppSettingAlbum vh;
    /**
     * Running total of selected files, changed by single toggles and whole-group toggles and reset
     * to 0 by clearSelected.
     */
    private int selectedCount;

    @Override
    public void onInitView() {
        super.onInitView();
        initView();
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();

        // With storage available the list loads at once; otherwise storage permission is
        // requested, the list loads on grant, and denial closes the screen because nothing can be
        // shown.
        if (StorageChecker.isAvailable()) {
            getFilesProgress();
        } else {
            PermissionUtils request = PermissionUtils.permission("STORAGE");
            request.callback(new PermissionUtils.FullCallback() {
                @Override
                public void onGranted(List<String> grantedList) {
                    getFilesProgress();
                }

                @Override
                public void onDenied(List<String> deniedList, List<String> permanentDeniedList) {
                    mFragmentActivity.finish();
                }
            });
            request.request();
        }
    }

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                mFragmentActivity.finish();
            }
        });
        vh.vEditLl.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                checkEditable();
            }
        });
        vh.vDelete.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                // Delete first, then reindex headers before leaving edit mode, because
                // clearSelected, setCheckAllState and the decoration all rely on position and
                // parentPosition. Delete is only visible in edit mode, so checkEditable here exits
                // it.
                delete();
                updateParentPosition();
                checkEditable();
            }
        });
    }

    @Override
    public void initDataEvent(@NonNull LifecycleOwner lifecycleOwner) {

    }

    private void initView() {
        ((SimpleItemAnimator) vh.vAlbumList.getItemAnimator()).setSupportsChangeAnimations(false); // 防止刷新闪烁
        items = new ArrayList<>();
        // Column count 4 matches the grid layout manager and the decoration below.
        adapter = new AdapterAlbumItemList(items, 4);
        adapter.setOnItemChildClickListener(new OnItemChildViewClickListener());
        adapter.setOnItemClickListener(new OnItemViewClickListener());
        adapter.setOnItemLongClickListener(new OnItemViewLongClickListener());
        vh.vAlbumList.setAdapter(adapter);

        final GridLayoutManager manager = new GridLayoutManager(mFragmentActivity.getApplicationContext(), 4);
        // View type 1 is the date header, which takes all 4 spans; image and video cells take 1.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (adapter.getItemViewType(position) != 1) { //根据位置获取不同的item占领的列数, 日期占整行
                    return 1;
                } else {
                    return 4;
                }
            }
        });
        int screenWidth = ScreenUtils.getScreenWidth();
        // Pixels left over when the width does not divide by 4, e.g. 1081 gives 1; the decoration
        // adds this to the last column's left inset.
        int remainder = screenWidth % 4;
        vh.vAlbumList.addItemDecoration(new SpaceItemDecoration(4, 4, remainder));
        vh.vAlbumList.setLayoutManager(manager);
    }

    // 获取图片视频信息
    private void getFiles() {
        // Runs on the worker thread started by getFilesProgress and rebuilds fileList from scratch
        // on every load.
        fileList.clear();

        final String prefix = AppClient.getInstance(AppProject.getContext()).getUserName();
        // Only media under "<storage path>/<user name>/" is queried, so each signed-in user sees
        // their own folder.
        final String savePath = String.format("%s/%s/", StoragePath.getPath(mFragmentActivity), prefix);
        List<MediaUri> mediaUriList = MediaFacade.queryMedia(mFragmentActivity, savePath);
        for (MediaUri mediaUri : mediaUriList) {
            LogUtil.log("PresenterAppSettingAlbum getFiles() " + mediaUri);
            // Entries that are neither image nor video are skipped.
            if (mediaUri.isImage()) {
                ModelAlbumFile image = new ModelAlbumImage(mediaUri.getUri());
                image.setTime(mediaUri.getDateModified());
                image.setId(mediaUri.getId());
                image.setMimeType(mediaUri.getMimeType());
                fileList.add(image);
            } else if (mediaUri.isVideo()) {
                ModelAlbumFile video = new ModelAlbumVideo(mediaUri.getUri());
                video.setTime(mediaUri.getDateModified());
                video.setId(mediaUri.getId());
                video.setMimeType(mediaUri.getMimeType());
                fileList.add(video);
            }
        }
        //按时间排序
        Collections.sort(fileList, new Comparator<ModelAlbumFile>() {
            @Override
            public int compare(ModelAlbumFile album1, ModelAlbumFile album2) {
                // Descending by time, so the newest comes first: times 100, 300, 200 sort to 300,
                // 200, 100.
                if (album1.getTime() < album2.getTime()) {
                    return 1;
                } else if (album1.getTime() > album2.getTime()) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });

        //获得Item图片类型分类
        final List<ModelAlbumItem> newItems = new ArrayList<>();
        // Relies on the sort so that files from the same formatted day are contiguous. A header's
        // position is newItems.size() when it is created, which is its index. E.g. A and B on day 1
        // and C on day 2 give [D1, A, B, D2, C], with parentPosition 0 for A and B and 3 for C.
        if (fileList.size() > 0) {
            // The first file always opens the first group; its header gets position 0 because
            // newItems is empty at that point.
            ModelAlbumFile imageInfo = fileList.get(0);
            String curDate = TimeFormatUtil.format(imageInfo.getTime());
            ModelAlbumDate sectionInfo = new ModelAlbumDate(newItems.size(), curDate, new ArrayList<>());
            sectionInfo.getFiles().add(imageInfo);
            imageInfo.setParentPosition(sectionInfo.getPosition());
            newItems.add(sectionInfo);
            newItems.add(imageInfo);

            for (int i = 1; i < fileList.size(); i++) {

                ModelAlbumFile info = fileList.get(i);
                String date = TimeFormatUtil.format(info.getTime());
                // A header is added only when the formatted day changes from the previous file;
                // after the sort a day cannot come back later.
                if (!date.equals(curDate)) {
                    // 添加一个新的分组
                    sectionInfo = new ModelAlbumDate(newItems.size(), date, new ArrayList<>());
                    newItems.add(sectionInfo);

                    curDate = date;
                }

                sectionInfo.getFiles().add(info);
                info.setParentPosition(sectionInfo.getPosition());
                newItems.add(info);
            }
        }

        for (int i = 0; i < newItems.size(); i++) {
            boolean isDate = newItems.get(i) instanceof ModelAlbumDate;
        }
        // items is replaced on the UI thread, where the adapter reads it. runOnUiThread calls from
        // the worker queue in order, so this runs before the notify posted by getFilesProgress.
        mFragmentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                items.clear();
                items.addAll(newItems);
            }
        });
    }

    private void getFilesProgress() {
        // The modal progress shows until the worker runnable finishes loading and has posted the
        // UI refresh.
        DialogProgressModal.getInstance().show(mFragmentActivity);
        ThreadExeUtil.execGlobal("GetAlbum", new Runnable() {
            @Override
            public void run() {
                getFiles();
                mFragmentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The empty placeholder follows fileList: it is shown only when no image
                        // or video was found.
                        if (fileList.size() > 0) {
                            vh.vEmptyPhoto.setVisibility(View.GONE);
                        } else {
                            vh.vEmptyPhoto.setVisibility(View.VISIBLE);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
                DialogProgressModal.getInstance().close();
            }
        });
    }

    // 多选以及日期处理
    private void checkWholeGroup(int position, final AppCompatTextView tv) {
        // position is the header's index in items; its flag is toggled first, and the branch below
        // follows the new state.
        ModelAlbumDate date = (ModelAlbumDate) items.get(position);
        date.setSelected(!date.isSelected());

        int count = 0;
        // Selecting walks from the row after the header up to the next header or the list end and
        // marks each file. Only files not yet selected are counted, so a 3-file group with 1
        // already selected adds 2.
        if (date.isSelected()) {
            tv.setText(mFragmentActivity.getString(R.string.str_clear));
            // The header's count jumps straight to the group size, so changeSelectState sees the
            // group as full.
            date.setSelectedCount(date.getFiles().size());
            int i = position + 1; // 日期后一个index
            for (; i < items.size(); ) {
                ModelAlbumItem item = items.get(i);
                if (item instanceof ModelAlbumDate) {
                    break;  // 找到下一个日期, 结束该日期的操作
                } else {
                    ModelAlbumFile summary = (ModelAlbumFile) item;
                    if (!summary.isSelected()) {
                        summary.setSelected(true);
                        adapter.notifyItemChanged(i);
                        count++;
                    }
                    i++;
                }
            }
        } else {
            // Clearing does the reverse walk, counting down only files that were selected, so a
            // group with 2 of 3 selected subtracts 2.
            tv.setText(mFragmentActivity.getString(R.string.str_check_all));
            date.setSelectedCount(0);
            int i = position + 1; // 日期后一个index
            count = 0;
            for (; i < items.size(); ) {
                ModelAlbumItem item = items.get(i);
                if (item instanceof ModelAlbumDate) {
                    break;  // 找到下一个日期, 结束该日期的操作
                } else {
                    ModelAlbumFile summary = (ModelAlbumFile) item;
                    if (summary.isSelected()) {  // 必须先判断是否选中, 因为是改变
                        summary.setSelected(false);
                        adapter.notifyItemChanged(i);
                        count--;
                    }
                    i++;
                }
            }
        }
        // The net change from either branch is applied once to the total.
        selectedCount += count;
    }

    private void changeSelectState(int position) {

        // position must be a file row; its header is found through parentPosition, which must be
        // current.
        ModelAlbumItem item = items.get(position);
        ModelAlbumFile image = (ModelAlbumFile) item;
        ModelAlbumDate date = (ModelAlbumDate) items.get(image.getParentPosition());

        if (image.isSelected()) {
            image.setSelected(false);
            selectedCount--;
            date.setSelectedCount(date.getSelectedCount() - 1);
            // Deselecting any file clears the header's all-selected flag and redraws the header
            // row.
            if (date.isSelected()) {
                date.setSelected(false);
                adapter.notifyItemChanged(date.getPosition());
            }
        } else {
            image.setSelected(true);
            selectedCount++;
            date.setSelectedCount(date.getSelectedCount() + 1);
            // The header becomes selected only when every file in its group is: with 2 of 3
            // selected, selecting the third makes 3 equal 3.
            if (date.getSelectedCount() == date.getFiles().size()) {
                date.setSelected(true);
                adapter.notifyItemChanged(date.getPosition());
            }
        }
        adapter.notifyItemChanged(position);
    }

    //点击进入ViewPage
    private void enterViewPager(int position) {

        // If the item is not found in fileList by equals, the viewer opens at index 0.
        int index = 0;
        ModelAlbumItem modelAlbumItem = items.get(position);
        for (int i = 0; i < fileList.size(); i++) {
            if (fileList.get(i).equals(modelAlbumItem)) {
                index = i;
                break;
            }
        }

        Intent intent = new Intent(mFragmentActivity, ActivityAppSettingAlbumViewpager.class);
        intent.putExtra("currentPosition", index);
        // The whole list goes to the viewer with the start index, so the user can page through all
        // files.
        intent.putExtra("albumFiles", (ArrayList) fileList);

        ActivityNav.startActivityForResult(((ActivityBase) mFragmentActivity), intent, new ActivityResultListener() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                // The viewer sets result code 1 on back and when its last file is deleted; the
                // list reloads then.
                if (resultCode == 1) {
                    getFilesProgress(); //刷新列表
                }
            }
        });
    }

    private void checkEditable() {
        if (isEditable)
            exitEdit();
        else
            edit();
    }

    /**
     * Leaving edit mode drops every selection and header count, then redraws headers for the
     * non-edit state.
     */
    public void exitEdit() {
        isEditable = false;
        adapter.setEditable(isEditable);
        vh.vEdit.setText(mFragmentActivity.getString(R.string.str_edit));
        vh.vDelete.setVisibility(View.GONE);
        clearSelected();
        setCheckAllState();
    }

    private void edit() {
        isEditable = true;
        adapter.setEditable(isEditable);
        vh.vEdit.setText(mFragmentActivity.getString(R.string.str_done));
        vh.vDelete.setVisibility(View.VISIBLE);
        setCheckAllState();
    }

    /**
     * Resets each header's count, unselects every selected header and file, and notifies only the
     * rows that changed.
     */
    private void clearSelected() {
        selectedCount = 0;
        for (int i = 0; i < items.size(); i++) {
            ModelAlbumItem item = items.get(i);
            if (item instanceof ModelAlbumDate) ((ModelAlbumDate) item).setSelectedCount(0);
            if (item.isSelected()) {
                items.get(i).setSelected(false);
                adapter.notifyItemChanged(i);
            }
        }
    }

    /**
     * Removes selected files from MediaStore, fileList, their header's files and items; selected
     * headers are removed too. Header positions and parentPosition are stale afterwards, so
     * updateParentPosition must follow.
     */
    private void delete() {
        // Walking backward, removing index i shifts only rows already visited, so lower indexes,
        // including the header at parentPosition, still point at the right rows.
        for (int i = items.size() - 1; i >= 0; i--) {  //使用foreach会报错误java.util.ConcurrentModificationException
            ModelAlbumItem item = items.get(i);
            if (item.isSelected()) {
                ModelAlbumFile currentFile = null;
                if (item instanceof ModelAlbumFile) {
                    currentFile = (ModelAlbumFile) item;
                    if (currentFile.getImgUri() != null) {
                        MediaFacade.deleteFromMediaStore(mFragmentActivity, currentFile.getId(), currentFile.getMimeType());
                    }
                    fileList.remove(item);
                    ((ModelAlbumDate) items.get(currentFile.getParentPosition())).getFiles().remove(currentFile);
                }
                items.remove(i);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Notifies every header row so it redraws for the current edit state.
     */
    private void setCheckAllState() {
        for (int i = 0; i < items.size(); i++) {
            ModelAlbumItem item = items.get(i);
            if (item instanceof ModelAlbumDate) adapter.notifyItemChanged(i);
        }
    }

    /**
     * Reindexes after deletion: each header's position becomes its index, and each file takes the
     * nearest header above. E.g. removing B from [D1, A, B, D2, C] moves D2 to 2, and C's
     * parentPosition becomes 2.
     */
    private void updateParentPosition() {
        int parentPosition = 0;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof ModelAlbumDate) {
                parentPosition = i;
                ModelAlbumDate modelAlbumDate = (ModelAlbumDate) items.get(i);
                modelAlbumDate.setPosition(i);
            } else {
                ModelAlbumFile modelAlbumFile = (ModelAlbumFile) items.get(i);
                modelAlbumFile.setParentPosition(parentPosition);
            }
        }

        // The empty placeholder is shown when items ends up empty.
        if (items.size() == 0) {
            vh.vEmptyPhoto.setVisibility(View.VISIBLE);
        } else {
            vh.vEmptyPhoto.setVisibility(View.GONE);
        }
    }

    public boolean isEditable() {
        return isEditable;
    }

    private class OnItemChildViewClickListener implements BaseQuickAdapter.OnItemChildClickListener {

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, @NonNull View view, int position) {
            switch (view.getId()) {
                // Only the header's check text reacts, and only in edit mode; it selects or clears
                // that whole day.
                case R.id.album_date_item_check_tv: {
                    if (isEditable())
                        checkWholeGroup(position, (AppCompatTextView) view);
                }
                break;
            }
        }
    }

    private class OnItemViewClickListener implements BaseQuickAdapter.OnItemClickListener {

        @Override
        public void onItemClick(BaseQuickAdapter adapter, @NonNull View view, int position) {
            // 2: 图片, 3: 视频
            if (isEditable) {
                // Only image (2) and video (3) rows react; header rows are ignored in both modes.
                int itemViewType = adapter.getItemViewType(position);
                if ((itemViewType == 2) || (itemViewType == 3)) {
                    changeSelectState(position);
                }
            } else {
                int itemViewType = adapter.getItemViewType(position);
                if ((itemViewType == 2) || (itemViewType == 3)) {
                    enterViewPager(position);
                }
            }
        }

    }

    private class OnItemViewLongClickListener implements BaseQuickAdapter.OnItemLongClickListener {

        @Override
        public boolean onItemLongClick(BaseQuickAdapter adapter, @NonNull View view, int position) {

            // A long press enters edit mode if needed and toggles the pressed file, so it starts
            // selected. On a header only edit mode starts. Returning true marks the event as
            // handled.
            if (!isEditable) {
                edit();
            }
            if (items.get(position) instanceof ModelAlbumFile) {
                changeSelectState(position);
            }
            return true;
        }

    }

    /**
     * Adds spacing only to image and video cells; header rows get no offsets.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * 间距
         */
        private int space;

        /**
         * 每行个数
         */
        private int column;

        /**
         * 余数
         */
        private int remainder;

        public SpaceItemDecoration(int column, int space, int remainder) {
            this.space = space;
            this.column = column;
            this.remainder = remainder;
        }

        @Override
        public void getItemOffsets(Rect outRect, View itemView, RecyclerView parent, RecyclerView.State state) {

            final int position = parent.getChildAdapterPosition(itemView);
            final int viewType = adapter.getItemViewType(position);

            // 只处理Image(2)或Video(3)类型
            if ((viewType == 2) || (viewType == 3)) {

                // Subtracting the header's index gives the cell's 1-based index within its day:
                // the first file after a header gives 1.
                int childPosition = position - ((ModelAlbumFile) items.get(position)).getParentPosition();

                // 正常计算下，每个 item 在当前行所处的列索引
                int itemColumn = childPosition % column;
                // A remainder of 0 means the last column: with 4 columns, child 1 maps to 1, 4
                // maps to 0 and then 4, and 5 maps to 1.
                if (itemColumn == 0) {
                    itemColumn = column;
                }

                int padding = ResourceUtils.getAttrDimension(mFragmentActivity, R.attr.dimen_edge_small);
                // With space 4 and column 4 this is 1, so the left inset grows 0, 1, 2, 3 across
                // the row while the right shrinks 3, 2, 1, 0. The leftover screen pixels go on the
                // last column's left.
                int imageSpace = space / column;
                if (remainder > 0 && itemColumn == column) {
                    outRect.left = (itemColumn - 1) * imageSpace + remainder;
                } else {
                    outRect.left = (itemColumn - 1) * imageSpace;
                }
                // The theme padding is added to left and top and taken from right and bottom; e.g.
                // column 1 with padding p gives left p and right 3 - p.
                outRect.left += padding;
                outRect.top += padding;
                outRect.right = (column - itemColumn) * imageSpace - padding;
                outRect.bottom = space - padding;
            }

        }
    }

}
