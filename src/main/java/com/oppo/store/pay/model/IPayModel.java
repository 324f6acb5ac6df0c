/*
 * Declares the payment screens' server calls as asynchronous requests. Each takes its input plus
 * an OnLoadCompleteListener, returns nothing, and reports later through the listener's onSuccess
 * or onFailure.
 */
package com.oppo.store.pay.model;

import java.util.Map;

public interface IPayModel {
    void checkPay(String orderSerialNum, OnLoadCompleteListener listener);
    void queryChannel2(String serial, OnLoadCompleteListener listener);



    //支付成功-更多商品

    void getPaySuccessMoreLink(String orderSerialNum, OnLoadCompleteListener listener);

    //支付成功-广告位

    void getPaySuccessAd(String skuIds, OnLoadCompleteListener listener);



    //点击Tie功能统计

    void clickTieButton2(String serial, OnLoadCompleteListener listener);

    /**
     * IPayModelImpl sends the second, third and fourth arguments as walletVersion,
     * userCenterVersion and sourceChannel.
     */
    void getNewPaymentList(String orderSerialNum, String walletSdk, String bridgeSdk, String platform, OnLoadCompleteListener listener);


    void notifyAlipay2(String outTradeno, OnLoadCompleteListener listener);


    void getOrderLink(OnLoadCompleteListener listener);


    void getPaySuccess(String orderSerialNum, OnLoadCompleteListener listener);

    void getPrepay2(Map<String, String> requestParam, OnLoadCompleteListener listener);

    void getCcbBank(String orderSerialNum, OnLoadCompleteListener listener);

    void notifyHeytapPay(String serial, OnLoadCompleteListener listener);

    //点击 云闪付 马上支付
    void notifyUnionpay2(String serial, OnLoadCompleteListener listener);



    /**
     * Generic in T, but the methods take it raw, so each implementation fixes the result type and
     * it reaches callers unchecked.
     */
    interface OnLoadCompleteListener<T> {
        void onSuccess(T model);

        void onFailure(Exception e);
    }
}
