/*
 * Robolectric tests of smart AI detection in the alarm settings, for a camera given cloud, person
 * and vehicle detection. With a cloud plan, turning AI on and ticking persons must reach the
 * camera's AI set, and the reopened page must show the same ticks. Without a plan, the AI row
 * shows a hint and an arrow, and tapping it opens the mall page.
 */
package com.pw.app.ipcpro.component.device.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.nexhthome.R;
import com.nexhthome.testing.AppDriver;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingMall;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.ext.utils.AICapSetUtil;
import com.pw.sdk.api.NativeCloud;
import com.pw.sdk.core.model.PwModAlarmState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The smart AI detection of a camera whose firmware detects persons and vehicles in the cloud,
 * with a cloud plan or without one, in the alarm settings opened from its device settings.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmSettingAiTest {
    /** ModelAICapSet's bits: detection in the cloud (1), of persons (3) and of vehicles (4). */
    private static final int CLOUD_PERSON_VEHICLE = 1 << 1 | 1 << 3 | 1 << 4;

    @After
    public void logOut() {
        SettingsTestEnv.logOut();
    }

    @Test
    public void aiAndPersonDetectionAreSetOnTheCameraAndShownAgain() throws Exception {
        int deviceId = SettingsTestEnv.ownerWithCamera("CAM0001", "PW0000000-D");
        // The capability and the plan are given before the app opens, so the alarm page sees them
        // on first load.
        NativeCloud.giveCameraAi("CAM0001", CLOUD_PERSON_VEHICLE);
        NativeCloud.buyCloudPlan("CAM0001", 30);
        AppDriver app = SettingsTestEnv.deviceSettingsFromMain();
        ActivityAlarmSetting alarm = (ActivityAlarmSetting) SettingsTestEnv.tapText(app, app.top().getString(R.string.str_alarm_type_setting));
        String ai = alarm.getString(R.string.str_smart_ai_detection);
        // AI detection starts off on a fresh camera.
        assertFalse(SettingsTestEnv.switchOf(alarm, ai).isChecked());

        SettingsTestEnv.tap(app, SettingsTestEnv.switchOf(alarm, ai));
        app.clickText(alarm.getString(R.string.str_ai_human));
        // The camera's AI set is read from the normal alarm state and decoded with AICapSetUtil:
        // cloud check and persons on, vehicles off.
        int camera = ((PwModAlarmState) PwSdk.PwModuleDevice.getAlarmNormal(deviceId).getResponseObject0()).getmMotion().getmAISet();
        assertTrue(AICapSetUtil.isSupportServerCheck(camera));
        assertTrue(AICapSetUtil.isSupportAICheck(camera, AICapSetUtil.PERSON));
        assertFalse(AICapSetUtil.isSupportAICheck(camera, AICapSetUtil.VEHICLE));
        app.picture("settings-alarm-ai");

        // Reopening builds a new page, so the switch and both check boxes come from the camera.
        SettingsTestEnv.tapView(app, R.id.vBack);
        ActivityAlarmSetting again = (ActivityAlarmSetting) SettingsTestEnv.tapText(app, app.top().getString(R.string.str_alarm_type_setting));
        CompoundButton aiSwitch = SettingsTestEnv.switchOf(again, ai);
        assertTrue(aiSwitch.isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.cbPerson)).isChecked());
        assertFalse(((CheckBox) again.findViewById(R.id.cbCar)).isChecked());
    }

    @Test
    public void withoutACloudPlanTheAiRowOffersOne() throws Exception {
        SettingsTestEnv.ownerWithCamera("CAM0001", "PW0000000-D");
        NativeCloud.giveCameraAi("CAM0001", CLOUD_PERSON_VEHICLE);
        AppDriver app = SettingsTestEnv.deviceSettingsFromMain();
        ActivityAlarmSetting alarm = (ActivityAlarmSetting) SettingsTestEnv.tapText(app, app.top().getString(R.string.str_alarm_type_setting));
        String ai = alarm.getString(R.string.str_smart_ai_detection);
        // seen expects the row's title, hint and arrow to be shown; they are what the row shows
        // when there is no plan.
        app.seen(SettingsTestEnv.findTexts(alarm.getWindow().getDecorView(), ai).get(0));
        app.seen(alarm.findViewById(R.id.vHint));
        app.seen(alarm.findViewById(R.id.vArrowImage));
        app.picture("settings-alarm-ai-no-plan");

        // Tapping the row's title opens the mall page, which is expected on top.
        app.clickText(ai);
        assertEquals(ActivityAppSettingMall.class, app.top().getClass());
    }
}
