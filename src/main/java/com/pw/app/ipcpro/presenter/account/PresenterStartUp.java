/*
 * Gates entry to ActivityLogin on the privacy policy. initData hands any push payload in the
 * launching intent to DataRepoAlarm. Then onAfterInit calls popPrivacy, which goes straight on if
 * consent is already stored and otherwise shows a dialog whose text carries two tappable links.
 * Agreeing stores consent, starts ad loading and continues, while exiting finishes the activity
 * without storing anything, so the dialog comes back on the next launch.
 */
package com.pw.app.ipcpro.presenter.account;

import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.nexhthome.R;
import com.pw.app.ipcpro.ads.AdUtils;
import com.pw.app.ipcpro.component.account.ActivityLogin;
import com.pw.app.ipcpro.component.common.ActivityWebManual;
import com.pw.app.ipcpro.device.CrashReporter;
import com.pw.app.ipcpro.viewholder.VhStartUp;
import com.pw.app.ipcpro.viewmodel.account.VmStartUp;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.model.datarepo.alarm.DataRepoAlarm;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.ext.uicompenent.PrivacyDialog;
import com.un.componentax.nav.ActivityNav;
import com.un.utila.res.ResourceUtils;
import com.pw.sqlite.util.LogUtil;

public class PresenterStartUp extends PresenterAndroidBase {

    private VhStartUp vh;
    private VmStartUp vm;

    /**
     * Continues to login once the privacy policy has been agreed; otherwise shows the privacy dialog.
     */
    private void popPrivacy() {
        if (BizSpConfig.getPrivacyPolicy(mFragmentActivity)) {
            toLoginAndFinish();
        } else {
            showPrivacyDialog();
        }
    }

    /**
     * Builds the consent dialog. Both key strings must occur in privacy_tips, since indexOf
     * returns -1 otherwise and setSpan rejects a negative start.
     */
    private void showPrivacyDialog() {
        final PrivacyDialog dialog = new PrivacyDialog(mFragmentActivity);

        TextView tv_privacy_tips = dialog.findViewById(R.id.tv_privacy_tips);
        TextView btn_exit = dialog.findViewById(R.id.btn_exit);
        TextView btn_enter = dialog.findViewById(R.id.btn_enter);

        dialog.show();

        //编辑超链接文字
        String text = ResourceUtils.getString2(mFragmentActivity, R.string.privacy_tips);

        String key1 = ResourceUtils.getString2(mFragmentActivity, R.string.privacy_tips_key1);
        String key2 = ResourceUtils.getString2(mFragmentActivity, R.string.privacy_tips_key2);

        // Only the first occurrence of each key gets spans. Example: key1 found at 20 with length
        // 8 is styled and linked over 20 to 28.
        int start1 = text.indexOf(key1);
        int start2 = text.indexOf(key2);

        SpannableString spanableInfo = new SpannableString(text);
        // The color and size spans cover the same ranges as the click spans below. Each link is
        // recolored and set to 18, and the true flag makes that size density-independent.
        spanableInfo.setSpan(new ForegroundColorSpan(ResourceUtils.getColor2(mFragmentActivity, R.color.color_secondary)),
                start1, start1 + key1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        spanableInfo.setSpan(new ForegroundColorSpan(ResourceUtils.getColor2(mFragmentActivity, R.color.color_secondary)),
                start2, start2 + key2.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        spanableInfo.setSpan(new AbsoluteSizeSpan(18, true),
                start1, start1 + key1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        spanableInfo.setSpan(new AbsoluteSizeSpan(18, true),
                start2, start2 + key2.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        //设置内容块可点击，可执行跳转页面。
        spanableInfo.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(mFragmentActivity, ActivityWebManual.class);
                intent.putExtra("fileType", "provision");
                mFragmentActivity.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);//取消下划线。
            }
        }, start1, start1 + key1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        spanableInfo.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(mFragmentActivity, ActivityWebManual.class);
                intent.putExtra("fileType", "pravicy");
                mFragmentActivity.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);//取消下划线。
            }
        }, start2, start2 + key2.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        tv_privacy_tips.setHighlightColor(Color.TRANSPARENT);//点击后的背景色

        //控件可点击
        tv_privacy_tips.setMovementMethod(LinkMovementMethod.getInstance());
        // LinkMovementMethod, set just above, is what routes taps to the ClickableSpans; without
        // it the links do not respond.
        tv_privacy_tips.setText(spanableInfo);

        // Widens the dialog to 80% of the display width once it is shown. For example, 1080 px
        // gives lp.width 864.
        WindowManager windowManager = (WindowManager) mFragmentActivity.getSystemService(mFragmentActivity.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow()
                .getAttributes();
        double width = display.getWidth();
        lp.width = (int) (width * 0.8); // 宽度
        dialog.getWindow().setAttributes(lp);

        // Exit leaves without recording consent, so popPrivacy shows the dialog again on the next
        // start.
        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mFragmentActivity.finish();
            }
        });

        btn_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Consent is stored first so later launches skip the dialog and checkPrivacy in
                // PresenterOpenSelect may show ads.
                BizSpConfig.setPrivacyPolicy(mFragmentActivity);
                dialog.dismiss();
                AdUtils.loadAds(mFragmentActivity);
                toLoginAndFinish();
            }
        });
    }

    /**
     * Crash reporting is initialized only here, after consent is known. Both branches of the
     * first-login check start ActivityLogin, and finishing keeps back navigation from returning to
     * this screen.
     */
    private void toLoginAndFinish() {
        CrashReporter.init(mFragmentActivity);

        boolean isFirstLogin = BizSpConfig.getFirstLogin(mFragmentActivity);
        if (isFirstLogin) {
            ActivityNav.start(mFragmentActivity, ActivityLogin.class);
        } else {
            ActivityNav.start(mFragmentActivity, ActivityLogin.class);
        }

        mFragmentActivity.finish();
    }

    /**
     * Reads the push extras with defaults of 0 for numbers and null for strings. The values go to
     * DataRepoAlarm even when there is no intent, in which case all of them are defaults.
     */
    @Override
    public void initData(FragmentActivity activity) {
        super.initData(activity);
        Intent intent = activity.getIntent();
        String message = null;
        int messageType = 0;
        int deviceID = 0;
        String redirectUrl = null;
        String imageUrl = null;
        if (intent != null) {
            message = intent.getStringExtra("message");
            messageType = intent.getIntExtra("messageType", 0);
            redirectUrl = intent.getStringExtra("messageRedirectUrl");
            imageUrl = intent.getStringExtra("imageUrl");
            deviceID = intent.getIntExtra("device_id", 0);
            LogUtil.infoFormat("[PresenterStartUp]Push data: message = %s, messageType = %d, redirectUrl = %s, imageUrl = %s, deviceId = %d", message, messageType, redirectUrl, imageUrl, deviceID);
        }
        DataRepoAlarm.getInstance().setStartedNotification(messageType, message, redirectUrl, imageUrl, deviceID);
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
    }

    @Override
    public void initViewEvent() {
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();

        // The rest of the flow runs from popPrivacy or from the dialog buttons.
        popPrivacy();
    }

    @Override
    public void onInitView() {
        super.onInitView();
    }
}
