/*
 * Exposes StoreStateView to React Native as "OStoreStateView". The icon, tip and subTip props, or
 * a params map carrying the same three keys, are applied to the view, and an empty tip or subTip
 * hides that text. A tap on the sub tip is sent to JS as the direct event onButtonAction through
 * the RCTEventEmitter captured when a view is created.
 */
package com.heytap.store.business.rn.component.view.state

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Dynamic
import com.facebook.react.bridge.ReadableType
import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp
import com.facebook.react.uimanager.events.RCTEventEmitter
import com.heytap.store.apm.util.reportException
import com.heytap.store.business.rn.utils.RnUtils
import com.heytap.store.platform.tools.LogUtils

class OStoreStateView : SimpleViewManager<StoreStateView>() {

    /**
     * Shared by all views of this manager and replaced on each createViewInstance; it is null
     * until the first view is made, and a click while null sends no event.
     */
    private var mEventEmitter: RCTEventEmitter? = null

    private val TAG = "OStoreStateView"

    /**
     * Registers onButtonAction as a direct event so the JS prop of the same name receives it.
     */
    override fun getExportedCustomDirectEventTypeConstants(): Map<String, Any>? {
        return MapBuilder.builder<String, Any>()
                .put("onButtonAction", MapBuilder.of("registrationName", "onButtonAction"))
                .build()
    }

    @ReactProp(name = "icon")
    fun setIcon(view:StoreStateView,url: String?) {
        // A null url becomes "", which StoreStateView shows as the no-network icon.
        view.setStateIcon(url ?: "")
    }

    @ReactProp(name = "params")
    fun setParams(view:StoreStateView,params: Dynamic) {
        try {
            if (params.type == ReadableType.Map) {
                val readableMap = params.asMap()
                LogUtils.info(TAG, "setParams: $readableMap")
                val icon = RnUtils.getString(readableMap,"icon")
                val tip = RnUtils.getString(readableMap,"tip")
                val subTip = RnUtils.getString(readableMap,"subTip")
                view.setStateIcon(icon)
                view.setStateTip(tip)
                view.setStateSubTip(subTip)
            }
        }catch (e:Exception){
            reportException(e)
            e.printStackTrace()
        }

    }

    @ReactProp(name = "subTip")
    fun setSubTip(view:StoreStateView,subTip: String?) {
        view.setStateSubTip(subTip ?: "")
    }

    @ReactProp(name = "tip")
    fun setTip(view:StoreStateView,tip: String?) {
        view.setStateTip(tip ?: "")
    }

    override fun addEventEmitters(reactContext: ThemedReactContext, view: StoreStateView) {

        super.addEventEmitters(reactContext, view)

        LogUtils.info(TAG, "OStoreStateView addEventEmitters......")

        // The event carries an empty map and targets the view's own id, which RN uses to route it
        // to the matching component.
        view.setOnSubTipClick {
            val event = Arguments.createMap()
            val reactView = mEventEmitter
            reactView?.receiveEvent(view.id, "onButtonAction", event)
        }
    }



    override fun createViewInstance(reactContext: ThemedReactContext): StoreStateView {
        val stateView= StoreStateView(reactContext)
        mEventEmitter = reactContext.getJSModule(RCTEventEmitter::class.java)
        return stateView
    }

    override fun getName(): String {

        return "OStoreStateView"
    }
}
