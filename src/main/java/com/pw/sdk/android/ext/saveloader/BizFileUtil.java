package com.pw.sdk.android.ext.saveloader;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Where the app keeps its files, all in its own storage:
 * <pre>
 * files/&lt;user&gt;/thumbnail/&lt;device&gt;_&lt;channel&gt;.jpg        last frame of each channel
 * files/&lt;user&gt;/alarm_thumbnail/&lt;device&gt;/&lt;time&gt;.jpg     frame of an alarm or cloud record
 * files/&lt;user&gt;/alarm_picture/&lt;device&gt;/&lt;number&gt;.jpg     alarm pictures, and their index of a day
 * files/&lt;user&gt;/capture, record                          snapshots and recordings before they go to the gallery
 * files/&lt;user&gt;/union                                   union pictures (frames in temp/)
 * files/&lt;user&gt;/account/                                profile pictures
 * files/ai, files/msg_feedback                         pictures for AI detection and for feedback
 * files/log/{info,error,xlog,ipc.log}, files/crash     logs; cache/log.zip is the zipped log folder
 * </pre>
 * Each folder is made when its path is asked for, so the caller can write at once.
 */
public class BizFileUtil {
    private static final String TAG = "BizFileUtil";

    private static final String DIR_THUMBNAIL = "thumbnail";
    private static final String DIR_ALARM_THUMBNAIL = "alarm_thumbnail";
    private static final String DIR_ALARM_PICTURE = "alarm_picture";
    private static final String DIR_CAPTURE = "capture";
    private static final String DIR_RECORD = "record";
    private static final String DIR_UNION = "union";
    private static final String DIR_UNION_TEMP = "temp";
    private static final String DIR_ACCOUNT = "account";
    private static final String DIR_AI = "ai";
    private static final String DIR_MSG_FEEDBACK = "msg_feedback";
    private static final String DIR_LOG = "log";
    private static final String DIR_LOG_INFO = "info";
    private static final String DIR_LOG_ERROR = "error";
    private static final String DIR_XLOG = "xlog";
    private static final String DIR_CRASH = "crash";
    private static final String FILE_IPC_LOG = "ipc.log";
    private static final String FILE_LOG_ZIP = "log.zip";

    private static String root(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }

    private static String dir(String... parts) {
        File dir = new File(join(parts));
        if (!dir.exists() && !dir.mkdirs()) {
            Log.w(TAG, "can't make " + dir);
        }
        return dir.getAbsolutePath();
    }

