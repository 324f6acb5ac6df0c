package com.oppo.store.pay

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.heytap.store.pay.IStorePayService
import com.heytap.store.pay.PayCallBack
import com.heytap.store.pay.PayCheckCallBack
import com.heytap.store.pay.PayCheckDataBean
import com.heytap.store.payment.PaymentActivity
import com.heytap.store.payment.api.PayParams
import com.heytap.store.payment.strategy.PayStrategyFactory
import com.heytap.store.paysdk.model.PayChannel
import com.heytap.store.paysdk.model.PayMethod
import com.heytap.store.paysdk.payment.utils.HeytapPayHelper
import com.heytap.store.paysdk.sdk.OStorePaySdk
import com.heytap.store.platform.htrouter.facade.annotations.Route
import com.jalrovik.sdk.android.JalroVikApi
import com.oppo.store.ContextGetter

/**
 * The router looks this service up by this path, so callers break if it changes.
 */
@Route(path = "/platformstorepayservice/impl")
class PlatformStorePayService : IStorePayService {
    override fun init(context: Context?) {
    }

    /**
     * The "serial" and "channel" keys must match the extra names PaymentActivity reads, or it
     * starts without these values.
     */
    override fun startPayByChannel(activity: Activity, serial: String, channel: String, arguments: Bundle) {
        val bundle = Bundle(arguments)
        bundle.putString("serial", serial)
        bundle.putString("channel", channel)
        val intent = Intent(activity, PaymentActivity::class.java)
        intent.putExtras(bundle)
        activity.startActivity(intent)
    }

    override fun openUrl(activity: Activity, url: String, json: String) {
        if (url.isNotEmpty()) HeytapPayHelper.openPaymentWebView(activity, url)
    }

    /**
     * The wallet's web library, which took the token, is not in the build.
     */
    override fun setToken(token: String) {
    }

    override fun pay(activity: Activity, paymentCode: String, payMsg: String, callBack: PayCallBack) {
        startPay(activity, PayParams(payMethod = paymentCode, payMsg = payMsg), callBack)
    }

    override fun payInstallment(activity: Activity, serial: String, paymentCode: String, payMsg: String, qishu: String, fqType: Int, isFree: Int, recommendation: MutableList<String>, callBack: PayCallBack) {
        startPay(activity, PayParams(serial = serial, payMethod = paymentCode, payMsg = payMsg, qiShu = qishu,
            fqType = fqType.toString(), free = isFree == 1, recommendPayMethods = recommendation), callBack)
    }

    override fun payByCode(activity: Activity, serial: String, paymentCode: String, payMsg: String, callBack: PayCallBack) {
        startPay(activity, PayParams(serial = serial, payMethod = paymentCode, payMsg = payMsg), callBack)
    }

    /**
     * The chosen pay method's service starts the payment and reports through callBack; a method
     * with no service, or one that doesn't start, reports failed.
     */
    private fun startPay(activity: Activity, params: PayParams, callBack: PayCallBack) {
        val service = PayStrategyFactory.instance.selectService(params.payMethod)
        service?.withPayCallback(callBack)
        if (service == null || !service.pay(activity, params)) {
            callBack.onResult(PayCallBack.failCode(), hashMapOf("serial" to params.serial, "payMethod" to params.payMethod))
        }
    }

    override fun isPaySupported(): Boolean = JalroVikApi.isWalletInstalled(ContextGetter.getContext())

    /**
     * Each pay method in checkList is reported back with whether the pay SDK can pay with it here
     * (its app or wallet is installed); an unknown method or channel is not supported.
     */
    override fun checkPayStatus(activity: Activity, checkList: List<PayCheckDataBean>?, callBack: PayCheckCallBack) {
        checkList?.forEach { bean ->
            val method = PayMethod.values().firstOrNull { it.payMethod == bean.paymentType }
            val channel = if (bean.paymentChannel.isNullOrEmpty()) PayChannel.APP
                else PayChannel.values().firstOrNull { it.channel == bean.paymentChannel }
            bean.status = method != null && channel != null &&
                OStorePaySdk.isPaymentMethodSupport(method, channel, activity)
        }
        callBack.onCheckResult(checkList)
    }

}
