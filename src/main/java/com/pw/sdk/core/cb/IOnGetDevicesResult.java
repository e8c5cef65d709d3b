package com.pw.sdk.core.cb;

/**
 * Callback handed to PwSdk.PwModuleUser.getDevicesIpc.
 */
public interface IOnGetDevicesResult {
}
