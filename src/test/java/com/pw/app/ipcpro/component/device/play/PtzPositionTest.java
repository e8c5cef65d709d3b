/*
 * Drives live view's pan-tilt panel as a user would, by reusing the setup steps of an
 * ActivityPlayTest instance, and checks each result both in the screen text and on the camera,
 * through NativePlayer's pan and tilt and the SDK's guard query. Every test starts from the panel
 * opened in cameraInLiveView. savePosition and turnRight are shared steps. text looks strings up
 * by resource name on the top screen, so the assertions follow the app's own wording.
 */
package com.pw.app.ipcpro.component.device.play;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.nexhthome.testing.AppDriver;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.api.NativePlayer;
import com.pw.sdk.core.model.PwModGuardCFG;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

/**
 * Saved pan-tilt positions, from live view's pan-tilt panel: "Save position" names the camera's
 * position, "My positions" lists the saved ones, turns the camera to one, deletes one in edit
 * mode and gives one a daily guard time on the camera.
 */
@RunWith(RobolectricTestRunner.class)
public class PtzPositionTest {
    /** The live-view steps of ActivityPlayTest (log in, open the camera, the function bar, the pad). */
    private final ActivityPlayTest play = new ActivityPlayTest();
    /**
     * Taken from play only after open, so it is the same driver the live-view steps left on the
     * camera's screen.
     */
    private AppDriver app;

    @Before
    public void cameraInLiveView() throws Exception {
        play.userWithACamera();
        // The camera is started with this product code rather than the default one in
        // PlaybackTestSupport; the function tapped below must be in its function bar.
        play.startAndLogIn("PW0000000-DYM");
        play.open();
        app = play.app;
        play.tapFunction("Pan-tilt");
    }

    @Test
    public void aSavedPositionIsListedUnderMyPositions() {
        savePosition("Door");
        assertEquals(text("str_new_ui_save_my"), AppDriver.lastToast());

        app.clickText(text("str_new_ui_ptz_save_collect_my"));
        app.picture("play-my-positions");

        // The trailing newline makes the match end where the name's line ends, so a longer name
        // such as "Doors" would not count.
        assertTrue(app.screenText(), app.screenText().contains("Door\n"));
    }

    @Test
    public void tappingASavedPositionTurnsTheCameraThere() {
        // Read before saving, so door holds where the camera stood when the name was saved.
        int[] door = NativePlayer.panTiltOf(play.deviceId);
        savePosition("Door");
        turnRight();
        // The turn must change the pan. Otherwise the final array check would pass without the
        // saved position having turned anything.
        assertTrue(NativePlayer.panTiltOf(play.deviceId)[0] != door[0]);

        app.clickText(text("str_new_ui_ptz_save_collect_my"));
        app.clickText("Door");

        assertArrayEquals(door, NativePlayer.panTiltOf(play.deviceId));
    }

    @Test
    public void aPositionDeletedInEditModeLeavesTheList() {
        savePosition("Door");
        app.clickText(text("str_new_ui_ptz_save_collect_my"));

        app.clickText(text("str_edit"));
        // With one position saved, the list has a single row, so this delete button belongs to
        // Door.
        app.click(AppDriver.id("vItemDelete"));

        assertEquals(text("str_delete_success"), AppDriver.lastToast());
        assertFalse(app.screenText(), app.screenText().contains("Door\n"));
        // Removing the only position leaves the list's empty text in its place.
        assertTrue(app.screenText(), app.screenText().contains(text("str_no_position")));
    }

    @Test
    public void aGuardTimeForAPositionIsSetOnTheCamera() {
        int[] door = NativePlayer.panTiltOf(play.deviceId);
        savePosition("Door");
        app.clickText(text("str_new_ui_ptz_save_collect_my"));

        app.clickText(text("str_new_ui_ptz_set_time"));
        // The time is confirmed without changing anything, and the 00:00 asserted at the end is
        // what that leaves on the row.
        app.click(AppDriver.id("vOkay"));
        app.click(AppDriver.id("vConfirm"));

        // The guard is read back from the camera, not from the screen. Its pan and tilt must equal
        // the values read before saving, which ties the guard to the saved position rather than to
        // the camera's current one.
        List<PwModGuardCFG> guards = PwSdk.PwModuleDevice.getPtzGuard(play.deviceId).getmGuard();
        assertEquals(1, guards.size());
        assertEquals(door[0], guards.get(0).getmPan());
        assertEquals(door[1], guards.get(0).getmTilt());
        assertTrue(app.screenText(), app.screenText().contains("00:00\n"));
    }

    @Test
    public void aGuardTimeClearedFromAPositionLeavesTheCamera() {
        savePosition("Door");
        app.clickText(text("str_new_ui_ptz_save_collect_my"));
        app.clickText(text("str_new_ui_ptz_set_time"));
        app.click(AppDriver.id("vOkay"));
        app.click(AppDriver.id("vConfirm"));

        // Tapping the guard image on the row clears the guard, and the row goes back to offering
        // the set-time text.
        app.click(AppDriver.id("vGuardImage"));

        assertEquals(0, PwSdk.PwModuleDevice.getPtzGuard(play.deviceId).getmGuard().size());
        assertTrue(app.screenText(), app.screenText().contains(text("str_new_ui_ptz_set_time")));
    }

    @Test
    public void aSecondPositionUnderATakenNameIsRefused() {
        savePosition("Door");
        turnRight();

        savePosition("Door");

        assertEquals(text("str_safe_name_already_exist"), AppDriver.lastToast());
        // Back is pressed first, so My positions is opened from the panel as in the other tests.
        app.back();
        app.clickText(text("str_new_ui_ptz_save_collect_my"));
        // Splitting with limit -1 gives one more piece than there are matches. Two pieces means
        // exactly one "Door" line, so the refused second save added nothing.
        assertEquals(2, app.screenText().split("Door\n", -1).length);
    }

    @Test
    public void aNameWithACommaIsListedUnderMyPositions() {
        savePosition("Door, hall");
        app.clickText(text("str_new_ui_ptz_save_collect_my"));

        // Saved as "Door, hall", the name is listed with the comma dropped, as "Door hall".
        assertTrue(app.screenText(), app.screenText().contains("Door hall\n"));
    }

    /** Save position, a name typed, Confirm. */
    private void savePosition(String name) {
        app.clickText(text("str_new_ui_ptz_save_collect"));
        app.setText(AppDriver.id("vEdit"), name);
        app.click(AppDriver.id("vConfirm"));
    }

    /** Holds right on the panel's pad for a second. */
    private void turnRight() {
        View pad = app.view(AppDriver.id("vPtzIndicator"));
        // The touch lands at 95% of the pad's width on its middle line. For a 200 by 100 pad that
        // is (190, 50), near the right edge.
        play.touch(pad, MotionEvent.ACTION_DOWN, pad.getWidth() * 0.95f, pad.getHeight() / 2f);
        // The finger is held for one second of main-looper time before release, which gives the
        // camera time to move.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        play.touch(pad, MotionEvent.ACTION_UP, pad.getWidth() * 0.95f, pad.getHeight() / 2f);
    }

    private String text(String name) {
        // Resolved on the top activity at the moment of the call, so it follows whichever screen
        // is showing.
        return app.top().getString(AppDriver.id(name, "string"));
    }
}
