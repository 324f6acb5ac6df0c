/*
 * Forwards a status-bar tint request with the given alpha to SystemUiHelper.
 */
package com.heytap.store.business.marketing.extension

import android.app.Activity
import android.content.Context
import com.heytap.store.base.core.navigation.SystemUiHelper
import com.readystatesoftware.systembartint.SystemBarTintManager

fun applyStatusBarTint(context: Context, systemBarTintManager: SystemBarTintManager, alpha: Float) {
    // The cast throws ClassCastException unless the context is an Activity.
    SystemUiHelper.setStatusBarTint(context as Activity, systemBarTintManager,alpha)
}
