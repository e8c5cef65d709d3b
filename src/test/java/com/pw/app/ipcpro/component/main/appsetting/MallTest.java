package com.pw.app.ipcpro.component.main.appsetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.nexhthome.R;
import com.nexhthome.testing.AppDriver;
import com.pw.app.ipcpro.presenter.main.appsetting.PresenterAppSettingMallFeedBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The cloud plan mall opens from the app settings tab. The store answers that its billing
 * service is unavailable, so the mall shows its web purchase page: a plan chosen there opens the
 * payment page inside the mall, no store purchase starts, and the page's close event leaves.
 */
@RunWith(RobolectricTestRunner.class)
public class MallTest {

    @Test
    public void mallOpensAndAChosenPlanStaysUnpaid() {
        AppDriver app = AppSettingTests.openMe("mall@mail.example");
        app.clickText(AppSettingTests.text("str_new_cloud_head_text"));
        assertEquals(ActivityAppSettingMall.class, app.top().getClass());
        assertTrue(app.screenText().contains(AppSettingTests.text("str_my_cloud_plan_new_cloud")));

        WebView page = webView(app.top());
        app.seen((View) page.getParent());
        app.picture("appsetting-mall");
        List<String> before = app.history();
        String payPage = "https://pay.partner.example/checkout?plan=cloud_30d";
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, payPage);
        app.settle();
        assertEquals(payPage, shadowOf(page).getLastLoadedUrl());
        assertEquals(before, app.history());

        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://pay-en.example/event?type=window_close");
        app.settle();
        assertEquals(com.pw.app.ipcpro.component.main.ActivityMain.class, app.top().getClass());
    }

    @Test
    public void feedbackStorePageShowsItsTitleAndBackReturns() {
        AppDriver app = AppSettingTests.openMe("mallback@mail.example");
        Activity me = app.top();
        // the Feedback row opens this page where use_mall_feedback is on; it is off in this build
        app.open(ActivityAppSettingMallFeedBack.class.getName());
        assertEquals(ActivityAppSettingMallFeedBack.class, app.top().getClass());
        assertEquals(AppSettingTests.text("str_feedback"), app.<TextView>view(R.id.vTitle).getText().toString());
        app.picture("appsetting-mall-page");

        app.clickText(AppSettingTests.text("str_back"));
        assertEquals(me, app.top());
    }

    @Test
    public void aPhotoTakenForTheFeedbackReachesThePage() {
        AppDriver app = AppSettingTests.openMe("mallphoto@mail.example");
        Activity feedback = app.open(ActivityAppSettingMallFeedBack.class.getName());
        WebView page = webView(feedback);
        Uri[][] handed = new Uri[1][];
        shadowOf(page).getWebChromeClient().onShowFileChooser(page, value -> handed[0] = value, null);
        app.settle();

        // the camera answers OK with an empty intent: the photo is in the file it was given
        shadowOf(feedback).receiveResult(new Intent(Intent.ACTION_CHOOSER), Activity.RESULT_OK, new Intent());
        app.settle();

        assertNotNull(handed[0]);
        assertEquals(PresenterAppSettingMallFeedBack.imageUri, handed[0][0]);
    }

    private static WebView webView(Activity activity) {
        return AppDriver.find(activity, WebView.class);
    }
}
