package com.heytap.store.platform.htrouter.launcher.business.base

import android.os.Bundle

/**
 * The result use to navigate route
 *
 * @param routePathForAlias If null, specify a [RouteMatchResult.routePathForPattern]
 * @param routePathForPattern If null, specify a [RouteMatchResult.routePathForAlias]
 * @param customRoute Default is null, if point to a value, [getMatchType] will be [RouteMatchType.CUSTOM_METHOD]
 */
class RouteMatchResult(
    var routePathForAlias: String? = null,
    var routePathForPattern: String? = null,
    var customRoute: ((clickKey: String, params: Bundle) -> Unit)? = null
) {

    /**
     * Get the route path
     */
    fun getRoutePath(): String? = routePathForAlias ?: routePathForPattern

    /**
     * Get the matched type
     */
    fun getMatchType(): RouteMatchType {
        // A custom route takes precedence, so a result holding both a path and a customRoute
        // matches as CUSTOM_METHOD.
        return if (customRoute != null) RouteMatchType.CUSTOM_METHOD else RouteMatchType.ROUTE_PATH
    }

    /**
     * If true, this result holds neither a route path nor a custom route
     */
    fun isEmpty(): Boolean {
        // Empty only when all three are null. A path alone or a custom route alone counts as a
        // result.
        return routePathForAlias == null && routePathForPattern == null && customRoute == null
    }
}
