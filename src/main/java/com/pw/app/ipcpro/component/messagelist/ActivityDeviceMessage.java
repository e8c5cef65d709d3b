/*
 * Message-list screen that resets the shared message count to zero when it is destroyed. When it
 * is reopened with a new intent, it passes a non-empty "tid" extra to its presenter, if one is
 * set.
 */
package com.pw.app.ipcpro.component.messagelist;

import android.content.Intent;

import com.pw.app.ipcpro.presenter.messagelist.PresenterDeviceMessage;
import com.pw.sdk.android.ext.commonui.base.ActivityWithPresenter;
import com.pw.sdk.android.ext.model.datarepo.messagelist.DataRepoMessageList;

public class ActivityDeviceMessage extends ActivityWithPresenter {

    PresenterDeviceMessage presenter;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Observers of the count see 0 once this screen is gone.
        DataRepoMessageList.getInstance().liveDataMessageNums.postValue(0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(presenter != null){
            String tid = intent.getStringExtra("tid");
            if(tid != null && ! tid.isEmpty()) {
                presenter.gotoPageAndTracking(tid);
            }
        }
    }}
