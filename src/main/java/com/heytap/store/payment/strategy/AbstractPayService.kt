/*
 * Tracks one payment at a time: the paying activity in a weak reference, the current PayParams, an
 * optional result callback and a paying flag. Subclasses call pay here first to record these and
 * set the flag, then launch their own payment. Every result path ends in finishPay, which clears
 * the flag, sends serial and payMethod to the callback and, on the success code, opens
 * PaySuccessActivity and finishes the host. onDestroy drops the flag, callback and activity, so a
 * later success no longer opens the success page.
 */
package com.heytap.store.payment.strategy

import android.app.Activity
import android.content.Intent
import com.heytap.store.pay.PayCallBack
import com.heytap.store.payment.PaySuccessActivity
import com.heytap.store.payment.api.PayParams
import java.lang.ref.WeakReference

/**
 * 支付方式的公共部分：记录当前支付的页面与参数、支付中状态，并在结果返回后收尾（成功进入支付成功页）
 */
abstract class AbstractPayService : PayStrategy {

    /**
     * A weak reference, so the service does not keep a finished activity alive; activity then
     * reads null.
     */
    private var activityRef: WeakReference<Activity>? = null

    /** 发起支付的页面 */
    protected val activity: Activity?
        get() = activityRef?.get()

    /** 当前支付的参数 */
    var payParams: PayParams = PayParams()
        protected set

    /** 从 H5 发起支付时带来的结果回调（IStorePayService），收银台内发起时为空 */
    var payCallback: PayCallBack? = null

    private var paying = false

    fun withActivity(activity: Activity?): AbstractPayService {
        activityRef = if (activity == null) null else WeakReference(activity)
        return this
    }

    fun withPayParams(payParams: PayParams): AbstractPayService {
        this.payParams = payParams
        return this
    }

    fun withPayCallback(payCallback: PayCallBack?): AbstractPayService {
        this.payCallback = payCallback
        return this
    }

    /**
     * 子类先调用这里记下页面与参数，再拉起各自的支付
     */
    override fun pay(activity: Activity, payParams: PayParams): Boolean {
        withActivity(activity)
        withPayParams(payParams)
        paying = true
        return true
    }

    /**
     * 是否有一笔已拉起、结果还未返回的支付
     */
    fun isPaying(): Boolean = paying

    abstract fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        paying = false
        payCallback = null
        activityRef = null
    }

    /**
     * 支付 SDK 在工作线程给出结果时使用，与 [finishPay] 相同
     */
    fun notifyPayResult(serial: String, code: Int) {
        // Posts to the UI thread because finishPay may start an activity; with no live host it
        // runs on the caller's thread, where openPaySuccessPage returns early.
        val host = activity
        if (host != null && !host.isFinishing) {
            host.runOnUiThread { finishPay(serial, code) }
        } else {
            finishPay(serial, code)
        }
    }

    /**
     * 返回收银台时支付页没有给出结果：结果未知，按处理中通知，由收银台自行查询订单状态
     */
    fun finishPay(serial: String) {
        finishPay(serial, PayCallBack.processingStatus())
    }

    /**
     * 结束本次支付：通知回调，支付成功时进入支付成功页并关闭收银台
     */
    fun finishPay(serial: String, code: Int) {
        // Cleared before the callback, so a queryPayResult made from inside it finds nothing
        // paying and does not finish twice.
        paying = false
        val result = HashMap<String, String>()
        result["serial"] = serial
        result["payMethod"] = payParams.payMethod
        payCallback?.onResult(code, result)
        if (code == PayCallBack.successCode()) {
            openPaySuccessPage(serial)
        }
    }

    /**
     * 订单已支付或已取消时结束本次支付，不再等待支付结果
     */
    fun cancelPay(serial: String) {
        finishPay(serial, PayCallBack.cancelCode())
    }

    /**
     * 查询本次支付结果：没有结果时按处理中收尾
     */
    fun queryPayResult(serial: String) {
        // A no-op once the payment has finished, so repeated queries notify only once.
        if (isPaying()) {
            finishPay(serial)
        }
    }

    /**
     * 处理新支付 SDK 给出的结果，callback 告知是否支付成功
     */
    fun processPayResult(serial: String, payStatus: Int, callback: (isSuccess: Boolean) -> Unit) {
        // Any status other than PAY_SUCCESS, a cancel included, is reported with the fail code.
        val isSuccess = payStatus == PayCallBack.PAY_SUCCESS
        finishPay(serial, if (isSuccess) PayCallBack.successCode() else PayCallBack.failCode())
        callback.invoke(isSuccess)
    }

    private fun openPaySuccessPage(serial: String) {
        val host = activity ?: return
        if (host.isFinishing) {
            return
        }
        val intent = Intent(host, PaySuccessActivity::class.java)
        intent.putExtra("serial", serial)
        intent.putExtra("orderPrice", payParams.amount)
        intent.putExtra("channel", payParams.channel)
        host.startActivity(intent)
        // The cashier is finished so that going back skips it.
        host.finish()
    }
}
