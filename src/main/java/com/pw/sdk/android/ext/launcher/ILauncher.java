/*
 * Defines the callback a navigation target implements: it receives a non-null Context, optional
 * parameters of type T and an optional result listener.
 */
package com.pw.sdk.android.ext.launcher;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.un.componentax.act.ActivityResultListener;

/**
 * 页面跳转接口
 */
public interface ILauncher<T> {
    
    void launch(@NonNull Context context, @Nullable T extra,
                @Nullable ActivityResultListener activityResultListener);
}
