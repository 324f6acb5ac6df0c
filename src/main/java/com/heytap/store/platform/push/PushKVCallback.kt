/*
 * Receives key-value message text registered through IPush.setKVCallback.
 */
package com.heytap.store.platform.push

interface PushKVCallback {
    fun onKeyValueReceived(content:String)
}
