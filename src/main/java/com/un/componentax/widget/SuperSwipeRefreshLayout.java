/*
 * Touch handling is split between onInterceptTouchEvent, which takes the gesture from the child
 * once a downward move past the touch slop begins while canPull holds, and onTouchEvent, which
 * turns the finger distance into a pull distance and decides on release whether to refresh. Both
 * share mDownY and mBeingDragged, and moveTarget is the one place that changes mDistance and the
 * child's offset. The target is the first child that is not the spinner, so the layout expects one
 * scrolling child beside the spinner it adds itself.
 */
package com.un.componentax.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Pull-to-refresh container around one scrolling child. Dragging down while the child is at its
 * top pulls the child down (when targetScrollWithLayout is on) and reports the distance; letting go
 * past the trigger distance starts refreshing, shows a spinner and calls onRefresh, until
 * setRefreshing(false).
 */
public class SuperSwipeRefreshLayout extends FrameLayout {
    /** Pull distance that starts a refresh, in dp. */
    private static final int TRIGGER_DP = 64;
    /** The child moves half the finger distance. */
    private static final float DRAG_RATE = 0.5f;

    public interface OnPullRefreshListener {
        void onRefresh();

        void onPullDistance(int distance);

        void onPullEnable(boolean enable);
    }

    private final ProgressBar mSpinner;
    private final int mTouchSlop;
    /**
     * In pixels; at density 3.0 this is 192 px of pull, about 384 px of finger travel once
     * DRAG_RATE halves it.
     */
    private final int mTriggerDistance;
    private OnPullRefreshListener mListener;
    private boolean mRefreshing;
    private boolean mTargetScrollWithLayout = true;
    private boolean mBeingDragged;
    private float mDownY;
    /**
     * Latest pull distance set by moveTarget; read on release to decide whether to refresh.
     */
    private int mDistance;

    public SuperSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = Math.round(TRIGGER_DP * getResources().getDisplayMetrics().density);
        mSpinner = new ProgressBar(context);
        mSpinner.setIndeterminate(true);
        mSpinner.setVisibility(GONE);
        // The spinner is added in the constructor, so it is a child before any inflated content,
        // and getTarget skips it.
        addView(mSpinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        mListener = listener;
    }

    /** Whether the child follows the finger while pulling. */
    public void setTargetScrollWithLayout(boolean targetScrollWithLayout) {
        mTargetScrollWithLayout = targetScrollWithLayout;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    /** Shows or ends the refreshing state; it does not call onRefresh. */
    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
        mSpinner.setVisibility(refreshing ? VISIBLE : GONE);
        if (refreshing) {
            // Brought to front so it draws above the target child.
            mSpinner.bringToFront();
        } else {
            // Ending a refresh puts the child back at its resting position.
            moveTarget(0);
        }
    }

    private View getTarget() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mSpinner) {
                return child;
            }
        }
        return null;
    }

    private boolean canPull() {
        View target = getTarget();
        // A pull may start only when the layout is enabled, no refresh is running, a target exists
        // and it cannot scroll further up, that is, it sits at its top.
        return isEnabled() && !mRefreshing && target != null && !target.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward move beyond the slop is taken from the child; upward and small
                // moves stay with it.
                if (!mBeingDragged && canPull() && ev.getY() - mDownY > mTouchSlop) {
                    mBeingDragged = true;
                }
                break;
            default:
                break;
        }
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                // Returning canPull claims the rest of the gesture only when a pull could start,
                // for a down the child did not consume.
                return canPull();
            case MotionEvent.ACTION_MOVE:
                if (!mBeingDragged) {
                    // Still returns true so later moves keep arriving here until the slop is
                    // passed.
                    if (!canPull() || ev.getY() - mDownY <= mTouchSlop) {
                        return true;
                    }
                    mBeingDragged = true;
                }
                // Halves the finger travel: 300 px below the down point gives 150; moving above
                // the start point clamps to 0.
                int distance = Math.max(0, Math.round((ev.getY() - mDownY) * DRAG_RATE));
                moveTarget(distance);
                if (mListener != null) {
                    mListener.onPullDistance(distance);
                    // Reported on every move, so a listener can show whether letting go now would
                    // refresh.
                    mListener.onPullEnable(distance >= mTriggerDistance);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only an UP after a drag that reached the trigger starts a refresh; a CANCEL
                // always just springs back, whatever the distance.
                boolean trigger = mBeingDragged && mDistance >= mTriggerDistance && ev.getActionMasked() == MotionEvent.ACTION_UP;
                mBeingDragged = false;
                // The child returns to 0 before the refresh begins, so during a refresh only the
                // spinner shows the state.
                moveTarget(0);
                if (trigger) {
                    setRefreshing(true);
                    if (mListener != null) {
                        mListener.onRefresh();
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private void moveTarget(int distance) {
        mDistance = distance;
        View target = getTarget();
        if (target != null) {
            // With scroll-with-layout off the child stays put, but the distance is still recorded
            // and reported.
            target.setTranslationY(mTargetScrollWithLayout ? distance : 0);
        }
    }
}
