/*
 * An activity on the presenter base class whose onCreate only passes the saved state to its parent
 * and adds nothing else.
 */
package com.pw.app.ipcpro.component.account;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.pw.sdk.android.ext.commonui.base.ActivityWithPresenter;

public class ActivityAwsComment extends ActivityWithPresenter {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }
}
