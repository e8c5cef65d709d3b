/*
 * Base for play delegates that turn touch callbacks on a video view into numbered events for a
 * single PlayCallback. The inner PlayAreaListener hands each gesture to PlayAreaEventHelper first
 * and then reports it through dispatchEvent. dispatchEvent drops the event when no callback was
 * supplied. Subclasses use the stored Context to build touch controllers, and release() passes the
 * delegate to PlayHelper.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calviza.app.playarea.PlayAreaEventHelper;

import java.util.Objects;

public abstract class BasePlayDelegate<T extends BasePlayDelegate.PlayViewHolder> implements PlayController {
    public static class PlayViewHolder {
        @NonNull
        public final View view;

        public PlayViewHolder(@NonNull View view) {
            this.view = view;
        }
    }

    public interface PlayCallback {
        void onEvent(View view, int event, @Nullable Object extra);
    }

    private PlayCallback callback;
    protected final Context context;

    public BasePlayDelegate(@NonNull Context context, PlayCallback callback) {
        // The context is required and fails fast when null; the callback may be null.
        this.context = Objects.requireNonNull(context, "[BasePlayDelegate] context is null.");
        this.callback = callback;
    }

    protected void dispatchEvent(View view, int event, @Nullable Object extra) {
        if (callback != null) {
            callback.onEvent(view, event, extra);
        }
    }

    protected void notifyActionDown(View view) {
        dispatchEvent(view, 20, null);
    }

    protected void notifyActionUp(View view, long endTime) {
        // The extra carries an end time as a Long; PlayAreaListener passes 3 * 1000L, which is
        // 3000.
        dispatchEvent(view, 18, endTime);
    }

    protected void notifySingleClick(View view) {
        dispatchEvent(view, 19, null);
    }

    @Override
    public void release() {
        PlayHelper.release(this);
    }

    /**
     * Inner class, so each instance is tied to one delegate. The view given here is used only as
     * the source of zoom events; the other handlers report the view passed in by the caller.
     */
    protected class PlayAreaListener implements com.calviza.app.playarea.PlayAreaListener {
        private final View view;

        public PlayAreaListener(View view) {
            this.view = view;
        }

        @Override
        public void onActionDownEvent(View view, MotionEvent event) {
            PlayAreaEventHelper.dispatchActionDown(this, view, event);
            notifyActionDown(view);
        }

        @Override
        public void onActionUpEvent(View view, MotionEvent event) {
            PlayAreaEventHelper.dispatchActionUp(this, view, event);
            notifyActionUp(view, 3 * 1000L);
        }

        @Override
        public void onSingleClickTap(View view, MotionEvent event) {
            PlayAreaEventHelper.dispatchSingleClick(this, view, event);
            notifySingleClick(view);
        }

        @Override
        public void onUpdateZoomTimes(int channelId, float times) {
            PlayAreaEventHelper.dispatchZoomTimes(this, channelId, times);
            dispatchEvent(view, 14, times);
        }

        @Override
        public void onViewportChanged() {
            // Viewport changes go only to PlayAreaEventHelper and produce no callback event.
            PlayAreaEventHelper.dispatchViewportChanged(this);
        }
    }

}
