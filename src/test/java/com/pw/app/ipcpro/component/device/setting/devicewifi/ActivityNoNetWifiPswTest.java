package com.pw.app.ipcpro.component.device.setting.devicewifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;

import base.util.common.net.IpUtil;

import com.nexhthome.R;
import com.nexhthome.testing.AppDriver;
import com.pw.app.ipcpro.component.device.setting.SettingsTestEnv;
import com.pw.sdk.api.NativeCloud;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The password of a camera's hotspot, set without a network: the no-network screen finds the camera
 * on its hotspot, asks for a password while the hotspot has none, and the password screen sets it.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityNoNetWifiPswTest {

    @Test
    public void aMatchingPasswordIsSetOnTheCamerasHotspot() {
        NativeCloud.reset();
        NativeCloud.powerOnCamera("CAM0001", "PW0000000-D");
        Application app = RuntimeEnvironment.getApplication();
        AppDriver driver = AppDriver.start();
        driver.chooseCountryIfAsked(AppDriver.DEFAULT_COUNTRY);
        driver.click(R.id.vLocalLogin);
        // the phone joins the camera's hotspot: its Wi-Fi gateway is the camera
        SettingsTestEnv.phoneOnWifi(app);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = IpUtil.ipToInt(NativeCloud.hotspotGateway("CAM0001"));
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        SettingsTestEnv.waitFor(() -> driver.pass(java.time.Duration.ofMillis(200)).screenText()
                .contains(app.getString(R.string.you_has_not_set_ap_psw)));
        driver.click(R.id.vConfirm);
        assertEquals(ActivityNoNetWifiPsw.class, driver.top().getClass());

        driver.setText(R.id.vPsw, "abcd1234").setText(R.id.vPsw2, "abcd1243").click(R.id.vModify);
        assertEquals(app.getString(R.string.str_sentence_sign_up_psw_not_equal), AppDriver.lastToast());
        assertNull(NativeCloud.apPassword("CAM0001"));

        // a moment later (the button takes one tap each half second)
        driver.pass(java.time.Duration.ofSeconds(1)).setText(R.id.vPsw2, "abcd1234").click(R.id.vModify);
        assertEquals(app.getString(R.string.str_success), AppDriver.lastToast());
        assertEquals("abcd1234", NativeCloud.apPassword("CAM0001"));
    }
}
