/*
 * Shows an event page in a PwWebView by POSTing event parameters to an event URL built from the
 * connected server code, and routes the page's callbacks. onInitView stores the AppClient and
 * server code first, then initWebView installs the client and calls loadWeb, which reads both
 * values and eventName. setEventName therefore has to be called before onInitView. Close requests
 * trigger a click on vClose, and the observer added in onAfterInit destroys the WebView when the
 * activity is destroyed.
 */
package com.pw.app.ipcpro.presenter.account;

import com.pw.sqlite.util.LogUtil;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.blankj.utilcode.util.StringUtils;
import com.pw.app.ipcpro.viewholder.VhInviteAwsComment;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.ext.biz.InviteAwsCommentUtil;
import com.pw.sdk.android.ext.commonui.base.LifecycleEventObserverBase;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.utils.LogMailUtil;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.util.WebUtil;
import com.pw.sdk.android.web.PwCommonWebViewClient;
import com.pw.sdk.android.web.PwWebView;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public class PresenterInviteAwsComment extends PresenterAndroidBase {
    public static final String API_VERSION = "Android.%1$s.001";
    private static String TAG = "PresenterInviteAwsComment";
    private ReentrantLock reentrantLock;
    private VhInviteAwsComment vh;
    private String eventName;
    private AppClient client;
    private String serverDomain;

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public void onBeforeInit() {
        super.onBeforeInit();
        LogUtil.log("onBeforeInit===========================");
    }

    @Override
    public void onAfterInit() {
        LogUtil.log("onAfterInit===========================");
        super.onAfterInit();

        // When the activity is destroyed, the observer calls clear, so the WebView is detached and
        // destroyed along with the activity.
        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onPause() {
                if (mFragmentActivity.isFinishing()) {
                    LogUtil.log("onFinishing");
                }
            }

            @Override
            public void onDestroy() {
                LogUtil.log("onDestroy");
                clear();
            }
        });


    }

    @Override
    public void onInitView() {
        super.onInitView();
        LogUtil.log("onInitView===========================");


        // client and serverDomain are stored here, before initWebView, because loadWeb and the
        // Referer headers in the callbacks read them.
        client = AppClient.getInstance(mFragmentActivity);
        serverDomain = client.getConnectedServerCode();
        initWebView();

    }

    private void initWebView() {

        vh.vWebView.setPwWebViewClient(new PwCommonWebViewClient() {
            @Override
            protected void loadThirdPayUrl(PwWebView view, String thirdPayUrl) {
                // Third-party pay URLs are loaded in the same view with a Referer header set to
                // this page's event URL.
                Map<String, String> header = new HashMap<>();
                header.put("Referer", InviteAwsCommentUtil.getEventUrl(serverDomain));
                view.loadUrl(thirdPayUrl, header);
            }

            // The payment, device-order, night-vision, V-plus and feedback hooks have empty
            // bodies, so the page's requests for them have no effect here.
            @Override
            protected void payGoogleWithUrl(PwWebView view, String url) {
            }

            @Override
            protected void sendDDBOrderToIPC(String url) {
            }

            @Override
            protected void jumpNightVisionPlayPage(String url) {

            }

            @Override
            protected void jumpNightVisionTrial() {

            }

            @Override
            protected void jumpVPlusPage() {

            }

            @Override
            protected void jumpFeedBack() {

            }

            @Override
            protected void onCloseEvent() {
                close();
            }

            @Override
            protected void sendCallDeviceLog() {
                // The log mail is sent through the global background executor rather than from the
                // WebView callback's thread.
                ThreadExeUtil.execGlobal("sendDeviceLogMail", new Runnable() {
                    @Override
                    public void run() {
                        LogMailUtil.sendCallDeviceLogMail(mFragmentActivity);
                    }
                });
            }

            @Override
            protected void redirectUrl(PwWebView view, String url) {
                // If the URL carries a usable parameter, that target is opened with an ACTION_VIEW
                // intent and the page is closed. Otherwise the original URL is reloaded in this
                // view with the event Referer header.
                String realUrl = WebUtil.getParameter1(url);
                LogUtil.logFormat("redirectUrl==========================%s", realUrl);
                if (!StringUtils.isEmpty(realUrl)) {
                    Uri uri = Uri.parse(realUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    mFragmentActivity.startActivity(intent);
                    close();
                } else {
                    Map<String, String> header = new HashMap<>();
                    header.put("Referer", InviteAwsCommentUtil.getEventUrl(serverDomain));
                    view.loadUrl(url, header);
                }


            }

            @Override
            public void onProgressChanged(PwWebView view, int newProgress) {
                updateProgressBar(vh.vProgressBar, newProgress);
            }

        });

        loadWeb();


    }

    private void loadWeb() {
        // WebView calls must run on the main thread, so the POST is posted there. The body is the
        // event parameter string converted to bytes with the platform default charset.
        mFragmentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String webUrl = InviteAwsCommentUtil.getEventUrl(serverDomain);
                byte[] param = InviteAwsCommentUtil.getEventParam(client, eventName).getBytes();
                vh.vWebView.postUrl(webUrl, param);
            }
        });
    }


    /**
     * The WebView is removed from its parent before it is destroyed; after destroy it cannot be
     * used again. A null vWebView skips all of this.
     */
    public void clear() {
        if (vh.vWebView != null) {

            ViewParent parent = vh.vWebView.getParent();
            if (parent != null) {
                ViewGroup viewGroup = (ViewGroup) parent;
                viewGroup.removeView(vh.vWebView);
            }

            vh.vWebView.removeAllViews();
            vh.vWebView.destroy();

        }
    }

    public ReentrantLock getReentrantLock() {
        return reentrantLock;
    }

    public void setReentrantLock(ReentrantLock reentrantLock) {
        this.reentrantLock = reentrantLock;
    }

    /**
     * Closing goes through vClose's own click handling; if vClose is null, nothing happens.
     */
    private void close() {
        if (ObjectUtil.isNotNull(vh.vClose)) {
            vh.vClose.performClick();
        }
    }
}
