/*
 * Declares a click callback that receives a Long count value.
 */
package com.heytap.store.base.core.view

/**
*@Description: 空页面回调UI状态
*/
interface MessageViewCallback {
    fun onClick(count: Long)
}
