package com.pw.app.ipcpro.viewholder;

import android.view.View;

/**
 * The device list's header row shown while the connection to the server is lost and being restored.
 */
public class VhItemMgrState {
    public View itemView;

    public VhItemMgrState(View itemView) {
        this.itemView = itemView;
    }
}
