/*
 * Loads the local user's images and videos from device media storage on a worker thread and shows
 * them in a four-column grid. Files are sorted newest first and flattened into one list in which a
 * date header comes before the files of that day. Selection state is kept in three places that
 * must agree: each item's selected flag, each header's selected count and the presenter's
 * selectedCount. A tap opens a pager over fileList, or toggles selection in edit mode. Deleting
 * removes the selected entries and re-links each file to its header before edit mode ends. Loading
 * starts the first time the activity's current tab becomes "1", and again on each new
 * capture-finished event.
 */
package com.pw.app.ipcpro.presenter.main.appsetting.album;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nexhthome.R;
import com.pw.app.ipcpro.component.main.appsetting.album.ActivityAppSettingAlbumViewpager;
import com.pw.app.ipcpro.presenter.main.AdapterAlbumItemList;
import com.pw.app.ipcpro.viewholder.VhNoNetAlbum;
import com.pw.app.ipcpro.viewmodel.main.VmNoNetLogin;
import com.pw.sdk.android.account.AccountClient;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.event.BoolLiveEvent;
import com.pw.sdk.android.ext.model.base.item.ModelAlbumDate;
import com.pw.sdk.android.ext.model.base.item.ModelAlbumFile;
import com.pw.sdk.android.ext.model.base.item.ModelAlbumImage;
import com.pw.sdk.android.ext.model.base.item.ModelAlbumItem;
import com.pw.sdk.android.ext.model.base.item.ModelAlbumVideo;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoPlay;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.widget.NpaGridLayoutManager;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.un.componentax.nav.ActivityNav;
import com.un.componentax.act.ActivityBase;
import com.un.componentax.act.ActivityResultListener;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.media.MediaFacade;
import com.un.utila.media.MediaUri;
import com.un.utila.storage.ExternalStorageChecker;
import com.un.utila.storage.StoragePathUtil;
import com.un.utila.res.ResourceUtils;
import com.un.utilax.livedata.ObserverCheck;
import com.pw.sqlite.util.LogUtil;
import common.util.core.time.TimeFormatUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PresenterNoNetAlbum extends PresenterAndroidBase {

    private static String TAG = "PresenterNoNetAlbum";

    /**
     * View holder the presenter reads vAlbumList, vEdit, vEditLl and vDelete from.
     */
    VhNoNetAlbum vh;
    /**
     * Flat list of headers and files; the adapter is built on this same instance, so it is changed
     * in place and never reassigned. A file's parentPosition is the index of its date header in
     * this list.
     */
    private List<ModelAlbumItem> items;
    /**
     * Files only, newest first; an index here is the page index handed to the pager activity.
     */
    private List<ModelAlbumFile> fileList = new ArrayList<>();
    private boolean isEditable;
    /**
     * Number of selected files over all groups; changeSelectState and checkWholeGroup adjust it,
     * and clearSelected resets it to zero.
     */
    private int selectedCount;
    private AdapterAlbumItemList adapter;
    /**
     * Set by the tab observer so that tab "1" triggers the initial load only once.
     */
    public boolean isFirstInit = false;
    VmNoNetLogin mVmActivity; // 没网等待连接

    @Override
    public void initData(Fragment fragment) {
        super.initData(fragment);
        // Obtained from the activity's ViewModelProvider, so it is the activity-scoped instance,
        // whose current-tab LiveData this presenter observes.
        mVmActivity = new ViewModelProvider(mFragmentActivity).get(VmNoNetLogin.class);

    }

    /*-------------------UI Init Start-----------------------*/

    @Override
    public void onInitView() {
        super.onInitView();
        initView();
    }

    private void initView() {
        // Change animations are off, so the many notifyItemChanged calls made when selecting
        // redraw cells in place.
        SimpleItemAnimator animator = (SimpleItemAnimator) vh.vAlbumList.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
        items = new ArrayList<>();
        // Shares the items instance, so later in-place edits plus a notify call are enough to
        // refresh the grid.
        adapter = new AdapterAlbumItemList(items, 4);
        adapter.setOnItemChildClickListener(new OnItemChildViewClickListener());
        adapter.setOnItemClickListener(new OnItemViewClickListener());
        adapter.setOnItemLongClickListener(new OnItemViewLongClickListener());
        vh.vAlbumList.setAdapter(adapter);

        // Four spans per row; the lookup below gives a header all four and each file one.
        final GridLayoutManager layoutManager = new NpaGridLayoutManager(mFragmentActivity.getApplicationContext(), 4);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Date headers (view type 1) take the whole row
                if (adapter.getItemViewType(position) == 1) {
                    return 4;
                } else {
                    return 1;
                }
            }
        });
        // Pixels left over when the screen width is split into four, e.g. 1082 gives 2; the
        // decoration adds them to the fourth column's left offset.
        int remainder = ScreenUtils.getScreenWidth() % 4;
        vh.vAlbumList.addItemDecoration(new SpaceItemDecoration(4, 4, remainder));
        vh.vAlbumList.setLayoutManager(layoutManager);
    }

    /**
     * Offsets for file cells (view types 2 and 3) only; header rows get no offset. The column of a
     * cell is worked out from its distance to its own header, because each day group starts on a
     * new row.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int space;
        private int column;
        private int remainder;

        public SpaceItemDecoration(int column, int space, int remainder) {
            this.space = space;
            this.column = column;
            this.remainder = remainder;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);

            int itemViewType = adapter.getItemViewType(position);
            if (itemViewType == 2 || itemViewType == 3) {
                // A file's 1-based place in its day group: header at 5, file at 9 gives 4.
                int index = position - ((ModelAlbumFile) items.get(position)).getParentPosition();
                // Maps the group place to a column 1..column: index 4 gives 4, and index 5 gives
                // 1.
                int current = index % column == 0 ? column : index % column;

                int margin = ResourceUtils.getAttrDimension(mFragmentActivity, R.attr.dimen_edge_small);
                // With space 4 and 4 columns this is 1 pixel per step.
                int unifySpace = space / column;
                if (remainder > 0 && current == column) {
                    // Example with column 4, unifySpace 1 and remainder 2: column 1 gets left 0
                    // and right 3; column 4 gets left 3+2 and right 0, before the margin is added
                    // to left and taken from right.
                    outRect.left = (current - 1) * unifySpace + remainder;
                } else {
                    outRect.left = (current - 1) * unifySpace;
                }
                outRect.left += margin;
                outRect.top += margin;
                outRect.right = unifySpace * (column - current) - margin;
                outRect.bottom = space - margin;
            }
        }
    }

    /**
     * In edit mode a tap toggles the file; otherwise it opens the pager. Header taps (type 1) do
     * nothing in either case.
     */
    private class OnItemViewClickListener implements BaseQuickAdapter.OnItemClickListener {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, @NonNull View view, int position) {
            if (isEditable) {
                int itemViewType = adapter.getItemViewType(position);
                if (itemViewType == 2 || itemViewType == 3) {
                    changeSelectState(position);
                }
            } else {
                int itemViewType = adapter.getItemViewType(position);
                if (itemViewType == 2 || itemViewType == 3) {
                    enterViewPager(position);
                }
            }
        }
    }

    /**
     * Enters edit mode if needed, then selects or deselects the pressed file. It returns true to
     * consume the long press.
     */
    private class OnItemViewLongClickListener implements BaseQuickAdapter.OnItemLongClickListener {
        @Override
        public boolean onItemLongClick(BaseQuickAdapter adapter, @NonNull View view, int position) {
            if (!isEditable)
                edit();
            int itemViewType = adapter.getItemViewType(position);
            if (itemViewType == 2 || itemViewType == 3)
                changeSelectState(position);
            return true;
        }
    }

    /**
     * Only the header's check text view reacts, and only in edit mode.
     */
    private class OnItemChildViewClickListener implements BaseQuickAdapter.OnItemChildClickListener {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, @NonNull View view, int position) {
            if (!isEditable)
                return;
            if (view.getId() == R.id.album_date_item_check_tv) {
                AppCompatTextView textView = (AppCompatTextView) view;
                checkWholeGroup(position, textView);
            }
        }
    }
    /*-------------------UI Init End--------------------------*/

    private void changeSelectState(int position) {
        // Finds the file's header through parentPosition and keeps the header's count and
        // all-selected flag in step. Example: a header with 3 files, 2 of them selected; selecting
        // the third makes the count 3, equal to its size, so the header is flagged and redrawn.
        ModelAlbumDate dateModel;
        ModelAlbumFile fileModel = (ModelAlbumFile) items.get(position);
        dateModel = (ModelAlbumDate) items.get(fileModel.getParentPosition());
        if (fileModel.isSelected()) {
            fileModel.setSelected(false);
            selectedCount--;
            dateModel.setSelectedCount(dateModel.getSelectedCount() - 1);
            // Deselecting any file means the group is no longer fully selected, so the header flag
            // is cleared.
            if (dateModel.isSelected()) {
                dateModel.setSelected(false);
                adapter.notifyItemChanged(dateModel.getPosition());
            }
        } else {
            fileModel.setSelected(true);
            selectedCount++;
            dateModel.setSelectedCount(dateModel.getSelectedCount() + 1);
            if (dateModel.getSelectedCount() == dateModel.getFiles().size()) {
                dateModel.setSelected(true);
                adapter.notifyItemChanged(dateModel.getPosition());
            }
        }
        adapter.notifyItemChanged(position);
    }

    /**
     * Flips the header, then walks forward until the next header or the end of the list. Only
     * files whose state differs are changed and counted, so selectedCount moves by the exact
     * number flipped. Example: a group of 5 with 2 selected gains 3.
     */
    private void checkWholeGroup(int position, AppCompatTextView textView) {
        ModelAlbumDate date = (ModelAlbumDate) items.get(position);
        date.setSelected(!date.isSelected());
        int count = 0;
        if (date.isSelected()) {
            // The label on the tapped view is set directly; the header row itself is not redrawn
            // here.
            textView.setText(mFragmentActivity.getString(R.string.str_clear));
            date.setSelectedCount(date.getFiles().size());
            for (int i = position + 1; i < items.size(); i++) {
                ModelAlbumItem item = items.get(i);
                if (item instanceof ModelAlbumDate) {
                    break;
                }

                ModelAlbumFile file = (ModelAlbumFile) item;
                if (!file.isSelected()) {
                    file.setSelected(true);
                    adapter.notifyItemChanged(i);
                    count++;
                }
            }
        } else {
            textView.setText(mFragmentActivity.getString(R.string.str_check_all));
            date.setSelectedCount(0);
            for (int i = position + 1; i < items.size(); i++) {
                ModelAlbumItem item = items.get(i);
                if (item instanceof ModelAlbumDate) {
                    break;
                }

                ModelAlbumFile file = (ModelAlbumFile) item;
                if (file.isSelected()) {
                    file.setSelected(false);
                    adapter.notifyItemChanged(i);
                    count--;
                }
            }
        }
        selectedCount += count;
    }

    /**
     * Toggles edit mode; the edit button and the delete button's handler both rely on this.
     */
    private void checkEditable() {
        if (isEditable) {
            exitEdit();
        } else {
            edit();
        }
    }

    /**
     * Leaving edit mode drops every selection and redraws the headers so they match the adapter's
     * new editable flag.
     */
    public void exitEdit() {
        isEditable = false;
        adapter.setEditable(isEditable);
        vh.vEdit.setText(mFragmentActivity.getString(R.string.str_edit));
        vh.vDelete.setVisibility(View.GONE);
        clearSelected();
        setCheckAllState();
    }

    /**
     * Entering edit mode keeps the current selections; a long press selects its file right after
     * this.
     */
    private void edit() {
        isEditable = true;
        adapter.setEditable(isEditable);
        vh.vEdit.setText(mFragmentActivity.getString(R.string.str_done));
        vh.vDelete.setVisibility(View.VISIBLE);
        setCheckAllState();
    }

    /**
     * Zeroes every header count, but redraws only the items that were selected.
     */
    private void clearSelected() {
        selectedCount = 0;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof ModelAlbumDate) {
                ((ModelAlbumDate) items.get(i)).setSelectedCount(0);
            }
            if (items.get(i).isSelected()) {
                items.get(i).setSelected(false);
                adapter.notifyItemChanged(i);
            }
        }
    }

    /**
     * Redraws header rows only, so they pick up the adapter's editable flag; file cells are not
     * redrawn here.
     */
    private void setCheckAllState() {
        for (int i = 0; i < items.size(); i++) {
            ModelAlbumItem model = items.get(i);
            if (model instanceof ModelAlbumDate) {
                adapter.notifyItemChanged(i);
            }
        }
    }

    /**
     * Walks from the end, so removing index i does not shift indexes still to be visited. A file's
     * header has a lower index and so is still present when the file is handled. Fully selected
     * headers are removed as well. Afterwards parentPosition values are stale until
     * updateParentPosition runs.
     */
    private void delete() {
        for (int i = items.size() - 1; i >= 0; i--) {
            ModelAlbumItem model = items.get(i);
            if (!model.isSelected())
                continue;

            if (model instanceof ModelAlbumFile) {
                ModelAlbumFile file = (ModelAlbumFile) model;
                // Entries with an image URI are also removed from the media store, by id and MIME
                // type.
                if (file.getImgUri() != null) {
                    MediaFacade.deleteFromMediaStore(mFragmentActivity, file.getId(), file.getMimeType());
                }
                fileList.remove(model);
                ((ModelAlbumDate) items.get(file.getParentPosition())).getFiles().remove(file);
            }
            items.remove(i);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * One pass sets each header's position to its index and points each file at the nearest header
     * before it. This assumes the list starts with a header, as the lists built by getFiles do.
     */
    private void updateParentPosition() {
        int datePosition = 0;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof ModelAlbumDate) {
                datePosition = i;
                ((ModelAlbumDate) items.get(i)).setPosition(i);
            } else {
                ((ModelAlbumFile) items.get(i)).setParentPosition(datePosition);
            }
        }
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();

    }

    @Override
    public void initViewEvent() {
        vh.vEditLl.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                checkEditable();
            }
        });
        vh.vDelete.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                delete();
                // Order matters: delete first, then re-link the files, then leave edit mode, which
                // resets the counts.
                updateParentPosition();
                checkEditable();
            }
        });
    }

    /**
     * Finds the tapped file in fileList with equals, falling back to page 0. It passes the whole
     * list and reloads the album when the pager returns result code 1.
     */
    private void enterViewPager(int position) {
        ModelAlbumItem model = items.get(position);

        int currentPosition = 0;
        for (int i = 0; i < fileList.size(); i++) {
            if (fileList.get(i).equals(model)) {
                currentPosition = i;
                break;
            }
        }
        Intent intent = new Intent(mFragmentActivity, ActivityAppSettingAlbumViewpager.class);
        intent.putExtra("currentPosition", currentPosition);
        intent.putExtra("albumFiles", (ArrayList<ModelAlbumFile>) fileList);
        // 使用 startActivityForResult 来启动另一个Activity
        ActivityNav.startActivityForResult((ActivityBase) mFragmentActivity, intent, new ActivityResultListener() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                if (resultCode == 1) {
                    getFilesProgress();
                }
            }
        });
    }

    /**
     * Loads at once if external storage is available; otherwise it requests the STORAGE group,
     * loads once granted and closes the activity if denied.
     */
    private void loadUserFiles() {
        if (ExternalStorageChecker.isAvailable()) {
            getFilesProgress();
        } else {
            PermissionUtils permissionUtils = PermissionUtils.permission("STORAGE");
            permissionUtils.callback(new PermissionUtils.FullCallback() {
                @Override
                public void onGranted(@NonNull List<String> grantedList) {
                    getFilesProgress();
                }

                @Override
                public void onDenied(@NonNull List<String> deniedForeverList, @NonNull List<String> deniedList) {
                    mFragmentActivity.finish();
                }
            });
            permissionUtils.request();
        }
    }

    /**
     * Shows a modal progress dialog, then runs getFiles on the global worker named "GetAlbum".
     */
    private void getFilesProgress() {
        DialogProgressModal.getInstance().show(mFragmentActivity);
        ThreadExeUtil.execGlobal("GetAlbum", new Runnable() {
            @Override
            public void run() {
                getFiles();
                mFragmentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });

                DialogProgressModal.getInstance().close();
            }
        });
    }

    private void getFiles() {
        // Builds new lists on a worker thread; they replace fileList and items and the adapter is
        // notified afterwards, on the UI thread.
        final List<ModelAlbumFile> fileList = new ArrayList<>();
        // The album folder is the storage root plus the local user name, e.g. root "/r" and user
        // "u" give "/r/u/".
        String userName = AccountClient.getLocalUserName();

        String albumPath = String.format("%s/%s/", StoragePathUtil.getRootPath(mFragmentActivity), userName);
        List<MediaUri> files = MediaFacade.queryMedia(mFragmentActivity, albumPath);
        // Only image and video entries become models; any other media is skipped.
        for (MediaUri uri : files) {
            if (uri.isImage()) {
                ModelAlbumFile model = new ModelAlbumImage(uri.getUri());
                model.setTime(uri.getDateModified());
                model.setId(uri.getId());
                model.setMimeType(uri.getMimeType());
                fileList.add(model);
            } else if (uri.isVideo()) {
                ModelAlbumFile model = new ModelAlbumVideo(uri.getUri());
                model.setTime(uri.getDateModified());
                model.setId(uri.getId());
                model.setMimeType(uri.getMimeType());
                fileList.add(model);
            }
        }
        LogUtil.log(TAG, "ModelAlbumFile : " + fileList.toString());

        // Newest first: a larger time sorts earlier. Collections.sort is stable, so files with
        // equal times keep their query order.
        Collections.sort(fileList, new Comparator<ModelAlbumFile>() {
            @Override
            public int compare(ModelAlbumFile f1, ModelAlbumFile f2) {
                if (f1.getTime() < f2.getTime())
                    return 1;
                else if (f1.getTime() > f2.getTime())
                    return -1;
                else
                    return 0;
            }
        });

        final List<ModelAlbumItem> items = new ArrayList<>();
        // Sorting makes files of the same formatted date consecutive, so a new header starts
        // whenever the date string changes. Example: dates D1, D1, D2 give [H0, f, f, H3, f] with
        // parentPositions 0, 0, 3.
        if (fileList.size() > 0) {
            ModelAlbumFile lastFile = fileList.get(0);
            String dateStr = TimeFormatUtil.formatDate(lastFile.getTime());
            // The position is read from items.size() before the header is added, so it equals the
            // header's index.
            ModelAlbumDate date = new ModelAlbumDate(items.size(), dateStr, new ArrayList<>());
            date.getFiles().add(lastFile);
            lastFile.setParentPosition(date.getPosition());
            items.add(date);
            items.add(lastFile);
            for (int i = 1; i < fileList.size(); i++) {
                ModelAlbumFile file = fileList.get(i);
                String cur = TimeFormatUtil.formatDate(file.getTime());
                if (!cur.equals(dateStr)) {
                    date = new ModelAlbumDate(items.size(), cur, new ArrayList<>());
                    // Items: add date item.
                    items.add(date);
                    dateStr = cur;
                }
                date.getFiles().add(file);
                file.setParentPosition(date.getPosition());
                // Items: add current file item.
                items.add(file);
            }
        }
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof ModelAlbumDate) {
                ModelAlbumDate date = (ModelAlbumDate) items.get(i);
            }
        }
        // Both lists are swapped on the UI thread by clearing and refilling them, because the
        // adapter holds the same instances.
        mFragmentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PresenterNoNetAlbum.this.fileList.clear();
                PresenterNoNetAlbum.this.fileList.addAll(fileList);
                PresenterNoNetAlbum.this.items.clear();
                PresenterNoNetAlbum.this.items.addAll(items);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        // The versionId field skips a second delivery of the same event. Only a true value,
        // meaning a capture has finished, reloads the album.
        DataRepoPlay.getInstance().liveDataCapture.observe(mFragmentActivity,new ObserverCheck<BoolLiveEvent>(){

            long versionId = 0;
            @Override
            public void onChangeWithCheck(@NonNull BoolLiveEvent value) {
                long versionId = value.getVersionId();
                if (this.versionId == versionId) {
                    return;
                }
                this.versionId = versionId;

                // 抓拍完成
                if( value.isTrue()){
                    loadUserFiles();
                }
            }
        });
        // Loads the album the first time the activity reports tab "1"; later switches to that tab
        // do not reload it.
        mVmActivity.liveDataCurrentTab.observe(mFragmentActivity, new Observer<String>() {
            @Override
            public void onChanged(String type) {
                if (type.equals("1")) {
                    if (!isFirstInit) {
                        isFirstInit = true;
                        loadUserFiles();
                    }
                }
            }
        });
    }

    /**
     * Exposes the edit-mode flag to the host.
     */
    public boolean isEditable() {
        return isEditable;
    }
}
