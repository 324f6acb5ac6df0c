package com.store.tool.util

import android.content.Context
import okhttp3.OkHttpClient

/**
 * Returns fixed values: a constant base URL, version code zero, debug off, and init and HTTP setup
 * hooks that do nothing.
 */
object StoreConfigUtil {

    fun getBaseUrl(): String = "https://store.example"

    fun getVersionCode(): Int = 0

    fun isDebugMode(): Boolean = false

    fun init(context: Context) {
        // 空实现
    }

    fun applyHttpConfig(builder: OkHttpClient.Builder) {
        // 空实现
    }
}
