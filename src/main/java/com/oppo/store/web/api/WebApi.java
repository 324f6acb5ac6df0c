/*
 * Declares Retrofit endpoints: one GET for a poster QR code decoded as a WechatCodeForm, a raw
 * download, and GET and POST calls that take a full URL plus headers and query parameters supplied
 * by the caller and emit the body as a String.
 */
package com.oppo.store.web.api;

import com.heytap.network.http.ResponseFormat;
import com.oppo.store.protobuf.WechatCodeForm;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface WebApi {
    String HOST_URL = "https://shop.example";

    @ResponseFormat("pb")
    @GET("/configs/v1/wechat-program/qr-code")
    Observable<WechatCodeForm> getPosterQrCode(@Query("path") String path, @Query("scene") String scene);

    @GET
    @Streaming
    Call<ResponseBody> downloadWebResource(@HeaderMap Map<String, String> headers, @Url String url);

    @GET
    Observable<String> webGetPreInterface(@Url String url, @HeaderMap Map<String, String> headers, @QueryMap Map<String, String> maps);

    @POST
    Observable<String> webPostPreInterface(@Url String url, @HeaderMap Map<String, String> headers, @QueryMap Map<String, String> maps);
}
