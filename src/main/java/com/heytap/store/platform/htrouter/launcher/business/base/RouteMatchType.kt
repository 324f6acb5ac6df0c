package com.heytap.store.platform.htrouter.launcher.business.base

/**
 * How a link was matched: to a route path, or to a custom method that handles the click.
 */
enum class RouteMatchType {
    ROUTE_PATH,
    CUSTOM_METHOD
}
