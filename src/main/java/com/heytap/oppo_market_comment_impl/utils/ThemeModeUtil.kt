/*
 * Reports night mode from a stored application context. setAppContext must run before isNightMode,
 * which throws otherwise.
 */
package com.heytap.oppo_market_comment_impl.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration

@SuppressLint("StaticFieldLeak")
object ThemeModeUtil {
    private var appContext: Context? = null

    fun setAppContext(context: Context) {
        appContext = context.applicationContext
    }

    fun isNightMode(): Boolean {
        // True only when uiMode exactly equals normal type plus night-yes.
        return appContext!!.resources.configuration.uiMode ==
            (Configuration.UI_MODE_TYPE_NORMAL or Configuration.UI_MODE_NIGHT_YES)
    }
}
