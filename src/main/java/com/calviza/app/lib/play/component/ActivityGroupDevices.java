package com.calviza.app.lib.play.component;

import android.content.Context;
import android.content.Intent;

import com.calviza.app.lib.play.presenter.PresenterGroupDevices;
import com.pw.sdk.android.ext.commonui.base.ActivityWithPresenter;

/**
 * Picks the cameras of a group, by the group's name: a name no group has yet makes a new group of
 * the cameras picked. Finishes with RESULT_OK once the group is saved.
 */
public class ActivityGroupDevices extends ActivityWithPresenter {

    public static final String KEY_GROUP_NAME = "group_name";
    public static final String KEY_DEVICE_ID = "device_id";
    public static final String KEY_FROM = "from";

    PresenterGroupDevices presenter;

    public static Intent newIntent(Context context, String groupName) {
        return newIntent(context, groupName, 0);
    }

    /**
     * deviceId, when not 0, is picked already (the camera the new group starts from).
     */
    public static Intent newIntent(Context context, String groupName, int deviceId) {
        return newIntent(context, groupName, deviceId, null);
    }

    /**
     * from names the screen that opens the picker ("play" for the group play page).
     */
    public static Intent newIntent(Context context, String groupName, int deviceId, String from) {
        Intent intent = new Intent(context, ActivityGroupDevices.class);
        intent.putExtra(KEY_GROUP_NAME, groupName);
        intent.putExtra(KEY_DEVICE_ID, deviceId);
        intent.putExtra(KEY_FROM, from);
        return intent;
    }
}
