/*
 * Gives every callback of Application.ActivityLifecycleCallbacks an empty body, and because Kotlin
 * overrides stay open, a subclass of this open class replaces only the callbacks it needs.
 */
package com.heytap.store.base.core.ativitylifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Activity lifecycle callbacks that do nothing, so listeners override only what they need.
 */
open class ActivityLifecycleCallbacksImp : Application.ActivityLifecycleCallbacks {
    /**
     * savedInstanceState is null when the activity starts fresh rather than being recreated.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
