/*
 * Splash-finish action that only calls the activity's splash resume check; the Context is unused.
 */
package com.oppo.store

import android.content.Context

private class InitSplashFinishResumeAction(private val activity: BaseMainActivity) : (Context) -> Unit {
    override fun invoke(ctx: Context) {
        BaseMainActivity.checkSplashOnResume(activity)
    }
}
