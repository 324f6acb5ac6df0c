/*
 * When invoked, restyles the activity's status bar through SystemUiHelper, passing the given color
 * and a flag derived from statusType.
 */
package com.heytap.store.business.rn.component

import android.app.Activity
import com.heytap.store.base.core.navigation.SystemUiHelper
import com.readystatesoftware.systembartint.SystemBarTintManager

/**
 * Dark status bar icons unless the requested type is "light"
 */
internal class ChangeClientStatusTypeAction(private val activity: Activity, private val color: String, private val statusType: String) : Function0<Unit> {

    override fun invoke() {
        val tintManager = SystemBarTintManager(activity)
        // The comparison is case-sensitive, so a statusType of "Light" still passes true as the
        // last argument.
        SystemUiHelper.setStatusBarWebView2(activity, tintManager, 1.0f, color, "light" != statusType)
    }
}
