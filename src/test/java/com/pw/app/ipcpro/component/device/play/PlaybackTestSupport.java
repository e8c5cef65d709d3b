package com.pw.app.ipcpro.component.device.play;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.nexhthome.testing.AppDriver;
import com.pw.sdk.api.NativeCloud;

import java.util.Calendar;

/** An account with one camera, logged in through the app's login screen, for the playback tests. */
public final class PlaybackTestSupport {

    public static final String ACCOUNT = "viewer@mail.example";
    public static final String PASSWORD = "secret1";
    public static final String CAMERA = "CAM0011";

    private PlaybackTestSupport() {
    }

    /**
     * The account exists and the camera is bound to it as the sign-up and add-camera flows leave
     * them, the camera's history (card records, cloud plan and uploads) is made; then the app
     * starts and the user logs in through the login screen. Returns the driver on the main
     * screen, which lists the camera.
     */
    public static AppDriver startWithCamera(Runnable cameraHistory) throws Exception {
        return startWithCamera("PW0000000-D", cameraHistory);
    }

    /** The same, for a camera of this product code (its letters tell its functions). */
    public static AppDriver startWithCamera(String product, Runnable cameraHistory) throws Exception {
        NativeCloud.reset();
        AppDriver.signUpAccount(ACCOUNT, PASSWORD);
        assertEquals("suc", AppDriver.sdkLogin(ACCOUNT, PASSWORD));

        NativeCloud.powerOnCamera(CAMERA, product);
        assertEquals(NativeCloud.idOf(CAMERA), AppDriver.sdkBind());
        cameraHistory.run();
        // The app starts after that (a fresh process: the device list the SDK's login may have
        // loaded, before the bind, is not kept).
        AppDriver app = AppDriver.start();
        // (a second start in one test finds the login the first one kept)
        if (app.find(AppDriver.id("vAccount")) != null) {
            app.logIn(ACCOUNT, PASSWORD);
        }
        return app.showsDevice(CAMERA);
    }

    /** Yesterday at the given time of day. */
    public static long yesterdayAt(int hour, int minute, int second) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -1);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, second);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** Runs the main looper and waits for the app's background work, until the condition holds or 5 s pass. */
    public static void settleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
