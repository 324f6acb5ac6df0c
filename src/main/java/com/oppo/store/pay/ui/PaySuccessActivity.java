/*
 * Shows the payment-result screen: onCreate reads the order extras, builds the views, then asks
 * PaySuccessPersenter for pay details, an optional operation and a product ad, with initView
 * always running before the presenter loads. The presenter answers through the IPaySuccessView
 * callbacks (showPaySuccess, showOperation, showProducts, showError), which fill detailsLink,
 * adLink, adId and adName. onClick later reads those fields to choose where to go. exitAppFlag,
 * set once from the intent, decides whether the finish buttons close the whole app or return to
 * the main screen.
 */
package com.oppo.store.pay.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.heytap.nearx.uikit.utils.NearDarkModeUtil;
import com.heytap.store.base.core.ativitylifecycle.ActivityCollectionManager;
import com.heytap.store.base.core.navigation.SystemUiHelper;
import com.heytap.store.base.core.state.UrlConfig;
import com.heytap.store.base.core.util.DisplayUtil;
import com.heytap.store.base.core.util.ToastUtil;
import com.heytap.store.base.core.util.app.ActivityStartUtil;
import com.heytap.store.base.core.util.deeplink.DeepLinkInterpreter;
import com.heytap.store.base.core.util.statistics.StatisticsUtil;
import com.heytap.store.base.core.util.statistics.bean.SensorsBean;
import com.heytap.store.platform.imageloader.ImageLoader;
import com.heytap.store.platform.tools.LogUtils;
import com.luojilab.router.facade.annotation.RouteNode;
import com.oppo.store.Constants;
import com.oppo.store.app.BaseActivity;
import com.oppo.store.pay.R;
import com.oppo.store.pay.presenter.PaySuccessPersenter;
import com.oppo.store.pay.view.IPaySuccessView;
import com.oppo.store.protobuf.Operation;
import com.heytap.store.payment.data.PaySuccess;
import com.oppo.store.protobuf.PaySuceessDetails;
import com.heytap.store.product.common.data.pb.ProductDetailInfos;
import com.heytap.store.product.common.data.pb.Products;
import com.oppo.store.util.PriceUtil;

@RouteNode(path = "/pay_success")
public class PaySuccessActivity extends BaseActivity implements IPaySuccessView, View.OnClickListener {

    /**
     * 日志TAG
     */
    private static final String TAG = "PaySuccessActivity";

    private ImageView successIcon;
    private TextView successText;
    private TextView totalPriceText;
    private ConstraintLayout successLayout;
    private TextView orderDetailsButton;
    private TextView backHomeButton;
    private TextView finishButton;
    private ImageView adImage;
    private TextView creditDesText;

    private PaySuccessPersenter presenter;
    private Context context;
    /**
     * Starts as the H5 orders base; onCreate appends the serial, e.g. serial "123" gives
     * ".../orders/123/show", and with no serial it stays at ".../orders/".
     */
    private String orderUrl = UrlConfig.getH5Url("", "/orders/");
    private double orderPrice;
    private String skuId;
    private String serialNumber;
    /**
     * Filled by showPaySuccess; while empty, the order-details click falls back to orderUrl.
     */
    private String detailsLink;
    /**
     * adLink, adId and adName stay null until showProducts finds an ad entry.
     */
    private String adLink;
    /**
     * Non-empty only when the intent carries Constants.EXIT_APP_FLAG; it then triggers
     * loadOperation and makes the finish buttons exit the app.
     */
    private String exitAppFlag = "";
    private String adId, adName;

    /**
     * 跳转到首页并结束此页面
     */
    private void finishAndGoHome(String moduleName) {
        // The click is reported before finish() so the event is sent while the activity is still
        // alive.
        reportModuleClick(moduleName);
        ActivityStartUtil.startMainActivity(this, 0, 0);
        finish();
    }
    
    /**
     * All four clickable views route to this activity's onClick, which tells them apart by view
     * id.
     */
    private void bindClickListeners() {
        finishButton.setOnClickListener(this);
        backHomeButton.setOnClickListener(this);
        orderDetailsButton.setOnClickListener(this);
        adImage.setOnClickListener(this);
    }

