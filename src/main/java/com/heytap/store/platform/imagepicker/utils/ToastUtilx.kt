/*
 * Shows toasts through one shared Toast, cancelling the previous one first so a new message
 * replaces it rather than queueing.
 */
package com.heytap.store.platform.imagepicker.utils

import android.widget.Toast
import androidx.annotation.StringRes
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.ResourcesUtils

object ToastUtilx {
    private var toast: Toast? = null

    fun show(@StringRes stringResId: Int, duration: Int = Toast.LENGTH_LONG, xOffset: Int = 0, yOffset: Int = 0) {
        show(ResourcesUtils.getString(stringResId), duration, xOffset, yOffset)
    }

    fun show(charSequence: CharSequence, duration: Int = Toast.LENGTH_LONG, xOffset: Int = 0, yOffset: Int = 0){
        toast?.cancel()
        // Created with empty text, then given the real text and the requested duration, which
        // defaults to long.
        val t = Toast.makeText(ContextGetterUtils.getApplication(), "", Toast.LENGTH_SHORT)
        toast = t
        t.setText(charSequence);
        t.duration = duration
        // Offsets apply only when one is nonzero, and the toast keeps its current gravity.
        if (xOffset != 0 || yOffset != 0) {
            t.setGravity(t.gravity, xOffset, yOffset)
        }
        t.show()
    }
}
