/*
 * Builds the home data cache file path once, under the app cache directory, for cache reads and
 * writes.
 */
@file:JvmName("HomeMainModelKt")
@file:JvmMultifileClass

package com.heytap.store.homemodule.model

import com.heytap.store.platform.tools.ContextGetterUtils

/**
 * 首页数据缓存路径
 */
private val CACHE_FILE_PATH = ContextGetterUtils.getContext().cacheDir.toString() + "/recommend_cache_v2.dat"

fun getCacheFilePath() = CACHE_FILE_PATH
