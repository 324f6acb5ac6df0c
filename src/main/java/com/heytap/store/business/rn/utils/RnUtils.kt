/*
 * Provides the shared helpers that host React Native screens. It builds ReactNativeHost instances
 * with one fixed package list, chooses the newest JS bundle between the packaged assets and a
 * downloaded copy, and packs results into maps that resolve JS promises. It also sends native
 * events to RN pages, either by posting an "RNMessage" event on RxBus or by emitting straight to a
 * ReactInstanceManager. Process-wide state lives in this object: the SoLoader-initialised flag,
 * the test-module and debug flags, and the lazily loaded player codes. Both host factories call
 * initSoLoader first, and bundle lookups cache parsed version info in RNDownloadConfigCenter maps
 * keyed by bundle file name.
 */
package com.heytap.store.business.rn.utils

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.text.TextUtils
import com.BV.LinearGradient.LinearGradientPackage
import com.airbnb.android.react.lottie.LottiePackage
import com.brentvatne.react.ReactVideoPackage
import com.garberex.appcompat.darkmode.COUIDarkModeUtil
import com.dylanvann.fastimage.FastImageViewPackage
import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactSoftExceptionLogger
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.facebook.react.shell.MainReactPackage
import com.facebook.soloader.SoLoader
import com.heytap.store.apm.util.reportException
import com.heytap.store.base.core.state.UrlConfig
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.GsonUtils
import com.heytap.store.base.core.util.RxBus
import com.heytap.store.base.core.util.SpUtil
import com.heytap.store.base.core.util.deeplink.PatternUtil
import com.heytap.store.base.core.util.deeplink.UrlParse
import com.heytap.store.base.core.util.file.FileUtils
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.business.component.utils.isLandscapeLargeScreen
import com.heytap.store.business.component.utils.isNotSmallScreenFoldAware
import com.heytap.store.business.rn.bean.BundleBean
import com.heytap.store.business.rn.bean.RnBundle
import com.heytap.store.business.rn.component.CommonReactPackage
import com.heytap.store.business.rn.component.view.blur.RealtimeBlurPackage
import com.heytap.store.business.rn.component.view.refresh.SmartRefreshLayoutPackage
import com.heytap.store.business.rn.component.view.state.OStoreStateViewPackage
import com.heytap.store.business.rn.component.view.statusView.OStoreStatusViewPackage
import com.heytap.store.business.rn.component.view.titleBar.OStoreMainTitleBarPackage
import com.heytap.store.business.rn.component.view.video.OStoreRNVideoPlayerPackage
import com.heytap.store.business.rn.config.RnComConfigViewModel
import com.heytap.store.business.rn.config.download.RNDownloadConfigCenter
import com.heytap.store.business.rn.ui.base.OReactActivityDelegate
import com.heytap.store.business.rn.ui.base.OReactDelegate
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.share.bean.ShareResultBean
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.platform.tools.NetworkType
import com.heytap.store.platform.tools.SimpleNetworkInfo
import com.platform.usercenter.tools.device.UCDeviceInfoUtil
import com.reactnativecommunity.clipboard.ClipboardPackage
import com.reactnativecommunity.slider.ReactSliderPackage
import com.swmansion.gesturehandler.RNGestureHandlerPackage
import com.swmansion.rnscreens.RNScreensPackage
import com.th3rdwave.safeareacontext.SafeAreaContextPackage
import dk.madslee.imageCapInsets.RCTImageCapInsetPackage
import io.sentry.react.RNSentryPackage
import org.json.JSONObject
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader

/**
 * rn工具类
 */
object RnUtils {
    /**
     * Log tag shared by every LogUtils call in this object, so all of these helpers log under one
     * name.
     */
    private val TAG = "RnUtils"

    // rn 测试包环境
    private var testModuleEnable = false

    // 业务包地址是否使用debug模式
    private var debugEnv = false

    // SoLoader 是否已初始化
    private var soLoaderInited = false

    /**
     * 监听播放器状态变化的状态码
     */
    private var playerLoadStateCodes = intArrayOf()

    /**
     * 默认的播放器状态码
     */
    private val defaultPlayerLoadStateCodes =
        intArrayOf(2003, 2013, 2026, 2008, 2009, 2103)

    /**
     * Reports whether initSoLoader has already run its one-time setup in this process.
     */
    fun isSoLoaderInited(): Boolean = soLoaderInited

    fun setSoLoaderInited(value: Boolean) {
        // Setting this back to false makes the next initSoLoader call repeat SoLoader.init and
        // register one more soft-exception listener. Setting it to true makes initSoLoader skip
        // setup entirely.
        soLoaderInited = value
    }

    /**
     * Read by getUiMode, which returns 2 for an English system language when this is on.
     * getNewestBundle also uses it, inverted, as the default for its debug asset-only switch.
     */
    fun isTestModuleEnable(): Boolean = testModuleEnable

    fun setTestModuleEnable(value: Boolean) {
        // Changing this changes the default read from the "rn_debug_load_dynamic_sw" preference in
        // getNewestBundle. With the flag on, the default becomes false, so debug builds use assets
        // only unless the preference says otherwise.
        testModuleEnable = value
    }

    /**
     * In debug builds the first initSoLoader run overwrites this with the "rn_debug_env"
     * preference. A value set before that first run is therefore replaced.
     */
    fun setDebugEnv(value: Boolean) {
        debugEnv = value
    }

    fun isDebugEnv(): Boolean = debugEnv

    /**
     * Stores the array as given. Passing an empty array makes the next getPlayerLoadStateCodes
     * call reload the codes from config.
     */
    fun setPlayerLoadStateCodes(value: IntArray) {
        playerLoadStateCodes = value
    }

    /**
     * Returns the current field without loading anything, so it is empty until something sets it
     * or getPlayerLoadStateCodes fills it.
     */
    fun peekPlayerLoadStateCodes(): IntArray {
        return playerLoadStateCodes
    }

    /**
     * Loads lazily: the first call with an empty field reads the int array config
     * "RN_PLAYER_LOAD_STATE_CHANGED_CODE", falling back to the six default codes, and caches the
     * result.
     */
    fun getPlayerLoadStateCodes(): IntArray {
        if (playerLoadStateCodes.isEmpty()) {
            // If the config yields an empty array, the field stays empty, so every later call
            // reads the config again.
            playerLoadStateCodes = RnComConfigViewModel.getIntArrayConfig(
                "RN_PLAYER_LOAD_STATE_CHANGED_CODE",
                defaultPlayerLoadStateCodes
            )
        }
        return playerLoadStateCodes
    }

    /**
     * Returns false when either the delegate or its root view is null; otherwise returns what the
     * root view reports about being attached to a React instance.
     */
    fun isActivityViewAttached(delegate: OReactActivityDelegate?): Boolean {
        return delegate?.rootView?.isViewAttachedToReactInstance() ?: false
    }

    /**
     * Same null-to-false rule as isActivityViewAttached, for the fragment-style delegate, reading
     * the attachment state as a property.
     */
    fun isDelegateViewAttached(delegate: OReactDelegate?): Boolean {
        return delegate?.rootView?.isViewAttachedToReactInstance ?: false
    }

    /**
     * Returns 0 when there is no delegate or no root view. Every notify helper below treats a tag
     * of 0 or less as "no page" and sends nothing.
     */
    fun getRootViewTagFromActivity(delegate: OReactActivityDelegate?): Int {
        return delegate?.rootView?.rootViewTag ?: 0
    }

