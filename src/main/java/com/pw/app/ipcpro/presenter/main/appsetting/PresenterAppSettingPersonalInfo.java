/*
 * Runs the personal-info settings screen, which shows the user's avatar, account, nickname and
 * region and offers actions on the account and cache. onInitView builds the rows with
 * AppSettingBuilder, and VH maps each row's generated id to its view; initViewEvent then attaches
 * click handlers through those ids, while initDataEvent binds LiveData sources to the nickname and
 * region text views. Avatar changes flow from camera or gallery to a compressed byte array, which
 * is uploaded on a background thread; a success posts true to the avatar LiveData, whose observer
 * calls loadAvatar. Region switching, password change, logout and cache clearing each show the
 * modal progress dialog and do their work through ThreadExeUtil.execGlobal.
 */
package com.pw.app.ipcpro.presenter.main.appsetting;

import com.pw.sqlite.util.LogUtil;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.PermissionUtils;
import com.bumptech.glide.request.RequestOptions;
import com.nexhthome.R;
import com.pw.app.ipcpro.component.account.ActivityChangeNickname;
import com.pw.app.ipcpro.component.account.ActivityDeleteAccount;
import com.pw.app.ipcpro.component.account.ActivityLogin;
import com.pw.app.ipcpro.component.account.ActivityModifyPassword;
import com.pw.app.ipcpro.component.account.DialogSelectImage;
import com.pw.app.ipcpro.component.common.adapter.AdapterDynamicItem;
import com.pw.app.ipcpro.component.common.countrychoice.ActivityCountryChoice;
import com.pw.app.ipcpro.viewholder.VhAppSettingPersonalInfo;
import com.pw.app.ipcpro.viewmodel.main.appsetting.VmAppSettingPersonalInfo;
import com.pw.image_loader.core.ImageLoader;
import com.pw.image_loader.core.ImageSource;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.ext.biz.BizFlowUser;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.model.base.biz.ModelBizConfigServer;
import com.pw.sdk.android.ext.model.base.item.ModelAppSetting;
import com.pw.sdk.android.ext.model.datarepo.account.LocalAccountInfoSource;
import com.pw.sdk.android.ext.model.datarepo.constant.DataRepoCountry;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.model.datarepo.system.DataRepoCountryCode;
import com.pw.sdk.android.ext.model.datarepo.user.DataRepoClientInfo;
import com.pw.sdk.android.ext.saveloader.BizFileUtil;
import com.pw.sdk.android.ext.uicompenent.DialogConfirmOrCancel;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.utils.ImageUtil;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.util.SystemSettingsUtil;
import com.pw.sdk.core.model.PwModClientInfo;
import com.un.componentax.nav.ActivityNav;
import com.un.componentax.picker.GalleryPicker;
import com.un.componentax.setting.builder.AppSettingBuilder;
import com.un.componentax.act.ActivityBase;
import com.un.componentax.act.ActivityResultListener;
import com.un.utila.storage.ExternalStorageChecker;
import com.un.utila.view.ViewRadius;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.net.NetworkChecker;
import base.io.core.file.FileCleaner;
import com.un.utila.res.ResourceUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the logged-in user's id and name, read once in initData, and uses them for avatar paths,
 * uploads and the account row.
 */
public class PresenterAppSettingPersonalInfo extends PresenterAndroidBase {
    VhAppSettingPersonalInfo vh;
    VmAppSettingPersonalInfo vm;
    private AppCompatTextView tvRegion, tvNickname;
    private CircleImageView ivAvatar;
    /**
     * Created with the presenter, so its generated row ids exist before onInitView hands them to
     * the builder and before initViewEvent looks them up.
     */
    private VH vhDynamic=new VH();
    /**
     * Read in initData and passed to setProfilePicture and to the local avatar store; it is never
     * refreshed on this screen.
     */
    private  int userId;
    /**
     * Shown as the account row's content and used to pick the account image directory, so initData
     * has to run before onInitView and before any avatar capture.
     */
    private String userName;

