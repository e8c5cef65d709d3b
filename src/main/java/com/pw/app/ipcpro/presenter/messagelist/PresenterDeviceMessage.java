/*
 * Drives the device message list screen: it shows a loading dialog, fills a RecyclerView from the
 * view model's live list and picks an empty-page layout. onAfterInit stores the optional "tid"
 * extra and requests the first page; each list delivery then closes the dialog, stops the pull
 * spinner, swaps the data in and opens the tid's page once. Reloads come from three places:
 * pull-to-refresh with a 10-second repeat rule, a retry button on the load-fail page, and a
 * repository count of 13, which is debounced through the handler.
 */
package com.pw.app.ipcpro.presenter.messagelist;

import com.pw.sqlite.util.LogUtil;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nexhthome.R;
import com.pw.app.ipcpro.component.common.adapter.AdapterMessage;
import com.pw.app.ipcpro.utils.TrackingPushUtils;
import com.pw.app.ipcpro.viewholder.VhDeviceMessage;
import com.pw.app.ipcpro.viewholder.VhLoadFailEnptyMessage;
import com.pw.app.ipcpro.viewmodel.messagelist.VmDeviceMessage;
import com.pw.rv.helper.RvHelper;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.model.base.item.MessageMultiItemEntity;
import com.pw.sdk.android.ext.model.datarepo.messagelist.DataRepoMessageList;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.widget.ItemDecorationOutline;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.un.componentax.widget.SuperSwipeRefreshLayout;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.net.NetUtil;

import java.util.ArrayList;
import java.util.List;

public class PresenterDeviceMessage extends PresenterAndroidBase {
  private static final String TAG = "PresenterDeviceMessage";

  /**
   * Counts consecutive pulls. It is reset to 0 on init and after a forced reload, and set to 1
   * after an ignored pull, so the next quick pull passes the "> 1" check.
   */
  private int continuousRefreshCount = 0;
  private AdapterMessage mAdapter;
  VhDeviceMessage vh;
  VmDeviceMessage vm;
  /**
   * Pending "tid" from the launch intent; it is cleared after the first list delivery so its page
   * opens only once.
   */
  String tid;
  NetUtil mNetUtil;

