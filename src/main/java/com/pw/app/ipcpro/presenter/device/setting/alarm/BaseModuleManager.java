/*
 * Default base for settings-row managers: it reports support as true and returns null from both
 * getView overloads, which means no row. Subclasses override the overload they use.
 */
package com.pw.app.ipcpro.presenter.device.setting.alarm;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.pw.app.ipcpro.presenter.device.setting.cloud.IBuyCloudService;

import java.util.List;

public
class BaseModuleManager {

    List<String> internalPublishPlatforms;
    List<String> onlinePublishPlatforms;

    /**
     * Subclasses call this first and return null when it is false.
     */
    public boolean isSupportedInCurrentPublish() {
        return true;
    }

    public View getView(ViewGroup root, FragmentActivity fragmentActivity, IBuyCloudService iBuyCloudService) {
        return null;
    }

    public View getView(ViewGroup root, FragmentActivity fragmentActivity) {
        return null;
    }

}
