/*
 * Zoom listener for GunballPlayDelegate's second surface; it shows the zoom factor in the holder's
 * label and does not forward it as an event.
 */
package com.pw.app.ipcpro.widget.play;

import android.view.View;

import com.pw.sdk.android.ext.biz.BizDevice;

class GunballZoomListener extends BasePlayDelegate<GunballPlayDelegate.GunballViewHolder>.PlayAreaListener {
    final GunballPlayDelegate playDelegate;

    GunballZoomListener(GunballPlayDelegate playDelegate, View view) {
        // Qualified superclass constructor call, which binds the inherited inner class to this
        // delegate as its enclosing instance.
        playDelegate.super(view);
        this.playDelegate = playDelegate;
    }

    @Override
    public void onUpdateZoomTimes(int channelId, float times) {
        // Below 1.1 the label is hidden (for example at 1.05); at 2.0 it is shown with text from
        // BizDevice. super is not called, so no zoom event is dispatched.
        if (times < 1.1f) {
            if (playDelegate.viewHolder.zoomLayout.getVisibility() == View.VISIBLE) {
                playDelegate.viewHolder.zoomLayout.setVisibility(View.GONE);
            }
        } else {
            if (playDelegate.viewHolder.zoomLayout.getVisibility() != View.VISIBLE) {
                playDelegate.viewHolder.zoomLayout.setVisibility(View.VISIBLE);
            }
            playDelegate.viewHolder.zoomText.setText(BizDevice.toSurfaceZoomText(times));
        }
    }
}
