/*
 * A transparent-transition activity that reads a serialized PayParams from its intent and parses
 * the JSON payMsg. It then routes payment to the UnionPay SDK, to a WeChat mini program, or to a
 * prepay request whose reply may open a mini program. onCreate chooses launchPay or
 * payViaMiniProgram from lastRecommendPayMethod; the two differ mainly in whether UnionPay or
 * WeChat is tried first. Missing apps, parse failures and failed requests all end in
 * resumePayAndFinish, which notifies the UP_PAY strategy from PayStrategyFactory when it has a
 * callback and then closes the activity. After handing off to an external app, control comes back
 * through onActivityResult or the second onResume.
 */
package com.heytap.store.payment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.heytap.network.RetrofitManager
import com.heytap.store.base.core.state.UrlConfig
import com.heytap.store.payment.api.PayParams
import com.heytap.store.payment.api.PaymentApiServices
import com.heytap.store.payment.data.PayDataBaseNetEntity
import com.heytap.store.payment.strategy.PayStrategyFactory
import com.heytap.store.payment.strategy.PayType
import com.heytap.store.payment.utils.Util
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.ToastUtils
import com.unionpay.UPPayAssistEx
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.json.JSONException
import org.json.JSONObject

class UPPPayActivity : AppCompatActivity() {
    private var hasResumed = false //是否已经onResume
    private var launchedMiniProgram = false //是否已拉起小程序

    private var payParams: PayParams? = null
    private var jumpForWeb = false

    /**
     * Used by openMiniProgram when the origin id it is given is empty, which is always the case
     * for calls from launchPay.
     */
    private val defaultOriginId = "<MINI_PROGRAM_ORIGIN_ID>"

    companion object {
        private const val PAY_PARAMS_EXTRA = "payParams"
        private const val PAY_JUMP_FOR_WEB_EXTRA = "payJumpForWeb"

        /**
         * The jump-for-web flag is false only when the caller is PaymentActivity or
         * FastPaymentsActivity and true for any other activity; onCreate reads it back.
         */
        fun start(activity: Activity, params: PayParams) {
            val starter = Intent(activity, UPPPayActivity::class.java)
                .putExtra(PAY_PARAMS_EXTRA, params)
            if (activity is PaymentActivity || activity is FastPaymentsActivity) {
                starter.putExtra(PAY_JUMP_FOR_WEB_EXTRA, false)
            }else {
                starter.putExtra(PAY_JUMP_FOR_WEB_EXTRA, true)
            }
            activity.startActivity(starter)
        }
    }

    /**
     * UnionPay-first routing: for either request type, an installed UnionPay app gets startPay
     * with the tn value. Otherwise onlyOne ends with an install-UnionPay toast. If WeChat is
     * installed, appPayRequest falls back to requestPayOrder with isHBPay false, and
     * miniPayRequest opens cqpMpPath with the default origin id, or finishes if the path is empty.
     * With neither app, a toast is shown and the activity finishes. Example: onlyOne false, no
     * UnionPay, WeChat present, cqpMpPath "p" gives openMiniProgram("p", "").
     */
    private fun launchPay(params: PayParams, onlyOne : Boolean){
        val upAppInstalled = Util.isUnionPayInstalled(this)
        val wxAppInstalled = Util.isWeChatInstalled(this)
        val payMsg = params.payMsg
        if (UrlConfig.DEBUG) Log.d("payTest", "UP pay get params:$payMsg")

        try {
            val jsonObject = JSONObject(payMsg)
            // appPayRequest is checked first, so it wins when payMsg carries both keys.
            if (Util.hasJsonKey(payMsg, "appPayRequest")) {
                val appPayRequest = jsonObject.getJSONObject("appPayRequest")
                // An absent tn becomes an empty string, and startPay is still called with it.
                val tn = getStringOrDefault(appPayRequest, "tn", "")
                if (upAppInstalled)
                    UPPayAssistEx.startPay(this, null, null, tn, "00")
                else if (onlyOne) {
                    showInstallUpTip()
                }else if (wxAppInstalled) {
                    requestPayOrder(params, false)
                }
                else
                    showInstallUpOrWechatTip()
            }
            else if (Util.hasJsonKey(payMsg, "miniPayRequest")) {
                val miniPayRequest: JSONObject = jsonObject.getJSONObject("miniPayRequest")
                val cqpMpPath = getStringOrDefault(miniPayRequest, "cqpMpPath","")
                val tn =  getStringOrDefault(miniPayRequest, "tn", "")
                if (upAppInstalled)
                    UPPayAssistEx.startPay(this, null, null, tn, "00")
                else if (onlyOne) {
                    showInstallUpTip()
                }else if (wxAppInstalled) {
                    if (cqpMpPath.isEmpty())
                        resumePayAndFinish()
                    else
                        openMiniProgram(cqpMpPath, "")
                }
                else
                    showInstallUpOrWechatTip()
            } else
                resumePayAndFinish()
        } catch (e: JSONException) {
            // Reached when payMsg is not valid JSON or a request field is not a JSON object; the
            // activity closes without paying.
            resumePayAndFinish()
        }
    }

