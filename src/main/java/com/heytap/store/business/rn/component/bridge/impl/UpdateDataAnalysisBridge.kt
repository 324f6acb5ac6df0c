/*
 * Forwards every entry of the map sent from React Native to DeepLinkParamsUtil.updateSensorParams,
 * then resolves the promise with success, or with a fail carrying the exception message if
 * conversion or the update throws.
 */
package com.heytap.store.business.rn.component.bridge.impl

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReadableMap
import com.heytap.store.base.core.util.statistics.DeepLinkParamsUtil
import com.heytap.store.business.rn.component.bridge.AsyncBridgeModule
import com.heytap.store.business.rn.component.bridge.BridgeErrorCode
import com.heytap.store.business.rn.utils.RnUtils
import com.heytap.store.platform.tools.LogUtils

class UpdateDataAnalysisBridge: AsyncBridgeModule {

    private val logTag = "UpdateDataAnalysisBridge"
    override val methodName: String = "updateDataAnalysis"

    override val minVersion: String = "4.64.0"

    override val description: String = "更新埋点参数"

    override fun execute(param: ReadableMap, promise: Promise) {
        try {
            LogUtils.info(logTag, "UpdateDataAnalysisBridge execute - param: $param")
            // toHashMap copies the ReadableMap into a plain Java map the non-RN utility can take;
            // the cast only changes the static type.
            DeepLinkParamsUtil.updateSensorParams(param.toHashMap() as HashMap<String, Any>?)
            RnUtils.resolveSuccess(promise, "", method = methodName)
        } catch (e: Exception) {
            LogUtils.e(logTag, "UpdateDataAnalysisBridge 参数解析异常: ${e.message}")
            RnUtils.resolveFail(promise, BridgeErrorCode.FAIL.code, "参数解析失败: ${e.message}", methodName)
        }
    }
}