    /**
     * Same 0 fallback as getRootViewTagFromActivity, for OReactDelegate.
     */
    fun getRootViewTagFromDelegate(delegate: OReactDelegate?): Int {
        return delegate?.rootView?.rootViewTag ?: 0
    }

    /**
     * rn业务包的管理实例类
     * @param rnBundle 带有各个包版本信息的对象
     * @return 加载rn jsbundle需要的该对象
     */
    fun createReactNativeHost(rnBundle: RnBundle): ReactNativeHost {
        // Makes sure SoLoader.init has run once in this process before the host and its React
        // instance are created.
        initSoLoader()
        return object : ReactNativeHost(ContextGetterUtils.getApplication()) {
            override fun getUseDeveloperSupport(): Boolean {
                // Developer support follows the global debug flag, so release builds never enable
                // dev tooling through this host.
                return UrlConfig.DEBUG
            }

            override fun getJSBundleFile(): String? {
                // "FILE" is set only by getNewestBundle when the downloaded copy wins, and
                // scriptPath then holds its absolute path. For any other scriptType the superclass
                // default applies, and ReactNativeHost then falls back to getBundleAssetName.
                return if (rnBundle.scriptType == "FILE") {
                    rnBundle.scriptPath
                } else {
                    super.getJSBundleFile()
                }
            }

            override fun getBundleAssetName(): String? {
                // Asset loading always starts from the common bundle in assets, whichever bundle
                // rnBundle names.
                return "common/common.android.jsbundle"
            }

            override fun getPackages(): List<ReactPackage> {
                // Uses the same package list as createDebugReactNativeHost, so release and debug
                // hosts expose the same native modules.
                return getReactPackages()
            }
        }
    }


    fun unquote(netString: String): String {
        var trimmedQuota = netString.trim()
        if (trimmedQuota.startsWith("\"")) {
            trimmedQuota =
                trimmedQuota.substring(1, trimmedQuota.length - 1)
        }
        if (trimmedQuota.endsWith("\"")) {
            trimmedQuota = trimmedQuota.substring(0, trimmedQuota.length - 1)
        }
        return trimmedQuota.replace("\\\"", "\"")
    }

    /**
     * Classifies the current display into an int for JS: 1 unfolded foldable, 2 tablet, 3 folded
     * or other non-small screen, 0 regular phone. Every non-zero case requires not being in a
     * magic window, so any magic-window state returns 0.
     */
    fun getScreenType(): Int {
        val screenWidth =
            DisplayUtil.getScreenWidth(ContextGetterUtils.getApplication())
        val screenHeight =
            DisplayUtil.getScreenHeight(ContextGetterUtils.getApplication())
        // Multiplying by 1.0 forces floating division; with integer pixels, 1800/2200 would
        // otherwise truncate to 0. Example: 2200 wide and 1800 high gives about 1.22, above 0.8,
        // so a fold device outside a magic window returns 1.
        val widthHeightRatio = screenWidth / (screenHeight * 1.0)
        return if (DisplayUtil.isFoldDevice() && widthHeightRatio > 0.8 && !DisplayUtil.isInMagicWindow()) {
            //展开态
            1
        } else if (isLandscapeLargeScreen() && isNotSmallScreenFoldAware(false) && !DisplayUtil.isInMagicWindow()) {
            //平板
            2
        } else if (isNotSmallScreenFoldAware(false) && !DisplayUtil.isInMagicWindow()) {
            //折叠非展开态
            3
        } else {
            //常规小屏
            0
        }
    }

    /**
     * Example: "order" gives "order/order.android.jsbundle". This relative script name is used for
     * asset lookups and is passed to RnCacheHelper.getScriptPath to find the downloaded copy.
     */
    fun getBundleScriptName(bundleName: String): String = "$bundleName/$bundleName.android.jsbundle"

    /**
     * Example: "order" gives "order.android.jsbundle". This is the key into
     * RNDownloadConfigCenter's asset and storage version maps.
     */
    fun getBundleFileName(bundleName: String): String = "$bundleName.android.jsbundle"

    /**
     * 去掉名称中第一个"."及之后的部分
     */
    fun getNameWithoutSuffix(originalName: String): String {
        // Cuts at the first dot only. "a.b.c" gives "a", ".x" gives "", and a name with no dot,
        // including "", comes back unchanged.
        var name = originalName
        if (name.contains(".")) {
            name = name.substring(0, name.indexOf("."))
        }
        return name
    }

    /**
     * 由对象类名和组件名组成的标识
     */
    fun buildComponentKey(componentName: String?, obj: Any?): String {
        // Example: componentName "Home" with an obj of class Foo gives "Foo_Home". A null obj
        // gives "Home", a null componentName gives "Foo_", and both null give "".
        val simpleName = obj?.javaClass?.simpleName ?: ""
        return (if (simpleName.isEmpty()) "" else simpleName + "_") + (componentName ?: "")
    }

    fun putValue(dataMap: WritableMap, key: String, value: Any?) {
        // Only null, Int, Double, String and Boolean are written. Any other type, such as Long,
        // Float or a nested map, throws IllegalArgumentException, which createResultMapWithList
        // catches and turns into code 1.
        when (value) {
            null -> dataMap.putNull(key)
            is Int -> dataMap.putInt(key, value)
            is Double -> dataMap.putDouble(key, value)
            is String -> dataMap.putString(key, value)
            is Boolean -> dataMap.putBoolean(key, value)
            else -> throw IllegalArgumentException("UnSupport value type : ${value.javaClass}")
        }
    }

    fun createResultMap(code: Int = 0, msg: String? = null, key: String = "content", value: Any?): WritableMap {
        // Wraps the single key/value in a one-element list. The "data" map therefore always has
        // exactly this one entry, written with putNull when value is null.
        return createResultMapWithList(code, msg, arrayListOf(key to value))
    }

    fun createResultMapWithList(code: Int = 0, msg: String? = null, data: List<Pair<String, Any?>>? = null): WritableMap {
        // Result shape is {code, msg, data?}. A null msg becomes "", and "data" is added only for
        // a non-empty list.
        val dataMap = Arguments.createMap()
        try {
            dataMap.putInt("code", code)
            dataMap.putString("msg", msg ?: "")
            // A null or empty list leaves out the "data" key entirely rather than adding an empty
            // map.
            if (data?.isNotEmpty() == true) {
                val eventData = Arguments.createMap()
                data.forEach {
                    putValue(eventData, it.first, it.second)
                }
                // The nested map is attached only after every pair converts. One bad value
                // therefore means no "data" key at all.
                dataMap.putMap("data", eventData)
            }
        } catch (e: Exception) {
            reportException(e)
            e.printStackTrace()
            // On failure the earlier code and msg are overwritten. Example: data [("n", 5L)]
            // throws on the Long, so the result is code 1 with msg "UnSupport value type : class
            // java.lang.Long".
            dataMap.putInt("code", 1)
            dataMap.putString("msg", e.message)
        }
        return dataMap
    }

