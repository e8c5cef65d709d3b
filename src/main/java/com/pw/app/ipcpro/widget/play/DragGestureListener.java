package com.pw.app.ipcpro.widget.play;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.un.componentax.widget.DragShadow;

class DragGestureListener extends GestureDetector.SimpleOnGestureListener {
    final GridTouchListener gridListener;
    private boolean dragStarted = false;

    DragGestureListener(GridTouchListener gridListener) {
        this.gridListener = gridListener;
    }

    /**
     * Reset at the start of each gesture, so each gesture can start at most one drag.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        dragStarted = false;
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Only the first scroll of a gesture starts a platform drag. The handler is told the
        // source view before startDrag, so it already knows the source when events reach the main
        // surface.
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
        // While main's overlay is still visible, taps do not swap tiles.
        if (gridListener.viewHolder.mainPlayState.getVisibility() == View.VISIBLE) {
            return true;
        }
        gridListener.delegate.swapSurfaceWindow(gridListener.delegate.draggedView);
        return true;
    }
}
