/*
 * Holds the outcome of one upload or management HTTP request: body, headers, status code, endpoint
 * and timing, plus the error text. Local failures such as cancel, pause, bad file, exception and
 * network are built by static factories. These use negative codes, an empty header map and port
 * -1, so the same predicates work for them as for server replies. The constructor maps HTTP 507 to
 * ERROR_IO_LIMIT. The predicates then sort the code into success, IO limiting, rate limiting,
 * temporary, retryable and network failures, reading the IO-limit headers and the body's "data"
 * object where needed.
 */
package com.heytap.cloud.sdk.cloudstorage.http;

import com.heytap.cloud.sdk.cloudstorage.utils.LogUtil;
import com.heytap.cloud.sdk.cloudstorage.utils.StringMap;

import java.util.Arrays;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传或管理请求的响应信息
 */
public final class ResponseInfo {
    private static final String TAG = "ResponseInfo";
    /**
     * 网络错误
     */
    public static final int ERROR_NETWORK = -1;
    /**
     * 文件上传中止
     */
    public static final int ERROR_PAUSED = -2;
    /**
     * 异常
     */
    public static final int ERROR_EXCEPTION = -3;
    /**
     * 读取文件异常
     */
    public static final int ERROR_FILE = -4;
    /**
     * 参数异常
     */
    public static final int ERROR_INVALID_ARGUMENT = -5;
    /**
     * 文件大小为0
     */
    public static final int ERROR_EMPTY_FILE = -6;
    /**
     * 取消上传
     */
    public static final int ERROR_CANCELLED = -7;
    /**
     * 云服务超过IO限制（507）
     */
    public static final int ERROR_IO_LIMIT = -8;
    /**
     * 文件大小未知
     */
    public static final int ERROR_UNKNOWN_SIZE = -9;
    /**
     * 文件大小不合法
     */
    public static final int ERROR_INVALID_FILE_SIZE = -10;
    /**
     * 服务上传状态错误
     */
    public static final int ERROR_SYNC_STATUS = -11;


    /**
     * Codes from -1001 downward sit apart from the -1 to -11 local codes. isNetworkError counts
     * ERROR_TIMEOUT, ERROR_NO_CONNECTION and ERROR_SERVER_UNAVAILABLE, and canRetry also accepts
     * ERROR_ACCESS_TOKEN_EXPIRED.
     */
    public static final int ERROR_TIMEOUT = -1001;
    public static final int ERROR_NO_CONNECTION = -1003;
    public static final int ERROR_SERVER_UNAVAILABLE = -1004;
    public static final int ERROR_ACCESS_TOKEN_EXPIRED = -1005;

    /**
     * Header names read by getServerTime, getRetryDelay, isIoLimit and isIoLimited.
     */
    private static final String HEADER_IO_SERVER_TIME = "ocloud-io-limit-serverTime";
    private static final String HEADER_IO_LIMIT_LEVEL = "ocloud-io-limit-level";

    private static final int STATUS_BUCKET_ERROR_CODE = 222;
    private static final int STATUS_FORBIDDEN_ERROR_CODE = 403;
    private static final int STATUS_IO_LIMIT_ERROR_CODE = 507;

    private static final int STATUS_SYNC_ERROR_CODE = 598;


    //valid codes 和代码中的顺序应该时刻保持一致，因为判断用的是二分查找
    public static final int[] VALID_STATUS_CODES = {
            200, STATUS_BUCKET_ERROR_CODE,
            STATUS_FORBIDDEN_ERROR_CODE,
            500,
            502,
            503, STATUS_IO_LIMIT_ERROR_CODE,
            STATUS_SYNC_ERROR_CODE,
    };

    /**
     * 响应的body内容
     */
    public final JSONObject body;
    /**
     * 响应的header内容
     */
    public final StringMap headers;
    /**
     * 响应码
     */
    public final int statusCode;
    /**
     * 请求的服务器域名
     */
    public final String host;
    /**
     * 请求时长
     */
    public final double duration;
    /**
     * 错误详细信息
     */
    public final String error;

