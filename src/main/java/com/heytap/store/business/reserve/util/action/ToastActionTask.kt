/*
 * Shows a toast message, then continues the task chain.
 */
package com.heytap.store.business.reserve.util.action

import com.heytap.store.base.core.task.IActionTask
import com.heytap.store.platform.tools.ToastUtils

class ToastActionTask(private val message: String?): IActionTask {

    override fun execute(next: () -> Unit) {
        // Null or empty messages skip the toast, but next is called on both paths.
        if (message.isNullOrEmpty()){
            next()
        } else {
            ToastUtils.show(message)
            next()
        }
    }
}
