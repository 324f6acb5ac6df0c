/*
 * Generic result pairing a status code and typed payload with an optional message.
 */
package com.heytap.unified.unified_topic.bean

class JsApiReturnResult<T>(
    val code: Int,
    val data: T,
    val message: String = ""
)
