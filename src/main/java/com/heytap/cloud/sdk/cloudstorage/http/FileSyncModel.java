/*
 * Builds POST requests from JSON or byte bodies plus caller headers, sends them through the shared
 * CloudNetonClient, and turns each outcome into a ResponseInfo handed to a completion handler.
 * postSync blocks and returns the raw Response. postAsync2 also executes on the calling thread,
 * then reports through onResult2 or notifyFailure. postAsyncWithProgress and postAsyncBytes hand
 * off to postAsyncBody, which queues the call; its callback ends in the same two reporting
 * methods. Each request carries a ResponseTag as its OkHttp tag, which supplies the file key, size
 * and 403 rule for the result and is the key cancelTag matches on.
 */
package com.heytap.cloud.sdk.cloudstorage.http;

import android.os.SystemProperties;
import android.text.TextUtils;

import com.heytap.cloud.sdk.cloudstorage.internal.CountingRequestBody;
import com.heytap.cloud.sdk.cloudstorage.internal.ICancellationHandler;
import com.heytap.cloud.sdk.cloudstorage.internal.ICompletionHandler;
import com.heytap.cloud.sdk.cloudstorage.internal.IProgressHandler;
import com.heytap.cloud.sdk.cloudstorage.utils.LogUtil;
import com.heytap.cloud.sdk.cloudstorage.utils.StringMap;
import com.heytap.cloud.sdk.cloudstorage.utils.StringUtils;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 文件同步接口
 */

public class FileSyncModel {
    private static final String TAG = "FileSyncModel";

    /**
     * Only used when a JSON body fails to parse: below this status the parse error becomes the
     * error text, otherwise the error is cleared.
     */
    private static final int HTTP_SUCCESS_MAX = 300;

    public static final String HEADER_CONTENT_TYPE = "Content-Type";
    public static final String MIME_OCTET_STREAM = "application/octet-stream";
    public static final String MIME_JSON = "application/json";
    public static final String MIME_FORM_URLENCODED = "application/x-www-form-urlencoded";
    public static final String MIME_TEXT_PLAIN = "text/plain";

    /**
     * Per-request data attached as the OkHttp request tag and read back when the response arrives.
     * Cancellation matches the same object, so keep a reference to cancel a request later.
     */
    public static class ResponseTag {
        public String uploadId;

        // when set, an HTTP 403 is reported as code -9
        public boolean forbiddenAsError = false;

        /**
         * Copied into the ResponseInfo of the result; an untagged request reports an empty key and
         * size 0.
         */
        public String fileKey = "";

        public long fileSize = 0;
    }

    /**
     * Ignores a null tag; otherwise cancels every queued or running call carrying this tag object.
     */
    public static void cancelTag(ResponseTag tag) {
        if (tag != null) {
            CloudNetonClient.getInstance().cancelCalls(tag);
        }
    }

    /**
     * Measures the request body that was sent, not the response. It returns 0 when there is no
     * body, and -1 when asking for the length throws.
     */
    private static long getContentLength(Response response) {
        try {
            RequestBody requestBody = response.request().body();
            if (requestBody == null) {
                return 0;
            }
            return requestBody.contentLength();
        } catch (Throwable ex) {
            return -1;
        }
    }

    /**
     * Always copies the three plain headers, even when absent, so their values may be null. The
     * io-limit time and level are copied only as a pair, when both are present, so a consumer sees
     * both or neither.
     */
    private static StringMap extractHeaders(Response response) {
        Headers headers = response.headers();
        // 用来存放关注的header信息
        StringMap map = new StringMap();

        String durationKey = "_video-ctx";
        String hashKey = "OCLOUD-CRC32";
        String disconnectedKey = "ocloud-block-mising";
        String ioLimitTimeKey = "ocloud-io-limit-serverTime";

        String ioLimitLevelKey = "ocloud-io-limit-level";

        map.put(durationKey, headers.get(durationKey));
        map.put(hashKey, headers.get(hashKey));
        map.put(disconnectedKey, headers.get(disconnectedKey));

        if (headers.get(ioLimitTimeKey) != null && headers.get(ioLimitLevelKey) != null) {
            map.put(ioLimitTimeKey, headers.get(ioLimitTimeKey));
            map.put(ioLimitLevelKey, headers.get(ioLimitLevelKey));
        }
        return map;
    }

