/*
 * Base of the bridge interfaces, each reporting a unique view identifier string.
 */
package com.heytap.unified.comment.base.common.jsapi

interface IUnifiedJSInterface {

    /**
     * view 唯一标识
     * */
    fun getInterfaceId(): String
}