    /**
     * Sends a "storeapp_module_clk" event whose "module" property names the tapped area.
     */
    private void reportModuleClick(String moduleName) {
        SensorsBean sensorsBean = new SensorsBean();
        sensorsBean.setValue("module", moduleName);
        StatisticsUtil.sensorsStatistics("storeapp_module_clk", sensorsBean);
    }

    @Override
    public void dismissLoading() {
        // Shows the re-login string as a toast, skipped while finishing or before onCreate has set
        // context.
        if (!this.isFinishing()) {
            if (context != null) {
                ToastUtil.show(context, R.string.login_state_invalidate_relogin);
            }
        }
    }

    /**
     * 退出应用
     */
    private void exitApplication() {
        // The exit flag is set before the tracked activities are closed, so code reading it during
        // teardown sees an app exit rather than a normal close.
        ActivityCollectionManager.Companion.getInstance().setIsExitApplication(true);
        ActivityCollectionManager.Companion.getInstance().finishAllActivities();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        if (!TextUtils.isEmpty(serialNumber)) {
            presenter.loadPaySuccess(serialNumber);
        }
        // The operation is requested only in exit-app mode; its result can relabel the back-home
        // button.
        if (!TextUtils.isEmpty(exitAppFlag)) {
            presenter.loadOperation(exitAppFlag);
        }
        // Called even when skuId is "", which is its default when the extra is missing.
        presenter.loadProducts(skuId);
        // orderPrice defaults to 0.0 when the extra is absent, so the price still renders as a
        // formatted zero.
        totalPriceText.setText(PriceUtil.formatPriceDefault(orderPrice));

        // Records a successful payment view with the serial and amount, independent of whether the
        // presenter requests succeed.
        SensorsBean sensorsOrderCancelPage = new SensorsBean();
        sensorsOrderCancelPage.setValue("order_ID", serialNumber);
        sensorsOrderCancelPage.setValue("is_success", true);
        sensorsOrderCancelPage.setValue("pay_amount", orderPrice);
        sensorsOrderCancelPage.setValue("result_detail", "支付成功");
        StatisticsUtil.sensorsStatistics("paysuccesspage", sensorsOrderCancelPage);
    }

    /**
     * 初始化界面
     */
    private void initView() {
        finishButton = (TextView) findViewById(R.id.pay_finish);
        successLayout = (ConstraintLayout) findViewById(R.id.pay_success_cl);
        successIcon = (ImageView) findViewById(R.id.pay_success_icon);
        successText = (TextView) findViewById(R.id.pay_success_text);
        totalPriceText = (TextView) findViewById(R.id.pay_total_price);
        orderDetailsButton = (TextView) findViewById(R.id.pay_order_details);
        backHomeButton = (TextView) findViewById(R.id.pay_back_home);
        adImage = (ImageView) findViewById(R.id.pay_ad_image);
        creditDesText = (TextView) findViewById(R.id.order_des);
        // In dark mode the layout is pushed down by the status bar height and the bar text turns
        // white, so content does not sit under the bar.
        if (NearDarkModeUtil.isDarkModeEnabled(this)) {
            int statusBarHeight = DisplayUtil.getStatusBarHeight(this);
            successLayout.setPadding(0, statusBarHeight, 0, 0);
            SystemUiHelper.setStatusBarTextWhite(this);
        }
    }

    @Override
    public void showError(Exception e) {
        // Any presenter error hides the ad slot, including errors from the pay-details or
        // operation requests.
        adImage.setVisibility(View.GONE);
    }

    @Override
    public void showLoadFailed(Exception e) {

    }

