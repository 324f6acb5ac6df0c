/*
 * Declares four payment entry points, each given the calling Activity and an image URL;
 * startPayWithHandler also receives a PaymentsActivity.MyHandler.
 */
package com.oppo.store.pay.view;

import android.app.Activity;

import com.oppo.store.pay.ui.PaymentsActivity;

public interface IPayInterface {
    void startPay(Activity activity, String imgUrl);

    void startPayWithHandler(Activity activity, String imgUrl, PaymentsActivity.MyHandler handler);

    void startQuickPay(Activity activity, String imgUrl);

    void startCheckout(Activity activity, String imgUrl);
}
