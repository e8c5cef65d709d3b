/*
 * Handles the back key for the picture recognition result screen. It asks the presenter to delete
 * a folder, then lets normal back handling run.
 */
package com.pw.app.ipcpro.component.aidetection;

import android.view.KeyEvent;

import com.pw.app.ipcpro.presenter.aidetection.PresenterPictureRecognitionResult;
import com.pw.sdk.android.ext.commonui.base.ActivityWithPresenter;

public class ActivityPictureRecognitionResult extends ActivityWithPresenter {
    PresenterPictureRecognitionResult presenter;

    /**
     * 捕捉返回事件按钮
     * <ul>
     * <li>return false表示不会屏蔽这个返回事件</li>
     * <li>return true表示会屏蔽系统返回操作</li>
     * </ul>
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //捕捉返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The folder is deleted before the back press reaches the base class. The event is
            // still passed on, so back is not blocked.
            presenter.deleteFolder();
            return super.onKeyDown(keyCode, event);
        }

        return super.onKeyDown(keyCode, event);

    }

}
