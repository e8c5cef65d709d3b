/*
 * Lists the keys under which ContextLauncher registers and looks up launchers; each key maps to at
 * most one launcher.
 */
package com.pw.sdk.android.ext.launcher;

/**
 * 跳转参数key
 */
public enum LaunchKey {
    Launch4gMall,
    /**
     * 在线购买
     */
    LaunchBuyCloudOrder,
    /**
     * 双镜合一
     */
    LaunchMatchTwoLens,
    /**
     * 旧版立即购买(通用)
     */
    LaunchOldMall,
    /**
     * 新版立即购买(通用)
     */
    LaunchNewMall,
}