    private static String join(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (sb.length() > 0) {
                sb.append(File.separator);
            }
            sb.append(part);
        }
        return sb.toString();
    }

    /**
     * A name that can stand in a file name: separators, reserved signs and blanks become '_'.
     */
    private static String safe(String name) {
        if (name == null) {
            return "";
        }
        return name.replaceAll("[\\\\/:*?\"<>|\\s]", "_");
    }

    private static String stamp(long millis) {
        return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date(millis));
    }

    private static String day(long millis) {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(millis));
    }

    // ---- thumbnails --------------------------------------------------------------------------

    /**
     * The folder of the user's channel thumbnails.
     */
    public static String getThumbnailFullPath(Context context, String user) {
        return dir(root(context), safe(user), DIR_THUMBNAIL);
    }

    public static String getThumbnailFullPath(Context context, String user, int deviceId) {
        return getThumbnailFullPath(context, user, deviceId, 0);
    }

    public static String getThumbnailFullPath(Context context, String user, int deviceId, int channel) {
        return join(getThumbnailFullPath(context, user), deviceId + "_" + channel + ".jpg");
    }

    /**
     * The folder of the user's alarm and cloud record thumbnails.
     */
    public static String getAlarmThumbnailFullPath(Context context, String user) {
        return dir(root(context), safe(user), DIR_ALARM_THUMBNAIL);
    }

    public static String getAlarmThumbnailFullPath(Context context, String user, int deviceId, long time) {
        return join(dir(getAlarmThumbnailFullPath(context, user), String.valueOf(deviceId)), time + ".jpg");
    }

    // ---- alarm pictures ----------------------------------------------------------------------

    public static String getAlarmPictureFullPath(Context context, String user, int deviceId, long picNumber) {
        return join(dir(root(context), safe(user), DIR_ALARM_PICTURE, String.valueOf(deviceId)), picNumber + ".jpg");
    }

    /**
     * The index of the device's alarm pictures of the day that dayMillis falls in.
     */
    public static String getAlarmPictureIndexFullPath(Context context, String user, int deviceId, long dayMillis) {
        return join(dir(root(context), safe(user), DIR_ALARM_PICTURE, String.valueOf(deviceId)), "index_" + day(dayMillis) + ".dat");
    }

    // ---- snapshots and recordings ------------------------------------------------------------

    /**
     * A new snapshot file of the device, named by the time now.
     */
    public static String getCaptureFullPath(Context context, String user, int deviceId) {
        return join(dir(root(context), safe(user), DIR_CAPTURE), stamp(System.currentTimeMillis()) + "_" + deviceId + ".jpg");
    }

    /**
     * A new snapshot file of a lens of the device, named by the device and the time now. A device
     * with several lenses (isMultiLens) gets the lens in the name.
     */
    public static String getCaptureFullPath(Context context, String user, int deviceId, String mac, String name, int lensId, boolean isMultiLens) {
        return join(dir(root(context), safe(user), DIR_CAPTURE), mediaName(deviceId, mac, name, System.currentTimeMillis(), lensId, isMultiLens) + ".jpg");
    }

    public static String getRecordFullPath(Context context, String user, int deviceId) {
        return join(dir(root(context), safe(user), DIR_RECORD), stamp(System.currentTimeMillis()) + "_" + deviceId + ".mp4");
    }

    public static String getRecordFullPath(Context context, String user, int deviceId, String mac, String name, int lensId, boolean isMultiLens) {
        return join(dir(root(context), safe(user), DIR_RECORD), mediaName(deviceId, mac, name, System.currentTimeMillis(), lensId, isMultiLens) + ".mp4");
    }

    /**
     * The file a cloud record made at createTime (ms) is saved to.
     */
    public static String getCloudFullPath(Context context, String user, int deviceId, long createTime, String mac, String name, int lensId, boolean isMultiLens) {
        return join(dir(root(context), safe(user), DIR_RECORD), "cloud_" + mediaName(deviceId, mac, name, createTime, lensId, isMultiLens) + ".mp4");
    }

    private static String mediaName(int deviceId, String mac, String name, long time, int lensId, boolean isMultiLens) {
        String base = safe(name) + "_" + (mac == null || mac.isEmpty() ? String.valueOf(deviceId) : safe(mac)) + "_" + stamp(time);
        return isMultiLens || lensId != 0 ? base + "_" + lensId : base;
    }

    // ---- union pictures ----------------------------------------------------------------------

    /**
     * The folder the device writes the union frames to.
     */
    public static String getUnionTempFullPath(Context context, String user) {
        return dir(root(context), safe(user), DIR_UNION, DIR_UNION_TEMP);
    }

    /**
     * Frame index (1, 2, ...) of the union in the frame folder.
     */
    public static String getUnionTempFullPath(Context context, String user, int index) {
        return join(getUnionTempFullPath(context, user), index + ".jpg");
    }

    /**
     * The union picture of the device.
     */
    public static String getUnionDstFullPath(Context context, String user, int deviceId) {
        return join(dir(root(context), safe(user), DIR_UNION), deviceId + ".jpg");
    }

    // ---- pictures of the user ----------------------------------------------------------------

    /**
     * The folder of the user's profile pictures, ending with a separator.
     */
    public static String getAccountImgPath(Context context, String user) {
        return dir(root(context), safe(user), DIR_ACCOUNT) + File.separator;
    }

    /**
     * A folder of AI detection pictures, ending with a separator: the caller adds the file name.
     */
    public static String getAiImgPath(Context context, String name) {
        return dir(root(context), DIR_AI, safe(name)) + File.separator;
    }

    /**
     * The folder of the pictures added to feedback and messages.
     */
    public static String getMsgFeedbackImgPath(Context context) {
        return dir(root(context), DIR_MSG_FEEDBACK);
    }

    // ---- logs --------------------------------------------------------------------------------

    /**
     * The folder that holds all logs; it is zipped for feedback.
     */
    public static String getLogFullPath(Context context) {
        return dir(root(context), DIR_LOG);
    }

    public static String getInfoLogPath(Context context) {
        return dir(getLogFullPath(context), DIR_LOG_INFO);
    }

    public static String getErrorLogPath(Context context) {
        return dir(getLogFullPath(context), DIR_LOG_ERROR);
    }

    public static String getInfoLogPathByDay(Context context, long millis) {
        return join(getInfoLogPath(context), "info_" + day(millis) + ".log");
    }

    public static String getErrorLogPathByDay(Context context, long millis) {
        return join(getErrorLogPath(context), "error_" + day(millis) + ".log");
    }

    /**
     * Today's info log file, made if it isn't there.
     */
    public static File createInfoLogFile(Context context) {
        return create(getInfoLogPathByDay(context, System.currentTimeMillis()));
    }

    /**
     * Today's error log file, made if it isn't there.
     */
    public static File createErrorLogFile(Context context) {
        return create(getErrorLogPathByDay(context, System.currentTimeMillis()));
    }

    private static File create(String path) {
        File file = new File(path);
        try {
            if (!file.exists() && !file.createNewFile()) {
                Log.w(TAG, "can't make " + path);
            }
        } catch (IOException e) {
            Log.w(TAG, "can't make " + path, e);
        }
        return file;
    }

    public static String getXlogPath(Context context) {
        return dir(getLogFullPath(context), DIR_XLOG);
    }

    /**
     * The log of the camera binding steps, sent with the binding feedback.
     */
    public static String getIpcLogFullPath(Context context) {
        return join(getLogFullPath(context), FILE_IPC_LOG);
    }

    public static String getCrashLogDir(Context context) {
        return dir(root(context), DIR_CRASH);
    }

    /**
     * Where the zipped log folder is written, outside the folder itself.
     */
    public static String getZipLogFullPath(Context context) {
        return join(context.getCacheDir().getAbsolutePath(), FILE_LOG_ZIP);
    }

    /**
     * The folder of the app's databases.
     */
    public static String getSqliteDbFullDir(Context context) {
        File db = context.getDatabasePath("x").getParentFile();
        return db == null ? "" : db.getAbsolutePath();
    }

    /**
     * The name the zipped logs get in the cloud: app, account, system, kind, device kind and the
     * time now, joined by '_'.
     */
    public static String getZipLogDestFileName(String app, String account, String os, String type, String deviceType) {
        return safe(app) + "_" + safe(account) + "_" + safe(os) + "_" + safe(type) + "_" + safe(deviceType)
                + "_" + stamp(System.currentTimeMillis()) + ".zip";
    }

    /**
     * Copies a file of the app's own storage to uri (a file or a content uri).
     *
     * @return whether the whole file was copied
     */
    public static boolean copySandFileToExternalUri(Context context, String srcPath, Uri uri) {
        if (uri == null) {
            return false;
        }
        try (InputStream in = new FileInputStream(srcPath);
             OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            if (out == null) {
                return false;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            out.flush();
            return true;
        } catch (IOException | SecurityException e) {
            Log.w(TAG, "copy " + srcPath + " to " + uri + " failed", e);
            return false;
        }
    }
}
