/*
 * Reports a camera upgrade event as a command, error code, camera id and download position,
 * exposed only through getters, with constants naming the success and failure codes.
 */
package com.pw.sdk.core.jni;

/**
 * 针对的是UpdateListener
 */
public class SdkCameraUpdate {

    /*
     * 升级成功
     */
    public static final int UPDATE_SUCCESS = 8;
    /*
     * 升级失败
     */
    public static final int UPDATE_FAILED = 4;
    /*
     * 升级失败(命令)
     */
    public static final int UPGRADE_FAILED_CMD = 1001;
    /*
     * 升级成功(命令)
     */
    public static final int UPGRADE_SUCCESS_CMD = 1002;

    private int cmd;
    private int errcode;
    private int cameraId;
    private int downpos;

    public int getCameraId() {
        return cameraId;
    }

    public int getCmd() {
        return cmd;
    }

    public int getDownpos() {
        return downpos;
    }

    public int getErrcode() {
        return errcode;
    }
}
