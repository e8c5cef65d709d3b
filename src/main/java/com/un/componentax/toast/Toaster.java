/*
 * Builds Toast objects for the caller to show. makeToast reads the applied flag of the shared
 * Config singleton, so a setEnabled call changes nothing until apply() copies it over. When
 * styled, a TextView with dp-scaled padding and a rounded GradientDrawable becomes the toast's
 * custom view.
 */
package com.un.componentax.toast;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Makes the app's toasts. With Config enabled the toast is a rounded box in the given background
 * and text colours; otherwise it is the system's plain toast.
 */
public class Toaster {
    /**
     * These dp sizes are multiplied by the screen density in makeToast; at density 2.0 the padding
     * is 32 px across and 20 px down, and the corner radius is 16 px.
     */
    private static final int CORNER_DP = 8;
    private static final int PADDING_H_DP = 16;
    private static final int PADDING_V_DP = 10;

    public static class Config {
        private static final Config INSTANCE = new Config();

        /**
         * Pending value written by setEnabled; makeToast never reads it directly.
         */
        private boolean enabled = true;
        /**
         * The value makeToast checks; volatile so a change made by apply() on one thread is seen
         * by toasts made on another.
         */
        private volatile boolean appliedEnabled = true;

        public static Config getInstance() {
            return INSTANCE;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        /** Makes the settings take effect for the toasts made from now on. */
        public void apply() {
            appliedEnabled = enabled;
        }
    }

    @SuppressWarnings("deprecation")
    public static Toast makeToast(Context context, CharSequence message, int backgroundColor, int textColor, int duration) {
        if (!Config.getInstance().appliedEnabled) {
            // The background and text colours are ignored on this path.
            return Toast.makeText(context, message, duration);
        }
        float density = context.getResources().getDisplayMetrics().density;
        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(textColor);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setGravity(Gravity.CENTER);
        text.setPadding(Math.round(PADDING_H_DP * density), Math.round(PADDING_V_DP * density),
                Math.round(PADDING_H_DP * density), Math.round(PADDING_V_DP * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(backgroundColor);
        background.setCornerRadius(CORNER_DP * density);
        text.setBackground(background);
        // The toast is built on the application context, while the TextView uses the context
        // passed in.
        Toast toast = new Toast(context.getApplicationContext());
        toast.setView(text);
        toast.setDuration(duration);
        return toast;
    }
}
