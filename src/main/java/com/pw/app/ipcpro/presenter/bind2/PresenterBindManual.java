/*
 * Drives the manual binding screen, where the user confirms that the device indicator is flashing
 * before the bind workflow moves on. The lifecycle hooks run in order: initData obtains the
 * activity-scoped VmBind and a feature flag, and the later view hooks read both to choose
 * brand-specific GIF, Lottie or web content and hint texts from the brand code. The workflow
 * advances by posting WorkFlowBind step numbers to vm.workFlowBind. An optional help-video path
 * posts form data over OkHttp and records the outcome in isGetVideoSuc and URL_VIDEO on the
 * network thread. It then sends a what=1 message so setView runs on the handler's thread, and a
 * missing network or a web load error reuses that same message.
 */
package com.pw.app.ipcpro.presenter.bind2;

import com.pw.sqlite.util.LogUtil;
import common.debug.log.core.DebugLogger;

import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.nexhthome.R;
import com.calviza.app.lib.play.vm.VmBind;
import com.pw.app.ipcpro.dialog.base.DialogRedLightFlashing;
import com.pw.app.ipcpro.viewholder.VhBindManual;
import com.pw.sdk.android.biz.BizAppUtil;
import com.pw.sdk.android.ext.commonui.base.LifecycleEventObserverBase;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.model.datarepo.system.DataRepoCountryCode;
import com.pw.sdk.android.ext.model.datarepo.user.DataRepoClientInfo;
import com.pw.sdk.android.ext.uicompenent.DialogConfirmOrCancel;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.utils.LogMailUtil;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.ext.workflow.WorkFlowBind;
import com.pw.sdk.android.http.PwHttpUtil;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.web.PwCommonWebViewClient;
import com.pw.sdk.android.web.PwWebView;
import com.un.componentax.picker.GalleryPicker;
import com.un.utila.storage.ExternalStorageChecker;
import com.un.utila.view.ViewRadius;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.net.NetworkUtil;
import com.un.utila.res.ResourceUtils;
import com.un.utilax.livedata.ObserverCheck;

import java.io.IOException;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手动绑定配网
 */
public class PresenterBindManual extends PresenterAndroidBase {

    private static final String TAG = "PresenterBindManual";
    /**
     * Holds every view this presenter touches; it is read throughout, including vWebView, which
     * webViewInit may look up lazily.
     */
    VhBindManual vh;
    VmBind vm;
    /**
     * Read from a bool resource in initData; onInitView uses it to choose between brand-specific
     * local visuals (true) and one generic picture (false).
     */
    private boolean isSupportYouTubeUrl;
    /**
     * 12000 ms, used both as the fixShow repeat period and as the duration handed to
     * vm.tryStartManualTimer.
     */
    private int TIMER_MS = 1000 * 12;
    private int ANIMATION_TIMER_MS = 1000 * 13;
    private final String URL_CN = "https://support.vendor-cn.example:20443/Support/brand";
    private final String URL_OTHER = "https://support.vendor.example/Support/brand";
    /**
     * Rebuilt from scratch by paramInit before each request and sent as the form-encoded POST
     * body.
     */
    private StringBuilder param;
    /**
     * Target for what=1 messages that trigger setView; the network callback, the no-network branch
     * and the web error hook all send to it, and the onDestroy observer clears its queue.
     */
    private Handler mHandler;
    /**
     * Non-null only between fixShow and cancelTimer.
     */
    private Timer timer;
    /**
     * Written on the OkHttp callback thread (true on a valid reply) and by the web error hook
     * (false); setView reads it to choose between the web view and the GIF.
     */
    private boolean isGetVideoSuc = false;
    /**
     * Filled by URLInit just before each request.
     */
    private String URL = "";
    /**
     * The help_url from a successful reply, later loaded by webViewInit.
     */
    private String URL_VIDEO = "";
    AlphaAnimation appearAnimation = new AlphaAnimation(0, 1); // 透明度逐渐增强
    AlphaAnimation appearAnimation1 = new AlphaAnimation(0, 1); // 透明度逐渐增强
    private final boolean isLocalLoading = true;

