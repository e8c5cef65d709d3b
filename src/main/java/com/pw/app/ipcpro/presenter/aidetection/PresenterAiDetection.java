/*
 * Runs the AI image-recognition screen: it wires the view holder's clicks, shows a usage count,
 * and sends a picture from the camera or gallery to the recognition-result screen. A chosen source
 * first passes a permission step (openCamera or openGallery), then goCamera or goGallery gets the
 * image, reads its EXIF rotation, rotates and scales it with changeBitmap, saves it under a
 * per-user path, and starts ActivityPictureRecognitionResult with that path in the
 * "selectPicturePath" extra. userName and userId are read in initData and then used by the later
 * handlers for file paths and preference keys. The back button reads two per-user preference
 * values to choose between the invite-comments dialog and finishing the activity.
 */
package com.pw.app.ipcpro.presenter.aidetection;

import com.pw.sqlite.util.LogUtil;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.exifinterface.media.ExifInterface;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.PermissionUtils;
import com.nexhthome.R;
import com.pw.app.ipcpro.component.account.DialogSelectImage;
import com.pw.app.ipcpro.component.aidetection.ActivityMonitorIdentify;
import com.pw.app.ipcpro.component.aidetection.ActivityPictureRecognitionResult;
import com.pw.app.ipcpro.component.aidetection.DialogInviteComments;
import com.pw.app.ipcpro.viewholder.VhAiDetection;
import com.pw.app.ipcpro.viewmodel.aidetection.VmAiDetection;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.model.datarepo.account.LocalAccountInfoSource;
import com.pw.sdk.android.ext.saveloader.BizFileUtil;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.ext.uicompenent.DialogConfirmOrCancel;
import com.pw.sdk.android.ext.utils.ImageUtil;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.util.SystemSettingsUtil;
import com.un.componentax.nav.ActivityNav;
import com.un.componentax.picker.GalleryPicker;
import com.un.componentax.act.ActivityBase;
import com.un.componentax.act.ActivityResultListener;
import com.un.utila.storage.ExternalStorageChecker;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class PresenterAiDetection extends PresenterAndroidBase {

    /**
     * View holder whose views every handler and init callback here reads and updates; it is used
     * without a null check except for vPeople in onInitView.
     */
    VhAiDetection vh;
    /**
     * View model supplying liveDataUsingCount, which initDataEvent observes, and postCount, which
     * onInitView calls.
     */
    VmAiDetection vm;

    private static final String TAG = "PresenterAiDetection";

    /**
     * Prefixes the image file names, so each account's pictures go to their own files.
     */
    private String userName;
    /**
     * Keys the per-user preference values read in commitDialog, the back handler and onInitView.
     */
    private int userId;

    /**
     * Builds the capture path from the user name plus "AICamera" and ".jpg" (for user "bob",
     * getAiImgPath(activity, "bobAICamera") + ".jpg"), has the camera write there, then rotates,
     * scales and re-saves the picture before opening the result screen.
     */
    private void goCamera(){


        String bitmap_file_path = BizFileUtil.getAiImgPath(mFragmentActivity, userName + "AICamera") + ".jpg";
        // The cast requires the hosting activity to be an ActivityBase; any other activity type
        // throws ClassCastException here.
        GalleryPicker.takePhoto((ActivityBase)mFragmentActivity, bitmap_file_path, new ActivityResultListener() {
            @Override
            public void onActivityResult(int request, int result, Intent data) {
                // A cancelled or failed capture is stopped here, as is a missing file.
                if (result != Activity.RESULT_OK) {
                    return;
                }
                File file = new File(bitmap_file_path);
                if (!file.exists()) {
                    LogUtil.warn("onActivityResult: file not exist" + file);
                    return;
                }

                // The rotation is read from the file on disk, since the camera wrote the EXIF data
                // into it; it is passed to changeBitmap below.
                int degree = ImageUtil.readBitmapFileRotate("" + bitmap_file_path);
                LogUtil.debug("PresenterAiDetection degree goCamera "  + degree);

                    Bitmap bitmap = null;
                    try {
                        LogUtil.warn("get Camera bitmap ");

                        bitmap = MediaStore.Images.Media.getBitmap(mFragmentActivity.getContentResolver(), Uri.fromFile(new File(bitmap_file_path)));

                        bitmap = changeBitmap(bitmap, degree);

                        // The full path with an empty name targets the captured file itself, the
                        // same dir-plus-name shape the gallery branch checks, so the rotated,
                        // scaled copy is saved at that path.
                        LocalAccountInfoSource.getInstance().saveBitmap(bitmap_file_path, "", bitmap);

                    } catch (IOException e) {
                        LogUtil.error("onActivityResult: E");
                        e.printStackTrace();
                    }

                    // bitmap stays null when the decode threw, so the result screen never opens
                    // for an unreadable capture.
                    if (bitmap == null) {
                        LogUtil.debug("Camera bitmap: null ");
                        return;
                    }

                    // The result screen only gets the file path, so it must read the saved copy
                    // from disk.
                    Intent intent = new Intent(mFragmentActivity, ActivityPictureRecognitionResult.class);
                    intent.putExtra("selectPicturePath", bitmap_file_path);
                    mFragmentActivity.startActivity(intent);

            }
        });
    }

    /**
     * Takes the picked content Uri, reads its EXIF rotation, decodes, rotates and scales it, saves
     * it as the per-user path plus "Gallery.jpg", and opens the result screen only when that file
     * exists; the result code is not checked, only the data and its Uri.
     */
    private void goGallery(){
        // No extension here: the path is joined to "Gallery.jpg" by plain concatenation, so for
        // user "bob" the file is getAiImgPath(activity, "bobAI") + "Gallery.jpg".
        String bitmap_file_path = BizFileUtil.getAiImgPath(mFragmentActivity, userName + "AI");


        String bitmap_file_name = "Gallery.jpg";
        GalleryPicker.pickImage((ActivityBase)mFragmentActivity, new ActivityResultListener() {
            @Override
            public void onActivityResult(int request, int result, Intent data) {
                if (data == null) {
                    return;
                }
                Bitmap bitmap = null;
                Uri selectImage = data.getData();

                if (selectImage == null) {
                    return;
                }
                // Defaults to 0 so an image without readable EXIF data is left unrotated.
                int degree = 0;
                try {

                    LogUtil.warn("onActivityResult: get bitmap");

                    // A separate stream is opened just for EXIF and closed by try-with-resources
                    // before getBitmap opens the same Uri again.
                    try (InputStream inputStream = mFragmentActivity.getContentResolver().openInputStream(selectImage)) {
                        degree = ImageUtil.readBitmapFileRotateExif(new ExifInterface(inputStream));
                    } catch (IOException e) {
                        // Without readable EXIF data the image is used unrotated
                    }

                    LogUtil.debug("PresenterAiDetection degree goGallery " + degree);
                    // The full-size image is decoded here, before changeBitmap scales it down or
                    // up to screen width.
                    bitmap = MediaStore.Images.Media.getBitmap(mFragmentActivity.getContentResolver(), selectImage);

                    bitmap = changeBitmap(bitmap, degree);
                    //Save photos to local path
                    LocalAccountInfoSource.getInstance().saveBitmap(bitmap_file_path, bitmap_file_name, bitmap);
                    // The existence check confirms saveBitmap produced the file; without it the
                    // result screen would get a path with nothing behind it.
                    File file = new File(bitmap_file_path + bitmap_file_name);
                    if (!file.exists()) {
                        LogUtil.warn("onActivityResult: file not exists " + file);
                        return;
                    }

                } catch (IOException e) {
                    // A failed decode ends the flow here, so no result screen opens.
                    LogUtil.warn("onActivityResult: bitmap null");
                    e.printStackTrace();
                    return;
                }
                // The result screen opens with the saved file path once the rotated copy was
                // written.
                Intent intent = new Intent(mFragmentActivity, ActivityPictureRecognitionResult.class);
                intent.putExtra("selectPicturePath", bitmap_file_path + bitmap_file_name);
                mFragmentActivity.startActivity(intent);


            }
        });
    }

    /**
     * With all-files access only CAMERA is requested; without it STORAGE and CAMERA are requested
     * together, and in every branch goCamera runs only once the needed groups are granted.
     */
    private void openCamera() {
        if (ExternalStorageChecker.hasAllFilesAccess()) {
            if (!PermissionUtils.isGranted("CAMERA")) {
                PermissionUtils permissionRequest = PermissionUtils.permission("CAMERA");
                permissionRequest.callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(@NonNull List<String> permissions) {
                        goCamera();
                    }

                    @Override
                    public void onDenied(@NonNull List<String> deniedForever, @NonNull List<String> denied) {
                        // On denial a dialog offers a jump to the app's permission settings; its
                        // cancel handler does nothing itself.
                        DialogConfirmOrCancel.getInstance()
                                .setConfirmText(ResourceUtils.getString2(mFragmentActivity, R.string.str_go_to_settings))
                                .setContentText(ResourceUtils.getString2(mFragmentActivity, R.string.str_to_access_permissions))
                                .setOnConfirmEvent(new ThrottleClickListener() {
                                    @Override
                                    public void onThrottleClick(View v) {
                                        SystemSettingsUtil.toDetailPermissionSettings(mFragmentActivity);
                                    }
                                })
                                .setOnCancelEvent(new ThrottleClickListener() {
                                    @Override
                                    public void onThrottleClick(View v) {

                                    }
                                })
                                .isShowPrompt(false)
                                .show(mFragmentActivity);
                    }
                });
                permissionRequest.request();
            } else {
                goCamera();
            }
        } else {
            // Both groups are checked at once, so a missing STORAGE grant triggers a request even
            // when CAMERA is already held.
            if (!PermissionUtils.isGranted("STORAGE", "CAMERA")) {
                PermissionUtils permissionRequest = PermissionUtils.permission("STORAGE", "CAMERA");
                permissionRequest.callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissions) {
                        // onGranted may be called with only part of the request granted, so both
                        // groups are checked again before opening the camera.
                        if (PermissionUtils.isGranted("STORAGE", "CAMERA")) {
                            goCamera();
                        }
                    }

                    @Override
                    public void onDenied(List<String> deniedForever, List<String> denied) {
                        DialogConfirmOrCancel.getInstance()
                                .setConfirmText(ResourceUtils.getString2(mFragmentActivity, R.string.str_go_to_settings))
                                .setContentText(ResourceUtils.getString2(mFragmentActivity, R.string.str_to_access_permissions))
                                .setOnConfirmEvent(new ThrottleClickListener() {
                                    @Override
                                    public void onThrottleClick(View v) {
                                        SystemSettingsUtil.toDetailPermissionSettings(mFragmentActivity);
                                    }
                                })
                                .setOnCancelEvent(new ThrottleClickListener() {
                                    @Override
                                    public void onThrottleClick(View v) {

                                    }
                                })
                                .isShowPrompt(false)
                                .show(mFragmentActivity);
                    }
                });
                permissionRequest.request();
            } else {
                goCamera();
            }
        }
    }

    /**
     * Unlike openCamera there is no isGranted check first: without all-files access the STORAGE
     * request is always issued and goGallery runs from its callback.
     */
    private void openGallery(){
        if (ExternalStorageChecker.hasAllFilesAccess()) {
            goGallery();
        }else {
            PermissionUtils permissionRequest = PermissionUtils.permission("STORAGE");
            permissionRequest.callback(new PermissionUtils.FullCallback() {
                @Override
                public void onGranted(@NonNull List<String> permissions) {
                    goGallery();
                }

                @Override
                public void onDenied(@NonNull List<String> deniedForever, @NonNull List<String> denied) {
                    // Same settings-or-cancel dialog as in openCamera, shown when STORAGE is
                    // denied.
                    DialogConfirmOrCancel.getInstance()
                            .setConfirmText(ResourceUtils.getString2(mFragmentActivity, R.string.str_go_to_settings))
                            .setContentText(ResourceUtils.getString2(mFragmentActivity, R.string.str_to_access_permissions))
                            .setOnConfirmEvent(new ThrottleClickListener() {
                                @Override
                                public void onThrottleClick(View v) {
                                    SystemSettingsUtil.toDetailPermissionSettings(mFragmentActivity);
                                }
                            })
                            .setOnCancelEvent(new ThrottleClickListener() {
                                @Override
                                public void onThrottleClick(View v) {

                                }
                            })
                            .isShowPrompt(false)
                            .show(mFragmentActivity);
                }
            });
            permissionRequest.request();
        }
    }


    /*Compression pictures*/
    public static Bitmap  resizeBitmap(String path,int  width,int height){
        // The first decode only reads the file's bounds into options, replacing the outWidth and
        // outHeight set just below with the real size.
        BitmapFactory.Options options=new BitmapFactory.Options();
        options.inJustDecodeBounds=true;
        options.outWidth=width;
        options.outHeight=height;
        BitmapFactory.decodeFile(path,options);
        // The sample size is the integer ratio of real width to requested width, ignoring height:
        // a 4000-wide file at width 1000 gives 4, while a 1500-wide file gives 1, meaning no
        // subsampling.
        options.inSampleSize=options.outWidth/width;
        options.inJustDecodeBounds=false;
        return  BitmapFactory.decodeFile(path,options);
    }

    /**
     * Rotates src by degree about its center and scales it uniformly so the upright width equals
     * the screen width; for a 4000x3000 source at 90 degrees on a 1080-pixel screen, w becomes
     * 3000, the scale 0.36 and the result about 1080x1440.
     */
    public Bitmap changeBitmap(Bitmap src, int degree){
        int w = src.getWidth();
        int h = src.getHeight();

        //Swap width and height when the image is turned by a quarter turn
        if (degree == 90 || degree == 270) {
            w = src.getHeight();
            h = src.getWidth();
        }

        //Scale the image to the screen width
        DisplayMetrics dm = new DisplayMetrics();
        mFragmentActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);// Getting screen resolution
        int width = dm.widthPixels;
        // Images narrower than the screen get a scale above 1 and are enlarged, e.g. 720 wide on a
        // 1080 screen gives 1.5.
        float scaleWidth = (float)width / w;

        LogUtil.debugFormat("Image size Gallery bitmap_take_ori: %d %d %d %f", w, h, degree, scaleWidth);
        Matrix matrix = new Matrix();
        // createBitmap moves the transformed bounds back to the origin, so the center pivot only
        // keeps the rotation symmetric and does not offset the output.
        matrix.setRotate(degree, (float)src.getWidth()/2, (float)src.getHeight()/2);
        matrix.postScale(scaleWidth, scaleWidth);
        // Filtering is off, so scaling uses nearest-neighbour sampling.
        Bitmap rotateBitmap = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, false);
        LogUtil.debugFormat("Image size Gallery bitmap_take_after: %d %d", rotateBitmap.getWidth(), rotateBitmap.getHeight());
        return rotateBitmap;
    }

    /**
     * Shows the invite-comments dialog when the per-user counter has reached 3 or the first-use
     * flag is 1, then resets the counter to 0 and moves a flag of 1 to 2, so the flag triggers the
     * dialog only once.
     */
    public void commitDialog(){

        int aidetection_comment = BizSpConfig.getSpAiDetection(mFragmentActivity.getApplicationContext(),userId);
        LogUtil.debug("commitDialog getSpAiDetection = " + aidetection_comment );

        int aidetection_comment_first = BizSpConfig.getSpAiDetectionFirst(mFragmentActivity.getApplicationContext(),userId);
        LogUtil.debug("commitDialog getSpAiDetectionFirst = " + aidetection_comment_first );

        // Example: counter 3 and flag 2 show the dialog and reset the counter to 0 with the flag
        // left at 2; counter 1 and flag 0 show nothing.
        if (aidetection_comment >= 3 || aidetection_comment_first == 1){
            DialogInviteComments.newInstance().show(mFragmentActivity.getSupportFragmentManager(),"InviteComment");

            BizSpConfig.setSpAiDetection(mFragmentActivity.getApplicationContext(),userId,0);
            // Only the value 1 triggers, so writing 2 here stops the flag from showing the dialog
            // again.
            if (aidetection_comment_first == 1) BizSpConfig.setSpAiDetectionFirst(mFragmentActivity.getApplicationContext(),userId,2);
        }
    }

    @Override
    public void initData(FragmentActivity activity) {
        super.initData(activity);

        // Cached once here; the capture and gallery paths and all preference lookups use these
        // values.
        userName = AppClient.getInstance(mFragmentActivity).getUserName();
        userId = AppClient.getInstance(mFragmentActivity).getUserId();
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        super.initDataEvent(owner);

        // A positive count is formatted into the usage text; zero or a negative value shows the
        // fixed "22333" text instead, the same fallback onInitView uses.
        vm.liveDataUsingCount.observe(owner, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (integer > 0)
                {
                    LogUtil.debug( "PresenterAiDetection AiDetection liveDataUsingCount " + integer + "   user using !");
                    vh.vUsersUsed.setText(mFragmentActivity.getString(R.string.str_ai_image_using, "" + integer));
                }
                else {
                    vh.vUsersUsed.setText(mFragmentActivity.getString(R.string.str_ai_image_using, "22333"));
                }
            }
        });
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();
        // The back handler repeats commitDialog's condition, so back either shows the dialog and
        // keeps the screen open, or finishes the activity.
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                int aidetection_comment = BizSpConfig.getSpAiDetection(mFragmentActivity.getApplicationContext(),userId);
                int aidetection_comment_first = BizSpConfig.getSpAiDetectionFirst(mFragmentActivity.getApplicationContext(),userId);
                if (aidetection_comment >= 3 || aidetection_comment_first == 1)
                {
                    commitDialog();
                }
                else{
                    mFragmentActivity.finish();

                }
            }
        });

        // Opens the separate monitor-identify screen with no extras.
        vh.tvDeviceIdentify.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                ActivityNav.startActivity(mFragmentActivity,ActivityMonitorIdentify.class);
            }
        });

        // Shows the source picker with a fade transition; its camera and gallery buttons lead to
        // the permission steps above, never straight to capture.
        vh.tvSeekImage.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                FragmentManager fragmentManager = mFragmentActivity.getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                DialogSelectImage.newInstance().setOnCameraClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openCamera();
                    }
                }).setOnGalleryClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openGallery();
                    }
                }).show(fragmentTransaction, "selectAvatar");
            }
        });

        // Switch the selected detection category: people, cars or pets
        View.OnClickListener selectClicker = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each branch marks the tapped box selected, grays the other two and swaps the
                // home image and tip; v is one view, so only one branch matches. The selection
                // lives only in these images, with no field recording it.
                if (v == vh.vPeople) {
                    vh.vPeople.setImageResource(R.drawable.shape_ai_selected_box);
                    vh.vCar.setImageResource(R.drawable.shape_ai_select_gray_box);
                    vh.vPet.setImageResource(R.drawable.shape_ai_select_gray_box);
                    vh.vHomeImage.setImageResource(R.drawable.ic_ai_home);
                    vh.vTipAuto.setText(ResourceUtils.getString2(mFragmentActivity, R.string.str_ai_image_human_tip ));


                }
                if (v == vh.vCar) {
                    vh.vCar.setImageResource(R.drawable.shape_ai_selected_box);
                    vh.vPet.setImageResource(R.drawable.shape_ai_select_gray_box);
                    vh.vPeople.setImageResource(R.drawable.shape_ai_select_gray_box);
                    vh.vHomeImage.setImageResource(R.drawable.ic_ai_car);
                    vh.vTipAuto.setText(ResourceUtils.getString2(mFragmentActivity, R.string.str_ai_image_car_tip ));
                }
                if (v == vh.vPet) {
                    vh.vPet.setImageResource(R.drawable.shape_ai_selected_box);
                    vh.vCar.setImageResource(R.drawable.shape_ai_select_gray_box);
                    vh.vPeople.setImageResource(R.drawable.shape_ai_select_gray_box);
                    vh.vHomeImage.setImageResource(R.drawable.ic_ai_pets);
                    vh.vTipAuto.setText(ResourceUtils.getString2(mFragmentActivity, R.string.str_ai_image_pets_tip ));
                }
            }
        };

        // One listener serves all three boxes and tells them apart by view identity.
        vh.vPeople.setOnClickListener(selectClicker);
        vh.vCar.setOnClickListener(selectClicker);
        vh.vPet.setOnClickListener(selectClicker);


    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
    }

    /**
     * Sets the initial screen state: People marked selected, a count request through the view
     * model, and a usage text from the stored per-user value.
     */
    @Override
    public void onInitView() {
        super.onInitView();

        // Without the view bound, the whole setup is skipped, including the count request.
        if(vh.vPeople == null){
            LogUtil.debug("PresenterAiDetection vh.vPeople == null !");
            return ;
        }
        // The observer from initDataEvent may later replace the text set below, so whichever runs
        // last decides what is shown.
        vm.postCount();

        vh.vPeople.setImageResource(R.drawable.shape_ai_selected_box);

        // A stored value of 5 shows "5" in the usage text; 0 or a negative value falls back to
        // "22333".
        int spCount = BizSpConfig.getAiUserUsingAddTime(mFragmentActivity, userId);
        LogUtil.debug("PresenterAiDetection spCount :" + spCount );
        if (spCount == 0)   //AiDetection First time Biz sp user using add 0
        {
            LogUtil.debug( "PresenterAiDetection AiDetection First time Biz sp user using add 0!");
            vh.vUsersUsed.setText(mFragmentActivity.getString(R.string.str_ai_image_using, "22333"));
        }
        else if(spCount > 0){
            LogUtil.debug( "PresenterAiDetection AiDetection " + spCount + "   user using !");
            vh.vUsersUsed.setText(mFragmentActivity.getString(R.string.str_ai_image_using, "" + spCount));
        }
        else vh.vUsersUsed.setText(mFragmentActivity.getString(R.string.str_ai_image_using, "22333"));
    }
}
