/*
 * Sends touches from the land and zoom containers to a gesture detector whose DragGestureListener
 * gets this listener. Before each event it records the touched view as the delegate's dragView
 * and, when that view changes, lifts it above the previously dragged one.
 */
package com.pw.app.ipcpro.widget.play;

import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;

import com.calviza.app.playarea.DragHandler2;

class DragTouchListener implements View.OnTouchListener {
    private GestureDetectorCompat gestureDetector;
    final ZoomGunballLandPlayDelegate delegate;
    final DragHandler2 dragHandler;

    DragTouchListener(ZoomGunballLandPlayDelegate delegate, DragHandler2 dragHandler) {
        this.delegate = delegate;
        this.dragHandler = dragHandler;
        gestureDetector = new GestureDetectorCompat(delegate.context, new DragGestureListener(this));
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        View oldDrag = delegate.dragView;
        delegate.dragView = v;

        // On the first touch oldDrag is null, so elevations are left alone until a second,
        // different view is touched.
        if (oldDrag != null && oldDrag != delegate.dragView) {
            oldDrag.setElevation(9);
            delegate.dragView.setElevation(10);
        }

        gestureDetector.onTouchEvent(event);
        // Every event is consumed, so later events of a gesture keep coming to this listener.
        return true;
    }
}
