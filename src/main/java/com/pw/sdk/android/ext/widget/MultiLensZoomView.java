package com.pw.sdk.android.ext.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pw.sdk.core.model.PwMultiLensZoom;

/**
 * A slider for the zoom of a multi-lens camera: zoom values from 1 to the maximum (10 unless set)
 * along a bar, one mark each. Dragging along it picks a value; the listener hears each new value
 * and the floating text shows it while the finger is down.
 */
public class MultiLensZoomView extends View {

    public interface OnProgressListener {
        void onProgressNumber(@NonNull MultiLensZoomView view, int number);
    }

    private static final int DEFAULT_MAX = 10;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private int zoomMax = DEFAULT_MAX;
    private int value = 1;
    private OnProgressListener listener;
    private TextView floatTextView;

    public MultiLensZoomView(Context context) {
        this(context, null);
    }

    public MultiLensZoomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        thumbRadius = 8 * density;
        trackPaint.setColor(Color.parseColor("#88FFFFFF"));
        trackPaint.setStrokeWidth(2 * density);
        markPaint.setColor(Color.WHITE);
        markPaint.setStrokeWidth(density);
        thumbPaint.setColor(Color.parseColor("#FF1E88E5"));
    }

    public void setOnProgressListener(OnProgressListener listener) {
        this.listener = listener;
    }

    /**
     * The text that shows the value while it is being dragged (hidden again on release).
     */
    public void setFloatTextView(TextView floatTextView) {
        this.floatTextView = floatTextView;
    }

    public void setZoomMax(int zoomMax) {
        this.zoomMax = Math.max(1, zoomMax);
        if (value > this.zoomMax) {
            value = this.zoomMax;
        }
        invalidate();
    }

    /**
     * Moves the slider to value (kept within 1 and the maximum) without telling the listener.
     */
    public void setValue(int value) {
        this.value = Math.max(1, Math.min(zoomMax, value));
        invalidate();
    }

    /**
     * The value as the user reads it, such as "2x".
     */
    public String text() {
        return PwMultiLensZoom.toDisplayZoomValue(value) + "x";
    }

    private float left() {
        return getPaddingLeft() + thumbRadius;
    }

    private float right() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    private float xOf(int v) {
        if (zoomMax <= 1) {
            return left();
        }
        return left() + (right() - left()) * (v - 1) / (zoomMax - 1);
    }

    private int valueAt(float x) {
        if (zoomMax <= 1 || right() <= left()) {
            return 1;
        }
        float fraction = (x - left()) / (right() - left());
        int v = Math.round(1 + fraction * (zoomMax - 1));
        return Math.max(1, Math.min(zoomMax, v));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getHeight() / 2f;
        canvas.drawLine(left(), cy, right(), cy, trackPaint);
        for (int v = 1; v <= zoomMax; v++) {
            float x = xOf(v);
            canvas.drawLine(x, cy - thumbRadius / 2, x, cy + thumbRadius / 2, markPaint);
        }
        canvas.drawCircle(xOf(value), cy, thumbRadius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE: {
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                int v = valueAt(event.getX());
                boolean changed = v != value;
                value = v;
                if (floatTextView != null) {
                    floatTextView.setText(text());
                    floatTextView.setVisibility(VISIBLE);
                }
                invalidate();
                if (changed && listener != null) {
                    listener.onProgressNumber(this, value);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (floatTextView != null) {
                    floatTextView.setVisibility(GONE);
                }
                return true;
            default:
                return true;
        }
    }
}
