/*
 * Turns route paths or URIs into Postcards, resolves them through LogisticsCenter and delivers
 * each one as an activity start, a provider, or a freshly built instance. A PathReplaceService,
 * when registered, can rewrite the path or URI first, and a PretreatmentService can cancel a
 * navigation. Postcards that are not green-channel pass through the interceptor service before
 * dispatch. The companion holds the shared state (application, main-thread handler, executor,
 * interceptor service, singleton), so init must run before getRouter, and initInterceptor must run
 * before intercepted navigations can reach dispatch. Activity starts and toasts are posted to the
 * main thread when called from another thread.
 */
package com.heytap.store.platform.htrouter.launcher

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.heytap.store.platform.htrouter.base.InternalGlobalLogger
import com.heytap.store.platform.htrouter.base.InternalGlobalStatus
import com.heytap.store.platform.htrouter.core.LogisticsCenter
import com.heytap.store.platform.htrouter.exception.HandlerException
import com.heytap.store.platform.htrouter.exception.InitException
import com.heytap.store.platform.htrouter.exception.NoRouteFoundException
import com.heytap.store.platform.htrouter.facade.Postcard
import com.heytap.store.platform.htrouter.facade.callback.InterceptorCallback
import com.heytap.store.platform.htrouter.facade.callback.NavigationCallback
import com.heytap.store.platform.htrouter.facade.enums.RouteType
import com.heytap.store.platform.htrouter.facade.models.RouteMeta
import com.heytap.store.platform.htrouter.facade.service.AutoWiredService
import com.heytap.store.platform.htrouter.facade.service.DegradeService
import com.heytap.store.platform.htrouter.facade.service.InterceptorService
import com.heytap.store.platform.htrouter.facade.service.PathReplaceService
import com.heytap.store.platform.htrouter.facade.service.PretreatmentService
import com.heytap.store.platform.htrouter.facade.template.IRouteGroup
import com.heytap.store.platform.htrouter.thread.DefaultPoolExecutor
import com.heytap.store.platform.htrouter.utils.TextUtils

import java.util.HashMap
import java.util.concurrent.ThreadPoolExecutor

public class HTRouterHandler {
    /**
     * Build the roadmap, draw a postcard.
     *
     * @param path Where you go.
     */
    public fun buildPostcardFromPath(path: String?): Postcard {
        // A null or empty path fails at once with HandlerException instead of yielding an empty
        // Postcard.
        if (path.isNullOrEmpty()) {
            throw HandlerException("HTRouter:: Parameter is invalid!")
        } else {
            // The group is taken from the rewritten path, and afterReplace=true stops
            // buildPostcard from running the rewrite a second time.
            val path = replacePath(path)
            return buildPostcard(path, extractDefaultGroup(path), true)
        }
    }

    /**
     * Returns the text between the first and second slash, e.g. "/shop/detail" gives "shop". Only
     * a null, empty or slash-less path throws. "/shop" (no second slash, so substring(1, -1)
     * fails) and "//x" (empty group) are caught below and give null.
     */
    private fun extractDefaultGroup(path: String?): String? {
        if (path.isNullOrEmpty() || !path.startsWith("/")) {
            throw HandlerException("HTRouter:: Extract the default group failed, the path must be start with '/' android contain more than 2 '/'!")
        }

        try {
            var group = path.substring(1, path.indexOf("/", 1))
            if (group.isNotEmpty()) {
                return group
            } else {
                throw HandlerException("HTRouter:: Extract the default group failed! There is nothing between 2'/'!")
            }
        } catch (e: Exception) {
            // Swallowing the failure means callers receive a null group rather than an exception
            // for paths with too few segments.
            InternalGlobalLogger.getInstance().warn("HTRouter::", "Failed to extract default group! " + e.message)
            return null
        }
    }

    /**
     * Keeps the original path when no PathReplaceService is registered or when forString returns
     * null.
     */
    private fun replacePath(path: String): String {
        val pService = findService(PathReplaceService::class.java)
        var result: String? = null
        if (pService != null) {
            result = pService.forString(path)
        }
        return result ?: path
    }

    //uri的解析
    public fun buildPostcardFromUri(uri: Uri?): Postcard {
        // Both a null Uri and one whose string form is empty are rejected.
        if (uri == null || uri.toString().isNullOrEmpty()) {
            throw HandlerException("HTRouter:: Parameter invalid!")
        } else {
            var uri = replacePathUri(uri)
            // The group may be null here when the URI path has fewer than two segments, and the
            // original Uri travels with the Postcard.
            return Postcard(uri.path, extractDefaultGroup(uri.path), uri, null)
        }
    }

