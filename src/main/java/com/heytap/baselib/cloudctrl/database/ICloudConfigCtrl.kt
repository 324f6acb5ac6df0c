/*
 * Abstracts the host environment: enable switch, HTTP client, preferences, event recording, cache
 * clearing and logger.
 */
package com.heytap.baselib.cloudctrl.database

import android.content.SharedPreferences
import com.heytap.baselib.net.ICloudHttpClient
import com.heytap.common.Logger

interface ICloudConfigCtrl {

    fun isEnabled(): Boolean

    fun getHttpClient(): ICloudHttpClient

    fun getPreferences(): SharedPreferences

    fun recordEvent(time: Long, code: Int, message: String)

    fun clearCache()

    fun getLogger(): Logger
}
