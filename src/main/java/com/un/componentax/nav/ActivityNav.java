package com.un.componentax.nav;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.un.componentax.act.ActivityBase;
import com.un.componentax.act.ActivityResultListener;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Starts activities. A start for a result registers the listener on the starting ActivityBase
 * under a fresh request code; the ActivityBase hands the result to it when the started activity
 * finishes. Several names stand for the same start, as the screens call it.
 */
public class ActivityNav {
    /** Request codes for starts with a listener; the activity framework allows 16 bits. */
    private static final int FIRST_REQUEST_CODE = 0x1000;
    private static final int LAST_REQUEST_CODE = 0xFFFF;
    private static final AtomicInteger sNextRequestCode = new AtomicInteger(FIRST_REQUEST_CODE);

    public static void start(Context context, Class<?> target) {
        Intent intent = new Intent(context, target);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startActivity(Context context, Class<?> target) {
        start(context, target);
    }

    public static void gotoActivity(Context context, Class<?> target) {
        start(context, target);
    }

    public static void navigate(Context context, Class<?> target) {
        start(context, target);
    }

    public static void navigateTo(Context context, Class<?> target) {
        start(context, target);
    }

    public static void start(ActivityBase activity, Intent intent, ActivityResultListener listener) {
        startForResult(activity, intent, listener);
    }

    /** Starts the intent for a result; a null listener starts it for a result nobody reads. */
    public static void startForResult(ActivityBase activity, Intent intent, ActivityResultListener listener) {
        int requestCode = nextRequestCode();
        activity.addActivityResult(requestCode, listener);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startForResult(ActivityBase activity, Class<?> target, ActivityResultListener listener) {
        startForResult(activity, new Intent(activity, target), listener);
    }

    public static void startActivityForResult(ActivityBase activity, Intent intent, ActivityResultListener listener) {
        startForResult(activity, intent, listener);
    }

    public static void startActivityForResult(ActivityBase activity, Class<?> target, ActivityResultListener listener) {
        startForResult(activity, target, listener);
    }

    public static void startClassForResult(ActivityBase activity, Class<?> target, ActivityResultListener listener) {
        startForResult(activity, target, listener);
    }

    /** Goes back to a running target, finishing the activities above it, or starts it. */
    public static void backToActivity(Context context, Class<?> target) {
        Intent intent = new Intent(context, target);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    public static void returnToActivity(Context context, Class<?> target) {
        backToActivity(context, target);
    }

    /** Starts the target as the only activity of a new task. */
    public static void startActivityClearTask(Context context, Class<?> target) {
        Intent intent = new Intent(context, target);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public static void startClearTask(Context context, Class<?> target) {
        startActivityClearTask(context, target);
    }

    public static void finishWithResult(Activity activity, int resultCode, Intent data) {
        activity.setResult(resultCode, data);
        activity.finish();
    }

    public static void finishForResult(Activity activity, int resultCode, Intent data) {
        finishWithResult(activity, resultCode, data);
    }

    private static int nextRequestCode() {
        return sNextRequestCode.getAndUpdate(code -> code >= LAST_REQUEST_CODE ? FIRST_REQUEST_CODE : code + 1);
    }
}
