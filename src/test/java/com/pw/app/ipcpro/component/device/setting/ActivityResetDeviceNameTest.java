package com.pw.app.ipcpro.component.device.setting;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.EditText;

import com.nexhthome.R;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivityResetDeviceNameTest {
    private int deviceId;

    @Before
    public void setUp() throws Exception {
        deviceId = SettingsTestEnv.ownerWithCamera("CAM0001", "PW0000000-D");
        DataRepoDeviceSetting.getInstance().setDeviceId(deviceId);
    }

    @Test
    public void renameIsSavedOnTheCamera() {
        ActivityResetDeviceName page = SettingsTestEnv.open(ActivityResetDeviceName.class);
        EditText name = page.findViewById(R.id.vEditText);
        SettingsTestEnv.waitFor(() -> "CAM0001".equals(name.getText().toString()));

        name.setText("Garden");
        page.findViewById(R.id.vSave).performClick();
        SettingsTestEnv.waitFor(page::isFinishing);

        assertEquals("Garden", DataRepoDevices.getInstance().getDevice(deviceId).getDeviceName());
        assertEquals("Garden", PwSdk.PwModuleDevice.getDeviceList().get(0).getDeviceName());
    }
}
