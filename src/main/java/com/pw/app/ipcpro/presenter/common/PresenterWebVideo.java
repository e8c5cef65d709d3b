/*
 * Shows a web page in a WebView and bridges page events back into the hosting activity. initData
 * reads the title, the target uri and an optional POST body from the intent extras. A lifecycle
 * observer builds the WebView client and loads the page on create, and tears the view down on
 * destroy. The back button also tears the view down, then finishes. When the page asks for a file,
 * camera permission is requested first, then a picker with a camera option is launched, with the
 * web callback and the photo target kept in public static fields.
 */
package com.pw.app.ipcpro.presenter.common;

import com.pw.sqlite.util.LogUtil;
import common.debug.log.core.DebugLogger;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.PermissionUtils;
import com.nexhthome.R;
import com.pw.app.ipcpro.viewholder.VhWebVideo;
import com.pw.sdk.android.ext.commonui.base.LifecycleEventObserverBase;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.saveloader.BizFileUtil;
import com.pw.sdk.android.ext.uicompenent.DialogConfirmOrCancel;
import com.pw.sdk.android.ext.utils.LogMailUtil;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.web.PwCommonWebViewClient;
import com.pw.sdk.android.web.PwWebView;
import com.un.utila.click.ThrottleClickListener;

import java.io.File;
import java.util.List;

public class PresenterWebVideo extends PresenterAndroidBase {
    private static final String TAG = "PresenterWebVideo";

    VhWebVideo vh;
    private Uri webUri = null;
    private String webParam = "";
    private String title = "";

    private boolean isPost = false;

    @Override
    public void initData(FragmentActivity fragmentActivity) {
        // The method argument is ignored; extras come from mFragmentActivity's own intent, and a
        // missing "title" or "uri" leaves that field null.
        Bundle bundle = mFragmentActivity.getIntent().getExtras();
        title =     (String) bundle.get("title");
        webUri =    (Uri)    bundle.get("uri");

        String param =        (String) bundle.get("param");

        // Only a non-empty param switches to POST: null or "" keeps isPost false and webParam "",
        // while "a=1" sets isPost and later sends the bytes of "a=1" as the body.
        if (param != null && !"".equals(param)) {
            isPost = true;
            webParam = param;
        }

        LogUtil.log( "[presenterWebVideo]initData: webUri : " + webUri +
                            "webParam : " + webParam);
    }

