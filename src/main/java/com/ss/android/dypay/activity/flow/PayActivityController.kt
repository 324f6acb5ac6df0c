/*
 * Drives a payment flow for a host activity: it launches an external payment app through an intent
 * whose URI scheme follows the login availability, and falls back to an explicit router activity
 * if that start throws. When the app is not installed or the user cancels, it opens an H5 cashier
 * activity instead, after reading the H5 target from cache or network. Results end in
 * finishWithResult, which hands them to DyPayCore.resultCallback and closes the host.
 * loadingController, activityRouter, loginOptState and failReasons are shared state that callers
 * assign beforehand; each step that needs one of them is skipped when it is null.
 */
package com.ss.android.dypay.activity.flow

import android.app.Activity
import android.app.Instrumentation
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Parcel
import android.os.ResultReceiver
import com.ss.android.dypay.activity.DyPayCancelCallbacks
import com.ss.android.dypay.activity.DyPayH5Activity
import com.ss.android.dypay.activity.DyPayResultCallbacks
import com.ss.android.dypay.activity.flow.FlowTypes.DataSource
import com.ss.android.dypay.activity.flow.FlowTypes.LoginOptType
import com.ss.android.dypay.activity.flow.FlowTypes.Trigger
import com.ss.android.dypay.activity.flow.support.ActivityRouter
import com.ss.android.dypay.activity.flow.support.LoadingController
import com.ss.android.dypay.activity.flow.support.LoadingCountDownTimer
import com.ss.android.dypay.activity.flow.support.LoginOptState
import com.ss.android.dypay.activity.flow.support.MonitorCallback
import com.ss.android.dypay.activity.receiver.HideLoadingReceiver
import com.ss.android.dypay.activity.receiver.OpenDyReceiver
import com.ss.android.dypay.base.TrackingContext
import com.ss.android.dypay.base.config.ConfigManager
import com.ss.android.dypay.base.config.H5Target
import com.ss.android.dypay.base.config.PayRequest
import com.ss.android.dypay.base.tracker.EventTracker
import com.ss.android.dypay.core.DyPayCore
import com.ss.android.dypay.utils.AwemeLauncher
import com.ss.android.dypay.utils.AwemeLoginChecker
import com.ss.android.dypay.utils.DyActivityResultMonitor
import com.ss.android.dypay.utils.MarketUtils
import com.ss.android.dypay.utils.RomUtils
import com.ss.android.dypay.utils.RouteCountDownTimer
import org.json.JSONException
import org.json.JSONObject
import java.lang.reflect.Field

/**
 * PayActivityController — 支付主流程控制器。
 *
 * 封装:
 * - 调起抖音 APP (launchAweme + fillAwemeLaunchIntent)
 * - 未安装 H5 (openUninstalledH5)
 * - 取消 H5 (openH5WithScene)
 * - 通用工具 (finishWithResult, startSuccess)
 */
