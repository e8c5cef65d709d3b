/*
 * Shows a titled web page in a PwWebView, taking the title, URL and an ad flag from the launch
 * intent. The web client hooks close the activity, send a device log mail on a worker thread,
 * drive a progress bar, and answer file-input requests. For file input the WebView callback is
 * kept in a static field, the CAMERA permission is requested, and when it is granted a chooser
 * opens that offers both a content picker and a camera capture into a timestamped JPEG. clear()
 * detaches and destroys the WebView.
 */
package com.pw.app.ipcpro.presenter.messagelist;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.PermissionUtils;
import com.nexhthome.R;
import com.pw.app.ipcpro.utils.KeyboardLayoutAdjuster;
import com.pw.app.ipcpro.viewholder.VhMoreMessage;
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

public class PresenterMoreMessage extends PresenterAndroidBase {
    private final String TAG = PresenterMoreMessage.class.getSimpleName();
    public static final String KEY_TITLE = "key_title";
    public static final String KEY_URL = "redirect_url_real";
    public static final String IS_AD = "is_ad";
    VhMoreMessage vh;
    private String mTitle;
    private String mRedirectUrl;
    /**
     * The pending WebView file-chooser callback, replaced on each request. It is public static, so
     * it outlives this presenter and other classes can reach it.
     */
    public static ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Output location given to the camera: a FileProvider content Uri on Android N and later,
     * otherwise a file Uri, both for mCameraFilePath.
     */
    public static Uri imageUri;
    /**
     * Request code passed to startActivityForResult for the chooser.
     */
    private int REQUEST_CODE = 1234;
    private String mCameraFilePath;
    /**
     * When true, KeyboardLayoutAdjuster is installed for this page.
     */
    private boolean mAd;

    @Override
    public void initData(FragmentActivity fragmentActivity) {
        super.initData(fragmentActivity);
        mTitle = fragmentActivity.getIntent().getStringExtra(KEY_TITLE);
        mRedirectUrl = fragmentActivity.getIntent().getStringExtra(KEY_URL);
        // Defaults to false, so a missing extra means no keyboard adjustment.
        mAd = fragmentActivity.getIntent().getBooleanExtra(IS_AD, false);
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.finish();
            }
        });
    }

    @Override
    public void onAfterInit() {
        // The install runs in the lifecycle observer's onCreate hook rather than directly, and
        // only for ad pages.
        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onCreate() {
                super.onCreate();
                if (mAd) {
                    KeyboardLayoutAdjuster.install(mFragmentActivity);
                }
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();
        vh.vTitle.setText(mTitle);
        initWebView(mRedirectUrl);
    }

    private void initWebView(String url) {
        vh.vWebView.setPwWebViewClient(new PwCommonWebViewClient() {

            @Override
            protected void redirectUrl(PwWebView view, String url) {
                // Calls the client's three-argument redirectUrl with the activity; it differs in
                // arity, so this is not recursion.
                redirectUrl(mFragmentActivity, view, url);
            }

            @Override
            protected void jumpVPlusPage() {

            }

            @Override
            protected void jumpNightVisionTrial() {

            }

            @Override
            protected void jumpNightVisionPlayPage(String icid) {

            }

            @Override
            protected void sendCallDeviceLog() {
                // The mail is sent on a global worker thread, off the UI thread.
                ThreadExeUtil.execGlobal("sendDeiviceLogMail", new Runnable() {
                    @Override
                    public void run() {
                        LogMailUtil.sendCallDeviceLogMail(mFragmentActivity);
                    }
                });
            }

            @Override
            protected void payGoogleWithUrl(PwWebView view, String url) {
            }

            @Override
            protected void onCloseEvent() {
                mFragmentActivity.finish();
            }

            @Override
            protected void jumpFeedBack() {
            }

            @Override
            protected void loadThirdPayUrl(PwWebView view, String url) {
            }

            @Override
            public void onProgressChanged(PwWebView view, int newProgress) {
                // At 100 the bar is hidden; any lower value shows it and sets the progress.
                if (newProgress == 100) {
                    vh.vProgressBar.setVisibility(View.GONE);
                } else {
                    vh.vProgressBar.setVisibility(View.VISIBLE);
                    vh.vProgressBar.setProgress(newProgress);//设置进度值
                }
            }

            @Override
            public boolean onShowFileChooser(PwWebView webView, ValueCallback<Uri[]> uploadMsg, WebChromeClient.FileChooserParams fileChooserParams) {
                // The callback is stored before the permission request because the grant and deny
                // paths both finish later and asynchronously.
                mUploadCallbackAboveL = uploadMsg;
                final PermissionUtils request = PermissionUtils.permission("CAMERA");
                request.callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onDenied(List<String> deniedForever, List<String> denied) {
                        // Both buttons answer the callback with null so the page's file input is
                        // not left waiting; confirm also opens this app's details in system
                        // settings.
                        DialogConfirmOrCancel.getInstance()
                                .setContentText(mFragmentActivity.getString(R.string.str_permission_camera_denied))
                                .isShowPrompt(false)
                                .isContextCenter(true)
                                .setOnConfirmEvent(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent();
                                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        Uri uri = Uri.fromParts("package", mFragmentActivity.getPackageName(), null);
                                        intent.setData(uri);
                                        mFragmentActivity.startActivity(intent);
                                        mUploadCallbackAboveL.onReceiveValue(null);
                                    }
                                })
                                .setOnCancelEvent(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mUploadCallbackAboveL.onReceiveValue(null);
                                    }
                                })
                                .show(mFragmentActivity);
                    }

                    @Override
                    public void onGranted(List<String> granted) {
                        showFileChooser();
                    }
                });
                request.request();
                // Returning true tells the WebView that the app will answer the callback itself.
                return true;
            }


            @Override
            protected void sendDDBOrderToIPC(String json) {

            }
        });
        vh.vWebView.loadUrl(url);
    }

    private void showFileChooser() {
        Intent openIntent = new Intent(Intent.ACTION_GET_CONTENT);
        openIntent.addCategory(Intent.CATEGORY_OPENABLE);
        // Any MIME type may be picked.
        openIntent.setType("*/*");
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // These grants let the camera app write to, and read, the output Uri.
        captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The path is the feedback image folder, a separator, the current millis and ".jpg", so
        // repeated captures get distinct files.
        mCameraFilePath = BizFileUtil.getMsgFeedbackImgPath(mFragmentActivity) + File.separator + System.currentTimeMillis() + ".jpg";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 自Android N起，需要使用content provider
            Uri uri = FileProvider.getUriForFile(mFragmentActivity, "com.nexhthome.fileProvider", new File(mCameraFilePath));
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            imageUri = uri;
        } else {
            Uri uri = Uri.fromFile(new File(mCameraFilePath));
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            imageUri = Uri.fromFile(new File(mCameraFilePath));
        }

        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "File Chooser");
        chooserIntent.putExtra(Intent.EXTRA_INTENT, openIntent);
        // The chooser's main choice is the content picker, and the camera capture is added as an
        // extra initial option.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{captureIntent});
        mFragmentActivity.startActivityForResult(chooserIntent, REQUEST_CODE);
    }

    public void clear() {
        // The WebView is removed from its parent before destroy(), so the view tree no longer
        // holds it when it is destroyed.
        if (vh.vWebView != null) {
            ViewParent parent = vh.vWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(vh.vWebView);
            }
            vh.vWebView.destroy();
        }
    }
}
