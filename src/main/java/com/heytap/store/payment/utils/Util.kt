/*
 * Turns the server's payment data into something the pay screen can act on, then decides how each
 * payment is launched. resolvePayMsg fixes the pay method and request string from the returned
 * message. fillPayParams copies the chosen payment form and installment option into PayParams.
 * updateRecommendPayMethod then picks an "app" or "miniprogram" channel. handlePayRequest routes
 * the message by the keys it holds and by which apps are installed. These calls share the mutable
 * PayParams and need that order, since each one reads fields the one before it set. The rest
 * format prices, countdowns, labels and version codes, and launch WeChat mini programs.
 */
package com.heytap.store.payment.utils

import android.app.Activity
import android.content.Context
import android.util.Log
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.google.gson.Gson
import com.heytap.network.RetrofitManager
import com.heytap.store.base.core.state.UrlConfig
import com.heytap.store.base.core.util.DeviceInfoUtil
import com.heytap.store.base.core.util.SpUtil
import com.heytap.store.pay.PayCheckDataBean
import com.heytap.store.payment.api.PayParams
import com.heytap.store.payment.api.PaymentApiServices
import com.heytap.store.payment.data.PaymentsListBean.DetailsBean.PaymentListFormBean
import com.heytap.store.payment.strategy.PayType
import com.heytap.store.paysdk.R
import com.heytap.store.paysdk.model.PayChannel
import com.heytap.store.paysdk.model.PayMethod
import com.heytap.store.paysdk.sdk.OStorePaySdk
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.DeviceUtils
import com.heytap.store.usercenter.IStoreUserService
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.math.RoundingMode
import java.net.URLEncoder
import java.text.DateFormat
import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import org.json.JSONException
import org.json.JSONObject

object Util {

    /**
     * JSON keys in a pay message: appPayRequest selects the native app pay path in
     * handlePayRequest, miniPayRequest the mini program path; buildAppPayJson writes appPayRequest
     * back out.
     */
    const val appPayRequestKey = "appPayRequest"
    const val miniPayRequestKey = "miniPayRequest"
    /**
     * Codes whose pay message resolvePayMsg passes on unchanged; codes outside this list are
     * treated as aggregated channels and resolved by packageName. updatePayChecks and
     * updateRecommendPayMethod also test membership here, and DOUYIN_PAY and QMF_WECHAT_PAY are
     * not in it.
     */
    private val payMethodCodes = arrayListOf<String>().apply {
        add(PayType.ALI_PAY.payMethod)
        add(PayType.WECHAT_PAY.payMethod)
        add(PayType.HUABEI_PAY.payMethod)
        add(PayType.HUABEI_BFQ_PAY.payMethod)
        add(PayType.GROUP_PAY.payMethod)
        add(PayType.CCBBANK_PAY.payMethod)
        add(PayType.UNIONPAY_OPPO_PAY.payMethod)
        add(PayType.UNIONPAY_YSF_PAY.payMethod)
        add(PayType.HEYTAP_FQ_PAY.payMethod)
        add(PayType.JD_PAY.payMethod)
        add(PayType.UNION_PAY.payMethod)
        add(PayType.UP_PAY.payMethod)
    }

    /**
     * Hands out the backing list itself, so anything a caller adds changes every membership check
     * in this object.
     */
    fun getPayMethodCodes(): ArrayList<String> {
        return payMethodCodes
    }

    /**
     * 根据返回的 packageName 修正支付方式，并取出对应的支付请求串
     */
    fun resolvePayMsg(payParams: PayParams?, netMsg: String?): String? {
        // Null params or an empty message give "" rather than null, and PayParams is left
        // untouched.
        if (payParams == null || netMsg.isNullOrEmpty()) {
            return ""
        }
        // Cleared first so that a listed code ends with an empty parent method.
        payParams.payParentMethod = ""
        if (payMethodCodes.contains(payParams.payMethod)) {
            return netMsg
        }
        // For a code outside the list, the original code is kept as the parent before payMethod is
        // rewritten below.
        payParams.payParentMethod = payParams.payMethod
        var result: String = netMsg
        // Example: {"packageName":"aliPay","appPayRequest":{"a":1}} sets payMethod to ALI_PAY's
        // code and returns {"a":1}. Invalid JSON is swallowed, so netMsg comes back unchanged with
        // payMethod untouched but payParentMethod already set.
        try {
            val jsonObj = JSONObject(netMsg)
            val packageName = jsonObj.optString("packageName")
            val subPackageName = jsonObj.optString("subPackageName")
            val appPayRequest = jsonObj.opt(appPayRequestKey)
            val miniPayRequest = jsonObj.opt(miniPayRequestKey)
            val mobilePayRequest = jsonObj.opt("mobilePayRequest")
            // An unmatched packageName keeps the original payMethod and returns the whole message.
            when (packageName) {
                "cloudUnionPay" -> {
                    // cloudUnionPay only renames the method; the whole message is returned so the
                    // caller can still find appPayRequest or miniPayRequest in it.
                    payParams.payMethod = PayType.UP_PAY.payMethod
                }
                "jdbtPay" -> {
                    payParams.payMethod = PayType.JD_PAY.payMethod
                    if (appPayRequest != null) {
                        result = appPayRequest.toString()
                    }
                }
                "aliPay" -> {
                    payParams.payMethod = PayType.ALI_PAY.payMethod
                    if (appPayRequest != null) {
                        result = appPayRequest.toString()
                    }
                }
                "unionPay" -> {
                    payParams.payMethod = PayType.UNION_PAY.payMethod
                    if (appPayRequest != null) {
                        result = appPayRequest.toString()
                    }
                }
                "douyinPay" -> {
                    payParams.payMethod = PayType.DOUYIN_PAY.payMethod
                    if (appPayRequest != null) {
                        result = appPayRequest.toString()
                    }
                }
                "heytapPay" -> {
                    payParams.payMethod = PayType.HEYTAP_FQ_PAY.payMethod
                    if (appPayRequest != null) {
                        result = appPayRequest.toString()
                    }
                }
                "wxPay" -> {
                    // QMF WeChat is chosen only when subPackageName is exactly "qmfWxPay"; an
                    // empty or other value means plain WeChat pay.
                    if (subPackageName.isNotEmpty()) {
                        if (subPackageName == "qmfWxPay") {
                            payParams.payMethod = PayType.QMF_WECHAT_PAY.payMethod
                        } else {
                            payParams.payMethod = PayType.WECHAT_PAY.payMethod
                        }
                    } else {
                        payParams.payMethod = PayType.WECHAT_PAY.payMethod
                    }
                    // When miniPayRequest is present the whole message is kept, so
                    // handlePayRequest can later find that key; mobilePayRequest is unwrapped only
                    // when neither request key exists.
                    if (appPayRequest != null) {
                        result = appPayRequest.toString()
                    } else if (miniPayRequest == null && mobilePayRequest != null) {
                        result = mobilePayRequest.toString()
                    }
                }
            }
        } catch (e: JSONException) {
        }
        return result
    }

