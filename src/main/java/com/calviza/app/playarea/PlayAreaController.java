/*
 * Requests a play area makes of its host: scaled and clicked state, timed clean, show and switch
 * messages, PTZ positions and per-channel lens zoom.
 */
package com.calviza.app.playarea;

import com.pw.sdk.core.jni.PtzPositionTarget;

public interface PlayAreaController {
    void setZoomAndScreenScaled(boolean scaled);

    void videoClicked(boolean clicked);

    void cancelCleanMsg();

    void sendCleanMsg();

    void sendShowMsg();

    void sendSwitchMsg();

    void dragSetPosition(int channel, PtzPositionTarget target);

    void setCleanMsgNoDelayed();

    void onMultiLensZoomChanged(int channel, int zoom);
}
