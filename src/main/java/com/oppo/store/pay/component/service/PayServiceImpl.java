/*
 * Supplies the payment module's IPayService: it starts the shared Heytap pay proxy and hands
 * callers the Activity classes for the success, payment and group-pay screens through the
 * interface.
 */
package com.oppo.store.pay.component.service;

import android.app.Activity;
import android.content.Context;

import com.heytap.store.base.core.util.DeviceInfoUtil;
import com.oppo.store.ContextGetter;
import com.oppo.store.component.service.IPayService;
import com.oppo.store.pay.HeytapPayProxy;
import com.oppo.store.pay.ui.GroupPayActivity;
import com.oppo.store.pay.ui.PaySuccessActivity;
import com.oppo.store.pay.ui.PaymentsActivity;

public class PayServiceImpl implements IPayService {
    @Override
    public void initPay(Context application) {
        // Initialises the proxy singleton with the context from ContextGetter, not the one passed
        // in, plus the cached device GUID.
        HeytapPayProxy.getInstance().init(ContextGetter.getContext(), DeviceInfoUtil.getCachedGUID());
    }

    @Override
    public Class getPaySuccessActivity() {
        return PaySuccessActivity.class;
    }

    @Override
    public Class getPaymentsActivity() {
        return PaymentsActivity.class;
    }

    @Override
    public Class getGroupPayActivity() {
        return GroupPayActivity.class;
    }

    @Override
    public void openHeytapPage(Activity activity, String vipUrl) {
        // Delegates to the same proxy singleton that initPay sets up.
        HeytapPayProxy.getInstance().openWebPage(activity, vipUrl);
    }
}
