/*
 * Static methods that each take a PlayAreaController; their bodies are empty, so calls have no
 * effect.
 */
package com.calviza.app.playarea;

public final class PlayAreaActions {

    public static void hidePlayControls(PlayAreaController controller) {
    }

    public static void setZoomScaled(PlayAreaController controller, boolean scaled) {
    }

    public static void setVideoClicked(PlayAreaController controller, boolean clicked) {
    }
}
