/*
 * Contract for opening a URL from a given activity.
 */
package com.heytap.store.base.core.navigation

import android.app.Activity

interface IBaseRouter {

    fun navigation(activity: Activity, url: String)

}
