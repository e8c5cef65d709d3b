package com.pw.app.ipcpro.widget.play;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.un.componentax.widget.DragShadow;

import com.pw.sqlite.util.LogUtil;

/**
 * Turns gestures on the drag containers into one drag start per touch sequence, or a tap that
 * swaps channels.
 */
class DragGestureListener extends GestureDetector.SimpleOnGestureListener {

    private boolean dragStarted = false;
    final DragTouchListener touchListener;

    DragGestureListener(DragTouchListener l) {
        touchListener = l;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Reset on each down so a new touch sequence can start a drag again.
        dragStarted = false;
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (!dragStarted) {
            dragStarted = true;
            // Only the first scroll of a sequence hands the touched view to the handler and starts
            // a platform drag with its shadow.
            touchListener.dragHandler.setDragView(touchListener.delegate.dragView);
            DragShadow shadow = new DragShadow(touchListener.delegate.dragView);
            touchListener.delegate.dragView.startDrag(null, shadow, null, 0);
        }
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Taps do nothing while the ball view's loading indicator is showing.
        if (touchListener.delegate.viewHolder.ballState.getVisibility() == View.VISIBLE) {
            return true;
        }
        boolean result = touchListener.delegate.showBall();
        LogUtil.info("mainShowBall(%b).", result);
        return true;
    }
}
