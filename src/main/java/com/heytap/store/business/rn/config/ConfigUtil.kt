/*
 * Reads remote RN settings by name from RnComConfigViewModel, and each getter pairs a config key
 * with a fallback and logs the value it returns. Boolean switches go through getSwitchConfig, text
 * through getStringConfig and numbers through getIntConfig, so a missing service or unset key
 * yields the default written here. Some keys are built by appending a page name.
 * canDowngradeRnBundle and getSchemeList shape the raw string before returning it. No state is
 * kept, and each call reads the config afresh.
 */
package com.heytap.store.business.rn.config

import com.heytap.store.platform.tools.LogUtils

object ConfigUtil {
    private val TAG: String = "ConfigUtil"

    /**
     * 通过远端配置，判断指定 bundle 是否允许降级
     */
    fun canDowngradeRnBundle(bundleTag: String) : Boolean {
        val configValue = "RN_CAN_DOWNGRADE_RN_BUNDLE"

        val defaultValue = "common,widget,business"

        // The remote value is a comma-separated list of bundle tags. When the key is unset, the
        // three built-in tags apply.
        val downgradeValue = RnComConfigViewModel.getStringConfig(configValue, defaultValue)

        LogUtils.d(TAG, "canDowngradeRnBundle: $downgradeValue")

        // The tag must equal one of the split entries. With the
        // default list, "widget" gives true and "pay" gives false.
        val result = downgradeValue.split(",").any { it.trim() == bundleTag }
        return result
    }

    /**
     * 网络错误上报开关
     */
    fun getRnNetworkErrorTrackSwitch(): Boolean {
        val configValue = "RN_NETWORK_ERROR_TRACK_SWITCH"
        val defaultValue = false
        // The config service reads the switch as a boolean itself, so no parsing happens here.
        // With no service, the result stays false.
        val switchResult = RnComConfigViewModel.getSwitchConfig(configValue, defaultValue)
        LogUtils.d(TAG, "getRnNetworkErrorTrackSwitch: $switchResult")
        return switchResult
    }

    /**
     * 自动去除 loading 的延迟开关
     */
    fun getAutoUnLockDelaySwitch(): Boolean {
        val configValue = "RN_BUNDLE_AUTO_UNLOCK_DELAY_SWITCH"
        val defaultValue = false

        // Off by default, unlike getOnPauseAutoUnLockSwitch, which defaults on.
        val result = RnComConfigViewModel.getSwitchConfig(configValue, defaultValue)
        LogUtils.d(TAG, "getAutoUnLockDelaySwitch: $result")
        return result
    }

    /**
     * onPause 时自动去除 loading 的开关
     */
    fun getOnPauseAutoUnLockSwitch(): Boolean {
        val configValue = "RN_BUNDLE_ONPAUSE_AUTO_UNLOCK_SWITCH"
        val defaultValue = true

        val result = RnComConfigViewModel.getSwitchConfig(configValue, defaultValue)
        LogUtils.d(TAG, "getOnPauseAutoUnLockSwitch: $result")
        return result
    }

    /**
     * RN 页面实例自动销毁开关
     * Activity instance
     */
    fun getRnActivityInstanceAutoDestroySwitch(): Boolean {
        val configValue = "RN_ACTIVITY_INSTANCE_AUTO_DESTROY_SWITCH"
        val defaultValue = true

        val result = RnComConfigViewModel.getSwitchConfig(configValue, defaultValue)
        LogUtils.d(TAG, "getRnActivityInstanceAutoDestroySwitch: $result")
        return result
    }

    /**
     * RN 页面实例自动销毁开关（A）
     * Activity instance
     */
    fun getRnActivityInstanceAutoDestroyASwitch(): Boolean {
        val configValue = "RN_ACTIVITY_INSTANCE_AUTO_DESTROY_A_SWITCH"
        // The A variants default to off while their plain counterparts default to on, so each pair
        // must be read separately.
        val defaultValue = false

        val result = RnComConfigViewModel.getSwitchConfig(configValue, defaultValue)
        LogUtils.d(TAG, "getRnActivityInstanceAutoDestroyASwitch: $result")
        return result
    }

