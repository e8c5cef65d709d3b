/*
 * Sends one chosen picture to a remote recognition service and shows which of person, vehicle and
 * animal it found. onInitView decodes the image named in the launching intent and starts
 * imageRecognition on a worker thread. That thread may set up the server link, uploads a shrunken
 * JPEG and posts the answer to vm's live data. The observer in initDataEvent then picks the result
 * or no-result panel and maps target boxes onto the picture. Swipes slide the visible panel, and
 * draw listeners recompute the picture's window height from it; picking a new photo starts
 * ActivityPictureRecognitionResult with the new path and finishes this activity.
 */
package com.pw.app.ipcpro.presenter.aidetection;

import com.pw.sqlite.util.LogUtil;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.exifinterface.media.ExifInterface;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.nexhthome.R;
import com.pw.app.ipcpro.component.account.DialogSelectImage;
import com.pw.app.ipcpro.component.aidetection.ActivityPictureRecognitionResult;
import com.pw.app.ipcpro.utils.ResultPhotoView;
import com.pw.app.ipcpro.viewholder.VhPictureRecognitionResult;
import com.pw.app.ipcpro.viewmodel.aidetection.VmPictureRecognitionResult;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.ext.commonui.base.LifecycleEventObserverBase;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.model.datarepo.account.LocalAccountInfoSource;
import com.pw.sdk.android.ext.saveloader.BizFileUtil;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.ext.uicompenent.DialogConfirmOrCancel;
import com.pw.sdk.android.ext.utils.ImageUtil;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.util.SystemSettingsUtil;
import com.pw.sdk.core.model.PwAIDetectionResult;
import com.pw.sdk.core.model.PwAIDetectionServeAddress;
import com.pw.sdk.core.model.RecoTargets;
import com.un.componentax.picker.GalleryPicker;
import com.un.componentax.act.ActivityBase;
import com.un.componentax.act.ActivityResultListener;
import com.un.utila.storage.ExternalStorageChecker;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Per-screen state is shared across threads: the worker reads bm and userId and writes dataLen,
 * while moveY and windowHeight are read and written from gesture and draw callbacks on the main
 * thread.
 */
public class PresenterPictureRecognitionResult extends PresenterAndroidBase {
    /**
     * Intent extra key for the image file path; onInitView reads it, and goCamera and goGallery
     * write it when launching the next result screen.
     */
    public static final String SELECT_IMAGE_PATH = "selectPicturePath";
    /**
     * Intent extra key; when its value equals "device", the change-picture buttons just finish the
     * activity instead of offering camera or gallery.
     */
    public static final String EXTRA_SOURCE = "source";
    private int userId;
    /**
     * Byte length of the JPEG most recently built by imageData; imageRecognition passes it along
     * with that array, so it is only valid after imageData has run.
     */
    private int dataLen;
    VhPictureRecognitionResult vh;
    VmPictureRecognitionResult vm;
    private Animation animation;
    /**
     * These three values equal the kindNo values 0, 1 and 2 that the per-target click handler maps
     * to human, vehicle and pet.
     */
    private final static int MAIN_PERSON = 0;
    private final static int MAIN_VEHICLE = 1;
    private final static int MAIN_ANIMAL = 2;
    /**
     * Captured once at construction; every window height computation subtracts the visible panel's
     * height from it.
     */
    private final int screenHeight = ScreenUtils.getScreenHeight();
    /**
     * Decoded from imagePath in onInitView; it is the displayed picture, the reference size for
     * converting target boxes, and the source the worker thread compresses for upload.
     */
    private Bitmap bm;
    /**
     * Created in moveImage; the panel touch listeners forward to it, so it must exist before those
     * listeners are attached.
     */
    public GestureDetector mGestureDetector;
    private int i = 0;
    /**
     * Current downward translation of the visible panel in pixels: 0 when fully shown, or the
     * offset set by a downward fling.
     */
    private int moveY;
    /**
     * Height handed to iv_select_picture2.calMaxWindow, equal to screenHeight minus the visible
     * panel's height plus moveY; for example 2340 - 800 + 300 = 1840.
     */
    private int windowHeight;
    private String userName;
    /**
     * Path of the picture this screen shows; deleteFolder removes it on close and before a new
     * camera capture.
     */
    String imagePath;
    /**
     * Minimum vertical travel, in pixels, between the first and last events of a fling before a
     * panel moves.
     */
    private static final int MIN_DISTANCE = 100;
    private String mSource;

    /**
     * Pre-draw hook for the result panel, used below Android O; it refreshes windowHeight from the
     * panel's laid-out height and returns true so the frame is still drawn, since returning false
     * from an OnPreDrawListener cancels that draw.
     */
    private boolean onPreDrawResult() {
        if (vh.ll_result.getVisibility() == View.VISIBLE) {
            LogUtil.d("addOnPreDrawListener VERSION ll_result");
            windowHeight = (screenHeight - vh.ll_result.getHeight()) + moveY;
            vh.iv_select_picture2.calMaxWindow(windowHeight);
        }
        return true;
    }

    /**
     * Same as onPreDrawResult but for the no-result panel; while a panel is hidden its hook leaves
     * windowHeight unchanged.
     */
    private boolean onPreDrawNoResult() {
        if (vh.ll_no_result.getVisibility() == View.VISIBLE) {
            LogUtil.d("addOnPreDrawListener VERSION ll_no_result");
            windowHeight = (screenHeight - vh.ll_no_result.getHeight()) + moveY;
            vh.iv_select_picture2.calMaxWindow(windowHeight);
        }
        return true;
    }

    /**
     * Feedback-panel variant of the pre-draw hook, with the same true return to let drawing
     * continue.
     */
    private boolean onPreDrawFeedback() {
        if (vh.ll_feedback.getVisibility() == View.VISIBLE) {
            LogUtil.d("addOnPreDrawListener VERSION ll_no_result");
            windowHeight = (screenHeight - vh.ll_feedback.getHeight()) + moveY;
            vh.iv_select_picture2.calMaxWindow(windowHeight);
        }
        return true;
    }

