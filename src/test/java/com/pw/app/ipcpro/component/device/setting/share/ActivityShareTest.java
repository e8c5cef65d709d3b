package com.pw.app.ipcpro.component.device.setting.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.nexhthome.R;
import com.pw.app.ipcpro.component.device.setting.SettingsTestEnv;
import com.pw.sdk.android.PwSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivityShareTest {
    private static final String FRIEND = "friend@mail.example";
    private int deviceId;

    @Before
    public void setUp() throws Exception {
        deviceId = SettingsTestEnv.ownerWithCamera("CAM0001", "PW0000000-D");
        SettingsTestEnv.signUp(FRIEND, "secret2");
    }

    private ActivityShare openShare() {
        android.app.Activity host = SettingsTestEnv.host();
        ActivityShare.start(host, deviceId);
        ActivityShare share = SettingsTestEnv.next(host, ActivityShare.class);
        SettingsTestEnv.settle();
        return share;
    }

    @Test
    public void shareWithAnotherAccountAndRemoveIt() {
        ActivityShare share = openShare();
        share.findViewById(R.id.vAdd).performClick();
        ActivityShareSettingAddSearch add = SettingsTestEnv.next(share, ActivityShareSettingAddSearch.class);

        add.findViewById(R.id.vShareSearch).performClick();
        SettingsTestEnv.settle();
        DialogFragment search = (DialogFragment) add.getSupportFragmentManager().findFragmentByTag("Search");
        EditText account = search.getDialog().findViewById(R.id.vEditShare);
        account.setText(FRIEND);
        search.getDialog().findViewById(R.id.vSearch).performClick();
        SettingsTestEnv.waitFor(() -> SettingsTestEnv.findTexts(add.getWindow().getDecorView(), FRIEND).size() > 0);

        add.findViewById(R.id.vAdd).performClick();
        ActivityShareSetting setting = SettingsTestEnv.next(add, ActivityShareSetting.class);
        setting.findViewById(R.id.vShareDays_forever).performClick();
        setting.findViewById(R.id.vAddShareDevice).performClick();
        SettingsTestEnv.waitFor(setting::isFinishing);
        assertEquals(setting.getString(R.string.str_success), SettingsTestEnv.latestToast());

        ActivityShare again = openShare();
        assertEquals(1, SettingsTestEnv.findTexts(again.getWindow().getDecorView(), FRIEND).size());
        assertEquals("1", ((android.widget.TextView) again.findViewById(R.id.vSharedNum)).getText().toString());
        assertEquals(1, PwSdk.PwModuleDevice.getShareAllTime(deviceId).size());

        ((RecyclerView) again.findViewById(R.id.vSharedDevices)).getChildAt(0).performClick();
        ActivityShareSetting shared = SettingsTestEnv.next(again, ActivityShareSetting.class);
        SettingsTestEnv.settle();
        shared.findViewById(R.id.vDeleteShareDevice).performClick();
        SettingsTestEnv.clickInDialog(shared, R.id.vConfirm);
        SettingsTestEnv.waitFor(shared::isFinishing);

        ActivityShare after = openShare();
        assertEquals(0, SettingsTestEnv.findTexts(after.getWindow().getDecorView(), FRIEND).size());
        assertEquals(0, PwSdk.PwModuleDevice.getShareAllTime(deviceId).size());
    }
}
