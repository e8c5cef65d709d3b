/*
 * Throttles a plain click listener under this package's name, exactly as ThrottleClickWrapper
 * does.
 */
package com.un.utila.listener;

import android.view.View;

import com.un.utila.click.ThrottleClickWrapper;

/**
 * See ThrottleClickWrapper.
 */
public class ClickListenerWrapper extends ThrottleClickWrapper {

    public ClickListenerWrapper(View.OnClickListener listener) {
        super(listener);
    }
}