    private fun replacePathUri(uri: Uri): Uri {
        val pService = findService(PathReplaceService::class.java)
        var result: Uri? = null
        if (pService != null) {
            result = pService.forUri(uri)
        }
        return result ?: uri
    }

    /**
     * Build the roadmap, draw a postcard.
     *
     * @param path  Where you go.
     * @param group Which group you go.
     * @param afterReplace Whether has been replace.
     */
    public fun buildPostcard(path: String?, group: String?, afterReplace: Boolean): Postcard {
        // Path and group must both be non-empty, whether or not replacement already happened.
        if (path.isNullOrEmpty() || group.isNullOrEmpty()) {
            throw HandlerException("HTRouter:: Parameter is invalid!")
        } else {
            // Rewrites the path only when the caller has not done so already.
            var path = if (afterReplace) path else replacePath(path)
            return Postcard(path, group)
        }
    }

    /**
     * Builds a provider postcard keyed by the class name and completes it with the application as
     * context. Returns null when LogisticsCenter has no entry or when any step throws, with the
     * error only logged.
     */
    public fun <T> findService(service: Class<out T>): T? {
        var postcard: Postcard? = null
        var provider: T? = null

        try {
            postcard = LogisticsCenter.buildProvider(service.getName())
            if (null != postcard) {
                // Set application to postcard.
                postcard.context = application
                // completion is what fills postcard.provider, so the provider must be read after
                // this call.
                LogisticsCenter.completion(postcard)
                provider = postcard.provider as T
            }
        } catch (e: Exception) {
            InternalGlobalLogger.getInstance().error("HTRouter::", e.message)
        }

        return provider
    }

    /**
     * Loads the group's routes into a temporary map and accepts the group only if every path's
     * first segment equals the first path's segment and each RouteMeta's own group.
     */
    public fun addRouteGroup(group: IRouteGroup?): Boolean {
        if (group == null) {
            return false
        }

        try {
            var groupName: String? = null
            val routes: MutableMap<String, RouteMeta> = HashMap()
            group.loadRoutes(routes)

            for ((key, value) in routes) {
                val subGroupName = extractDefaultGroup(key)
                if (groupName == null) {
                    groupName = subGroupName
                }
                // Example: keys "/shop/a" and "/user/b" set groupName to "shop", then "user"
                // differs, so false is returned and nothing is registered. With no routes the loop
                // is skipped and groupName stays null when passed on.
                if (groupName == null
                    || subGroupName != groupName
                    || groupName != value.group
                ) {
                    return false
                }
            }
            LogisticsCenter.addRouteGroupDynamic(groupName, group)
            InternalGlobalLogger.getInstance().info("HTRouter::", "Add route group [${groupName}] finished, ${routes.size} new route meta")
            return true
        } catch (e: Exception) {
            InternalGlobalLogger.getInstance().exception("HTRouter::", "Add route group dynamic exception", e)
            return false
        }
    }

    /**
     * Runs pretreatment, completion, the onFound callback, then interception or direct dispatch.
     * Only NoRouteFoundException is handled here; other exceptions from completion propagate to
     * the caller.
     */
    public fun navigation2(
        context: Context?,
        postcard: Postcard,
        requestCode: Int,
        callback: NavigationCallback?,
    ): Any? {
        val pretreatmentService =
            findService(PretreatmentService::class.java)
        // A PretreatmentService returning false cancels the navigation with a null result and no
        // callbacks.
        if (null != pretreatmentService && !pretreatmentService.onPretreatment(context, postcard)) {
            return null
        }

        // Falls back to the application so dispatch always has some context.
        postcard.context = context ?: application

        try {
            LogisticsCenter.completion(postcard)
        } catch (ex: NoRouteFoundException) {
            InternalGlobalLogger.getInstance().warn("HTRouter::", ex.message)
            // The toast appears only when InternalGlobalStatus is enabled, and it is posted to the
            // main thread because a Toast needs a looper thread.
            if (InternalGlobalStatus.isEnabled) {
                runOnMainThread(object : Runnable {
                    override fun run() {
                        showNoRouteToast(postcard)
                    }
                })
            }

            // A per-call callback takes precedence, and the global DegradeService is used only
            // when no callback was given.
            if (null != callback) {
                callback.onLost(postcard)
            } else {
                // No callback for this invoke, then we use the global degrade service.
                val degradeService =
                    findService(DegradeService::class.java)
                degradeService?.onLost(application, postcard)
            }

            return null
        }

        // onFound fires before interceptors run, so it may be followed by onInterrupt instead of
        // onArrival.
        if (null != callback) {
            callback.onFound(postcard)
        }

        // Interception is asynchronous. The value returned by dispatchNavigation inside onContinue
        // is discarded, so callers get null here even for providers or fragments, and nothing
        // happens if interceptorService is still null.
        if (!postcard.isGreenChannel) {

            interceptorService?.doInterceptions(postcard, object : InterceptorCallback {
                override fun onContinue(postcard: Postcard) {
                    dispatchNavigation(postcard, requestCode, callback)
                }

                override fun onInterrupt(exception: Throwable?) {
                    if (null != callback) {
                        callback.onInterrupt(postcard)
                    }
                    InternalGlobalLogger.getInstance().info("HTRouter::", "Navigation failed, termination by interceptor: " + exception?.message)
                }
            })
            return null
        } else {
            return dispatchNavigation(postcard, requestCode, callback)
        }
    }

