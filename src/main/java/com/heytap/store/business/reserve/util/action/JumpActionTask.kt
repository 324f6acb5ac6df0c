/*
 * Task that asks DeeplinkHelper to open the given URL from the Activity, then calls next to
 * continue the chain.
 */
package com.heytap.store.business.reserve.util.action

import android.app.Activity
import com.heytap.store.base.core.task.IActionTask
import com.heytap.store.base.core.util.deeplink.DeeplinkHelper

class JumpActionTask(val context: Activity, private val jumpUrl: String?): IActionTask {

    override fun execute(next: () -> Unit) {
        DeeplinkHelper.navigation(context, jumpUrl)
        next()
    }
}
