/*
 * Gives a static entry point and a fluent Builder for a tool in which every call does nothing or
 * returns a fixed value. Lookups return null, isAvailable returns false, getVersion returns an
 * empty string, and the show, register, track and lifecycle calls return without effect. The show
 * overloads fill in default arguments and forward to one full form for each target kind. The one
 * effect lies in Builder construction, which sets the UrlConfig debug, proxy, crash-log,
 * statistics and pay debug flags to false.
 */
package com.store.tool

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.View
import com.heytap.store.base.core.state.UrlConfig
import com.store.tool.kit.AbstractKit
import com.store.tool.kit.core.AbsOstView
import com.store.tool.kit.core.BaseFragment
import com.store.tool.kit.core.McClientProcessor
import com.store.tool.kit.core.OstViewLaunchMode
import com.store.tool.kit.network.okhttp.interceptor.OstExtInterceptor
import com.store.tool.kit.webdoor.WebDoorManager
import okhttp3.OkHttpClient
import kotlin.reflect.KClass

/**
 * The private constructor means every use goes through the companion functions or the Builder.
 */
class Ost private constructor() {

    companion object {

        const val TAG = "Ost"

        /**
         * Returns null for any activity and class, so callers must handle a null view.
         */
        @JvmStatic
        fun <T : AbsOstView> findView(
            activity: Activity?,
            clazz: Class<out T>
        ): T? {
            return null
        }

        /**
         * The KClass form gives the same null result.
         */
        @JvmStatic
        fun <T : AbsOstView> findViewOf(activity: Activity?, clazz: KClass<out T>): T? {
            return null
        }

        @JvmStatic
        fun init() {}

        @JvmStatic
        fun release() {}

        /**
         * Returns false whether or not init was called, so callers that check it first skip the
         * tool.
         */
        @JvmStatic
        fun isAvailable(): Boolean {
            return false
        }

        /**
         * Fills in SINGLE_INSTANCE mode and no bundle, then forwards to showViewWithBundle.
         */
        @JvmStatic
        fun showView(targetClass: Class<out AbsOstView>) =
            showViewWithBundle(targetClass, OstViewLaunchMode.SINGLE_INSTANCE, null)

        @JvmStatic
        fun showViewWithMode(targetClass: Class<out AbsOstView>, mode: OstViewLaunchMode) =
            showViewWithBundle(targetClass, mode, null)

        /**
         * Every Class-based show call ends here, and the empty body ignores the class, mode and
         * bundle.
         */
        @JvmStatic
        fun showViewWithBundle(
            targetClass: Class<out AbsOstView>,
            mode: OstViewLaunchMode,
            bundle: Bundle?
        ) {}

        /**
         * The KClass forms mirror the Class forms, with SINGLE_INSTANCE and a null bundle as
         * defaults.
         */
        @JvmStatic
        fun showKClass(targetClass: KClass<out AbsOstView>) =
            showKClassWithBundle(targetClass, OstViewLaunchMode.SINGLE_INSTANCE, null)

        @JvmStatic
        fun showKClassWithMode(targetClass: KClass<out AbsOstView>, mode: OstViewLaunchMode) =
            showKClassWithBundle(targetClass, mode, null)

        @JvmStatic
        fun showKClassWithBundle(
            targetClass: KClass<out AbsOstView>,
            mode: OstViewLaunchMode,
            bundle: Bundle?
        ) {}

        /**
         * The fragment overloads fill in a null context, a null bundle and isSystemFragment false
         * before reaching showFragmentFull.
         */
        @JvmStatic
        fun showFragment(targetClass: Class<out BaseFragment>) =
            showFragmentFull(targetClass, null, null, false)

        @JvmStatic
        fun showFragmentInContext(targetClass: Class<out BaseFragment>, context: Context?) =
            showFragmentFull(targetClass, context, null, false)

        @JvmStatic
        fun showFragmentWithBundle(
            targetClass: Class<out BaseFragment>,
            context: Context?,
            bundle: Bundle?
        ) = showFragmentFull(targetClass, context, bundle, false)

        /**
         * The empty body means no fragment is shown, whatever context or flag is passed.
         */
        @JvmStatic
        fun showFragmentFull(
            targetClass: Class<out BaseFragment>,
            context: Context?,
            bundle: Bundle?,
            isSystemFragment: Boolean
        ) {}

        /**
         * The KClass fragment overloads use the same defaults and end in showFragmentKClassFull.
         */
        @JvmStatic
        fun showFragmentKClass(targetClass: KClass<out BaseFragment>) =
            showFragmentKClassFull(targetClass, null, null, false)

        @JvmStatic
        fun showFragmentKClassInContext(targetClass: KClass<out BaseFragment>, context: Context?) =
            showFragmentKClassFull(targetClass, context, null, false)

        @JvmStatic
        fun showFragmentKClassWithBundle(
            targetClass: KClass<out BaseFragment>,
            context: Context?,
            bundle: Bundle?
        ) = showFragmentKClassFull(targetClass, context, bundle, false)

        @JvmStatic
        fun showFragmentKClassFull(
            targetClass: KClass<out BaseFragment>,
            context: Context?,
            bundle: Bundle?,
            isSystemFragment: Boolean
        ) {}

        /**
         * Always returns an empty string.
         */
        @JvmStatic
        fun getVersion() = ""

        @JvmStatic
        fun attachView(ostView: AbsOstView) = Unit

        @JvmStatic
        fun registerView(targetClass: Class<out AbsOstView>) = Unit

        @JvmStatic
        fun registerViewKClass(targetClass: KClass<out AbsOstView>) = Unit

        @JvmStatic
        fun trackEvent(eventType: String, view: View? = null, param: Map<String, String>? = null) =
            Unit

        fun setPushId(pushId: String) = Unit

        @JvmStatic
        fun start() = Unit

        @JvmStatic
        fun stop() = Unit

        /**
         * The builder is returned to the caller untouched, so no interceptor is added to the
         * client here.
         */
        fun configureClient(builder: OkHttpClient.Builder) = Unit
    }

