package com.heytap.store.payment.service

import android.app.Activity
import com.heytap.store.paysdk.payment.utils.HeytapPayHelper

/**
 * 欢太分期支付入口：sdk 参数能下单时拉起分期 SDK，否则打开 jumpUrl 支付页
 */
class StorePayServiceImpl {

    /**
     * 打开欢太分期支付页
     * @param jumpUrl H5 支付页地址
     * @param sdk 分期 SDK 下单参数（json）
     */
    fun openPayPage(activity: Activity, jumpUrl: String?, sdk: String?) {
        val orderForm = HeytapPayHelper.parseSdkForm(sdk)
        if (orderForm != null && HeytapPayHelper.submitOrder(activity, orderForm)) {
            return
        }
        if (!jumpUrl.isNullOrEmpty()) {
            HeytapPayHelper.openPaymentWebView(activity, jumpUrl)
        }
    }

    /**
     * 收银台点击欢太分期的开通/详情入口
     */
    fun startHeytapFqPay(activity: Activity, jumpUrl: String?, sdk: String?) {
        openPayPage(activity, jumpUrl, sdk)
    }
}