    /**
     * 判断json串中是否存在某个key
     */
    fun hasJsonKey(msg: String, specificName: String): Boolean {
        // Any parse failure gives false, including a message that is a JSON array rather than an
        // object.
        return try {
            JSONObject(msg).has(specificName)
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 更新支付渠道的check状态
     * @param activity
     * @param list
     */
    fun updatePayChecks(activity: Activity, list: List<PayCheckDataBean>?) {
        // A null or empty list is left as is.
        if (list.isNullOrEmpty()) {
            return
        }

        // Sets each entry's status as follows: an empty type is false, and a type outside
        // payMethodCodes is false. WeChat and UP types depend on their channel and installed apps,
        // and every other listed type is true.
        list.forEach { check ->
            var isChecked = false
            val paymentType = check.paymentType
            val paymentChannel = check.paymentChannel
            if (paymentType.isNullOrEmpty()) {
                isChecked = false
            } else if (payMethodCodes.contains(paymentType)) {
                if (paymentType == PayType.WECHAT_PAY.payMethod || paymentType == PayType.UP_PAY.payMethod) {
                    if (paymentChannel.isNullOrEmpty()) {
                        isChecked = true
                    } else {
                        // The "miniprogram" channel needs WeChat for both WeChat and UP types,
                        // because mini programs are opened through the WeChat SDK (see
                        // launchWxMiniProgram); "app" checks the app that matches the type.
                        isChecked = if (paymentChannel == "miniprogram") {
                            isWeChatInstalled(activity)
                        } else if (paymentChannel == "app") {
                            if (paymentType == PayType.WECHAT_PAY.payMethod) {
                                isWeChatInstalled(activity)
                            } else {
                                // 银联支付
                                isUnionPayInstalled(activity)
                            }
                        } else {
                            // 小程序, app 之外的不做处理
                            true
                        }
                    }
                } else {
                    // 支付宝等其他
                    isChecked = true
                }
            } else {
                // 其他第三方支付渠道
                isChecked = false
            }
            // The beans are changed in place; nothing is returned.
            check.status = isChecked
        }
    }

    /**
     * RoundingMode.DOWN truncates toward zero, for example 12.349 to "12.34", 0.5 to "0.50" and
     * -1.239 to "-1.23". The decimal separator follows the default locale.
     */
    fun formatPrice(orderPrice: Double): String {
        val df = DecimalFormat("0.00").apply {
            roundingMode = RoundingMode.DOWN
        }
        return df.format(orderPrice)
    }

    fun isWeChatInstalled(context: Context): Boolean {
        // No app id is registered here; the API object is only used to ask whether WeChat is
        // installed.
        val api = WXAPIFactory.createWXAPI(context, null)
        val isInstallWx = api.isWXAppInstalled()
        return isInstallWx
    }

    /**
     * 微信 App 可直接支付（已安装微信），否则走微信 H5 支付
     */
    fun supportsNativeWechatPay(context: Context): Boolean {
        return isWeChatInstalled(context)
    }

    /**
     * 全民付微信支付需要拉起微信 App；不能时改走微信小程序
     */
    fun canUseUnifyPay(context: Context): Boolean {
        return isWeChatInstalled(context)
    }

    /**
     * 全民付微信能否走 App 支付，否则走小程序
     */
    fun supportsAppPay(context: Context?): Boolean {
        // A null context gives false without touching the WeChat SDK.
        return context != null && canUseUnifyPay(context)
    }

    /**
     * [云闪付] 分期支付提醒弹窗
     */
    fun showUPFQPayTips(context: Context, callback: (result: Boolean) -> Unit) {
        // The callback fires with true from the continue button and false from the cancel button.
        COUIAlertDialogBuilder(context)
            .setTitle("提示")
            .setMessage("识别到您暂未安装云闪付APP，无法完成分期支付，继续支付将使用云闪付小程序全额支付该订单")
            .setPositiveButton("继续支付") { _, _ -> callback.invoke(true) }
            .setNegativeButton("取消") { _, _ -> callback.invoke(false) }
            .show()
    }

    fun fillPayParams(
        payForm: PaymentListFormBean,
        fenQiParams: PaymentListFormBean.FenQiParamsFormBean?,
        params: PayParams
    ) {
        // Without installment data fqType stays 2 and qiShu and installment stay empty; for
        // example fenQiParams null gives fqType "2", qiShu "" and label payForm.label or "".
        val installmentSB = StringBuilder()
        var label = payForm.label
        if (label == null) {
            label = ""
        }
        var fqType = 2
        var qiShu = ""
        if (fenQiParams != null) {
            fqType = fenQiParams.fqType
            qiShu = fenQiParams.qiShu?: ""
            // Title and subtitle are joined with no separator into the installment text.
            installmentSB.append(fenQiParams.caseTitle + fenQiParams.caseSubTitle)
            // A non-empty installment discount label replaces the form's own label.
            if (!fenQiParams.payChannelDiscountLabel.isNullOrEmpty()) {
                label = fenQiParams.payChannelDiscountLabel
            }
        }
        // 免息标识设置
        params.free = fenQiParams?.isFree == 1

        params.fqType = "$fqType"
        params.qiShu = qiShu
        params.amount = payForm.amount
        params.installment = installmentSB.toString()
        // payMethod takes the raw paymentCode and the parent is cleared; resolvePayMsg may rewrite
        // both once the server message arrives.
        params.payMethod = payForm.paymentCode
        params.payParentMethod = ""
        params.firstPrice = payForm.amount
        params.label = label
        // The installment's recommendation list wins when non-empty; otherwise the form's list is
        // used, which may be null.
        params.recommendPayMethods = if (fenQiParams?.recommendation?.payMethod.isNullOrEmpty()) {
            payForm.recommendation?.payMethod
        } else {
            fenQiParams?.recommendation?.payMethod
        }
        // onlyOne is taken from the form's list size even when the installment list was chosen
        // above; updateRecommendPayMethod recomputes it from recommendPayMethods.
        params.onlyOne = (payForm.recommendation?.payMethod?.size ?: 0) == 1
    }

    /**
     * 重置当前支付渠道的 recommendPayMethod
     */
    fun updateRecommendPayMethod(context: Context, params: PayParams) {
        // 默认值
        params.onlyOne = false
        // Both fields are reset before each run, so a stale choice from an earlier selection
        // cannot survive an empty list.
        params.lastRecommendPayMethod = ""
        // 如果 recommendPayMethods 为空，无需分配
        if (params.recommendPayMethods.isNullOrEmpty()) {
            return
        }
        // 如果只有一个支付方式的情况
        if (params.recommendPayMethods!!.size == 1) {
            params.lastRecommendPayMethod = params.recommendPayMethods!!.get(0)
            params.onlyOne = true
        } else {
            // 方式>1，依次判断可用的支付方式
            for (i in params.recommendPayMethods!!.indices) {
                val payMethod = params.recommendPayMethods!![i]
                // 小程序支付判断
                if (payMethod == "miniprogram") {
                    // 微信、银联及列表外的支付方式需判断微信是否安装
                    if ((params.payMethod == PayType.WECHAT_PAY.payMethod ||
                        params.payMethod == PayType.UP_PAY.payMethod ||
                        !payMethodCodes.contains(params.payMethod))) {
                        // 判断微信是否安装
                        if (isWeChatInstalled(context)) {
                            // 设置当前支付渠道已经选中过的支付方式 - 微信
                            params.lastRecommendPayMethod = payMethod
                            break
                        }
                    }
                } else if (payMethod == "app") {
                    // app 支付判断，注意区分是银联还是微信
                    var isInstalled = true
                    // For codes other than UP and WeChat, "app" counts as available with no check.
                    if (params.payMethod == PayType.UP_PAY.payMethod) {
                        isInstalled = isUnionPayInstalled(context)
                    } else if (params.payMethod == PayType.WECHAT_PAY.payMethod) {
                        isInstalled = isWeChatInstalled(context)
                    }
                    if (isInstalled) {
                        // 设置当前支付渠道已经选中过的支付方式 - 银联或微信
                        params.lastRecommendPayMethod = payMethod
                        break
                    }
                }
            }
        }
    }

    fun isUnionPayInstalled(context: Context): Boolean {
        // Checks whether the UnionPay app package is present through DeviceInfoUtil.
        val isInstallUP = DeviceInfoUtil.hasInstalledApk(context, "com.unionpay")
        return isInstallUP
    }

    /**
     * The callback carries (payMsg, isShowUPInstallment, tip). An empty payMsg means nothing to
     * pay. A true second argument comes with a tip to show. Paths through requestPrePayData call
     * back later on the main thread, with an empty payMsg if the request fails.
     */
    fun handlePayRequest(
        activity: Activity,
        params: PayParams,
        checkCallBack: (
            payMsg: String,
            isShowUPInstallment: Boolean,
            tip: String
        ) -> Unit
    ) {
        // A null onlyOne is treated as false.
        val onlyOne = params.onlyOne ?: false
        val lastRecommendPayMethod = params.lastRecommendPayMethod

        val payMsg = params.payMsg
        // With no recommended channel, app support comes from OStorePaySdk instead of the local
        // install helpers used by the other two branches.
        if (lastRecommendPayMethod.isNullOrEmpty()) {
            val isUPInstalled = OStorePaySdk.isPaymentMethodSupport(PayMethod.UP_PAY, PayChannel.APP, activity)
            val isWxInstalled = OStorePaySdk.isPaymentMethodSupport(PayMethod.WECHAT, PayChannel.APP, activity)
            try {
                // Parsing first means a malformed message lands in the catch and reports ("",
                // false, ""). A getJSONObject failure inside the synchronous handler calls lands
                // there too.
                val jsonObj = JSONObject(payMsg)
                // appPayRequest is tested before miniPayRequest, so a message holding both takes
                // the app path.
                if (hasJsonKey(payMsg, appPayRequestKey)) {
                    // app支付请求
                    handleAppPayRequestNoRecommend(payMsg, isUPInstalled, isWxInstalled, params, checkCallBack)
                } else if (hasJsonKey(payMsg, miniPayRequestKey)) {
                    handleMiniPayRequestSimple(jsonObj, payMsg, isUPInstalled, isWxInstalled, checkCallBack)
                } else {
                    // 其他情况
                    checkCallBack.invoke("", false, "")
                }
            } catch (e: JSONException) {
                checkCallBack.invoke("", false, "")
            }
        } else if ("miniprogram" == lastRecommendPayMethod) { // 微信小程序
            val isWxInstalled = isWeChatInstalled(activity)
            val isUPInstalled = isUnionPayInstalled(activity)
            // The raw pay message is logged only in debug builds.
            if (UrlConfig.DEBUG) {
                Log.d("payTest", "UP pay get params:$payMsg")
            }
            try {
                val jsonObj = JSONObject(payMsg)
                if (hasJsonKey(payMsg, appPayRequestKey)) {
                    // app支付请求
                    handleAppPayRequestMiniProgram(jsonObj, isWxInstalled, isUPInstalled, onlyOne, params, checkCallBack)
                } else if (hasJsonKey(payMsg, miniPayRequestKey)) {
                    handleMiniPayRequestMiniProgram(jsonObj, payMsg, isWxInstalled, isUPInstalled, onlyOne, checkCallBack)
                } else {
                    // 其他情况
                    checkCallBack.invoke("", false, "")
                }
            } catch (e: JSONException) {
                checkCallBack.invoke("", false, "")
            }
        } else { // app
            val isUPInstalled = isUnionPayInstalled(activity)
            val isWxInstalled = isWeChatInstalled(activity)
            try {
                val jsonObj = JSONObject(payMsg)
                if (hasJsonKey(payMsg, appPayRequestKey)) {
                    // app支付请求
                    handleAppPayRequestApp(payMsg, isUPInstalled, isWxInstalled, onlyOne, params, checkCallBack)
                } else if (hasJsonKey(payMsg, miniPayRequestKey)) {
                    handleMiniPayRequestApp(jsonObj, payMsg, isUPInstalled, isWxInstalled, onlyOne, checkCallBack)
                } else {
                    // 其他情况
                    checkCallBack.invoke("", false, "")
                }
            } catch (e: JSONException) {
                checkCallBack.invoke("", false, "")
            }
        }
    }

    /**
     * 推荐方式为 app 时处理app支付请求
     */
    private fun handleAppPayRequestApp(
        payMsg: String,
        isInstallUPPayApp: Boolean,
        isInstallWX: Boolean,
        isOnlyOne: Boolean,
        params: PayParams,
        checkCallBack: (payMsg: String, isShowUPInstallment: Boolean, tip : String) -> Unit
    ) {
        // Priority: the UnionPay app passes the message through. A single recommendation without
        // that app gives a tip. WeChat requests a web or mini program prepay, and otherwise a tip
        // names both apps.
        if (isInstallUPPayApp) {
            checkCallBack.invoke(
                payMsg,
                false,
                ""
            )
        } else if (isOnlyOne) {
            val tip = ContextGetterUtils.getApp().resources.getString(R.string.no_install_up)
            checkCallBack.invoke(
                "",
                true,
                tip)
        } else if (isInstallWX) {
            // isHBPay false selects toWebMiniPryMap for the prepay body.
            requestPrePayData(payParams = params, isHBPay = false) { prePayMsg ->
                checkCallBack.invoke(prePayMsg, false, "")
            }
        } else {
            val tips = ContextGetterUtils.getApp().resources.getString(R.string.no_install_up_or_wx)
            checkCallBack.invoke("", true, tips)
        }
    }

    /**
     * 推荐方式为小程序时处理app支付请求
     */
    private fun handleAppPayRequestMiniProgram(
        jsonObj: JSONObject,
        isInstallWX: Boolean,
        isInstallUPPayApp: Boolean,
        isOnlyOne: Boolean,
        params: PayParams,
        checkCallBack: (payMsg: String, isShowUPInstallment: Boolean, tips : String) -> Unit
    ) {
        // getJSONObject throws if appPayRequest is not an object; the caller's catch turns that
        // into an empty result.
        val appPayRequestObj = jsonObj.getJSONObject(appPayRequestKey)
        val tn = appPayRequestObj.optString("tn")
        // WeChat is tried first on this path, and params.isHBPay chooses between the two prepay
        // maps.
        if (isInstallWX) {
            requestPrePayData(payParams = params, isHBPay = params.isHBPay) { prePayMsg ->
                checkCallBack.invoke(prePayMsg, false, "")
            }
        } else if (isOnlyOne) {
            // The tip differs depending on whether the app is the store package (see isStoreApp).
            if (isStoreApp(ContextGetterUtils.getApp())) {
                val tips = ContextGetterUtils.getApp().resources.getString(R.string.no_install_wx)
                checkCallBack.invoke("", true, tips)
            } else {
                checkCallBack.invoke(
                    "",
                    true,
                    "请打开示例商城APP或微信小程序进行下单支付"
                )
            }
        } else if (isInstallUPPayApp) {
            // 小程序拉银联支付
            checkCallBack.invoke(buildAppPayJson(tn), false, "")
        } else {
            val tips = ContextGetterUtils.getApp().resources.getString(R.string.no_install_up_or_wx)
            checkCallBack.invoke("", true, tips)
        }
    }
    
    /**
     * 无推荐支付方式时处理app支付请求
     */
    private fun handleAppPayRequestNoRecommend(
        payMsg: String,
        isInstallUPPayApp: Boolean,
        isInstallWX: Boolean,
        params: PayParams,
        checkCallBack: (payMsg: String, isShowUPInstallment: Boolean, tips : String) -> Unit
    ) {
        // With no recommendation, onlyOne is not consulted: UnionPay app, then WeChat prepay, then
        // a tip.
        if (isInstallUPPayApp) {
            // 拉银联支付
            checkCallBack.invoke(payMsg, false, "")
        } else if (isInstallWX) {
            requestPrePayData(payParams = params, isHBPay = false) { prePayMsg ->
                checkCallBack.invoke(prePayMsg, false, "")
            }
        } else {
            val tips = ContextGetterUtils.getApp().resources.getString(R.string.no_install_up_or_wx)
            checkCallBack.invoke("", true, tips)
        }
    }

    /**
     * 推荐方式为 app 时处理小程序支付请求
     */
    private fun handleMiniPayRequestApp(
        jsonObj: JSONObject,
        payMsg: String,
        isInstallUPPayApp: Boolean,
        isInstallWX: Boolean,
        isOnlyOne: Boolean,
        checkCallBack: (payMsg: String, isShowUPInstallment: Boolean, tips : String) -> Unit
    ) {
        // optString gives "" for a missing cqpMpPath or tn, so a missing tn still builds an app
        // request with an empty tn.
        val miniPayRequestObj = jsonObj.getJSONObject(miniPayRequestKey)
        val sourceId = miniPayRequestObj.optString("cqpMpPath")
        val tn = miniPayRequestObj.optString("tn")
        if (isInstallUPPayApp) {
            // 小程序拉银联支付
            checkCallBack.invoke(buildAppPayJson(tn), false, "")
        } else if (isOnlyOne) {
            val tips = ContextGetterUtils.getApp().resources.getString(R.string.no_install_up)
            checkCallBack.invoke("", true, tips)
        } else if (isInstallWX) {
            // The WeChat path needs a mini program path; without one it reports an empty payMsg
            // with no tip, which callers read as nothing to pay.
            if (sourceId.isNullOrEmpty()) {
                checkCallBack.invoke("", false, "")
            } else {
                checkCallBack.invoke(payMsg, false, "")
            }
        } else {
            val tips = ContextGetterUtils.getApp().resources.getString(R.string.no_install_up_or_wx)
            checkCallBack.invoke("", true, tips)
        }
    }

    /**
     * 推荐方式为小程序时处理小程序支付请求
     */
    private fun handleMiniPayRequestMiniProgram(
        jsonObj: JSONObject,
        payMsg: String,
        isInstallWX: Boolean,
        isInstallUPPayApp: Boolean,
        isOnlyOne: Boolean,
        checkCallBack: (payMsg: String, isShowUPInstallment: Boolean, tip : String) -> Unit
    ) {
        // Uses the same checks as handleMiniPayRequestApp, but WeChat is tried before the only-one
        // tip and the UnionPay app.
        val miniRequestObj = jsonObj.getJSONObject(miniPayRequestKey)
        val sourceId = miniRequestObj.optString("cqpMpPath")
        val tn = miniRequestObj.optString("tn")
        if (isInstallWX) {
            if (sourceId.isNullOrEmpty()) {
                checkCallBack.invoke("", false, "")
            } else {
                checkCallBack.invoke(payMsg, false, "")
            }
        } else if (isOnlyOne) {
            if (isStoreApp(ContextGetterUtils.getApp())) {
                val tips = ContextGetterUtils.getApp().resources.getString(R.string.no_install_wx)
                checkCallBack.invoke("", true, tips)
            } else {
                checkCallBack.invoke(
                    "",
                    true,
                    "请打开示例商城APP或微信小程序进行下单支付"
                )
            }
        } else if (isInstallUPPayApp) {
            // 小程序拉银联支付
            checkCallBack.invoke(buildAppPayJson(tn), false, "")
        } else {
            val tips = ContextGetterUtils.getApp().resources.getString(R.string.no_install_up_or_wx)
            checkCallBack.invoke("", true,tips)
        }
    }

    /**
     * 无推荐支付方式时处理小程序支付请求
     */
    private fun handleMiniPayRequestSimple(
        jsonObj: JSONObject,
        payMsg: String,
        isInstallUPPayApp: Boolean,
        isInstallWX: Boolean,
        checkCallBack: (payMsg: String, isShowUPInstallment: Boolean, tips : String) -> Unit
    ) {
        val miniRequestObj = jsonObj.getJSONObject(miniPayRequestKey)
        val tn = miniRequestObj.optString("tn")
        // UnionPay is used only when tn is non-empty. The WeChat path passes the message on
        // without checking cqpMpPath, and the fallback tip mentions WeChat alone.
        if (isInstallUPPayApp && !tn.isNullOrEmpty()) {
            // 小程序拉银联支付
            checkCallBack.invoke(buildAppPayJson(tn), false, "")
        } else if (isInstallWX) {
            checkCallBack.invoke(payMsg, false, "")
        } else {
            val tips = ContextGetterUtils.getApp().resources.getString(R.string.no_install_wx)
            checkCallBack.invoke("", true, tips)
        }
    }

    /**
     * Example: tn "123" gives {"appPayRequest":{"tn":"123"}}.
     */
    private fun buildAppPayJson(tn: String) : String {
        val json = JSONObject()
        val tnRequestJson = JSONObject()
        tnRequestJson.put("tn", tn)
        json.put(appPayRequestKey, tnRequestJson)
        return json.toString()
    }

    /**
     * 获取预支付数据
     */
    private fun requestPrePayData(
        payParams: PayParams,
        isHBPay : Boolean,
        callback: (prePayMsg: String) -> Unit) {
        // The network call runs on the io scheduler and the callback on the main thread. Success
        // passes response.toString() and any error passes "". The returned Disposable is not kept.
        RetrofitManager.createService(PaymentApiServices::class.java)
            .prepay(if (isHBPay) payParams.toMap() else payParams.toWebMiniPryMap())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response -> callback.invoke(response.toString()) }, { callback.invoke("") })
    }

