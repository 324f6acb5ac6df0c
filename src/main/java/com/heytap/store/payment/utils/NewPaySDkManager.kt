/*
 * Turns a store payment order into a request for OStorePaySdk, starts the payment and handles what
 * comes back. toPay maps the order's method string to a PayMethod and, for UP_PAY, first obtains
 * the payMsg to use through Util. realToSDKPay then picks a channel (app, H5 or mini program) for
 * each method by inspecting payMsg's JSON and hands the request to OStorePaySdk.pay. Each SDK
 * result goes to parsePayResult, which reports app-channel results, asks the matching pay strategy
 * to confirm the order and sends success or failure reports. The init block configures the SDK's
 * permission, file chooser, cookie and URL callbacks and its mini program environment once, when
 * the object is first used.
 */
package com.heytap.store.payment.utils

import android.app.Activity
import android.content.Context
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.WebView
import com.afollestad.assent.Permission
import com.heytap.store.base.core.http.HttpUtils
import com.heytap.store.base.core.util.DeviceInfoUtil
import com.heytap.store.base.core.util.SpUtil
import com.heytap.store.base.core.util.TimeUtil
import com.heytap.store.base.core.util.deeplink.DeeplinkHelper
import com.heytap.store.pay.PayCallBack
import com.heytap.store.payment.api.PayParams
import com.heytap.store.payment.config.PayConfigUtil
import com.heytap.store.payment.strategy.PayStrategyFactory
import com.heytap.store.payment.strategy.PayType
import com.heytap.store.paysdk.callback.CookieRequestCallback
import com.heytap.store.paysdk.callback.CookieResultCallback
import com.heytap.store.paysdk.callback.FileChooserCallback
import com.heytap.store.paysdk.callback.FileChooserResultCallback
import com.heytap.store.paysdk.callback.PayResultCallback
import com.heytap.store.paysdk.callback.PayResultCode
import com.heytap.store.paysdk.callback.PermissionRequestCallback
import com.heytap.store.paysdk.callback.PermissionResultCallback
import com.heytap.store.paysdk.callback.UrlLoadingCallback
import com.heytap.store.paysdk.model.PayChannel
import com.heytap.store.paysdk.model.PayMethod
import com.heytap.store.paysdk.model.PayRequest
import com.heytap.store.paysdk.payment.data.MiniProgramEnv
import com.heytap.store.paysdk.sdk.OStorePaySdk
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.permission.PermissionCallback
import com.heytap.store.platform.permission.requestPermissionsWithCallback
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.platform.tools.ToastUtils
import com.heytap.store.usercenter.IStoreUserService
import org.json.JSONObject

/**
 * Keeps no per-payment state: each payment works only from its arguments and captured callbacks,
 * while the shared SDK setup lives in the init block.
 */
object NewPaySDkManager {

    const val TAG = "NewPaySDkManager"
    /**
     * Read once when the object is initialised; WebView URLs that start with this prefix are
     * treated as the payment result and turned into in-app navigation.
     */
    private var configScheme = PayConfigUtil.resultCallbackUrl
    /**
     * Default originId written into WeChat mini program payloads that lack one.
     */
    private const val WECHAT_ORIGIN_ID = "YOUR_WECHAT_ORIGIN_ID"
    /**
     * Default originId written into UP_PAY mini program payloads that lack one.
     */
    private const val UP_PAY_ORIGIN_ID = "YOUR_UP_PAY_ORIGIN_ID"

    /**
     * isSuccessCallback reports only whether the payment could be launched, not whether it was
     * paid. It gets false with a reason when the method is unknown or no request can be built, and
     * true just before the SDK is called.
     */
    fun toPay(activity: Activity, payParams: PayParams,
            isSuccessCallback: (isSuccess: Boolean, msg: String) -> Unit) {
        LogUtils.d(TAG, "payMethod:${payParams.payMethod};payMsg:${payParams.payMsg}")
        // Null when the string is blank or matches no PayMethod.
        val newPayMethod = parsePayMethod(payParams.payMethod)
        if (newPayMethod == null) {
            isSuccessCallback.invoke(false, "未查找到支付方式")
            return
        }
        // UP_PAY needs an extra step: Util.handlePayRequest supplies the payMsg to use, a success
        // flag and a tip message.
        if (newPayMethod == PayMethod.UP_PAY) {
            Util.handlePayRequest(activity, payParams) { payMsg, success, tipMessage ->
                if (payMsg.isEmpty()) {
                    if (success) {
                        ToastUtils.show(tipMessage)
                    } else {
                        isSuccessCallback.invoke(false, "payMsg is null")
                        val errorMsg = "uppay paymsg is null"
                        parsePayResult(activity, PayResultCode.FAIL, errorMsg,
                            PayRequest(newPayMethod, PayChannel.APP, errorMsg), payParams)
                    }
                } else {
                    // Copy so the caller's PayParams keeps its own payMsg; the copy carries the
                    // UP_PAY message into the shared launch path.
                    val newParams = payParams.copy()
                    newParams.payMsg = payMsg
                    realToSDKPay(activity, newPayMethod, newParams, isSuccessCallback)
                }
            }
        } else {
            realToSDKPay(activity, newPayMethod, payParams, isSuccessCallback)
        }
    }

