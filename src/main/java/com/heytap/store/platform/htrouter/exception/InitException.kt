package com.heytap.store.platform.htrouter.exception

/**
 * Thrown when the router (or a part of it) is used before it is set up.
 */
class InitException(detailMessage: String?) : RuntimeException(detailMessage)
