package com.calviza.app.lib.play.component;

import android.content.Context;
import android.content.Intent;

import com.calviza.app.lib.play.presenter.PresenterGroupDevices;
import com.pw.sdk.android.ext.commonui.base.ActivityWithPresenter;

/**
 * Picks the devices of a group by its name: a new group (with the device it was opened from
 * checked) or an existing one. Saving stores the group and finishes with RESULT_OK; callers find
 * the group again by name.
 */
public class ActivityGroupDevices extends ActivityWithPresenter {
    public static final String KEY_GROUP_NAME = "group_name";
    public static final String KEY_DEVICE_ID = "device_id";
    public static final String KEY_FROM = "from";

    PresenterGroupDevices presenter;

    public static Intent newIntent(Context context, String groupName) {
        return newIntent(context, groupName, 0);
    }

    public static Intent newIntent(Context context, String groupName, int deviceId) {
        return newIntent(context, groupName, deviceId, null);
    }

    public static Intent newIntent(Context context, String groupName, int deviceId, String from) {
        Intent intent = new Intent(context, ActivityGroupDevices.class);
        intent.putExtra(KEY_GROUP_NAME, groupName);
        intent.putExtra(KEY_DEVICE_ID, deviceId);
        intent.putExtra(KEY_FROM, from);
        return intent;
    }
}
