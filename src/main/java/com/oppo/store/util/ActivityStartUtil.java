/*
 * Launches the app's screens and external targets. Each static helper fills an Intent with a class
 * name, action or data, or fills a Bundle for a component-router URI, then starts it from the
 * given Context or Activity; most return quietly when that context is null. routeLink sorts an
 * arbitrary link by host category and chooses the VIP, external-app, quick-app, store web-page or
 * intent-URI path. registerDeepLinkCommands adds one instance of each nested DeepLinkCommand to
 * the shared DeepLinkCommandReceiverImpl singleton. Those commands are private, so that call is
 * the only way they reach the receiver. Each command's execute reads query parameters from its
 * DeepLinkInterpreter and calls back into the helpers in this class.
 */
package com.oppo.store.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.customer.feedback.sdk.FeedbackHelper;
import com.heytap.store.base.core.ativitylifecycle.ActivityCollectionManager;
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter;
import com.heytap.vip.sdk.VIPAgent;
import com.luojilab.component.componentlib.router.Router;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.oppo.store.Constants;
import com.oppo.store.ContextGetter;
import com.oppo.store.app.AppConfig;
import com.oppo.store.component.service.IPayService;
import com.oppo.store.config.UrlConfig;
import com.oppo.store.deeplink.DeepLinkInterpreter;
import com.oppo.store.deeplink.command.DeepLinkCommand;
import com.oppo.store.deeplink.command.DeepLinkCommandReceiverImpl;
import com.oppo.store.deeplink.interceptor.LoginInterceptor;
import com.oppo.store.usercenter.UcCreditProxy;
import com.oppo.store.usercenter.UserCenterProxy;
import com.heytap.store.platform.ILoginCallback;
import com.oppo.store.util.statistics.StatisticsUtil;
import com.oppo.store.util.statistics.bean.StatisticsBean;

import java.net.URISyntaxException;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Activity 跳转方法类
 */
public class ActivityStartUtil {
    /**
     * Log tag for the helpers that don't use a fixed tag string, such as the product-list,
     * coupon-dialog and events-page openers.
     */
    private static final String TAG = ActivityStartUtil.class.getSimpleName();
    /**
     * Extra key that carries the current user name into the service-reserve fill-in screen;
     * openServiceReserveFillIn is the only caller that sets it.
     */
    public static final String EXTRA_USERNAME = "activity_extra_key_username";
    /**
     * Static-only holder; the private constructor stops instances from being created.
     */
    private ActivityStartUtil() {
    }

