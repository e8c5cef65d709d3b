package com.pw.app.ipcpro.component.device.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.provider.MediaStore;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.nexhthome.testing.AppDriver;
import com.nexhthome.testing.MediaStoreStandIn;
import com.pw.app.ipcpro.component.device.setting.lens.ActivityMatchTwoLens;
import com.pw.app.ipcpro.component.device.setting.SettingsTestEnv;
import com.pw.sdk.api.NativeCloud;
import com.pw.sdk.api.NativePlayer;
import com.pw.sdk.api.PwNativeApi;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.ext.stream.PwPlayManager;
import com.pw.sdk.core.constant.ConstantSdkNativeSystemEvent;
import com.pw.sdk.core.jni.IpcSwitchSensor;
import com.pw.sdk.core.model.PwModLedState;
import com.pw.sdk.core.model.PwModSmartModeNightVision;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

/**
 * Live view of one camera, from the app's start: the user logs in on the login screen, the
 * main screen lists the camera bound to the account in the native SDK stand-in, and a tap on
 * the camera's picture opens live view.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityPlayTest {
    static final String ACCOUNT = "viewer@mail.example";
    static final String PASSWORD = "secret1";
    static final String CAMERA = "CAM0001";
    static final String PLAY = ActivityPlay.class.getName();

    protected AppDriver app;
    protected int deviceId;

    @Before
    public void userWithACamera() throws Exception {
        NativeCloud.reset();
        // the players of the streams a previous test left open (a new process has none)
        PwPlayManager.getInstance().release();
        AppDriver.signUpAccount(ACCOUNT, PASSWORD);
    }

    /** Starts the app and logs in on its login screen: the main screen lists the camera. */
    protected void startAndLogIn() throws Exception {
        startAndLogIn("PW0000000-D");
    }

    /** The same, for a camera of this product code (its letters after '-' tell its functions). */
    protected void startAndLogIn(String product) throws Exception {
        deviceId = bindCamera(product);
        logIn();
    }

    protected void logIn() {
        app = AppDriver.start();
        app.logIn(ACCOUNT, PASSWORD);
        app.showsDevice(CAMERA);
    }

    @Test
    public void openingACameraStreamsItAndShowsIt() throws Exception {
        startAndLogIn();
        open();

        app.picture("play-live-view");
        assertEquals(PLAY, app.top().getClass().getName());
        assertTrue(NativePlayer.isStreaming(deviceId));
        assertTrue(app.screenText(), app.screenText().contains(CAMERA));
    }

    @Test
    public void backLeavesLiveViewForTheMainScreen() throws Exception {
        startAndLogIn();
        String main = app.top().getClass().getName();
        open();

        app.back();

        assertEquals(main, app.top().getClass().getName());
        assertEquals(false, NativePlayer.isStreaming(deviceId));
    }

    @Test
    public void anOfflineCameraShowsTheOfflineMessage() throws Exception {
        deviceId = bindCamera("PW0000000-D");
        NativeCloud.setCameraOnline(CAMERA, false);
        logIn();
        assertEquals(null, app.find(AppDriver.id("vPlayCtrl")));

        app.click(AppDriver.id("vPlayCtrlCover"));

        assertEquals(app.top().getString(AppDriver.id("str_offline", "string")), AppDriver.lastToast());
        assertEquals(false, app.history().contains(PLAY));
        assertEquals(false, NativePlayer.isStreaming(deviceId));
    }

    @Test
    public void choosingSdSwitchesTheStreamsDefinition() throws Exception {
        startAndLogIn();
        open();
        assertEquals(0, NativePlayer.definitionOf(deviceId));

        app.click(AppDriver.id("vDefinitionLayout"));
        app.clickText("SD");

        assertEquals(1, NativePlayer.definitionOf(deviceId));
        assertEquals("SD", ((TextView) app.view(AppDriver.id("vDefinition"))).getText().toString());
    }

    @Test
    public void theChosenDefinitionStaysWhileTheCameraStreams() throws Exception {
        startAndLogIn();
        open();
        app.click(AppDriver.id("vDefinitionLayout"));
        app.clickText("SD");
        app.pass(Duration.ofSeconds(1));
        app.click(AppDriver.id("vDefinitionLayout"));
        app.clickText("1MP");

        // the app restarts a stream that got too few frames within 8 s
        app.pass(Duration.ofSeconds(8));

        app.picture("play-definition-kept");
        assertEquals(0, NativePlayer.definitionOf(deviceId));
        assertEquals("1MP", ((TextView) app.view(AppDriver.id("vDefinition"))).getText().toString());
    }

    @Test
    public void aStreamDroppedByACameraGoingOfflineShowsOnItsTileInTheSplitView() throws Exception {
        startAndLogIn();
        open();
        app.click(AppDriver.id("vSplitSwitch"));
        String loading = app.top().getString(AppDriver.id("str_loading_2", "string"));
        assertFalse(app.screenText().contains(loading));

        NativeCloud.setCameraOnline(CAMERA, false);
        app.settle();

        // the app's code shows the camera's tile covered, with its state word, once the stream is lost
        app.picture("play-split-stream-dropped");
        assertTrue(app.screenText(), app.screenText().contains(loading));
        assertFalse(NativePlayer.isStreaming(deviceId));
    }

    @Test
    public void aSnapshotGoesIntoTheAlbum() throws Exception {
        MediaStoreStandIn album = MediaStoreStandIn.install();
        startAndLogIn();
        open();

        tapFunction("Snapshot");

        List<String> pictures = album.names(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        assertEquals(1, pictures.size());
        assertTrue(pictures.get(0), pictures.get(0).startsWith(CAMERA) && pictures.get(0).endsWith(".jpg"));
    }

    @Test
    public void aSnapshotTheAlbumRefusesIsToldAsFailed() throws Exception {
        Robolectric.setupContentProvider(RefusingMediaStore.class, MediaStore.AUTHORITY);
        startAndLogIn();
        open();

        tapFunction("Snapshot");

        assertEquals(app.top().getString(AppDriver.id("str_failed_get_data", "string")), AppDriver.lastToast());
    }

    /** The phone's media store taking no new item (insert gives no uri), as with a conflicting entry. */
    public static class RefusingMediaStore extends MediaStoreStandIn {
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }
    }

    @Test
    public void aRecordingGoesIntoTheAlbum() throws Exception {
        MediaStoreStandIn album = MediaStoreStandIn.install();
        startAndLogIn();
        open();

        tapFunction("Record");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        tapFunction("Record");

        List<String> clips = album.names(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        assertEquals(1, clips.size());
        assertTrue(clips.get(0), clips.get(0).startsWith(CAMERA) && clips.get(0).endsWith(".mp4"));
    }

    @Test
    public void aRecordingTooShortIsNotKept() throws Exception {
        MediaStoreStandIn album = MediaStoreStandIn.install();
        startAndLogIn();
        open();

        tapFunction("Record");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tapFunction("Record");

        assertEquals(app.top().getString(AppDriver.id("str_recording_time_is_too_short", "string")), AppDriver.lastToast());
        assertEquals(0, album.names(MediaStore.Video.Media.EXTERNAL_CONTENT_URI).size());
    }

    @Test
    public void blackAndWhiteNightVisionIsSetOnTheCamera() throws Exception {
        startAndLogIn("PW0000000-DYM");
        open();

        // the camera starts in colour, its infrared light off; the app sets its smart-mode setting
        tapFunction("Night vision");
        app.clickText("Black and white");

        assertEquals(app.top().getString(AppDriver.id("str_success", "string")), AppDriver.lastToast());
        PwModSmartModeNightVision held = (PwModSmartModeNightVision) PwNativeApi.nGetNewNightVisionSetting(deviceId).getResponseObject0();
        assertEquals(1, held.getNormal().getNight_monochrome());
        assertEquals(1, held.getNormal().getNight_ir_light_on());
    }

    @Test
    public void theLightCanBeTurnedOn() throws Exception {
        startAndLogIn("PW0000000-DYM");
        open();

        tapFunction("Light");
        app.clickText("On");

        assertEquals(app.top().getString(AppDriver.id("str_success", "string")), AppDriver.lastToast());
        assertEquals(2, PwSdk.PwModuleDevice.getLedStateD(deviceId).getmMode());
    }

    @Test
    public void touchingTheLightsBrightnessWithoutMovingItKeepsTheBrightness() throws Exception {
        startAndLogIn("PW0000000-W");
        PwSdk.PwModuleDevice.setLedState(deviceId, new PwModLedState(0, 50, 30, 0, 0, 0, 0));
        open();

        tapFunction("Light");
        SeekBar slider = app.view(AppDriver.id("vSeekBar"));
        float thumb = slider.getPaddingLeft() + (slider.getWidth() - slider.getPaddingLeft() - slider.getPaddingRight())
                * slider.getProgress() / (float) slider.getMax();
        app.drag(slider, thumb, slider.getHeight() / 2f, thumb, slider.getHeight() / 2f);

        TextView brightness = app.view(AppDriver.id("vSeekContent"));
        assertEquals("50%", brightness.getText().toString());
    }

    @Test
    public void holdingRightOnThePanTiltPadTurnsTheCamera() throws Exception {
        startAndLogIn("PW0000000-DYM");
        open();
        int pan = NativePlayer.panTiltOf(deviceId)[0];

        tapFunction("Pan-tilt");
        app.picture("play-pan-tilt");
        View pad = app.view(AppDriver.id("vPtzIndicator"));
        touch(pad, MotionEvent.ACTION_DOWN, pad.getWidth() * 0.95f, pad.getHeight() / 2f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(pad, MotionEvent.ACTION_UP, pad.getWidth() * 0.95f, pad.getHeight() / 2f);

        assertTrue(NativePlayer.panTiltOf(deviceId)[0] != pan);
    }

    @Test
    public void holdingTheMicrophoneTalksToTheCamera() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        startAndLogIn("PW0000000-DYM");
        open();

        tapFunction("Talk");
        View microphone = holdMicrophone();
        assertTrue(NativePlayer.isTalking(deviceId));

        touch(microphone, MotionEvent.ACTION_UP, 1, 1);
        assertTrue(!NativePlayer.isTalking(deviceId));
    }

    @Test
    public void theTalkPanelOpensAndTalksAgainAfterAndroidRebuildsLiveView() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // a gun-ball camera whose lenses are not joined (option 11) talks from a panel
        startAndLogIn("PWA000000-DYM_11");
        open();
        tapFunction("Talk");

        app.recreate();
        tapFunction("Talk");
        View microphone = holdMicrophone();
        assertTrue(NativePlayer.isTalking(deviceId));
        touch(microphone, MotionEvent.ACTION_UP, 1, 1);
    }

    @Test
    public void beforeAnySwipeTheSwipeGuideLeavesTheBarReadableAndPanTiltOpens() throws Exception {
        startAndLogIn("PW0000000-DYM");
        open();
        app.picture("play-swipe-guide");
        RecyclerView bar = app.view(AppDriver.id("vGallery"));
        View guide = ((ViewGroup) bar.getParent()).getChildAt(1);
        Bitmap drawn = Bitmap.createBitmap(guide.getWidth(), guide.getHeight(), Bitmap.Config.ARGB_8888);
        guide.draw(new Canvas(drawn));
        int[] at = new int[2];
        guide.getLocationInWindow(at);

        // the guide paints nothing over an icon or a word of the bar
        for (int i = 0; i < bar.getChildCount(); i++) {
            for (String part : new String[] {"vFuncIcon", "vFuncName"}) {
                View v = bar.getChildAt(i).findViewById(AppDriver.id(part));
                Rect seen = new Rect();
                v.getGlobalVisibleRect(seen);
                seen.offset(-at[0], -at[1]);
                for (int x = Math.max(seen.left, 0); x < Math.min(seen.right, drawn.getWidth()); x++) {
                    for (int y = Math.max(seen.top, 0); y < Math.min(seen.bottom, drawn.getHeight()); y++) {
                        assertEquals(part + " of item " + i + " at " + x + "," + y, 0, Color.alpha(drawn.getPixel(x, y)));
                    }
                }
            }
        }
        assertTrue(app.screenText(), readsWhole("Pan-tilt"));
        app.clickText("Pan-tilt");
        assertTrue(app.view(AppDriver.id("vPtzIndicator")).isShown());
    }

    @Test
    public void everyFunctionOfATwoLensCameraReadsWholeOnTheBarAndLensMatchingOpens() throws Exception {
        startAndLogIn("PW8000000-DYM");
        open();
        RecyclerView bar = app.view(AppDriver.id("vGallery"));

        for (int i = 0; i < bar.getAdapter().getItemCount(); i++) {
            bar.scrollToPosition(i);
            app.settle();
            TextView name = bar.findViewHolderForAdapterPosition(i).itemView.findViewById(AppDriver.id("vFuncName"));
            assertTrue(name.getText() + " on\n" + app.screenText(), readsWhole(name, name.getText().toString()));
            if ("Lens matching".contentEquals(name.getText())) {
                app.picture("play-two-lens-bar");
            }
        }
        tapFunction("Lens matching");

        assertEquals(ActivityMatchTwoLens.class.getName(), app.top().getClass().getName());
    }

    @Test
    public void theSplitSwitchShowsTheCameraInTheSplitView() throws Exception {
        startAndLogIn();
        open();
        assertEquals(1, app.screenText().split(CAMERA, -1).length - 1);

        app.click(AppDriver.id("vSplitSwitch"));

        // the title and the camera's cell in the split view
        assertEquals(2, app.screenText().split(CAMERA, -1).length - 1);
        assertTrue(NativePlayer.isStreaming(deviceId));
    }

    @Test
    public void fullScreenTurnsTheScreenToLandscape() throws Exception {
        startAndLogIn();
        open();

        app.click(AppDriver.id("vFullScreen"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, app.top().getRequestedOrientation());
        app.turnPhone(true);
        app.picture("play-landscape");

        assertTrue(((FragmentActivity) app.top()).getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof FragmentRealPlayLand && f.isVisible()));
        assertTrue(NativePlayer.isStreaming(deviceId));
        assertTrue(app.screenText(), app.screenText().contains(CAMERA));
        // the column at the right and the bar at the bottom read whole
        for (String word : new String[] {"Talk", "Snapshot", "Record", "View mode"}) {
            assertTrue(word + " on\n" + app.screenText(), readsWhole(word));
        }
    }

    @Test
    public void inLandscapeATapOnTheSmallWindowOfAGunBallCameraSwapsItWithTheMainOne() throws Exception {
        startAndLogIn("PW8000000-DYM");
        open();
        app.picture("play-gun-ball");
        app.click(AppDriver.id("vFullScreen"));
        app.turnPhone(true);
        app.picture("play-gun-ball-landscape");
        View small = app.view(AppDriver.id("vVideoLayout2"));
        assertNotNull(app.find(AppDriver.id("vPTZControl")));
        assertTrue(app.screenText(), readsWhole("Pan-tilt"));

        // the gun lens goes to the main window, the ball (which pans and tilts) to the small one
        touch(small, MotionEvent.ACTION_DOWN, 5, 5);
        touch(small, MotionEvent.ACTION_UP, 5, 5);
        assertNull(app.find(AppDriver.id("vPTZControl")));
        assertTrue(!readsWhole("Pan-tilt"));

        touch(small, MotionEvent.ACTION_DOWN, 5, 5);
        touch(small, MotionEvent.ACTION_UP, 5, 5);
        assertNotNull(app.find(AppDriver.id("vPTZControl")));
    }

    @Test
    public void inLandscapeTheSmallWindowOfAOneHeadGunBallCameraStillSwapsTheLensesAfterTheUserComesBack() throws Exception {
        // the camera is on its ball lens (0): the landscape view learns it while its stream loads
        startAndLogIn("PW8000000-DE");
        open();
        app.click(AppDriver.id("vFullScreen"));
        app.turnPhone(true);
        assertEquals(0, cameraLens());

        // a tap on the small window turns the camera to its gun lens (1), and the camera reports
        // the switch to the app (the stand-in's camera does not report it by itself)
        app.tap(app.view(AppDriver.id("vSmallLayout")));
        assertEquals(1, cameraLens());
        PwSdk.getCbNative().onEvent(ConstantSdkNativeSystemEvent.SYSTEM_EVENT_SENSOR_CHANGED, deviceId, 1, 0);
        app.settle();

        // the user leaves the app and comes back: the stream loads again
        app.goHome();
        app.comeBack();
        app.pass(Duration.ofSeconds(1));

        // a tap on the small window now turns the camera back to its ball lens
        app.tap(app.view(AppDriver.id("vSmallLayout")));
        assertEquals(0, cameraLens());
    }

    /** The lens the camera streams from now. */
    int cameraLens() {
        return ((IpcSwitchSensor) PwSdkManager.getInstance().getIpcSensor(deviceId).getResponseObject0()).getSensorNum();
    }

    @Test
    public void aUnitGunBallCameraOpensAndShowsItsPictures() throws Exception {
        startAndLogIn("PWA000000-DYM");
        open();

        app.picture("play-unit-gun-ball");
        assertEquals(PLAY, app.top().getClass().getName());
        assertTrue(NativePlayer.isStreaming(deviceId));
        app.seen(app.view(AppDriver.id("vVideoSurface")));
        app.seen(app.view(AppDriver.id("vVideoSurface2")));
    }

    @Test
    public void spreadingTwoFingersZoomsThePicture() throws Exception {
        startAndLogIn();
        open();
        TextureView picture = app.view(AppDriver.id("svBall"));
        // the window's compositor hands the picture its surface (Robolectric draws nothing)
        picture.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 180);
        float y = picture.getHeight() / 2f;

        pinch(picture, MotionEvent.ACTION_DOWN, 1, 100, 140, y);
        pinch(picture, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 100, 140, y);
        pinch(picture, MotionEvent.ACTION_MOVE, 2, 40, 200, y);
        pinch(picture, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 40, 200, y);
        pinch(picture, MotionEvent.ACTION_UP, 1, 40, 200, y);

        TextView times = app.view(AppDriver.id("vZoomTimes"));
        assertTrue(times.getText().toString(), times.getText().toString().matches(".*[1-9].*"));
    }

    @Test
    public void theZoomButtonOfATenTimesFishEyeCameraOpensTheZoomSlider() throws Exception {
        // a fish-eye camera (its 7th and 8th letters "18") with ten-times zoom ('2' then '7')
        startAndLogIn("PW2070180-D");
        open();

        app.click(AppDriver.id("vZoomButton"));

        app.picture("play-fish-eye-zoom");
        assertEquals(PLAY, app.top().getClass().getName());
        app.seen(app.view(AppDriver.id("vMultiLensZoom")));
        assertNull(app.find(AppDriver.id("vZoomButton")));
    }

    /** Two fingers on the view, at x0 and x1 on the line y (the first pointerCount of them). */
    void pinch(View view, int action, int pointerCount, float x0, float x1, float y) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[pointerCount];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointerCount];
        for (int i = 0; i < pointerCount; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = i == 0 ? x0 : x1;
            coords[i].y = y;
        }
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, pointerCount, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        app.seen(view).dispatchTouchEvent(event);
        event.recycle();
        app.settle();
    }

    /** A finger put down on the talk panel's microphone and held until the camera hears it talk (a second at most). */
    View holdMicrophone() throws InterruptedException {
        View microphone = app.view(AppDriver.id("vMicrophone"));
        touch(microphone, MotionEvent.ACTION_DOWN, 1, 1);
        for (int i = 0; i < 20 && !NativePlayer.isTalking(deviceId); i++) {
            Thread.sleep(50);
            app.settle();
        }
        return microphone;
    }

    /** A finger put down on (or lifted from) the view the user sees, at x, y. */
    void touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
        app.seen(view).dispatchTouchEvent(event);
        event.recycle();
        app.settle();
    }

    /** Whether the user reads the word whole on the screen: shown, and neither cut nor outside the window. */
    boolean readsWhole(String word) {
        for (TextView text : SettingsTestEnv.findTexts(app.top().getWindow().getDecorView(), word)) {
            if (readsWhole(text, word)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the user reads the word whole in this text view. */
    boolean readsWhole(TextView text, String word) {
        Rect visible = new Rect();
        return text.isShown() && text.getGlobalVisibleRect(visible)
                && visible.width() == text.getWidth() && visible.height() == text.getHeight()
                && text.getPaint().measureText(word) <= text.getWidth() - text.getTotalPaddingLeft() - text.getTotalPaddingRight();
    }

    /** Swipes the function bar under the picture to the function with this name and taps it. */
    void tapFunction(String name) {
        RecyclerView bar = app.view(AppDriver.id("vGallery"));
        for (int i = 0; i < bar.getAdapter().getItemCount(); i++) {
            bar.scrollToPosition(i);
            app.settle();
            if (app.screenText().contains(name + "\n")) {
                app.clickText(name);
                return;
            }
        }
        throw new AssertionError("No function " + name + " on the bar");
    }

    /** Taps the camera's picture on the main screen and waits for the stream. */
    protected void open() {
        app.click(AppDriver.id("vPlayCtrl"));
        for (int i = 0; i < 20 && !NativePlayer.isStreaming(deviceId); i++) {
            app.settle();
        }
        // the camera's clock is not on the phone's time zone: the app asks to check it, the user ignores it
        String ignore = app.top().getString(AppDriver.id("str_ignore", "string"));
        for (int i = 0; i < 20 && !app.screenText().contains(ignore); i++) {
            app.settle();
        }
        app.clickText(ignore);
    }

    /** The user's phone binds the camera to the account, as the add-camera flow does. */
    static int bindCamera(String product) throws Exception {
        assertEquals("suc", AppDriver.sdkLogin(ACCOUNT, PASSWORD));
        NativeCloud.powerOnCamera(CAMERA, product);
        return AppDriver.sdkBind();
    }
}
