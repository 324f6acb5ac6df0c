package com.heytap.store.platform.htrouter.launcher.business

import android.app.Application
import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.heytap.store.platform.htrouter.base.InternalGlobalLogger
import com.heytap.store.platform.htrouter.core.LogisticsCenter
import com.heytap.store.platform.htrouter.facade.Postcard
import com.heytap.store.platform.htrouter.facade.callback.NavigationCallback
import com.heytap.store.platform.htrouter.facade.service.DegradeService
import com.heytap.store.platform.htrouter.launcher.HTRouter
import java.util.concurrent.ConcurrentHashMap
import java.util.regex.Pattern

/**
 * Postcard special handle
 */

fun Postcard.getOriginUrl(): String? = extras.getString("origin_url")

/**
 * Stored under the same extras key that getOriginUrl reads back.
 */
fun Postcard.setOriginUrl(originUrl: String): Postcard = withString("origin_url", originUrl)

/**
 * The extras of the postcard: its bundle.
 */
val Postcard.extras: Bundle
    get() = bundle

/**
 * The link the route was opened with (the origin url).
 */
fun Postcard.routePath(): String? = getOriginUrl()

/**
 * Router of the app by link: maps deep-link urls (aliases, exact or by regex) to route paths, and
 * hands out the services registered in [HTRouter].
 *
 * A link is looked up in this order: a route path itself ("/group/name"), an exact alias (the
 * link without its query), a regex alias (found anywhere in the link). The query parameters of
 * the link go into the postcard bundle, and the link itself under "origin_url" (and "original_link"). A link that
 * matches nothing is handed to the caller's [NavigationCallback.onLost], or else to the global
 * [DegradeService].
 */
class HTAliasRouter private constructor() {

    private val aliases: MutableMap<String, String> = ConcurrentHashMap()
    private val regexAliases: MutableMap<String, String> = LinkedHashMap()

    /**
     * Map the link [alias] to the route [path].
     */
    fun addAlias(alias: String?, path: String?) {
        if (alias.isNullOrEmpty() || path.isNullOrEmpty()) return
        aliases[stripQuery(alias)] = path
    }

    /**
     * Same as [addAlias].
     */
    fun registerAlias(alias: String?, path: String?) = addAlias(alias, path)

    /**
     * Same as [addAlias].
     */
    fun registerAliasRoute(alias: String?, path: String?) = addAlias(alias, path)

    /**
     * Map every link in which [regex] is found to the route [path].
     */
    fun addRegexAlias(regex: String?, path: String?) {
        if (regex.isNullOrEmpty() || path.isNullOrEmpty()) return
        synchronized(regexAliases) {
            regexAliases[regex] = path
        }
    }

    /**
     * The route path [url] leads to, or null when nothing matches.
     */
    fun resolveUrl(url: String?): String? {
        if (url.isNullOrEmpty()) return null
        val plain = stripQuery(url)
        if (plain.startsWith("/") && LogisticsCenter.hasRoute(plain)) return plain
        aliases[plain]?.let { return it }
        synchronized(regexAliases) {
            for ((regex, path) in regexAliases) {
                try {
                    if (Pattern.compile(regex).matcher(url).find()) return path
                } catch (e: Exception) {
                    InternalGlobalLogger.getInstance().warn(TAG, "bad alias regex [$regex]: ${e.message}")
                }
            }
        }
        return if (plain.startsWith("/")) plain else null
    }

    /**
     * For an app link that [resolveUrl] doesn't know because its scheme or host differs from the alias's: the route
     * of the alias with the same path, when that route is registered (the deep-link commands match by path alone
     * too, DeepLinkCommandReceiverImpl.getCommandByPath); else null.
     */
    fun resolvePathAlias(url: String?): String? {
        if (url.isNullOrEmpty() || url.startsWith("http") || !url.contains("://")) return null
        val path = stripQuery(url).substringAfter("://").substringAfter('/', "")
        // a regex alias that is a plain link counts too (ProductAppLike's microproduct; its command re-opens the link)
        val links = aliases.entries + synchronized(regexAliases) { regexAliases.entries.filter { it.key.contains("://") } }
        val alias = links.firstOrNull { path.isNotEmpty() && it.key.substringAfter("://").substringAfter('/', "") == path }
        return if (alias != null && LogisticsCenter.hasRoute(alias.value)) alias.value else null
    }

