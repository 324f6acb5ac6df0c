package com.heytap.store.pay

import android.app.Activity
import android.os.Bundle

import com.heytap.store.platform.htrouter.facade.template.IProvider

/**
 * Every entry point takes the calling Activity, which starts the pay flow. pay, payByCode and
 * payInstallment report back only through the given PayCallBack. checkPayStatus accepts a null
 * checkList, and its callback can also hand back null, so both sides must handle a missing list.
 */
interface IStorePayService : IProvider {
    /**
     * 根据支付类型发起支付
     * @param serial 序列号
     * @param channel 支付渠道
     * @param arguments 支付参数
     */
    fun startPayByChannel(activity: Activity, serial: String, channel: String, arguments: Bundle)

    /**
     * 发起支付流程
     * @param paymentCode 支付方式
     * @param payMsg 支付参数
     * @param callBack 支付结果回调
     */
    fun pay(activity: Activity, paymentCode: String, payMsg: String, callBack: PayCallBack)

    /**
     * 发起分期支付流程
     * @param serial 序列号
     * @param paymentCode 支付方式
     * @param payMsg 支付参数
     * @param qishu 对应支付参数
     * @param fqType 对应支付参数
     * @param isFree 对应支付参数
     * @param recommendation 对应支付参数
     * @param callBack 支付结果回调
     */
    fun payInstallment(activity: Activity, serial: String, paymentCode: String, payMsg: String, qishu: String, fqType: Int, isFree: Int, recommendation: MutableList<String>, callBack: PayCallBack)

    /**
     * 发起支付流程
     * @param serial 序列号
     * @param paymentCode 支付方式
     * @param payMsg 支付参数
     * @param callBack 支付结果回调
     */
    fun payByCode(activity: Activity, serial: String, paymentCode: String, payMsg: String, callBack: PayCallBack)


    /**
     * 更新 token
     * @param token 用户 token
     */
    fun setToken(token: String)

    /**
     *  是否支持当前设备 oppo pay
     * @return 是否支持oppo pay
     */
    fun isPaySupported(): Boolean

    /**
     * 检测支付状态
     * @param checkList 支付方式的code 合集
     * @param callBack 支付状态结果回调
     */
    fun checkPayStatus(activity: Activity, checkList: List<PayCheckDataBean>?, callBack: PayCheckCallBack)

    /**
     * 以 json 参数打开 url
     */
    fun openUrl(activity: Activity, url: String, json: String)

    /**
     * 是否有一笔已拉起、结果还未返回的支付；不记录支付状态的实现回答 false
     */
    fun isPaying(): Boolean = false
}
