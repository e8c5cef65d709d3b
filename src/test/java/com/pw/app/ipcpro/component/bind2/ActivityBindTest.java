package com.pw.app.ipcpro.component.bind2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.DhcpInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.calviza.app.lib.play.component.ActivityLensMatchingGuide;
import com.calviza.app.lib.play.vm.VmBind;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.nexhthome.R;
import com.nexhthome.testing.AppDriver;
import com.pw.app.ipcpro.component.bind2.after.ActivityDeviceUse;
import com.pw.app.ipcpro.component.main.ActivityMain;
import com.pw.sdk.android.ext.workflow.WorkFlowBind;
import com.pw.sdk.api.NativeCloud;
import com.pw.sdk.api.WebServices;

import base.util.common.net.IpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;

/**
 * Adding a camera from the device list's "add device": by the QR code on the camera (the phone then
 * joins the camera's hotspot and hands it the Wi-Fi typed in), by its hotspot joined by hand, by a LAN
 * search for a wired camera, and a 4G camera by its id; then its use and name, and the lens-matching
 * guide of a two-lens camera. The stand-in plays the camera.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityBindTest {

    static final String ACCOUNT = "bind@mail.example";
    static final String PASSWORD = "secret1";
    static final String CAMERA = "A1B2C3D4E5F6";
    static final String HOME_WIFI = "HomeNet";
    static final String HOME_PASSWORD = "homepass1";

    AppDriver app;
    Application context;

    @Before
    public void freshCloud() {
        NativeCloud.reset();
        WebServices.start();
        NativeCloud.addRouter(HOME_WIFI, HOME_PASSWORD);
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void qrCodeOnTheCameraBindsItToTheWifiTypedIn() {
        powerOnApCamera();
        toWifiListByQrCode();

        chooseWifi(HOME_WIFI, HOME_PASSWORD);
        waitForScreen(ActivityDeviceUse.class);
        app.picture("bind-device-use");
        // the last chip, worded, adds a use of the user's own
        app.clickText(context.getString(R.string.str_add_use));
        app.setText(R.id.vInput, "Garage").clickText(context.getString(R.string.str_save));
        assertTrue(app.screenText(), app.screenText().contains("Garage"));

        assertEquals(ACCOUNT, NativeCloud.ownerOf(CAMERA));
        assertEquals(HOME_WIFI, NativeCloud.wifiOf(CAMERA));
    }

    @Test
    public void theDialogForAUseOfTheUsersOwnAsksForTheUse() {
        bindWiredToTheUsePage("PW0000000-D");

        app.clickText(context.getString(R.string.str_add_use));

        EditText input = app.view(R.id.vInput);
        assertEquals(context.getString(R.string.str_please_input_use), String.valueOf(input.getHint()));
    }

    @Test
    public void emptyWifiNameIsRefused() {
        powerOnApCamera();
        toWifiListByQrCode();

        app.click(R.id.vChooseOtherWifi);
        app.picture("bind-wifi-dialog");
        app.setText(R.id.vWifiName, "").setText(R.id.vWifiPassword, HOME_PASSWORD).click(R.id.vConfirm);

        assertEquals(context.getString(R.string.str_ssid_should_not_null), AppDriver.lastToast());
        assertNull(NativeCloud.ownerOf(CAMERA));
    }

    @Test
    public void cameraOfAnotherAccountShowsTheFailurePage() {
        AppDriver.signUpAccount("other@mail.example", PASSWORD);
        powerOnApCamera();
        NativeCloud.bindCameraTo(CAMERA, "other@mail.example");
        toWifiListByQrCode();

        chooseWifi(HOME_WIFI, HOME_PASSWORD);
        waitForText(context.getString(R.string.add_failed));
        app.seen(app.view(R.id.vRetry));
        app.picture("bind-failed");

        assertEquals("other@mail.example", NativeCloud.ownerOf(CAMERA));
    }

    @Test
    public void brandPageShowsItsTitleAndBackReturnsToTheQrPage() {
        openQrPage();
        // the QR page's "select by self" (and its bad-code dialog) post this step where
        // support_youtube_url is on; it is off in this build
        new ViewModelProvider((FragmentActivity) app.top()).get(VmBind.class).workFlowBind.postValue(new WorkFlowBind(48));
        app.settle();
        assertEquals(context.getString(R.string.label_bind_device_type), app.<TextView>view(R.id.vTitle).getText().toString());
        // the third kind, on a second row of two, shows as wide as the first
        ViewGroup kinds = app.view(R.id.vSettings);
        View third = app.seen(((ViewGroup) kinds.getChildAt(1)).getChildAt(0));
        Rect shown = new Rect();
        third.getGlobalVisibleRect(shown);
        assertEquals(((ViewGroup) kinds.getChildAt(0)).getChildAt(0).getWidth(), shown.width());
        app.picture("bind-brand-select");

        app.clickText(context.getString(R.string.str_back));
        app.seen(app.view(R.id.vGallery));
    }

    @Test
    public void hotspotJoinedByHandBindsTheCamera() {
        powerOnApCamera();
        openQrPage();
        app.click(R.id.vSelectBySelf);
        app.setChecked(R.id.vFlashCheck, true).click(R.id.vNext);
        app.click(R.id.vNext);
        assertTrue(app.history().toString(), app.history().get(app.history().size() - 1).contains(Settings.ACTION_WIFI_SETTINGS));

        // in the phone's Wi-Fi settings the user joins the camera's hotspot, then comes back
        joinHotspot(CAMERA);
        app.comeBack();
        // waiting to connect to the camera's hotspot
        app.seen(app.view(R.id.vGifConnecting));
        app.picture("bind-ap-check");
        waitForText(HOME_WIFI);
        chooseWifi(HOME_WIFI, HOME_PASSWORD);
        waitForScreen(ActivityDeviceUse.class);

        assertEquals(ACCOUNT, NativeCloud.ownerOf(CAMERA));
        assertEquals(HOME_WIFI, NativeCloud.wifiOf(CAMERA));
    }

    @Test
    public void wiredCamerasFoundOnTheLanAreListedAndOneIsBound() {
        NativeCloud.powerOnCamera(CAMERA, "PW0000000-D");
        NativeCloud.plugCable(CAMERA);
        NativeCloud.powerOnCamera("B1B2B3B4B5B6", "PW0000000-D");
        NativeCloud.plugCable("B1B2B3B4B5B6");
        openQrPage();

        app.click(R.id.vBindByCable);
        waitForText(CAMERA);
        waitForText("B1B2B3B4B5B6");
        app.picture("bind-wire-search");
        app.clickText(CAMERA);
        waitForScreen(ActivityDeviceUse.class);

        assertEquals(ACCOUNT, NativeCloud.ownerOf(CAMERA));
    }

    @Test
    public void newCameraGetsItsUseAndNameAndShowsInTheDeviceList() {
        bindWiredAndName("PW0000000-D", "Front door");
        waitForScreen(ActivityMain.class);

        assertEquals("Front door", NativeCloud.nameOf(CAMERA));
        waitForText("Front door");
    }

    @Test
    public void fourGCameraIsBoundByItsId() {
        NativeCloud.powerOn4gCamera(CAMERA, "PW000000K-D", false);
        openQrPage("China");

        app.click(R.id.vSelectBySelf);
        app.click(R.id.ll4g);
        app.picture("bind-4g-id");
        app.setText(R.id.etcontent, CAMERA).click(R.id.vConfirm);
        waitForScreen(ActivityDeviceUse.class);

        assertEquals(ACCOUNT, NativeCloud.ownerOf(CAMERA));
    }

    @Test
    public void fourGCameraThatNeverComesOnEndsWithTheCountAtZero() {
        openQrPage("China");
        app.click(R.id.vSelectBySelf);
        app.click(R.id.ll4g);
        app.setText(R.id.etcontent, CAMERA).click(R.id.vConfirm);

        // no camera of that id comes on: the bind's minute runs out
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        waitForText(context.getString(R.string.add_failed));
        app.picture("bind-4g-timeout");

        assertEquals("0", app.<TextView>view(R.id.vCount).getText().toString());
    }

    @Test
    public void fourGIdFieldShowsItsHintWhole() {
        openQrPage("China");
        app.click(R.id.vSelectBySelf);
        app.click(R.id.ll4g);

        EditText id = app.seen(app.view(R.id.etcontent));
        Layout hint = ReflectionHelpers.getField(id, "mHintLayout");
        int width = id.getWidth() - id.getCompoundPaddingLeft() - id.getCompoundPaddingRight();
        for (int line = 0; line < hint.getLineCount(); line++) {
            assertEquals(0, hint.getEllipsisCount(line));
            assertTrue(hint.getLineWidth(line) + " in " + width, hint.getLineWidth(line) <= width);
        }
        assertTrue(hint.getHeight() + " in " + id.getHeight(), hint.getHeight() <= id.getHeight() - id.getCompoundPaddingTop() - id.getCompoundPaddingBottom());
    }

    @Test
    public void wifiListShowsTheNetworksTheCameraSees() {
        powerOnApCamera();
        NativeCloud.cameraSeesWifi(CAMERA, "Garage", "garagepass", 2);
        NativeCloud.addRouter("Neighbour", "neighbourpass");
        toWifiListByQrCode();

        waitForText("Garage");
        app.picture("bind-wifi-list");
        assertFalse(app.screenText(), app.screenText().contains("Neighbour"));
    }

    @Test
    public void refreshedWifiListShowsEachNetworkOnce() throws Exception {
        powerOnApCamera();
        toWifiListByQrCode();
        int shown = app.screenText().split(HOME_WIFI, -1).length;

        // the phone is busy drawing while the camera answers the refresh
        app.view(R.id.vRefreshWifi).performClick();
        Thread.sleep(1000);
        app.settle();
        waitForText(HOME_WIFI);

        assertEquals(app.screenText(), shown, app.screenText().split(HOME_WIFI, -1).length);
    }

    @Test
    public void cameraReportingItsLanguageGetsTheVoicePackOfThePhoneLanguage() {
        powerOnApCamera();
        NativeCloud.cameraReportsLang(CAMERA, "fr");
        toWifiListByQrCode();

        chooseWifi(HOME_WIFI, HOME_PASSWORD);
        waitForScreen(ActivityDeviceUse.class);

        assertEquals("VoiceEN.zip", NativeCloud.voicePackOf(CAMERA));
        assertEquals(ACCOUNT, NativeCloud.ownerOf(CAMERA));
    }

    @Test
    public void twoLensCameraShowsTheLensMatchingGuideOnceNamed() {
        bindWiredAndName("PW8000000-D", "Yard");
        waitForScreen(ActivityLensMatchingGuide.class);
        app.picture("bind-lens-guide");

        app.click(R.id.vNext);
        waitForText(context.getString(R.string.str_match_two_lens));
        app.click(R.id.vLayoutSkip);
        waitForScreen(ActivityMain.class);
        assertEquals("Yard", NativeCloud.nameOf(CAMERA));
    }

    // ---- the steps ----

    /** The camera is switched on and sees the home Wi-Fi, with a good signal. */
    void powerOnApCamera() {
        NativeCloud.powerOnCamera(CAMERA, "PW0000000-D");
        NativeCloud.cameraSeesWifi(CAMERA, HOME_WIFI, HOME_PASSWORD, 4);
    }

    /** Binds a camera of the product found by a LAN search, picks its use and names it. */
    void bindWiredAndName(String product, String name) {
        bindWiredToTheUsePage(product);

        String use = context.getString(R.string.str_device_use_kjfd);
        waitForText(use);
        app.clickText(use);
        app.click(R.id.vNext);
        app.picture("bind-device-name");
        app.setText(R.id.vNameInput, name).click(R.id.vDone);
    }

    /** Binds a camera of the product found by a LAN search, up to the page that asks for its use. */
    void bindWiredToTheUsePage(String product) {
        NativeCloud.powerOnCamera(CAMERA, product);
        NativeCloud.plugCable(CAMERA);
        openQrPage();
        app.click(R.id.vBindByCable);
        waitForText(CAMERA);
        app.clickText(CAMERA);
        waitForScreen(ActivityDeviceUse.class);
    }

    void openQrPage() {
        openQrPage(AppDriver.DEFAULT_COUNTRY);
    }

    /** Starts the app, logs in choosing the country (the region), taps "add device", then Next on the region step. */
    void openQrPage(String country) {
        app = AppDriver.start();
        AppDriver.signUpAccount(ACCOUNT, PASSWORD);
        app.chooseCountryIfAsked(country);
        app.logIn(ACCOUNT, PASSWORD);
        app.click(R.id.vBindDevice);
        app.click(R.id.vNext);
    }

    /** Scans the camera's QR code, readies the camera and joins its hotspot, up to the Wi-Fi list. */
    void toWifiListByQrCode() {
        openQrPage();
        pickFromAlbum(NativeCloud.qrCode(CAMERA));
        app.setChecked(R.id.vFlashCheck, true).click(R.id.vNext);
        joinHotspot(CAMERA);
        app.click(R.id.vNext);
        waitForText(HOME_WIFI);
    }

    /** Taps the network in the list of the camera and types its password. */
    void chooseWifi(String ssid, String password) {
        app.clickText(ssid);
        app.setText(R.id.vWifiPassword, password).click(R.id.vConfirm);
    }

    /** The album the QR page opens answers with a photo of a QR code holding the text. */
    void pickFromAlbum(String text) {
        app.click(R.id.vGallery);
        Uri photo = Uri.parse("content://media/external/images/media/1");
        byte[] png = qrPng(text);
        shadowOf(context.getContentResolver()).registerInputStreamSupplier(photo, () -> new ByteArrayInputStream(png));
        shadowOf(app.top()).receiveResult(new Intent(Intent.ACTION_PICK).setType("image/*"), Activity.RESULT_OK,
                new Intent().setData(photo));
        app.comeBack();
    }

    /** The phone joins the camera's hotspot: its Wi-Fi gateway is the camera. */
    void joinHotspot(String sn) {
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = IpUtil.ipToInt(NativeCloud.hotspotGateway(sn));
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
    }

    /** Waits, as the user does, for the camera's answers to show. */
    void waitForText(String text) {
        for (int i = 0; i < 100 && !app.screenText().contains(text); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            app.settle();
        }
        assertTrue(app.screenText(), app.screenText().contains(text));
    }

    void waitForScreen(Class<? extends Activity> screen) {
        for (int i = 0; i < 100 && app.top().getClass() != screen; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            app.settle();
        }
        assertEquals(app.screenText(), screen, app.top().getClass());
    }

    static byte[] qrPng(String text) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
            int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
            for (int y = 0; y < matrix.getHeight(); y++) {
                for (int x = 0; x < matrix.getWidth(); x++) {
                    pixels[y * matrix.getWidth() + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(pixels, matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            return png.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
