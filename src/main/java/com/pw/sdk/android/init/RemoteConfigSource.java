/*
 * Sends the init-config request to the server and hands back the raw response body.
 * createInitConfigRequest picks the endpoint by region and builds a form-encoded POST from
 * ParamInit plus fixed API and app version fields. requestInitConfig queues that request on the
 * shared PwHttpClient and turns the Response into a body string for the caller's callback.
 */
package com.pw.sdk.android.init;

import common.debug.log.core.DebugLogger;

import android.text.TextUtils;

import com.pw.sdk.android.cb.ICallback;
import com.pw.sdk.android.http.PwHttpClient;
import com.pw.sdk.android.http.PwHttpUtil;
import com.pw.sdk.core.param.sys.ParamInit;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class RemoteConfigSource implements IConfigSource {
    public static final String CN_NET_3OPER_DNS_URL = "isp-test.vendor.example";

    private static final String SVC_INIT_TEST_SSL_URL = "http://192.168.10.246:20001/Client/Initconfig";
    private static final String SVC_INIT_SSL_EN = "https://appint.vendor.example/Client/Initconfig";
    private static final String SVC_INIT_SSL_CN = "https://appcn.vendor.example:20443/Client/Initconfig";

    public Request createInitConfigRequest(String domainRegion, ParamInit paramInit) {
        DebugLogger.d("createInitConfigRequest() called with: region = [ " + domainRegion + "] paramInit = [" + paramInit + "]");

        String serverVersion = paramInit.getServerVersion();
        int localId = paramInit.getAppCode();
        String lang2 = paramInit.getLanguage();
        int timezone = paramInit.getTimeOffset();

        String version = TextUtils.isEmpty(serverVersion) ? "0.0.0.0" : serverVersion;

        String domain;
        // The match is exact and case-sensitive: only "CN" picks the CN endpoint; "cn", null or
        // any other value use the EN endpoint.
        if (TextUtils.equals("CN", domainRegion)) {
            domain = SVC_INIT_SSL_CN;
        } else {
            domain = SVC_INIT_SSL_EN;
        }

        String apiVersion = "unknown";
        String appVersion = "0";
        // A new request key is generated for every request built.
        final String key = PwHttpUtil.generateRequestKey();

        String formParams = "version=" + version + "&code=" + domainRegion
                + "&key=" + key + "&app_id="
                + localId + "&l=" + lang2
                + "&zone=" + timezone + "&api_version=" + apiVersion + "&app_version=" + appVersion;

        DebugLogger.i("initCfgFromSvc: " + formParams);

        return PwHttpClient.getPostRequest(domain,
                RequestBody.create(PwHttpClient.getFormMediaType(), formParams));
    }

    public void requestInitConfig(String domainRegion, ParamInit paramInit, ICallback<String> iCallback) {
        Request request = createInitConfigRequest(domainRegion, paramInit);
        PwHttpClient.getInstance().enqueueRequestPost(request, new ICallback<Response>() {
            @Override
            public void onCallback(Response response, int errorCode, String errorMsg, Object flag) {
                // With no callback, the response body is never read.
                if (iCallback != null) {
                    String bodyStr = null;
                    if (response != null) {
                        try {
                            // On a read failure the body stays null and errorCode becomes -2;
                            // otherwise errorCode, errorMsg and flag pass through unchanged, and a
                            // null response yields a null body with the original code.
                            bodyStr = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            errorCode = -2;
                        }
                    }
                    iCallback.onCallback(bodyStr, errorCode, errorMsg, flag);
                }
            }
        });
    }


}
