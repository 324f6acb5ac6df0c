package com.heytap.store.platform.htrouter.core

import android.app.Activity
import android.content.Context
import android.net.Uri
import com.heytap.store.platform.htrouter.base.InternalGlobalLogger
import com.heytap.store.platform.htrouter.exception.HandlerException
import com.heytap.store.platform.htrouter.exception.NoRouteFoundException
import com.heytap.store.platform.htrouter.facade.Postcard
import com.heytap.store.platform.htrouter.facade.annotations.Interceptor
import com.heytap.store.platform.htrouter.facade.annotations.Route
import com.heytap.store.platform.htrouter.facade.enums.RouteType
import com.heytap.store.platform.htrouter.facade.models.RouteMeta
import com.heytap.store.platform.htrouter.facade.template.IInterceptor
import com.heytap.store.platform.htrouter.facade.template.IInterceptorGroup
import com.heytap.store.platform.htrouter.facade.template.IProvider
import com.heytap.store.platform.htrouter.facade.template.IProviderGroup
import com.heytap.store.platform.htrouter.facade.template.IRouteGroup
import com.heytap.store.platform.htrouter.facade.template.IRouteRoot
import java.util.concurrent.ThreadPoolExecutor

/**
 * Holds the route tables and completes postcards from them.
 *
 * No route tables are generated at build time in this project, so routes come in through
 * [register] (route root / provider group / interceptor group tables), [registerRoute] (a class
 * annotated with [Route]) and [registerInterceptor] (a class annotated with [Interceptor]).
 */
object LogisticsCenter {
    private const val TAG = "HTRouter::"

    private var context: Context? = null

    @JvmStatic
    var executor: ThreadPoolExecutor? = null
        private set

    @Volatile
    private var builtInRegistered = false

    /**
     * LogisticsCenter init, load all metas in memory.
     */
    @JvmStatic
    @Synchronized
    fun init(context: Context, tpe: ThreadPoolExecutor) {
        this.context = context
        executor = tpe
        registerBuiltIn()
        InternalGlobalLogger.getInstance().info(TAG, "LogisticsCenter has already been loaded, routes: ${Warehouse.routes.size}, groups: ${Warehouse.groupsIndex.size}, providers: ${Warehouse.providersIndex.size}")
    }

    private fun registerBuiltIn() {
        if (builtInRegistered) return
        builtInRegistered = true
        registerRoute(InterceptorServiceImpl::class.java)
        registerRoute(AutowiredServiceImpl::class.java)
    }

    /**
     * Register a generated table: an [IRouteRoot], [IProviderGroup], [IInterceptorGroup] or
     * [IRouteGroup] instance.
     */
    @JvmStatic
    @Synchronized
    fun register(table: Any?) {
        when (table) {
            is IRouteRoot -> table.loadGroups(Warehouse.groupsIndex)
            is IProviderGroup -> table.loadProviders(Warehouse.providersIndex)
            is IInterceptorGroup -> {
                val map = HashMap<Int, Class<out IInterceptor>>()
                table.loadInterceptors(map)
                map.forEach { (priority, clazz) -> addInterceptorClass(priority, clazz) }
            }
            is IRouteGroup -> table.loadRoutes(Warehouse.routes)
            else -> InternalGlobalLogger.getInstance().warn(TAG, "register failed, unknown table [$table]")
        }
    }

