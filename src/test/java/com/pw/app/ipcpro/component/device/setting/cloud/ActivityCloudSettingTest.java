package com.pw.app.ipcpro.component.device.setting.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;

import com.nexhthome.R;
import com.nexhthome.testing.AppDriver;
import com.pw.app.ipcpro.component.device.play.PlaybackTestSupport;
import com.pw.sdk.api.NativeCloud;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Cloud settings, from the app's start: from the device list the user opens the cloud settings
 * of a camera with a cloud plan.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityCloudSettingTest {

    @Test
    public void theUploadSwitchOfAnOfflineCameraStaysOn() throws Exception {
        AppDriver app = PlaybackTestSupport.startWithCamera(() -> NativeCloud.buyCloudPlan(PlaybackTestSupport.CAMERA, 30));
        app.click(R.id.llCloud);
        assertEquals(ActivityCloudSetting.class, app.top().getClass());
        NativeCloud.setCameraOnline(PlaybackTestSupport.CAMERA, false);
        app.settle();

        // the app turns the switch back and says why: the user's tap changes nothing
        AssertionError stuck = assertThrows(AssertionError.class, () -> app.setChecked(R.id.vSwitch, false));
        app.picture("settings-cloud-offline");
        assertTrue(stuck.getMessage(), stuck.getMessage().contains("leaves it checked"));
        assertEquals(app.top().getString(R.string.str_offline), AppDriver.lastToast());
        assertTrue(((CompoundButton) app.view(R.id.vSwitch)).isChecked());
    }
}
