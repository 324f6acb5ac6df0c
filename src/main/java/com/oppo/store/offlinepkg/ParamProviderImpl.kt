/*
 * Supplies the offline-package library with its parameters: a fixed app id, the version code read
 * through the app context, the device model as the platform, and the cached device id, each
 * fetched fresh on every call.
 */
package com.oppo.store.offlinepkg

import com.heytap.store.base.core.util.DeviceInfoUtil
import com.heytap.store.platform.tools.ContextGetterUtils
import com.braratra.offlinepkg.api.IParamProvider

/**
 * 提供给离线包相关的参数
 */
internal class ParamProviderImpl : IParamProvider {
    override fun getAppId(): String {
        return "com.oppo.store"
    }

    override fun getVersionCode(): Int {
        return DeviceInfoUtil.getVersionCode(ContextGetterUtils.getContext())
    }

    override fun getPlatform(): String {
        return DeviceInfoUtil.getModel()
    }

    override fun getDuid(): String {
        return DeviceInfoUtil.getCachedDUID()
    }

}