class PayActivityController(
    val activityRef: PayActivityHost,
    val payInfoProvider: PayInfoProvider
) : PayResultHandler {

    // ===== 共享状态 =====
    /** 登录优化状态 */
    var loginOptState: LoginOptState? = null
    var loginRequested = false
    /** 尝试次数，> 1 时直接走取消流程 */
    var attemptCount = 0
    /** 拉起抖音 APP 是否失败 */
    var startFailed = false
    /** 时间戳 (毫秒) */
    var lastTimestamp: Long = 0
    /** 失败原因，打开 H5 时作为 fail_reason 传递 */
    @Volatile var failReasons: Map<String, String>? = null

    /**
     * While null, launchAweme, startPayment and handleLoadingCallback show or hide no loading and
     * start no loading countdown.
     */
    var loadingController: LoadingController? = null
    /**
     * While null, startSuccess starts no route countdown, route callbacks are dropped, and
     * launchAweme installs no result monitor.
     */
    var activityRouter: ActivityRouter? = null

    // ===== 工具方法 =====

    /** 填充抖音调起 Intent (data URI + extras + TrackingContext) */
    fun fillAwemeLaunchIntent(intent: Intent) {
        // The pay info string is appended unchanged as the payInfo query value of whichever scheme
        // is picked below.
        val payInfoUri = "?payInfo=" + payInfoProvider.payInfo()
        // Only the lite and hotsoon availabilities get fixed schemes; every other value uses
        // sceneScheme on the checker's scene.
        val uri = when (resolveLoginAvailability()) {
            AwemeLoginChecker.LoginAvailability.AWEME_LITE_AVAILABLE -> Uri.parse("ttcjpay://dypay/awemelite" + payInfoUri)
            AwemeLoginChecker.LoginAvailability.AWEME_HOTSOON_AVAILABLE -> Uri.parse("dypay8663://dypay/cashier" + payInfoUri)
            else -> Uri.parse(sceneScheme(AwemeLoginChecker.scene) + payInfoUri)
        }
        intent.setData(uri)
        // Writing the receiver subclass into a Parcel and reading it back through
        // ResultReceiver.CREATOR gives a plain ResultReceiver that wraps the same binder. The
        // receiving process can unparcel it without knowing HideLoadingReceiver, and its results
        // still reach this local instance.
        val hideLoading: ResultReceiver = HideLoadingReceiver(this)
        val hideLoadingParcel: Parcel = Parcel.obtain()
        hideLoading.writeToParcel(hideLoadingParcel, 0)
        // Rewinds to the start so createFromParcel reads what was just written; the parcel is
        // recycled once the copy exists.
        hideLoadingParcel.setDataPosition(0)
        val hideLoadingReceiver: ResultReceiver = ResultReceiver.CREATOR.createFromParcel(hideLoadingParcel)
        hideLoadingParcel.recycle()
        intent.putExtra("hide_loading_callback", hideLoadingReceiver)
        // Same parcel round trip for the open callback receiver.
        val openDy: ResultReceiver = OpenDyReceiver(this)
        val openDyParcel: Parcel = Parcel.obtain()
        openDy.writeToParcel(openDyParcel, 0)
        openDyParcel.setDataPosition(0)
        val openDyReceiver: ResultReceiver = ResultReceiver.CREATOR.createFromParcel(openDyParcel)
        openDyParcel.recycle()
        intent.putExtra("open_dy_callback", openDyReceiver)
        // Only loginOptType 1 sends "1"; a null config or any other type, including 2, which
        // resolveLoginAvailability handles locally, sends "0".
        val supportLoginOpt: String = (if (payInfoProvider.config()?.loginOptType == 1) "1" else "0")
        intent.putExtra("support_login_opt", supportLoginOpt)
        val bizBundle = Bundle()
        val bizTag: String? = payInfoProvider.config()?.getBizTag()
        bizBundle.putString("cj_biz_tag", bizTag)
        intent.putExtras(bizBundle)
        // Tracking extras are only added when a TrackingContext instance exists.
        val trackingContext = TrackingContext.instance
        if (trackingContext != null) {
            val trackingBundle = Bundle()
            trackingBundle.putString("clientSessionId", trackingContext.clientSessionId)
            trackingBundle.putString("cjAppId", trackingContext.cjAppId)
            trackingBundle.putString("cjSource", trackingContext.cjSource)
            trackingBundle.putString("merchantId", trackingContext.merchantId)
            trackingBundle.putLong("baselineTime", trackingContext.baselineTime)
            val eventParams = trackingContext.eventParams
            if (eventParams != null) {
                val paramsBundle = Bundle()
                val iterator = eventParams.entries.iterator()
                while (iterator.hasNext()) {
                    // Null values are dropped. Types outside the listed ones are stored as a
                    // string naming their class, e.g. a JSONObject value becomes "Type not
                    // supported: org.json.JSONObject".
                    val (key, value) = iterator.next()
                    if (value != null) {
                        when (value) {
                            is Boolean -> paramsBundle.putBoolean(key, value)
                            is String -> paramsBundle.putString(key, value)
                            is Int -> paramsBundle.putInt(key, value)
                            is Long -> paramsBundle.putLong(key, value)
                            is Double -> paramsBundle.putDouble(key, value)
                            is Float -> paramsBundle.putFloat(key, value)
                            else -> paramsBundle.putString(key, "Type not supported: " + value::class.java.name)
                        }
                    }
                }
                // Event params go in as one nested bundle under "eventParams", not as flat extras.
                trackingBundle.putBundle("eventParams", paramsBundle)
            }
            intent.putExtras(trackingBundle)
        }
    }

    /** 处理调起 APP 成功 */
    fun startSuccess(trigger: Trigger) {
        // Runs once the launcher reports a successful start, either directly or through the router
        // fallback.
        reportEvent("start_activity_success")
        // 通知 ActivityRouter 调起成功 → CALLING 态 (倒计时开始)
        val router = activityRouter
        if (router != null) {
            val code = trigger.code
            val routeTimer = router.routeTimer
            if (routeTimer != null) {
                // Cancels any running countdown first, so a repeated success never leaves two
                // timers ticking.
                routeTimer.countDownTimer?.cancel()
                routeTimer.state = "CALLING"
                routeTimer.tickCount = 0
                // The trigger code goes to the timer, which starts counting from tick 0 in the
                // CALLING state.
                val countDownTimer = RouteCountDownTimer(routeTimer, code, routeTimer.timeoutMillis, routeTimer.intervalMillis)
                routeTimer.countDownTimer = countDownTimer
                countDownTimer.start()
            }
        }
        PayFlowHelper.clearTransition(activityRef.activity())
    }

    /**
     * Every event is tracked under the "middle_page" category; by default the status is empty and
     * the params are null.
     */
    fun reportEvent(eventName: String, status: String = "", cjParams: JSONObject? = null, extParams: JSONObject? = null) {
        EventTracker.instance.track("middle_page", eventName, status, cjParams, extParams)
    }

    /**
     * Only result code 0 is handled; any other code returns false untouched. The hide is posted
     * with runOnUiThread so it runs on the main thread whichever thread delivers the result. If
     * the activity is gone, nothing is hidden but true is still returned.
     */
    override fun handleLoadingCallback(resultCode: Int, resultData: Bundle?): Boolean {
        if (resultCode != 0) return false
        return try {
            activityRef.activity()?.runOnUiThread {
                loadingController?.hide()
            }
            true
        } catch (e: Throwable) {
            "handleLoadingCallback error: " + e.stackTrace
            true
        }
    }

    /**
     * Always returns true; exceptions thrown by the route timer are caught here.
     */
    override fun handleRouteCallback(resultCode: Int, resultData: Bundle?): Boolean {
        try {
            activityRouter?.routeTimer?.handleCallback(resultCode, resultData)
        } catch (e: Throwable) {
            "handleRouteCallback error: " + e.stackTrace
        }
        return true
    }

    /** 处理抖音支付结果回调 */
    fun handleAutoStartResult(data: Intent?) {
        if (data != null) {
            // A missing resultCode becomes "2" and is passed on unchanged by the else branch.
            val resultCode = data.getStringExtra("resultCode") ?: "2"
            when (resultCode) {
                "201" -> {
                    LoginOptState.current = LoginOptType.AWEME_LITE_LOGIN_OPT
                    launchAweme(Trigger.LOGIN_OPT, AwemeLoginChecker.LoginAvailability.AWEME_LITE_AVAILABLE)
                }
                "202" -> {
                    LoginOptState.current = LoginOptType.AWEME_HOTSOON_LOGIN_OPT
                    launchAweme(Trigger.LOGIN_OPT, AwemeLoginChecker.LoginAvailability.AWEME_HOTSOON_AVAILABLE)
                }
                else -> {
                    val errorMsg = data.getStringExtra("errorMsg") ?: "unknown"
                    val extra = data.getStringExtra("extraParams") ?: ""
                    finishWithResult(resultCode, errorMsg, extra)
                }
            }
        } else {
            // With no data, the error is only logged; the host is not finished and no result is
            // sent.
            EventTracker.instance.error("onActivityPayResult_intent_null")
        }
    }

    /** 抖音未安装：跳转 H5 收银台 */
    fun openUninstalledH5(dataSource: DataSource, h5Target: H5Target?) {
        // With no target, type defaults to 1. Any other type skips H5, finishes with code "2" and
        // reports the uninstalled event.
        val type = h5Target?.type ?: 1
        if (type == 1) {
            MarketUtils.instance.open(activityRef.activity(), false)
            val url = h5Target?.url
            val defaultH5 = "https://cashier.pay.example/cashdesk/h5-ssr/open-v0.html?hide_title_bar=1&disable_bounce=1&trans_status_bar=1"
            val resolvedUrl = PayFlowHelper.resolveUrl(url, defaultH5)
            val activity = activityRef.activity()
            val payInfo = payInfoProvider.payInfo()
            val encodedBody = DyPayH5Activity.helper.encodePayInfo(payInfo)
            var sdkExt = ""
            // sdk_ext stays empty when payInfo is not valid JSON; optString also returns empty
            // when the key is absent.
            try { sdkExt = JSONObject(payInfo).optString("sdk_ext") } catch (_: JSONException) { }
            // If the host activity is gone, no H5 is started, but the open_h5 event below is still
            // reported.
            activity?.let { a ->
                val intent = Intent(a, DyPayH5Activity::class.java)
                intent.putExtra("url", resolvedUrl)
                intent.putExtra("payInfo", encodedBody)
                intent.putExtra("sdk_ext", sdkExt)
                // Both H5 paths use request code 3000; this one pairs it with the default result
                // callbacks.
                val requestCode = 3000
                PayFlowHelper.launch(a, intent, requestCode, null, DyPayResultCallbacks.DEFAULT, null)
            }
            val extra = JSONObject()
            // A failing put is ignored, so the event is still reported with whatever fields were
            // added.
            try { extra.put("config_source", dataSource.value) } catch (_: Exception) { }
            try { extra.put("from_source", "uninstall") } catch (_: Exception) { }
            reportEvent("open_h5", "", extra)
        } else {
            finishWithResult("2", "未安装抖音", "")
            EventTracker.instance.report("out_wallet_cashier_uninstalled", JSONObject())
        }
    }

    /** 用户取消支付 → 打开 H5 收银台 */
    fun openH5WithScene(scene: String, dataSource: DataSource, h5Target: H5Target?) {
        // Mirrors openUninstalledH5 with three differences: it passes scene and fail_reason, it
        // uses the cancel callbacks, and a type other than 1 finishes with code "1".
        val type = h5Target?.type ?: 1
        if (type == 1) {
            val url = h5Target?.url
            val defaultH5 = "https://cashier.pay.example/cashdesk/h5-ssr/open-v0.html?hide_title_bar=1&disable_bounce=1&trans_status_bar=1"
            val resolvedUrl = PayFlowHelper.resolveUrl(url, defaultH5)
            val activity = activityRef.activity()
            val payInfo = payInfoProvider.payInfo()
            val rawFailReason = failReasons
            val encodedBody = DyPayH5Activity.helper.encodePayInfo(payInfo)
            var sdkExt = ""
            try { sdkExt = JSONObject(payInfo).optString("sdk_ext") } catch (_: JSONException) { }
            activity?.let { a ->
                val intent = Intent(a, DyPayH5Activity::class.java)
                intent.putExtra("url", resolvedUrl)
                intent.putExtra("payInfo", encodedBody)
                intent.putExtra("scene", scene)
                // fail_reason is only added when a failReasons map was set; it goes through
                // PayFlowHelper.safeInstance and is sent as its string form.
                rawFailReason?.let { intent.putExtra("fail_reason", PayFlowHelper.safeInstance(it).toString()) }
                intent.putExtra("sdk_ext", sdkExt)
                val requestCode = 3000
                PayFlowHelper.launch(a, intent, requestCode, null, DyPayCancelCallbacks.CANCEL, null)
            }
            val extra = JSONObject()
            try { extra.put("config_source", dataSource.value) } catch (_: Exception) { }
            try { extra.put("from_source", "cancel") } catch (_: Exception) { }
            reportEvent("open_h5", "", extra)
        } else {
            finishWithResult("1", "用户取消支付", "")
        }
    }

    /** 调起抖音 APP：显示 loading、选择 Intent 形式并启动，失败时改用路由 Activity */
    fun launchAweme(trigger: Trigger, availability: AwemeLoginChecker.LoginAvailability) {
        val loading = loadingController
        // Loading runs only when the controller and its activity exist and the host intent's
        // showLoading extra is not false (a missing extra counts as true).
        if (loading != null) {
            val loadingActivity = loading.activityRef?.get()?.activity()
            if (loadingActivity != null) {
                val showLoading = loading.activityRef?.get()?.intent()?.getBooleanExtra("showLoading", true) ?: true
                if (showLoading) {
                    // Restarts the loading countdown with the controller's delay and a 500 ms
                    // interval, cancelling any earlier one.
                    loading.timer?.cancel()
                    val timer = LoadingCountDownTimer(loading, loading.delayMillis(), 500L)
                    loading.timer = timer
                    timer.start()
                    // A LOGIN_OPT relaunch keeps the countdown but shows no loading view.
                    if (trigger != Trigger.LOGIN_OPT) {
                        loading.show()
                    }
                }
            }
        }
        val triggerEvent = JSONObject()
        try { triggerEvent.put("trigger_from", trigger.code) } catch (_: Exception) { }
        EventTracker.instance.report("out_wallet_cashier_out_to_in", triggerEvent)
        // Android 14 及以上通过 Instrumentation 监听目标 Activity 的启动
        if (Build.VERSION.SDK_INT >= 34) {
            val options = payInfoProvider.config()?.options
            // The monitor is added only on API 34 and above, with enableResultMonitor on, a live
            // router activity, and no monitor installed yet, so it is installed at most once per
            // router.
            if (options != null && options.enableResultMonitor) {
                val router = activityRouter
                if (router != null) {
                    val monitorCallback = MonitorTriggerCallback(this, trigger)
                    val routerActivity = router.activityRef?.get()?.activity()
                    if (routerActivity != null && router.resultMonitor == null) {
                        val monitor = DyActivityResultMonitor(MonitorCallback(monitorCallback))
                        router.resultMonitor = monitor
                        if (router.instrumentation == null) {
                            var instrumentation: Instrumentation? = null
                            try {
                                // Reads the private Activity.mInstrumentation field by reflection.
                                // Any failure leaves it null, and then addMonitor is skipped. The
                                // value found is kept on the router for later launches.
                                val field: Field = Activity::class.java.getDeclaredField("mInstrumentation")
                                field.isAccessible = true
                                instrumentation = field.get(routerActivity) as? Instrumentation
                            } catch (_: Throwable) { }
                            router.instrumentation = instrumentation
                        }
                        router.instrumentation?.addMonitor(monitor)
                    }
                }
            }
        }
        val launcher = AwemeLauncher.instance
        val config = payInfoProvider.config()
        val fillIntent: (Intent) -> Unit = { intent -> fillAwemeLaunchIntent(intent) }
        val useRouterIntent = config?.options?.useRouterIntent == true
        // With no config, enableOptCall counts as true, so the opt call branch is the default;
        // useRouterIntent is only checked when opt call is off.
        val optCall = config?.options?.enableOptCall() ?: true
        var intentType = 1
        val launchIntent: Intent
        if (optCall) {
            val originIntent = launcher.buildIntent(availability, fillIntent)
            // callType defaults to "1". The logged value joins the configured type and the form
            // actually used. Example: "1" on a xiaomi device that is not a SEND-action ROM or OS
            // gives a chooser and "1_3"; "2" gives a SEND intent and "2_2"; an unknown "5" keeps
            // the original intent and gives "5_0".
            val callType = config?.options?.optCallType ?: "1"
            val pair: Pair<Intent, String> = when (callType) {
                "1" -> {
                    val rom = RomUtils.instance
                    // The SEND-action ROM, OS and oppo checks come first, so such devices get SEND
                    // even if they also match a chooser brand.
                    if (!rom.isSendActionRom() && !rom.isBrand("oppo") && !rom.isSendActionOs()) {
                        if (!rom.isBrand("xiaomi") && !rom.isBrand("vivo") && !rom.isBrand("redmi") && !rom.isChooserRom()) {
                            originIntent to "0"
                        } else {
                            Intent.createChooser(originIntent, "") to "3"
                        }
                    } else {
                        originIntent.action = "android.intent.action.SEND"
                        originIntent to "2"
                    }
                }
                "2" -> {
                    originIntent.action = "android.intent.action.SEND"
                    originIntent to callType
                }
                "3" -> Intent.createChooser(originIntent, "") to callType
                else -> originIntent to "0"
            }
            launchIntent = pair.first
            val optCallType = callType + "_" + pair.second
            TrackingContext.instance?.eventParams?.put("opt_call_type", optCallType)
        } else if (useRouterIntent) {
            launchIntent = launcher.buildIntent(availability, fillIntent)
            intentType = 2
        } else {
            // A VIEW intent without a component, relying only on the data URI and extras that
            // fillAwemeLaunchIntent sets.
            launchIntent = Intent("android.intent.action.VIEW")
            fillIntent(launchIntent)
            intentType = 3
        }
        // intent_type records the path: 1 opt call, 2 router intent, 3 plain VIEW; the fallback
        // below overwrites it with 4.
        TrackingContext.instance?.eventParams?.put("intent_type", intentType)
        launcher.start(activityRef.activity(), launchIntent, 2000, object : AwemeLauncher.LaunchCallback {
            override fun onStartException(message: String) {
                // On a failed start, the router activity is targeted explicitly. Its package comes
                // from a fresh resolveLoginAvailability call, not from the availability argument.
                startFailed = true
                val targetAvailability = resolveLoginAvailability()
                val decorator = LaunchIntentDecorator(this@PayActivityController)
                val packageName = when (targetAvailability) {
                    AwemeLoginChecker.LoginAvailability.AWEME_LITE_AVAILABLE -> "com.ss.android.ugc.aweme.lite"
                    AwemeLoginChecker.LoginAvailability.AWEME_HOTSOON_AVAILABLE -> "com.ss.android.ugc.live"
                    else -> "com.ss.android.ugc.aweme"
                }
                val routerIntent = Intent()
                routerIntent.component = ComponentName(packageName, "com.ss.android.ugc.aweme.cjpay.DyPayRooterActivity")
                decorator.invoke(routerIntent)
                val activity = activityRef.activity()
                val fallbackCallback = FallbackLaunchCallback(this@PayActivityController, trigger)
                // The fallback launch reports its exception, result and success to
                // FallbackLaunchCallback for the same trigger.
                PayFlowHelper.launch(
                    activity,
                    routerIntent,
                    2000,
                    { errorMessage: String -> fallbackCallback.onStartException(errorMessage) },
                    { fallbackCallback.onActivityResult() },
                    { fallbackCallback.onStartSuccess() }
                )
                TrackingContext.instance?.eventParams?.put("intent_type", 4)
                EventTracker.instance.error("start_activity_exception: " + message + " with target intent")
            }

            // Handler() binds to the calling thread's looper, so this callback must arrive on a
            // looper thread when checkAfterResult is on.
            override fun onActivityResult() {
                val options = payInfoProvider.config()?.options
                if (options != null && options.checkAfterResult) {
                    Handler().post(ReturnCheckRunnable(this@PayActivityController))
                }
            }

            override fun onStartSuccess() {
                startSuccess(trigger)
            }
        })
    }

    /** 发送结果到回调并关闭 DyPayEntranceActivity */
    fun finishWithResult(resultCode: String, errorMsg: String, extraParams: String = "") {
        // The callback fires at most once: it is cleared right after, so a later call only logs
        // the missing callback.
        val callback = DyPayCore.resultCallback
        if (callback != null) {
            callback.onResult(mapOf("resultCode" to resultCode, "errorMsg" to errorMsg, "extraParams" to extraParams))
        } else {
            EventTracker.instance.error("dypay_result_callback_null")
        }
        DyPayCore.resultCallback = null
        // If the activity is null, the !! throws inside runCatching, so neither finish nor
        // clearTransition runs and no exception escapes.
        kotlin.runCatching {
            activityRef.activity()!!.finish()
            PayFlowHelper.clearTransition(activityRef.activity())
        }
    }

    /**
     * Without loginOptState, the provider's availability is returned unchanged. Otherwise a switch
     * happens only away from AWEME_AVAILABLE. Example: provider says AWEME_AVAILABLE, current is
     * AWEME_LITE_LOGIN_OPT and lite reports logged in, so the result is AWEME_LITE_AVAILABLE.
     */
    fun resolveLoginAvailability(): AwemeLoginChecker.LoginAvailability {
        var target = payInfoProvider.loginAvailability()
        val state = loginOptState ?: return target
        // 登录优化: 检查对应 App 是否可用, 若是则切换目标
        val optAvailable = AwemeLoginChecker.instance
        if (target == AwemeLoginChecker.LoginAvailability.AWEME_AVAILABLE && LoginOptState.current == LoginOptType.AWEME_LITE_LOGIN_OPT){
            val liteLoggedIn = optAvailable.isLiteLoggedIn(state.activityRef?.get()?.activity())
            if (liteLoggedIn){
                target = AwemeLoginChecker.LoginAvailability.AWEME_LITE_AVAILABLE
            }
        }
        // Runs only if the lite check above left the target unchanged, so lite wins when both
        // apply.
        if (target == AwemeLoginChecker.LoginAvailability.AWEME_AVAILABLE && LoginOptState.current == LoginOptType.AWEME_HOTSOON_LOGIN_OPT){
            val hotsoonLoggedIn = optAvailable.isHotsoonLoggedIn(state.activityRef?.get()?.activity())
            if (hotsoonLoggedIn){
                target = AwemeLoginChecker.LoginAvailability.AWEME_HOTSOON_AVAILABLE
            }
        }
        // config 级别的外部登录优化
        val config = state.payInfoRef?.get()?.config()
        if (config?.loginOptType == 2 && target == AwemeLoginChecker.LoginAvailability.AWEME_AVAILABLE) {
            val checker = AwemeLoginChecker.instance
            val liteInstalled = checker.isLiteLoggedIn(state.activityRef?.get()?.activity())
            if (liteInstalled) {
                // Compared with == false and == true, so a null from either query leaves the
                // target unchanged; lite is chosen only when the main provider says false and the
                // lite provider says true.
                if (checker.queryLoginStatus(state.activityRef?.get()?.activity(), "com.ss.android.ugc.aweme.cjpay.loginstatus.provider") == false) {
                    if (checker.queryLoginStatus(state.activityRef?.get()?.activity(), "com.ss.android.ugc.aweme.lite.cjpay.loginstatus.provider") == true) {
                        target = AwemeLoginChecker.LoginAvailability.AWEME_LITE_AVAILABLE
                    }
                }
            }
        }
        return target
    }

    @Throws(JSONException::class)
    fun startPayment() {
        // Loading is shown before the lookup and hidden only after an H5 open has been attempted.
        loadingController?.show()
        val payBean = payInfoProvider.payBean()
        val request = PayRequest(
            payBean.mid,
            payBean.appId,
            payBean.source
        )
        // 命中缓存时直接打开 H5，再异步刷新支付信息
        if (ConfigManager.cache.isCached(request)) {
            val dataSource = DataSource.CACHE
            val target = payInfoProvider.config()?.h5Target
            openUninstalledH5(dataSource, target)
            loadingController?.hide()
            payInfoProvider.fetchPayInfo(activityRef.activity(), request, false) { }
        } else {
            payInfoProvider.fetchPayInfo(activityRef.activity(), request, false, object : (Boolean) -> Unit {
                override fun invoke(success: Boolean) {
                    // On a fetch failure, a fixed type-1 target with the default URL is used and
                    // the source is marked REVEAL, so H5 still opens.
                    val dataSource = if (success) DataSource.SYNC_NET else DataSource.REVEAL
                    val target = if (success) payInfoProvider.config()?.h5Target else H5Target(1,"https://cashier.pay.example/cashdesk/h5-ssr/open-v0.html?hide_title_bar=1&disable_bounce=1&trans_status_bar=1")
                    openUninstalledH5(dataSource,target)
                    loadingController?.hide()
                }
            })
        }
    }

    /** 按场景打开 H5 收银台，尝试次数过多时直接走取消流程 */
    @Throws(JSONException::class)
    fun startPaymentWithInfo(scene: String) {
        // At 2 or more, this skips loading, the cache and the fetch, and opens H5 with source
        // UNKNOWN and the current config's target.
        if (attemptCount > 1) {
            openH5WithScene(scene, DataSource.UNKNOWN, payInfoProvider.config()?.h5Target)
            return
        }
        loadingController?.show()
        val payBean = payInfoProvider.payBean()
        val request = PayRequest(
            payBean.mid,
            payBean.appId,
            payBean.source
        )
        // The scene is stored on the request before both the cache check and the fetch.
        request.payInfo = scene
        if (ConfigManager.cache.isCached(request)) {
            val dataSource = DataSource.CACHE
            val target = payInfoProvider.config()?.h5Target
            openH5WithScene(scene, dataSource, target)
            loadingController?.hide()
            payInfoProvider.fetchPayInfo(activityRef.activity(), request, false) { }
        } else {
            payInfoProvider.fetchPayInfo(activityRef.activity(), request, false, object : (Boolean) -> Unit {
                override fun invoke(success: Boolean) {
                    val dataSource = if (success) DataSource.SYNC_NET else DataSource.REVEAL
                    val target = if (success) payInfoProvider.config()?.h5Target else H5Target(1,"https://cashier.pay.example/cashdesk/h5-ssr/open-v0.html?hide_title_bar=1&disable_bounce=1&trans_status_bar=1")
                    openH5WithScene(scene, dataSource, target)
                    loadingController?.hide()
                }
            })
        }
    }

    companion object {
        /** 根据场景返回调起 scheme */
        private fun sceneScheme(scene: String?): String = when (scene) {
            null -> "dypay://aweme"
            "sign_and_pay" -> "ttcjpay://dypay/sign"
            "" -> "ttcjpay://dypay/cashier"
            else -> "dypay://aweme"
        }
    }
}
