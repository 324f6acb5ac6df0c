/*
 * Hosts a store web page in a main WebBrowserFragment2 and can overlay a second, transparent
 * WebBrowserFragment2 as a marketing popup in the tab container. Fragments talk back through RxBus
 * events that carry the sending fragment, and the activity matches that fragment's hashCode
 * against mainFragmentHash or tabFragmentHash. The popup flow has a set order: popup info from the
 * main page positions the container and loads the marketing page; that page reports ready 1 to
 * receive the business data and ready 2 to be shown; its clicks then load URLs into the main page.
 * Most public methods forward JS-bridge requests to the main fragment, and the rest manage the app
 * bar, status bar and navigation-bar insets.
 */
package com.oppo.store.webview;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Insets;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.garberex.appcompat.darkmode.COUIDarkModeUtil;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.heytap.store.base.core.navigation.SystemUiHelper;
import com.heytap.store.base.core.state.UrlConfig;
import com.heytap.store.base.core.util.DisplayUtil;
import com.heytap.store.base.core.util.GsonUtils;
import com.heytap.store.base.core.util.NavigationUtilKt;
import com.heytap.store.base.core.util.RxBus;
import com.heytap.store.base.core.util.SpUtil;
import com.heytap.store.base.core.util.ToastUtil;
import com.heytap.store.base.core.util.app.AppConfig;
import com.heytap.store.business.configservice.IConfigService;
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter;
import com.heytap.store.platform.share.bean.ShareBean;
import com.heytap.store.platform.tools.LogUtils;
import com.oppo.store.ContextGetter;
import com.oppo.store.util.FragmentUtils;
import com.oppo.store.webview.bean.ClientTitleBean;
import com.oppo.store.webview.bean.CommonCommandSendBean;
import com.oppo.store.webview.bean.CommonPopupActionBean;
import com.oppo.store.webview.bean.NavigationWidgetBean;
import com.oppo.store.webview.bean.Property;
import com.oppo.store.webview.constant.WebViewConstants;
import com.oppo.store.webview.jsbridge.TopRightControlBean;
import com.oppo.store.webview.jsbridge.javacalljs.JavaCallJs;
import com.oppo.store.webview.util.UrlCheckUtilsKt;
import com.oppo.store.webview.util.WebFragmentCache;
import com.oppo.store.webview.util.WebViewUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.lang.ref.SoftReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Main fragment and popup fragment are told apart only by hashCode, recorded when each is created.
 */
public class WebBrowserActivity2 extends AbstractWebCallbackActivity {

    private static final String LOG_TAG = "WebBrowserActivity";

    /**
     * Main page fragment; created in onCreate and target of nearly every forwarded JS call.
     */
    public WebBrowserFragment2 webBrowserFragment;
    private FrameLayout tabContainer;

    /**
     * Popup fragment; stays null until the first accepted popup-info event, and the shown code
     * never sets it back to null.
     */
    private WebBrowserFragment2 tabFragment;

    /**
     * Hash of tabFragment; events from any other fragment fail the checks in loadCommandUrl and
     * handleMarketingReady.
     */
    private int tabFragmentHash;
    private int mainFragmentHash;
    public boolean tabVisible = false;
    /**
     * Business data from the popup-info bean, kept until the popup page reports ready 1 and
     * setDataToTabWeb sends it.
     */
    private Object marketingBizData;
    /**
     * Starts from COUIDarkModeUtil.b in onCreate and is changed by changeNavgationStatu; passed to
     * applyTitleBean and used to pick the status bar style when the app bar comes back.
     */
    private boolean darkNavigation = false;
    /**
     * Time of the last back press that showed the exit toast in browse mode; 0 until then.
     */
    private long lastBackPressTime;
    private TextView backTitleView;
    private Observable<RxBus.Event> rxEventObservable;
    /**
     * Last ready value received from the popup page; only stored here.
     */
    private int marketingReadyState;
    /**
     * URL last loaded into the main page by this activity; empty when the default URL was used, so
     * any non-empty command URL counts as new.
     */
    private String currentUrl = "";

    private NavigationWidgetBean navigationWidget;
    /**
     * System UI flags as they stood at the end of onCreate, restored by resetSystemUiVisibility.
     */
    public int originalSystemUiVisibility = 0;
    /**
     * Read once when the activity object is built; defaults to true when nothing is stored.
     */
    private final boolean useTransparentAnim = SpUtil.getBoolean("need_transparent_anim", true);

    private static final String POPUP_INFO_EVENT = "web_view_popup_info";
    private static final String POPUP_CLICK_EVENT = "web_view_popup_click";


    /**
     * Whether hideAppBar last asked to hide the app bar; setClientTitle uses it to decide whether
     * to show the bar again.
     */
    private boolean appBarHidden = false;
    //自定义title和title
    private ClientTitleBean clientTitle = null;
    /**
     * Set once setClientTitle runs; from then on setTitle no longer overwrites the toolbar titles.
     */
    private boolean titleOverridden;
    //渐变导航栏
    AndroidBug5497Workaround bug5497Workaround = null;
    /**
     * Event tag the popup page posts, with a "ready" number, when its marketing data state
     * changes.
     */
    private static final String MARKETING_DATA_READY_EVENT = "marketingDataReady";

