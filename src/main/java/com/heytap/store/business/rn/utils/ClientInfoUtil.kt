/*
 * Caches client and device details in a process-wide singleton whose public fields other code
 * reads after loadDeviceInfo has run. Identity fields are filled once and then kept, while login,
 * network and config values are refreshed on every call. All reads sit in one try block, so a
 * failing source stops the fields after it from being set for that call.
 */
package com.heytap.store.business.rn.utils

import com.heytap.store.apm.util.reportException
import com.heytap.store.base.core.connectivity.NetworkMonitor
import com.heytap.store.base.core.util.DeviceInfoUtil
import com.heytap.store.base.core.util.app.AppConfig
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.DeviceUtils
import com.heytap.store.usercenter.IStoreUserService
import com.platform.usercenter.tools.device.UCDeviceInfoUtil
import com.platform.usercenter.tools.os.UCRuntimeEnvironment

object ClientInfoUtil {
    var model = ""
    var colorOsVersion = ""
    var romBuildDisplay = ""
    var exp = false
    var packageName = ""
    var versionCode = 0
    var language = ""
    var languageTag = ""
    var brand = ""
    var deviceId = ""
    var cachedOuid = ""
    var cachedDuid = ""
    var userId = ""
    var ipAddress = ""
    var productDetailSwitch = true
    var goodsDetailRecommendSwitch = false
    var recommendRebateSwitch = false
    var romName = ""
    var sdkVersion = ""

    /**
     * A field holding an empty string or zero counts as unloaded. A source that returned null is
     * stored as empty and is asked again on the next call. Once a field is non-empty, its value
     * stays even if the device later reports another.
     */
    fun loadDeviceInfo() {
        try {
            if (model.isEmpty()) {
                model = UCDeviceInfoUtil.getModel() ?: ""
            }
            if (colorOsVersion.isEmpty()) {
                colorOsVersion = DeviceInfoUtil.getColorOsVersion() ?: ""
            }
            if (romBuildDisplay.isEmpty()) {
                romBuildDisplay = UCDeviceInfoUtil.getRomBuildDisplay() ?: ""
            }
            exp = UCRuntimeEnvironment.sIsExp
            if (packageName.isEmpty()) {
                packageName = "com.oppo.store"
            }
            // Zero is the unloaded marker here, so a real version code of 0 would be read again on
            // every call.
            if (versionCode == 0) {
                versionCode = DeviceInfoUtil.getVersionCode(ContextGetterUtils.getContext())
            }
            if (language.isEmpty()) {
                language = UCDeviceInfoUtil.getLanguage() ?: ""
            }
            if (languageTag.isEmpty()) {
                languageTag = UCDeviceInfoUtil.getLanguageTag() ?: ""
            }
            if (brand.isEmpty()) {
                brand = UCDeviceInfoUtil.getBrand() ?: ""
            }
            if (deviceId.isEmpty()) {
                deviceId = DeviceUtils.getDeviceId() ?: ""
            }
            if (cachedOuid.isEmpty()) {
                cachedOuid = DeviceInfoUtil.getCachedOUID() ?: ""
            }
            if (cachedDuid.isEmpty()) {
                cachedDuid = DeviceInfoUtil.getCachedDUID() ?: ""
            }
            // This becomes empty when the user service or its account info is missing, which also
            // clears any user id from an earlier call.
            userId = HTAliasRouter.getInstance().getService(IStoreUserService::class.java)?.getAccountInfo()?.userId ?: ""
            ipAddress = NetworkMonitor.getInstance().networkInfo?.ipAddress ?: ""
            productDetailSwitch = AppConfig.getInstance().product_detail_switch
            goodsDetailRecommendSwitch = AppConfig.getInstance().goodsDetail_recommend_switch
            recommendRebateSwitch = AppConfig.getInstance().recommendRebateSwitch

        } catch (e: Exception) {
            // Assignments made before the exception stay in place, and the remaining fields keep
            // their previous values until a later call succeeds.
            reportException(e)
            e.printStackTrace()
        }
    }
}
