/*
 * Applies an optional override config to toast requests and passes them on to a delegate IToast,
 * with no delegate meaning no toast. Resource-based calls look up a duration by id and then by
 * resolved text. They may swap the string id or suppress the toast, then go straight to the
 * delegate. Text-based calls replace the duration and text by lookup. setDelegate and
 * setOverrideConfig just replace shared singleton fields, so they take effect on the next call.
 */
package com.heytap.unified.unified_toast

import android.content.Context
import android.view.View
import com.heytap.unified.comment.base.common.UnifiedToastOverrideConfig
import com.heytap.unified.comment.base.common.utils.IToast

object UnifiedToast: IToast {

    private var delegate: IToast? = null

    private var overrideConfig: UnifiedToastOverrideConfig? = null

    /** The same toast object, for callers that reach it through an instance. */
    val instance: UnifiedToast
        get() = this

    fun setDelegate(toast: IToast?) {
        delegate = toast
    }

    fun setOverrideConfig(config: UnifiedToastOverrideConfig?) {
        overrideConfig = config
    }

    fun showToastByResource(context: Context, contentId: Int, duration: Int, icon: View? = null) {
        var newDuration = duration
        overrideConfig?.toastTimeOverrideById?.get(contentId)?.let {
            newDuration = it
        }
        // The text lookup runs after the id lookup, so it wins: if the id maps to 2000 and the
        // text to 3500, the duration is 3500.
        overrideConfig?.toastTimeOverrideByText?.get(context.getString(contentId))?.let {
            newDuration = it
        }
        var newIconTips = contentId
        overrideConfig?.toastOverrideById?.get(contentId)?.let {
            newIconTips = it
        }
        // Mapping an id to -1 in toastOverrideById suppresses that toast entirely.
        if (newIconTips == -1) {
            return
        }
        // This calls the delegate directly, so toastOverrideByText is not consulted for
        // resource-based toasts.
        delegate?.showToast(context, context.getString(newIconTips), newDuration, icon)
    }

    /** Shows a string resource; same as showToastByResource. A null context shows nothing. */
    fun showToast(context: Context?, contentId: Int, duration: Int) {
        if (context == null) return
        showToastByResource(context, contentId, duration)
    }

    /** Same as showToastByResource. */
    fun show(context: Context, contentId: Int, duration: Int) {
        showToastByResource(context, contentId, duration)
    }

    override fun showToast(context: Context, text: String, duration: Int, icon: View?) {
        var newDuration = duration
        overrideConfig?.toastTimeOverrideByText?.get(text)?.let {
            newDuration = it
        }
        val newText = overrideConfig?.toastOverrideByText?.get(text) ?: text
        delegate?.showToast(context, newText, newDuration, icon)
    }
}
