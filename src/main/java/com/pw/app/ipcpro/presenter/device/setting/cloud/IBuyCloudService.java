package com.pw.app.ipcpro.presenter.device.setting.cloud;

import androidx.fragment.app.FragmentActivity;

/**
 * A page that can open the cloud service purchase for the setting a module shows.
 */
public interface IBuyCloudService {

    void presentBuyCloudPage(FragmentActivity activity);
}
