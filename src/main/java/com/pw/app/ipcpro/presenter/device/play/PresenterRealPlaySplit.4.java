package com.pw.app.ipcpro.presenter.device.play;

import common.debug.log.core.DebugLogger;
import common.lang.util.CloudStateChecker;
import com.pw.sqlite.util.LogUtil;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.Nullable;
import androidx.core.widget.ImageViewCompat;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.nexhthome.R;
import com.calviza.app.lib.play.PlayListener;
import com.calviza.app.lib.play.vh.VhRealPlaySplit;
import com.calviza.app.playarea.PlayAreaCallback;
import com.calviza.app.playarea.ZoomTimesListener;
import com.calviza.app.playarea.PlayArea;
import com.calviza.app.playarea.PlayAreaUnUnitGunBall;
import com.calviza.app.playarea.PlayAreaVerticalCamera;
import com.pw.app.ipcpro.component.device.setting.cloud.AdapterCloudVideoList;
import com.pw.app.ipcpro.device.CloudOrderNavigator;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.AlarmIndexUtil;
import com.pw.sdk.android.ext.model.dataadapter.DataAdapterAlarmIndex;
import com.pw.sdk.android.ext.model.datarepo.RepoManager;
import com.pw.sdk.android.ext.model.datarepo.alarm.DataRepoAlarmPicture;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoPlay;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.uicompenent.recycleviewitem.ItemSelectedAlarmContent;
import com.pw.sdk.android.ext.utils.TrafficTipsFor4G;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModAlarmIndex;
import com.pw.sdk.core.model.PwModRecordItem;
import com.un.componentax.statusbar.StatusBarUtil;
import com.un.utila.display.DimenUtils;
import com.un.utila.display.DisplayUtils;
import com.un.utila.display.NavigationBarUtils;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtils;
import java.util.ArrayList;
import java.util.List;

