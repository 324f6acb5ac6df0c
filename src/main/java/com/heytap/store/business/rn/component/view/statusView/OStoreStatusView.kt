/*
 * Exposes OStoreNativeStatusView to React Native as "OStoreStatusView", configured through a
 * single "params" prop. setParams reads the map through RnUtils, applies an optional background
 * colour, picks a state from senceType, builds the matching bean and calls a show method. It then
 * re-lays out the view, hiding it briefly when the state is full-screen centred. Button clicks
 * travel from the native view through setClickAction into an "onButtonAction" direct event. The
 * emitter and the set of seen view hashes are shared by every view this manager creates.
 */
package com.heytap.store.business.rn.component.view.statusView

import android.graphics.Color
import android.util.Log
import android.view.View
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
import com.heytap.store.base.widget.state.data.StateEmptyBean
import com.heytap.store.base.widget.state.data.StateErrorBean
import com.heytap.store.base.widget.state.data.StateLoadBean
import com.heytap.store.business.rn.utils.RnUtils
import com.heytap.store.platform.tools.LogUtils

class OStoreStatusView : SimpleViewManager<OStoreNativeStatusView>() {
    private val TAG: String = "OStoreStatusView"
    /**
     * Set in createViewInstance. While it is null, the safe call means click events are silently
     * not sent.
     */
    private var mEventEmitter: RCTEventEmitter? = null
    /**
     * Holds the hash codes of views that have already received params, so later updates to the
     * same view can be told apart from the first one.
     */
    private var hashCodeLists = mutableSetOf<Int>()

    @ReactProp(name = "params")
    fun setParams(view: OStoreNativeStatusView, params: Dynamic) {
        Log.d("移除", "被添加的控件hash:${view.hashCode()}")
        // Read before adding, so the first call for a view sees false and every later call sees
        // true.
        var hashCodeStatus = hashCodeLists.contains(view.hashCode())
        if (!hashCodeStatus) {
            hashCodeLists.add(view.hashCode())
        }

        try {
            var full = false
            // Params that are not a map skip all state handling, but they still reach the layout
            // step below with full left false.
            if (params.type == ReadableType.Map) {
                val parmsData = params.asMap()
                LogUtils.printLog(TAG, "setParams: $parmsData")
                // 页面类型
                val senceType = RnUtils.getNullableString(parmsData, "senceType", null)
                var identifier = RnUtils.getNullableString(parmsData, "identifier", null)

                // 空状态样式
                val imageStyle = RnUtils.getNullableString(parmsData, "imageStyle", null)
                // 空状态图片
                val image = RnUtils.getNullableString(parmsData, "image", null)
                val title = RnUtils.getNullableString(parmsData, "title", null)
                var btnTitle = RnUtils.getNullableString(parmsData, "btnTitle", null)
                var tips = RnUtils.getArray(parmsData, "tips")

                // Loading 状态
                var loadingTitle = RnUtils.getNullableString(parmsData, "loadingTitle", null)
                // Loading 样式
                var loadingType = RnUtils.getNullableString(parmsData, "loadingType", null)
                // 本地loading图片
                var loadingImage = RnUtils.getNullableString(parmsData, "loadingImage", null)
                // 骨架图
                var skeletonImage = RnUtils.getNullableString(parmsData, "skeletonImage", null)
                // 背景色
                var backgroundColor = RnUtils.getNullableString(parmsData, "backgroundColor", null)
                //是否是自定制状态图
                var customTag = RnUtils.getNullableString(parmsData, "customTag", "0")
                var heightDesc = RnUtils.getNullableString(parmsData, "offsetY", null)
                var heightHeaderDesc = RnUtils.getNullableString(parmsData, "contentOffsetY", null)
                // 是否全屏居中
                full = RnUtils.getBoolean(parmsData, "isScreenCenter", false)

                // 背景色
                if (backgroundColor != null) {
                    // parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB" and throws on
                    // anything else. The exception is reported, and the rest of the params are
                    // still applied.
                    try {
                        view.setBackgroundColorRes(
                            (Color.parseColor(
                                backgroundColor
                            ))
                        )
                    } catch (e: Exception) {
                        reportException(e)
                    }
                }

                // For example, a null, empty or "0" imageStyle gives false, while "1" gives true.
                // The result is passed on as isSmallView.
                var hasError = !(imageStyle.isNullOrEmpty() || imageStyle == "0")
                // customTag defaults to "0", so only an explicit "1" selects the custom error
                // styling.
                var customErrorStatus = customTag == "1"


                // "1" shows loading, "2" shows empty, "-2" shows a general error and "-1" shows a
                // network error. Any other value, or null, changes nothing, but the layout step
                // still runs.
                when (senceType) {
                    "1" -> {
                        var loadType = 1
                        // For example, loadingType "0" gives style 1 with loadingImage. Null or
                        // any other value gives style 2 with skeletonImage.
                        if (loadingType == "0") {
                            loadType = 1
                        } else {
                            loadType = 2
                        }

                        var laodImg = ""

                        if (loadingType == "0") {
                            laodImg = loadingImage ?: ""
                        } else {
                            laodImg = skeletonImage ?: ""
                        }

                        var stateLoadBean = StateLoadBean(
                            title = loadingTitle ?: "", iconPath = laodImg,
                            loadStyle = loadType, isFullScreenCenter = full
                        )

                        view.showLoading(stateLoadBean)
                    }
                    "2" -> {
                        var stateEmptyBean = StateEmptyBean(
                            title = title ?: "", btnDesc = btnTitle, iconPath = image ?: "",
                            isSmallView = hasError, isFullScreenCenter = full
                        )
                        view.showEmpty(stateEmptyBean)
                    }

                    "-2" -> {
                        // Missing tips become an empty recommendation list. This bean uses
                        // errorType 3, and the network case below uses 2.
                        var stateErrorBean = StateErrorBean(
                            title = title, iconPath = image, btnDesc = btnTitle, recommendArray = (tips?.toArrayList() ?: arrayListOf()) as? List<String>,
                            isSmallView = hasError, scene = identifier, isCustomData = customErrorStatus,
                            errorType = 3, isFullScreenCenter = full
                        )
                        view.showError(stateErrorBean)
                    }

                    "-1" -> {
                        var stateErrorBean = StateErrorBean(
                            title = title, iconPath = image, btnDesc = btnTitle, recommendArray = (tips?.toArrayList() ?: arrayListOf()) as? List<String>,
                            isSmallView = hasError, scene = identifier, isCustomData = customErrorStatus,
                            errorType = 2, isFullScreenCenter = full
                        )
                        view.showNetworkError(stateErrorBean)
                    }
                }
            }

            // 已添加过的控件需重新测量布局；全屏居中时先隐藏，延时重新布局后再显示
            if (hashCodeStatus) {
                // On repeat updates, children are sized to the view's current measured size
                // straight away, so the newly shown state fills it.
                view.remeasureChildren()
                if (full) {
                    view.visibility = View.INVISIBLE
                    // The view stays invisible during the 10 ms delay and is re-measured before
                    // being shown, so the intermediate layout is not visible.
                    view.postDelayed({
                        view.remeasureChildren()
                        view.visibility = View.VISIBLE
                    }, 10)
                }
            } else {
                // A first-time view is not re-measured immediately; only the full-screen case gets
                // the delayed pass.
                if (full) {
                    view.visibility = View.INVISIBLE
                    view.postDelayed({
                        view.remeasureChildren()
                        view.visibility = View.VISIBLE
                    }, 10)
                }
            }


        } catch (e: Exception) {
            // Any failure while applying params is reported and printed, and the view keeps
            // whatever state it already had.
            reportException(e)
            e.printStackTrace()
        }
    }

