/*
 * Prepares the binding screen, and just before its presenter is set up it removes every prompt
 * dialog fragment still held by the support fragment manager. This can happen when the activity is
 * recreated. The fragment list is logged first, and each prompt dialog that is found is then
 * logged and dropped.
 */
package com.pw.app.ipcpro.component.bind2;

import com.pw.sqlite.util.LogUtil;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pw.app.ipcpro.presenter.bind2.PresenterBind;
import com.pw.sdk.android.ext.commonui.base.ActivityWithPresenter;
import com.un.componentax.dialog.DialogFragmentPrompt;

import java.util.List;

public class ActivityBind extends ActivityWithPresenter {
    PresenterBind presenter;

    @Override
    protected void onBeforeInitPresenter() {
        super.onBeforeInitPresenter();

        FragmentManager fm = getSupportFragmentManager();
        List<Fragment> fragments = fm.getFragments();
        LogUtil.log("fragments in ActivityBind: " + fragments);
        // Each matching dialog gets its own transaction. commit() schedules the removal instead of
        // running it on the spot, and other fragment types stay untouched.
        for (Fragment fragment : fragments) {
            if (fragment instanceof DialogFragmentPrompt) {
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                LogUtil.log("remove all dialogFragment from ActivityBind: " + fragment);
                fragmentTransaction.remove(fragment).commit();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