    /**
     * 计算倒计时时分秒，格式 HH:mm:ss
     * @param time 毫秒
     * @return
     */
    fun formatDuration(time: Long): String? {
        // Days are folded into hours, so hours can exceed two digits. Example: 90061000 ms is
        // 90061 s, giving day 1, haveDay 3661, hour 1+24=25, 61 s left over, minute 1 and sec 1,
        // so "25:01:01".
        val second = time / 1000
        val day = second / (24 * 3600)
        val haveDay = second - day * 24 * 3600
        var hour = haveDay / 3600
        if (day >= 1) {
            hour += day * 24
        }
        val hourStr = if (hour < 10) "0$hour" else "$hour"
        val haveHour = haveDay % 3600
        val minute = haveHour / 60
        val minStr = if (minute < 10) "0$minute" else "$minute"
        val sec = haveHour % 60
        val secStr = if (sec < 10) "0$sec" else "$sec"
        return if (day > 0) {
            "${hourStr}:${minStr}:${secStr}"
        } else {
            "${hourStr}:${minStr}:${secStr}"
        }
    }

    /**
     * 计算倒计时小时分秒
     *
     * @param time 毫秒
     * @return
     */
    fun formatCountdown(time: Long): String {
        // Integer division drops milliseconds. Example: 3725000 ms is 3725 s, giving hour 1,
        // haveHour 125, minute 2 and sec 5, so the hours form with "01", "02", "05".
        val second = time / 1000
        val day = second / (24 * 3600)
        val haveDay = second - day * 24 * 3600
        var hour = haveDay / 3600
        if (day >= 1) hour += day * 24
        val haveHour = haveDay % 3600
        val minute = (haveHour / 60).toInt()
        val haveMinute = haveHour - minute * 60
        val sec = haveMinute.toInt()
        val hourStr = if (hour >= 10) "" + hour else "0$hour"
        val secStr = if (sec >= 10) "" + sec else "0$sec"
        val minStr = if (minute >= 10) "" + minute else "0$minute"
        // The sentence is picked by size: under one hour 65000 ms gives "01 分钟 05 秒"; under one
        // minute only seconds are shown.
        return if (hour == 0L) {
            if (minute == 0) {
                String.format("订单在 %s 秒内未支付将被取消，请尽快完成支付。", secStr)
            } else {
                String.format("订单在 %s 分钟 %s 秒内未支付将被取消，请尽快完成支付。", minStr, secStr)
            }
        } else {
            String.format(
                "订单在 %s 小时 %s 分钟 %s 秒内未支付将被取消，请尽快完成支付。",
                hourStr,
                minStr,
                secStr
            )
        }
    }

