/*
 * Throttles a plain click listener, dropping repeat clicks within 500 ms.
 */
package com.un.utila.click;

import android.view.View;

/**
 * See ThrottleClickWrapper.
 */
public class ClickWrapper extends ThrottleClickWrapper {

    public ClickWrapper(View.OnClickListener listener) {
        super(listener);
    }
}
