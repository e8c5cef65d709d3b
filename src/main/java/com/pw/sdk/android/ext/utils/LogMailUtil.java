/*
 * Packs the app's local log files into one zip, uploads it to cloud storage through the SDK and
 * mails it, with a title built from an OS string, the app name, the version and the last account,
 * and a body of phone and Wi‑Fi details. The bind-log and call-device entry points build their own
 * title and body and pass them to sendLogMail. backgroundAutoSendLogMail repeats the zip, upload
 * and mail steps itself and turns user log upload off when either channel succeeds. All three
 * paths write the same zip path from BizFileUtil. The bind MAC text stored in BizSpConfig decides
 * the device data type placed in the cloud file name, and sendNoticeOfUploadIpcLog asks each known
 * device, on a background thread, to upload its own log.
 */
package com.pw.sdk.android.ext.utils;

import common.debug.log.core.DebugLogger;
import base.file.util.io.FileUtil;
import com.pw.sqlite.util.LogUtil;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.blankj.utilcode.util.StringUtils;
import com.pw.java_mail.sender.MailSender;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkVerify;
import com.pw.sdk.android.biz.DeviceDataUtil;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.ext.R;
import com.pw.sdk.android.ext.constant.feedback.PwStringMapFeedback;
import com.pw.sdk.android.ext.model.base.biz.ModelBizLastLogin;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.model.datarepo.user.DataRepoClientInfo;
import com.pw.sdk.android.ext.saveloader.BizFileUtil;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.util.AppUtils;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModClientInfo;
import com.un.utila.res.ResourceUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.zip.ZipOutputStream;

public class LogMailUtil {

    /**
     * Type for call-device feedback and the fixed upload type of the background path; it becomes
     * part of the cloud file name.
     */
    public static final String APP_FEED_BACK = "feedback";

    private static final String TAG = "[LogMailUtil]";

    public static final String FEED_BACK_CALL_DEVICE_LOG_MAIL_TITLE = "feedback-call-send-device-log";
    public static final String BIND_IPC_LOG_MAIL_TITLE = "ipc-bind-log-feedback";
    /**
     * Device data type tokens for the cloud file name: WIFI is the default, and LOWPOWER replaces
     * it only when the parsed bind record reports a low-power device.
     */
    public static final String WIFI = "wifi";
    public static final String LOWPOWER = "lowpower";
    /**
     * Type passed by sendIpcBindLogMail; with this type and no stored bind MAC, sendLogMail skips
     * the cloud upload.
     */
    public static final String IPC_BIND_LOG = "ipcbindlog";


