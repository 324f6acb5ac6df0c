/*
 * Runs a one-screen checkout for a group-purchase order paid through the Alipay SDK. onCreate
 * reads a PayListDetails extra and a serial, fills in the prices and starts a countdown from the
 * order's start/end window. Tapping the pay button asks PayPersenter for an order string, which
 * showOperation passes to payWithAlipay on an IO thread; the SDK result comes back to the main
 * thread through MyHandler. A success reports the result with notifyAlipay, a cancel or failure
 * re-queries with checkPay, and a confirmed result opens PaySuccessActivity and finishes. The
 * timer, the two alert dialogs and the loading dialog are shared fields that onDestroy tears down.
 */
package com.oppo.store.pay.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alipay.sdk.app.PayTask;
import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.heytap.nearx.uikit.widget.dialog.NearAlertDialog;
import com.heytap.store.base.core.connectivity.ConnectivityManagerProxy;
import com.heytap.store.base.core.state.UrlConfig;
import com.heytap.store.base.core.util.NullObjectUtil;
import com.heytap.store.base.core.util.TimeUtil;
import com.heytap.store.base.core.util.ToastUtil;
import com.heytap.store.base.core.util.deeplink.DeepLinkInterpreter;
import com.heytap.store.base.core.util.statistics.bean.SensorsBean;
import com.heytap.store.platform.tools.LogUtils;
import com.luojilab.router.facade.annotation.RouteNode;
import com.oppo.store.app.BaseActivity;
import com.oppo.store.pay.R;
import com.oppo.store.pay.bean.PayListDetails;
import com.oppo.store.pay.bean.PaymentsListBean;
import com.oppo.store.pay.dialog.LoadingDialog;
import com.oppo.store.pay.presenter.PayPersenter;
import com.oppo.store.pay.util.PayResult;
import com.oppo.store.pay.view.IPayView;
import com.oppo.store.protobuf.Icons;
import com.oppo.store.protobuf.Meta;
import com.oppo.store.protobuf.NewPaymentListResponse;
import com.oppo.store.protobuf.Operation;
import com.oppo.store.protobuf.PaySuccessMoreLink;
import com.oppo.store.util.PriceUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered with the router under this path; implements IPayView so the presenter reports back
 * through the show* callbacks, several of which are left empty here.
 */
@RouteNode(path = "/group_pay_page")
public class GroupPayActivity extends BaseActivity implements View.OnClickListener, IPayView {
    private ConstraintLayout payLayout;
    private TextView payTimeText;
    private TextView payTime;
    private TextView payPriceMark;
    private TextView payPrice;
    private ImageView itemIcon;
    private TextView itemName;
    private TextView itemPriceMark;
    private TextView itemPrice;
    private TextView itemName2;
    private TextView payButton;
    private TextView itemPrice2;
    private TextView itemPriceMark2;
    /**
     * Order data from the "data" extra; when it is null every price field keeps its default and
     * the order summary is skipped.
     */
    private PayListDetails payListDetails;
    /**
     * firstPrice and lastPrice are drawn only when greater than zero; lastPrice is also the amount
     * printed on the pay button.
     */
    private double firstPrice;
    private double lastPrice;
    /**
     * Kept as strings and parsed with TimeUtil each time the window length is needed.
     */
    private String endTime;
    private String startTime;
    /**
     * Payment code sent with the request; if it is empty when the button is tapped it becomes
     * PaymentsActivity.PAYMENT_GROUP_PAY.
     */
    private String payMethod;
    /**
     * Kept as a string so startPaySuccessActivity can send it as a double when it is non-empty.
     */
    private String orderPrice;
    private Context context;
    private GroupPayActivity activity;
    /**
     * 订单列表页
     */
    private String ordersUrl = UrlConfig.getH5Url("", "/orders?type=1");
    /**
     * item的跳转链接
     */
    private String orderUrl;
    /**
     * Created at most once, in showOrderDetails; each tick writes remainingMillis and refreshes
     * both the page and the cancel dialog.
     */
    private CountTime countTime;
    /**
     * Built during field initialisation, so it is bound to the looper of the thread that
     * constructs the activity; it receives the Alipay result posted from the IO thread.
     */
    private Handler handler = new MyHandler(this);
    /**
     * Must stay equal to the literal 1 that MyHandler.handleMessage checks, or the payment result
     * is ignored.
     */
    private int payMessageWhat = 1;
    /**
     * Order serial from the extras, defaulting to ""; every checkPay call is skipped while it is
     * empty.
     */
    private String serial;
    private PayPersenter presenter;
    /**
     * Created lazily and nulled on every dismissal, so the next requestPayment builds a fresh one.
     */
    private LoadingDialog loadingDialog = null;
    private String payMsg = null;
    private String errorMessage = null;
    /**
     * Counts checkPay retries from showPaymentListError; the <= 3 test lets four retries through,
     * at counts 0, 1, 2 and 3.
     */
    private int retryCount = 0;
    List<PaymentsListBean.DetailsBean.OrderDetailFormBean> orderDetailForms;
    AlertDialog countdownDialog = null;
    AlertDialog timeoutDialog = null;
    /**
     * Latest millisUntilFinished from the timer, read by showCancelPayDialog so a newly opened
     * dialog shows the current time instead of waiting for the next tick.
     */
    private long remainingMillis = 0;

