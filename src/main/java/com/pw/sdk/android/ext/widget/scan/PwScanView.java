/*
 * Draws three rings and a beam line turning around the view's centre, as a radar. startAnge sets
 * the running flag and posts tick. tick moves the angle by 4 degrees, redraws and posts itself
 * again every 16 ms while the flag stays set. stopAnge and detaching clear the flag and drop any
 * pending frame, so the beam stops where it is. onDraw only reads the current angle.
 */
package com.pw.sdk.android.ext.widget.scan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * A radar that shows a search is going on: rings and a beam that turns while the search runs.
 */
public class PwScanView extends View {
    /**
     * At 4 degrees per 16 ms frame, a full turn takes 90 frames, about 1.44 s.
     */
    private static final int DEGREES_PER_FRAME = 4;
    private static final long FRAME_MS = 16;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint beamPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Beam angle in degrees, kept in 0..356 by tick. Screen y grows downward, so the beam turns
     * clockwise.
     */
    private int angle;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Ends the chain if the flag was cleared while a frame was still queued.
            if (!running) {
                return;
            }
            // For example, 356 + 4 gives 360, which wraps to 0.
            angle = (angle + DEGREES_PER_FRAME) % 360;
            invalidate();
            // Reposting itself keeps a single chain of frames going from the one post in
            // startAnge.
            postDelayed(this, FRAME_MS);
        }
    };

    public PwScanView(Context context) {
        this(context, null);
    }

    public PwScanView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Scales the strokes with screen density, so rings are 1 dp and the beam 3 dp wide.
        float density = context.getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(density);
        ringPaint.setColor(Color.parseColor("#661E88E5"));
        beamPaint.setStyle(Paint.Style.STROKE);
        beamPaint.setStrokeWidth(3 * density);
        beamPaint.setColor(Color.parseColor("#FF1E88E5"));
    }

    /**
     * Starts turning the beam.
     */
    public void startAnge() {
        // Without this check, a second start would post a second chain and double the speed.
        if (running) {
            return;
        }
        running = true;
        post(tick);
    }

    /**
     * Stops the beam where it is.
     */
    public void stopAnge() {
        running = false;
        // Drops the queued frame; angle keeps its value, so the beam stays where it stopped.
        removeCallbacks(tick);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnge();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Insets the radius by the ring stroke so the outer ring is not clipped. For a 200x100 px
        // view at density 2: cx=100, cy=50, radius=48.
        float radius = Math.min(cx, cy) - ringPaint.getStrokeWidth();
        if (radius <= 0) {
            return;
        }
        for (int i = 1; i <= 3; i++) {
            // Rings are at 1/3, 2/3 and 3/3 of the radius, for example 16, 32 and 48.
            canvas.drawCircle(cx, cy, radius * i / 3f, ringPaint);
        }
        double rad = Math.toRadians(angle);
        canvas.drawLine(cx, cy, (float) (cx + radius * Math.cos(rad)), (float) (cy + radius * Math.sin(rad)), beamPaint);
    }
}
