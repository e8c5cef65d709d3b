/*
 * Runs a feedback screen that keeps its type, email and content in one model object held by a
 * view-model LiveData. Edits in the views change that object and post it again, and an observer
 * writes it back into the views. Sending checks the input, then a background task builds a mail
 * subject and body from device and Wi-Fi details, zips logs and database paths, tries a cloud
 * upload of the zip and then mails it. If either step succeeds, the page closes. If the IPC log
 * box is checked, a second task asks each known device to upload its log, and the zip path is kept
 * for a later copy to Downloads.
 */
package com.pw.app.ipcpro.presenter.common.feedback;

import com.pw.sqlite.util.LogUtil;
import common.debug.log.core.DebugLogger;
import applog.file.api.writer.FileLogger;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.StringUtils;
import com.nexhthome.R;
import com.pw.app.ipcpro.component.common.feedback.DialogFeedbackType;
import com.pw.app.ipcpro.viewholder.VhFeedback;
import com.pw.app.ipcpro.viewmodel.common.feedback.VmFeedback;
import com.pw.java_mail.sender.MailSender;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.biz.DeviceDataUtil;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.biz.SdkFileUtil;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.constant.feedback.PwStringMapFeedback;
import com.pw.sdk.android.ext.itf.OnIntResult;
import com.pw.sdk.android.ext.model.base.biz.ModelBizLastLogin;
import com.pw.sdk.android.ext.model.base.page.ModelPageFeedback;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.model.datarepo.user.DataRepoClientInfo;
import com.pw.sdk.android.ext.saveloader.BizFileUtil;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.ext.utils.ZipUtil;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.util.AppUtils;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModClientInfo;
import com.un.utila.listener.SimpleTextWatcher;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.view.ViewRadius;
import com.un.utila.res.ResourceUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipOutputStream;

/**
 * The vh and vm fields are used without null checks in every callback, so both must be set before
 * initDataEvent, initViewEvent or onInitView runs.
 */
public class PresenterFeedback extends PresenterAndroidBase {
    /**
     * Request code passed to requestPermissions in writeFileToExternal, so a permission result
     * callback can tell this request apart from others.
     */
    public static final int PERMISSION_CODE_WRITE_EXTERNAL = 1001;
    public static final boolean RESAVE_LOG_IN_MOBILE_PHONE = false;
    /**
     * Intent extra read in onInitView; when it is true, the IPC log row is made visible and its
     * checkbox starts checked.
     */
    public static String key = "isShowIPCLog";

    VhFeedback vh;
    VmFeedback vm;

