/*
 * Fixed string error codes; TencFaceInitHelper reports its failures with the same value as
 * ERROR_CODE_3.
 */
package com.jalrovik.baseliving

class ErrorCode {
    companion object {
        const val ERROR_CODE_1 = "100001"
        const val ERROR_CODE_2 = "100002"
        const val ERROR_CODE_3 = "100003"//服务端接口返回错误
        const val ERROR_CODE_4 = "100004"
    }
}
