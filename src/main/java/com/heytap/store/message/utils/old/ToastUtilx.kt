/*
 * Shows toasts through one Toast held in the object. The previous toast is cancelled first, so a
 * new message replaces it at once instead of queuing behind it. Text and string resources share
 * the same duration and optional pixel offset.
 */
package com.heytap.store.message.utils.old

import android.widget.Toast
import androidx.annotation.StringRes
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.ResourcesUtils

object ToastUtilx {

    private lateinit var toast: Toast

    fun showResource(
        @StringRes resId: Int,
        duration: Int = Toast.LENGTH_LONG,
        xOffset: Int = 0,
        yOffset: Int = 0
    ) = showText(ResourcesUtils.getString(resId), duration, xOffset, yOffset)

    fun showText(
        text: CharSequence,
        duration: Int = Toast.LENGTH_LONG,
        xOffset: Int = 0,
        yOffset: Int = 0
    ) {
        if (::toast.isInitialized) {
            toast.cancel()
        }
        toast = Toast.makeText(ContextGetterUtils.getApp(), "", Toast.LENGTH_SHORT)
        toast.setText(text)
        toast.duration = duration
        // With both offsets zero, the default placement is kept; otherwise the current gravity
        // stays and is only shifted.
        if (xOffset != 0 || yOffset != 0) {
            toast.setGravity(toast.gravity, xOffset, yOffset)
        }
        toast.show()
    }
}
