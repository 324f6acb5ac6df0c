/*
 * Runs one request and returns a WebResource, or null when none is produced.
 */
package com.oppo.store.webview.manager.init.cache.interfaces

import com.oppo.store.webview.manager.init.WebResource

/**
 * 调用接口
 */

interface ICall {
    fun call(): WebResource?
}
