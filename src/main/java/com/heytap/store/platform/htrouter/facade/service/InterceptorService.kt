package com.heytap.store.platform.htrouter.facade.service

import com.heytap.store.platform.htrouter.facade.Postcard
import com.heytap.store.platform.htrouter.facade.callback.InterceptorCallback
import com.heytap.store.platform.htrouter.facade.template.IProvider

/**
 * Interceptor service: runs the registered interceptors over a postcard.
 */
interface InterceptorService : IProvider {
    /**
     * Do interceptions
     */
    fun doInterceptions(postcard: Postcard, callback: InterceptorCallback)
}
