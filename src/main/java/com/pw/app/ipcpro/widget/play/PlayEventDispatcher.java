/*
 * Contract for raising view events by integer type and for registering ViewCallback listeners per
 * type.
 */
package com.pw.app.ipcpro.widget.play;

import android.view.View;

import androidx.annotation.Nullable;

public interface PlayEventDispatcher {
    void callbackEvent(View view, int type, @Nullable Object extra);

    void addViewListener(int type, ViewCallback callback);

    void removeViewListener(int type, ViewCallback callback);
}