    /**
     * Draw a postcard for the route [path].
     */
    fun build(path: String?): Postcard = HTRouter.getInstance().build(path)

    /**
     * The service registered for [service], or null.
     */
    fun <T> getService(service: Class<out T>): T? = if (HTRouter.isInit()) HTRouter.getInstance().cast(service) else null

    /**
     * Same as [getService].
     */
    fun <T> findService(service: Class<out T>): T? = getService(service)

    /**
     * Same as [getService].
     */
    fun <T> getProvider(service: Class<out T>): T? = getService(service)

    /**
     * Same as [getService].
     */
    fun <T> navigation(service: Class<out T>): T? = getService(service)

    /**
     * Same as [getService].
     */
    fun <T> call(service: Class<out T>): T? = getService(service)

    /**
     * Same as [getService].
     */
    fun <T> getLoginServiceMediator(service: Class<out T>): T? = getService(service)

    /**
     * Open the page the link [url] leads to.
     */
    @JvmOverloads
    fun navigation(url: String?, context: Context?, callback: NavigationCallback? = null, bundle: Bundle? = null): Any? =
        navigate(url, context, callback, bundle)

    /**
     * Open the page the link [url] leads to.
     */
    @JvmOverloads
    fun navigate(url: String?, context: Context?, callback: NavigationCallback? = null, bundle: Bundle? = null): Any? {
        if (url.isNullOrEmpty()) return null
        val path = resolveUrl(url) ?: resolvePathAlias(url)
        val extras = Bundle()
        try {
            val uri = Uri.parse(url)
            if (uri.isHierarchical) {
                for (name in uri.queryParameterNames) {
                    extras.putString(name, uri.getQueryParameter(name))
                }
            }
        } catch (e: Exception) {
            InternalGlobalLogger.getInstance().warn(TAG, "parse url [$url] failed: ${e.message}")
        }
        // the screens opened by link read it as "original_link" (as the link commands hand it); a caller's bundle wins
        if (!url.startsWith("/")) extras.putString("original_link", url)
        if (bundle != null) extras.putAll(bundle)
        extras.putString(ORIGIN_URL, url)

        if (path != null && HTRouter.isInit()) {
            try {
                val postcard = HTRouter.getInstance().build(path).withBundle(extras)
                return postcard.navigate(context, callback)
            } catch (e: Exception) {
                InternalGlobalLogger.getInstance().error(TAG, "navigate [$url] failed: ${e.message}")
            }
        }
        // Nothing matches: the caller's callback or the degrade service decides.
        val lost = Postcard(path ?: stripQuery(url), null, null, extras)
        lost.context = context
        if (callback != null) {
            callback.onLost(lost)
        } else {
            getService(DegradeService::class.java)?.onLost(context, lost)
        }
        return null
    }

    private fun stripQuery(url: String): String {
        var end = url.length
        val q = url.indexOf('?')
        if (q >= 0) end = q
        val h = url.indexOf('#')
        if (h in 0 until end) end = h
        return url.substring(0, end)
    }

    companion object {
        private const val TAG = "HTAliasRouter::"
        private const val ORIGIN_URL = "origin_url"

        private val INSTANCE_HOLDER: HTAliasRouter by lazy { HTAliasRouter() }

        @JvmStatic
        fun getInstance(): HTAliasRouter = INSTANCE_HOLDER

        /** Same as [getInstance]. */
        @JvmStatic
        fun get(): HTAliasRouter = INSTANCE_HOLDER

        /**
         * Same as [getInstance].
         */
        @get:JvmName("instance")
        val instance: HTAliasRouter
            get() = INSTANCE_HOLDER

        /**
         * Set up the router with the application of [context].
         */
        @JvmStatic
        fun init(context: Context) {
            val app = context.applicationContext as? Application ?: context as? Application ?: return
            HTRouter.init(app)
        }
    }
}