    /**
     * RN 页面实例自动销毁开关
     * Fragment instance
     */
    fun getRnFragmentInstanceAutoDestroySwitch(): Boolean {
        val configValue = "RN_FRAGMENT_INSTANCE_AUTO_DESTROY_SWITCH"
        val defaultValue = true

        val result = RnComConfigViewModel.getSwitchConfig(configValue, defaultValue)
        LogUtils.d(TAG, "getRnFragmentInstanceAutoDestroySwitch: $result")
        return result
    }

    /**
     * RN 页面实例自动销毁开关（A）
     * Fragment instance
     */
    fun getRnFragmentInstanceAutoDestroyASwitch(): Boolean {
        val configValue = "RN_FRAGMENT_INSTANCE_AUTO_DESTROY_A_SWITCH"
        val defaultValue = false

        val result = RnComConfigViewModel.getSwitchConfig(configValue, defaultValue)
        LogUtils.d(TAG, "getRnFragmentInstanceAutoDestroyASwitch: $result")
        return result
    }

    /**
     * 获取页面的 loading 图配置
     * big
     */
    fun getRnLoadingBigImage(pageName: String): String {
        // The key is per page: for pageName "ProductDetailView" it reads
        // RN_LOADING_IMAGE_BIG_ProductDetailView. An empty string comes back when nothing is
        // configured for that page.
        val configValue = "RN_LOADING_IMAGE_BIG_" + pageName
        val defaultValue = ""

        val result = RnComConfigViewModel.getStringConfig(configValue, defaultValue)
        LogUtils.d(TAG, "getRnLoadingBigImage: $result")
        return result
    }

    /**
     * 获取页面的 loading 图配置
     * small
     */
    fun getRnLoadingImage(pageName: String): String {
        // Same per-page scheme as the big image, but without the BIG_ part in the key.
        val configValue = "RN_LOADING_IMAGE_" + pageName
        val defaultValue = ""

        val result = RnComConfigViewModel.getStringConfig(configValue, defaultValue)
        LogUtils.d(TAG, "getRnLoadingImage: $result")
        return result
    }

    /**
     * 获取路由 url scheme 配置列表，未配置时使用默认列表
     */
    fun getSchemeList(): String {
        val configValue = "RN_ROUTE_URL_SCHEME_LIST"
        val defaultValue = ""

        var result = RnComConfigViewModel.getStringConfig(configValue, defaultValue)
        // An empty value, whether unset or configured as empty, falls back to the two built-in
        // schemes, so this method never returns an empty string.
        if (result.isEmpty()) {
            result = "oppostore://,oppocommunity://"
        }
        LogUtils.d(TAG, "getSchemeList: $result")
        return result
    }

    /**
     * 延迟去除 loading 时长
     */
    fun getUnLockDelayTime(): Int {
        val configValue = "RN_BUNDLE_UNLOCK_DELAY_TIME"
        val defaultValue = 500

        // Through getIntConfig, an unset, "-1" or non-numeric value gives 500.
        val result = RnComConfigViewModel.getIntConfig(configValue, defaultValue)
        LogUtils.d(TAG, "getUnLockDelayTime: $result")
        return result
    }

    /**
     * 哪些 RN 页面使用带 loading 的 Activity 实现
     */
    fun getRnActivityNeedLoadingPages(): String {
        val configValue = "RN_ACTIVITY_NEED_LOADING_PAGES"
        val defaultValue = "ProductDetailView"

        // Returned unsplit. Without remote config, only ProductDetailView is listed.
        val result = RnComConfigViewModel.getStringConfig(configValue, defaultValue)
        LogUtils.d(TAG, "getRnActivityNeedLoadingPages: $result")
        return result
    }