    /**
     * Sends the IPC bind log only while a bind MAC is stored, so a call with no bind record does
     * no zip, upload or mail work.
     */
    public static void sendIpcBindLogMail(Context context) {
        LogUtil.d("[LogMailUtil][Bind] sendIpcBindLogMail: start.");
        String bindMac = BizSpConfig.getIpcBindMacLog(context);
        LogUtil.df("[LogMailUtil]sendIpcBindLogMail end bindMac = %s", bindMac);
        if (StringUtils.isEmpty(bindMac)) {
            LogUtil.d("[LogMailUtil]sendIpcBindLogMail end bindMac is null");
            return;
        }
        // Reads the string for feedback key 1 and wraps it in brackets, so a string S appears as
        // "[S]" in the title.
        int strRes = PwStringMapFeedback.getStringRes(1);
        String strOs = ResourceUtils.getString2(context, strRes);
        String strOsBracketed = String.format("[%s]", strOs);


        StringBuilder sendTitleBuilder = new StringBuilder();
        // Title shape: Android [S]:ipc-bind-log-feedback <app name> V:<version>(<version code>),
        // plus " name:<account>" when a last login is stored; a null account name adds an empty
        // value.
        sendTitleBuilder.append("Android ").append(strOsBracketed).append(":").append(BIND_IPC_LOG_MAIL_TITLE)
                .append(" ")
                .append(ResourceUtils.getString2(context, R.string.app_name)).append(" ").append("V:")
                .append(AppUtils.getAppVersion(context.getApplicationContext()))
                .append("(")
                .append(AppUtils.getAppVersionCode(context.getApplicationContext()))
                .append(")");

        ModelBizLastLogin lastAccount = BizSpConfig.getLastAccount(context.getApplicationContext());
        if (lastAccount != null) {
            sendTitleBuilder.append(" ").append("name:")
                    .append(lastAccount.getLastAccount() == null ? "" : lastAccount.getLastAccount());
        }

        // The body is one space-separated line: device model, API level, and the current Wi‑Fi
        // connection's SSID, IP address as the raw int, MAC, link speed and RSSI.
        WifiManager wifiService = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiService.getConnectionInfo();
        String body = " phone_model:" + Build.MODEL + " phone_api:" + Build.VERSION.SDK_INT
                + " phone_wifi:"
                + wifiInfo.getSSID() + " phone_ip:" + wifiInfo.getIpAddress() + " phone_mac:"
                + wifiInfo.getMacAddress() + " phone_linkspeed:"
                + wifiInfo.getLinkSpeed() + " phone_rssi:" + wifiInfo.getRssi()
                + "  ";

        // True when either the cloud upload or the mail succeeded, as sendLogMail reports.
        boolean res = sendLogMail(context, sendTitleBuilder.toString(), body, IPC_BIND_LOG);
        LogUtil.d("[LogMailUtil]sendIpcBindLogMail: sendLogMail " + res);
        // The IPC log file and the bind-MAC preference key are removed only after a successful
        // send, so a failed send leaves both in place for a later call.
        if (res) {
            //发送成功: 清除本地ipc上报的日志文件
            try {
                String filePath = BizFileUtil.getIpcLogFullPath(context);
                FileUtil.clear(filePath);
            } catch (Exception e) {
                e.fillInStackTrace();
            }
            BizSpConfig.deleteByKey(context, "SP_KEY_IPC_BIND_MAC_LOG");
        }
    }

    /**
     * Sends the app feedback log with type APP_FEED_BACK and ignores the result, so nothing local
     * is cleared. It then starts the device upload notices, which run on another thread and may
     * still be running when this method returns.
     */
    public static void sendCallDeviceLogMail(Context context) {
        LogUtil.d("sendCallDeviceLogMail: start.");
        // Same bracketed OS string as the bind-log title, read here from feedback key 100.
        int strRes = PwStringMapFeedback.getStringRes(100);
        String strOs = ResourceUtils.getString2(context, strRes);
        String strOsBracketed = String.format("[%s]", strOs);

        StringBuilder sendTitleBuilder = new StringBuilder();
        sendTitleBuilder.append("Android ").append(strOsBracketed).append(":")
                .append(FEED_BACK_CALL_DEVICE_LOG_MAIL_TITLE)
                .append(" ")
                .append(ResourceUtils.getString2(context, R.string.app_name)).append(" ").append("V:")
                .append(AppUtils.getAppVersion(context.getApplicationContext()))
                .append("(")
                .append(AppUtils.getAppVersionCode(context.getApplicationContext()))
                .append(")");

        ModelBizLastLogin lastAccount = BizSpConfig.getLastAccount(context.getApplicationContext());
        if (lastAccount != null) {
            sendTitleBuilder.append(" ").append("name:")
                    .append(lastAccount.getLastAccount() == null ? "" : lastAccount.getLastAccount());
        }

        WifiManager wifiService = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiService.getConnectionInfo();
        String body = " phone_model:" + Build.MODEL + " phone_api:" + Build.VERSION.SDK_INT
                + " phone_wifi:"
                + wifiInfo.getSSID() + " phone_ip:" + wifiInfo.getIpAddress() + " phone_mac:"
                + wifiInfo.getMacAddress() + " phone_linkspeed:"
                + wifiInfo.getLinkSpeed() + " phone_rssi:" + wifiInfo.getRssi()
                + "  ";

        sendLogMail(context, sendTitleBuilder.toString(), body, APP_FEED_BACK);
        sendNoticeOfUploadIpcLog();

    }