    fun resolveSuccess(promise: Promise?, res: Any?, key: String = "content", method: String = "") {
        // A List result is treated as key/value pairs spread into "data"; any other value becomes
        // one entry under key. Either way the promise is resolved with code 0 unless conversion
        // fails.
        val dataMap = if (res is List<*>) {
            createResultMapWithList(data = res as List<Pair<String, Any?>>)
        } else {
            createResultMap(key = key, value = res)
        }
        LogUtils.log(TAG, "$method, callResultSuc: $dataMap")
        // A null promise only logs the map.
        promise?.resolve(dataMap)
    }

    fun resolveCallResult(promise: Promise?, code: Int = 0, msg: String? = null, data: String? = null, method: String = "") {
        // Unlike the other resolvers, "data" here is a plain string, with null becoming "",
        // instead of a nested map.
        val dataMap = Arguments.createMap()
        try {
            dataMap.putInt("code", code)
            dataMap.putString("msg", msg ?: "")
            dataMap.putString("data", data ?: "")
        } catch (e: Exception) {
            reportException(e)
            e.printStackTrace()
            dataMap.putInt("code", 1)
            dataMap.putString("msg", e.message)
        }
        LogUtils.log(TAG, "$method, callNetWorkResultData: $dataMap")
        promise?.resolve(dataMap)
    }

    fun resolveFail(promise: Promise?, code: Int = 1, msg: String?, method: String = "") {
        // Failures also resolve rather than reject. JS must check "code", which defaults to 1
        // here. No "data" key is present because the list is null.
        val dataMap = createResultMapWithList(code, msg)
        LogUtils.log(TAG, "$method, callResultFail: $dataMap")
        promise?.resolve(dataMap)
    }

    //region ReadableMap 取值
    fun getInt(param: ReadableMap?, key: String, defValue: Int = 0): Int {
        // Falls back to defValue when the map is null or the key is absent.
        return if (param != null && param.hasKey(key)) {
            param.getInt(key)
        } else {
            defValue
        }
    }

    fun getBoolean(param: ReadableMap?, key: String, defValue: Boolean = false): Boolean {
        // Same fallback rule as getInt: a null map or a missing key gives defValue.
        return if (param != null && param.hasKey(key)) {
            param.getBoolean(key)
        } else {
            defValue
        }
    }

    fun getString(param: ReadableMap?, key: String, defValue: String = ""): String {
        // A key that is present but holds null also yields defValue, because only a non-null value
        // returns early.
        if (param != null && param.hasKey(key)) {
            val value = param.getString(key)
            if (value != null) {
                return value
            }
        }
        return defValue
    }

    /**
     * Same as getString, but the default may be null, so passing null lets callers tell a missing
     * or null entry from an empty string.
     */
    fun getNullableString(param: ReadableMap?, key: String, defValue: String? = ""): String? {
        if (param != null && param.hasKey(key)) {
            val value = param.getString(key)
            if (value != null) {
                return value
            }
        }
        return defValue
    }

    fun getMap(param: ReadableMap?, key: String): ReadableMap? {
        // Returns null when the map is null or lacks the key.
        return if (param != null && param.hasKey(key)) {
            param.getMap(key)
        } else {
            null
        }
    }

    fun getArray(param: ReadableMap?, key: String): ReadableArray? {
        // Returns null when the map is null or lacks the key.
        return if (param != null && param.hasKey(key)) {
            param.getArray(key)
        } else {
            null
        }
    }
    //endregion

    fun reportPageEvent(pageName: String, rootViewTag: Int, event: RxBus.Event) {
        // Forwards selected RxBus events to an RN page through sendMsgToRn. Tags not listed below
        // are ignored, and any exception, including a failed payload cast, is reported and
        // swallowed.
        try {
            when (event.tag) {
                "addAddress", "deleteAddress" -> {
                    // A payload that is not a JSONObject becomes null. sendMsgToRn then skips the
                    // "data" value, leaving an empty data object.
                    val p = (event.o as? JSONObject)
                    sendMsgToRn(event.tag, pageName, rootViewTag, "data", p?.toString())
                }
                "event_like" -> {
                    val m = event.o
                    if (m != null) {
                        // The like event is renamed to "content_event_like", and its payload is
                        // serialised to a JSON string with Gson.
                        sendMsgToRn("content_event_like", pageName, rootViewTag, "data", GsonUtils.toJsonString(m))
                    }
                }
                "share" -> {
                    // The "share" tag expects a ShareResultBean payload; anything else ends in the
                    // catch block below. Result and platform are sent as two separate data
                    // entries.
                    val r = event.o as ShareResultBean
                    sendMsgToRn(event.tag, pageName, rootViewTag, data = listOf("result" to r.result, "platform" to r.platform))
                }
                "mesage_count" -> {
                    val o = event.o
                    if (o != null) {
                        // The incoming tag "mesage_count" is forwarded under the action name
                        // "message_count", with the payload unchanged.
                        sendMsgToRn("message_count", pageName, rootViewTag, "data", o)
                    }
                }
            }
        } catch (e: Exception) {
            reportException(e)
            e.printStackTrace()
        }
    }

    /**
     * 支持value和data自由切换
     */
    fun sendMsgToRn(action: String, pageName: String, rootViewTag: Int, key: String = "status", value: Any? = null, data: List<Pair<String, Any?>>? = null) {
        // Builds {action, pageName?, rootViewTag?, data:{...}} and posts it on RxBus as
        // "RNMessage". Example: notifyLogin("Home", 12, true) produces
        // {"action":"login","pageName":"Home","rootViewTag":12,"data":{"status":"Login"}}.
        try {
            val resultObj = JSONObject()
            resultObj.put("action", action)
            // An empty pageName is left out, and so is a tag of 0 or less, rather than sending
            // blanks.
            if (pageName.isNotEmpty()) {
                resultObj.put("pageName", pageName)
            }
            if (rootViewTag > 0) {
                resultObj.put("rootViewTag", rootViewTag)
            }
            val dataObj = JSONObject()
            // The single value goes in first, so a pair in data with the same key replaces it.
            if (value != null) {
                dataObj.put(key, value)
            }
            if (!data.isNullOrEmpty()) {
                // org.json's put with a null value removes the key, so pairs whose value is null
                // end up absent from the data object.
                data.forEach { dataObj.put(it.first, it.second) }
            }
            resultObj.put("data", dataObj)
            LogUtils.log(TAG, "sendMsgToRn $action  $resultObj")
            // Delivery to the right page happens in whatever subscribes to "RNMessage" on RxBus;
            // this method only publishes.
            RxBus.get().post(RxBus.Event("RNMessage", resultObj))
        } catch (e: Exception) {
            reportException(e)
            e.printStackTrace()
        }
    }

    /**
     * 支持用户自由组装jsonobject传给rn
     */
    fun sendMsgToRnWithData(action: String, pageName: String, rootViewTag: Int, dataObj: JSONObject) {
        try {
            val resultObj = JSONObject()
            resultObj.put("action", action)
            if (pageName.isNotEmpty()) {
                resultObj.put("pageName", pageName)
            }
            // When the caller passes no positive tag, the tag is taken from dataObj's own
            // "rootViewTag" field, and optInt gives 0 if it is missing.
            val viewTag = if (rootViewTag <= 0) {
                dataObj.optInt("rootViewTag")
            } else {
                rootViewTag
            }
            // The tag is written only when positive, so a message with no tag anywhere goes out
            // without "rootViewTag".
            if (viewTag > 0) {
                resultObj.put("rootViewTag", viewTag)
            }
            // dataObj is used as the data payload as given, with no filtering or merging.
            resultObj.put("data", dataObj)
            LogUtils.log(TAG, "sendMsgToRn $action  $resultObj")
            RxBus.get().post(RxBus.Event("RNMessage", resultObj))
        } catch (e: Exception) {
            reportException(e)
            e.printStackTrace()
        }
    }