    /**
     * An empty originId is replaced with defaultOriginId; launchedMiniProgram is set before the
     * launch.
     */
    private fun openMiniProgram(path : String, originId: String){
        launchedMiniProgram = true
        if (originId.isEmpty()) {
            Util.launchWxMiniProgram(this,defaultOriginId, path)
        } else {
            Util.launchWxMiniProgram(this,originId, path)
        }

    }

    //优先级：已安装微信App > 已安装云闪付 > 未安装云闪付和未安装微信
    private fun payViaMiniProgram(params: PayParams, onlyOne : Boolean) {
        // WeChat-first counterpart of launchPay. appPayRequest goes to requestPayOrder, with
        // params.isHBPay choosing the request map. miniPayRequest opens cqpMpPath with its own
        // originId, and an empty originId falls back to the default. Without WeChat, onlyOne shows
        // the store-or-WeChat toast instead of trying UnionPay.
        val wxAppInstalled = Util.isWeChatInstalled(this)
        val upAppInstalled = Util.isUnionPayInstalled(this)
        val payMsg = params.payMsg

        if (UrlConfig.DEBUG) Log.d("payTest", "UP pay get params:$payMsg")
        try {
            val jsonObject = JSONObject(payMsg)
            if (Util.hasJsonKey(payMsg, "appPayRequest")) {
                val appPayRequest = jsonObject.getJSONObject("appPayRequest")
                val tn = getStringOrDefault(appPayRequest, "tn", "")
                if (wxAppInstalled) {
                    // isHBPay true sends payParams.toMap(), false sends toWebMiniPryMap().
                    requestPayOrder(params, params.isHBPay)
                }else if (onlyOne) {
                    showOpenStoreOrWechatTip()
                }else if (upAppInstalled)
                    UPPayAssistEx.startPay(this, null, null, tn, "00")
                else
                    showInstallUpOrWechatTip()
            }
            else if (Util.hasJsonKey(payMsg, "miniPayRequest")) {
                val miniPayRequest: JSONObject = jsonObject.getJSONObject("miniPayRequest")
                val cqpMpPath = getStringOrDefault(miniPayRequest, "cqpMpPath","")
                val tn =  getStringOrDefault(miniPayRequest, "tn", "")
                val originId = getStringOrDefault(miniPayRequest,  "originId", "")
                if (wxAppInstalled) {
                    if (cqpMpPath.isEmpty())
                        resumePayAndFinish()
                    else
                        openMiniProgram(cqpMpPath, originId)
                }
                else if (onlyOne) {
                    showOpenStoreOrWechatTip()
                }else if (upAppInstalled)
                    UPPayAssistEx.startPay(this, null, null, tn, "00")
                else
                    showInstallUpOrWechatTip()
            }
            else
                resumePayAndFinish()
        } catch (e: JSONException) {
            resumePayAndFinish()
        }
    }

    private fun showInstallUpOrWechatTip() {
        ToastUtils.show("请安装云闪付APP或微信APP")
        resumePayAndFinish()
    }

    private fun showInstallUpTip() {
        ToastUtils.show("请安装云闪付APP")
        resumePayAndFinish()
    }

    private fun showOpenStoreOrWechatTip() {
        // The toast text depends on whether Util.isStoreApp accepts the application context; both
        // branches then finish.
        if (!Util.isStoreApp(ContextGetterUtils.getContext())) {
            ToastUtils.show("请打开示例购物APP或微信小程序进行下单支付")
        } else {
            ToastUtils.show("请安装微信APP")
        }

        resumePayAndFinish()
    }

    /**
     * The strategy's onResume runs only when a payCallback is registered, so with no strategy or
     * no callback this just closes the screen.
     */
    private fun resumePayAndFinish() {
        val strategy = PayStrategyFactory.instance.selectService(PayType.UP_PAY.payMethod)
        strategy?.let {
            if (it.payCallback != null) {
                it.onResume()
            }
        }
        finish()
    }