    /**
     * Picks the help endpoint from the connected server code; the code is upper-cased first, so
     * "sh" and "SH" both select URL_CN, and every other value, including an empty one, selects
     * URL_OTHER.
     */
    private void URLInit() {
        String connectedServerCode = AppClient.getInstance(mFragmentActivity).getConnectedServerCode().toUpperCase();
        if ("SH".equals(connectedServerCode)) {
            URL = URL_CN;
        } else {
            URL = URL_OTHER;
        }
    }

    /**
     * Can be called repeatedly: nulling the field makes a second call a no-op, and purge drops the
     * cancelled task from the timer queue.
     */
    private void cancelTimer() {
        if(timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    /**
     * Posts 1 to liveDataAnimationState at once and then every TIMER_MS (12000 ms) until
     * cancelTimer runs.
     */
    private void fixShow() {
        timer = new Timer("fixShow");
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // postValue rather than setValue because TimerTask.run executes on the Timer's own
                // thread, not the main thread.
                vm.liveDataAnimationState.postValue(1);
            }
        }, 0, TIMER_MS);
    }

    /**
     * Fetches the help video address; whatever the outcome, it ends by sending a what=1 message so
     * setView rebuilds the content from isGetVideoSuc.
     */
    private void getVideoUrl() {
        // 检查网络状况 网络不通 展示原有动图
        boolean hasValidNet = NetworkUtil.hasValidNetwork(mFragmentActivity);

        // Without a usable network, no request is made, but the same message is sent so setView
        // still runs and, with isGetVideoSuc unchanged, shows the GIF.
        if (!hasValidNet) {
            Log.d(TAG, "hasNoValidNet");
            Message message = Message.obtain();
            message.what = 1;
            mHandler.sendMessage(message);
            return;
        }

        Log.d(TAG, "getVideoUrl: enter");
        // URLInit and paramInit must run before the request is built, because the request reads
        // URL and param.
        URLInit();
        paramInit();

        OkHttpClient client = new OkHttpClient();
        MediaType JSONTYPE = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
        // The body is the form-encoded string built by paramInit, matching the declared media
        // type.
        RequestBody requestBody = RequestBody.create(JSONTYPE, param.toString());
        Request request = new Request.Builder().url(URL).post(requestBody).build();
        Call call = client.newCall(request);

        // enqueue returns immediately; both callbacks run on an OkHttp worker thread, so view work
        // is handed off through mHandler instead of being done here.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure leaves isGetVideoSuc as it was, so the GIF path is taken.
                LogUtil.log("[Bind]getHelpVideoUrl failed");
                Log.d(TAG, "onFailure: getHelpVideoUrl failed");
                requestFinish();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                LogUtil.logFormat("[Bind]getHelpVideoUrl suc,code=%d", code);
                Log.d(TAG, "onResponse: suc,code = " + code);
                // Only HTTP 200 is parsed; any other status skips straight to requestFinish.
                if(code == 200){
                    String responseData = response.body().string();
                    Log.d(TAG, "onResponse: body : " + responseData);
                    try {
                        JSONObject jsonObject = new JSONObject(responseData);
                        // getString throws JSONException when a key is absent; the catch below
                        // swallows it and leaves isGetVideoSuc unchanged.
                        String result_code = jsonObject.getString("result_code");
                        String message = jsonObject.getString("message");
                        String helpUrl = jsonObject.getString("help_url");
                        LogUtil.log("[Bind]getHelpVideoUrl result_code = " + result_code + " message = " + message + " helpUrl = " + helpUrl);
                        // Success needs a non-empty help_url and a result_code of exactly "0"; for
                        // example, result_code "1" with a valid help_url still counts as a
                        // failure.
                        if(!TextUtils.isEmpty(helpUrl) && !TextUtils.isEmpty(result_code)){
                            if("0".equals(result_code)){
                                isGetVideoSuc = true;
                                URL_VIDEO = helpUrl;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                requestFinish();
            }

            // Every outcome of the call ends here, so the handler runs exactly once per request.
            private void requestFinish() {
                LogUtil.log("PresenterBindManual:requestFinish() called");
                Message message = Message.obtain();
                message.what = 1;
                mHandler.sendMessage(message);
            }
        });
    }

    /**
     * Leaves the screen only when Wi-Fi is on; otherwise it shows the Wi-Fi dialog and returns
     * without posting a step. AP manual mode or a retry goes to step 34; a first attempt goes to
     * 31 when external storage is available and to 32 when it is not.
     */
    private void gotoNext() {
        boolean wifiEnable = NetworkUtil.isWifiEnabled(mFragmentActivity);
        if (!wifiEnable) {
            setWifiOpen();
            return;
        }

        if (vm.isApManual()) {
            vm.workFlowBind.postValue(new WorkFlowBind(34));
        } else {
            // A count above zero marks a retry, which skips the storage check and goes straight to
            // step 34.
            if(vm.getTryConnectionTimes() > 0){
                vm.workFlowBind.postValue(new WorkFlowBind(34));
            } else {
                if (ExternalStorageChecker.isAvailable()) {
                    vm.workFlowBind.postValue(new WorkFlowBind(31));
                } else {
                    vm.workFlowBind.postValue(new WorkFlowBind(32));
                }
            }
        }

        // Reset only after the step is chosen, because the choice above reads this same count.
        if(vm.getTryConnectionTimes() > 0){
            vm.initTryConnectionTimes();
        }

        // Tear-down happens after the step is posted, so the web view and the timer stop whichever
        // branch was taken.
        videoClear();

        cancelTimer();
    }

    /**
     * Builds name, user_id, app_id (168), region (upper-cased country code), lan, app_version
     * (converted by versionToInt), brand_code, scenes=bind_start and a request key. Only the
     * account name goes through Uri.encode; the other values are appended as they are. It expects
     * the client info LiveData to hold a value, because getValue() is dereferenced directly.
     */
    private void paramInit() {
        LogUtil.log("PresenterBindManual[paramInit] init Start");
        param = new StringBuilder("");
        param.append("name=")
                .append(Uri.encode(DataRepoClientInfo.getInstance().liveDataClientInfo.getValue().getAccount()))
                .append("&")
                .append("user_id=")
                .append(DataRepoClientInfo.getInstance().liveDataClientInfo.getValue().getUserId())
                .append("&")
                .append("app_id=")
                .append(168)
                .append("&")
                .append("region=")
                .append(DataRepoCountryCode.getInstance().get().toUpperCase())
                .append("&")
                .append("lan=")
                .append(Locale.getDefault().getLanguage())
                .append("&")
                .append("app_version=")
                .append(BizAppUtil.versionToInt("7.5.1.4"))
                .append("&")
                .append("brand_code=")
                .append(vm.getBrandCode())
                .append("&")
                .append("scenes=")
                .append("bind_start")
                .append("&")
                .append("key=")
                .append(PwHttpUtil.generateRequestKey());
    }

    /**
     * Runs on the handler's thread after the video lookup or a web error. On success it hides the
     * GIF and shows either the Lottie tips (brand "05") or the web view; on failure it shows a GIF
     * chosen by brand (03: type1; 01/02/04: type2; 05: Lottie; others: combined). It then sets the
     * three hint lines for the brand.
     */
    private void setView() {
        Log.d(TAG, "setView: isGetVideoSuc : " + isGetVideoSuc );
        String brandCode = vm.getBrandCode();
        if (isGetVideoSuc) {
            vh.vAnimImg.setVisibility(View.GONE);
            if("05".equals(brandCode)){
                // Brand "05" uses the Lottie tips even when a video address was received, so the
                // web view stays hidden for it.
                setXiaoRuiBindImage();
            } else {
                if (vh.vWebView != null) {
                    vh.vWebView.setVisibility(View.VISIBLE);
                }
                webViewInit();
            }
        } else {
            vh.vAnimImg.setVisibility(View.VISIBLE);
            if (vh.vWebView != null) {
                vh.vWebView.setVisibility(View.GONE);
            }
            // Detaches and destroys any web view, so a failed or errored page stops loading and no
            // longer takes layout space.
            videoClear();
            if("03".equals(brandCode)){
                Glide.with(mFragmentActivity).asGif().load(R.drawable.gif_bind_type1).into(vh.vAnimImg);
            } else if ("01".equals(brandCode) || "02".equals(brandCode) || "04".equals(brandCode)) {
                Glide.with(mFragmentActivity).asGif().load(R.drawable.gif_bind_type2).into(vh.vAnimImg);
            } else if ("05".equals(brandCode)) {
                setXiaoRuiBindImage();
            } else {
                Glide.with(mFragmentActivity).asGif().load(R.drawable.gif_bind_combind).into(vh.vAnimImg);
            }
        }
        if("01".equals(brandCode) || "02".equals(brandCode) || "04".equals(brandCode) || "05".equals(brandCode)){
            vh.vHintText1.setText(ResourceUtils.getString2(mFragmentActivity, R.string.str_sentance_bind_led_flash));
            vh.vHintText2.setText(ResourceUtils.getString2(mFragmentActivity, R.string.str_sentance_bind_reset_action));
            // Cleared explicitly so text left by an earlier call (for example the third low-power
            // line) does not remain.
            vh.vHintText3.setText("");
        } else if("03".equals(brandCode)){
            vh.vHintText1.setText(ResourceUtils.getString2(mFragmentActivity,R.string.str_bind_hint_low_power_1));
            vh.vHintText2.setText(ResourceUtils.getString2(mFragmentActivity,R.string.str_bind_hint_low_power_2));
            vh.vHintText3.setText(ResourceUtils.getString2(mFragmentActivity,R.string.str_bind_hint_low_power_3));
        } else {
            vh.vHintText1.setText(ResourceUtils.getString2(mFragmentActivity,R.string.str_sentance_bind_led_flash));
            vh.vHintText2.setText(ResourceUtils.getString2(mFragmentActivity,R.string.str_bind_hint_mix));
            vh.vHintText3.setText("");
        }

    }

    /**
     * Chooses visuals without any network: it uses the same brand mapping as setView's failure
     * branch plus brand "0j", which gets its own GIF, bold first two hints and a three-part third
     * hint.
     */
    private void setViewForLocal() {
        vh.vAnimImg.setVisibility(View.VISIBLE);
        String brandCode = vm.getBrandCode();
        if("03".equals(brandCode)){
            Glide.with(mFragmentActivity).asGif().load(R.drawable.gif_bind_type1).into(vh.vAnimImg);
        } else if ("01".equals(brandCode) || "02".equals(brandCode) || "04".equals(brandCode)) {
            Glide.with(mFragmentActivity).asGif().load(R.drawable.gif_bind_type2).into(vh.vAnimImg);
        } else if ("05".equals(brandCode)) {
            setXiaoRuiBindImage();
        } else if ("0j".equals(brandCode)) {
            Glide.with(mFragmentActivity).asGif().load(R.drawable.gif_camera_bind_tip).into(vh.vAnimImg);
        } else {
            Glide.with(mFragmentActivity).asGif().load(R.drawable.gif_bind_combind).into(vh.vAnimImg);
        }
        if("01".equals(brandCode) || "02".equals(brandCode) || "04".equals(brandCode) || "05".equals(brandCode)){
            vh.vHintText1.setText(ResourceUtils.getString2(mFragmentActivity, R.string.str_sentance_bind_led_flash));
            vh.vHintText2.setText(ResourceUtils.getString2(mFragmentActivity, R.string.str_sentance_bind_reset_action));
            vh.vHintText3.setText("");
        } else if("03".equals(brandCode)){
            vh.vHintText1.setText(ResourceUtils.getString2(mFragmentActivity,R.string.str_bind_hint_low_power_1));
            vh.vHintText2.setText(ResourceUtils.getString2(mFragmentActivity,R.string.str_bind_hint_low_power_2));
            vh.vHintText3.setText(ResourceUtils.getString2(mFragmentActivity,R.string.str_bind_hint_low_power_3));
        } else if("0j".equals(brandCode)){
            vh.vHintText1.setText(ResourceUtils.getString2(mFragmentActivity,R.string.str_bind_hint_low_power_1));
            // Only the "0j" branch sets a bold typeface on these two lines.
            vh.vHintText1.setTypeface(null, Typeface.BOLD);
            vh.vHintText2.setText(ResourceUtils.getString2(mFragmentActivity,R.string.str_bind_hint_low_power_2));
            vh.vHintText2.setTypeface(null, Typeface.BOLD);
            // The three strings are joined with " \n" so each appears on its own line in the
            // single third hint view.
            String msgContent = ResourceUtils.getString2(mFragmentActivity,R.string.str_set_indicator_light_first) + " \n" +
                                ResourceUtils.getString2(mFragmentActivity,R.string.str_reset_button_du_tip) + " \n" +
                                ResourceUtils.getString2(mFragmentActivity,R.string.str_set_indicator_light_third);
            vh.vHintText3.setText(msgContent);
        } else {
            vh.vHintText1.setText(ResourceUtils.getString2(mFragmentActivity,R.string.str_sentance_bind_led_flash));
            vh.vHintText2.setText(ResourceUtils.getString2(mFragmentActivity,R.string.str_bind_hint_mix));
            vh.vHintText3.setText("");
        }
    }

    /**
     * Uses the shared dialog instance; confirming opens the system Wi-Fi settings and closes the
     * dialog, and no cancel action is attached here.
     */
    private void setWifiOpen() {
        DialogConfirmOrCancel
            .getInstance()
            .setContentText(ResourceUtils.getString2(mFragmentActivity, R.string.str_mobile_wifi_not_enable))
            .setOnConfirmEvent(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GalleryPicker.openWifiSettings(mFragmentActivity);
                    DialogConfirmOrCancel.getInstance().close();
                }
            }).show(mFragmentActivity);
    }

    /**
     * Replaces the standard bind tip with the alternate tip block and shows one language's Lottie
     * view; "zh" gets the Chinese one, and "en" and any other language get the English one.
     */
    private void setXiaoRuiBindImage() {
        String language = Locale.getDefault().getLanguage();
        vh.vBindTip.setVisibility(View.GONE);
        vh.vBindTipXin.setVisibility(View.VISIBLE);
        if(language.equals("en")) {
            vh.vLottieAnimationViewEn.setVisibility(View.VISIBLE);
            vh.vLottieAnimationViewZh.setVisibility(View.GONE);
        } else if(language.equals("zh")) {
            vh.vLottieAnimationViewZh.setVisibility(View.VISIBLE);
            vh.vLottieAnimationViewEn.setVisibility(View.GONE);
        } else {
            vh.vLottieAnimationViewEn.setVisibility(View.VISIBLE);
            vh.vLottieAnimationViewZh.setVisibility(View.GONE);
        }
    }

    /**
     * Detaching from the parent comes before destroy, as WebView requires a destroyed view to be
     * out of the hierarchy; the vh.vWebView reference itself is kept.
     */
    private void videoClear() {
        if (vh.vWebView != null) {
            ViewParent parent = vh.vWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(vh.vWebView);
            }
            vh.vWebView.removeAllViews();
            vh.vWebView.destroy();
        }
    }

    /**
     * Looks the web view up by id if the holder has none and gives up quietly when it is still
     * missing. It installs a client whose payment and navigation hooks do nothing, then loads
     * URL_VIDEO.
     */
    private void webViewInit() {
        LogUtil.log("PresenterBindManual[webViewInit] init Start");
        if (vh.vWebView == null) {
            vh.vWebView = (PwWebView) findViewById(R.id.vWebView);
        }
        PwWebView pwWebView = vh.vWebView;
        if (pwWebView == null) {
            LogUtil.log("PresenterBindManual PwWebView null");
            return;
        }

        pwWebView.setPwWebViewClient(new PwCommonWebViewClient() {
            @Override
            protected void jumpNightVisionPlayPage(String json) {

            }

            @Override
            protected void jumpNightVisionTrial() {

            }

            @Override
            protected void jumpVPlusPage() {

            }

            @Override
            protected void jumpFeedBack() {

            }

            @Override
            protected void onCloseEvent() {
                // 关闭页面
                mFragmentActivity.finish();
            }

            @Override
            protected void payGoogleWithUrl(PwWebView webView, String url) {

            }

            @Override
            protected void loadThirdPayUrl(PwWebView webView, String url) {

            }

            @Override
            protected void sendDDBOrderToIPC(String cookieType) {

            }

            @Override
            protected void sendCallDeviceLog() {
                // The mail is sent on a named global worker through ThreadExeUtil instead of the
                // thread delivering the web callback.
                ThreadExeUtil.execGlobal("sendDeviceLogMail", new Runnable() {
                    @Override
                    public void run() {
                        LogMailUtil.sendCallDeviceLogMail(mFragmentActivity);
                    }
                });
            }

            @Override
            protected void redirectUrl(PwWebView pwWebView, String url) {
                // Delegates to the base client's overload, supplying the activity as context.
                redirectUrl(mFragmentActivity, pwWebView, url);
            }

            @Override
            public void onReceivedError(PwWebView view, WebResourceRequest request, WebResourceError error) {
                // A load error reverts to the GIF: the flag goes false and the same what=1 message
                // makes setView hide and destroy the web view.
                isGetVideoSuc = false;
                Message message = Message.obtain();
                message.what = 1;
                mHandler.sendMessage(message);
                LogUtil.log("PresenterBindManualonReceivedError: request.getUrl() : "+ request.getUrl());
                super.onReceivedError(view, request, error);
            }
        });
        LogUtil.log("PresenterBindManual[webViewInit] : URL : "+ URL_VIDEO);
        vh.vWebView.loadUrl(URL_VIDEO);
    }

    @Override
    public void initData(Fragment fragment) {
        // Scoped to the activity, so every fragment of that activity shares this VmBind and its
        // state across the bind steps.
        vm = new ViewModelProvider(mFragmentActivity).get(VmBind.class);
        isSupportYouTubeUrl = ResourceUtils.getBoolean2(mFragmentActivity,R.bool.support_youtube_url);

        // The manual timer starts here only on a first attempt (count <= 0); onInitView starts it
        // for retries, so each init starts it through exactly one of the two paths.
        if (vm.getTryConnectionTimes() <= 0){
            vm.tryStartManualTimer(TIMER_MS);
        }
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        // The observer only logs each value from fixShow and changes no view.
        vm.liveDataAnimationState.observe(owner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(Integer integer) {
                LogUtil.log("liveDataAnimationState:onChangeWithCheck: " + integer);
            }
        });
        // Tapping the row toggles the checkbox, and that fires onCheckedChanged, which enables or
        // disables Next.
        vh.vFlashCheckLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DebugLogger.trace("PresenterBindManual:vFlashCheckLayout onClick()");
                boolean isChecked = vh.vFlashCheck.isChecked();
                vh.vFlashCheck.setChecked(!isChecked);
            }
        });
    }

    /**
     * Wires the buttons. Back and Next leave through the workflow LiveData, the hint shows a
     * dialog, and Yes and No act on the manual state held in the ViewModel.
     */
    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Back clears all manual-bind state and the retry count before leaving, so
                // returning to this screen later counts as a first attempt.
                vm.clearQr();
                vm.stopManualTimer();
                vm.clearManualState();
                vm.initTryConnectionTimes();

                cancelTimer();
                videoClear();
                // Device type 1 returns to step 2 and any other type returns to step 1.
                if(vm.getDeviceType()==1){
                    vm.workFlowBind.postValue(new WorkFlowBind(2));
                }else{
                    vm.workFlowBind.postValue(new WorkFlowBind(1));
                }

            }
        });

        vh.vNext.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Next is refused until the flashing box is ticked: the row shakes and a toast
                // explains why, and no step is posted.
                if(vh.vFlashCheck.isChecked() == false){
                    Animation shake = AnimationUtils.loadAnimation(mFragmentActivity, R.anim.anim_shake);//加载动画资源文件
                    vh.vFlashCheckLayout.startAnimation(shake); //给组件播放动画效果
                    ToastUtil.show(mFragmentActivity, ResourceUtils.getString2(mFragmentActivity,R.string.str_confirm_red_light_flash));
                    return;
                }
                gotoNext();
            }
        });
        
        vh.vToastHint.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Brand "05" gets its own reset-button text in the dialog; every other brand
                // shares one text.
                String exampleStr = "05".equals(vm.getBrandCode()) ?
                        ResourceUtils.getString2(mFragmentActivity,R.string.str_ugo_press_reset_btn) :
                        ResourceUtils.getString2(mFragmentActivity,R.string.str_press_reset_btn);
                DialogRedLightFlashing dialogRedLightFlashing = DialogRedLightFlashing.newInstance();
                dialogRedLightFlashing.setOtherText(exampleStr);
                FragmentTransaction fragmentTransaction = mFragmentActivity.getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                dialogRedLightFlashing.show(fragmentTransaction, "redLightFlashing");
            }
        });

        vh.vYes.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Yes advances directly, with no checkbox check.
                gotoNext();
            }
        });

        vh.vNo.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // No re-enables manual mode and restarts the manual timer only on a retry,
                // mirroring the first-attempt start in initData.
                vm.setManualEnable();
                if (vm.getTryConnectionTimes() > 0) {
                    vm.tryStartManualTimer(TIMER_MS);
                }
            }
        });

        // Keeps Next's enabled state in step with the checkbox for both taps and row clicks.
        vh.vFlashCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                DebugLogger.trace("PresenterBindManual:vFlashCheck onCheckedChanged() isChecked:" + isChecked);
                if (isChecked) {
                    vh.vNext.setEnabled(true);
                } else {
                    vh.vNext.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        mFragment.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onDestroy() {
                super.onDestroy();
                if (mHandler != null) {
                    // A null token removes every pending message and callback, so setView cannot
                    // run against destroyed views.
                    mHandler.removeCallbacksAndMessages(null);
                }
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();
        int dimen_radius_small = ResourceUtils.getAttrDimension(mFragmentActivity, R.attr.dimen_radius_small);
        float radius = (float) dimen_radius_small;
        ViewRadius.setRadius(vh.vNext, radius);
        ViewRadius.setRadius(vh.vYes, radius);
        ViewRadius.setRadius(vh.vNo, radius);

        // With the flag on, brand-specific local visuals are used; with it off, one generic
        // picture and the LED and reset hints are shown for every brand.
        if(isSupportYouTubeUrl){
            setViewForLocal();
        } else {
            vh.vAnimImg.setVisibility(View.VISIBLE);
            Glide.with(mFragmentActivity).asGif().load(R.drawable.bind_manual_pic).into(vh.vAnimImg);
            vh.vHintText1.setText(ResourceUtils.getString2(mFragmentActivity,R.string.str_sentance_bind_led_flash));
            vh.vHintText2.setText(ResourceUtils.getString2(mFragmentActivity,R.string.str_sentance_bind_reset_action));
            vh.vHintText3.setText("");
        }

        if (vm.getTryConnectionTimes() > 0) {
            vm.tryStartManualTimer(TIMER_MS);
        }

        // 重置按钮显示逻辑
        if (ResourceUtils.getBoolean2(mFragmentActivity, R.bool.is_support_bind_manual_reset_tip)) {
            vh.vToastHint.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE, so the hidden tip still takes up its space and the
            // layout does not shift between configurations.
            vh.vToastHint.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * message1: 返回 视频 展示动态图
     */
    protected class InitViewHandler extends Handler {
        /**
         * Runs on the Looper the handler was created with: what=1 rebuilds the content through
         * setView, and every message, whatever its what, closes the shared progress dialog.
         */
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                setView();
            }
            DialogProgressModal.getInstance().close();
            LogUtil.log("PresenterBindManualLoading Dialog closed");
        }
    }

}
