package com.pw.app.ipcpro.component.device.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import base.util.common.net.IpUtil;

import com.nexhthome.R;
import com.nexhthome.testing.AppDriver;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkCb;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.ext.biz.BizFlowUser;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceBase;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.model.datarepo.user.DataRepoClientInfo;
import com.pw.sdk.android.ext.model.datarepo.user.DataRepoLastLogin;
import com.pw.sdk.android.ext.model.datarepo.system.DataRepoCountryCode;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.api.NativeCloud;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The account and camera the settings tests start from: an account logged in through PwSdk as
 * the login screen does, one camera bound to it as the bind screens do, the device list loaded as
 * the device list does; and small waits for the screens' worker threads.
 */
public final class SettingsTestEnv {
    public static final String ACCOUNT = "owner@mail.example";
    public static final String PASSWORD = "secret1";

    private SettingsTestEnv() {
    }

    /** The app started without an account, the phone on the hotspot of a new camera: the prompt shows. */
    public static AppDriver noNetworkOnTheCamerasHotspot() {
        Application app = RuntimeEnvironment.getApplication();
        NativeCloud.reset();
        NativeCloud.powerOnCamera("CAM0001", "PW0000000-D");
        AppDriver driver = AppDriver.start();
        driver.chooseCountryIfAsked(AppDriver.DEFAULT_COUNTRY);
        driver.click(R.id.vLocalLogin);
        // the phone joins the camera's hotspot: its Wi-Fi gateway is the camera
        phoneOnWifi(app);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = IpUtil.ipToInt(NativeCloud.hotspotGateway("CAM0001"));
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> driver.pass(Duration.ofMillis(200)).screenText()
                .contains(app.getString(R.string.you_has_not_set_ap_psw)));
        return driver;
    }

    /** A fresh cloud with the owner logged in and one camera (product code params) bound. */
    public static int ownerWithCamera(String sn, String params) throws Exception {
        NativeCloud.reset();
        Application app = RuntimeEnvironment.getApplication();
        phoneOnWifi(app);
        // What the app's Application does first (AppProject.onCreate).
        PwSdkManager.getInstance().init(app, null);
        PwSdk.setAppContext(app);
        ToastUtil.init();
        // The login server's address as an earlier run of the app keeps it (no name lookup here).
        AppClient.getInstance(app).saveLoginServerIp("us", "stand-in");
        PwSdk.PwModuleSystem.init(app, "YOUR_APP_ID", 168, "US", "en", "", "", 0, new InitCb());
        PwSdk.PwModuleSystem.waitForInit();
        signUp(ACCOUNT, PASSWORD);
        login(ACCOUNT, PASSWORD);
        NativeCloud.powerOnCamera(sn, params);
        int deviceId = bind();
        loadDevices(deviceId);
        return deviceId;
    }

    /** The user logs out, as the app does, so the next test finds none of this one's caches. */
    public static void logOut() {
        BizFlowUser.logout(RuntimeEnvironment.getApplication());
    }

    /** The phone is on a Wi-Fi network that reaches the internet. */
    public static void phoneOnWifi(Application app) {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    public static void signUp(String account, String password) {
        String code = PwSdk.PwModuleUser.getVerifyCode(account);
        assertEquals(0, PwSdk.PwModuleUser.signup(account, password, code));
    }

    /** Logs in as the login screen does: device events registered, then the account kept. */
    public static void login(String account, String password) throws Exception {
        DataRepoDeviceBase.getInstance().context = RuntimeEnvironment.getApplication();
        DataRepoDeviceBase.getInstance().registerDevicesEvent();
        assertEquals("suc", AppDriver.sdkLogin(account, password));
        DataRepoClientInfo.getInstance().setData(PwSdk.PwModuleUser.getClientInfo());
    }

    public static int bindForTest() throws Exception {
        return bind();
    }

    private static int bind() throws Exception {
        int deviceId = AppDriver.sdkBind();
        assertTrue("bound", deviceId > 0);
        return deviceId;
    }

    /** Loads the account's devices into the device repository, as the device list does. */
    public static void loadDevices(int deviceId) {
        // A load already running (the one the login starts) makes this call return at once, so
        // it is asked again until the list holds the camera.
        long[] next = {0};
        waitFor(() -> {
            if (DataRepoDevices.getInstance().getDevice(deviceId) != null) {
                return true;
            }
            if (System.currentTimeMillis() > next[0]) {
                next[0] = System.currentTimeMillis() + 300;
                DataRepoDevices.getInstance().getDevices(true, null, true);
            }
            return false;
        });
    }

    /** Runs the main looper until the condition holds (the screens work on worker threads), 20 s at most. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets posted work and short worker tasks finish. */
    public static void settle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The app started with the owner's login kept (it logs in again on its own) on its main
     * screen, and the camera's settings opened as the user opens them there: the settings button
     * of the camera's card, then the settings entry of the options it shows.
     */
    public static AppDriver deviceSettingsFromMain() {
        return deviceSettingsFromMain("US");
    }

    /** As above, for a user who chose that country (its code) at sign-up. */
    public static AppDriver deviceSettingsFromMain(String countryCode) {
        return deviceSettingsFromMain(countryCode, ACCOUNT, PASSWORD);
    }

    /** As above, for the camera's first card on that account's main screen. */
    public static AppDriver deviceSettingsFromMain(String account, String password) {
        return deviceSettingsFromMain("US", account, password);
    }

    private static AppDriver deviceSettingsFromMain(String countryCode, String account, String password) {
        Application app = RuntimeEnvironment.getApplication();
        DataRepoCountryCode.getInstance().save(app, countryCode);
        DataRepoLastLogin.getInstance().saveDefault(app, account, password);
        AppDriver driver = AppDriver.start();
        // the device list comes from the cloud
        for (int i = 0; i < 50 && driver.find(R.id.vSetting) == null; i++) {
            driver.settle();
        }
        // the notice the main screen shows over it once (the brand notice): its card turns to the
        // new brand's, whose Start closes it
        if (driver.screenText().contains(app.getString(R.string.label_start))) {
            driver.picture("main-brand-notice");
            driver.clickText(app.getString(R.string.label_continue));
            driver.pass(Duration.ofSeconds(2));
            driver.picture("main-brand-notice-turned");
            driver.clickText(app.getString(R.string.label_start));
        }
        driver.click(R.id.vSetting);
        driver.click(R.id.vSettingLayout);
        assertEquals(ActivityDeviceSetting.class, driver.top().getClass());
        return driver;
    }

    /** Taps the view showing the text (some time after the last tap); the screen then on top. */
    public static Activity tapText(AppDriver app, String text) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        app.clickText(text);
        return app.top();
    }

    /** Taps the view of that id (some time after the last tap); the screen then on top. */
    public static Activity tapView(AppDriver app, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        app.click(id);
        return app.top();
    }

    /** A user's tap on a view they see: some time after the last one (the app ignores taps in quick succession). */
    public static void tap(AppDriver app, View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        app.tap(view);
        settle();
    }

    /** A user's touch of the slider they see at the value's place on the bar, then settles. */
    public static void drag(AppDriver app, SeekBar bar, int progress) {
        app.seen(bar);
        int range = bar.getMax() - bar.getMin();
        int available = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
        float x = bar.getPaddingLeft() + available * (progress - bar.getMin()) / (float) range;
        float y = bar.getHeight() / 2f;
        app.drag(bar, x, y, x, y);
        settle();
    }

    /** The switch of the row whose title shows the text. */
    public static CompoundButton switchOf(Activity activity, String title) {
        List<TextView> found = findTexts(activity.getWindow().getDecorView(), title);
        assertTrue("no \"" + title + "\"", !found.isEmpty());
        View row = found.get(0);
        while (row.getParent() instanceof View) {
            row = (View) row.getParent();
            View sw = row.findViewById(R.id.vSwitch);
            if (sw instanceof CompoundButton) {
                return (CompoundButton) sw;
            }
        }
        throw new AssertionError("no switch by \"" + title + "\"");
    }

    /** The value the row whose title shows the text shows. */
    public static String rowContent(Activity activity, String title) {
        List<TextView> found = findTexts(activity.getWindow().getDecorView(), title);
        assertTrue("no \"" + title + "\"", !found.isEmpty());
        View row = found.get(0);
        while (row.getParent() instanceof View) {
            row = (View) row.getParent();
            View content = row.findViewById(R.id.vContent);
            if (content instanceof TextView) {
                return ((TextView) content).getText().toString();
            }
        }
        throw new AssertionError("no value by \"" + title + "\"");
    }

    /** Whether the row whose title shows the text is marked with that drawable (its icon). */
    public static boolean marked(Activity activity, String title, int drawable) {
        View row = findTexts(activity.getWindow().getDecorView(), title).get(0);
        while (!(row.findViewById(R.id.vIcon) instanceof ImageView)) {
            row = (View) row.getParent();
        }
        Drawable icon = ((ImageView) row.findViewById(R.id.vIcon)).getDrawable();
        return icon != null && icon.getConstantState() == activity.getDrawable(drawable).getConstantState();
    }

    /** The view of that id in a dialog the screen shows (the newest dialog first), once it shows (10 s at most). */
    public static View dialogView(FragmentActivity activity, int id) {
        long end = System.currentTimeMillis() + 10000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
            for (int i = fragments.size() - 1; i >= 0; i--) {
                Fragment f = fragments.get(i);
                View v = null;
                if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                    v = ((DialogFragment) f).getDialog().findViewById(id);
                }
                if (v == null && f.getView() != null) {
                    v = f.getView().findViewById(id);
                }
                if (v != null) {
                    return v;
                }
            }
            settle();
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("no dialog view " + activity.getResources().getResourceEntryName(id));
    }

    /** Clicks the view of that id in the screen's dialog and lets the click's work run. */
    public static void clickInDialog(AppDriver app, FragmentActivity activity, int id) {
        tap(app, dialogView(activity, id));
    }

    /** The text of the last toast, whether plain or drawn in its own view. */
    public static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        String text = ShadowToast.getTextOfLatestToast();
        if (text != null) {
            return text;
        }
        View view = toast.getView();
        return view instanceof TextView ? ((TextView) view).getText().toString() : null;
    }

    /** Whether a toast showed that text (the app may have shown another one since). */
    public static boolean toastShown(String text) {
        if (ShadowToast.showedToast(text)) {
            return true;
        }
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            if (toast.getView() instanceof TextView && text.contentEquals(((TextView) toast.getView()).getText())) {
                return true;
            }
        }
        return false;
    }

    /** Every text view under root showing exactly text (every text view for null). */
    public static List<TextView> findTexts(View root, String text) {
        List<TextView> out = new ArrayList<>();
        collect(root, text, out);
        return out;
    }

    private static void collect(View v, String text, List<TextView> out) {
        if (v instanceof TextView && (text == null || text.contentEquals(((TextView) v).getText()))) {
            out.add((TextView) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), text, out);
            }
        }
    }

    static class InitCb implements PwSdkCb.PwInitCb {
        @Override public void onSuc() { }
        @Override public void onErr(int errCode) { }
        @Override public void onUnhandleEvent(int eventCode) { }
        @Override public void onServerConnectFail() { }
        @Override public void onFolderCreateFail() { }
        @Override public void onServerDomain(String serverDomain) { }
    }
}