    /**
     * 请求时的ip地址
     */
    public final String ip;
    /**
     * 请求的服务器端口号
     */
    public final int port;

    /**
     * 此次请求传输的数据流量
     */
    public final long bytesSent;

    /**
     * 请求的服务路径
     */
    public final String path;

    public ResponseInfo(JSONObject body, StringMap headers, int statusCode,
                        String host, String path, String ip, int port,
                        double duration, long bytesSent, String error) {
        this.body = body;
        this.headers = headers;
        // if status code is 507, need to convert to ERROR_IO_LIMIT for internal use
        this.statusCode = statusCode == STATUS_IO_LIMIT_ERROR_CODE ? ERROR_IO_LIMIT : statusCode;
        this.host = host;
        this.path = path;
        this.duration = duration;
        this.error = error;
        this.ip = ip;
        this.port = port;
        this.bytesSent = bytesSent;
    }

    /**
     * 文件或数据大小为0的 ResponseInfo
     *
     * @return ResponseInfo
     */
    public static ResponseInfo zeroSizeError() {
        // An empty header map rather than null keeps header lookups in the predicates valid. Port
        // -1 and the empty host, path and ip show that no server endpoint is attached.
        return new ResponseInfo(null, new StringMap(),
                ERROR_EMPTY_FILE, "", "", "", -1, 0.0, 0, "file or data size is zero");
    }

    /**
     * 用户中途取消操作的 ResponseInfo
     *
     * @return ResponseInfo
     */
    public static ResponseInfo cancelledError() {
        return new ResponseInfo(null, new StringMap(),
                ERROR_CANCELLED, "", "", "", -1, 0.0, 0, "cancelled by user");
    }

    /**
     * 遇到异常的 ResponseInfo
     *
     * @param exception 异常类
     * @return ResponseInfo
     */
    public static ResponseInfo exceptionError(Exception exception) {
        return new ResponseInfo(null, new StringMap(),
                ERROR_EXCEPTION, "", "", "", -1, 0.0, 0, exception.toString());
    }

    /**
     * 读文件异常的 ResponseInfo
     *
     * @param message 错误消息
     * @return ResponseInfo
     */
    public static ResponseInfo fileError(String message) {
        return new ResponseInfo(null, new StringMap(),
                ERROR_FILE, "", "", "", -1, 0.0, 0, message);
    }

    /**
     * 文件大小不合法的 ResponseInfo
     *
     * @return ResponseInfo
     */
    public static ResponseInfo invalidFileSizeError() {
        return new ResponseInfo(null, new StringMap(),
                ERROR_INVALID_FILE_SIZE, "", "", "", -1, 0.0, 0, "invalid Filesize error");
    }

    /**
     * 未知异常的 ResponseInfo
     *
     * @param message 错误消息
     * @return ResponseInfo
     */

    public static ResponseInfo unknownError(String message) {
        return new ResponseInfo(null, new StringMap(),
                ERROR_INVALID_ARGUMENT, "", "", "", -1, 0.0, 0, message);
    }

    /**
     * 是否存在body
     *
     * @return 是否存在body
     */
    private boolean hasBody() {
        return body != null;
    }

    /**
     * 响应码为507且header中IO限制级别为"2"
     *
     * @return 是否IO受限
     */
    private boolean isIoLimited() {
        // Requires both the IO-limit status and a level header of exactly "2"; a converted 507
        // with any other level, or none, is not counted by isTemporaryFailure.
        return statusCode == ERROR_IO_LIMIT
                && headers.get(HEADER_IO_LIMIT_LEVEL) != null
                && headers.get(HEADER_IO_LIMIT_LEVEL).equals("2");
    }

    /**
     * 网络错误的 ResponseInfo, 网络异常时调用
     *
     * @return ResponseInfo
     */
    public static ResponseInfo networkError() {
        return networkErrorWithCode(ERROR_NETWORK);
    }

