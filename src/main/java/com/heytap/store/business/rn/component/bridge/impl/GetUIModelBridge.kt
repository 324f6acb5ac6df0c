/*
 * Returns the current UI mode synchronously. RnUtils.getUiMode provides the value and
 * RnUtils.createResultMap wraps it. The param map is ignored, and the module is registered under
 * "getUIModel".
 */
package com.heytap.store.business.rn.component.bridge.impl

import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap
import com.heytap.store.business.rn.component.bridge.SyncBridgeModule
import com.heytap.store.business.rn.utils.RnUtils

/**
 * 获取当前UI模式
 * getUIModel()
 */
class GetUIModelBridge : SyncBridgeModule {
    override val methodName: String = "getUIModel"
    override val minVersion: String = "4.63.0"
    override val description: String = "获取当前UI模式"

    override fun execute(param: ReadableMap): WritableMap {
        return RnUtils.createResultMap(
            value = RnUtils.getUiMode()
        )
    }
}
