package com.calviza.app.lib.play.presenter;

import com.pw.app.ipcpro.presenter.main.appsetting.PresenterAppSettingMall;

/**
 * The cloud service page opened from live view and the launchers: the same mall page (and view
 * holder) as the app settings' mall, led by the same pageSign extra.
 */
public class PresenterCloud extends PresenterAppSettingMall {
}
