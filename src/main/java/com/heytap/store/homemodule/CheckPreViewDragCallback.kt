/*
 * Enables or disables the preview-time button manager from the flag; the message argument is
 * ignored.
 */
package com.heytap.store.homemodule

import com.store.tool.preview.PreviewTimeButtonManager

internal object CheckPreViewDragCallback : (Boolean, String) -> Unit {
    override fun invoke(enabled: Boolean, message: String) {
        if (enabled) PreviewTimeButtonManager.getInstance().enable()
        else PreviewTimeButtonManager.getInstance().disable()
    }
}
