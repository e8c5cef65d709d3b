/*
 * Fragment that plays one device group through a presenter. newInstance packs the group, device
 * id, theme, full-screen flag and group type into the arguments. The delegate and group index are
 * set straight on the instance, so they do not survive the system re-creating the fragment.
 * Texture views are removed in onPause and added back in onResume, and the public helpers forward
 * to the presenter.
 */
package com.calviza.app.lib.play.component;

import android.os.Bundle;

import common.debug.log.core.DebugLogger;

import com.calviza.app.lib.play.GroupDelegate;
import com.calviza.app.lib.play.presenter.PresenterGroupPlay;
import com.pw.sdk.android.ext.commonui.base.FragmentWithPresenter;
import com.pw.sdk.android.util.GroupType;
import com.pw.sdk.core.model.PwDeviceGroup;

public class FragmentGroupPlay extends FragmentWithPresenter {
    public static final String INTENT_GROUP = "group";
    public static final String INTENT_DEVICE_ID = "deviceId";
    public static final String INTENT_THEME = "theme";
    public static final String INTENT_FULL_SCREEN = "fullScreen";
    public static final String INTENT_GROUP_TYPE = "groupType";
    private PresenterGroupPlay presenter;
    private GroupDelegate mGroupDelegate;
    private int mGroupIndex;

    public static FragmentGroupPlay newInstance(PwDeviceGroup t,
                                                int deviceId,
                                                int theme,
                                                boolean fullScreen,
                                                GroupType groupType,
                                                GroupDelegate groupDelegate,
                                                int groupIndex) {
        DebugLogger.debug("newInstance in FragmentGroupPlay, deviceId: %d", deviceId);
        Bundle args = new Bundle();
        FragmentGroupPlay fragment = new FragmentGroupPlay();
        args.putParcelable(INTENT_GROUP, t);
        args.putInt(INTENT_DEVICE_ID, deviceId);
        args.putInt(INTENT_THEME, theme);
        args.putBoolean(INTENT_FULL_SCREEN, fullScreen);
        // GroupType is stored as Serializable, so it must be read back with getSerializable and a
        // cast.
        args.putSerializable(INTENT_GROUP_TYPE, groupType);
        fragment.setArguments(args);
        fragment.setmGroupDelegate(groupDelegate);
        fragment.setmGroupIndex(groupIndex);
        return fragment;
    }

    public void setmGroupDelegate(GroupDelegate mGroupDelegate) {
        this.mGroupDelegate = mGroupDelegate;
    }

    public GroupDelegate getmGroupDelegate() {
        return mGroupDelegate;
    }

    public void setmGroupIndex(int mGroupIndex) {
        this.mGroupIndex = mGroupIndex;
    }

    public int getmGroupIndex() {
        return mGroupIndex;
    }

    /**
     * Returns null until a presenter exists.
     */
    public PwDeviceGroup getmGroup() {
        if (presenter != null)
            return presenter.getmGroup();
        return null;
    }

    /**
     * Asks the presenter to re-check the group's devices; does nothing before a presenter is set.
     */
    public void checkDevicesChanged() {
        if (presenter == null)
            return;
        presenter.checkGroupDevicesChanged();
    }

    public void removeTextureViews() {
        if (presenter == null)
            return;
        presenter.removeTextureViews();
    }

    public void addTextureViews() {
        presenter.addTextureViews();
    }

    /**
     * Paired with onResume so the video surfaces are detached whenever the fragment is not in the
     * foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (presenter == null)
            return;
        presenter.removeTextureViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter == null)
            return;
        presenter.addTextureViews();
    }
}
