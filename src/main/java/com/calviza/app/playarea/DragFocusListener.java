/*
 * Callbacks made as a dragged view starts moving, moves and is dropped.
 */
package com.calviza.app.playarea;

import android.view.View;

import com.pw.sdk.core.model.PwModGPoint;

public interface DragFocusListener {

    void dragFocusStarted(View view);

    void dragFocusMoved(View view);

    void dragFocusFinished(View view, PwModGPoint drop, PwModGPoint wh);
}
