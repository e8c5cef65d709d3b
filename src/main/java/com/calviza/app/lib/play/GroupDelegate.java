/*
 * Callback interface reporting group events: a group selected or created, and a device in a group
 * clicked or double-clicked.
 */
package com.calviza.app.lib.play;

import androidx.annotation.NonNull;

import com.pw.sdk.core.model.PwDeviceGroup;

/**
 * 单组的
 */
public interface GroupDelegate {
    /**
     * 选中某个分组
     */
    void groupSelected(@NonNull PwDeviceGroup group);

    void groupDeviceClicked(int deviceId);

    void groupDeviceDoubleClicked(int deviceId);

    void groupCreated(PwDeviceGroup group);
}
