package com.pw.app.ipcpro.component.device.setting.lens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.nexhthome.R;
import com.nexhthome.testing.AppDriver;
import com.pw.app.ipcpro.component.device.setting.SettingsTestEnv;
import com.pw.sdk.api.NativeCloud;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Lens matching of a two-lens camera, opened from its device settings.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityLensMatchingTest {

    @After
    public void logOut() {
        SettingsTestEnv.logOut();
    }

    @Test
    public void matchingRunsFromItsStartThroughConfirmToTheResult() throws Exception {
        SettingsTestEnv.ownerWithCamera("CAM0001", "PW8000000-D");
        AppDriver app = SettingsTestEnv.deviceSettingsFromMain();
        Activity lenses = SettingsTestEnv.tapText(app, app.top().getString(R.string.str_match_two_lens));
        assertEquals(ActivityMatchTwoLens.class, lenses.getClass());
        app.settle();

        FragmentActivity matching = (FragmentActivity) SettingsTestEnv.tapText(app, lenses.getString(R.string.str_lens_matching));
        assertEquals(ActivityLensMatching.class, matching.getClass());
        // the camera resets its head, streams and the app takes a picture of each lens
        SettingsTestEnv.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return matching.getSupportFragmentManager().findFragmentByTag("matching") != null;
        });
        app.settle();
        app.picture("settings-lens-matching");

        SettingsTestEnv.tap(app, SettingsTestEnv.dialogView(matching, R.id.vConfirm));
        SettingsTestEnv.waitFor(() -> matching.getSupportFragmentManager().findFragmentByTag("result") != null);
        app.settle();
        assertTrue(app.screenText(), app.screenText().contains(matching.getString(R.string.str_lens_matching_completed)));
        app.picture("settings-lens-result");
    }

    /** The lens matching of the camera, opened from its settings, its picture shown and the guide put away (it shows on first use). */
    private static FragmentActivity pictureToMatch(AppDriver app) {
        Activity lenses = SettingsTestEnv.tapText(app, app.top().getString(R.string.str_match_two_lens));
        app.settle();
        FragmentActivity matching = (FragmentActivity) SettingsTestEnv.tapText(app, lenses.getString(R.string.str_lens_matching));
        SettingsTestEnv.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return matching.getSupportFragmentManager().findFragmentByTag("matching") != null;
        });
        app.settle();
        if (SettingsTestEnv.dialogView(matching, R.id.vGuide).getVisibility() == View.VISIBLE) {
            SettingsTestEnv.tap(app, SettingsTestEnv.dialogView(matching, R.id.vImageGuide));
        }
        return matching;
    }

    /** The user confirms the frame; the point in its 1920x1080 frame that the camera was then sent. */
    private static int[] confirmedPoint(AppDriver app, FragmentActivity matching) {
        SettingsTestEnv.tap(app, SettingsTestEnv.dialogView(matching, R.id.vConfirm));
        SettingsTestEnv.waitFor(() -> matching.getSupportFragmentManager().findFragmentByTag("result") != null);
        return NativeCloud.lensLocationOf("CAM0001", 3);
    }

    @Test
    public void aFrameConfirmedOnTheZoomedPictureIsSentWhereItLies() throws Exception {
        SettingsTestEnv.ownerWithCamera("CAM0001", "PW8000000-D");
        AppDriver app = SettingsTestEnv.deviceSettingsFromMain();
        FragmentActivity matching = pictureToMatch(app);
        // the frame starts in the picture's top left corner; the user zooms in
        SettingsTestEnv.tap(app, SettingsTestEnv.dialogView(matching, R.id.vZoomIn));

        int[] point = confirmedPoint(app, matching);
        // the camera's frame is 1920x1080: the point lies in its top left part, not in its middle
        assertTrue(point[0] + "," + point[1], point[0] < 1920 / 4 && point[1] < 1080 / 4);
    }

    @Test
    public void aFrameOnTheRightOfThePannedPictureIsSentRightOfTheMiddle() throws Exception {
        SettingsTestEnv.ownerWithCamera("CAM0001", "PW8000000-D");
        AppDriver app = SettingsTestEnv.deviceSettingsFromMain();
        FragmentActivity matching = pictureToMatch(app);
        View zoomIn = SettingsTestEnv.dialogView(matching, R.id.vZoomIn);
        SettingsTestEnv.tap(app, zoomIn);
        SettingsTestEnv.tap(app, zoomIn);
        // the user pulls the twice-zoomed picture to the left as far as it goes: the frame in its
        // top left corner now lies over the right half of the picture
        View picture = SettingsTestEnv.dialogView(matching, R.id.vImageC);
        app.drag(picture, picture.getWidth() - 1, picture.getHeight() / 2f, 0, picture.getHeight() / 2f);

        int[] point = confirmedPoint(app, matching);
        assertTrue(point[0] + "," + point[1], point[0] > 1920 / 2 && point[1] < 1080 / 2);
    }

    @Test
    public void aCameraThatStopsAnsweringEndsInAFailedMatchingThatCanBeRetried() throws Exception {
        SettingsTestEnv.ownerWithCamera("CAM0001", "PW8000000-D");
        AppDriver app = SettingsTestEnv.deviceSettingsFromMain();
        Activity lenses = SettingsTestEnv.tapText(app, app.top().getString(R.string.str_match_two_lens));
        app.settle();
        NativeCloud.setCameraOnline("CAM0001", false);

        FragmentActivity matching = (FragmentActivity) SettingsTestEnv.tapText(app, lenses.getString(R.string.str_lens_matching));
        // the minute the app waits for the camera runs out
        SettingsTestEnv.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            return matching.getSupportFragmentManager().findFragmentByTag("result") != null;
        });
        app.settle();
        assertTrue(app.screenText(), app.screenText().contains(matching.getString(R.string.str_lens_matching_failed2)));
        View retry = SettingsTestEnv.dialogView(matching, R.id.vClick);
        assertEquals(View.VISIBLE, retry.getVisibility());

        SettingsTestEnv.tap(app, retry);
        assertTrue(matching.isFinishing());
        assertEquals(ActivityLensMatching.class, app.top().getClass());
        // the user leaves the new matching (it stops waiting for the camera)
        app.back();
    }
}
