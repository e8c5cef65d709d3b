/*
 * Wraps one shared OkHttpClient with 65-second read and write timeouts, built on the first
 * getInstance call. It offers an asynchronous POST and a blocking POST, plus static helpers that
 * build POST requests, give form and JSON media types, and read a response body as a string.
 */
package com.pw.sdk.android.http;

import com.pw.sqlite.util.LogUtil;

import com.pw.sdk.android.cb.ICallback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class PwHttpClient {
    private static final String TAG = "PwHttpClient";

    private OkHttpClient mHttpClient = null;

    public OkHttpClient getHttpClient() {
        return mHttpClient;
    }

    /**
     * Runs the call on OkHttp's dispatcher. On failure the callback gets a null response, code -1
     * and the IOException. On success it gets the response with code 0, left unclosed, so closing
     * it falls to the callback.
     */
    public void enqueueRequestPost(Request request, final ICallback<Response> callback){
        mHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onCallback(null, -1, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                callback.onCallback(response, 0 ,null, null);
            }
        });
    }

    public void executeRequestPost(String url, RequestBody body){
        Request request = new Request.Builder()
                .url(url)
                .method("POST", body)
                .build();
        try {
            // Blocks until the server answers, then closes the response at once and discards the
            // body; an IOException is only logged, not rethrown.
            mHttpClient.newCall(request).execute().close();
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.error("[PwHttpClient]executeRequestPost url=["+url+"] IOException", e);
        }
    }

    private PwHttpClient() {
        mHttpClient = new OkHttpClient().newBuilder()
                .readTimeout(65, TimeUnit.SECONDS)
                .writeTimeout(65, TimeUnit.SECONDS)
                .build();
    }

    /**
     * The JVM initialises this holder class once, on first access, so the instance is created
     * lazily and only once without explicit locking.
     */
    private static class Singleton{
        public static final PwHttpClient instance = new PwHttpClient();
    }

    public static PwHttpClient getInstance(){
        return Singleton.instance;
    }

    public static Request getPostRequest(String url, RequestBody body) {
        return new Request.Builder()
                .url(url)
                .method("POST", body)
                .build();
    }

    public static MediaType getFormMediaType(){
        return MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
    }

    public static MediaType getJsonMediaType(){
        return MediaType.parse("application/json; charset=utf-8");
    }

    public static String getResponseStrBody(Response response) {
        if (response == null) {
            return null;
        }
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }

        String responseStrBody = null;
        try {
            // string() reads the whole body into memory and closes it, so a response can be read
            // this way only once; a null response, a missing body or a read error all give null.
            responseStrBody = body.string();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return responseStrBody;
    }
}