    @Override
    public void showOperation(Operation operation) {
        // Nothing changes if the activity is finishing, the button is missing, the operation is
        // null, or its text is empty; the layout's default label then stays.
        if (!this.isFinishing()) {
            if (backHomeButton == null) {
                return;
            } else if (operation == null) {
                return;
            } else if (!TextUtils.isEmpty(operation.linkButtonText)) {
                backHomeButton.setText(operation.linkButtonText);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The main screen is started after the default back handling, so back always ends on the
        // main activity rather than the previous screen.
        super.onBackPressed();
        ActivityStartUtil.startMainActivity(this, 0, 0);
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Finish and back-home behave the same; only the statistics label differs, chosen by the
        // view id.
        if (id == R.id.pay_finish || id == R.id.pay_back_home) {
            if (!TextUtils.isEmpty(exitAppFlag)) {
                exitApplication();
                // exitApplication closes the tracked activities; finish() also closes this one.
                finish();
            } else {
                finishAndGoHome(id == R.id.pay_finish ? getString(R.string.statistics_pay_success_finish) : getString(R.string.statistics_pay_success_go_home));
            }
        } else if (id == R.id.pay_order_details) {
            reportModuleClick(getString(R.string.statistics_pay_success_detail));
            // A server-supplied link takes priority; otherwise the order page built in onCreate
            // opens.
            if (!TextUtils.isEmpty(detailsLink)) {
                DeepLinkInterpreter interpreter = new DeepLinkInterpreter(detailsLink);
                interpreter.operate(this, null);
            } else {
                DeepLinkInterpreter interpreter = new DeepLinkInterpreter(orderUrl);
                interpreter.operate(this, null);
            }
        } else if (id == R.id.pay_ad_image) {

            // With no ad loaded yet the tap only logs, but the ad-click event below is still sent,
            // with whatever adId and adName hold.
            if (!TextUtils.isEmpty(adLink)) {
                DeepLinkInterpreter interpreter = new DeepLinkInterpreter(adLink);
                interpreter.operate(this, null);
            } else {
                LogUtils.INSTANCE.d("tester", "链接为空");
            }

            SensorsBean sensorsBean = new SensorsBean();
            sensorsBean.setValue("module", getString(R.string.statistics_pay_success_banner));
            sensorsBean.setValue("adId", adId);
            sensorsBean.setValue("adName", adName);
            StatisticsUtil.sensorsStatistics("storeapp_ad_clk", sensorsBean);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the launching intent carries extras; the keys read are "orderPrice", "skuid",
        // "serial" and the exit flag.
        Bundle bundle = getIntent().getExtras();
        context = this;
        orderPrice = bundle.getDouble("orderPrice", 0.0D);
        skuId = bundle.getString("skuid", "");
        serialNumber = bundle.getString("serial", "");
        exitAppFlag = bundle.getString(Constants.EXIT_APP_FLAG, "");
        // The serial is appended only once here, so orderUrl is final before any click.
        if (!TextUtils.isEmpty(serialNumber)) {
            orderUrl += serialNumber + "/show";
        }
        LogUtils.INSTANCE.d("tester", "pay_success orderPrice==" + orderPrice);
        setContentView(R.layout.activity_pay_success);
        // initView must run before bindClickListeners and initData, which use the views it looks
        // up.
        initView();
        presenter = new PaySuccessPersenter(this);
        bindClickListeners();
        initData();
    }

    @Override
    public void showPaySuccess(PaySuccess paySuccess) {
        LogUtils.INSTANCE.d(TAG, "paySuccess: " + paySuccess);
        if (paySuccess != null) {
            PaySuceessDetails details = paySuccess.details;
            if (details != null) {
                detailsLink = details.link;

                String creditMsg = details.creditMsg;
                if (!TextUtils.isEmpty(creditMsg)) {
                    // The credit line is made visible only when a message exists; otherwise it
                    // keeps the layout's visibility.
                    creditDesText.setVisibility(View.VISIBLE);
                    creditDesText.setText(creditMsg);
                }
            }
        }
    }

    @Override
    public void showProducts(Products products) {
        // The ad view is shown before the data is checked, so an empty product list leaves it
        // visible with no image or link.
        adImage.setVisibility(View.VISIBLE);
        if (products.details != null && products.details.size() > 0 && products.details.get(0).infos.size() > 0) {
            // Only the first info of the first detail is used; e.g. an id of 42 becomes adId "42"
            // through string concatenation.
            ProductDetailInfos detail = products.details.get(0).infos.get(0);
            adLink = detail.link;
            adId = detail.id + "";
            adName = detail.title;
            ImageLoader.load(detail.url)
                    .roundCorner(DisplayUtil.dip2px(8f))
                    .into(adImage);
        }
    }
}
