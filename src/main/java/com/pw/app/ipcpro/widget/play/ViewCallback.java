/*
 * Listener that receives the source view, an event code and an optional extra.
 */
package com.pw.app.ipcpro.widget.play;

import android.view.View;

public interface ViewCallback {
    void onCallback(View view, int event, Object extra);
}