  @Override
  public void initDataEvent(LifecycleOwner owner) {
    super.initDataEvent(owner);
    mNetUtil = new NetUtil(mFragmentActivity);
    DataRepoMessageList.getInstance().liveDataMessageNums.observe(owner, new Observer<Integer>() {
      @Override
      public void onChanged(Integer data) {
        if (data == null) {
          return;
        }
        // Only the value 13 triggers a reload; other counts are ignored.
        if (data == 13) {
          //如果有消息通知时主动调用刷新列表接口
          ThreadExeUtil.execGlobal("refreshPushMessageList", new Runnable() {
            @Override
            public void run() {
              Message msg = new Message();
              msg.what = 1;
              // Removing any queued message 1 before queuing a new one collapses bursts within
              // 1000 ms into a single updatePageDataList call.
              handler.removeMessages(1);
              handler.sendMessageDelayed(msg, 1000);
            }
          });
        }
      }
    });

    vm.liveDataList.observe(owner, new Observer<List<MessageMultiItemEntity>>() {
      @Override
      public void onChanged(List<MessageMultiItemEntity> messageMultiItemEntities) {
        // Every delivery ends both loading indicators: the modal dialog from onInitView and the
        // pull-to-refresh spinner.
        DialogProgressModal.getInstance().close();
        vh.vPullLayout.setRefreshing(false);

        LogUtil.d("PresenterDeviceMessage:[vMessageList]:run on uiAction ");
        BaseQuickAdapter adapter = (AdapterMessage) vh.vMessageList.getAdapter();
        if (adapter == null) {
          LogUtil.e("PresenterDeviceMessage:Unexpected:onChanged:AdapterMultiDevice is null");
          return;
        }
        LogUtil.d("PresenterDeviceMessage:[STATE_GET_LIST]:before replace data");
        // BaseQuickAdapter shows the empty view only when the data is empty, so the layout chosen
        // below matters only for an empty list.
        adapter.replaceData(messageMultiItemEntities);
        // Network up and load failed gives the retry page; network up gives the plain empty page;
        // no network gives the no-network page.
        if ((mNetUtil.isNetConnected() || NetUtil.isNetAvailable(mFragmentActivity))) {
          if (vm.isLoadFail()) {
            adapter.setEmptyView(R.layout.layout_page_load_fail_enpty_message);
            View view = adapter.getEmptyView();
            if (view != null) {
              VhLoadFailEnptyMessage vhLoadFailEnptyMessage = new VhLoadFailEnptyMessage(view);
              vhLoadFailEnptyMessage.reload.setOnClickListener(new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View view) {
                  // The reloaded list comes back through this same observer, which replaces the
                  // empty view again.
                  vm.updatePageDataList();
                }
              });
            }
          } else {
            adapter.setEmptyView(R.layout.layout_page_empty_message);
          }
        } else {
          adapter.setEmptyView(R.layout.layout_page_not_net_empty_message);
        }

        if (tid != null) {
          gotoPageAndTracking(tid);
          tid = null;
        }
      }
    });
  }

  /**
   * Looks up the URL on a global worker thread; a null or empty URL opens nothing.
   */
  public void gotoPageAndTracking(final String tid) {
    ThreadExeUtil.execGlobal("gotoPageAndTracking", new Runnable() {
      @Override
      public void run() {
        String url = vm.getUrlFromTid(tid);
        if (url != null && !url.isEmpty()) {
          TrackingPushUtils.gotoPageDefaultTitle(mFragmentActivity, url);
        }
      }
    });
  }


  @Override
  public void initViewEvent() {
    super.initViewEvent();
    vh.vBack.setOnClickListener(new ThrottleClickListener() {
      @Override
      public void onThrottleClick(View view) {
        mFragmentActivity.finish();
      }
    });

    vh.vPullLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
      @Override
      public void onRefresh() {
        AppClient appClient = AppClient.getInstance(mFragmentActivity);

        // The last-pull time is stored per user and rewritten at the end of every pull, forced or
        // not.
        long lastRefreshTime = BizSpConfig.getLastRefreshMessageListTime(mFragmentActivity.getApplicationContext(), appClient.getUserId());
        long currentTime = System.currentTimeMillis();

        LogUtil.d(TAG + ":onRefresh currentTime: " + currentTime);
        LogUtil.d(TAG + ":onRefresh lastRefreshByABSTime: " + lastRefreshTime);

        continuousRefreshCount++;

        LogUtil.d(TAG + ":onRefresh continuousRefreshCount: " + continuousRefreshCount);

        // 10秒内连续下拉时才强制刷新
        boolean forceRefresh = currentTime - lastRefreshTime < 10000L
                && continuousRefreshCount > 1;

        LogUtil.df("%s:forceRefresh: %b", TAG, forceRefresh);

        if (forceRefresh) {
          //强制刷新，拿去新数据
          continuousRefreshCount = 0;
          vm.updatePageDataList();
        } else {
          //停止刷新
          vh.vPullLayout.setRefreshing(false);

          continuousRefreshCount = 1;
        }

        long systemTime = System.currentTimeMillis();
        BizSpConfig.setLastRefreshMessageListTime(mFragmentActivity.getApplicationContext(), appClient.getUserId(), systemTime);
      }

      @Override
      public void onPullDistance(int distance) {

      }

      @Override
      public void onPullEnable(boolean enable) {

      }
    });
  }

  @Override
  public void onAfterInit() {
    super.onAfterInit();
    Intent intent = mFragmentActivity.getIntent();
    // Read before the first load so that the first list delivery finds it.
    tid = intent.getStringExtra("tid");

    vm.updatePageDataList();

    continuousRefreshCount = 0;
  }

  @Override
  public void onInitView() {
    super.onInitView();
    // Closed by the first liveDataList delivery.
    DialogProgressModal.getInstance().show(mFragmentActivity);
    mAdapter = new AdapterMessage(mFragmentActivity, new ArrayList<MessageMultiItemEntity>());
    RvHelper.bindAdapter(mFragmentActivity, vh.vMessageList, mAdapter);


    vh.vMessageList.addItemDecoration(new ItemDecorationOutline(mFragmentActivity, 10));

    vh.vPullLayout.setTargetScrollWithLayout(false);
  }





  //延迟刷新消息列表
  Handler handler = new Handler(new Handler.Callback() {
    public boolean handleMessage(Message msg) {
      switch (msg.what) {
        case 1:
          vm.updatePageDataList();
          break;
        default:
          break;
      }
      return false;
    }
  });
}
