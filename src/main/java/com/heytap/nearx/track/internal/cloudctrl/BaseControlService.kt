/*
 * Base for per-product cloud-control services. Each holds one lazily chosen IControl and lets
 * update checks pass at most once per 30 minutes while the control is enabled. The companion keeps
 * a process-wide registry keyed by productId and lists the bundled default assets once. Subclasses
 * call checkUpdate and getService, and notifyUpdate passes version pushes to the control.
 */
package com.heytap.nearx.track.internal.cloudctrl

import android.app.Application
import com.heytap.nearx.cloudconfig.Env
import com.heytap.nearx.track.NearxTrackHelper
import com.heytap.nearx.track.internal.common.TrackEnv
import com.heytap.nearx.track.internal.common.content.GlobalConfigHelper
import com.heytap.nearx.track.internal.extension.trackLogger
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.abs

abstract class BaseControlService(
    protected val productId: String, protected val moduleId: Long
) {

    private var lastCheckTime = 0L
    /**
     * Read at construction, so GlobalConfigHelper must already hold the application before any
     * service is created.
     */
    protected val application: Application = GlobalConfigHelper.getApplication()

    fun notifyUpdate(version: Int) {
        trackLogger().log(TAG, "productId of [$productId], notifyUpdate version=[$version]")
        control.onVersionUpdate(version)
    }

    protected fun checkUpdate(): Boolean {
        val now = System.currentTimeMillis()
        // The && short-circuits: isEnabled is only asked once the interval has passed.
        // lastCheckTime moves only on success, so a disabled control is asked again on every later
        // call. The first call always passes the time test, because lastCheckTime starts at 0.
        return abs(now - lastCheckTime) > CHECK_INTERVAL && control.isEnabled().also {
            if (it) {
                trackLogger().log(TAG, "productId of [$productId], checkUpdate success!")
                lastCheckTime = now
            }
        }
    }

    fun getConfigInfo() = control.getNameAndVersion()

    /**
     * Built on first access and shared by every later caller.
     */
    val control: IControl by lazy {
        // With no cloud-control hook configured, the default control is used and no CloudConfig is
        // built.
        if (GlobalConfigHelper.getCloudControlHook() == null) {
            IControl.createDefault()
        } else {
            CloudConfig(productId, moduleId)
        }
    }

    /**
     * Calls are serialized on the lock shared with NearxTrackHelper.
     */
    protected fun <T> getService(clazz: Class<T>) = synchronized(NearxTrackHelper.getLock()) {
        control.getService(clazz)
    }

    companion object {

        private const val TAG = "BaseControlService"

        private val SERVICES = ConcurrentHashMap<String, BaseControlService>()

        private val LOG_HOOK = CloudConfigLogHook()

        /** 1000 * 60 * 30 = 30min */
        private const val CHECK_INTERVAL = 1000L * 60L * 30L

        private val ENV = when (GlobalConfigHelper.getEnv()) {
            TrackEnv.TEST -> Env.TEST
            else -> Env.RELEASE
        }

        private val DEFAULT_ASSET_DIR = "track_default"

        /**
         * Null when the asset listing returns null; otherwise each entry is prefixed with
         * track_default and the path separator.
         */
        private val ASSET_FILES = with(GlobalConfigHelper.getApplication().assets) {
            list(DEFAULT_ASSET_DIR)?.map { "$DEFAULT_ASSET_DIR${File.separator}$it" }
                ?.toTypedArray()
        }

        internal fun getServices() = SERVICES

        internal fun getAssetFiles() = ASSET_FILES

        fun register(service: BaseControlService) {
            // A second service with the same productId replaces the first.
            getServices()[service.productId] = service
        }
    }

}