    /**
     * Drops parameters, so "application/json; charset=utf-8" yields "application/json" and matches
     * MIME_JSON. A body with no content type yields "", which never matches.
     */
    private static String getMimeType(Response response) {
        String ret = "";
        MediaType mediaType = response.body().contentType();
        if (mediaType == null) {
            return ret;
        }
        ret = mediaType.type() + "/" + mediaType.subtype();
        return ret;
    }

    /**
     * Maps the exception to a negative error type, checked in this order: cancellation -7, pause
     * -2, unknown host -1003, a message starting with "Broken pipe" or "Connection reset" -1005,
     * timeout -1001, connect failure -1004, anything else -1. Because the message test comes
     * before the type tests, a timeout whose message starts with "Connection reset" reports -1005.
     * The result carries no JSON or headers and zero sizes, and nothing is reported without a
     * handler.
     */
    private static void notifyFailure(Request request, IOException e, ICompletionHandler completionHandler) {
        String errMsg = e.getMessage();
        int errType;
        if (e instanceof ICancellationHandler.CancellationException) {
            errType = -7;
        } else if (e instanceof ICancellationHandler.PausedException) {
            errType = -2;
        } else if (e instanceof UnknownHostException) {
            errType = -1003;
        } else if (errMsg != null && !errMsg.isEmpty() && (errMsg.indexOf("Broken pipe") == 0
                || errMsg.indexOf("Connection reset") == 0)) {
            errType = -1005;
        } else if (e instanceof SocketTimeoutException) {
            errType = -1001;
        } else if (e instanceof ConnectException) {
            errType = -1004;
        } else {
            errType = -1;
        }

        HttpUrl url = request.url();
        ResponseInfo errorResp = new ResponseInfo(
                null,
                null,
                errType,
                url.host(),
                url.encodedPath(),
                "",
                url.port(),
                0, 0,
                e.getMessage());

        if (completionHandler != null) {
            if (LogUtil.debugEnabled) {
                LogUtil.error(TAG, "onFailed info = " + errorResp);
            }

            completionHandler.complete(errorResp, null);
        }
    }

