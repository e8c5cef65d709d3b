/*
 * Runs the QR-code step of device binding. Once camera permission is granted it embeds a camera
 * scanner fragment, and it also accepts a QR image picked from the gallery; both paths feed the
 * decoded text into onResultString. There PwSdk parses the text into a PwModQrInfo, which is
 * stored in the activity-wide VmBind along with a numbered WorkFlowBind step posted to
 * workFlowBind. A failed parse shows a dialog that restarts scanning or leads to manual setup. A
 * one-shot light-sensor sample, taken after the main queue first goes idle, can switch the torch
 * on in dim light, and liveDataLightState keeps the torch icon in step with it.
 */
package com.pw.app.ipcpro.presenter.bind2;

import com.pw.sqlite.util.LogUtil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.PermissionUtils;
import com.nexhthome.R;
import com.calviza.app.lib.play.vm.VmBind;
import com.pw.app.ipcpro.viewholder.VhBindQrCode;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.itf.OnStringResult;
import com.pw.sdk.android.ext.model.base.biz.ModelBizConfigServer;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.ext.uicompenent.DialogConfirmOrCancel;
import com.pw.sdk.android.ext.uicompenent.DialogConfirmOrCancelUuidExampleFor4g;
import com.pw.sdk.android.ext.uicompenent.DialogNowOrThen;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.ext.workflow.WorkFlowBind;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.Pw4GBindDevice;
import com.pw.sdk.core.model.PwModQrInfo;
import com.un.componentax.picker.GalleryPicker;
import com.un.componentax.act.ActivityBase;
import com.un.componentax.act.ActivityResultListener;
import com.un.utila.storage.ExternalStorageChecker;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtils;
import com.un.utilax.livedata.LiveDataSetDirect;
import com.un.utilax.livedata.ObserverCheck;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.uuzuche.lib_zxing.activity.DefaultCaptureFragment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PresenterBindQrCode extends PresenterAndroidBase {
    /**
     * Prefix for log messages from this presenter.
     */
    private static final String TAG = "PresenterBindQrCode: ";
    /**
     * Created in setupCaptureFragment and placed in the child container there; the light handlers
     * check it for null before calling it.
     */
    CaptureFragment mCaptureFragment;
    VhBindQrCode vh;
    VmBind vm;
    /**
     * Allows only one delayed camera retry for the lifetime of this presenter; later init errors
     * are only logged.
     */
    private boolean hasRetriedInitCamera = false;
    /**
     * Read from the support_youtube_url boolean resource in initData; it chooses the failure
     * dialog and the select-by-self route.
     */
    private boolean isSupportYouTubeUrl;
    /**
     * Torch icon state: true shows the open-light icon, false the white one. initData posts FALSE
     * first so the sensor's auto-on test can match.
     */
    private LiveDataSetDirect<Boolean> liveDataLightState = new LiveDataSetDirect<>();

    /**
     * Encodes the image as JPEG and re-encodes it until the data is at most 100 KB by integer
     * division, then decodes those bytes into a new Bitmap, which is what the method returns. For
     * example, 103,000 bytes gives 103000 / 1024 = 100, which is not over 100, so the loop ends.
     */
    public static Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // JPEG quality
        int options = 100;
        image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        // recompress with lower quality until the data is at most 100 KB
        while (baos.toByteArray().length / 1024 > 100) {
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            // Quality drops 10 points after each re-encode inside the loop, so later passes
            // produce smaller output.
            options -= 10;// 10% per cycle
        }

        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        return BitmapFactory.decodeStream(isBm, null, null);


    }

    /**
     * Decodes a content Uri in two passes: the first reads only the image size, the second decodes
     * a downsampled bitmap, which is then passed through compressImage. Returns null when the size
     * cannot be read. IOException from opening or closing the stream propagates to the caller.
     */
    public static Bitmap getBitmapFormUri(Activity ac, Uri uri) throws IOException {
        InputStream input = ac.getContentResolver().openInputStream(uri);

        BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();

        // With inJustDecodeBounds set, decodeStream fills only outWidth and outHeight and
        // allocates no pixels.
        onlyBoundsOptions.inJustDecodeBounds = true;
        onlyBoundsOptions.inDither = true;
        onlyBoundsOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
        input.close();

        int originalWidth = onlyBoundsOptions.outWidth;
        int originalHeight = onlyBoundsOptions.outHeight;
        // A size of -1 means the stream could not be decoded as an image.
        if (originalWidth == -1 || originalHeight == -1) {
            return null;
        }

        float hh = 800f;
        float ww = 480f;

        // The sample factor is the long side divided by 480 for landscape or 800 for portrait,
        // truncated. For example, 1920x1080 gives 1920 / 480 = 4, so the decode is about 480x270,
        // and 1080x2400 gives 2400 / 800 = 3. A square image matches neither branch and keeps 1.
        int be = 1;
        if (originalWidth > originalHeight && originalWidth > ww) {
            be = (int) (originalWidth / ww);
        } else if (originalWidth < originalHeight && originalHeight > hh) {
            be = (int) (originalHeight / hh);
        }

        if (be <= 0)
            be = 1;

        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inSampleSize = be;
        bitmapOptions.inDither = true;
        bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // The first stream was consumed and closed by the bounds pass, so a fresh one is opened
        // for the real decode.
        input = ac.getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);
        input.close();

        return compressImage(bitmap);
    }


    /**
     * Finds the first run of one or more 'B' followed by two word characters and 'M', and returns
     * that match without its first and last characters; with no match the input comes back
     * unchanged. For example, "xxBA1Myy" gives "A1", and "BBA1M" matches in full and gives "BA1".
     */
    private String getBrandCode(String szQrCode) {

        Pattern pattern = Pattern.compile("B+\\w{2}M");
        Matcher matcher = pattern.matcher(szQrCode);
        if (matcher.find()) {
            szQrCode = szQrCode.substring(matcher.start() + 1, matcher.end() - 1);
        }
        return szQrCode;
    }



    /**
     * Opens the gallery through GalleryPicker, which needs the host activity to be an ActivityBase
     * because of the cast. The picked image is scaled by getBitmapFormUri and decoded off the
     * calling thread.
     */
    private void goGallery() {
        GalleryPicker.pick((ActivityBase) mFragmentActivity, new ActivityResultListener() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                Uri uri;
                // A null result Intent, as from a cancelled pick, ends here without any dialog.
                if (data != null) {
                    uri = data.getData();

                    Bitmap bitmap = null;
                    try {
                        bitmap = getBitmapFormUri(mFragmentActivity, uri);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // An unreadable image also returns silently, with no failure dialog.
                    if (bitmap == null)
                        return;

                    Bitmap finalBitmap = bitmap;
                    // Runs QR analysis on a worker thread named AnalyzeQr, so the bitmap work
                    // stays off the thread that delivered the activity result.
                    ThreadExeUtil.execGlobal("AnalyzeQr", new Runnable() {
                        @Override
                        public void run() {
                            CodeUtils.analyzeBitmap(finalBitmap, new CodeUtils.AnalyzeCallback() {
                                @Override
                                public void onAnalyzeFailed() {
                                    scanFailDialogToast();
                                    // The bitmap is recycled on both outcomes, after the result
                                    // has been handled.
                                    finalBitmap.recycle();
                                }

                                @Override
                                public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                                    onResultString(result);
                                    finalBitmap.recycle();
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * True when the saved server config's country code is CN, ignoring case. With no saved config
     * the default "CN" is used, so a missing config counts as China.
     */
    private boolean isCN() {
        ModelBizConfigServer modelBizConfigServer = BizSpConfig.getConfigServer(mFragmentActivity);
        String countryCode = "CN";
        if (modelBizConfigServer != null) {
            countryCode = modelBizConfigServer.getCountryCode();
        }
        return countryCode.equalsIgnoreCase("CN");
    }

    /**
     * Routes a decoded QR string. A code carrying a 4G flag takes the 4G path, which needs the CN
     * region; a code with AP-smart flags, or any other parsed code, is stored as a QR bind and
     * moves to step 10. A string the SDK cannot parse shows the scan-failure dialog.
     */
    private void onResultString(String result) {
        LogUtil.detail("PresenterBindQrCode: onResultString: res : " + result);
        // Resets the view model's connection attempt counter so each new scan starts from a fresh
        // count.
        vm.initTryConnectionTimes();

        PwModQrInfo pwModQrInfo = PwSdk.PwModuleBind.getBindQrInfo(result);
        if (pwModQrInfo == null) {
            scanFailDialogToast();
            return;
        }
        // The 4G flags are tested before the AP-smart flags, so a code that sets both is treated
        // as 4G.
        if (pwModQrInfo.getUlBe4GInNet() == 1 || pwModQrInfo.getUlBe4G() == 1 || pwModQrInfo.getUlBe4G() == 2) {
            pwModQrInfo.setRecCode(result);
            pwModQrInfo.setBrandCode(getBrandCode(result));
            LogUtil.detail("PresenterBindQrCode: 4g onResultString: pwModQrInfo : " + pwModQrInfo);
            vm.setBrandCode(pwModQrInfo.getBrandCode());
            // 4G devices are only bound when the server region is CN. Otherwise both dialog
            // buttons call restartScan and no bind step is posted.
            if (!isCN()) {
                //提示信息
                String tipInfo = ResourceUtils.getString(mFragmentActivity, R.string.str_please_choose_china_before_adding_a_4g_camera);
                DialogConfirmOrCancel.getInstance()
                        .setContentText(tipInfo)
                        .setOnCancelEvent(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mCaptureFragment.restartScan();
                            }
                        })
                        .setOnConfirmEvent(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mCaptureFragment.restartScan();
                            }
                        })
                        .show(mFragmentActivity);
            } else {
                // The 4G bind record takes its MAC from the QR info and is stored before step 42
                // is posted, so the next step can read it from the view model.
                Pw4GBindDevice pw4GBindDevice = new Pw4GBindDevice();
                pw4GBindDevice.setMac(pwModQrInfo.getSzMac());
                vm.setPw4GBindDevice(pw4GBindDevice);
                vm.setQrInfo(pwModQrInfo);
                vm.workFlowBind.postValue(new WorkFlowBind(42));
            }
        } else if (pwModQrInfo.getUlBeApSmart() == 1 || pwModQrInfo.getUlBeApSmart() == 2) {
            pwModQrInfo.setRecCode(result);
            pwModQrInfo.setBrandCode(getBrandCode(result));
            LogUtil.detail("PresenterBindQrCode: ap onResultString: pwModQrInfo : " + pwModQrInfo);
            vm.setBrandCode(pwModQrInfo.getBrandCode());
            vm.setQrInfo(pwModQrInfo);
            vm.setBindType(VmBind.STATE_BIND_TYPE_QR);
            vm.workFlowBind.postValue(new WorkFlowBind(10));
        } else {

            // Every other parsed code is handled like the AP-smart case, also reaching step 10;
            // only the log label differs.
            pwModQrInfo.setRecCode(result);
            pwModQrInfo.setBrandCode(getBrandCode(result));
            LogUtil.detail("PresenterBindQrCode: default onResultString: pwModQrInfo : " + pwModQrInfo);
            vm.setBrandCode(pwModQrInfo.getBrandCode());
            vm.setQrInfo(pwModQrInfo);
            vm.setBindType(VmBind.STATE_BIND_TYPE_QR);
            vm.workFlowBind.postValue(new WorkFlowBind(10));
        }
    }


    private void scanFailDialogToast() {
        // With the support_youtube_url flag the confirm button leads to manual setup (bind type 1,
        // step 48), the same as the select-by-self button; without it both buttons call restartScan.
        if (isSupportYouTubeUrl) {
            DialogNowOrThen.getInstance()
                    .setPromptText(ResourceUtils.getString(mFragmentActivity, R.string.str_invalid_QRcode))
                    .setContentText(ResourceUtils.getString(mFragmentActivity, R.string.str_invalid_QRcode_hint))
                    .setConfirmText(ResourceUtils.getString(mFragmentActivity, R.string.str_manual_setup))
                    .setCancelText(ResourceUtils.getString(mFragmentActivity, R.string.str_scan_again))
                    .isSetTextCenter(true)
                    .isSetContentTextPrimary(true)
                    .setOnCancelEvent(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mCaptureFragment.restartScan();
                        }
                    })
                    .setOnConfirmEvent(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            vm.setBindType(VmBind.STATE_BIND_TYPE_MANUAL);
                            vm.workFlowBind.postValue(new WorkFlowBind(48));
                        }
                    })
                    .show(mFragmentActivity);
        } else {
            // Without the flag the dialog only asks the user to scan the camera's code, and either
            // button resumes scanning.
            DialogConfirmOrCancel.getInstance()
                    .setContentText(ResourceUtils.getString(mFragmentActivity, R.string.str_please_scan_qr_code_on_camera))
                    .setOnCancelEvent(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mCaptureFragment.restartScan();
                        }
                    })
                    .setOnConfirmEvent(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mCaptureFragment.restartScan();
                        }
                    })
                    .show(mFragmentActivity);
        }
    }

    /**
     * Builds the scanner fragment, attaches its result and camera-init callbacks, then places it
     * in vCameraSurfaceContainer through the child fragment manager. Nothing is added if this
     * presenter's fragment is not attached.
     */
    private void setupCaptureFragment() {

        LogUtil.debug("[" + TAG + "]setupCaptureFragment: begin.");
        /**
         * 执行扫面Fragment的初始化操作
         */
        mCaptureFragment = DefaultCaptureFragment.newInstance();
        // Only successful frames are acted on; a failed frame is ignored, so scanning simply
        // continues.
        mCaptureFragment.setAnalyzeCallback(new CodeUtils.AnalyzeCallback() {
            @Override
            public void onAnalyzeSuccess(Bitmap mBitmap, final String result) {
                onResultString(result);
            }

            @Override
            public void onAnalyzeFailed() {
            }
        });
        mCaptureFragment.setCameraInitCallBack(new CaptureFragment.CameraInitCallBack() {
            @Override
            public void callBack(Exception e) {
                // On the first camera-open error, retryCamera is scheduled 1000 ms later on the
                // main looper. hasRetriedInitCamera prevents a second retry.
                if (e != null) {
                    LogUtil.info(TAG + "CaptureFragment init Exception occured: " + "openCamera failed");
                    LogUtil.printStack(e.getStackTrace());
                    if (!hasRetriedInitCamera) {
                        hasRetriedInitCamera = true;
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mCaptureFragment.retryCamera();
                            }
                        }, 1000);
                    }
                } else {
                    LogUtil.info(TAG + "CaptureFragment init success");
                }
            }
        });
        // The child fragment manager can only commit into a fragment that is added to its
        // activity, so the setup stops here otherwise.
        if (!mFragment.isAdded()) {
            LogUtil.detail("[" + TAG + "]setupCaptureFragment() fail, fragment not added.");
            return;
        }
        //动态添加
        mFragment.getChildFragmentManager().beginTransaction()
                .replace(R.id.vCameraSurfaceContainer, mCaptureFragment, CaptureFragment.class.getSimpleName())
                .commitAllowingStateLoss();

        LogUtil.info(TAG + "setupCaptureFragment end in presenterBindQrCode");
    }

    /**
     * Asks for a 4G device ID typed by hand, accepting 12 or 16 characters. A 12-character value
     * is taken as a MAC and upper-cased, for example "a1b2c3d4e5f6" becomes "A1B2C3D4E5F6". A
     * 16-character value is converted with analysis4GUuid, and an empty result is rejected. The
     * record is marked as typed input before step 43 is posted.
     */
    private void showMannual4GDialog() {
        DialogConfirmOrCancelUuidExampleFor4g.getInstance()
                .setOnStringResult(new OnStringResult() {
                    @Override
                    public void onResult(String mac) {
                        if (mac.length() != 12 && mac.length() != 16) {
                            ToastUtil.show(mFragmentActivity, mFragmentActivity.getString(R.string.str_wrong_format));
                            return;
                        } else {
                            String result = mac;
                            if (mac.length() == 16) {
                                result = PwSdk.PwModuleBind.analysis4GUuid(mac);
                                LogUtil.printf("[PresenterBindDeviceType]result=%s, return_value=%s", mac, result);
                                if (TextUtils.isEmpty(result)) {
                                    ToastUtil.show(mFragmentActivity, mFragmentActivity.getString(R.string.str_illegal_param));
                                    return;
                                }
                                result = result.toUpperCase();
                            } else {
                                result = result.toUpperCase();
                                LogUtil.printf("[PresenterBindDeviceType]mac=%s", result);
                            }
                            Pw4GBindDevice pw4GBindDevice = new Pw4GBindDevice();
                            pw4GBindDevice.setMac(result);
                            pw4GBindDevice.setInputMac(true);
                            vm.setPw4GBindDevice(pw4GBindDevice);
                            vm.workFlowBind.postValue(new WorkFlowBind(43));
                        }
                    }
                })
                .setOnConfirmEvent(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .show(mFragmentActivity);
    }

    @Override
    public void initData(Fragment fragment) {
        // VmBind is scoped to the activity, so every ViewModelProvider lookup of VmBind for the
        // same activity returns the same instance.
        vm = new ViewModelProvider(mFragmentActivity).get(VmBind.class);
        liveDataLightState.postValue(Boolean.FALSE);
        isSupportYouTubeUrl = ResourceUtils.getBoolean(mFragment.getContext(), R.bool.support_youtube_url);
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        super.initDataEvent(lifecycleOwner);
        // ObserverCheck passes a non-null state to onChangeWithCheck, and this handler only swaps
        // the torch icon; turning the torch on or off is done elsewhere.
        liveDataLightState.observe(lifecycleOwner, new ObserverCheck<Boolean>() {
            @Override
            public void onChangeWithCheck(@NonNull Boolean state) {
                if (state) {
                    vh.vClipLight.setImageResource(R.drawable.vector_light_open);
                } else {
                    vh.vClipLight.setImageResource(R.drawable.vector_light_white);
                }
            }
        });
    }

    /**
     * Takes a single light reading to decide whether to switch the torch on. It returns early when
     * the device has no light sensor, and the listener unregisters itself once it has decided.
     */
    public void initLightSensor() {
        SensorManager sensorManager = (SensorManager) mFragmentActivity.getSystemService(Context.SENSOR_SERVICE);
        Sensor mLightProximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        if (mLightProximitySensor == null) {
            LogUtil.info("sensorManager.getDefaultSensor() return null");
            return;
        }
        SensorEventListener listener = new SensorEventListener() {
            List<Float> list = new ArrayList<>();

            @Override
            public void onSensorChanged(SensorEvent sensorEvent) {
                float lightLux = sensorEvent.values[0];


                // The first five events are stored; the sixth triggers the decision, and its own
                // reading is not used. For example, stored values 30, 40, 20, 60 and 50 average
                // 40, which is under 50, so the torch is turned on.
                if (list.size() >= 5) {
                    float avg = 0;
                    for (float e : list) {
                        avg += e;
                    }
                    // Dividing by a fixed 5 is exact here because the list holds exactly five
                    // readings when this branch runs.
                    avg /= 5;
                    Boolean state = liveDataLightState.getValue();
                    if (avg < 50) {
                        // Auto-on only happens when the icon state is known to be off, so it never
                        // flips a torch the user has already switched on.
                        if (state != null && !state) {
                            liveDataLightState.postValue(Boolean.TRUE);
                            //自动开灯
                            if (mCaptureFragment != null)
                                mCaptureFragment.lightOn();
                        }
                    } else {
                        liveDataLightState.postValue(Boolean.FALSE);
                    }

                    // Unregistering inside the callback makes the measurement one-shot.
                    sensorManager.unregisterListener(this);
                } else {
                    list.add(lightLux);
                }

            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int i) {
            }
        };
        sensorManager.registerListener(listener, mLightProximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
        // Also removes the listener when the fragment is destroyed, covering the case where five
        // readings never arrive.
        mFragment.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    sensorManager.unregisterListener(listener);
                }
            }
        });
    }

    @Override
    public void initViewEvent() {
        // Back goes to step 2 for device type 2 and to step 30 for any other type.
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                if (vm.getDeviceType() == 2) {
                    vm.workFlowBind.postValue(new WorkFlowBind(2));
                } else {
                    vm.workFlowBind.postValue(new WorkFlowBind(30));
                }
            }
        });
        vh.vBindByCable.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                vm.workFlowBind.postValue(new WorkFlowBind(40));
            }
        });
        // Select-by-self goes to manual setup at step 48 when the flag is set. Otherwise CN goes
        // to step 2, and other regions go to manual setup at step 10.
        vh.vSelectBySelf.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                if (isSupportYouTubeUrl) {
                    vm.setBindType(VmBind.STATE_BIND_TYPE_MANUAL);
                    vm.workFlowBind.postValue(new WorkFlowBind(48));
                } else if (isCN()) {
                    vm.workFlowBind.postValue(new WorkFlowBind(2));
                } else {
                    vm.setBindType(VmBind.STATE_BIND_TYPE_MANUAL);
                    vm.workFlowBind.postValue(new WorkFlowBind(10));
                }
            }
        });

        vh.vClipLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCaptureFragment != null)
                    mCaptureFragment.toggleLight();

                // The icon state is flipped only when a state is known; toggleLight is called on the
                // capture fragment whenever it exists.
                Boolean state = liveDataLightState.getValue();
                if (state != null)
                    liveDataLightState.postValue(!state);
            }
        });

        vh.vGallery.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Storage permission is only requested when the checker says it is needed; if the
                // user denies it, nothing happens.
                if (ExternalStorageChecker.canReadWithoutPermission()) {
                    goGallery();
                } else {
                    if (!PermissionUtils.isGranted("STORAGE")) {
                        PermissionUtils permissionRequest = PermissionUtils.permission("STORAGE");
                        permissionRequest.callback(new PermissionUtils.FullCallback() {
                            @Override
                            public void onGranted(List<String> grantedList) {
                                goGallery();
                            }

                            @Override
                            public void onDenied(List<String> deniedForeverList, List<String> deniedList) {

                            }
                        });
                        permissionRequest.request();
                    } else {
                        goGallery();
                    }
                }
            }
        });
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        // The scanner is built only after camera permission is granted, and only if the fragment
        // is still added when the result arrives. Denial leaves the camera area empty.
        PermissionUtils permissionRequest = PermissionUtils.permission("CAMERA");
        permissionRequest.callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> grantedList) {
                if (!mFragment.isAdded()) {
                    LogUtil.info("[" + TAG + "]setupCaptureFragment() cancel. Fragment not add to Activity.");
                    return;
                }
                setupCaptureFragment();
            }

            @Override
            public void onDenied(List<String> deniedForeverList, List<String> deniedList) {

            }
        });
        permissionRequest.request();


        // Light-sensor setup waits until the current thread's message queue first goes idle;
        // returning false removes the handler, so it runs once.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                initLightSensor();
                return false;
            }
        });

    }

    /**
     * Passes the hidden state on to the scanner child fragment, found by the tag used in
     * setupCaptureFragment; if it is not present, this only logs.
     */
    public void onHiddenChanged(boolean hidden) {
        Fragment fragment = mFragment.getChildFragmentManager().findFragmentByTag(CaptureFragment.class.getSimpleName());
        if (fragment != null) {
            fragment.onHiddenChanged(hidden);
        } else {
            LogUtil.info(TAG + "onHiddenChanged, CaptureFragment is null");
        }
    }

    @Override
    public void onInitView() {
        super.onInitView();
    }


}
