/*
 * Holds one process-wide soft reference to an Activity; setActivity replaces or clears it, and
 * getActivity hands it back only while that activity is still live.
 */
package com.oplus.pay.opensdk.taskwall.floatwindow

import android.app.Activity
import java.lang.ref.SoftReference

object ActivityReferenceManager {

    /**
     * A soft reference lets the garbage collector reclaim the activity when memory is short.
     */
    private var activityRef: SoftReference<Activity>? = null

    // Drops the stored reference once the activity is gone, finishing or destroyed
    fun getActivity(): Activity? {
        val ref = activityRef?.get()
        if (ref == null || ref.isFinishing || ref.isDestroyed) {
            activityRef = null
            return null
        }
        return ref
    }

    fun setActivity(activity: Activity?) {
        activityRef = if (activity != null) {
            SoftReference<Activity>(activity)
        } else {
            null
        }
    }
}
