package com.pw.app.ipcpro.component.main.appsetting;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.pw.app.ipcpro.presenter.main.appsetting.PresenterAppSettingMallFeedBack;
import com.pw.sdk.android.ext.commonui.base.ActivityWithPresenter;

public class ActivityAppSettingMallFeedBack extends ActivityWithPresenter {

    PresenterAppSettingMallFeedBack presenter;
    // Request code of the file chooser the feedback page opens.
    static final int FILE_SELECTED = 1234;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != FILE_SELECTED || null == PresenterAppSettingMallFeedBack.mUploadCallbackAboveL) {
            return;
        }
        // The page's upload callback gets exactly one value: the picked file, the taken photo, or
        // null when nothing was chosen.
        Uri[] results = null;
        if (Activity.RESULT_OK == resultCode) {
            Uri uri = data == null ? null : data.getData();
            if (uri != null) {
                results = new Uri[]{uri};
            } else if (PresenterAppSettingMallFeedBack.imageUri != null) {
                results = new Uri[]{PresenterAppSettingMallFeedBack.imageUri};
            }
        }
        PresenterAppSettingMallFeedBack.mUploadCallbackAboveL.onReceiveValue(results);
        PresenterAppSettingMallFeedBack.mUploadCallbackAboveL = null;
    }
}
