/*
 * Forwards the result of permission request 1001 to PresenterFeedback. When that request returns
 * with its first permission granted, the presenter's handleWriteExternalStorage runs.
 */
package com.pw.app.ipcpro.component.common.feedback;

import common.debug.log.core.DebugLogger;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import com.pw.app.ipcpro.presenter.common.feedback.PresenterFeedback;
import com.pw.sdk.android.ext.commonui.base.ActivityWithPresenter;

public class ActivityFeedback extends ActivityWithPresenter {
    PresenterFeedback presenter;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        DebugLogger.debug("ActivityFeedback, onRequestPermissionsResult");
        // Only request code 1001 is acted on. Any other code, and a denied or empty result, is
        // dropped without calling the presenter.
        switch (requestCode) {
            case 1001:
                // A cancelled request delivers empty result arrays
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    presenter.handleWriteExternalStorage();
                }
                break;
            default:
                break;
        }
    }
}