    /**
     * Returns the provider or a new instance for non-activity types. Activity routes return null
     * because the start is posted and its outcome is reported through callback.onArrival.
     */
    public fun dispatchNavigation(
        postcard: Postcard,
        requestCode: Int,
        callback: NavigationCallback?,
    ): Any? {
        val context = postcard.context
        when (postcard.type) {
            RouteType.ACTIVITY -> {
                if (context != null && postcard.destination != null) {
                    val intent = Intent(context, postcard.destination)
                    intent.putExtras(postcard.bundle)

                    // A non-zero flag value replaces the intent's flags outright instead of being
                    // added to them.
                    if (0 != postcard.flags) {
                        intent.flags = postcard.flags
                    }
                    // Starting an activity from a non-Activity context such as the application
                    // requires FLAG_ACTIVITY_NEW_TASK.
                    if (context !is Activity) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }

                    if (!postcard.action.isNullOrEmpty()) {
                        intent.action = postcard.action
                    }

                    runOnMainThread(object : Runnable {
                        override fun run() {
                            startActivityInternal(requestCode, context, intent, postcard, callback)
                        }
                    })
                } else {
                    InternalGlobalLogger.getInstance().error("HTRouter::",
                        "Navigation to ACTIVITY failed! context is [${context}], destination is [${postcard.destination}]"
                    )
                }
            }
            RouteType.PROVIDER -> {
                return postcard.provider
            }
            // All three types are built by reflection through a public no-arg constructor, and
            // only a Fragment receives the bundle as arguments. A null destination raises inside
            // the try and yields null.
            RouteType.BROADCAST, RouteType.CONTENT_PROVIDER, RouteType.FRAGMENT -> {
                val fragmentMeta = postcard.destination
                try {
                    val instance: Any = fragmentMeta!!.getConstructor().newInstance()
                    when (instance) {
                        is Fragment -> instance.arguments = postcard.bundle
                    }
                    return instance
                } catch (ex: Exception) {
                    InternalGlobalLogger.getInstance().error("HTRouter::",
                        "Fetch Fragment instance error, ${TextUtils.formatStackTrace(ex.stackTrace)}"
                    )
                    return null
                }
            }
            else -> {
            }
        }

