package com.oppo.store.globalnotification.model

import com.oppo.store.protobuf.productdetail.GoodsCouponsInfo

/**
 * onErrorWithButton takes a nullable error type, unlike onError.
 */
interface CouponCallBack {
    /**
     * 优惠券加载完成
     * @param data 返回优惠券信息
     */
    fun onCouponsLoaded(data: List<GoodsCouponsInfo>?)

    /**
     * 错误提示
     * @param msg 错误文案
     * @param errorType 错误类型
     */
    fun onError(msg: String, errorType: RequestErrorType)

    /**
     * 错误提示，有按钮
     * @param msg 错误文案
     * @param btnTxt 按钮文案
     * @param errorType 错误类型
     */
    fun onErrorWithButton(msg: String, btnTxt: String, errorType: RequestErrorType?)

}
