/*
 * Delayed action that re-registers the main activity's back callback; the Context it receives is
 * ignored.
 */
package com.oppo.store

import android.content.Context

private class BackInterceptDelayedAction(private val activity: BaseMainActivity) : (Context) -> Unit {
    override fun invoke(ctx: Context) {
        BaseMainActivity.registerBackCallbackSafe(activity)
    }
}
