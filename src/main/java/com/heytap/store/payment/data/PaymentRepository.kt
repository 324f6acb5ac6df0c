/*
 * Wraps the payment backend calls, each building a service through RetrofitManager, running the
 * request on the io scheduler and delivering results to the caller's Observer on the Android main
 * thread. Only the payment-list call steps into the stream: it turns a response with null data
 * into an error and passes the rest through rebuildPaymentData before forwarding. That rebuild
 * orders the methods into GroupA (lowest priority value) and GroupB, and writes report strings
 * into payTool, quickPayTool and installmentPayTool. The object holds no fields of its own; those
 * report values are the only state it writes.
 */
package com.heytap.store.payment.data

import com.oppo.store.protobuf.Icons
import com.oppo.store.protobuf.Operation
import com.heytap.store.product.common.data.pb.Products
import android.text.TextUtils
import android.util.Log
import com.heytap.network.RetrofitManager
import com.heytap.store.base.core.state.UrlConfig
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.payment.api.PaymentApiServices
import com.heytap.store.payment.strategy.PayType
import com.heytap.store.payment.utils.Util
import com.heytap.store.payment.utils.installmentPayTool
import com.heytap.store.payment.utils.payTool
import com.heytap.store.payment.utils.quickPayTool
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

object PaymentRepository {

