package com.pw.sdk.android.ext.commonui.itf;

import androidx.fragment.app.FragmentActivity;

/** A bind screen that goes on to the new device's settings once the user has seen its guide. */
public interface IBindGuideFinish {
    void goToSettingsAfterGuide(FragmentActivity activity, int deviceId);
}
