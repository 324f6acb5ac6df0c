/*
 * Holds the log prefix and the SharedPreferences file and key names under which the last app
 * version name and code are cached.
 */
package com.heytap.store.platform.applike.utils

/**
 * 常量管理类
 */
object Consts {
    private const val TAG = "AppLike"
    const val LOG_PREFIX = "AppLike::"

    const val SP_CACHE_NAME = "SP_APP_LIKE_CACHE"
    const val KEY_MAP = "APP_LIKE_KEY_MAP"
    const val KEY_LAST_VERSION_NAME = "LAST_VERSION_NAME"
    const val KEY_LAST_VERSION_CODE = "LAST_VERSION_CODE"
}