    /**
     * 重新排列支付方式：最高优先级分组的支付方式（GroupA）排在前面，其余（GroupB）排在后面，并记录上报用的支付工具信息
     */
    private fun PaymentsListBean.rebuildPaymentData(isOppoPay: Boolean): PaymentsListBean {
        // A fresh DetailsBean is built and later replaces the receiver's data. When the source
        // list is null or empty, only the six fields just below are copied: retain info,
        // experiment id and plan flags stay unset and the pay-tool strings keep their earlier
        // values.
        val datas = PaymentsListBean.DetailsBean().apply {
            val details = this@rebuildPaymentData.data
            this.orderDetailForm = details.orderDetailForm
            this.totalAmount = details.totalAmount
            this.secondFee = details.secondFee
            this.nowTime = details.nowTime
            this.endTime = details.endTime
            this.isContinuePay = details.isContinuePay

            val originPaymentDetail = details.paymentListsForm
            if (originPaymentDetail == null || originPaymentDetail.size == 0) {
                return@apply
            }

            val rebuildPayments = ArrayList<PaymentsListBean.DetailsBean.PaymentListFormBean>()
            val quickPay = ArrayList<PaymentsListBean.DetailsBean.PaymentListFormBean>()
            val instalment = ArrayList<PaymentsListBean.DetailsBean.PaymentListFormBean>()
            val firstItem = originPaymentDetail[0]
            // Finds the smallest priority, with a missing group counting as 0; for priorities 3,
            // 1, 2 the result is 1.
            var groupIndex = firstItem.group?.priority ?: 0
            originPaymentDetail.forEach {
                if (groupIndex > (it.group?.priority ?: 0)) {
                    groupIndex = it.group?.priority ?: 0
                }
            }
            val payTools = StringBuilder()
            val quickPayTools = StringBuilder()
            val instalmentPayTools = StringBuilder()
            // UnionPay codes join neither group, so they are dropped from the rebuilt list, yet
            // they still appear in payTools below.
            originPaymentDetail.forEachIndexed { index, dataBean ->
                if (!TextUtils.equals(
                        dataBean.paymentCode,
                        PayType.UNIONPAY_OPPO_PAY.payMethod
                    ) && !TextUtils.equals(
                        dataBean.paymentCode,
                        PayType.UNIONPAY_YSF_PAY.payMethod
                    )
                ) {
                    // Without quickBuyExecuteNewPlan every entry goes to GroupB. An entry with no
                    // group never matches here, even when the smallest priority is 0, because the
                    // null comparison is false.
                    if (dataBean.group?.priority == groupIndex && details.quickBuyExecuteNewPlan) {
                        dataBean.group?.name = "GroupA"
                        // A slogan of up to 6 characters gives a 62dp minimum height; a longer one
                        // gives 82dp.
                        if (!dataBean.slogan.isNullOrEmpty()) {
                            if (dataBean.slogan!!.length <= 6) {
                                dataBean.minHeight = DisplayUtil.dip2px(62f)
                            } else {
                                dataBean.minHeight = DisplayUtil.dip2px(82f)
                            }
                        }
                        quickPay.add(dataBean)
                        // Three GroupA entries yield "A-s;B-s;C-s", with the separator added
                        // before the third.
                        if (quickPay.size > 2) {
                            quickPayTools.append(";")
                        }
                        quickPayTools.append(dataBean.paymentDisplayName).append("-")
                        quickPayTools.append(Util.getAccountStatusText(dataBean.accountStatus ?: ""))
                        // A separator follows the first GroupA entry and precedes each one after the second.
                        if (quickPay.size < 2) {
                            quickPayTools.append(";")
                        }
                    } else {
                        dataBean.group?.name = "GroupB"
                        instalment.add(dataBean)
                        instalmentPayTools.append(dataBean.paymentDisplayName).append("-")
                        instalmentPayTools.append(
                            Util.getAccountStatusText(
                                dataBean.accountStatus ?: ""
                            )
                        )
                        // The check uses the position in the whole original list, not in GroupB. A
                        // GroupB entry is therefore followed by ";" whenever any entry, of either
                        // group or UnionPay, comes after it.
                        if (index < details.paymentListsForm.size - 1) {
                            instalmentPayTools.append(";")
                        }
                    }
                }

                // Every entry adds "name-status", plus "-label" when a label exists. Entries are
                // joined by ";", so two entries give "X-s;Y-s-L".
                payTools.append(dataBean.paymentDisplayName).append("-")
                payTools.append(Util.getAccountStatusText(dataBean.accountStatus ?: ""))
                if (dataBean.label != null && dataBean.label!!.isNotEmpty()) {
                    payTools.append("-").append(dataBean.label)
                }

                if (index < details.paymentListsForm.size - 1) {
                    payTools.append(";")
                }
            }

            // A lone GroupA entry takes the first GroupB entry's group name (null if that entry
            // has no group), or "" when GroupB is empty.
            if (quickPay.size == 1) {
                quickPay[0].group?.name = if (instalment.size > 0) instalment[0].group?.name
                else ""
            }

            // The plan is switched off when only GroupA entries exist. For example, 2 GroupA and 0
            // GroupB give false; otherwise the source flag is kept.
            this.quickBuyExecuteNewPlan = if (quickPay.size > 0 && instalment.size == 0) false else
                details.quickBuyExecuteNewPlan
            // GroupA comes first and GroupB after it, each in its original order.
            rebuildPayments.addAll(quickPay)
            rebuildPayments.addAll(instalment)
            paymentListsForm = rebuildPayments
            this.orderRetainInfo = details.orderRetainInfo
            this.experimentGroupId = details.experimentGroupId
            this.executeNewPlan = details.executeNewPlan
            this.orderDetailExecuteNewPlan = details.orderDetailExecuteNewPlan

            payTool = payTools.toString()
            // This checks the source flag, not the possibly overridden one above, before writing
            // the two group report strings.
            if (details.quickBuyExecuteNewPlan) {
                quickPayTool = quickPayTools.toString()
                installmentPayTool = instalmentPayTools.toString()
            }
        }

        // The receiver itself is changed and returned. The original list items were also changed
        // along the way (group names, minHeight).
        this.data = datas
        return this
    }

