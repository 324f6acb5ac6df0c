/*
 * OkHttp interceptor that adjusts outgoing headers, forwards the request and uploads a one-line
 * summary of the exchange as a trace. intercept() first reads BasicParams from the IDiffProvider;
 * when isOpenSdk() is true, it patches the X-APP JSON and sets the region, brand and Ext-Mobile
 * headers. Failures in that step are logged and the request continues unchanged. After
 * chain.proceed(), it records elapsed time and the sent headers, peeks at the buffered body
 * through isPlaintext(), and passes the text to upload().
 */
package com.platform.usercenter.core.interceptor;

import com.platform.usercenter.ac.components.HtClient;
import com.platform.usercenter.ac.diff.api.IDiffProvider;
import com.platform.usercenter.account.TechnologyTrace;
import com.platform.usercenter.data.BasicParams;
import com.platform.usercenter.process.ProcessManager;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.trace.rumtime.AutoTrace;

import java.io.EOFException;
import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.charset.UnsupportedCharsetException;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;

import okio.Buffer;
import okio.BufferedSource;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class SdkHeaderInterceptor implements Interceptor {

    private static final String TAG = "SdkHeaderInterceptor";

    private static final String EXT_MOBILE = "Ext-Mobile";
    public static final String X_APP = "X-APP";
    private static final String X_CLIENT_COUNTRY = "X-Client-Country";
    private static final String X_BUSINESS_SYSTEM = "X-BusinessSystem";
    private static final String COUNTRY = "country";
    /**
     * JSON key written inside the decoded X-APP header value, holding isExp() as the string "true"
     * or "false".
     */
    private static final String OVERSEA_CLIENT = "overseaClient";

    private static final Charset UTF8 = StandardCharsets.UTF_8;

    /**
     * True when a Content-Encoding header exists and is not identity; such bodies are treated as
     * encoded and left out of the summary.
     */
    private boolean bodyEncoded(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }

    /**
     * Builds three slashes, then 0 when isExp is true or 1 otherwise, then a slash and the region;
     * for example region "US" with isExp true gives "///0/US".
     */
    private String createExtMobile(String region, boolean isExp) {
        return "///" + (isExp ? "0" : "1") + "/" + region;
    }

    @NotNull
    @Override
    public Response intercept(@NotNull Chain chain) throws IOException {
        Request origin = chain.request();
        try {
            // Any exception from the lookup or from BasicParams, including a null provider, is
            // caught below, and the original request goes on.
            IDiffProvider componentService = HtClient.get().getComponentService().getProvider(IDiffProvider.class);
            BasicParams iParams = componentService.getBasicParams();
            if (componentService.isOpenSdk()) {
                String xAPP = origin.headers().get(X_APP);
                // If X-APP is absent, decode throws on null and xAPP stays null, so no X-APP
                // header is set; a value that is not JSON likewise stays as it was.
                try {
                    String decode = URLDecoder.decode(xAPP, "utf-8");
                    JSONObject jsonObject = new JSONObject(decode);
                    jsonObject.put(OVERSEA_CLIENT, String.valueOf(iParams.isExp()));
                    // JSONObject.put overwrites an existing overseaClient key, and the whole JSON
                    // is URL-encoded again before replacing the header.
                    xAPP = URLEncoder.encode(jsonObject.toString(), "utf-8");
                } catch (Exception e) {
                    UCLogUtil.i("update header key:x_app fail");
                }

                String region = iParams.getCurrentArea();
                // set() replaces any existing value for each name, so country headers sent by the
                // caller are overridden with the current area.
                Headers.Builder headersBuilder = origin.headers().newBuilder()
                        .set(X_CLIENT_COUNTRY, region)
                        .set(EXT_MOBILE, createExtMobile(region, iParams.isExp()))
                        .set(X_BUSINESS_SYSTEM, iParams.getBrand())
                        .set(COUNTRY, region);
                if (xAPP != null) {
                    headersBuilder.set(X_APP, xAPP);
                }
                Headers headers = headersBuilder.build();
                // Only the headers are swapped; the URL, method and body of the request are kept.
                origin = origin.newBuilder().headers(headers).build();
            }
        } catch (Exception e) {
            UCLogUtil.e(e);
        }

        //Rum-Time 设置业务数据传递给下游
        try {
            // addHeader appends rather than replaces, so a Report-Context already present stays
            // alongside the new one; on failure the request goes out without it.
            String reportContext = ProcessManager.Companion.get().getBusinessData();
            origin = origin.newBuilder().addHeader("Report-Context", reportContext).build();
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
        }

        StringBuilder stringBuilder = new StringBuilder();
        // Timing starts just before proceed(), so tookMs covers the downstream chain and network
        // but not the header rewriting above.
        long startNs = System.nanoTime();
        Response response = chain.proceed(origin);
        ResponseBody responseBody = response.body();
        long contentLength = responseBody.contentLength();
        // contentLength() is -1 when the length is not known in advance, as with a chunked
        // response.
        String bodySize = contentLength != -1 ? contentLength + "-byte" : "unknown-length";
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

        stringBuilder.append("<-- ");
        stringBuilder.append(response.code());
        stringBuilder.append(' ');
        stringBuilder.append(response.Z0());
        stringBuilder.append(' ');
        stringBuilder.append(response.request().url());

        stringBuilder.append(" (");
        stringBuilder.append(tookMs);
        stringBuilder.append("ms");
        stringBuilder.append("");
        stringBuilder.append(')');

        // Header name/value pairs are appended back to back, with no separator between one pair
        // and the next.
        stringBuilder.append("<--request head ");
        Headers requestHead = origin.headers();
        for (int i = 0, count = requestHead.size(); i < count; i++) {
            stringBuilder.append(requestHead.name(i));
            stringBuilder.append(": ");
            stringBuilder.append(requestHead.value(i));
        }
        stringBuilder.append(" request head -->");

        if (!HttpHeaders.a(response)) {
            stringBuilder.append("<-- END HTTP");
        } else if (bodyEncoded(response.headers())) {
            stringBuilder.append("<-- END HTTP (encoded body omitted)");
        } else {
            BufferedSource source = responseBody.source();
            // Requesting Long.MAX_VALUE loads the whole body into the source's buffer without
            // consuming it, so the caller can still read the full body from the returned response.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.getBuffer();

            MediaType contentType = responseBody.contentType();
            Charset charset = UTF8;
            if (contentType != null) {
                try {
                    charset = contentType.f(UTF8);
                } catch (UnsupportedCharsetException e) {
                    upload(stringBuilder
                            .append("Couldn't decode the response body; charset is likely malformed.")
                            .append("<-- END HTTP")
                            .toString());
                    return response;
                }
            }

            // A body that looks binary is reported by size only and also returns early.
            if (!isPlaintext(buffer)) {
                upload(stringBuilder.append("<-- END HTTP (binary ")
                        .append(buffer.size())
                        .append("-byte body omitted)")
                        .toString());
                return response;
            }

            // For a text body only the byte count goes into the summary, never the content.
            stringBuilder.append("<-- END HTTP (");
            stringBuilder.append(buffer.size());
            stringBuilder.append("-byte body)");
        }

        // Each of the three branches above reaches here and appends the request's toString(); the
        // two early returns upload without it.
        upload(stringBuilder.append("toString ").append(origin.toString()).toString());

        return response;
    }

    /**
     * Treats the body as text unless one of its first 16 UTF-8 code points, read from at most 64
     * bytes, is an ISO control character that is not whitespace. For example, a body starting with
     * byte 0x00 is binary, "{\n" passes, and an empty buffer returns true.
     */
    static boolean isPlaintext(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            // copyTo copies into a separate buffer, leaving the response body's bytes in place.
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false; // Truncated UTF-8 sequence.
        }
    }

    /**
     * Every summary goes through here, wrapped as a request-details trace tagged with this class's
     * TAG.
     */
    private void upload(String message) {
        AutoTrace.Companion.get().upload(TechnologyTrace.requestDetails(message, TAG));
    }
}
