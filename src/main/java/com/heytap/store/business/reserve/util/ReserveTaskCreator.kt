/*
 * Maps a reservation action to an executable task by its action string.
 */
package com.heytap.store.business.reserve.util

import android.app.Activity
import com.heytap.store.base.core.task.IActionTask
import com.heytap.store.business.reserve.entity.ReserveActionEntity
import com.heytap.store.business.reserve.util.action.ToastActionTask

object ReserveTaskCreator {
    fun createTask(context: Activity,action: ReserveActionEntity): IActionTask? {
        // Only "toast" yields a task, carrying actionInfo as the message; any other string returns
        // null, so callers must skip it.
        return when (action.action) {
            "toast" -> {
                ToastActionTask(action.actionInfo)
            }
            else -> {
                null
            }
        }
    }
}
