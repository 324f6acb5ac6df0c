/*
 * Launches the app's screens and routes deep links to them. initLinkCommand registers one
 * DeepLinkCommand subclass per link shape with DeepLinkCommandReceiverImpl. Each command's execute
 * reads values from its DeepLinkInterpreter and hands them to a static starter here or to the
 * injected IDeeplinkHandler. Product links run through checkUrlIsNative and then splitProduct,
 * which picks native navigation or startWebBrowser, and startWebBrowser in turn chooses an
 * external browser, the in-app browser or an intent-scheme launch. setDeeplinkHandler must run
 * before any method that uses the handler, and the static lastTime field is shared by two search
 * starters as a one-second throttle.
 */
package com.heytap.store.base.core.util.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.heytap.store.base.core.R;
import com.heytap.store.base.core.activity.StoreBaseActivity;
import com.heytap.store.base.core.ativitylifecycle.ActivityCollectionManager;
import com.heytap.store.base.core.state.UrlConfig;
import com.heytap.store.base.core.util.CommunityInterceptorHelper;
import com.heytap.store.base.core.util.DataParserUtil;
import com.oppo.store.util.FrequeControl;
import com.heytap.store.base.core.util.QuickAppProxy;
import com.heytap.store.base.core.util.ToastUtil;
import com.heytap.store.base.core.util.TransformUtils;
import com.heytap.store.base.core.util.deeplink.DeepLinkInterpreter;
import com.heytap.store.base.core.util.deeplink.DeeplinkHelper;
import com.heytap.store.base.core.util.deeplink.IDeeplinkHandler;
import com.heytap.store.base.core.util.deeplink.UrlParse;
import com.heytap.store.base.core.util.deeplink.command.DeepLinkCommand;
import com.heytap.store.base.core.util.deeplink.command.DeepLinkCommandReceiverImpl;
import com.heytap.store.base.core.util.deeplink.interceptor.LoginInterceptor;
import com.heytap.store.base.core.util.permission.PermissionUtil;
import com.heytap.store.base.core.util.statistics.StatisticsUtil;
import com.heytap.store.base.core.util.statistics.bean.SensorsBean;
import com.heytap.store.base.core.util.statistics.bean.StatisticsBean;
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter;
import com.heytap.store.platform.tools.ContextGetterUtils;
import com.heytap.store.platform.tools.LogUtils;
import com.heytap.store.usercenter.AccountInfo;
import com.heytap.store.usercenter.IStoreUserService;
import com.heytap.store.usercenter.LoginCallBack;
import com.oppo.store.config.CommonGlobalConfigViewModel;
import com.oppo.store.config.WebViewSwitchConfigViewModel;

import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;

/**
 * Holds only static members; the private constructor stops instantiation, so everything is reached
 * as ActivityStartUtil.method.
 */
public class ActivityStartUtil {

    public static final String ACTIVITY_EXTRA_KEY_USERNAME = "activity_extra_key_username";
    private static final String TAG = "ActivityStartUtil";
    /**
     * Wall-clock milliseconds of the last search launch that got through. startSearchActivityNew
     * and the eleven-argument startSearchActivity both read and write it, so an accepted call to
     * either one blocks both for 1000 ms. It starts at 0, so the first call always passes.
     */
    private static long lastTime = 0;
    /**
     * Set only through setDeeplinkHandler. Most starters and many commands call it with no null
     * check, so it must be assigned before deep links are processed.
     */
    private static IDeeplinkHandler iDeeplinkHandler;

    /**
     * Package-private accessor so the nested command classes can reach the injected handler
     * without touching the field directly.
     */
    static IDeeplinkHandler getDeeplinkHandler() {
        return iDeeplinkHandler;
    }

    private ActivityStartUtil() {
    }

    /**
     * Shared entry for both product commands. isChangeProductId is true only from
     * ProductOldDetailCommand, whose links carry the SKU in the path rather than in a skuId query
     * parameter.
     */
    static void openProductLink(Activity activity, Map<String, String> urlParams, String originalLink, boolean isChangeProductId) {
        checkUrlIsNative(activity, urlParams, originalLink, isChangeProductId);
    }


    /**
     * Uses ACTION_DIAL, so the dialer opens with the number filled in and the user still places
     * the call. For example "10086" becomes the URI "tel:10086". An empty number or a null context
     * only logs an error and starts nothing.
     */
    public static void callPhone(Context activity, String phoneNum) {
        if (!TextUtils.isEmpty(phoneNum) && activity != null) {
            Uri uri = Uri.parse("tel:" + phoneNum);
            Intent intent = new Intent(
                    Intent.ACTION_DIAL, uri);
            // Adds the task flags first, so a non-Activity context such as the application context
            // can still start the dialer.
            checkContextAndAddNewTaskFlag(activity, intent);
            activity.startActivity(intent);
        } else {
            LogUtils.INSTANCE.e(TAG, "电话号码为空");
        }
    }


    /**
     * Outside an Activity, Android requires FLAG_ACTIVITY_NEW_TASK to start an activity, so that
     * flag is added only in that case. Both branches add SINGLE_TOP with CLEAR_TOP, so an instance
     * already in the task is brought forward and the activities above it are cleared instead of
     * stacking a duplicate.
     */
    public static void checkContextAndAddNewTaskFlag(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
    }

