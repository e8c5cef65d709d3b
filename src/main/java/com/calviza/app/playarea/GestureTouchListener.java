/*
 * Turns raw touch streams into tap, one-finger pan and two-finger pinch callbacks for subclasses.
 * Every event goes to onRawTouch first. ACTION_DOWN resets the state, a second pointer switches to
 * pinch mode, and moves report either pan deltas or pinch deltas. ACTION_UP decides whether the
 * gesture was a tap before it calls onTouchUp. The fields carry the last positions from one event
 * to the next, so one instance should serve one view's touch stream.
 */
package com.calviza.app.playarea;

import android.view.MotionEvent;
import android.view.View;

public abstract class GestureTouchListener implements View.OnTouchListener {
    private int lastX = 0;
    private int lastY = 0;
    private int downX = 0;
    private int downY = 0;
    private int xx0 = 0;
    private int xx1 = 0;
    private int yy0 = 0;
    private int yy1 = 0;
    private int midX = 0;
    private int midY = 0;
    private boolean isPinch = false;
    /**
     * True means the gesture can still end as a tap. It turns false once the finger strays more
     * than 12 px or a pinch starts.
     */
    private boolean hasMoved = true;

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        onRawTouch(view, event);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastX = (int) event.getX();
                lastY = (int) event.getY();
                downX = lastX;
                downY = lastY;
                isPinch = false;
                hasMoved = true;
                onTouchDown(view, event);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger records the pinch start, and its midpoint stays the zoom
                // centre until the next pinch. isPinch stays set until the next ACTION_DOWN, so
                // later one-finger moves in the same gesture do not pan.
                if (event.getPointerCount() == 2) {
                    xx0 = (int) event.getX(0);
                    xx1 = (int) event.getX(1);
                    yy0 = (int) event.getY(0);
                    yy1 = (int) event.getY(1);
                    this.midX = Math.abs((xx0 + xx1) / 2);
                    this.midY = Math.abs((yy0 + yy1) / 2);
                    this.isPinch = true;
                    this.hasMoved = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1) {
                    if (!this.isPinch) {
                        int x = (int) event.getX();
                        int y = (int) event.getY();
                        int mx = x - this.lastX;
                        int my = y - this.lastY;
                        if (mx != 0 || my != 0) {
                            onPan(view, mx, my);
                            this.lastX = (int) event.getX();
                            this.lastY = (int) event.getY();
                        }
                        int dx = this.downX - x;
                        int dy = this.downY - y;
                        // Distance is measured from the down point rather than the last point, so
                        // slow drift still rules out a tap once it passes 12 px on either axis.
                        if (Math.abs(dx) > 12 || Math.abs(dy) > 12) {
                            hasMoved = false;
                        }
                    }
                    break;
                } else {
                    int x0 = (int) event.getX(0);
                    int x1 = (int) event.getX(1);
                    int y0 = (int) event.getY(0);
                    int y1 = (int) event.getY(1);
                    int distance2 = (int) Math.sqrt((x1 - x0) * (x1 - x0) + (y1 - y0) * (y1 - y0));
                    int prevDistance = (int) Math.sqrt((xx1 - xx0) * (xx1 - xx0) + (yy1 - yy0) * (yy1 - yy0));
                    int distance1 = distance2 - prevDistance;
                    // The int compound assignment truncates toward zero. Fingers moving from 100
                    // to 120 px apart give 20, which is reported as 50; a change of -3 gives -7.5,
                    // reported as -7.
                    distance1 *= 2.5;
                    onPinchZoom(view, distance1, midX, midY);
                    xx0 = (int) event.getX(0);
                    xx1 = (int) event.getX(1);
                    yy0 = (int) event.getY(0);
                    yy1 = (int) event.getY(1);
                    hasMoved = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!isPinch && hasMoved) {
                    onTap(view, event);
                }
                onTouchUp(view, event);
                break;
        }

        return true;
    }

    public abstract void onTouchDown(View view, MotionEvent e);

    public abstract void onTouchUp(View view, MotionEvent e);

    public abstract void onTap(View view, MotionEvent e);

    public abstract void onPan(View view, int mx, int my);

    public abstract void onPinchZoom(View view, int delta, int cx, int cy);

    public abstract void onRawTouch(View view, MotionEvent e);
}
