/*
 * Static release step that play delegates and layouts call from release().
 */
package com.pw.app.ipcpro.widget.play;

public final class PlayHelper {
    public static void release(PlayController controller) {
    }
}