    /**
     * 获取用户中心版本信息
     *
     * @return
     */
    val userCenterVersion: String
        get() {
            // The third package's code wins when it is positive; otherwise the larger of the first
            // two is used. Example: 0, 300 and 500 for vip, first and second gives "500".
            var userCenterVersionCode = DeviceUtils.getVersionCode("com.oppo.usercenter")
            val secondUserCenterVersionCode = DeviceUtils.getVersionCode("com.heytap.usercenter")
            val vipVersionCode = DeviceUtils.getVersionCode("com.heytap.vip")
            if (vipVersionCode > 0) {
                userCenterVersionCode = vipVersionCode
            } else if (userCenterVersionCode <= secondUserCenterVersionCode) {
                userCenterVersionCode = secondUserCenterVersionCode
            }
            return userCenterVersionCode.toString()
        }

    /**
     * 获取钱包版本信息
     *
     * @return
     */
    val walletVersion: String
        get() {
            // Returns the largest of the three packages' version codes as text.
            var walletVersionCode = DeviceUtils.getVersionCode("com.jalrovik.wallet")
            val secondWalletVersionCode = DeviceUtils.getVersionCode("com.coloros.wallet")
            val thirdWalletVersionCode = DeviceUtils.getVersionCode("com.heytap.wallet")
            if (secondWalletVersionCode > walletVersionCode) {
                walletVersionCode = secondWalletVersionCode
            }
            if (thirdWalletVersionCode > walletVersionCode) {
                walletVersionCode = thirdWalletVersionCode
            }
            return walletVersionCode.toString()
        }

