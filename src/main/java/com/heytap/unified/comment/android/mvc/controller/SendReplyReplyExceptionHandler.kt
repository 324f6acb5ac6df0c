/*
 * Logs uncaught exceptions from the send-reply-to-reply coroutine as errors under the controller's
 * log tag; the supplied key becomes this context element's key.
 */
package com.heytap.unified.comment.android.mvc.controller

import com.heytap.unified.log_kit.UnifiedLogKit
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

internal class SendReplyReplyExceptionHandler(
    key: CoroutineContext.Key<*>,
    private val controller: AbstractUnifiedCommentController
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    /**
     * Only logs and never rethrows, so the failure stops here; a null exception message prints as
     * msg=null.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        UnifiedLogKit.instance.error(
            controller.getLogTag(),
            "sendReplyReply exception: msg=${exception.message}")
    }
}