    /**
     * Only the main page may open a popup, and only one popup fragment is ever created. Left beats
     * right and top beats bottom: with left=16, top=null, bottom=24 the margins become dip2px(16)
     * left and dip2px(24) bottom and gravity LEFT|BOTTOM. A width or height of -1 means
     * MATCH_PARENT, another number is converted from dp, and null leaves the current size. The
     * container is not made visible here; that waits for ready 2.
     */
    private void showPopupFragment(CommonPopupActionBean commonPopupActionBean, WebBrowserFragment2 originFragment) {
        if (mainFragmentHash != originFragment.hashCode()) {
            return;
        }
        if (tabFragment != null) {
            return;
        }

        // Positioning needs FrameLayout params; with other params or a null bean nothing happens
        // at all, not even the fragment.
        final ViewGroup.LayoutParams layoutParams = tabContainer.getLayoutParams();
        if (layoutParams instanceof FrameLayout.LayoutParams) {
            if (commonPopupActionBean != null) {
                final Property properties = commonPopupActionBean.getProperties();
                if (properties != null) {
                    int horizontalGravity = Gravity.LEFT;

                    // Margin and gravity start from LEFT and TOP, so a side with no value keeps
                    // the default edge.
                    if (properties.getLeft() != null) {
                        ((FrameLayout.LayoutParams) layoutParams).leftMargin = DisplayUtil.dip2px(properties.getLeft());
                    } else if (properties.getRight() != null) {
                        ((FrameLayout.LayoutParams) layoutParams).rightMargin = DisplayUtil.dip2px(properties.getRight());
                        horizontalGravity = Gravity.RIGHT;
                    }

                    int verticalGravity = Gravity.TOP;

                    if (properties.getTop() != null) {
                        ((FrameLayout.LayoutParams) layoutParams).topMargin = DisplayUtil.dip2px(properties.getTop());
                    } else if (properties.getBottom() != null) {
                        ((FrameLayout.LayoutParams) layoutParams).bottomMargin = DisplayUtil.dip2px(properties.getBottom());
                        verticalGravity = Gravity.BOTTOM;
                    }

                    ((FrameLayout.LayoutParams) layoutParams).gravity = horizontalGravity | verticalGravity;

                    if (properties.getWidth() != null && properties.getWidth() == -1) {
                        ((FrameLayout.LayoutParams) layoutParams).width = ViewGroup.LayoutParams.MATCH_PARENT;
                    } else if (properties.getWidth() != null) {
                        ((FrameLayout.LayoutParams) layoutParams).width = DisplayUtil.dip2px(properties.getWidth());
                    }

                    if (properties.getHeight() != null && properties.getHeight() == -1) {
                        ((FrameLayout.LayoutParams) layoutParams).height = ViewGroup.LayoutParams.MATCH_PARENT;
                    } else if (properties.getHeight() != null) {
                        ((FrameLayout.LayoutParams) layoutParams).height = DisplayUtil.dip2px(properties.getHeight());
                    }

                    // Params are set back so the new margins, gravity and size take effect.
                    tabContainer.setLayoutParams(layoutParams);
                }

                // Taken even when properties is null; the popup still opens at the container's
                // current layout.
                marketingBizData = commonPopupActionBean.getBizData();

                tabFragment = new WebBrowserFragment2();
                // Hash is recorded before the fragment is attached so its first events already
                // match.
                tabFragmentHash = tabFragment.hashCode();

                Bundle bundle = new Bundle();
                // The popup page URL depends on the server environment; "transparent" lets the
                // main page show through.
                bundle.putString("url", getMarketingPopupH5Url());
                bundle.putBoolean("transparent", true);
                tabFragment.setArguments(bundle);
                FragmentUtils.replaceFragment(this, R.id.tab_container, tabFragment, false);
            }
        }


    }

    // 自动加载fragment
    private void setFragmentArguments(Fragment homeFragment, Bundle savedInstanceState) {
        // Builds the main fragment's arguments from the launching intent. reserveToolbarHeight is
        // read from webBrowserFragment, so getCacheWebWebView must run first to have copied a
        // cached value in. With no data URI a fixed default page is loaded and currentUrl stays
        // empty.
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        bundle.putString("key_come_from", intent.getStringExtra("key_come_from"));
        bundle.putBoolean("reserveToolbarHeight", webBrowserFragment.reserveToolbarHeight);
        if (TextUtils.isEmpty(intent.getDataString())) {
            String url = "https://hd.shop.example/bp/a536ecca9864c3f2?nightModelEnable=true";
            bundle.putString("url", url);
            currentUrl = "";
        } else {
            String urlString = intent.getDataString();
            //如果activity重建，则使用重建前缓存页面看看是否为缓存页面
            if (savedInstanceState != null) {
                String cacheUrl = savedInstanceState.getString("cache_page_url");
                LogUtils.INSTANCE.w(LOG_TAG, "onCreate setFragmentArgumentsByIntent WebCacheUrl: " + cacheUrl);
                if (!TextUtils.isEmpty(cacheUrl)) {
                    urlString = cacheUrl;
                }
            }
            bundle.putString("url", urlString);
            currentUrl = urlString;
        }
        // -1 is passed when the intent has no action text type.
        bundle.putInt("action_text_type", intent.getIntExtra("action_text_type", -1));
        homeFragment.setArguments(bundle);
    }

