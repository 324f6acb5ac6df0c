/*
 * Carries the personalized-recommendation switch between React Native and native code:
 * changePersonalized writes the choice to GlobalParams, to background storage and to an RxBus
 * event, while getPersonalized reads the switch from IPersonalService.
 */
package com.heytap.store.business.rn.component

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.heytap.store.base.core.http.GlobalParams
import com.heytap.store.base.core.util.RxBus
import com.heytap.store.base.core.util.SpUtil
import com.heytap.store.business.personal.service.IPersonalService
import com.heytap.store.business.rn.utils.RnUtils
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.tools.LogUtils

/**
 * 设置
 */
class SettingBridgeModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    private val TAG = "SettingBridgeModule"
    override fun getName(): String {
        return "SettingBridgeModule"
    }

    @ReactMethod
    fun changePersonalized(param: ReadableMap) {
        LogUtils.log(TAG, "changePersonalized param: $param")
        val enable = RnUtils.getString(param, "enable")
        // Only the exact string "1" turns the switch on; any other value, including a missing one
        // or "true", stores 0 and false.
        GlobalParams.personalized = (if ("1" == enable) 1 else 0)
        SpUtil.putBooleanOnBackground("key_recommend_switch", "1" == enable)
        // Subscribers receive the integer just stored in GlobalParams, so they see 1 or 0, never
        // the raw string.
        RxBus.get().post(
            RxBus.Event("EVENT_TYPE_RECOMMEND_SWITCH_CHANGE", GlobalParams.personalized)
        )
    }

    @ReactMethod
    fun getPersonalized(param: ReadableMap, promise: Promise) {
        LogUtils.log(TAG, "getPersonalized param: $param")
        var service =
            HTAliasRouter.getInstance().getService(IPersonalService::class.java)
        // Without a registered personal service the answer defaults to 1, which is reported as
        // "1".
        var personalized = service?.getRecommendSwitch() ?: 1
        RnUtils.resolveSuccess(promise, personalized.toString(), "enable")
    }

    override fun onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy()
    }
}
