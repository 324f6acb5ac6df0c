/*
 * Retrofit service for web-page helpers. It covers a protobuf poster QR code request, a streamed
 * resource download, and generic GET and POST calls to caller-given URLs that return raw strings.
 */
package com.oppo.store.webview.api;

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
    Observable<String> webGetPreInterface(@Url String url, @HeaderMap Map<String, String> headers, @QueryMap Map<String, String> queryParams);

    /**
     * Parameters go in the query string through the map; this POST sends no body.
     */
    @POST
    Observable<String> webPostPreInterface(@Url String url, @HeaderMap Map<String, String> headers, @QueryMap Map<String, String> queryParams);
}
