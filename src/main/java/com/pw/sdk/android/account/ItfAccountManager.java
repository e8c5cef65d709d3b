/*
 * Read-only view of the current user's id, name and server name.
 */
package com.pw.sdk.android.account;

import com.pw.sdk.android.itf.ItfManager;

public interface ItfAccountManager extends ItfManager {
    int getUserId();

    String getUserName();

    String getUserServerName();
}