    /**
     * send compares this value with vm.liveDataDevicePartner to pick sendToPartnerMailbox over
     * sendToDefaultMailbox.
     */
    private int snoeirPartnerCode = 26;

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        // The listeners in initViewEvent post the same model object after every change, so this
        // observer runs after each selection and each edit.
        vm.liveDataFeedback.observe(owner, new Observer<ModelPageFeedback>() {
            @Override
            public void onChanged(ModelPageFeedback modelPageFeedback) {
                if (modelPageFeedback == null) {
                    return;
                }

                int feedbackType = modelPageFeedback.getFeedbackType();
                // A negative type means nothing has been chosen yet; the send click handler
                // rejects the same negative value.
                if (feedbackType < 0) {
                    vh.vFeedbackType.setText("");
                } else {
                    vh.vFeedbackType.setText(PwStringMapFeedback.getStringRes(feedbackType));
                }

                // Email and content are written back from the model on each post, including posts
                // made by the text watchers below.
                vh.vEmailAddress.setTextNoWatch(modelPageFeedback.getFeedbackEmail());
                vh.vContent.setTextNoWatch(modelPageFeedback.getFeedbackContent());
            }
        });
    }

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.finish();
            }
        });

        vh.vSelectType.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // -1 is the "nothing chosen" value, and it is used when there is no model yet, so
                // the dialog opens with no preselection.
                ModelPageFeedback modelPageFeedback = vm.liveDataFeedback.getValue();
                int selectedType = -1;
                if (modelPageFeedback != null) {
                    selectedType = modelPageFeedback.getFeedbackType();

                }
                DialogFeedbackType.newInstance()
                        .setSelectInt(selectedType)
                        .setOnIntResult(new OnIntResult() {
                            @Override
                            public void onResult(int requestCode) {
                                // The model is read again when the dialog returns instead of being
                                // captured earlier; if it is null by then, the choice is dropped.
                                ModelPageFeedback modelPageNew = vm.liveDataFeedback.getValue();
                                if (modelPageNew == null) {
                                    return;
                                }
                                // The model is changed in place and then posted again so the
                                // observer in initDataEvent refreshes the views; postValue
                                // delivers the update later on the main thread.
                                modelPageNew.setFeedbackType(requestCode);
                                vm.liveDataFeedback.postValue(modelPageNew);

                            }
                        }).show(mFragmentActivity);
            }
        });

        vh.vEmailAddress.setTextChangedListener(new SimpleTextWatcher() {
                                                    @Override
                                                    public void afterTextChanged(Editable s) {
                                                        // Each edit stores the whole current text into the
                                                        // shared model and posts it, so the model always
                                                        // holds the latest field contents.
                                                        ModelPageFeedback modelPageNew = vm.liveDataFeedback.getValue();
                                                        if (modelPageNew == null) {
                                                            return;
                                                        }
                                                        modelPageNew.setFeedbackEmail(s.toString());
                                                        vm.liveDataFeedback.postValue(modelPageNew);
                                                    }
                                                }
        );


        vh.vContent.setTextChangedListener(new SimpleTextWatcher() {
                                               @Override
                                               public void afterTextChanged(Editable s) {
                                                   ModelPageFeedback modelPageNew = vm.liveDataFeedback.getValue();
                                                   if (modelPageNew == null) {
                                                       return;
                                                   }
                                                   modelPageNew.setFeedbackContent(s.toString());
                                                   vm.liveDataFeedback.postValue(modelPageNew);
                                               }
                                           }
        );


        vh.vSend.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Type is checked before content, so only the first failed check shows a toast and
                // send is not reached.
                ModelPageFeedback modelPageNew = vm.liveDataFeedback.getValue();
                if (modelPageNew == null) {
                    return;
                }
                if (modelPageNew.getFeedbackType() < 0) {
                    ToastUtil.show(mFragmentActivity, R.string.str_select_feedback_type);
                    return;
                }
                if (TextUtils.isEmpty(modelPageNew.getFeedbackContent())) {
                    ToastUtil.show(mFragmentActivity, mFragmentActivity.getString(R.string.str_feedback_content_hint));
                    return;
                }
                // send only starts its background task here, so the IPC log notice is fired
                // whether or not the mail later succeeds.
                send();
                if (vh.accbIpcLog.isChecked()) {
                    sendNoticeOfUploadIpcLog();
                }

            }
        });
    }


    @Override
    public void onInitView() {
        super.onInitView();
        // Rounds the corners of the send button using the theme's small radius dimension.
        int radiusSmall = ResourceUtils.getAttrDimension(mFragmentActivity, R.attr.dimen_radius_small);
        ViewRadius.setRadius(vh.vSend, radiusSmall);
        Intent intent = mFragmentActivity.getIntent();
        // The default of false leaves the IPC log row as the layout defines it when the extra is
        // absent.
        boolean isShowIpcLog = intent.getBooleanExtra(key, false);
        if (isShowIpcLog) {
            vh.llIpcLog.setVisibility(View.VISIBLE);
            vh.accbIpcLog.setChecked(true);
        }
    }


    public void writeFileToExternal() {
        // Posting to the UI thread lets callers invoke this from a worker thread, because the
        // permission check, the request and the copy all run on the main thread.
        mFragmentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Below API 23 the permission is granted at install and the copy runs at once.
                // From API 23 on, a missing grant only triggers the request, so the copy has to be
                // started again after the user grants it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && ContextCompat.checkSelfPermission(mFragmentActivity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    DebugLogger.debug("writeFileToExternal");
                    // 如果没有获取写入外部存储的权限，请求用户授予权限
                    mFragmentActivity.requestPermissions(
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            PERMISSION_CODE_WRITE_EXTERNAL);
                } else {
                    DebugLogger.debug("writeFileToExternal2");
                    handleWriteExternalStorage();
                }
            }
        });
    }

    /**
     * Copies the zip built by send into public Downloads as pwlog.zip. It must run after send has
     * assigned srcLogZipFileFullPath, and it returns quietly if that file does not exist.
     */
    public void handleWriteExternalStorage() {
        File srcFile = new File(srcLogZipFileFullPath);
        if (!srcFile.exists()) {
            DebugLogger.debugFormat("file not exist: %s", srcLogZipFileFullPath);
            return;
        }

        Uri uri;
        // Below Android Q it targets a plain file in the public Downloads directory. From Q on, it
        // inserts a MediaStore row with a display name and relative path and writes through the
        // returned content URI, so each call on Q or later adds a new row.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            //noinspection deprecation
            File dirPublicDown = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            File distFile = new File(dirPublicDown + File.separator + "pwlog.zip");
            DebugLogger.debugFormat("distFilePath: %s", distFile.getAbsolutePath());
            uri = Uri.fromFile(distFile);
        } else {
            ContentResolver resolver = mFragmentActivity.getContentResolver();
            ContentValues values = new ContentValues();
            values.put(MediaStore.DownloadColumns.DISPLAY_NAME, "pwlog.zip");
            values.put(MediaStore.DownloadColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);
            uri = resolver.insert(MediaStore.Files.getContentUri("external"), values);
        }
        DebugLogger.debugFormat("distFilePath: %s", uri.getPath());
        // The copy result is only logged; the user is not told whether it succeeded.
        boolean result = BizFileUtil.copySandFileToExternalUri(mFragmentActivity, srcFile.getAbsolutePath(), uri);
        DebugLogger.debugFormat("handleWriteExternalStorage result: %b", result);
    }

    private void writeFileToAppExternal() {
        File srcFile = new File(srcLogZipFileFullPath);
        if (!srcFile.exists()) {
            DebugLogger.debugFormat("file not exist: %s", srcLogZipFileFullPath);
            return;
        }

        Uri uri;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            String pathDown = vm.getApplication().getExternalFilesDir(null).getAbsolutePath();
            File distFile = new File(pathDown + File.separator + "pwlog.zip");
            DebugLogger.debugFormat("distFilePath: %s", distFile.getAbsolutePath());
            uri = Uri.fromFile(distFile);
            boolean result = BizFileUtil.copySandFileToExternalUri(mFragmentActivity, srcFile.getAbsolutePath(), uri);
            DebugLogger.debugFormat("handleWriteExternalStorage result: %b", result);
        }

    }

    /**
     * Written by send's background task and read by handleWriteExternalStorage, so it holds the
     * path of the most recent zip built.
     */
    String srcLogZipFileFullPath;

    /**
     * The progress dialog is shown on the calling thread before the work moves to a background
     * task. That task closes the dialog both on its early null-model return and at its normal end.
     */
    private void send() {
        DialogProgressModal.getInstance().show(mFragmentActivity);
        ThreadExeUtil.execGlobal("SendMail", new Runnable() {
            @Override
            public void run() {
                // The model is read again on the worker thread, so it reflects any edits made
                // between the click and the start of the task.
                ModelPageFeedback mailInfo = vm.liveDataFeedback.getValue();
                if (mailInfo == null) {
                    LogUtil.log("[Feedback]: sendMail mailInfo is null.");
                    DialogProgressModal.getInstance().close();
                    return;
                }
                long beginTime;
                LogUtil.log("[Feedback]sendMail start config.");
                int feedbackType = mailInfo.getFeedbackType();
                // The chosen type's string is wrapped in brackets, for example a type shown as
                // "Bug" becomes "[Bug]" in the title.
                String feedbackTypeString = String.format("[%s]", ResourceUtils.getString2(mFragmentActivity, PwStringMapFeedback.getStringRes(feedbackType)));
                String email = mailInfo.getFeedbackEmail();
                if (email == null) {
                    email = "";
                }
                String content = mailInfo.getFeedbackContent();
                //1:邮件主题
                StringBuilder strBuilderTitle = new StringBuilder();
                // Builds a title of the form "Android [Bug] AppName V:1.2.3(45)", with the version
                // name followed by the version code in parentheses.
                String title = strBuilderTitle.append("Android ")
                        .append(feedbackTypeString)
                        .append(" ")
                        .append(ResourceUtils.getString2(mFragmentActivity, R.string.app_name))
                        .append(" ")
                        .append("V:")
                        .append(AppUtils.getAppVersion(mFragmentActivity.getApplicationContext()))
                        .append("(")
                        .append(AppUtils.getAppVersionCode(mFragmentActivity.getApplicationContext()))
                        .append(")")
                        .toString();
                // A " name:" suffix is added only when a last-login record exists; a null account
                // name inside it becomes an empty string.
                ModelBizLastLogin lastAccount = BizSpConfig.getLastAccount(mFragmentActivity.getApplicationContext());
                StringBuilder sbName = new StringBuilder();
                if (lastAccount != null) {
                    title = sbName.append(title).append(" ").append("name:").append(lastAccount.getLastAccount() == null ? "" : lastAccount.getLastAccount()).toString();
                }
                //截取30个字符
                String subjectTemp = content.length() >= 30 ? content.substring(0, 30) : content;
                StringBuilder strBuilderSubject = new StringBuilder();
                String subject = strBuilderSubject.append(title).append(" ").append("subject:").append(subjectTemp).toString();

                //2:邮件正文
                // 获取WifiManager对象
                String devType = "wifi";
                WifiManager wifiManager = (WifiManager) mFragmentActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                // 获取WifiInfo对象
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                // 获取Wi-Fi详情
                String ssid = wifiInfo.getSSID();           //SSID
                int ipAddress = wifiInfo.getIpAddress();    //IP地址
                String macAddress = wifiInfo.getMacAddress(); //Mac地址
                int linkSpeed = wifiInfo.getLinkSpeed();    //连接速度
                int rssi = wifiInfo.getRssi();              //信号强度

                StringBuilder strBuilder = new StringBuilder();
                // The body is one line of space-separated key:value pairs. The free-text content
                // comes last, so spaces in it cannot be confused with the fields before it.
                String text = strBuilder.append(" phone_model").append(":").append(Build.MODEL)        //手机型号
                        .append(" ").append("phone_api").append(":").append(Build.VERSION.SDK_INT)    //系统API级别
                        .append(" ").append("phone_wifi").append(":").append(ssid)              //wifi名称
                        .append(" ").append("phone_ip").append(":").append(ipAddress)          //当前连接路由分配IP
                        .append(" ").append("phone_mac").append(":").append(macAddress)            //手机MAC地址
                        .append(" ").append("phone_linkspeed").append(":").append(linkSpeed)           //连接速度
                        .append(" ").append("phone_rssi").append(":").append(rssi)                  //信号强度
                        .append(" ").append("Feedback_Email").append(":").append(email)         //邮箱
                        .append(" ").append("content").append(":").append(content)              //意见反馈
                        .toString();

                //3:附件
                LogUtil.log("[Feedback]sendMail start deal file.");
                // This path is used both as the mail attachment and by handleWriteExternalStorage,
                // and it is also the cloud upload source.
                srcLogZipFileFullPath = BizFileUtil.getZipLogFullPath(mFragmentActivity);
                FileLogger.log(srcLogZipFileFullPath);
                boolean cloudResult = false;
                ZipOutputStream out = null;
                try {
                    LogUtil.log("[Feedback]sendMail start zip file.");
                    // FileOutputStream truncates an existing file, so each send replaces the zip
                    // from the previous send.
                    out = new ZipOutputStream(new FileOutputStream(srcLogZipFileFullPath));
                    File srcLogFile = new File(BizFileUtil.getLogFullPath(mFragmentActivity));
                    LogUtil.log("[Feedback]sendMail zip log size=" + FileUtils.getSize(srcLogFile));
                    String srcDbDir = com.pw.sdk.android.ext.saveloader.BizFileUtil.getSqliteDbFullDir(mFragmentActivity);
                    LogUtil.log("[Feedback]sendMail zip DB size=" + FileUtils.getSize(srcDbDir));
                    // When the database directory path is blank, only the log file is zipped;
                    // otherwise the database directory is zipped along with it.
                    if (StringUtils.isSpace(srcDbDir)) {
                        LogUtil.log("[Feedback]sendMail zip db not exist");
                        ZipUtil.zipFile(srcLogFile, srcLogFile.getName(), out);
                    } else {
                        LogUtil.log("[Feedback]sendMail zip db exist");
                        ZipUtil.zipFile(srcLogFile, new File(srcDbDir), srcLogFile.getName(), out);
                    }
                    // Each path from getGreenFilePath is added through the same stream, and each
                    // call also passes the log file and its name.
                    String[] greenPathList = SdkFileUtil.getGreenFilePath(mFragmentActivity);
                    for (String item : greenPathList) {
                        ZipUtil.zipFile(srcLogFile, new File(item), srcLogFile.getName(), out);
                    }

                    LogUtil.log("[Feedback]sendMail zip end. size=" + FileUtils.getSize(srcLogZipFileFullPath));


                    // The cloud upload runs only when client info is loaded. Otherwise cloudResult
                    // stays false and only the mail decides whether the send counts as a success.
                    PwModClientInfo pwModClientInfo = DataRepoClientInfo.getInstance().liveDataClientInfo.getValue();
                    if (ObjectUtil.isNotNull(pwModClientInfo)) {
                        String appName = ResourceUtils.getString2(mFragmentActivity, R.string.app_name);
                        appName = appName.replaceAll(" ", "");
                        String bindMac = BizSpConfig.getIpcBindMacLog(mFragmentActivity);
                        if(!StringUtils.isSpace(bindMac)){
                            // The stored value is split on ':' and its second part is taken as the
                            // device parameters, so "a:b" gives "b". With no colon the parameter
                            // stays null, which is logged and then still passed to parseParams.
                            String[] split = bindMac.split(":");
                            String param = null;
                            if(split.length>=2){
                                param = split[1];
                            }
                            if(TextUtils.isEmpty(param)){
                                DebugLogger.debug("[Feedback]sendMail deviceParam is empty. bindMac="+ bindMac);
                            }
                            PwDevice pwDevice = new PwDevice();
                            DeviceDataUtil.parseParams(param, pwDevice);
                            // devType stays "wifi" unless the parsed device reports low power. It
                            // is used in the cloud file name, and the mail body does not use it.
                            if (pwDevice.isLowPower()) {
                                devType = "lowpower";
                            }
                        }

                        // The cloud file name is built from the app name with spaces removed, the
                        // account, the platform, the purpose and devType.
                        String destCloudFileName = BizFileUtil.getZipLogDestFileName(appName, pwModClientInfo.getAccount(), "Android", "feedback",devType);
                        LogUtil.log("[Feedback]destCloudFileName=" + destCloudFileName);
                        long spendTime = SystemClock.elapsedRealtime();
                        cloudResult = PwSdk.PwModuleUser.uploadFeedBackLog2Cloud(srcLogZipFileFullPath, destCloudFileName);
                        LogUtil.log("[Feedback]uploadCloud spend time=" + (SystemClock.elapsedRealtime() - spendTime) + "ms");
                        LogUtil.log("[Feedback]uploadCloudResult=" + cloudResult);
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } finally {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                //4:发邮件
                LogUtil.log("[Feedback]sendMail start send.");
                beginTime = SystemClock.elapsedRealtime();
                boolean emailResult = false;
                // Both branches attach the single zip at srcLogZipFileFullPath; only the target
                // mailbox method differs.
                if (vm.liveDataDevicePartner.getValue() == snoeirPartnerCode) {
                    LogUtil.log("[Feedback]sendMail send to northwind email address");
                    emailResult = MailSender.sendToPartnerMailbox(mFragmentActivity.getApplicationContext(), subject, text, new String[]{srcLogZipFileFullPath});
                } else {
                    LogUtil.log("[Feedback]sendMail to contoso email address");
                    emailResult = MailSender.sendToDefaultMailbox(mFragmentActivity.getApplicationContext(), subject, text, new String[]{srcLogZipFileFullPath});
                }
                LogUtil.log("[Feedback]sendMail end. spend Time=" + (SystemClock.elapsedRealtime() - beginTime) + "ms");
                // One success is enough, from either the mail or the cloud upload. The 1500 ms
                // delay on the main looper lets the thanks toast appear before the page finishes.
                if (emailResult || cloudResult) {
                    ToastUtil.show(mFragmentActivity, R.string.str_thanks_for_your_proposal);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mFragmentActivity.finish();
                        }
                    }, 1500);

                } else {
                    ToastUtil.show(mFragmentActivity, R.string.str_failed_to_send_message);
                }

                // Runs after either toast, closing the dialog that was opened at the start of
                // send.
                DialogProgressModal.getInstance().close();
            }
        });
    }

    /**
     * 通知所有设备上传IPC日志
     */
    private void sendNoticeOfUploadIpcLog() {
        // Runs on a background thread and sends the notice to each device in the repository list,
        // logging each call's result. Because the try wraps the whole loop, one exception stops
        // the notices for the remaining devices.
        ThreadExeUtil.execGlobal("sendNoticeOfUploadIpcLog", new Runnable() {
            @Override
            public void run() {
                try {
                    List<PwDevice> listDev = DataRepoDevices.getInstance().getDeviceList();
                    if (listDev != null && listDev.size() > 0) {
                        Iterator<PwDevice> sListItr = listDev.iterator();
                        while (sListItr.hasNext()) {
                            PwDevice device = sListItr.next();
                            LogUtil.log("sendNoticeOfUploadIpcLog result=" + PwSdk.PwModuleDevice.sendNoticeOfUploadIpcLog(device.getDeviceId()));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
