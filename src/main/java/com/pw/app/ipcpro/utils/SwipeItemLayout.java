/*
 * Lays child 0 out as wide as the row and each later child past its right edge, then reveals those
 * later children by scrolling the content between 0 and their summed width.
 * OnSwipeItemTouchListener records the row under each down event, takes over a gesture once it
 * moves sideways past the touch slop, drags that row's scroll with the finger and on release snaps
 * it open or shut. mOpen holds the one row left open between gestures.
 */
package com.pw.app.ipcpro.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row whose first child fills it and whose other children (its menu, e.g. a delete
 * button) lie to its right, shown by swiping the row to the left. OnSwipeItemTouchListener, added
 * to the list, does the swiping and closes an open row when another is touched.
 */
public class SwipeItemLayout extends LinearLayout {

    public SwipeItemLayout(Context context) {
        this(context, null);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set after super so it overrides any orientation read from XML, which makes LinearLayout
        // measure the children side by side.
        setOrientation(HORIZONTAL);
    }

    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        // the menu lies beyond the row's width, so the children before it leave it the whole width
        super.measureChildWithMargins(child, parentWidthMeasureSpec, 0, parentHeightMeasureSpec, heightUsed);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Child 0 takes the full row width r - l whatever it measured, the rest keep their
        // measured widths, and all fill the height. For example, a 300 px row with menu children
        // of 80 and 60 px puts them at 300..380 and 380..440, off screen until the row is
        // scrolled.
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int width = i == 0 ? r - l : child.getMeasuredWidth();
            child.layout(x, 0, x + width, b - t);
            x += width;
        }
    }

    int getMenuWidth() {
        int width = 0;
        // Starts at 1 to skip the content child; with no menu children this returns 0, so open and
        // scrollMenu leave the row at scroll 0.
        for (int i = 1; i < getChildCount(); i++) {
            width += getChildAt(i).getMeasuredWidth();
        }
        return width;
    }

    void scrollMenu(int x) {
        // Clamps into [0, menu width]: with a 140 px menu, -20 gives 0 and 200 gives 140.
        scrollTo(Math.max(0, Math.min(getMenuWidth(), x)), 0);
    }

    public void open() {
        scrollTo(getMenuWidth(), 0);
    }

    public void close() {
        scrollTo(0, 0);
    }

    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {
        private final int mTouchSlop;
        private SwipeItemLayout mOpen;
        private SwipeItemLayout mTouched;
        private float mDownX;
        private int mStartScroll;
        private boolean mSwiping;

        public OnSwipeItemTouchListener(Context context) {
            mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    View row = rv.findChildViewUnder(e.getX(), e.getY());
                    mTouched = row instanceof SwipeItemLayout ? (SwipeItemLayout) row : null;
                    // Runs on down, before any move, so a touch on another row or on empty space
                    // shuts the open row, while a down on the open row itself keeps it.
                    if (mOpen != null && mOpen != mTouched) {
                        mOpen.close();
                        mOpen = null;
                    }
                    mDownX = e.getX();
                    mStartScroll = mTouched == null ? 0 : mTouched.getScrollX();
                    mSwiping = false;
                    return false;
                case MotionEvent.ACTION_MOVE:
                    mSwiping = mTouched != null && Math.abs(e.getX() - mDownX) > mTouchSlop;
                    return mSwiping;
                default:
                    return false;
            }
        }

        @Override
        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            if (!mSwiping || mTouched == null) {
                return;
            }
            if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
                // Moving left raises the scroll: started at 0 with the down at x 300, a move to
                // 220 scrolls 80 px. mStartScroll lets an open row be dragged back from its open
                // offset.
                mTouched.scrollMenu(mStartScroll + (int) (mDownX - e.getX()));
            } else if (e.getActionMasked() == MotionEvent.ACTION_UP || e.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                // Half the menu is the snap point: with a 140 px menu, a scroll of 71 opens the
                // row and 70 closes it.
                if (mTouched.getScrollX() > mTouched.getMenuWidth() / 2) {
                    mTouched.open();
                    mOpen = mTouched;
                } else {
                    mTouched.close();
                }
                mSwiping = false;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
