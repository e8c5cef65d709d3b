/*
 * Shows a prompt asking whether to turn on alarm suppression for one device, and writes the user's
 * choice back through the SDK. The caller sets the device id, image URL and playing flag through
 * the chained setters before the dialog shows, because onViewCreated reads them. onViewCreated
 * records the prompt time, fills the title and image, and wires the buttons. It then starts
 * getAlarmSuppression on a background thread to load the device's current enable and prompt values
 * into fields. setAlarmSuppression later reads those fields, so whatever the fetch stored is what
 * it keeps unchanged. The image path downloads bytes with OkHttp, decrypts and decodes them off
 * the main thread, and posts the result to the image view.
 */
package com.pw.sdk.android.ext.uicompenent;

import com.pw.sqlite.util.LogUtil;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.biz.BizBitmapUtil;
import com.pw.sdk.android.biz.BizCryptUtil;
import com.pw.sdk.android.cb.ICallback;
import com.pw.sdk.android.device.DeviceStorage;
import com.pw.sdk.android.ext.R;
import com.pw.sdk.android.ext.model.base.biz.ModelBizLastLogin;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.ext.uicompenent.vh.VhDialogAlarmSuppressionTip;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.http.PwHttpClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModDeviceAlarmSuppression;
import com.pw.sdk.core.param.response.ResponseObject;
import com.un.componentax.dialog.DialogFragmentPrompt;
import com.un.componentax.dialog.DialogWindowSetting;
import com.un.utila.display.DisplayUtils;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.view.ViewRadius;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Fragment dialog whose setters each return this so that a caller can chain them after
 * newInstance.
 */
public class DialogAlarmSuppressionTip extends DialogFragmentPrompt {

    public static final String TAG = "DialogAlarmSuppressionTip" ;

    private VhDialogAlarmSuppressionTip vh;
    private int mDeviceId; // 设备id

    // 勾选“不再提醒”时设置为0
    private int mPromptAlarmSuppression = 1;

    //    0=关闭“报警暂停”功能
    //    1=开启“报警暂停”功能
    private int mEnableAlarmSuppression;

    /**
     * When false and the device is found in the repository, the title shows the device name and
     * the device icon is made visible.
     */
    private boolean mPlaying;
    /**
     * A null or empty URL hides the image view instead of starting a download.
     */
    private String mImageUrl;
    /**
     * Written on a background thread in loadImage and then read by the runnable posted to the
     * image view.
     */
    private Bitmap mBitmap;

    public static DialogAlarmSuppressionTip newInstance() {
        return new DialogAlarmSuppressionTip();
    }

    /**
     * An id of 0 skips recording the prompt time. The same id is passed to every SDK call and used
     * for the picture key lookup.
     */
    public DialogAlarmSuppressionTip setDeviceId(int deviceId) {
        this.mDeviceId = deviceId;
        return this;
    }

    public DialogAlarmSuppressionTip setImageUrl(String imageUrl) {
        this.mImageUrl = imageUrl;
        return this;
    }

    public DialogAlarmSuppressionTip setPlaying(boolean isPlaying) {
        this.mPlaying = isPlaying;
        return this;
    }

    @Override
    protected int getResId() {
        return R.layout.layout_page_dialog_alarm_suppression_tip;
    }