    /**
     * 跳转到 Web 浏览器页面
     *
     * @param context     上下文环境
     * @param url         需要跳转的 url
     * @param eventSource 事件来源(统计需要使用)
     */
    @NonNull
    public static void openWebBrowser(Context context, String url, String eventSource, int actionTextType) {
        // The target is named by a class-name string, so the class is resolved in the context's
        // package at run time. If no such activity exists, the ActivityNotFoundException is
        // printed and swallowed, and the caller sees no failure.
        try {
            Intent intent = new Intent();
            intent.setClassName(context, "com.oppo.store.web.WebBrowserActivity");
            // The custom action and the URL as intent data travel together, so the browser screen
            // receives both the click marker and the page to load.
            intent.setAction("oppo.intent.action_DATA_FROM_CLICK");
            intent.setData(Uri.parse(url));
            intent.putExtra(Constants.KEY_EVENT_SOURCE, eventSource);
            // NEW_TASK lets this run from a non-Activity context, such as the application context,
            // without the platform rejecting the start.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("action_text_type", actionTextType);
            Bundle bundle = new Bundle();
            // The same URL is also kept under original_link, the key that the other launchers in
            // this class use to record the incoming link.
            bundle.putString("original_link", url);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到积分商城
     *
     * @param context
     */
    public static void openIntegralPage(Context context, Bundle bundle) {
        // A null context ends the call before the router is touched, so nothing is logged and
        // nothing opens.
        if (context == null) {
            return;
        }
        LogUtil.logDebugTagged("jdoe", "通过深度链接打开活动页=====");
        // The bundle is passed as-is to the router as the page arguments; it may be null when the
        // caller has nothing to forward.
        UIRouter.getInstance().openUri(context, "JIMU://action/integral_page", bundle);
    }

    //打开邀请好友页、
    public static void openInviteFriends(Activity activity) {
        if (activity == null) {
            return;
        }
        // Opens the invite page with no arguments.
        UIRouter.getInstance().openUri(activity, "JIMU://own/invite_friends", null);
    }

    /**
     * 打开直播聚合页
     *
     * @param context 上下文环境
     */
    public static void openLiveAggregation(Context context, Bundle bundle) {
        if (context == null) {
            return;
        }
        LogUtil.logDebugTagged("jdoe", "通过深度链接打开直播聚合页=====");
        // The bundle comes from LiveHomeCommand and holds only original_link.
        UIRouter.getInstance().openUri(context, "JIMU://live/live_aggregation", bundle);
    }

    /**
     * 打开主 Tab 页面
     *
     * @param context  上下文环境
     * @param position 主 Tab 索引
     * @param subTabIndex 子tab下标
     */
    public static void openMainTab(Context context, int position, int subTabIndex) {
        // An empty channel means the main tab opens without jumping to a specific channel.
        openMainTabWithChannel(context, position, subTabIndex, "");
    }

    /**
     * 打开主 Tab 页面(带 Tab 跳转频道)
     *
     * @param context    上下文环境
     * @param position   主 Tab 索引
     * @param subTabIndex 子tab下标
     * @param channelUrl Tab页跳转频道
     */
    public static void openMainTabWithChannel(Context context, int position, int subTabIndex,
                                              String channelUrl) {
        // An empty url makes startMainActivity skip the deep-link extras, so a tab chosen inside
        // the app is not marked as coming from outside.
        startMainActivity(context, position, subTabIndex, channelUrl, "");
    }

    /**
     * The main activity's class name is read from ActivityCollectionManager on every call, not
     * fixed here, so whichever main screen the manager reports is the one launched.
     */
    public static void startMainActivity(Context context, int position,
                                         int subTabIndex, String channelUrl, String url) {
        if (context == null) {
            return;
        }
        final Intent intent = new Intent()
                .setClassName(context, ActivityCollectionManager.Companion.getInstance().getMainActivityName());
        // This gives CLEAR_TOP and SINGLE_TOP, plus NEW_TASK for a non-Activity context, so an
        // existing main screen is reused rather than stacked again.
        applyLaunchFlags(context, intent);
        // When DisplayUtil asks for it, NEW_TASK and CLEAR_TASK are added on top, which wipes the
        // current task so the main screen starts as its only activity.
        if (DisplayUtil.isClearTaskRequired()) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        // Turns off the ad on this launch, so a tab switch or deep link opens straight onto
        // content.
        intent.putExtra("key_show_ad", false);
        intent.putExtra("key_index", position);
        intent.putExtra("inner_tab_index", subTabIndex);
        intent.putExtra("inner_tab_channel", channelUrl);
        // Only a non-empty url adds the three deep-link extras. For example, HomePageCommand
        // passes the full incoming link here, so the main screen receives it as original_link and
        // key_message_from_push, with key_deeplink_from_out set to true.
        if (!TextUtils.isEmpty(url)) {
            Bundle bundle = new Bundle();
            bundle.putString("original_link", url);
            intent.putExtras(bundle);
            intent.putExtra("key_message_from_push", url);
            intent.putExtra("key_deeplink_from_out", true);
        }
        context.startActivity(intent);
    }

    /**
     * 跳转到消息中心
     *
     * @param activity
     */
    public static void openMessageCenter(Activity activity, String pageSource) {
        if (activity == null) {
            return;
        }
        Bundle argBundle = new Bundle();
        argBundle.putString("page_source", pageSource);
        // Navigates by alias path rather than class. The null third argument is passed through
        // unchanged, and page_source goes in the argument bundle.
        HTAliasRouter.getInstance().navigate("/messagecomponent/MessageActivity", activity, null, argBundle);
    }

    //打开秒杀页
    public static void openFlashSalePage(Context context, Bundle bundle) {
        if (context == null) {
            return;
        }
        LogUtil.logDebugTagged("jdoe", "通过深度链接打开活动页=====");
        // The bundle comes from OpenMiaoShaPage and carries the code, title, utm fields and
        // original_link.
        UIRouter.getInstance().openUri(context, "JIMU://action/miaosha_pager", bundle);
    }

    /**
     * 打开 Intent Action 为 ACTION_VIEW 的 Uri
     *
     * @param context 上下文环境
     * @param url     ACTION_VIEW 的 url
     * @return 是否成功打开
     */
    public static boolean openViewIntent(Context context, String url) {
        // Returns true only when startActivity ran without an ActivityNotFoundException. An empty
        // url or a null context gives false without any attempt. routeLink relies on this value
        // for its quick-app fallback.
        boolean result = false;
        if (!TextUtils.isEmpty(url) && context != null) {
            Intent viewIntent = new Intent();
            viewIntent.setAction(Intent.ACTION_VIEW);
            viewIntent.setData(Uri.parse(url));
            // NEW_TASK lets a non-Activity context start the view intent.
            viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(viewIntent);
                result = true;
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * 打开 Uri
     *
     * @param context 上下文环境
     * @param url     url
     * @return 是否成功打开
     */
    public static boolean openViewUri(Context context, String url) {
        // Same ACTION_VIEW launch as openViewIntent, but with NO_HISTORY instead of NEW_TASK. The
        // opened activity is dropped from the back stack once the user leaves it. The true or
        // false result follows the same rules.
        boolean result = false;
        if (!TextUtils.isEmpty(url) && context != null) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.setData(uri);
            try {
                context.startActivity(intent);
                result = true;
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * 支付
     *
     * @param context     上下文环境
     * @param appId       应用APP ID
     * @param totalAmount 订单金额
     * @param outTradeNo  商户订单号
     * @param tradeNo     交易号
     * @param userId      应用userId
     * @param currency    币种
     * @param eventSource 事件来源
     */
    public static void startPaymentsActivity(Context context, String appId, String totalAmount,
                                             String outTradeNo, String tradeNo, String userId, String currency, String eventSource) {
        // The amounts and IDs are passed as strings, unchanged. They are not parsed or checked, so
        // a null query parameter arrives as a null entry in the bundle.
        if (context == null) {
            return;
        }
        LogUtil.logDebugTagged("jdoe", "通过深度链接打开收银台=====");
        Intent intent = new Intent()
                .setClassName(context, "com.oppo.store.pay.ui.PaymentsActivity");
        applyLaunchFlags(context, intent);
        Bundle bundle = new Bundle();
        bundle.putString("appid", appId);
        bundle.putString("total_amount", totalAmount);
        bundle.putString("out_trade_no", outTradeNo);
        bundle.putString("trade_no", tradeNo);
        bundle.putString("userId", userId);
        bundle.putString("currency", currency);
        // The order fields stay nested under the single data extra instead of being merged into
        // the intent's extras. The payment source, however, sits at the top level under
        // KEY_PAYMENT_SOURCE.
        intent.putExtra("data",bundle);
        intent.putExtra(Constants.KEY_PAYMENT_SOURCE, eventSource);
        context.startActivity(intent);
    }

    //收银台
    public static void openPaymentsPage(
            Context context,
            String appId,
            String totalAmount,
            String outTradeNo,
            String tradeNo,
            String userId,
            String currency,
            String eventSource,
            String serial
    ) {
        // Unlike startPaymentsActivity, this path goes through the component router with a bundle
        // that holds the serial and the payment source.
        if (context == null) {
            return;
        }
        LogUtil.logDebugTagged("jdoe", "通过深度链接打开收银台=====");
        Bundle bundle = new Bundle();
        bundle.putString("serial", serial);
        bundle.putString(Constants.KEY_PAYMENT_SOURCE, eventSource);
        UIRouter.getInstance().openUri(context, "JIMU://pay/payments_page", bundle);
    }

    /**
     * 打开 个性化 页面
     *
     * @param activity 上下文环境
     */
    public static void openPersonalize(Activity activity) {
        if (activity == null) {
            return;
        }
        UIRouter.getInstance().openUri(activity, "JIMU://own/personalize", null);
    }

    public static void openImagePicker(Context context) {
        if (context == null) {
            return;
        }
        // Starts the picker by class-name string, with no extras and no launch flags.
        context.startActivity(new Intent().setClassName(context, "com.oppo.store.image.picker.ImagePickerActivity"));
    }

    /**
     * 打开微商详情页
     *
     * @param context 上下文环境
     */
    public static void openProductLiteList(Context context, Bundle bundle) {
        if (context == null) {
            return;
        }
        LogUtil.logDebugTagged(TAG, "通过深度链接打开微商详=====");
        // The bundle comes from OpenProductLiteList and carries topsku, listid and original_link.
        UIRouter.getInstance().openUri(context, "JIMU://productpurchase/product_lite_list", bundle);
    }


    /**
     * 打开预约回访填写
     *
     * @param activity
     */
    public static void openServiceReserveFillIn(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent().setClassName(activity, "com.oppo.store.server.ucservice.reserve.ServiceReserveFillInActivity");
        // The user name is read from UserCenterProxy at launch time, so the form gets whatever
        // name the proxy holds at that moment, possibly null.
        intent.putExtra(EXTRA_USERNAME, UserCenterProxy.getInstance().getUserName());
        activity.startActivity(intent);
    }

    /**
     * 打开预约记录
     *
     * @param activity
     */
    public static void openServiceReserveRecord(Activity activity) {
        if (activity == null) {
            return;
        }
        // Starts the reserve-record screen by class name, with no extras.
        activity.startActivity(new Intent().setClassName(activity, "com.oppo.store.server.ucservice.reserve.ServiceReserveRecordActivity"));
    }

    /**
     * 搜索页面
     *
     * @param activity
     */
    public static void openSearchPage(Activity activity, int from, String defaultSearchData, String searchWord) {
        // Passes a null url, so original_link is null when search opens from inside the app.
        ActivityStartUtil.openSearchActivity(activity, from, defaultSearchData, searchWord, null);
    }

    /**
     * 搜索
     *
     * @param activity
     * @param from              搜索入口
     * @param defaultSearchData 默认搜索词
     * @param searchWord        搜索关键词
     */
    public static void openSearchActivity(Activity activity, int from, String defaultSearchData,
                                          String searchWord, String url) {
        if (activity == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // index records which entry point opened search. SearchPageCommand, for example, passes 2
        // together with the link's wd value as the search word.
        bundle.putInt("index", from);
        bundle.putString("search_data", defaultSearchData);
        bundle.putString("search_word", searchWord);
        bundle.putString("original_link", url);
        HTAliasRouter.getInstance().navigate("/productcomponent/SearchActivity", activity, null, bundle);
    }

    /**
     * 服务网点
     *
     * @param context 上下文环境
     */
    public static void openServiceNet(Context context) {
        if (context == null) {
            return;
        }
        // The activity starts only when the context is an Activity and PermissionUtil returns
        // true. A non-Activity context or a false result ends the call with no navigation.
        if (context instanceof Activity && PermissionUtil.requestFineLocationPermission((Activity) context)) {
            context.startActivity(new Intent()
                    .setClassName(context, "com.oppo.store.service.ucservice.net.SelectServiceNetActivity"));
        }
    }

    /**
     * 打开设置页
     *
     * @param context 上下文环境
     */
    public static void openSettings(Context context) {
        // Delegates with a null url, so original_link is absent when settings are opened from
        // inside the app.
        openSettingActivity(context, null);
    }

    public static void openSettingActivity(Context context, String url) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent()
                .setClassName(context, "com.oppo.store.setting.SettingActivity");
        intent.putExtra("original_link", url);
        // The launch flags are applied after the extra is set; the order does not matter, because
        // both only modify the same intent before it starts.
        applyLaunchFlags(context, intent);
        context.startActivity(intent);
    }

    /**
     * 打开预约到店页
     *
     * @param activity 上下文环境
     */
    public static void openShopReserve(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.startActivity(new Intent()
                .setClassName(activity, "com.oppo.store.category.reserve.ShopReserveActivity"));
    }

    /**
     * VIP 链接跳转
     *
     * @param context 上下文环境
     * @param link    链接
     */
    public static void openVipLink(Context context, String link) {
        if (context == null) {
            return;
        }
        // The link string is parsed into a Uri and handed to the VIP SDK, which chooses the
        // destination.
        VIPAgent.startLinkActivity(context, Uri.parse(link));
    }

    /**
     * Vip 页面
     *
     * @param context 上下文环境
     */
    public static void openVipMainPage(Context context) {
        if (context == null) {
            return;
        }
        // The user-center proxy opens the page; no login is forced here, unlike the VipMainPage
        // command, which carries a LoginInterceptor.
        UserCenterProxy.getInstance().startVipMainPage(context);
    }

    /**
     * 处理链接请求
     *
     * @param activity    activity
     * @param url         Url
     * @param eventSource 事件来源(统计需要使用)
     */
    public static void routeLink(Activity activity, String url, String eventSource, int actionTextType) {
        // An empty url or a null activity ends routing at once.
        if (TextUtils.isEmpty(url) || activity == null) {
            return;
        }
        // The checks run in a fixed order, and the first one that matches wins: VIP, external app,
        // quick app, store, then intent URI. VIP links open through openViewUri and return,
        // whether or not a handler was found.
        if (HostDomainCenter.isVipLink(url)) {
            ActivityStartUtil.openViewUri(activity, url);
            return;
        }
        // External-app links return after one ACTION_VIEW attempt, even if it fails, so they never
        // fall through to the web browser.
        if (HostDomainCenter.isExternalAppLink(url)) {
            ActivityStartUtil.openViewIntent(activity, url);
            return;
        }
        // Quick-app links return only if openViewIntent reports a successful start. Otherwise they
        // continue to the store check and finally to openIntentUri.
        if (HostDomainCenter.isQuickAppLink(url)) {
            if (ActivityStartUtil.openViewIntent(activity, url)) {
                return;
            }
        }
        // Store links open inside the in-app web browser screen, with the event source and the
        // action-text type forwarded.
        if (HostDomainCenter.isStoreLink(url)) {
            ActivityStartUtil.openWebBrowser(activity, url, eventSource, actionTextType);
            return;
        }
        // Anything that matched no category is tried as an intent: URI; its boolean result is
        // ignored here.
        ActivityStartUtil.openIntentUri(activity, url);
    }

    /**
     * 拨打电话
     *
     * @param context     上下文环境
     * @param phoneNumber 号码
     */
    public static void dialPhone(Context context, String phoneNumber) {
        // A missing number or a null context logs one error line and opens nothing.
        if (TextUtils.isEmpty(phoneNumber) || context == null) {
            LogUtil.logErrorAlways(TAG, "电话号码为空");
            return;
        }
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call. For
        // example, "12345" becomes the URI "tel:12345".
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));

        applyLaunchFlags(context, intent);
        context.startActivity(intent);
    }

    /**
     * 打开 IntentUri 链接跳转
     *
     * @param activity activity
     * @param url      Url
     * @return true-成功
     */
    public static boolean openIntentUri(Activity activity, String url) {
        // Returns false only for an empty url, a null activity, a URI that fails to parse, a
        // null parse result, or a start that throws. Every other path ends in true.
        if (TextUtils.isEmpty(url) || activity == null) {
            return false;
        }
        Intent intent;
        try {
            // URI_INTENT_SCHEME parses the full intent: form, including the action, package and
            // extras written after #Intent;. A malformed string throws, and the method returns
            // false.
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
        } catch (URISyntaxException e) {
            return false;
        }
        if (intent == null) {
            return false;
        }

        // The BROWSABLE category is added and any component and selector from the URI are cleared.
        // The intent then resolves only through its action, data and categories against activities
        // that accept browsable intents, and not to a class named in the link.
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
        try {
            // These extras and flags go on the parsed intent after the component is cleared.
            // NEW_TASK places the handler in its own task.
            intent.putExtra("disable_url_override", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // startActivityIfNeeded with request code -1 starts the intent without expecting a
            // result. It reports false when the calling activity itself would be the handler.
            if (activity.startActivityIfNeeded(intent, -1)) {
                return true;
            }
        } catch (ActivityNotFoundException | SecurityException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 设置Intent的Flags
     *
     * @param context context
     * @param intent  Intent
     */
    public static void applyLaunchFlags(Context context, Intent intent) {
        // A non-Activity context has no task to join, so NEW_TASK is needed for startActivity to
        // be accepted. CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target: the
        // activities above it are cleared and the intent is delivered to it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP |
                    Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
    }

    /**
     * Turns a product link into a detail-page launch. The ID, purchase flag, source, channel,
     * title, big-event code and keywords come from the link's parameter map, and the ID is re-read
     * from the path for old-style links.
     */
    private static void handleProductDeepLink(Activity activity, Map<String, String> params, String url, boolean isProductUrl) {
        try {
            String productId = params.get(Constants.KEY_PRODUCT_ID);
            String purchase = params.get(Constants.KEY_PURCHASE);
            String from = params.get(Constants.KEY_EVENT_SOURCE);
            String openFrom = params.get(Constants.KEY_FROM_URL);
            String title = params.get(Constants.KEY_TITLE);
            String bigEventCode = params.get(Constants.KEY_BIG_EVENT_CODE);
            String keyWords = params.get(Constants.KEY_KEYWORDS);
            if (isProductUrl) {
                // For an old-style link such as ".../products/12345.html?x=1", begin is the index
                // just after "products/", end is the index of ".html", and the substring is
                // "12345". This value replaces any product ID taken from the parameters.
                int begin = url.indexOf("products/") + "products/".length();
                int end = url.indexOf(".html");
                productId = url.substring(begin, end);
            }

            // With no purchase parameter, AppConfig's openPopDetail flag chooses between the
            // native page and the link. Otherwise only the value "1" picks the native page; any
            // other value routes the link.
            if (TextUtils.isEmpty(purchase)) {
                openProductDetailPage(activity, AppConfig.getInstance().openPopDetail, productId, url, title, openFrom, from, keyWords, bigEventCode);
            } else {
                openProductDetailPage(activity, "1".equals(purchase), productId, url, title, openFrom, from, keyWords, bigEventCode);
            }
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Each command is constructed once and registered on the shared receiver singleton. State held
     * by a command, such as the rate limiter in OpenLiveCommand, therefore lasts for as long as
     * the receiver keeps that instance.
     */
    public static void registerDeepLinkCommands() {
        DeepLinkCommandReceiverImpl.getInstance().register(new WebBrowserCommand());
        DeepLinkCommandReceiverImpl.getInstance().register(new HomePageCommand());
        DeepLinkCommandReceiverImpl.getInstance().register(new ScanCommand());
        DeepLinkCommandReceiverImpl.getInstance().register(new SettingCommand());
        DeepLinkCommandReceiverImpl.getInstance().register(new PaymentsCommand());
        DeepLinkCommandReceiverImpl.getInstance().register(new StatusUnknowCommand());
        DeepLinkCommandReceiverImpl.getInstance().register(new CallPhoneCommand());
        DeepLinkCommandReceiverImpl.getInstance().register(new ShopReserveCommend());
        DeepLinkCommandReceiverImpl.getInstance().register(new CreditMarketCommand());
        DeepLinkCommandReceiverImpl.getInstance().register(new CreditHistoryCommand());
        DeepLinkCommandReceiverImpl.getInstance().register(new CreditInstructionCommand());
        DeepLinkCommandReceiverImpl.getInstance().register(new CreditSign());
        DeepLinkCommandReceiverImpl.getInstance().register(new CreditDetail());
        DeepLinkCommandReceiverImpl.getInstance().register(new FeedBackHomeCommend());
        DeepLinkCommandReceiverImpl.getInstance().register(new FeedBacCommend());
        DeepLinkCommandReceiverImpl.getInstance().register(new LoginCommend());
        DeepLinkCommandReceiverImpl.getInstance().register(new HealthCheckCommand());
        DeepLinkCommandReceiverImpl.getInstance().register(new ServiceNetCommand());
        DeepLinkCommandReceiverImpl.getInstance().register(new ServiceOnlineCommand());
        DeepLinkCommandReceiverImpl.getInstance().register(new SearchPageCommand());
        DeepLinkCommandReceiverImpl.getInstance().register(new CreditPageCommand());
        DeepLinkCommandReceiverImpl.getInstance().register(new WxMiniProgramCommand());
        DeepLinkCommandReceiverImpl.getInstance().register(new QuickAppCommand());
        DeepLinkCommandReceiverImpl.getInstance().register(new OapsCommand());
        DeepLinkCommandReceiverImpl.getInstance().register(new VipMainPage());
        DeepLinkCommandReceiverImpl.getInstance().register(new OpenActionPage());
        DeepLinkCommandReceiverImpl.getInstance().register(new DoubleDeepLinkCommand());
        DeepLinkCommandReceiverImpl.getInstance().register(new OpenVipPage());
        DeepLinkCommandReceiverImpl.getInstance().register(new OpenMiaoShaPage());
        DeepLinkCommandReceiverImpl.getInstance().register(new OpenIntegralPage());
        DeepLinkCommandReceiverImpl.getInstance().register(new OpenForYourPhonePage());
        DeepLinkCommandReceiverImpl.getInstance().register(new OpenOppoBrowser());
        DeepLinkCommandReceiverImpl.getInstance().register(new OpenLiveCommand());
        DeepLinkCommandReceiverImpl.getInstance().register(new LiveHomeCommand());
        DeepLinkCommandReceiverImpl.getInstance().register(new ProductDetailCommand());
        DeepLinkCommandReceiverImpl.getInstance().register(new ProductOldDetailCommand());
        DeepLinkCommandReceiverImpl.getInstance().register(new OpenHomeEventsPage());
        DeepLinkCommandReceiverImpl.getInstance().register(new AccountPageCommand());
        DeepLinkCommandReceiverImpl.getInstance().register(new OpenProductLiteList());
        DeepLinkCommandReceiverImpl.getInstance().register(new HeyTapPayPageCommand());
        DeepLinkCommandReceiverImpl.getInstance().register(new OpenCouponDialogCommand());
        DeepLinkCommandReceiverImpl.getInstance().register(new RankingDetailCommand());
        DeepLinkCommandReceiverImpl.getInstance().register(new RankingCommand());
    }

    /**
     * 打开商品详情页（外部跳转）
     *
     * @param activity
     * @param productId
     * @param isPop
     */
    public static void openProductDetail(Activity activity, String productId, Boolean isPop) {
        // Builds the web detail URL from the configured base URL. For example, productId "123"
        // gives baseUrl + "/cn/app/product/index?skuId=123". This becomes the fallback link when
        // the native page is not used.
        String url = UrlConfig.INSTANCE.baseUrl + "/cn/app/product/index?skuId=" + productId;

        // isPop is a Boolean that is unboxed into the primitive parameter, so callers must pass a
        // non-null value.
        openProductDetailPage(activity, isPop, productId, url, null, null, null, null, null);
    }

    /**
     * Posts an empty message with what set to 2000 to the given handler; a null handler is
     * skipped. HomePageCommand and ShopReserveCommend call it after launching their screens.
     */
    public static void sendReadyMessage(Handler handler) {
        if (handler != null) {
            handler.sendEmptyMessage(2000);
        }
    }

    /**
     * 打开商品详情页
     *
     * @param isPop     true 进入原生详情页，false 按链接跳转
     * @param productId 商品ID
     * @param deepLink  详情页H5链接
     * @param title     详情页标题
     * @param fromUrl   推广渠道
     * @param source    事件来源
     */
    private static void openProductDetailPage(
            Activity activity, boolean isPop, String productId,
            String deepLink, String title, String fromUrl,
            String source, String key, String bigEventCode
    ) {
        // When isPop is true, the native detail page opens through the router, but only for a
        // non-empty ID that matches the numeric pattern. When isPop is false, the web link goes
        // through routeLink with action-text type -1.
        if (isPop) {
            if (TextUtils.isEmpty(productId)) {
                return;
            }
            // The pattern accepts an optional minus sign, digits and an optional decimal part.
            // "10086" and "-3.5" pass, while "abc", "12a" or "1." return without opening anything.
            Pattern pattern = Pattern.compile("-?[0-9]+(\\.[0-9]+)?");
            Matcher isNum = pattern.matcher(productId);
            if (!isNum.matches()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString(Constants.KEY_PRODUCT_ID, productId);
            bundle.putString(Constants.KEY_FROM_URL, fromUrl);
            bundle.putString(Constants.KEY_TITLE, title);
            bundle.putString(Constants.KEY_KEYWORDS, key);
            bundle.putString(Constants.KEY_EVENT_SOURCE, source);
            bundle.putString(Constants.KEY_BIG_EVENT_CODE, bigEventCode);
            // The web link is stored both as KEY_DEEP_LINK and as original_link, so the native
            // page keeps the H5 address along with the record of where it was opened from.
            bundle.putString(Constants.KEY_DEEP_LINK, deepLink);
            bundle.putString("original_link", deepLink);
            UIRouter.getInstance().openUri(activity, "JIMU://productpurchase/product_detail_page", bundle);
        } else {
            ActivityStartUtil.routeLink(activity, deepLink, source, -1);
        }
    }

    /**
     * Command code 0, registered with an empty pattern. It sends the whole incoming URL through
     * routeLink, so web, app and intent links are handled by the same category rules.
     */
    private static class WebBrowserCommand extends DeepLinkCommand {
        WebBrowserCommand() {
            super("");
            setCode(0);
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter deepLinkInterpreter,
                            Handler ordinaryHandler, StatisticsBean bean) {
            String url = deepLinkInterpreter.getUrl();
            String eventSource = deepLinkInterpreter.getQueryParameter(Constants.KEY_EVENT_SOURCE);
            ActivityStartUtil.routeLink(activity, url, eventSource, -1);
        }
    }

    private static class HomePageCommand extends DeepLinkCommand {
        HomePageCommand() {
            super("oppostore://www.store.example/app/store/index");
            setCode(10);
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter deepLinkInterpreter,
                            Handler ordinaryHandler, StatisticsBean bean) {
            // Both tab values go through DataParserUtil.parseInt, so missing or non-numeric values
            // fall back to whatever default that parser returns.
            int tab1 = DataParserUtil.parseInt(deepLinkInterpreter.getQueryParameter("tab1"));
            int tab2 = DataParserUtil.parseInt(deepLinkInterpreter.getQueryParameter("tab2"));
            String channelUrl = deepLinkInterpreter.getDecodedQueryParameter("tab_channel_link");
            String subIndex = deepLinkInterpreter.getDecodedQueryParameter("tabcode");
            // A non-empty tabcode overrides tab2 as the sub-tab index. For example,
            // "?tab1=2&tab2=1&tabcode=3" opens main tab 2 with sub-tab 3. A null channel becomes
            // "", and the full link is passed so the main screen gets the deep-link extras.
            ActivityStartUtil.startMainActivity(activity, tab1,
                    !TextUtils.isEmpty(subIndex) ? DataParserUtil.parseInt(subIndex) : tab2
                    , channelUrl == null ? "" : channelUrl, deepLinkInterpreter.getUrl());
            // The ready message is posted right after startActivity returns, not after the main
            // screen has finished loading.
            sendReadyMessage(ordinaryHandler);

        }
    }

    private static class ScanCommand extends DeepLinkCommand {
        ScanCommand() {
            super("oppostore://www.store.example/app/store/scan");
            setCode(40);
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter deepLinkInterpreter,
                            Handler ordinaryHandler, StatisticsBean bean) {
            // Starts the QR capture screen for a result; the code that arrives in the activity's
            // onActivityResult is 0x111.
            ActivityStartUtil.openCaptureActivity(activity);
        }
    }

    private static class SettingCommand extends DeepLinkCommand {
        SettingCommand() {
            super("oppostore://www.store.example/app/store/setting");
            setCode(50);
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter deepLinkInterpreter,
                            Handler ordinaryHandler, StatisticsBean bean) {
            // Passes the full link so the settings screen receives it as original_link.
            ActivityStartUtil.openSettingActivity(activity, deepLinkInterpreter.getUrl());
        }
    }

    private static class RankingCommand extends DeepLinkCommand {
        RankingCommand() {
            super("oppostore://www.store.example/app/store/ranking");
            setCode(128);
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter deepLinkInterpreter,
                            Handler ordinaryHandler, StatisticsBean bean) {
            Bundle bundle = new Bundle();
            // Only the code parameter and the original link are forwarded to the ranking page.
            bundle.putString("code", deepLinkInterpreter.getQueryParameter("code"));
            bundle.putString("original_link", deepLinkInterpreter.getUrl());
            UIRouter.getInstance().openUri(activity, "JIMU://ranking/ranking_page", bundle);
        }
    }

    //跳转到榜单详情页
    private static class RankingDetailCommand extends DeepLinkCommand {
        RankingDetailCommand() {
            super("oppostore://www.store.example/app/store/ranking_detail");
            setCode(129);
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter deepLinkInterpreter,
                            Handler ordinaryHandler, StatisticsBean bean) {
            Bundle bundle = new Bundle();
            // The rankId query value is forwarded unchanged; a link without it yields a null
            // entry.
            bundle.putString("rankId", deepLinkInterpreter.getQueryParameter("rankId"));
            bundle.putString("original_link", deepLinkInterpreter.getUrl());
            UIRouter.getInstance().openUri(activity, "JIMU://ranking/ranking_detail_page", bundle);
        }
    }

    private static class PaymentsCommand extends DeepLinkCommand {
        PaymentsCommand() {
            super("oppostore://www.store.example/app/store/payments");
            setCode(103);
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter deepLinkInterpreter,
                            Handler ordinaryHandler, StatisticsBean bean) {
            // Each query parameter is mapped one-to-one onto the launcher's arguments in the same
            // order, and the event source becomes the payment source.
            ActivityStartUtil.startPaymentsActivity(activity,
                    deepLinkInterpreter.getQueryParameter("appid"), deepLinkInterpreter.getQueryParameter("total_amount"),
                    deepLinkInterpreter.getQueryParameter("out_trade_no"), deepLinkInterpreter.getQueryParameter("trade_no"),
                    deepLinkInterpreter.getQueryParameter("userId"), deepLinkInterpreter.getQueryParameter("currency"),
                    deepLinkInterpreter.getQueryParameter(Constants.KEY_EVENT_SOURCE));

        }
    }

    private static class CallPhoneCommand extends DeepLinkCommand {
        CallPhoneCommand() {
            super("oppostore://www.store.example/app/store/call");
            setCode(70);
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter deepLinkInterpreter,
                            Handler ordinaryHandler, StatisticsBean bean) {
            // A link without phoneNum makes dialPhone log an error and open nothing.
            ActivityStartUtil.dialPhone(activity, deepLinkInterpreter.getQueryParameter("phoneNum"));

        }
    }

    private static class ShopReserveCommend extends DeepLinkCommand {
        ShopReserveCommend() {
            super("oppostore://www.store.example/app/store/reserve");
            setCode(60);
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter deepLinkInterpreter,
                            Handler ordinaryHandler, StatisticsBean bean) {
            // The ready message follows the shop-reserve launch, the same pattern HomePageCommand
            // uses.
            ActivityStartUtil.openShopReserve(activity);
            sendReadyMessage(ordinaryHandler);

        }
    }

    private static class FeedBacCommend extends DeepLinkCommand {
        FeedBacCommend() {
            super("oppostore://www.store.example/app/store/feedback-edit");
            setCode(91);
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter deepLinkInterpreter,
                            Handler ordinaryHandler, StatisticsBean bean) {
            // Passes true here, while FeedBackHomeCommend passes false; both reach openFeedback2.
            ActivityStartUtil.openFeedback2(activity, true);

        }
    }

    private static class FeedBackHomeCommend extends DeepLinkCommand {
        FeedBackHomeCommend() {
            super("oppostore://www.store.example/app/store/feedback-home");
            setCode(90);
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter deepLinkInterpreter,
                            Handler ordinaryHandler, StatisticsBean bean) {
            ActivityStartUtil.openFeedback2(activity, false);

        }
    }

    private static class LoginCommend extends DeepLinkCommand {
        public LoginCommend() {
            super("oppostore://www.store.example/app/store/login");
            setCode(1000);
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter deepLinkInterpreter,
                            Handler ordinaryHandler, StatisticsBean bean) {
            // The login prompt is forced by the first argument. On success the callback does
            // nothing more.
            UserCenterProxy.getInstance().login(true, new ILoginCallback() {
                @Override
                public void onLoginSuccessed() {

                }

                @Override
                public void onLoginFailed() {

                }
            });
        }
    }

    private static class HealthCheckCommand extends DeepLinkCommand {
        public HealthCheckCommand() {
            super("oppostore://www.store.example/app/store/service/healthcheck");
            setCode(100);
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter deepLinkInterpreter,
                            Handler ordinaryHandler, StatisticsBean bean) {
            ActivityStartUtil.openHealthCheck(activity);
        }
    }

    private static class ServiceNetCommand extends DeepLinkCommand {
        public ServiceNetCommand() {
            super("oppostore://www.store.example/app/store/service/net");
            setCode(101);
            // This command carries a LoginInterceptor; the same interceptor type is set on the VIP
            // page and on each credit command.
            setInterceptor(new LoginInterceptor());
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter deepLinkInterpreter,
                            Handler ordinaryHandler, StatisticsBean bean) {
            ActivityStartUtil.openServiceNet(activity);
        }
    }

    private static class ServiceOnlineCommand extends DeepLinkCommand {
        public ServiceOnlineCommand() {
            super("oppostore://www.store.example/app/store/service/online");
            setCode(102);
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter deepLinkInterpreter,
                            Handler ordinaryHandler, StatisticsBean bean) {

        }
    }

    private static class SearchPageCommand extends DeepLinkCommand {
        public SearchPageCommand() {
            super("oppostore://www.store.example/app/store/search");
            setCode(104);
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter deepLinkInterpreter,
                            Handler ordinaryHandler, StatisticsBean bean) {
            // Logs a statistics event with the fixed arguments 12 and 5 before search opens.
            StatisticsUtil.onEvent(12, 5);
            String word = deepLinkInterpreter.getQueryParameter("wd");
            // Entry index 2 and an empty default word are fixed for this link. The wd parameter
            // becomes the search keyword, and the full link becomes original_link.
            ActivityStartUtil.openSearchActivity(activity, 2, "", word, deepLinkInterpreter.getUrl());
        }
    }

    private static class CreditPageCommand extends DeepLinkCommand {
        CreditPageCommand() {
            // The match string is chosen once, at construction, from UrlConfig.isRelease: one
            // value for release builds and another for all other builds.
            super(UrlConfig.INSTANCE.isRelease() ? "points.store.example" : "integralshop");
            setCode(105);
            setInterceptor(new LoginInterceptor());
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter deepLinkInterpreter,
                            Handler ordinaryHandler, StatisticsBean bean) {
            // The credit page opens with the application context from ContextGetter, not the
            // activity that received the link, together with the full link.
            UcCreditProxy.getInstance().openCreditPage(ContextGetter.getContext(), deepLinkInterpreter.getUrl());
        }
    }

    private static class WxMiniProgramCommand extends DeepLinkCommand {
        WxMiniProgramCommand() {
            super("oppostore://www.store.example/app/store?WXMiniProgramID");
            setCode(106);
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter deepLinkInterpreter,
                            Handler ordinaryHandler, StatisticsBean bean) {
            WXMiniProgramProxy.openMiniProgram("WX_MINI_PROGRAM_APP_ID", deepLinkInterpreter.getUrl());
        }
    }

    private static class QuickAppCommand extends DeepLinkCommand {
        QuickAppCommand() {
            super("hap:");
            setCode(107);
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter deepLinkInterpreter,
                            Handler ordinaryHandler, StatisticsBean bean) {
            // The whole link, scheme included, is handed to the quick-app proxy.
            QuickAppProxy.getInstance().openQuickApp(deepLinkInterpreter.getUrl());
        }
    }

    private static class OapsCommand extends DeepLinkCommand {
        OapsCommand() {
            super("oaps:");
            setCode(108);
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter deepLinkInterpreter,
                            Handler ordinaryHandler, StatisticsBean bean) {
            // Opens with the application context from ContextGetter and the full link.
            OapsProxy.getInstance().openOaps(ContextGetter.getContext(), deepLinkInterpreter.getUrl());
        }
    }

    private static class VipMainPage extends DeepLinkCommand {
        VipMainPage() {
            super("oppostore://www.store.example/app/store/startVipMainPage");
            setCode(109);
            setInterceptor(new LoginInterceptor());
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter deepLinkInterpreter,
                            Handler ordinaryHandler, StatisticsBean bean) {
            // The VIP main page opens through the user-center proxy, and this command carries a
            // LoginInterceptor.
            UserCenterProxy.getInstance().startVipMainPage(activity);
        }
    }

    private static class CreditDetail extends DeepLinkCommand {
        CreditDetail() {
            super("oppostore://www.store.example/app/store/credit-detail");
            setCode(84);
            setInterceptor(new LoginInterceptor());
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter deepLinkInterpreter,
                            Handler ordinaryHandler, StatisticsBean bean) {
            // Calls the credit proxy directly. CreditHistoryCommand instead goes through
            // openCreditHistory, which first runs a forced login.
            UcCreditProxy.getInstance().openCreditHistory(activity);
        }
    }

    private static class CreditSign extends DeepLinkCommand {
        CreditSign() {
            super("oppostore://www.store.example/app/store/credit-sign");
            setCode(83);
            setInterceptor(new LoginInterceptor());
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter deepLinkInterpreter,
                            Handler ordinaryHandler, StatisticsBean bean) {
            ActivityStartUtil.openCreditSign(activity);
        }
    }

    private static class CreditInstructionCommand extends DeepLinkCommand {
        CreditInstructionCommand() {
            super("oppostore://www.store.example/app/store/credit-instruction");
            setCode(82);
            setInterceptor(new LoginInterceptor());
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter deepLinkInterpreter,
                            Handler ordinaryHandler, StatisticsBean bean) {
            ActivityStartUtil.openCreditInstruction(activity);
        }
    }

    private static class CreditHistoryCommand extends DeepLinkCommand {
        CreditHistoryCommand() {
            super("oppostore://www.store.example/app/store/credit-history");
            setCode(81);
            setInterceptor(new LoginInterceptor());
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter deepLinkInterpreter,
                            Handler ordinaryHandler, StatisticsBean bean) {
            ActivityStartUtil.openCreditHistory(activity);
        }
    }

    private static class CreditMarketCommand extends DeepLinkCommand {
        CreditMarketCommand() {
            super("oppostore://www.store.example/app/store/credit-market");
            setCode(80);
            setInterceptor(new LoginInterceptor());
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter deepLinkInterpreter,
                            Handler ordinaryHandler, StatisticsBean bean) {
            ActivityStartUtil.openCreditMarket(activity);
        }
    }

    private static class OpenActionPage extends DeepLinkCommand {
        OpenActionPage() {
            super("oppostore://www.store.example/app/store/event");
            setCode(110);
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter deepLinkInterpreter,
                            Handler ordinaryHandler, StatisticsBean bean) {
            // Campaign and display values are copied from the link into the bundle unchanged;
            // missing parameters become null entries.
            String code = deepLinkInterpreter.getQueryParameter("code");
            String expand = deepLinkInterpreter.getQueryParameter("isExpanded");
            String bgColor = deepLinkInterpreter.getQueryParameter("bgcolor");
            String utmSource = deepLinkInterpreter.getQueryParameter("utm_source");
            String utmMedium = deepLinkInterpreter.getQueryParameter("utm_medium");
            String title = deepLinkInterpreter.getQueryParameter("title");
            String eventSource = deepLinkInterpreter.getQueryParameter(Constants.KEY_EVENT_SOURCE);

            Bundle bundle = new Bundle();
            String latestUtmCampaign = deepLinkInterpreter.getQueryParameter("latest_utm_campaign");
            String latestUtmTerm = deepLinkInterpreter.getQueryParameter("latest_utm_term");
            bundle.putString("latest_utm_campaign", latestUtmCampaign);
            bundle.putString("latest_utm_term", latestUtmTerm);
            bundle.putString("code", code);
            // jump_source tells the action page which command opened it. Within this class, the
            // event link sets 1, the for-your-phone link sets 2 and the points link sets 3.
            bundle.putInt("jump_source", 1);
            bundle.putString("title", title);
            bundle.putString("isExpanded", expand);
            bundle.putString("bgcolor", bgColor);
            bundle.putString(Constants.KEY_EVENT_SOURCE, eventSource);
            bundle.putString("utm_source", utmSource);
            bundle.putString("utm_medium", utmMedium);
            bundle.putString("original_link", deepLinkInterpreter.getUrl());
            ActivityStartUtil.openActionPage(activity, bundle);
        }
    }

    private static class OpenVipPage extends DeepLinkCommand {
        OpenVipPage() {
            super("ucvip");
            setCode(111);
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter deepLinkInterpreter,
                            Handler ordinaryHandler, StatisticsBean bean) {
            // The full link goes to the VIP SDK, which parses it as a Uri.
            ActivityStartUtil.openVipLink(activity, deepLinkInterpreter.getUrl());
        }
    }

    private static class OpenMiaoShaPage extends DeepLinkCommand {
        OpenMiaoShaPage() {
            super("oppostore://www.store.example/app/store/superdeal");
            setCode(113);
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter deepLinkInterpreter,
                            Handler ordinaryHandler, StatisticsBean bean) {
            // Same copying as OpenActionPage, but without isExpanded, bgcolor or jump_source; the
            // result goes to the flash-sale route.
            String code = deepLinkInterpreter.getQueryParameter("code");
            String utmSource = deepLinkInterpreter.getQueryParameter("utm_source");
            String utmMedium = deepLinkInterpreter.getQueryParameter("utm_medium");
            String title = deepLinkInterpreter.getQueryParameter("title");
            String eventSource = deepLinkInterpreter.getQueryParameter(Constants.KEY_EVENT_SOURCE);

            Bundle bundle = new Bundle();
            String latestUtmCampaign = deepLinkInterpreter.getQueryParameter("latest_utm_campaign");
            String latestUtmTerm = deepLinkInterpreter.getQueryParameter("latest_utm_term");
            bundle.putString("latest_utm_campaign", latestUtmCampaign);
            bundle.putString("latest_utm_term", latestUtmTerm);
            bundle.putString("code", code);
            bundle.putString("title", title);
            bundle.putString(Constants.KEY_EVENT_SOURCE, eventSource);
            bundle.putString("utm_source", utmSource);
            bundle.putString("utm_medium", utmMedium);
            bundle.putString("original_link", deepLinkInterpreter.getUrl());
            ActivityStartUtil.openFlashSalePage(activity, bundle);
        }
    }

    private static class OpenIntegralPage extends DeepLinkCommand {
        OpenIntegralPage() {
            super("oppostore://www.store.example/app/store/pointsforcash");
            setCode(116);
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter deepLinkInterpreter,
                            Handler ordinaryHandler, StatisticsBean bean) {
            String utmSource = deepLinkInterpreter.getQueryParameter("utm_source");
            String utmMedium = deepLinkInterpreter.getQueryParameter("utm_medium");
            String title = deepLinkInterpreter.getQueryParameter("title");
            String eventSource = deepLinkInterpreter.getQueryParameter(Constants.KEY_EVENT_SOURCE);

            Bundle bundle = new Bundle();
            String latestUtmCampaign = deepLinkInterpreter.getQueryParameter("latest_utm_campaign");
            String latestUtmTerm = deepLinkInterpreter.getQueryParameter("latest_utm_term");
            bundle.putString("latest_utm_campaign", latestUtmCampaign);
            bundle.putString("latest_utm_term", latestUtmTerm);
            // The points page receives jump_source 3 and has no code parameter.
            bundle.putInt("jump_source", 3);
            bundle.putString("utm_source", utmSource);
            bundle.putString("title", title);
            bundle.putString(Constants.KEY_EVENT_SOURCE, eventSource);
            bundle.putString("utm_medium", utmMedium);
            bundle.putString("original_link", deepLinkInterpreter.getUrl());
            ActivityStartUtil.openIntegralPage(activity, bundle);
        }
    }

    private static class OpenForYourPhonePage extends DeepLinkCommand {
        OpenForYourPhonePage() {
            super("oppostore://www.store.example/app/store/foryourphone");
            setCode(115);
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter deepLinkInterpreter,
                            Handler ordinaryHandler, StatisticsBean bean) {
            String utmSource = deepLinkInterpreter.getQueryParameter("utm_source");
            String utmMedium = deepLinkInterpreter.getQueryParameter("utm_medium");
            String eventSource = deepLinkInterpreter.getQueryParameter(Constants.KEY_EVENT_SOURCE);

            Bundle bundle = new Bundle();
            String latestUtmCampaign = deepLinkInterpreter.getQueryParameter("latest_utm_campaign");
            String latestUtmTerm = deepLinkInterpreter.getQueryParameter("latest_utm_term");
            bundle.putString("latest_utm_campaign", latestUtmCampaign);
            bundle.putString("latest_utm_term", latestUtmTerm);
            bundle.putInt("jump_source", 2);
            // The code is a fixed value instead of a query parameter, and the page opens through
            // openActionPageFromIntent.
            bundle.putString("code", "010020");
            bundle.putString(Constants.KEY_EVENT_SOURCE, eventSource);
            bundle.putString("utm_source", utmSource);
            bundle.putString("utm_medium", utmMedium);
            bundle.putString("original_link", deepLinkInterpreter.getUrl());
            ActivityStartUtil.openActionPageFromIntent(activity, bundle);
        }
    }

    private static class OpenOppoBrowser extends DeepLinkCommand {
        OpenOppoBrowser() {
            super("oppobrowser");
            setCode(117);
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter deepLinkInterpreter,
                            Handler ordinaryHandler, StatisticsBean bean) {
            // Hands the activity and the full link to the browser proxy, which chooses how to open
            // it.
            OppoBrowserProxy.getInstance().openUrl(activity, deepLinkInterpreter.getUrl());
        }
    }

    private static class OpenLiveCommand extends DeepLinkCommand {
        /**
         * The rate limiter is created on the first execute and kept on the single registered
         * instance, so every later live link passes through the same limiter state.
         */
        FrequeControl frequencyControl;

        OpenLiveCommand() {
            super("oppostore://www.store.example/app/store/live");
            setCode(118);

        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter deepLinkInterpreter,
                            Handler ordinaryHandler, StatisticsBean bean) {
            if (frequencyControl == null) {
                frequencyControl = new FrequeControl();
                // The rule is set once, when the limiter is created, with the arguments 1 and 2.
                frequencyControl.setRule(1, 2);
            }
            // When the limiter refuses, the link is dropped and nothing is opened or logged.
            if (!frequencyControl.isAllowed()) {
                return;
            }

            // The query names are capitalized (RoomId, StreamId, StreamCode), and their values are
            // re-keyed into the lower-case names the video page reads.
            String roomId = deepLinkInterpreter.getQueryParameter("RoomId");
            String streamId = deepLinkInterpreter.getQueryParameter("StreamId");
            String streamCode = deepLinkInterpreter.getQueryParameter("StreamCode");
            String eventSource = deepLinkInterpreter.getQueryParameter(Constants.KEY_EVENT_SOURCE);

            Bundle bundle = new Bundle();
            bundle.putString("stream_id", streamId);
            bundle.putString("room_id", roomId);
            bundle.putString("stream_code", streamCode);
            bundle.putString(Constants.KEY_EVENT_SOURCE, eventSource);
            bundle.putString("original_link", deepLinkInterpreter.getUrl());
            UIRouter.getInstance().openUri(activity, "JIMU://live/video_page", bundle);
        }

    }

    //直播聚合页
    private static class LiveHomeCommand extends DeepLinkCommand {
        LiveHomeCommand() {
            super("oppostore://www.store.example/app/store/broadcastlist");
            setCode(123);
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter deepLinkInterpreter,
                            Handler ordinaryHandler, StatisticsBean bean) {
            Bundle bundle = new Bundle();
            bundle.putString("original_link", deepLinkInterpreter.getUrl());
            ActivityStartUtil.openLiveAggregation(activity, bundle);
        }

    }

    private static class ProductDetailCommand extends DeepLinkCommand {
        ProductDetailCommand() {
            // The pattern is a regular expression: "/product/index" followed by any text. The
            // product ID therefore comes from the link's parameters, not from the path.
            super("/product/index[\\s\\S]*");
            setCode(119);
        }

        @Override
        public void execute(Activity mActivity, DeepLinkInterpreter deepLinkInterpreter,
                            Handler mHandler, StatisticsBean bean) {
            String url = deepLinkInterpreter.getUrl();
            // false tells handleProductDeepLink to keep the product ID found in the parameter map.
            handleProductDeepLink(mActivity, deepLinkInterpreter.getParams(), url, false);
        }
    }

    private static class ProductOldDetailCommand extends DeepLinkCommand {
        ProductOldDetailCommand() {
            // Matches paths such as "/products/12345.html?from=x". true tells
            // handleProductDeepLink to cut the ID from between "products/" and ".html".
            super("/products/[0-9]+.html[\\s\\S]*");
            setCode(120);
        }

        @Override
        public void execute(Activity mActivity, DeepLinkInterpreter deepLinkInterpreter,
                            Handler mHandler, StatisticsBean bean) {
            String url = deepLinkInterpreter.getUrl();
            handleProductDeepLink(mActivity, deepLinkInterpreter.getParams(), url, true);
        }
    }

    private static class OpenHomeEventsPage extends DeepLinkCommand {
        OpenHomeEventsPage() {
            super("oppostore://www.store.example/app/store/bigevent");
            setCode(121);
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter deepLinkInterpreter,
                            Handler ordinaryHandler, StatisticsBean bean) {
            String code = deepLinkInterpreter.getQueryParameter("code");
            String title = deepLinkInterpreter.getQueryParameter("title");
            String theme = deepLinkInterpreter.getQueryParameter("theme");
            String utmSource = deepLinkInterpreter.getQueryParameter("utm_source");
            String utmMedium = deepLinkInterpreter.getQueryParameter("utm_medium");
            String eventSource = deepLinkInterpreter.getQueryParameter(Constants.KEY_EVENT_SOURCE);
            // isExpanded and section are read through the decoding getter, while the other values
            // use the raw query getter.
            String expanded = deepLinkInterpreter.getDecodedQueryParameter("isExpanded");
            String section = deepLinkInterpreter.getDecodedQueryParameter("section");

            Bundle bundle = new Bundle();
            bundle.putString("code", code);
            bundle.putString("title", title);
            bundle.putString(Constants.KEY_EVENT_SOURCE, eventSource);
            bundle.putString("theme", theme);
            bundle.putString("utm_source", utmSource);
            bundle.putString("utm_medium", utmMedium);
            bundle.putString("original_link", deepLinkInterpreter.getUrl());
            bundle.putString("isExpanded", expanded);
            bundle.putString("section", section);
            ActivityStartUtil.openHomeEventsPage(activity, bundle);
        }
    }

    private static class AccountPageCommand extends DeepLinkCommand {
        AccountPageCommand() {
            super("oppostore://www.store.example/app/store/account_page");
            setCode(124);
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter deepLinkInterpreter,
                            Handler ordinaryHandler, StatisticsBean bean) {
            // The account page opens with no arguments, not even the original link.
            UIRouter.getInstance().openUri(activity, "JIMU://own/account_page", null);
        }
    }

    private static class StatusUnknowCommand extends DeepLinkCommand {
        StatusUnknowCommand() {
            super("");
            setCode(-1);
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter deepLinkInterpreter,
                            Handler ordinaryHandler, StatisticsBean bean) {

        }
    }

    private static class OpenProductLiteList extends DeepLinkCommand {
        OpenProductLiteList() {
            super("oppostore://www.store.example/app/store/microproduct");
            setCode(125);
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter deepLinkInterpreter,
                            Handler ordinaryHandler, StatisticsBean bean) {
            String topsku = deepLinkInterpreter.getQueryParameter("topsku");
            String listid = deepLinkInterpreter.getQueryParameter("listid");

            Bundle bundle = new Bundle();
            bundle.putString("topsku", topsku);
            bundle.putString("listid", listid);
            bundle.putString("original_link", deepLinkInterpreter.getUrl());
            ActivityStartUtil.openProductLiteList(activity, bundle);
        }
    }

    private static class DoubleDeepLinkCommand extends DeepLinkCommand {
        DoubleDeepLinkCommand() {
            super("oppostore://www.store.example/app/store/executeDeepLink");
            setCode(122);
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter deepLinkInterpreter,
                            Handler ordinaryHandler, StatisticsBean bean) {

            // The inner link sits in the deepLink parameter, for example
            // "...executeDeepLink?deepLink=" followed by an encoded link. It is decoded and run
            // through a new interpreter with a LoginInterceptor. The call passes null as the
            // second argument to interpret.
            String url = deepLinkInterpreter.getDecodedQueryParameter("deepLink");
            DeepLinkInterpreter interpreter = new DeepLinkInterpreter(url, new LoginInterceptor());
            interpreter.interpret(activity, null);
        }
    }

    private static class HeyTapPayPageCommand extends DeepLinkCommand {

        HeyTapPayPageCommand() {
            super("oppostore://www.store.example/app/store/heytap_pay");
            setCode(126);
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter deepLinkInterpreter, Handler ordinaryHandler, StatisticsBean bean) {
            String jumpSource = deepLinkInterpreter.getQueryParameter("jump_source");

            // The pay service is looked up by the interface's simple name. If nothing is
            // registered under that name, the link does nothing.
            IPayService payService = (IPayService) Router.getInstance().getService(IPayService.class.getSimpleName());
            if (payService != null) {
                payService.openPayPage(activity, jumpSource);
            }
        }
    }

    private static class OpenCouponDialogCommand extends DeepLinkCommand {
        OpenCouponDialogCommand() {
            super("oppostore://www.store.example/app/store/getcoupons");
            setCode(127);
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter deepLinkInterpreter,
                            Handler ordinaryHandler, StatisticsBean bean) {
            // Only couponsActivityId and code are forwarded; this bundle carries no original_link.
            Bundle bundle = new Bundle();
            String couponsActivityId = deepLinkInterpreter.getQueryParameter("couponsActivityId");
            String code = deepLinkInterpreter.getQueryParameter("code");
            bundle.putString("couponsActivityId", couponsActivityId);
            bundle.putString("code", code);
            ActivityStartUtil.openCouponDialog(activity, bundle);
        }
    }

    /**
     * 打开领券弹窗
     *
     * @param context 上下文环境
     */
    public static void openCouponDialog(Context context, Bundle bundle) {
        if (context == null) {
            return;
        }
        LogUtil.logDebugTagged(TAG, "通过深度链接打开领券Dialog=====");
        UIRouter.getInstance().openUri(context, "JIMU://globalnotification/coupon_dialog", bundle);
    }

    //退出登录
    public static void logoutIfLoggedIn() {
        // Logs out only when the proxy reports a signed-in user, so a logged-out state leaves the
        // proxy untouched.
        if (UserCenterProxy.getInstance().isLoggedIn()) {
            UserCenterProxy.getInstance().logout();
        }
    }

    /**
     * 通过深度链接，打开促销活动页
     */
    public static void openActionPage(Context context, Bundle bundle) {
        if (context == null) {
            return;
        }
        LogUtil.logDebugTagged("jdoe", "通过深度链接打开活动页=====");
        // Same route as openActionPageFromIntent; both send the bundle to the action page.
        UIRouter.getInstance().openUri(context, "JIMU://action/action_page", bundle);
    }

    public static void startTargetActivity(Activity activity, Object objClass) {
        // Request code -1 and action-text type -1 are the defaults filled in along this chain of
        // overloads.
        startTargetActivityForResult(activity, objClass, -1);
    }

    public static void startTargetActivityWithType(Activity activity, Object objClass, int actionTextType) {
        startTargetActivityForResultWithType(activity, objClass, -1, actionTextType);
    }

    public static void startTargetActivityForResult(Activity activity, Object objClass, int requestCode) {
        startTargetActivityForResultWithType(activity, objClass, requestCode, -1);
    }

    public static void startTargetActivityForResultWithType(Activity activity, Object objClass, int requestCode, int actionTextType) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent();
        // A String is taken as a class name in the activity's package, and a Class is used
        // directly. Any other type leaves the intent without a target before it is started.
        if (objClass instanceof String) {
            intent.setClassName(activity, (String) objClass);
        } else if (objClass instanceof Class) {
            intent.setClass(activity, (Class<?>) objClass);
        }
        intent.putExtra("action_text_type", actionTextType);
        // A negative request code such as -1 means no result is returned, so the default path acts
        // like a plain start while still carrying action_text_type.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 打开 application 设置页面
     *
     * @param context 上下文
     */
    public static void openAppSettings(Context context) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Targets this app's own details screen; the data is a package: URI built from the
        // context's package name.
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(intent);
    }

    /**
     * 跳转到扫描二维码页面
     *
     * @param activity
     */
    public static void openCaptureActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.startActivityForResult(new Intent().setClassName(activity, "com.oppo.store.qr.CaptureActivity"), 0x111);
    }

    /**
     * 跳转康检
     *
     * @param context
     */
    public static void openHealthCheck(Context context) {
        if (context == null) {
            return;
        }
        try {
            Intent intent = new Intent("com.coloros.healthcheck.action.main");
            // The target is found by action alone. NEW_TASK lets it run from any context, and
            // RESET_TASK_IF_NEEDED brings an existing task of that app to its normal starting
            // state.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

            context.startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
            ToastUtil.show(ContextGetter.getContext(), ContextGetter.getContext().getString(com.oppo.store.business.base.R.string.no_oppo_component_safe_fail));
        }
    }

    /**
     * 信用商城
     *
     * @param context 上下文环境
     */
    public static void openCreditMarket(Context context) {
        // Navigation waits for the login callback, and only success opens the credit market. A
        // failed login leaves the screen unchanged.
        UserCenterProxy.getInstance().login(true, new ILoginCallback() {
            @Override
            public void onLoginSuccessed() {
                UcCreditProxy.getInstance().openCreditMarket(context);
            }

            @Override
            public void onLoginFailed() {

            }
        });
    }

    /**
     * 积分历史
     *
     * @param context 上下文环境
     */
    public static void openCreditHistory(Context context) {
        if (context == null) {
            return;
        }
        UserCenterProxy.getInstance().login(true, new ILoginCallback() {
            @Override
            public void onLoginSuccessed() {
                // The captured context is checked again inside the callback before the history
                // page opens; a failed login does nothing.
                if (context != null) {
                    UcCreditProxy.getInstance().openCreditHistory(context);
                }
            }

            @Override
            public void onLoginFailed() {

            }
        });
    }

    /**
     * 积分说明
     *
     * @param context 上下文环境
     */
    public static void openCreditInstruction(Context context) {
        if (context == null) {
            return;
        }
        UserCenterProxy.getInstance().login(true, new ILoginCallback() {
            @Override
            public void onLoginSuccessed() {
                // Same login-then-open pattern as openCreditHistory, here for the credit
                // instruction page.
                if (context != null) {
                    UcCreditProxy.getInstance().openCreditInstruction(context);
                }
            }

            @Override
            public void onLoginFailed() {

            }
        });
    }

    /**
     * 积分签到
     *
     * @param context 上下文环境
     */
    public static void openCreditSign(Context context) {
        if (context == null) {
            return;
        }
        UserCenterProxy.getInstance().login(true, new ILoginCallback() {
            @Override
            public void onLoginSuccessed() {
                // Same login-then-open pattern, here for the sign-in page.
                if (context != null) {
                    UcCreditProxy.getInstance().openCreditSign(context);
                }
            }

            @Override
            public void onLoginFailed() {

            }
        });
    }

    /**
     * 通过深度链接，打开原生活动页
     */
    public static void openHomeEventsPage(Context context, Bundle bundle) {
        if (context == null) {
            return;
        }
        LogUtil.logDebugTagged(TAG, "通过深度链接打开2.1原生活动页=====");
        // The bundle comes from OpenHomeEventsPage and includes theme, section and isExpanded.
        UIRouter.getInstance().openUri(context, "JIMU://home/events_page", bundle);
    }

    public static void openFeedback2(Activity activityContext, boolean openFeed) {
        // The network-consent flag is set to true before the feedback helper is fetched and
        // opened. The openFeed argument is not read in this method.
        FeedbackHelper.setNetworkUserAgree(true);
        FeedbackHelper.getInstance(activityContext).openFeedback(activityContext);
    }

    /**
     * 通过深度链接，打开促销活动页
     */
    public static void openActionPageFromIntent(Context context, Bundle bundle) {
        if (context == null) {
            return;
        }
        LogUtil.logDebugTagged("jdoe", "通过深度链接打开活动页=====");
        // Same route as openActionPage; OpenForYourPhonePage uses this path with a fixed code
        // value.
        UIRouter.getInstance().openUri(context, "JIMU://action/action_page", bundle);
    }

    public static void openCreditPage(String deepLink) {
        // Opens the credit page with the application context from ContextGetter and the given
        // link, just as CreditPageCommand does.
        UcCreditProxy.getInstance().openCreditPage(ContextGetter.getContext(), deepLink);
    }

}
