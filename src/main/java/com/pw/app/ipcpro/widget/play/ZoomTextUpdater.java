/*
 * Shows the sub texture's zoom level in the delegate's label for any channel: below 1.1 the label
 * layout is hidden, otherwise it is shown with text from BizDevice.toSurfaceZoomText.
 */
package com.pw.app.ipcpro.widget.play;

import android.view.View;

import com.pw.sdk.android.ext.biz.BizDevice;

class ZoomTextUpdater extends BasePlayDelegate<ZoomGunballPlayDelegate.ZoomViewHolder>.PlayAreaListener {
    final ZoomGunballPlayDelegate delegate;

    ZoomTextUpdater(ZoomGunballPlayDelegate delegate, View bindView) {
        // PlayAreaListener is an inner class of BasePlayDelegate, so it must be created through
        // the delegate instance.
        delegate.super(bindView);
        this.delegate = delegate;
    }

    @Override
    public void onUpdateZoomTimes(int channel, float times) {
        if (times < 1.1f) {
            // Visibility is changed only when it differs, so repeated updates skip redundant
            // calls.
            if (delegate.viewHolder.zoomLayout.getVisibility() == View.VISIBLE) {
                delegate.viewHolder.zoomLayout.setVisibility(View.GONE);
            }
        } else {
            if (delegate.viewHolder.zoomLayout.getVisibility() != View.VISIBLE) {
                delegate.viewHolder.zoomLayout.setVisibility(View.VISIBLE);
            }
            delegate.viewHolder.zoomText.setText(BizDevice.toSurfaceZoomText(times));
        }
    }
}