    private void requestPayment(String serial, String paymentsCode, String bangkCode, String Qishu) {
        LogUtils.INSTANCE.d("lihua", "1serial=" + serial);
        LogUtils.INSTANCE.d("lihua", "1paymentsCode=" + paymentsCode);
        LogUtils.INSTANCE.d("lihua", "1bangkCode=" + bangkCode);
        LogUtils.INSTANCE.d("lihua", "1Qishu=" + Qishu);
        // Reuses a dialog that is still open; showOperation, showOperationError and dismissLoading
        // dismiss it and clear the field.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context, "支付请求中...");
        }
        loadingDialog.show();
        // Location and fqType are sent as empty strings, and onClick passes an empty qiShu, so no
        // installment data goes out in this flow.
        Map<String, String> map = new HashMap<>();
        map.put("serial", serial);
        map.put("paymentCode", paymentsCode);
        map.put("bankCode", bangkCode);
        map.put("qiShu", Qishu);
        map.put("fqType", "");
        map.put("longitude", "");
        map.put("latitude", "");
        // Falls back to "" so the request map never holds a null transparent value.
        map.put("transparent", SensorsBean.Companion.getTransparent() != null ? SensorsBean.Companion.getTransparent() : "");
        // Returns nothing; the outcome arrives later through the IPayView callbacks.
        presenter.getOperation(map);
    }

    /**
     * 监听控件点击事件
     */
    private void bindListeners() {
        payButton.setOnClickListener(this);
    }

    /**
     * 更新倒计时文本
     */
    private void updateTimeText(long time) {
        // Skips the update if the timer ticks before initView has assigned the view.
        if (!NullObjectUtil.isNull(payTime)) {
            payTime.setText(TimeUtil.getTime2(time));
        }
    }

    /**
     * 展示默认数据
     */
    private void showOrderDetails(PayListDetails details) {
        // The first order detail only decides whether the summary is drawn; none of its fields are
        // displayed.
        if (details != null && details.getOrderDetailForms() != null && details.getOrderDetailForms().size() > 0) {
            PaymentsListBean.DetailsBean.OrderDetailFormBean payListItem = details.getOrderDetailForms().get(0);
            if (payListItem == null) {
                return;
            }
            payPrice.setText(details.getOrderPrice() == null ? "" : details.getOrderPrice());
            payPrice.getPaint().setFakeBoldText(true);
            payPriceMark.getPaint().setFakeBoldText(true);
            if (details.getEndTime() != null) {
                // The window length is end minus start, not end minus now, so the countdown starts
                // at the full window each time. Example: start 10:00:00 and end 10:30:00 give
                // 1800000 ms, a 30-minute countdown.
                long time = TimeUtil.getStringToMills(details.getEndTime()) - TimeUtil.getStringToMills(details.getStartTime());
                // A window of zero or less means the order has already expired, so the timeout
                // dialog is shown instead of a countdown.
                if (time >= 1) {
                    payTime.setText(TimeUtil.getTime2(time));
                    payTime.getPaint().setFakeBoldText(true);
                    // The null check keeps a second call from starting a parallel countdown.
                    if (NullObjectUtil.isNull(countTime)) {
                        countTime = new CountTime(time, 1000);
                        countTime.start();
                    }
                } else {
                    showTipDialog("温馨提示", "订单已超时，请重新下单", "完成");
                }
            }

        }

        // These price blocks run even when the order details are missing, using the fields set in
        // onCreate.
        if (firstPrice > 0) {
            itemPrice.setText(PriceUtil.formatPriceDefault(firstPrice));
            itemPrice.getPaint().setFakeBoldText(true);
            itemPriceMark.getPaint().setFakeBoldText(true);
        }
        if (lastPrice > 0) {
            itemPrice2.setText(PriceUtil.formatPriceDefault(lastPrice));
            itemPrice2.getPaint().setFakeBoldText(true);
            itemPriceMark2.getPaint().setFakeBoldText(true);
        }
    }

    /**
     * 内容为空时隐藏控件，否则显示
     */
    private void setVisibilityIfEmpty(TextView v) {
        // GONE rather than INVISIBLE, so an empty view takes no layout space.
        if (TextUtils.isEmpty(v.getText().toString())) {
            v.setVisibility(View.GONE);
        } else {
            v.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 接入支付宝支付
     * 传入服务端返回的交易标识
     */
    private void payWithAlipay(final String payInfo) {
        // payV2 blocks until the Alipay flow returns, so it runs on an IO scheduler. The emitter
        // never emits: the result map goes to the main thread through the handler, and the
        // observer callbacks stay empty.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter e) throws Exception {
                /**
                 * 构造PayTask对象
                 * 调用支付宝支付
                 */
                PayTask alipay = new PayTask(GroupPayActivity.this);
                Map<String, String> result = alipay.payV2(payInfo, true);

                // what must equal payMessageWhat for MyHandler to parse msg.obj as the result map.
                Message msg = new Message();
                msg.what = payMessageWhat;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * 开启支付成功页面
     */
    private void startPaySuccessActivity(String skuid) {
        LogUtils.INSTANCE.d("lihua", "group pay  orderPrice==" + orderPrice);
        LogUtils.INSTANCE.d("lihua", "skuid==" + skuid);
        LogUtils.INSTANCE.d("lihua", "serial==" + serial);
        Intent intent = new Intent(context, PaySuccessActivity.class);
        // Double.parseDouble throws NumberFormatException on a non-numeric price. An empty or null
        // price is sent as a String extra instead, so the receiver can get either type under the
        // same key.
        if (!TextUtils.isEmpty(orderPrice)) {
            intent.putExtra("orderPrice", Double.parseDouble(orderPrice));
        } else {
            intent.putExtra("orderPrice", orderPrice);
        }
        intent.putExtra("serial", serial);
        intent.putExtra("skuid", skuid);
        startActivity(intent);
        // Finishes this page so pressing back on the success page does not return to the payment
        // screen.
        finish();
    }

    /**
     * 加载数据
     */
    private void initData() {
        // Must run after initView, since it writes to the views found there.
        showOrderDetails(payListDetails);
        // The button label joins the Alipay label, a currency sign and lastPrice formatted by
        // PriceUtil.formatPriceDefault.
        payButton.setText("支付宝支付" + " ¥ " + PriceUtil.formatPriceDefault(lastPrice));
        payButton.getPaint().setFakeBoldText(true);
    }

    private void initView() {
        payLayout = findViewById(R.id.payLayout);
        payTimeText = findViewById(R.id.pay_time_text);
        payTime = findViewById(R.id.pay_time);
        payPriceMark = findViewById(R.id.pay_price_mart);
        payPrice = findViewById(R.id.pay_price);
        itemIcon = findViewById(R.id.pay_item_icon);
        itemName = findViewById(R.id.pay_item_name);
        itemPriceMark = findViewById(R.id.pay_item_price_mark);
        itemPrice = findViewById(R.id.pay_item_price);
        itemName2 = findViewById(R.id.pay_item_name2);
        payButton = findViewById(R.id.pay_toGroupPay);
        itemPrice2 = findViewById(R.id.pay_item_price2);
        itemPriceMark2 = findViewById(R.id.pay_item_price_mark2);

    }

    @Override
    public void showOrderResult(Operation operation) {
        // Any msg other than the failure and continue codes is taken as the sku id and opens the
        // success page.
        if (!operation.msg.equals(PaymentsActivity.CODE_FAILURE)) {
            if (!operation.msg.equals(PaymentsActivity.CODE_CONTINUE)) {
                startPaySuccessActivity(operation.msg);
            }
        }
    }

    /**
     * Android CountDownTimer that calls onTick every countDownInterval (1000 ms here) and onFinish
     * once the window has run out.
     */
    private class CountTime extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *   to {@link #start()} until the countdown is done and {@link #onFinish()}
         *   is called.
         * @param countDownInterval The interval along the way to receive
         *   {@link #onTick(long)} callbacks.
         */
        public CountTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Stored before the UI update so a cancel dialog opened later starts from this value.
            remainingMillis = millisUntilFinished;
            updateTimeText(millisUntilFinished);
            updateCountdownMessage(millisUntilFinished);
        }

        @Override
        public void onFinish() {
            // Uses the same tip dialog as an already-expired order: its button opens orderUrl if
            // one is set, then closes the page.
            showTipDialog("温馨提示", "订单已超时，请重新下单", "确定");
        }
    }

    /**
     * Only stops the timer and leaves countTime set, so showOrderDetails would still not create a
     * new one.
     */
    public void cancelCountdown() {
        if (!NullObjectUtil.isNull(payTime)) {
            if (countTime != null) {
                countTime.cancel();
            }
        }
    }

    @Override
    public void showCouponError(Exception exception) {

    }

    @Override
    public void showOperationError(Operation operation, Exception exception) {
        // Shows meta.errorMessage as a toast only when operation, context and meta are present and
        // the activity is not finishing.
        if (operation != null && context != null) {
            Meta meta = operation.meta;
            if (meta != null) {
                String errorMsg = meta.errorMessage;
                String errorType = meta.errorType;
                if (!isFinishing()) {
                    if (!TextUtils.isEmpty(errorMsg)) {
                        ToastUtil.show(context, errorMsg);
                    }
                }

            }
        }
        // Clears the loading dialog even when operation or meta is null, so the spinner never
        // stays up after an error.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

    }

    /**
     * Builds the cancel dialog's message from hours, minutes and seconds, and does nothing while
     * no dialog has been created.
     */
    public void updateCountdownMessage(long remainingMillis) {
        if (countdownDialog == null) {
            return;
        }
        // s % 86400 drops whole days. Example: 3725000 ms gives s 3725, h 1, n 125, mis 2 and sec
        // 5, so hh is "01", mm "02" and ss "05".
        long s = remainingMillis / 1000;
        long n = s % 86400;
        long h = n / 60 / 60;
        n = n % 3600;
        long mis = n / 60;
        long sec = n % 60;

        String hh = (h < 10 ? ("0" + h) : ("" + h));
        String ss = (sec < 10 ? ("0" + sec) : ("" + sec));
        String mm = (mis < 10 ? ("0" + mis) : ("" + mis));

        String msg;

        // Leading zero units are left out: 125000 ms reads as 02 minutes 05 seconds and 5000 ms as
        // 05 seconds, while a nonzero hour prints all three parts.
        if (h == 0) {
            if (mis == 0) {
                msg = String.format("订单在 %s 秒内未支付将被取消，请尽快完成支付。", ss);
            } else {
                msg = String.format("订单在 %s 分钟 %s 秒内未支付将被取消，请尽快完成支付。", mm, ss);
            }
        } else {
            msg = String.format("订单在 %s 小时 %s 分钟 %s 秒内未支付将被取消，请尽快完成支付。", hh, mm, ss);
        }

        countdownDialog.setMessage(msg);
    }


    @Override
    public void showLoadError(Exception exception) {

    }

    @Override
    public void showPaymentsList(PaymentsListBean bean) {

    }

    @Override
    public void showPayResult(String orderNo, Operation operation) {
        if (operation != null) {
            String msg = operation.msg;
            if (msg != null) {
                // On the failure code the order status is re-queried with checkPay rather than
                // reported, and an empty serial only shows a toast.
                if (PaymentsActivity.CODE_FAILURE.equals(msg)) {
                    if (presenter != null) {
                        if (!TextUtils.isEmpty(serial)) {
                            presenter.checkPay(serial);
                        } else {
                            if (!isFinishing()) {
                                if (context != null) {
                                    ToastUtil.show(context, "订单号不能为空");
                                }
                            }
                        }
                    }
                } else if (!operation.msg.equals(PaymentsActivity.CODE_CONTINUE)) {
                    if (context != null) {
                        startPaySuccessActivity(msg);
                    }
                }
            }

        }
    }

    @Override
    public void showPayError(String orderNo, Operation operation, Exception exception) {
        // A transport error also falls back to re-querying the order status, if a serial exists.
        if (presenter != null && !TextUtils.isEmpty(serial)) {
            presenter.checkPay(serial);
        }
    }

    @Override
    public void showExchangeResult(Operation operation) {

    }

    @Override
    public void showIcons(Icons icons) {
        // Keeps the first icon's link as orderUrl, which both dialogs open before finishing.
        if (icons != null && icons.details != null && icons.details.size() > 0) {
            orderUrl = icons.details.get(0).link;
            LogUtils.INSTANCE.d("lihua", "orderUrl==" + orderUrl);
        }
    }

    @Override
    public void showOperation(Operation operation) {
        // Dismissed first so the spinner is gone before the Alipay flow starts.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (operation != null) {
            // Reset on each response. When msg is empty, only meta.errorMessage is kept, for
            // logging, and no payment starts.
            errorMessage = "";
            if (TextUtils.isEmpty(operation.msg)) {
                if (operation.meta != null) {
                    errorMessage = operation.meta.errorMessage;
                }

            } else {
                // A non-empty msg is the order string handed to the Alipay SDK.
                payMsg = operation.msg;
                payWithAlipay(payMsg);
            }
        }
        LogUtils.INSTANCE.d("lihua", "msg==" + payMsg);
        LogUtils.INSTANCE.d("lihua", "errorMessage==" + errorMessage);
    }

    @Override
    public void showOperationNotice(Operation operation) {

    }

    @Override
    public void showPaySuccessMoreLink(PaySuccessMoreLink paySuccessMoreLink) {

    }

    @Override
    public void showNewPaymentList(NewPaymentListResponse response, Exception error) {

    }

    @Override
    public void showPaymentListError(Exception exception) {
        // Retries checkPay while retryCount is 0 to 3, so at most four extra queries, and only
        // with a non-empty serial.
        if (retryCount <= 3) {
            if (presenter != null) {
                if (!TextUtils.isEmpty(serial)) {
                    retryCount++;
                    presenter.checkPay(serial);
                }
            }
        }
    }

    @Override
    public void dismissLoading() {
        // Clears the spinner and shows the string asking the user to log in again.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (!isFinishing()) {
            if (context != null) {
                ToastUtil.show(context, R.string.login_state_invalidate_relogin);
            }

        }
    }

    /**
     * Each call replaces timeoutDialog. Its single button is the only way out: it opens orderUrl
     * when one is set and finishes the activity.
     */
    protected void showTipDialog(String title, String msg, String btnText) {
        LogUtils.INSTANCE.d("lihua", "Dialog==");
        // context is set in onCreate, so a call before that returns without showing a dialog.
        if (context == null) {
            return;
        }
        timeoutDialog = new AlertDialog.Builder(context)
                .setTitle(title).setMessage(msg).setPositiveButton(btnText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!TextUtils.isEmpty(orderUrl)) {
                            if (activity != null) {
                                new DeepLinkInterpreter(orderUrl).operate(activity, null);
                            }
                        }
                        dialog.dismiss();
                        finish();
                    }
                })
                .setOnKeyListener(new DialogInterface.OnKeyListener() {
                    // Returning true consumes every key, not only back, so the keyboard cannot
                    // dismiss the dialog.
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        //让back键点击无效
                        return true;
                    }
                })
                .create();
        // Skipped while the activity is finishing, so no dialog is attached to a closing window.
        if (!isFinishing()) {
            if (timeoutDialog != null) {
                timeoutDialog.show();
            }
        }
    }

    /**
     * 弹框
     */
    protected void showCancelPayDialog() {
        // Asks the user whether to leave or stay: leaving opens the order link and finishes,
        // staying only closes the dialog.
        if (context == null) {
            return;
        }

        countdownDialog = new NearAlertDialog.Builder(context).setTitle(R.string.pay_dialog_title)
                .setNegativeButton(R.string.pay_dialog_negativebutton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Falls back to the H5 order list when showIcons has supplied no link, and
                        // stores it in orderUrl so later taps reuse it.
                        if (TextUtils.isEmpty(orderUrl)) {
                            orderUrl = ordersUrl;
                        }
                        if (!TextUtils.isEmpty(orderUrl)) {
                            if (activity != null) {
                                new DeepLinkInterpreter(orderUrl).operate(activity, null);
                            }
                        }
                        dialog.dismiss();
                        finish();

                    }
                })
                .setPositiveButton(R.string.pay_dialog_positivebutton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Staying leaves the countdown and the page running.
                        dialog.dismiss();
                    }
                })
                .setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        //让back键点击无效
                        return true;
                    }
                })
                .create();

        // Back is blocked by the key listener, but a touch outside the dialog still closes it,
        // which has the same effect as staying.
        countdownDialog.setCanceledOnTouchOutside(true);
        if (!isFinishing()) {
            if (countdownDialog != null) {
                // Fills the message from remainingMillis before showing; later ticks keep it
                // current while countdownDialog is non-null.
                updateCountdownMessage(remainingMillis);
                countdownDialog.show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so back never closes the page directly; it requests
        // the order link and opens the leave-or-stay dialog instead.
        if (presenter != null) {
            presenter.loadOrderLink();
        }
        showCancelPayDialog();
    }

    /**
     * 控件点击事件
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.pay_toGroupPay) {
            // Both the network check and the expiry check return before requestPayment, so a
            // failed check creates no request or loading dialog.
            if (!ConnectivityManagerProxy.hasAvailableNet(context)) {
                ToastUtil.show(context, "网络异常，请检查网络后重试");
                return;
            }
            // Tests the fixed start/end window, not the remaining countdown; an empty endTime
            // skips this check.
            if (!TextUtils.isEmpty(endTime) && TimeUtil.getStringToMills(endTime) - TimeUtil.getStringToMills(startTime) < 1) {
                showTipDialog("温馨提示", "订单已超时，请重新下单", "完成");
                return;
            }
            if (TextUtils.isEmpty(payMethod)) {
                payMethod = PaymentsActivity.PAYMENT_GROUP_PAY;
            }
            // Passes the app bank code and an empty installment count into the request map.
            requestPayment(serial, payMethod, PaymentsActivity.BANK_CODE_APP, "");

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the extras fill the fields, initView finds the views, the presenter
        // exists before any click, and initData then draws the screen and starts the timer.
        super.onCreate(savedInstanceState);
        context = this;
        activity = this;
        setContentView(R.layout.activity_group_pay);
        // A missing "data" extra leaves payListDetails null and every price at zero.
        payListDetails = (PayListDetails) getIntent().getSerializableExtra("data");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            serial = bundle.getString("serial", "");
        }
        if (payListDetails != null) {
            firstPrice = payListDetails.getFirstPrice();
            lastPrice = payListDetails.getLastPrice();
            endTime = payListDetails.getEndTime();
            startTime = payListDetails.getStartTime();
            payMethod = payListDetails.getPayMethod();
            orderPrice = payListDetails.getOrderPrice();
            orderDetailForms = payListDetails.getOrderDetailForms();
        }
        initView();
        presenter = new PayPersenter(this);
        bindListeners();
        initData();
    }


    @Override
    protected void onDestroy() {
        // Stopping the timer keeps onFinish from showing a dialog after destruction. Clearing the
        // handler's queue drops a payment result that arrives late.
        super.onDestroy();
        cancelCountdown();

        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (timeoutDialog != null) {
            timeoutDialog.dismiss();
            timeoutDialog = null;
        }
        if (countdownDialog != null) {
            countdownDialog.dismiss();
            countdownDialog = null;
        }
        if (countTime != null) {
            countTime.cancel();
            countTime = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (presenter != null) {
            presenter.detachView();
        }
    }

    /**
     * Static, holding the activity only through a WeakReference; a message that arrives after the
     * activity has been collected is ignored.
     */
    public static class MyHandler extends Handler {
        private WeakReference<GroupPayActivity> activityRef;

        public MyHandler(GroupPayActivity mActivity) {
            activityRef = new WeakReference<>(mActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef.get() == null) {
                return;
            }
            // 1 matches payMessageWhat; msg.obj is the raw map from payV2, parsed by PayResult.
            if (msg.what == 1) {
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                String payParams = payResult.getResult();
                String resultStatus = payResult.getResultStatus();

                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // On 9000 the result string is sent with notifyAlipay, skipped when it is
                    // empty; no page change happens here.
                    LogUtils.INSTANCE.d("lihwa", "支付成功: " + payResult);
                    if (activityRef.get().presenter != null) {
                        if (!TextUtils.isEmpty(payParams)) {
                            activityRef.get().presenter.notifyAlipay(payParams);
                        }
                    }
                } else {
                    // 判断resultStatus 为非9000则代表可能支付失败
                    // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                    if (TextUtils.equals(resultStatus, "8000")) {
                        // 8000, 4000 and 6004 are only logged and leave the user on the page.
                        LogUtils.INSTANCE.d("lihwa", "正在处理中，支付结果未知（有可能已经支付成功），请查询商户订单列表中订单的支付状态: " + payResult);
                    } else if (TextUtils.equals(resultStatus, "4000")) {
                        LogUtils.INSTANCE.d("lihwa", "订单支付失败: " + payResult);
                    } else if (TextUtils.equals(resultStatus, "5000")) {
                        LogUtils.INSTANCE.d("lihwa", "重复请求: " + payResult);
                        if (!activityRef.get().isFinishing()) {
                            if (activityRef.get().context != null) {
                                // 5000 and 6002 show a toast only while the activity is alive and
                                // has a context.
                                ToastUtil.show(activityRef.get().context, "重复支付");
                            }
                        }
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        LogUtils.INSTANCE.d("lihwa", "用户中途取消: " + payResult);
                        if (activityRef.get().presenter != null) {
                            if (!TextUtils.isEmpty(activityRef.get().serial)) {
                                // 6001, a cancel in the Alipay flow, re-queries the order status
                                // with checkPay.
                                activityRef.get().presenter.checkPay(activityRef.get().serial);
                            }
                        }
                    } else if (TextUtils.equals(resultStatus, "6002")) {
                        LogUtils.INSTANCE.d("lihwa", "网络连接出错: " + payResult);
                        if (!activityRef.get().isFinishing()) {
                            if (activityRef.get().context != null) {
                                ToastUtil.show(activityRef.get().context, "网络异常，请检查网络后重试");
                            }
                        }
                    } else if (TextUtils.equals(resultStatus, "6004")) {
                        LogUtils.INSTANCE.d("lihwa", "支付结果未知（有可能已经支付成功），请查询商户订单列表中订单的支付状态: " + payResult);
                    } else {
                        LogUtils.INSTANCE.d("lihwa", "其它支付错误: " + payResult);
                        // 其它支付错误
                    }
                }
            }
        }
    }

    @Override
    protected boolean isNeedColorAppBar() {
        // Opts into the coloured app bar handled by BaseActivity.
        return true;
    }

    @Override
    protected void onInitToolBar(NearAppBarLayout appBarLayout, NearToolbar toolbar) {
        super.onInitToolBar(appBarLayout, toolbar);
        if(getAppBar() != null){
            getAppBar().setPadding(0,0,0,0);
        }
        if(getConstraintLayout() != null){
            getConstraintLayout().setVisibility(View.GONE);
        }

        // Pushes the content down by the toolbar's measured height so it is not drawn beneath the
        // toolbar.
        payLayout.setPadding(payLayout.getPaddingLeft(), toolbar.getMeasuredHeight(), payLayout.getPaddingRight(), payLayout.getPaddingBottom());
        // Before Lollipop the same padding is applied again, using getToolbar() instead of the
        // toolbar parameter.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            getAppBar().setPadding(0,0,0,0);
            payLayout.setPadding(payLayout.getPaddingLeft(), getToolbar().getMeasuredHeight(), payLayout.getPaddingRight(), payLayout.getPaddingBottom());
        }

        if(getToolbarTitle() != null){
            getToolbarTitle().setText(R.string.pay_payments);
        }
    }
}
