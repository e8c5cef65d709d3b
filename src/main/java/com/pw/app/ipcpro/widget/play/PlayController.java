/*
 * Lifecycle of a play component: bind a device, show loading, react to first frames, release.
 */
package com.pw.app.ipcpro.widget.play;

import androidx.annotation.NonNull;

import com.pw.sdk.core.model.PwDevice;

public interface PlayController {
    void release();

    void bindDevice(@NonNull PwDevice device);

    void showLoading();

    void onFirstVideoFrame(int frameType, int channelId);

}