    /**
     * 获取微信的 AppID
     * @param context
     * @return
     */
    fun getWxAppId(context: Context): String {
        var xWwAppId = ""
        // The app id depends on the running package; any other package gets "", and
        // launchWxMiniProgram registers with whatever is returned.
        if ("com.oppo.store" == context.packageName) {
            xWwAppId = "<WX_APP_ID_STORE>"
        } else if ("com.oppo.community" == context.packageName) {
            xWwAppId = "<WX_APP_ID_COMMUNITY>"
        } else {
            xWwAppId = ""
        }
        return xWwAppId
    }

    /**
     * 启动微信的支付小程序
     * @param context
     */
    fun launchPaymentMiniProgram(context: Context, params: PayParams?) {
        // The fixed mini program id is launched with the transit path built from params; backtype
        // follows isStoreApp.
        val sourceId = "<MINI_PROGRAM_ORIGIN_ID>"
        val cqpMpPath = buildMiniTransitPath(params, Util.isStoreApp(context))
        launchWxMiniProgram(context, sourceId, cqpMpPath)
    }

    fun prepareMiniPay(activity: Activity, params: PayParams) {

    }

    /**
     * 拉起微信小程序
     * @param context
     * @param payMsg
     */
    fun openMiniProgramFromMsg(context: Context, payMsg: String) {
        try {
            // cqpMpPath becomes the launch path and originId the mini program user name. Any
            // failure, such as a missing miniPayRequest, is swallowed and nothing launches.
            val jsonObj = JSONObject(payMsg)
            val miniPayRequestObj = jsonObj.getJSONObject(miniPayRequestKey)
            val sourceId = miniPayRequestObj.optString("cqpMpPath")
            val originId = miniPayRequestObj.optString("originId")
            launchWxMiniProgram(context, originId, sourceId)
        } catch (e: Exception) {
        }
    }

