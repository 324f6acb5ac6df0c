/*
 * Lets the user pick a payment method for one order and hand the order to the matching payment
 * channel, then reacts to whatever result each channel sends back. onCreate reads the order serial
 * and asks the presenter for the payment list; showPaymentsList fills the adapter, price and
 * countdown and picks a default method. Item clicks in initView update the shared selection fields
 * (paymentCode, instalmentCount, fqType, payDetail, prices). The pay button calls requestPay, and
 * showOperation routes the returned payload to Alipay, WeChat, CCB, UnionPay or the wallet web
 * page. Results arrive through MyHandler, the RxBus subscription, onActivityResult or
 * HeytapPayResultReceiver, and successful ones end in handlePayMessage and showPaySuccessMoreLink.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.nearx.uikit.utils.NearDarkModeUtil;
import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.heytap.nearx.uikit.widget.dialog.NearAlertDialog;
import com.heytap.nearx.uikit.widget.progress.NearCircleProgressBar;
import com.heytap.store.base.core.connectivity.ConnectivityManagerProxy;
import com.heytap.store.base.core.navigation.SystemUiHelper;
import com.heytap.store.base.core.state.UrlConfig;
import com.heytap.store.base.core.util.DeviceInfoUtil;
import com.heytap.store.base.core.util.DisplayUtil;
import com.heytap.store.base.core.util.GlobalFlagUtils;
import com.heytap.store.base.core.util.NullObjectUtil;
import com.heytap.store.base.core.util.RxBus;
import com.heytap.store.base.core.util.SpUtil;
import com.heytap.store.base.core.util.TimeUtil;
import com.heytap.store.base.core.util.ToastUtil;
import com.heytap.store.base.core.util.deeplink.DeepLinkInterpreter;
import com.heytap.store.base.core.util.permission.PermissionUtil;
import com.heytap.store.base.core.util.statistics.StatisticsUtil;
import com.heytap.store.base.core.util.statistics.bean.SensorsBean;
import com.heytap.store.base.widget.recycler.CrashCatchLinearLayoutManager;
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter;
import com.heytap.store.platform.tools.LogUtils;
import com.heytap.store.product.service.IProductService;
import com.luojilab.router.facade.annotation.RouteNode;
import com.oppo.store.Constants;
import com.oppo.store.ContextGetter;
import com.oppo.store.app.BaseActivity;
import com.oppo.store.location.AbStractLocationListener;
import com.oppo.store.location.LocationHelper;
import com.oppo.store.location.LocationPoiInfo;
import com.oppo.store.pay.HeytapPayProxy;
import com.oppo.store.pay.R;
import com.oppo.store.pay.adapter.PaymentsAdapter;
import com.oppo.store.pay.bean.PayListDetails;
import com.oppo.store.pay.bean.PaymentsListBean;
import com.oppo.store.pay.dialog.LoadingDialog;
import com.oppo.store.pay.presenter.PayPersenter;
import com.oppo.store.pay.receiver.HeytapPayResultReceiver;
import com.oppo.store.pay.util.PayResult;
import com.oppo.store.pay.util.PayUtil;
import com.oppo.store.pay.view.IPayView;
import com.oppo.store.protobuf.Icons;
import com.oppo.store.protobuf.NewPaymentListResponse;
import com.oppo.store.protobuf.Operation;
import com.oppo.store.protobuf.PaySuccessMoreLink;
import com.oppo.store.usercenter.UserCenterProxy;
import com.oppo.store.util.DataManager;
import com.oppo.store.util.PriceUtil;
import com.oppo.util.HarmonyOSUtil;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付方式选择页面
 */
@RouteNode(path = "/payments_page")
public class PaymentsActivity extends BaseActivity implements IPayView, View.OnClickListener {
    /**
     * Readable channel name chosen in onClick. It is sent as pay_method in every payresult
     * statistics event, so it stays empty until the user presses pay at least once.
     */
    private String payMethodName;

    /**
     * Split-price amounts. When a split price applies, firstPrice is the first fee and lastPrice
     * is the rest of the amount. openGroupPay copies both into payListDetails for
     * GroupPayActivity.
     */
    private double firstPrice,lastPrice;
    private PayPersenter presenter;
    private RecyclerView payRecyclerView;
    private LinearLayout payLayout; // 整个布局
    TextView priceIntegerText;
    TextView priceDecimalText;
    TextView priceMarkText;
    private TextView payErrorText; // 支付加载异常
    private LinearLayout progressLayout;
    private NearCircleProgressBar loadingProgressBar;
    private TextView loadingText;
    private TextView payButton; //立即支付按钮
    private Context context;
    private PayUtil payUtil;
    private PaymentsAdapter adapter;
    TextView countdownText; //支付倒计时
    private CountTime countTimer;
    /**
     * Resolved through the router when the field is initialised. It may be null, so each
     * statistics block checks it before reading the search and product ids.
     */
    private IProductService mProductService = HTAliasRouter.getInstance().getService(IProductService.class);
    private HeytapPayResultReceiver resultReceiver;
    /**
     * leaveDialog is rebuilt on every back press and gets its remaining-time text refreshed on
     * each countdown tick. orderTimeoutDialog is built whenever an order is found to have timed
     * out.
     */
    AlertDialog leaveDialog, orderTimeoutDialog;
    private LocationHelper locationHelper;
    /**
     * Stays an empty string until the location listener gets a fix. requestPay always sends the
     * current value, so a request made before the fix arrives carries empty coordinates.
     */
    private String longitude = ""; // 经度
    private String latitude = ""; // 纬度
    /**
     * Not final, although it is only assigned here.
     */
    private static String TAG = PaymentsActivity.class.getName();
    private String orderSerial; // 订单号
    /**
     * Code of the selected channel. Item clicks, the default selection in showPaymentsList and the
     * second-row override all write it. onClick, showOperation and showExchangeResult branch on
     * it, so it must never be null; it starts as an empty string for that reason.
     */
    private String paymentCode=""; // 当前选择的支付方式支付Code
    /**
     * Values compared with Operation.msg in showOrderResult and showPayResult. Any other non-empty
     * msg there is treated as a SKU id for the success page.
     */
    public static String CODE_SUCCESS = "SUCCESS";
    public static String CODE_CONTINUE = "CONTINUE";
    public static String CODE_FAILURE = "FAILURE";
    /**
     * Channel codes as the server sends them in PaymentListFormBean.getPaymentCode(). The same
     * codes are posted back as paymentCode in requestPay, except huabei, which is requested as
     * alipay with an instalment count.
     */
    public static String PAYMENT_ALIPAY = "alipay"; //支付宝支付
    public static String PAYMENT_WEIXIN_JS = "weixin_js";//微信支付
    public static String PAYMENT_HUABEI = "huabei"; // 花呗分期
    public static String PAYMENT_HUABEI_BFQ = "huabei_bfq"; //花呗不分期
    public static String PAYMENT_GROUP_PAY = "group_pay";//现金+花呗分期
    public static String PAYMENT_BAIDU_PAY = "baidu_pay";//百度支付
    public static String PAYMENT_CCBBANK = "ccbbank";//建行支付
    public static String PAYMENT_UNION_PAY_OPPO = "union_pay_oppo"; //OPPO Pay
    public static String PAYMENT_UNION_PAY_YSF = "union_pay_ysf"; //银联云闪付支付
    public static String PAYMENT_HEYTAP_FQ = "heytap_fq";//欢太分期
    /**
     * Passed as bankCode in every pay request made from onClick.
     */
    public static String BANK_CODE_APP = "app";
    private String fallbackUrl = UrlConfig.ENV.H5_Order1; // 订单链接为空时使用的备用跳转链接
    private String h5OrderUrl = UrlConfig.ENV.H5_Order; // H5 订单页路由，后接订单号
    private LoadingDialog loadingDialog = null;
    /**
     * Payment forms from the first details entry of the last loaded list. onItemClick reads it by
     * adapter position to get the first fee and the total of a split-price row.
     */
    private List<PaymentsListBean.DetailsBean.PaymentListFormBean> paymentForms = null;
    private PayListDetails payListDetails = null;
    /**
     * Limits the checkPay calls made from showPaymentListError. Because the test is <= 3 before
     * the increment, up to four calls are made (counts 0, 1, 2 and 3).
     */
    private int retryCount = 0;
    /**
     * End time and server "now" from the last loaded list. onClick treats a difference under 1 ms
     * as an order that has already timed out.
     */
    private String endTime = "0";
    private String nowTime = "0";
    /**
     * Server error text from the last pay operation. It is cleared at the start of each
     * showOperation call that has a model, and shown by showPayResult when a CONTINUE result comes
     * without a payload.
     */
    private String errorMessage = null;
    /**
     * True from a matched pay click until showOperation or showOperationError runs. While it is
     * set, further pay clicks are ignored.
     */
    private boolean requesting; //是否请求中
    /**
     * Same object as this. It is used where a dialog or adapter callback needs the activity for
     * DeepLinkInterpreter.
     */
    private PaymentsActivity activity;
    /**
     * Payload handed to the UnionPay checkout. It is cleared at the start of every click and only
     * written into a log JSON in onActivityResult.
     */
    private String outTradeNo = null;
    /**
     * Set once showNewPaymentList has retried the list load automatically. Afterwards back
     * navigates away at once instead of asking for confirmation.
     */
    private boolean listRetried = false;
    private String fromSource = ""; // 来源
    private double payAmount;
    /**
     * Set when the wallet instalment web page is opened. onResume then polls the pay result, and
     * showOperationNotice or showLoadError clears it.
     */
    private boolean waitingHeytapPay = false;
    private String payDetail;
    /**
     * Instalment type sent only for heytap_fq requests. showPaymentsList sets it to "1" for sxh
     * terms, "2" for fee terms, or the fee entry's own type; item clicks overwrite it with the
     * adapter's value.
     */
    private String fqType = "";
    /**
     * Receives Alipay SDK results through MyHandler. It holds the activity only weakly.
     */
    private MyHandler payHandler = new MyHandler(this);//支付宝支付所需要的
    /**
     * Order page link from showIcons. The leave and timeout dialogs navigate to it, and the leave
     * paths fall back to fallbackUrl when it is empty.
     */
    private String jumpUrl;//订单页跳转链接
    /**
     * Stored by handlePayMessage and passed to the success page once showPaySuccessMoreLink
     * returns no extra link.
     */
    private String skuId;
    /**
     * 分期期数
     */
    private String instalmentCount = null;
    /**
     * Extra fee of the last clicked item. When it is negative, onResume stops waiting for the
     * wallet result and reloads the list.
     */
    private double extraFee = 0d;
    /**
     * Last non-empty msg from the pay operation. It is the payload handed to the channel SDK or
     * page, and the input openGroupPay forwards to GroupPayActivity.
     */
    private String payMsg = null;
    /**
     * Set when the wallet receiver reports instalment success, so the next onResume finishes the
     * page.
     */
    private boolean heytapPaySuccess = false;
    /**
     * Whether the pay button shows the first fee of a split-price row instead of the price the
     * adapter passed in.
     */
    boolean useSplitPrice = false;// 是否使用分期价格
    /**
     * Adapter position and inner index of the last clicked item. showPaymentsList reapplies them
     * after a reload when restoringSelection is set.
     */
    private int selectedPosition = 0;
    private int selectedIndex = 0;
    /**
     * Amount of the first payment form. It is used for button text, the formatted order price and
     * the success page.
     */
    private double totalAmount;
    /**
     * Marks a reload that should keep the user's selection. showPaymentsList clears it after
     * restoring the adapter positions.
     */
    private boolean restoringSelection = false;
    /**
     * Set after a Huabei tips deep link is opened, so returning to the page reloads the Huabei
     * options.
     */
    private boolean needRefreshOnResume = false;
    /**
     * Makes getCcbCallback run at most once for the lifetime of this activity.
     */
    private boolean payStatusRequested = false;
    /**
     * Readable instalment terms built by reportCashRegister from the huabei and heytap_fq forms of
     * the latest list.
     */
    private String huabeiInstalmentDesc = "";
    private String heytapInstalmentDesc = "";
    /**
     * Numeric code parsed from the last exchange result. It keeps its value across calls until a
     * new code is parsed.
     */
    private int errCode = 0;
    /**
     * 用户中心和钱包的版本号
     */
    private String userCenterVersion = "", walletVersion = "";
    /**
     * Registration on the RxBus event stream. The disposable comes from onSubscribe, and both are
     * released in onDestroy.
     */
    private Observable<RxBus.Event> mObservable;
    private Disposable mDisposable;
    private ConstraintLayout payPriceLayout;

