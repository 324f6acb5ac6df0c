package com.heytap.unified.unified_toast

import android.content.Context
import android.view.View
import com.heytap.unified.comment.base.common.UnifiedToastOverrideConfig
import com.heytap.unified.comment.base.common.utils.IToast

/**
 * Without a delegate every call here is a no-op. Overrides apply only while a config is set.
 */
object UnifiedToast: IToast {

    private var delegate: IToast? = null

    private var overrideConfig: UnifiedToastOverrideConfig? = null

    fun setDelegate(toast: IToast) {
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
        // Runs after the id lookup, so a text-keyed duration wins when both maps match.
        overrideConfig?.toastTimeOverrideByText?.get(context.getString(contentId))?.let {
            newDuration = it
        }
        var newIconTips = contentId
        overrideConfig?.toastOverrideById?.get(contentId)?.let {
            newIconTips = it
        }
        // An id override of -1 suppresses the toast entirely.
        if (newIconTips == -1) {
            return
        }
        delegate?.showToast(context, context.getString(newIconTips), newDuration, icon)
    }

    override fun showToast(context: Context, text: String, duration: Int, icon: View?) {
        var newDuration = duration
        overrideConfig?.toastTimeOverrideByText?.get(text)?.let {
            newDuration = it
        }
        val newText = overrideConfig?.toastOverrideByText?.get(text) ?: text
        delegate?.showToast(context, newText, newDuration)
    }
}
