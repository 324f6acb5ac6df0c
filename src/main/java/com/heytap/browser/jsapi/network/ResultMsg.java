/*
 * Immutable pair of a result code and message, with a readable name for the code for logging.
 */
package com.heytap.browser.jsapi.network;

import java.util.Locale;

public class ResultMsg {
    public final String message;
    public final int code;

    public ResultMsg(int httpCode, String msg) {
        message = msg;
        code = httpCode;
    }

    public static ResultMsg of(int httpCode, String msg) {
        return new ResultMsg(httpCode, msg);
    }

    /**
     * Codes not listed fall to "ERROR-" plus the number, so 1505 gives "ERROR-1505". 1404 is
     * labelled "ERROR_CHANNEL_INVALID". The 10001 case also covers NETWORK_CONNECT_FAIL, since a
     * second case with the same value would not compile.
     */
    public final String getCodeName() {
        switch (code) {
            case ResultInfo.SUCCESS:
                return "SUCCESS";
            case ResultInfo.ERROR_REQUEST:
                return "ERROR_REQUEST";
            case ResultInfo.ERROR_TOKEN:
                return "ERROR_TOKEN";
            case ResultInfo.ERROR_SESSION_EXPIRED:
                return "ERROR_SESSION_EXPIRED";
            case ResultInfo.ERROR_RESOURCE_NOT_FOUND:
                return "ERROR_CHANNEL_INVALID";
            case ResultInfo.ERROR_SERVER:
                return "ERROR_SERVER";
            case ResultInfo.ERROR_THIRD_TIMEOUT:
                return "ERROR_THIRD_TIMEOUT";
            case ResultInfo.ERROR_SESSION_INVALID:
                return "ERROR_SESSION_INVALID";
            case ResultInfo.ERROR_REQUEST_PARAMS:
                return "ERROR_REQUEST_PARAMS";
            case ResultInfo.ERROR_UNKNOWN:
                return "ERROR_UNKNOWN";
            case ResultInfo.NETWORK_DISCONNECT:
                return "NETWORK_CONNECT_FAIL";
            case ResultInfo.ERROR_INTERRUPT:
                return "ERROR_INTERRUPT";
            case ResultInfo.ERROR_BUILD_REQUEST:
                return "ERROR_BUILD_REQUEST";
            case ResultInfo.ERROR_PARSE_RESULT_EXCEPTION:
                return "ERROR_PARSE_RESULT_EXCEPTION";
            case ResultInfo.HTTP_FORBIDDEN:
                return "HTTP_FORBIDDEN";
            case ResultInfo.HTTP_NOT_FOUND:
                return "HTTP_NOT_FOUND";
            case ResultInfo.HTTP_INTERNAL_SERVER_ERROR:
                return "HTTP_INTERNAL_SERVER_ERROR";
            case ResultInfo.HTTP_NOT_IMPLEMENTED:
                return "HTTP_NOT_IMPLEMENTED";
            case ResultInfo.HTTP_BAD_GATEWAY:
                return "HTTP_BAD_GATEWAY";
            case ResultInfo.HTTP_SERVICE_UNAVAILABLE:
                return "HTTP_SERVICE_UNAVAILABLE";
            case ResultInfo.HTTP_GATEWAY_TIMEOUT:
                return "HTTP_GATEWAY_TIMEOUT";
            case ResultInfo.HTTP_VERSION_NOT_SUPPORTED:
                return "HTTP_VERSION_NOT_SUPPORTED";
            default:
                return ("ERROR-" + code);
        }
    }

    public final boolean isSuccess() {
        return code == ResultInfo.SUCCESS;
    }

    @Override
    public String toString() {
        // Produces, for example, "ResultMsg:{code: HTTP_NOT_FOUND(404), msg: ...}", formatting the
        // number with the default locale.
        return String.format(
            Locale.getDefault(),
            "ResultMsg:{code: %s(%d), msg: %s}",
            getCodeName(),
            code,
            message);
    }
}
