/*
 * Base of server responses, carrying a status code and optional description.
 */
package com.heytap.unifiedcomment.webservice

open class BaseResponse(var code: Int,var desc: String = "") {
    override fun toString(): String {
        return "BaseResponse(code=$code, desc=$desc)"
    }
}
