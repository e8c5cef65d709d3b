package com.un.componentax.global;

import android.content.Context;

/** Holds the application context, set once when the application starts. */
public class AppContext {
    private static volatile Context sAppContext;

    public static void init(Context context) {
        sAppContext = context.getApplicationContext();
    }

    public static Context getAppContext() {
        return sAppContext;
    }
}
