/*
 * Declares a reload hook whose default body does nothing, so implementers may skip it.
 */
package com.heytap.store.base.core.callback

interface CallBack {
    /**
     * 重新加载数据
     */
    fun reload() {}
}
