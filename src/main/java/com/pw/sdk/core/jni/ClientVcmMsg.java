package com.pw.sdk.core.jni;

/**
 * Position of a device's voice coil motor (focus).
 */
public class ClientVcmMsg {
    public int volume;
}