    /**
     * Turns a response into a ResponseInfo with the (possibly remapped) code, error text, parsed
     * JSON, selected headers and sizes, and passes it with the raw body bytes to the handler. A
     * null response is reported as a file error.
     */
    private static void onResult2(Response response, String fileKey, long fileSize, boolean forbiddenAsError, ICompletionHandler completionHandler) {
        if (response == null) {
            ResponseInfo errorResp = ResponseInfo.fileError("response == null.");
            if (completionHandler != null) {
                completionHandler.complete(errorResp, null);
            }
            LogUtil.debug(TAG, "response == null.");
            return;
        }

        if (LogUtil.debugEnabled) {
            LogUtil.debug(TAG, "onResult() response = " + response.toString());
        }

        String error = null;

        int code = response.code();
        HttpUrl url = response.request().url();
        byte[] body = null;
        JSONObject jsonObject = null;

        try {
            // Reading the bytes consumes and closes the body; a read failure leaves body null and
            // keeps the exception message as the error.
            body = response.body().bytes();
        } catch (IOException | IllegalStateException e) {
            LogUtil.error(TAG, "onResult response exception:" + e.toString());
            error = e.getMessage();
        } finally {
            // the result is reported even when reading the body failed
            if (code == 403 && forbiddenAsError) {
                // The finally block still runs after a read failure, so a result is always
                // reported.
                code = -9;
            }

            // For JSON bodies, a status other than 200 or 206 takes its error from the "error"
            // field or falls back to the raw body text. On 200 or 206 the body's own "code" field
            // rules. For example, HTTP 200 with {"code":401,"errmsg":"x"} reports code 401 and
            // error "x". A body without "code" yields optInt 0, so the reported code becomes 0.
            if (getMimeType(response).equals(MIME_JSON) && body != null) {
                try {
                    jsonObject = StringUtils.parseJson(body);
                    // These checks use the real status, not the remapped code, so a 403 turned
                    // into -9 still follows the non-success path.
                    if (response.code() != 200 && response.code() != 206) {
                        error = jsonObject.optString("error", new String(body, "utf-8"));
                    } else {
                        int bodyCode = jsonObject.optInt("code");
                        if (bodyCode != 200) {
                            error = jsonObject.optString("errmsg");
                            code = bodyCode;
                        } else {
                            error = null;
                        }
                    }
                } catch (Exception e) {
                    if (response.code() < HTTP_SUCCESS_MAX) {
                        error = e.getMessage();
                    } else {
                        error = null;
                    }
                }
            } else {
                // Reached for non-JSON bodies and for JSON responses whose body could not be read.
                // In the latter case a non-success status reports "null body" in place of the read
                // error.
                if (response.code() != 200 && response.code() != 206) {
                    if (body != null) {
                        error = new String(body);
                    } else {
                        error = "null body";
                    }
                }
                // For any non-JSON response this replaces the error text set above, even on a 200.
                if (!getMimeType(response).equals(MIME_JSON)) {
                    error = "getResponseMime(response).equals(JsonMime) is false.";
                }
            }

            ResponseInfo ret = new ResponseInfo(
                    jsonObject,
                    extractHeaders(response),
                    code,
                    url.host(),
                    url.encodedPath(),
                    fileKey,
                    url.port(),
                    fileSize,
                    getContentLength(response),
                    error);

            if (LogUtil.debugEnabled) {
                LogUtil.debug(TAG, "ResponseInfo created in onResult, status code: " + ret.statusCode +
                        ", Raw code: " + code +
                        ", Info: " + ret.toString());
            }

            if (completionHandler != null) {
                completionHandler.complete(ret, body);
            }

        }
    }