    override fun addEventEmitters(
        reactContext: ThemedReactContext,
        view: OStoreNativeStatusView
    ) {
        super.addEventEmitters(reactContext, view)
        LogUtils.printLog(TAG, "OStoreStateView addEventEmitters......")

        // Each click becomes an event map with key set to the action type and value set to its
        // content string.
        view.setClickAction { type: String, contentStr: String ->
            var childView = view
            val event: WritableMap = Arguments.createMap()
            event.putString("key", type)
            event.putString("value", contentStr)
            // The event is addressed by the view's React tag, so only the JavaScript component
            // that owns this view receives it.
            mEventEmitter?.receiveEvent(childView.id, "onButtonAction", event)
        }
    }

    override fun createViewInstance(reactContext: ThemedReactContext): OStoreNativeStatusView {
        var nativeStatusView = OStoreNativeStatusView(reactContext)
        // Each new view overwrites the shared emitter with the JavaScript module from its own
        // context.
        mEventEmitter = reactContext.getJSModule(RCTEventEmitter::class.java)
        return nativeStatusView
    }

    override fun getName(): String {
        // JavaScript must use this exact name when requiring the native component.
        return "OStoreStatusView"
    }

    /**
     * Registers "onButtonAction" as a direct event, so the component's onButtonAction prop
     * receives what receiveEvent sends.
     */
    override fun getExportedCustomDirectEventTypeConstants(): MutableMap<String, Any>? {
        val builder = MapBuilder.builder<String, Any>()

        val onButtonAction = MapBuilder.of<String, String>("registrationName", "onButtonAction")
        builder.put("onButtonAction", onButtonAction)

        return builder.build()
    }

}
