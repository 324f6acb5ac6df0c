/*
 * Tracks the app's live activities and a foreground count through lifecycle callbacks, once init
 * has registered it on the Application. The activity list keeps the most recently created or
 * resumed activity last, and getTopActivity reads from it. Start and stop events move a counter of
 * started activities, and listeners hear onForeground when the count rises from 0 and onBackground
 * when it falls back to 0. Stops caused by configuration changes are kept out of the count.
 */
package com.heytap.store.platform.tools

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Follows the activities of the app: the top one, and whether the app is in the foreground
 * (listeners hear of each change).
 */
class UtilsActivityLifecycleImpl private constructor() : Application.ActivityLifecycleCallbacks {
    /**
     * Ordered by the latest create or resume event, so the last entry is the most recent activity.
     */
    private val activities = CopyOnWriteArrayList<Activity>()
    private val statusListeners = CopyOnWriteArrayList<ContextGetterUtils.OnAppStatusChangedListener>()
    /**
     * The number of started activities that have not been stopped, not counting
     * configuration-change restarts.
     */
    private var foregroundCount = 0
    /**
     * Goes negative while a configuration-change stop is waiting for the matching start of the
     * recreated activity.
     */
    private var configCount = 0
    private var registered = false

    /**
     * Start following the activities of [app].
     */
    fun init(app: Application) {
        // Keeps a second init call from registering the callbacks twice, which would double every
        // count.
        if (registered) return
        registered = true
        app.registerActivityLifecycleCallbacks(this)
    }

    /**
     * Skips activities that are finishing, so the result can be an older activity or null.
     */
    fun getTopActivity(): Activity? = activities.lastOrNull { !it.isFinishing }

    /**
     * Returns a snapshot copy, so callers cannot change the tracked list.
     */
    fun getActivityList(): List<Activity> = ArrayList(activities)

    fun isAppForeground(): Boolean = foregroundCount > 0

    fun addOnAppStatusChangedListener(listener: ContextGetterUtils.OnAppStatusChangedListener?) {
        // A listener that is already present is not added again, so each listener is notified once
        // per change.
        if (listener != null && !statusListeners.contains(listener)) statusListeners.add(listener)
    }

    fun removeOnAppStatusChangedListener(listener: ContextGetterUtils.OnAppStatusChangedListener?) {
        statusListeners.remove(listener)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Removing the activity first moves it to the end instead of adding a duplicate;
        // onActivityResumed does the same.
        activities.remove(activity)
        activities.add(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        // On rotation, the old activity's stop lowered configCount to -1 and left foregroundCount
        // at 1. The recreated activity's start brings configCount back to 0 and returns, so no
        // background or foreground event fires.
        if (configCount < 0) {
            ++configCount
            return
        }
        // The post-increment compares the old value, so only the change from 0 to 1 notifies
        // listeners.
        if (foregroundCount++ == 0) {
            statusListeners.forEach { it.onForeground(activity) }
        }
    }

    override fun onActivityResumed(activity: Activity) {
        activities.remove(activity)
        activities.add(activity)
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
        if (activity.isChangingConfigurations) {
            --configCount
            return
        }
        // The check that the count is above 0 keeps it from going negative when a stop arrives
        // without a counted start.
        if (foregroundCount > 0 && --foregroundCount == 0) {
            statusListeners.forEach { it.onBackground(activity) }
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
    }

    companion object {
        /**
         * Lazily created single instance shared by getInstance and instance.
         */
        private val INSTANCE_HOLDER by lazy { UtilsActivityLifecycleImpl() }

        @JvmStatic
        fun getInstance(): UtilsActivityLifecycleImpl = INSTANCE_HOLDER

        /** Same as [getInstance]. */
        @get:JvmName("instance")
        val instance: UtilsActivityLifecycleImpl
            get() = INSTANCE_HOLDER
    }
}
