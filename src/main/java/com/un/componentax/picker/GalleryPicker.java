package com.un.componentax.picker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.un.componentax.act.ActivityBase;
import com.un.componentax.act.ActivityResultListener;
import com.un.componentax.nav.ActivityNav;

import java.io.File;

/**
 * Hands work to other apps: picking a picture from the gallery, taking a photo with the camera,
 * sharing a file, and the system Wi-Fi settings. Results come back to the listener through
 * ActivityNav; a picked picture is the result intent's data, a taken photo is the file at the path
 * given.
 */
public class GalleryPicker {
    private static final String TAG = "GalleryPicker";
    /** Authority of the app's FileProvider, after the package name. */
    private static final String FILE_PROVIDER_SUFFIX = ".fileProvider";

    public static void pickImage(ActivityBase activity, ActivityResultListener listener) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        ActivityNav.startForResult(activity, intent, listener);
    }

    public static void pick(ActivityBase activity, ActivityResultListener listener) {
        pickImage(activity, listener);
    }

    /** Starts the camera writing its photo to path. */
    public static void takePhoto(ActivityBase activity, String path, ActivityResultListener listener) {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            Log.w(TAG, "cannot create " + dir);
        }
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + FILE_PROVIDER_SUFFIX, file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        ActivityNav.startForResult(activity, intent, listener);
    }

    /** Offers the file at uri to the apps that take that type. */
    public static void shareMedia(Context context, String title, String mimeType, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType != null ? mimeType : "*/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, title);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    /** Opens the system Wi-Fi settings, where the user joins a network (a camera's own, when binding). */
    public static void openWifiSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no Wi-Fi settings screen", e);
        }
    }

    public static void open(Context context) {
        openWifiSettings(context);
    }
}
