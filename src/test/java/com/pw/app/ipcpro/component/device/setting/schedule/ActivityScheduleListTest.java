/*
 * Drives the alarm schedule of a camera through the detection settings: the list, the add screen
 * with its time pickers and day buttons, and the swipe to delete. setUp opens detection settings
 * and turns motion detection on, because the schedule row is usable only then; the fields keep the
 * driver, the detection page and the schedule row's title for the tests. openAdd and pickTime are
 * the steps every test shares, and camera reads the schedule list the SDK holds for the device.
 * The checks compare the list screen's text with the start minute, end minute and day bits stored
 * on the camera.
 */
package com.pw.app.ipcpro.component.device.setting.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.NumberPicker;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.nexhthome.R;
import com.nexhthome.testing.AppDriver;
import com.pw.app.ipcpro.component.device.setting.ActivityDetectSetting;
import com.pw.app.ipcpro.component.device.setting.SettingsTestEnv;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.core.model.PwModScheduleItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The detection schedule of a battery camera, opened from its detection settings.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityScheduleListTest {
    /**
     * Id of the owner's camera, set in setUp and used by camera().
     */
    private int deviceId;
    private AppDriver app;
    private Activity detect;
    /**
     * Localized title of the alarm schedule row on the detection page.
     */
    private String schedule;

    @Before
    public void setUp() throws Exception {
        // A battery camera model, so the detection page offers a schedule.
        deviceId = SettingsTestEnv.ownerWithCamera("CAM0001", "PW5300000-D");
        app = SettingsTestEnv.deviceSettingsFromMain();
        // tapView returns the activity on top after tapping the view with that id.
        detect = SettingsTestEnv.tapView(app, R.id.vDevDetectionSettings);
        assertEquals(ActivityDetectSetting.class, detect.getClass());
        // the detection's own settings open while detection is on
        SettingsTestEnv.tap(app, SettingsTestEnv.switchOf(detect, detect.getString(R.string.str_motion_detection)));
        // Lets the switch's request finish so the detection options are shown before the tests tap
        // them.
        app.settle();
        schedule = detect.getString(R.string.str_alarm_schedule);
    }

    @After
    public void logOut() {
        SettingsTestEnv.logOut();
    }

    private List<PwModScheduleItem> camera() {
        // Reads the camera's schedule list through the SDK, so the checks see what was stored and
        // not what the screen shows.
        return PwSdk.PwModuleDevice.getScheduleList(deviceId).getScheduleList();
    }

    /** Opens the add screen from the schedule list. */
    private Activity openAdd() {
        // Tapping the schedule row must open the list before the add button is tapped.
        assertEquals(ActivityScheduleList.class, SettingsTestEnv.tapText(app, schedule).getClass());
        Activity add = SettingsTestEnv.tapView(app, R.id.vAdd);
        assertEquals(ActivityScheduleAdd.class, add.getClass());
        return add;
    }

    /** Taps the time row and picks the time in the picker it shows. */
    private void pickTime(Activity add, int row, int hour, int minute) {
        // row is a string resource id, the title of the begin or end time row, not a view id.
        SettingsTestEnv.tapText(app, add.getString(row));
        // The picker is a dialog fragment, and dialogView looks inside the fragment activity's
        // dialogs.
        FragmentActivity screen = (FragmentActivity) add;
        ((NumberPicker) SettingsTestEnv.dialogView(screen, R.id.vHour)).setValue(hour);
        ((NumberPicker) SettingsTestEnv.dialogView(screen, R.id.vMinute)).setValue(minute);
        // Confirming writes the picked time back into the add screen's row.
        SettingsTestEnv.clickInDialog(app, screen, R.id.vConfirm);
    }

    @Test
    public void scheduleIsAddedShownAgainAndRemoved() {
        Activity add = openAdd();
        // Begin at 08:30 and end at 18:00, so the range runs forwards.
        pickTime(add, R.string.str_alarm_time_begin, 8, 30);
        pickTime(add, R.string.str_alarm_time_end, 18, 0);
        SettingsTestEnv.tapText(app, add.getString(R.string.str_mon));
        SettingsTestEnv.tapText(app, add.getString(R.string.str_wed));
        // each of the seven days reads on one line of its button
        ViewGroup dayButtons = app.view(R.id.llDay);
        // Checks every second child from the first; each one it checks must show its label on one
        // line.
        for (int i = 0; i < dayButtons.getChildCount(); i += 2) {
            assertEquals(1, app.seen((TextView) dayButtons.getChildAt(i)).getLineCount());
        }
        app.picture("settings-schedule-add");
        // Confirming saves the schedule and returns to the list.
        Activity list = SettingsTestEnv.tapView(app, R.id.vConfirm);

        assertEquals(ActivityScheduleList.class, list.getClass());
        String days = list.getString(R.string.str_mon) + " " + list.getString(R.string.str_wed);
        // A row shows the range, a line break, then the chosen days joined by a space.
        assertTrue(app.screenText(), app.screenText().contains("08:30 - 18:00\n" + days));
        assertEquals(1, camera().size());
        // Times are stored as minutes from midnight: 8 * 60 + 30 = 510.
        assertEquals(8 * 60 + 30, camera().get(0).getStartMinute());
        assertEquals(18 * 60, camera().get(0).getEndMinute());
        // Monday and Wednesday set bits 1 and 3 of the day mask: 2 + 8 = 10.
        assertEquals(0b1010, camera().get(0).getCombineData());

        SettingsTestEnv.tapView(app, R.id.vBack);
        // Reopening the list must read the schedule back rather than keep it in memory.
        SettingsTestEnv.tapText(app, schedule);
        assertTrue(app.screenText(), app.screenText().contains("08:30 - 18:00\n" + days));

        // the row's delete lies beside it until the row is swiped to the left
        RecyclerView rows = app.view(R.id.vScheduleList);
        // Half the first row's height puts the swipe on that row.
        float y = rows.getChildAt(0).getHeight() / 2f;
        // A drag from 10 px inside the right edge to x = 10 at that height swipes the row left and
        // shows its delete button.
        app.drag(rows, rows.getWidth() - 10, y, 10, y);
        app.picture("settings-schedule");
        SettingsTestEnv.tapView(app, R.id.vDel);
        assertFalse(app.screenText(), app.screenText().contains("08:30"));
        // Deleting removes the schedule from the camera too, not only from the screen.
        assertTrue(camera().isEmpty());
    }

    @Test
    public void aSameOrBackwardScheduleIsRefused() {
        openAdd();
        // Confirming with the default times stores one schedule.
        SettingsTestEnv.tapView(app, R.id.vConfirm);
        assertEquals(1, camera().size());

        Activity add = SettingsTestEnv.tapView(app, R.id.vAdd);
        SettingsTestEnv.tapView(app, R.id.vConfirm);
        // A second add with the same default times is refused with the duplicate toast.
        assertEquals(add.getString(R.string.str_has_the_same_schedule), AppDriver.lastToast());

        // An end of 06:00, not after the default start, must be refused as ending too early.
        pickTime(add, R.string.str_alarm_time_end, 6, 0);
        SettingsTestEnv.tapView(app, R.id.vConfirm);
        assertEquals(add.getString(R.string.str_endtime_should_later), AppDriver.lastToast());
        // After a refusal the add screen stays open and nothing more is stored.
        assertEquals(ActivityScheduleAdd.class, app.top().getClass());
        assertEquals(1, camera().size());
    }
}
