/*
 * Builds GET requests for the network engine that turn a 200 response into a WebView
 * WebResourceResponse and stamp it with an absolute expiry time. handleCacheControl derives that
 * time from Cache-Control max-age, from a private or public directive, or from Expires, and writes
 * it under x-expired-time in lower-cased response headers. isHitCacheControl later reads that
 * value back and compares it with the current clock. The optional PreLoadHtmlCallback is told of
 * the outcome from inside the response building.
 */
package com.jalrovik.webview.util;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebResourceResponse;

import com.nearme.network.internal.NetworkResponse;
import com.nearme.network.internal.BaseRequest;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

public class WebRequestUtil {
    public static final String HTTP_CONTENT_TYPE = "Content-Type";

    public static final String HTTP_CONTENT_TYPE_LOWERCASE = "content-type";

    public static final String HTTP_HEAD_FIELD_CACHE_CONTROL_LOWCASE = "cache-control";

    public static final String HTTP_HEAD_FIELD_EXPIRES_LOWCASE = "expires";

    public static final String HTTP_HEAD_EXPIREDTIME_X_LOWCASE = "x-expired-time";

    // default max Age 5 minutes
    private static final int WALLET_CACHE_MAX_AGE = 5 * 60 * 1000;

    private static final int HTTP_OK = 200;
    private static final String TAG = "WebRequestUtil";

    private static String getCompatMimeType(Map<String, String> headers) {
        String contentTypeValue = null;
        if (headers != null && headers.size() > 0) {
            // Keys are matched exactly, so the lower-case key wins when both spellings exist and a
            // key such as "CONTENT-TYPE" gives null.
            if (headers.containsKey(HTTP_CONTENT_TYPE)) {
                contentTypeValue = headers.get(HTTP_CONTENT_TYPE);
            }

            if (headers.containsKey(HTTP_CONTENT_TYPE_LOWERCASE)) {
                contentTypeValue = headers.get(HTTP_CONTENT_TYPE_LOWERCASE);
            }
        }

        // With a ';' the first segment containing '/' is returned trimmed, so "text/html;
        // charset=UTF-8" gives "text/html"; without ';' the value is returned untrimmed, and if no
        // segment has '/' the raw value is returned.
        if (!TextUtils.isEmpty(contentTypeValue)
                && contentTypeValue.contains(";")) {
            String[] contentTypes = contentTypeValue.split(";");
            for (String type : contentTypes) {
                if (type != null && type.contains("/")) {
                    return type.trim();
                }
            }
        } else {
            return contentTypeValue;
        }
        return contentTypeValue;
    }

    /**
     * Keys differing only in case collapse to one, keeping whichever is seen last; an empty map is
     * returned itself, so later puts go into the caller's map.
     */
    private static Map<String, String> getLowCaseHeader(Map<String, String> headers) {
        if (headers == null || headers.size() == 0) {
            return headers;
        }
        Set<String> keySet = headers.keySet();
        Map<String, String> lowCaseHeaderMap = new HashMap<String, String>();
        for (String keyStr : keySet) {
            lowCaseHeaderMap.put(keyStr.toLowerCase(), headers.get(keyStr));
        }

        return lowCaseHeaderMap;
    }

    public static BaseRequest<WebResourceResponse> getNetRequest(final String url, Map<String, String> headers) {
        return getNetRequest(url, headers, null);
    }

    /**
     * the response is not streamed here; it is built in buildWebResponse
     * */
    public static BaseRequest<WebResourceResponse> getNetRequest(final String url, Map<String, String> headers, final PreLoadHtmlCallback callback) {
        // parseNetworkResponse delegates to buildWebResponse and followRedirects returns false, so
        // every code other than 200 ends in a null result.
        BaseRequest<WebResourceResponse> netRequest = new BaseRequest<WebResourceResponse>(url) {


            public WebResourceResponse buildWebResponse(NetworkResponse netWorkResp) {
                // A null response or a non-200 code gives null both to the callback and to the
                // caller.
                if (netWorkResp != null && netWorkResp.getCode() == HTTP_OK) {
                    String compatMimeType = getCompatMimeType(netWorkResp.headers);
                    WebResourceResponse webResourceResponse = null;
                    try {
                        // The whole body is wrapped in memory and the charset is always "utf-8";
                        // the MIME type is null when no content-type header is found.
                        webResourceResponse = new WebResourceResponse(compatMimeType, "utf-8",
                                new ByteArrayInputStream(netWorkResp.getData()));
                        // To achieve the H5 cache effect，we should also control it on client； so add the cache control Header here
                        if (Build.VERSION.SDK_INT >= 21) {
                            WebRequestUtil.handleCacheControl(url, netWorkResp.headers, webResourceResponse);
                            webResourceResponse.setStatusCodeAndReasonPhrase(netWorkResp.getCode(), netWorkResp.statusMsg);
                        }
                    } catch (Exception e) {
                        // when the case is hit we also give back our result,kernel will not treat as error
                        Log.i(TAG, "err:" + e.getLocalizedMessage() + " ignore:" + (webResourceResponse == null));
                    }
                    // The callback gets the raw network response even when the exception left
                    // webResourceResponse null.
                    if (callback != null) {
                        callback.onPreLoadFinish(netWorkResp);
                    }
                    return webResourceResponse;
                }
                if (callback != null) {
                    callback.onPreLoadFinish(null);
                }

                return null;
            }


            @Override
            public WebResourceResponse parseNetworkResponse(NetworkResponse response) {
                return buildWebResponse(response);
            }

            @Override
            public boolean followRedirects() {
                return false;
            }
        };

        if (headers != null && headers.size() > 0) {
            netRequest.addHeaders(headers);
        }

        netRequest.addHeader("TAG_NOT_MONITOR", "not_monitor");

        // GET
        netRequest.setMethod(0);
        // The fixed monitoring header is added after the caller's headers, and gzip is requested
        // for every request.
        netRequest.setEnableGzip(true);

        return netRequest;
    }

