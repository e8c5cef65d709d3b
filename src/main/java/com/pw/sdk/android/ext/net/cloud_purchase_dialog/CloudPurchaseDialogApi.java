package com.pw.sdk.android.ext.net.cloud_purchase_dialog;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The shop server's cloud storage offers. Each query posts a form the caller builds and returns
 * the raw reply, which the caller parses; the CN server has its own paths.
 */
public interface CloudPurchaseDialogApi {

    @POST("Api/Api_cloud_purchase_info")
    @Headers({"Content-Type: application/x-www-form-urlencoded;charset=utf-8"})
    Call<ResponseBody> getCloudPurchaseInformation(@Body RequestBody body);

    @POST("Cn/Api_cloud_purchase_info")
    @Headers({"Content-Type: application/x-www-form-urlencoded;charset=utf-8"})
    Call<ResponseBody> getCloudPurchaseInformationForCn(@Body RequestBody body);

    @POST("Api/Api_subs_event")
    @Headers({"Content-Type: application/x-www-form-urlencoded;charset=utf-8"})
    Call<ResponseBody> getSubsCloudPurchaseInformation(@Body RequestBody body);

    @POST("Cn/Api_subs_event")
    @Headers({"Content-Type: application/x-www-form-urlencoded;charset=utf-8"})
    Call<ResponseBody> getSubsCloudPurchaseInformationForCn(@Body RequestBody body);

    /**
     * imageKey is the image's path on the server (or its whole address).
     */
    @GET
    Call<ResponseBody> getPreinstallImage(@Url String imageKey);
}
