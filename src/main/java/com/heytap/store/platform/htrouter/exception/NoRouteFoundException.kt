package com.heytap.store.platform.htrouter.exception

/**
 * Thrown when no route matches a path.
 */
class NoRouteFoundException(detailMessage: String?) : RuntimeException(detailMessage)