    /**
     * 启动微信小程序
     * @param context
     * @param sourceId 原始 ID
     * @param path 路径
     */
    fun launchWxMiniProgram(context: Context, sourceId: String, path: String) {
        val api: IWXAPI = WXAPIFactory.createWXAPI(context, Util.getWxAppId(context))
        val req = WXLaunchMiniProgram.Req()
        req.userName = sourceId
        req.path = path

        // A stored "1" selects type 1 and "2" type 2; any other value, including the default "0",
        // selects release.
        val miniProgramType = SpUtil.getString("current_min_program_type", "0")
        req.miniprogramType = if (miniProgramType == "1") {
            1 // 测试版
        } else if (miniProgramType == "2") {
            2 // 预发版
        } else {
            0 //  正式版
        }
        // The Boolean from sendReq is not used, so callers get no signal that the launch failed.
        api.sendReq(req)
    }

    /**
     * 创建中间页请求地址串
     * @return
     */
    fun buildMiniTransitPath(params: PayParams?, isStoreApp: Boolean): String {

        // The base already holds "?", so the later check always appends with "&". Example:
        // "/pagesA/payment/payMiddle?&prePayParams=...&NEWOPPOSID=...&backtype=2".
        val urlPaths = StringBuilder("/pagesA/payment/payMiddle?")
        if (params != null) {
            try {
                // A missing user service or token gives an empty NEWOPPOSID value.
                val iStoreUserService = HTAliasRouter.getInstance().getService(IStoreUserService::class.java)
                val token = iStoreUserService?.getUserToken()

                // 修改json串bankCode为“miniprogram”
                val postObject = params.toMap()
                // bankCode is forced to "miniprogram" in the map sent to the mini program,
                // whatever PayParams holds.
                postObject["bankCode"] = "miniprogram"
                val prePayParams = Gson().toJson(postObject).toString()
                // Only prePayParams is URL-encoded; the token and backtype go in raw, and mapOf
                // keeps this key order in the query.
                val queryString = mapOf(
                    "prePayParams" to URLEncoder.encode(prePayParams, "UTF-8").toString(),
                    "NEWOPPOSID" to (token ?: ""),
                    "backtype" to if (isStoreApp) "2" else "1"
                ).entries.joinToString(separator = "&") { (key, value) -> "$key=$value" }

                urlPaths.append(
                    if (urlPaths.contains("?")) {
                        "&$queryString"
                    } else {
                        "?$queryString"
                    }
                )
            } catch (e: Exception) {
            }
        }
        return urlPaths.toString()
    }

