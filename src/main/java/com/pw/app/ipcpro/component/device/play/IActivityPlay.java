package com.pw.app.ipcpro.component.device.play;

/**
 * Marks the live play activity, so a push can tell it is already showing a device's stream.
 */
public interface IActivityPlay {
}