    /**
     * Reloads the list only while Huabei instalments are selected. restoringSelection keeps
     * paymentCode as huabei in showPaymentsList and makes it reapply the saved adapter positions.
     * Any other selection makes this a no-op.
     */
    private void reloadHuabeiPayment() {
        if (PAYMENT_HUABEI.equals(paymentCode) && !TextUtils.isEmpty(orderSerial)) {
            restoringSelection = true;
            presenter.loadPaymentList(orderSerial, walletVersion, userCenterVersion, fromSource);
            progressLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Needs initView to have run first, because it dereferences both views without a null check.
     */
    private void bindClickListeners() {
        payButton.setOnClickListener(this);
        payErrorText.setOnClickListener(this);
    }

    /**
     * Opens the native success page with the price, SKU and serial, then finishes so back does not
     * return to a paid order's payment page.
     */
    private void openPaySuccess(double orderPrice, String skuid) {
        Intent openPaySuccess = new Intent(context, PaySuccessActivity.class);
        LogUtils.INSTANCE.d("jdoe", "orderPrice==" + orderPrice);
        LogUtils.INSTANCE.d("jdoe", "skuid==" + skuid);
        LogUtils.INSTANCE.d("jdoe", "serial==" + orderSerial);
        openPaySuccess.putExtra("orderPrice", orderPrice);
        openPaySuccess.putExtra("skuid", skuid);
        openPaySuccess.putExtra("serial", orderSerial);
        if (!TextUtils.isEmpty(fromSource)) {
            openPaySuccess.putExtra(Constants.EXTRA_FROM_SOURCE, fromSource);
        }
        startActivity(openPaySuccess);
        finish();
    }

    /**
     * Returns early if the view is gone, so a late timer tick cannot fail.
     */
    private void showCountdown(long millisUntilFinished) {
        if (NullObjectUtil.isNull(countdownText)) {
            return;
        }
        String time = "支付剩余时间  " + TimeUtil.getTime2(millisUntilFinished);
        countdownText.setText(time);
    }
    /**
     * Builds a semicolon-joined list of readable channel names, for example "支付宝;微信支付;", and
     * stores the instalment descriptions for huabei and heytap_fq. It then reports the
     * cashregister event. The parse of getOrderPrice() sits inside the try, so an unparsable price
     * skips the event and leaves payAmount unchanged. The local paymentForms hides the field of
     * the same name.
     */
    private void reportCashRegister(PayListDetails payListDetails) {
        List<PaymentsListBean.DetailsBean.PaymentListFormBean> paymentForms = payListDetails.getPaymentListForms();
        StringBuilder payTool = new StringBuilder();
        if (!NullObjectUtil.isNullOrEmpty(paymentForms)) {
            for (PaymentsListBean.DetailsBean.PaymentListFormBean paymentForm : paymentForms) {
                String paymentCode = paymentForm.getPaymentCode();
                switch (paymentCode) {
                    case "alipay":
                        payTool.append("支付宝").append(";");
                        break;
                    case "weixin_js":
                        payTool.append("微信支付").append(";");
                        break;
                    case "huabei":
                        payTool.append("花呗分期").append(";");
                        huabeiInstalmentDesc = buildInstalmentDesc(paymentForm);
                        break;
                    case "huabei_bfq":
                        payTool.append("花呗").append(";");
                        break;
                    case "group_pay":
                        payTool.append("花呗分期+现金").append(";");
                        break;
                    case "ccbbank":
                        payTool.append("建设银行支付").append(";");
                        break;
                    case "union_pay_ysf":
                        payTool.append("银联云闪付").append(";");
                        break;
                    case "union_pay_oppo":
                        payTool.append("OPPO Pay").append(";");
                        break;
                    case "heytap_fq":
                        payTool.append("欢太分期").append(";");
                        heytapInstalmentDesc = buildInstalmentDesc(paymentForm);
                        break;
                    default:
                        break;
                }
            }
        }
        try {
            String orderPrice = payListDetails.getOrderPrice();
            payAmount = Double.valueOf(orderPrice);
            SensorsBean bean = new SensorsBean();
            bean.setValue("order_ID", orderSerial);
            bean.setValue("pay_tool", payTool.toString());
            bean.setValue("pay_amount", payAmount + "");
            StatisticsUtil.sensorsStatistics("cashregister", bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits the formatted price at the dot, so "1299.00" shows as "1299" plus ".00", and a price
     * without a dot hides the decimal part. It then starts the countdown from end minus start. The
     * timer is created only while countTimer is null, so a reload does not restart it. A span
     * under 1 ms opens the timeout dialog instead.
     */
    private void showOrderPrice(PayListDetails payListDetails) {
        if (payListDetails != null && payListDetails.getOrderDetailForms() != null && payListDetails.getOrderDetailForms().size() > 0) {
            PaymentsListBean.DetailsBean.OrderDetailFormBean orderDetailForm = payListDetails.getOrderDetailForms().get(0);
            if (orderDetailForm == null) {
                return;
            }
            String orderPrice = payListDetails.getOrderPrice();
            if (!TextUtils.isEmpty(orderPrice)) {
                if (orderPrice.contains(".")) {
                    String[] strings = orderPrice.split("\\.");
                    if (strings.length > 0) {
                        priceIntegerText.setText(strings[0] == null ? "" : strings[0]);
                    }
                    if (strings.length > 1) {
                        priceDecimalText.setVisibility(View.VISIBLE);
                        priceDecimalText.setText(strings[1] == null ? "" : "." + strings[1]);
                    }
                } else {
                    priceIntegerText.setText(payListDetails.getOrderPrice() == null ? "" : payListDetails.getOrderPrice());
                    priceDecimalText.setVisibility(View.GONE);
                }
            }
            priceIntegerText.getPaint().setFakeBoldText(true);//设置TextView的字体加粗，这样字体一直都是加粗的了
            priceDecimalText.getPaint().setFakeBoldText(true);
            priceMarkText.getPaint().setFakeBoldText(true);
            if (payListDetails.getEndTime() != null) {
                // Both times are server strings from the same list, so the span is measured
                // between them and does not depend on the device clock.
                long countTime = TimeUtil.getStringToMills(payListDetails.getEndTime()) - TimeUtil
                        .getStringToMills(payListDetails.getStartTime());
                if (countTime >= 1) {//订单创建时，是否超时
                    countdownText.setText("支付剩余时间  " + TimeUtil.getTime2(countTime));
                    if (NullObjectUtil.isNull(countTimer)) {
                        countTimer = new CountTime(countTime, 1000);
                        countTimer.start();
                    }
                }else{
                    showOrderTimeoutDialog("温馨提示", "订单已超时，请重新下单", "完成");
                }
            }
        }
    }

    /**
     * Builds text such as "支付宝支付 ¥ " followed by the formatted amount. group_pay shares the Huabei
     * instalment label, and empty or unknown codes fall back to "支付".
     */
    private void showPayButtonText(String paymentCode, double money) {
        String text;
        if (TextUtils.isEmpty(paymentCode)) {
            text = "支付";
        } else if (PAYMENT_ALIPAY.equals(paymentCode)) {
            text = "支付宝支付";
        } else if (PAYMENT_WEIXIN_JS.equals(paymentCode)) {
            text = "微信支付";
        } else if (PAYMENT_HUABEI.equals(paymentCode) || PAYMENT_GROUP_PAY.equals(paymentCode)) {
            text = "花呗分期支付";
        } else if (PAYMENT_HUABEI_BFQ.equals(paymentCode)) {
            text = "花呗";
        } else if (PAYMENT_CCBBANK.equals(paymentCode)) {
            text = "建设银行支付";
        } else if (PAYMENT_UNION_PAY_YSF.equals(paymentCode)) {
            text = "银联云闪付支付";
        } else if (PAYMENT_UNION_PAY_OPPO.equals(paymentCode)) {
            text = "OPPO Pay支付";
        } else if (PAYMENT_HEYTAP_FQ.equals(paymentCode)) {
            text = "欢太分期支付";
        } else {
            text = "支付";
        }
        payButton.setText(text + " ¥ " + PriceUtil.formatPriceDefault(money));
    }

    /**
     * 用的支付宝进行支付
     * @param msg
     */
    private void startAlipayPay(String msg) {
        // The SDK result comes back through payHandler. MyHandler only acts on messages whose what
        // is 1.
        if (payUtil != null) {
            payUtil.startPayWithHandler(this, msg, payHandler);
        }
    }

    /**
     * 花呗混合支付
     * @param msg
     */
    private void openGroupPay(String msg) {
        // Needs payListDetails from a loaded list. It copies the current split prices and channel
        // into it, passes the payload and instalment count to GroupPayActivity, and finishes this
        // page.
        payListDetails.setFirstPrice(firstPrice);
        payListDetails.setLastPrice(lastPrice);
        payListDetails.setFirstPay(true);
        payListDetails.setPayMethod(paymentCode);
        LogUtils.INSTANCE.d("jdoe", "firstPrice==" + firstPrice);
        LogUtils.INSTANCE.d("jdoe", "lastPrice==" + lastPrice);
        LogUtils.INSTANCE.d("jdoe", "payMethod==" + paymentCode);
        LogUtils.INSTANCE.d("jdoe", "msg==" + msg);
        LogUtils.INSTANCE.d("jdoe", "serial==" + orderSerial);
        LogUtils.INSTANCE.d("jdoe", "mQishu==" + instalmentCount);
        Intent intent = new Intent(context, GroupPayActivity.class);
        intent.putExtra("msg", msg);
        intent.putExtra("serial", orderSerial);
        intent.putExtra("mQishu", instalmentCount);
        intent.putExtra("data", payListDetails);
        startActivity(intent);
        finish();
    }

    /**
     * 记录 skuId 并查询支付成功后的跳转链接
     */
    private void handlePayMessage(double orderPrice, String skuId) {
        // The orderPrice argument is not read. Only the SKU id is kept, and the success link query
        // decides between a deep link and the native success page.
        this.skuId=skuId;
        if (presenter != null) {
            presenter.loadPaySuccessMoreLink(orderSerial);
        }
    }

    /**
     * Does nothing when the payload is empty or payUtil has been released in onDestroy. The
     * outcome is handled by the WeChat response branch in initRxBus.
     */
    private void startWechatPay(String msg) {
        if (TextUtils.isEmpty(msg) || payUtil == null) {
            return;
        }
        payUtil.startQuickPay(this, msg);
    }

    /**
     * Refreshes the pay token from the current user session before the list request. The request
     * is skipped entirely when no serial was passed in.
     */
    private void initData() {
        if (!TextUtils.isEmpty(orderSerial)) {
            //提前初始化Token
            HeytapPayProxy.getInstance().updateToken2(UserCenterProxy.getInstance().getSessionToken());
            //请求数据
            presenter.loadPaymentList(orderSerial,walletVersion,userCenterVersion, fromSource);
            payErrorText.setVisibility(View.GONE);
            progressLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Listens for "payCode" events on the main thread. An event carries a WeChat BaseResp; type 5
     * is the WeChat pay response, where errCode 0 is success and triggers a server check of the
     * order. Code -2 is a user cancel, and any other code is a failure. A response of another type
     * clears the result detail, so the reported event carries no result_detail field.
     */
    private void initRxBus() {
        mObservable = RxBus.get().register(RxBus.Event.class);
        mObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<RxBus.Event>() {

            @Override
            public void onSubscribe(Disposable d) {
                mDisposable = d;
            }

            @Override
            public void onNext(RxBus.Event event) {
                if (event.tag.equals("payCode")) {
                    BaseResp resp = (BaseResp) event.o;
                    if (resp != null) {
                        boolean success = false;
                        String resultDetail = "用户取消";
                        if (resp.getType() == 5) {
                            // This local hides the errCode field, so a WeChat code never changes
                            // the value used by showExchangeResult.
                            int errCode = resp.errCode;
                            switch (errCode) {
                                case 0:// 支付成功
                                    success = true;
                                    resultDetail = "支付成功";
                                    LogUtils.INSTANCE.d("jdoe", "支付成功" + resp.toString());
                                    if (presenter != null && !TextUtils.isEmpty(orderSerial)) {
                                        presenter.checkPay(orderSerial);
                                    }
                                    break;
                                case -2:
                                    LogUtils.INSTANCE.d("jdoe", "用户取消" + resp.toString());
                                    break;
                                default:
                                    resultDetail = "支付失败";
                                    LogUtils.INSTANCE.d("jdoe", "支付失败" + resp.toString());
                                    break;
                            }
                        } else {
                            resultDetail = "";
                        }
                        if (success) {
                            StatisticsUtil.setLatestPayOrderTime();
                        }
                        SensorsBean bean = new SensorsBean();
                        bean.setValue("order_ID", orderSerial);
                        bean.setValue("is_success", success);
                        bean.setValue("pay_method", payMethodName);
                        bean.setValue("pay_amount", payAmount + "");
                        if (!TextUtils.isEmpty(resultDetail)) {
                            bean.setValue("result_detail", resultDetail);
                        }
                        if (!TextUtils.isEmpty(SensorsBean.Companion.getTransparent())) {
                            bean.setValue("transparent", SensorsBean.Companion.getTransparent());
                        }
                        if (!TextUtils.isEmpty(StatisticsUtil.getExperimentId())) {
                            bean.setValue("experiment_id", StatisticsUtil.experimentId);
                        }
                        if (mProductService != null) {
                            bean.setValue("search_id", mProductService.getSearchId());
                            bean.setValue("product_ID", mProductService.getProductId());
                        }
                        StatisticsUtil.sensorsStatistics("payresult", bean);
                    }
                }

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
     * Finds views, makes the pay button text bold, and wires the adapter callbacks. The adapter
     * and payButton must exist before bindClickListeners and any list callback run.
     */
    private void initView() {
        payLayout = findViewById(R.id.payLayout);
        payErrorText = findViewById(R.id.pay_error_text);
        progressLayout = findViewById(R.id.pay_progress);
        loadingProgressBar = findViewById(R.id.color_loading_view);
        loadingText = findViewById(R.id.tv_loading);
        payRecyclerView = findViewById(R.id.pay_recyclerview);
        payButton = findViewById(R.id.pay_toPay);
        countdownText = findViewById(R.id.pay_time);
        priceMarkText = findViewById(R.id.pay_price_mart);
        priceIntegerText = findViewById(R.id.pay_price);
        priceDecimalText = findViewById(R.id.pay_price_end);
        payPriceLayout = findViewById(R.id.pay_price_cl);
        payButton.getPaint().setFakeBoldText(true);//设置TextView的字体加粗，这样字体一直都是加粗的了
        payRecyclerView.setLayoutManager(new CrashCatchLinearLayoutManager(this));
        adapter = new PaymentsAdapter();
        payRecyclerView.setAdapter(adapter);
        //条目展开时需要滚动列表，使底部的 payButton 出现在屏幕上
        adapter.setOnItemClickListener(new PaymentsAdapter.OnItemClickLitener() {
            @Override
            public void onItemHeightMeasured(View triggerView, int height) {
                scrollToShowButton(triggerView, payButton, height);
            }

            // Copies the clicked row into the shared selection fields. It then decides whether the
            // button shows a split first payment or the price passed in as fPrice.
            @Override
            public void onItemClick(View view, int position, int index, String paymentCode, double fPrice,
                    String mQishu, String payDetail, boolean isUseSplitPrice, int fqType, double extraFee) {
                firstPrice = 0;
                lastPrice = 0;
                useSplitPrice = false;
                selectedPosition = position;
                PaymentsActivity.this.extraFee = extraFee;
                PaymentsActivity.this.fqType = fqType + "";
                selectedIndex = index;
                PaymentsActivity.this.paymentCode = paymentCode;
                PaymentsActivity.this.instalmentCount = mQishu;
                PaymentsActivity.this.payDetail = payDetail;
                PaymentsActivity.this.firstPrice = fPrice;
                // When the row reports split pricing, only group_pay actually switches to the
                // split price, and a CCB row asks once for the CCB callback.
                if (isUseSplitPrice) {
                    adapter.setSelectedPosition(position);
                    if (PaymentsActivity.this.paymentCode.equals(PAYMENT_GROUP_PAY)) {
                        useSplitPrice = true;
                    }
                    if (PaymentsActivity.this.paymentCode.equals(PAYMENT_CCBBANK)) {
                        queryPayResult();
                    }
                } else {
                    // For other rows, Huabei, CCB and heytap_fq keep the passed price and every
                    // other code uses the form's split price. For example, amount 3000 with first
                    // fee 900 gives a button showing 900 and lastPrice 2100.
                    if(PaymentsActivity.this.paymentCode.equals(PAYMENT_HUABEI)
                            || PaymentsActivity.this.paymentCode.equals(PAYMENT_CCBBANK)
                            || PaymentsActivity.this.paymentCode.equals(PAYMENT_HEYTAP_FQ)){
                        useSplitPrice=false;
                    }else{
                        useSplitPrice = true;
                    }
                }
                //使用分期价格时，在底部显示首付金额
                if (useSplitPrice) {
                    if (paymentForms != null && paymentForms.size()>=position) {
                        PaymentsListBean.DetailsBean.PaymentListFormBean payment = paymentForms.get(position);
                        if(payment!=null){
                            firstPrice = payment.getFirstFee();
                            double totalFee = payment.getAmount();
                            lastPrice = totalFee - firstPrice;
                        }
                    }
                }
                showPayButtonText(PaymentsActivity.this.paymentCode, firstPrice);
            }

            // Reports the click for the current order and opens the tips deep link. It marks the
            // page and DataManager for a refresh, so onResume reloads the Huabei options when the
            // user comes back.
            @Override
            public void onHuabeiTipsClick(String deeplinkUrl) {
                if(presenter!=null&&!TextUtils.isEmpty(orderSerial)){
                    presenter.clickTieButton(orderSerial);
                }
                if (!TextUtils.isEmpty(deeplinkUrl)) {
                    if (null != activity){
                        DeepLinkInterpreter interpreter = new DeepLinkInterpreter(deeplinkUrl);
                        interpreter.operate(activity, null);
                        needRefreshOnResume = true;
                        DataManager.getInstance().setNeedRefresh(true);
                    }
                }
            }
        });
    }


    /**
     * Formats sxh terms first, then fee terms, each group in brackets. A 3-month sxh term and a
     * 12-period fee entry with rate 0 give "[3个月后还款;][<fee> x 12期 0手续费;]". Entries with a null
     * period or fee skip that part. An exception returns whatever text was built before it.
     */
    private String buildInstalmentDesc(PaymentsListBean.DetailsBean.PaymentListFormBean payment) {
        StringBuilder builder = new StringBuilder();
        try {
            List<PaymentsListBean.DetailsBean.PaymentListFormBean.FenQiParamsFormBean> periodParams = null;
            List<PaymentsListBean.DetailsBean.PaymentListFormBean.FenQiParamsFormBean> feeParams = null;
            if (payment != null) {
                feeParams = payment.getFenQiParamsForm();
                periodParams = payment.getSxhParamsForm();
            }

            if (!NullObjectUtil.isNullOrEmpty(periodParams)) {
                builder.append("[");
                for (int i = 0; i < periodParams.size(); i++) {
                    String qishu = periodParams.get(i).getQiShu();
                    if (qishu != null) {
                        builder.append(qishu + "个月后还款").append(";");
                    }
                }
                builder.append("]");
            }

            if (!NullObjectUtil.isNullOrEmpty(feeParams)) {
                builder.append("[");
                for (int i = 0; i < feeParams.size(); i++) {
                    String qishu = feeParams.get(i).getQiShu();
                    Double rate = feeParams.get(i).getEachRate();
                    Double fee = feeParams.get(i).getEachFee();
                    if (fee != null && qishu != null) {
                        builder.append(PriceUtil.formatPriceDefault(fee) + " x " + qishu + "期").append(" ");
                    }
                    if (rate != null) {
                        if (rate == 0) {
                            builder.append("0手续费");
                        } else {
                            builder.append("含手续费 ¥ " + PriceUtil.formatPriceDefault(rate) + "/期");
                        }
                        builder.append(";");
                    }
                }
                builder.append("]");
            }
        } catch (Exception e) {
            builder.append("");
        }
        return builder.toString();
    }

    /**
     * Sends the CCB callback request once per activity; later calls are ignored.
     */
    private void queryPayResult() {
        if (presenter != null && !payStatusRequested) {
            payStatusRequested = true;
            presenter.getCcbCallback(orderSerial);
        }
    }

    /***
     * 开始定位
     **/
    private void startLocation() {
        boolean isPermissionOK = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            isPermissionOK = PermissionUtil.checkLocationPermission();
        }
        if (isPermissionOK && !HarmonyOSUtil.isHarmonyOs()) {
            locationHelper = new LocationHelper(new AbStractLocationListener() {
                @Override
                public void onReceiveLocation(LocationPoiInfo locationPoiInfo) {
                    super.onReceiveLocation(locationPoiInfo);

                    latitude = locationPoiInfo.getLatitude() + "";
                    longitude = locationPoiInfo.getLongitude() + "";
                }
            });
            locationHelper.startLocation();
        }
    }

    /**
     * Wallet result callbacks. Instalment success asks the server for the pay result and reports
     * it, then sets heytapPaySuccess so onResume finishes the page. Auditing also queries the
     * result while the page is alive, and onFinish closes the page.
     */
    @NonNull
    private HeytapPayResultReceiver.OnHeytapPayResultListener createHeytapPayListener() {
        return new HeytapPayResultReceiver.OnHeytapPayResultListener() {
            @Override
            public void onInstallmentSuccess() {
                if (presenter != null && !TextUtils.isEmpty(orderSerial)) {
                    presenter.loadPayResult(orderSerial);
                }
                LogUtils.INSTANCE.d("jdoe", "onHeytapPayResult");
                SensorsBean bean = new SensorsBean();
                bean.setValue("order_ID", orderSerial);
                bean.setValue("is_success", true);
                bean.setValue("pay_method", payMethodName);
                bean.setValue("pay_amount", payAmount + "");
                bean.setValue("result_detail", "支付成功");
                bean.setValue("pay_detail", payDetail);
                if (!TextUtils.isEmpty(SensorsBean.Companion.getTransparent())) {
                    bean.setValue("transparent", SensorsBean.Companion.getTransparent());
                }
                if (!TextUtils.isEmpty(StatisticsUtil.getExperimentId())) {
                    bean.setValue("experiment_id", StatisticsUtil.experimentId);
                }
                if (mProductService != null) {
                    bean.setValue("search_id", mProductService.getSearchId());
                    bean.setValue("product_ID", mProductService.getProductId());
                }
                StatisticsUtil.sensorsStatistics("payresult", bean);
                heytapPaySuccess = true;
            }

            @Override
            public void onOrderAuditing() {
                LogUtils.INSTANCE.d("jdoe", "onAutiting");
                if (!activity.isFinishing()) {
                    if (presenter != null && !TextUtils.isEmpty(orderSerial)) {
                        presenter.loadPayResult(orderSerial);
                    }
                }
                SensorsBean bean = new SensorsBean();
                bean.setValue("order_ID", orderSerial);
                bean.setValue("is_success", true);
                bean.setValue("pay_method", payMethodName);
                bean.setValue("pay_amount", payAmount + "");
                bean.setValue("result_detail", "审核中");
                bean.setValue("pay_detail", payDetail);
                if (!TextUtils.isEmpty(SensorsBean.Companion.getTransparent())) {
                    bean.setValue("transparent", SensorsBean.Companion.getTransparent());
                }
                if (!TextUtils.isEmpty(StatisticsUtil.getExperimentId())) {
                    bean.setValue("experiment_id", StatisticsUtil.experimentId);
                }
                if (mProductService != null) {
                    bean.setValue("search_id", mProductService.getSearchId());
                    bean.setValue("product_ID", mProductService.getProductId());
                }
                StatisticsUtil.sensorsStatistics("payresult", bean);
            }

            @Override
            public void onFinish() {
                LogUtils.INSTANCE.d("jdoe", "onFinish");
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        };
    }

    /**
     * @param orderId 订单id
     * @param payCode 支付code
     * @param couponCode 银行代码，传 "app"
     * @param fenQinumber 分期期数，直接支付时传空串
     * @param fenQiType 分期类型
     */
    private void requestPay(String orderId, String payCode, String couponCode, String fenQinumber, String fenQiType) {
        LogUtils.INSTANCE.d("jdoe", "serial=" + orderId);
        LogUtils.INSTANCE.d("jdoe", "paymentsCode=" + payCode);
        LogUtils.INSTANCE.d("jdoe", "bangkCode=" + couponCode);
        LogUtils.INSTANCE.d("jdoe", "Qishu=" + fenQinumber);
        LogUtils.INSTANCE.d("jdoe", "fqType=" + fenQiType);
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context, "支付请求中...");
        }
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("serial", orderId);
        map.put("paymentCode", payCode);
        map.put("bankCode", couponCode);
        map.put("qiShu", fenQinumber);
        map.put("fqType", fenQiType);
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        map.put("transparent",
                SensorsBean.Companion.getTransparent() == null ? "" : SensorsBean.Companion.getTransparent());
        presenter.getOperation(map);
    }

    /**
     * Scrolls the list just far enough for the expanded item's bottom edge to clear the pay
     * button. With y 800, height 300, a 72dp margin of 216px and a 200px price header, the bottom
     * is 1516; against a button top of 1400, the list scrolls by 116. A negative value means no
     * scroll.
     */
    private void scrollToShowButton(View triggerView, View payButton, int height) {
        if (payPriceLayout == null || payRecyclerView == null) {
            return;
        }
        int offset = payPriceLayout.getHeight();
        int extra = DisplayUtil.dip2px(ContextGetter.getContext(), 72);
        float triggerViewBottom = triggerView.getY() + height + extra + offset;
        float payButtonTop = payButton.getY();
        float requiredScroll = triggerViewBottom - payButtonTop;
        if (requiredScroll > 0) {
            payRecyclerView.scrollBy(0, (int) requiredScroll);
        }
    }

    /**
     * 重新加载订单并刷新支付方式列表
     */
    private void reloadOrderPayments() {
        // Unlike reloadHuabeiPayment, this resets the saved selection to the first row, so the
        // reloaded list restores row 0.
        if (TextUtils.isEmpty(orderSerial)) {
            return;
        }
        selectedPosition = 0;
        selectedIndex = 0;
        restoringSelection = true;
        if (adapter != null) {
            adapter.setClickedPosition(0);
        }
        presenter.loadPaymentList(orderSerial, walletVersion, userCenterVersion, fromSource);
        payErrorText.setVisibility(View.GONE);
        progressLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 更新离开确认框中的剩余时间
     * @param timerMillis
     */
    public void updateTimeoutMessage(long timerMillis) {
        if (leaveDialog == null) {
            return;
        }
        long totalSeconds = timerMillis / 1000;
        long day = totalSeconds / 86400;// 天数 (3600*24)
        long totalHourSeconds = totalSeconds % 86400;
        long hour = totalHourSeconds / 3600;// 剩余小时
        if (day >= 1) {
            hour += day * 24;// 用户实际小时
        }
        long remainMinuteSeconds = totalHourSeconds % 3600;//一小时以内的秒数
        int minute = (int) remainMinuteSeconds / 60;// 剩余分钟
        int second = (int) remainMinuteSeconds % 60;// 剩余秒
        String mHour = hour < 10 ? "0" + hour : hour + "";
        String mSecond = second < 10 ? "0" + second : second + "";
        String mMin = minute < 10 ? "0" + minute : minute + "";
        String timeLeft;
        if (hour == 0) {
            if (minute == 0) {
                timeLeft = String.format("订单在 %s 秒内未支付将被取消，请尽快完成支付。", mSecond);
            } else {
                timeLeft = String.format("订单在 %s 分钟 %s 秒内未支付将被取消，请尽快完成支付。", mMin, mSecond);
            }
        } else {
            timeLeft = String.format("订单在 %s 小时 %s 分钟 %s 秒内未支付将被取消，请尽快完成支付。",
                    mHour, mMin, mSecond);
        }
        leaveDialog.setMessage(timeLeft);
    }

    @Override
    public void showExchangeResult(Operation operation) {
        if (operation == null || TextUtils.isEmpty(operation.msg)) {
            return;
        }
        String[] msgs = operation.msg.split("\\|");
        String code = "";
        String msg = "";
        if (msgs.length >= 2) {
            code = msgs[0];
            msg = msgs[1];
        }
        if (!TextUtils.isEmpty(msg) && msg != null) {
            adapter.setExtraTip(msg);
        }
        if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(msg)) {
            errCode = Integer.valueOf(code);
            if (errCode > 0 && context != null) {
                ToastUtil.show(context, msg);
            }
        }

        if (paymentCode.equals(PAYMENT_CCBBANK) && errCode > 0) {
            showPayButtonText(paymentCode, firstPrice);
        }
    }

    /**
     * Builds a new confirmation dialog on each call. The negative button leaves to the order link
     * or the fallback, reports the choice and finishes; the positive button stays on the page. The
     * key listener consumes every key, so the back key cannot dismiss it. remainMillis is 0 before
     * the first tick, which shows "00 秒".
     */
    protected void showLeaveConfirmDialog() {
        if (context == null) {
            return;
        }
        leaveDialog = new NearAlertDialog.Builder(context).setTitle(R.string.pay_dialog_title)
                .setNegativeButton(R.string.pay_dialog_negativebutton,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                SensorsBean bean = new SensorsBean();
                                bean.setValue("module", getString(R.string.statistics_dialog_give_up_payment_leave));
                                StatisticsUtil.sensorsStatistics("storeapp_module_clk", bean);
                                if (TextUtils.isEmpty(jumpUrl)) {
                                    jumpUrl = fallbackUrl;
                                }
                                if (!TextUtils.isEmpty(jumpUrl) && null != activity) {
                                    DeepLinkInterpreter interpreter = new DeepLinkInterpreter(jumpUrl);
                                    interpreter.operate(activity, null);
                                }
                                dialog.dismiss();
                                finish();
                            }
                        }).setPositiveButton(R.string.pay_dialog_positivebutton,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                SensorsBean bean = new SensorsBean();
                                bean.setValue("module", getString(R.string.statistics_dialog_give_up_payment));
                                StatisticsUtil.sensorsStatistics("storeapp_module_clk", bean);
                                dialogInterface.dismiss();
                            }
                        }).setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialogInterface, int keycode, KeyEvent keyEvent) {
                        return true;
                    }
                }).create();
        leaveDialog.setCanceledOnTouchOutside(true);
        if (!isFinishing() && leaveDialog != null) {
            updateTimeoutMessage(remainMillis);
            leaveDialog.show();
        }
    }

    /**
     * Last value from the countdown tick, used to fill the leave dialog when it opens.
     */
    private long remainMillis = 0;

    /**
     * The early return needs both conditions, so a live page with a context always builds the
     * dialog, and the isFinishing check decides whether to show it. The button navigates only when
     * jumpUrl is set and does not use the fallback; after that the page always finishes.
     */
    protected void showOrderTimeoutDialog(String title, String msg, String buttonText) {
        LogUtils.INSTANCE.d("jdoe", "Dialog==");

        if (isFinishing() && context == null) {
            return;
        }
        orderTimeoutDialog = new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
                .setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        SensorsBean bean = new SensorsBean();
                        bean.setValue("module", getString(R.string.statistics_dialog_order_timeout));
                        StatisticsUtil.sensorsStatistics("storeapp_module_clk", bean);
                        if (!TextUtils.isEmpty(jumpUrl) && null != activity) {
                            DeepLinkInterpreter interpreter = new DeepLinkInterpreter(jumpUrl);
                            interpreter.operate(activity, null);
                        }
                        dialog.dismiss();
                        finish();
                    }
                }).setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialogInterface, int keycode, KeyEvent keyEvent) {
                        return true;
                    }
                }).create();
        if (!isFinishing() && orderTimeoutDialog != null) {
            orderTimeoutDialog.show();
        }
    }

    @Override
    public void showOrderResult(Operation model) {
        if (model.msg.equals(CODE_FAILURE)) {
            // 失败时不做处理
        } else if (model.msg.equals(CODE_CONTINUE)) {
            if (PAYMENT_GROUP_PAY.equals(paymentCode)) {
                openGroupPay(payMsg);
            }
        } else {
            handlePayMessage(totalAmount, model.msg);
        }
    }

    @Override
    public void showOperationError(Operation operation, Exception e) {
        requesting = false;
        if (operation != null) {
            if (context != null && operation.meta != null) {
                String msg = operation.meta.errorMessage;
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.show(context, msg);
                }
            }
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

    }

    @Override
    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (context != null) {
            ToastUtil.show(context, R.string.login_state_invalidate_relogin);
        }
    }

    @Override
    public void showNewPaymentList(NewPaymentListResponse response, Exception e) {
        if (!listRetried && context != null) {
            presenter.loadPaymentList(orderSerial, walletVersion, userCenterVersion, fromSource);
            listRetried = true;
        }
        payErrorText.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.GONE);
        payButton.setVisibility(View.GONE);
        if (response != null && response.meta != null) {
            String message = response.meta.errorMessage;
            if (context != null && !TextUtils.isEmpty(message)) {
                ToastUtil.show(context, message);
            }
            if ("订单支付超时".equals(message)) {
                showOrderTimeoutDialog("温馨提示", "订单已超时，请重新下单", "完成");
            }
        }
    }

    @Override
    public void showPaymentListError(Exception e) {
        if (retryCount <= 3 && presenter != null && !TextUtils.isEmpty(orderSerial)) {
            retryCount ++;
            presenter.checkPay(orderSerial);
        }
    }

    @Override
    public void showIcons(Icons icons) {
        if (icons != null && icons.details != null && icons.details.size() > 0) {
            jumpUrl = icons.details.get(0).link;
            LogUtils.INSTANCE.d("jdoe", "orderUrl==" + jumpUrl);
        }
    }

    @Override
    public void showPaySuccessMoreLink(PaySuccessMoreLink paySuccessMoreLink) {
        if (context == null) {
            return;
        }
        String moreLink;
        if (paySuccessMoreLink != null && paySuccessMoreLink.details != null) {
            moreLink = paySuccessMoreLink.details.moreLink;
            if (TextUtils.isEmpty(moreLink)) {
                openPaySuccess(totalAmount, skuId);
            } else {
                ToastUtil.show(context,"支付成功");
                DeepLinkInterpreter interpreter = new DeepLinkInterpreter(moreLink);
                interpreter.operate(activity, null);
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        String state = data.getExtras().getString("pay_result");
        boolean success = false;
        String resultDetail = "支付失败";
        if (state.equalsIgnoreCase("success")) {
            if (presenter != null && !TextUtils.isEmpty(orderSerial)) {
                // The JSON is only logged; the server notification sends just the serial.
                JSONObject object = new JSONObject();
                try {
                    object.put("out_trade_no", outTradeNo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LogUtils.INSTANCE.d("jdoe", "union success  " + object.toString());
                presenter.notifyUnionPay(orderSerial);
                success = true;
                resultDetail = "支付成功";
            } else {
                resultDetail = "";
            }
        } else if (state.equalsIgnoreCase("fail")) {
            LogUtils.INSTANCE.d("jdoe", "union fail");
        } else if (state.equalsIgnoreCase("cancel")) {
            LogUtils.INSTANCE.d("jdoe", "union cancel");
        } else {
            resultDetail = "";
        }
        SensorsBean bean = new SensorsBean();
        bean.setValue("order_ID", orderSerial);
        bean.setValue("is_success", success);
        bean.setValue("pay_method", payMethodName);
        bean.setValue("pay_amount", payAmount + "");
        if (!TextUtils.isEmpty(resultDetail)) {
            bean.setValue("result_detail", resultDetail);
        }
        if (!TextUtils.isEmpty(SensorsBean.Companion.getTransparent())) {
            bean.setValue("transparent", SensorsBean.Companion.getTransparent());
        }
        if (!TextUtils.isEmpty(StatisticsUtil.getExperimentId())) {
            bean.setValue("experiment_id", StatisticsUtil.experimentId);
        }
        if (mProductService != null) {
            bean.setValue("search_id", mProductService.getSearchId());
            bean.setValue("product_ID", mProductService.getProductId());
        }
        StatisticsUtil.sensorsStatistics("payresult", bean);
    }

    @Override
    public void onBackPressed() {
        if (presenter != null) {
            presenter.loadOrderLink();
        }
        if (listRetried) {
            if (TextUtils.isEmpty(jumpUrl)) {
                jumpUrl = fallbackUrl;
            }
            if (!TextUtils.isEmpty(jumpUrl) && null != activity) {
                DeepLinkInterpreter interpreter = new DeepLinkInterpreter(jumpUrl);
                interpreter.operate(activity, null);
            }
            super.onBackPressed();
        } else {
            showLeaveConfirmDialog();
        }
    }

    /**
     * Ticks every second from the span set in showOrderPrice. Each tick stores the remaining time
     * and refreshes both the page label and any open leave dialog; the end shows the timeout
     * dialog.
     */
    private class CountTime extends CountDownTimer {

        @Override
        public void onFinish() {
            showOrderTimeoutDialog("温馨提示", "订单已超时，请重新下单", "确定");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            remainMillis = millisUntilFinished;
            showCountdown(millisUntilFinished);
            updateTimeoutMessage(millisUntilFinished);
        }

        public CountTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Cleared on every click, including error-text retries, so a stale UnionPay payload is not
        // kept.
        outTradeNo = null;
        if (id == R.id.pay_toPay) {

            if (requesting) {
                return;
            }
            if (TextUtils.isEmpty(paymentCode)) {
                ToastUtil.show(context, "请选择支付方式");
                return;
            }
            if (!ConnectivityManagerProxy.hasAvailableNet(context)) {
                ToastUtil.show(context,"网络异常，请检查网络后重试");
                return;
            }
            // Both values come from the list response, so this catches orders that were already
            // expired when loaded, not ones that expire while the page is open.
            if(TimeUtil.getStringToMills(endTime)-TimeUtil.getStringToMills(nowTime)<1){//点击支付时，是否超时
                showOrderTimeoutDialog("温馨提示", "订单已超时，请重新下单", "完成");
                return;
            }

            boolean requested = true;
            if (PAYMENT_ALIPAY.equals(paymentCode)) {
                requestPay(orderSerial, PAYMENT_ALIPAY, BANK_CODE_APP,"","");
                payMethodName = "支付宝";
            } else if (PAYMENT_WEIXIN_JS.equals(paymentCode)) {
                requestPay(orderSerial, PAYMENT_WEIXIN_JS, BANK_CODE_APP,"","");
                payMethodName = "微信支付";
            } else if (PAYMENT_HUABEI.equals(paymentCode)) {
                requestPay(orderSerial, PAYMENT_ALIPAY, BANK_CODE_APP,instalmentCount,"");
                payMethodName = "花呗分期";
            } else if (PAYMENT_HUABEI_BFQ.equals(paymentCode)) {
                requestPay(orderSerial, PAYMENT_HUABEI_BFQ, BANK_CODE_APP,"","");
                payMethodName = "花呗";
            } else if (PAYMENT_GROUP_PAY.equals(paymentCode)) {
                requestPay(orderSerial, PAYMENT_GROUP_PAY, BANK_CODE_APP, instalmentCount,"");
                payMethodName = "花呗分期+现金";
            } else if (PAYMENT_CCBBANK.equals(paymentCode)) {
                payMethodName = "建设银行支付";
                requestPay(orderSerial, PAYMENT_CCBBANK, BANK_CODE_APP,instalmentCount,"");
            } else if (PAYMENT_UNION_PAY_OPPO.equals(paymentCode)) {
                payMethodName = "OPPO Pay";
                requestPay(orderSerial, PAYMENT_UNION_PAY_OPPO, BANK_CODE_APP,instalmentCount,"");
            } else if (PAYMENT_UNION_PAY_YSF.equals(paymentCode)) {
                payMethodName = "银联云闪付";
                requestPay(orderSerial, PAYMENT_UNION_PAY_YSF, BANK_CODE_APP,instalmentCount,"");
            } else if (PAYMENT_HEYTAP_FQ.equals(paymentCode)) {
                payMethodName = "欢太分期";
                requestPay(orderSerial, PAYMENT_HEYTAP_FQ, BANK_CODE_APP,instalmentCount,fqType);
            } else {
                requested = false;
            }
            SensorsBean bean = new SensorsBean();
            bean.setValue("order_ID", orderSerial);
            bean.setValue("pay_amount", payAmount + "");
            bean.setValue("pay_method", TextUtils.isEmpty(payMethodName) ? paymentCode : payMethodName);
            bean.setValue("pay_detail", payDetail);
            StatisticsUtil.sensorsStatistics("cashregisterclick", bean);
            // Set only after a request was sent for a channel matched above.
            requesting = requested;
        } else if (id == R.id.pay_error_text) {
            // Retries the list load from the error text. It does not touch restoringSelection, so
            // the first form becomes the selection again.
            if (presenter != null && !TextUtils.isEmpty(orderSerial)) {
                presenter.loadPaymentList(orderSerial, walletVersion, userCenterVersion, fromSource);
            }
        }
    }

    @Override
    public void showPaymentsList(PaymentsListBean bean) {
        payButton.setVisibility(View.VISIBLE);
        payErrorText.setVisibility(View.GONE);
        progressLayout.setVisibility(View.GONE);
        if (bean != null && bean.getDetails() != null && bean.getDetails().size() > 0) {
            List<PaymentsListBean.DetailsBean> details = bean.getDetails();
            PaymentsListBean.DetailsBean detailsBean = details.get(0);
            if (detailsBean != null && detailsBean.getPaymentListForm() != null && detailsBean.getPaymentListForm().size() > 0) {
                paymentForms = detailsBean.getPaymentListForm();
                PaymentsListBean.DetailsBean.PaymentListFormBean paymentFormBean = paymentForms.get(0);
                if (paymentFormBean != null) {
                    totalAmount = paymentFormBean.getAmount();
                    if (!restoringSelection) {
                        paymentCode = paymentFormBean.getPaymentCode();
                        showPayButtonText(paymentCode, totalAmount);
                    } else if (!PAYMENT_HUABEI.equals(paymentCode)) {
                        paymentCode = paymentFormBean.getPaymentCode();
                        showPayButtonText(paymentCode, totalAmount);
                    }
                }
            }
            int cashOrder = detailsBean != null ? detailsBean.getIsContinuePay() : 0; // 是否为继续支付的订单
            List<PaymentsListBean.DetailsBean.OrderDetailFormBean> orderDetailForms = new ArrayList<>();
            if (detailsBean != null) {
                orderDetailForms.add(detailsBean.getOrderDetailForm());
            }
            endTime = details.get(0).getEndTime();
            nowTime = details.get(0).getNowTime();
            payListDetails = new PayListDetails();
            payListDetails.setOtherParams(bean.getOtherParams());
            if (paymentForms != null && paymentForms.size() > 0) {
                List<PaymentsListBean.DetailsBean.PaymentListFormBean.FenQiParamsFormBean> fParams = paymentForms.get(0)
                        .getFenQiParamsForm();
                List<PaymentsListBean.DetailsBean.PaymentListFormBean.FenQiParamsFormBean> qParams = paymentForms.get(0)
                        .getSxhParamsForm();
                // heytap_fq takes its defaults from the first fee entry and keeps them unset when it
                // has none; otherwise sxh entries give fqType "1" and fee entries give fqType "2".
                if (PAYMENT_HEYTAP_FQ.equals(paymentForms.get(0).getPaymentCode())) {
                    if (fParams != null && fParams.size() > 0) {
                        instalmentCount = fParams.get(0).getQiShu();
                        fqType = String.valueOf(fParams.get(0).getFqType());
                        if (adapter != null) {
                            payDetail = adapter.buildFeeText(fParams.get(0), instalmentCount);
                        }
                    }
                } else if (qParams != null && qParams.size() > 0) {
                    instalmentCount = qParams.get(0).getQiShu();
                    fqType = "1";
                    if (adapter != null && instalmentCount != null) {
                        payDetail = instalmentCount + "个月后还款";
                    }
                } else if (fParams != null && fParams.size() > 0) {
                    instalmentCount = fParams.get(0).getQiShu();
                    fqType = "2";
                    if (adapter != null) {
                        payDetail = adapter.buildFeeText(fParams.get(0), instalmentCount);
                    }
                }
                String code = paymentForms.get(0).getPaymentCode();
                // A heytap_fq order total of 5000 against 3000 of available credit selects the
                // second form. A negative credit value never triggers the switch.
                double canUsedMoney = paymentForms.get(0).getAvailableCredit();
                String label = paymentForms.get(0).getLabel();
                double orderTotal = paymentForms.get(0).getAmount();
                if (
                        "1".equals(label) || // Label 为 1 时默认选中第二种支付方式
                        (PAYMENT_HEYTAP_FQ.equals(code) && canUsedMoney >= 0 && orderTotal > canUsedMoney) // 如果欢太分期剩余信用不足以支付本次订单
                ) {
                    adapter.setSelectedPosition(1);
                    if (paymentForms.size() > 1) {
                        PaymentsListBean.DetailsBean.PaymentListFormBean paymentFormBean = paymentForms.get(1);
                        paymentCode = paymentFormBean.getPaymentCode();
                        showPayButtonText(paymentCode, totalAmount);
                    }
                }
            }
            payListDetails.setPaymentListForms(paymentForms);
            payListDetails.setOrderDetailForms(orderDetailForms);
            payListDetails.setEndTime(endTime == null ? "" : endTime);
            payListDetails.setStartTime(nowTime == null ? "" : nowTime);
            payListDetails.setOrderPrice(PriceUtil.formatPriceDefault(totalAmount));
            // For a continue-pay order the first payment is the total minus the second fee; a
            // total of 3000 with a second fee of 2000 gives a first price of 1000, with 3000 shown
            // as the order price.
            if (cashOrder == 1) { // 继续支付的订单直接跳到混合支付界面
                double firstPrice = detailsBean.getTotalAmount();
                double lastPrice = detailsBean.getSecondFee();
                payListDetails.setFirstPrice(firstPrice - lastPrice);
                payListDetails.setPayMethod(PAYMENT_GROUP_PAY);
                payListDetails.setOrderPrice(PriceUtil.formatPriceDefault(firstPrice));
                payListDetails.setLastPrice(lastPrice);
                Intent intent = new Intent(context, GroupPayActivity.class);
                intent.putExtra("serial", orderSerial);
                intent.putExtra("data", payListDetails);
                startActivity(intent);
                finish();
            } else {
                adapter.setDetails(payListDetails);
                showOrderPrice(payListDetails);
                if (restoringSelection) {
                    adapter.setSelectedPositions(selectedPosition, selectedIndex);
                    restoringSelection = false;
                }
            }
            reportCashRegister(payListDetails);
        }
    }

    @Override
    public void showOperation(Operation model) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        requesting = false;
        if (model != null) {
            String msg = model.msg;
            errorMessage = "";
            if (!TextUtils.isEmpty(msg)) {
                payMsg = model.msg;
                if ("订单已取消".equals(payMsg)) {
                    showOrderTimeoutDialog("温馨提示", "订单已超时，请重新下单", "完成");
                    return;
                } else if ("订单已支付".equals(payMsg) || "订单已经支付".equals(payMsg)) {
                    if (context != null) {
                        ToastUtil.show(context, "该笔订单您已支付");
                    }
                    handlePayMessage(totalAmount, "");
                    return;
                } else if (PAYMENT_ALIPAY.equals(paymentCode)
                        || PAYMENT_HUABEI.equals(paymentCode)
                        || PAYMENT_GROUP_PAY.equals(paymentCode)
                        || PAYMENT_HUABEI_BFQ.equals(paymentCode)){
                    startAlipayPay(payMsg);
                } else if (PAYMENT_WEIXIN_JS.equals(paymentCode)) {
                    startWechatPay(payMsg);
                } else if (PAYMENT_BAIDU_PAY.equals(paymentCode)) {
                    // 百度支付不做处理
                } else if (PAYMENT_CCBBANK.equals(paymentCode)) {
                    DeepLinkInterpreter interpreter = new DeepLinkInterpreter(payMsg);
                    interpreter.operate(activity, null);
                    // onCreate clears this stored serial again whenever the page is opened with a
                    // serial.
                    SpUtil.putStringOnBackground("serial", orderSerial);
                    finish();
                } else if (PAYMENT_UNION_PAY_YSF.equals(paymentCode)) {
                    if (payUtil != null) {
                        outTradeNo = payMsg;
                        payUtil.startCheckout(this, payMsg);
                    }
                } else if (PAYMENT_UNION_PAY_OPPO.equals(paymentCode)) {
                    if (payUtil != null) {
                        outTradeNo = payMsg;
                        payUtil.startPay(this, payMsg);
                    }
                } else if (PAYMENT_HEYTAP_FQ.equals(paymentCode)) {
                    if (!TextUtils.isEmpty(payMsg) && activity != null) {
                        waitingHeytapPay = true;
                        if (!TextUtils.isEmpty(fromSource)) {
                            // When there is a source, a URL-encoded from=wallet_home parameter is
                            // appended to the page payload.
                            HeytapPayProxy.getInstance().openWebPage(activity,payMsg + "%26from%3dwallet_home");
                        } else {
                            HeytapPayProxy.getInstance().openWebPage(activity,payMsg);
                        }
                    }
                }
            } else if (model.meta != null) {
                errorMessage = model.meta.errorMessage;
                if ("订单已经支付".equals(errorMessage) || "订单已支付".equals(errorMessage)) {
                    if (context != null) {
                        ToastUtil.show(context, "该笔订单您已支付");
                    }
                    handlePayMessage(totalAmount, "");
                } else if (!TextUtils.isEmpty(errorMessage)) {
                    if (context != null) {
                        ToastUtil.show(context, errorMessage);
                    }
                }
            }
        }
        LogUtils.INSTANCE.d("jdoe", "msg==" + payMsg);
        LogUtils.INSTANCE.d("jdoe", "errorMessage==" + errorMessage);
    }

    @Override
    public void showOperationNotice(Operation model) {
        waitingHeytapPay = false;
        LogUtils.INSTANCE.d("jdoe", "notifyHeytapPaySuccess=" + model.toString());
        if (model != null) {
            if (model.meta != null && model.meta.code != null && model.meta.code != 200) {
                String msg = model.msg;
                if (!TextUtils.isEmpty(msg) && msg.contains("审核中")) {
                    if (!TextUtils.isEmpty(h5OrderUrl) && !TextUtils.isEmpty(orderSerial)) {
                        DeepLinkInterpreter interpreter = new DeepLinkInterpreter(h5OrderUrl+orderSerial);
                        interpreter.operate(activity, null);
                        finish();
                    }
                }
            }
        }
    }

    @Override
    public void showCouponError(Exception e) {
    }

    @Override
    public void showLoadError(Exception e) {
        waitingHeytapPay = false;
        LogUtils.INSTANCE.d("jdoe", "notifyHeytapPayFail=");
    }

    @Override
    public void showPayError(String code, Operation operation, Exception e) {
        if (PAYMENT_ALIPAY.equals(code)) {
            if (presenter != null && !TextUtils.isEmpty(orderSerial)) {
                presenter.checkPay(orderSerial);
            }
        }
    }

    @Override
    public void showPayResult(String pcode, Operation model) {
        if (model != null && model.msg != null) {
            if (PAYMENT_ALIPAY.equals(pcode)) {
                String code = model.msg;
                if (CODE_CONTINUE.equals(code)) {
                    if (TextUtils.isEmpty(payMsg)) {
                        if (!TextUtils.isEmpty(errorMessage)) {
                            if (context != null) {
                                ToastUtil.show(context, errorMessage);
                            }
                        }
                    } else {
                        if (PAYMENT_GROUP_PAY.equals(paymentCode)) {
                            openGroupPay(payMsg);
                        }
                    }
                } else {
                    if (CODE_FAILURE.equals(code)) {
                        if (presenter != null) {
                            if (TextUtils.isEmpty(orderSerial)) {
                                ToastUtil.show(this.context, "订单号不能为空");
                            } else {
                                presenter.checkPay(orderSerial);
                            }
                        }
                    } else {
                        if (context != null) {
                            handlePayMessage(totalAmount, code);
                        }
                    }
                }
            } else if (PAYMENT_UNION_PAY_YSF.equals(pcode)) {
                handlePayMessage(totalAmount, model.msg);
            } else if (PAYMENT_UNION_PAY_OPPO.equals(pcode)) {
                handlePayMessage(totalAmount, model.msg);
            }
        }
    }

    @Override
    protected boolean isNeedColorAppBar() {
        return true;
    }

    /**
     * Static so a pending Alipay result does not keep the activity alive. It reads the activity
     * through a weak reference and drops the message if the activity is gone.
     */
    public static class MyHandler extends Handler {
        private WeakReference<PaymentsActivity> activityRef;

        public MyHandler(PaymentsActivity activity) {
            activityRef = new WeakReference<PaymentsActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            GlobalFlagUtils.INSTANCE.setNeedHookWifiManager(false);
            if (activityRef.get() == null) {
                return;
            }
            boolean success = false;
            String resultDetail = "";
            if (msg.what == 1) {
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                /**
                 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                 */
                String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为“9000”则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    LogUtils.INSTANCE.d("jdoe", "支付成功: " + payResult);
                    if (activityRef.get().presenter != null && !TextUtils.isEmpty(resultInfo)) {
                        activityRef.get().presenter.notifyAlipay(resultInfo);
                    }
                    resultDetail = "支付成功";
                    success = true;
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    // “8000”代表支付结果还在等待确认，最终交易是否成功以服务端异步通知为准
                    LogUtils.INSTANCE.d("jdoe", "正在处理中，支付结果未知（有可能已经支付成功），"
                            + "请查询商户订单列表中订单的支付状态: " + payResult);
                    resultDetail = "";
                } else if (TextUtils.equals(resultStatus, "4000")) {
                    LogUtils.INSTANCE.d("jdoe", "订单支付失败: " + payResult);
                    if (activityRef.get().context != null) {
                        activityRef.get().reloadHuabeiPayment();
                    }
                    resultDetail = "订单支付失败";
                } else if (TextUtils.equals(resultStatus, "5000")) {
                    LogUtils.INSTANCE.d("jdoe", "重复请求: " + payResult);
                    if (activityRef.get().context != null) {
                        ToastUtil.show(activityRef.get().context, "重复支付");
                    }
                    if (activityRef.get().context != null) {
                        activityRef.get().reloadHuabeiPayment();
                    }
                    resultDetail = "重复支付";
                } else if (TextUtils.equals(resultStatus, "6001")) {
                    LogUtils.INSTANCE.d("jdoe", "用户中途取消: " + payResult);
                    if (activityRef.get().presenter != null && !TextUtils.isEmpty(activityRef.get().orderSerial)) {
                        activityRef.get().presenter.checkPay(activityRef.get().orderSerial);
                    }
                    if (activityRef.get().context != null) {
                        activityRef.get().reloadHuabeiPayment();
                    }
                    resultDetail = "用户中途取消";
                } else if (TextUtils.equals(resultStatus, "6002")) {
                    // 网络连接出错
                    LogUtils.INSTANCE.d("jdoe", "网络连接出错: " + payResult);
                    if (activityRef.get().context != null) {
                        ToastUtil.show(activityRef.get().context, "网络异常，请检查网络后重试");
                    }
                    resultDetail = "网络连接出错";
                } else if (TextUtils.equals(resultStatus, "6004")) {
                    // 支付结果未知（有可能已经支付成功），请查询商户订单列表中订单的支付状态
                    LogUtils.INSTANCE.d("jdoe", "支付结果未知（有可能已经支付成功），"
                            + "请查询商户订单列表中订单的支付状态: " + payResult);
                    if (activityRef.get().context != null) {
                        activityRef.get().reloadHuabeiPayment();
                    }
                    resultDetail = "支付结果未知";
                } else {
                    // 其它错误
                    LogUtils.INSTANCE.d("jdoe", "其它支付错误: " + payResult);
                    if (activityRef.get().context != null) {
                        activityRef.get().reloadHuabeiPayment();
                    }
                    resultDetail = "其它支付错误";
                }
            }
            if (success) {
                StatisticsUtil.setLatestPayOrderTime();
            }
            SensorsBean bean = new SensorsBean();
            bean.setValue("order_ID", activityRef.get().orderSerial);
            bean.setValue("is_success", success);
            bean.setValue("pay_method", activityRef.get().payMethodName);
            bean.setValue("pay_amount", activityRef.get().payAmount + "");
            bean.setValue("pay_detail", activityRef.get().payDetail);
            if (!TextUtils.isEmpty(resultDetail)) {
                bean.setValue("result_detail", resultDetail);
            }
            if (!TextUtils.isEmpty(SensorsBean.Companion.getTransparent())) {
                bean.setValue("transparent", SensorsBean.Companion.getTransparent());
            }
            if (!TextUtils.isEmpty(StatisticsUtil.getExperimentId())) {
                bean.setValue("experiment_id", StatisticsUtil.experimentId);
            }
            if(null != activityRef.get() && activityRef.get().mProductService != null) {
                bean.setValue("search_id", activityRef.get().mProductService.getSearchId());
                bean.setValue("product_ID", activityRef.get().mProductService.getProductId());
            }
            StatisticsUtil.sensorsStatistics("payresult", bean);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        activity = this;

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            orderSerial = extras.getString("serial", "");
            fromSource = extras.getString(Constants.EXTRA_FROM_SOURCE, "");
        }
        if (!TextUtils.isEmpty(orderSerial)) {
            SpUtil.putStringOnBackground("serial", "");
        }
        setContentView(R.layout.activity_old_payments);
        walletVersion = String.valueOf(DeviceInfoUtil.getWalletApkVersion(ContextGetter.getContext()));
        userCenterVersion = String.valueOf(DeviceInfoUtil.getUsercenterApkVersion(ContextGetter.getContext()));
        resultReceiver = new HeytapPayResultReceiver();
        resultReceiver.register(this, createHeytapPayListener());
        initView();
        payUtil = new PayUtil();
        presenter = new PayPersenter(this);
        bindClickListeners();
        initData();
        initRxBus();
        startLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelCountdown();
        if(locationHelper != null){
            locationHelper.stopLocation();
        }
        if (leaveDialog != null) {
            leaveDialog.dismiss();
            leaveDialog = null;
        }
        if (orderTimeoutDialog != null) {
            orderTimeoutDialog = null;
        }
        if (payUtil != null) {
            payUtil = null;
        }
        if(loadingDialog != null){
            loadingDialog = null;
        }

        if(payHandler != null){
            payHandler.removeCallbacksAndMessages(null);
        }

        if (resultReceiver != null) {
            resultReceiver.unregister(this);
        }
        if (mObservable != null) {
            mDisposable.dispose();
            mObservable.unsubscribeOn(AndroidSchedulers.mainThread());
            RxBus.get().unregister(RxBus.Event.class, mObservable);
            mObservable = null;
            mDisposable = null;
        }
        if (presenter != null) {
            presenter.detachView();
        }
        if (DataManager.getInstance().isNeedRefresh()) {
            DataManager.getInstance().setNeedRefresh(false);
        }
    }

    @Override
    protected void onInitToolBar(NearAppBarLayout mAppBarLayout, final NearToolbar toolbar) {
        super.onInitToolBar(mAppBarLayout, toolbar);
        int heightOffset = 0;
        if (getConstraintLayout() != null) {
            getConstraintLayout().setVisibility(View.GONE);
        }
        if (NearDarkModeUtil.isDarkModeEnabled(this)) {
            heightOffset = DisplayUtil.getStatusBarHeight(this);
            boolean isLightContent = !NearDarkModeUtil.isDarkModeEnabled(this);
            SystemUiHelper.setStatusBarDarkMode(isLightContent, this);
        } else {
            if (getAppBar() != null) {
                getAppBar().setPadding(0, 0, 0, 0);
            }
        }
        payLayout.setPadding(payLayout.getPaddingLeft(),
                toolbar.getMeasuredHeight() + heightOffset, payLayout.getPaddingRight(),
                payLayout.getPaddingBottom());

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) { //5.0 以下不留出状态栏高度
            getAppBar().setPadding(0, 0, 0, 0);
            payLayout
                    .setPadding(payLayout.getPaddingLeft(), getToolbar().getMeasuredHeight(), payLayout.getPaddingRight(),
                            payLayout.getPaddingBottom());
        }
        if (getToolbarTitle() != null) {
            getToolbarTitle().setText(R.string.pay_payments);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.INSTANCE.d("jdoe", "onNewIntent");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GlobalFlagUtils.INSTANCE.setNeedHookWifiManager(false);
        LogUtils.INSTANCE.d("jdoe", "onResume");
        if(needRefreshOnResume){
            reloadHuabeiPayment();
            needRefreshOnResume = false;
        }
        if (heytapPaySuccess) {
            finish();
        }
        if (waitingHeytapPay && presenter != null && !TextUtils.isEmpty(orderSerial)) {
            presenter.loadPayResult(orderSerial);
            if (extraFee >= 0) {

            } else {
                waitingHeytapPay = false;
                reloadOrderPayments();
            }
        }
    }

    /**
     * Safe to call repeatedly; nulling the timer lets showOrderPrice start a new one later.
     */
    public void cancelCountdown() {
        if (countTimer != null) {
            countTimer.cancel();
            countTimer = null;
        }
    }

}
