/*
 * Gesture listener for the small video windows: a scroll starts a system drag of the touched
 * window, and a single tap swaps it with the large window unless the large window's cover is
 * showing. It acts on the touchedView the touch handler sets just before passing each event in.
 */
package com.calviza.app.playarea.land;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.un.componentax.widget.DragShadow;

class PlayAreaLandUnUnitGunBallGestureListener extends GestureDetector.SimpleOnGestureListener {
private boolean scrolled = false;
        final PlayAreaLandUnUnitGunBallTouchHandler touchHandler;
        PlayAreaLandUnUnitGunBallGestureListener(final PlayAreaLandUnUnitGunBallTouchHandler touchHandler)
        {
        this.touchHandler = touchHandler;
        }
@Override
public boolean onDown(MotionEvent e) {
        // Resetting on each down lets every new gesture start one drag.
        scrolled = false;
        return true;
        }

@Override
public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (!scrolled && touchHandler.outer.touchedView != null) {
        scrolled = true;
        touchHandler.dragHandler2.setDragView(touchHandler.outer.touchedView);
        DragShadow shadow = new DragShadow(touchHandler.outer.touchedView);
        touchHandler.outer.touchedView.startDrag(null, shadow, "surfaceDrag", 0);
        }
        return true;
        }

@Override
public boolean onSingleTapUp(MotionEvent e) {
        // While the large window's cover overlay is visible, taps do not swap windows.
        if( touchHandler.outer.views.playStateFull.getVisibility() == View.VISIBLE ) {
        return true;
        }
        touchHandler.outer.swapWindows(touchHandler.outer.touchedView);
        return true;
        }
        }
