/*
 * Opens a battery camera's detection settings from its device settings and works the AI detection
 * switch and its person check. Each change is checked against the AI bit set read from the
 * camera's low-power motion state, decoded with AICapSetUtil. startWithCloudPlan has to run first
 * in every test, because it sets deviceId and app, which openDetect, aiRow and cameraAiSet all
 * use. cameraDetectsPersonsOnly writes the camera's state directly before the screen opens, so a
 * test can start from persons-only detection without going through the screen.
 */
package com.pw.app.ipcpro.component.device.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.nexhthome.R;
import com.nexhthome.testing.AppDriver;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.ext.utils.AICapSetUtil;
import com.pw.sdk.api.NativeCloud;
import com.pw.sdk.core.model.PwModAlarmState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The smart AI detection of a battery camera with a cloud plan, and its person (human) detection,
 * in the detection settings opened from its device settings.
 */
@RunWith(RobolectricTestRunner.class)
public class DetectSettingAiTest {
    /**
     * Set by startWithCloudPlan; each helper below reads it, so nothing here works before that
     * call.
     */
    private int deviceId;
    private AppDriver app;

    @After
    public void logOut() {
        SettingsTestEnv.logOut();
    }

    /** The detection settings with motion detection on, as the user opens them. */
    private Activity openDetect(boolean turnDetectionOn) throws Exception {
        Activity detect = SettingsTestEnv.tapView(app, R.id.vDevDetectionSettings);
        assertEquals(ActivityDetectSetting.class, detect.getClass());
        // False leaves motion detection as the camera has it: a reopened screen, or one opened
        // after cameraDetectsPersonsOnly, already has it on, and a tap would turn it off.
        if (turnDetectionOn) {
            SettingsTestEnv.tap(app, SettingsTestEnv.switchOf(detect, detect.getString(R.string.str_motion_detection)));
            app.settle();
        }
        return detect;
    }

    /** The AI detection row: its switch, its person check and the person row the user taps. */
    private static View aiRow(Activity detect) {
        // Climbs from the person check box through its parents to the first one that also holds a
        // vSwitch, so the row returned holds the AI switch, vPerson and both check boxes.
        View row = detect.findViewById(R.id.cbPerson);
        while (row.findViewById(R.id.vSwitch) == null) {
            row = (View) row.getParent();
        }
        assertEquals(View.VISIBLE, row.getVisibility());
        return row;
    }

    private int cameraAiSet() {
        // The motion section's AI setting is a bit set; the asserts decode the server check and
        // the per-type checks from it with AICapSetUtil.
        return ((PwModAlarmState) PwSdk.PwModuleDevice.getAlarmLowPower(deviceId).getResponseObject0())
                .getmMotion().getmAISet();
    }

    private void startWithCloudPlan() throws Exception {
        deviceId = SettingsTestEnv.ownerWithCamera("CAM0001", "PW5300000-D");
        // The cloud plan is bought before the app starts; aiRow asserts that the AI row is visible
        // on the screens loaded after it.
        NativeCloud.buyCloudPlan("CAM0001", 30);
        app = SettingsTestEnv.deviceSettingsFromMain();
    }

    @Test
    public void aiAndPersonDetectionAreSetOnTheCameraAndShownAgain() throws Exception {
        startWithCloudPlan();
        Activity detect = openDetect(true);
        View ai = aiRow(detect);

        SettingsTestEnv.tap(app, ai.findViewById(R.id.vSwitch));
        app.settle();
        // Turning the switch on is expected to set the server check bit in the camera's AI set.
        assertTrue(AICapSetUtil.isSupportServerCheck(cameraAiSet()));
        SettingsTestEnv.tap(app, ai.findViewById(R.id.vPerson));
        app.settle();
        assertTrue(AICapSetUtil.isSupportAICheck(cameraAiSet(), AICapSetUtil.PERSON));
        assertTrue(((CheckBox) ai.findViewById(R.id.cbPerson)).isChecked());
        app.picture("settings-detect-ai");

        SettingsTestEnv.tapView(app, R.id.vBack);
        // Reopened with false, since motion detection is already on from the first open.
        View again = aiRow(openDetect(false));
        assertTrue(((CompoundButton) again.findViewById(R.id.vSwitch)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.cbPerson)).isChecked());
        assertFalse(((CheckBox) again.findViewById(R.id.cbCar)).isChecked());

        // and off again
        SettingsTestEnv.tap(app, again.findViewById(R.id.vSwitch));
        app.settle();
        assertFalse(AICapSetUtil.isSupportServerCheck(cameraAiSet()));
        assertFalse(((CompoundButton) again.findViewById(R.id.vSwitch)).isChecked());
    }

    /** The camera detects motion, with AI detection of persons only. */
    private void cameraDetectsPersonsOnly() {
        PwModAlarmState state = (PwModAlarmState) PwSdk.PwModuleDevice.getAlarmLowPower(deviceId).getResponseObject0();
        state.getmMotion().setmDetectEnable(1);
        // Built up from 0: the server check bit first, then the person check on top, so person is
        // the only enabled type.
        state.getmMotion().setmAISet(AICapSetUtil.setAICheckEnable(AICapSetUtil.setServerCheckSupport(0), AICapSetUtil.PERSON));
        // Written straight to the camera through PwSdk, so the screen opened next starts from this
        // state rather than from one the app set.
        assertTrue(PwSdk.PwModuleDevice.setAlarmLowPower(deviceId, state));
    }

    @Test
    public void theLastDetectionTypeStaysOn() throws Exception {
        startWithCloudPlan();
        cameraDetectsPersonsOnly();
        Activity detect = openDetect(false);
        View ai = aiRow(detect);

        // Unchecking the only enabled type is refused with the hint toast, and person detection
        // stays on both in the camera's AI set and on the check box.
        SettingsTestEnv.tap(app, ai.findViewById(R.id.vPerson));
        app.settle();
        assertEquals(detect.getString(R.string.str_AI_hint_toast), SettingsTestEnv.latestToast());
        assertTrue(AICapSetUtil.isSupportAICheck(cameraAiSet(), AICapSetUtil.PERSON));
        assertTrue(((CheckBox) ai.findViewById(R.id.cbPerson)).isChecked());
    }

    @Test
    public void anOfflineCameraRefusesAiDetection() throws Exception {
        startWithCloudPlan();
        cameraDetectsPersonsOnly();
        Activity detect = openDetect(false);
        View ai = aiRow(detect);
        // Offline only after the AI row is shown, so the refusal comes from the set request.
        NativeCloud.setCameraOnline("CAM0001", false);

        SettingsTestEnv.tap(app, ai.findViewById(R.id.vSwitch));
        app.settle();
        assertEquals(detect.getString(R.string.str_failed), SettingsTestEnv.latestToast());
        // The server check bit is still set, so the failed request left the camera's AI set as it
        // was.
        assertTrue(AICapSetUtil.isSupportServerCheck(cameraAiSet()));
    }
}
