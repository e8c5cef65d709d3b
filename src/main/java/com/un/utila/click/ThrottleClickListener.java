package com.un.utila.click;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that passes on one click and drops the clicks that follow it within the
 * window, so a quick second tap does not run the action twice. The window is in nanoseconds;
 * each instance keeps its own last accepted click.
 */
public abstract class ThrottleClickListener implements View.OnClickListener {

    /** 500 ms. */
    private static final long DEFAULT_INTERVAL_NS = 500_000_000L;

    private final long mIntervalNs;
    private long mLastClickNs;
    private boolean mClicked;

    public ThrottleClickListener() {
        this(DEFAULT_INTERVAL_NS);
    }

    public ThrottleClickListener(long intervalNs) {
        mIntervalNs = intervalNs;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtimeNanos();
        if (mClicked && now - mLastClickNs < mIntervalNs) {
            return;
        }
        mClicked = true;
        mLastClickNs = now;
        onThrottleClick(v);
    }

    public abstract void onThrottleClick(View v);
}
