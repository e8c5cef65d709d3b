package com.pw.app.ipcpro.widget.play;

import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;

import com.calviza.app.playarea.DragHandler2;

import com.pw.sqlite.util.LogUtil;

/**
 * One instance serves all three small windows. It records the last touched one in
 * delegate.currentTouchView, which the tap and drag handling read.
 */
class PlayTouchListener implements View.OnTouchListener {

    final UnitGunBallPlayLandDelegate2 delegate;
    final UnitGunBallPlayLandDelegate2.UnitPlayViewHolder viewHolder;
    final DragHandler2 dragHandler;

    private GestureDetectorCompat gestureDetector;

    PlayTouchListener(UnitGunBallPlayLandDelegate2 delegate, UnitGunBallPlayLandDelegate2.UnitPlayViewHolder viewHolder, DragHandler2 dragHandler) {
        this.delegate = delegate;
        this.viewHolder = viewHolder;
        this.dragHandler = dragHandler;
        gestureDetector = new GestureDetectorCompat(delegate.context, new TouchGestureListener(this));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
            LogUtil.d("[UnitGunBallPlayLandDelegate]onTouch() called with: v = [" + v + "], event = [" + event + "]");

        final View oldTouchView = delegate.currentTouchView;
        delegate.currentTouchView = v;
        // When the touch moves to another window, that window is raised to 10 over the previous
        // one at 9 so it draws on top. The first touch changes nothing.
        if (oldTouchView != null && oldTouchView != delegate.currentTouchView) {
            oldTouchView.setElevation(9.0f);
            delegate.currentTouchView.setElevation(10.0f);
        }

        gestureDetector.onTouchEvent(event);
        // Consumes every event so the gesture detector sees the whole sequence.
        return true;
    }

}
