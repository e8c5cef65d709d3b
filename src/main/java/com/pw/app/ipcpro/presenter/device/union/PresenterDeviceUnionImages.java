/*
 * Runs the panorama (union) capture screen for the selected device: onAfterInit starts the union
 * on a worker thread, and the SDK reports progress through UnionImageSubscriber, which fills a
 * 3-column grid of 21 image cells and a progress bar. One shared main-looper Handler holds a
 * single timeout Runnable that is re-armed and cancelled by the subscriber callbacks; when it
 * fires it stops the union and takes the failure path. initDataEvent must run before onAfterInit,
 * because startUnion passes mUnionSubscriber and the timeout logic uses mHandler, and both are
 * created there. On success the finished picture is copied to the album and shown in a full-screen
 * activity, and the union is stopped.
 */
package com.pw.app.ipcpro.presenter.device.union;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.nexhthome.R;
import com.pw.app.ipcpro.component.base.AppProject;
import com.pw.app.ipcpro.component.device.union.ActivityDeviceUnionBigPicture;
import com.pw.app.ipcpro.component.main.ActivityMain;
import com.pw.app.ipcpro.component.main.ActivityNoNetLogin;
import com.pw.app.ipcpro.viewholder.VhDeviceUnionImages;
import com.pw.app.ipcpro.viewmodel.device.union.VmDeviceUnionImages;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkCb;
import com.pw.sdk.android.ext.commonui.base.LifecycleEventObserverBase;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.model.base.item.ModelUnionImage;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.saveloader.BizFileUtil;
import com.pw.sdk.android.ext.uicompenent.DialogSingleButton;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwDeviceUnion;
import com.un.componentax.nav.ActivityNav;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtils;
import com.un.utila.media.MediaFacade;
import com.un.utila.storage.ExternalStorageChecker;
import com.un.utila.env.ProjectDiffUtil;
import com.un.utilax.livedata.ObserverCheck;
import base.file.util.io.FileUtil;
import com.pw.sqlite.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class PresenterDeviceUnionImages extends PresenterAndroidBase {

    /**
     * Number of placeholder cells, equal to maxProgress, so received image n (1..21) maps to cell
     * n-1.
     */
    private final int imageCount = 21;

    private VhDeviceUnionImages vh;
    private VmDeviceUnionImages vm;

    private int minProgress = 0;
    /**
     * Used as the progress bar maximum and as the cutoff for re-arming the timeout; image 21
     * re-arms nothing, and the code then waits for onSuc or onStop.
     */
    private int maxProgress = 21;
    private int progress = 0;
    /**
     * Set by startUnion on the worker thread and read by the timeout, retry and permission-denied
     * paths; it stays 0 until the first startUnion call.
     */
    private int mDeviceId;

    private List<ModelUnionImage> unionImages;
    private AdapterUnionImage adapter;
    private UnionImageSubscriber mUnionSubscriber;
    private Handler mHandler;
    /**
     * Shared by every callback: onStart arms it for 40 s, and onReceive re-arms it for 10 s per
     * image.
     */
    private Runnable mTimeOutRunnable;//全景开启超时

    /**
     * 10 000 ms; onStart waits four times this, 40 000 ms, for the first image.
     */
    private static final int TIMEOUT_DURATION = 1000 * 10;

    /**
     * In local mode the back target is the no-network login screen; otherwise it is the main
     * activity.
     */
    private void backToMainPage() {
        if (PwSdk.PwModuleSystem.isLocalMode()) {
            ActivityNav.navigateTo(mFragmentActivity, ActivityNoNetLogin.class);
        } else {
            ActivityNav.navigateTo(mFragmentActivity, ActivityMain.class);
        }

    }

    /**
     * Runs off the UI thread, hence postValue for the count reset. It creates the temp directory
     * and starts the union, with per-image files in the temp path and the result in a per-account,
     * per-device destination. It returns the SDK's start result.
     */
    private boolean startUnion() {
        vm.liveDataGetImageCount.postValue(0);
        String accountUniqueKey = AppClient.getInstance(AppProject.getContext()).getUserName();
        String pathUnionTemp = BizFileUtil.getUnionTempFullPath(mFragmentActivity, accountUniqueKey);
        mDeviceId = DataRepoDeviceSetting.getInstance().getDeviceId();

        PwDevice pwDevice = DataRepoDevices.getInstance().getDevice(mDeviceId);
        FileUtil.prepareDir(pathUnionTemp);

        return PwSdk.PwModuleDevice.startUnion(pwDevice, pathUnionTemp,
                BizFileUtil.getUnionDstFullPath(mFragmentActivity, accountUniqueKey,
                        mDeviceId), mUnionSubscriber);
    }

    /**
     * Must run on the UI thread, because it starts an activity; onSuc and the permission callback
     * call it from there.
     */
    private void toShowUnionPicturePage() {
        PwDeviceUnion union = PwSdk.PwModuleDevice.getUnion(DataRepoDeviceSetting.getInstance().getDeviceId());

        //将全景拼图导入到自定义路径
        String uKey = AppClient.getInstance(AppProject.getContext()).getUserName();
        String dstPath = union.getPath();
        if (!TextUtils.isEmpty(dstPath)) {
            // Builds an album-relative folder of the form Pictures/<app folder>/<user name>/ so
            // each account's panoramas stay separate.
            String relativePath = String.format("%s/%s/%s/", Environment.DIRECTORY_PICTURES,
                    ProjectDiffUtil.getAppFolderName(mFragmentActivity), uKey);
            MediaFacade.saveToAlbum(mFragmentActivity, dstPath, relativePath);
        }

        // The intent gets union.getPath() even when it is empty and the album copy was skipped.
        Intent intent = new Intent(mFragmentActivity, ActivityDeviceUnionBigPicture.class);
        intent.putExtra("imagePath", union.getPath());
        mFragmentActivity.startActivity(intent);
        // The union is stopped only after the viewer activity has been launched.
        PwSdk.PwModuleDevice.stopUnion(mDeviceId);
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        // Shows the received image count as plain digits, for example "7".
        vm.liveDataGetImageCount.observe(owner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(Integer imageCount) {
                vh.vProgressText.setText(String.format("%d", imageCount));
            }
        });
        mUnionSubscriber = new UnionImageSubscriber();
        mHandler = new Handler(Looper.getMainLooper());
        // When this fires it stops the SDK union and calls onStop directly, and onStop shows the
        // retry dialog unless onSuc has already set isSuc.
        mTimeOutRunnable = new Runnable() {
            @Override
            public void run() {
                LogUtil.log("[Union]union timeout.");
                PwSdk.PwModuleDevice.stopUnion(mDeviceId);
                mUnionSubscriber.onStop();
            }
        };
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();

        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                backToMainPage();
            }
        });
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();

        // 执行开启全景
        ThreadExeUtil.execGlobal("StartUnion", new Runnable() {
            @Override
            public void run() {
                // A start that fails twice posts the timeout task at once, which surfaces the
                // retry dialog without waiting.
                boolean ret = startUnion();
                // A failed start is retried once after stopping any recording. A failed retry runs
                // the timeout handling at once, and the 1 s sleep runs on the worker thread, not the UI thread.
                if (!ret) {
                    LogUtil.log("StartUnion: false. stop and restart.");
                    // 可能正在录音/录像, 停止之
                    PwSdk.PwModuleMedia.stopRecord(mDeviceId);
                    ThreadExeUtil.sleep(1000);
                    if (!startUnion()) {
                        mHandler.post(mTimeOutRunnable);
                    }
                }
            }
        });

        // Clearing every pending handler task on destroy keeps the timeout from firing against a
        // dead activity.
        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onDestroy() {
                super.onDestroy();
                if (mHandler != null) {
                    mHandler.removeCallbacksAndMessages(null);
                }
                // Reads the id from the setting repo instead of mDeviceId, which may still be 0 if
                // the start thread has not yet run.
                PwSdk.PwModuleDevice.stopUnion(DataRepoDeviceSetting.getInstance().getDeviceId());
            }
        });
    }

    /**
     * The system back key and the on-screen back button both navigate to the main page instead of
     * just finishing.
     */
    public void onBackPressed() {
        backToMainPage();
    }


    @Override
    public void onInitView() {
        super.onInitView();

        vh.vProgressBar.setMax(maxProgress);
        unionImages = new ArrayList<>();
        // Creates indexes 0..20 with no path; onReceive fills each path in as its file appears.
        for (int i = 0; i < imageCount; i++) {
            ModelUnionImage unionImage = new ModelUnionImage();
            unionImage.setIndex(i);
            unionImages.add(unionImage);
        }

        ((SimpleItemAnimator) vh.vRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // Used as the gap size, not a span count: density 3.0 gives 6 px. The remainder is the
        // screen width mod 3, for example 1081 gives 1 and 1080 gives 0.
        int spanCount = (int) (ScreenUtils.getScreenDensity() * 2.0F);
        int spaceRemainder = ScreenUtils.getScreenWidth() % 3;
        vh.vRecyclerView.addItemDecoration(new SpaceItemDecoration(3, spanCount, spaceRemainder));
        vh.vRecyclerView.setLayoutManager(new GridLayoutManager(mFragmentActivity, 3));
        adapter = new AdapterUnionImage(mFragmentActivity, unionImages);
        adapter.bindToRecyclerView(vh.vRecyclerView);
    }

    /**
     * Splits the horizontal spacing across grid columns; the last column also takes the remainder.
     */
    private class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;
        private int column;
        private int remainder;

        SpaceItemDecoration(int column, int spanCount, int remainder) {
            this.space = spanCount;
            this.column = column;
            this.remainder = remainder;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            // The position is made 1-based so that position % 3 yields 1, 2 and 0 for columns one
            // to three; 0 is then mapped to the third column.
            int position = parent.getChildAdapterPosition(view) + 1;
            //获取列数
            int itemIndex = (position % column);

            int childParam;
            if (itemIndex == 0) {
                childParam = column;
            } else {
                childParam = itemIndex;
            }

            //计算每列总长度
            int totalSpace = space;
            //每个view应该占用的宽度
            int oneColumnSpace = totalSpace / column;

            if (remainder > 0 && childParam == column) {
                //最后一列宽度处理
                outRect.left = oneColumnSpace * (childParam - 1) + remainder;
            } else {
                outRect.left = oneColumnSpace * (childParam - 1);
            }
            outRect.right = (column - childParam) * oneColumnSpace;
            outRect.bottom = space;
        }
    }

    /**
     * isSuc stops a later onStop from being treated as a failure, and retryShowing limits the
     * retry dialog to one showing. All UI work goes through runOnUiThread, the main-looper handler
     * or postValue.
     */
    private class UnionImageSubscriber implements PwSdkCb.PwUnionSubscriber {
        boolean isSuc = false;
        boolean retryShowing = false;

        @Override
        public void onErr(int i) {
            LogUtil.logFormat("union err (%d).", i);
        }

        @Override
        public void onReceive(final int index) {
            // Each callback first cancels the pending timeout; an index below 1 returns after
            // this, leaving no timeout armed.
            mHandler.removeCallbacks(mTimeOutRunnable);
            if (index < 1) {
                return;
            }
            // For indexes 1..20 the next image gets a fresh 10 s window.
            if (index < maxProgress) {
                // 开启下一次超时
                mHandler.postDelayed(mTimeOutRunnable, TIMEOUT_DURATION);
            }
            vm.liveDataGetImageCount.postValue(index);
            String accountUniqueKey = AppClient.getInstance(AppProject.getContext()).getUserName();
            // The index must stay within 1..21 for the list lookup; a cell is updated only if that
            // image's temp file exists on disk.
            String pathUnionTemp = BizFileUtil.getUnionTempFullPath(mFragmentActivity, accountUniqueKey, index);
            if (FileUtils.getFileByPath(pathUnionTemp).exists()) {
                // The model path is set on the callback thread, and only the redraw and the
                // progress update are posted to the UI thread.
                unionImages.get(index - 1).setPath(pathUnionTemp);
                mFragmentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyItemChanged(index - 1);
                        vh.vProgressBar.setProgress(index);
                    }
                });
            }
        }

        @Override
        public void onStart() {
            LogUtil.log("start union");

            // 开启倒计时
            mHandler.postDelayed(mTimeOutRunnable, TIMEOUT_DURATION * 4);
        }

        @Override
        public void onStop() {
            // Without a prior success this is treated as a failure: the retry dialog appears once,
            // is skipped if the activity is finishing or destroyed, and its button goes back to
            // the main page.
            mHandler.removeCallbacks(mTimeOutRunnable);
            if (!isSuc) {
                // 异常UNION
                if (retryShowing) {
                    LogUtil.log("[Union]union onStop retry showing.");
                } else {
                    retryShowing = true;
                    mFragmentActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mFragmentActivity.isFinishing() || mFragmentActivity.isDestroyed()) {
                                return;
                            }
                            DialogSingleButton.getInstance().setContentText(ResourceUtils.getString2(
                                    mFragmentActivity, R.string.str_union_fail_retry))
                                    .setOnSingleEvent(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            backToMainPage();
                                        }
                                    })
                                    .show(mFragmentActivity);
                        }
                    });
                }
            }
        }

        @Override
        public void onSuc() {
            LogUtil.log("union success");

            mHandler.removeCallbacks(mTimeOutRunnable);

            // isSuc is set before the UI post, so an onStop arriving in between does not show the
            // failure dialog.
            isSuc = true;
            mFragmentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // If external storage is not ready, the STORAGE permission group is requested;
                    // a grant shows the picture, and a denial stops the union and finishes the
                    // activity.
                    if (ExternalStorageChecker.isStorageReady()) {
                        toShowUnionPicturePage();
                    } else {
                        PermissionUtils.FullCallback callback = new PermissionUtils.FullCallback() {
                            @Override
                            public void onDenied(List<String> permissionsDenied, List<String> permissionsDeniedForever) {
                                PwSdk.PwModuleDevice.stopUnion(mDeviceId);
                                mFragmentActivity.finish();
                            }

                            @Override
                            public void onGranted(List<String> permissionsGranted) {
                                toShowUnionPicturePage();
                            }
                        };
                        PermissionUtils request = PermissionUtils.permission("STORAGE");
                        request.callback(callback);
                        request.request();

                    }
                }
            });

        }
    }
}
