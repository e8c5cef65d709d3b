package com.pw.sdk.android.init;

/**
 * A source of the app's init configuration: the local store or the config server.
 */
public interface IConfigSource {
}
