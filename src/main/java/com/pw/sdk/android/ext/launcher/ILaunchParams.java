package com.pw.sdk.android.ext.launcher;

/**
 * What a page launch takes along; each launcher reads its own kind.
 */
public interface ILaunchParams {
}
