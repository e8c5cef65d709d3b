/*
 * Touch listener shared by the small video windows: it records which window was touched, raises it
 * above the previously touched one, and feeds the event to a gesture detector running
 * PlayAreaLandUnUnitGunBallGestureListener.
 */
package com.calviza.app.playarea.land;

import com.pw.sqlite.util.LogUtil;

import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;

import com.calviza.app.playarea.DragHandler2;

class PlayAreaLandUnUnitGunBallTouchHandler implements View.OnTouchListener {

    final PlayAreaLandUnUnitGunBall outer;
    final DragHandler2 dragHandler2;
    private GestureDetectorCompat gestureDetector;
    PlayAreaLandUnUnitGunBallTouchHandler(final PlayAreaLandUnUnitGunBall outer, final DragHandler2 dragHandler2) {
        gestureDetector = new GestureDetectorCompat(outer.mContext,new PlayAreaLandUnUnitGunBallGestureListener(this) );
        this.outer = outer;
        this.dragHandler2 = dragHandler2;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
            LogUtil.debug("[PlayAreaLandUnUnitGunBall]onTouch() called with: v = [" + view + "], event = [" + motionEvent + "]");
        }
        View preTouchedView = outer.touchedView;
        outer.touchedView = view;
        // Elevation changes only when a different window is touched, so the first touch leaves
        // both at their layout values.
        if (preTouchedView != null && preTouchedView != outer.touchedView) {
            preTouchedView.setElevation(9);
            outer.touchedView.setElevation(10);
        }
        gestureDetector.onTouchEvent(motionEvent);
        // Consuming every event keeps the rest of the gesture coming to this listener.
        return true;
    }

}
