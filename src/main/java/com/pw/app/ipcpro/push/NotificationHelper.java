/*
 * Turns push payloads into Android notifications. onNotificationMapReceived parses the string map,
 * and dispatchNotification picks a path by message type. Call and alarm pushes are posted at once.
 * Encrypted-image pushes (11, 14) download through OkHttp and rich pushes (13) through Glide. Each
 * download ends in a callback object that queues a task, which decodes the image and calls back
 * into one of the three public show methods. Each show method attaches a tap intent to
 * ActivityPushHelper and hands the type and notification to NotificationPoster.post.
 */
package com.pw.app.ipcpro.push;

import com.pw.sqlite.util.LogUtil;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.nexhthome.R;
import com.pw.app.ipcpro.component.common.ActivityPushHelper;
import com.pw.sdk.android.cb.ICallback;
import com.pw.sdk.android.device.DeviceStorage;
import com.pw.sdk.android.ext.model.base.biz.ModelBizLastLogin;
import com.pw.sdk.android.ext.model.datarepo.messagelist.DataRepoMessageList;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.http.PwHttpClient;
import com.un.utila.res.ResourceUtils;
import com.un.utilax.notification.NotificationCreator;
import com.un.utilax.notification.NotificationPoster;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 推送通知处理
 */
public class NotificationHelper {
    /**
     * Used for resources, storage, Glide and intents; the tasks in this package also read it
     * directly to build their notifications.
     */
    final Context context;
    public NotificationHelper(@NonNull Context context) {
        this.context = context;
    }

    /**
     * 获取最后登录账号
     */
    private String getLastAccount() {
        // Reads the saved last-login record; a null record gives a null account, which
        // getPictureKey passes on as a null key.
        ModelBizLastLogin lastLogin = BizSpConfig.getLastAccount(context.getApplicationContext());
        if (null == lastLogin) {
            return null;
        }
        return lastLogin.getLastAccount();
    }

    /**
     * 获取设备图片密钥
     */
    final String getPictureKey(int deviceId) {
        String account = getLastAccount();
        if (null == account) {
            return null;
        }

        // Picture keys are stored per account, so the key comes from whichever account logged in
        // last.
        return new DeviceStorage(context.getApplicationContext(), account).getPictureKey(deviceId);
    }

    /**
     * 通知报警推送
     */
    private void notifyAlarm(final int type,final String title,final String message) {
        // Alarms use the alarms channel and carry no picture; every type not handled elsewhere in
        // dispatchNotification ends up here.
        final Notification notification = NotificationCreator.create(
                context,
                ResourceUtils.getString(context, R.string.notify_channel_id_alarms),
                R.drawable.ic_notification,
                title,
                message,
                null
        );

        showNotification(type, title,message, notification);
    }

    /**
     * 来电推送
     */
    private void notifyReverseCall(final int type,final String title,final String message) {
        // Same as notifyAlarm except that it uses the reverse-call channel.
        final Notification notification = NotificationCreator.create(
                context,
                ResourceUtils.getString(context, R.string.notify_channel_id_reverse_call),
                R.drawable.ic_notification,
                title,
                message,
                null
        );

        showNotification(type, title,message,notification);
    }

    /**
     * 推送加密图片
     */
    private void notifyEncryptedImage(
            final int type,
            final String title,
            final String message,
            final String imageUrl,
            final int deviceId
    ) {
        // 解析是否有图片信息，并下载展示.
        fetchUrlBytes(imageUrl,
                new EncryptedImageCallback(this, deviceId, title, message, type, imageUrl));
    }

    /**
     * 富文本气泡推送
     */
    private void notifyRichImage(
            final int type,
            final String title,
            final String message,
            final String imageUrl,
            final int deviceId,
            final String redirectUrl
    ) {
        // The regex matches one or more backslashes followed by n, so the two characters backslash
        // and n in the payload become one real line break. message must be non-null here, since
        // replaceAll is called on it.
        String mNewMessage = message.replaceAll("\\\\+n", "\n");

        LogUtil.i( "[Push]onReceiverWebServer message : %s, newMessage : %s", message, mNewMessage);

        // The type is posted to the message list's LiveData before the download starts, so it is
        // posted whether or not the image loads.
        DataRepoMessageList.getInstance().liveDataMessageNums.postValue(type);

        // 解析是否有图片信息，并下载展示.
        loadImageBytes(imageUrl, new RichImageCallback(this, title, mNewMessage, type, redirectUrl));
    }