    /**
     * 根据支付方式获取支付方式简称
     * @param paymentCode 支付方式
     * @param remoteName 后台返回的名称
     * @return 返回支付方式简称
     */
    fun getPayMethodAlias(
        paymentCode: String,
        remoteName: String?,
        isHeytapNewUser: Boolean = false,
        isNewField: Boolean = false
    ): String {
        // Without a server name, the alias comes from PayType; HEYTAP_FQ new users get the
        // open-and-pay text, and unknown codes get "支付".
        if (remoteName.isNullOrEmpty()) {
            return when (paymentCode) {
                PayType.ALI_PAY.payMethod -> PayType.ALI_PAY.aliasName
                PayType.WECHAT_PAY.payMethod -> PayType.WECHAT_PAY.aliasName
                PayType.HUABEI_PAY.payMethod -> PayType.HUABEI_PAY.aliasName
                PayType.GROUP_PAY.payMethod -> PayType.GROUP_PAY.aliasName
                PayType.HUABEI_BFQ_PAY.payMethod -> PayType.HUABEI_BFQ_PAY.aliasName
                PayType.CCBBANK_PAY.payMethod -> PayType.CCBBANK_PAY.aliasName
                PayType.UNIONPAY_OPPO_PAY.payMethod -> PayType.UNIONPAY_OPPO_PAY.aliasName
                PayType.UNIONPAY_YSF_PAY.payMethod -> PayType.UNIONPAY_YSF_PAY.aliasName
                PayType.HEYTAP_FQ_PAY.payMethod -> {
                    if (isHeytapNewUser) {
                        "开通示例并支付"
                    } else {
                        PayType.HEYTAP_FQ_PAY.aliasName
                    }
                }
                PayType.JD_PAY.payMethod -> PayType.JD_PAY.aliasName
                PayType.UNION_PAY.payMethod -> PayType.UNION_PAY.aliasName
                PayType.UP_PAY.payMethod -> PayType.UP_PAY.aliasName
                else -> "支付"
            }
        } else {
            // A server name is used as is for WeChat or when isNewField is true; otherwise "支付" is
            // appended, so "花呗" becomes "花呗支付".
            return if (isNewField || paymentCode == PayType.WECHAT_PAY.payMethod) {
                remoteName
            } else {
                "${remoteName}支付"
            }
        }
    }