    /**
     * 网络错误的 ResponseInfo, 网络异常时调用
     *
     * @param code 错误码
     * @return ResponseInfo
     */
    public static ResponseInfo networkErrorWithCode(int code) {
        // Lets callers record a specific network code such as ERROR_TIMEOUT while keeping the same
        // empty headers and "network error" text.
        return new ResponseInfo(null, new StringMap(),
                code, "", "", "", -1, 0.0, 0, "network error");
    }

    /**
     * 暂停的 ResponseInfo
     *
     * @return ResponseInfo
     */
    public static ResponseInfo pausedError() {
        return new ResponseInfo(null, new StringMap(),
                ERROR_PAUSED, "", "", "", -1, 0.0, 0, "paused by user");
    }

    /**
     * 同步错误
     *
     * @param info info
     * @return ResponseInfo 上传响应
     */
    public static ResponseInfo syncStatusError(String info) {
        return new ResponseInfo(null, new StringMap(),
                ERROR_SYNC_STATUS, "", "", "", -1, 0.0, 0, "sync Status error");
    }

    /**
     * 服务是否禁止访问
     *
     * @return 是否403响应
     */
    public boolean isForbidden() {
        return statusCode == STATUS_FORBIDDEN_ERROR_CODE;
    }

    /**
     * 服务器时间
     *
     * @return 服务器时间
     */
    public long getServerTime() {

        // The header value wins over the body, and with neither present the result is 0. The
        // header text must be a decimal long, or Long.parseLong throws NumberFormatException.
        if (headers.get(HEADER_IO_SERVER_TIME) != null) {
            return Long.parseLong(headers.get(HEADER_IO_SERVER_TIME).toString());
        }

        // Otherwise falls back to body.data.serverTime, looked up with opt calls so a missing key
        // yields null instead of throwing.
        if (hasBody() && body.optJSONObject("data") != null && body.optJSONObject("data").opt("serverTime") != null) {
            return Long.parseLong(body.optJSONObject("data").opt("serverTime").toString());
        }
        return 0;
    }

    /**
     * 重试间隔时长
     *
     * @return retrydelay
     */
    public long getRetryDelay() {
        // time = data.retryTime - data.serverTime

        long delay = 0;
        Object retryHeader = headers.get(HEADER_IO_SERVER_TIME);
        // The body is consulted only when the server-time header is absent; with the header
        // present the delay stays 0.
        if (retryHeader == null && hasBody()) {
            try {
                long retry = Long.parseLong(body.getJSONObject("data").get("retryTime").toString());
                long serverTime = Long.parseLong(body.getJSONObject("data").get("serverTime").toString());
                // Example: retryTime 1500 and serverTime 1000 give 500, while a retryTime earlier
                // than serverTime is clamped to 0. A missing data, retryTime or serverTime raises
                // JSONException, which is logged and also leaves 0.
                delay = retry - serverTime;
                delay = delay >= 0 ? delay : 0;
            } catch (JSONException e) {
                LogUtil.error(TAG, e.getMessage());
            }
        }
        return delay;
    }


    public boolean isAccessTokenExpired() {
        return statusCode == ERROR_ACCESS_TOKEN_EXPIRED;
    }

    /**
     * 是否取消了上传
     *
     * @return 是否取消了上传
     */
    public boolean isCancelled() {
        return statusCode == ERROR_CANCELLED;
    }

    public boolean isInvalidFileSize() {
        return statusCode == ERROR_INVALID_FILE_SIZE;
    }

    /**
     * 是否IO受限
     *
     * @return 是否IO受限
     */
    public boolean isIoLimit() {
        // Two forms of IO limiting: the converted 507 code with a server-time header, or an
        // otherwise successful 200 whose body data carries ioLimit true. The second form is why
        // isOk cannot rely on the status code alone.
        return statusCode == ERROR_IO_LIMIT && headers.get(HEADER_IO_SERVER_TIME) != null ||
                statusCode == 200 && hasBody() && body.optJSONObject("data") != null && body.optJSONObject("data").optBoolean("ioLimit");
    }

