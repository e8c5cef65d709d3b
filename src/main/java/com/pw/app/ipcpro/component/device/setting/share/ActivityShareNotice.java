/*
 * Opens the share notice screen through a static start method that launches this activity with a
 * bare intent carrying no extras; the activity holds a PresenterShareNotice field.
 */
package com.pw.app.ipcpro.component.device.setting.share;

import android.content.Context;
import android.content.Intent;

import com.pw.app.ipcpro.presenter.device.setting.share.PresenterShareNotice;
import com.pw.sdk.android.ext.commonui.base.ActivityWithPresenter;

public class ActivityShareNotice extends ActivityWithPresenter {
    public static void start(Context context, int dev) {
        Intent intent = new Intent(context, ActivityShareNotice.class);
        context.startActivity(intent);
    }
    private static final String TAG = "ActivityShareNotice";


    PresenterShareNotice presenter;
}