    /**
     * Does nothing before API 21 or with a null response or headers. Otherwise it always writes
     * x-expired-time, leaving 0 when no rule matched or parsing failed, which isHitCacheControl
     * treats as expired.
     */
    public static void handleCacheControl(final String url, Map<String, String> headers, WebResourceResponse response) {
        if (Build.VERSION.SDK_INT < 21) {
            return;
        }
        if (response == null) {
            return;
        }

        if (headers == null) {
            return;
        }
        Map<String, String> lowerCaseHeader = getLowCaseHeader(headers);
        long expiredTime = 0L;
        String maxAgeStr = null;
        // A Cache-Control header takes precedence; Expires is only read when Cache-Control is
        // absent.
        if (lowerCaseHeader.containsKey(HTTP_HEAD_FIELD_CACHE_CONTROL_LOWCASE)) {
            String cacheControlValue = lowerCaseHeader.get(HTTP_HEAD_FIELD_CACHE_CONTROL_LOWCASE);
            if (cacheControlValue.contains("max-age")) {
                // For "public, max-age=600, must-revalidate", the cut gives "max-age=600,
                // must-revalidate", the end index is 11 and the substring from 8 is "600", so the
                // expiry is now plus 600000 ms; spaces around '=' make the parse fail and leave 0.
                int startIndex = cacheControlValue.indexOf("max-age");
                maxAgeStr = cacheControlValue.substring(startIndex);
                int endIndex = maxAgeStr.indexOf(",");
                if (endIndex == -1) {
                    endIndex = maxAgeStr.length();
                }
                maxAgeStr = maxAgeStr.substring("max-age".length() + 1, endIndex);
                try {
                    long maxAge = Long.parseLong(maxAgeStr);

                    // max-age=0 leaves the expiry at 0, and a negative value gives a past time, so
                    // neither counts as a hit.
                    if (maxAge * 1000 != 0L) {
                        expiredTime = maxAge * 1000 + System.currentTimeMillis();
                    }
                } catch (Exception e) {
                    // 此处吃掉异常，表示不需要专发server的cache control头
                    Log.w(TAG, "handleCacheControl handle H5-Cache-Control err:" + e.getLocalizedMessage());
                }
            } else if (cacheControlValue.contains("private") || cacheControlValue.contains("public")) {
                // "private" or "public" anywhere in the cache-control value gives a 5-minute
                // expiry.
                expiredTime = System.currentTimeMillis() + WALLET_CACHE_MAX_AGE;
            }

        } else if (lowerCaseHeader.containsKey(HTTP_HEAD_FIELD_EXPIRES_LOWCASE)) {
            //Expires:Wed, 21 Oct 2015 07:28:00 GMT
            String expiresDesc = lowerCaseHeader.get(HTTP_HEAD_FIELD_EXPIRES_LOWCASE);
            if (expiresDesc != null) {
                // Only the RFC 1123 form, such as "Wed, 21 Oct 2015 07:28:00 GMT", parses here;
                // any other form leaves the expiry at 0.
                SimpleDateFormat dataFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
                dataFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

                try {
                    Date date = dataFormat.parse(expiresDesc);
                    // This is the server's absolute time, later compared with the device clock.
                    expiredTime = date.getTime();
                } catch (Exception e) {
                    Log.w(TAG, "handleCacheControl handle H5-Cache-Control expires:" + e.getLocalizedMessage());
                }
            }
        }

        // Stored as decimal milliseconds; the lower-cased copy then replaces all the response's
        // headers.
        lowerCaseHeader.put(HTTP_HEAD_EXPIREDTIME_X_LOWCASE, "" + expiredTime);
        response.setResponseHeaders(lowerCaseHeader);
    }

    /**
     * whether the expire time stored in the response headers is still in the future
     */
    public static boolean isHitCacheControl(WebResourceResponse response) {
        // Before API 21 this is always false, since response headers cannot be read there.
        if (response != null && Build.VERSION.SDK_INT >= 21) {
            Map<String, String> expectReqHeads = response.getResponseHeaders();
            if (expectReqHeads != null && !expectReqHeads.isEmpty()) {
                // The key is lower-case, matching what handleCacheControl writes; a stamp of 0 or
                // one that does not parse gives false, and only a time strictly after now is a
                // hit.
                if (expectReqHeads.containsKey(HTTP_HEAD_EXPIREDTIME_X_LOWCASE)) {
                    String maxAge = expectReqHeads.get(HTTP_HEAD_EXPIREDTIME_X_LOWCASE);
                    try {
                        long expireTime = Long.parseLong(maxAge);
                        if (expireTime > System.currentTimeMillis()) {
                            //hit cache from local
                            return true;
                        }
                    } catch (Exception e) {
                        Log.w(TAG, "isHitCacheControl parse expireTime err:" + e.getLocalizedMessage());
                    }

                }
            }
        }
        return false;

    }

    /**
     * Receives the network response on a 200, and null for any other code or when loadHtml fails
     * to submit the request.
     */
    public interface PreLoadHtmlCallback {
        void onPreLoadFinish(NetworkResponse networkResponse);
    }
}
