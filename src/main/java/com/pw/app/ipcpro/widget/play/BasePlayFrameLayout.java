/*
 * Abstract frame layout that serves both as a PlayController and as a PlayEventDispatcher. Every
 * dispatcher call is forwarded to a ViewEventDispatcher built in the constructor, so listeners
 * added with addViewListener receive what callbackEvent reports.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class BasePlayFrameLayout extends FrameLayout implements PlayController, PlayEventDispatcher {
    private PlayEventDispatcher dispatcher;
    protected final Context context;

    public BasePlayFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.dispatcher = new ViewEventDispatcher();
    }

    /**
     * Empty default, like the two setters below; a subclass overrides the ones it needs.
     */
    public void setScaleType(int scaleType) {
    }

    public void setPipEnabled(boolean enabled) {
    }

    public void setUnitEnabled(boolean enabled) {
    }

    @Override
    public void callbackEvent(View view, int event, Object extra) {
        dispatcher.callbackEvent(view, event, extra);
    }

    @Override
    public void addViewListener(int event, ViewCallback callback) {
        dispatcher.addViewListener(event, callback);
    }

    @Override
    public void removeViewListener(int event, ViewCallback callback) {
        dispatcher.removeViewListener(event, callback);
    }

    @Override
    public void release() {
        PlayHelper.release(this);
    }
}
