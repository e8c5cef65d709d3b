package com.pw.sdk.android.itf;

/**
 * Base of the SDK's request interfaces.
 */
public interface ItfRequest {
}
