package com.heytap.store.platform.htrouter.core

import com.heytap.store.platform.htrouter.facade.models.RouteMeta
import com.heytap.store.platform.htrouter.facade.template.IInterceptor
import com.heytap.store.platform.htrouter.facade.template.IProvider
import com.heytap.store.platform.htrouter.facade.template.IRouteGroup
import java.util.TreeMap

/**
 * Storage of route meta and other data.
 */
internal object Warehouse {
    // Cache route and metas
    @JvmField
    val groupsIndex: MutableMap<String, Class<out IRouteGroup>> = HashMap()

    @JvmField
    val routes: MutableMap<String, RouteMeta> = HashMap()

    // Cache provider
    @JvmField
    val providers: MutableMap<Class<*>, IProvider> = HashMap()

    @JvmField
    val providersIndex: MutableMap<String, RouteMeta> = HashMap()

    // Cache interceptor, ordered by priority; equal priorities keep the order of registration.
    @JvmField
    val interceptorsIndex: TreeMap<Int, MutableList<Class<out IInterceptor>>> = TreeMap()

    @JvmField
    val interceptors: MutableList<IInterceptor> = ArrayList()

    fun clear() {
        routes.clear()
        groupsIndex.clear()
        providers.clear()
        providersIndex.clear()
        interceptors.clear()
        interceptorsIndex.clear()
    }
}
