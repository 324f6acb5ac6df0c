/*
 * Exposes the home tab cache file path, fixed once under the app cache directory.
 */
@file:JvmName("HomeRootModelKt")
@file:JvmMultifileClass

package com.heytap.store.homemodule.model

import com.heytap.store.platform.tools.ContextGetterUtils

/**
 * 首页Tab缓存路径
 */
private val CACHE_FILE_PATH = ContextGetterUtils.getContext().cacheDir.toString() + "/home_tab_cache.dat"

private const val TAG = "HomeRootModel"

fun getHomeTabCachePath() = CACHE_FILE_PATH