    /**
     * 通过Glide下载图片数据
     */
    private void loadImageBytes(String url, @NonNull ICallback<byte[]> callback) {
        // Despite the NonNull annotation, a null callback is checked, and the request is dropped
        // with only a log line.
        if (null == callback) {
            LogUtil.i( "[Push]%s:requestBitmap: callback is null.",NotificationHelper.class.getSimpleName());
            return;
        }

        // An empty or null URL reports error -1 synchronously on the caller's thread, so the
        // callback's task still posts a picture-less notification.
        if (TextUtils.isEmpty(url)) {
            LogUtil.i( "[Push]%s:onReceiverRich: url is empty.",NotificationHelper.class.getSimpleName());
            callback.onCallback(null, -1, null, null);
            return;
        }
        // 创建Glide的监听接口.
        RequestListener<File> listener = new RequestListener<File>() {
            // A failure reports -1 with null bytes. Returning true tells Glide the listener
            // handled the event, so the target is not also notified.
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                        Target<File> target, boolean isFirstResource) {
                LogUtil.d("[Push]NotificationHelper:requestBitmap() onLoadFailed called "
                        + "with: e = [" + (e == null ? "null" : (e + ",detail=" + e.getRootCauses()+ "," + Arrays.toString(e.getStackTrace()))) + "]"
                        + ", model = [" + model + "]");
                callback.onCallback(null, -1, null, null);
                return true;
            }

            @Override
            public boolean onResourceReady(File file, Object model,
                                           Target<File> target,
                                           DataSource dataSource,
                                           boolean isFirstResource) {
                LogUtil.d( "[Push]NotificationHelper:requestBitmap() onResourceReady called");
                // Glide hands over the downloaded file, and its bytes go to the callback with code
                // 0 even if reading returned null.
                byte[] bytes = readFileBytes(file);
                callback.onCallback(bytes, 0, null, null);
                return true;
            }

            /**
             * 读取文件数据
             */
            private byte[] readFileBytes(File file) {
                byte[] data = null;
                // A null file returns null, which reaches the callback as null bytes with code 0.
                if (null == file) {
                    LogUtil.d( "[Push]NotificationHelper:requestBitmap() file is null.");
                    return null;
                }

                // data stays null when opening or reading throws, and the stream is closed in
                // finally either way.
                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(file);
                    int len = fis.available();
                    byte[] buffer = new byte[len];
                    fis.read(buffer);
                    data = buffer;
                } catch (FileNotFoundException e) {
                    LogUtil.e( "[Push]NotificationHelper:requestBitmap() FileNotFound.", e);
                } catch (IOException e) {
                    LogUtil.e( "[Push]NotificationHelper:requestBitmap() IOException.", e);
                } finally {
                    closeStream(fis);
                }
                return data;
            }

            /**
             * 关闭流
             */
            private void closeStream(InputStream cloneable) {
                // Close errors are printed and swallowed so they cannot replace the read result.
                if (null == cloneable) {
                    return;
                }
                try {
                    cloneable.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        };

        // asFile makes Glide fetch the image into its disk cache and return the File instead of
        // decoding a bitmap; the task decodes the bytes later.
        RequestBuilder<File> builder = Glide.with(context).asFile();

        // submit starts the request. The returned future is not kept, so the result arrives only
        // through the listener.
        builder.load(url);
        builder.listener(listener);
        // 准备完毕后，发起请求.
        builder.submit();
    }

