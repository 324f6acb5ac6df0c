/*
 * Implements IPayInterface by passing signed payment strings to three SDKs: UnionPay through
 * UnionPayUtil (the plain and SE variants), Alipay, and WeChat. The Alipay and WeChat calls run on
 * AppThreadExecutor worker threads. Alipay results return through a Message sent to
 * PaymentsActivity.MyHandler. The other methods return nothing to the caller, and empty input
 * makes them do nothing.
 */
package com.oppo.store.pay.util;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.heytap.store.base.core.util.GlobalFlagUtils;
import com.heytap.store.base.core.util.GsonUtils;
import com.heytap.store.base.core.util.ToastUtil;
import com.heytap.store.base.core.util.thread.AppThreadExecutor;
import com.heytap.store.platform.tools.LogUtils;
import com.oppo.store.pay.bean.WechatPayModel;
import com.oppo.store.pay.ui.PaymentsActivity;
import com.oppo.store.pay.view.IPayInterface;
import com.oppo.store.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

public class PayUtil implements IPayInterface {

    /**
     * 渠道号
     */
    private String channelId = "29";

    /**
     * 银联SE支付
     *
     * @param activity 上下文
     * @param payInfo  加签的参数
     */
    @Override
    public void startPay(Activity activity, String payInfo) {
        if (!TextUtils.isEmpty(payInfo)) {
            UnionPayUtil.startSePay(activity, payInfo, channelId);
        }
    }

    /**
     * 支付宝支付，结果通过Handler回调
     *
     * @param activity 上下文
     * @param payInfo  加签的参数
     * @param handler  用于回调的handler
     */
    @Override
    public void startPayWithHandler(final Activity activity, final String payInfo, final PaymentsActivity.MyHandler handler) {
        // The global flag is set before the task is queued, so it is already on when the payment
        // SDK runs.
        GlobalFlagUtils.INSTANCE.setNeedHookWifiManager(true);
        AppThreadExecutor.getInstance().executeNormalTask(new Runnable() {
            @Override
            public void run() {
                // If any argument is missing, no message is sent and the handler never hears back.
                if (activity != null && !TextUtils.isEmpty(payInfo) && handler != null) {
                    PayTask pay = new PayTask(activity);
                    // payV2 blocks until the payment flow ends, which is why it runs on a worker
                    // thread.
                    Map<String, String> result = pay.payV2(payInfo, true);
                    Message message = new Message();
                    // what = 1 marks the Alipay result, and obj holds the SDK's result map for the
                    // handler to read.
                    message.what = 1;
                    message.obj = result;
                    handler.sendMessage(message);
                }
            }
        });
    }

    /**
     * 微信支付
     *
     * @param activity 上下文
     * @param payInfo  加签的参数
     */
    @Override
    public void startQuickPay(final Activity activity, String payInfo) {
        // payInfo is JSON that maps onto WechatPayModel's fields; if parsing yields null, the
        // worker skips sending a request.
        final WechatPayModel payModel = GsonUtils.jsonToObject(payInfo, WechatPayModel.class);
        final IWXAPI wxApi = WXAPIFactory.createWXAPI(activity, null);
        // The API is created without an app id and then registered with WXPayEntryActivity.appId
        // before any install check or request.
        wxApi.registerApp(WXPayEntryActivity.appId);

        if (!wxApi.isWXAppInstalled()) {
            // The toast is skipped if the activity is gone or finishing.
            if (activity != null && !activity.isFinishing()) {
                ToastUtil.show(activity, "未安装微信，请选择其他支付方式");
            }
        } else {
            LogUtils.INSTANCE.d("tester", String.valueOf(payModel));
            AppThreadExecutor.getInstance().executeNormalTask(new Runnable() {
                @Override
                public void run() {
                    if (payModel != null && wxApi != null) {
                        // Each PayReq field is copied from the parsed model; the sign must match
                        // these values as signed by the server.
                        PayReq req = new PayReq();
                        req.appId = payModel.getAppid();
                        req.partnerId = payModel.getPartnerid();
                        req.prepayId = payModel.getPrepayid();
                        req.packageValue = payModel.getPackageX();
                        req.nonceStr = payModel.getNoncestr();
                        req.timeStamp = payModel.getTimestamp();
                        req.sign = payModel.getSign();

                        wxApi.sendReq(req);
                    }
                }
            });
        }
    }

    /**
     * 银联支付
     *
     * @param activity 上下文
     * @param payInfo  加签的参数
     */
    @Override
    public void startCheckout(Activity activity, String payInfo) {
        // Empty input is ignored, and the SDK's int return value is dropped here.
        if (!TextUtils.isEmpty(payInfo)) {
            UnionPayUtil.startUnionPay(activity, payInfo);
        }
    }
}