        return null
    }

    /**
     * Runs inline on the main thread and otherwise posts the task. If init has not created
     * mainHandler, the post is skipped.
     */
    private fun runOnMainThread(runnable: Runnable) {
        if (Looper.getMainLooper().thread != Thread.currentThread()) {
            mainHandler?.post(runnable)
        } else {
            runnable.run()
        }
    }

    private fun startActivityInternal(
        requestCode: Int,
        currentContext: Context,
        intent: Intent,
        postcard: Postcard,
        callback: NavigationCallback?,
    ) {
        // Only a positive requestCode asks for a result, which needs an Activity context. Zero or
        // a negative value starts the activity normally.
        if (requestCode > 0) {  // Need start for result
            if (currentContext is Activity) {
                ActivityCompat.startActivityForResult(currentContext, intent, requestCode, postcard.optionsCompat)
            } else {
                InternalGlobalLogger.getInstance().warn("HTRouter::", "Must use [navigation(activity,...)] to support startActivityResult")
            }
        } else {
            ContextCompat.startActivity(currentContext, intent, postcard.optionsCompat)
        }

        // -1 means no animation, and both values must be set for the transition override to apply.
        if (-1 != postcard.enterAnim && -1 != postcard.exitAnim && currentContext is Activity) {
            currentContext.overridePendingTransition(postcard.enterAnim, postcard.exitAnim)
        }

        // onArrival also fires when the for-result start was skipped with only a warning.
        if (null != callback) { // Navigation over.
            callback.onArrival(postcard)
        }
    }

    /**
     * Uses the application context, so the toast does not depend on any activity being alive.
     */
    private fun showNoRouteToast(postcard: Postcard) {
        Toast.makeText(application, "There is no route match!\n " +
                "Path = [" + postcard.path + "]\n" +
                "Group = [" + postcard.group + "]", Toast.LENGTH_LONG).show()
    }

    /**
     * Private, so obtainInstance is the only place that creates the singleton.
     */
    private constructor() {

    }

    public companion object {
        /**
         * Set by init and cleared by destroy, and getRouter checks it before handing out the
         * instance.
         */
        @Volatile
        private var hasInit: Boolean = false

        /**
         * Created in init on the main looper, and used by runOnMainThread for posting.
         */
        private var mainHandler : Handler? = null

        /**
         * Has an effect only if set before init, because init hands the executor to
         * LogisticsCenter.
         */
        @Volatile
        private var executor: ThreadPoolExecutor? = null

        @Volatile
        private var instance: HTRouterHandler? = null

        /**
         * Filled by initInterceptor. Non-green-channel navigations go through it.
         */
        private var interceptorService: InterceptorService? = null

        private var application: Application? = null

        @Synchronized
        private fun obtainExecutor(): ThreadPoolExecutor {
            // Falls back to the DefaultPoolExecutor instance without storing it in executor.
            return executor ?: DefaultPoolExecutor.getInstance()
        }

        private fun obtainInstance(): HTRouterHandler? {
            if (instance == null) {
                synchronized(HTRouterHandler::class.java) {
                    if (instance == null) {
                        instance = HTRouterHandler()
                    }
                }
            }
            return instance
        }

        public fun initInterceptor() {
            // Requires init to have run, since getRouter throws otherwise. A result of another
            // type becomes null through the safe cast.
            interceptorService = getRouter().buildPostcardFromPath("/htrouter/service/interceptor").navigate() as? InterceptorService
        }

        /**
         * Destroy.
         */
        @Synchronized
        public fun destroy(): Boolean {
            // Teardown happens only when InternalGlobalStatus is enabled, and otherwise only an
            // error is logged.
            if (InternalGlobalStatus.isEnabled) {
                hasInit = false
                LogisticsCenter.destroy()
                InternalGlobalLogger.getInstance().info("HTRouter::", "HTRouter destroy success!")
            } else {
                InternalGlobalLogger.getInstance()
                    .error("HTRouter::", "Destroy can be used in debug mode only!")
            }

            // Returns false after a successful teardown and true when destroy was refused after an
            // earlier init.
            return hasInit
        }

        /**
         * Get instance of router. A
         * All feature what you want are in here.
         */
        @Synchronized
        public fun getRouter(): HTRouterHandler {
            // Calls made before init, or after a successful destroy, fail with InitException.
            if (!hasInit) {
                throw InitException("HTRouter::Init::Invoke init first")
            }
            return obtainInstance()!!
        }

        /**
         * Start init, it must be call before at application!
         *
         * @param application Application
         */
        @Synchronized
        public fun init(application: Application): Boolean {
            // The application is stored before LogisticsCenter.init so findService and the toasts
            // have a context. Calling init again overwrites every field here.
            this.application = application
            LogisticsCenter.init(this.application!!, obtainExecutor())
            InternalGlobalLogger.getInstance().info("HTRouter::", "HTRouter init success! ")
            hasInit = true
            mainHandler = Handler(Looper.getMainLooper())
            return true
        }

        /**
         * Inject services.
         *
         * @param instance this.
         */
        public fun inject(instance: Any) {
            (getRouter().buildPostcardFromPath("/htrouter/service/autowired").navigate() as? AutoWiredService)?.autowire(instance)
        }

        /**
         * Set the executor.
         */
        @Synchronized
        public fun setExecutor(tpe: ThreadPoolExecutor) {
            // Takes effect only at the next init, because LogisticsCenter receives its executor
            // there.
            executor = tpe
        }
    }
}
