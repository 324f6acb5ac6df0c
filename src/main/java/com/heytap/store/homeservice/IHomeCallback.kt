package com.heytap.store.homeservice

import android.app.Activity
import androidx.fragment.app.Fragment

/**
 * Told about the home page's scrolling (its tab fragment and the inner fragment that scrolled).
 */
interface IHomeCallback {
    fun onScroll(activity: Activity, fragment: Fragment, subFragment: Fragment, scrollY: Int)
}
