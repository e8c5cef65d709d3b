package com.pw.sdk.android.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Turns a player screen with the phone: while enabled, tilting the phone to landscape or portrait
 * switches the activity. After a manual switch (the full-screen button) the sensor is ignored until
 * the phone is held the way the screen now is.
 */
public class ScreenOrientationHelper {

    private static final Map<Activity, Helper> sHelpers = new WeakHashMap<>();

    private static class Helper extends OrientationEventListener {
        private final Activity activity;
        private boolean landscape;
        private boolean manualLock;

        Helper(Activity activity) {
            super(activity);
            this.activity = activity;
        }

        @Override
        public void onOrientationChanged(int degrees) {
            if (degrees == ORIENTATION_UNKNOWN) {
                return;
            }
            boolean sensorLandscape = (degrees > 60 && degrees < 120) || (degrees > 240 && degrees < 300);
            boolean sensorPortrait = degrees < 30 || degrees > 330 || (degrees > 150 && degrees < 210);
            if (!sensorLandscape && !sensorPortrait) {
                return;
            }
            if (manualLock) {
                // the lock ends once the phone is held like the screen
                if (sensorLandscape == landscape) {
                    manualLock = false;
                }
                return;
            }
            if (sensorLandscape != landscape) {
                landscape = sensorLandscape;
                activity.setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                        : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    public static synchronized void registerHelper(Activity activity) {
        if (!sHelpers.containsKey(activity)) {
            sHelpers.put(activity, new Helper(activity));
        }
    }

    public static synchronized void unregisterHelper(Activity activity) {
        Helper helper = sHelpers.remove(activity);
        if (helper != null) {
            helper.disable();
        }
    }

    public static synchronized void enable(Activity activity) {
        Helper helper = sHelpers.get(activity);
        if (helper != null && helper.canDetectOrientation()) {
            helper.enable();
        }
    }

    public static synchronized void disable(Activity activity) {
        Helper helper = sHelpers.get(activity);
        if (helper != null) {
            helper.disable();
        }
    }

    /**
     * Records how the screen is shown now (after a configuration change).
     */
    public static synchronized void setCurrentOrientation(Activity activity, boolean landscape) {
        Helper helper = sHelpers.get(activity);
        if (helper != null) {
            helper.landscape = landscape;
        }
    }

    /**
     * Switches the screen by hand, to landscape or back to portrait.
     */
    public static synchronized void changeOrientationManual(Activity activity, boolean landscape) {
        Helper helper = sHelpers.get(activity);
        if (helper != null) {
            helper.landscape = landscape;
            helper.manualLock = true;
        }
        activity.setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