    /**
     * A popup click loads its URL into the main page, and only when it comes from the popup
     * fragment. Empty URLs and the URL already shown are ignored: with currentUrl "a", a click for
     * "a" does nothing, a click for "b" loads "b". currentUrl is only updated once the main
     * WebView exists.
     */
    private void loadCommandUrl(CommonCommandSendBean commonCommandSendBean, WebBrowserFragment2 fragment) {
        if (commonCommandSendBean != null && fragment.hashCode() == tabFragmentHash) {
            String url = commonCommandSendBean.getUrl();
            if (!TextUtils.isEmpty(url) && !url.equals(currentUrl)) {
                if (webBrowserFragment == null || webBrowserFragment.getWebView() == null) {
                    return;
                }
                currentUrl = url;
                webBrowserFragment.loadUrl(url);
            }
        }
    }

    /**
     * Ready 1 sends the stored business data to the popup page; ready 2 makes the container
     * visible and sets tabVisible. A missing "ready" arrives as 0 from optInt, and it and other
     * values are only stored.
     */
    private void handleMarketingReady(int ready, WebBrowserFragment2 fragment) {
        if (fragment.hashCode() != tabFragmentHash) {
            return;
        }
        marketingReadyState = ready;
        if (ready == 1) {
            setDataToTabWeb();
        } else if (ready == 2) {
            tabContainer.setVisibility(View.VISIBLE);
            tabVisible = true;
        }
    }

    /**
     * Checks go in order: release, then an API host containing "test5", then pre-release, and any
     * other environment falls through to the last URL.
     */
    private String getMarketingPopupH5Url() {
        String marketingUrl;
        if (UrlConfig.ENV.isRelease()) {
            marketingUrl = "https://hd.shop.example/act/pluginMarketing";
        } else if (UrlConfig.ENV.serverApiHost.contains("test5")) {
            marketingUrl = "https://store-test5.shop-test.example/act/pluginMarketing";
        } else if (UrlConfig.ENV.isPreRelease()) {
            marketingUrl = "https://prehd.shop.example/act/pluginMarketing";
        } else {
            marketingUrl = "https://hd-test2.shop-test.example/act/pluginMarketing.html";
        }
        LogUtils.INSTANCE.i(LOG_TAG, "getMarketingPopupH5Url: " + marketingUrl);
        return marketingUrl;
    }

    public void getCalendarRemind(String jsonStr, JavaCallJs resultCallback) {
        if (webBrowserFragment != null) {
            webBrowserFragment.getCalendarRemindJs(jsonStr, resultCallback);
        }
    }

    public ClientTitleBean getClientTitle() {
        return clientTitle;
    }