    /**
     * Creating a Builder already resets the UrlConfig flags through the init block. The build call
     * returns Unit, so a chain ends without producing an object.
     */
    class Builder(private val app: Application) {

        private var tag: String = ""

        private var kitsByGroup = linkedMapOf<String, List<AbstractKit>>()

        private var kits: List<AbstractKit> = arrayListOf()


        /**
         * Each setter ignores its argument and returns the same Builder, so calls can be chained
         * in any order with the same outcome.
         */
        fun setAlwaysShow(alwaysShow: Boolean) = this

        fun build() = Unit

        fun setKitsByGroup(mapKits: LinkedHashMap<String, List<AbstractKit>>) = this

        fun setKits(listKits: List<AbstractKit>) = this

        fun setParams(map: Map<String, String>) = this

        fun setDebug(debug: Boolean) = this

        fun useDefaults() = this

        fun setServerPort(port: Int) = this

        fun setProcessor(interceptor: McClientProcessor) = this

        fun setProxyPort(port: Int) = this

        fun setExtInterceptor(extInterceptorProxy: OstExtInterceptor.OstExtInterceptorProxy) = this

        fun setProductId(productId: String) = this

        fun setCallback(callback: OstCallBack) = this

        fun setWebDoorCallback(callback: WebDoorManager.WebDoorCallback) = this


        /**
         * This runs at construction, before any setter, so the flags end up false even if build is
         * never called, and setDebug(true) does not turn them back on.
         */
        init {
            UrlConfig.DEBUG = false
            UrlConfig.ALLOW_PROXY = false
            UrlConfig.WEB_DEBUG = false
            UrlConfig.CRASH_LOG = false
            UrlConfig.STATISTICS_IS_DEBUG = false
            UrlConfig.HUANTAI_PAY_IS_DEBUG = false
        }

    }


}
