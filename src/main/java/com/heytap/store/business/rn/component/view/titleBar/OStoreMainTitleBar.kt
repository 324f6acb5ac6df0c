/*
 * Registers a React Native view manager that creates StoreMainTitleBar views, passes JS props to
 * them and sends their clicks back to JS. Each @ReactProp setter logs the value and hands it to
 * the matching view method. createViewInstance stores the RCTEventEmitter that addEventEmitters'
 * click handlers use to send onMessageClick and onCartClick events, each carrying a "count" field.
 */
package com.heytap.store.business.rn.component.view.titleBar

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Dynamic
import com.facebook.react.bridge.ReadableType
import com.facebook.react.bridge.WritableMap
import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp
import com.facebook.react.uimanager.events.RCTEventEmitter
import com.heytap.store.apm.util.reportException
import com.heytap.store.business.rn.utils.RnUtils
import com.heytap.store.platform.tools.LogUtils

class OStoreMainTitleBar : SimpleViewManager<StoreMainTitleBar>() {
    /**
     * Also returned by getName, so JS finds this native component by this string.
     */
    private val TAG = "OStoreMainTitleBar"
    /**
     * One emitter shared by every view this manager creates; it is replaced on each
     * createViewInstance, and events are dropped while it is still null.
     */
    private var mEventEmitter: RCTEventEmitter? = null

    override fun getName(): String = TAG

    /**
     * Maps each event name to the registrationName JS uses as the prop name, so receiveEvent calls
     * below reach the onMessageClick and onCartClick handlers.
     */
    override fun getExportedCustomDirectEventTypeConstants(): MutableMap<String, Any>? {
        return MapBuilder.builder<String, Any>().apply {
            put("onMessageClick", MapBuilder.of("registrationName", "onMessageClick"))
            put("onCartClick", MapBuilder.of("registrationName", "onCartClick"))
        }.build()
    }

    @ReactProp(name = "cartCount")
    fun setCartCount(view: StoreMainTitleBar, cartCount: Int) {
        LogUtils.log(TAG, "setCartCount: $cartCount")
        view.setCartCount(cartCount)
    }

    @ReactProp(name = "cartData")
    fun setCartData(view: StoreMainTitleBar, data: Dynamic) {
        // Values that are not a map are ignored; any exception while reading "count" or
        // "isHomePage" is reported and swallowed, so a malformed prop does not propagate out of
        // the setter.
        try {
            if (data.type == ReadableType.Map) {
                val cartData = data.asMap()
                LogUtils.log(TAG, "setCartData: $cartData")
                val cartCount = RnUtils.getInt(cartData, "count")
                val isHomePage = RnUtils.getBoolean(cartData, "isHomePage")
                view.setCartData(cartCount, isHomePage)
            }
        } catch (e: Exception) {
            e.reportException()
            e.printStackTrace()
        }
    }

    @ReactProp(name = "cartLightStyle")
    fun setCartLightStyle(view: StoreMainTitleBar, isLightStyle: Boolean) {
        LogUtils.log(TAG, "setCartLightStyle: $isLightStyle")
        view.setCartLightStyle(isLightStyle)
    }

    @ReactProp(name = "messageCount")
    fun setMessageCount(view: StoreMainTitleBar, messageCount: Int) {
        LogUtils.log(TAG, "setMessageCount: $messageCount")
        view.setMessageCount(messageCount)
    }

    @ReactProp(name = "messageLightStyle")
    fun setMessageLightStyle(view: StoreMainTitleBar, isLightStyle: Boolean) {
        LogUtils.log(TAG, "setMessageLightStyle: $isLightStyle")
        view.setMessageLightStyle(isLightStyle)
    }

    override fun createViewInstance(reactContext: ThemedReactContext): StoreMainTitleBar {
        val view = StoreMainTitleBar(reactContext)
        // Fetched for every new view but stored in a single field, so all views end up using the
        // emitter from the latest context.
        mEventEmitter = reactContext.getJSModule(RCTEventEmitter::class.java)
        return view
    }

    override fun addEventEmitters(reactContext: ThemedReactContext, view: StoreMainTitleBar) {
        super.addEventEmitters(reactContext, view)
        LogUtils.log(TAG, "OStoreMainTitleBar addEventEmitters......")
        view.setOnMessageClick {
            val event: WritableMap = Arguments.createMap()
            // Long.toInt keeps only the low 32 bits, so a count above Int.MAX_VALUE arrives in JS
            // changed.
            event.putInt("count", it.toInt())
            // view.id is the React tag, so the event reaches the JS component that owns this view
            // instance.
            mEventEmitter?.receiveEvent(view.id, "onMessageClick", event)
        }
        view.setOnCartClick {
            val event: WritableMap = Arguments.createMap()
            event.putInt("count", it.toInt())
            mEventEmitter?.receiveEvent(view.id, "onCartClick", event)
        }
    }
}
