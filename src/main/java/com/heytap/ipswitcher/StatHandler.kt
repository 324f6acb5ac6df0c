/*
 * Holds the context, app code, statistics callback, logger and executor used for reporting ip
 * switching events; report writes the event name and its key-value pairs, as a map, to the debug
 * log under a fixed tag.
 */
package com.heytap.ipswitcher

import android.content.Context
import com.heytap.common.Logger
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import com.heytap.nearx.taphttp.statitics.StatisticCallback
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class StatHandler(val context: Context,
                  val appCode: Int= HttpStatHelper.DEFAULT_APP_CODE,
                  val statisticCallback: StatisticCallback?,
                  val logger: Logger?,
                  val executor: Executor = Executors.newSingleThreadExecutor()) {

    private val packageName by lazy {
        context.packageName
    }

    /**
     * Falls back to 0 when the package info lookup throws.
     */
    private val versionCode by lazy {
        kotlin.runCatching {
            context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        }.getOrDefault(0)
    }

    fun report(event: String,
               vararg keyValue: Pair<String, String>){
        logger?.debug("IPv6 StatHandler","event $event,value ${keyValue.toMap()}")
    }
}
