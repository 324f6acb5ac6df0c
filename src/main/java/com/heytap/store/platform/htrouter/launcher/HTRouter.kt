package com.heytap.store.platform.htrouter.launcher

import android.app.Application
import android.content.Context
import android.net.Uri
import com.heytap.store.platform.htrouter.base.InternalGlobalLogger
import com.heytap.store.platform.htrouter.base.InternalGlobalStatus
import com.heytap.store.platform.htrouter.exception.InitException
import com.heytap.store.platform.htrouter.facade.Postcard
import com.heytap.store.platform.htrouter.facade.callback.NavigationCallback
import com.heytap.store.platform.htrouter.facade.template.IRouteGroup

/**
 * Entry of the router: the face of [HTRouterHandler].
 */
class HTRouter private constructor() {

    /**
     * Build the roadmap, draw a postcard.
     */
    fun build(path: String?): Postcard = HTRouterHandler.getRouter().buildPostcardFromPath(path)

    /**
     * Build the roadmap, draw a postcard.
     */
    fun build(uri: Uri?): Postcard = HTRouterHandler.getRouter().buildPostcardFromUri(uri)

    /**
     * The service registered for [service], or null when there is none (or the router is not set
     * up yet).
     */
    fun <T> cast(service: Class<out T>): T? {
        if (!hasInit) return null
        return try {
            HTRouterHandler.getRouter().findService(service)
        } catch (e: InitException) {
            null
        }
    }

    /**
     * Same as [cast].
     */
    fun <T> navigation(service: Class<out T>): T? = cast(service)

    /**
     * Launch the navigation.
     *
     * @param requestCode Set for startActivityForResult, -1 for none
     */
    fun navigate(context: Context?, postcard: Postcard, requestCode: Int, callback: NavigationCallback?): Any? {
        return HTRouterHandler.getRouter().navigation2(context, postcard, requestCode, callback)
    }

    fun addRouteGroup(group: IRouteGroup?): Boolean = HTRouterHandler.getRouter().addRouteGroup(group)

    /**
     * Inject params and services.
     */
    fun inject(thiz: Any) {
        HTRouterHandler.inject(thiz)
    }

    companion object {
        @Volatile
        private var hasInit = false

        private val router: HTRouter by lazy { HTRouter() }

        /**
         * Init, it must be call before used router.
         */
        @JvmStatic
        @Synchronized
        fun init(application: Application) {
            if (!hasInit) {
                InternalGlobalLogger.getInstance().info("HTRouter::", "HTRouter init start.")
                hasInit = HTRouterHandler.init(application)
                if (hasInit) {
                    HTRouterHandler.initInterceptor()
                }
                InternalGlobalLogger.getInstance().info("HTRouter::", "HTRouter init over.")
            }
        }

        @JvmStatic
        fun isInit(): Boolean = hasInit

        /**
         * Get instance of router.
         */
        @JvmStatic
        fun getInstance(): HTRouter {
            if (!hasInit) {
                throw InitException("HTRouter::Init::Invoke init(context) first!")
            }
            return router
        }

        @JvmStatic
        fun openDebug() {
            InternalGlobalStatus.setEnabled(true)
        }

        @JvmStatic
        fun openLog() {
            InternalGlobalLogger.getInstance().showLog(true)
        }
    }
}
