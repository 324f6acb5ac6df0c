package com.heytap.unified.jsapi_framework

/**
 * Result codes of a JS API call as the web page receives them in JSCallResult, with the message
 * sent alongside a failure.
 */
enum class JSResultCode(val code: Int, val message: String) {
    SUCCESS(0, "success"),
    ERROR_PARAM(1, "invalid parameter"),
    NO_PERMISSION(2, "no permission"),
    API_NOT_FOUND(3, "api not found"),
    ERROR_OTHER(-1, "unknown error")
}
