/*
 * Shows short or long toasts through Toaster, colored from the toast and text color attributes of
 * the given context's theme. show posts the work to the main looper, so it can be called from any
 * thread. The showImmediately variants build the toast on the calling thread.
 */
package com.pw.sdk.android.ext.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.pw.sdk.android.ext.R;
import com.un.componentax.toast.Toaster;
import com.un.utila.res.ResourceUtils;

public class ToastUtil {


    public static void init() {
        // Applies the shared Toaster configuration with enabled set to false.
        Toaster.Config config = Toaster.Config.getInstance();
        config.setEnabled(false);
        config.apply();
    }
    public static void show(Context context, String message) {

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toaster.makeToast(context, message, ResourceUtils.getAttrValue(context, R.attr.color_default_toast), ResourceUtils.getAttrValue(context, R.attr.color_default_text), Toast.LENGTH_SHORT).show();
            }
        });

    }

    public static void show(Context context, int msgID) {
        // Resolves the string resource on the calling thread, then defers display like the String
        // overload.
        show(context, context.getResources().getString(msgID));
    }





    public static void showImmediately(Context context, String strMsgID) {
        // Built and shown synchronously, with no hop to the main looper.
        Toaster.makeToast(
                context, strMsgID,
                ResourceUtils.getAttrValue(context, R.attr.color_default_toast),
                ResourceUtils.getAttrValue(context, R.attr.color_default_text),
                Toast.LENGTH_SHORT
        ).show();

    }

    public static void showLongImmediately(Context context, String strMsgID) {
        Toaster.makeToast(
                context, strMsgID,
                ResourceUtils.getAttrValue(context, R.attr.color_default_toast),
                ResourceUtils.getAttrValue(context, R.attr.color_default_text),
                Toast.LENGTH_LONG
        ).show();
    }


    public static void showImmediately(Context context, @StringRes int msgID) {
        // msgID must be a string resource id; getString throws Resources.NotFoundException for an
        // unknown id.
        showImmediately(context, context.getResources().getString(msgID));
    }

    public static void showLongImmediately(Context context, @StringRes int msgID) {
        showLongImmediately(context, context.getResources().getString(msgID));
    }
}
