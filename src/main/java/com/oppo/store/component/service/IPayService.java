/*
 * Service contract for payment. It returns Class objects for the countdown pay page, the layout
 * pay page and the result page. It also initializes with a Context and opens a success page from
 * an Activity using a deep link.
 */
package com.oppo.store.component.service;

import android.app.Activity;
import android.content.Context;

public interface IPayService {

    /**
     * 获取支付页含倒计时页
     */
    Class getPayClass();

    /**
     * 获取支付layout页
     */
    Class getPayOrderClass();

    void initPay(Context context);

    /**
     * 获取支付结果页
     */
    Class getPayResultClass();

    /**
     * 打开支付成功页面
     *
     * @param referUrl 携带动态活动Activity的DeepLink
     */
    void openHeytapPage(Activity activity, String referUrl);

}