    @Override
    public void initViewEvent() {
        // The WebView is detached and destroyed before finish, so the page stops at once rather
        // than when the activity is torn down.
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                clear();
                mFragmentActivity.finish();
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();

        // A null or empty title leaves whatever text the layout already holds.
        if (title != null && !"".equals(title)) {
            vh.vTitle.setText(title);
        }
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();

        // onDestroy also calls clear, so the WebView is released even when the activity closes by
        // another path than the back button, such as the page's close event.
        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onCreate() {
                super.onCreate();
                initWebView();
            }

            @Override
            public void onDestroy() {
                clear();
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // Without a uri no client is installed and nothing is loaded, leaving a blank view.
        if (webUri == null) {
            return;
        }

        vh.vWebView.setPwWebViewClient(new PwCommonWebViewClient() {
            @Override
            protected void redirectUrl(PwWebView webView, String redirectUrl) {
                // Forwards to the three-argument redirectUrl, adding the activity so the redirect
                // can be handled in its context.
                redirectUrl(mFragmentActivity, webView, redirectUrl);
            }

            @Override
            protected void payGoogleWithUrl(PwWebView webView, String redirectUrl) {

            }

            @Override
            protected void sendDDBOrderToIPC(String feedbackChannel) {

            }

            @Override
            protected void onCloseEvent() {
                mFragmentActivity.finish();
            }

            @Override
            protected void sendCallDeviceLog() {
                // Sending the log mail is handed to ThreadExeUtil.execGlobal under the task name
                // "sendDeviceLogMail", off the WebView callback.
                ThreadExeUtil.execGlobal("sendDeviceLogMail", new Runnable() {
                    @Override
                    public void run() {
                        LogMailUtil.sendCallDeviceLogMail(mFragmentActivity);
                    }
                });
            }

            @Override
            protected void loadThirdPayUrl(PwWebView webView, String redirectUrl) {

            }

            @Override
            protected void jumpNightVisionPlayPage(String devId) {

            }

            @Override
            protected void jumpNightVisionTrial() {

            }

            @Override
            protected void jumpFeedBack() {

            }

            @Override
            protected void jumpVPlusPage() {

            }

            @Override
            public void onProgressChanged(PwWebView view, int newProgress) {
                // The bar is updated before the base class handles the same progress value.
                updateProgressBar(vh.vProgressBar, newProgress);
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onShowFileChooser(PwWebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                DebugLogger.log( "onShowFileChooser");
                // The callback is kept so that every later path can answer it: a granted
                // permission leads to the picker, while cancel and open-settings both answer null.
                mUploadCallbackAboveLWeb = filePathCallback;
                PermissionUtils permission = PermissionUtils.permission("CAMERA");
                permission.callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(@NonNull List<String> permissionsGranted) {
                        showFileChooser();
                    }

                    @Override
                    public void onDenied(@NonNull List<String> permissionsDeniedForever, @NonNull List<String> permissionsDenied) {
                        DialogConfirmOrCancel.getInstance()
                                .setContentText(mFragmentActivity.getString(R.string.str_permission_camera_denied))
                                .isShowPrompt(false)
                                .isContextCenter(true)
                                .setOnConfirmEvent(view -> openAppSettings(view))
                                .setOnCancelEvent(view -> mUploadCallbackAboveLWeb.onReceiveValue(null))
                                .show(mFragmentActivity);
                    }

                    private void openAppSettings(View v) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", mFragmentActivity.getPackageName(), null);
                        intent.setData(uri);
                        mFragmentActivity.startActivity(intent);
                        // Answering null cancels the page's pending request; WebView expects every
                        // callback taken by onShowFileChooser returning true to get a value.
                        mUploadCallbackAboveLWeb.onReceiveValue(null);
                    }
                });
                permission.request();
                // True tells WebView this client owns the callback and will answer it later.
                return true;
            }
        });

        // The body is webParam encoded with the platform default charset, since getBytes is called
        // without a charset.
        if (isPost) {
            vh.vWebView.postUrl(webUri.toString(), webParam.getBytes());
        } else {
            vh.vWebView.loadUrl(webUri.toString());
        }
    }


    private void showFileChooser() {
        // The content picker is the chooser's main intent and accepts any MIME type; the camera is
        // offered as an extra initial intent.
        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("*/*");

        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The grant flags let the camera app write to the content uri it is handed.
        captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        // Each capture gets a new name from the current time in milliseconds, as in
        // ".../<millis>.jpg" under the feedback image folder.
        File tempFile = new File(BizFileUtil.getMsgFeedbackImgPath(mFragmentActivity) + File.separator + System.currentTimeMillis() + ".jpg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri imageContentUri = FileProvider.getUriForFile(mFragmentActivity, "com.nexhthome.fileProvider", tempFile);
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageContentUri);
            // imageUri records where a camera photo will be written, for use once the chooser
            // returns.
            imageUri = imageContentUri;
        } else {
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
            imageUri = Uri.fromFile(tempFile);
        }
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{captureIntent});
        // The result comes back through the activity's onActivityResult under request code 12345.
        mFragmentActivity.startActivityForResult(chooserIntent, 12345);
    }

    /**
     * Static, so these values are shared by every instance and outlive this presenter.
     */
    public static ValueCallback<Uri[]> mUploadCallbackAboveLWeb;
    public static                Uri   imageUri;

    public void clear() {
        // The WebView is removed from its parent first, then its children are cleared, and only
        // then is it destroyed.
        if (vh.vWebView != null) {
            ViewParent parent = vh.vWebView.getParent();
            if (parent != null) {
                ViewGroup container = (ViewGroup) parent;
                container.removeView(vh.vWebView);
            }
            vh.vWebView.removeAllViews();
            vh.vWebView.destroy();
        }
    }
}
