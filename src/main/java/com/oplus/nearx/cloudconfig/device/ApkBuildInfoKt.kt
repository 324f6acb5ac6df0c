/*
 * Builds the MatchConditions for an ApkBuildInfo by combining its build fields with the device
 * brand, OS version and model and the current process name, then attaches the application context.
 */
@file:JvmName("ApkBuildInfoKt")

package com.oplus.nearx.cloudconfig.device

import android.content.Context
import com.oplus.common.Logger
import com.oplus.nearx.cloudconfig.util.ProcessProperties
import java.util.Locale

internal fun ApkBuildInfo.buildMatchConditions(context: Context, logger: Logger): MatchConditions {
    val deviceInfo = DeviceInfo(context)
    // A null process name becomes an empty string.
    val processName = ProcessProperties.getProcessName(context) ?: ""
    val brand = deviceInfo.brand
    val osv = deviceInfo.osv
    val model = deviceInfo.model
    // Trims the region and uppercases it with the default locale, so " cn " becomes "CN".
    val region = region.trim().uppercase(Locale.getDefault())
    val channel = channelId
    val buildNumber = buildNo
    // Keeps only the last four decimal digits, so 120005 becomes 5.
    val adg = adg % 10000
    // Copies the map, so later edits to the conditions' params leave this build info unchanged.
    val params = customParams.toMutableMap()

    return MatchConditions(
            processName = processName,
            osv = osv,
            brand = brand,
            buildNumber = buildNumber,
            channel = channel,
            region = region,
            modelNumber = model,
            updateType = adg,
            params = params
    ).apply { attachContext(context.applicationContext) }
}