    @Override
    protected void initDialogWindowSetting(Context context, final DisplayMetrics dm, int gravity) {
        setDialogWindowSetting(new DialogWindowSetting() {
            @Override
            public int getWidth() {
                // 280dp once the fragment has a context, otherwise 80% of the screen width; for
                // example, 1080px gives 864px.
                return getContext() == null ? (int)(dm.widthPixels * 0.8) : DisplayUtils.dp2px(getContext(), 280);
            }

            public int getWidthMax() {
                return -1;
            }

            @Override
            public int getHeight() {

                // Portrait with a "zh" locale uses WRAP_CONTENT. Portrait with other languages uses a
                // fixed 500dp. Landscape uses 80% of the screen height, e.g. 1080px gives 864px.
                boolean isPortrait = mFragmentActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
                int height = 0;

                if (isPortrait) {
                    // 竖屏状态
                    String language = Locale.getDefault().getLanguage();
                    if ("zh".equals(language)) {
                        height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    } else {
                        height = DisplayUtils.dp2px(requireContext(), 500);
                    }
                } else {
                    // 横屏状态
                    height = (int)(dm.heightPixels * 0.8);
                }
                return height;
            }

            public int getHeightMax() {
                return -1;
            }

            @Override
            public int getGravity() {
                return Gravity.CENTER;
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A detached fragment closes at once and returns before the corner radius setting is
        // registered.
        if (getContext() == null || getActivity() == null) {
            close();
            return;
        }

        // The radius is converted to pixels once, here, and the lambda applies it to the decor
        // view when the base class calls it.
        final int radius = DisplayUtils.dp2px(getContext(), 14);
        setDialogViewSetting(decorView -> ViewRadius.setCornerRadius(decorView, radius));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getContext() == null) {
            return;
        }

        // This runs before any button is wired, so the time is stored even if the user dismisses
        // without choosing.
        if (mDeviceId != 0) {
            // 只要创建Dialog，不管用户最后选择的是什么，都记录提示时间。
            BizSpConfig.setAlarmSuppressionPromptTime(requireContext().getApplicationContext(), mDeviceId, System.currentTimeMillis());
        }

        vh =  new VhDialogAlarmSuppressionTip(view);

        // The result is null if the repository has no device with this id; in that case the image
        // is still loaded and the title keeps its layout text.
        PwDevice pwDevice = DataRepoDevices.getInstance().getDevice(mDeviceId);
        boolean isVerDevice = false;

        if (pwDevice != null && pwDevice.isVer()) {
            isVerDevice = true;
        }

        if (isVerDevice) {
            // isVer设备，不显示图片。
            vh.ivImage.setVisibility(View.GONE);
        } else{
            // 显示图片
            loadImage();
        }

        if (!mPlaying && pwDevice != null) {
            String deviceName = pwDevice.getDeviceName();
            vh.ivDeviceIcon.setVisibility(View.VISIBLE);
            vh.tvTitle.setText(deviceName);
        }

        // Tapping the whole row flips the checkbox, so the user does not have to hit the box
        // itself.
        vh.llNoMoreReminders.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                boolean isChecked = vh.cbNoMoreReminders.isChecked();
                vh.cbNoMoreReminders.setChecked(!isChecked);
            }
        });