    /**
     * Register a class annotated with [Route]. Activities, fragments and providers are supported;
     * a provider is also indexed under every [IProvider] interface it implements, so that it can
     * be found by that interface.
     */
    @JvmStatic
    @Synchronized
    fun registerRoute(clazz: Class<*>): Boolean {
        val route = clazz.getAnnotation(Route::class.java) ?: return false
        val path = route.path
        val group = if (route.group.isNotEmpty()) route.group else extractGroup(path) ?: return false
        val type = when {
            Activity::class.java.isAssignableFrom(clazz) -> RouteType.ACTIVITY
            IProvider::class.java.isAssignableFrom(clazz) -> RouteType.PROVIDER
            androidx.fragment.app.Fragment::class.java.isAssignableFrom(clazz) -> RouteType.FRAGMENT
            android.app.Fragment::class.java.isAssignableFrom(clazz) -> RouteType.FRAGMENT
            android.app.Service::class.java.isAssignableFrom(clazz) -> RouteType.SERVICE
            else -> RouteType.UNKNOWN
        }
        val meta = RouteMeta.build(type, clazz, path, group, route.priority, route.extras).setName(route.name)
        Warehouse.routes[path] = meta
        if (type == RouteType.PROVIDER) {
            Warehouse.providersIndex[clazz.name] = meta
            providerInterfaces(clazz).forEach { Warehouse.providersIndex[it.name] = meta }
        }
        return true
    }

    /**
     * Register an interceptor class annotated with [Interceptor].
     */
    @JvmStatic
    @Synchronized
    fun registerInterceptor(clazz: Class<out IInterceptor>): Boolean {
        val priority = clazz.getAnnotation(Interceptor::class.java)?.priority ?: Int.MAX_VALUE
        addInterceptorClass(priority, clazz)
        return true
    }

    /**
     * Register the classes named in [classNames]: interceptors (annotated with [Interceptor]) as
     * interceptors, the others by their [Route]. Names that don't load are skipped.
     *
     * @return how many classes were registered
     */
    @JvmStatic
    @Synchronized
    fun registerByClassNames(classNames: Collection<String>): Int {
        var count = 0
        for (name in classNames) {
            val clazz = try {
                Class.forName(name)
            } catch (e: Throwable) {
                InternalGlobalLogger.getInstance().warn(TAG, "register skipped, no class [$name]")
                continue
            }
            val registered = if (IInterceptor::class.java.isAssignableFrom(clazz) && clazz.isAnnotationPresent(Interceptor::class.java)) {
                @Suppress("UNCHECKED_CAST")
                registerInterceptor(clazz as Class<out IInterceptor>)
            } else {
                registerRoute(clazz)
            }
            if (registered) count++
        }
        return count
    }

    private fun addInterceptorClass(priority: Int, clazz: Class<out IInterceptor>) {
        val list = Warehouse.interceptorsIndex.getOrPut(priority) { ArrayList() }
        if (!list.contains(clazz)) list.add(clazz)
        // Instances are made again, in priority order, on next use.
        Warehouse.interceptors.clear()
    }

    private fun providerInterfaces(clazz: Class<*>): Set<Class<*>> {
        val out = LinkedHashSet<Class<*>>()
        var c: Class<*>? = clazz
        while (c != null) {
            c.interfaces.forEach { collectInterfaces(it, out) }
            c = c.superclass
        }
        return out.filter { it != IProvider::class.java && IProvider::class.java.isAssignableFrom(it) }.toSet()
    }

    private fun collectInterfaces(i: Class<*>, out: MutableSet<Class<*>>) {
        if (out.add(i)) i.interfaces.forEach { collectInterfaces(it, out) }
    }

    private fun extractGroup(path: String?): String? {
        if (path.isNullOrEmpty() || !path.startsWith("/")) return null
        val end = path.indexOf("/", 1)
        if (end <= 1) return null
        return path.substring(1, end)
    }

    /**
     * Whether a route is known for [path].
     */
    @JvmStatic
    fun hasRoute(path: String?): Boolean {
        if (path.isNullOrEmpty()) return false
        if (Warehouse.routes.containsKey(path)) return true
        val group = extractGroup(path) ?: return false
        return Warehouse.groupsIndex.containsKey(group)
    }

    /**
     * Build postcard by serviceName
     */
    @JvmStatic
    fun buildProvider(serviceName: String?): Postcard? {
        val meta = Warehouse.providersIndex[serviceName] ?: return null
        return Postcard(meta.path, meta.group)
    }

