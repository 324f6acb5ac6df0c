package com.heytap.store.homemodule.callback

import android.app.Activity
import androidx.fragment.app.Fragment
import com.heytap.store.homeservice.IHomeCallback
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Holds the IHomeCallback listeners that other modules register through IHomeService and tells
 * them about the home page's scrolling. Adding the same callback twice keeps one entry.
 */
object HomeCallbackManager {

    /**
     * Copy-on-write, so a callback may remove itself while being notified.
     */
    private val callbacks = CopyOnWriteArrayList<IHomeCallback>()

    fun addCallback(callback: IHomeCallback) {
        callbacks.addIfAbsent(callback)
    }

    fun removeCallback(callback: IHomeCallback) {
        callbacks.remove(callback)
    }

    /**
     * [fragment] is the home tab fragment, [subFragment] the inner page that scrolled.
     */
    fun onChildScroll(activity: Activity, fragment: Fragment, subFragment: Fragment, scrollY: Int) {
        callbacks.forEach {
            it.onScroll(activity, fragment, subFragment, scrollY)
        }
    }
}
