/*
 * Shows a modal dialog that offers a firmware upgrade for one or more invited devices.
 * setUpdateList checks whether all invites share one software version and posts a single or
 * multiple style through a LiveData that the view applies once it exists. For a single version it
 * fetches the release notes on a background thread and hands them to the main thread through
 * InternalHandler, which fills the notes area and resizes the container. Confirm closes the dialog
 * and starts the upgrade of the invited devices, and any dismissal posts true to liveDataCanShow.
 */
package com.pw.app.ipcpro.component.main;

import com.pw.sqlite.util.LogUtil;
import common.debug.log.core.DebugLogger;
import common.util.core.list.ListFormatUtil;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.nexhthome.R;
import com.pw.app.ipcpro.viewholder.VhDialogUpdateFirmware;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceUpgrade;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.jni.Update2MobileInvite;
import com.un.componentax.dialog.DialogFragmentModal;
import com.un.utila.display.DisplayUtil;
import com.un.utila.view.ViewRadius;
import com.un.utila.click.ThrottleClickListener;
import com.un.utilax.livedata.LiveDataSetDirect;
import com.un.utilax.livedata.ObserverCheck;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DialogUpdateFirmware extends DialogFragmentModal {

  /**
   * Message codes dispatched by InternalHandler on the main thread.
   */
  private static final int MSG_SHOW = 1;
  private static final int MSG_REQUEST_FW_INFO = 2;
  private static final int MSG_GET_FW_INFO = 3;

  public static final int UI_STYLE_UNKNOWN = 0;
  public static final int UI_STYLE_SINGLE = 1;
  public static final int UI_STYLE_MULTIPLE = 2;

  private VhDialogUpdateFirmware vh;

  private WeakReference<FragmentActivity> mActivityRef = null;
  private InternalHandler mHandler = new InternalHandler(this);
  /**
   * Stays UI_STYLE_UNKNOWN until onViewCreated, so setViewUi leaves the texts alone before then.
   */
  private volatile int mUiStyle = UI_STYLE_UNKNOWN;

  /**
   * True when the invites carry differing software versions; it forces the release-notes area
   * hidden.
   */
  private volatile boolean mMultiVersion = false;
  /**
   * Keeps a second fetch thread from starting while one is still running.
   */
  private volatile boolean mRequesting;
  /**
   * Holds the first non-empty notes text, so setViewUi can reapply it whenever the style is
   * redrawn.
   */
  private String versionInfo;

  /**
   * Carries the style from setUpdateList, which may run on any thread, to the view, where
   * onViewCreated observes it.
   */
  private final LiveDataSetDirect<Integer> mLiveDataUiStyle = new LiveDataSetDirect<>();

  private List<Update2MobileInvite> mUpgradeList = new ArrayList<>();
  private View.OnClickListener mOnConfirmClick = null;
  private View.OnClickListener mOnCancelClick = null;

  private boolean mShowClose = true;

  @Override
  protected int getResId() {
    return R.layout.layout_page_dialog_update_firmware;
  }

  /**
   * Skips the redraw when the style is unchanged, which is why onViewCreated resets mUiStyle
   * first.
   */
  private void changeUiStyle(int style) {
    if (style == mUiStyle) {
      return;
    }
    mUiStyle = style;
    setViewUi(style, vh);
  }

  /**
   * The activity is held weakly and close() clears the reference, so a show queued after closing
   * does nothing.
   */
  private void handleShow() {
    if (mActivityRef == null) {
      return;
    }
    FragmentActivity activity = mActivityRef.get();
    if (activity != null) {
      show(activity);
    } else {
      LogUtil.log("handleShow: activity is null.");
    }
  }

  @Override
  public void close() {
    LogUtil.log("[update]dialog close: ui=" + mUiStyle);
    mActivityRef = null;
    super.close();
  }

  /**
   * Drops queued fetch results and retry requests so they are not handled after the dialog is
   * destroyed.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    if (mHandler != null) {
      mHandler.removeCallbacksAndMessages(null);
    }
  }

  @Override
  public void onDismiss(@NonNull DialogInterface dialog) {
    super.onDismiss(dialog);
    //显示下一个
    DataRepoDevices.getInstance().liveDataCanShow.postValue(true);
  }

  /**
   * Runs on a worker thread. It always forwards the result to the main thread, even when null. A
   * null result also sends MSG_REQUEST_FW_INFO, so the handler asks for another fetch of the same
   * version.
   */
  private void requestFwInfo(String ver) {
    if (ver == null) {
      LogUtil.log(
          "[update]requestFwInfo() ver is null. ver=" + ver);
      return;
    }

    String newVerInfo = PwSdkManager.getInstance().getNewFirmwareVersionInfo(ver);
    LogUtil.log(
        "[update]requestFwInfo() Get Fw=[" + ver + "],info=[" + newVerInfo + "].");
    if (mHandler != null) {
      Message message = Message.obtain();
      message.what = MSG_GET_FW_INFO;
      message.obj = newVerInfo;
      mHandler.sendMessage(message);

      if (newVerInfo == null) {
        Message messageRequest = Message.obtain();
        messageRequest.what = MSG_REQUEST_FW_INFO;
        messageRequest.obj = ver;
        mHandler.sendMessage(messageRequest);
      }
    }
  }

  /**
   * Calls made while mRequesting is true are dropped. The flag clears only after requestFwInfo has
   * returned.
   */
  private void requestFwInfoAsync(String ver) {
    if (mRequesting) {
      return;
    }
    mRequesting = true;
    ThreadExeUtil.execGlobal("RequestFwInfo", new Runnable() {
      @Override
      public void run() {
        requestFwInfo(ver);
        mRequesting = false;
      }
    });
  }

  /**
   * UI_STYLE_UNKNOWN matches neither case, so for that style only the notes are refreshed.
   */
  private void setViewUi(int style, VhDialogUpdateFirmware vh) {
    LogUtil.log("setViewUi: style=" + style);
    if (vh == null) {
      LogUtil.logFormat("setViewUi: style=%d,vh=null.", style);
      return;
    }

    switch (style){
      case UI_STYLE_SINGLE: {
        //单个
        vh.vContent.setText(R.string.str_new_firmware_detected_single);
        vh.vConfirm.setText(R.string.str_update_now);
      }
      break;
      case UI_STYLE_MULTIPLE: {
        //多个
        vh.vContent.setText(R.string.str_new_firmware_detected_multiple);
        vh.vConfirm.setText(R.string.str_update_all);
      }
        break;
    }
    updateFwInfo(versionInfo);
  }

  /**
   * Only the first non-empty text is stored. The display, though, uses the argument, so a later
   * null hides the notes area until setViewUi passes the stored text again.
   */
  private void updateFwInfo(String newFwInfo) {
    LogUtil.log("[update]dialog updateFwInfo() called with: newFwInfo = [" + newFwInfo + "]");
    if (versionInfo == null && !TextUtils.isEmpty(newFwInfo)) {
      versionInfo = newFwInfo;
    }
    Context context = getContext();
    if (context == null) {
      LogUtil.log("[update]dialog updateFwInfo() called. Context is null.");
      return;
    }

    if (vh == null || vh.vFwInfoLayout == null) {
      LogUtil.log("[update]dialog updateFwInfo() called. View is null.");
      return;
    }
    // 多版本或没有版本信息时隐藏版本信息
    boolean hide = mMultiVersion || TextUtils.isEmpty(newFwInfo);

    vh.vFwInfoLayout.setVisibility(hide ? View.GONE : View.VISIBLE);
    vh.vFwInfo.setText(newFwInfo);

    // Heights: multiple style gives 420dp with notes and 300dp without. Single style hides the
    // content text and uses 390dp with notes, and shows it at 300dp without.
    ViewGroup.LayoutParams lp = vh.vContainer.getLayoutParams();
    if (mUiStyle == UI_STYLE_MULTIPLE) {
      vh.vContent.setVisibility(View.VISIBLE);
      if (hide) {
        lp.height = DisplayUtil.dp2px(context, 300);
      } else {
        lp.height = DisplayUtil.dp2px(context, 420);
      }
    } else {
      if (hide) {
        vh.vContent.setVisibility(View.VISIBLE);
        lp.height = DisplayUtil.dp2px(context, 300);
      } else {
        vh.vContent.setVisibility(View.GONE);
        lp.height = DisplayUtil.dp2px(context, 390);
      }
    }
    vh.vContainer.setLayoutParams(lp);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    vh = new VhDialogUpdateFirmware(view);
    ViewRadius.setRadius(vh.vConfirm, DisplayUtil.dp2px(view.getContext(), 6));

    String strTitle = String.format("%s:", getString(R.string.str_upgrade_content));
    vh.vVersionInfoTitle.setText(strTitle);

    // A reshown instance may still hold a style from its previous view. Resetting it to unknown
    // makes changeUiStyle(UI_STYLE_SINGLE) actually redraw.
    mUiStyle = UI_STYLE_UNKNOWN;
    changeUiStyle(UI_STYLE_SINGLE);
    // Applies a close-button choice made before the view existed.
    setShowClose(mShowClose);
    vh.vClose.setOnClickListener(new ThrottleClickListener() {
      @Override
      public void onThrottleClick(View v) {
        //点击关闭
        LogUtil.log("[update]dialog click vClose.");
        close();
        if (mOnCancelClick != null) {
          mOnCancelClick.onClick(v);
        }
      }
    });

    vh.vConfirm.setOnClickListener(new ThrottleClickListener() {
      @Override
      public void onThrottleClick(View v) {
        //点击确认
        LogUtil.log("[update]dialog click vConfirm.");
        normalUpdate(v);
      }

      // Closes first, then counts the show, starts the upgrade of all invited devices and only
      // then notifies the caller.
      private void normalUpdate(View v) {
        close();
        DataRepoDeviceUpgrade.getInstance().addBindFwUpdateDialogShowCount();
        DataRepoDeviceUpgrade.getInstance().upgradeInviteDevices();
        if (mOnConfirmClick != null) {
          mOnConfirmClick.onClick(v);
        }
      }
    });

    // Applies each style posted by setUpdateList, bound to the view lifecycle so it is never
    // delivered to a destroyed view.
    mLiveDataUiStyle.observe(getViewLifecycleOwner(), new ObserverCheck<Integer>() {
      @Override
      public void onChangeWithCheck(@NonNull Integer integer) {
        changeUiStyle(integer);
      }
    });
  }

  public DialogUpdateFirmware setOnCancelClick(View.OnClickListener cancelClickListener) {
    mOnCancelClick = cancelClickListener;
    return this;
  }

  public DialogUpdateFirmware setOnConfirmClick(View.OnClickListener confirmClickListener) {
    mOnConfirmClick = confirmClickListener;
    return this;
  }

  /**
   * Can be called before the view exists. The value is stored and applied in onViewCreated.
   */
  public void setShowClose(boolean needCloseBtn) {
    mShowClose = needCloseBtn;
    if (vh != null) {
      vh.vClose.setVisibility(needCloseBtn ? View.VISIBLE : View.GONE);
    }
  }

  /**
   * Reapplies the current style and the stored notes each time the dialog becomes visible.
   */
  @Override
  public void onStart() {
    super.onStart();
    setViewUi(mUiStyle, vh);
  }

  /**
   * Treats null as an empty list. The loop stops at the first version that differs from the first
   * invite's. For example, versions A, A, B give multiVer true and no fetch, while A, A fetch the
   * notes for A. An empty list leaves ver null, and requestFwInfo then only logs.
   */
  public synchronized void setUpdateList(List<Update2MobileInvite> upgradeList) {
    if (upgradeList == null) {
      upgradeList = new ArrayList<>();
    }

    mUpgradeList = upgradeList;
    String ver = null;
    boolean multiVer = false;
    for (Update2MobileInvite invite : upgradeList) {
      if (ver == null) {
        ver = invite.getSoftwareVersion();
      } else {
        if (!ver.equals(invite.getSoftwareVersion())) {
          multiVer = true;
          break;
        }
      }
    }
    mMultiVersion = multiVer;
    if (!multiVer) {
      requestFwInfoAsync(ver);
    }

    // The style depends on the count, not on the versions. Two invites with the same version show
    // the multiple style with notes at 420dp.
    int size = ListFormatUtil.getSize(mUpgradeList);
    if (size > 1) {
      //multi
      mLiveDataUiStyle.postValue(UI_STYLE_MULTIPLE);
    } else {
      //single
      mLiveDataUiStyle.postValue(UI_STYLE_SINGLE);
    }
    DebugLogger.log(
        "[update]dialog setAutoUpdateList() new size=[" + size + "],multiVer=[" + multiVer + "],ver=[" + ver + "]");
  }

  /**
   * Records the invite-shown flag and bumps the show count before the dialog is added.
   */
  @Override
  public void show(FragmentActivity activity) {
    LogUtil.log("[update]dialog show: ui=" + mUiStyle);
    BizSpConfig.setDeviceUpdateInviteShow(activity, true);
    DataRepoDeviceUpgrade.getInstance().addBindFwUpdateDialogShowCount();
    super.show(activity);
  }

  /**
   * Bound to the main looper so results sent from the worker thread are handled on the UI thread.
   * The weak reference keeps queued messages from holding the dialog, and messages are dropped
   * once it has been collected.
   */
  static class InternalHandler extends Handler {
    private WeakReference<DialogUpdateFirmware> mWeakReference;

    public InternalHandler(DialogUpdateFirmware d) {
      super(Looper.getMainLooper());
      mWeakReference = new WeakReference<>(d);
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
      super.handleMessage(msg);
      int what = msg.what;
      DialogUpdateFirmware dialog = mWeakReference.get();
      if (dialog == null) {
        return;
      }
      if (what == MSG_SHOW) {
        dialog.handleShow();
      } else if (what == MSG_REQUEST_FW_INFO) {
        dialog.requestFwInfoAsync((String) msg.obj);
      } else if (what == MSG_GET_FW_INFO) {
        dialog.updateFwInfo((String) msg.obj);
      }
    }
  }


}