    /**
     * Blocking POST that returns the raw Response, which the caller must close. It returns null
     * for an empty URL, a null JSON object, a body that cannot be built, or an IOException.
     * Without a tag, a fresh one is used, which no caller holds, so such a call cannot be
     * cancelled through cancelTag.
     */
    public static Response postSync(ResponseTag tag, String url,
                                    JSONObject jsonObject, String mimeType, StringMap headers) {
        if (TextUtils.isEmpty(url) || jsonObject == null) {
            return null;
        }

        RequestBody body;
        try {
            body = RequestBody.create(MediaType.parse(mimeType), jsonObject.toString());
        } catch (Exception e) {
            LogUtil.error(TAG, "create request by jsonObject falied. error = " + e.getMessage());
            return null;
        }
        if (body == null) {
            LogUtil.debug(TAG, "body == null.");
            return null;
        }

        if (LogUtil.debugEnabled) {
            LogUtil.debug(TAG, "postAsync() url = " + url + ", headers = " + (headers == null ? null : headers
                    .toQueryString()));
        }

        Request.Builder reqBuilder = new Request.Builder();
        if (headers != null) {
            headers.forEach(new StringMap.Consumer() {
                @Override
                public void accept(String key, Object value) {
                    try {
                        // Headers with empty keys or null values are skipped. Names or values that
                        // addHeader rejects are logged and dropped without failing the request.
                        if (!TextUtils.isEmpty(key) && value != null) {
                            reqBuilder.addHeader(key, value.toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        ResponseTag innerTag;
        if (tag == null) {
            innerTag = new ResponseTag();
        } else {
            innerTag = tag;
        }

        Request request;
        Response response = null;
        try {
            request = reqBuilder.tag(innerTag).post(body).url(url).build();
            response = CloudNetonClient.getInstance().execute3(request);
        } catch (IOException e) {
            LogUtil.info(TAG, "execute failed. url = " + url + " error = " + e.getMessage());
        }
        return response;
    }

    /**
     * Executes on the calling thread and delivers the result before returning. Every path,
     * including bad input and body creation failure, reports through the completion handler when
     * one is given.
     */
    public static void postAsync2(ResponseTag tag, String url,
                                  JSONObject jsonObject, String mimeType, StringMap headers,
                                  ICompletionHandler completionHandler, ICancellationHandler cancelHandler) {
        if (TextUtils.isEmpty(url) || jsonObject == null) {
            if (completionHandler != null) {
                completionHandler.complete(ResponseInfo.fileError("post content is empty or " +
                                "bucket is empty."),
                        null);
            }
            return;
        }

        RequestBody body = null;
        try {
            body = RequestBody.create(MediaType.parse(mimeType), jsonObject.toString());
        } catch (Exception e) {
            LogUtil.error(TAG, "create request by jsonObject falied. error = " + e.getMessage());
            ResponseInfo basicResp = ResponseInfo.fileError(e.getMessage());
            if (completionHandler != null) {
                completionHandler.complete(basicResp, null);
            }
            return;
        }
        if (body == null) {
            ResponseInfo basicResp = ResponseInfo.fileError("body == null.");
            if (completionHandler != null) {
                completionHandler.complete(basicResp, null);
            }
            LogUtil.debug(TAG, "body == null.");
            return;
        }

        if (LogUtil.debugEnabled) {
            LogUtil.debug(TAG, "postAsync() url = " + url + ", headers = " + (headers == null ? null : headers
                    .toQueryString()));
        }

        Request.Builder reqBuilder = new Request.Builder();
        if (headers != null) {
            headers.forEach(new StringMap.Consumer() {
                @Override
                public void accept(String key, Object value) {
                    try {
                        if (value != null) {
                            reqBuilder.addHeader(key, value.toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        if (tag == null) {
            tag = new ResponseTag();
        }

        Request request = null;
        try {
            request = reqBuilder.tag(tag).post(body).url(url).build();
            Response response = CloudNetonClient.getInstance().execute3(request);
            if (response != null) {
                onResult2(response, tag.fileKey, tag.fileSize, tag.forbiddenAsError,
                        completionHandler);
            } else {
                // A null response is reported as a generic I/O failure with error type -1.
                notifyFailure(request, new IOException("server error."), completionHandler);
            }
        } catch (IOException e) {
            notifyFailure(request, e, completionHandler);
        }
    }

    /**
     * Queues a POST and reports later on the dispatcher thread. The body is wrapped for progress
     * and cancellation, and the result is turned into a ResponseInfo by onResult2 or
     * notifyFailure. A null body returns without calling the completion handler.
     */
    private static void postAsyncBody(ResponseTag tag, String url,
                                      RequestBody body, StringMap headers, IProgressHandler uploadProgressHandler,
                                      ICompletionHandler completionHandler, ICancellationHandler cancelHandler) {

        if (body == null) {
            LogUtil.debug(TAG, "body == null.");
            return;
        }

        if (LogUtil.debugEnabled) {
            LogUtil.debug(TAG, "postAsync() url = " + url);
        }

        Request.Builder reqBuilder = new Request.Builder();
        if (headers != null) {
            headers.forEach(new StringMap.Consumer() {
                @Override
                public void accept(String key, Object value) {
                    try {
                        if (value != null) {
                            // header() replaces any earlier value for the same name, unlike the
                            // addHeader used by the other posts.
                            reqBuilder.header(key, value.toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        if (tag == null) {
            tag = new ResponseTag();
        }

        // Set after the caller's headers, so the system OTA property overrides any
        // OCLOUD-OTA-VERSION the caller passed. Unlike addCommonHeaders, it is sent without URL
        // encoding.
        String ota = SystemProperties.get("ro.build.version.ota");
        if (!TextUtils.isEmpty(ota)) {
            reqBuilder.header("OCLOUD-OTA-VERSION", ota);
        }
        // The wrapped body, not the original, is what gets sent, so the progress and cancellation
        // handlers see the upload.
        CountingRequestBody requestBody = new CountingRequestBody(body,
                uploadProgressHandler,
                cancelHandler);
        final Request request = reqBuilder.tag(tag).post(requestBody).url(url).build();
        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                notifyFailure(request, e, completionHandler);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // The tag is always a ResponseTag here because one is attached to the request
                // above, even when the caller passed none.
                ResponseTag responseTag = (ResponseTag) response.request().tag();
                onResult2(response, responseTag.fileKey, responseTag.fileSize, responseTag
                        .forbiddenAsError, completionHandler);
            }
        };

        CloudNetonClient.getInstance().enqueue(request, callback);
    }

    /**
     * Validates the input and turns the JSON into a body of the given MIME type; failures are
     * reported as file errors before anything is queued.
     */
    public static void postAsyncWithProgress(ResponseTag tag, String url,
                                             JSONObject jsonObject,
                                             String mimeType, StringMap headers,
                                             IProgressHandler uploadProgressHandler,
                                             ICompletionHandler completionHandler,
                                             ICancellationHandler cancelHandler) {
        if (TextUtils.isEmpty(url) || jsonObject == null) {
            if (completionHandler != null) {
                completionHandler.complete(ResponseInfo.fileError("postAsync 1 content is empty or " +
                                "bucket is empty."),
                        null);
            }
            return;
        }

        RequestBody body;
        try {
            body = RequestBody.create(MediaType.parse(mimeType), jsonObject.toString());
        } catch (Exception e) {
            LogUtil.error(TAG, "create request by jsonObject falied. error = " + e.getMessage());
            ResponseInfo basicResp = ResponseInfo.fileError(e.getMessage());
            if (completionHandler != null) {
                completionHandler.complete(basicResp, null);
            }
            return;
        }

        postAsyncBody(tag, url, body, headers, uploadProgressHandler,
                completionHandler, cancelHandler);
    }

    /**
     * Sends the first size bytes of content. For example, a 10-byte array with size 4 sends bytes
     * 0 to 3. A size larger than the array makes body creation throw, which is reported as a file
     * error.
     */
    public static void postAsyncBytes(ResponseTag tag, String url,
                                      byte[] content, int size,
                                      String mimeType, StringMap headers,
                                      IProgressHandler uploadProgressHandler,
                                      ICompletionHandler completionHandler,
                                      ICancellationHandler cancelHandler) {
        if (TextUtils.isEmpty(url) || content == null || content.length == 0) {
            if (completionHandler != null) {
                StringBuilder errorMsg = new StringBuilder();
                errorMsg.append("postAsync 2 content is empty or bucket is empty. url = ");
                errorMsg.append(url);
                errorMsg.append(", (content == null) = ");
                errorMsg.append(content == null);
                errorMsg.append(", (content.length == 0) = ");
                // The null check keeps the message itself from throwing when content is null.
                errorMsg.append(content != null && content.length == 0);

                completionHandler.complete(ResponseInfo.fileError(errorMsg.toString()), null);
            }
            return;
        }

        RequestBody body;
        try {
            body = RequestBody.create(MediaType.parse(mimeType), content, 0, size);
        } catch (Exception e) {
            LogUtil.error(TAG, "create request by jsonObject failed. error = " + e.getMessage());
            ResponseInfo basicResp = ResponseInfo.fileError(e.getMessage());
            if (completionHandler != null) {
                completionHandler.complete(basicResp, null);
            }
            return;
        }

        postAsyncBody(tag, url, body, headers, uploadProgressHandler,
                completionHandler, cancelHandler);
    }

}