    /**
     * Draw hook for the result panel, used on Android O and later; OnDrawListener returns nothing,
     * so it only recomputes windowHeight and passes it to calMaxWindow while the panel is visible.
     */
    private void onDrawResult() {
        if (vh.ll_result.getVisibility() == View.VISIBLE) {
            LogUtil.d("addOnPreDrawListener  ll_result");
            windowHeight = (screenHeight - vh.ll_result.getHeight()) + moveY;
            vh.iv_select_picture2.calMaxWindow(windowHeight);
        }
    }

    /**
     * No-result panel counterpart of onDrawResult.
     */
    private void onDrawNoResult() {
        if (vh.ll_no_result.getVisibility() == View.VISIBLE) {
            LogUtil.d("addOnPreDrawListener  ll_no_result");
            windowHeight = (screenHeight - vh.ll_no_result.getHeight()) + moveY;
            vh.iv_select_picture2.calMaxWindow(windowHeight);
        }
    }

    /**
     * Feedback panel counterpart of onDrawResult.
     */
    private void onDrawFeedback() {
        if (vh.ll_feedback.getVisibility() == View.VISIBLE) {
            LogUtil.d("addOnPreDrawListener  ll_feedback");
            windowHeight = (screenHeight - vh.ll_feedback.getHeight()) + moveY;
            vh.iv_select_picture2.calMaxWindow(windowHeight);
        }
    }