    /**
     * 后台自动打包反馈日志，上传到云端并以邮件形式发送，成功后关闭用户日志上传开关
     */
    public static void backgroundAutoSendLogMail(Context context) {
        LogUtil.d("[BackgroundFeedback]: backgroundAutoSendLogMail()");
        // Starts the device notices first, so they run alongside the zip, upload and mail work
        // below.
        sendNoticeOfUploadIpcLog();

        int strRes = PwStringMapFeedback.getStringRes(100);
        String strOs = ResourceUtils.getString2(context, strRes);
        String strOsBracketed = String.format("[%s]", strOs);

        StringBuilder sendTitleBuilder = new StringBuilder();
        sendTitleBuilder.append("Android ").append(strOsBracketed).append(" ")
                .append(ResourceUtils.getString2(context, R.string.app_name)).append(" ").append("V:")
                .append(AppUtils.getAppVersion(context))
                .append("(")
                .append(AppUtils.getAppVersionCode(context))
                .append(")");

        String accountEmail = "";
        ModelBizLastLogin lastAccount = BizSpConfig.getLastAccount(context);
        if (lastAccount != null) {
            String lastAccountName = lastAccount.getLastAccount();
            sendTitleBuilder.append(" ").append("name:")
                    .append(lastAccountName == null ? "" : lastAccountName);
            // The account name goes into the body's Feedback_Email only when it passes the email
            // check; otherwise that field stays empty.
            if (PwSdkVerify.PwVerifyUser.isEmailAccount(lastAccountName)) {
                accountEmail = lastAccountName;
            }

        }
        // Marks the title as the background auto-upload subject.
        sendTitleBuilder.append(" ").append("subject:").append("后台自动上传");

        WifiManager wifiService = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiService.getConnectionInfo();
        String body = " phone_model:" + Build.MODEL + " phone_api:" + Build.VERSION.SDK_INT
                + " phone_wifi:" + wifiInfo.getSSID() + " phone_ip:" + wifiInfo.getIpAddress()
                + " phone_mac:" + wifiInfo.getMacAddress() + " phone_linkspeed:"
                + wifiInfo.getLinkSpeed() + " phone_rssi:" + wifiInfo.getRssi()
                + " Feedback_Email:" + accountEmail
                + " content: ";

        LogUtil.i("[BackgroundFeedback]: sendMail start deal file.");
        // Same zip path as sendLogMail; each run overwrites the previous archive.
        String filePath = BizFileUtil.getZipLogFullPath(context);
        FileUtil.clear(filePath);

        boolean uploadCloudResult = false;
        ZipOutputStream zos = null;
        try {
            LogUtil.i("[BackgroundFeedback]: sendMail start zip file.");
            zos = new ZipOutputStream(new FileOutputStream((filePath)));
            // Only the log file is zipped here; unlike sendLogMail, the SQLite database is not
            // added.
            File file = new File(BizFileUtil.getLogFullPath(context));
            ZipUtil.zipFile(file, file.getName(), zos);
            LogUtil.i("[BackgroundFeedback]: sendMail end zip file.");
            // Without client info there is no account for the cloud file name, so the upload is
            // skipped and success depends on the mail alone.
            PwModClientInfo pwModClientInfo = DataRepoClientInfo.getInstance().liveDataClientInfo.getValue();
            if (ObjectUtil.isNotNull(pwModClientInfo)) {
                // Spaces are removed from the app name for the file name, e.g. "My App" becomes
                // "MyApp".
                String strApp = ResourceUtils.getString2(context, R.string.app_name).replaceAll(" ", "");
                // 根据ipc绑定记录判断设备数据类型(wifi/低功耗)
                String deviceParam;
                String bindMacLog = BizSpConfig.getIpcBindMacLog(context);

                String deviceDataType = WIFI;

                if(!StringUtils.isEmpty(bindMacLog)){
                    // A stored value "x:y" gives deviceParam "y". A value with no colon splits
                    // into one part and leaves deviceParam null, which is logged as a warning.
                    String[] split = bindMacLog.split(":");
                    if (split.length >= 2){
                        deviceParam = split[1];
                    }else{
                        deviceParam = null;
                    }

                    if(TextUtils.isEmpty(deviceParam)){
                        DebugLogger.w("[BackgroundFeedback] send mail deviceParam is empty. bindMac="+bindMacLog);
                    }

                    PwDevice pwDevice = new PwDevice();
                    DeviceDataUtil.parseParams(deviceParam,pwDevice);
                    if(pwDevice.isLowPower()){
                        deviceDataType = LOWPOWER;
                    }
                }

                // Here the upload runs whenever client info exists, with or without a bind MAC,
                // and always uses type APP_FEED_BACK.
                String destCloudFileName = BizFileUtil.getZipLogDestFileName(strApp,
                                                                              pwModClientInfo.getAccount(),
                                                                              "Android",
                                                                              APP_FEED_BACK,
                                                                              deviceDataType);
                LogUtil.df("[BackgroundFeedback] destCloudFileName = %s", destCloudFileName);

                long stimeUploadCloud = SystemClock.elapsedRealtime();
                uploadCloudResult = PwSdk.PwModuleUser.uploadFeedBackLog2Cloud(filePath,
                                                                               destCloudFileName);
                long etimeUploadCloud = SystemClock.elapsedRealtime();
                // elapsedRealtime is in milliseconds and integer division gives whole seconds,
                // e.g. 2500 ms logs 2.
                LogUtil.d("[BackgroundFeedback] Time uploadCloud = " + (etimeUploadCloud - stimeUploadCloud) / 1000);
                LogUtil.d("[BackgroundFeedback] uploadCloudResult =" + uploadCloudResult);

            } else {
                uploadCloudResult = false;
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            // Closing the stream finishes the zip before it is attached to the mail. It runs in
            // finally, so it also happens after a FileNotFoundException.
            if (zos != null) {
                try {
                    zos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        LogUtil.i("[BackgroundFeedback]: sendMail start send.");
        long stimeSendMail = SystemClock.elapsedRealtime();

        LogUtil.d("[BackgroundFeedback] mail send to examplecorp email address" );
        // The mail is sent whatever the upload result was, with the zip as its only attachment.
        boolean mailSent = MailSender.sendMail(context, sendTitleBuilder.toString(), body, new String[]{filePath});

        long etimeSendMail = SystemClock.elapsedRealtime();
        LogUtil.d("[BackgroundFeedback] Time sendMail = " + (etimeSendMail - stimeSendMail) / 1000);
        LogUtil.i("[BackgroundFeedback]: sendMail end.");
        // Either channel succeeding is enough. When both fail, user log upload stays enabled and
        // only the two flags are logged.
        if (mailSent || uploadCloudResult) {
            LogUtil.d("[BackgroundFeedback] upload log success");
            int result = PwSdk.PwModuleUser.enableUserLogUpload(AppClient.getInstance(context).getUserName(), false);
            LogUtil.df("[BackgroundFeedback] set upload log disable, request result = %b", (result == 0));//result==0则表示设置上传日志开关成功
        } else {
            LogUtil.df("[BackgroundFeedback] upload log failed. mailSent = %b , uploadCloudRes = %b", mailSent, uploadCloudResult);
        }


    }

    /**
     * Runs on the global thread executor; an empty device list does nothing. The try wraps the
     * whole loop, so an exception from one device skips the devices after it.
     */
    private static void sendNoticeOfUploadIpcLog() {
        ThreadExeUtil.execGlobal("sendNoticeOfUploadIpcLog", new Runnable() {
            @Override
            public void run() {
                try {
                    List<PwDevice> deviceList = DataRepoDevices.getInstance().getDeviceList();
                    if (deviceList.size() > 0) {
                        for (PwDevice dev : deviceList) {
                            boolean resUploadIpcLog = PwSdk.PwModuleDevice
                                    .sendNoticeOfUploadIpcLog(dev.getDeviceId());
                            LogUtil.d("sendNoticeOfUploadIpcLog result=" + resUploadIpcLog);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns true when either the cloud side or the mail succeeds. The cloud side counts as true
     * without any upload in one case: type IPC_BIND_LOG with no stored bind MAC. In that case the
     * result no longer depends on the mail.
     */
    public static boolean sendLogMail(Context context, String title, String body, String type) {
        // The archive is rebuilt at the same path on every call and is then used for both the
        // upload and the mail attachment.
        String filePath = BizFileUtil.getZipLogFullPath(context);
        FileUtil.clear(filePath);
        ZipOutputStream zos = null;
        boolean uploadCloudResult = false;
        try {
            zos = new ZipOutputStream(new FileOutputStream((filePath)));
            File file = new File(BizFileUtil.getLogFullPath(context));

            String sqliteDbFullDir = BizFileUtil.getSqliteDbFullDir(context);
            // With no database directory only the log file is zipped; otherwise the overload that
            // also takes the database file is used.
            if (StringUtils.isEmpty(sqliteDbFullDir)) {
                LogUtil.d("sqlLite db file not exist");
                ZipUtil.zipFile(file, file.getName(), zos);
            } else {
                File sqlLiteFile = new File(sqliteDbFullDir);
                LogUtil.d("sqlLite db file  exist");
                ZipUtil.zipFile(file, sqlLiteFile, file.getName(), zos);
            }
            PwModClientInfo pwModClientInfo = DataRepoClientInfo.getInstance().liveDataClientInfo
                    .getValue();

            // Missing client info makes the cloud result false, so the return value then depends
            // on the mail alone.
            if (ObjectUtil.isNotNull(pwModClientInfo)) {
                LogUtil.df(TAG+"sendIpcBindLogMail end pwModClientInfo =", pwModClientInfo);
                String strApp = ResourceUtils.getString2(context, R.string.app_name)
                                             .replaceAll(" ", "");
                String bindMacLog = BizSpConfig.getIpcBindMacLog(context);

                String deviceParam;

                String deviceDataType = WIFI;

                boolean uploadCloud = false;

                // Upload decision: a stored bind MAC means upload, with the type taken from the
                // parsed params; no MAC with IPC_BIND_LOG means no upload; no MAC with any other
                // type means upload as WIFI.
                if(!StringUtils.isEmpty(bindMacLog)){

                    uploadCloud = true;

                    // As in the background path, "x:y" yields "y", and a value without a colon
                    // yields null.
                    String[] split = bindMacLog.split(":");
                    if (split.length >= 2){
                        deviceParam = split[1];
                    }else{
                        deviceParam = null;
                    }

                    if(TextUtils.isEmpty(deviceParam)){

                        DebugLogger.w("[Feedback] LogMailUtil send mail deviceParam is empty. bindMac="+bindMacLog);
                    }
                    PwDevice pwDevice = new PwDevice();
                    DeviceDataUtil.parseParams(deviceParam,pwDevice);
                    if(pwDevice.isLowPower()){
                        deviceDataType = LOWPOWER;
                    }
                }else if(StringUtils.equals(type, IPC_BIND_LOG)){//自动上传日志，IPC：bindMac为空不上传;
                    LogUtil.d(TAG+"自动上传日志返回，bindMac is null");
                    uploadCloud = false;
                }else{
                    uploadCloud = true;
                }
                LogUtil.d(TAG+"feedBack upload s3 =" + uploadCloud);

                if(uploadCloud){

                    String destCloudFileName = BizFileUtil.getZipLogDestFileName(strApp,
                                                                                 pwModClientInfo.getAccount(),
                                                                                 "Android",
                                                                                 type,
                                                                                 deviceDataType);
                    LogUtil.df("%s feedBack file path=%s destCloudFileName = %s",TAG, filePath, destCloudFileName);
                    uploadCloudResult = PwSdk.PwModuleUser.uploadFeedBackLog2Cloud(filePath,
                                                                                   destCloudFileName);
                    LogUtil.d(TAG+"feedBack uploadCloudResult =" + uploadCloudResult);
                } else {
                    uploadCloudResult = true;
                }
            } else {
                uploadCloudResult = false;
            }


        } catch (FileNotFoundException e) {
            e.printStackTrace();
            uploadCloudResult = false;

        } finally {
            if (zos != null) {
                try {
                    zos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }


        // The mail is always attempted once the zip stream is closed, so its result can make the
        // method return true even when the upload failed.
        boolean res = MailSender
                .sendMail(context.getApplicationContext(), title, body,
                        new String[]{filePath});
        LogUtil.i("sendLogMail result = " + res);

        return (uploadCloudResult || res);
    }
}
