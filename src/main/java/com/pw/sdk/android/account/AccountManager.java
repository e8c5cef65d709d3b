/*
 * Implements ItfAccountManager by passing every getter through to the AppClient given at
 * construction. The values therefore reflect whatever AppClient currently holds, such as those set
 * by a successful AccountClient.login.
 */
package com.pw.sdk.android.account;

import androidx.annotation.NonNull;

import com.pw.sdk.android.init.AppClient;

import java.util.Objects;

public class AccountManager implements ItfAccountManager {
    private static final String TAG = "AccountManager";
    private AppClient mAppClient;

    public AccountManager(@NonNull AppClient appClient) {
        // Rejects a null AppClient at construction, so the getters need no null checks.
        Objects.requireNonNull(appClient, TAG + ":new Instance appClient is null.");
        this.mAppClient = appClient;
    }

    @Override
    public int getUserId() {
        return mAppClient.getUserId();
    }

    @Override
    public String getUserName() {
        return mAppClient.getUserName();
    }

    @Override
    public String getUserServerName() {
        return mAppClient.getUserServerName();
    }
}
