/*
 * Null-tolerant wrappers around View.performHapticFeedback that return false when there is no view
 * and otherwise return the view's own result.
 */
package com.heytap.nearx.uikit.internal.utils

import android.view.View
import kotlin.jvm.JvmStatic

object HapticFeedbackUtils {

    const val HAPTIC_TYPE_300: Int = 300
    const val HAPTIC_TYPE_301: Int = 301
    const val HAPTIC_TYPE_302: Int = 302
    const val HAPTIC_TYPE_303: Int = 303
    const val HAPTIC_TYPE_304: Int = 304


    @JvmStatic
    fun performHaptic(view: View?, effectId: Int, type: Int): Boolean {
        return if (view == null) {
            false
        } else {
            view.performHapticFeedback(effectId)
        }
    }

    @JvmStatic
    fun performHapticWithFlags(view: View?, effectId: Int, type: Int, flags: Int): Boolean {
        return if (view == null) {
            false
        } else {
            // The flags go straight to the platform call, which alters how the feedback request is
            // handled.
            view.performHapticFeedback(effectId, flags)
        }
    }
}