    /**
     * Returns defaultString only when the key is absent; a present key is read through
     * JSONObject.getString.
     */
    private fun getStringOrDefault(jsonObject :JSONObject, key: String, defaultString: String) : String{
        var stringValue = defaultString
        if(jsonObject.has(key))
            stringValue = jsonObject.getString(key)

        return stringValue
    }

    /**
     * Calls prepay on an IO thread and handles the reply on the main thread. A 403 code shows a
     * re-login toast. Data that contains a miniPayRequest object opens the mini program from its
     * cqpMpPath and originId. Network errors, empty data, other payloads and parse failures all
     * finish through resumePayAndFinish.
     */
    private fun requestPayOrder(payParams: PayParams, isHBPay : Boolean) {
        RetrofitManager.createService(PaymentApiServices::class.java)
            .prepay(if (isHBPay) payParams.toMap() else payParams.toWebMiniPryMap())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<PayDataBaseNetEntity<String>> {
                override fun onSubscribe(d: Disposable) {}

                override fun onError(e: Throwable) {
                    resumePayAndFinish()
                }

                override fun onNext(t: PayDataBaseNetEntity<String>) {
                    if (t.code == 403) { //登录态失效
                        ToastUtils.show("登录态失效，请重新登录")
                        resumePayAndFinish()
                    } else if (t.data.isNullOrEmpty()) {
                        resumePayAndFinish()
                    } else if (Util.hasJsonKey(t.data.orEmpty(), "miniPayRequest")) { //微信小程序支付
                        try {
                            val jsonObject = JSONObject(t.data)
                            val miniPayRequest: JSONObject = jsonObject.getJSONObject("miniPayRequest")
                            val cqpMpPath = getStringOrDefault(miniPayRequest, "cqpMpPath","")
                            val originId = getStringOrDefault(miniPayRequest, "originId","")
                            // An empty originId here still falls back to defaultOriginId inside
                            // openMiniProgram.
                            openMiniProgram(cqpMpPath, originId)
                        } catch (e: Exception) {
                            resumePayAndFinish()
                        }
                    } else {
                        resumePayAndFinish()
                    }
                }

                override fun onComplete() {}
            })
    }

    /**
     * Zero animation resources suppress the exit transition, matching the call at the start of
     * onCreate.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }
    /**
     * Only request code 10 is passed to the UP_PAY strategy, and any exception it throws is
     * swallowed; the activity finishes for every request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //将支付结果交给银联支付策略处理
        if(requestCode == 10) {
            try {
                val strategy = PayStrategyFactory.instance.selectService(PayType.UP_PAY.payMethod)
                strategy?.handleActivityResult(requestCode, resultCode, data)
            }catch (e: Exception){}
        }

        finish()
    }

    /**
     * overridePendingTransition runs before super.onCreate to suppress the enter animation. A
     * missing or non-PayParams extra finishes at once. A null or empty lastRecommendPayMethod
     * forces onlyOne to false, so fallbacks stay open. Example: method "" with onlyOne true calls
     * launchPay(it, false), while "miniprogram" takes the WeChat-first path.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(0, 0)

        super.onCreate(savedInstanceState)
        //取出传递过来的参数。
        payParams = intent.getSerializableExtra(PAY_PARAMS_EXTRA) as? PayParams
        jumpForWeb = intent.getBooleanExtra(PAY_JUMP_FOR_WEB_EXTRA, false)
        payParams?.let {
            val onlyOne =  it.onlyOne ?:  false
            when(it.lastRecommendPayMethod) {
                "miniprogram" -> payViaMiniProgram(it, onlyOne)
                "" -> launchPay(it, false)
                null -> launchPay(it, false)
                else -> launchPay(it, onlyOne)
            }
        } ?: resumePayAndFinish()
    }

    override fun onResume() {
        super.onResume()
        //若已回调过一次onResume，则说明从其他页面返回，结束当前Activity
        if (hasResumed) {
            // Repeats the notify-then-finish steps of resumePayAndFinish when the user comes back
            // from the external app.
            val strategy = PayStrategyFactory.instance.selectService(PayType.UP_PAY.payMethod)
            strategy?.let {
                if (it.payCallback != null) {
                    it.onResume()
                }
            }

            finish()
        }

        hasResumed = true
    }

}