    @Override
    public void initData(FragmentActivity fragmentActivity) {
        super.initData(fragmentActivity);
        // Both values come from the same AppClient instance that was current when initData ran.
        userName = AppClient.getInstance(mFragmentActivity).getUserName();
        userId = AppClient.getInstance(mFragmentActivity).getUserId();
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        super.initDataEvent(lifecycleOwner);
        //Account
        LocalAccountInfoSource.getInstance().getLiveDataNickname().observe(lifecycleOwner, new Observer<String>() {
            @Override
            public void onChanged(String  nickname) {
                // An empty or null nickname falls back to the account name, so the row never goes
                // blank; tvNickname is assigned in onInitView and has to be set before this
                // observer fires.
                if (TextUtils.isEmpty(nickname)){
                    String accountName = AppClient.getInstance(PwSdk.getAppContext()).getUserName();
                    tvNickname.setText(accountName);
                }else {
                    tvNickname.setText(nickname);
                }
            }
        });
        LocalAccountInfoSource.getInstance().getLiveDataUpdateAvatar().observe(lifecycleOwner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isUpdate) {
                // Only a true value reloads the avatar; a posted false is ignored.
                if (isUpdate){
                    loadAvatar();
                }
            }
        });
        //Country or Region
        DataRepoCountryCode.getInstance().observe(lifecycleOwner, new Observer<ModelBizConfigServer>() {
            @Override
            public void onChanged(ModelBizConfigServer modelBizConfigServer) {
                // A null config leaves whatever region text is already shown.
                if (modelBizConfigServer == null)
                    return;
                String countryCode = modelBizConfigServer.getCountryCode();
                // The repository resolves the stored country code to a display name, so the row
                // shows a name rather than the code.
                String countryName = DataRepoCountry.getInstance().getCountryName(countryCode);
                tvRegion.setText(countryName);
            }
        });
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();

        // Closing the activity is the whole back action; nothing here is saved first.
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.finish();
            }
        });
        //Avatar
        vhDynamic.setViewOnClickEvent(vhDynamic.idItemAvatar, new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // The avatar picker needs the network for the later upload, so the dialog is not
                // even offered when offline.
                if (!NetworkChecker.isNetworkAvailable(mFragmentActivity)) {
                    ToastUtil.show(mFragmentActivity, R.string.str_unable_conn_network);
                    return;
                }

                // A fade transaction is built here and handed to show(), which commits the dialog
                // under the tag "selectAvatar".
                FragmentTransaction fragmentTransaction = mFragmentActivity.getSupportFragmentManager()
                        .beginTransaction();
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                // The dialog only routes the choice: camera goes to openCamera and gallery goes to
                // openGallery, and each of those handles its own permissions.
                DialogSelectImage.newInstance()
                        .setOnCameraClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openCamera();
                            }
                        })
                        .setOnGalleryClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openGallery();
                            }
                        })
                        .show(fragmentTransaction, "selectAvatar");
            }
        });
        //Nickname
        vhDynamic.setViewOnClickEvent(vhDynamic.idItemNickname, new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                ActivityNav.startActivity(mFragmentActivity, ActivityChangeNickname.class);
            }
        });
        //Country or Region
        vhDynamic.setViewOnClickEvent(vhDynamic.idItemCountry, new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                if (!NetworkChecker.isNetworkAvailable(mFragmentActivity)) {
                    ToastUtil.show(mFragmentActivity, R.string.str_unable_conn_network);
                    return;
                }

                // Choose a country or region
                ActivityNav.startActivityForResult((ActivityBase) mFragmentActivity, ActivityCountryChoice.class, new ActivityResultListener() {
                    @Override
                    public void onActivityResult(int requestCode, int resultCode, Intent data) {
                        // Only result code 1 from the country chooser starts a switch; any other
                        // result, such as backing out of the chooser, does nothing.
                        switch (resultCode) {
                            case 1:
                                // The chosen code comes back under the extra "key_country_code"
                                // and is captured by the Runnable below.
                                String countryCode = data.getStringExtra("key_country_code");
                                LogUtil.dFormat("[Region]Change Country Code=%s", countryCode);

                                // The modal dialog is shown before the background task starts and
                                // is closed at the end of that task on every path through it.
                                DialogProgressModal.getInstance().show(mFragmentActivity);
                                ThreadExeUtil.execGlobal("SwitchRegion", new Runnable() {
                                    @Override
                                    public void run() {
                                        // If the chosen country already maps to the current
                                        // server, the whole switch is skipped and only the dialog
                                        // is closed.
                                        if (!PwSdk.PwModuleUser.isSameServer(countryCode)) {
                                            // This runs on the global executor thread because
                                            // switchRegion is a blocking SDK call; its boolean
                                            // result decides the branch below.
                                            boolean result = PwSdk.PwModuleUser.switchRegion(countryCode, "");
                                            // The code is saved, and the region observer notified
                                            // through savePost, only once the SDK reports the new
                                            // server as current, whatever switchRegion returned.
                                            if (PwSdk.PwModuleUser.isSameServer(countryCode)) {
                                                DataRepoCountryCode.getInstance().savePost(mFragmentActivity, countryCode);
                                            }
                                            // On success every device list is moved to the server
                                            // code the client is now connected to; on failure the
                                            // user is sent back to login, with the task cleared so
                                            // this screen cannot be returned to.
                                            if (result) {
                                                AppClient appClient = AppClient.getInstance(mFragmentActivity);
                                                DataRepoDevices.getInstance().switchRegionForAllDeviceList(appClient.getConnectedServerCode());
                                            } else {
                                                ToastUtil.show(mFragmentActivity, R.string.str_switch_region_failed);
                                                //back to login
                                                ActivityNav.startActivityClearTask(mFragmentActivity, ActivityLogin.class);
                                            }
                                        }
                                        DialogProgressModal.getInstance().close();
                                    }
                                });
                                break;
                        }
                    }
                });
            }
        });

        //Modify account password
        vhDynamic.setViewOnClickEvent(vhDynamic.idItemModifyPassword, new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // The password screen reports its outcome through the result listener, and only a
                // code of 1 leads to a logout here.
                ActivityNav.startActivityForResult((ActivityBase) mFragmentActivity, ActivityModifyPassword.class, new ActivityResultListener() {
                    @Override
                    public void onActivityResult(int requestCode, int resultCode, Intent data) {

                        // After a password change the stored session is ended and the user is sent
                        // to login, since the old credentials no longer apply.
                        if (resultCode == 1) {
                            DialogProgressModal.getInstance().show(mFragmentActivity);
                            ThreadExeUtil.execGlobal("ModifyPassword", new Runnable() {
                                @Override
                                public void run() {
                                    // Logout runs off the UI thread, and the dialog is closed
                                    // before the login activity is started with its task cleared.
                                    BizFlowUser.logout(mFragmentActivity);
                                    DialogProgressModal.getInstance().close();
                                    //back to login
                                    ActivityNav.startActivityClearTask(mFragmentActivity, ActivityLogin.class);
                                }
                            });

                        }
                    }
                });
            }
        });

        vhDynamic.setViewOnClickEvent(vhDynamic.idItemClearCache, new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Clear Cache
                DialogProgressModal.getInstance().show(mFragmentActivity);
                // Deleting files can take time, so it runs on the global executor while the modal
                // dialog blocks the screen.
                ThreadExeUtil.execGlobal("ClearCache", new Runnable() {
                    @Override
                    public void run() {
                        // The app's external cache directory is always cleared, whether or not
                        // client info is loaded.
                        FileCleaner.clearDir(mFragmentActivity.getExternalCacheDir());
                        // Per-account thumbnail folders can only be found when client info is
                        // present; when it is null, just the cache directory is cleared.
                        PwModClientInfo clientInfo = DataRepoClientInfo.getInstance().liveDataClientInfo.getValue();
                        if (clientInfo != null) {
                            String account = clientInfo.getAccount();
                            String thumbnailPath = BizFileUtil.getThumbnailFullPath(mFragmentActivity, account);
                            FileCleaner.clearPath(thumbnailPath);
                            String alarmThumbnailPath = BizFileUtil.getAlarmThumbnailFullPath(mFragmentActivity, account);
                            FileCleaner.clearPath(alarmThumbnailPath);
                        }
                        // Success is reported regardless of what the clear calls did, because
                        // their outcome is not checked.
                        ToastUtil.show(mFragmentActivity, R.string.str_success);
                        DialogProgressModal.getInstance().close();
                    }
                });
            }
        });

        // Opens the account deletion screen without checking the network or waiting for a result.
        vhDynamic.setViewOnClickEvent(vhDynamic.idItemDeleteAccount,new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                ActivityNav.startActivity(mFragmentActivity, ActivityDeleteAccount.class);
            }
        });
        // Logout
        vh.vLogout.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Logout follows the same order as after a password change: show the dialog, log
                // out in the background, close the dialog, then start login with a cleared task.
                DialogProgressModal.getInstance().show(mFragmentActivity);
                ThreadExeUtil.execGlobal("Logout", new Runnable() {
                    @Override
                    public void run() {
                        BizFlowUser.logout(mFragmentActivity);
                        DialogProgressModal.getInstance().close();
                        //back to login
                        ActivityNav.startActivityClearTask(mFragmentActivity, ActivityLogin.class);
                    }
                });
            }
        });

    }
    //open Camera
    private void openCamera() {

        // With scoped storage only the camera permission is requested; otherwise storage and
        // camera are requested together, since the photo is written to a file path.
        if (ExternalStorageChecker.isScopedStorage()) {
            // When the permission is already held the request is skipped and goCamera runs at
            // once.
            if (!PermissionUtils.isGranted("CAMERA")) {
                PermissionUtils request = PermissionUtils.permission("CAMERA");
                request.callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onDenied(@NonNull List<String> deniedForeverList, @NonNull List<String> deniedList) {
                        // Any denial shows a confirm dialog that can open the app's permission
                        // settings; cancelling does nothing, and the camera is not opened in
                        // either case.
                        DialogConfirmOrCancel.getInstance()
                                .setConfirmText(ResourceUtils.getString(mFragmentActivity, R.string.str_go_to_settings))
                                .setContentText(ResourceUtils.getString(mFragmentActivity, R.string.str_to_access_permissions))
                                .setOnConfirmEvent(new ThrottleClickListener() {
                                    @Override
                                    public void onThrottleClick(View v) {
                                        // To set permission, go to system settings access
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

                    @Override
                    public void onGranted(@NonNull List<String> permissionsGranted) {
                        goCamera();
                    }
                });
                request.request();
            } else {
                goCamera();
            }
        } else {
            // Both permission groups must be granted before goCamera runs in this branch.
            if (!PermissionUtils.isGranted("STORAGE", "CAMERA")) {
                PermissionUtils request = PermissionUtils.permission("STORAGE", "CAMERA");
                request.callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onDenied(List<String> deniedForeverList, List<String> deniedList) {
                        DialogConfirmOrCancel.getInstance()
                                .setConfirmText(ResourceUtils.getString(mFragmentActivity, R.string.str_go_to_settings))
                                .setContentText(ResourceUtils.getString(mFragmentActivity, R.string.str_to_access_permissions))
                                .setOnConfirmEvent(new ThrottleClickListener() {
                                    @Override
                                    public void onThrottleClick(View v) {
                                        // To set permission, enter the system settings to access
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

                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        // The recheck means goCamera runs only when storage and camera are both
                        // granted, whatever list the callback receives.
                        if (!PermissionUtils.isGranted("STORAGE", "CAMERA")) {
                            return;
                        }
                        goCamera();
                    }
                });
                request.request();
            } else {
                goCamera();
            }
        }
    }

    /**
     * Builds the photo path, launches the camera, and on return decodes, compresses and uploads
     * the image; the local avatar is updated only after the server accepts it.
     */
    private void goCamera() {
        String path = BizFileUtil.getAccountImgPath(mFragmentActivity, userName);
        // The name comes from the current time in milliseconds; for example, at 123456 ms the file
        // is "123456.jpg", and pathName is path followed by that text with no separator inserted.
        String name =System.currentTimeMillis() + ".jpg";
        String pathName = path + name;
        // The camera writes straight to pathName, so the listener checks the file instead of
        // reading the returned Intent, and it ignores the result code.
        GalleryPicker.takePhoto((ActivityBase) mFragmentActivity, pathName, new ActivityResultListener() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                // A missing file, such as when the user cancels the capture, ends the flow with
                // nothing uploaded.
                File file = new File(pathName);
                if (!file.exists()) {
                    LogUtil.d("onActivityResult: file not exist" + file);
                    return;
                }
                Bitmap bmp = null;
                // The bitmap is decoded only as a readability check; if decoding fails or returns
                // null, the upload does not happen.
                try {
                    LogUtil.d("get Camera bitmap ");
                    bmp = MediaStore.Images.Media.getBitmap(mFragmentActivity.getContentResolver(), Uri.fromFile(new File(pathName)));
                } catch (IOException e) {
                    LogUtil.e("onActivityResult: E");
                    e.printStackTrace();
                }
                if (bmp == null) {
                    LogUtil.d("Camera bitmap: null ");
                    return;
                }
                // The bytes that are uploaded come from re-reading the file through
                // getNewImageByteArr with 50, not from the decoded bitmap.
                byte[] imgByte = ImageUtil.getNewImageByteArr(pathName, 50);
                ThreadExeUtil.execGlobal("setProfilePicture", new Runnable() {
                    @Override
                    public void run() {
                        // The SDK call blocks, so it runs on the global executor; a return of 0
                        // counts as success and any other value shows a failure toast.
                        int ret = PwSdk.PwModuleUser.setProfilePicture(userId, imgByte, imgByte.length);
                        // On success the same bytes are stored locally under userId, and true is
                        // posted to the avatar LiveData so the observer in initDataEvent calls
                        // loadAvatar.
                        if (ret == 0) {
                            LocalAccountInfoSource.getInstance().setAccountImgUri(mFragmentActivity, userId, 0L, imgByte);
                            LocalAccountInfoSource.getInstance().getLiveDataUpdateAvatar().postValue(true);
                        } else {
                            ToastUtil.show(mFragmentActivity, R.string.str_failed_set_data);
                        }
                    }
                });
            }
        });
    }

    /**
     * Installs a default StrictMode VM policy.
     */
    private void initPhotoError() {
        // The policy is built from a fresh builder and installed straight away; the
        // detectFileUriExposure call comes after setVmPolicy has already taken the built policy.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }

   //open Gallery
    private void openGallery() {
        // Under scoped storage the picker runs with no permission request; otherwise the storage
        // permission is requested first.
        if (ExternalStorageChecker.isScopedStorage()) {
            goGallery();
        } else {
            // This branch always builds a request, even if storage is already granted, and
            // goGallery runs only from onGranted.
            PermissionUtils request = PermissionUtils.permission("STORAGE");
            request.callback(new PermissionUtils.FullCallback() {
                @Override
                public void onDenied(@NonNull List<String> deniedForeverList, @NonNull List<String> deniedList) {
                    DialogConfirmOrCancel.getInstance()
                            .setConfirmText(ResourceUtils.getString(mFragmentActivity, R.string.str_go_to_settings))
                            .setContentText(ResourceUtils.getString(mFragmentActivity, R.string.str_to_access_permissions))
                            .setOnConfirmEvent(new ThrottleClickListener() {
                                @Override
                                public void onThrottleClick(View v) {
                                    //to permission settings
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

                @Override
                public void onGranted(List<String> permissionsGranted) {
                    goGallery();
                }
            });
            request.request();
        }
    }

    /**
     * Picks an image, saves a copy under the account image directory, then compresses and uploads
     * that copy, with the same success handling as the camera flow.
     */
    private void goGallery() {
        String path = BizFileUtil.getAccountImgPath(mFragmentActivity, userName);
        // The file name is fixed when the picker is launched, not when the result arrives, using
        // the same millisecond naming as the camera flow.
        String name = System.currentTimeMillis() + ".jpg";

        // A result with no Intent, or an Intent with no data Uri, is ignored without any message.
        GalleryPicker.pickImage((ActivityBase) mFragmentActivity, new ActivityResultListener() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                if (data != null) {
                    // Load the picked image and save it under the account image path
                    Uri uri = data.getData();
                    if (uri == null){
                        return;
                    }
                    try {
                        LogUtil.d("onActivityResult: get bitmap");
                        // Reading the picked Uri can throw IOException; that case shows a failure
                        // toast and stops before anything is uploaded.
                        Bitmap bmp = MediaStore.Images.Media.getBitmap(mFragmentActivity.getContentResolver(), uri);
                        // The bitmap is written to path plus name so the compression step below
                        // can read it back from a file.
                        LocalAccountInfoSource.getInstance().saveBitmap(path, name, bmp);
                        File file = new File(path + name);
                        if (!file.exists()) {
                            LogUtil.d("onActivityResult: file not exists " + file);
                            return;
                        }
                    } catch (IOException e) {
                        LogUtil.d("onActivityResult: bitmap null");
                        e.printStackTrace();
                        ToastUtil.show(mFragmentActivity, R.string.str_failed_set_data);
                        return;
                    }
                    // As in the camera flow, getNewImageByteArr is given the saved file and 50,
                    // and its result is what gets uploaded.
                    byte[] imgByte = ImageUtil.getNewImageByteArr(path + name, 50);
                    //Set the avatar to the server
                    ThreadExeUtil.execGlobal("setProfilePicture", new Runnable() {
                        @Override
                        public void run() {
                            // An empty byte array skips the upload entirely, with no toast.
                            if (imgByte.length > 0) {
                                int ret = PwSdk.PwModuleUser.setProfilePicture(userId, imgByte, imgByte.length);
                                if (ret == 0) {
                                    LocalAccountInfoSource.getInstance().setAccountImgUri(mFragmentActivity, userId, 0L, imgByte);
                                    LocalAccountInfoSource.getInstance().getLiveDataUpdateAvatar().postValue(true);
                                } else {
                                    ToastUtil.show(mFragmentActivity, R.string.str_failed_set_data);
                                }
                            }
                        }
                    });

                }
            }
        });
    }

    //load avatar
    public void loadAvatar(){
        // This is posted to the UI thread because it can be called from the avatar LiveData
        // observer as well as from onAfterInit.
        mFragmentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The avatar Uri is looked up locally by userId; the image loader is given the
                // default avatar resource alongside the file path.
                Uri uri = LocalAccountInfoSource.getInstance().getAccountImgUri(mFragmentActivity.getApplicationContext(), userId);
                RequestOptions options = RequestOptions.noAnimation();
                ImageLoader.load(mFragmentActivity, ivAvatar, ImageSource.FILE, "file://" + uri, R.mipmap.icon_default_avatar, options,null);
            }
        });
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        // Loads the stored avatar once on start, before any upload has posted an update.
        loadAvatar();
    }

    @Override
    public void onInitView() {
        super.onInitView();
        // The StrictMode policy is installed here, before any camera or gallery flow can run from
        // this screen.
        initPhotoError();

        // Round the corners of the logout button
        int cornerRadius = ResourceUtils.getAttrDimension(mFragmentActivity, R.attr.dimen_radius_middle);
        // The corner radius comes from a theme attribute, so it follows the current theme instead
        // of a fixed size.
        ViewRadius.apply(vh.vLogout, cornerRadius);

        // Each newGroup starts a visual group, giving four groups: avatar; account, nickname,
        // region and password; clear cache; and account deletion.
        AppSettingBuilder builder = new AppSettingBuilder();
        builder.newGroup();
        {
            ModelAppSetting appSetting = new ModelAppSetting();
            appSetting.setSettingType(ModelAppSetting.TYPE_TITLE_CIRCLE_IMAGE_ARROW);
            appSetting.setTitle(mFragmentActivity.getString(R.string.str_avatar));
            builder.addItem(appSetting,vhDynamic.idItemAvatar);
        }
        builder.newGroup();
        {
            ModelAppSetting appSetting = new ModelAppSetting();
            appSetting.setSettingType(ModelAppSetting.TYPE_MINE_ICON_TITLE_CONTENT_ARROW);
            appSetting.setTitle(mFragmentActivity.getString(R.string.str_account));
            appSetting.setContent(userName);
            // The account row is shown with enter set to false, and no click handler is registered
            // for it in initViewEvent.
            appSetting.setEnter(false);
            builder.addItem(appSetting,vhDynamic.idItemAccount);
        }
        {
            ModelAppSetting nickname = new ModelAppSetting();
            nickname.setSettingType(ModelAppSetting.TYPE_MINE_ICON_TITLE_CONTENT_ARROW);
            nickname.setTitle(mFragmentActivity.getString(R.string.str_nickname));
            builder.addItem(nickname,vhDynamic.idItemNickname);
        }
        {
            ModelAppSetting country = new ModelAppSetting();
            country.setSettingType(ModelAppSetting.TYPE_MINE_ICON_TITLE_CONTENT_ARROW);
            country.setTitle(mFragmentActivity.getString(R.string.str_country_or_region));
            builder.addItem(country,vhDynamic.idItemCountry);
        }
        {
            ModelAppSetting modifyPassword = new ModelAppSetting();
            modifyPassword.setSettingType(ModelAppSetting.TYPE_MINE_ICON_TITLE_CONTENT_ARROW);
            modifyPassword.setTitle(mFragmentActivity.getString(R.string.str_modify_password));
            builder.addItem(modifyPassword,vhDynamic.idItemModifyPassword);
        }
        builder.newGroup();
        {
            ModelAppSetting clearCache = new ModelAppSetting();
            clearCache.setSettingType(ModelAppSetting.TYPE_MINE_ICON_TITLE_CONTENT_ARROW);
            clearCache.setTitle(mFragmentActivity.getString(R.string.str_clear_cache));
            builder.addItem(clearCache,vhDynamic.idItemClearCache);
        }
        builder.newGroup();
        {
            ModelAppSetting deleteAccount = new ModelAppSetting();
            deleteAccount.setSettingType(ModelAppSetting.TYPE_MINE_ICON_TITLE_CONTENT_ARROW);
            deleteAccount.setTitle(mFragmentActivity.getString(R.string.str_logout_account));
            builder.addItem(deleteAccount,vhDynamic.idItemDeleteAccount);
        }

        // The margin and radius values are passed to the adapter as they are; the adapter decides
        // their units.
        AdapterDynamicItem adapter = new AdapterDynamicItem(mFragmentActivity);
        adapter.setGroupMargin(4);
        adapter.setGroupRadius(8);
        builder.setAdapter(adapter);

        // Build the table
        builder.attachTo(vh.llContainer);
        // The builder has to attach the rows before build runs, because build finds each row by
        // the id it was given when added.
        vhDynamic.build(vh.llContainer);

        // Keep the views that show the avatar, nickname and region
        View avatar = vhDynamic.getView(vhDynamic.idItemAvatar);
        // Each lookup is null-checked; a missing row leaves its field null, and the matching
        // observer would then fail when it writes text.
        if (avatar != null) {
            ivAvatar = avatar.findViewById(R.id.ivAvatar);
        }
        View nickname = vhDynamic.getView(vhDynamic.idItemNickname);
        if (nickname != null) {
            tvNickname = nickname.findViewById(R.id.vContent);
        }
        View country = vhDynamic.getView(vhDynamic.idItemCountry);
        if (country != null) {
            tvRegion = country.findViewById(R.id.vContent);
        }
    }

    /**
     * Keeps generated ids for the dynamic setting rows and the views found for them, so rows can
     * be reached by id without a layout file.
     */
    private static class VH {
        /**
         * generateViewId gives ids that do not clash with other ids it has generated, so each row
         * can be found reliably in the container.
         */
        public int idItemAvatar = View.generateViewId();
        public int idItemAccount = View.generateViewId();
        public int idItemNickname = View.generateViewId();
        public int idItemCountry = View.generateViewId();
        public int idItemModifyPassword = View.generateViewId();
        public int idItemDeleteAccount = View.generateViewId();
        public int idItemClearCache = View.generateViewId();
        public int idItemLogout = View.generateViewId();

        /**
         * Filled only by build; before build, getView returns null for every id.
         */
        private Map<Integer, View> mapVh = new HashMap<>();

        /**
         * Looks up each id under root and stores the result, which is null for any id that root
         * does not contain.
         */
        public void build(View root) {
            mapVh.put(idItemAvatar, root.findViewById(idItemAvatar));
            mapVh.put(idItemAccount, root.findViewById(idItemAccount));
            mapVh.put(idItemNickname, root.findViewById(idItemNickname));
            mapVh.put(idItemCountry, root.findViewById(idItemCountry));
            mapVh.put(idItemModifyPassword, root.findViewById(idItemModifyPassword));
            mapVh.put(idItemDeleteAccount, root.findViewById(idItemDeleteAccount));
            mapVh.put(idItemClearCache, root.findViewById(idItemClearCache));
            mapVh.put(idItemLogout, root.findViewById(idItemLogout));
        }

        /**
         * Returns null both for an unknown id and for an id whose row was not found during build.
         */
        public View getView(int viewId) {
            return mapVh.get(viewId);
        }
        /**
         * A missing view is skipped without an error, so registering a handler for a row that was
         * never added has no effect.
         */
        public void setViewOnClickEvent(int viewId, View.OnClickListener listener) {
            View view = getView(viewId);
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

}
