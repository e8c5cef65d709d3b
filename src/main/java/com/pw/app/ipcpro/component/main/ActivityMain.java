/*
 * Main screen that also holds static helpers for opening the app's store listing. goToMarket picks
 * the Play Store link when the Play Store app is present and the generic market scheme otherwise,
 * and each helper shows a toast when no app can handle the link. Instance code handles a two-press
 * exit, relaunch intents that jump to playback, a foreground flag and a SHA-256 fingerprint of the
 * app's signing certificate.
 */
package com.pw.app.ipcpro.component.main;

import com.pw.sqlite.util.LogUtil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.Nullable;

import com.nexhthome.R;
import com.pw.app.ipcpro.component.device.play.ActivityPlay;
import com.pw.app.ipcpro.presenter.main.PresenterMain;
import com.pw.sdk.android.ext.commonui.base.ActivityWithPresenter;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.ext.utils.ToastUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.Timer;

public class ActivityMain extends ActivityWithPresenter {

    PresenterMain presenter;

    private Timer mTimer;

    /**
     * True between onResume and onPause, that is, while the screen is in the foreground.
     */
    private boolean post;

    private final boolean DEBUG_PUSH = false;

    /**
     * resolveActivity is checked first, so a device with no matching app gets a toast instead of
     * an ActivityNotFoundException.
     */
    public static void goToGoogleMarket(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.nexhthome"));
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            ToastUtil.show(context, R.string.str_switch_server_failed);
        }
    }

    public static void goToMarket(Context context) {
        if (isGooglePlayInstalled(context)) {
            goToGoogleMarket(context);
        } else {
            goToOtherMarket(context);
        }
    }

    public static void goToOtherMarket(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The market scheme can be handled by any installed store app, not only the Play Store.
        intent.setData(Uri.parse("market://details?id=com.nexhthome"));
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            ToastUtil.show(context, R.string.str_switch_server_failed);
        }
    }

    /**
     * Returns true only when the store package exists and its label is not the legacy one; a
     * missing package raises NameNotFoundException and yields false.
     */
    public static boolean isGooglePlayInstalled(Context context) {
        PackageManager packageManager = context.getPackageManager();
        boolean isInstalled;
        try {
            // the legacy store app reports itself with the label "Market"
            String label = (String) packageManager.getPackageInfo("com.android.vending", PackageManager.GET_ACTIVITIES).applicationInfo
                    .loadLabel(packageManager);
            isInstalled = (label != null && !label.equals("Market"));
        } catch (PackageManager.NameNotFoundException e) {
            isInstalled = false;
        }
        return isInstalled;
    }


    /**
     * Hashes the first signing certificate with SHA-256 and formats it as colon-separated
     * uppercase hex pairs. Returns null if the package or algorithm lookup fails.
     */
    public String getSignatures(Activity activity) {
        try {
            Signature[] signs = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            Signature sign = signs[0];

            byte[] cert = sign.toByteArray();

            byte[] sha256Bytes = MessageDigest.getInstance("SHA256").digest(cert);
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < sha256Bytes.length; i++) {
                // Masking with 0xFF stops negative bytes from sign-extending: byte -1 becomes 255
                // and prints as FF, while byte 10 prints as a, which is uppercased and padded to
                // 0A.
                String sha256Str = Integer.toHexString(sha256Bytes[i] & 0xFF).toUpperCase(Locale.US);
                if (sha256Str.length() == 1)
                    stringBuffer.append("0");
                stringBuffer.append(sha256Str);
                stringBuffer.append(":");
            }
            String sha256 = stringBuffer.toString();
            LogUtil.log("SHA256:" + sha256.substring(0, sha256.length() - 1));
            // Each pair was followed by a colon, so the last character is dropped to remove the
            // trailing one: 32 digest bytes give 32 pairs and 31 colons.
            return sha256.substring(0, sha256.length() - 1);
        } catch (NoSuchAlgorithmException | PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }


    private long lastBackTime = 0;

    @Override
    public void onBackPressed() {
        // A second press within 2000 ms of the previous one finishes this activity and those below
        // it with the same affinity. lastBackTime is updated on every press, so presses at 10000
        // and 11500 quit, while presses at 10000 and 12500 show the warning twice.
        long current = System.currentTimeMillis();
        if (current - lastBackTime < 2 * 1000) {
            LogUtil.log("[Main] user backPressed twice to quit.");
            finishAffinity();
        } else {
            ToastUtil.show(this, R.string.str_exit_warn);
        }
        lastBackTime = current;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        // The saved fragment state is removed before super.onCreate, so the fragment manager
        // restores no fragments from the previous instance.
        if (null != savedInstanceState) {
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed to the double-press logic and consumed, so the default back
        // handling never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A relaunch with isGoPlay set opens playback for the device id held by the shared
        // device-setting repository.
        boolean isGoPlay = intent.getBooleanExtra("isGoPlay", false);
        if (isGoPlay) {
            ActivityPlay.start(this, DataRepoDeviceSetting.getInstance().getDeviceId(), false);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        post = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        post = true;
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling, purging and clearing the reference stops any scheduled tasks while the
        // screen is stopped; a cancelled Timer cannot be reused, so a new one is needed later.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
    }
}