    /**
     * 查询支付结果数据
     */
    fun checkPayStatus(serial: String, observer: Observer<CheckPayStatus>) {
        // The serial is sent as a single-entry parameter map.
        val params = mutableMapOf<String, String>()
        params["serial"] = serial

        RetrofitManager.createService(PaymentApiServices::class.java)
                .queryPayStatus(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }

    fun fetchSerialInfo(serial: String, observer: Observer<String>) {
        // Unlike checkPayStatus, the serial is passed directly rather than in a map.
        RetrofitManager.createService(PaymentApiServices::class.java)
                .clickTieButton(serial)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }

    /**
     * 获取支付成功的数据
     */
    fun fetchPaySuccessEntity(serial: String, observer: Observer<PayDataBaseNetEntity<PaySuccessEntity>>) {
        val params = mutableMapOf<String, String>()
        params["serial"] = serial

        // The result arrives wrapped in PayDataBaseNetEntity; unwrapping is left to the observer.
        RetrofitManager.createService(PaymentApiServices::class.java)
                .getSuccessMoreLink(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }

    fun fetchIcons(observer: Observer<Icons>) {
        RetrofitManager.createService(PaymentApiServices::class.java)
                .getIcons()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }

    /**
     * The SKU id is sent under the key "skuId".
     */
    fun fetchProducts(skuId: String, observer: Observer<Products>) {
        val params = mutableMapOf<String, String>()
        params["skuId"] = skuId

        RetrofitManager.createService(PaymentApiServices::class.java)
                .getProducts(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }

    /**
     * 获取支付方式列表
     */
    fun getPaymentListFormData(
            serial: String,
            walletVersion: String,
            userCenterVersion: String,
            channel: String,
            observer: Observer<PaymentsListBean>
    ) {

        // The request carries four keys: serial, sourceChannel, walletVersion and
        // userCenterVersion.
        val params = mutableMapOf<String, String>()

        params["serial"] = serial
        params["sourceChannel"] = channel
        params["walletVersion"] = walletVersion
        params["userCenterVersion"] = userCenterVersion

        val service = RetrofitManager.createService(PaymentApiServices::class.java)
        service.getPaymentsList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<PaymentsListBean> {
                    // Forwards the Disposable so the caller can cancel the request.
                    override fun onSubscribe(d: Disposable) {
                        observer.onSubscribe(d);
                    }

                    override fun onNext(data: PaymentsListBean) {
                        if (UrlConfig.DEBUG) Log.d(
                                "payTest",
                                "getPaymentLists result:$data"
                        )

                        // A response with null data is routed to the caller's onError with a
                        // messageless Throwable, so onNext is never called for it.
                        if (data.data == null) {
                            this.onError(Throwable())
                            return
                        }

                        // The rebuild changes the received object in place and forwards that same
                        // instance.
                        val rebuilderData =
                                data.rebuildPaymentData(false)
                        observer.onNext(rebuilderData)
                    }

                    override fun onError(e: Throwable) {
                        observer.onError(e)

                    }

                    override fun onComplete() {
                        observer.onComplete()
                    }

                })

    }

    /**
     * The map is passed to the prepay endpoint unchanged.
     */
    fun postPayParams(map: Map<String, Any>, observer: Observer<PayDataBaseNetEntity<String>>) {

        val service = RetrofitManager.createService(PaymentApiServices::class.java)
        service.prepay(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }

    fun reportPayResult(resultInfo: String, observer: Observer<Operation>) {
        val service = RetrofitManager.createService(PaymentApiServices::class.java)
        // The result info string is passed as is to the sync call, and the response is an
        // Operation.
        service.syncAlipayNotify(resultInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }

    fun fetchOperation(serial: String, observer: Observer<Operation>) {
        val service = RetrofitManager.createService(PaymentApiServices::class.java)
        service.syncUnionPayNotify(serial)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }

    /**
     * 检测支付成功后是否有 是否显示，点击等操作
     */
    fun checkOperation(serial: String, observer: Observer<Operation>) {
        val service = RetrofitManager.createService(PaymentApiServices::class.java)
        service.querySuccessPayment(serial)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }


    /**
     * Same single-key serial map as checkPayStatus, but a different endpoint and result type.
     */
    fun checkPaySuccess(serial: String, observer: Observer<PaySuccess>) {
        val params = mutableMapOf<String, String>()
        params["serial"] = serial

        val service = RetrofitManager.createService(PaymentApiServices::class.java)
        service.getPaySuccess(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }

    fun fetchChannelOperation(channel: String, observer: Observer<Operation>) {
        val service = RetrofitManager.createService(PaymentApiServices::class.java)
        // Uses the same endpoint as checkOperation, passing the channel where that method passes a
        // serial.
        service.querySuccessPayment(channel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }
}
