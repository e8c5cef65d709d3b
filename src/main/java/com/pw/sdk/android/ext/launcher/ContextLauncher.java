/*
 * Keeps a process-wide registry from LaunchKey to ILauncher and sends navigation requests through
 * it. Callers first register a launcher for a key. launch(key, ...) then looks that launcher up
 * and passes on the context, parameters and result listener. A null context, a null key or a key
 * with no registration makes the call do nothing.
 */
package com.pw.sdk.android.ext.launcher;

import android.content.Context;

import com.un.componentax.act.ActivityResultListener;

import java.util.concurrent.ConcurrentHashMap;

public class ContextLauncher {

    private static ConcurrentHashMap<LaunchKey, ILauncher> sLauncherMap =
            new ConcurrentHashMap<>();

    /**
     * 跳转
     */
    @SuppressWarnings("unchecked")
    public static void launch(LaunchKey key, Context context,
                              ILaunchParams launchParams,
                              ActivityResultListener resultListener) {
        if (context == null) {
            return;
        }
        // This check must come before get, because ConcurrentHashMap throws on a null key.
        if (key == null) {
            return;
        }
        ILauncher launcher = sLauncherMap.get(key);
        if (launcher == null) {
            return;
        }
        // The map holds raw ILauncher values, so launchParams is not type-checked here against the
        // launcher's own parameter type.
        launcher.launch(context, launchParams, resultListener);
    }

    /**
     * 注册跳转
     */
    public static void registerLauncher(LaunchKey launchKey, ILauncher<? extends ILaunchParams> launcher) {
        if (launchKey == null) {
            return;
        }
        if (launcher == null) {
            return;
        }
        // ConcurrentHashMap rejects null keys and values, hence both guards above. A second
        // registration under the same key replaces the first, so each key maps to at most one
        // launcher.
        sLauncherMap.put(launchKey, launcher);
    }

    /**
     * 卸载 跳转
     */
    public static void unregisterLauncher(LaunchKey launchKey){
        if (launchKey == null) {
            return;
        }
        sLauncherMap.remove(launchKey);
    }
}
