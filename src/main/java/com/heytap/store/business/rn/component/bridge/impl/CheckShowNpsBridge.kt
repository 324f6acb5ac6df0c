/*
 * Answers whether a floating survey ball may be shown, returning the answer through a Promise. The
 * id, componentScene and data parameters are read on the calling thread. An IO coroutine then asks
 * FloatingAdFrequencyManager, passing the id as a Long and the data JSON parsed into a
 * FrequencyConfig, and resolves the promise with the boolean it returns. The surrounding try only
 * covers code that runs before the launch, so exceptions inside the coroutine do not reach its
 * catch block.
 */
package com.heytap.store.business.rn.component.bridge.impl

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReadableMap
import com.heytap.store.base.core.frequencycontrol.FloatingAdFrequencyManager
import com.heytap.store.base.core.util.GsonUtils
import com.heytap.store.business.rn.component.bridge.AsyncBridgeModule
import com.heytap.store.business.rn.component.bridge.BridgeErrorCode
import com.heytap.store.business.rn.utils.RnUtils
import com.heytap.store.platform.tools.LogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.internal.toLongOrDefault

/**
 * 检查浮标是否可以进行显示
 * 实现AsyncBridgeModule接口
 */
class CheckShowNpsBridge : AsyncBridgeModule {
    
    private val tag = "CheckShowNpsBridge"

    override val methodName: String = "checkShowNps"

    override val minVersion: String = "4.63.0"
    
    override val description: String = "检测调研悬浮球是否可以显示"

    override fun execute(param: ReadableMap, promise: Promise) {
        // 1. 参数解析
        try {
            val id = RnUtils.getString(param, "id")
            val componentScene = RnUtils.getInt(param, "componentScene")
            val data = RnUtils.getString(param, "data")

            LogUtils.info(tag, "NpsBridge CheckShowNps execute - id: $id, data: $data")
            // launch returns at once, so execute finishes before the promise is resolved. Each
            // call creates a new scope that is not tied to any lifecycle.
            CoroutineScope(Dispatchers.IO).launch {
                // 通过频控管理器检测能否展示
                val canShowNps = FloatingAdFrequencyManager.shouldShow(
                    id.toLongOrDefault(0L),
                    componentScene,
                    GsonUtils.jsonToObject(data, FloatingAdFrequencyManager.FrequencyConfig::class.java)
                )
                
                LogUtils.info(tag, "NpsBridge CheckShowNps execute - id: $id, canShow: $canShowNps")

                // The method label is methodName, which is "checkShowNps".
                RnUtils.resolveSuccess(promise, canShowNps, method = methodName)
            }
        } catch (e: Exception) {
            LogUtils.error(tag, "NpsBridge CheckShowNps 参数解析异常: ${e.message}")

            RnUtils.resolveFail(promise, BridgeErrorCode.FAIL.code, "参数解析失败: ${e.message}", methodName)
        }
    }
}
