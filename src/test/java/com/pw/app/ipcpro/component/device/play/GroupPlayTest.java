package com.pw.app.ipcpro.component.device.play;

import static com.pw.app.ipcpro.component.main.MainScreenSteps.accountWithCameras;
import static com.pw.app.ipcpro.component.main.MainScreenSteps.openMainScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.nexhthome.testing.AppDriver;
import com.pw.app.ipcpro.component.main.MainScreenSteps;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoGroup;
import com.pw.sdk.android.ext.stream.PwPlayManager;
import com.pw.sdk.api.NativeCloud;
import com.pw.sdk.api.NativePlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

/**
 * The group view of live view (the split switch): four tiles of the cameras of the group the
 * camera is in; an empty tile adds cameras to the group.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupPlayTest {

    @Before
    public void cloud() {
        NativeCloud.reset();
        PwPlayManager.getInstance().release();
    }

    @After
    public void logOut() {
        MainScreenSteps.logOut();
    }

    @Test
    public void anEmptyTileAddsACameraToTheGroupViewWhereATapSelectsIt() throws Exception {
        List<Integer> ids = accountWithCameras("CAM0001", "CAM0002");
        AppDriver app = openMainScreen("CAM0001");
        MainScreenSteps.waitForText(app, "CAM0002");
        android.app.Activity main = app.top();
        // the row opens live view once the app has heard that the camera is online
        long end = System.currentTimeMillis() + 10_000;
        while (!NativePlayer.isStreaming(ids.get(0)) && System.currentTimeMillis() < end) {
            if (app.top() == main) {
                MainScreenSteps.clickInList(app, AppDriver.id("vDeviceList"), "CAM0001", AppDriver.id("vPlayCtrl"));
            } else {
                app.settle();
            }
        }
        // the camera's clock is not on the phone's time zone: the app asks to check it, the user ignores it
        String ignore = app.top().getString(AppDriver.id("str_ignore", "string"));
        MainScreenSteps.waitForText(app, ignore);
        app.clickText(ignore);
        app.click(AppDriver.id("vSplitSwitch"));

        tap(app, app.view(AppDriver.id("vItemTopEnd")));
        app.setText(AppDriver.id("vName"), "Garden");
        app.click(AppDriver.id("vConfirm"));
        app.clickText("CAM0002");
        app.click(AppDriver.id("vConfirm"));

        app.picture("play-group");
        // the first camera in the title and its tile, the second in its tile
        assertEquals(2, shown(app, "CAM0001"));
        assertEquals(1, shown(app, "CAM0002"));
        assertEquals(ids, DataRepoGroup.getInstance().hasGroupName("Garden").getDeviceIds());
        assertTrue(NativePlayer.isStreaming(ids.get(1)));

        tap(app, app.view(AppDriver.id("vItemTopEnd")));
        // the second camera in the title now
        assertEquals(1, shown(app, "CAM0001"));
        assertEquals(2, shown(app, "CAM0002"));
    }

    static int shown(AppDriver app, String text) {
        return app.screenText().split(text, -1).length - 1;
    }

    /** A finger taps the view the user sees (a single tap: no second one follows). */
    static void tap(AppDriver app, View view) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0);
        app.seen(view).dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        app.pass(Duration.ofMillis(500));
    }
}