    /**
     * 是否网络错误
     *
     * @return 是否网络错误
     */
    public boolean isNetworkError() {
        return statusCode == ERROR_NETWORK
                || statusCode == ERROR_NO_CONNECTION
                || statusCode == ERROR_SERVER_UNAVAILABLE
                || statusCode == ERROR_TIMEOUT
                || statusCode == ERROR_UNKNOWN_SIZE
                || statusCode == ERROR_INVALID_FILE_SIZE;
    }

    /**
     * 是否上传成功
     *
     * @return 是否上传成功
     */
    public boolean isOk() {
        // A 200 reply flagged ioLimit in its body is not a success.
        return statusCode == 200 && !isIoLimit();
    }

    /**
     * 是否已暂停操作
     *
     * @return 是否已暂停操作
     */
    public boolean isPaused() {
        return statusCode == ERROR_PAUSED;
    }

    /**
     * 服务端出错
     *
     * @return 服务端出错
     */
    public boolean isServerError() {
        // Any code from 500 up counts, including 598; negative local codes never do.
        return statusCode >= 500;
    }


    public boolean isKnownStatus() {
        // Arrays.binarySearch returns a non-negative index only for a code in the array, and only
        // because the array is in ascending order. For example, 403 is found at index 2, while 404
        // yields a negative insertion point.
        return Arrays.binarySearch(VALID_STATUS_CODES, statusCode) >= 0;
    }

    /**
     * 上传是否可以重试
     *
     * @return 是否可以重试
     */
    public boolean canRetry() {
        if (isPaused()) {
            return false;
        }
        // Retryable cases are the network codes, any code from 500 up, rate limiting (222),
        // forbidden (403), an expired access token, and a 200 reply that still carries an error
        // message. A user cancel (-7) matches none of these.
        return isNetworkError()
                || isServerError()
                || statusCode == STATUS_BUCKET_ERROR_CODE
                || statusCode == STATUS_FORBIDDEN_ERROR_CODE
                || statusCode == ERROR_ACCESS_TOKEN_EXPIRED
                || (statusCode == 200 && error != null);
    }

    @Override
    public String toString() {
        String res = "";
        try {
            // Locale.ENGLISH keeps the duration's decimal separator a dot whatever the device
            // locale. If formatting throws, the empty string is returned after logging.
            res = String.format(Locale.ENGLISH, "{" +
                            "ver:%s," +
                            "ResponseInfo:status:%d," +
                            "host:%s, " +
                            "path:%s, " +
                            "ip:%s, " +
                            "port:%d, " +
                            "duration:%f s, " +
                            "sent:%d, " +
                            "body:%s, " +
                            "error:%s" +
                            "}",
                    "1.1.7",
                    statusCode,
                    host,
                    path,
                    ip,
                    port,
                    duration,
                    bytesSent,
                    body,
                    error);
        } catch (Exception e) {
            LogUtil.error(TAG, "toString failed. error = " + e.getMessage());
        }
        return res;
    }

    /**
     * 是否是暂时的错误
     *
     * @return 是否是暂时的错误
     */
    public boolean isTemporaryFailure() {
        // Covers 502, 503, rate limiting (222) and an IO limit whose level header is "2". A plain
        // 500 is not temporary here, though isServerError accepts it.
        return statusCode == 502
                || statusCode == 503
                || isIoLimited()
                || statusCode == STATUS_BUCKET_ERROR_CODE;
    }

    /**
     * 返回响应码 222，表示前端请求接口限流
     *
     * @return whether RateLimited
     */
    public boolean isRateLimited() {
        return statusCode == STATUS_BUCKET_ERROR_CODE;
    }

}