        // Confirm always sends enable=1. The prompt value still follows the checkbox.
        vh.tvConfirm.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                setAlarmSuppression(true);
            }
        });

        // With the box unchecked, this only closes and no request is made. With it checked, the
        // call stores prompt=0 and keeps the fetched enable value.
        vh.tvNotYet.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {

                boolean isChecked = vh.cbNoMoreReminders.isChecked();
                if (isChecked) {
                    setAlarmSuppression(false);
                } else {
                    close();
                }
            }
        });

        // This runs after the listeners are set. Until it completes, the fields keep their initial
        // values, enable 0 and prompt 1, so an early tap sends those values.
        getAlarmSuppression();
    }

    private void getAlarmSuppression() {

        ThreadExeUtil.execGlobal("AlarmSuppression", new Runnable(){

            @Override
            public void run() {

                // A failed read is tried once more before giving up; on a second failure the
                // fields stay unchanged.
                ResponseObject response = PwSdk.PwModuleDevice.getAlarmSuppression(mDeviceId);
                if (!response.isSuc()) {
                    response = PwSdk.PwModuleDevice.getAlarmSuppression(mDeviceId);
                }

                if (response.isSuc()) {
                    // Only a non-null result overwrites both fields.
                    PwModDeviceAlarmSuppression suppression = (PwModDeviceAlarmSuppression) response.getResponseObject0();
                    if (suppression != null) {
                        mEnableAlarmSuppression = suppression.getEnableAlarmSuppression();
                        mPromptAlarmSuppression = suppression.getPromptAlarmSuppression();
                        LogUtil.i("[%s]getAlarmSuppression mEnableAlarmSuppression=%d, mPromptAlarmSuppression=%d", TAG, mEnableAlarmSuppression, mPromptAlarmSuppression);
                    }
                } else {
                    LogUtil.i("[%s]getAlarmSuppression failed.", TAG);
                }
            }
        });
    }

    /**
     * Builds the values to send from the button, the checkbox and the fetched fields. Example: the
     * server says enable=0, prompt=1. Confirm with the box unchecked sends (1,1). "Not yet" with
     * the box checked sends (0,0).
     */
    private void setAlarmSuppression(final boolean openAlarmSuppression) {
        // The progress dialog is shown on the calling thread before the work moves to the global
        // executor.
        DialogProgressModal.getInstance().show(mFragmentActivity);
        ThreadExeUtil.execGlobal("setAlarmSuppression", new Runnable() {
            @Override
            public void run() {

                int enableAlarmSuppression = openAlarmSuppression ? 1 : mEnableAlarmSuppression;
                int promptAlarmSuppression = vh.cbNoMoreReminders.isChecked() ? 0 : mPromptAlarmSuppression;
                int result = PwSdk.PwModuleDevice.setAlarmSuppression(mDeviceId, enableAlarmSuppression, promptAlarmSuppression);
                LogUtil.i("[%s]setAlarmSuppression() enableAlarmSuppression=%d, promptAlarmSuppression=%d, result=%d", TAG, enableAlarmSuppression, promptAlarmSuppression, result);
                // The progress dialog is closed whatever the result, before the result is checked.
                DialogProgressModal.getInstance().close();

                // Only a result of 0 closes this dialog; any other value shows a failure toast and
                // leaves the dialog open.
                if (result == 0) {
                    close();
                } else {
                    ToastUtil.show(mFragmentActivity, R.string.str_failed_set_data);
                }
            }
        });
    }

    private void loadImage() {

        if (TextUtils.isEmpty(mImageUrl)) {
            vh.ivImage.setVisibility(View.GONE);
            return;
        }

        // OkHttp invokes this on its own thread. Decrypting and decoding move to the global
        // executor, and all view changes are posted back to the image view.
        ICallback callback = new ICallback<byte[]>() {
            @Override
            public void onCallback(byte[] data, int code, String message, Object extra) {
                ThreadExeUtil.execGlobal("PushNotify", new Runnable() {
                    @Override
                    public void run() {
                        notify(data, code);
                    }

                    private void notify(final byte[] bytes, final int errorCode) {
                        Bitmap bitmap = null;
                        String key = null;

                        if (bytes != null) {
                            // The key is null when no last account is stored; it is still passed
                            // to decryptPicture.
                            key = getPictureKey(mDeviceId);
                            LogUtil.i("[Push]%s:loadImage() getPictureKey(%d) hasKey=%b", TAG, mDeviceId, key != null);
                            byte[] decodeBytes = BizCryptUtil.decryptPicture(bytes, key);
                            bitmap = BizBitmapUtil.decodeByteArray(decodeBytes);
                        }

                        // The bitmap stays null when the download gave no bytes (codes -2 and -3,
                        // or a body that could not be read) or when decoding failed; the view is
                        // then hidden.
                        if (bitmap == null) {
                            vh.ivImage.post(() -> hideImage());
                            LogUtil.i("[Push]%s:%s:onCallback: bitmap is null. errorCode = %d.", TAG, "PW_APP_ERROR_CODE_NO_IMAGE_WHEN_RECEIVE_RICH_NOTIFICATION", errorCode);
                            return;
                        }

                        // Stored in the field before posting so the posted runnable reads the
                        // decoded bitmap.
                        mBitmap = bitmap;
                        vh.ivImage.post(() -> showLoadedBitmap());
                    }

                    private void hideImage() {
                        vh.ivImage.setVisibility(View.GONE);
                    }

                    private void showLoadedBitmap() {
                        // Glide is bound to the host activity and loads the in-memory bitmap, not
                        // the URL.
                        Glide.with(mFragmentActivity)
                                .load(mBitmap)
                                .into(vh.ivImage);
                    }
                });
            }
        };

        requestBitmapUseOkHttp(mImageUrl, callback);
    }

    /**
     * Looks the key up in per-account device storage, so a missing last-login account yields null
     * with no storage access.
     */
    private String getPictureKey(int deviceId) {
        String account = getAccount();

        if (account == null) {
            return null;
        }

        DeviceStorage storage = new DeviceStorage(mFragmentActivity.getApplicationContext(), account);
        return storage.getPictureKey(deviceId);
    }

    private String getAccount() {
        ModelBizLastLogin modelLastLogin = BizSpConfig.getLastAccount(mFragmentActivity.getApplicationContext());
        return null == modelLastLogin ? null : modelLastLogin.getLastAccount();
    }


    /**
     * Reports to the callback with code -2 if no request could be built, -3 on a network failure,
     * and 0 on a response. On code 0 the bytes may still be null.
     */
    private void requestBitmapUseOkHttp(final String url,  @NonNull final ICallback<byte[]> callback) {
        Request request = null;
        // OkHttp's Request.Builder.url throws on a malformed or null URL; the exception is caught
        // and logged, leaving request null.
        try {
            request = new Request.Builder()
                    .url(url)
                    .build();

        } catch (Exception e) {
            LogUtil.e(String.format("[Push]%s:onReceiverRich: url = %s create request failed.", TAG, url), e);
        }

        if (request == null) {
            LogUtil.w(String.format("[Push]%s:onReceiverRich: request is null. url = %s.", TAG, url));
            callback.onCallback(null, -2, null, null);
            return;
        }

        Callback requestCallback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.w(String.format("[Push]%s:onLoadFinish: url request failed. url = %s.", TAG, url), e);
                callback.onCallback(null, -3, null, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                LogUtil.i("[Push]%s:onLoadFinish: url request success.", TAG);
                // Code 0 is sent even when getResponseData returned null, so the receiver must
                // null-check the bytes.
                byte[] bytes = getResponseData(response);
                callback.onCallback(bytes, 0, null, null);
            }

            private byte[] getResponseData(Response response) {

                ResponseBody body = response.body();
                if (body == null) {
                    LogUtil.i("[Push]%s:getResponseData: failed, body is null.", TAG);
                    return null;
                }

                InputStream inputStream = null;
                byte[] responseData = null;

                try {
                    inputStream = body.byteStream();

                    // The body is read into a 500 KB buffer in 2 KB chunks, with offset holding
                    // the total so far. For example, a 3000-byte body arrives as 2048 then 952
                    // bytes, giving offset 3000.
                    byte[] bytes = new byte[1024 * 500];
                    byte[] temp = new byte[1024 * 2];
                    int readLength = 0;
                    int offset = 0;
                    while ((readLength = inputStream.read(temp)) != -1) {
                        //利用System.arraycopy方法进行追加
                        System.arraycopy(temp, 0, bytes, offset, readLength);
                        offset += readLength;
                    }
                    // Copies only the bytes actually read into an array of exactly offset length.
                    responseData = new byte[offset];
                    System.arraycopy(bytes, 0, responseData, 0 , offset);
                    LogUtil.d("[Push]getResponseData: read end. read length = " + offset);

                } catch (Exception e) {
                    LogUtil.e("[Push]getResponseData: failed.", e);
                } finally {
                    // The stream is closed in finally, so it is released after both successful and
                    // failed reads.
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                return responseData;
            }

        };

        // Uses the shared client from the PwHttpClient singleton. enqueue returns at once and the
        // result arrives in requestCallback.
        OkHttpClient httpClient = PwHttpClient.getInstance().getHttpClient();

        Call call = httpClient.newCall(request);
        call.enqueue(requestCallback);
    }
}
