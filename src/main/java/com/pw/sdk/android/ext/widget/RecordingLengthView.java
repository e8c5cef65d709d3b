package com.pw.sdk.android.ext.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * How long the video being recorded is, as "mm:ss" (or "h:mm:ss"), counting up each second while
 * recording. Times are in milliseconds.
 */
public class RecordingLengthView extends AppCompatTextView {
    private static final long TICK_MS = 1000;

    /** Length before the current run of counting. */
    private long baseMs;
    /** When the current run of counting started (elapsed realtime), 0 when not counting. */
    private long runStart;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            show();
            if (runStart != 0) {
                handler.postDelayed(this, TICK_MS);
            }
        }
    };

    public RecordingLengthView(Context context) {
        this(context, null);
    }

    public RecordingLengthView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        show();
    }

    /**
     * Starts counting from startMs (0 for a new recording).
     */
    public void startRecord(long startMs) {
        handler.removeCallbacks(tick);
        baseMs = Math.max(0, startMs);
        runStart = SystemClock.elapsedRealtime();
        handler.post(tick);
    }

    /**
     * Stops counting and goes back to 00:00.
     */
    public void stopRecord() {
        handler.removeCallbacks(tick);
        runStart = 0;
        baseMs = 0;
        show();
    }

    /**
     * Stops counting and keeps the length shown.
     */
    public void pauseRecord() {
        if (runStart != 0) {
            baseMs = getRecordTime();
            runStart = 0;
        }
        handler.removeCallbacks(tick);
        show();
    }

    /**
     * Goes on counting from the length shown.
     */
    public void restartRecord() {
        startRecord(getRecordTime());
    }

    /**
     * Shows lengthMs without counting.
     */
    public void setRecordTime(long lengthMs) {
        handler.removeCallbacks(tick);
        runStart = 0;
        baseMs = Math.max(0, lengthMs);
        show();
    }

    public long getRecordTime() {
        if (runStart == 0) {
            return baseMs;
        }
        return baseMs + SystemClock.elapsedRealtime() - runStart;
    }

    private void show() {
        long seconds = getRecordTime() / 1000;
        long h = seconds / 3600;
        long m = seconds / 60 % 60;
        long s = seconds % 60;
        setText(h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (runStart != 0) {
            handler.post(tick);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
