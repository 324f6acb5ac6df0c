package com.oplus.nearx.track.internal.common.content

import android.content.Context
import com.oplus.nearx.track.internal.utils.ProcessUtil
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * Settings that the whole track SDK reads: the application context, the region, the debug flag and
 * the multi-process and upload switches. init must run before the first read of context.
 */
object GlobalConfigHelper {

    private var appContext: Context? = null

    /** Region code of the device, e.g. "CN"; empty until set. */
    @JvmStatic
    var region: String = ""

    @JvmStatic
    var isDebug: Boolean = false

    /** Build facts of the host app given to the SDK; null until the host sets them. */
    @JvmField
    var apkBuildInfo: ApkBuildInfo? = null

    /** Whether the track data of every process goes through the main process's provider. */
    @JvmStatic
    var multiProcessEnabled: Boolean = false

    /** Whether uploads may run (switched off while the user has not agreed). */
    private var uploadEnabled: Boolean = true

    /** Whether this process may upload; only the main process does, unless set otherwise. */
    private var enableUploadProcess: Boolean? = null

    /** Background executor for the SDK's asynchronous work (one thread keeps the order). */
    @JvmStatic
    val executor: Executor = Executors.newSingleThreadExecutor { runnable ->
        Thread(runnable, "track_global_executor").apply { isDaemon = true }
    }

    @JvmStatic
    fun init(context: Context) {
        appContext = context.applicationContext ?: context
    }

    /** The application context; throws when init has not run. */
    @get:JvmName("context")
    val context: Context
        get() = appContext ?: throw IllegalStateException("GlobalConfigHelper.init has not been called")

    @JvmStatic
    fun getContext(): Context = context

    @JvmStatic
    fun isMultiProcess(): Boolean = multiProcessEnabled

    @JvmStatic
    fun isUploadEnabled(): Boolean = uploadEnabled

    @JvmStatic
    fun setUploadEnabled(enabled: Boolean) {
        uploadEnabled = enabled
    }

    @JvmStatic
    fun getEnableUploadProcess(): Boolean = enableUploadProcess ?: ProcessUtil.isMainProcess()

    @JvmStatic
    fun setEnableUploadProcess(enabled: Boolean) {
        enableUploadProcess = enabled
    }
}
