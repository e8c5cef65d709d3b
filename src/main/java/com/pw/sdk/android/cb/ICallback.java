package com.pw.sdk.android.cb;

/**
 * Result of an asynchronous request: the value, an error code (0 for success), an error message
 * and an extra object (the exception of a failed request).
 */
public interface ICallback<T> {
    void onCallback(T t, int errCode, String errMsg, Object object);
}