    /**
     * 通过网络请求下载图片数据
     */
    private void fetchUrlBytes(String url, @NonNull ICallback<byte[]> callback) {
        // Same null-callback guard and -1 empty-URL result as loadImageBytes, but this path
        // downloads with the shared OkHttp client instead of Glide.
        if (null == callback) {
            LogUtil.i( "[Push]%s:requestBitmap: callback is null.",NotificationHelper.class.getSimpleName());
            return;
        }

        if (TextUtils.isEmpty(url)) {
            LogUtil.i( "[Push]%s:onReceiverRich: url is empty.",NotificationHelper.class.getSimpleName());
            callback.onCallback(null, -1, null, null);
            return;
        }

        // 发起请求.
        Request request = null;
        try {
            // Request.Builder.url throws IllegalArgumentException for a malformed URL or for a
            // scheme other than http or https. That is caught and reported below as -2.
            request = new Request.Builder().url(url).build();
        } catch (Exception e) {
            LogUtil.e( String.format("[Push]%s:onReceiverRich: url = %s create request failed.",
                    NotificationHelper.class.getSimpleName(), url), e);
        }
        if (null == request) {
            LogUtil.d( String.format("[Push]%s:onReceiverRich: request is null. url = %s.",
                    NotificationHelper.class.getSimpleName(), url));
            callback.onCallback(null, -2, null, null);
            return;
        }

        // The callback receives -1 for no URL, -2 for a bad URL, -3 for a network failure, and 0
        // for any received response whatever its status.
        okhttp3.Callback okCallback = new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.wtf( String.format("[Push]%s:onLoadFinish: url request failed. url = %s.",
                        NotificationHelper.class.getSimpleName(), url), e);
                callback.onCallback(null, -3, null, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                LogUtil.i( "[Push]%s:onLoadFinish: url request success.", NotificationHelper.class.getSimpleName());
                byte[] bytes = null;
                // A read failure gives null bytes but still code 0, so the task treats it like a
                // missing image.
                bytes = readResponseBytes(response);
                callback.onCallback(bytes, 0, null, null);
            }

            /**
             * 处理回调结果
             */
            private byte[] readResponseBytes(Response response) {
                int length = 0;
                byte[] bytes = null;
                ResponseBody body = response.body();
                if (null == body) {
                    LogUtil.d( "[Push]getResponseData: failed, body is null.");
                    return null;
                }
                InputStream is = null;
                try {
                    is = body.byteStream();
                    byte[] cache = new byte[512000];
                    int bufferLength = 2048;
                    byte[] readCache = new byte[bufferLength];
                    while (true) {
                        int read = is.read(readCache);
                        if (read == -1) {
                            break;
                        }
                        // The 512000-byte cache grows to the larger of double its size or the
                        // bytes needed. For example, at length 511000 a 2048-byte read needs
                        // 513048, so the cache becomes 1024000. The final copy trims the result to
                        // exactly length bytes.
                        if (length + read > cache.length) {
                            cache = Arrays.copyOf(cache, Math.max(cache.length * 2, length + read));
                        }
                        System.arraycopy(readCache, 0, cache, length, read);
                        length += read;
                    }
                    bytes = new byte[length];
                    System.arraycopy(cache, 0, bytes, 0, length);
                    LogUtil.v( "[Push]getResponseData: read end. read length = " + length);
                } catch (Exception e) {
                    LogUtil.e( "[Push]getResponseData: failed.", e);
                } finally {
                    // An exception mid-read leaves bytes null even if some data arrived, because
                    // bytes is only assigned after the loop ends.
                    if (null != is) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                return bytes;
            }
        };

        // enqueue returns at once, and okCallback runs later on an OkHttp dispatcher thread.
        Call call = PwHttpClient.getInstance().getHttpClient().newCall(request);
        call.enqueue(okCallback);
    }

    /**
     * 显示Notification
     */
    public void showNotification(
            final int type,
            final String title,
            final String message,
            final Notification notification
    ) {
        // A null notification is logged and nothing is posted.
        if (null == notification) {
            LogUtil.v( "[Push]" + NotificationHelper.class.getSimpleName() + ":notify(). type = "
                    + type + " , message = " + message + " , notification is null.");
            return;
        }

        Intent intent = new Intent(context, ActivityPushHelper.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("title", title);
        intent.putExtra("message", message);
        // The extras carry the push fields to ActivityPushHelper; messageType is sent as a string,
        // not an int.
        intent.putExtra("messageType", String.valueOf(type));

        // FLAG_IMMUTABLE exists only from API 23, so older versions get FLAG_UPDATE_CURRENT alone.
        // The request code is the type, so a later push of the same type reuses the PendingIntent
        // and replaces its extras.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            notification.contentIntent = PendingIntent.getActivity(
                    context,
                    type,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
            );
        } else {
            notification.contentIntent = PendingIntent.getActivity(
                    context,
                    type,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT
            );
        }

