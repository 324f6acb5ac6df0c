/*
 * Result codes used across the network layer: local client codes, OAuth codes, HTTP statuses and
 * backend codes. It also holds a mutable result with a code, message, payload, and separate local
 * and remote codes. isUnrecognizedResult counts a result as unrecognized only when no local code
 * was set and code is outside a fixed list of known failures.
 */
package com.heytap.browser.jsapi.network;

public class ResultInfo {
    /** from net code of okhttp callback */
    public static final int NETWORK_DISCONNECT = 10001;
    public static final int ERROR_BUILD_REQUEST = 10002;  // 构建请求时被捕获异常
    public static final int ERROR_RESPONSE_INVALID = 10003; //不可识别的okhttp3.response
    /**
     * Shares 10001 with NETWORK_DISCONNECT, so the two cannot be told apart by value; ResultMsg
     * names both "NETWORK_CONNECT_FAIL".
     */
    public static final int NETWORK_CONNECT_FAIL = 10001;

    /** from oauth code */
    public static final int ERROR_SESSION_INVALID = -1003;
    public static final int ERROR_INTERRUPT = 30000;
    public static final int ERROR_REQUEST_PARAMS = -1004; // 请求参数错误
    /**
     * 数据结果解析过程出错
     */
    public static final int ERROR_PARSE_RESULT_EXCEPTION = -10;
    /**
     * 未知错误
     */
    public static final int ERROR_UNKNOWN = -1;
    /**
     * 代理认证失败
     */
    public static final int ERROR_PROXY = 12001;

    /**
     * dns解析失败
     */
    public static final int ERROR_DNS = 12002;
    /**
     * 证书验证失败
     */
    public static final int ERROR_CERTIFICATE = 12003;
    /**
     * 通信异常
     */
    public static final int ERROR_SSL = 12004;
    /**
     * 链接超时
     */
    public static final int ERROR_TIMEOUT = 12005;

    /** from http status code */
    /**
     * 拒绝访问
     */
    public static final int HTTP_FORBIDDEN = 403;
    public static final int HTTP_NOT_FOUND = 404;
    public static final int HTTP_INTERNAL_SERVER_ERROR = 500;
    public static final int HTTP_NOT_IMPLEMENTED = 501;
    public static final int HTTP_BAD_GATEWAY = 502;
    public static final int HTTP_SERVICE_UNAVAILABLE = 503;
    public static final int HTTP_GATEWAY_TIMEOUT = 504;
    public static final int HTTP_VERSION_NOT_SUPPORTED = 505;

    /** from backend */
    public static final int SUCCESS = 0;
    public static final int ERROR_SESSION_EXPIRED = 1403; //session过期异常
    public static final int ERROR_REQUEST = 1400;
    public static final int ERROR_TOKEN = 1401; //token无效
    public static final int ERROR_RESOURCE_NOT_FOUND = 1404;
    public static final int ERROR_SERVER = 1500;
    public static final int ERROR_THIRD_TIMEOUT = 1504;
    public static final int ERROR_THIRD_PARTY = 1505;

    /**
     * code, remoteCode and localCode all start at -1, the same value as ERROR_UNKNOWN.
     */
    public int code = -1;
    /**
     * 结果错误码
     */
    private int remoteCode = -1;
    private int localCode = -1;
    public int version;
    public String message;
    public Object data;
    public Object extraData;

    public String traceInfo;

    public int getLocalCode() {
        return localCode;
    }

    public int getRemoteCode() {
        return remoteCode;
    }

    /**
     * Any localCode other than -1 makes this false. With localCode -1, code 502 gives false
     * because it is listed, while 1403 gives true because it is not.
     */
    public boolean isUnrecognizedResult() {
        if (localCode != -1) {
            return false;
        }
        return isUnrecognizedCode(code);
    }

    public boolean isSessionInvalid() {
        // Only the backend codes 1401 and 1403 count; the OAuth ERROR_SESSION_INVALID (-1003) does
        // not.
        return (code == ERROR_TOKEN || code == ERROR_SESSION_EXPIRED);
    }

    public boolean isSuccess() {
        return code == SUCCESS;
    }

    public void setLocalCode(int localCode) {
        this.localCode = localCode;
    }

    public void setRemoteCode(int remoteCode) {
        this.remoteCode = remoteCode;
    }

    @Override
    public String toString() {
        // localCode, remoteCode, extraData and traceInfo are left out of this text.
        return "ret:" + code + ",version:" + version + ",msg:" + message + ",data:{" + data + "}";
    }

    /**
     * Returns false for each code in the list and true for everything else, including codes such
     * as ERROR_PROXY through ERROR_TIMEOUT and the backend 14xx/15xx codes other than 1404.
     */
    private boolean isUnrecognizedCode(int httpResultCode) {
        if (httpResultCode == ERROR_REQUEST_PARAMS
                || httpResultCode == ERROR_SESSION_INVALID
                || httpResultCode == ERROR_PARSE_RESULT_EXCEPTION
                || httpResultCode == ERROR_UNKNOWN
                || httpResultCode == ERROR_RESOURCE_NOT_FOUND
                || httpResultCode == ERROR_INTERRUPT
                || httpResultCode == HTTP_FORBIDDEN
                || httpResultCode == HTTP_NOT_FOUND
                || httpResultCode == NETWORK_DISCONNECT
                || httpResultCode == ERROR_BUILD_REQUEST
                ||httpResultCode == HTTP_INTERNAL_SERVER_ERROR
                || httpResultCode == HTTP_NOT_IMPLEMENTED
                || httpResultCode == HTTP_BAD_GATEWAY
                || httpResultCode == HTTP_SERVICE_UNAVAILABLE
                || httpResultCode == HTTP_GATEWAY_TIMEOUT
                || httpResultCode == HTTP_VERSION_NOT_SUPPORTED) {
            return false;
        }
        return true;
    }
}
