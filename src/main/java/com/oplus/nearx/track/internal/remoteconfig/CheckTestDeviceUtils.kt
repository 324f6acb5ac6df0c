/*
 * Checks whether this device appears in a remote list of test devices and, on a match, restarts
 * the app's remote config in test mode. isTestDevice parses the list with DeviceInfo.fromJson and
 * compares each entry's identifiers with the device's. It then notifies every listener registered
 * through addOnCheckTestDeviceListener of the result.
 */
package com.oplus.nearx.track.internal.remoteconfig

import com.oplus.nearx.track.StdId
import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper
import com.oplus.nearx.track.internal.utils.logger

object CheckTestDeviceUtils {
    private val TAG = "CheckTestDeviceUtils"
    private val listeners = mutableListOf<OnCheckTestDeviceListener>()

    /**
     * 判断设备是否为测试设备
     *
     * @param jsonData 当前配置项数据
     */
    fun isTestDevice(
        appId: Long,
        jsonData: String,
        stdId: StdId? = GlobalConfigHelper.getInstance().getStdId(),
        customClientId: String? = TrackApi.getInstance(appId).getCustomClientId(),
        imei: String? = TrackApi.getInstance(appId).getImei(),
    ): Boolean {
        // The default arguments are evaluated on each call, so unless they are passed in, the
        // identifiers come from the current StdId and TrackApi instance.
        logger.logMessage(TAG, "appId[$appId] jsonData = $jsonData")
        // Blank data returns false before any listener is told.
        if (jsonData.isBlank()) {
            return false
        }
        logger.logMessage(TAG, "appId[$appId] customClientId=[$customClientId]")

        var isTestDevice = false
        val duid = stdId?.getDuid() ?: ""

        val ouid = stdId?.getOuid() ?: ""

        val deviceInfoList: List<DeviceInfo> = DeviceInfo.fromJson(jsonData)

        logger.logMessage(TAG, "deviceInfoList:$deviceInfoList")

        // For each entry, imei is checked first, then duid, ouid and customClientId, and the first
        // match ends the loop. An empty entry field never matches, so a missing StdId, read as "",
        // cannot match either.
        loop@ for (deviceInfo in deviceInfoList) {
            when {
                // 匹配成功
                deviceInfo.imei.isNotEmpty() && deviceInfo.imei == imei -> {
                    isTestDevice = true
                    logger.logMessage(TAG, "appId[$appId] imei match = true")
                    break@loop
                }
                // 匹配成功
                deviceInfo.duid.isNotEmpty() && deviceInfo.duid == duid -> {
                    isTestDevice = true
                    logger.logMessage(TAG, "appId[$appId] duid match = true")
                    break@loop
                }
                // 匹配成功
                deviceInfo.ouid.isNotEmpty() && deviceInfo.ouid == ouid -> {
                    isTestDevice = true
                    logger.logMessage(TAG, "appId[$appId] ouid match = true")
                    break@loop
                }
                //匹配成功
                deviceInfo.customClientId.isNotEmpty() && deviceInfo.customClientId == customClientId -> {
                    isTestDevice = true
                    logger.logMessage(TAG, "appId[$appId] customClientId match = true")
                    break@loop
                }
            }
        }
        logger.logMessage(TAG, "appId[$appId] isTestDevice $isTestDevice")

        if (isTestDevice) {
            // The order matters: the config is released, the global test flag is set, and only
            // then is the config initialised again with test mode on.
            var remoteConfig = TrackApi.getInstance(appId).getRemoteConfig()
            remoteConfig.release()
            RemoteGlobalConfigManager.setTestDevice(true)
            remoteConfig.init(true)
        }

        listeners.forEach {
            it.onCheckTestDevice(isTestDevice)
        }

        return isTestDevice

    }

    fun addOnCheckTestDeviceListener(onCheckTestDeviceListener: OnCheckTestDeviceListener) {
        // A listener that is already registered is not added a second time.
        if (!listeners.contains(onCheckTestDeviceListener)) {
            listeners.add(onCheckTestDeviceListener)
        }
    }
}
