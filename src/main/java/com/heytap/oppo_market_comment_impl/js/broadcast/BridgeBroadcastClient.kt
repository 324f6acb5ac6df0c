/*
 * Declares main-thread operations to add or remove a named JS broadcast callback and to send a
 * broadcast with a code and data.
 */
package com.heytap.oppo_market_comment_impl.js.broadcast

import androidx.annotation.MainThread

interface BridgeBroadcastClient {
    @MainThread
    fun registerBroadcastReceiver(broadcastName: String, callback: JsMethod)

    @MainThread
    fun unRegisterBroadcastReceiver(broadcastName: String)

    @MainThread
    fun sendBroadcast(broadcastName: String, code: Int, data: String)
}