    /**
     * 将消息直接发送给指定rootViewTag的rn页面，其他页面的消息忽略
     */
    fun sendMsgToRnReal(action: String, pageName: String, rootViewTag: Int, obj: JSONObject, manager: ReactInstanceManager?) {
        try {
            // The target tag is the message's "rootViewTag", or failing that its data.rootTag;
            // both missing give 0.
            var viewTag = obj.optInt("rootViewTag")
            if (viewTag <= 0) {
                viewTag = obj.optJSONObject("data")?.optInt("rootTag") ?: 0
            }
            LogUtils.log(
                TAG,
                "sendMsgToRnReal pre: $pageName, action: $action, rootViewTag: $rootViewTag, _rootViewTag: $viewTag , data: $obj"
            )
            // Drops the message only when it names a different positive tag. Example: target 5
            // with this page's tag 7 returns here, while target 0 is treated as meant for this
            // page.
            if (viewTag > 0 && viewTag != rootViewTag) {
                return
            }
            // Unlike sendMsgToRn, pageName and rootViewTag are always written here, even when
            // empty or 0.
            val resultObj = JSONObject()
            resultObj.put("action", action)
            resultObj.put("pageName", pageName)
            resultObj.put("rootViewTag", rootViewTag)
            val dataObj = JSONObject()
            val sourceData = obj.optJSONObject("data")
            if (sourceData != null) {
                val keys = sourceData.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    // Copies every data entry except the "WebBrowserFragment" key.
                    if (key != "WebBrowserFragment") {
                        dataObj.put(key, sourceData.opt(key))
                    }
                }
            }
            // Fills in this page's tag when the source had no rootTag or a non-positive one, so JS
            // always receives a positive rootTag if rootViewTag is positive.
            if (dataObj.optInt("rootTag") <= 0) {
                dataObj.put("rootTag", rootViewTag)
            }
            resultObj.put("data", dataObj)
            LogUtils.log(TAG, "sendMsgToRnReal resultObj: $resultObj")
            // Emits straight to this instance's JS device event emitter as a JSON string,
            // bypassing RxBus. If the manager or its current context is null, nothing is sent and
            // nothing is logged.
            manager?.currentReactContext
                ?.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                ?.emit("RNMessage", resultObj.toString())
        } catch (e: Exception) {
            reportException(e)
            e.printStackTrace()
        }
    }

    /**
     * Returns device and app info as key/value pairs for createResultMapWithList.
     */
    fun collectDeviceInfo(): List<Pair<String, Any?>> {
        val data = mutableListOf<Pair<String, Any?>>()
        try {
            val infoUtil = ClientInfoUtil
            // loadDeviceInfo runs before any field is read. If it or any read throws, the pairs
            // added so far are still returned.
            infoUtil.loadDeviceInfo()
            data.apply {
                add("model" to infoUtil.model)
                add("serial" to infoUtil.romName)
                add("mac" to infoUtil.sdkVersion)
                add("ColorOsVersion" to infoUtil.colorOsVersion)
                add("romBuildDisplay" to infoUtil.romBuildDisplay)
                add("isOPPOExp" to infoUtil.exp)
                add("packagename" to infoUtil.packageName)
                add("appVersion" to infoUtil.versionCode)
                add("language" to infoUtil.language)
                add("languageTag" to infoUtil.languageTag)
                add("brand" to infoUtil.brand)
                add("phoneModel" to infoUtil.deviceId)
                add("ouid" to infoUtil.cachedOuid)
                add("duid" to infoUtil.cachedDuid)
                add("ssoid" to infoUtil.userId)
                add("ipAddress" to infoUtil.ipAddress)
                add("product_detail_switch" to infoUtil.productDetailSwitch)
                add("goodsDetail_recommend_switch" to infoUtil.goodsDetailRecommendSwitch)
                add("recommendRebateSwitch" to infoUtil.recommendRebateSwitch)
            }
        } catch (e: Exception) {
            reportException(e)
            e.printStackTrace()
        }
        return data
    }

    /**
     * Every notify helper below returns early for a tag of 0 or less, so pages without a live root
     * view get no message.
     */
    fun notifyLoginIdChange(pageName: String, rootViewTag: Int) {
        if (rootViewTag <= 0) {
            return
        }
        // The page name is sent both as the top-level pageName and under data.pageName.
        sendMsgToRn("loginIdChange", pageName, rootViewTag, "pageName", pageName)
    }

    fun notifyLogin(pageName: String, rootViewTag: Int, isLogin: Boolean) {
        if (rootViewTag <= 0) {
            return
        }
        // The login state goes to JS as the string "Login" or "Logout" under "status", not as a
        // boolean.
        sendMsgToRn("login", pageName, rootViewTag, "status", if (isLogin) "Login" else "Logout")
    }

    fun notifyNetworkChange(pageName: String, rootViewTag: Int, info: SimpleNetworkInfo?) {
        if (rootViewTag <= 0) {
            return
        }
        // The status is the string code from networkTypeCode.
        sendMsgToRn("networkChange", pageName, rootViewTag, "status", networkTypeCode(info))
    }

    fun networkTypeCode(info: SimpleNetworkInfo?): String {
        // Mapping: null info or no network gives "0", any of 2G to 5G gives "1", Wi-Fi gives "2",
        // and any other type gives "-1". All codes are strings.
        return when (info?.networkType) {
            null, NetworkType.NETWORK_NO -> "0"
            NetworkType.NETWORK_5G, NetworkType.NETWORK_4G, NetworkType.NETWORK_3G, NetworkType.NETWORK_2G -> "1"
            NetworkType.NETWORK_WIFI -> "2"
            else -> "-1"
        }
    }

    /**
     * 获取rn模块package列表
     * @return rn模块列表
     */
    fun getReactPackages(): List<ReactPackage> {
        // Builds a new list with new package instances on each call, so each host gets its own
        // instances. MainReactPackage supplies React Native's core modules; the rest add community
        // and in-app views and modules.
        return listOf(
            MainReactPackage(),
            RNSentryPackage(),
            RNGestureHandlerPackage(),
            SafeAreaContextPackage(),
            RNScreensPackage(),
            LottiePackage(),
            RCTImageCapInsetPackage(),
            LinearGradientPackage(),
            ReactVideoPackage(),
            ReactSliderPackage(),
            ClipboardPackage(),
            FastImageViewPackage(),
            CommonReactPackage(),
            OStoreMainTitleBarPackage(),
            OStoreRNVideoPlayerPackage(),
            OStoreStateViewPackage(),
            OStoreStatusViewPackage(),
            RealtimeBlurPackage(),
            SmartRefreshLayoutPackage()
        )
    }

    //region 生命周期通知rn
    /**
     * 通知rn页面即将消失
     * @param pageName 页面名称
     * @param rootViewTag rootview 的 rootViewTag
     */
    fun notifyRnViewWillDisappear(pageName: String, rootViewTag: Int) {
        // Lifecycle message for a page about to disappear, with the page name under data.pageName.
        if (rootViewTag <= 0) {
            return
        }
        sendMsgToRn("rnViewWillDisappear", pageName, rootViewTag, "pageName", pageName)
    }

    /**
     * 通知rn页面即将显示
     * @param pageName 页面名称
     * @param rootViewTag rootview 的 rootViewTag
     */
    fun notifyRnViewWillAppear(pageName: String, rootViewTag: Int) {
        // Lifecycle message for a page about to appear, with the same payload shape as
        // notifyRnViewWillDisappear.
        if (rootViewTag <= 0) {
            return
        }
        sendMsgToRn("rnViewWillAppear", pageName, rootViewTag, "pageName", pageName)
    }

    fun notifyRnViewWillShow(pageName: String, rootViewTag: Int) {
        if (rootViewTag <= 0) {
            return
        }
        // A hidden-state change that shows the page is sent as "rnViewWillHiddenChangedShow",
        // which is separate from the appear and disappear events.
        sendMsgToRn("rnViewWillHiddenChangedShow", pageName, rootViewTag, "pageName", pageName)
    }

    fun notifyRnViewWillHidden(pageName: String, rootViewTag: Int) {
        if (rootViewTag <= 0) {
            return
        }
        // The matching hidden-state change that hides the page is sent as
        // "rnViewWillHiddenChangedHidden".
        sendMsgToRn("rnViewWillHiddenChangedHidden", pageName, rootViewTag, "pageName", pageName)
    }

    fun notifyConfigurationChanged(pageName: String, rootViewTag: Int, config: Configuration) {
        if (rootViewTag <= 0) {
            return
        }
        // pageName goes under "pageName", and every pair from collectConfigInfo is merged into the
        // same data object beside it.
        sendMsgToRn(
            "onConfigurationChanged",
            pageName,
            rootViewTag,
            "pageName",
            pageName,
            collectConfigInfo(config)
        )
    }

    fun notifyLoadingDialogDismiss(pageName: String, rootViewTag: Int, type: String) {
        if (rootViewTag <= 0) {
            return
        }
        // The dismissal type string is sent under data.type.
        sendMsgToRn(
            "loadingDialogDismiss",
            pageName,
            rootViewTag,
            "type",
            type
        )
    }

    /**
     * 系统配置变更信息
     */
    fun collectConfigInfo(newConfig: Configuration): MutableList<Pair<String, Any?>> {
        // Fields that need a newer API are skipped on older devices, so those keys are absent
        // rather than null: colorMode and wide colour gamut need 26, fontWeightAdjustment 31,
        // isNightModeActive 30, isScreenRound 23, and locales 24.
        val config = mutableListOf<Pair<String, Any?>>()
        try {
            val api = Build.VERSION.SDK_INT
            if (api >= 26) {
                config.add("colorMode" to newConfig.colorMode)
            }
            config.add("uiMode" to newConfig.uiMode)
            config.add("densityDpi" to newConfig.densityDpi)
            config.add("fontScale" to newConfig.fontScale)
            if (api >= 31) {
                config.add("fontWeightAdjustment" to newConfig.fontWeightAdjustment)
            }
            config.add("hardKeyboardHidden" to newConfig.hardKeyboardHidden)
            if (api >= 30) {
                config.add("isNightModeActive" to newConfig.isNightModeActive)
            }
            if (api >= 23) {
                config.add("isScreenRound" to newConfig.isScreenRound)
            }
            if (api >= 26) {
                config.add("isScreenWideColorGamut" to newConfig.isScreenWideColorGamut)
            }
            config.add("keyboard" to newConfig.keyboard)
            config.add("keyboardHidden" to newConfig.keyboardHidden)
            config.add("layoutDirection" to newConfig.layoutDirection)
            // The legacy single-locale field is stringified, for example "en_US", and null stays
            // null.
            config.add("locale" to newConfig.locale?.toString())
            if (api >= 24) {
                config.add("locales" to newConfig.locales.toString())
            }
            config.add("mcc" to newConfig.mcc)
            config.add("mnc" to newConfig.mnc)
            config.add("navigation" to newConfig.navigation)
            config.add("navigationHidden" to newConfig.navigationHidden)
            config.add("orientation" to newConfig.orientation)
            config.add("screenHeightDp" to newConfig.screenHeightDp)
            config.add("screenLayout" to newConfig.screenLayout)
            config.add("screenWidthDp" to newConfig.screenWidthDp)
            config.add("smallestScreenWidthDp" to newConfig.smallestScreenWidthDp)
            config.add("touchscreen" to newConfig.touchscreen)
            // screenType comes from getScreenType, so JS gets the 0–3 classification together with
            // the raw configuration.
            config.add("screenType" to getScreenType())
        } catch (e: Exception) {
            reportException(e)
            // On an exception, the pairs collected before it are still returned.
            e.printStackTrace()
        }
        return config
    }

    /**
     * 获取系统语言
     *
     * @return 语言
     */
    fun getSystemLanguage(): String {
        // On N and later this uses the first entry of the system locale list, otherwise the legacy
        // locale. It returns the language code, for example "en", or "" if reading fails.
        var systemLanguage = try {
            val systemLocale =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Resources.getSystem().configuration.locales[0]
                } else {
                    Resources.getSystem().configuration.locale
                }
            systemLocale.language
        } catch (e: Exception) {
            LogUtils.printLog(TAG, "getLanguage Exception: $e")
            ""
        }
        // The user-center language is only logged next to the system one; it is not returned.
        LogUtils.printLog(TAG, "getLanguage A: $systemLanguage, B: ${UCDeviceInfoUtil.getLanguage()}")
        return systemLanguage
    }

    /**
     * [Bundle] 转换 [Map]
     */
    fun bundleToStringMap(bundle: Bundle?): Map<String, String> {
        // Each value is converted with toString, so a null value becomes the string "null" and
        // nested Bundles become their text form.
        val map = mutableMapOf<String, String>()
        try {
            bundle?.keySet()?.forEach {
                val property = bundle.get(it)
                map[it] = property.toString()
            }
        } catch (e: Exception) {
            reportException(e)
            e.printStackTrace()
        }
        return map
    }

    /**
     * 获取系统深色模式切换
     *
     * @return 0:普通模式、1:黑暗模式，2：英文语言
     */
    fun getUiMode(): Int {
        // Starts at 1 when the check on the application context is true, else 0.
        var uiMode = if (COUIDarkModeUtil.b(ContextGetterUtils.getApplication())) {
            1
        } else {
            0
        }
        // With the test module on and the system language "en", the result is forced to 2 whatever
        // the dark-mode state.
        if (testModuleEnable && getSystemLanguage() == "en") {
            uiMode = 2
        }
        LogUtils.printLog(TAG, "getUiMode: $uiMode, testModuleEnable: $testModuleEnable")
        return uiMode
    }

    /**
     * 是否bottomDialog跳转rn方式
     */
    fun isBottomPop(intent: Intent?) = intent?.getStringExtra("bottomPop") == "1"

    /**
     * True only for the exact string "true"; a null bundle or a missing key gives false.
     */
    fun isTransparentBg(bundle: Bundle?) = "true" == bundle?.getString("transparentBg")
    //endregion

    //region 获取组件及其参数
    /**
     * 获取intent中的param参数并写入进入时间
     */
    fun getParamBundleWithEnterTime(
        intent: Intent?,
        enterTime: Long
    ): Bundle? {
        // Returns null when the intent or its "param" extra is missing. Otherwise the enter time
        // is stored under "rnEnterTime" in that same Bundle object before it is returned.
        val bundle = intent?.getBundleExtra("param")
        bundle?.putLong("rnEnterTime", enterTime)
        return bundle
    }

    /**
     * 根据intent中的bundleName获取入口文件路径
     */
    fun getBundleEntryPath(intent: Intent?): String {
        // An empty or missing bundleName falls back to the debug entry. Example: "order" gives
        // "src/order/index.order.js", the same format as the debug host's main module name.
        val bundleName = intent?.getStringExtra("bundleName")
        return if (TextUtils.isEmpty(bundleName)) {
            "debug/index.bridge.js"
        } else {
            "src/$bundleName/index.$bundleName.js"
        }
    }

    fun getComponentName(intent: Intent?): String {
        // Returns "" when the intent or the extra is missing.
        return intent?.getStringExtra("componentName") ?: ""
    }

    fun getBusinessBundleFromIntent(intent: Intent?): RnBundle? {
        // The safe cast gives null for a missing extra or one of another type.
        return intent?.getSerializableExtra("businessBundle") as? RnBundle
    }

    fun getCommonBundleFromIntent(intent: Intent?): RnBundle? {
        // Reads the common bundle that buildComponentBundle stores under "commonBundle", with the
        // same null rules as the business bundle.
        return intent?.getSerializableExtra("commonBundle") as? RnBundle
    }

    fun getWidgetBundleFromIntent(intent: Intent?): RnBundle? {
        // Reads the widget bundle that buildComponentBundle stores under "widgetBundle", with the
        // same null rules.
        return intent?.getSerializableExtra("widgetBundle") as? RnBundle
    }

    /**
     * 构建原有Activty控件可用的Bundle参数格式
     */
    fun buildComponentBundle(componentName: String, bundleName: String, originalURL: String? = null, options: Map<String, Any>? = null): Bundle {
        // Produces the keys the intent readers above expect: componentName, commonBundle,
        // widgetBundle, businessBundle and param. Each getNewestBundle call may read asset or
        // storage files the first time.
        return Bundle().apply {
            putString("componentName", componentName)
            val commonBundle = getCommonBundle()
            LogUtils.log(TAG, "$componentName commonBundle: $commonBundle")
            putSerializable("commonBundle", commonBundle)
            val widgetBundle = getWidgetBundle()
            LogUtils.log(TAG, "$componentName widgetBundle: $widgetBundle")
            putSerializable("widgetBundle", widgetBundle)
            // The component name is used as the page name, so businessBundle is null when the
            // chosen bundle does not list that page.
            val businessBundle = getNewestBundle(bundleName, componentName)
            LogUtils.log(TAG, "$componentName businessBundle: $businessBundle")
            putSerializable("businessBundle", businessBundle)
            val param = Bundle()
            originalURL?.let {
                param.putString("originalURL", it)
                val map = LinkedHashMap<String, String?>()

                // Every query parameter of the URL is copied into param as a string; later options
                // with the same key overwrite it.
                UrlParse().getUrlParams(it).forEach { en ->
                    param.putString(en.key, en.value)
                    map[en.key] = en.value
                }

                //商品详情页透明参数解析
                if (PatternUtil.find(it, "/product/index[\\s\\S]*")) {
                    val transparent = map["transparent"]
                    if (!transparent.isNullOrEmpty()) {
                        SensorsBean.transparent = transparent
                    }
                }
            }

            // Options are applied after the URL parameters, so they win on clashes. An unsupported
            // type throws out of this method, because nothing here catches it.
            options?.forEach {
                when (val value = it.value) {
                    is String -> {
                        param.putString(it.key, value)
                    }
                    is Int -> {
                        param.putInt(it.key, value)
                    }
                    is Float -> {
                        param.putFloat(it.key, value)
                    }
                    is Double -> {
                        param.putDouble(it.key, value)
                    }
                    is Long -> {
                        param.putLong(it.key, value)
                    }
                    is Boolean -> {
                        param.putBoolean(it.key, value)
                    }
                    is Bundle -> {
                        param.putBundle(it.key, value)
                    }
                    else -> throw IllegalArgumentException("UnSupport value type ${value.javaClass}")
                }
            }
            LogUtils.log(TAG, "初始化参数: $param")
            putBundle("param", param)
        }
    }
    //endregion

    //region 业务包信息获取
    /**
     * 获取系统公共包信息
     */
    fun getCommonBundle() = getNewestBundle("common")

    /**
     * 获取基础包信息
     */
    fun getWidgetBundle() = getNewestBundle("widget")
    //endregion

    //region assets 资源读取
    /**
     * 从assets获取公共包信息
     */
    fun getCommonAssetBundle() = getAssetBundle("common")

    /**
     * Reads widget info from assets only, ignoring any downloaded copy.
     */
    fun getWidgetAssetBundle() = getAssetBundle("widget")

    /**
     * 读取asset内的文件内容
     * @param fileName 文件名称
     * @return 文本内容
     */
    fun readAssetText(fileName: String): String {
        // Lines are appended without separators, so line breaks are dropped; this is harmless for
        // JSON. A missing file is reported and yields "" or whatever was read before the failure.
        val string = StringBuilder()
        val assetManager = ContextGetterUtils.getApplication().assets
        try {
            val bf = BufferedReader(
                InputStreamReader(
                    assetManager.open(fileName),
                    "utf-8"
                )
            )
            var line: String? = null
            // use closes the reader, and with it the asset stream, even when reading throws.
            bf.use {
                while (it.readLine().also { l -> line = l } != null) {
                    string.append(line)
                }
            }
        } catch (e: Exception) {
            reportException(e)
            e.printStackTrace()
        }
        return string.toString()
    }

    fun readAssetBundleInfo(fileName: String): BundleBean? {
        // Empty text, as from a missing asset, gives null instead of a parse attempt.
        val json = readAssetText(fileName)
        return if (json.isEmpty()) {
            null
        } else {
            GsonUtils.jsonToObject(json, BundleBean::class.java)
        }
    }

    fun readLocalBundleInfo(filePath: String): BundleBean? {
        // A null or empty result from FileUtils.readJson gives null bundle info instead of a parse
        // attempt.
        val json: String? = FileUtils.readJson(filePath)
        return if (json.isNullOrEmpty()) {
            null
        } else {
            GsonUtils.jsonToObject(json, BundleBean::class.java)
        }
    }
    //endregion

    private fun buildDemoRnBundle(url: String, extraBundle: Bundle?, options: Map<String, Any>? = null): Bundle {
        val rnBundle = Bundle()
        // The URL is split at "&originalURL=". Example:
        // "demo?bundleName=order&componentName=Home&originalURL=page?id=1" gives bundleName
        // "order", componentName "Home", originalURL "page?id=1" and a param id of "1".
        val urlArray = url.split("&originalURL=")
        val urlFirst = if (urlArray.isNotEmpty()) urlArray[0] else null
        val urlSecond = if (urlArray.size > 1) urlArray[1] else null
        val map = UrlParse().getUrlParams(urlFirst)
        rnBundle.putString("componentName", map["componentName"])
        rnBundle.putString("bundleName", map["bundleName"])
        rnBundle.putString("bottomPop", map["bottomPop"])

        val param = Bundle()
        // Every first-part parameter, including the routing ones, is also copied into param as a
        // string.
        map.forEach {
            param.putString(it.key, it.value)
        }
        LogUtils.log(TAG, "getRnTestIntentBundle 初始化参数 map: $map")
        urlSecond?.let {
            param.putString("originalURL", it)
            val map2 = UrlParse().getUrlParams(it)
            // Parameters of originalURL are copied after the first part's, so they overwrite
            // same-named keys.
            map2.forEach {
                param.putString(it.key, it.value)
            }
        }
        // Extra values of String, Boolean, Int or Double are copied; other types are skipped
        // without an error.
        extraBundle?.keySet()?.forEach {
            when (val value = extraBundle[it]) {
                is String -> {
                    param.putString(it, value)
                }
                is Boolean -> {
                    param.putBoolean(it, value)
                }
                is Int -> {
                    param.putInt(it, value)
                }
                is Double -> {
                    param.putDouble(it, value)
                }
            }
        }
        // Options come last and overwrite all the sources above. Unlike extraBundle, an
        // unsupported type here throws.
        options?.forEach {
            when (val value = it.value) {
                is String -> {
                    param.putString(it.key, value)
                }
                is Int -> {
                    param.putInt(it.key, value)
                }
                is Float -> {
                    param.putFloat(it.key, value)
                }
                is Double -> {
                    param.putDouble(it.key, value)
                }
                is Long -> {
                    param.putLong(it.key, value)
                }
                is Boolean -> {
                    param.putBoolean(it.key, value)
                }
                is Bundle -> {
                    param.putBundle(it.key, value)
                }
                else -> throw IllegalArgumentException("UnSupport value type ${value.javaClass}")
            }
        }
        LogUtils.log(TAG, "getRnTestIntentBundle 初始化参数 map&map2: $param")
        rnBundle.putBundle("param", param)
        return rnBundle
    }

    /**
     * 拦截demo RN弹框展示
     */
    fun interceptDemoRn(context: Context, url: String, bundle: Bundle?, options: Map<String, Any>? = null): Boolean {
        LogUtils.log(TAG, "interceptDemoRn debug: ${UrlConfig.DEBUG}")
        // Handled only in debug builds for URLs starting with the fixed demo prefix. A true result
        // tells the caller the URL was consumed.
        if (UrlConfig.DEBUG && url.startsWith("appstore://www.shop.example/app/store/demo_rn")) {
            val rnBundle = buildDemoRnBundle(url, bundle, options)
            // A param "transparentBg" of "true" routes to the transparent activity with no
            // transition animation; anything else goes to the normal demo activity.
            if (isTransparentBg(rnBundle.getBundle("param"))) {
                HTAliasRouter.getInstance().build("/rncomponent/DemoReactTransparentActivity")
                    ?.withBundle(rnBundle)
                    ?.withTransition(0, 0)
                    ?.navigate(context)
            } else {
                HTAliasRouter.getInstance().navigate("/rncomponent/DemoReactActivity", context, bundle = rnBundle)
            }
            return true
        }
        return false
    }

    //region 业务包查找逻辑
    /**
     * 检查业务包是否已经下载
     * 从assets和sd卡查找，并对比业务包版本，返回最新的
     * @param bundleName 业务包名称，如:order
     * @param pageName 页面名称
     * @return 最新拿到的业务包信息
     */
    fun getNewestBundle(bundleName: String, pageName: String = ""): RnBundle? {
        // Order: asset info, then the debug asset-only shortcut, then downloaded info, then a
        // version comparison. The result carries scriptType "ASSET" or "FILE", or is null when the
        // chosen copy lacks the page.
        val start = System.currentTimeMillis()
        LogUtils.log(TAG, "getNewestBundleURLWithName S bundleName: $bundleName, pageName: $pageName, start: $start")
        val scriptName = getBundleScriptName(bundleName)
        val bundleFullName = getBundleFileName(bundleName)
        val business = RnBundle()
        business.bundleName = bundleName
        business.scriptName = scriptName
        business.pageName = pageName
        val assetJson = "$scriptName.json"
        // Maps the relative script name to its path in local storage. ".json" next to it holds
        // version info, and ".complete" marks a finished download.
        val sdScriptName = RnCacheHelper.getScriptPath(scriptName)
        val sdJson = "$sdScriptName.json"
        val sdComplete = "$sdScriptName.complete"
        LogUtils.log(
            TAG, "getNewestBundleURLWithName " +
                    "总参数 bundleName: $bundleName, bundleFullName: $bundleFullName, scriptName: $scriptName, " +
                    "assetJsonName: $assetJson, sdScriptName: $sdScriptName, sdJsonName: $sdJson"
        )
        // 查找asset文件是否存在并获版本
        var assetBundle = RNDownloadConfigCenter.assetVersionMap[bundleFullName]
        // Parsed asset info is cached by bundle file name. A failed read is not cached, so it is
        // retried on each call.
        if (assetBundle == null) {
            assetBundle = readAssetBundleInfo(assetJson)
            assetBundle?.let { RNDownloadConfigCenter.assetVersionMap[bundleFullName] = it }
        } else {
            LogUtils.log(TAG, "从运行内存中获取到 assert 包信息 $assetBundle")
        }
        // In debug builds the preference "rn_debug_load_dynamic_sw", whose default is the opposite
        // of testModuleEnable, decides whether downloads are considered. When it is false, only
        // assets are used.
        if (UrlConfig.DEBUG && !SpUtil.getBoolean("rn_debug_load_dynamic_sw", !testModuleEnable)) {
            LogUtils.log(TAG, "getNewestBundleURLWithName A debug $bundleName end: ${System.currentTimeMillis()}, time: ${System.currentTimeMillis() - start}, 是否主线程 :${Looper.myLooper() == Looper.getMainLooper()} ")
            return checkAssetBundle(business, assetBundle)
        }
        // 查找SD是否存在并获取版本
        var sdBundle = RNDownloadConfigCenter.sdVersionMap[bundleFullName]
        // Uses the same caching rule for downloaded info: only successful reads are stored.
        if (sdBundle == null) {
            sdBundle = readLocalBundleInfo(sdJson)
            sdBundle?.let { RNDownloadConfigCenter.sdVersionMap[bundleFullName] = it }
        } else {
            LogUtils.log(TAG, "从运行内存中获取到本地包信息 $sdBundle")
        }
        // Without downloaded version info, the asset copy is the only candidate.
        if (sdBundle?.versionCode == null) {
            // 无sd卡资源直接返回assets数据
            LogUtils.log(TAG, "getNewestBundleURLWithName A $bundleName end: ${System.currentTimeMillis()}, time: ${System.currentTimeMillis() - start}, 是否主线程 :${Looper.myLooper() == Looper.getMainLooper()} ")
            return checkAssetBundle(business, assetBundle)
        }
        // The downloaded script and its ".complete" marker must both exist. Otherwise the method
        // falls through to the asset copy at the end.
        val sdFile = File(sdScriptName)
        val completeFile = File(sdComplete)
        // 比较sd卡和asset内资源版本，返回更新的
        if (sdFile.exists() && completeFile.exists()) {
            val assetVersion = assetBundle?.versionCode
            val sdVersion = sdBundle?.versionCode
            // Assets win ties. Example: asset 5 and storage 5 use the asset, while asset 5 and
            // storage 6 use the file. A missing asset version also lets the file win.
            if (assetVersion != null && sdVersion != null && assetVersion >= sdVersion) {
                business.scriptType = "ASSET"
                LogUtils.log(TAG, "getNewestBundleURLWithName C $bundleName end: ${System.currentTimeMillis()}, time: ${System.currentTimeMillis() - start}, 是否主线程 :${Looper.myLooper() == Looper.getMainLooper()} ")
                return checkAssetBundle(business, assetBundle)
            }
            LogUtils.log(
                TAG, "getNewestBundleURLWithName D 使用sd卡bundle $bundleName " +
                        "end: ${System.currentTimeMillis()}, time: ${System.currentTimeMillis() - start}, 是否主线程 :${Looper.myLooper() == Looper.getMainLooper()} " +
                        ", sdScriptName: $sdScriptName, sdJsonName: $sdJson"
            )
            // When the newer downloaded bundle does not list the page, null is returned, so
            // hasBundle reports false.
            if (!isBundleComplete(sdBundle, bundleName, pageName)) {
                LogUtils.log(TAG, "sd卡 Bundle [$bundleName] have not $pageName")
                return null
            }
            // "FILE" plus the absolute path is what createReactNativeHost reads to load from
            // storage instead of assets.
            business.scriptType = "FILE"
            business.scriptPath = sdFile.absolutePath
            business.versionCode = sdBundle?.versionCode ?: 0
            return business
        }
        LogUtils.log(TAG, "getNewestBundleURLWithName B $bundleName end: ${System.currentTimeMillis()}, time: ${System.currentTimeMillis() - start}, 是否主线程 :${Looper.myLooper() == Looper.getMainLooper()} ")
        return checkAssetBundle(business, assetBundle)
    }

    fun checkAssetBundle(rnBundle: RnBundle, assetBundleBean: BundleBean?): RnBundle? {
        // Returns null when the info or its versionCode is missing, or when the page check fails.
        // Otherwise it fills in and returns the same rnBundle it was given.
        return assetBundleBean?.versionCode?.let { versionCode ->
            if (isBundleComplete(assetBundleBean, rnBundle.bundleName, rnBundle.pageName)) {
                rnBundle.scriptType = "ASSET"
                rnBundle.versionCode = versionCode
                rnBundle
            } else {
                LogUtils.log(TAG, "Asset Bundle [${rnBundle.bundleName}] have not ${rnBundle.pageName}")
                null
            }
        }
    }

    /**
     * 检查业务包是否包含指定页面，公共包始终视为完整
     */
    fun isBundleComplete(bundleBean: BundleBean?, bundleName: String, pageName: String = ""): Boolean {
        LogUtils.log(TAG, "checkBundleComplete bundleName: $bundleName, pageName: $pageName, pages: ${bundleBean?.pages}")
        // The common bundle always passes, whatever its page list.
        if ("common" == bundleName) {
            return true
        }
        // The widget bundle passes without a page name. With a page name, it needs that page
        // listed like any other bundle.
        if ("widget" == bundleName && pageName.isEmpty()) {
            return true
        }
        // Example: pages ["Home","Detail"] with page "Home" gives true. With page "" or an empty
        // page list it gives false.
        if (bundleBean?.pages.isNullOrEmpty()) {
            return false
        }
        if (pageName.isEmpty()) {
            return false
        }
        return bundleBean?.pages?.contains(pageName) == true
    }

    /**
     * 检查业务包是否存在
     * 包括assets或者sd卡
     * @param bundleName 业务包名称，如:order
     * @param pageName 页面名称
     * @return 是否存在业务包
     */
    fun hasBundle(bundleName: String, pageName: String = ""): Boolean {
        // Runs the full lookup, including file reads and cache fills, just to test for null.
        return getNewestBundle(bundleName, pageName) != null
    }

    /**
     * 从assets获取业务包信息
     * @param bundleName 业务包名称，如:order
     * @param pageName 页面名称
     * @return assets内的业务包信息
     */
    fun getAssetBundle(bundleName: String, pageName: String = ""): RnBundle? {
        // The asset-only version of getNewestBundle. It shares the asset version cache, so
        // whichever runs first fills it.
        val start = System.currentTimeMillis()
        LogUtils.log(TAG, "getAssetBundleWithName S bundleName: $bundleName, pageName: $pageName, start: $start")
        val scriptName = getBundleScriptName(bundleName)
        val bundleFullName = getBundleFileName(bundleName)
        val business = RnBundle()
        business.bundleName = bundleName
        business.scriptName = scriptName
        business.pageName = pageName
        val assetJson = "$scriptName.json"
        RnCacheHelper.getScriptPath(scriptName)
        // 查找asset文件是否存在并获版本
        var assetBundle = RNDownloadConfigCenter.assetVersionMap[bundleFullName]
        if (assetBundle == null) {
            assetBundle = readAssetBundleInfo(assetJson)
            assetBundle?.let { RNDownloadConfigCenter.assetVersionMap[bundleFullName] = it }
        } else {
            LogUtils.log(TAG, "getAssetBundleWithName 从运行内存中获取到 assert 包信息 $assetBundle")
        }
        return checkAssetBundle(business, assetBundle)
    }
    //endregion

    fun initSoLoader() {
        // Runs once per process unless the flag is reset, because the flag is set before the setup
        // steps below.
        if (!soLoaderInited) {
            soLoaderInited = true
            LogUtils.log(TAG, "RnUtils initSoLoader...")
            // The second argument tells SoLoader the native libraries are not delivered as an
            // exopackage.
            SoLoader.init(ContextGetterUtils.getApplication(), false)
            // React Native's soft exceptions are logged here rather than surfaced to the user.
            ReactSoftExceptionLogger.addListener { category, softException ->
                LogUtils.log(TAG, "ReactSoftExceptionLogger category: $category, Throwable: $softException")
            }
            if (UrlConfig.DEBUG) {
                // Only debug builds refresh debugEnv from the "rn_debug_env" preference; release
                // builds keep its current value.
                debugEnv = SpUtil.getBoolean("rn_debug_env", false)
            }
        }
    }

    /**
     * Developer-mode host: it uses the superclass defaults for the bundle file and asset name, and
     * derives the packager entry module from the bundle name.
     */
    fun createDebugReactNativeHost(business: RnBundle): ReactNativeHost {
        initSoLoader()
        return object : ReactNativeHost(ContextGetterUtils.getApplication()) {
            override fun getUseDeveloperSupport(): Boolean {
                return UrlConfig.DEBUG
            }

            override fun getJSBundleFile(): String? {
                return super.getJSBundleFile()
            }

            override fun getBundleAssetName(): String? {
                return super.getBundleAssetName()
            }

            override fun getJSMainModuleName(): String {
                val bundleName = business.bundleName
                LogUtils.log(TAG, "createDebugReactNativeHost getJSMainModuleName $business")
                // Example: bundleName "order" gives "src/order/index.order.js", the module React
                // Native asks the development server for when developer support is on.
                return "src/$bundleName/index.$bundleName.js"
            }

            override fun getPackages(): List<ReactPackage> {
                // Shares getReactPackages with the release host, so both expose the same modules.
                return getReactPackages()
            }
        }
    }
}
