package com.un.componentax.app;

import android.app.Application;

/** Base of the app's Application class. */
public class ApplicationBase extends Application {
}