    /**
     * Events are observed on the main thread so the handlers can change views directly. A
     * "postEvent" payload is a JSONObject holding the sending fragment under "WebBrowserFragment"
     * and a "data" object with an eventId and a nested "data" object, which Gson turns into the
     * matching bean. The observable is unregistered in onDestroy.
     */
    private void initRxBus() {
        rxEventObservable = RxBus.get().register(RxBus.Event.class);
        rxEventObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<RxBus.Event>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(RxBus.Event event) {
                LogUtils.INSTANCE.i(LOG_TAG, "handleJsEvent, event: " + event);

                // Events whose sender is not a WebBrowserFragment2 or that lack the nested data
                // are dropped without notice.
                if ("postEvent".equals(event.tag)) {
                    if (event.o != null) {
                        if (event.o instanceof JSONObject) {
                            final JSONObject jsonObject = (JSONObject) event.o;
                            final Object callbackTarget = jsonObject.opt("WebBrowserFragment");
                            final JSONObject data = jsonObject.optJSONObject("data");
                            if (data != null) {
                                final String eventId = data.optString("eventId");
                                if (POPUP_INFO_EVENT.equals(eventId)) {

                                    final JSONObject js = data.optJSONObject("data");
                                    if (callbackTarget instanceof WebBrowserFragment2 && js != null) {
                                        handlePopupInfo(WebBrowserActivity2.this,
                                                GsonUtils.jsonToObject(js.toString(), CommonPopupActionBean.class),
                                                (WebBrowserFragment2) callbackTarget
                                        );
                                    }

                                } else if (POPUP_CLICK_EVENT.equals(eventId)) {

                                    final JSONObject js = data.optJSONObject("data");
                                    if (callbackTarget instanceof WebBrowserFragment2 && js != null) {
                                        handlePopupClick(WebBrowserActivity2.this,
                                                GsonUtils.jsonToObject(js.toString(), CommonCommandSendBean.class),
                                                (WebBrowserFragment2) callbackTarget
                                        );
                                    }

                                }
                            }
                        }
                    }
                } else if (MARKETING_DATA_READY_EVENT.equals(event.tag)) {
                    // The marketing-ready payload carries the sender and a "ready" integer at the
                    // top level, not inside "data".
                    if (event.o != null && event.o instanceof JSONObject) {
                        final JSONObject jsonObject = (JSONObject) event.o;
                        final Object callbackTarget = jsonObject.opt("WebBrowserFragment");
                        if (callbackTarget instanceof WebBrowserFragment2) {
                            final int ready = jsonObject.optInt("ready");
                            dispatchMarketingReady(WebBrowserActivity2.this, ready, (WebBrowserFragment2) callbackTarget);
                        }
                    }
                }
            }

            // Errors and completion are ignored.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Runs only when the config service exists and its full-screen switch, true by default, is on.
     * On Android Q and later with a navigation bar in gesture mode, the bar becomes transparent
     * and the layout extends under it, so the root view must be padded. On Android S and later the
     * padding follows the navigation-bar inset.
     */
    private void initScreenFull() {
        IConfigService configService = HTAliasRouter.getInstance().getService(IConfigService.class);
        if (null != configService) {
            boolean isOpenFullScreen = configService.getSwitchConfig("web_config", "WEB_FULL_SCREEN_SWITCH", true);
            LogUtils.INSTANCE.d(WebViewConstants.webTagPrefix + "web开关控制器", "isOpenFullScreen:" + isOpenFullScreen);
            if (!isOpenFullScreen) {
                return;
            }
        } else {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && DisplayUtil.hasNavBar(this)
                && NavigationUtilKt.isGestureNavMode(this)) {
            // The HIDE_NAVIGATION layout flag set here is what isHaveNavigationVisOption later
            // checks.
            getWindow().setNavigationBarColor(Color.TRANSPARENT);
            int uiVisibility = getWindow().getDecorView().getSystemUiVisibility();
            uiVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            getWindow().getDecorView().setSystemUiVisibility(uiVisibility);
            // Created at most once; onCreate skips its own setup when this has already made one.
            if (bug5497Workaround == null) {
                bug5497Workaround = AndroidBug5497Workaround.assistActivity(this);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                getWindow().getDecorView().setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                    @Override
                    public WindowInsets onApplyWindowInsets(@NonNull View v, @NonNull WindowInsets insets) {
                        final Insets navigationBars = insets.getInsets(WindowInsets.Type.navigationBars());
                        // A bottom inset above dip2px(20) counts as the gesture bar: at density 3
                        // the limit is 60 px, so a 126 px inset pads the root by 126 px, while a 0
                        // or 40 px inset clears the padding. The workaround gets the same height
                        // as extra.
                        if (navigationBars.bottom > DisplayUtil.dip2px(20f)) {
                            // 手势栏
                            WebBrowserActivity2.this.findViewById(R.id.browser_root_view)
                                    .setPadding(0, 0, 0, navigationBars.bottom);
                            WebBrowserActivity2.this.bug5497Workaround.setExtraHeight(navigationBars.bottom);
                        } else {
                            WebBrowserActivity2.this.findViewById(R.id.browser_root_view)
                                    .setPadding(0, 0, 0, 0);
                            WebBrowserActivity2.this.bug5497Workaround.setExtraHeight(0);
                        }
                        return insets;
                    }
                });
            }
        }
    }

    private void initView() {
        tabContainer = findViewById(R.id.tab_container);
    }

    /**
     * False until the main fragment exists.
     */
    private boolean isBrowseModeUrl() {
        if (webBrowserFragment != null) {
            return webBrowserFragment.isBrowseModeUrl();
        }
        return false;
    }

    private boolean isHaveNavigationVisOption() {
        return (getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION) != 0;
    }

    /**
     * Sends marketingBizData to the popup page through the 'setMarketingInfo' JS callback. The
     * data goes through Gson to a string and is parsed as a JSONObject; data that serialises to
     * anything other than a JSON object throws JSONException, which is logged and nothing is sent.
     * Nothing happens without data or a popup fragment.
     */
    private void setDataToTabWeb() {
        if (marketingBizData != null) {
            if (tabFragment != null) {
                final JavaCallJs javaCallJs = JavaCallJs.create(tabFragment.getWebView(), "'setMarketingInfo'");
                final String resultObj = GsonUtils.toJsonString(marketingBizData);
                try {
                    JSONObject jsonObject = new JSONObject(resultObj);
                    LogUtils.INSTANCE.d(LOG_TAG, "setDataToTabWeb! resultObj:$resultObj");
                    javaCallJs.sendResult(true, jsonObject, "0");
                } catch (JSONException e) {
                    LogUtils.INSTANCE.e(LOG_TAG, "setMarketingInfo! JSONException:" + e.getMessage());
                }
            }
        }
    }

    /**
     * True adds FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS; false removes both. When leaving full
     * screen, the system UI flags are also reset to 0 unless a gesture navigation bar is present,
     * whose layout flag from initScreenFull must stay, or COUIDarkModeUtil.b returns true.
     */
    private void sheFullscreen(boolean fullscreen) {
        if (fullscreen) {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            if (!DisplayUtil.hasNavBar(this) || !NavigationUtilKt.isGestureNavMode(this)) {
                if (!COUIDarkModeUtil.b(this)) {
                    getWindow().getDecorView().setSystemUiVisibility(0);
                }
            }
        }
    }

    /**
     * Static entry points used by the RxBus observer, each passing the activity on to the matching
     * instance method.
     */
    static void handlePopupInfo(WebBrowserActivity2 webBrowserActivity2, CommonPopupActionBean bean, WebBrowserFragment2 fragment) {
        webBrowserActivity2.showPopupFragment(bean, fragment);
    }

    static void handlePopupClick(WebBrowserActivity2 webBrowserActivity2, CommonCommandSendBean bean, WebBrowserFragment2 fragment) {
        webBrowserActivity2.loadCommandUrl(bean, fragment);
    }

    static void dispatchMarketingReady(WebBrowserActivity2 webBrowserActivity2, int ready, WebBrowserFragment2 fragment) {
        webBrowserActivity2.handleMarketingReady(ready, fragment);
    }

    public void insertCalendarEvent(String jsonStr, JavaCallJs resultCallback) {
        if (webBrowserFragment != null) {
            webBrowserFragment.insertCalendarEventJs(jsonStr, resultCallback);
        }
    }

    public void setPendingCallback(JavaCallJs resultCallback) {
        if (webBrowserFragment != null) {
            webBrowserFragment.applyJavaCallJs(resultCallback);
        }
    }

    @Override
    protected boolean isNeedColorAppBar() {
        return true;
    }

    /**
     * Stores a title bean sent by the page and stops setTitle from overwriting it. A gradient
     * title makes sure the keyboard-resize workaround exists. If the app bar is hidden, it is
     * shown again unless the page is a product page with a gradient title: a hidden bar on a
     * non-product page comes back, a gradient product page keeps it hidden.
     */
    public void setClientTitle(@NonNull ClientTitleBean r) {
        if (r.isGradientNav() && (bug5497Workaround == null)) {
            bug5497Workaround = AndroidBug5497Workaround.assistActivity(this);
        }
        clientTitle = r;
        titleOverridden = true;
        Boolean bizTag = false;
        if (null != webBrowserFragment) {
            bizTag = UrlCheckUtilsKt.isProductPage(webBrowserFragment.getCurrentUrl());
        }
        if (null != webBrowserFragment) {
            webBrowserFragment.applyTitleBean(darkNavigation, r);
        }
        boolean isGradientNav = r.isGradientNav();
        if (appBarHidden) {
            if (!bizTag || !isGradientNav) {
                hideAppBar(false);
            }
        }
    }

    public void showCalendarRemind(JavaCallJs resultCallback) {
        if (webBrowserFragment != null) {
            webBrowserFragment.showCalendarRemind2(resultCallback);
        }
    }

    public void JSNavigation() {
        if (webBrowserFragment != null) {
            webBrowserFragment.setIntegralValue("");
        }
    }

    @Override
    public void showShareDialog(ShareBean bean, boolean isHiddenTxt, final JavaCallJs resultCallback) {
        if (webBrowserFragment != null) {
            webBrowserFragment.shareFromJs(bean, isHiddenTxt, resultCallback);
        }
    }

    /**
     * Empty input changes nothing; "light" gives darkNavigation false, and any other non-empty
     * value sets it true, with the status bar call getting the opposite flag.
     */
    public void changeNavgationStatu(String color) {
        if (!TextUtils.isEmpty(color)) {
            if ("light".equals(color)) {
                SystemUiHelper.setStatusBarColorWithTransparent(this, true);
                darkNavigation = false;
            } else {
                darkNavigation = true;
                SystemUiHelper.setStatusBarColorWithTransparent(this, false);
            }
        }
    }

    /***
     * 判断是否需要AppBar的高度
     */
    void checkAppBarPadding(boolean needClearPadding) {
        // Runs only when the layout extends under the navigation bar, COUIDarkModeUtil.b is false
        // and the app bar exists; the top margin is then the status bar height, or 0 when
        // clearing. The cast needs the app bar's params to be margin params.
        if (isHaveNavigationVisOption() && !COUIDarkModeUtil.b(this) && null != getAppBar()) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getAppBar().getLayoutParams();
            int height = DisplayUtil.getStatusBarHeight(this);
            if (needClearPadding) {
                layoutParams.topMargin = 0;
            } else {
                layoutParams.topMargin = height;
            }
            getAppBar().setLayoutParams(layoutParams);
        }
    }

    public void downLoadFile(String url) {
        if (webBrowserFragment != null) {
            webBrowserFragment.downLoadFile(url);
        }
    }

    /**
     * The close animation is set after super.finish so it applies to this exit.
     */
    @Override
    public void finish() {
        super.finish();
        if (useTransparentAnim) {
            overridePendingTransition(com.heytap.store.base.core.R.anim.store_close_slide_enter, com.support.appcompat.R.anim.coui_close_slide_exit);
        }
    }

    /**
     * 关闭页面且不使用动画
     */
    protected void finishActivityNoAnimation() {
        // Skips repeat calls; the (0, 0) transition after finish replaces the one finish just set.
        if (isFinishing()) {
            return;
        }
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public AssetManager getAssets() {
        return getResources().getAssets();
    }

    /**
     * Takes a fragment cached under the "fragment_cache_key" query parameter of the intent URI and
     * copies its WebView, title, toolbar-height flag and gradient flag into the new main fragment.
     * The reference is removed from the cache by takeReference, and a cleared soft reference
     * copies nothing. Any exception, such as a missing data string, is swallowed.
     */
    void getCacheWebWebView() {
        try {
            Uri uri = Uri.parse(getIntent().getDataString());
            String fragmentCacheKey = uri.getQueryParameter("fragment_cache_key");
            SoftReference<WebBrowserFragment2> webViewSoftReference = WebFragmentCache.INSTANCE.takeReference(fragmentCacheKey);
            if (null != webViewSoftReference) {
                WebBrowserFragment2 fragment = webViewSoftReference.get();
                if (null != fragment) {
                    webBrowserFragment.cachedWebView = fragment.cachedWebView;
                    webBrowserFragment.webTitle = fragment.webTitle;
                    webBrowserFragment.reserveToolbarHeight = fragment.reserveToolbarHeight;
                    webBrowserFragment.gradientNav = fragment.gradientNav;
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Status bar height when the layout extends under the navigation bar, otherwise 0.
     */
    int getNavigationScreenTypeHeight(FragmentActivity activity) {
        if (isHaveNavigationVisOption()) {
            return DisplayUtil.getStatusBarHeight(activity);
        }
        return 0;
    }

    public String getToolBarTitleText() {
        // Empty string when the back-title view is missing or has no text.
        if (mWebBrowserBackTitle != null && !TextUtils.isEmpty(mWebBrowserBackTitle.getText())) {
            return mWebBrowserBackTitle.getText().toString();
        } else {
            return "";
        }
    }

    public void goToSetting(Boolean allowNotification) {
        if (webBrowserFragment != null) {
            webBrowserFragment.isGotoSetting(allowNotification);
        }
    }

    @Override
    public void h5SharePannel(ShareBean bean, boolean isHiddenTxt) {
        if (webBrowserFragment != null) {
            webBrowserFragment.shareWithRebate(bean, isHiddenTxt);
        }
    }

    /**
     * Hiding acts only while the fragment container is visible: app bar and toolbar go, and the
     * status bar turns transparent. Showing acts only when the app bar exists and is not visible;
     * it leaves full screen, re-pads the fragment and restores the status bar. The toolbar stays
     * gone both ways, and appBarHidden is recorded even when neither branch runs.
     */
    public void hideAppBar(boolean needHidden) {
        LogUtils.INSTANCE.d("devlog", "hideAppBar=" + needHidden);
        if (webBrowserFragment != null) {
            webBrowserFragment.setAppbarStatu(needHidden);
        }
        appBarHidden = needHidden;
        View fragmentContainer = findViewById(R.id.fl_fragment_container);
        if (needHidden && fragmentContainer.getVisibility() == View.VISIBLE) {
            if (getAppBar() != null) {
                getAppBar().setVisibility(View.GONE);
            }
            if (getToolbar() != null) {
                getToolbar().setVisibility(View.GONE);
            }
            //需要全屏，沉浸进页面
            SystemUiHelper.setTransparentStatusBar(this);
        } else if (!needHidden && getAppBar() != null && getAppBar().getVisibility() != View.VISIBLE) {
            if (getAppBar() != null) {
                getAppBar().setVisibility(View.VISIBLE);
            }
            if (getToolbar() != null) {
                getToolbar().setVisibility(View.GONE);
            }
            //需要显示系统导航栏
            sheFullscreen(false);
            if (webBrowserFragment != null) {
                webBrowserFragment.updateContainerPadding();
            }
            // A non-gradient title uses darkNavigation for the status bar; without a title or with
            // a gradient one, the flags saved at the end of onCreate come back.
            if (null != clientTitle && !clientTitle.isGradientNav()) {
                SystemUiHelper.setStatusBarColorWithTransparent(this, !darkNavigation);
            } else {
                resetSystemUiVisibility();
            }

        }
    }

    public void jsGetVersionValue() {
        if (webBrowserFragment != null) {
            webBrowserFragment.setVersionValue();
        }
    }

    /**
     * Unlike most forwarders, these two call the fragment without a null check.
     */
    public boolean nativeHandleBackEvent() {
        return webBrowserFragment.nativeHandleBackEvent();
    }

    public void nativeHandleCloseEvent() {
        if (webBrowserFragment != null) {
            webBrowserFragment.nativeHandleCloseEvent();
        }
    }

    public void notifyClientEventValue(String tag) {
        if (webBrowserFragment != null) {
            webBrowserFragment.notifyClientEventValue(tag);
        }
    }

    public boolean notifyJsBackEvent() {
        return webBrowserFragment.notifyJsBackEvent();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (webBrowserFragment != null) {
            webBrowserFragment.onFragmentActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * In browse mode the first press shows a toast and a second press within 2000 ms is passed on:
     * a press at t=0 shows the toast, one at t=1500 is forwarded, one at t=2500 toasts again.
     * Outside browse mode every press goes to the page. The activity is not finished here.
     */
    @Override
    public void onBackPressed() {
        if (isBrowseModeUrl() && (System.currentTimeMillis() - lastBackPressTime) > 2000) {
            ToastUtil.show(this, "再点一次退出应用");
            lastBackPressTime = System.currentTimeMillis();
        } else {
            if (webBrowserFragment != null) {
                webBrowserFragment.notifyJsBackEvent();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The open animation is set before super.onCreate.
        if (useTransparentAnim) {
            overridePendingTransition(com.support.appcompat.R.anim.coui_open_slide_enter,
                    com.heytap.store.base.core.R.anim.store_open_slide_exit);
        }
        super.onCreate(savedInstanceState);
        // Default status style until the page changes it via changeNavgationStatu.
        darkNavigation = COUIDarkModeUtil.b(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        setContentView(R.layout.activity_web_browser);

        // The tab container must be found before RxBus events can open a popup.
        initView();

        initRxBus();
        webBrowserFragment = new WebBrowserFragment2();
        // The hash is taken right away so events from this fragment are known as main-page events.
        mainFragmentHash = webBrowserFragment.hashCode();
        // Cached fields must be copied before the arguments are built, since those read
        // reserveToolbarHeight.
        getCacheWebWebView();
        setFragmentArguments(webBrowserFragment, savedInstanceState);
        FragmentUtils.replaceFragment(this, R.id.fl_fragment_container, webBrowserFragment, false);
        // The title bar is made in setContentView, before the fragment: hand it over once the fragment is up.
        getWindow().getDecorView().post(() -> {
            if (webBrowserFragment.isAdded()) webBrowserFragment.bindNavigationWidget(navigationWidget);
            if (webBrowserFragment.isAdded() && null != webBrowserFragment.cachedWebView && null != backTitleView) {
                backTitleView.setText(webBrowserFragment.webTitle + webBrowserFragment.getShowOfflineTitleSubFix());
                if (webBrowserFragment.gradientNav) {
                    ClientTitleBean b = clientTitle != null ? clientTitle : new ClientTitleBean();
                    b.setIsGradientNav(webBrowserFragment.gradientNav);
                    setClientTitle(b);
                }
            }
        });
        // Goes through this class's setTitle, so it is skipped once a client title has been set.
        setTitle("");
        initScreenFull();
        // This block runs only if initScreenFull did not already create the workaround. It pads
        // the root by the navigation bar height and, on Android S and later, installs an inset
        // listener that replaces any listener set earlier, with the same 20 dp rule as
        // initScreenFull.
        if (COUIDarkModeUtil.b(this)) {
            if (null == bug5497Workaround) {
                bug5497Workaround = AndroidBug5497Workaround.assistActivity(this);
                bug5497Workaround.setFullScreen(true);
                View rootView = findViewById(R.id.browser_root_view);
                final int padding = DisplayUtil.getNavigationBarHeight(this);
                if (rootView != null && padding > 0) {
                    rootView.setPadding(0, 0, 0, padding);
                    bug5497Workaround.setExtraHeight(padding);
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    getWindow().getDecorView().setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                        @Override
                        public WindowInsets onApplyWindowInsets(@NonNull View v, @NonNull WindowInsets insets) {
                            if (WebBrowserActivity2.this.bug5497Workaround != null) {
                                final Insets navigationBars = insets.getInsets(WindowInsets.Type.navigationBars());
                                if (navigationBars.bottom > DisplayUtil.dip2px(20f)) {
                                    // 手势栏
                                    WebBrowserActivity2.this.bug5497Workaround.setExtraHeight(navigationBars.bottom);
                                    View rootView = findViewById(R.id.browser_root_view);
                                    if (rootView != null) {
                                        rootView.setPadding(0, 0, 0, navigationBars.bottom);
                                    }
                                } else {
                                    WebBrowserActivity2.this.bug5497Workaround.setExtraHeight(0);
                                    View rootView = findViewById(R.id.browser_root_view);
                                    if (rootView != null) {
                                        rootView.setPadding(0, 0, 0, 0);
                                    }
                                }
                            }

                            return insets;
                        }
                    });
                }
            }
        }
        // Taken last so it includes every flag set above; resetSystemUiVisibility returns to this.
        originalSystemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // In browse mode with a browse-mode URL, destroying the activity ends the whole process.
        if (isBrowseModeUrl() && AppConfig.getInstance().webBrowseMode) {
            System.exit(0);
        }
        try {
            // A finishing page whose URI contains "finishTopWebview" posts an empty
            // "heytapResponse" event; failures are ignored.
            if (isFinishing() && getIntent().getData() != null && getIntent().getData().toString().contains("finishTopWebview")) {
                JSONObject body = new JSONObject();
                RxBus.get().post(new RxBus.Event("heytapResponse", body));
            }
        } catch (Exception e) {
        }
        // Unregisters the observable from initRxBus so the bus no longer delivers to this
        // activity.
        if (rxEventObservable != null) {
            RxBus.get().unregister(RxBus.Event.class, rxEventObservable);
            rxEventObservable = null;
        }
    }

    @Override
    protected void onInitToolBar(AppBarLayout appBarLayout, COUIToolbar mToolbar) {
        super.onInitToolBar(appBarLayout, mToolbar);
        // Product pages start with the app bar hidden.
        if (UrlCheckUtilsKt.isProductPage(getIntent().getDataString())) {
            hideAppBar(true);
        }
        backTitleView = getToolbarLayoutWebView().findViewById(com.heytap.store.base.core.R.id.web_brower_back_titel);
        this.mToolbar = mToolbar;
        navigationWidget = new NavigationWidgetBean();
        navigationWidget.setAppBarLayout(appBarLayout);
        navigationWidget.setToolbar(mToolbar);
        navigationWidget.setFirstImage(getToolbarLayoutWebView().findViewById(com.heytap.store.base.core.R.id.web_brower_back));
        // In browse mode the back arrow is hidden.
        if (AppConfig.getInstance().webBrowseMode) {
            navigationWidget.getFirstImage().setVisibility(View.GONE);
        }
        if (COUIDarkModeUtil.b(this)) {
            navigationWidget.getFirstImage().setImageResource(com.heytap.store.base.core.R.drawable.base_back_arrow_white);
        } else {
            navigationWidget.getFirstImage().setImageResource(com.heytap.store.base.core.R.drawable.base_back_arrow_dart);
        }
        navigationWidget.setTitleText(backTitleView);
        navigationWidget.setActionImage(appBarLayout.findViewById(com.heytap.store.base.core.R.id.web_brower_bg));
        navigationWidget.setLeftContainer(getToolbarLayoutWebView().findViewById(com.heytap.store.base.core.R.id.web_brower_center_tab));
        navigationWidget.setTabLayout(getToolbarLayoutWebView().findViewById(com.heytap.store.base.core.R.id.tab));
        navigationWidget.setSubtitleText(getToolbarLayoutWebView().findViewById(com.heytap.store.base.core.R.id.web_brower_right_text));
        navigationWidget.setSecondImage(getToolbarLayoutWebView().findViewById(com.heytap.store.base.core.R.id.web_brower_right_icon));
        navigationWidget.setThirdImage(getToolbarLayoutWebView().findViewById(com.heytap.store.base.core.R.id.web_brower_right_sign_icon));
        navigationWidget.setRootLayout((ConstraintLayout) getToolbarLayoutWebView());
        navigationWidget.setBottomLayout(getToolbarLayoutWebView().findViewById(com.heytap.store.base.core.R.id.web_custom_ll));
        getConstraintLayout().setVisibility(View.GONE);
        mToolbar.setVisibility(View.GONE);
        // The app bar is padded by the status bar height only when COUIDarkModeUtil.b returns true
        // for the application context.
        if (COUIDarkModeUtil.b(ContextGetter.getApplication())) {
            mAppBar.setPadding(0, DisplayUtil.getStatusBarHeight(ContextGetter.getApplication()), 0, 0);
        } else {
            mAppBar.setPadding(0, 0, 0, 0);
        }
        if (webBrowserFragment != null) {
            webBrowserFragment.bindNavigationWidget(navigationWidget);
        }
        // A cached WebView brings its title and gradient flag, so the cached page looks as it did
        // before.
        if (null != webBrowserFragment && null != webBrowserFragment.cachedWebView) {
            backTitleView.setText(webBrowserFragment.webTitle + webBrowserFragment.getShowOfflineTitleSubFix());
            if (webBrowserFragment.gradientNav) {
                ClientTitleBean b = clientTitle != null ? clientTitle : new ClientTitleBean();
                b.setIsGradientNav(webBrowserFragment.gradientNav);
                setClientTitle(b);
            }
        }
        // In split-window mode with no data URI the back arrow is hidden.
        if (DisplayUtil.isRealSpitWindow() && (TextUtils.isEmpty(getIntent().getDataString()))) {
            getToolbarLayoutWebView().findViewById(com.heytap.store.base.core.R.id.web_brower_back).setVisibility(View.GONE);
        }
        checkAppBarPadding(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back outside browse mode goes to the page, and its result decides whether the key is
        // consumed; in browse mode super handles it and the press reaches onBackPressed.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && !isBrowseModeUrl()) {
            return notifyJsBackEvent();
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Tells the page it is no longer visible; onResume sends true.
        if (webBrowserFragment != null) {
            webBrowserFragment.callJSVisibleChanged(false);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (webBrowserFragment != null) {
            webBrowserFragment.onFragmentRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webBrowserFragment != null) {
            webBrowserFragment.callJSVisibleChanged(true);
        }
        isFinishing();
    }


    /**
     * Saves the main page's last URL, if not empty and if WebViewUtil allows caching it, so
     * setFragmentArguments can reopen it after recreation.
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (webBrowserFragment != null) {
            final String cacheUrl = webBrowserFragment.lastUrl;
            LogUtils.INSTANCE.w(LOG_TAG, "onSaveInstanceState WebCacheUrl: " + cacheUrl);
            if (!TextUtils.isEmpty(cacheUrl) && WebViewUtil.INSTANCE.shouldCachePage(cacheUrl)) {
                outState.putString("cache_page_url", cacheUrl);
            }
        }
    }

    public void resetSystemUiVisibility() {
        getWindow().getDecorView().setSystemUiVisibility(originalSystemUiVisibility);
    }

    /**
     * Sets both toolbar title views, unless setClientTitle has already taken over the title.
     */
    public void setTitle(String title) {
        if (getToolbarTitle() != null) {
            if (!titleOverridden) {
                Log.d(LOG_TAG, "setTitle: " + title);
                getToolbarTitle().setText(title);
            }
        }
        if (getToolbarTitle1() != null) {
            if (!titleOverridden) {
                getToolbarTitle1().setText(title);
            }
        }
    }


    public void updataScore(String args) {
        if (webBrowserFragment != null) {
            webBrowserFragment.updataScore(args);
        }
    }

    @Override
    public void handleJsCallback(JavaCallJs javaCallJs, boolean isNeedTitleAndRight) {
        if (webBrowserFragment != null) {
            webBrowserFragment.updateNavigation(javaCallJs, isNeedTitleAndRight);
        }
    }

    public void setTopRightControl(TopRightControlBean topRightControlBean) {
        if (webBrowserFragment != null) {
            webBrowserFragment.setTopRightControl(topRightControlBean);
        }
    }

    public void deleteCalendarRemind(String jsonStr, JavaCallJs resultCallback) {
        if (webBrowserFragment != null) {
            webBrowserFragment.deleteCalendarRemind(jsonStr, resultCallback);
        }
    }

}
