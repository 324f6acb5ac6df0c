/*
 * Carries the tracking SDK's upload requests over OkHttp and turns the outcome into a
 * TrackResponse. sendRequest stops early when statistics are off. Otherwise it builds either a
 * query-string GET, or a POST that goes to the subclass's createCall for stat-filter URLs and to
 * the account report path otherwise. Failures, including a missing response, are reported as code
 * 400 instead of being thrown.
 */
package com.platform.usercenter.statistic.monitor;

import com.heytap.nearx.track.INetworkAdapter;
import com.heytap.nearx.track.TrackRequest;
import com.heytap.nearx.track.TrackResponse;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.network.NetworkModule;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.functions.Function0;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Keep
abstract class BaseNetworkMonitorAdapter implements INetworkAdapter {
    private static final String TAG = "BaseNetworkMonitorAdapter";
    private static final int HTTP_BAD_REQUEST = 400;
    private static final String STATISTIC_UPLOAD_FILTER_URL = "/stat/3012";
    private static final String REQUEST_PATH = "api/client/account/report";
    private static final Object S_LOCK = new Object();
    /**
     * Private, so it applies only to POSTs built here, not to those made in createCall.
     */
    private final MediaType mMediaType = MediaType.parse("application/encrypted-json;charset=utf-8");

    @Nullable
    private Response getResponse(Request.Builder builder, OkHttpClient trackClinet) {
        Response response = null;
        try {
            Call cll = trackClinet.newCall(builder.build());
            response = cll.execute();
            UCLogUtil.w(TAG, "getResponse---->code:" + response.code() + "\tmessage:" + response.message());
        } catch (Exception e) {
            UCLogUtil.e(TAG, e.getLocalizedMessage());
        }
        return response;
    }

    private byte[] getResponseContent(ResponseBody body) {
        // Reads the whole body once; a null body or a read error yields an empty array.
        byte[] contentBytes = new byte[0];
        if (body != null) {
            try {
                contentBytes = body.bytes();
            } catch (Exception e) {
                UCLogUtil.e(TAG, e.getMessage());
            }
        }
        return contentBytes;
    }

    private String processGetRequestUrl(@NotNull TrackRequest trackRequest) {
        String url = trackRequest.getUrl();
        StringBuilder urlBuilder = new StringBuilder(url);
        Map<String, String> content = trackRequest.getParams();
        if (url.contains("?")) {
            urlBuilder.append("&");
        } else {
            urlBuilder.append("?");
        }
        for (Map.Entry<String, String> stringStringEntry : content.entrySet()) {
            urlBuilder.append(stringStringEntry.getKey()).append("=").append(stringStringEntry.getValue()).append("&");
        }
        urlBuilder.deleteCharAt(urlBuilder.length() - 1);
        return urlBuilder.toString();
    }

    @NotNull
    private TrackResponse trackResponse(@NotNull TrackRequest trackRequest, Response response, Map<String, String> mapHeaders) {
        // Null or empty headers become an empty map; a null response gives code 400, "request
        // fail", empty content and length 0.
        if (mapHeaders == null || mapHeaders.size() == 0) {
            mapHeaders = Collections.emptyMap();
        }
        if (response == null) {
            return new TrackResponse(HTTP_BAD_REQUEST, "request fail", mapHeaders, () -> new byte[0], () -> 0L, trackRequest.getExtras());
        }
        ResponseBody body = response.body();
        Function0<Long> contentLength = () -> {
            if (body != null) {
                return body.contentLength();
            }
            return 0L;
        };
        // Body bytes are read here, before the TrackResponse exists, so the content supplier only
        // returns the cached array.
        byte[] contentBytes = getResponseContent(body);
        return new TrackResponse(response.code(), response.message(), mapHeaders, () -> contentBytes, contentLength, trackRequest.getExtras());
    }

    abstract Response createCall(String content, OkHttpClient trackClinet, String baseUrl);


    @NotNull
    @Override
    public TrackResponse sendRequest(@NotNull TrackRequest trackRequest) {
        // With Seer statistics off nothing is sent, and the caller gets the 400 failure response.
        if (!StatisticConfigHelper.checkSeerStatisticsOpen()) {
            UCLogUtil.i(TAG, "checkSeerStatisticsOpen false");
            return trackResponse(trackRequest, null, null);
        }
        Request.Builder requestBuilder = new Request.Builder();
        Response response = null;
        final NetworkModule networkModule = NetWorkModuleProvider.getInstance().provideNetworkModule();
        final String baseUrl = NetWorkModuleProvider.getInstance().baseUrl();
        // Non-filter POSTs always go to this fixed path under the base URL; the request's own URL
        // is used only for the filter check.
        final String requestPath = baseUrl + REQUEST_PATH;
        if ("GET".equals(trackRequest.getMethod())) {
            OkHttpClient trackClinet = networkModule.providesOkHttpBuilder().f();
            String url = processGetRequestUrl(trackRequest);
            requestBuilder.url(url).get().build();
            response = getResponse(requestBuilder, trackClinet);
        } else {
            OkHttpClient trackClinet;
            synchronized (S_LOCK) {
                trackClinet = networkModule.provideNormalOkHttpClient();
            }
            String content = trackRequest.getContent();
            // Nothing to upload; response is still null here, so this returns the 400 failure
            // response.
            if (content == null) {
                // 上传内容为空
                return trackResponse(trackRequest, response, null);
            }
            // URLs containing the stat filter go to createCall with the base URL; its exceptions
            // are caught, so they also end as a null response.
            if (trackRequest.getUrl().contains(STATISTIC_UPLOAD_FILTER_URL)) {
                try {
                    response = createCall(content, trackClinet, baseUrl);
                    if (response != null) {
                        UCLogUtil.w(TAG, "createCall===>code:" + response.code() + "\tmessage:" + response.message());
                    }
                } catch (Exception e) {
                    UCLogUtil.e(TAG, e);
                }
            } else {
                requestBuilder.post(RequestBody.create(mMediaType, content)).url(requestPath);
                response = getResponse(requestBuilder, trackClinet);
            }
        }

        if (response == null) {
            return trackResponse(trackRequest, response, null);
        }
        // When a header name repeats, the later value overwrites the earlier one.
        Headers headers = response.headers();
        int size = headers.size();
        Map<String, String> mapHeaders = new HashMap<>(size);
        for (int i = 0; i < headers.size(); i++) {
            mapHeaders.put(headers.name(i), headers.value(i));
        }
        return trackResponse(trackRequest, response, mapHeaders);
    }
}
