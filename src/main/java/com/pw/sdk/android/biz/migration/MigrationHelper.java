/*
 * BizMigration calls onUpgrade on each helper when the stored version code changes.
 */
package com.pw.sdk.android.biz.migration;

import com.pw.sdk.android.init.AppStorage;

/**
 * Biz 数据迁移处理
 */
public interface MigrationHelper {

    void onUpgrade(AppStorage storage, int lastVersionCode, int currentVersionCode);

}
