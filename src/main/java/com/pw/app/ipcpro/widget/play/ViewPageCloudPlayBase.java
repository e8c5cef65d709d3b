/*
 * Abstract base for cloud playback pages that implements PlayEventDispatcher by delegating to its
 * own ViewEventDispatcher. Subclasses raise events through callbackEvent, and outside code
 * subscribes through addViewListener. It also offers helpers that change a function button's icon
 * and switch its clickable and enabled state together.
 */
package com.pw.app.ipcpro.widget.play;

import android.view.View;
import android.widget.ImageView;

public abstract class ViewPageCloudPlayBase implements PlayStateListener, PlayEventDispatcher {
    private static final String TAG = "ViewPageCloudPlayBase";
    /**
     * Progress-bar scale: positions are expressed in thousandths of the whole duration.
     */
    protected static final int MAX_PROGRESS = 1000;

    private PlayEventDispatcher mEventDispatcher = new ViewEventDispatcher();

    @Override
    public void addViewListener(int eventType, ViewCallback listener) {
        mEventDispatcher.addViewListener(eventType, listener);
    }

    /**
     * Subclasses map controller event codes to visible UI changes.
     */
    public abstract void handleControllerEvent(int eventType);

    @Override
    public void callbackEvent(View v, int eventType, Object data) {
        mEventDispatcher.callbackEvent(v, eventType, data);
    }

    @Override
    public void removeViewListener(int eventType, ViewCallback listener) {
        mEventDispatcher.removeViewListener(eventType, listener);
    }

    /**
     * A null view is ignored; a disabled view is made both non-clickable and not enabled, after
     * its icon is swapped.
     */
    protected void setFuncViewDisabled(ImageView view, int resid) {
        if (view == null) {
            return;
        }

        view.setImageResource(resid);
        view.setClickable(false);
        view.setEnabled(false);
    }

    protected void setFuncViewEnabled(ImageView view, int resid) {
        if (view == null) {
            return;
        }
        view.setImageResource(resid);
        view.setClickable(true);
        view.setEnabled(true);
    }
}
