/*
 * Serves as the touch listener shared by the grid tiles. Each event first records the touched view
 * as the delegate's draggedView, then goes to a gesture detector whose DragGestureListener reads
 * that field to start a drag or swap windows. When a touch lands on a different tile than the last
 * one, the new tile gets elevation 10 and the previous one 9, so the touched tile draws on top.
 */
package com.pw.app.ipcpro.widget.play;

import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;

import com.calviza.app.playarea.DragHandler2;

import com.pw.sqlite.util.LogUtil;

class GridTouchListener implements View.OnTouchListener {
    final UnitGunBallPlayLandDelegate.UnitGunBallViewHolder viewHolder;
    final DragHandler2 dragHandler;
    final UnitGunBallPlayLandDelegate delegate;

    private GestureDetectorCompat gestureDetector;

    GridTouchListener(UnitGunBallPlayLandDelegate delegate, UnitGunBallPlayLandDelegate.UnitGunBallViewHolder viewHolder, DragHandler2 dragHandler) {
        this.delegate = delegate;
        this.viewHolder = viewHolder;
        this.dragHandler = dragHandler;
        // The DragGestureListener gets this listener, so it reaches the delegate, view holder and
        // drag handler through it.
        gestureDetector = new GestureDetectorCompat(delegate.context, new DragGestureListener(this));
    }

    @Override
    public boolean onTouch(View touchView, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            LogUtil.log("[UnUnitGunBallPlayLandDelegate]onTouch() called with: v = [" + touchView + "], event = [" + event + "]");
        }
        View oldDragView = delegate.draggedView;
        // This must be set before the detector runs, since DragGestureListener reads
        // delegate.draggedView in onScroll and onSingleTapUp.
        delegate.draggedView = touchView;

        // On the first touch oldDragView is null, so elevations stay as they are.
        if (oldDragView != null && oldDragView != delegate.draggedView) {
            oldDragView.setElevation(9.0f);
            delegate.draggedView.setElevation(10.0f);
        }

        gestureDetector.onTouchEvent(event);
        // The event is always consumed, so the tile keeps receiving the later events of the
        // gesture.
        return true;
    }
}
