/*
 * Drives the Alexa account-linking screen from the integer bind state in vm.liveDataBindState. The
 * wait-query state starts querySkillState and shows a query prompt. The unbind state offers an
 * enable button that calls bind, and the bound state offers a disable button that calls unbind and
 * then clears the nal video flag on owned online devices. querySkillState starts a chain of
 * asynchronous calls, each storing its result in a field that the next step reads: an OkHttp form
 * post fills responseCodeAuthData, getToken exchanges its code for responseAuthToken, getUrl
 * fetches responseAlexaUrl, and goAlexa opens the Alexa app or the LWA fallback URL. When a result
 * comes back through handleIntent, the bind-state query fills awsToken and aws_endpoint and posts
 * the new state.
 */
package com.pw.app.ipcpro.presenter.main.appsetting;

import com.pw.sqlite.util.LogUtil;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.nexhthome.R;
import com.pw.app.ipcpro.viewholder.VhAppSettingAlexa;
import com.pw.app.ipcpro.viewmodel.main.appsetting.VmAppSettingAlexa;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.model.datarepo.user.DataRepoClientInfo;
import com.pw.sdk.android.ext.net.alexa.AlexaApi;
import com.pw.sdk.android.ext.net.alexa.RequestAlexaUrl;
import com.pw.sdk.android.ext.net.alexa.RequestBindState;
import com.pw.sdk.android.ext.net.alexa.RequestSetBind;
import com.pw.sdk.android.ext.net.alexa.ResponseAlexaUrl;
import com.pw.sdk.android.ext.net.alexa.ResponseAuthToken;
import com.pw.sdk.android.ext.net.alexa.ResponseBindState;
import com.pw.sdk.android.ext.net.alexa.ResponseCodeAuthData;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.util.AppTypeUtils;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModClientInfo;
import com.pw.sdk.core.model.PwModVideoFrameParam;
import com.pw.sdk.core.param.response.ResponseObject;
import com.un.lib_retrofit.RetrofitHelper;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtil;
import com.un.utila.view.ViewRadius;
import com.un.utilax.livedata.ObserverCheck;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class PresenterAppSettingAlexa extends PresenterAndroidBase {
    private static final String TAG = "PresenterAppSetAlexa";
    VhAppSettingAlexa vh;
    VmAppSettingAlexa vm;
    /**
     * Filled by querySkillState from the JSON body of the code request; getToken reads its
     * redirect_uri and client_id.
     */
    ResponseCodeAuthData responseCodeAuthData = null;
    /**
     * Set from the token response body in getToken, so it is null after an unsuccessful HTTP
     * response. getUrl, handleIntent, bind and unbind all read its access token, and handleIntent
     * does nothing while it is null.
     */
    ResponseAuthToken responseAuthToken = null;
    /**
     * Set by getUrl; goAlexa reads its app-to-app URL and its LWA fallback URL.
     */
    ResponseAlexaUrl responseAlexaUrl = null;
    private boolean unlinked = false;
    private static final String WEB_URL = "https://auth-server.example/";
    /**
     * awsCode holds the code query parameter of the intent passed to handleIntent. awsToken and
     * aws_endpoint are copied from every non-null bind-state response and sent with bind and
     * unbind requests. aws_endpoint starts empty rather than null.
     */
    String awsCode = null;
    String awsToken = null;
    String aws_endpoint = "";

    //设备列表
    private List<Integer> deviceIds;

    @Override
    public void initData(FragmentActivity fragmentActivity) {
        super.initData(fragmentActivity);
        // Handles the intent that started the activity; this only makes a request if
        // responseAuthToken was already set on this instance.
        handleIntent(fragmentActivity.getIntent());
    }

    @Override
    public void onInitView() {
        super.onInitView();
        // Rounds the corners of the function button using the small-radius dimension from the
        // current theme.
        ViewRadius.setViewRadius(vh.vFuncButton, ResourceUtil.getAttrDimension(mFragmentActivity, R.attr.dimen_radius_small));
    }

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.finish();
            }
        });
    }


    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        // Each state change rebuilds the image, text and button listener, so the button action
        // matches the latest state. Values other than the three handled states leave the view as
        // it was.
        vm.liveDataBindState.observe(lifecycleOwner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(Integer data) {
                if (data == VmAppSettingAlexa.STATE_WAIT_QUERY) {
                    // Starts the auth chain at once and also shows the query prompt, whose button
                    // restarts the same chain if the user comes back without a result.
                    querySkillState();
                    AlexaCancel();
                } else if (data == VmAppSettingAlexa.STATE_UNBIND) {
                    // unlinked is set only after a successful unbind. State 1 then shows the unlinked
                    // image and text instead of the first-time prompt.
                    if (unlinked) {
                        vh.vImg.setImageDrawable(mFragmentActivity.getResources().getDrawable(R.drawable.vector_alexa_unlink));
                        vh.vContent.setText(ResourceUtil.getString(mFragmentActivity,R.string.str_alexa_unbind));
                    } else {
                        vh.vImg.setImageDrawable(mFragmentActivity.getResources().getDrawable(R.drawable.vector_alexa_ask));
                        vh.vContent.setText(ResourceUtil.getString(mFragmentActivity,R.string.str_alexa_want_bind_content));
                    }
                    vh.vFuncButton.setText(ResourceUtil.getString(mFragmentActivity,R.string.str_alexa_enable));
                    vh.vFuncButton.setOnClickListener(new ThrottleClickListener() {
                        @Override
                        public void onThrottleClick(View v) {
                            DialogProgressModal.getInstance().show(mFragmentActivity);
                            // Runs on a global worker thread. The request needs responseAuthToken,
                            // plus the awsToken and aws_endpoint values left by handleIntent, so
                            // it depends on a finished auth round; 168 is the same value sent as
                            // app_id in querySkillState.
                            ThreadExeUtil.execGlobal("Alexa", new Runnable() {
                                @Override
                                public void run() {
                                    PwModClientInfo p2pClientBaseInfo = DataRepoClientInfo.getInstance().liveDataClientInfo.getValue();
                                    RetrofitHelper.getInstance().create(AlexaApi.class, WEB_URL)
                                            .bind(new RequestSetBind(p2pClientBaseInfo.getUserId(), responseAuthToken.getAccess_token(), awsToken, 168, aws_endpoint))
                                            .enqueue(new retrofit2.Callback<ResponseBindState>() {
                                                @Override
                                                public void onResponse(retrofit2.Call<ResponseBindState> call, retrofit2.Response<ResponseBindState> response) {
                                                    DialogProgressModal.getInstance().close();
                                                    // Only a non-null body with code 200 counts as
                                                    // success. Posting the bound state re-enters this
                                                    // observer, which swaps the button to disable and
                                                    // starts queryVideoFrameParam.
                                                    if (response.body() != null && response.body().getCode() == 200) {
                                                        ToastUtil.show(mFragmentActivity, R.string.str_success);
                                                        vm.liveDataBindState.postValue(VmAppSettingAlexa.STATE_BINDED);
                                                    } else {
                                                        ToastUtil.show(mFragmentActivity, R.string.str_failed_set_data);
                                                    }
                                                }

                                                @Override
                                                public void onFailure(retrofit2.Call<ResponseBindState> call, Throwable t) {
                                                    ToastUtil.show(mFragmentActivity, R.string.str_failed_set_data);
                                                    DialogProgressModal.getInstance().close();
                                                }
                                            });
                                }
                            });
                        }
                    });
                } else if (data == VmAppSettingAlexa.STATE_BINDED) {
                    vh.vImg.setImageDrawable(mFragmentActivity.getResources().getDrawable(R.drawable.vector_alexa_link));
                    vh.vContent.setText(ResourceUtil.getString(mFragmentActivity,R.string.str_alexa_have_bind_content));
                    vh.vFuncButton.setText(ResourceUtil.getString(mFragmentActivity,R.string.str_alexa_disable));
                    vh.vFuncButton.setOnClickListener(new ThrottleClickListener() {
                        @Override
                        public void onThrottleClick(View v) {
                            DialogProgressModal.getInstance().show(mFragmentActivity);
                            ThreadExeUtil.execGlobal("Alexa", new Runnable() {
                                @Override
                                public void run() {
                                    PwModClientInfo p2pClientBaseInfo = DataRepoClientInfo.getInstance().liveDataClientInfo.getValue();
                                    // Sends the same fields as the bind request, but to the unbind
                                    // endpoint.
                                    RetrofitHelper.getInstance().create(AlexaApi.class, WEB_URL)
                                            .unbind(new RequestSetBind(p2pClientBaseInfo.getUserId(), responseAuthToken.getAccess_token(), awsToken, 168, aws_endpoint))
                                            .enqueue(new retrofit2.Callback<ResponseBindState>() {
                                                @Override
                                                public void onResponse(retrofit2.Call<ResponseBindState> call, retrofit2.Response<ResponseBindState> response) {
                                                    DialogProgressModal.getInstance().close();
                                                    // After a successful unbind the state drops to 1,
                                                    // and unlinked selects the unlinked wording.
                                                    if (response.body() != null && response.body().getCode() == 200) {
                                                        ToastUtil.show(mFragmentActivity, R.string.str_success);
                                                        vm.liveDataBindState.postValue(VmAppSettingAlexa.STATE_UNBIND);
                                                        unlinked = true;
                                                    } else {
                                                        ToastUtil.show(mFragmentActivity, R.string.str_failed_set_data);
                                                    }
                                                }

                                                @Override
                                                public void onFailure(retrofit2.Call<ResponseBindState> call, Throwable t) {
                                                    ToastUtil.show(mFragmentActivity, R.string.str_failed_set_data);
                                                    DialogProgressModal.getInstance().close();
                                                }
                                            });
                                }
                            });
                        }
                    });
                    // Runs on each entry into the bound state, including the first one posted by
                    // handleIntent, not only after a bind press.
                    queryVideoFrameParam();
                }
            }
        });
    }

    /**
     * Resets the screen to the query prompt, whose button runs querySkillState again. Also used
     * when the bind-state response has no body.
     */
    private void AlexaCancel() {
        vh.vImg.setImageDrawable(mFragmentActivity.getResources().getDrawable(R.drawable.vector_alexa_ask));
        vh.vContent.setText(ResourceUtil.getString(mFragmentActivity,R.string.str_alexa_query_content));
        vh.vFuncButton.setText(ResourceUtil.getString(mFragmentActivity,R.string.str_alexa_query_action));
        vh.vFuncButton.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                querySkillState();
            }
        });
    }

    /**
     * Package name.
     */
    private final String ALEXA_PACKAGE_NAME = "com.amazon.dee.app";
    /**
     * Required minimum versionCode supported app to app features.
     */
    private final long REQUIRED_MINIMUM_VERSION_CODE =  866607211;

    /**
     * Checks if installed Alexa application supports app to app.
     *
     * @param context application context
     * @return {@code true} if the app to app feature exists, {@code false} otherwise
     */
    private boolean doesAlexaAppSupportAppToApp(Context context) {
        PackageInfo alexaPackage;
        try {
            PackageManager pm = context.getPackageManager();
            // Throws NameNotFoundException when the Alexa app is not installed, which is reported
            // as no support.
            alexaPackage = pm.getPackageInfo(ALEXA_PACKAGE_NAME, 0);
            // On API 28 and above the version code must be strictly greater than the minimum: a
            // versionCode of 866607211 returns false, and one of 866607212 returns true.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return alexaPackage.getLongVersionCode() > REQUIRED_MINIMUM_VERSION_CODE;
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.log("[Alexa]doesAlexaAppSupportAppToApp: exception");
            return false;
        }
        // Below API 28 no version check is made, so any installed Alexa app counts as supporting
        // app to app.
        return alexaPackage != null;
    }

    /**
     * Creates a view intent based on the URL provided.
     *
     * @param amznDeeplinkUrl URL which contains app to app deeplink url
     * @return new view intent
     */
    private Intent getAppToAppIntent(String amznDeeplinkUrl) {
        return new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(amznDeeplinkUrl));
    }

    private Intent getAppToAppIntentSpecialModule(String amznDeeplinkUrl, Context context) {
        // Starts from the Alexa app's launch intent, so the VIEW intent carries an explicit
        // component and goes to that app instead of being resolved by the system.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(ALEXA_PACKAGE_NAME);
        intent.setData(android.net.Uri.parse(amznDeeplinkUrl));
        intent.setAction(Intent.ACTION_VIEW);
        return intent;
    }

    /**
     * Exchanges the authorization code in responseCodeAuthData for an access token. The code is
     * the "code" query parameter of redirect_uri: a redirect_uri whose query is code=abc&state=x
     * sends "abc". Each early return shows a failure toast and closes the dialog, so the chain
     * never leaves it open. Any HTTP response, successful or not, goes on to getUrl, which rejects
     * a null body.
     */
    private void getToken() {

        if (responseCodeAuthData == null) {
            LogUtil.log("[Alexa]getToken: responseCodeAuthData is null.");
            ToastUtil.show(mFragmentActivity, R.string.str_failed_get_data);
            DialogProgressModal.getInstance().close();
            return;
        }

        String redirectUri = responseCodeAuthData.getData().getRedirect_uri();
        if (TextUtils.isEmpty(redirectUri)) {
            LogUtil.log("[Alexa]getToken: redirectUri is empty.");
            ToastUtil.show(mFragmentActivity, R.string.str_failed_get_data);
            DialogProgressModal.getInstance().close();
            return;
        }

        HttpUrl httpUrl = HttpUrl.parse(redirectUri);
        if (httpUrl == null) {
            LogUtil.log("[Alexa]getToken: httpUrl is null.");
            ToastUtil.show(mFragmentActivity, R.string.str_failed_get_data);
            DialogProgressModal.getInstance().close();
            return;
        }

        String code = httpUrl.queryParameter("code");
        AlexaApi alexaApi = RetrofitHelper.getInstance().create(AlexaApi.class, WEB_URL);
        String clientId = responseCodeAuthData.getData().getClient_id();
        LogUtil.logf("clientId=%s", clientId);
        // Sends grant type authorization_code with the code, the client id and the full redirect
        // URI.
        retrofit2.Call<ResponseAuthToken> call = alexaApi.getAuthToken("authorization_code", code, clientId, redirectUri);
        call.enqueue(new retrofit2.Callback<ResponseAuthToken>() {
            @Override
            public void onResponse(retrofit2.Call<ResponseAuthToken> call, retrofit2.Response<ResponseAuthToken> response) {
                // Retrofit gives a null body for non-2xx responses, so a failed exchange reaches
                // getUrl as a null token.
                responseAuthToken = response.body();
                LogUtil.log("[Alexa]getAuthToken suc");
                getUrl();
            }

            @Override
            public void onFailure(retrofit2.Call<ResponseAuthToken> call, Throwable t) {
                LogUtil.log("[Alexa]getAuthToken failed");
                ToastUtil.show(mFragmentActivity, R.string.str_failed_get_data);
                DialogProgressModal.getInstance().close();
            }
        });
    }

    /**
     * Requests the Alexa app-to-app and LWA URLs for the signed-in user, using the access token.
     * As in getToken, any HTTP response moves on to goAlexa, whose null check handles a missing
     * body.
     */
    private void getUrl() {
        if (responseAuthToken == null) {
            ToastUtil.show(mFragmentActivity, R.string.str_failed_get_data);
            DialogProgressModal.getInstance().close();
            return;
        }
        PwModClientInfo p2pClientBaseInfo =
                DataRepoClientInfo.getInstance().liveDataClientInfo.getValue();
        AlexaApi alexaApi = RetrofitHelper.getInstance().create(AlexaApi.class, WEB_URL);
        RequestAlexaUrl requestAlexaUrl = new RequestAlexaUrl(p2pClientBaseInfo.getUserId(),
                responseAuthToken.getAccess_token(), 168);
        retrofit2.Call<ResponseAlexaUrl> call = alexaApi.getAlexaUrl(requestAlexaUrl);
        call.enqueue(new retrofit2.Callback<ResponseAlexaUrl>() {
            @Override
            public void onResponse(retrofit2.Call<ResponseAlexaUrl> call, retrofit2.Response<ResponseAlexaUrl> response) {
                responseAlexaUrl = response.body();
                LogUtil.log("[Alexa]getAlexaUrl suc");
                goAlexa();
            }

            @Override
            public void onFailure(retrofit2.Call<ResponseAlexaUrl> call, Throwable t) {
                LogUtil.log("[Alexa]getAlexaUrl failed");
                ToastUtil.show(mFragmentActivity, R.string.str_failed_get_data);
                DialogProgressModal.getInstance().close();
            }
        });
    }

    /**
     * Switches to the UI thread for the launch, since this is reached from a network callback. The
     * dialog is closed right after posting, without waiting for the launch to run.
     */
    private void goAlexa() {
        if (responseAlexaUrl == null) {
            ToastUtil.show(mFragmentActivity, R.string.str_failed_get_data);
            DialogProgressModal.getInstance().close();
            return;
        }

        mFragmentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                openAlexaAppToAppUrl(responseAlexaUrl.getAlex_url(), responseAlexaUrl.getLwa_url());
            }
        });

        DialogProgressModal.getInstance().close();
    }

    /**
     * Prefers the Alexa app deep link. When the app is missing or too old, it opens the LWA
     * fallback URL with a plain VIEW intent, which the system resolves to whatever app handles it.
     */
    private void openAlexaAppToAppUrl(String alexaAppUrl,String lwaFallbackUrl) {

        LogUtil.log("[Alexa]openAlexaAppToAppUrl: alexaAppUrl : " + alexaAppUrl + " lwaFallbackUrl : " + lwaFallbackUrl);

        // Check if Alexa app is installed on the device and make a app to app launch
        if (doesAlexaAppSupportAppToApp(mFragmentActivity)) {
            String phoneBrand = Build.BRAND;
            LogUtil.log("[Alexa]openAlexaAppToAppUrl: phone brand : " + phoneBrand);
            Intent appToAppInt;
            // On phones whose brand contains vivo or oppo in any letter case, the intent is sent
            // explicitly to the Alexa app; other brands use a plain VIEW intent.
            if (phoneBrand.toLowerCase().contains("vivo")||phoneBrand.toLowerCase().contains("oppo")) {
                appToAppInt = getAppToAppIntentSpecialModule(alexaAppUrl,mFragmentActivity);
            } else {
                appToAppInt = getAppToAppIntent(alexaAppUrl);
            }
            mFragmentActivity.startActivity(appToAppInt);
        } else {            // Alexa is not installed. Make an LWA call.
            Intent appToAppInt = getAppToAppIntent(lwaFallbackUrl);
            mFragmentActivity.startActivity(appToAppInt);
        }
    }

    /**
     * Finishes a link round when the screen receives a result URI: the code query parameter is
     * sent with the user id and access token to read the bind state. It returns early when this
     * instance has no access token or the intent has no data. Code 200 posts the bound state and
     * 201 the unbound state. Other codes only update awsToken and aws_endpoint, a null body resets
     * to the query prompt, and a network failure shows a toast and leaves the state unchanged.
     */
    public void handleIntent(Intent intent) {
        if (responseAuthToken == null) return;
        Uri data = intent.getData();
        if (data != null) {
            PwModClientInfo p2pClientBaseInfo = DataRepoClientInfo.getInstance().liveDataClientInfo.getValue();
            awsCode = data.getQueryParameter("code");
            RetrofitHelper.getInstance().create(AlexaApi.class, WEB_URL)
                    .getBindState(new RequestBindState(p2pClientBaseInfo.getUserId(), responseAuthToken.getAccess_token(), awsCode, 168))
                    .enqueue(new retrofit2.Callback<ResponseBindState>() {
                        @Override
                        public void onResponse(retrofit2.Call<ResponseBindState> call, retrofit2.Response<ResponseBindState> response) {
                            Log.d(TAG, "onResponse: response : " + response.body());
                            if (response.body() == null) {
                                AlexaCancel();
                            } else {
                                ResponseBindState state = response.body();
                                int code = state.getCode();
                                // Stored before the code check so that bind and unbind can use
                                // them whichever state follows.
                                awsToken = state.getAws_token();
                                aws_endpoint = state.getAws_endpoint();
                                if (code == 200) {
                                    vm.liveDataBindState.postValue(VmAppSettingAlexa.STATE_BINDED);
                                } else if (code == 201) {
                                    vm.liveDataBindState.postValue(VmAppSettingAlexa.STATE_UNBIND);
                                }
                            }
                        }

                        @Override
                        public void onFailure(retrofit2.Call<ResponseBindState> call, Throwable t) {
                            ToastUtil.show(mFragmentActivity, R.string.str_failed_set_data);
                        }
                    });
        }
    }

    /**
     * Starts the auth chain on a global worker thread by posting the account's platform username
     * and MD5 auth code as a form to the code endpoint with app_id=168. The dialog shown here
     * stays open until a later step of the chain closes it.
     */
    private void querySkillState() {
        DialogProgressModal.getInstance().show(mFragmentActivity);
        ThreadExeUtil.execGlobal("Alexa", new Runnable() {
            @Override
            public void run() {
                PwModClientInfo p2pClientBaseInfo = DataRepoClientInfo.getInstance().liveDataClientInfo.getValue();
                // Logs the content type and length of each request body before passing the request
                // on. It reads request.body(), which this client only uses for the form post.
                Interceptor interceptor = new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        LogUtil.log(String.format(Locale.getDefault(), "MyIntercepter.intercept"
                                        + ".requestbody -> {contentType : %1$s, contentLength : %2$d}",
                                request.body().contentType().toString(),
                                request.body().contentLength()));
                        return chain.proceed(request);
                    }
                };
                // A new client is built on each call just to carry this logging interceptor.
                OkHttpClient client = new OkHttpClient.Builder()
                        .addInterceptor(interceptor)
                        .build();
                // The username is URL-encoded but the auth code is appended as is, giving a body
                // like username=<encoded name>&password=<md5 code>.
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded; charset=utf-8")
                        , new StringBuffer().append("username=").append(
                                URLEncoder.encode(AppTypeUtils.toPlatformUsername(p2pClientBaseInfo.getAccount()))).append("&")
                        .append("password=").append(p2pClientBaseInfo.getMd5AuthCode()).toString());
                okhttp3.Request request = new okhttp3.Request.Builder()
                        .url(WEB_URL + "echo/oauth/code?app_id=168")
                        .post(requestBody)
                        .build();
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.log("[Alexa]getAuthData failed");
                        ToastUtil.show(mFragmentActivity, R.string.str_failed_get_data);
                        DialogProgressModal.getInstance().close();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        int code = response.code();
                        LogUtil.logf("[Alexa]getAuthData suc,code=%d", response.code());
                        // Only HTTP 200 parses the body with Gson into responseCodeAuthData.
                        // Reading the body with string() also closes it, while other codes close
                        // the response explicitly so the connection is released.
                        if (code == 200) {
                            ResponseBody body = response.body();
                            String data = body.string();
                            responseCodeAuthData = new Gson().fromJson(data, ResponseCodeAuthData.class);
                            getToken();
                        } else {
                            response.close();
                            ToastUtil.show(mFragmentActivity, R.string.str_failed_get_data);
                            DialogProgressModal.getInstance().close();
                        }
                    }
                });
            }
        });
    }

    /**
     * On a worker thread, reads the video frame parameters of each online device that is not
     * shared and collects the ids whose nal value is 1. The calls are synchronous, one round trip
     * per device. If any ids were collected, setVideoCode writes nal 0 to them. For example, with
     * one offline camera, one shared camera and one owned online camera reporting nal 1, only the
     * last id is collected and changed.
     */
    private void queryVideoFrameParam() {
        ThreadExeUtil.execGlobal("queryVideoFrameParam", new Runnable() {
            @Override
            public void run() {
                List<PwDevice> deviceList = DataRepoDevices.getInstance().getDeviceList();
                // Replaced on every run. setVideoCode reads this field, and it starts only after
                // the loop has finished filling it.
                deviceIds = new ArrayList<>();
                DialogProgressModal.getInstance().show(mFragmentActivity);
                PwModVideoFrameParam videoParam;
                for (PwDevice device : deviceList) {
                    if (device.isOnline() && !device.isShared()) {
                        ResponseObject response = PwSdk.PwModuleDevice.getVideoFrameParam(device.getDeviceId());
                        LogUtil.log("[" + TAG + "]queryVideoFrameParam: response : " + response);
                        // Devices whose query returns null or a non-success response are skipped,
                        // not retried.
                        if (response != null && response.isSuc()) {
                            videoParam = (PwModVideoFrameParam) response.getResponseObject0();
                            LogUtil.log("[" + TAG + "]queryVideoFrameParam: videoParam : " + videoParam + " device name : " + device.getDeviceName());
                            if (videoParam.getNal() == 1) {
                                deviceIds.add(device.getDeviceId());
                            }
                        }
                    }
                }
                DialogProgressModal.getInstance().close();
                // Returning here when no device matched means setVideoCode opens no dialog and
                // starts no thread.
                if (deviceIds==null||deviceIds.size()<=0){
                    return;
                }
                setVideoCode();
            }
        });
    }

    private void setUI(){
        vh.vContent.setVisibility(View.VISIBLE);
        vh.vFuncButton.setVisibility(View.VISIBLE);
        vh.vImg.setVisibility(View.VISIBLE);
    }

    /**
     * Writes one parameter object, with nal set to 0, to every collected device id in turn. Each
     * result is only logged, so a failed write leaves that device unchanged, and the dialog still
     * closes at the end.
     */
    private void setVideoCode() {
        DialogProgressModal.getInstance().show(mFragmentActivity);
        ThreadExeUtil.execGlobal("setVideoFrameParam", new Runnable() {
            @Override
            public void run() {
                PwModVideoFrameParam videoFrameParamL = new PwModVideoFrameParam();
                videoFrameParamL.setNal(0);
                boolean isSuc;
                for (int deviceId : deviceIds) {
                    isSuc = PwSdk.PwModuleDevice.setVideoFrameParam(deviceId, videoFrameParamL);
                    LogUtil.log("[" + TAG + "]setVideoFrameParam: deviceId : " + deviceId + ", isSuc : " + isSuc);
                }

                DialogProgressModal.getInstance().close();
            }
        });
    }
}