    private fun realToSDKPay(activity: Activity, newPayMethod: PayMethod,
            payParams: PayParams,
            isSuccessCallback: (isSuccess: Boolean, msg: String) -> Unit) {
        // Null when payMsg is blank or the method has no builder.
        val payRequest = buildPayRequest(newPayMethod, payParams.payMsg, activity)
        if (payRequest == null) {
            isSuccessCallback.invoke(false,
                "payRequest is null,newPayMethod:${newPayMethod.aliasName},payMsg:${payParams.payMsg.orEmpty()}")
            return
        }

        // Called before the SDK runs, so the caller only learns that the launch started; the real
        // outcome arrives later through the callback below.
        isSuccessCallback.invoke(true, "success")

        // Every SDK outcome, and the exception path below, goes through parsePayResult with the
        // request and params captured here; a non-empty userMessage is also shown as a toast.
        val callback = object : PayResultCallback {
            override fun onPayResult(resultCode: PayResultCode, debugMessage: String, userMessage: String?) {
                LogUtils.d("OStorePaySdk", "payResult:resultCode:$resultCode---debugMessage:$debugMessage---userMessage:$userMessage")
                parsePayResult(activity, resultCode, debugMessage, payRequest, payParams)
                if (!userMessage.isNullOrEmpty()) {
                    ToastUtils.showToast(userMessage, 0, 0, 0, 0)
                }
            }
        }

        try {
            // For QMF_WECHAT on the mini program channel, payMessage is replaced by a JSON object
            // holding the transit path built from payParams and the WeChat originId.
            if (payRequest.payMethod == PayMethod.QMF_WECHAT &&
                payRequest.payChannel == PayChannel.MINI_PROGRAM) {
                val jsonObject = JSONObject().apply {
                    put("cqpMpPath", Util.buildMiniTransitPath(payParams, false))
                    put("originId", WECHAT_ORIGIN_ID)
                }
                payRequest.payMessage = jsonObject.toString()
            }
            OStorePaySdk.pay(payRequest, callback, activity)
        } catch (e: Exception) {
            LogUtils.e(TAG, "处理支付请求时发生异常: ${e.message}")
            // A thrown exception becomes a FAIL result through the same callback, so it is logged,
            // reported and shown like an SDK failure.
            callback.onPayResult(
                PayResultCode.FAIL,
                "处理支付请求失败: ${e.message}",
                "支付请求处理失败"
            )
        }
    }

