/*
 * Turns gestures into either a drag or a tap action for one of two owners: a GridTouchListener, or
 * a DragTouchListener when gridListener is null. Each constructor sets one owner and leaves the
 * other null. onDown clears the per-gesture dragStarted flag, so only the first onScroll of each
 * gesture hands the view to the drag handler and starts a system drag with a DragShadow. Later
 * scrolls in the same gesture only return true. A single tap shows the ball or swaps surface
 * windows, unless a play-state overlay is visible.
 */
package com.pw.app.ipcpro.widget.play;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.un.componentax.widget.DragShadow;

import com.pw.sqlite.util.LogUtil;

class DragGestureListener extends GestureDetector.SimpleOnGestureListener {
    final GridTouchListener gridListener;
    private boolean dragStarted = false;
    final DragTouchListener touchListener;

    DragGestureListener(GridTouchListener gridListener) {
        this.gridListener = gridListener;
        this.touchListener = null;
    }

    DragGestureListener(DragTouchListener l) {
        touchListener = l;
        this.gridListener = null;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        dragStarted = false;
        // Returning true claims the gesture, so the detector goes on to report scroll and tap
        // events for it.
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // A null gridListener selects the DragTouchListener path, which drags delegate.dragView
        // without a null check.
        if (gridListener == null) {
        if (!dragStarted) {
            dragStarted = true;
            touchListener.dragHandler.setDragView(touchListener.delegate.dragView);
            DragShadow shadow = new DragShadow(touchListener.delegate.dragView);
            touchListener.delegate.dragView.startDrag(null, shadow, null, 0);
        }
        return true;
        }
        // draggedView is written by GridTouchListener.onTouch before the event reaches the
        // detector, so it names the tile under the finger.
        if (!dragStarted && gridListener.delegate.draggedView != null) {
            dragStarted = true;
            gridListener.dragHandler.setDragView(gridListener.delegate.draggedView);
            DragShadow shadow = new DragShadow(gridListener.delegate.draggedView);
            gridListener.delegate.draggedView.startDrag(null, shadow, null, 0);
        }
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (gridListener == null) {
        if (touchListener.delegate.viewHolder.ballState.getVisibility() == View.VISIBLE) {
            return true;
        }
        boolean result = touchListener.delegate.showBall();
        LogUtil.info("mainShowBall(%b).", result);
        return true;
        }
        // While the main play-state overlay is visible the tap is consumed and no swap happens.
        if (gridListener.viewHolder.mainPlayState.getVisibility() == View.VISIBLE) {
            return true;
        }
        // The swap target is the tile recorded for this touch, and swapSurfaceWindow decides per
        // mode what to rebind.
        gridListener.delegate.swapSurfaceWindow(gridListener.delegate.draggedView);
        return true;
    }
}