    /**
     * Reads the product-page query values from the parsed link and forwards them to splitProduct.
     * The whole body sits in a try with an empty catch, so a missing map, a bad substring or a
     * failure further down ends the call quietly with no screen opened.
     */
    private static void checkUrlIsNative(final Activity activity, final Map<String, String> urlParams, final String originalLink, boolean isChangeProductId) {
        try {
            String productId = urlParams.get("skuId");
            String isNative = urlParams.get("is_native");
            String isBackClose = urlParams.get("isBackClose");
            String seckillRoundId = urlParams.get("secKillRoundId");
            String cfId = urlParams.get("cfId");
            String channel = urlParams.get("channel");
            String jfId = urlParams.get("jfId");
            String transparent = urlParams.get("transparent");
            // The transparent value is stored globally on SensorsBean only when present, so an
            // earlier value survives a link that omits it.
            if (!TextUtils.isEmpty(transparent)) {
                SensorsBean.Companion.setTransparent(transparent);
            }
            // liveUt falls back to "direct" only when the key is absent. A key that is present but
            // empty keeps the empty value, and splitProduct then leaves liveUt out of the bundle.
            String liveUt = "direct";
            if (urlParams.containsKey("liveUt")) {
                liveUt = urlParams.get("liveUt");
            }
            //如果是老商品链接兼容一下
            if (isChangeProductId) {
                // Takes the text between "products/" and ".html" as the SKU. For
                // ".../products/12345.html?a=1", indexOf("products/") + 9 lands on the first digit
                // and the end index stops before ".html", giving "12345". This runs outside the
                // inner try, so a link without either marker throws into the outer catch and
                // nothing opens.
                productId = originalLink.substring(originalLink.indexOf("products/") + 9,
                        originalLink.indexOf(".html"));
                try {
                    Map<String, String> orginUrlParams = null;
                    // Rebuilds the link in the newer /cn/app/product/index form: skuId is set from
                    // the path, then every query parameter of the old link is appended unchanged,
                    // and the result is navigated through DeeplinkHelper.
                    orginUrlParams = new UrlParse().getUrlParams(originalLink);
                    Uri.Builder builder = Uri.parse(UrlConfig.getH5Url("", "/cn/app/product/index")).buildUpon();
                    builder.appendQueryParameter("skuId", productId);
                    orginUrlParams.forEach((k, v) -> {
                        builder.appendQueryParameter(k, v);
                    });
                    String url = builder.toString();
                    // Only returns early when there is an activity to navigate from. With a null
                    // activity, or when rebuilding throws and the inner catch swallows it,
                    // execution falls through to splitProduct using the SKU taken from the path.
                    if (activity != null) {
                        DeeplinkHelper.INSTANCE.navigation(activity, url, null, false, 3, null, null, null);
                        return;
                    }
                } catch (Exception e) {
                }
            }
            // With no is_native value the global product_detail_switch decides. Otherwise only the
            // exact string "1" asks for native and any other value asks for the web page.
            // splitProduct can still override either choice.
            if (TextUtils.isEmpty(isNative)) {
                splitProduct(activity,
                        AppConfig.getInstance().product_detail_switch,
                        productId,
                        originalLink,
                        cfId, seckillRoundId, isBackClose, jfId, channel, liveUt);
            } else {
                splitProduct(activity,
                        "1".equals(isNative),
                        productId,
                        originalLink,
                        cfId, seckillRoundId, isBackClose, jfId, channel, liveUt);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Adds one new instance of every command to the shared receiver on each call. The two live
     * commands are added only when AppConfig.getSdkEnv() returns false, so in that environment
     * live links reach neither of them.
     */
    public static void initLinkCommand() {
        DeepLinkCommandReceiverImpl.getInstance().addCommand(new WebBrowserCommand());
        DeepLinkCommandReceiverImpl.getInstance().addCommand(new HomePageCommand());
        DeepLinkCommandReceiverImpl.getInstance().addCommand(new ScanCommand());
        DeepLinkCommandReceiverImpl.getInstance().addCommand(new SettingCommand());
        DeepLinkCommandReceiverImpl.getInstance().addCommand(new PaymentsCommand());
        DeepLinkCommandReceiverImpl.getInstance().addCommand(new StatusUnknowCommand());
        DeepLinkCommandReceiverImpl.getInstance().addCommand(new CallPhoneCommand());
        DeepLinkCommandReceiverImpl.getInstance().addCommand(new ShopReserveCommend());
        DeepLinkCommandReceiverImpl.getInstance().addCommand(new CreditMarketCommand());
        DeepLinkCommandReceiverImpl.getInstance().addCommand(new CreditHistoryCommand());
        DeepLinkCommandReceiverImpl.getInstance().addCommand(new CreditInstructionCommand());
        DeepLinkCommandReceiverImpl.getInstance().addCommand(new CreditSign());
        DeepLinkCommandReceiverImpl.getInstance().addCommand(new CreditDetail());
        DeepLinkCommandReceiverImpl.getInstance().addCommand(new FeedBackHomeCommend());
        DeepLinkCommandReceiverImpl.getInstance().addCommand(new FeedBacCommend());
        DeepLinkCommandReceiverImpl.getInstance().addCommand(new LoginCommend());
        DeepLinkCommandReceiverImpl.getInstance().addCommand(new HealthCheckCommand());
        DeepLinkCommandReceiverImpl.getInstance().addCommand(new ServiceNetCommand());
        DeepLinkCommandReceiverImpl.getInstance().addCommand(new ServiceOnlineCommand());
        DeepLinkCommandReceiverImpl.getInstance().addCommand(new SearchPageCommand());
        DeepLinkCommandReceiverImpl.getInstance().addCommand(new CreditPageCommand());
        DeepLinkCommandReceiverImpl.getInstance().addCommand(new WxMiniProgramCommand());
        DeepLinkCommandReceiverImpl.getInstance().addCommand(new QuickAppCommand());
        DeepLinkCommandReceiverImpl.getInstance().addCommand(new OapsCommand());
        DeepLinkCommandReceiverImpl.getInstance().addCommand(new VipMainPage());
        DeepLinkCommandReceiverImpl.getInstance().addCommand(new OpenActionPage());
        DeepLinkCommandReceiverImpl.getInstance().addCommand(new DoubleDeepLinkCommand());
        DeepLinkCommandReceiverImpl.getInstance().addCommand(new OpenVipPage());
        DeepLinkCommandReceiverImpl.getInstance().addCommand(new OpenMiaoShaPage());
        DeepLinkCommandReceiverImpl.getInstance().addCommand(new OpenIntegralPage());
        DeepLinkCommandReceiverImpl.getInstance().addCommand(new OpenForYourPhonePage());
        DeepLinkCommandReceiverImpl.getInstance().addCommand(new OpenOppoBrowser());
        if (!AppConfig.getInstance().getSdkEnv()) {
            DeepLinkCommandReceiverImpl.getInstance().addCommand(new OpenLiveCommand());
            DeepLinkCommandReceiverImpl.getInstance().addCommand(new LiveHomeCommand());
        }
        DeepLinkCommandReceiverImpl.getInstance().addCommand(new ProductDetailCommand());
        DeepLinkCommandReceiverImpl.getInstance().addCommand(new ProductOldDetailCommand());
        DeepLinkCommandReceiverImpl.getInstance().addCommand(new OpenHomeEventsPage());
        DeepLinkCommandReceiverImpl.getInstance().addCommand(new AccountPageCommand());
        DeepLinkCommandReceiverImpl.getInstance().addCommand(new OpenProductLiteList());
        DeepLinkCommandReceiverImpl.getInstance().addCommand(new HeyTapPayPageCommand());
        DeepLinkCommandReceiverImpl.getInstance().addCommand(new OpenCouponDialogCommand());
        DeepLinkCommandReceiverImpl.getInstance().addCommand(new RankingDetailCommand());
        DeepLinkCommandReceiverImpl.getInstance().addCommand(new RankingCommand());
        DeepLinkCommandReceiverImpl.getInstance().addCommand(new OldCategoryCommend());
        DeepLinkCommandReceiverImpl.getInstance().addCommand(new CategoryCommend());
        DeepLinkCommandReceiverImpl.getInstance().addCommand(new SearchPageCommend());
    }


    /**
     * Built with an empty pattern string and type 0. A link that CommunityInterceptorHelper maps
     * to a non-empty community target is navigated to that target; any other link goes to
     * startWebBrowser with its isBackClose value and action type -1.
     */
    private static class WebBrowserCommand extends DeepLinkCommand {
        WebBrowserCommand() {
            super("");
            setDeepLinkUrlType(0);
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter urlInterpreter, Handler handler, StatisticsBean statisticsBean) {
            String originalLink = urlInterpreter.getOriginalLink();
            String communityHost = CommunityInterceptorHelper.INSTANCE.checkCommunityUrl(originalLink);
            if (communityHost != null && !communityHost.isEmpty()) {
                DeeplinkHelper.INSTANCE.navigation(activity, communityHost, null, false, 0, null, null, null);
            } else {
                ActivityStartUtil.startWebBrowser(activity, originalLink, urlInterpreter.getDeepLinkParameter("isBackClose"), -1);
            }
        }
    }

    /**
     * Opens the main screen on a given tab. tab1 picks the top tab and tab2 the inner tab, but a
     * non-empty tabcode replaces tab2. For example tab1=0&tab2=1&tabcode=3 opens top tab 0 with
     * inner tab 3. A missing channel becomes "" so the intent extra is never null.
     */
    private static class HomePageCommand extends DeepLinkCommand {
        HomePageCommand() {
            super("oppostore://www.store.example/app/store/index");
            setDeepLinkUrlType(10);
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter urlInterpreter, Handler handler, StatisticsBean statisticsBean) {
            int tab = DataParserUtil.parseInt(urlInterpreter.getDeepLinkParameter("tab1"));
            int inner_tab = DataParserUtil.parseInt(urlInterpreter.getDeepLinkParameter("tab2"));
            String channel = urlInterpreter.getDeepLinkChannelParameter("tab_channel_link");
            String tabCode = urlInterpreter.getDeepLinkChannelParameter("tabcode");
            if (!TextUtils.isEmpty(tabCode)) {
                inner_tab = DataParserUtil.parseInt(tabCode);
            }
            ActivityStartUtil.startMainActivity(activity, tab, inner_tab,
                    channel == null ? "" : channel, urlInterpreter.getOriginalLink());
            // Posts message 2000 to the caller's handler after the launch; a null handler skips
            // it.
            ActivityStartUtil.sendHandle(handler);
        }
    }

    /**
     * Only launches the barcode capture screen for a result; the link's parameters are not read.
     */
    private static class ScanCommand extends DeepLinkCommand {
        ScanCommand() {
            super("oppostore://www.store.example/app/store/scan");
            setDeepLinkUrlType(40);
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter urlInterpreter, Handler handler, StatisticsBean statisticsBean) {
            ActivityStartUtil.startCaptureActivity(activity);
        }
    }

    /**
     * Passes the original link so the settings screen receives it as its original_link extra.
     */
    private static class SettingCommand extends DeepLinkCommand {
        SettingCommand() {
            super("oppostore://www.store.example/app/store/setting");
            setDeepLinkUrlType(50);
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter urlInterpreter, Handler handler, StatisticsBean statisticsBean) {
            ActivityStartUtil.startSettingActivity(activity, urlInterpreter.getOriginalLink());
        }

    }

    /**
     * Forwards the six payment fields by name. The link's isBackClose value is passed in the last
     * slot, so it reaches the eight-argument startPayments as pay_channel.
     */
    private static class PaymentsCommand extends DeepLinkCommand {
        PaymentsCommand() {
            super("oppostore://www.store.example/app/store/payments");
            setDeepLinkUrlType(103);
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter urlInterpreter, Handler handler, StatisticsBean statisticsBean) {
            ActivityStartUtil.startPayments(activity, urlInterpreter.getDeepLinkParameter("appid"),
                    urlInterpreter.getDeepLinkParameter("total_amount"),
                    urlInterpreter.getDeepLinkParameter("out_trade_no"),
                    urlInterpreter.getDeepLinkParameter("trade_no"),
                    urlInterpreter.getDeepLinkParameter("userId"),
                    urlInterpreter.getDeepLinkParameter("currency"),
                    urlInterpreter.getDeepLinkParameter("isBackClose"));
        }
    }

    private static class StatusUnknowCommand extends DeepLinkCommand {
        StatusUnknowCommand() {
            super("");
            setDeepLinkUrlType(-1);
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter urlInterpreter, Handler handler, StatisticsBean statisticsBean) {

        }
    }

    /**
     * Takes the number from the phoneNum parameter; an empty or missing value only logs in
     * callPhone.
     */
    private static class CallPhoneCommand extends DeepLinkCommand {
        CallPhoneCommand() {
            super("oppostore://www.store.example/app/store/call");
            setDeepLinkUrlType(70);
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter urlInterpreter, Handler handler, StatisticsBean statisticsBean) {
            ActivityStartUtil.callPhone(activity, urlInterpreter.getDeepLinkParameter("phoneNum"));
        }
    }

    /**
     * Starts the reserve screen, then posts message 2000 through sendHandle, like HomePageCommand.
     */
    private static class ShopReserveCommend extends DeepLinkCommand {
        ShopReserveCommend() {
            super("oppostore://www.store.example/app/store/reserve");
            setDeepLinkUrlType(60);
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter urlInterpreter, Handler handler, StatisticsBean statisticsBean) {
            ActivityStartUtil.startShopReserveActivity(activity);
            ActivityStartUtil.sendHandle(handler);
        }
    }

    /**
     * Carries a LoginInterceptor, and startCreditMarketActivity also asks the user service to log
     * in before opening the page, so login is requested at both layers.
     */
    private static class CreditMarketCommand extends DeepLinkCommand {
        CreditMarketCommand() {
            super("oppostore://www.store.example/app/store/credit-market");
            setDeepLinkUrlType(80);
            setInterceptor(new LoginInterceptor());
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter urlInterpreter, Handler handler, StatisticsBean statisticsBean) {
            ActivityStartUtil.startCreditMarketActivity(activity);
        }
    }

    /**
     * Same layout as CreditMarketCommand: interceptor on the command, then loginIfNeeded inside
     * startCreditHistoryActivity.
     */
    private static class CreditHistoryCommand extends DeepLinkCommand {
        CreditHistoryCommand() {
            super("oppostore://www.store.example/app/store/credit-history");
            setDeepLinkUrlType(81);
            setInterceptor(new LoginInterceptor());
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter urlInterpreter, Handler handler, StatisticsBean statisticsBean) {
            ActivityStartUtil.startCreditHistoryActivity(activity);
        }
    }

    /**
     * Login-gated through the interceptor and again through startCreditInstructionsActivity's
     * loginIfNeeded.
     */
    private static class CreditInstructionCommand extends DeepLinkCommand {
        CreditInstructionCommand() {
            super("oppostore://www.store.example/app/store/credit-instruction");
            setDeepLinkUrlType(82);
            setInterceptor(new LoginInterceptor());
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter urlInterpreter, Handler handler, StatisticsBean statisticsBean) {
            ActivityStartUtil.startCreditInstructionsActivity(activity);
        }
    }

    /**
     * Login-gated the same way; startCreditSignActivity makes its own loginIfNeeded call before
     * opening the sign page.
     */
    private static class CreditSign extends DeepLinkCommand {
        CreditSign() {
            super("oppostore://www.store.example/app/store/credit-sign");
            setDeepLinkUrlType(83);
            setInterceptor(new LoginInterceptor());
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter urlInterpreter, Handler handler, StatisticsBean statisticsBean) {
            ActivityStartUtil.startCreditSignActivity(activity);
        }
    }

    /**
     * Relies on its LoginInterceptor alone and calls the handler's startCreditHistoryActivity
     * directly, without the loginIfNeeded step that the static starter adds.
     */
    private static class CreditDetail extends DeepLinkCommand {
        CreditDetail() {
            super("oppostore://www.store.example/app/store/credit-detail");
            setDeepLinkUrlType(84);
            setInterceptor(new LoginInterceptor());
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter urlInterpreter, Handler handler, StatisticsBean statisticsBean) {
            ActivityStartUtil.getDeeplinkHandler().startCreditHistoryActivity(activity);
        }
    }

    /**
     * isNew is false here and true in FeedBacCommend; the handler decides what each value opens.
     */
    private static class FeedBackHomeCommend extends DeepLinkCommand {
        FeedBackHomeCommend() {
            super("oppostore://www.store.example/app/store/feedback-home");
            setDeepLinkUrlType(90);
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter urlInterpreter, Handler handler, StatisticsBean statisticsBean) {
            ActivityStartUtil.startFeedbackActivity(activity, false);
        }
    }

    /**
     * Same handler call as FeedBackHomeCommend, but with isNew set to true.
     */
    private static class FeedBacCommend extends DeepLinkCommand {
        FeedBacCommend() {
            super("oppostore://www.store.example/app/store/feedback-edit");
            setDeepLinkUrlType(91);
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter urlInterpreter, Handler handler, StatisticsBean statisticsBean) {
            ActivityStartUtil.startFeedbackActivity(activity, true);
        }
    }

    /**
     * Type 1000. If the router returns no user service nothing happens. After a successful login
     * the account screen opens, and a failed login does nothing.
     */
    private static class LoginCommend extends DeepLinkCommand {
        public LoginCommend() {
            super("oppostore://www.store.example/app/store/login");
            setDeepLinkUrlType(1000);
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter urlInterpreter, Handler handler, StatisticsBean statisticsBean) {
            IStoreUserService iStoreUserService = HTAliasRouter.getInstance().getService(IStoreUserService.class);
            if (iStoreUserService != null) {
                iStoreUserService.loginIfNeeded(true, new LoginCallBack() {
                    @Override
                    public void loginSuccess(@NotNull AccountInfo info) {
                        ActivityStartUtil.startAccountActivity();
                    }

                    @Override
                    public void loginFailed() {

                    }
                });
            }
        }
    }

    /**
     * All resolution and fallback work happens in startCheckHealthProxyActivity, including the
     * toast shown when no target exists.
     */
    private static class HealthCheckCommand extends DeepLinkCommand {
        public HealthCheckCommand() {
            super("oppostore://www.store.example/app/store/com/oppo/store/component/service/healthcheck");
            setDeepLinkUrlType(100);
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter urlInterpreter, Handler handler, StatisticsBean statisticsBean) {
            ActivityStartUtil.startCheckHealthProxyActivity(activity);
        }
    }

    /**
     * Login-gated, then startServiceNetActivity adds a location-permission check and needs the
     * context to be an Activity.
     */
    private static class ServiceNetCommand extends DeepLinkCommand {
        public ServiceNetCommand() {
            super("oppostore://www.store.example/app/store/com/oppo/store/component/service/net");
            setDeepLinkUrlType(101);
            setInterceptor(new LoginInterceptor());
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter urlInterpreter, Handler handler, StatisticsBean statisticsBean) {
            ActivityStartUtil.startServiceNetActivity(activity);
        }
    }


    private static class ServiceOnlineCommand extends DeepLinkCommand {
        public ServiceOnlineCommand() {
            super("oppostore://www.store.example/app/store/com/oppo/store/component/service/online");
            setDeepLinkUrlType(102);
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter urlInterpreter, Handler handler, StatisticsBean statisticsBean) {

        }
    }

    /**
     * A link without index is treated as a plain search entry: index 2, dp_skip "true", and a
     * click statistic is logged. A link with index parses it, falling back to 0 when it is not a
     * number, and takes dp_skip from the link.
     */
    private static class SearchPageCommand extends DeepLinkCommand {
        public SearchPageCommand() {
            super("oppostore://www.store.example/app/store/search");
            setDeepLinkUrlType(104);
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter urlInterpreter, Handler handler, StatisticsBean statisticsBean) {
            int index;
            String dp_skip;
            String indexStr = urlInterpreter.getDeepLinkParameter("index");
            if (TextUtils.isEmpty(indexStr)) {
                index = 2;
                dp_skip = "true";
                //埋点
                StatisticsUtil.clickMessageOrSearch(12, 5);
            } else {
                index = DataParserUtil.parseInt(indexStr, 0);
                dp_skip = urlInterpreter.getDeepLinkParameter("dp_skip");
            }
            String search_data = urlInterpreter.getDeepLinkParameter("search_hint");
            String searchWord = urlInterpreter.getDeepLinkParameter("wd");
            String link = urlInterpreter.getOriginalLink();
            String cat = urlInterpreter.getDeepLinkParameter("cat");

            String searchPlace = urlInterpreter.getDeepLinkParameter("searchPlace");
            String activityId = urlInterpreter.getDeepLinkParameter("activityId");
            String activityName = urlInterpreter.getDeepLinkParameter("activityName");

            // Only the exact lowercase string "true" turns dp_skip on; "TRUE", "1" or a missing
            // value give false.
            boolean dp_skipBool = "true".equals(dp_skip) ? true : false;
            // A missing or non-numeric index_source becomes 0, the same default the other search
            // starters pass.
            int indexSource = DataParserUtil.parseInt(urlInterpreter.getDeepLinkParameter("index_source"), 0);
            String attach = urlInterpreter.getDeepLinkParameter("attach");
            // Goes straight to the search screen via startSearchActivityReal, which has no
            // throttle, rather than through the throttled startSearchActivity overloads.
            ActivityStartUtil.startSearchActivityReal(activity, index, search_data, searchWord,
                    link, cat, dp_skipBool, searchPlace, activityId, activityName, indexSource,
                    attach);
        }

    }

    /**
     * The pattern string is chosen once, when the command is built, from
     * UrlConfig.ENV.isRelease(). The page is then opened with the application context rather than
     * the activity.
     */
    private static class CreditPageCommand extends DeepLinkCommand {
        CreditPageCommand() {
            super(UrlConfig.ENV.isRelease() ? "jf.points.example" : "integralshop");
            setDeepLinkUrlType(105);
            setInterceptor(new LoginInterceptor());
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter urlInterpreter, Handler handler, StatisticsBean statisticsBean) {
            ActivityStartUtil.getDeeplinkHandler().startCreditMarketActivity(ContextGetterUtils.INSTANCE.getContext(), urlInterpreter.getOriginalLink());
        }
    }

    /**
     * Hands the handler a fixed program ID and the full original link; no parameters are read
     * here.
     */
    private static class WxMiniProgramCommand extends DeepLinkCommand {
        WxMiniProgramCommand() {
            super("oppostore://www.store.example/app/store?WXMiniProgramID");
            setDeepLinkUrlType(106);
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter urlInterpreter, Handler handler, StatisticsBean statisticsBean) {
            ActivityStartUtil.getDeeplinkHandler().startWxMiniProgram("YOUR_WECHAT_APP_ID", urlInterpreter.getOriginalLink());
        }
    }

    /**
     * Built with the "hap:" scheme string; the whole original link goes to QuickAppProxy.
     */
    private static class QuickAppCommand extends DeepLinkCommand {
        QuickAppCommand() {
            super("hap:");
            setDeepLinkUrlType(107);
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter urlInterpreter, Handler handler, StatisticsBean statisticsBean) {
            QuickAppProxy.getInstance().start(urlInterpreter.getOriginalLink());
        }
    }

    /**
     * Built with the "oaps:" scheme string and started through the handler with the application
     * context.
     */
    private static class OapsCommand extends DeepLinkCommand {
        OapsCommand() {
            super("oaps:");
            setDeepLinkUrlType(108);
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter urlInterpreter, Handler handler, StatisticsBean statisticsBean) {
            ActivityStartUtil.getDeeplinkHandler().startOaps(ContextGetterUtils.INSTANCE.getContext(), urlInterpreter.getOriginalLink());
        }
    }

    /**
     * Login-gated; VipMainPage hands the activity straight to the handler's startVipMainPage.
     */
    private static class VipMainPage extends DeepLinkCommand {
        VipMainPage() {
            super("oppostore://www.store.example/app/store/startVipMainPage");
            setDeepLinkUrlType(109);
            setInterceptor(new LoginInterceptor());
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter urlInterpreter, Handler handler, StatisticsBean statisticsBean) {
            ActivityStartUtil.getDeeplinkHandler().startVipMainPage(activity);
        }
    }

    /**
     * Copies the event page's query values into a bundle under the same key names and tags it with
     * jump_source 1, the value the other activity-page commands replace with 2 or 3. Missing
     * parameters go in as null strings.
     */
    private static class OpenActionPage extends DeepLinkCommand {
        OpenActionPage() {
            super("oppostore://www.store.example/app/store/event");
            setDeepLinkUrlType(110);
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter urlInterpreter, Handler handler, StatisticsBean statisticsBean) {
            String code = urlInterpreter.getDeepLinkParameter("code");
            String isExpanded = urlInterpreter.getDeepLinkParameter("isExpanded");
            String bgcolor = urlInterpreter.getDeepLinkParameter("bgcolor");
            String utm_source = urlInterpreter.getDeepLinkParameter("utm_source");
            String utm_medium = urlInterpreter.getDeepLinkParameter("utm_medium");
            String title = urlInterpreter.getDeepLinkParameter("title");
            String isBackClose = urlInterpreter.getDeepLinkParameter("isBackClose");
            Bundle bundle = new Bundle();
            String utmCampaign = urlInterpreter.getDeepLinkParameter("latest_utm_campaign");
            String utmTerm = urlInterpreter.getDeepLinkParameter("latest_utm_term");
            bundle.putString("latest_utm_campaign", utmCampaign);
            bundle.putString("latest_utm_term", utmTerm);
            bundle.putString("code", code);
            bundle.putInt("jump_source", 1);
            bundle.putString("title", title);
            bundle.putString("isExpanded", isExpanded);
            bundle.putString("bgcolor", bgcolor);
            bundle.putString("isBackClose", isBackClose);
            bundle.putString("utm_source", utm_source);
            bundle.putString("utm_medium", utm_medium);
            bundle.putString("original_link", urlInterpreter.getOriginalLink());
            ActivityStartUtil.startActionActivity(activity, bundle);
        }
    }

    /**
     * The real link is nested in the deepLink parameter. A new interpreter with its own
     * LoginInterceptor runs it against the same activity, with null as operate's second argument.
     */
    private static class DoubleDeepLinkCommand extends DeepLinkCommand {
        DoubleDeepLinkCommand() {
            super("oppostore://www.store.example/app/store/executeDeepLink");
            setDeepLinkUrlType(122);
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter urlInterpreter, Handler handler, StatisticsBean statisticsBean) {
            String deeplink = urlInterpreter.getDeepLinkChannelParameter("deepLink");
            DeepLinkInterpreter mUrlIntercepter = new DeepLinkInterpreter(deeplink, new LoginInterceptor());
            mUrlIntercepter.operate(activity, null);
        }
    }

    /**
     * Parses the original link into a Uri inside startVipActivity, so the whole link, not one
     * parameter, reaches the VIP screen.
     */
    private static class OpenVipPage extends DeepLinkCommand {
        OpenVipPage() {
            super("ucvip");
            setDeepLinkUrlType(111);
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter urlInterpreter, Handler handler, StatisticsBean statisticsBean) {
            ActivityStartUtil.startVipActivity(activity, urlInterpreter.getOriginalLink());
        }
    }

    /**
     * Builds the same bundle as OpenActionPage minus isExpanded, bgcolor and jump_source.
     */
    private static class OpenMiaoShaPage extends DeepLinkCommand {
        OpenMiaoShaPage() {
            super("oppostore://www.store.example/app/store/superdeal");
            setDeepLinkUrlType(113);
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter urlInterpreter, Handler handler, StatisticsBean statisticsBean) {
            String code = urlInterpreter.getDeepLinkParameter("code");
            String utm_source = urlInterpreter.getDeepLinkParameter("utm_source");
            String utm_medium = urlInterpreter.getDeepLinkParameter("utm_medium");
            String title = urlInterpreter.getDeepLinkParameter("title");
            String isBackClose = urlInterpreter.getDeepLinkParameter("isBackClose");
            Bundle bundle = new Bundle();
            String utmCampaign = urlInterpreter.getDeepLinkParameter("latest_utm_campaign");
            String utmTerm = urlInterpreter.getDeepLinkParameter("latest_utm_term");
            bundle.putString("latest_utm_campaign", utmCampaign);
            bundle.putString("latest_utm_term", utmTerm);
            bundle.putString("code", code);
            bundle.putString("title", title);
            bundle.putString("isBackClose", isBackClose);
            bundle.putString("utm_source", utm_source);
            bundle.putString("utm_medium", utm_medium);
            bundle.putString("original_link", urlInterpreter.getOriginalLink());
            ActivityStartUtil.startMiaoShaActivity(activity, bundle);
        }
    }

    /**
     * jump_source 3 marks this entry. Unlike OpenActionPage there is no code value.
     */
    private static class OpenIntegralPage extends DeepLinkCommand {
        OpenIntegralPage() {
            super("oppostore://www.store.example/app/store/pointsforcash");
            setDeepLinkUrlType(116);
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter urlInterpreter, Handler handler, StatisticsBean statisticsBean) {
            String utm_source = urlInterpreter.getDeepLinkParameter("utm_source");
            String utm_medium = urlInterpreter.getDeepLinkParameter("utm_medium");
            String title = urlInterpreter.getDeepLinkParameter("title");
            String isBackClose = urlInterpreter.getDeepLinkParameter("isBackClose");
            Bundle bundle = new Bundle();
            String utmCampaign = urlInterpreter.getDeepLinkParameter("latest_utm_campaign");
            String utmTerm = urlInterpreter.getDeepLinkParameter("latest_utm_term");
            bundle.putString("latest_utm_campaign", utmCampaign);
            bundle.putString("latest_utm_term", utmTerm);
            bundle.putInt("jump_source", 3);
            bundle.putString("utm_source", utm_source);
            bundle.putString("title", title);
            bundle.putString("isBackClose", isBackClose);
            bundle.putString("utm_medium", utm_medium);
            bundle.putString("original_link", urlInterpreter.getOriginalLink());
            ActivityStartUtil.startIntegralActivity(activity, bundle);
        }
    }

    /**
     * jump_source 2 and a fixed code value are always set, so the link cannot choose the code.
     */
    private static class OpenForYourPhonePage extends DeepLinkCommand {
        OpenForYourPhonePage() {
            super("oppostore://www.store.example/app/store/foryourphone");
            setDeepLinkUrlType(115);
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter urlInterpreter, Handler handler, StatisticsBean statisticsBean) {
            String utm_source = urlInterpreter.getDeepLinkParameter("utm_source");
            String utm_medium = urlInterpreter.getDeepLinkParameter("utm_medium");
            String isBackClose = urlInterpreter.getDeepLinkParameter("isBackClose");
            Bundle bundle = new Bundle();
            String utmCampaign = urlInterpreter.getDeepLinkParameter("latest_utm_campaign");
            String utmTerm = urlInterpreter.getDeepLinkParameter("latest_utm_term");
            bundle.putString("latest_utm_campaign", utmCampaign);
            bundle.putString("latest_utm_term", utmTerm);
            bundle.putInt("jump_source", 2);
            bundle.putString("code", "010020");
            bundle.putString("isBackClose", isBackClose);
            bundle.putString("utm_source", utm_source);
            bundle.putString("utm_medium", utm_medium);
            bundle.putString("original_link", urlInterpreter.getOriginalLink());
            ActivityStartUtil.startForYourPhoneActivity(activity, bundle);
        }
    }

    /**
     * Passes the full original link to the handler's startOppoBrowser.
     */
    private static class OpenOppoBrowser extends DeepLinkCommand {
        OpenOppoBrowser() {
            super("oppobrowser");
            setDeepLinkUrlType(117);
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter urlInterpreter, Handler handler, StatisticsBean statisticsBean) {
            ActivityStartUtil.getDeeplinkHandler().startOppoBrowser(activity, urlInterpreter.getOriginalLink());
        }
    }

    private static class OpenLiveCommand extends DeepLinkCommand {
        /**
         * Created on the first execute and kept for the life of this command instance, so the rate
         * limit spans every live link handled by that instance.
         */
        FrequeControl mFrequeControl;

        OpenLiveCommand() {
            super("oppostore://www.store.example/app/store/live");
            setDeepLinkUrlType(118);
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter urlInterpreter, Handler handler, StatisticsBean statisticsBean) {
            if (mFrequeControl == null) {
                mFrequeControl = new FrequeControl();
                // Configured once with (1, 2). When tryAcquire refuses, the link is dropped with
                // no feedback.
                mFrequeControl.configure(1, 2);
            }
            if (!mFrequeControl.tryAcquire()) {
                return;
            }

            // Link parameters use capitalised names (RoomId, StreamId, StreamCode), but the bundle
            // keys for the live page are snake_case.
            String roomid = urlInterpreter.getDeepLinkParameter("RoomId");
            String Streamid = urlInterpreter.getDeepLinkParameter("StreamId");
            String StreamCode = urlInterpreter.getDeepLinkParameter("StreamCode");
            String isBackClose = urlInterpreter.getDeepLinkParameter("isBackClose");
            Bundle bundle = new Bundle();

            bundle.putString("stream_id", Streamid);
            bundle.putString("room_id", roomid);
            bundle.putString("stream_code", StreamCode);
            bundle.putString("isBackClose", isBackClose);
            bundle.putString("original_link", urlInterpreter.getOriginalLink());
            ActivityStartUtil.getDeeplinkHandler().navigation(activity, "JIMU://live/video_page", bundle);
        }
    }

    /**
     * Only the original link is passed on; the live aggregation page gets nothing else from the
     * URL.
     */
    private static class LiveHomeCommand extends DeepLinkCommand {
        LiveHomeCommand() {
            super("oppostore://www.store.example/app/store/broadcastlist");
            setDeepLinkUrlType(123);
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter urlInterpreter, Handler handler, StatisticsBean statisticsBean) {
            Bundle bundle = new Bundle();
            bundle.putString("original_link", urlInterpreter.getOriginalLink());
            ActivityStartUtil.startLiveHomeActivity(activity, bundle);
        }
    }

    /**
     * The pattern string is written as a regular expression: the /product/index path followed by
     * anything. The parsed query map goes to openProductLink with isChangeProductId false.
     */
    private static class ProductDetailCommand extends DeepLinkCommand {
        ProductDetailCommand() {
            super("/product/index[\\s\\S]*");
            setDeepLinkUrlType(119);
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter urlInterpreter, Handler handler, StatisticsBean statisticsBean) {
            String originalLink = urlInterpreter.getOriginalLink();
            ActivityStartUtil.openProductLink(activity, urlInterpreter.getUrlParams(), originalLink, false);
        }
    }

    /**
     * Its regular expression needs a numeric id before .html, which is what lets checkUrlIsNative
     * cut the SKU out of the path.
     */
    private static class ProductOldDetailCommand extends DeepLinkCommand {
        ProductOldDetailCommand() {
            super("/products/[0-9]+.html[\\s\\S]*");
            setDeepLinkUrlType(120);
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter urlInterpreter, Handler handler, StatisticsBean statisticsBean) {
            String originalLink = urlInterpreter.getOriginalLink();
            ActivityStartUtil.openProductLink(activity, urlInterpreter.getUrlParams(), originalLink, true);
        }
    }

    /**
     * isExpanded and section come from getDeepLinkChannelParameter, while the other values come
     * from getDeepLinkParameter.
     */
    private static class OpenHomeEventsPage extends DeepLinkCommand {
        OpenHomeEventsPage() {
            super("oppostore://www.store.example/app/store/bigevent");
            setDeepLinkUrlType(121);
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter urlInterpreter, Handler handler, StatisticsBean statisticsBean) {
            String code = urlInterpreter.getDeepLinkParameter("code");
            String title = urlInterpreter.getDeepLinkParameter("title");
            String theme = urlInterpreter.getDeepLinkParameter("theme");
            String utm_source = urlInterpreter.getDeepLinkParameter("utm_source");
            String utm_medium = urlInterpreter.getDeepLinkParameter("utm_medium");
            String isBackClose = urlInterpreter.getDeepLinkParameter("isBackClose");
            String isExpanded = urlInterpreter.getDeepLinkChannelParameter("isExpanded");
            String section = urlInterpreter.getDeepLinkChannelParameter("section");
            Bundle bundle = new Bundle();
            bundle.putString("code", code);
            bundle.putString("title", title);
            bundle.putString("isBackClose", isBackClose);
            bundle.putString("theme", theme);
            bundle.putString("utm_source", utm_source);
            bundle.putString("utm_medium", utm_medium);
            bundle.putString("original_link", urlInterpreter.getOriginalLink());
            bundle.putString("isExpanded", isExpanded);
            bundle.putString("section", section);
            ActivityStartUtil.startEventsActivity(activity, bundle);
        }
    }

    /**
     * Ignores the link's parameters and navigates to the fixed account route.
     */
    private static class AccountPageCommand extends DeepLinkCommand {
        AccountPageCommand() {
            super("oppostore://www.store.example/app/store/account_page");
            setDeepLinkUrlType(124);
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter urlInterpreter, Handler handler, StatisticsBean statisticsBean) {
            ActivityStartUtil.getDeeplinkHandler().navigation(activity, "/owncomponent/AccountActivity", null);
        }
    }

    /**
     * Navigates to the original link itself, with topsku and listid copied into the bundle.
     */
    private static class OpenProductLiteList extends DeepLinkCommand {
        OpenProductLiteList() {
            super("oppostore://www.store.example/app/store/microproduct");
            setDeepLinkUrlType(125);
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter urlInterpreter, Handler handler, StatisticsBean statisticsBean) {
            String skuid = urlInterpreter.getDeepLinkParameter("topsku");
            String listid = urlInterpreter.getDeepLinkParameter("listid");
            Bundle bundle = new Bundle();
            bundle.putString("topsku", skuid);
            bundle.putString("listid", listid);
            bundle.putString("original_link", urlInterpreter.getOriginalLink());
            ActivityStartUtil.getDeeplinkHandler().navigation(activity, urlInterpreter.getOriginalLink(), bundle);
        }
    }

    /**
     * Only jump_source is read and passed to the handler's openHeytapPage; a missing value goes
     * through as null.
     */
    private static class HeyTapPayPageCommand extends DeepLinkCommand {
        HeyTapPayPageCommand() {
            super("oppostore://www.store.example/app/store/heytap_pay");
            setDeepLinkUrlType(126);
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter urlInterpreter, Handler handler, StatisticsBean statisticsBean) {
            String jumpSource = urlInterpreter.getDeepLinkParameter("jump_source");
            ActivityStartUtil.getDeeplinkHandler().openHeytapPage(activity, jumpSource);
        }
    }

    /**
     * Unlike most bundles here, this one has no original_link, only couponsActivityId and code.
     */
    private static class OpenCouponDialogCommand extends DeepLinkCommand {
        OpenCouponDialogCommand() {
            super("oppostore://www.store.example/app/store/getcoupons");
            setDeepLinkUrlType(127);
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter urlInterpreter, Handler handler, StatisticsBean statisticsBean) {
            Bundle bundle = new Bundle();
            String couponsActivityId = urlInterpreter.getDeepLinkParameter("couponsActivityId");
            String code = urlInterpreter.getDeepLinkParameter("code");
            bundle.putString("couponsActivityId", couponsActivityId);
            bundle.putString("code", code);
            ActivityStartUtil.startCouponDialogActivity(activity, bundle);
        }
    }

    /**
     * Passes rankId to the ranking detail route; RankingCommand passes code instead.
     */
    private static class RankingDetailCommand extends DeepLinkCommand {
        RankingDetailCommand() {
            super("oppostore://www.store.example/app/store/ranking_detail");
            setDeepLinkUrlType(129);
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter urlInterpreter, Handler handler, StatisticsBean statisticsBean) {
            Bundle bundle = new Bundle();
            bundle.putString("rankId", urlInterpreter.getDeepLinkParameter("rankId"));
            bundle.putString("original_link", urlInterpreter.getOriginalLink());
            ActivityStartUtil.getDeeplinkHandler().navigation(activity, "/marketing/ranking_detail_page", bundle);
        }
    }

    /**
     * Registered after RankingDetailCommand in initLinkCommand; its route takes code and
     * original_link.
     */
    private static class RankingCommand extends DeepLinkCommand {
        RankingCommand() {
            super("oppostore://www.store.example/app/store/ranking");
            setDeepLinkUrlType(128);
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter urlInterpreter, Handler handler, StatisticsBean statisticsBean) {
            Bundle bundle = new Bundle();
            bundle.putString("code", urlInterpreter.getDeepLinkParameter("code"));
            bundle.putString("original_link", urlInterpreter.getOriginalLink());
            ActivityStartUtil.getDeeplinkHandler().navigation(activity, "/marketing/ranking_page", bundle);
        }
    }

    /**
     * Copies tab plus the utm values into the bundle and navigates to the original link itself.
     */
    private static class OldCategoryCommend extends DeepLinkCommand {
        OldCategoryCommend() {
            super("oppostore://www.store.example/app/store/goodslist");
            setDeepLinkUrlType(114);
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter urlInterpreter, Handler handler, StatisticsBean statisticsBean) {
            String code = urlInterpreter.getDeepLinkParameter("code");
            String utm_source = urlInterpreter.getDeepLinkParameter("utm_source");
            String utm_medium = urlInterpreter.getDeepLinkParameter("utm_medium");
            String title = urlInterpreter.getDeepLinkParameter("title");
            String tab = urlInterpreter.getDeepLinkParameter("tab");
            String isBackClose = urlInterpreter.getDeepLinkParameter("isBackClose");
            Bundle bundle = new Bundle();
            String utmCampaign = urlInterpreter.getDeepLinkParameter("latest_utm_campaign");
            String utmTerm = urlInterpreter.getDeepLinkParameter("latest_utm_term");
            bundle.putString("latest_utm_campaign", utmCampaign);
            bundle.putString("latest_utm_term", utmTerm);
            bundle.putString("code", code);
            bundle.putString("title", title);
            bundle.putString("tab", tab);
            bundle.putString("isBackClose", isBackClose);
            bundle.putString("utm_source", utm_source);
            bundle.putString("utm_medium", utm_medium);
            bundle.putString("original_link", urlInterpreter.getOriginalLink());
            ActivityStartUtil.getDeeplinkHandler().navigation(activity, urlInterpreter.getOriginalLink(), bundle);
        }
    }

    /**
     * Passes the original link with no extras; the handler's navigation does all the parsing.
     */
    private static class CategoryCommend extends DeepLinkCommand {
        public CategoryCommend() {
            super("oppostore://www.store.example/app/store/commodity");
            setDeepLinkUrlType(130);
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter urlInterpreter, Handler handler, StatisticsBean statisticsBean) {
            ActivityStartUtil.getDeeplinkHandler().navigation(activity, urlInterpreter.getOriginalLink(), null);
        }
    }

    /**
     * Same forwarding as CategoryCommend, for the search_page path.
     */
    private static class SearchPageCommend extends DeepLinkCommand {
        public SearchPageCommend() {
            super("oppostore://www.store.example/app/store/search_page");
            setDeepLinkUrlType(131);
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter urlInterpreter, Handler handler, StatisticsBean statisticsBean) {
            ActivityStartUtil.getDeeplinkHandler().navigation(activity, urlInterpreter.getOriginalLink(), null);
        }
    }

    /**
     * Builds a new-style product link from the server API host, for example host +
     * "/cn/app/product/index?skuId=42". isNative is unboxed to boolean on the way into
     * splitProduct, so it must not be null.
     */
    public static void openProductDetailBySku(Activity activity, String productId, Boolean isNative) {
        ActivityStartUtil.splitProduct(activity, isNative, productId,
                UrlConfig.ENV.serverApiHost + "/cn/app/product/index?skuId=" + productId, null, null, null, null, null, null);
    }

    /**
     * 2000 is the message code the deep-link commands post once their screen is started; a null
     * handler is ignored.
     */
    public static void sendHandle(Handler handler) {
        if (handler != null) {
            handler.sendEmptyMessage(2000);
        }
    }

    /**
     * Replaces the handler used by every starter and command; it must be set before
     * initLinkCommand's commands execute.
     */
    public static void setDeeplinkHandler(IDeeplinkHandler deeplinkHandler) {
        iDeeplinkHandler= deeplinkHandler;
    }

    /**
     * Global switches override the caller's choice. webBrowseMode forces the native page.
     * Otherwise COMMON_ENABLE_PRODUCT_H5, which defaults to true, forces the web page. Only when
     * that switch is false does the isNative argument decide.
     */
    private static void splitProduct(Activity activity, boolean isNative, String productId, String originalLink, String cfId, String seckillRoundId, String isBackClose, String jiId, String channel, String liveUt) {
        if (AppConfig.getInstance().webBrowseMode) {
            isNative = true;
        } else if (CommonGlobalConfigViewModel.INSTANCE.getSwitchConfig("common_config", "COMMON_ENABLE_PRODUCT_H5", true)) {
            isNative = false;
        }
        if (isNative) {
            // The native path needs a usable SKU. An empty one returns with nothing opened; there
            // is no fallback to the web page.
            if (TextUtils.isEmpty(productId)) {
                return;
            }
            // Accepts an optional minus sign, digits and an optional decimal part: "12345" and
            // "-1.5" pass, while "12a" or "1." return silently.
            Pattern pattern = Pattern.compile("-?[0-9]+(\\.[0-9]+)?");
            if (!pattern.matcher(productId).matches()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("skuId", productId);
            bundle.putString("secKillRoundId", seckillRoundId);
            bundle.putString("cfId", cfId);
            bundle.putString("jfId", jiId);
            bundle.putString("isBackClose", isBackClose);
            bundle.putString("channel", channel);
            // The same link is stored under product_link and original_link, and navigation is
            // keyed on that link.
            bundle.putString("product_link", originalLink);
            bundle.putString("original_link", originalLink);
            if (!TextUtils.isEmpty(liveUt)) {
                bundle.putString("liveUt", liveUt);
            }
            iDeeplinkHandler.navigation(activity, originalLink, bundle);
        } else {
            ActivityStartUtil.startWebBrowser(activity, originalLink, isBackClose, -1);
        }
    }

    public static void startActivity(Activity activity, Object classType) {
        // Request code -1 means no result comes back, which makes this a plain start.
        startActivityForResult(activity, classType, -1);
    }

    public static void startActivity(Activity activity, Object classType, int action_back_type) {
        // Routes through the four-argument form with request code -1, so only the action_text_type
        // extra differs from the two-argument overload.
        startActivityForResult(activity, classType, -1, action_back_type);
    }

    public static void startActivityForResult(Activity activity, Object classType, int requestCode) {
        // Keeps the requested result code and fills action_back_type with the default -1.
        startActivityForResult(activity, classType, requestCode, -1);
    }

    // classType is either a class name or a Class object
    public static void startActivityForResult(Activity activity, Object classType, int requestCode, int action_back_type) {
        // A null activity is ignored. A String is treated as a class name in the activity's
        // package and a Class is used directly; any other type leaves the intent with no
        // component.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent();
        if (classType instanceof String) {
            intent.setClassName(activity, (String) classType);
        } else if (classType instanceof Class) {
            intent.setClass(activity, (Class<?>) classType);
        }
        // Always sent, with -1 when the caller did not choose a type.
        intent.putExtra("action_text_type", action_back_type);
        activity.startActivityForResult(intent, requestCode);
    }

    //start setting activity
    public static void startSettingActivity(Context context) {
        // Delegates with a null link, so the settings screen's original_link extra is null.
        startSettingActivity(context, null);
    }

    /**
     * A null context is ignored; the task flags let a non-Activity context start the settings
     * screen.
     */
    public static void startSettingActivity(Context context, String originalLink) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent().setClassName(context, "com.heytap.store.business.personal.setting.SettingActivity");
        intent.putExtra("original_link", originalLink);
        checkContextAndAddNewTaskFlag(context, intent);
        context.startActivity(intent);
    }

    //start main activity
    public static void startMainActivity(Context context, int tab, int inner_tab) {
        // Fills channel with "" and then the link with "", so the deep-link extras are left out.
        startMainActivity(context, tab, inner_tab, "");
    }

    public static void startMainActivity(Context context, int tab, int inner_tab, String channel) {
        startMainActivity(context, tab, inner_tab, channel, "");
    }

    /**
     * The target class name comes from ActivityCollectionManager, and the ad extra is always
     * false.
     */
    public static void startMainActivity(Context context, int tab, int inner_tab, String channel, String originalLink) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        Intent toMain = intent.setClassName(context, ActivityCollectionManager.Companion.getInstance().getMainActivityName());
        checkContextAndAddNewTaskFlag(context, toMain);
        toMain.putExtra("key_show_ad", false);
        toMain.putExtra("key_index", tab);
        toMain.putExtra("inner_tab_index", inner_tab);
        toMain.putExtra("inner_tab_channel", channel);
        // Only a non-empty link marks the launch as coming from an outside deep link and adds
        // original_link and key_message_from_push.
        if(!TextUtils.isEmpty(originalLink)){
            Bundle bundle = new Bundle();
            bundle.putString("original_link", originalLink);
            toMain.putExtras(bundle);
            toMain.putExtra("key_message_from_push", originalLink);
            toMain.putExtra("key_deeplink_from_out", true);

        }
        // Looks for a live main activity under either of its two names. If one exists, every other
        // activity is closed and the new intent is handed to it through onBackWidthNewIntent
        // instead of starting a fresh instance. The cast means that activity must be a
        // StoreBaseActivity.
        Activity mainActivity = ActivityCollectionManager.Companion.getInstance().getActivity("MainActivity");
        if (mainActivity == null) {
            mainActivity =ActivityCollectionManager.Companion.getInstance().getActivity("NoBgWindowMainActivity");
        }
        if (mainActivity != null) {
            ActivityCollectionManager.Companion.getInstance().backAllActivitiesExceptActivity("MainActivity");
            ((StoreBaseActivity) mainActivity).onBackWidthNewIntent(toMain);
        } else {
            context.startActivity(toMain);
        }
    }

    //startInnerWebBrowser
    @NonNull
    public static void startInnerWebBrowser(Context context, String url, String back_close, int actionTextType) {
        // Only ActivityNotFoundException is caught, so url must be non-null, since contains is
        // called on it before the try can help.
        try {
            Intent intent = new Intent();
            // The refactor switch picks between two sets of browser activities. Within each set, a
            // url containing c_launch_type=popup or c_launch_type=transparent gets the transparent
            // variant.
            if (WebViewSwitchConfigViewModel.INSTANCE.isRefactorEnabled()) {
                if (url.contains("c_launch_type=popup") ||  url.contains("c_launch_type=transparent")) {
                    intent.setClassName(context, "com.oppo.store.webview.TransparentWebBrowserActivity2");
                } else {
                    intent.setClassName(context, "com.oppo.store.webview.WebBrowserActivity2");
                }
            }else {
                if (url.contains("c_launch_type=popup") ||  url.contains("c_launch_type=transparent")) { //透明activity
                    intent.setClassName(context,"com.oppo.store.web.TransparentWebBrowserActivity");
                } else {
                    intent.setClassName(context,"com.oppo.store.web.WebBrowserActivity");
                }
            }

            intent.setAction("oppo.intent.action_DATA_FROM_CLICK");
            intent.setData(Uri.parse(url));
            intent.putExtra("isBackClose", back_close);
            // NEW_TASK is always set, so this works from any context, Activity or not.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("action_text_type", actionTextType);
            Bundle bundle = new Bundle();
            bundle.putString("original_link", url);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when some app accepted the ACTION_VIEW intent. An empty url, a null
     * context or no matching activity gives false.
     */
    public static boolean startOtherWebBrowserByActionView(Context context, String intentUrl) {

        if (TextUtils.isEmpty(intentUrl)) {
            return false;
        }
        if (context == null) {
            return false;
        }

        boolean isOpen = false;

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri url = Uri.parse(intentUrl);
        intent.setData(url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            isOpen = true;
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        return isOpen;
    }

    /**
     * Opens the url with ACTION_VIEW and FLAG_ACTIVITY_NO_HISTORY, so the opened screen is not
     * kept in the back stack. It returns true only when startActivity did not throw
     * ActivityNotFoundException.
     */
    public static boolean startOtherWebBrowserForFenzidai(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        if (context == null) {
            return false;
        }

        boolean isOpen = false;
        Uri uri = Uri.parse(url);
        Intent inten = new Intent();
        inten.setAction("android.intent.action.VIEW");
        inten.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        inten.setData(uri);
        try {
            context.startActivity(inten);
            isOpen = true;
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        return isOpen;
    }

    /**
     * Chooses how to open a url. Links matched by verifyFenzidaiUrl use
     * startOtherWebBrowserForFenzidai. Links not allowed in the in-app web view go to an external
     * ACTION_VIEW. Otherwise a url on the suffix whitelist tries ACTION_VIEW first, and only if it
     * is off that list or nothing handles it does the http whitelist decide between the in-app
     * browser and an intent-scheme launch.
     */
    public static void startWebBrowser(Activity context, String url, String back_close, int actionTextType) {
        if (!TextUtils.isEmpty(url) && context != null) {
            if (HostDomainCenter.verifyFenzidaiUrl(url)) {
                startOtherWebBrowserForFenzidai(context, url);
            } else if (!HostDomainCenter.allowWebViewActivity(url)) {
                startOtherWebBrowserByActionView(context, url);
            } else if (!HostDomainCenter.verifyOtherWebBrowserSuffixWhiteList(url) ||
                    !startOtherWebBrowserByActionView(context, url)) {
                if (HostDomainCenter.verifyOtherWebBrowserHttpWhiteList(url)) {
                    //用我们自己的浏览器打开指定网页
                    startInnerWebBrowser(context, url, back_close, actionTextType);
                } else {
                    startWebBrowserByUriIntentSchemeNewTask(context, url);
                }
            }
        }
    }


    /**
     * Treats url as an intent: URI. A parse error is swallowed and the method returns false.
     */
    public static boolean startWebBrowserByUriIntentSchemeNewTask(Activity context, String url) {
        //解析跳转
        boolean isOpen = false;

        if (!TextUtils.isEmpty(url) && context != null) {
            Intent intent = null;
            try {
                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            } catch (URISyntaxException e) {
            }

            if (intent != null) {
                // Limits the parsed intent to activities that accept browsable intents. It also
                // clears any explicit component and selector from the link and removes every
                // URI-permission grant flag it asked for.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                try {
                    intent.putExtra("disable_url_override", true);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Request code -1 with startActivityIfNeeded, so no result is delivered back
                    // to the activity.
                    context.startActivityIfNeeded(intent, -1);
                    isOpen = true;
                } catch (ActivityNotFoundException e) {

                    if (url.startsWith("oppocommunity://www.community.example?url=")) {
                        String[] str = url.split("url=");

                        if (str.length > 1) {
                            startInnerWebBrowser(context, str[1], "", -1);
                        }
                    }
                    e.printStackTrace();
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            }
        }
        return isOpen;
    }

    //start search activity
    public static void startSearchActivityNew(Activity activity, Map<String, Object> dpAttach) {
        // Throttled through the shared lastTime; the attach map is turned into a search-page deep
        // link and navigated through DeeplinkHelper.
        if (activity == null)
            return;

        // A call less than 1000 ms after the last accepted one is dropped without updating
        // lastTime. Accepted at 5000, a call at 5600 is ignored and one at 6000 passes.
        long now = System.currentTimeMillis();
        if (now - lastTime < 1000) {
            return;
        } else {
            lastTime = now;
        }
        String dpValue = TransformUtils.INSTANCE.getSearchPageDpUrl(dpAttach);
        DeeplinkHelper.INSTANCE.navigation(activity, dpValue, null, false, 3, null, null, null);
    }


    public static void startSearchActivity(Activity activity, int index, String search_data, String searchWord) {
        // Adds a null category and then the remaining defaults through the five-argument overload.
        startSearchActivity(activity, index, search_data, searchWord, null);
    }

    public static void startSearchActivity(Activity activity, int index, String search_data, String searchWord, String cat) {
        // Uses defaults of dp_skip false, null place and activity fields, index source 0 and no
        // attach.
        startSearchActivity(activity, index, search_data, searchWord, cat, false, null, null, null, 0, null);
    }

    /**
     * Packs the values into a map under the search-page parameter names and turns them into a deep
     * link with TransformUtils. The result goes through DeeplinkHelper rather than straight to the
     * search activity.
     */
    public static void startSearchActivity(Activity activity, int index, String search_data, String searchWord, String cat, Boolean dp_skip, String searchPlace, String activityId, String activityName, int indexSource, String attach) {
        if (activity == null)
            return;

        // Shares lastTime with startSearchActivityNew, so either one being accepted blocks both
        // for a second.
        long now = System.currentTimeMillis();
        if (now - lastTime < 1000) {
            return;
        } else {
            lastTime = now;
        }

        Map<String, Object> dpAttach = new HashMap<>();
        dpAttach.put("index", index);
        dpAttach.put("search_hint", search_data);
        dpAttach.put("wd", searchWord);
        dpAttach.put("cat", cat);
        dpAttach.put("dp_skip", dp_skip);
        dpAttach.put("cat", cat);
        dpAttach.put("searchPlace", searchPlace);
        dpAttach.put("activityId", activityId);
        dpAttach.put("activityName", activityName);
        dpAttach.put("index_source", indexSource);
        dpAttach.put("attach", attach);

        String dpValue = TransformUtils.INSTANCE.getSearchPageDpUrl(dpAttach);
        DeeplinkHelper.INSTANCE.navigation(activity, dpValue, null, false, 3, null, null, null);
    }

    /**
     * Opens the search route directly through the handler, without the throttle. dp_skip is
     * unboxed by putBoolean, so it must be non-null; SearchPageCommand always passes a value.
     */
    public static void startSearchActivityReal(Activity activity, int index, String search_data, String searchWord, String link, String cat, Boolean dp_skip, String searchPlace, String activityId, String activityName, int indexSource, String attach) {
        if (activity == null)
            return;

        Bundle bundle = new Bundle();
        bundle.putInt("index", index);

        bundle.putString("search_data", search_data);

        bundle.putString("search_word", searchWord);

        bundle.putString("cat", cat);

        bundle.putString("original_link", link);

        bundle.putBoolean("dp_skip", dp_skip);

        bundle.putString("searchPlace", searchPlace);
        bundle.putString("activityId", activityId);
        bundle.putString("activityName", activityName);
        bundle.putInt("index_source", indexSource);
        bundle.putString("attach", attach);

        iDeeplinkHandler.navigation(activity, "/productcomponent/SearchActivity", bundle);
    }

    public static void startShopReserveActivity(Activity activity) {
        // No task flags are added, which is why this starter takes an Activity rather than a plain
        // Context.
        if (activity == null)
            return;
        activity.startActivity(new Intent().setClassName(activity, "com.oppo.store.category.reserve.ShopReserveActivity"));
    }

    public static void startFeedbackActivity(Activity activity, boolean isNew) {
        iDeeplinkHandler.startFeedbackActivity(activity, isNew);
    }

    /**
     * The payment fields are nested in a Bundle under the "data" extra, while pay_channel is a
     * top-level extra. The task flags allow a non-Activity context.
     */
    public static void startPayments(Context context, String key_appid, String total_amount, String out_trade_no, String trade_no, String userId, String currency, String pay_channel) {
        if (context == null)
            return;
        LogUtils.INSTANCE.d("xiaomin", "通过深度链接打开收银台=====");
        Intent toMain = new Intent().setClassName(context, "com.oppo.store.pay.ui.PaymentsActivity");
        checkContextAndAddNewTaskFlag(context, toMain);
        Bundle bundle = new Bundle();
        bundle.putString("appid", key_appid);
        bundle.putString("total_amount", total_amount);
        bundle.putString("out_trade_no", out_trade_no);
        bundle.putString("trade_no", trade_no);
        bundle.putString("userId", userId);
        bundle.putString("currency", currency);
        toMain.putExtra("data", bundle);
        toMain.putExtra("pay_channel", pay_channel);
        context.startActivity(toMain);
    }

    /**
     * Sends only serial and pay_channel to the payments route through the handler, rather than
     * naming the activity class.
     */
    public static void startPayments(Context context, String key_appid, String total_amount, String out_trade_no, String trade_no, String userId, String currency, String pay_channel, String serial) {
        if (context == null)
            return;
        LogUtils.INSTANCE.d("xiaomin", "通过深度链接打开收银台=====");
        Bundle bundle = new Bundle();
        bundle.putString("serial", serial);
        bundle.putString("pay_channel", pay_channel);
        iDeeplinkHandler.navigation(context, "JIMU://pay/payments_page", bundle);
    }

    /**
     * The capture result comes back to this activity's onActivityResult with request code 0x111,
     * the code a caller must match.
     */
    public static void startCaptureActivity(Activity activity) {
        if (activity == null)
            return;
        activity.startActivityForResult(new Intent().setClassName(activity, "com.heytap.store.platform.barcode.CaptureActivity"), 0x111);
    }

    /**
     * Adds no task flags before starting, unlike the setting and main-screen starters.
     */
    public static void startPhotoPickerActivity(final Context context) {
        if (context == null)
            return;
        context.startActivity(new Intent()
                .setClassName(context, "com.oppo.store.image.picker.ImagePickerActivity"));
    }

    /**
     * Called by LoginCommend after a successful login; the handler decides which account screen
     * opens.
     */
    public static void startAccountActivity() {
        iDeeplinkHandler.startAccountActivity();
    }

    /**
     * pageSource is appended to the query as-is, with no URL encoding, and the link is navigated
     * through DeeplinkHelper.
     */
    public static void startMessageActivity(Activity activity, String pageSource) {
        if (activity == null) {
            return;
        }
        String dpUrl = "oppostore://www.store.example/app/store/message_page?page_source=" + pageSource;
        DeeplinkHelper.INSTANCE.navigation(activity, dpUrl, null, false, 3, null, null, null);
    }

    public static void startInviteFriendsActivity(Activity activity) {
        if (activity == null) return;
        // A null activity is ignored; otherwise the handler navigates to the fixed invite-friends
        // route.
        iDeeplinkHandler.navigation(activity, "/owncomponent/InviteFriendsActivity", null);
    }
    /**
     * Runs only from an Activity, since that is what the permission helper needs. The screen opens
     * only when checkAndRequestServiceLocationPermission returns true.
     */
    public static void startServiceNetActivity(final Context context) {
        if (context == null)
            return;
        if (!(context instanceof Activity)) {
            return;
        }
        if (PermissionUtil.checkAndRequestServiceLocationPermission((Activity) context)) {
            context.startActivity(new Intent()
                    .setClassName(context, "com.oppo.store.service.ucservice.net.SelectServiceNetActivity"));
        }
    }

    /**
     * Opens the system app-details settings screen for this package. NEW_TASK lets any context
     * start it; context must be non-null.
     */
    public static void startAppPermissionSettingActivity(Context context) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        context.startActivity(intent);
    }

    /**
     * Tries the first service action and, if no activity resolves it, the second. If neither
     * resolves, a toast is shown with the application context instead of starting anything.
     */
    public static void startCheckHealthProxyActivity(Context context) {
        if (context == null)
            return;
        Intent intentOppoProxy = new Intent();
        intentOppoProxy.putExtra("from", "com.oppo.store");
        intentOppoProxy.setAction("com.oplus.postmanservic.action.self_service");
        ComponentName componentName = intentOppoProxy.resolveActivity(context.getPackageManager());
        if (componentName == null) {
            intentOppoProxy.setAction("com.coloros.healthcheck.action.main");
            componentName = intentOppoProxy.resolveActivity(context.getPackageManager());
        }

        if (componentName != null) {
            intentOppoProxy.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                    | Intent.FLAG_ACTIVITY_NEW_TASK
            );
            context.startActivity(intentOppoProxy);
        } else {
            ToastUtil.show(ContextGetterUtils.INSTANCE.getContext(), ContextGetterUtils.INSTANCE.getContext().getString(R.string.pf_core_base_pno_oppo_component_safe_fail));
        }
    }

    public static void startPersonalizeActivity(Activity activity) {
        if (activity == null) return;
        // A null activity is ignored; otherwise the handler navigates to the fixed
        // recommend-switch route.
        iDeeplinkHandler.navigation(activity, "/owncomponent/RecommendSwitchActivity", null);
    }

    public static void startActivityWithQuickSearch(Activity activity, int index, String search_data, String searchWord, String link, String cat, Boolean dp_skip) {
        // Goes through the throttled overload. index_source is 1 when search_data is non-empty and
        // 0 otherwise.
        startSearchActivity(activity, index, search_data, searchWord, cat, dp_skip, null, null, null, search_data != null && !search_data.isEmpty() ? 1 : 0, null);
    }

    public static void startMiaoShaActivity(Context context, Bundle bundle) {
        if (context == null) {
            return;
        }
        LogUtils.INSTANCE.d("xiaomin", "通过深度链接打开活动页=====");
        // A null context is ignored; the bundle built by OpenMiaoShaPage is passed unchanged to
        // the miaosha route.
        iDeeplinkHandler.navigation(context, "/marketing/miaosha_pager", bundle);
    }

    public static void startActionActivity(Context context, Bundle bundle) {
        if (context == null) {
            return;
        }
        LogUtils.INSTANCE.d("xiaomin", "通过深度链接打开活动页=====");
        // A null context is ignored; receives OpenActionPage's bundle unchanged.
        iDeeplinkHandler.navigation(context, "/marketing/action_page", bundle);
    }

    public static void startForYourPhoneActivity(Context context, Bundle bundle) {
        if (context == null) {
            return;
        }
        LogUtils.INSTANCE.d("xiaomin", "通过深度链接打开活动页=====");
        iDeeplinkHandler.navigation(context, "JIMU://action/action_page", bundle);

    }
    public static void startIntegralActivity(Context context, Bundle bundle) {
        if (context == null) {
            return;
        }
        LogUtils.INSTANCE.d("xiaomin", "通过深度链接打开活动页=====");
        // A null context is ignored; receives OpenIntegralPage's bundle unchanged.
        iDeeplinkHandler.navigation(context, "/marketing/integral_page", bundle);
    }

    public static void startCreditMarketActivity(final Context context) {
        // Has no null check on context. The credit market opens only after loginIfNeeded reports
        // success, and then with an empty url.
        IStoreUserService iStoreUserService = HTAliasRouter.getInstance().getService(IStoreUserService.class);
        if (iStoreUserService != null) {
            iStoreUserService.loginIfNeeded(true, new LoginCallBack() {
                @Override
                public void loginSuccess(@NotNull AccountInfo info) {
                    iDeeplinkHandler.startCreditMarketActivity(context,"");
                }

                @Override
                public void loginFailed() {

                }
            });
        }
    }

    public static void startCreditHistoryActivity(final Context context) {
        if (context == null)
            return;
        // A missing user service or a failed login leaves nothing opened; the success callback
        // checks context again before opening the history page.
        IStoreUserService iStoreUserService = HTAliasRouter.getInstance().getService(IStoreUserService.class);
        if (iStoreUserService != null) {
            iStoreUserService.loginIfNeeded(true, new LoginCallBack() {
                @Override
                public void loginSuccess(@NotNull AccountInfo info) {
                    if (context != null) {
                        iDeeplinkHandler.startCreditHistoryActivity(context);
                    }

                }

                @Override
                public void loginFailed() {

                }
            });
        }
    }

    public static void startCreditInstructionsActivity(final Context context) {
        if (context == null) {
            return;
        }
        // Same login-then-open flow as startCreditHistoryActivity, ending in the handler's
        // instructions page.
        IStoreUserService iStoreUserService = HTAliasRouter.getInstance().getService(IStoreUserService.class);
        if (iStoreUserService != null) {
            iStoreUserService.loginIfNeeded(true, new LoginCallBack() {
                @Override
                public void loginSuccess(@NotNull AccountInfo info) {
                    if (context != null) {
                        iDeeplinkHandler.startCreditInstructionsActivity(context);
                    }

                }

                @Override
                public void loginFailed() {

                }
            });
        }

    }

    public static void startCreditSignActivity(final Context context) {

        if (context == null) {
            return;
        }
        // Same login-then-open flow, ending in the handler's sign page.
        IStoreUserService iStoreUserService = HTAliasRouter.getInstance().getService(IStoreUserService.class);
        if (iStoreUserService != null) {
            iStoreUserService.loginIfNeeded(true, new LoginCallBack() {
                @Override
                public void loginSuccess(@NotNull AccountInfo info) {
                    if (context != null) {
                        iDeeplinkHandler.startCreditSignActivity(context);
                    }

                }

                @Override
                public void loginFailed() {

                }
            });
        }
    }

    public static void startCreditPage(String url) {
        // Uses the application context, so it can run without an activity, and passes url through
        // unchanged.
        iDeeplinkHandler.startCreditMarketActivity(ContextGetterUtils.INSTANCE.getContext(), url);
    }

    public static void startEventsActivity(Context context, Bundle bundle) {
        if (context == null) {
            return;
        }
        LogUtils.INSTANCE.d(TAG, "通过深度链接打开2.1原生活动页=====");
        // A null context is ignored; OpenHomeEventsPage's bundle goes to the events route
        // unchanged.
        iDeeplinkHandler.navigation(context, "JIMU://home/events_page", bundle);
    }

    public static void startCouponDialogActivity(Context context, Bundle bundle) {
        if (context == null) {
            return;
        }
        LogUtils.INSTANCE.d(TAG, "通过深度链接打开领券Dialog=====");
        // A null context is ignored; the coupon bundle goes to the coupon dialog route.
        iDeeplinkHandler.navigation(context, "JIMU://globalnotification/coupon_dialog", bundle);
    }

    public static void startReserveRecordActivity(Activity activity) {
        if (activity == null)
            return;
        // Like startShopReserveActivity, no task flags are added, so an Activity is required.
        activity.startActivity(new Intent().setClassName(activity, "com.oppo.store.server.ucservice.reserve.ServiceReserveRecordActivity"));
    }

    public static void startReserveFillInActivity(Activity activity) {
        // Hands the activity to the handler with no null check.
        iDeeplinkHandler.startReserveFillInActivity(activity);
    }

    public static void startLiveHomeActivity(Context context, Bundle bundle) {
        if (context == null) {
            return;
        }
        LogUtils.INSTANCE.d("xiaomin", "通过深度链接打开直播聚合页=====");
        // A null context is ignored; the bundle carries only original_link from LiveHomeCommand.
        iDeeplinkHandler.navigation(context, "JIMU://live/live_aggregation", bundle);
    }

    public static void startVipMainPage(Context context) {
        if (context == null) return;
        // A null context is ignored; otherwise the handler opens the VIP main page.
        iDeeplinkHandler.startVipMainPage(context);
    }

    public static void startVipActivity(Context context, String url) {
        if (context == null) return;
        // Uri.parse is given url directly, so url must be non-null.
        iDeeplinkHandler.startVipActivity(context, Uri.parse(url));
    }

}
