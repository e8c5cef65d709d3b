/*
 * Declares Retrofit endpoints for account linking. Two form-encoded OAuth calls obtain an
 * authorization code and exchange a code for a token. Four JSON calls bind, unbind, query the bind
 * state and fetch a URL. The paths are relative and resolve against whatever base URL the Retrofit
 * instance is built with.
 */
package com.pw.sdk.android.ext.net.alexa;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AlexaApi {

    @POST("echo/oauth/code")
    @FormUrlEncoded
    Call<ResponseCodeAuthData> getAuthData(@Query("app_id") int appId, @Field("username") String username, @Field("password") String password);

    @POST("echo/oauth/token")
    @FormUrlEncoded
    Call<ResponseAuthToken> getAuthToken(
            @Field("grant_type") String grantType,
            @Field("code") String code,
            @Field("client_id") String clientId,
            @Field("redirect_uri") String redirectUri
    );

    @POST("echo/api/bind-account")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<ResponseBindState> bind(@Body RequestSetBind requestSetBind);

    @POST("echo/api/unbind-account")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<ResponseBindState> unbind(@Body RequestSetBind requestSetBind);

    @POST("echo/api/query-bind-state")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<ResponseBindState> getBindState(@Body RequestBindState requestBindState);

    @POST("echo/api/query-aleax-url")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<ResponseAlexaUrl> getAlexaUrl(@Body RequestAlexaUrl requestAlexaUrl);

}
