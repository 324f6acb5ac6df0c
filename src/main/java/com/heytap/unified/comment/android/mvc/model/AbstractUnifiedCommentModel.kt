/*
 * Base ViewModel for comment models. It holds a controller and a coroutine scope that callers
 * assign; both start as null. getService forwards to the private createService, which always asks
 * UnifiedScopedHttpRequestFactory for the "comment" service and then applies the domain class,
 * timeout and socket choice to it.
 */
package com.heytap.unified.comment.android.mvc.model

import androidx.lifecycle.ViewModel
import com.heytap.unified.comment.android.mvc.controller.AbstractUnifiedCommentController
import com.heytap.unifiedcomment.webservice.IUnifiedService
import com.heytap.unifiedcomment.webservice.UnifiedScopedHttpRequestFactory
import kotlinx.coroutines.CoroutineScope

abstract class AbstractUnifiedCommentModel : ViewModel(), IUnifiedCommentModel {
    var controller: AbstractUnifiedCommentController? = null
    var coroutineScope: CoroutineScope? = null

    private fun <D : Any> createService(
        domain: Class<D>,
        timeout: Int,
        useNewSocket: Boolean
    ): IUnifiedService {
        return UnifiedScopedHttpRequestFactory
            .createService("comment")
            .configureRequest(domain, timeout, useNewSocket)
    }

    fun <D : Any> getService(
        domain: Class<D>,
        timeout: Int,
        useNewSocket: Boolean
    ): IUnifiedService {
        return createService(domain, timeout, useNewSocket)
    }
}
