/*
 * A singleton callback that passes each new preview time straight to the preview operation
 * manager.
 */
package com.heytap.store.homemodule

import com.store.tool.preview.PreViewOperateManager

internal object PreviewTimeChangeCallback : (Long) -> Unit {
    override fun invoke(previewTime: Long) {
        PreViewOperateManager.setPreviewTime(previewTime)
    }
}
