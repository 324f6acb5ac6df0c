/*
 * No-op base for Application.ActivityLifecycleCallbacks. All seven callbacks have empty bodies, so
 * subclasses override only the lifecycle events they need.
 */
package com.heytap.unified.comment.android.ui

import android.app.Activity
import android.app.Application
import android.os.Bundle

abstract class SimpleLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
}
