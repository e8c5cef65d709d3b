/*
 * Drives the logged-in main screen through AppDriver and MainScreenSteps. accountWithCameras
 * registers cameras in NativeCloud and returns their device ids in the order given, and
 * openMainScreen is handed a row text to open the list with. Each test then taps views inside a
 * device row through inRow, and the group tests go through makeGroup, checking the result both on
 * screen and in the DataRepoGroup singleton. NativeCloud is reset before every test and the
 * account logged out after it, so what one test sets up does not carry into the next.
 */
package com.pw.app.ipcpro.component.main.devicelist;

import static com.pw.app.ipcpro.component.main.MainScreenSteps.accountWithCameras;
import static com.pw.app.ipcpro.component.main.MainScreenSteps.openMainScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nexhthome.R;
import com.nexhthome.testing.AppDriver;
import com.pw.app.ipcpro.component.device.setting.SettingsTestEnv;
import com.pw.app.ipcpro.component.main.MainScreenSteps;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoGroup;
import com.pw.sdk.api.NativeCloud;
import com.pw.sdk.core.model.PwDeviceGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/**
 * The device list of the main screen, reached by logging in: the user's cameras and their groups,
 * each camera opening into live view.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceListTest {

    /**
     * Starts each test from a reset NativeCloud, before that test's accountWithCameras registers
     * its own cameras.
     */
    @Before
    public void cloud() {
        NativeCloud.reset();
    }

    /**
     * Ends each test with MainScreenSteps.logOut so the session does not carry into the next test.
     */
    @After
    public void logOut() {
        MainScreenSteps.logOut();
    }

    /**
     * Taps the view named viewId inside the device-list row that shows rowText; ids are given by
     * name to AppDriver.id, so a wrong name fails only when the test runs.
     */
    private static void inRow(AppDriver app, String rowText, String viewId) {
        MainScreenSteps.clickInList(app, AppDriver.id("vDeviceList"), rowText, AppDriver.id(viewId));
    }

    /** From a camera's settings, a new group of that camera and the others, picked on the next page. */
    private static void makeGroup(AppDriver app, String camera, String name, String... others) {
        // Opens the camera's options, then its group entry, which asks for the group's name before
        // anything else.
        inRow(app, camera, "vSetting");
        inRow(app, camera, "vGroupLayout");
        app.setText(AppDriver.id("vName"), name);
        // Confirming the name moves on to the camera picker page, whose class is checked by name
        // before any camera is chosen.
        app.click(AppDriver.id("vConfirm"));
        assertEquals("com.calviza.app.lib.play.component.ActivityGroupDevices", app.top().getClass().getName());
        // Each other camera is tapped by its shown text; with none given, only the first camera is
        // chosen, which aGroupOfOneCameraIsRefused relies on.
        for (String other : others) {
            app.clickText(other);
        }
        // Confirms the choice; whether the group is made or refused is left to the caller to
        // check.
        app.click(AppDriver.id("vConfirm"));
    }

    @Test
    public void theUsersCamerasShowAfterLogin() throws Exception {
        // Both cameras are in the account, but openMainScreen is given only CAM0001, so the test
        // waits for CAM0002 itself before reading the screen.
        accountWithCameras("CAM0001", "CAM0002");

        AppDriver app = openMainScreen("CAM0001");

        MainScreenSteps.waitForText(app, "CAM0002");
        app.picture("main-devicelist");
        String screen = app.screenText();
        // The whole screen text is passed as the failure message, so a failing check shows what
        // was on screen.
        assertTrue(screen, screen.contains("CAM0001"));
        assertTrue(screen, screen.contains("CAM0002"));
    }

    @Test
    public void aGroupIsMadeOfTwoCamerasThenRenamed() throws Exception {
        List<Integer> ids = accountWithCameras("CAM0001", "CAM0002");
        AppDriver app = openMainScreen("CAM0001");

        makeGroup(app, "CAM0001", "Garden", "CAM0002");

        String screen = app.screenText();
        assertTrue(screen, screen.contains("Garden"));
        // hasGroupName gives the group with that name; aGroupOfOneCameraIsRefused checks it gives
        // null when no such group was made.
        PwDeviceGroup group = DataRepoGroup.getInstance().hasGroupName("Garden");
        // The ids are compared as a list in the order accountWithCameras returned them: CAM0001,
        // whose settings made the group, then CAM0002.
        assertEquals(ids, group.getDeviceIds());

        // The group's row is still found by its first name, Garden.
        inRow(app, "Garden", "vSetting");
        inRow(app, "Garden", "vRenameLayout");
        app.setText(AppDriver.id("vName"), "Backyard");
        app.click(AppDriver.id("vConfirm"));

        screen = app.screenText();
        assertTrue(screen, screen.contains("Backyard"));
        // The repo is read by the group's id rather than by name, so this holds only if the same
        // group was renamed and no new one was made.
        assertEquals("Backyard", DataRepoGroup.getInstance().getGroup(group.getId()).getName());
    }

    @Test
    public void aCamerasOptionsCloseByTheWordedIconAtTheirEnd() throws Exception {
        accountWithCameras("CAM0001");
        AppDriver app = openMainScreen("CAM0001");

        inRow(app, "CAM0001", "vSetting");
        // The close word comes from the app's resources, so the check follows whatever string the
        // current locale gives.
        String close = RuntimeEnvironment.getApplication().getString(R.string.str_options_close);
        // The first view showing the close word, searched from the options box's root view, is
        // handed to app.seen before the icon itself closes the box.
        app.seen(SettingsTestEnv.findTexts(app.view(AppDriver.id("vBoxDevice")).getRootView(), close).get(0));
        app.picture("main-devicelist-options");
        inRow(app, "CAM0001", "vClose");

        // find gives null once the options box is gone from the screen.
        assertNull(app.find(AppDriver.id("vBoxDevice")));
    }

    @Test
    public void aCamerasOptionsCloseByTheWordUnderTheEndIcon() throws Exception {
        accountWithCameras("CAM0001");
        AppDriver app = openMainScreen("CAM0001");

        inRow(app, "CAM0001", "vSetting");
        // Here the word under the icon is tapped instead of the vClose icon; both must close the
        // same box.
        app.clickText(RuntimeEnvironment.getApplication().getString(R.string.str_options_close));

        assertNull(app.find(AppDriver.id("vBoxDevice")));
    }

    @Test
    public void aGroupOfOneCameraIsRefused() throws Exception {
        accountWithCameras("CAM0001", "CAM0002");
        AppDriver app = openMainScreen("CAM0001");

        makeGroup(app, "CAM0001", "Garden");

        // makeGroup is given no other camera, so only CAM0001 is chosen and the picker refuses
        // with this toast.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.str_group_choose_at_least_two_devices), AppDriver.lastToast());
        // Nothing is stored under the refused name.
        assertNull(DataRepoGroup.getInstance().hasGroupName("Garden"));
    }

    @Test
    public void camerasAreMovedIntoAGroup() throws Exception {
        List<Integer> ids = accountWithCameras("CAM0001", "CAM0002", "CAM0003");
        AppDriver app = openMainScreen("CAM0001");
        makeGroup(app, "CAM0001", "Garden", "CAM0002");
        // The group's id is kept so the same group can be read back after its cameras change.
        int groupId = DataRepoGroup.getInstance().hasGroupName("Garden").getId();

        // the group's "choose cameras": the third in, the first out
        inRow(app, "Garden", "vSetting");
        inRow(app, "Garden", "vSelectLayout");
        app.clickText("CAM0003");
        // A camera already in a group is listed with the group's name in brackets, so CAM0001 is
        // tapped by that text to take it out.
        app.clickText("CAM0001 (Garden)");
        app.click(AppDriver.id("vConfirm"));

        // Sets are compared, so the order the repo keeps ids in does not matter; expected are the
        // second and third ids, those of CAM0002 and CAM0003.
        assertEquals(new java.util.HashSet<>(Arrays.asList(ids.get(1), ids.get(2))), new java.util.HashSet<>(DataRepoGroup.getInstance().getGroup(groupId).getDeviceIds()));
    }

    @Test
    public void anNvrListsTheCamerasItHolds() throws Exception {
        accountWithCameras("CAM0001", "CAM0002", "406A8EFF0520");
        // The third device is registered like the cameras, then nvrHolds places CAM0001 and
        // CAM0002 under it; its row is the one shown as NVR(2), passed to openMainScreen.
        NativeCloud.nvrHolds("406A8EFF0520", "CAM0001", "CAM0002");

        AppDriver app = openMainScreen("NVR(2)");

        String screen = app.screenText();
        // The held cameras' names show on the list screen along with the recorder's row.
        assertTrue(screen, screen.contains("CAM0001"));
        assertTrue(screen, screen.contains("CAM0002"));
        app.picture("main-devicelist-nvr");
    }

    @Test
    public void anNvrsPlayIconOpensItsCameraInLiveView() throws Exception {
        List<Integer> ids = accountWithCameras("CAM0001", "CAM0002", "406A8EFF0520");
        NativeCloud.nvrHolds("406A8EFF0520", "CAM0001", "CAM0002");
        AppDriver app = openMainScreen("NVR(2)");

        // the icon has no listener of its own: the touch goes to the row holding it
        inRow(app, "NVR(2)", "vPlayCtrl");

        // Live view is checked by class name, then its intent is read for which camera it opened.
        assertEquals("com.pw.app.ipcpro.component.device.play.ActivityPlay", app.top().getClass().getName());
        // its first camera, in the split view
        assertEquals((int) ids.get(0), app.top().getIntent().getIntExtra("device_id", 0));
        // split_screen defaults to false when missing, so this passes only if the intent set it to
        // true.
        assertTrue(app.top().getIntent().getBooleanExtra("split_screen", false));
    }

    @Test
    public void aCameraOpensIntoLiveView() throws Exception {
        int camera = accountWithCameras("CAM0001").get(0);
        AppDriver app = openMainScreen("CAM0001");

        inRow(app, "CAM0001", "vPlayCtrl");

        assertEquals("com.pw.app.ipcpro.component.device.play.ActivityPlay", app.top().getClass().getName());
        // device_id is read with 0 as default, so a missing extra fails against the camera's real
        // id.
        assertEquals(camera, app.top().getIntent().getIntExtra("device_id", 0));
    }

    @Test
    public void anOfflineCamerasHelpOpensTheVideoGuideWhoseBackReturns() throws Exception {
        accountWithCameras("CAM0001");
        // The camera is marked offline before the screen opens, so its row has the help view
        // tapped below.
        NativeCloud.setCameraOnline("CAM0001", false);
        AppDriver app = openMainScreen("CAM0001");
        // The main screen's class name is kept to check that back returns to it.
        String main = app.top().getClass().getName();
        Application context = RuntimeEnvironment.getApplication();

        inRow(app, "CAM0001", "vHelp");

        assertEquals("com.pw.app.ipcpro.component.common.ActivityWebVideo", app.top().getClass().getName());
        String screen = app.screenText();
        assertTrue(screen, screen.contains(context.getString(R.string.str_back)));
        // The guide must show both its back word and the offline help title.
        assertTrue(screen, screen.contains(context.getString(R.string.str_offline_help)));
        app.picture("main-video-guide");
        SettingsTestEnv.tapView(app, AppDriver.id("vBack"));
        assertEquals(main, app.top().getClass().getName());
    }

    @Test
    public void aCameraOnItsHotspotShowsTheNoNetGuideWhoseBackReturns() {
        Application context = RuntimeEnvironment.getApplication();
        // The helper leaves the app with a vCancel view to tap; the screen left after that is the
        // one back must return to.
        AppDriver app = SettingsTestEnv.noNetworkOnTheCamerasHotspot();
        app.click(R.id.vCancel);
        String list = app.top().getClass().getName();

        SettingsTestEnv.tapView(app, R.id.vHelpGuide);

        assertEquals("com.pw.app.ipcpro.component.bind2.ActivityNoNetGuide", app.top().getClass().getName());
        String screen = app.screenText();
        assertTrue(screen, screen.contains(context.getString(R.string.str_back)));
        assertTrue(screen, screen.contains(context.getString(R.string.str_help)));
        // once its picture has loaded, the guide's last line still shows under it
        SettingsTestEnv.waitFor(() -> app.pass(Duration.ofMillis(200)).<ImageView>view(R.id.vAnImage).getDrawable() != null);
        // The image's parent is the guide's page; its last child is the guide's last line, handed
        // to app.seen.
        ViewGroup page = (ViewGroup) app.view(R.id.vAnImage).getParent();
        app.seen(page.getChildAt(page.getChildCount() - 1));
        app.picture("main-no-net-guide");
        SettingsTestEnv.tapView(app, AppDriver.id("vBack"));
        assertEquals(list, app.top().getClass().getName());
    }
}