    /**
     * 根据支付渠道和分期信息获取支付按钮名称
     */
    fun getPayButtonName(
        payForm: PaymentListFormBean,
        fenQiParams: PaymentListFormBean.FenQiParamsFormBean?
    ): String {
        // Fallback chain: the installment button name, then the form button name, then the display
        // name; empty strings are skipped like nulls.
        return if (fenQiParams == null) {
            payForm.paymentCodeButtonName.takeIf { !it.isNullOrEmpty() }
                ?: payForm.paymentDisplayName
        } else {
            fenQiParams.paymentCodeButtonName.takeIf { !it.isNullOrEmpty() }
                ?: payForm.paymentCodeButtonName.takeIf { !it.isNullOrEmpty() }
                ?: payForm.paymentDisplayName
        }
    }

    /**
     * 获取分期支付方式的分期标题
     */
    fun getInstallmentTitle(
        params: PayParams, 
        fenQiParamsForm: PaymentListFormBean.FenQiParamsFormBean?
    ): String {
        // Without installment data the title is "".
        if (fenQiParamsForm == null) {
            return ""
        }
        var title = fenQiParamsForm.payButtonTitle
        // An explicit payButtonTitle wins. Otherwise perDayAmount builds the text, for example
        // "3.5" gives "低至3.5元/天 起", and an empty amount gives "".
        if (title.isNullOrEmpty()) {
            val perDayAmount = fenQiParamsForm.perDayAmount
            if (perDayAmount.isNullOrEmpty()) {
                title = "";
            } else {
                // 区分不同的支付方式
                if (params.payMethod == PayType.UNION_PAY.payMethod) {
                    title = "低至" + fenQiParamsForm.perDayAmount + "元/天 起"
                } else {
                    title = "低至" + fenQiParamsForm.perDayAmount + "元/天 起"
                }
            }
        } else {
            title = fenQiParamsForm.payButtonTitle
        }
        return title;
    }

    fun getAccountStatusText(accountStatus: String): String {
        // Unrecognised statuses, matched case-sensitively, map to "未知".
        when (accountStatus) {
            "NEW_USER" -> return "未开通"
            "NORMAL" -> return "开通"
            "NOT_ALLOW" -> return "不可用"
            "AUDITING" -> return "审核中"
        }
        return "未知"
    }

    fun isStoreApp(context: Context): Boolean {
        // Identifies the store app by exact package name; isStoreApp picks the tip text and the
        // backtype value.
        return "com.oppo.store" == context.packageName
    }

    fun isInstallmentNewUserPay(paymentCode: String?, heytapStatus: String?): Boolean {
        // Null or empty inputs give false before the comparison.
        if (paymentCode.isNullOrEmpty() || heytapStatus.isNullOrEmpty()) {
            return false
        }
        // True only for the HEYTAP_FQ code combined with the "NEW_USER" status.
        return paymentCode == PayType.HEYTAP_FQ_PAY.payMethod && heytapStatus == "NEW_USER"
    }

    fun isUPInstallmentPay(payParams: PayParams): Boolean {
        // Counts as UP installment only when the method is UP and qiShu is non-empty, which
        // fillPayParams sets from the installment option.
        return payParams.payMethod == PayType.UP_PAY.payMethod &&
                !payParams.qiShu.isNullOrEmpty()
    }

    fun parseDateToMillis(dateStr: String?): Long {
        var endTime = 0L
        val dateTimeString = dateStr
        // Parsing uses the default time zone; a ParseException is printed and 0 is returned, so
        // callers get 0 for a bad string.
        val dateTimeFormatter: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        try {
            endTime = dateTimeFormatter.parse(dateTimeString).getTime()
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return endTime
    }
}
