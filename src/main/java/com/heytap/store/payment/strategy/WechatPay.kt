/*
 * Pay strategy built on the native WeChat SDK. pay runs launchWechatPay on a background task and,
 * on the calling thread, subscribes to RxBus events, which are observed on the main thread.
 * launchWechatPay either starts a mini-program payment, settled on the next resume, or sends a
 * PayReq built from the JSON in payMsg. That request's BaseResp later arrives on the bus tagged
 * WechatPayCode and is mapped to success, cancel or fail. At most one bus registration is kept:
 * pay, the result handler and onDestroy each unregister it.
 */
package com.heytap.store.payment.strategy

import android.app.Activity
import android.content.Intent
import android.util.Log
import com.heytap.store.base.core.state.UrlConfig
import com.heytap.store.base.core.util.RxBus
import com.heytap.store.base.core.util.thread.AppThreadExecutor
import com.heytap.store.pay.PayCallBack
import com.heytap.store.payment.WXMiniProgramActivity
import com.heytap.store.payment.api.PayParams
import com.heytap.store.paysdk.payment.data.WechatPayModel
import com.heytap.store.payment.utils.Util
import com.heytap.store.payment.utils.reportPayResult
import com.heytap.store.payment.utils.updateLastPayTime
import com.heytap.store.platform.tools.GsonUtils
import com.heytap.store.platform.tools.ToastUtils
import com.oppo.store.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class WechatPay : AbstractPayService() {

    companion object {
        /**
         * The tag that onNext compares against; getTag returns it.
         */
        val tagKey = "WechatPayCode"

        fun getTag(): String {
            return tagKey
        }
    }

    /**
     * Set by the background launch; true only when the mini-program route was taken.
     */
    private var miniProgramPending = false

    /**
     * The current bus registration, replaced on each pay call.
     */
    private var eventObservable: Observable<RxBus.Event>? = null

    override fun onResume() {
        // On the PayReq route the result comes from the bus, so a resume must not end that
        // payment.
        if (isPaying() && miniProgramPending) {
            finishPay(payParams.serial)
        }
    }

    override fun onDestroy() {
        eventObservable?.let { RxBus.get().unregister(RxBus.Event::class.java, it) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

    }

    override fun pay(activity: Activity, payParams: PayParams): Boolean {
        super.pay(activity, payParams)
        // The launch runs off the calling thread; the subscription below is set up straight away,
        // without waiting for it.
        AppThreadExecutor.getInstance().executeNormalTask {
            launchWechatPay(activity, payParams, this)
        }
        // Dropping the previous registration keeps repeated pay calls from stacking handlers on
        // the same tag.
        eventObservable?.let { RxBus.get().unregister(RxBus.Event::class.java, it) }
        eventObservable = RxBus.get().register(RxBus.Event::class.java)
        eventObservable?.observeOn(AndroidSchedulers.mainThread())?.subscribe(
            object : Observer<RxBus.Event> {
                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(event: RxBus.Event) {
                    if (event.tag == getTag()) {
                        // The cast requires every event carrying this tag to hold a BaseResp.
                        val msg = event.o as BaseResp
                        // Fail is the default: ERR_COMM and any errCode other than ERR_OK or
                        // ERR_USER_CANCEL keep it, with tip 支付失败.
                        var result = PayCallBack.failCode()
                        var isSuccess = false
                        var tip = ""
                        // Responses of any other command type are ignored and leave the
                        // subscription in place.
                        if (msg.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
                            if (UrlConfig.DEBUG) {
                                Log.d("payTest", "支付结果返回" + msg)
                            }
                            when (msg.errCode) {
                                BaseResp.ErrCode.ERR_OK -> {
                                    result = PayCallBack.successCode()
                                    isSuccess = true
                                    tip = "支付成功"
                                }
                                BaseResp.ErrCode.ERR_COMM -> {
                                    tip = "支付失败"

                                }
                                BaseResp.ErrCode.ERR_USER_CANCEL -> {
                                    result = PayCallBack.cancelCode()
                                    tip = "用户取消"

                                }
                                else -> {
                                    tip = "支付失败"
                                }

                            }
                            if (isSuccess) {
                                updateLastPayTime()
                            }
                            // The handler unregisters before reporting, so later events with this
                            // tag are not handled again.
                            eventObservable?.let { RxBus.get().unregister(RxBus.Event::class.java, it) }
                            reportPayResult(payParams, isSuccess, tip)
                            finishPay(payParams.serial, result)
                        }
                    }

                }

                // Errors are only logged, and only in debug builds; the payment is not finished
                // here.
                override fun onError(e: Throwable) {
                    if (UrlConfig.DEBUG) {
                        Log.d("payTest", "wechat pay callback onError:" + e)
                    }
                }

            })
        return true
    }

    private fun launchWechatPay(activity: Activity, payParams: PayParams, pay: WechatPay) {
        val msgApi = WXAPIFactory.createWXAPI(activity, null)
        msgApi.registerApp(WXPayEntryActivity.appId)
        // A missing client is reported as a cancel straight to the callback, without finishPay.
        if (!msgApi.isWXAppInstalled) {
            if (!activity.isFinishing && !payParams.noToast) {
                activity.runOnUiThread {
                    showNotInstalledToast()
                }
            }
            pay.payCallback?.onResult(PayCallBack.cancelCode(), hashMapOf())
            return
        }
        try {
            // A payMsg containing a miniPayRequest key takes the mini-program route. An exception
            // from this check is swallowed and falls through to the PayReq route.
            if (Util.hasJsonKey(payParams.payMsg, "miniPayRequest")) {
                pay.miniProgramPending = true
                WXMiniProgramActivity.start(activity, payParams)
                return
            }
        } catch (e: Exception) {
        }

        pay.miniProgramPending = false
        // If parsing yields null, the method returns without notifying anyone.
        val wechatPayModel: WechatPayModel = GsonUtils.fromJson(payParams.payMsg, WechatPayModel::class.java) ?: return
        val payReq = PayReq()
        payReq.appId = wechatPayModel.appid
        payReq.partnerId = wechatPayModel.partnerid
        payReq.prepayId = wechatPayModel.prepayid
        payReq.packageValue = wechatPayModel.packageX
        payReq.nonceStr = wechatPayModel.noncestr
        payReq.timeStamp = wechatPayModel.timestamp
        payReq.sign = wechatPayModel.sign
        // A false from sendReq is reported as fail at once through notifyPayResult; on true, the
        // result is awaited on the bus.
        if (!msgApi.sendReq(payReq)) {
            pay.notifyPayResult(payParams.serial, PayCallBack.failCode())
        }
    }

    private fun showNotInstalledToast() {
        ToastUtils.show("未安装微信，请选择其他支付方式")
    }
}
