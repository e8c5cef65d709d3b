package com.un.utila.click;

import android.view.View;

/**
 * Throttles a plain click listener: the wrapped listener gets the clicks ThrottleClickListener
 * lets through.
 */
public class ThrottleClickWrapper extends ThrottleClickListener {

    private final View.OnClickListener mListener;

    public ThrottleClickWrapper(View.OnClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onThrottleClick(View v) {
        mListener.onClick(v);
    }
}
