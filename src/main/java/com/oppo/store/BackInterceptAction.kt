/*
 * Back-press handler: unless BackViewHelper intercepts the press, it unregisters the activity's
 * back callback and schedules BackInterceptDelayedAction on the activity after 2000 ms.
 */
package com.oppo.store

import com.heytap.store.base.core.dpback.BackViewHelper
import com.heytap.store.base.core.util.postDelayed

private class BackInterceptAction(private val activity: BaseMainActivity) : () -> Unit {
    override fun invoke() {
        // When the helper consumes the press, the callback stays registered and nothing is
        // scheduled.
        if (BackViewHelper.getInstance().backIntercept()) return
        BaseMainActivity.unregisterBackCallbackStatic(activity)
        // Register the back callback again after a short delay.
        postDelayed(
            activity,
            2000L,
            BackInterceptDelayedAction(activity),
        )

    }
}