    // Makes sure the mini program request carries an originId, falling back to the given one.
    private fun processMiniPayRequest(
        miniPayRequest: Any?,
        originId: String? = null
    ): JSONObject? {
        // Accepts a JSONObject as is, or parses a String. Any other type, unparsable text or null
        // input yields null, and callers then fall back to the raw value's toString. A JSONObject
        // input is changed in place.
        if (miniPayRequest == null) {
            return null
        }
        return try {
            val jsonObject = when (miniPayRequest) {
                is JSONObject -> miniPayRequest
                is String -> JSONObject(miniPayRequest)
                else -> return null
            }
            // optString returns an empty string for a missing key, so a missing or blank originId
            // both get the fallback; an existing non-blank one is kept.
            val originIdValue = jsonObject.optString("originId")
            if (originIdValue.isNullOrBlank()) {
                jsonObject.put("originId", originId ?: WECHAT_ORIGIN_ID)
            }
            jsonObject
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Matching is exact against each PayMethod.payMethod, and the first match wins.
     */
    private fun parsePayMethod(payMethodString: String?): PayMethod? {
        if (payMethodString.isNullOrBlank())
            return null
        // Both Huabei instalment types are paid through Alipay.
        if (payMethodString == PayType.HUABEI_PAY.payMethod ||
            payMethodString == PayType.HUABEI_BFQ_PAY.payMethod) {
            return PayMethod.ALIPAY
        }
        return PayMethod.values().firstOrNull { it.payMethod == payMethodString }
    }

    /**
     * A null result here is reported by realToSDKPay as a failed launch; methods not listed also
     * return null.
     */
    private fun buildPayRequest(payMethod: PayMethod, payMsg: String?, activity: Activity): PayRequest? {
        if (payMsg.isNullOrBlank()) return null
        return when (payMethod) {
            PayMethod.WECHAT -> buildWechatRequest(payMsg)
            PayMethod.ALIPAY -> buildAlipayRequest(payMsg)
            PayMethod.UP_PAY -> buildUpPayRequest(payMsg)
            PayMethod.HEYTAP -> buildHeytapRequest(payMsg, activity)
            PayMethod.JD_PAY -> buildJdPayRequest(payMsg)
            PayMethod.UNION -> buildUnionRequest(payMsg)
            PayMethod.QMF_WECHAT -> buildQmfWechatRequest(payMsg, activity)
            PayMethod.DOUYIN -> buildDouyinRequest(payMsg)
            else -> null
        }
    }

    private fun buildWechatRequest(payMsg: String): PayRequest? {
        try {
            val jsonObject = JSONObject(payMsg)
            // Util.hasJsonKey is tested on the raw string, while the value is read from the parsed
            // object.
            if (Util.hasJsonKey(payMsg, "miniPayRequest")) {
                val miniPayRequest = jsonObject.opt("miniPayRequest")
                return PayRequest(
                    PayMethod.WECHAT,
                    PayChannel.MINI_PROGRAM,
                    processMiniPayRequest(miniPayRequest, WECHAT_ORIGIN_ID)?.toString() ?: miniPayRequest?.toString().orEmpty()
                )
            } else if (jsonObject.has("packageName")) {
                val miniPayRequest = jsonObject.opt("miniPayRequest")
                val appPayRequest = jsonObject.opt("appPayRequest")
                val mobilePayRequest = jsonObject.opt("mobilePayRequest")
                // If the wrapper has none of the three sub-requests, control falls through to the
                // plain checks below.
                when {
                    miniPayRequest != null -> return PayRequest(
                        PayMethod.WECHAT,
                        PayChannel.MINI_PROGRAM,
                        processMiniPayRequest(miniPayRequest, WECHAT_ORIGIN_ID)?.toString() ?: miniPayRequest.toString()
                    )
                    appPayRequest != null -> return PayRequest(PayMethod.WECHAT, PayChannel.APP, appPayRequest.toString())
                    mobilePayRequest != null -> return PayRequest(PayMethod.WECHAT, PayChannel.H5, mobilePayRequest.toString())
                }
            }
            if (jsonObject.has("appid") && jsonObject.has("prepayid") && jsonObject.has("partnerid")) {
                return PayRequest(PayMethod.WECHAT, PayChannel.APP, payMsg)
            } else if (payMsg.contains("http://") || payMsg.contains("https://")) {
                return PayRequest(PayMethod.WECHAT, PayChannel.H5, payMsg)
            }
        } catch (e: Exception) {
            return if (payMsg.contains("http://") || payMsg.contains("https://")) {
                PayRequest(PayMethod.WECHAT, PayChannel.H5, payMsg)
            } else {
                PayRequest(PayMethod.WECHAT, PayChannel.APP, payMsg)
            }
        }
        return PayRequest(PayMethod.WECHAT, PayChannel.APP, payMsg)
    }

    /**
     * Only a packageName wrapper with appPayRequest is unwrapped; everything else, including
     * non-JSON text, goes to the app channel unchanged.
     */
    private fun buildAlipayRequest(payMsg: String): PayRequest? {
        try {
            val jsonObject = JSONObject(payMsg)
            if (jsonObject.has("packageName")) {
                val appPayRequest = jsonObject.opt("appPayRequest")
                if (appPayRequest != null) {
                    return PayRequest(PayMethod.ALIPAY, PayChannel.APP, appPayRequest.toString())
                }
            }
            return PayRequest(PayMethod.ALIPAY, PayChannel.APP, payMsg)
        } catch (e: Exception) {
            return PayRequest(PayMethod.ALIPAY, PayChannel.APP, payMsg)
        }
    }

    /**
     * Order: a packageName wrapper with appPayRequest (APP) or miniPayRequest (MINI_PROGRAM,
     * originId filled with the UP_PAY default). Then the same keys without a wrapper are tried.
     * Finally payMsg itself becomes an APP request, which is also the result when parsing fails.
     */
    private fun buildUpPayRequest(payMsg: String): PayRequest? {
        try {
            val jsonObject = JSONObject(payMsg)
            if (jsonObject.has("packageName")) {
                val appPayRequest = jsonObject.opt("appPayRequest")
                val miniPayRequest = jsonObject.opt("miniPayRequest")
                when {
                    appPayRequest != null -> return PayRequest(PayMethod.UP_PAY, PayChannel.APP, appPayRequest.toString())
                    miniPayRequest != null -> {
                        val processedMini = processMiniPayRequest(miniPayRequest, UP_PAY_ORIGIN_ID)
                        return if (processedMini != null) {
                            jsonObject.put("miniPayRequest", processedMini)
                            PayRequest(PayMethod.UP_PAY, PayChannel.MINI_PROGRAM, processedMini.toString())
                        } else {
                            PayRequest(PayMethod.UP_PAY, PayChannel.MINI_PROGRAM, miniPayRequest.toString())
                        }
                    }
                }
            }
            if (Util.hasJsonKey(payMsg, "appPayRequest")) {
                val appPayRequest = jsonObject.opt("appPayRequest")
                return PayRequest(PayMethod.UP_PAY, PayChannel.APP, appPayRequest.toString())
            } else if (Util.hasJsonKey(payMsg, "miniPayRequest")) {
                val miniPayRequest = jsonObject.opt("miniPayRequest")
                return PayRequest(
                    PayMethod.UP_PAY,
                    PayChannel.MINI_PROGRAM,
                    processMiniPayRequest(miniPayRequest, UP_PAY_ORIGIN_ID)?.toString() ?: miniPayRequest.toString()
                )
            }
        } catch (e: Exception) {
            // Parsing failed, fallback to default
        }
        return PayRequest(PayMethod.UP_PAY, PayChannel.APP, payMsg)
    }

    /**
     * A null activity, or an SDK answer that the app channel is unsupported, sends the payment to
     * H5.
     */
    private fun buildHeytapRequest(payMsg: String, activity: Activity?): PayRequest {
        val isAppChannelSupported = activity?.application?.let { application ->
            OStorePaySdk.isPaymentMethodSupport(PayMethod.HEYTAP, PayChannel.APP, application)
        } == true
        if (isAppChannelSupported) {
            return PayRequest(PayMethod.HEYTAP, PayChannel.APP, payMsg)
        } else {
            try {
                val jsonObject = JSONObject(payMsg)
                // A JSON body with a non-empty jumpUrl is reduced to that URL; a body without one,
                // or non-JSON text, is passed whole.
                val jumpUrl = jsonObject.optString("jumpUrl", "")
                return if (jumpUrl.isNotEmpty()) {
                    PayRequest(PayMethod.HEYTAP, PayChannel.H5, jumpUrl)
                } else {
                    PayRequest(PayMethod.HEYTAP, PayChannel.H5, payMsg)
                }
            } catch (e: Exception) {
                return PayRequest(PayMethod.HEYTAP, PayChannel.H5, payMsg)
            }
        }
    }

    /**
     * Unwraps a packageName wrapper like Alipay, then an unwrapped appPayRequest. getJSONObject
     * throws if that value is not an object, which lands in the catch and falls back to payMsg.
     */
    private fun buildJdPayRequest(payMsg: String): PayRequest {
        try {
            val jsonObject = JSONObject(payMsg)
            if (jsonObject.has("packageName")) {
                val appPayRequest = jsonObject.opt("appPayRequest")
                if (appPayRequest != null) {
                    return PayRequest(PayMethod.JD_PAY, PayChannel.APP, appPayRequest.toString())
                }
            }
            if (Util.hasJsonKey(payMsg, "appPayRequest")) {
                val appPayRequest = jsonObject.getJSONObject("appPayRequest")
                return PayRequest(PayMethod.JD_PAY, PayChannel.APP, appPayRequest.toString())
            }
        } catch (e: Exception) {
            // Parsing failed, fallback to default
        }
        return PayRequest(PayMethod.JD_PAY, PayChannel.APP, payMsg)
    }

    /**
     * UNION always uses H5 with payMsg as is.
     */
    private fun buildUnionRequest(payMsg: String): PayRequest {
        return PayRequest(PayMethod.UNION, PayChannel.H5, payMsg)
    }

    /**
     * The channel depends only on Util.supportsAppPay; on the mini program channel, realToSDKPay
     * later replaces payMessage with its transit JSON.
     */
    private fun buildQmfWechatRequest(payMsg: String, activity: Activity?): PayRequest {
        return if (Util.supportsAppPay(activity)) {
            PayRequest(PayMethod.QMF_WECHAT, PayChannel.APP, payMsg)
        } else {
            PayRequest(PayMethod.QMF_WECHAT, PayChannel.MINI_PROGRAM, payMsg)
        }
    }

    /**
     * Only a packageName wrapper is unwrapped; otherwise payMsg goes out unchanged on the app
     * channel.
     */
    private fun buildDouyinRequest(payMsg: String): PayRequest? {
        try {
            val jsonObject = JSONObject(payMsg)
            if (jsonObject.has("packageName")) {
                val appPayRequest = jsonObject.opt("appPayRequest")
                if (appPayRequest != null) {
                    return PayRequest(PayMethod.DOUYIN, PayChannel.APP, appPayRequest.toString())
                }
            }
        } catch (e: Exception) {
            // Parsing failed, fallback to default
        }
        return PayRequest(PayMethod.DOUYIN, PayChannel.APP, payMsg)
    }

    private fun parsePayResult(activity: Activity?,
            resultCode: PayResultCode,
            resultMsg: String?,
            payRequest: PayRequest,
            payParams: PayParams) {
        LogUtils.d("ostoreSDK", "payResult:code:${resultCode}---payResult:$resultMsg")
        
        // Only SUCCESS counts as paid; COMPLETE and every other code are passed to the strategy as
        // PAY_FAIL.
        val payStatus = if (resultCode == PayResultCode.SUCCESS) PayCallBack.PAY_SUCCESS else PayCallBack.PAY_FAIL

        // Only app-channel requests of these five methods are reported here; H5 and mini program
        // results, and other methods, are not.
        if (payRequest.payChannel == PayChannel.APP) {
            when (payRequest.payMethod) {
                PayMethod.WECHAT,
                PayMethod.ALIPAY,
                PayMethod.UP_PAY,
                PayMethod.HEYTAP,
                PayMethod.JD_PAY -> {
                    reportPayResult(payParams, resultCode == PayResultCode.SUCCESS, resultMsg ?: "")
                }
                else -> {}
            }
        }

        // The pay strategy checks the order after SUCCESS or COMPLETE, and for JD_PAY after any
        // result code, so a JD_PAY FAIL goes here and is never reported as a failure below.
        // selectService gets the order's original method string, so Huabei orders pick their own
        // strategy even though they were paid as ALIPAY.
        if ((resultCode == PayResultCode.SUCCESS || resultCode == PayResultCode.COMPLETE) || payRequest.payMethod == PayMethod.JD_PAY) {
            PayStrategyFactory.instance.selectService(payParams.payMethod)
                ?.withActivity(activity)
                ?.withPayParams(payParams)?.processPayResult(payParams.serial, payStatus) { isReSuccess ->
                    if (isReSuccess) {
                        // Report errors are swallowed so they cannot stop the UNION activity from
                        // closing.
                        try {
                            reportPaySdkSuccess(collectReportParams(payParams, payRequest))
                        } catch (e: Exception) {
                        }
                        // For UNION, the calling activity is finished once the order is confirmed,
                        // unless it is already finishing.
                        if (payRequest.payMethod == PayMethod.UNION && activity != null && !activity.isFinishing) {
                            activity.finish()
                        }
                    }
                }
        } else if (resultCode == PayResultCode.FAIL) {
            // Only a FAIL result gets a failure report. Other codes for non-JD methods cause
            // nothing here beyond the app-channel report above.
            try {
                val failMap = collectReportParams(payParams, payRequest).apply {
                    if (!resultMsg.isNullOrEmpty()) {
                        put("payFailMsg", resultMsg)
                    }
                }
                reportPaySdkFail(failMap)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * A missing account or serial becomes an empty string. payMessage is the body actually sent to
     * the SDK, including the mini program JSON set in realToSDKPay.
     */
    private fun collectReportParams(payParams: PayParams, payRequest: PayRequest): MutableMap<String, Any> {
        return mutableMapOf<String, Any>().apply {
            put("ssoid", HTAliasRouter.instance.getService(IStoreUserService::class.java)?.getAccountInfo()?.ssoid ?: "")
            put("serial", payParams.serial ?: "")
            put("appVersion", DeviceInfoUtil.getApkVersion().toString())
            put("time", TimeUtil.currentDateString())
            put("payMethod", payRequest.payMethod.payMethod)
            put("payChannel", payRequest.payChannel.channel)
            put("payMessage", payRequest.payMessage)
        }
    }

    /**
     * Runs once, when the object is first used, so the SDK is configured before toPay makes its
     * first pay call.
     */
    init {
        OStorePaySdk.configure {
            permissionRequestCallback = object : PermissionRequestCallback {
                override fun requestPermissions(context: Context,
                    permissions: Array<out String>,
                    callback: PermissionResultCallback) {
                    // A context that is not an Activity is ignored, and callback is then never
                    // called.
                    val activity = context as? Activity
                    if (activity != null) {
                        // SDK permission strings are mapped to assent Permission values; unknown
                        // strings are dropped, so fewer permissions may be requested than the SDK
                        // asked for.
                        val targetPermissions = permissions.mapNotNull { permissionValue ->
                            Permission.values().firstOrNull { it.value == permissionValue }
                        }
                        activity.requestPermissionsWithCallback(targetPermissions, object :
                                PermissionCallback {
                            override fun onGranted(permissions: List<String>, isAllGranted: Boolean) {
                                callback.onPermissionResult(isAllGranted, permissions)
                            }

                            override fun onDenied(permissions: List<String>,
                                permanentlyDenied: Boolean) {
                                // A denial always reports false, while onGranted forwards
                                // isAllGranted.
                                callback.onPermissionResult(false, permissions)
                            }
                        })
                    }
                }
            }

            // The result callback is never invoked.
            fileChooserCallback = object : FileChooserCallback {
                override fun handleFileChooser(context: Context,
                    acceptTypes: Array<String>?,
                    captureEnabled: Boolean,
                    callback: FileChooserResultCallback) {
                    // No file chooser is offered to the payment pages.
                }
            }

            cookieRequestCallback = object : CookieRequestCallback {
                override fun handleCookieRequest(context: Context,
                    payUrl: String,
                    urlDomain: String?,
                    urlHeader: Map<String, String>?,
                    callback: CookieResultCallback) {
                    // With a domain, an apkPkg cookie naming this app's package is set in the
                    // WebView cookie store and synced. In every case, token cookies are then set
                    // for payUrl and success is reported.
                    if (!urlDomain.isNullOrEmpty()) {
                        CookieSyncManager.createInstance(context)
                        val cookieManager = CookieManager.getInstance()
                        cookieManager.setAcceptCookie(true)
                        cookieManager.setCookie(urlDomain,
                            "apkPkg=${ContextGetterUtils.getContext().packageName}")
                        CookieSyncManager.getInstance().sync()
                    }
                    HttpUtils.setCookieWithToken(payUrl, context)
                    callback.onCookieResult(true)
                }
            }

            urlLoadingCallback = object : UrlLoadingCallback {
                override fun shouldOverrideUrl(activity: Activity,
                    webView: WebView,
                    url: String): Boolean {
                    // Returning true stops the WebView from loading the URL. A URL with the result
                    // prefix is handed to deeplink navigation and the page is closed; the fixed
                    // finishTopWebview URL only closes it. Any other URL loads normally.
                    if (url.startsWith(configScheme)) {
                        DeeplinkHelper.navigation(activity, url)
                        activity.finish()
                        return true
                    } else if (url == "storeapp://www.shop.example/finishTopWebview") {
                        activity.finish()
                        return true
                    }
                    return false
                }
            }
        }
        
        // The stored value picks the mini program environment: "1" is TEST, "2" is PREVIEW, and
        // the default "0" or any other value is RELEASE.
        val sp = SpUtil.getString(
            "current_min_program_type",
            "0"
        )
        
        when (sp) {
            "1" -> {
                OStorePaySdk.miniProgramEnv = MiniProgramEnv.TEST
            }
            "2" -> {
                OStorePaySdk.miniProgramEnv = MiniProgramEnv.PREVIEW
            }
            else -> {
                OStorePaySdk.miniProgramEnv = MiniProgramEnv.RELEASE
            }
        }
    }
}
