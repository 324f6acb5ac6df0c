/*
 * Takes a show, click or close event for an NPS survey floating entry from React Native and
 * records it with FloatingAdFrequencyManager under the given id and componentScene. The action is
 * checked first, then the id is parsed, then the matching record call runs. Each path settles the
 * promise once: a fail with a message for a bad action, bad id or other exception, otherwise a
 * success with an empty string.
 */
package com.heytap.store.business.rn.component.bridge.impl

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReadableMap
import com.heytap.store.base.core.frequencycontrol.FloatingAdFrequencyManager
import com.heytap.store.business.rn.common.NpsAction
import com.heytap.store.business.rn.component.bridge.AsyncBridgeModule
import com.heytap.store.business.rn.component.bridge.BridgeErrorCode
import com.heytap.store.business.rn.utils.RnUtils
import com.heytap.store.platform.tools.LogUtils

// RN 侧记录调研悬浮球的显示（show）、点击（click）、关闭（close）。
class RecordNpsBridge : AsyncBridgeModule {

    private val logTag = "RecordNpsBridge"

    override val methodName: String = "recordNps"

    override val minVersion: String = "4.63.0"

    override val description: String = "调研悬浮球显示、点击或关闭记录"

    override fun execute(param: ReadableMap, promise: Promise) {
        try {
            val id = RnUtils.getString(param, "id")
            val componentScene = RnUtils.getInt(param, "componentScene")
            val action = RnUtils.getString(param, "action")

            LogUtils.info(logTag, "NpsBridge RecordNps execute - id: $id, action: $action")

            val validActions = listOf(NpsAction.Show.value, NpsAction.Click.value, NpsAction.Close.value)
            // Checked before the id, so a request with both a bad action and a bad id reports only
            // the action error.
            if (action !in validActions) {
                RnUtils.resolveFail(promise, BridgeErrorCode.FAIL.code, "action 参数无效，应为: show, click, close", methodName)
                return
            }

            // This catch is separate so a non-numeric id such as "abc" gets the specific id
            // message and returns early instead of reaching the generic catch; "123" becomes 123L.
            val parsedId = try {
                id.toLong()
            } catch (e: Exception) {
                LogUtils.e(logTag, "NpsBridge RecordNps id 转换异常: $id")
                RnUtils.resolveFail(promise, BridgeErrorCode.FAIL.code, "id 参数格式不正确", methodName)
                return
            }

            when (NpsAction.fromValue(action)) {
                NpsAction.Show -> FloatingAdFrequencyManager.recordExposure(parsedId, componentScene)
                NpsAction.Click -> FloatingAdFrequencyManager.recordClick(parsedId, componentScene)
                NpsAction.Close -> FloatingAdFrequencyManager.recordClose(parsedId, componentScene)
                null -> {}
            }

            RnUtils.resolveSuccess(promise, "", method = methodName)
        } catch (e: Exception) {
            LogUtils.e(logTag, "NpsBridge RecordNps 参数解析异常: ${e.message}")
            RnUtils.resolveFail(promise, BridgeErrorCode.FAIL.code, "参数解析失败: ${e.message}", methodName)
        }
    }
}