    /**
     * Deletes a file, or a directory tree depth first: children go before their parent because
     * File.delete fails on a non-empty directory. A path that is neither file nor directory is
     * left alone, and every delete result is ignored, so failures pass silently.
     */
    public static void deleteFile(File file) {
        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            File[] files = file.listFiles();
            // listFiles returns null when the directory cannot be read; in that case the directory
            // itself is still tried.
            if (files == null || files.length == 0) {
                file.delete();
                return;
            }

            for (int i = 0; i < files.length; i++) {
                deleteFile(files[i]);
            }
            file.delete();
        }
    }


    /**
     * Shows the summary for a detection bit mask: which panel is visible, which of the three icons
     * appear, their drawables and the caption. Bits other than 1, 2 and 4 are ignored, so 8
     * behaves like 0. For example resultLabel 5 (1 + 4) shows the people and pet icons with the
     * human-pet caption and hides the car icon.
     */
    private void getSelectResult(int resultLabel) {
        // Once feedback has been opened, later results must not replace it, so the mask is
        // ignored.
        if (vh.ll_feedback.getVisibility() == View.VISIBLE) {
            return;
        }
        // resultLabel bits: 1 = person, 2 = vehicle, 4 = animal
        if ((resultLabel & 1) == 0 && (resultLabel & 2) == 0 && (resultLabel & 4) == 0) {
            // No known bit set: swap to the no-result panel; the result panel's icons keep
            // whatever they held.
            LogUtil.d("MAIN_PERSON MAIN_VEHICLE");
            vh.ll_result.setVisibility(View.GONE);
            vh.ll_no_result.setVisibility(View.VISIBLE);
        } else if ((resultLabel & 1) != 0 && (resultLabel & 2) == 0 && (resultLabel & 4) == 0) {
            // Single-kind masks use the detailed vector icons; combined masks use the sub_ai
            // background drawables instead.
            LogUtil.d("MAIN_PERSON");
            vh.ll_result.setVisibility(View.VISIBLE);
            vh.vResultPet.setVisibility(View.GONE);
            vh.vResultCar.setVisibility(View.GONE);
            vh.vResultPeople.setVisibility(View.VISIBLE);
            vh.vResultPeople.setImageResource(R.drawable.vector_detection_result_people);
            vh.vResultText.setText(ResourceUtils.getString2(mFragmentActivity, R.string.str_detected_result_human));
        } else if ((resultLabel & 2) != 0 && (resultLabel & 1) == 0 && (resultLabel & 4) == 0) {
            LogUtil.d("MAIN_VEHICLE");
            vh.ll_result.setVisibility(View.VISIBLE);
            vh.vResultPet.setVisibility(View.GONE);
            vh.vResultPeople.setVisibility(View.GONE);
            vh.vResultCar.setVisibility(View.VISIBLE);
            vh.vResultCar.setImageResource(R.drawable.vector_detection_result_car);
            vh.vResultText.setText(ResourceUtils.getString2(mFragmentActivity, R.string.str_detected_result_vehicle));
        } else if ((resultLabel & 4) != 0 && (resultLabel & 1) == 0 && (resultLabel & 2) == 0) {
            LogUtil.d("MAIN_ANIMAL");
            vh.ll_result.setVisibility(View.VISIBLE);
            vh.vResultPet.setVisibility(View.GONE);
            vh.vResultCar.setVisibility(View.GONE);
            vh.vResultPeople.setVisibility(View.GONE);
            vh.vResultPet.setVisibility(View.VISIBLE);
            vh.vResultPet.setImageResource(R.drawable.vector_detection_result_pet);
            vh.vResultText.setText(ResourceUtils.getString2(mFragmentActivity, R.string.str_detected_result_pet));
        } else if ((resultLabel & 1) != 0 && (resultLabel & 2) != 0 && (resultLabel & 4) == 0) {
            LogUtil.d("MAIN_PERSON MAIN_VEHICLE");
            vh.ll_result.setVisibility(View.VISIBLE);
            vh.vResultPet.setVisibility(View.GONE);
            vh.vResultCar.setVisibility(View.VISIBLE);
            vh.vResultPeople.setVisibility(View.VISIBLE);
            vh.vResultCar.setImageResource(R.drawable.sub_ai_car_bg);
            vh.vResultPeople.setImageResource(R.drawable.sub_ai_people_bg);
            vh.vResultText.setText(ResourceUtils.getString2(mFragmentActivity, R.string.str_detected_result_human_vehicle));
        } else if ((resultLabel & 1) != 0 && (resultLabel & 2) == 0 && (resultLabel & 4) != 0) {
            LogUtil.d("MAIN_PERSON MAIN_ANIMAL");
            vh.ll_result.setVisibility(View.VISIBLE);
            vh.vResultPet.setVisibility(View.VISIBLE);
            vh.vResultCar.setVisibility(View.GONE);
            vh.vResultPeople.setVisibility(View.VISIBLE);
            vh.vResultPet.setImageResource(R.drawable.sub_ai_animal_bg);
            vh.vResultPeople.setImageResource(R.drawable.sub_ai_people_bg);
            vh.vResultText.setText(ResourceUtils.getString2(mFragmentActivity, R.string.str_detected_result_human_pet));
        } else if ((resultLabel & 1) == 0 && (resultLabel & 2) != 0 && (resultLabel & 4) != 0) {
            LogUtil.d("MAIN_VEHICLE MAIN_ANIMAL");
            vh.ll_result.setVisibility(View.VISIBLE);
            vh.vResultPet.setVisibility(View.VISIBLE);
            vh.vResultCar.setVisibility(View.VISIBLE);
            vh.vResultPeople.setVisibility(View.GONE);
            vh.vResultCar.setImageResource(R.drawable.sub_ai_car_bg);
            vh.vResultPet.setImageResource(R.drawable.sub_ai_animal_bg);
            vh.vResultText.setText(ResourceUtils.getString2(mFragmentActivity, R.string.str_detected_result_vehicle_pet));
        } else if ((resultLabel & 1) != 0 && (resultLabel & 2) != 0 && (resultLabel & 4) != 0) {
            // All three bits set shows every icon. Each branch tests all three bits, so exactly
            // one of the eight combinations matches any mask.
            LogUtil.d("MAIN_PERSON MAIN_VEHICLE MAIN_ANIMAL");
            vh.ll_result.setVisibility(View.VISIBLE);
            vh.vResultPet.setVisibility(View.VISIBLE);
            vh.vResultCar.setVisibility(View.VISIBLE);
            vh.vResultPeople.setVisibility(View.VISIBLE);
            vh.vResultCar.setImageResource(R.drawable.sub_ai_car_pet_people_bg);
            vh.vResultPet.setImageResource(R.drawable.sub_ai_car_pet_people_bg);
            vh.vResultPeople.setImageResource(R.drawable.sub_ai_peo_car_pet_people_bg);
            vh.vResultText.setText(ResourceUtils.getString2(mFragmentActivity, R.string.str_detected_result_human_vehicle_pet));
        }
    }

    /**
     * Takes a new photo after deleting the current picture, then hands the new file to
     * ActivityPictureRecognitionResult and finishes this activity. The result code is not checked;
     * whether the capture file exists decides success, so a cancelled capture just returns and
     * leaves this screen showing bm.
     */
    private void goCamera() {
        deleteFolder();
        // The file name is a millisecond timestamp appended to the folder path that getAiImgPath
        // gives for this user.
        String imgPath = BizFileUtil.getAiImgPath(mFragmentActivity, userName + "AI");
        String path = imgPath + System.currentTimeMillis() + ".jpg";
        GalleryPicker.takePhoto((ActivityBase) mFragmentActivity, path, new ActivityResultListener() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                File saveFile = new File(path);
                if (!saveFile.exists()) {
                    LogUtil.i("onActivityResult: file not exist" + saveFile);
                    return;
                }
                // The EXIF rotation is read from the saved file before decoding so changeBitmap
                // can turn the picture upright.
                int angle = ImageUtil.readBitmapFileRotate(path + "");


                Bitmap bitmap = null;
                try {
                    LogUtil.i("get Camera bitmap ");
                    bitmap = MediaStore.Images.Media.getBitmap(mFragmentActivity.getContentResolver(), Uri.fromFile(new File(path)));
                    bitmap = changeBitmap(bitmap, angle);
                    LocalAccountInfoSource.getInstance().saveBitmap(path, "", bitmap);
                } catch (IOException e) {
                    LogUtil.e("onActivityResult: E");
                    e.printStackTrace();
                }
                // bitmap stays null when getBitmap throws IOException, so the flow stops before
                // launching anything.
                if (bitmap == null) {
                    LogUtil.i("Camera bitmap: null ");
                    return;
                }

                Intent selectDetectionImage = new Intent(mFragmentActivity, ActivityPictureRecognitionResult.class);
                selectDetectionImage.putExtra(SELECT_IMAGE_PATH, path);
                mFragmentActivity.startActivity(selectDetectionImage);
                // Lowers the stored detection count by one and sets the link flag. The flag makes
                // this screen's onDestroy skip LinkAiServerDestroy and makes any later
                // imageRecognition for this user skip server setup; a run that completes detection
                // adds one back to the count.
                int spAiDetectionAiDetection = BizSpConfig.getSpAiDetection(mFragmentActivity.getApplicationContext(), userId) - 1;
                LogUtil.d("Change image ca getSpAiDetection = " + spAiDetectionAiDetection);
                BizSpConfig.setSpAiDetection(mFragmentActivity.getApplicationContext(), userId, spAiDetectionAiDetection);
                BizSpConfig.setSpAiDetectionLink(mFragmentActivity, userId, true);
                // Finishing comes after the flag is stored, so the onDestroy check already reads
                // true.
                mFragmentActivity.finish();

            }

        });

    }

    /**
     * Lets the user pick an image, writes an upright, screen-width copy to a new timestamped
     * folder and file, then follows the same launch, counter and flag steps as goCamera. Unlike
     * goCamera it keeps the current picture, and it stops when the picker returns no intent or no
     * Uri.
     */
    private void goGallery() {
        // Both names are fixed when the picker opens, not when it returns; each pick gets its own
        // folder because the timestamp is part of the folder name.
        String localTempPath = BizFileUtil.getAiImgPath(mFragmentActivity, userName + "AI" + System.currentTimeMillis());
        String localTempFile = System.currentTimeMillis() + ".jpg";
        GalleryPicker.pickImage((ActivityBase) mFragmentActivity, new ActivityResultListener() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                if (data != null) {

                    Uri uri = data.getData();
                    if (uri == null) {
                        return;
                    }
                    // angle stays 0 when the EXIF stream cannot be opened or parsed, because that
                    // IOException is swallowed and decoding continues without rotation.
                    int angle = 0;
                    try {
                        LogUtil.i("onActivityResult: get bitmap");
                        try (InputStream inputStream = mFragmentActivity.getContentResolver().openInputStream(uri);) {
                            // 创建一个Exif对象来读取图像的元数据
                            ExifInterface exifInterface = new ExifInterface(inputStream);
                            // 获取方向属性
                            angle = ImageUtil.readBitmapFileRotateExif(exifInterface);
                        } catch (IOException e) {
                        }
                        //通过Uri获取到bitmap
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(mFragmentActivity.getContentResolver(), uri);
                        Bitmap newBitmap = changeBitmap(bitmap, angle);

                        LocalAccountInfoSource.getInstance().saveBitmap(localTempPath, localTempFile, newBitmap);
                        // The saved file's existence is the success check; if nothing was written
                        // there, no new screen starts.
                        File file = new File(localTempPath + localTempFile);
                        if (!file.exists()) {
                            LogUtil.i("onActivityResult: file not exists " + file);
                            return;
                        }
                    } catch (IOException e) {
                        // An IOException from getBitmap ends the flow with nothing launched and no
                        // counter changed.
                        LogUtil.i("onActivityResult: bitmap null");
                        e.printStackTrace();
                        return;
                    }
                    Intent selectDetectionImage = new Intent(mFragmentActivity, ActivityPictureRecognitionResult.class);
                    String imagePath = localTempPath + localTempFile;
                    selectDetectionImage.putExtra(SELECT_IMAGE_PATH, imagePath);
                    mFragmentActivity.startActivity(selectDetectionImage);
                    // Same counter decrement and link flag as in goCamera, stored before finish.
                    int spAiDetectionAiDetection = BizSpConfig.getSpAiDetection(mFragmentActivity.getApplicationContext(), userId) - 1;
                    LogUtil.d("Change image gallery getSpAiDetection = " + spAiDetectionAiDetection);
                    BizSpConfig.setSpAiDetection(mFragmentActivity.getApplicationContext(), userId, spAiDetectionAiDetection);
                    BizSpConfig.setSpAiDetectionLink(mFragmentActivity, userId, true);
                    mFragmentActivity.finish();
                }
            }
        });

    }

    /**
     * Rotates bitmap by angle degrees and scales it so its width after rotation equals the screen
     * width in pixels; for 90 and 270 the sides swap before the scale is taken. Example: a
     * 3000x4000 photo with angle 90 on a 1080 pixel wide screen has rotated width 4000, scale
     * 0.27, and comes out 1080x810. Images narrower than the screen are enlarged.
     */
    public Bitmap changeBitmap(Bitmap bitmap, int angle) {
        Bitmap newBitmap;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (angle == 90 || angle == 270) {
            width = bitmap.getHeight();
            height = bitmap.getWidth();
        }

        DisplayMetrics dm = new DisplayMetrics();
        mFragmentActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;

        float scaleWidth = (float) screenWidth / width;
        LogUtil.logFormat("Image size Gallery bitmap_take_ori: %d %d %d %f", width, height, angle, scaleWidth);
        Matrix matrix = new Matrix();
        // Rotation is about the centre, then scaling; createBitmap shifts the transformed bounds
        // to the origin, so the output size is the rotated, scaled bounding box.
        matrix.setRotate(angle, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
        matrix.postScale(scaleWidth, scaleWidth);

        // filter is false, so scaling samples the nearest source pixel.
        newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);

        LogUtil.logFormat("Image size Gallery bitmap_take_after: %d %d", newBitmap.getWidth(), newBitmap.getHeight());
        return newBitmap;
    }


    /**
     * Builds the upload bytes: scales bitmap so its longer side is 640 pixels, JPEG-encodes it,
     * and lowers quality until the result drops below 100 KB or quality runs out; the array length
     * is also stored in dataLen. Example: 1080x810 becomes 640x480, and a 320x240 image is
     * enlarged to 640x480.
     */
    private byte[] imageData(Bitmap bitmap) {

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // 计算要缩放的比例，这里我们还是以640为长边
        float scale = 640f / Math.max(width, height);

        // 创建缩放比例的矩阵
        Matrix matrix = new Matrix();
        // 按照比例进行缩放
        matrix.postScale(scale, scale);

        // 创建一个新的Bitmap对象，它的宽度和高度是按照缩放比例计算的
        Bitmap  bitmap_take_after = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);

        LogUtil.d("Bitmap size bitmap Height : " + bitmap_take_after.getHeight() + " Width : " + bitmap_take_after.getWidth() + " " + bitmap_take_after.getAllocationByteCount());
        BizFileUtil.getAiImgPath(mFragmentActivity, userName + "AISever");

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap_take_after.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        int options = 100;
        // Size is counted in whole kilobytes by integer division, so 102399 bytes counts as 99 and
        // ends the loop. Inside the loop quality goes 100, 90 and so on down to 0, and the loop
        // stops once options falls below 0 even if the data is still 100 KB or more.
        while (bos.toByteArray().length / 1024 >= 100 && options >= 0) {
            bos.reset();
            bitmap_take_after.compress(Bitmap.CompressFormat.JPEG, options, bos);
            options -= 10;
            LogUtil.d("AIBitmapgetNewImageByteArr: while enter size: " + (bos.toByteArray().length / 1024));
        }
        LogUtil.i("AIBitmapgetNewImageByteArr: size: " + (bos.toByteArray().length / 1024) + " options: " + options);

        // toByteArray makes a new copy on each call; the stored length and the returned array come
        // from the same final encoding.
        dataLen = bos.toByteArray().length;
        return bos.toByteArray();
    }

    /**
     * Runs detection on a global worker thread. When the stored link flag is false it first gets
     * the server address for the connected region and opens the AI link; when it is true, set by
     * goCamera or goGallery on the screen being replaced, it goes straight to detection. Results
     * reach the UI through vm's live data and a runOnUiThread block.
     */
    private void imageRecognition() {
        ThreadExeUtil.execGlobal("aiRecognition", new Runnable() {
            @Override
            public void run() {
                if (!BizSpConfig.getSpAiDetectionLink(PresenterPictureRecognitionResult.this.mFragmentActivity, userId)) {
                    String regionName = AppClient.getInstance(mFragmentActivity).getConnectedServerCode();
                    // The region code of the connected server selects which AI server address is
                    // requested.
                    PwAIDetectionServeAddress pwAIDetectionServeAddress = PwSdk.PwModuleDevice.aiGetServerAddress(regionName);
                    // The server address is fetched twice at most. After a second failure this run
                    // shows the no-result panel and ends without changing any counter.
                    if (pwAIDetectionServeAddress == null) {
                        LogUtil.d("aiRecognition aiGetServerAddress failed！first ");
                        pwAIDetectionServeAddress = PwSdk.PwModuleDevice.aiGetServerAddress(regionName);
                        if (pwAIDetectionServeAddress == null) {
                            LogUtil.d("aiRecognition aiGetServerAddress failed！last ");
                            vm.liveDataAiDetectionResult.postValue(null);
                            mFragmentActivity.runOnUiThread(() -> showResultPanels());
                            return;
                        }
                    }
                    String ip = pwAIDetectionServeAddress.getIp();
                    int port = pwAIDetectionServeAddress.getPort();
                    LogUtil.d("aiRecognition aiGetServerAddress  regionName = " + regionName + " ip = " + ip + " port = " + port);
                    // LinkAiServerInit is tried twice; the outcome is only logged, and detection
                    // is attempted either way.
                    boolean link = PwSdk.PwModuleDevice.LinkAiServerInit(ip, port);
                    if (link) {
                        LogUtil.d("link ai link success !");
                    } else {
                        boolean retryLink = PwSdk.PwModuleDevice.LinkAiServerInit(ip, port);
                        if (retryLink) {
                            LogUtil.d("link ai link success !");
                        } else {
                            LogUtil.d("link ai link failed !");
                        }
                    }
                }
                // Java evaluates arguments left to right, so imageData(bm) sets dataLen before
                // dataLen is read; reading the length first would send the previous run's value.
                PwAIDetectionResult pwAIDetectionResult = PwSdk.PwModuleDevice.aiDetectionResult(userId, imageData(bm), dataLen, 7);
                // postValue delivers the result on the main thread, where the observer in
                // initDataEvent chooses the panel; a null result there means the no-result panel.
                vm.liveDataAiDetectionResult.postValue(pwAIDetectionResult);

                // Panel setup and counter updates run on the main thread only after a detection
                // call has returned; the count rises by one, and the first-detection mark goes
                // from 0 to 1 the first time.
                mFragmentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showResultPanels();
                        int spAiDetectionAiDetection = BizSpConfig.getSpAiDetection(mFragmentActivity.getApplicationContext(), userId) + 1;
                        LogUtil.d("getSpAiDetection = " + spAiDetectionAiDetection);
                        BizSpConfig.setSpAiDetection(mFragmentActivity.getApplicationContext(), userId, spAiDetectionAiDetection);
                        int spAiDetectionFirstAiDetection = BizSpConfig.getSpAiDetectionFirst(mFragmentActivity.getApplicationContext(), userId);
                        LogUtil.d("getSpAiDetectionFirst = " + spAiDetectionFirstAiDetection);
                        if (spAiDetectionFirstAiDetection == 0) {
                            BizSpConfig.setSpAiDetectionFirst(mFragmentActivity.getApplicationContext(), userId, 1);
                        }

                    }

                });

                // Clears the link flag, so this screen's onDestroy tears the link down and later
                // runs set it up again unless a re-pick sets the flag first; this runs on the
                // worker and may happen before the UI block above.
                BizSpConfig.setSpAiDetectionLink(PresenterPictureRecognitionResult.this.mFragmentActivity, userId, false);
            }
        });
    }

    /**
     * Called once per recognition run on the main thread, on success or after the address lookup
     * fails twice; moveImage must come first because the touch listeners below forward to the
     * detector it creates.
     */
    private void showResultPanels() {
        moveImage();
        vh.ll_result.setOnTouchListener((v, event) -> mGestureDetector.onTouchEvent(event));

        vh.ll_no_result.setOnTouchListener((v, event) -> mGestureDetector.onTouchEvent(event));

        vh.ll_feedback.setOnTouchListener((v, event) -> mGestureDetector.onTouchEvent(event));

        vh.iv_select_picture2.setRecognizing(false);
    }

    /**
     * Creates the fling detector for the panels and registers layout hooks that keep windowHeight
     * in step with the visible panel and moveY.
     */
    private void moveImage() {
        mGestureDetector = new GestureDetector(mFragmentActivity, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Only the first visible panel in the order result, no-result, feedback reacts. An
                // upward fling (start Y minus end Y over 100) slides it back to translation 0; a
                // downward one slides it by its height minus its button group's top, for example
                // 800 - 500 = 300 pixels. Shorter flings change nothing but are still consumed.
                if (vh.ll_result.getVisibility() == View.VISIBLE) {
                    if (e1.getY() - e2.getY() > MIN_DISTANCE) {
                        moveY = 0;
                        vh.ll_result.animate().translationY(moveY).setDuration(100);
                        // windowHeight here is the value from the last draw; the draw hooks
                        // recompute it with the new moveY on the following frames.
                        vh.iv_select_picture2.calMaxWindow(windowHeight);
                        return true;
                    } else if (e2.getY() - e1.getY() > MIN_DISTANCE) {
                        moveY = vh.ll_result.getHeight() - vh.vResultButtonGroup.getTop();
                        vh.ll_result.animate().translationY(moveY).setDuration(100);
                        vh.iv_select_picture2.calMaxWindow(windowHeight);
                        return true;
                    }
                } else if (vh.ll_no_result.getVisibility() == View.VISIBLE) {
                    if (e1.getY() - e2.getY() > MIN_DISTANCE) {
                        moveY = 0;
                        vh.ll_no_result.animate().translationY(moveY).setDuration(100);
                        vh.iv_select_picture2.calMaxWindow(windowHeight);
                        return true;
                    } else if (e2.getY() - e1.getY() > MIN_DISTANCE) {
                        moveY = vh.ll_no_result.getHeight() - vh.vNoResultButtonGroup.getTop();
                        vh.ll_no_result.animate().translationY(moveY).setDuration(100);
                        vh.iv_select_picture2.calMaxWindow(windowHeight);
                        return true;
                    }
                } else if (vh.ll_feedback.getVisibility() == View.VISIBLE) {
                    if (e1.getY() - e2.getY() > MIN_DISTANCE) {
                        moveY = 0;
                        vh.ll_feedback.animate().translationY(moveY).setDuration(100);
                        vh.iv_select_picture2.calMaxWindow(windowHeight);
                        return true;
                    } else if (e2.getY() - e1.getY() > MIN_DISTANCE) {
                        moveY = vh.ll_feedback.getHeight() - vh.vFeedBackButtonGroup.getTop();
                        vh.ll_feedback.animate().translationY(moveY).setDuration(100);
                        vh.iv_select_picture2.calMaxWindow(windowHeight);
                        return true;
                    }
                }
                return true;
            }

        });

        // Below API 26 the pre-draw hooks are used and from API 26 the draw hooks; both compute
        // the same windowHeight.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {

            vh.ll_result.getViewTreeObserver().addOnPreDrawListener(() -> onPreDrawResult());
            vh.ll_no_result.getViewTreeObserver().addOnPreDrawListener(() -> onPreDrawNoResult());
            vh.ll_feedback.getViewTreeObserver().addOnPreDrawListener(() -> onPreDrawFeedback());


        } else {
            vh.ll_result.getViewTreeObserver().addOnDrawListener(() ->
                    onDrawResult());


            vh.ll_no_result.getViewTreeObserver().addOnDrawListener(() ->
                    onDrawNoResult());

            vh.ll_feedback.getViewTreeObserver().addOnDrawListener(() ->
                    onDrawFeedback());

        }
    }



    /**
     * Decodes the file at path and scales it so its longer side is 640 pixels, with filtering; for
     * example 4000x3000 becomes 640x480. decodeFile returns null for an unreadable file, and
     * getWidth then throws.
     */
    private Bitmap resizeBitmap(String path) {
        Bitmap tempbitmap = BitmapFactory.decodeFile(path);
        int width = tempbitmap.getWidth();
        int height = tempbitmap.getHeight();

        // 计算要缩放的比例，这里我们还是以640为长边
        float scale = 640f / Math.max(width, height);

        // 创建缩放比例的矩阵
        Matrix matrix = new Matrix();
        // 按照比例进行缩放
        matrix.postScale(scale, scale);

        // 创建一个新的Bitmap对象，它的宽度和高度是按照缩放比例计算的
        Bitmap newBitmap = Bitmap.createBitmap(tempbitmap, 0, 0, width, height, matrix, true);

        LogUtil.d("Bitmap size bitmap Height : " + newBitmap.getHeight() + " Width : " + newBitmap.getWidth() + " " + newBitmap.getAllocationByteCount());
        return newBitmap;
    }


    /**
     * Obtains the permissions the camera flow needs and then calls goCamera: only CAMERA when
     * ExternalStorageChecker reports storage access, otherwise STORAGE and CAMERA. A denial shows
     * a dialog whose confirm button opens the app's permission settings and whose cancel does
     * nothing; the photo flow is not started.
     */
    private void openCamera() {
        if (ExternalStorageChecker.hasStorageAccess()) {
            if (!PermissionUtils.isGranted("CAMERA")) {
                PermissionUtils permissionRequest = PermissionUtils.permission("CAMERA");
                permissionRequest.callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onDenied(@NonNull List<String> dangerousPermissions, @NonNull List<String> specialPermissions) {
                        DialogConfirmOrCancel.getInstance()
                                .setConfirmText(ResourceUtils.getString2(mFragmentActivity, R.string.str_go_to_settings))
                                .setContentText(ResourceUtils.getString2(mFragmentActivity, R.string.str_to_access_permissions))
                                .setOnConfirmEvent(new ThrottleClickListener() {
                                    @Override
                                    public void onThrottleClick(View v) {
                                        SystemSettingsUtil.toDetailPermissionSettings(mFragmentActivity);
                                    }
                                }).setOnCancelEvent(new ThrottleClickListener() {
                                    @Override
                                    public void onThrottleClick(View v) {
                                    }
                                }).isShowPrompt(false)
                                .show(mFragmentActivity);
                    }

                    @Override
                    public void onGranted(@NonNull List<String> grantedPermissions) {
                        goCamera();
                    }
                });
                permissionRequest.request();
            } else {
                goCamera();
            }
        } else {
            if (!PermissionUtils.isGranted("STORAGE", "CAMERA")) {
                PermissionUtils permissionRequest = PermissionUtils.permission("STORAGE", "CAMERA");
                permissionRequest.callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onDenied(List<String> permissionsDenied, List<String> permissionsDeniedForever) {
                        DialogConfirmOrCancel.getInstance()
                                .setConfirmText(ResourceUtils.getString2(mFragmentActivity, R.string.str_go_to_settings))
                                .setContentText(ResourceUtils.getString2(mFragmentActivity, R.string.str_to_access_permissions))
                                .setOnConfirmEvent(new ThrottleClickListener() {
                                    @Override
                                    public void onThrottleClick(View v) {
                                        SystemSettingsUtil.toDetailPermissionSettings(mFragmentActivity);
                                    }
                                }).setOnCancelEvent(new ThrottleClickListener() {
                                    @Override
                                    public void onThrottleClick(View v) {
                                    }
                                }).isShowPrompt(false)
                                .show(mFragmentActivity);
                    }

                    @Override
                    public void onGranted(List<String> grantsPermission) {
                        // The grant callback re-checks both groups, so goCamera runs only when
                        // STORAGE and CAMERA are both held.
                        if (PermissionUtils.isGranted("STORAGE", "CAMERA")) {
                            goCamera();

                        }
                    }
                });
                permissionRequest.request();
            } else {
                goCamera();

            }
        }

    }

    /**
     * Opens the gallery picker directly when storage access is available, otherwise requests
     * STORAGE first, showing the same settings dialog as openCamera on denial.
     */
    private void openGallery() {
        if (ExternalStorageChecker.hasStorageAccess()) {
            goGallery();
        } else {
            PermissionUtils ia = PermissionUtils.permission("STORAGE");
            ia.callback(new PermissionUtils.FullCallback() {
                @Override
                public void onDenied(@NonNull List<String> dangerousPermissions, @NonNull List<String> specialPermissions) {
                    DialogConfirmOrCancel.getInstance()
                            .setConfirmText(ResourceUtils.getString2(mFragmentActivity, R.string.str_go_to_settings))
                            .setContentText(ResourceUtils.getString2(mFragmentActivity, R.string.str_to_access_permissions))
                            .setOnConfirmEvent(new ThrottleClickListener() {
                                @Override
                                public void onThrottleClick(View v) {
                                    SystemSettingsUtil.toDetailPermissionSettings(mFragmentActivity);
                                }
                            }).setOnCancelEvent(new ThrottleClickListener() {
                                @Override
                                public void onThrottleClick(View v) {
                                }
                            }).isShowPrompt(false)
                            .show(mFragmentActivity);
                }

                @Override
                public void onGranted(List<String> grantsPermission) {
                    goGallery();
                }
            });
            ia.request();
        }
    }

    /**
     * Plays the slide-in animation on the panel whose view id matches; other ids do nothing.
     * animation is assigned in initData, so it is null before then.
     */
    private void resultShow(int id) {
        if (id == R.id.ll_no_result) {
            vh.ll_no_result.startAnimation(animation);
        } else if (id == R.id.ll_result) {
            vh.ll_result.startAnimation(animation);
        } else if (id == R.id.ll_feedback) {
            vh.ll_feedback.startAnimation(animation);
        }
    }

    /**
     * dark true adds the light-status-bar flag, false adds layout-stable instead; both keep
     * fullscreen layout, and each call replaces all system UI visibility flags on the decor view.
     */
    private static void setAndroidNativeLightStatusBar(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        if (dark) {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    /**
     * imagePath must be non-null here, because new File(null) throws NullPointerException.
     */
    public void deleteFolder() {
        deleteFile(new File(imagePath));
    }


    /**
     * Calls the base first, then loads the slide-in animation that resultShow plays.
     */
    @Override
    public void initData(FragmentActivity fragmentActivity) {
        super.initData(fragmentActivity);
        animation = AnimationUtils.loadAnimation(mFragmentActivity, R.anim.ai_animation_slide_in);
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {

        // Chooses what the screen shows for each detection result. A null result shows the
        // no-result panel; a label of 0 goes through getSelectResult, which does the same; any
        // other label shows the summary, converts the target boxes and installs a per-target click
        // handler. While feedback is visible every update is ignored.
        vm.liveDataAiDetectionResult.observe(lifecycleOwner, new Observer<PwAIDetectionResult>() {

            @Override
            public void onChanged(PwAIDetectionResult pwAIDetectionResult) {
                if (vh.ll_feedback.getVisibility() == View.VISIBLE) {
                    return;
                }
                int i = 0;
                if (pwAIDetectionResult != null) {
                    if (pwAIDetectionResult.getResultLabel() == 0) {
                        LogUtil.d("not have any ai DetectionResult !");
                        getSelectResult(pwAIDetectionResult.getResultLabel());
                    } else {
                        getSelectResult(pwAIDetectionResult.getResultLabel());
                        ArrayList<RecoTargets> tempTargets = pwAIDetectionResult.getTargets();
                        ArrayList<RecoTargets> targetsChange = new ArrayList<>();
                        // Target corners are treated as hundredths of bm's width and height and
                        // turned into pixels with integer division; for example leftTopX 25 on a
                        // 1080 pixel wide bm gives 270. Kind number and score are copied
                        // unchanged.
                        for (; i < tempTargets.size(); i++) {
                            RecoTargets recoTargets = new RecoTargets();
                            int x1 = (tempTargets.get(i).getLeftTopX() * bm.getWidth()) / 100;
                            int y1 = (tempTargets.get(i).getLeftTopY() * bm.getHeight()) / 100;

                            int x2 = (tempTargets.get(i).getRightBottomX() * bm.getWidth()) / 100;
                            int y2 = (tempTargets.get(i).getRightBottomY() * bm.getHeight()) / 100;
                            recoTargets.setLeftTopX(x1);
                            recoTargets.setLeftTopY(y1);
                            recoTargets.setRightBottomX(x2);
                            recoTargets.setRightBottomY(y2);
                            recoTargets.setKindNo(tempTargets.get(i).getKindNo());
                            recoTargets.setKindScore(tempTargets.get(i).getKindScore());
                            targetsChange.add(recoTargets);
                            // i also indexes targetsChange, because each pass adds exactly one
                            // entry.
                            LogUtil.d("AIDetectionResult id KinNo = " + targetsChange.get(i).getKindNo());
                        }
                        vh.iv_select_picture2.setResultList(targetsChange);
                        vh.iv_select_picture2.setOnResultClickListener(new ResultPhotoView.ResultClickListener() {
                            @Override
                            public void OnResultClick(int id) {
                                if (vh.ll_feedback.getVisibility() == View.VISIBLE) {
                                    return;
                                }
                                LogUtil.d("ResultPhotoView.OnResultClickListener id = " + id);
                                // An id equal to the list size is handled as the whole-picture
                                // case: the summary again, or the no-result panel when there are
                                // no targets. Any other id is used directly as an index into
                                // targetsChange.
                                if (id == targetsChange.size()) {
                                    if (id == 0) {
                                        vh.ll_no_result.setVisibility(View.VISIBLE);
                                        vh.ll_result.setVisibility(View.GONE);
                                    } else {
                                        getSelectResult(pwAIDetectionResult.getResultLabel());
                                    }
                                } else {
                                    vh.ll_no_result.setVisibility(View.GONE);
                                    vh.ll_result.setVisibility(View.VISIBLE);
                                    LogUtil.d("AIDetectionResult id KinNo = " + targetsChange.get(id).getKindNo());
                                    // Kind numbers 0, 1 and 2 show the human, vehicle and pet icon
                                    // and caption; any other value leaves the icons and caption as
                                    // they were.
                                    if (targetsChange.get(id).getKindNo() == 0) {
                                        vh.vResultPet.setVisibility(View.GONE);
                                        vh.vResultCar.setVisibility(View.GONE);
                                        vh.vResultPeople.setVisibility(View.VISIBLE);
                                        vh.vResultPeople.setImageResource(R.drawable.vector_detection_result_people);
                                        vh.vResultText.setText(ResourceUtils.getString2(mFragmentActivity, R.string.str_detected_result_human));
                                    }

                                    if (targetsChange.get(id).getKindNo() == 1) {
                                        vh.vResultPet.setVisibility(View.GONE);
                                        vh.vResultPeople.setVisibility(View.GONE);
                                        vh.vResultCar.setVisibility(View.VISIBLE);
                                        vh.vResultCar.setImageResource(R.drawable.vector_detection_result_car);
                                        vh.vResultText.setText(ResourceUtils.getString2(mFragmentActivity, R.string.str_detected_result_vehicle));
                                    }

                                    if (targetsChange.get(id).getKindNo() == 2) {
                                        vh.vResultCar.setVisibility(View.GONE);
                                        vh.vResultPeople.setVisibility(View.GONE);
                                        vh.vResultPet.setVisibility(View.VISIBLE);
                                        vh.vResultPet.setImageResource(R.drawable.vector_detection_result_pet);
                                        vh.vResultText.setText(ResourceUtils.getString2(mFragmentActivity, R.string.str_detected_result_pet));
                                    }
                                }
                            }
                        });

                    }
                } else {
                    vh.ll_result.setVisibility(View.GONE);
                    vh.ll_no_result.setVisibility(View.VISIBLE);
                }

            }

        });

        // When the activity is destroyed, a background task tears down the AI link unless the link
        // flag is set, which goCamera and goGallery do before finishing. The flag is read when the
        // task runs, not at the moment of destruction.
        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {

            @Override
            public void onDestroy() {
                super.onDestroy();
                ThreadExeUtil.execGlobal("AiDetectionResult", new Runnable() {
                    @Override
                    public void run() {
                        if (!BizSpConfig.getSpAiDetectionLink(mFragmentActivity, userId)) {
                            boolean link = PwSdk.PwModuleDevice.LinkAiServerDestroy();
                            if (link) {
                                LogUtil.d("destroy ai link success !");
                            } else {
                                LogUtil.d("destroy ai link failed !");
                            }
                        }
                    }
                });
            }

        });
    }

    /**
     * Wires the three panels' buttons: close deletes the picture and finishes, change either
     * finishes (for source "device") or offers camera or gallery, and the two inaccurate buttons
     * switch to the feedback panel and report feedback.
     */
    @Override
    public void initViewEvent() {


        View.OnClickListener resultUnusual = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picture is deleted before finishing; a failed delete passes silently.
                deleteFolder();
                mFragmentActivity.finish();
            }
        };
        vh.vResultCloseAll.setOnClickListener(resultUnusual);
        vh.vFeedBackCloseAll.setOnClickListener(resultUnusual);
        vh.vNoResultCloseAll.setOnClickListener(resultUnusual);
        View.OnClickListener changePicture = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("device".equals(mSource)) {
                    mFragmentActivity.finish();
                } else {
                    // Any other source, including none, shows DialogSelectImage with a fade
                    // transition; its camera and gallery options lead to openCamera and
                    // openGallery.
                    FragmentManager fm = mFragmentActivity.getSupportFragmentManager();
                    FragmentTransaction transaction = fm.beginTransaction();
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

                    DialogSelectImage.newInstance()
                            .setOnCameraClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    openCamera();
                                }
                            })
                            .setOnGalleryClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    openGallery();
                                }
                            })
                            .show(transaction, "selectAvatar");
                }
            }
        };
        vh.vChangePicture.setOnClickListener(changePicture);
        vh.vNoResultChange.setOnClickListener(changePicture);
        vh.vFeedBackChange.setOnClickListener(changePicture);


        View.OnClickListener inAccurate = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view identity decides which panel gives way to feedback; the feedback panel
                // then blocks further result updates and target clicks.
                if (v == vh.vNoResultInAccurate) {
                    vh.ll_no_result.setVisibility(View.GONE);
                    vh.ll_feedback.setVisibility(View.VISIBLE);
                }
                if (v == vh.vInAccurate) {
                    vh.ll_result.setVisibility(View.GONE);
                    vh.ll_feedback.setVisibility(View.VISIBLE);
                }

                ThreadExeUtil.execGlobal("feedback", new Runnable() {
                    @Override
                    public void run() {
                        // The feedback call runs off the main thread; its outcome is only logged
                        // and the panels stay as they are.
                        boolean result = PwSdk.PwModuleDevice.putAiFeedback(1);
                        if (result) {
                            LogUtil.d("AiFeedback success !");
                        } else {
                            LogUtil.d("AiFeedback failed !");
                        }
                    }
                });
            }
        };
        vh.vInAccurate.setOnClickListener(inAccurate);
        vh.vNoResultInAccurate.setOnClickListener(inAccurate);
    }

    /**
     * Order matters: userName and userId are read before any flow uses them, and bm is decoded
     * before imageRecognition starts because the worker compresses bm. A path that decodeFile
     * cannot read leaves bm null, and the log line that follows then throws.
     */
    @Override
    public void onInitView() {
        super.onInitView();
        setAndroidNativeLightStatusBar(mFragmentActivity, false);
        userName = AppClient.getInstance(mFragmentActivity).getUserName();
        userId = AppClient.getInstance(mFragmentActivity).getUserId();
        Intent intent = mFragmentActivity.getIntent();
        imagePath = intent.getStringExtra(SELECT_IMAGE_PATH);
        mSource = intent.getStringExtra(EXTRA_SOURCE);
        bm = BitmapFactory.decodeFile(imagePath);
        vh.iv_select_picture2.setImageBitmap(bm);
        LogUtil.d("Bitmap size bm Height : " + bm.getHeight() + " Width : " + bm.getWidth());
        imageRecognition();
    }

}
