package com.heytap.store.platform.htrouter.exception

/**
 * Thrown when the router is handed invalid input.
 */
class HandlerException(detailMessage: String?) : RuntimeException(detailMessage)