public class PresenterRealPlaySplit extends PresenterRealPlayBase implements PlayAreaCallback,
    PlayListener, ZoomTimesListener {

  private Handler handlerCloudVideo;

  private long mTime;

  private PwDevice device;

  PlayArea playAreaGroup;

  VhRealPlaySplit vh;

  private int mControlAreaDialogHeightGunBall = 0;
  private int mControlAreaHeightForCommonBall = 0;

  boolean isSplit = false;

  private boolean showRetry = false;

  private Boolean cloudAvailable = false;
  private volatile boolean loadCloudAvailableCompleted;

  private AdapterCloudVideoList cloudVideoAdapter;

  private void loadView() {
    // Nothing is bound or shown until the cloud-availability check has completed, so the default
    // false value never selects the buy-cloud path.
    if (!loadCloudAvailableCompleted) return;

    if (CloudStateChecker.isCloudAvailable(cloudAvailable)) {
      vh.llCloudVideo.setOnClickListener(new ThrottleClickListener() {
        @Override
        public void onThrottleClick(View v) {
          int dev = vm.getDeviceId();
          long time = System.currentTimeMillis();
          toCloudVideoListPage(dev, time, false);
        }
      });
    } else {
      vh.llCloudVideo.setOnClickListener(
          new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
              CloudOrderNavigator.toBuyCloud(mFragmentActivity, 1,
                  vm.getDeviceId());
            }
          });
    }
    // The retry layout is shown only when a retry is pending and cloud is available; every other
    // case hides the invalid-network layout first.
    if (showRetry && CloudStateChecker.isCloudAvailable(cloudAvailable)) {
      showRetryLayout();
    } else {
      vh.flInvalidNetwork.setVisibility(View.GONE);
      if (CloudStateChecker.isCloudAvailable(cloudAvailable)) {
        vh.vCloudVideoList.setVisibility(View.VISIBLE);
        vh.llCloudNotActivate.setVisibility(View.GONE);
      } else {
        vh.llCloudNotActivate.setVisibility(View.VISIBLE);
        vh.vCloudVideoList.setVisibility(View.GONE);
        int userId = AppClient.getInstance(mFragmentActivity).getUserId();
        String serverCode =
            AppClient.getInstance(mFragmentActivity).getConnectedServerCode();
        int isReceived = BizSpConfig.getSpKeySubsDialogSubsHas(mFragmentActivity, userId, serverCode);
        // Only a stored 0 selects the free-offer text; any other value selects the subscribe text.
        if (isReceived == 0) {
          vh.vCloudActivateHint.setText(R.string.str_detected_free);
        } else {
          vh.vCloudActivateHint.setText(R.string.str_detected_subscribe_now);
        }
      }
    }
  }

  @SuppressLint("NotifyDataSetChanged")
  private void onListDataLoaded(int dev, @Nullable PwModAlarmIndex pwModAlarmIndex) {
    LogUtil.logDebug("[PresenterRealPlaySplit]onListDataLoaded() called with: dev = [" + dev + "]");
    if (null == pwModAlarmIndex) {
      showRetry = false;
      LogUtil.logInfo("[%s]initCloudAdapterView: pwModAlarmIndex null.",
          PresenterRealPlaySplit.class.getSimpleName());
      this.cloudVideoAdapter.getData().clear();
      this.cloudVideoAdapter.notifyDataSetChanged();
    } else {
      showRetry = false;
      this.cloudVideoAdapter.setDateTime(mTime);
      List<MultiItemEntity> multiItemEntities;
      List<PwModRecordItem> pwModRecordItems = new ArrayList<>();
      pwModRecordItems = AlarmIndexUtil.parseToRecordList(pwModAlarmIndex);
      LogUtil.logInfo("[%s]initCloudAdapterView: count = %d.",
          PresenterRealPlaySplit.class.getSimpleName(), pwModRecordItems.size());
      // 6 is the count passed to getLastRecordModel.
      multiItemEntities = DataAdapterAlarmIndex.getLastRecordModel(pwModRecordItems, 6);

      DataRepoAlarmPicture dataRepoAlarmPicture = RepoManager.getAlarmPictureRepo(vm.getApplication());
      for (MultiItemEntity multiItemEntity : multiItemEntities) {
        // Only items of type 1 are cast and get a picture; other item types are passed through
        // unchanged.
        if (1 == (multiItemEntity.getItemType())) {
          ItemSelectedAlarmContent itemSelectedAlarmContent = (ItemSelectedAlarmContent) multiItemEntity;
          long picTime = DataAdapterAlarmIndex.formatIndexDateMilli(mTime, itemSelectedAlarmContent.getData().getFirstIndex());
          itemSelectedAlarmContent.setAlarmTime(picTime);
          dataRepoAlarmPicture.downloadPicture(dev, picTime);
        }
      }
      this.cloudVideoAdapter.replaceData(multiItemEntities);
    }
    // Message 1 is sent whether or not an index was loaded; removeCloudVideoMsg cancels the same
    // message id.
    handlerCloudVideo.sendEmptyMessage(1);
  }

  private void onUserCapture() {
    DialogProgressModal.getInstance().show(mFragmentActivity);
    ThreadExeUtil.execGlobal("UserCapture", () -> {
      capture();
      DialogProgressModal.getInstance().close();
    });
  }

  private void postExtraStateDelay(final int state) {
    // The value is set on the main thread 17 ms later, about one 60 Hz frame, not immediately.
    Handler handler = new Handler(Looper.getMainLooper());
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        vm.extraState.setValue(state);
      }
    }, 17);
  }

  private void refreshCloudAdapterData() {
    ThreadExeUtil.execGlobal("RefreshPlayback", new Runnable() {
      public void run() {
        // mTime is set just before the fetch and read again in onListDataLoaded, so the picture
        // times are computed against the same time the index was queried with.
        PresenterRealPlaySplit.this.mTime = System.currentTimeMillis();
        final int tempDevId = vm.getDeviceId();
        final PwModAlarmIndex pwModAlarmIndex = PwSdkManager.getInstance()
            .getIpcCloudAlarmIndex(tempDevId, mTime);
        // The result is dropped if the activity was destroyed while the fetch ran, since
        // delivering it would touch destroyed views.
        if (mFragmentActivity.isDestroyed())
          return;

        // If the user switched device during the fetch, the result belongs to the old device and
        // is discarded.
        if (tempDevId != vm.getDeviceId()) {
          LogUtil.logDebug("refreshCloudAdapterData() device already changed.");
        } else {
          mFragmentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
              onListDataLoaded(tempDevId, pwModAlarmIndex);
            }
          });
        }
      }
    });
  }


  private void removeCloudVideoMsg() {
    handlerCloudVideo.removeMessages(1);
  }

  private void resetCloudView() {
    vh.llCloudVideo.setOnClickListener(null);
    vh.vCloudVideoList.setVisibility(View.GONE);
    vh.llCloudNotActivate.setVisibility(View.GONE);
    vh.flInvalidNetwork.setVisibility(View.GONE);
  }

  /**
   * Vertical devices keep their layout as is.
   */
  private void resetPlayAreaToInitPosition() {
    if (device.isVer()) {
      return;
    }
    FrameLayout.LayoutParams layoutParams =
        (FrameLayout.LayoutParams) vh.clPlayArea.getLayoutParams();
    // 105 dp matches minPlayHeight in setControlAreaHeight.
    layoutParams.setMargins(layoutParams.leftMargin, DimenUtils.toPx(mFragmentActivity, 105),
        layoutParams.rightMargin, layoutParams.bottomMargin);
    vh.clPlayArea.setLayoutParams(layoutParams);
    // The PTZ tip is moved only when a PTZ channel was recorded; -1 means none.
    if (vm.getLastPtzChannelId() != -1) {
      ViewGroup.MarginLayoutParams layoutParams1 = (ViewGroup.MarginLayoutParams) vh.vTipPtz.getLayoutParams();
      layoutParams1.setMargins(0, DisplayUtils.dpToPx(mFragmentActivity, 200.0F), 0, 0);
      vh.vTipPtz.setLayoutParams(layoutParams1);
    }
  }

  /**
   * 设置ai弹窗条件
   */
  private void setAiInviteGroupPlay(boolean isSplit) {
    if (!isSplit) {
      int userId = AppClient.getInstance(mFragmentActivity).getUserId();
      long spAiDetectionDialogTimeWait = BizSpConfig.getSpAiDetectionDialogTimeWait(mFragmentActivity, userId);
      long currentTimeMillis = System.currentTimeMillis();
      LogUtil.logDebug("PresenterRealPlaySplit getSpAiDetectionDialogTimeWait = " + spAiDetectionDialogTimeWait +
          " currentTimeMillis = " + currentTimeMillis);
      // The first call only stores now plus 30 minutes (1000 * 60 * 30 = 1,800,000 ms); the local
      // value stays 0, so con2 is false and no dialog can appear on that call.
      if (spAiDetectionDialogTimeWait == 0) {
        BizSpConfig.setSpAiDetectionDialogTimeWait(
            mFragmentActivity, userId, currentTimeMillis + (1000 * 60 * 30));
      }
      int stateValue = DataRepoPlay.getInstance().getWorkFlowPlay().getCurrentState();
      LogUtil.logDebug("PresenterRealPlaySplit DialogExperienceInvitation setAiInviteGroupPlay :  WorkFlowPlay.STATE_PLAY_REAL  = " + stateValue);
      boolean con2 = currentTimeMillis >= spAiDetectionDialogTimeWait && spAiDetectionDialogTimeWait != 0;
      if (con2 && stateValue == 1) {
        boolean spKeyPopSubsAiDialog = BizSpConfig.getSpKeyPopSubsAiDialog(mFragmentActivity, userId);
        // this.isSplit is the field, not the parameter of the same name.
        if (vm.isIsSeverArrow() && !spKeyPopSubsAiDialog && !this.isSplit) {
          double random = Math.random();
          // Math.random() is in [0, 1), so with a probability of 0.3 the dialog shows on about 30%
          // of eligible calls, and a probability of 0 or less never shows it.
          boolean tempIsSplit = vm.getAiProbability() - random >= 0.0;
          LogUtil.logDebug("PresenterRealPlaySplit tempIsSplit : sort  = " + random + " probability = " + tempIsSplit);
          if (tempIsSplit) {
            showAIInvitationDialog(userId);
          }
        }
      }
    }
  }

  private void setControlAreaHeight(int controlAreaType) {
    LogUtil.logDebug("[PresenterRealPlaySplit]setControlAreaHeight() controlType = ["
            + controlAreaType + "], forCommonBall=" + mControlAreaHeightForCommonBall);
    // The heights are computed once and cached; a computed value of 0 makes the next call compute
    // them again.
    if (0 == mControlAreaHeightForCommonBall) {
      NavigationBarUtils.initNavigationBar(mFragmentActivity);
      int screenWidth = ScreenUtils.getScreenWidth();
      int contentHeight = ScreenUtils.getAppScreenHeight();
      int bottomNavigationBarHeight = NavigationBarUtils.getNavigationBarHeight(mFragmentActivity);
      int screenHeight = ScreenUtils.getScreenHeight();
      int statusBarHeight = StatusBarUtil.getStatusBarHeight(mFragmentActivity);
      int minPlayHeight = DimenUtils.toPx(mFragmentActivity, 105);
      // For example, a 1080 px wide screen gives 1080 * 9 / 16.0 = 607.5, truncated to 607.
      int playAreaMinHeight = (int) (screenWidth * 9 / 16.0);//按宽度和16:9算出来的
      // In this branch the status bar and an extra 20 dp are also subtracted, and the navigation
      // bar only when the screen and content heights differ.
      if (isHuaWei(screenHeight, contentHeight, bottomNavigationBarHeight)) {
        if (screenHeight != contentHeight) {
          mControlAreaHeightForCommonBall = screenHeight - minPlayHeight - playAreaMinHeight - statusBarHeight - DimenUtils.toPx(mFragmentActivity, 20) - bottomNavigationBarHeight;
        } else {
          mControlAreaHeightForCommonBall = screenHeight - minPlayHeight - playAreaMinHeight - statusBarHeight - DimenUtils.toPx(mFragmentActivity, 20);
        }
      } else {
        mControlAreaHeightForCommonBall = contentHeight - minPlayHeight - playAreaMinHeight;
      }
      int gunBallPlayAreaHeight = playAreaMinHeight * 2;
      // Two stacked 16:9 areas are reserved; with contentHeight 2200 and width 1080 this leaves
      // 2200 - 1214 = 986.
      mControlAreaDialogHeightGunBall = contentHeight - gunBallPlayAreaHeight; //dialog的高度
      DebugLogger.logFormat("screenHeight:%d, contentHeight:%d, statusBarHeight:%d, navigationHeight:%d",
              screenHeight, contentHeight, statusBarHeight, bottomNavigationBarHeight);
    }

    ViewGroup.LayoutParams params = vh.vExtraLayout.getLayoutParams();
    if (0 == controlAreaType) {
      if (!isCurrentCommonBallOrGroup()) {
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
      } else {
        params.height = mControlAreaHeightForCommonBall;
      }
    } else if (1 == controlAreaType) {
      if (!isCurrentCommonBallOrGroup()) {
        params.height = mControlAreaDialogHeightGunBall + DimenUtils.toPx(mFragmentActivity, 48);
      }
    } else if (2 == controlAreaType) {
      params.height = mControlAreaHeightForCommonBall;
    }
    DebugLogger.logFormat("setControlAreaHeight, controlType:%d, params.height:%d", controlAreaType, params.height);
    vh.vExtraLayout.setLayoutParams(params);
    // Posted so the play area is sized after vExtraLayout has been laid out with its new height.
    vh.vAll.post(new Runnable() {
      @Override
      public void run() {
        DebugLogger.logFormat("setPlayAreaHeight, playAreaheight before:%d", vh.clPlayArea.getHeight());
        int screenHeight = ScreenUtils.getScreenHeight();
        int contentHeight = ScreenUtils.getAppScreenHeight();
        int bottomNavigationBarHeight = NavigationBarUtils.getNavigationBarHeight(mFragmentActivity);
        int minPlayHeight = DimenUtils.toPx(mFragmentActivity, 105);
        int cameraControlPanelHeight = vh.vExtraLayout.getHeight();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) vh.clPlayArea.getLayoutParams();
        if (isCurrentCommonBallOrGroup()) {
          layoutParams.height = contentHeight - minPlayHeight - cameraControlPanelHeight;
          if (isHuaWei(screenHeight, contentHeight, bottomNavigationBarHeight)) {
            layoutParams.topMargin = DimenUtils.toPx(mFragmentActivity, 105) - StatusBarUtil.getStatusBarHeight(mFragmentActivity);
          }
        } else {
          if (playArea instanceof PlayAreaVerticalCamera) {
            layoutParams.height = contentHeight;
          } else if (playArea instanceof PlayAreaUnUnitGunBall){
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
          }else {
            // The play area is never shorter than two stacked 16:9 areas, for example 1080 * 18 /
            // 16.0 = 1215 px.
            layoutParams.height = (int) Math.max(contentHeight - minPlayHeight - cameraControlPanelHeight, (ScreenUtils.getScreenWidth() * 9 * 2 / 16.0));
          }
        }
        vh.clPlayArea.setLayoutParams(layoutParams);
        DebugLogger.logFormat("setPlayAreaHeight, playAreaheight after:%d, screenSize:(%d, %d)",
                vh.clPlayArea.getHeight(), ScreenUtils.getScreenWidth(), ScreenUtils.getAppScreenHeight());
      }
    });
  }

  private void setControlPanelElement(boolean isFullScreen) {
    DebugLogger.logText("set vFuncContainer visibility in setControlPanelElement");
    // Outside split mode these device kinds hide the whole function container.
    if (!isSplit && (device.isSupportFishEye() || device.isVer() || device.isSupportGunBall() || device.isUnitGun())) {
      vh.vFuncContainer.setVisibility(View.GONE);
    } else {
      if (isSplit
          && (TrafficTipsFor4G.get4GDeviceThirdMacList(mFragmentActivity, device.getMac())
          || TrafficTipsFor4G.get4GDeviceNewNotCloudMacList(device.getMac()))){
        // INVISIBLE, unlike GONE, keeps the bar's space so the layout height does not change.
        vh.llExtraBar.setVisibility(View.INVISIBLE);
      }else {
        vh.llExtraBar.setVisibility(View.VISIBLE);
      }
      vh.vFuncContainer.setVisibility(View.VISIBLE);
    }
    // Must run after the visibility changes above, since it measures the control area.
    setControlAreaHeight(0);

    initBottomFunctionBarView();
  }

  private void setLiveSettingView(PwDevice device) {
    if (device.isOnline() && !device.isShared() && !vm.isLocalMode()) {

      vh.vSetting.setVisibility(View.VISIBLE);
    } else {
      // INVISIBLE keeps the toolbar spacing when the setting entry is not allowed.
      vh.vSetting.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * 切换夜间，日间模式
   *
   * @param isNight 是否需要切换为夜间模式，反之为日间模式
   */
  private void setPageTheme(boolean isNight) {
    LogUtil.logTrace("setPageTheme() called with: isDark = [" + isNight + "]");
    int bgColor;
    ColorStateList toolbarIconTint;
    if (isNight) { //设置页面的背景色和文本字体颜色
      bgColor = ResourceUtils.getColor2(mFragmentActivity, R.color.color_primary_black);
      toolbarIconTint = ColorStateList.valueOf(Color.WHITE);
      vh.vFuncContainer.setBackgroundColor(
          ResourceUtils.getAttrValue(mFragmentActivity, R.attr.color_default_content_primary));
    } else {
      bgColor = ResourceUtils.getAttrValue(mFragmentActivity, R.attr.color_default_content_primary);
      // Toolbar icons are tinted white in both themes.
      toolbarIconTint = ColorStateList.valueOf(Color.WHITE);
      vh.vFuncContainer.setBackgroundColor(Color.WHITE);
    }
    if (null != playArea) {
      playArea.updateUIByTheme(isNight);
    }
    if (null != playAreaGroup) {
      playAreaGroup.updateUIByTheme(isNight);
    }
    vh.vAll.setBackgroundColor(bgColor);
    ImageViewCompat.setImageTintList(vh.vIconBack, toolbarIconTint);

    ImageViewCompat.setImageTintList(vh.vSettingIconMore, toolbarIconTint);
    ImageViewCompat.setImageTintList(vh.vIconShare, toolbarIconTint);

    ImageViewCompat.setImageTintList(vh.vSplitSwitchIcon, toolbarIconTint);
    ImageViewCompat.setImageTintList(vh.vIconSwitchVoice, toolbarIconTint);
    ImageViewCompat.setImageTintList(vh.vFullScreenIcon, toolbarIconTint);
    vh.vDefinition.setTextColor(Color.WHITE);
  }
}