    /**
     * Completion the postcard by route metas
     */
    @JvmStatic
    @Synchronized
    fun completion(postcard: Postcard?) {
        if (postcard == null) {
            throw NoRouteFoundException("No postcard!")
        }
        val routeMeta = Warehouse.routes[postcard.path]
        if (routeMeta == null) {
            // Maybe its does't exist, or didn't load.
            if (!Warehouse.groupsIndex.containsKey(postcard.group)) {
                throw NoRouteFoundException("There is no route match the path [${postcard.path}], in group [${postcard.group}]")
            }
            try {
                addRouteGroupDynamic(postcard.group, null)
            } catch (e: Exception) {
                throw HandlerException("Fatal exception when loading group meta. [${e.message}]")
            }
            // Reload
            completion(postcard)
            return
        }

        postcard.setDestination(routeMeta.destination)
        postcard.setType(routeMeta.type)
        postcard.setPriority(routeMeta.priority)
        postcard.setExtra(routeMeta.extra)

        val rawUri: Uri? = postcard.uri
        if (rawUri != null) {
            try {
                for (name in rawUri.queryParameterNames) {
                    if (!postcard.bundle.containsKey(name)) {
                        postcard.bundle.putString(name, rawUri.getQueryParameter(name))
                    }
                }
            } catch (e: Exception) {
                InternalGlobalLogger.getInstance().warn(TAG, "Parse uri params failed: ${e.message}")
            }
        }

        when (routeMeta.type) {
            RouteType.PROVIDER -> {
                // if the route is provider, should find its instance
                val providerMeta = routeMeta.destination
                var instance = Warehouse.providers[providerMeta]
                if (instance == null) {
                    try {
                        val provider = providerMeta!!.getConstructor().newInstance() as IProvider
                        provider.init(context)
                        Warehouse.providers[providerMeta] = provider
                        instance = provider
                    } catch (e: Exception) {
                        throw HandlerException("Init provider failed! ${e.message}")
                    }
                }
                postcard.provider = instance
                postcard.enableGreenChannel() // Provider should skip all of interceptors
            }
            RouteType.FRAGMENT -> postcard.enableGreenChannel() // Fragment needn't interceptors
            else -> {
            }
        }
    }

    /**
     * Load the routes of [groupName], from [group] if given or else from the registered index.
     */
    @JvmStatic
    @Synchronized
    fun addRouteGroupDynamic(groupName: String?, group: IRouteGroup?) {
        if (groupName != null && Warehouse.groupsIndex.containsKey(groupName)) {
            // If this group is included, but it has not been loaded
            // load this group first, because dynamic route has high priority.
            Warehouse.groupsIndex[groupName]!!.getConstructor().newInstance().loadRoutes(Warehouse.routes)
            Warehouse.groupsIndex.remove(groupName)
        }
        // cover old group.
        group?.loadRoutes(Warehouse.routes)
    }

    /**
     * Interceptor instances, created (and initialised) on first use in priority order.
     */
    @JvmStatic
    @Synchronized
    fun interceptors(): List<IInterceptor> {
        if (Warehouse.interceptors.isEmpty() && Warehouse.interceptorsIndex.isNotEmpty()) {
            for ((_, classes) in Warehouse.interceptorsIndex) {
                for (clazz in classes) {
                    try {
                        val interceptor = clazz.getConstructor().newInstance()
                        interceptor.init(context)
                        Warehouse.interceptors.add(interceptor)
                    } catch (e: Exception) {
                        InternalGlobalLogger.getInstance().error(TAG, "HTRouter init interceptor error! name = [${clazz.name}], reason = [${e.message}]")
                    }
                }
            }
        }
        return Warehouse.interceptors
    }

    @JvmStatic
    @Synchronized
    fun destroy() {
        Warehouse.clear()
        builtInRegistered = false
    }
}
