/*
 * Shows only one toast at a time: each call cancels the toast kept from the previous call, then
 * builds a new one from the shared application context.
 */
package com.heytap.store.business.comment.utils

import android.widget.Toast
import androidx.annotation.StringRes
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.ResourcesUtils

object ToastUtilx {

    private var toast: Toast? = null

    fun showStringRes(@StringRes stringResId: Int, duration: Int = Toast.LENGTH_LONG, xOffset: Int = 0, yOffset: Int = 0) {
        showText(ResourcesUtils.getString(stringResId), duration, xOffset, yOffset)
    }

    fun showText(charSequence: CharSequence, duration: Int = Toast.LENGTH_LONG, xOffset: Int = 0, yOffset: Int = 0) {
        toast?.cancel()
        // The toast is created with empty text and a short duration; the real text and duration
        // are set afterwards.
        val toast = Toast.makeText(ContextGetterUtils.getContext(), "", Toast.LENGTH_SHORT)
        this.toast = toast
        toast.setText(charSequence)
        toast.duration = duration
        // Offsets are applied only when at least one is nonzero, and the toast keeps its current
        // gravity.
        if (xOffset != 0 || yOffset != 0) {
            toast.setGravity(toast.gravity, xOffset, yOffset)
        }
        toast.show()
    }
}
