/*
 * Exposes native app capabilities to React Native JavaScript under the module name
 * "CommonBridgeModule". These cover navigation and page control, account state, crypto helpers,
 * device and screen queries, event tracking, location, payment, reservation and sharing.
 * Promise-based methods take a ReadableMap of parameters and settle through RnUtils.resolveSuccess
 * or resolveFail. Methods marked isBlockingSynchronousMethod return their value straight to the JS
 * thread. Many methods read currentActivity first and return early when none is attached, and UI
 * work is moved to the main thread with runOnUiThread or handler.post. Services are looked up per
 * call through HTAliasRouter, and invokeSyncBridge and invokeAsyncBridge forward any other method
 * name to BridgeRegistry.
 */
package com.heytap.store.business.rn.component

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.garberex.appcompat.darkmode.COUIDarkModeUtil
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap
import com.heytap.store.apm.ApmClient
import com.heytap.store.apm.util.reportException
import com.heytap.store.base.core.connectivity.ConnectivityManagerProxy
import com.heytap.store.base.core.http.GlobalParams
import com.heytap.store.base.core.http.HttpConst
import com.heytap.store.base.core.state.UrlConfig
import com.heytap.store.base.core.util.DeviceInfoUtil
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.FirstInNotifyUtil
import com.heytap.store.base.core.util.GotoSettingsUtil
import com.heytap.store.base.core.util.GsonUtils
import com.heytap.store.base.core.util.MapInfo
import com.heytap.store.base.core.util.RiskControlUtil
import com.heytap.store.base.core.util.RxBus
import com.heytap.store.base.core.util.SpUtil
import com.heytap.store.base.core.util.handler
import com.heytap.store.base.core.util.openOtherMap
import com.heytap.store.base.core.util.postDelayed
import com.heytap.store.base.core.util.runOnUiThread
import com.heytap.store.base.core.util.app.ActivityStartUtil
import com.heytap.store.base.core.util.deeplink.DeepLinkInterpreter
import com.heytap.store.base.core.util.deeplink.DeeplinkHelper
import com.heytap.store.base.core.util.deeplink.UrlParse
import com.heytap.store.base.core.util.deeplink.navigationcallback.NavCallbackImpl
import com.heytap.store.base.core.util.encryption.AESHelper
import com.heytap.store.base.core.util.encryption.GetKeyUtil
import com.heytap.store.base.core.util.encryption.RSAHelper
import com.heytap.store.base.core.util.permission.PermissionDialog
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.base.core.util.thread.AppThreadExecutor
import com.heytap.store.base.facade.HTStoreFacade
import com.heytap.store.business.component.utils.isLandscapeLargeScreen
import com.heytap.store.business.component.utils.isNotSmallScreenFoldAware
import com.heytap.store.business.reserve.OStoreReserveManager
import com.heytap.store.business.reserve.entity.ReserveReportData
import com.heytap.store.business.reserve.entity.ReserveRequestData
import com.heytap.store.business.reserve.entity.ReserveStatusRequestData
import com.heytap.store.business.rn.R
import com.heytap.store.business.rn.bean.RNReserveRnData
import com.heytap.store.business.rn.bean.StatisticsEntity
import com.heytap.store.business.rn.component.bridge.BridgeErrorCode
import com.heytap.store.business.rn.component.bridge.BridgeRegistry
import com.heytap.store.business.rn.ui.base.OReactActivity
import com.heytap.store.business.rn.utils.MarketingPopupHelper
import com.heytap.store.business.rn.utils.RnUtils
import com.heytap.store.business.rn.utils.showDialog
import com.heytap.store.liveservice.ILiveService
import com.heytap.store.message.service.IMessageService
import com.heytap.store.message.service.MessageStrategy
import com.heytap.store.pay.IStorePayService
import com.heytap.store.pay.PayCallBack
import com.heytap.store.platform.barcode.ScanScheduler
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.location.base.ILocation
import com.heytap.store.platform.permission.PermissionCallback
import com.heytap.store.platform.permission.PermissionsGather
import com.heytap.store.platform.permission.checkActivityPermissions
import com.heytap.store.platform.permission.requestLocationPermissionsWithCallback
import com.heytap.store.platform.share.bean.ShareBean
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.platform.track.EventData
import com.heytap.store.product.service.IProductService
import com.heytap.store.usercenter.AccountInfo
import com.heytap.store.usercenter.IStoreUserService
import com.heytap.store.usercenter.LoginCallBack
import okhttp3.Headers
import org.json.JSONObject
import java.util.Locale

class CommonBridgeModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    /**
     * Log tag for this module's own log lines; logToHLog uses the tag supplied by the caller
     * instead.
     */
    private val TAG = "CommonBridgeModule"

    /**
     * 扫码并返回结果
     */
    @ReactMethod
    fun scanCode(param: ReadableMap, promise: Promise) {
        val act = currentActivity ?: return
        ScanScheduler.getInstance().apply {
            // The callback is installed on the shared ScanScheduler instance and clears itself
            // after the first result, so a later scan started elsewhere cannot resolve this
            // promise again; a null scan result is passed to JS as an empty string.
            scanCallback = {
                RnUtils.resolveSuccess(promise, it ?: "")
                scanCallback = null
            }
        }.startScan(act)
    }

    /**
     * Hands verification to the user service with the current Activity, and
     * GuardianConfirmCallback receives the promise to settle it; when no user service is
     * registered the promise fails with "userService is null".
     */
    @ReactMethod
    fun guardianConfirm(param: ReadableMap, promise: Promise) {
        val act = currentActivity ?: return
        val userService =
            HTAliasRouter.getInstance().getService(IStoreUserService::class.java)
        if(null != userService){
            userService.verify(act, GuardianConfirmCallback(promise))
        } else {
            RnUtils.resolveFail(promise, msg = "userService is null", method = "guardianConfirm")
        }
    }

    /**
     * Calls loginIfNeeded with true, where isLogin passes false, and resolves with a list of
     * key/value pairs built in the account callback; a successful account maps each null field to
     * an empty string and isChildAccount to 1 or 0.
     */
    @ReactMethod
    fun login(param: ReadableMap, promise: Promise) {
        val userService =
            HTAliasRouter.getInstance().getService(IStoreUserService::class.java)
        userService?.loginIfNeeded(true, accountCallback {
            val list = if (it != null) {
                listOf(
                    Pair("token", it.token ?: ""),
                    Pair("tokenSecret", it.tokenSecret ?: ""),
                    Pair("openId", it.openId ?: ""),
                    Pair("nickName", it.userName ?: ""),
                    Pair("avatarAddr", it.avatarUrl ?: ""),
                    Pair("isChildAccount", if(it.isChildAccount) 1 else 0),
                )
            } else {
                // A failed login resolves successfully too, with empty credentials and
                // isChildAccount set to 1, which is the same value a real child account produces.
                listOf(
                    Pair("token", ""),
                    Pair("tokenSecret", ""),
                    Pair("openId", ""),
                    Pair("nickName", ""),
                    Pair("avatarAddr", ""),
                    Pair("isChildAccount", 1),
                )
            }
            RnUtils.resolveSuccess(promise, list, method = "loginOrOpenUrl")
        })
    }

    @ReactMethod
    fun isChildAccount(param: ReadableMap, promise: Promise) {
        LogUtils.d(TAG, "isChildAccount param: $param")
        val userService =
            HTAliasRouter.getInstance().getService(IStoreUserService::class.java)
        // Reads as true only when the service, its account info and the flag are all present and
        // true; any null along the chain gives false.
        val isChildAccount = userService?.getAccountInfo()?.isChildAccount == true
        RnUtils.resolveSuccess(promise, isChildAccount)
    }

    @ReactMethod
    fun openUrl(param: ReadableMap) {
        LogUtils.d(TAG, "openUrl param: $param")
        val act = currentActivity ?: return
        val jumpUrl = param.getString("link")
        val interpreter = DeepLinkInterpreter(jumpUrl)
        // Only links that the interpreter classifies as type 119 copy their recommendation query
        // values into SensorsBean. For example, "…?section_id=3&scene_id=7" sets section_id 3 and
        // scene_id 7, and leaves the other four values null.
        if (interpreter.deepLinkCommand.deepLinkUrlType == 119) {
            val urlParams = UrlParse().getUrlParams(jumpUrl)
            SensorsBean.transparent = urlParams["transparent"]
            SensorsBean.updateRecommendCommonValue(
                urlParams["section_id"], urlParams["scene_id"],
                urlParams["exp_id"], urlParams["strategy_id"], urlParams["retrieve_id"],
                urlParams["log_id"]
            )
        }
        // Navigation runs after the SensorsBean update, so whatever page the link opens already
        // sees the copied tracking values.
        interpreter.operate(act, NavCallbackImpl())
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    fun getApiHost(): String {
        return UrlConfig.ENV.serverApiHost
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    fun getWebApiHost(): String {
        // Picks the host by environment in a fixed order: release first, then pre-release, then
        // the test host whose serverApiHost contains "test5", and finally the other test host for
        // every remaining environment.
        return if(UrlConfig.ENV.isRelease()){
            "https://store.example/cn/oapi"
        } else if(UrlConfig.ENV.isPreRelease()){
            "https://prestore.example/cn/oapi"
        } else if(UrlConfig.ENV.serverApiHost.contains("test5")){
            "https://store-test5.example/cn/oapi"
        } else{
            "https://store-test2.example/cn/oapi"
        }
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    fun getWebHost(): String {
        // Uses the same environment order as getWebApiHost but returns the bare site host without
        // the API path.
        return if(UrlConfig.ENV.isRelease()){
            "https://store.example"
        } else if(UrlConfig.ENV.isPreRelease()){
            "https://prestore.example"
        } else if(UrlConfig.ENV.serverApiHost.contains("test5")){
            "https://store-test5.example"
        } else{
            "https://store-test2.example"
        }
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    fun aes256DecryptWithString(value: String, key: String): String {
        // An empty value or key skips AESHelper entirely. A thrown exception is reported and also
        // yields "", so JS receives the same empty string for blank input and for a failed
        // decryption.
        return if(value.isNotEmpty() && key.isNotEmpty()) {
            try {
                AESHelper.decrypt(value, key)
            } catch (e:Exception) {
                reportException(e)
                e.printStackTrace()
                ""
            }
        } else {
            ""
        }
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    fun aes256EncryptWithString(value: String, key: String): String {
        // Uses the same empty-input and exception rules as aes256DecryptWithString, returning ""
        // in each of those cases.
        return if(value.isNotEmpty() && key.isNotEmpty()) {
            try {
                AESHelper.encrypt(key, value)
            } catch (e:Exception) {
                reportException(e)
                e.printStackTrace()
                ""
            }
        } else {
            ""
        }
    }

    @ReactMethod
    fun deviceFingerprint(param: ReadableMap, promise: Promise) {
        val act = currentActivity ?: return
        // Does nothing unless the stored "privacy_statu" flag is true; a missing flag counts as
        // false.
        if (!SpUtil.getBoolean("privacy_statu", false)) {
            return
        }
        // Posts to the shared handler before asking RiskControlUtil for the token, and a null
        // token reaches JS as an empty string.
        handler.post {
            RiskControlUtil.getToken(act) { token ->
                RnUtils.resolveSuccess(promise, token ?: "")
            }
        }
    }

    /**
     * 跳转去系统通知设置
     */
    @ReactMethod
    fun goNotificationSettings(param: ReadableMap) {
        LogUtils.d(TAG, "goNotificationSettings...")
        // Uses the application context, so a foreground Activity is not required to open the
        // notification settings.
        GotoSettingsUtil.goToSettings(ContextGetterUtils.getAppContext())
    }

    /**
     * 跳转去系统设置
     */
    @ReactMethod
    fun openSystemSetting(param: ReadableMap) {
        LogUtils.d(TAG, "saveProductSkuId")
        GotoSettingsUtil.goIntentSetting(ContextGetterUtils.getAppContext())
    }

    /**
     * 将 RN 端的回调数据通过 RxBus 发出
     */
    @ReactMethod
    fun webCallback(map: ReadableMap) {
        // Converts the map to a plain HashMap before posting, so RxBus subscribers to
        // "web_call_back_from_rn" receive ordinary Java collections rather than the React Native
        // ReadableMap.
        RxBus.get().post(RxBus.Event("web_call_back_from_rn", map.toHashMap()))
    }

    /**
     * 本地跳转
     */
    @ReactMethod
    fun router(param: ReadableMap) {
        LogUtils.d(TAG, "openUrl param: $param")
        val act = currentActivity ?: return
        val jumpUrl = param.getString("link")
        val paramsMap = param.getMap("params")
        val bundle = Bundle()
        // Each entry of "params" becomes a string extra through toString. React Native hands
        // numbers over as doubles, so {"id": 5} arrives as "5.0", a null value is stored as a null
        // string, and entries with a null key are skipped.
        paramsMap?.entryIterator?.forEach {
            val str = "${it.key} -> ${it.value}"
            println(str)
            if(it.key != null){
                bundle.putString(it.key!!, it.value?.toString())
            }
        }
        // The link and the bundle of string extras go to DeeplinkHelper together, so the target
        // screen reads its parameters from the Bundle.
        DeeplinkHelper.navigation(act, jumpUrl, bundle = bundle)
    }

    /**
     * 保存商品 skuId
     */
    @ReactMethod
    fun saveProductSkuId(param: ReadableMap, promise: Promise) {
        LogUtils.d(TAG, "saveProductSkuId param: $param")
        // Reads the lowercase key "skuid", unlike saveProductReportData which reads "skuId"; a
        // missing key passes an empty string to addToCart.
        val data = param.getString("skuid") ?: ""
        val productService =
            HTAliasRouter.getInstance().getService(IProductService::class.java)
        productService?.addToCart(data)
    }

    @ReactMethod
    fun saveProductReportData(param: ReadableMap, promise: Promise) {
        LogUtils.d(TAG, "saveProductReportData param: $param")
        // All four report fields are always present in the map, and a missing value becomes an
        // empty string.
        val data = HashMap<String,String>()
        data["spuId"] = param.getString("spuId") ?: ""
        data["skuId"] = param.getString("skuId") ?: ""
        data["firstCategory"] = param.getString("firstCategory") ?: ""
        data["secondCategory"] = param.getString("secondCategory") ?: ""
        val productService =
            HTAliasRouter.getInstance().getService(IProductService::class.java)
        productService?.trackEvent(data)
    }

    @ReactMethod
    fun clearProductSkuId(param: ReadableMap, promise: Promise) {
        LogUtils.d(TAG, "clearProductSkuId param: $param")
        val productService =
            HTAliasRouter.getInstance().getService(IProductService::class.java)
        // Only asks the product service to refresh; nothing else happens when no product service
        // is registered.
        productService?.refresh()
    }

    /**
     * 生成请求签名 header
     */
    @ReactMethod
    fun buildSignHeaders(param: ReadableMap, promise: Promise) {
        // Runs only when the stored "privacy_statu" flag is true; the signing itself happens on
        // AppThreadExecutor's normal task pool, not on the bridge thread.
        if (!SpUtil.getBoolean("privacy_statu", false)) {
            return
        }
        AppThreadExecutor.getInstance().executeNormalTask {
            val url = RnUtils.getString(param, "url")
            // A missing or empty "url" fails the promise before any header or body parsing
            // happens.
            if (url.isNullOrEmpty()) {
                RnUtils.resolveFail(promise, msg = "url is empty")
                return@executeNormalTask
            }
            val headerStr = RnUtils.getString(param,"header")
            val headerMap = HashMap<String, String>()
            // The "header" parameter is parsed as a JSON object. Each key must be a string and
            // each value is stringified, so a Gson-parsed number such as 1 becomes "1.0"; when
            // parsing yields no map, headerMap stays empty.
            val tempMap = GsonUtils.jsonToObject(headerStr, Map::class.java) as? MutableMap<*, *>
            tempMap?.let {
                tempMap.keys.forEach {
                    headerMap[it as String] = tempMap[it].toString()
                }
            }
            // Produces a url-to-body pair. A non-empty body that is not valid JSON is treated as a
            // query string and moved onto the URL with "?" or "&", leaving the body empty. For
            // example, url "a/b?x=1" with body "y=2" gives "a/b?x=1&y=2" and "". A JSON body or an
            // empty body is left as it is.
            val body = RnUtils.getString(param, "body").let {
                if(it.isNotEmpty() && !GsonUtils.isJSONValid(it)){
                    val temp = if(url.contains("?")){
                        "$url&$it"
                    } else {
                        "$url?$it"
                    }
                    return@let temp to ""
                }
                return@let url to it
            }
            // Upper-cased with Locale.ROOT so that "post" becomes "POST" whatever the device
            // locale.
            val type = RnUtils.getString(param,"type").uppercase(Locale.ROOT)
            // Arguments are passed in the order method type, body text, final URL and header map.
            val signHeaderMap = RiskControlUtil.getCommonSignHeaders(ContextGetterUtils.getAppContext(),type,body.second,body.first,headerMap)
            if(signHeaderMap.isNullOrEmpty()){
                RnUtils.resolveFail(promise, msg = "get sign header is empty")
                return@executeNormalTask
            }
            // An empty or null result fails the promise; otherwise each header is turned into a
            // key/value pair for resolveSuccess.
            val list = signHeaderMap.map {
                return@map it.key to it.value
            }
            RnUtils.resolveSuccess(promise,list)
        }
    }

    /**
     * 获取页面宽高
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    fun getPageWidthAndHeight(map: ReadableMap): WritableMap {
        val writableMap = Arguments.createMap()
        // Reads the decor view's measured size in pixels; the result is 0 when no Activity is
        // attached or before the view has been measured.
        val mWidth: Int = currentActivity?.window?.decorView?.measuredWidth ?: 0
        val mHeight: Int = currentActivity?.window?.decorView?.measuredHeight ?: 0
        writableMap.putInt("width",mWidth)
        writableMap.putInt("height",mHeight)
        return writableMap
    }

    /**
     * 设置状态栏颜色和模式
     */
    @ReactMethod
    fun changeClientStatusType(param: ReadableMap) {
        val act = currentActivity ?: return
        LogUtils.d(TAG, "changeClientStatusType param: $param")
        val statusType = param.getString("statusType") ?: ""
        // "light" selects a white status bar with the light-status-bar flag set. Any other value,
        // including a missing one, selects black and clears that flag.
        val colorStr = if("light" == statusType) "#ffffff" else "#000000"
        runOnUiThread {
            act.window.statusBarColor = Color.parseColor(colorStr)
            val decorView = act.window.decorView
            // Or-ing the flag in and and-ing its inverse out changes only the light-status-bar bit
            // and keeps every other systemUiVisibility flag as it was.
            decorView.systemUiVisibility = if ("light" == statusType) {
                decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }
        }
    }

    /**
     * 呼出积分扩展弹窗
     */
    @ReactMethod
    fun showCreditsExpandDialog(param: ReadableMap) {
        LogUtils.d(TAG, "callPhone param: $param")
        val act = currentActivity ?: return
        try {
            runOnUiThread {
                // Title and content are read inside the UI-thread lambda; a missing key yields
                // whatever RnUtils.getString returns for it.
                COUIAlertDialogBuilder(act)
                    .setTitle(RnUtils.getString(param, "title"))
                    .setMessage(RnUtils.getString(param, "content"))
                    .show()
            }
        } catch (e:Exception) {
            reportException(e)
            e.printStackTrace()
        }
    }

    @ReactMethod
    fun sobotService(param: ReadableMap) {
        LogUtils.d(TAG, "sobotService param: $param")
    }

    /**
     * 拨打电话
     */
    @ReactMethod
    fun callPhone(param: ReadableMap) {
        LogUtils.d(TAG, "callPhone param: $param")
        val act = currentActivity ?: return
        try {
            val phoneNumber = RnUtils.getString(param, "phoneNum")
            // The "phoneNum" value goes straight to ActivityStartUtil, and any exception it throws
            // is reported and printed.
            ActivityStartUtil.callPhone(act, phoneNumber)
        } catch (e:Exception) {
            reportException(e)
            e.printStackTrace()
        }
    }

    /**
     * 显示分享弹窗
     */
    @ReactMethod
    fun showShareDialog(param: ReadableMap, promise: Promise) {
        LogUtils.d(TAG, "showShareDialog param: $param")
        val act = currentActivity ?: return
        // Round-trips the parameter map through JSON to build a ShareBean, so only keys that match
        // ShareBean's fields carry over.
        val data = GsonUtils.jsonToObject(GsonUtils.toJsonString(param.toHashMap()), ShareBean::class.java)
        if(null != data){
            runOnUiThread {
                // Shares the bean's url as plain text through the system chooser, using the bean's
                // title as the chooser title, and resolves true once the chooser has been started.
                val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, data.url)
                act.startActivity(Intent.createChooser(intent, data.getTitle()))
                RnUtils.resolveSuccess(promise, true)
            }
        } else {
            runOnUiThread {
                // When the map cannot be turned into a ShareBean, an empty plain-text chooser with
                // no title is opened.
                act.startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain"), null))
            }
        }
    }

    /**
     * 显示订阅提示 Toast
     */
    @ReactMethod
    fun showSubscribeToast(param: ReadableMap) {
        LogUtils.d(TAG, "showSubscribeToast param: $param")
        runOnUiThread {
            // Both toast methods use the application context and a short duration; this one and
            // showToast show the same "message" key in the same way.
            Toast.makeText(ContextGetterUtils.getAppContext(), RnUtils.getString(param, "message"), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * 显示 Toast
     */
    @ReactMethod
    fun showToast(param: ReadableMap) {
        LogUtils.d(TAG, "showToast param: $param")
        runOnUiThread {
            Toast.makeText(ContextGetterUtils.getAppContext(), RnUtils.getString(param, "message"), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * 打开浏览器
     */
    @ReactMethod
    fun openBrowser(param: ReadableMap) {
        val act = currentActivity ?: return
        try {
            val url = param.getString("url")
            // A missing or empty "url" returns silently. If no app can handle the ACTION_VIEW
            // intent, startActivity throws ActivityNotFoundException, which the catch reports.
            if (TextUtils.isEmpty(url)) {
                return
            }
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.data = Uri.parse(url)
            act.startActivity(intent)
        } catch (e:Exception) {
            reportException(e)
            e.printStackTrace()
        }
    }

    /**
     * 在首页或分屏时通知刷新购物车数量
     */
    @ReactMethod
    fun onUpdate(param: ReadableMap) {
        val act = currentActivity ?: return
        val mainClassName = act.javaClass.getName()
        LogUtils.d(TAG, "onUpdate mainClassName: $mainClassName")
        // Posts "update_cart_count" with a null payload only when the current Activity's runtime
        // class matches one of the two listed main-activity names, or when DisplayUtil reports a
        // split window.
        if ("com.oppo.store.NoBgWindowMainActivity" == mainClassName
            || "com.oppo.store.MainActivity" == mainClassName
            || DisplayUtil.needSplitWindow()
        ) {
            RxBus.get().post(RxBus.Event("update_cart_count", null))
        }
    }

    /**
     * 返回，关闭当前页面
     */
    @ReactMethod
    fun goBack() {
        val act = currentActivity ?: return
        // MarketingPopupHelper gets the first chance at the back action on OReactActivity pages;
        // when it returns true the page stays open.
        if(act is OReactActivity){
            if(MarketingPopupHelper.onPageBackPressed(act,act.mainComponentName,act.paramMap)){
                return
            }
        }
        act.finish()
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    fun isDarkMode(): Boolean {
        return COUIDarkModeUtil.b(ContextGetterUtils.getAppContext())
    }

    /**
     * 关闭页面
     */
    @ReactMethod
    fun finish(map: ReadableMap) {
        val act = currentActivity ?: return
        if(act is OReactActivity){
            // Uses the same MarketingPopupHelper check as goBack, so a consumed back action also
            // skips the transition override below.
            if(MarketingPopupHelper.onPageBackPressed(act,act.mainComponentName,act.paramMap)){
                return
            }
        }
        act.finish()
        if (map.getBoolean("anim")) {
            // overridePendingTransition is called right after finish, and passing 0 and 0 removes
            // the exit animation when "anim" is true.
            act.overridePendingTransition(0, 0)
        }
    }

    /**
     * 将 RN 端的通知通过 RxBus 发出
     */
    @ReactMethod
    fun postNotification(param: ReadableMap) {
        try {
            LogUtils.d(TAG, "postNotification mainClassName: $param")
            val name = RnUtils.getString(param, "action")
            // When "data" is absent or its text is not a JSON object, the JSONObject constructor
            // throws and no event is posted; the exception is reported instead.
            val data = param.getMap("data")?.toString()
            val jp = JSONObject(data)
            RxBus.get().post(RxBus.Event(name, jp))
        } catch (e: Exception) {
            reportException(e)
            e.printStackTrace()
        }
    }

    /**
     * 判断原生是否支持该方法
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    fun isBridgeSupported(methodName: String): Boolean {
        // Uses the same BridgeRegistry lookup that invokeSyncBridge and invokeAsyncBridge perform
        // before dispatching.
        val isSupported = BridgeRegistry.hasModule(methodName)
        LogUtils.d(TAG, "isBridgeSupported - methodName: $methodName，isSupported: $isSupported")
        return isSupported
    }

    /**
     * 同步调用原生桥方法
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    fun invokeSyncBridge(method: String, param: ReadableMap): WritableMap {
        LogUtils.d(TAG, "invokeSyncBridge - method: $method, param: $param")
        return try {
            // An unknown method name returns a METHOD_NOT_FOUND result map instead of throwing.
            // The return inside try leaves the function directly, and any exception from the
            // module becomes a FAIL result map.
            if (!BridgeRegistry.hasModule(method)) {
                return RnUtils.createResultMapWithList(BridgeErrorCode.METHOD_NOT_FOUND.code, "方法${method}不存在")
            }
            BridgeRegistry.executeSyncModule(method, param)
        } catch (e: Exception) {
            LogUtils.e(TAG, "invokeSyncBridge - method: $method, 异常: ${e.message}")
            val errorMap = RnUtils.createResultMapWithList(BridgeErrorCode.FAIL.code, "调用异常: ${e.message}")
            errorMap
        }
    }

    /**
     * 异步调用原生桥方法
     */
    @ReactMethod
    fun invokeAsyncBridge(method: String, param: ReadableMap, promise: Promise) {
        LogUtils.d(TAG, "invokeAsyncBridge - method: $method, param: $param")
        try {
            // Mirrors invokeSyncBridge but reports through the promise. On success the promise is
            // handed to the registered module, which becomes responsible for settling it.
            if (!BridgeRegistry.hasModule(method)) {
                RnUtils.resolveFail(promise, BridgeErrorCode.METHOD_NOT_FOUND.code, "方法${method}不存在", method)
                return
            }
            BridgeRegistry.executeAsyncModule(method, param, promise)
        } catch (e: Exception) {
            LogUtils.e(TAG, "invokeAsyncBridge - method: $method，异常: ${e.message}")
            RnUtils.resolveFail(promise, BridgeErrorCode.FAIL.code, "调用异常: ${e.message}", method)
        }
    }

    /**
     * 埋点上报
     */
    @ReactMethod
    fun eventTrack(param: ReadableMap, promise: Promise) {
        LogUtils.d(TAG, "eventTrack $param")
        try {
            // The extraData flags must be real booleans, and a missing flag means false. A
            // non-boolean such as "true" makes the cast throw. The catch then reports it and fails
            // the promise.
            val data = GsonUtils.jsonToObject(GsonUtils.toJsonString(param.toHashMap()), StatisticsEntity::class.java)
            val isExperimentIdStr = data?.extraData?.get("experimentId") ?: false
            val isExperimentId = isExperimentIdStr as Boolean
            if(isExperimentId){
                // The experiment id is added to the log map only when the caller sets
                // extraData.experimentId to true.
                data?.logMap?.put("experiment_id",StatisticsUtil.getExperimentId())
            }
            val isTransparentStr = data?.extraData?.get("transparent") ?: false
            val isTransparent = isTransparentStr as Boolean
            if(isTransparent){
                data?.logMap?.put("transparent",SensorsBean.transparent)
            }
            // When the JSON round trip yields no entity, every step is skipped through safe calls
            // and the promise still resolves with success.
            data?.statisticsCommon()
            RnUtils.resolveSuccess(promise, "", method = "eventTrack")
        } catch (e:Exception) {
            reportException(e)
            e.printStackTrace()
            RnUtils.resolveFail(promise, msg = "eventTrack error: ${e.message}", method = "eventTrack")
        }
    }

    /**
     * 私有化埋点上报
     */
    @ReactMethod
    fun eventTrackOBus(param: ReadableMap, promise: Promise) {
        LogUtils.d(TAG, "eventTrackOBus ${ApmClient.isEnabled()} param: $param")
        // The event group defaults to "monitor" when the caller omits it.
        val eventGroup = RnUtils.getString(param, "eventGroup", "monitor")
        val event = RnUtils.getString(param, "event")
        val data = RnUtils.getMap(param, "data")
        try {
            val eventJson = JSONObject()
            // Copies each top-level entry of "data" into the event JSON one key at a time, so a
            // missing "data" sends an empty JSON object.
            data?.let {
                val dataMap = data.toHashMap()
                dataMap.onEach {
                    eventJson.put(it.key, it.value)
                }
            }
            if (ApmClient.isDebug) {
                LogUtils.d(TAG, "eventTrackOBus eventJson: $eventJson")
            }
            val obj = EventData<Any>()
            obj.value = eventJson
            // The event is sent to track proxy 0 only when ApmClient is enabled; the JSON is built
            // either way.
            if (ApmClient.isEnabled()) {
                HTStoreFacade.getInstance().getTrackProxy(0)?.trackGroupEvent(eventGroup, event, obj)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.d(TAG,"eventTrackOBus param: $param, error: $e")
        }
    }

    /**
     * 添加打开第三方地图原生方法
     */
    @ReactMethod
    fun openMapNavigation(param: ReadableMap, promise: Promise) {
        // The whole body runs on the UI thread, so currentActivity is read there rather than on
        // the bridge thread.
        runOnUiThread {
            LogUtils.d(TAG, "openMapNavigation param: $param")
            val act = currentActivity ?: return@runOnUiThread
            val mapListObj = RnUtils.getArray(param, "mapInfoList")
            val defaultLink = RnUtils.getString(param, "defaultLink")
            try {
                val mapList = mutableListOf<MapInfo>()
                // Each entry of "mapInfoList" becomes a MapInfo built from packageName, name and
                // link. A missing or empty list passes an empty list, leaving openOtherMap to rely
                // on defaultLink.
                if (mapListObj != null && mapListObj.size() > 0) {
                    for (i in 0 until mapListObj.size()) {
                        val mapObj = mapListObj.getMap(i)
                        mapList.add(MapInfo(RnUtils.getString(mapObj, "packageName"), RnUtils.getString(mapObj, "name"),
                            RnUtils.getString(mapObj, "link")))
                    }
                }
                openOtherMap(act, mapList, defaultLink)
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtils.d(TAG,"openMapNavigation param: $param, error: $e")
            }
        }
    }

    /**
     * 获取指定包名应用的版本号
     */
    @ReactMethod
    fun getAppVersion(param: ReadableMap, promise: Promise) {
        val act = currentActivity ?: return
        val data = param.getString("packageName") ?: ""
        val versionCode = DeviceInfoUtil.getApkVersion(act, data)
        // The version is interpolated into a string, so JS always receives text, for example "123"
        // rather than a number.
        RnUtils.resolveSuccess(promise, "$versionCode", method = "getAppVersion")
    }

    /**
     * 检测应用是否安装（指定包名的）
     */
    @ReactMethod
    fun checkAppInstalled(param: ReadableMap, promise: Promise) {
        val act = currentActivity ?: return
        val packageName = param.getString("packageName") ?: ""
        // A missing packageName is checked as an empty string.
        val isInstalled = DeviceInfoUtil.hasInstalledApk(act, packageName)
        RnUtils.resolveSuccess(promise, isInstalled, method = "checkAppInstalled")
    }

    /**
     * 检测是否已经登陆
     */
    @ReactMethod
    fun isLogin(param: ReadableMap, promise: Promise) {
        val userService =
            HTAliasRouter.getInstance().getService(IStoreUserService::class.java)
        // Passes false to loginIfNeeded, where login passes true, and resolves with five fields
        // and no isChildAccount entry; a failed callback resolves with all five fields empty.
        userService?.loginIfNeeded(false, accountCallback {
            val list = if (it != null) {
                listOf(
                    Pair("token", it.token ?: ""),
                    Pair("tokenSecret", it.tokenSecret ?: ""),
                    Pair("openId", it.openId ?: ""),
                    Pair("nickName", it.userName ?: ""),
                    Pair("avatarAddr", it.avatarUrl ?: "")
                )
            } else {
                listOf(
                    Pair("token", ""),
                    Pair("tokenSecret", ""),
                    Pair("openId", ""),
                    Pair("nickName", ""),
                    Pair("avatarAddr", "")
                )
            }
            RnUtils.resolveSuccess(promise, list, method = "isLogin")
        })
    }

    /** Hands the signed-in account to block, or null when the login fails. */
    private fun accountCallback(block: (AccountInfo?) -> Unit): LoginCallBack = object : LoginCallBack {
        override fun loginSuccess(account: AccountInfo) = block(account)

        override fun loginFailed() = block(null)
    }

    /**
     * 检测定位权限和定位服务是否可用
     */
    @ReactMethod
    fun getLocationPermissionAndService(param: ReadableMap, promise: Promise) {
        val act = currentActivity ?: return
        // Reports true only when the location permission group is granted and either the GPS or
        // the network provider is enabled.
        val isAble = act.checkActivityPermissions(PermissionsGather.LOCATION) && isLocationEnabled()
        handler.post {
            RnUtils.resolveSuccess(promise, isAble)
        }
    }

    /**
     * 获取定位，无权限或定位服务未开启时先弹窗申请
     */
    @ReactMethod
    fun getLocation(param: ReadableMap, promise: Promise) {
        val act = currentActivity ?:return
        // Posts to the shared handler. When both the permission and a location provider are
        // available it starts locating right away; otherwise it shows the explanatory dialog, and
        // confirming that dialog enters requestLocation.
        handler.post {
            if (act.checkActivityPermissions(PermissionsGather.LOCATION) && isLocationEnabled()) {
                startLocation(act, promise)
            } else {
                PermissionDialog.checkLocationDialog(act, object : PermissionDialog.DialogCallBack {
                    override fun onConfirm() {
                        requestLocation(act, promise)
                    }

                    override fun onCancel() {
                    }
                })
            }
        }
    }

    /**
     * 检测直播悬浮窗是否显示
     */
    @ReactMethod
    fun checkLiveFloatWindow(param: ReadableMap, promise: Promise) {
        val liveService = HTAliasRouter.getInstance().getService(ILiveService::class.java)
        // Reads the current LiveData value, and a missing service or a null value resolves as
        // false.
        val showWindow = liveService?.floatWindowShowData?.value ?: false
        RnUtils.resolveSuccess(promise, showWindow,"show")
    }

    /**
     * 获取消息数量
     */
    @ReactMethod
    fun getMessageCount(param: ReadableMap, promise: Promise) {
        val messageService = HTAliasRouter.getInstance().getService(IMessageService::class.java)
        val forceRefresh = RnUtils.getBoolean(param,"forceRefresh",false)
        val strategy = RnUtils.getString(param,"strategy","MEDIUM_FREQUENCY")
        val needLogin = RnUtils.getBoolean(param,"needLogin",true)
        // Matching is exact and case-sensitive, so any other string, including "high_frequency",
        // falls back to MEDIUM_FREQUENCY. The defaults are forceRefresh false and needLogin true.
        val strategyEnum = when (strategy) {
            "LOW_FREQUENCY" -> MessageStrategy.LOW_FREQUENCY
            "HIGH_FREQUENCY" -> MessageStrategy.HIGH_FREQUENCY
            else -> MessageStrategy.MEDIUM_FREQUENCY
        }
        messageService?.getMessageCount(forceRefresh,strategyEnum, needLogin) { count ->
            RnUtils.resolveSuccess(promise, count)
        }
    }

    /**
     * 获取屏幕类型
     */
    @ReactMethod
    fun getScreenParams(param: ReadableMap, promise: Promise) {
        // Starts at 0 and keeps that value if getScreenType throws; the ratio is computed only for
        // the log line.
        var screenType = 0
        try {
            val ratio: Double = DisplayUtil.getScreenWidth(ContextGetterUtils.getAppContext()) /
                    (DisplayUtil.getScreenHeight(ContextGetterUtils.getAppContext()) * 1.0)
            screenType = RnUtils.getScreenType()
            LogUtils.d(
                TAG, "type =$screenType  \nratio =$ratio  \nDisplayUtil.isFoldDevice() =${DisplayUtil.isFoldDevice()}" +
                        "  \nratio > 0.8 =${ratio > 0.8}  \nDisplayUtil.isInMagicWindow()) =${DisplayUtil.isInMagicWindow()}" +
                        " \n isPadLandScape() =${isLandscapeLargeScreen()}  \n(isPad(false) =${isNotSmallScreenFoldAware(false)}  "
            )
        } catch (e: Exception) {
            reportException(e)
        }
        RnUtils.resolveSuccess(promise, screenType, method = "screenParams")
    }

    /**
     * 获取网络状态
     */
    @ReactMethod
    fun getNetworkType(param: ReadableMap, promise: Promise) {
        val act = currentActivity ?: run {
            RnUtils.resolveFail(promise, msg = "activity is null !")
            return
        }
        // Resolves with the connectivity type name reported for the current Activity, and fails
        // with a message when no Activity is attached.
        RnUtils.resolveSuccess(promise, ConnectivityManagerProxy.getTypeName(act), method = "getNetworkType")
    }

    /**
     * 获取推送状态
     */
    @ReactMethod
    fun getPushStatus(param: ReadableMap, promise: Promise) {
        currentActivity ?: run {
            RnUtils.resolveFail(promise, msg = "activity is null !")
            return
        }
        val isPushEnable = FirstInNotifyUtil.isNotificationEnabled(ContextGetterUtils.getAppContext())
        // Maps the notification state to 1 when enabled and 2 when disabled. An Activity must be
        // attached even though the check itself uses the application context.
        RnUtils.resolveSuccess(promise, if(isPushEnable) 1 else 2, method = "getPushStauts")
    }

    /**
     * 发起支付，并通过 RxBus 接收支付结果
     */
    @ReactMethod
    fun heytapPay(param: ReadableMap, promise: Promise) {
        val act = currentActivity ?: return
        // The "url" key carries the pay token and the "form" key carries the second token passed
        // to pay.
        val payToken = param.getString("url") ?: ""
        val freeStoreToken = param.getString("form") ?: ""
        val payService =
            HTAliasRouter.getInstance().getService(IStorePayService::class.java)
        if (payService != null) {
            payService.pay(act, payToken, freeStoreToken, object : PayCallBack {
                override fun onResult(status: Int, map: Map<String, String>) {
                }
            })
            // The result reaches JS through this RxBus subscription, registered right after pay
            // starts, which resolves the promise with the received event serialised to JSON by
            // GsonUtils.
            RxBus.get().register(RxBus.Event::class.java).subscribe {
                RnUtils.resolveSuccess(promise, GsonUtils.toJsonString(it))
            }
        }
    }

    /**
     * 延时回调
     */
    @ReactMethod
    fun postDelayed(param: ReadableMap, promise: Promise) {
        LogUtils.d(TAG, "postDelayed param: $param")
        // Inside this method the call with an Int and a lambda resolves to the imported top-level
        // postDelayed helper, not to this bridge method, because the argument types differ. The
        // promise resolves with "" once that delay has passed.
        postDelayed(RnUtils.getInt(param,"timeout")) {
            RnUtils.resolveSuccess(promise, "")
        }
    }

    /**
     * 预约或查询预约状态
     */
    @ReactMethod
    fun reserveWithData(param: ReadableMap, promise: Promise) {
        val act = currentActivity ?: return
        try {
            val data = GsonUtils.jsonToObject(GsonUtils.toJsonString(param.toHashMap()), RNReserveRnData::class.java)
            // actionType "1" makes a reservation and "0" queries reservation status; any other
            // value does nothing.
            if (data.actionType == "1") {
                data.parameters?.also { parameters ->
                    val dataList = mutableListOf<Pair<String,String>>()
                    // Report pairs are collected in a fixed order, and activity_id comes from
                    // parameters rather than from reportData.
                    data.reportData?.run{
                        dataList.add("module" to module)
                        dataList.add("reserve_type" to reserve_type)
                        dataList.add("first_category" to first_category)
                        dataList.add("second_category" to second_category)
                        dataList.add("activity_id" to parameters.activityId.toString())
                        dataList.add("activity_name" to activity_name.toString())
                        dataList.add("reserve_place" to reserve_place)
                    }
                    // reserveType is a string converted with toInt, so "2" becomes 2 while "abc"
                    // throws NumberFormatException, and the catch then fails the promise.
                    val reserveRequestData = ReserveRequestData(
                        data.parameters.reserveType.toInt(),
                        parameters.reserveChannel,
                        parameters.reserveComp,
                        parameters.reserveMaterialsList,
                        parameters.activityId,
                        data.reportData?.activity_name,
                        ReserveReportData(dataList)
                    )
                    // ReserveWithDataActionCallback receives the promise and settles it once the
                    // reservation result arrives.
                    OStoreReserveManager.reserve(act, reserveRequestData, ReserveWithDataActionCallback(promise))
                }
            } else if (data.actionType == "0") {
                data.parameters?.also { parameters ->
                    val reserveInfoQueryBean =
                        ReserveStatusRequestData(parameters.reserveType.toInt(),parameters.activityId)
                    // ReserveWithDataInfoCallback receives the promise and settles it with the
                    // status query result.
                    OStoreReserveManager.queryReserveInfo(reserveInfoQueryBean, ReserveWithDataInfoCallback(promise))
                }
            }
        } catch (e:Exception){
            RnUtils.resolveFail(promise, msg = "reserveWithData error: ${e.message}", method = "reserveWithData")
        }
        LogUtils.d(TAG, "postDelayed param: $param")
    }

    /**
     * 按参数拼装分享数据并分享
     */
    @ReactMethod
    fun shareWithData(param: ReadableMap, promise: Promise) {
        runCatching {
            // The return here leaves shareWithData itself, because runCatching is an inline
            // lambda.
            val act = currentActivity ?: return
            val title = RnUtils.getString(param, "title")
            val describe = RnUtils.getString(param, "describe")
            val picPath = RnUtils.getString(param, "picPath")
            val url = RnUtils.getString(param, "url")
            val miniProgramUrl = RnUtils.getString(param, "miniProgramUrl")
            val isMiniProgram = RnUtils.getBoolean(param, "isMiniProgram")
            val platform = RnUtils.getInt(param, "platform")
            val data = ShareBean().apply {
                setTitle(title)
                setDesc(describe)
                imageUrl = picPath
                this.url = url
                this.miniProgramUrl = miniProgramUrl
                this.isMiniProgram = isMiniProgram
                this.platform = platform
            }
            runOnUiThread {
                // Only the bean's url and title reach the intent, and the url is shared as plain
                // text through the system chooser.
                val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, data.url)
                act.startActivity(Intent.createChooser(intent, data.getTitle()))
                RnUtils.resolveSuccess(promise, true)
            }
        }.onFailure {}
    }

    /**
     * 判断当前是否为大屏设备
     */
    @ReactMethod
    fun isBigScreen(param: ReadableMap, promise: Promise) {
        // True on a pad, or on a fold device that is not in a magic window, is in a fold window,
        // and has a width-to-height ratio above 0.75. For example, 1800 by 2000 gives 0.9, which
        // is true, while 1080 by 2400 gives 0.45, which is false. Multiplying by 1.0 keeps the
        // division in floating point.
        val isBigScreen = DisplayUtil.isPad() || (DisplayUtil.isFoldDevice() &&
                !DisplayUtil.isInMagicWindow() && DisplayUtil.isFoldWindow() &&
                DisplayUtil.getScreenWidth(ContextGetterUtils.getAppContext()) /
                (DisplayUtil.getScreenHeight(ContextGetterUtils.getAppContext()) * 1.0) > 0.75)
        RnUtils.resolveSuccess(promise, isBigScreen, method = "isBigScreen")
    }

    @ReactMethod
    fun displayUtil(param: ReadableMap, promise: Promise) {
        val methodName = param.getString("method") ?: ""
        // Dispatches on the exact, case-sensitive "method" string, including "isRealSpitWindow" as
        // spelled. A missing or unlisted name fails the promise.
        when(methodName){
            "needSplitWindow" -> {
                RnUtils.resolveSuccess(promise, DisplayUtil.needSplitWindow(), method = "DisplayUtil ${methodName}")
            }
            "isPadWindow" -> {
                RnUtils.resolveSuccess(promise, DisplayUtil.isPadWindow(), method = "DisplayUtil ${methodName}")
            }
            "isPad" -> {
                RnUtils.resolveSuccess(promise, DisplayUtil.isPad(), method = "DisplayUtil ${methodName}")
            }
            "isFoldDevice" -> {
                RnUtils.resolveSuccess(promise, DisplayUtil.isFoldDevice(), method = "DisplayUtil ${methodName}")
            }
            "isFoldWindow" -> {
                RnUtils.resolveSuccess(promise, DisplayUtil.isFoldWindow(), method = "DisplayUtil ${methodName}")
            }
            "isInMagicWindow" -> {
                RnUtils.resolveSuccess(promise, DisplayUtil.isInMagicWindow(), method = "DisplayUtil ${methodName}")
            }
            "isRealSpitWindow" -> {
                RnUtils.resolveSuccess(promise, DisplayUtil.isRealSpitWindow(), method = "DisplayUtil ${methodName}")
            }
            else -> {
                RnUtils.resolveFail(promise, msg = "不支持此方法!", method = "DisplayUtil ${methodName}")
            }
        }
    }

    /**
     * 设置页面横竖屏
     */
    @ReactMethod
    fun setFullScreenOrientationModel(param: ReadableMap) {
        val act = currentActivity ?: return
        // true locks the page to landscape; false locks it to portrait.
        if (param.getBoolean("isLandScape")) {
            act.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            act.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    /**
     * 获取客户端上下文信息
     */
    @ReactMethod
    fun getClientContext(param: ReadableMap, promise: Promise) {
        // Resolves with whatever device information RnUtils.collectDeviceInfo gathers.
        RnUtils.resolveSuccess(promise, RnUtils.collectDeviceInfo(), method = "getClientContext")
    }

    /**
     * 获取设备http统一header
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    fun getHttpHeader(): WritableMap {
        var builder = Headers.Builder()
        try {
            // The builder returned by GlobalParams replaces the local one. If that call throws,
            // the map below is built from the still-empty builder; a later exception keeps the
            // headers added up to that point.
            builder = GlobalParams.addCommonHeaderForRequest(builder)
            val distinctId = StatisticsUtil.getDistinctId()
            val anonymousId = StatisticsUtil.getAnonymousId()
            // sa_distinct_id falls back to the anonymous id when no distinct id exists, and
            // sa_device_id always carries the anonymous id.
            if (!distinctId.isNullOrEmpty()) {
                builder.add("sa_distinct_id", distinctId)
            } else {
                builder.add("sa_distinct_id", anonymousId)
            }
            builder.add("sa_device_id", anonymousId)
            val userService = HTAliasRouter.getInstance().getService(IStoreUserService::class.java)
            if (null != userService && userService.getAccountInfo().isChildAccount) {
                // The personalised header is set to "0" only for child accounts.
                builder.add(HttpConst.PERSONALIZED, "0")
            }
        } catch (e: Exception) {
            reportException(e)
            e.printStackTrace()
        }
        val map = Arguments.createMap()
        // Repeated header names collapse into one entry because putString overwrites, so the last
        // value wins.
        builder.build().forEach {
            if (it.second is String) {
                map.putString(it.first, it.second as String)
            }
        }
        return map
    }

    /**
     * 获取设备剪切板数据
     */
    @ReactMethod
    fun clipboard(param: ReadableMap, promise: Promise) {
        val act = currentActivity ?: return
        val text = DeviceInfoUtil.getClipboardContent(act)
        // The clipboard is read on the calling thread, and only the resolution is posted to the
        // handler; null content becomes an empty string.
        handler.post {
            RnUtils.resolveSuccess(promise, text ?: "")
        }
    }

    /**
     * 获取AES256Key
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    fun getAES256Key(): WritableMap {
        val aes256Key = GetKeyUtil.key
        val rsaKey = SpUtil.getString("RSA_KEY", "SENSORS_ON")
        var encryptedAESKey = ""
        try {
            // Encryption is attempted only when an AES key exists and the stored "RSA_KEY" value
            // is neither of the two marker strings, which include the default used when nothing is
            // stored.
            encryptedAESKey = if (!aes256Key.isNullOrEmpty() && rsaKey != "SENSORS_ON" && rsaKey != "SENSORS_OFF") {
                RSAHelper.encryptByPublicKey(aes256Key, rsaKey)
            } else {
                ""
            }
        } catch (e: Exception) {
            reportException(e)
            e.printStackTrace()
        }
        val map = Arguments.createMap()
        // The map holds both keys or neither, so JS can treat an empty map as "no key available".
        if(!aes256Key.isNullOrEmpty() && encryptedAESKey.isNotEmpty()){
            map.putString("aesKey", aes256Key)
            map.putString("encryptedAESKey", encryptedAESKey)
        }
        return map
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    fun isOppoOrOnePlus(): Boolean {
        return DeviceInfoUtil.isOPPOBrand() || DeviceInfoUtil.isOnePlusBrand()
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    fun isThreeBrand(): Boolean {
        return DeviceInfoUtil.isThreeBrand()
    }

    /**
     * 按级别输出日志：1 d，2 i，3 w，4 e
     */
    @ReactMethod
    fun logToHLog(param: ReadableMap) {
        val level = RnUtils.getInt(param, "level")
        val tag = RnUtils.getString(param, "tag")
        val log = RnUtils.getString(param, "log")
        // Any level outside 1 to 4, including a missing one, logs nothing.
        when (level) {
            1 -> LogUtils.d(tag, log)
            2 -> LogUtils.i(tag, log)
            3 -> LogUtils.w(tag, log)
            4 -> LogUtils.e(tag, log)
        }
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    fun getUiMode(): Int = RnUtils.getUiMode()

    /**
     * 是否处于浮窗多窗口模式
     */
    @ReactMethod
    fun isInFloatMultiWindowMode(param: ReadableMap, promise: Promise) {
        // With no Activity attached, the answer is false rather than an error.
        val act = currentActivity ?: run {
            RnUtils.resolveSuccess(promise, false, method = "isInFloatMultiWindowMode")
            return
        }
        RnUtils.resolveSuccess(promise, DisplayUtil.isInFloatMultiWindowMode(act), method = "isInFloatMultiWindowMode")
    }

    @ReactMethod
    fun hideAttributePopup(param:ReadableMap){
        LogUtils.d(TAG,"hideAttributePopup param: $param")
        // Only AppCompatActivity pages are searched, and only a fragment tagged "AttributePopup"
        // that is a DialogFragment is dismissed.
        runOnUiThread {
            val act = currentActivity as? AppCompatActivity
            val dialog = act?.supportFragmentManager?.findFragmentByTag("AttributePopup")
            if(null != dialog && dialog is DialogFragment){
                dialog.dismiss()
            }
        }
    }

    /*********************************************** 以上是对外提供能力 ******************************************************/

    override fun onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy()
    }

    /**
     * React Native exposes the module to JavaScript under this name, so changing it breaks every
     * JS caller.
     */
    override fun getName(): String {
        return "CommonBridgeModule"
    }

    /**
     * Used by requestLocation after a permanent denial; the dialog action receives the promise.
     */
    private fun gotoSettings(ctx: Activity, promise: Promise) {
        ctx.showDialog(GotoSettingsDialogAction(ctx, promise))
    }

    private fun isLocationEnabled(): Boolean {
        // Either the GPS or the network provider counts as enabled; a missing LocationManager
        // counts as disabled.
        val locationManager = ContextGetterUtils.getAppContext().getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        return locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) == true ||
                locationManager?.isProviderEnabled(LocationManager.NETWORK_PROVIDER) == true
    }

    internal fun requestLocation(activity: Activity, promise: Promise) {
        // Location entry path after the explanatory dialog in getLocation: request permissions,
        // re-check the providers, then start locating or ask the user to turn a location provider
        // on.
        activity.requestLocationPermissionsWithCallback(object : PermissionCallback {
            override fun onGranted(permissions: List<String>, isAllGranted: Boolean) {
                val locationManager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                val gpsManager = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                val networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                if (gpsManager || networkEnabled) {
                    startLocation(activity, promise)
                } else {
                    // The dialog cannot be dismissed by tapping outside it. The positive button
                    // opens the system location-source settings, and the negative button fails the
                    // promise.
                    val builder = COUIAlertDialogBuilder(activity)
                    builder.setTitle(activity.getString(R.string.gps_location_dialog_context))
                    builder.setPositiveButton("开启设置") { _, _ ->
                        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                        activity.startActivity(intent)
                    }
                    builder.setNegativeButton("禁止") { _, _ ->
                        RnUtils.resolveFail(promise, msg = "开启定位服务失败")
                    }
                    builder.setCancelable(false)
                    builder.show()
                }
            }
            override fun onDenied(permissions: List<String>, permanentlyDenied: Boolean) {
                // Only a permanent denial leads to the go-to-settings dialog.
                if (permanentlyDenied) {
                    gotoSettings(activity, promise)
                }
            }
        })
    }

    private fun startLocation(act: Activity, promise: Promise) {
        // Inside run, startLocation resolves to the ILocation member that takes a listener, not to
        // this private method. The service is initialised with the application context first, and
        // StartLocationListener settles the promise.
        HTAliasRouter.getInstance().getService(ILocation::class.java)?.run {
            init(ContextGetterUtils.getAppContext(), null)
            startLocation(StartLocationListener(promise))
        }
    }
}
