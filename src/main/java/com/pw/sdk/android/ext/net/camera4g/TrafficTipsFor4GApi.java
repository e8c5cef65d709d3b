/*
 * Declares four Retrofit POST endpoints for 4G card info, authorization, traffic details and bind
 * callbacks. Each takes a raw RequestBody and returns a raw ResponseBody, so callers build the
 * form-encoded body themselves and parse the reply without a converter.
 */
package com.pw.sdk.android.ext.net.camera4g;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface TrafficTipsFor4GApi {

    @POST("Api/Api_3rd_card_info")
    @Headers({
            "Content-Type: application/x-www-form-urlencoded;charset=utf-8",
            "CONNECT_TIMEOUT:20000", "READ_TIMEOUT:20000", "WRITE_TIMEOUT:20000"
    })
    Call<ResponseBody> apiThirdCardInfo(@Body RequestBody body);

    @POST("Api/Api_DcpAuth")
    @Headers({
            "Content-Type: application/x-www-form-urlencoded;charset=utf-8",
            "CONNECT_TIMEOUT:20000", "READ_TIMEOUT:20000", "WRITE_TIMEOUT:20000"
    })
    Call<ResponseBody> get4gCardInfoFromServer(@Body RequestBody body);

    @POST("Dcp/B2C_getTrafficDetails")
    @Headers({
            "Content-Type: application/x-www-form-urlencoded;charset=utf-8",
            "CONNECT_TIMEOUT:20000", "READ_TIMEOUT:20000", "WRITE_TIMEOUT:20000"
    })
    Call<ResponseBody> get4GTraffic(@Body RequestBody body);

    @Headers({
            "Content-Type: application/x-www-form-urlencoded;charset=utf-8",
            "CONNECT_TIMEOUT:20000", "READ_TIMEOUT:20000", "WRITE_TIMEOUT:20000"
    })
    @POST("Api/Api_BindEvent")
    Call<ResponseBody> apiBindCallBack(@Body RequestBody body);
}
