/*
 * Picks the config value for a dataType. BIZ, TECH and AUTO map to the server URL, the product id
 * and the config code from the remote config, or to the matching global config value. Any other
 * dataType, and any blank value, yields an empty string.
 */
package com.oplus.nearx.track.internal.upload

import com.oplus.nearx.track.internal.common.DataType
import com.oplus.nearx.track.internal.remoteconfig.IRemoteConfig
import com.oplus.nearx.track.internal.remoteconfig.RemoteGlobalConfigManager

object TrackUploadHelper {


    fun getRemoteConfigValue(
        appId: Long,
        dataType: Int,
        remoteConfigManager: IRemoteConfig
    ): String {
        // appId is not used by either lookup.
        return when (dataType) {
            DataType.BIZ.value() -> remoteConfigManager.getServerUrl()
            DataType.TECH.value() -> remoteConfigManager.getProductId()
            DataType.AUTO.value() -> remoteConfigManager.getConfigCode()
            else -> {
                ""
            }
        }.let {
            // Whitespace-only values collapse to an empty string, so callers can test with isBlank
            // or isEmpty alike; for example, a value of two spaces returns an empty string.
            if (it.isBlank()) {
                ""
            } else {
                it
            }
        }
    }

    fun getGlobalConfigValue(appId: Long, dataType: Int): String {
        return when (dataType) {
            DataType.BIZ.value() -> RemoteGlobalConfigManager.getBizConfigValue()
            DataType.TECH.value() -> RemoteGlobalConfigManager.getTechConfigValue()
            DataType.AUTO.value() -> RemoteGlobalConfigManager.getAutoConfigValue()
            else -> {
                ""
            }
        }.let {
            if (it.isBlank()) {
                ""
            } else {
                it
            }
        }

    }

}
