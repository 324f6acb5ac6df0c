/*
 * Keeps one Application for the whole process and hands it out through many getters of the same
 * meaning, all of which go through getApp. The first non-null init stores the application and
 * starts the activity lifecycle tracker, which also receives the foreground and background
 * listeners. When nothing is stored yet, getApp asks ActivityThread for the current application
 * and stores it through init, so the tracker is started on first use as well.
 */
package com.heytap.store.platform.tools

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context

/**
 * Holds the application of the app. [init] is called from Application.onCreate; before that the
 * application is looked up through the framework (ActivityThread).
 */
@SuppressLint("StaticFieldLeak")
object ContextGetterUtils {
    /**
     * Set by init and never cleared; null only until init runs or getApp finds an application.
     */
    private var sApp: Application? = null

    /**
     * Listener of the app going to the foreground or the background.
     */
    interface OnAppStatusChangedListener {
        fun onForeground(activity: Activity?)

        fun onBackground(activity: Activity?)
    }

    @JvmStatic
    fun init(app: Application?) {
        if (app == null) return
        // Later calls, even with another application, are ignored, so the lifecycle tracker is not
        // initialised a second time.
        if (sApp == null) {
            sApp = app
            UtilsActivityLifecycleImpl.getInstance().init(app)
        }
    }

    @JvmStatic
    fun getApp(): Application {
        sApp?.let { return it }
        // Throws when the lookup gives no Application, for instance when called before the
        // framework has created one.
        val app = applicationByReflect() ?: throw NullPointerException("ContextGetterUtils: init(Application) first")
        init(app)
        return app
    }

    @JvmStatic
    fun requireApp(): Application = getApp()

    @JvmStatic
    fun getApplication(): Application = getApp()

    @JvmStatic
    fun getContext(): Context = getApp()

    @JvmStatic
    fun getAppContext(): Context = getApp()

    @JvmStatic
    fun getApplicationContext(): Context = getApp()

    /** This object (for callers written against an instance). */
    @JvmStatic
    fun getInstance(): ContextGetterUtils = this

    /**
     * The JvmName keeps this getter from being named getApp in Java, which would clash with the
     * function of that name; the properties below are renamed the same way.
     */
    @get:JvmName("appValue")
    val app: Application
        get() = getApp()

    @get:JvmName("applicationValue")
    val application: Application
        get() = getApp()

    @get:JvmName("contextValue")
    val context: Context
        get() = getApp()

    @get:JvmName("ctxValue")
    val ctx: Context
        get() = getApp()

    @get:JvmName("appContextValue")
    val appContext: Context
        get() = getApp()

    @JvmStatic
    fun addOnAppStatusChangedListener(listener: OnAppStatusChangedListener?) {
        // Hands the listener straight to the lifecycle tracker that init starts.
        UtilsActivityLifecycleImpl.getInstance().addOnAppStatusChangedListener(listener)
    }

    @JvmStatic
    fun removeOnAppStatusChangedListener(listener: OnAppStatusChangedListener?) {
        UtilsActivityLifecycleImpl.getInstance().removeOnAppStatusChangedListener(listener)
    }

    @SuppressLint("PrivateApi")
    private fun applicationByReflect(): Application? {
        // A failure of the lookup and a result that is not an Application both give null.
        return try {
            val activityThread = Class.forName("android.app.ActivityThread")
            val app = activityThread.getMethod("currentApplication").invoke(null)
            app as? Application
        } catch (e: Exception) {
            null
        }
    }

    /** This object (for callers written against an instance). */
    @get:JvmName("instanceValue")
    val instance: ContextGetterUtils
        get() = this
}
