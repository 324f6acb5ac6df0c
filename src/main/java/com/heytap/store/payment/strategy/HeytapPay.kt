/*
 * Opens a payment page from payMsg and waits for the outcome as an RxBus event rather than through
 * onActivityResult. pay parses payMsg into HeyTapPayParams, passes its jumpUrl and sdk to
 * StorePayServiceImpl.openPayPage, then registers for RxBus events and observes them on the main
 * thread. Only an event tagged with responseKey that carries a JSONObject is handled: its "code"
 * becomes a state, the registration is dropped, and reportPayResult and finishPay run. The
 * eventObservable field is shared by pay, the event handler and onDestroy.
 */
package com.heytap.store.payment.strategy

import android.app.Activity
import android.content.Intent
import android.util.Log
import com.heytap.store.base.core.state.UrlConfig
import com.heytap.store.base.core.util.RxBus
import com.heytap.store.pay.PayCallBack
import com.heytap.store.payment.api.PayParams
import com.heytap.store.payment.data.HeyTapPayParams
import com.heytap.store.payment.service.StorePayServiceImpl
import com.heytap.store.payment.utils.reportPayResult
import com.heytap.store.platform.tools.GsonUtils
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import org.json.JSONObject

class HeytapPay : AbstractPayService() {

    companion object {
        private const val RESPONSE_KEY = "heytapResponse"
        /**
         * This is the tag an event must carry for onNext to treat it as the payment response.
         */
        val responseKey: String
            get() = RESPONSE_KEY
    }

    private var eventObservable : Observable<RxBus.Event>? = null

    override fun pay(activity: Activity, payParams: PayParams): Boolean {
        super.pay(activity, payParams)
        // The safe calls below pass null jumpUrl and sdk to openPayPage when parsing yields null.
        val params = GsonUtils.fromJson(payParams.payMsg, HeyTapPayParams::class.java)
        StorePayServiceImpl().openPayPage(activity, params?.jumpUrl, params?.sdk)
        // Any observable from an earlier pay call is unregistered before a new one is registered,
        // so the field only ever holds the latest registration.
        eventObservable?.let {
            RxBus.get().unregister(RxBus.Event::class.java, it)
        }
        eventObservable = RxBus.get().register(RxBus.Event::class.java)
        eventObservable?.observeOn(AndroidSchedulers.mainThread())?.subscribe(object : Observer<RxBus.Event>{
            override fun onSubscribe(d: Disposable) {

            }

            override fun onNext(t: RxBus.Event) {
                // Events with another tag, or with a payload that is not a JSONObject, are
                // ignored, and the registration stays active for later events.
                if(t.tag == responseKey){
                    val response = t.o
                    if (response is JSONObject){
                        if (UrlConfig.DEBUG)  Log.d("payTest", "heytap pay result:$response")
                        // optString gives "" for a missing code, which takes the else branch as
                        // stateFail with "支付失败".
                        val code = response.optString("code")
                        val msg: String
                        var state: Int = PayCallBack.stateFail
                        var isSuccess = false

                        when (code) {
                            "1000" -> {
                                state = PayCallBack.stateSuccess
                                isSuccess = true
                                msg = "支付成功"
                            }

                            "1001" -> {
                                state = PayCallBack.stateCancel
                                msg = "用户取消"
                            }

                            else -> {
                                msg = "支付失败"
                            }
                        }
                        // The registration is released before finishing, so one pay call handles
                        // one matching response. onDestroy releases it if none arrives.
                        eventObservable?.let {
                            RxBus.get().unregister(RxBus.Event::class.java,it)
                        }
                        if (UrlConfig.DEBUG)  Log.d("payTest", "heytap pay call checkPay..")
                        reportPayResult(payParams, isSuccess, msg)

                        // 调用统一的支付完成函数
                        finishPay(payParams.serial, state)
                    }

                }
            }

            // An error is only logged. Neither reportPayResult nor finishPay runs on this path.
            override fun onError(e: Throwable) {
                if (UrlConfig.DEBUG)  Log.d("payTest", "heytap pay callback onError:$e")
            }

            override fun onComplete() {
            }

        })
        return true
    }

    override fun onResume() {

    }

    override fun onDestroy() {
        eventObservable?.let {
            RxBus.get().unregister(RxBus.Event::class.java,it)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 欢太支付结果通过RxBus事件返回，不需要在onActivityResult处理
    }
}