        NotificationPoster.post(context, type, notification);
    }

    /**
     * 显示Notification(带图片)
     */
    public void showNotificationWithImage(
            final int type,
            final String title,
            final String message,
            final Notification notification,
            final String url,
            final int deviceId
    ) {
        if (null == notification) {
            LogUtil.v( "[Push]" + NotificationHelper.class.getSimpleName() + ":notify(). type = "
                    + type + " , message = " + message + " , notification is null.");
            return;
        }

        Intent intent = new Intent(context, ActivityPushHelper.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("title", title);
        intent.putExtra("message", message);
        // Adds imageUrl and device_id to the showNotification flow. The device id goes as a
        // string, so a push without one arrives as "0".
        intent.putExtra("imageUrl", url);
        intent.putExtra("messageType", String.valueOf(type));
        intent.putExtra("device_id", String.valueOf(deviceId));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            notification.contentIntent = PendingIntent.getActivity(
                    context,
                    type,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
            );
        } else {
            notification.contentIntent = PendingIntent.getActivity(
                    context,
                    type,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT
            );
        }

        NotificationPoster.post(context, type, notification);
    }

    /**
     * 显示带跳转的Notification
     */
    public void showRedirectNotification(
            final int type,
            final String title,
            final String message,
            final String redirectUrl,
            final Notification notification
    ) {
        if (null == notification) {
            LogUtil.v( "[Push]" + NotificationHelper.class.getSimpleName() + ":notify(). type = "
                    + type + " , message = " + message + " , redirectUrl = " + redirectUrl
                    + " , notification is null. ");
            return;
        }

        Intent intent = new Intent(context, ActivityPushHelper.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("title", title);
        intent.putExtra("message", message);
        intent.putExtra("messageType", String.valueOf(type));
        // Adds the redirect URL, which is null when the payload had no redirect_url key; otherwise
        // this matches showNotification, including the type-based request code.
        intent.putExtra("messageRedirectUrl", redirectUrl);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            notification.contentIntent = PendingIntent.getActivity(
                context,
                type,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
            );
        } else {
            notification.contentIntent = PendingIntent.getActivity(
                context,
                type,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            );
        }

        NotificationPoster.post(context, type, notification);
    }

    /**
     * 消息推送内容处理
     * @param type 消息类型
     * @param data 消息内容
     */
    public void onNotificationMapReceived(int type,  Map<String, String> data) {
        // A null or empty map is logged and dropped. The type argument appears only in log lines,
        // since the type that drives dispatch comes from the map.
        if (null == data || data.isEmpty()) {
            LogUtil.v( "[Push]onNotificationMapReceiver:type(" + type + ") data is " + data);
            return;
        }

        // A missing or non-numeric messageType leaves the type at 0, which dispatchNotification
        // sends to the alarm path. For example, "abc" logs a warning and posts a plain alarm.
        String messageType = data.get("messageType");
        // 数字转换，预防类型转换异常.
        int type1 = 0;
        if (null != messageType) {
            try {
                type1 = Integer.parseInt(messageType);
            } catch (Exception e) {
                LogUtil.w( "[Push]onNotificationMapReceiver:(%d)message type error:%s", type, e);
            }
        }

        String title = data.get("title");
        String message = data.get("message");
        String redirectUrl = data.get("redirect_url");

        String imageUrl = null;

        // 富文本及图片消息.
        if (type1 == 13
                || type1 == 11
                || type1 == 14) {
            // Only types 11, 13 and 14 read imageUrl; other types pass null.
            imageUrl = data.get("imageUrl");
        }

        // 获取deviceId.
        String deviceId = null;
        try {
            deviceId = data.get("device_id");
        } catch (Exception e) {
            LogUtil.w( "[Push]onNotificationMapReceiver:(%d)device_id error:%s", type, e);
        }

        int deviceId1 = 0;
        // An empty, missing or non-numeric device_id leaves the id at 0. For example, "12a" logs a
        // warning and dispatches with device 0.
        if (!TextUtils.isEmpty(deviceId)) {
            try {
                deviceId1 = Integer.parseInt(deviceId);
            } catch (Exception e) {
                LogUtil.w( "[Push]onNotificationMapReceiver:(%d)device_id parse error:%s", type, e);
            }
        }

        // 各类消息发送处理.
        dispatchNotification(type1, title, message, imageUrl, deviceId1, redirectUrl);
    }

    /**
     * 消息推送内容处理
     *
     * @param type 消息类型
     * @param title 消息标题
     * @param message 消息内容
     * @param imageUrl 图片地址
     * @param deviceId 设备ID
     * @param redirectUrl 跳转地址
     */
    public void dispatchNotification(
            final int type,
            final String title,
            final String message,
            final String imageUrl,
            final int deviceId,
            final String redirectUrl
    ) {
        LogUtil.i( "[Push]onNotificationReceiver: type = %d, message = %s, imageUrl = %s, deviceId=%d",
                type, message, imageUrl, deviceId);

        // Types 11 and 14 both download and decrypt, but only 14 later posts with the image URL
        // and device id in its intent. Any unlisted value, including 0 from a bad messageType,
        // falls to default.
        switch (type) {
            // 来电.
            case 1:
                notifyReverseCall(type,title,message);
                break;
            // 加密图片.
            case 11:
            case 14:
                notifyEncryptedImage(type, title, message, imageUrl, deviceId);
                break;
            // 富文本气泡.
            case 13:
                // redirectUrl is used only on this path.
                notifyRichImage(type, title, message, imageUrl, deviceId, redirectUrl);
                break;
            // 报警.
            default:
                notifyAlarm(type,title,message);
        }
    }
}