    /**
     * 哪些 RN 页面使用带 loading 的 Fragment 实现
     */
    fun getRnFragmentNeedLoadingPages(): String {
        val configValue = "RN_FRAGMENT_NEED_LOADING_PAGES"
        val defaultValue = "ServicePageView"

        val result = RnComConfigViewModel.getStringConfig(configValue, defaultValue)
        // Returned unsplit. Without remote config, only ServicePageView is listed.
        LogUtils.d(TAG, "getRnFragmentNeedLoadingPages: $result")
        return result
    }

    /**
     * RN 实例缓存最大数量
     */
    fun getRnCacheInstanceManagerMaxEntries(): Int {
        val configValue = "RN_CACHE_INSTANCE_MANAGER_MAX_ENTRIES"
        val defaultValue = 3

        // Defaults to 3. A remote value of "-1" cannot be set here, since getIntConfig treats it
        // as unset.
        val result = RnComConfigViewModel.getIntConfig(configValue, defaultValue)
        LogUtils.d(TAG, "getRnCacheInstanceManagerMaxEntries: $result")
        return result
    }

    /**
     * RN 商品页埋点开关
     */
    fun getRnProductPageTrackSwitch(): Boolean {
        val configValue = "RN_PRODUCT_PAGE_TRACK_SWITCH"
        val defaultValue = true

        val result = RnComConfigViewModel.getSwitchConfig(configValue, defaultValue)
        LogUtils.d(TAG, "getRnProductPageTrackSwitch: $result")
        return result
    }

    /**
     * 哪些 RN 页面使用，且支持二次加载
     */
    fun getRnPagesEnableSecondLoadWidget() : String{
        val configValue = "RN_PAGES_ENABLE_SECOND_LOAD_WIDGET"
        val defaultValue = ""

        // Empty by default, so no page is listed unless it is configured remotely.
        val result = RnComConfigViewModel.getStringConfig(configValue, defaultValue)
        LogUtils.d(TAG, "getRnPagesEnableSecondLoadWidget: $result")
        return result
    }

    /**
     * RN Activity 意图异常上报开关
     */
    fun getRnActivityIntentExpReport() : Boolean{
        val configValue = "RN_ACTIVITY_INTENT_EXP_REPORT_SWITCH"
        val defaultValue = true

        val result = RnComConfigViewModel.getSwitchConfig(configValue, defaultValue)
        LogUtils.d(TAG, "getRnActivityIntentExpReport: $result")
        return result
    }

    /**
     * 远程控制，是否允许 bundle 重试安装
     */
    fun getRnBundleRetryInstallEnable() : Boolean{
        val configValue = "RN_BUNDLE_RETRY_INSTALL_ENABLE"
        val defaultValue = true

        val result = RnComConfigViewModel.getSwitchConfig(configValue, defaultValue)
        LogUtils.d(TAG, "getRnBundleRetryInstallEnable: $result")
        return result
    }

    /**
     * 远程控制，bundle 重试安装开关
     */
    fun getRnBundleRetryInstallSwitch() : Boolean{
        val configValue = "RN_BUNDLE_RETRY_INSTALL_SWITCH"
        // This key is separate from RN_BUNDLE_RETRY_INSTALL_ENABLE, and both default to on.
        val defaultValue = true

        val result = RnComConfigViewModel.getSwitchConfig(configValue, defaultValue)
        LogUtils.d(TAG, "getRnBundleRetryInstallSwitch: $result")
        return result
    }

    /**
     * 配置接口请求间隔时间
     */
    fun getRnConfigApiIntervalTime(): Int {
        val configValue = "RN_CONFIG_API_INTERVAL_TIME"

        // No default is passed, so getIntConfig's own default of 0 is returned when the key is
        // unset, "-1" or not a number.
        val result = RnComConfigViewModel.getIntConfig(configValue)
        LogUtils.d(TAG, "getRnConfigApiIntervalTime: $result")
        return result
    }

}
