/*
 * Hosts one web page in a WebBrowserFragment inside fl_fragment_container. It builds that
 * fragment's arguments from the launching Intent, can seed it from a cached fragment, and forwards
 * lifecycle, permission, activity-result, back-key and JS bridge calls to it. A second,
 * transparent WebBrowserFragment can be laid over it in tab_container, driven by RxBus events
 * ("postEvent" popup info and click, and "marketingDataReady"). Hash codes match each event to the
 * main or the overlay fragment. The overlay moves through ready stage 1, when the stored bizData
 * is pushed into its page, and stage 2, when its container is shown. The activity also handles
 * toolbar widgets, handed to the fragment through a NavigationWidgetBean, plus navigation bar
 * insets and full-screen flags.
 */
package com.oppo.store.web;

import android.content.Intent;
import android.content.res.AssetManager;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.garberex.appcompat.darkmode.COUIDarkModeUtil;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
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
import com.oppo.store.web.bean.ClientTitleBean;
import com.oppo.store.web.bean.CommonCommandSendBean;
import com.oppo.store.web.bean.CommonPopupActionBean;
import com.oppo.store.web.bean.NavigationWidgetBean;
import com.oppo.store.web.bean.Property;
import com.oppo.store.web.browser.R;
import com.oppo.store.web.jsbridge.TopRightControlBean;
import com.oppo.store.web.jsbridge.javacalljs.JavaCallJs;
import com.oppo.store.web.util.WebFragmentCache;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.lang.ref.SoftReference;

import kotlin.jvm.functions.Function3;

import org.json.JSONException;
import org.json.JSONObject;

public class WebBrowserActivity extends AbstractWebCallbackActivity {
    private static final String TAG = "WebBrowserActivity";
    private static final String MARKETING_DATA_READY = "marketingDataReady";
    private static final String WEB_VIEW_POPUP_INFO = "web_view_popup_info";
    private static final String WEB_VIEW_POPUP_CLICK = "web_view_popup_click";
    /**
     * Time in milliseconds of the last back press that showed the exit toast in browse mode; a
     * second press within 2000 ms of it goes on to the JS back event instead.
     */
    private long lastExitTime;
    /**
     * webView所在的主布局
     */
    public WebBrowserFragment mWebBrowserFragment;
    /**
     * Hash code of the main fragment, set in onCreate; initTabWebContainer compares it so only
     * popup-info events sent by this fragment can create the overlay.
     */
    private int mWebBrowserFragmentHashCode;

    /**
     * 是否VP内嵌页流程
     */
    public boolean isViewPagerWeb = false;
    /**
     * Set by changeNavgationStatu: false for the "light" style, true for any other non-empty
     * style; passed on to the fragment's setMenu.
     */
    private boolean isSetDark = false;
    /**
     * Becomes true in setMenu, after which setTitle stops writing the toolbar titles, so a title
     * supplied by the page is not overwritten.
     */
    private boolean isSetH5Title;
    private FrameLayout mWebContainer;
    private NavigationWidgetBean navigationWidgetBean;
    private Observable<RxBus.Event> observable;
    /**
     * Hash code of the overlay fragment; tabWebReady and tabClick drop events from any other
     * sender. It stays 0 until the overlay is created.
     */
    private int tabWebBrowserFragmentHashCode;
    /**
     * Non-null once initTabWebContainer has built the overlay; from then on further popup-info
     * events are ignored, so at most one overlay exists.
     */
    private WebBrowserFragment tabWebBrowserFragment;
    /**
     * 1:H5端的营销插件页面已准备好了，C端可向其传送营销信息 2:H5端的营销插件页面的数据已准备好，可以把iframe展示了
     */
    private int tabWebReady;

    /**
     * Business data of the popup action, kept from initTabWebContainer until the overlay reports
     * stage 1 and setDataToTabWeb sends it as JSON.
     */
    private Object bizData;


    /**
     * URL last loaded into the main fragment, from the Intent or a tab click; a click carrying the
     * same URL is ignored so the page is not reloaded.
     */
    private String preUrl = "";
    /**
     * Read once when the activity is constructed, defaulting to true; it decides whether onCreate
     * and finish apply the slide animations.
     */
    private final boolean needTransparentAnim = SpUtil.getBoolean("need_transparent_anim", true);
    /**
     * Decor system UI flags captured at the end of onCreate, after initScreenFull, so
     * resetSystemUiVisibility can restore that state later.
     */
    public int currentSystemUiVisibility = 0;

    /**
     * Picks the overlay page by environment, testing in order: release, then any server host
     * containing "test5", then pre-release, otherwise the last test URL. A host with "test5" is
     * therefore matched before the pre-release check.
     */
    private String getMarketingPopupH5Url() {
        String url;
        if (UrlConfig.ENV.isRelease()) {
            url = "https://hd.shop.example/act/pluginMarketing";
        } else if (UrlConfig.ENV.serverApiHost.contains("test5")) {
            url = "https://store-test5.shop.example/act/pluginMarketing";
        } else if (UrlConfig.ENV.isPreRelease()) {
            url = "https://prehd.shop.example/act/pluginMarketing";
        } else {
            url = "https://hd-test2.shop.example/act/pluginMarketing.html";
        }
        LogUtils.INSTANCE.debug(TAG, "getMarketingPopupH5Url: " + url);
        return url;
    }

    /**
     * Collects the toolbar views into the NavigationWidgetBean, then hides the constraint layout
     * and the toolbar itself. When this runs before onCreate has created the fragment, the null
     * checks skip the hand-off and the runnable posted in onCreate performs it.
     */
    @Override
    protected void onInitToolBar(AppBarLayout appBarLayout, COUIToolbar mToolbar) {
        super.onInitToolBar(appBarLayout, mToolbar);
        titleTv = (TextView) getToolbarLayoutWebView().findViewById(com.heytap.store.base.core.R.id.web_brower_back_titel);
        this.mToolbar = mToolbar;
        navigationWidgetBean = new NavigationWidgetBean();
        navigationWidgetBean.setAppBar(appBarLayout);
        navigationWidgetBean.setToolbar(mToolbar);
        navigationWidgetBean.setmWebBrowerBack((ImageView) getToolbarLayoutWebView().findViewById(com.heytap.store.base.core.R.id.web_brower_back));
        // In the app-wide browse mode the back icon is hidden.
        if (AppConfig.getInstance().webBrowseMode){
            navigationWidgetBean.getmWebBrowerBack().setVisibility(View.GONE);
        }
        navigationWidgetBean.setmWebBrowerBackTitel(titleTv);
        navigationWidgetBean.setWebBrowerBg((ImageView) appBarLayout.findViewById(com.heytap.store.base.core.R.id.web_brower_bg));
        navigationWidgetBean.setmWebBrowerBackTab((LinearLayout) getToolbarLayoutWebView().findViewById(com.heytap.store.base.core.R.id.web_brower_center_tab));
        navigationWidgetBean.setTab((TabLayout) getToolbarLayoutWebView().findViewById(com.heytap.store.base.core.R.id.tab));
        navigationWidgetBean.setmWebBrowerRightText((TextView) getToolbarLayoutWebView().findViewById(com.heytap.store.base.core.R.id.web_brower_right_text));
        navigationWidgetBean.setmWebBrowerRightIcon((ImageView) getToolbarLayoutWebView().findViewById(com.heytap.store.base.core.R.id.web_brower_right_icon));
        navigationWidgetBean.setmWebBrowerRightSignIcon((ImageView) getToolbarLayoutWebView().findViewById(com.heytap.store.base.core.R.id.web_brower_right_sign_icon));
        navigationWidgetBean.setmToolbarLayoutWebview((ConstraintLayout) getToolbarLayoutWebView());
        navigationWidgetBean.setmWebCustom((LinearLayout) getToolbarLayoutWebView().findViewById(com.heytap.store.base.core.R.id.web_custom_ll));
        getConstraintLayout().setVisibility(View.GONE);
        mToolbar.setVisibility(View.GONE);
        // Pads the app bar by the status bar height when the COUIDarkModeUtil check on the
        // application context returns true, and clears the padding otherwise.
        if (COUIDarkModeUtil.b(ContextGetter.getApplication())) {
            mAppBar.setPadding(0, DisplayUtil.getStatusBarHeight(ContextGetter.getApplication()), 0, 0);
        } else {
            mAppBar.setPadding(0, 0, 0, 0);
        }
        if (mWebBrowserFragment != null) {
            mWebBrowserFragment.dynamicChangeWebviewToolbar(navigationWidgetBean);
        }
        // webRef is copied from a cached fragment in getCacheWebWebView; when it is present, the
        // title (with the offline suffix) and the gradient navigation menu are restored at once
        // instead of waiting for the page.
        if (mWebBrowserFragment != null && mWebBrowserFragment.webRef != null) {
            titleTv.setText(mWebBrowserFragment.mWebviewTitle + mWebBrowserFragment.getShowOfflineTitleSubFix());
            if (mWebBrowserFragment.isGradientNav) {
                // Reuses the current title bean when there is one, so its other settings survive
                // and only the gradient flag is changed.
                ClientTitleBean clientTitleBean = null != mClientTitleBean ? mClientTitleBean : new ClientTitleBean();
                clientTitleBean.setIsGradientNav(mWebBrowserFragment.isGradientNav);
                setMenu(clientTitleBean);
            }
        }
        // In a real split window with no data URI, meaning the default page is shown, the back
        // icon is hidden.
        if (DisplayUtil.isRealSpitWindow() && TextUtils.isEmpty(getIntent().getDataString())) {
            getToolbarLayoutWebView().findViewById(com.heytap.store.base.core.R.id.web_brower_back).setVisibility(View.GONE);
        }
        // Passing false sets the app bar top margin to the status bar height, but only when the
        // layout-hide-navigation flag is already on the decor view.
        checkAppBarPadding(false);
    }

    private TextView titleTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the open transition applies to this launch.
        if (needTransparentAnim) {
            overridePendingTransition(
                    com.support.appcompat.R.anim.coui_open_slide_enter,
                    com.heytap.store.base.core.R.anim.store_open_slide_exit);
        }
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        setContentView(R.layout.activity_web_browser);
        initView();//一般布局
        initRxBus();//监听
        WebBrowserFragment fragment = new WebBrowserFragment();
        // The hash code is recorded before any RxBus event can arrive, so event filtering has a
        // value to compare against.
        mWebBrowserFragmentHashCode = fragment.hashCode();
        mWebBrowserFragment = fragment;
        // Must follow the assignment of mWebBrowserFragment, because it writes into that
        // fragment's fields. setFragmentArgumentsByIntent then reads reserveToolbarHeight, which
        // may have just been copied from the cache, so the order of these calls matters.
        getCacheWebWebView();
        setFragmentArgumentsByIntent(fragment);
        FragmentUtils.replaceFragment(this, R.id.fl_fragment_container, fragment, false);
        // The title bar is made in setContentView, before the fragment: hand it over once the fragment is up.
        getWindow().getDecorView().post(() -> {
            // isAdded guards against the fragment having been removed before the posted runnable
            // runs.
            if (fragment.isAdded()) fragment.dynamicChangeWebviewToolbar(navigationWidgetBean);
        });
        // Clears the titles; this still takes effect because isSetH5Title is false until setMenu
        // runs.
        setTitle("");
        initScreenFull();
        // Captured after initScreenFull so any layout-hide-navigation flag it added is included.
        currentSystemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
    }

    /**
     * Controlled by the remote switch web_config/WEB_FULL_SCREEN_SWITCH, defaulting to true;
     * without a config service nothing changes. Only on API 29+ with a navigation bar in gesture
     * mode does it make the bar transparent and extend the layout beneath it.
     */
    private void initScreenFull(){
        IConfigService configService = HTAliasRouter.getInstance().getService(IConfigService.class);
        if (configService != null) {
            boolean isOpenFullScreen = configService.getSwitchConfig("web_config","WEB_FULL_SCREEN_SWITCH",true);
            LogUtils.INSTANCE.info("web开关控制器","isOpenFullScreen:" + isOpenFullScreen);
            if (!isOpenFullScreen)return;
            if (Build.VERSION.SDK_INT >= 29 && DisplayUtil.hasNavBar(this) && NavigationUtilKt.isGestureNavMode(this)) {
//首先将导航栏透明
                getWindow().setNavigationBarColor(0);
                int flags = getWindow().getDecorView().getSystemUiVisibility();
//然后将容器布局延展至导航栏
                getWindow().getDecorView().setSystemUiVisibility(flags | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
//软键盘弹起时的布局处理
                if(softWorkaround == null){
                    // The helper is shared with setMenu and created only once, whichever of the
                    // two runs first.
                    softWorkaround = AndroidBug5497Workaround.assistActivity(this);
                }
                // On API 31+ the root view's bottom padding follows the navigation bar inset.
                // Example: an inset of 126 px against dip2px(20) = 60 px at density 3 gives 126 px
                // of padding; an inset of 40 px gives 0.
                if(Build.VERSION.SDK_INT >= 31){//安卓12使用此方式
                    getWindow().getDecorView().setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                        @NonNull
                        @Override
                        public WindowInsets onApplyWindowInsets(@NonNull View v, @NonNull WindowInsets insets) {
                            Insets inset = insets.getInsets(WindowInsets.Type.navigationBars());
                            if(inset.bottom > DisplayUtil.dip2px(20)){
                                findViewById(R.id.browser_root_view).setPadding(0,0,0,inset.bottom);
                                softWorkaround.setBottomPadding(inset.bottom);
                            }else {
                                findViewById(R.id.browser_root_view).setPadding(0,0,0,0);
                                softWorkaround.setBottomPadding(0);
                            }
                            // Insets are returned unchanged so child views still receive them.
                            return insets;
                        }
                    });
                }
            }
        }
    }
    /**
     * Only the main fragment can create the overlay, and only once. Left wins over right and top
     * over bottom, with gravity defaulting to LEFT|TOP; a width or height of -1 means
     * MATCH_PARENT, and other values are dp. Example: {right:16, bottom:80, width:-1} gives
     * gravity RIGHT|BOTTOM, rightMargin dip2px(16), bottomMargin dip2px(80), full width, and
     * height unchanged.
     */
    private void initTabWebContainer(CommonPopupActionBean popupActionBean, WebBrowserFragment fromFragment) {
        if (mWebBrowserFragmentHashCode != fromFragment.hashCode()) {
            return;
        }
        if (tabWebBrowserFragment != null) {
            return;
        }
        ViewGroup.LayoutParams containerLayoutParams = mWebContainer.getLayoutParams();
        // If the container is not in a FrameLayout or the bean is null, no overlay is created and
        // tabWebBrowserFragment stays null, so a later event can still try.
        if (containerLayoutParams instanceof FrameLayout.LayoutParams && popupActionBean != null) {
            Property property = popupActionBean.getProperties();
            if (property != null) {
                // 未指定边距时默认靠左上
                int horizontalGravity = Gravity.LEFT;
                if (property.getLeft() != null) {
                    ((FrameLayout.LayoutParams) containerLayoutParams).leftMargin = DisplayUtil.dip2px(property.getLeft());
                } else if (property.getRight() != null) {
                    horizontalGravity = Gravity.RIGHT;
                    ((FrameLayout.LayoutParams) containerLayoutParams).rightMargin = DisplayUtil.dip2px(property.getRight());
                }
                int verticalGravity = Gravity.TOP;
                if (property.getTop() != null) {
                    ((FrameLayout.LayoutParams) containerLayoutParams).topMargin = DisplayUtil.dip2px(property.getTop());
                } else if (property.getBottom() != null) {
                    verticalGravity = Gravity.BOTTOM;
                    ((FrameLayout.LayoutParams) containerLayoutParams).bottomMargin = DisplayUtil.dip2px(property.getBottom());
                }
                ((FrameLayout.LayoutParams) containerLayoutParams).gravity = horizontalGravity | verticalGravity;
                if (property.getWidth() != null && property.getWidth() == -1) {
                    ((FrameLayout.LayoutParams) containerLayoutParams).width = ViewGroup.LayoutParams.MATCH_PARENT;
                } else if (property.getWidth() != null) {
                    ((FrameLayout.LayoutParams) containerLayoutParams).width = DisplayUtil.dip2px(property.getWidth());
                }
                if (property.getHeight() != null && property.getHeight() == -1) {
                    ((FrameLayout.LayoutParams) containerLayoutParams).height = ViewGroup.LayoutParams.MATCH_PARENT;
                } else if (property.getHeight() != null) {
                    ((FrameLayout.LayoutParams) containerLayoutParams).height = DisplayUtil.dip2px(property.getHeight());
                }
                mWebContainer.setLayoutParams(containerLayoutParams);
            }
            // Reached even when the bean has no properties; the overlay is then created with the
            // container's existing layout.
            bizData = popupActionBean.getBizData();
            WebBrowserFragment fragment = new WebBrowserFragment();
            tabWebBrowserFragmentHashCode = fragment.hashCode();
            tabWebBrowserFragment = fragment;
            Bundle arguments = new Bundle();
            arguments.putString("url", getMarketingPopupH5Url());
            // The overlay page is loaded with the "transparent" argument; tabWebReady shows its
            // container only at stage 2.
            arguments.putBoolean("transparent", true);
            tabWebBrowserFragment.setArguments(arguments);
            FragmentUtils.replaceFragment(this, R.id.tab_container, tabWebBrowserFragment, false);
        }
    }

    private void initView() {
        mWebContainer = findViewById(R.id.tab_container);
    }

    /**
     * False when there is no main fragment yet.
     */
    private boolean isBrowseModeUrl(){
        if (mWebBrowserFragment!=null){
            return mWebBrowserFragment.isBrowseModeUrl();
        }
        return false;
    }
    /**
     * Runs at overlay stage 1. bizData goes through Gson to a string and then into a JSONObject
     * before the page's 'setMarketingInfo' function is called. Data that does not serialize to a
     * JSON object throws JSONException, which is logged, and nothing is sent.
     */
    private void setDataToTabWeb() {
        if (bizData != null && tabWebBrowserFragment != null) {
            JavaCallJs javaCallJs = JavaCallJs.newInstance(tabWebBrowserFragment.getWebView(), "'setMarketingInfo'");
            String bizDataStr = GsonUtils.toJsonString(bizData);
            try {
                JSONObject resultObj = new JSONObject(bizDataStr);
                LogUtils.INSTANCE.info(TAG, "setDataToTabWeb! resultObj:$resultObj");
                javaCallJs.call(true, resultObj, "0");
            } catch (JSONException e) {
                LogUtils.INSTANCE.error(TAG, "setMarketingInfo! JSONException:" + e.getMessage());
            }
        }
    }

    /**
     * Results go to the base class first, then to the main fragment, which handles its own
     * requests.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mWebBrowserFragment != null) {
            mWebBrowserFragment.onFragmentRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    /**
     * Subscribes on the main thread; the observable is unregistered in onDestroy. A "postEvent"
     * carries a JSONObject with the sending fragment under "WebBrowserFragment" and its payload
     * under data.data, where data.eventId selects popup info or popup click. "marketingDataReady"
     * carries the sender plus an int "ready".
     */
    private void initRxBus() {
        observable = RxBus.get().register(RxBus.Event.class);
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<RxBus.Event>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(RxBus.Event event) {
                LogUtils.INSTANCE.debug(TAG, "handleJsEvent, event: " + event);
                if ("postEvent".equals(event.tag) && event.o != null) {
                    if (event.o instanceof JSONObject) {
                        JSONObject messageObj = ((JSONObject) event.o);
                        Object fromFragment = messageObj.opt("WebBrowserFragment");
                        JSONObject dataObj = messageObj.optJSONObject("data");
                        if (dataObj != null) {
                            String eventId = dataObj.optString("eventId");
                            if (WEB_VIEW_POPUP_INFO.equals(eventId)) {
                                JSONObject fragmentData = dataObj.optJSONObject("data");
                                // The payload is turned into a bean by passing its JSON string
                                // through Gson; an event from a sender that is not a
                                // WebBrowserFragment is dropped.
                                if (fromFragment instanceof WebBrowserFragment && fragmentData != null) {
                                    CommonPopupActionBean popupActionBean = GsonUtils.jsonToObject(fragmentData.toString(), CommonPopupActionBean.class);
                                    initTabWebContainer(popupActionBean, (WebBrowserFragment) fromFragment);
                                }
                            } else if (WEB_VIEW_POPUP_CLICK.equals(eventId)) {
                                JSONObject fragmentData = dataObj.optJSONObject("data");
                                if (fromFragment instanceof WebBrowserFragment && fragmentData != null) {
                                    CommonCommandSendBean commonCommandSendBean = GsonUtils.jsonToObject(fragmentData.toString(), CommonCommandSendBean.class);
                                    tabClick(commonCommandSendBean, (WebBrowserFragment) fromFragment);
                                }
                            }
                        }
                    }
                } else if (MARKETING_DATA_READY.equals(event.tag)) {
                    // A missing "ready" key gives 0, which tabWebReady stores but acts on neither
                    // branch.
                    if (event.o != null && event.o instanceof JSONObject) {
                        JSONObject messageObj = ((JSONObject) event.o);
                        Object fromFragment = messageObj.opt("WebBrowserFragment");
                        if (fromFragment instanceof WebBrowserFragment) {
                            int ready = messageObj.optInt("ready");
                            tabWebReady(ready, (WebBrowserFragment) fromFragment);
                        }
                    }
                }
            }

            // Errors and completion are not handled here.
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * The base class handles the result first, then the main fragment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mWebBrowserFragment != null) {
            mWebBrowserFragment.onFragmentActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * In browse mode, the first press, or a press more than 2000 ms after the last toast, only
     * shows the toast. Example: toast at t=10000, press at t=11500; the gap of 1500 is not over
     * 2000, so the JS back event runs. The default back handling is never called here; closing is
     * left to the fragment.
     */
    @Override
    public void onBackPressed() {
        if(isBrowseModeUrl() && (System.currentTimeMillis() - lastExitTime > 2000)){
            ToastUtil.show(this, "再点一次退出应用");
            lastExitTime = System.currentTimeMillis();
        }else {
            if (mWebBrowserFragment != null) {
                mWebBrowserFragment.notifyJsBackEvent();
            }
        }
    }

    /**
     * Ignores senders other than the overlay. Stage 1 pushes bizData into the page; stage 2 shows
     * the container and marks the embedded flow; any other value is only stored.
     */
    private void tabWebReady(int ready, WebBrowserFragment fromFragment) {
        if (fromFragment.hashCode() != tabWebBrowserFragmentHashCode) {
            return;
        }
        tabWebReady = ready;
        if (tabWebReady == 1) {
            setDataToTabWeb();
        } else if (tabWebReady == 2) {
            mWebContainer.setVisibility(View.VISIBLE);
            isViewPagerWeb = true;
        }
    }

    /**
     * Loads the clicked URL from the overlay into the main fragment. A null bean, a foreign
     * sender, or an empty or repeated URL is ignored. preUrl changes only when the main web view
     * exists, so a click dropped while it is null can be retried.
     */
    private void tabClick(CommonCommandSendBean commandBean, WebBrowserFragment fromFragment) {
        if (commandBean == null) {
            return;
        }
        if (fromFragment.hashCode() != tabWebBrowserFragmentHashCode) {
            return;
        }
        String url = commandBean.getUrl();
        if (TextUtils.isEmpty(url) || url.equals(preUrl)) {
            return;
        }
        if (mWebBrowserFragment != null && mWebBrowserFragment.getWebView() != null) {
            preUrl = url;
            mWebBrowserFragment.loadUrl(url);
        }
    }

    /**
     * reserveToolbarHeight is read from mWebBrowserFragment rather than the parameter; onCreate
     * passes that same fragment.
     */
    private void setFragmentArgumentsByIntent(Fragment webBrowserFragment) {
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        bundle.putString("key_come_from", intent.getStringExtra("key_come_from"));
        bundle.putBoolean("reserveToolbarHeight", mWebBrowserFragment.reserveToolbarHeight);
        // No data URI loads the default page and resets preUrl, so any click URL then counts as
        // new.
        if (TextUtils.isEmpty(intent.getDataString())) {
            // 无链接时加载默认页面
            bundle.putString("url", "https://hd.shop.example/bp/a536ecca9864c3f2?nightModelEnable=true");
            preUrl = "";
        } else {
            bundle.putString("url", intent.getDataString());
            preUrl = intent.getDataString();
        }
        // -1 when the Intent carries no action_text_type.
        bundle.putInt("action_text_type", intent.getIntExtra("action_text_type", -1));
        webBrowserFragment.setArguments(bundle);
    }

    @Override
    protected boolean isNeedColorAppBar() {
        return true;
    }

    /**
     * Returns the asset manager of the activity's resources.
     */
    @Override
    public AssetManager getAssets() {
        return getResources().getAssets();
    }

    /**
     * Acts only when the layout-hide-navigation flag is on and an app bar exists. true clears the
     * top margin; false sets it to the status bar height.
     */
    void checkAppBarPadding(boolean needTopMargin) {
        if (isHaveNavigationVisOption() && (null != getAppBar())) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getAppBar().getLayoutParams();
            int height = DisplayUtil.getStatusBarHeight(this);
            if (needTopMargin) {
                params.topMargin = 0;
            } else {
                params.topMargin = height;
            }
            getAppBar().setLayoutParams(params);
        }
    }

    /**
     * Checks the decor view flag that initScreenFull may have set.
     */
    boolean isHaveNavigationVisOption() {
        return (getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION) != 0;
    }

    /**
     * Status bar height while the layout-hide-navigation flag is on, otherwise 0.
     */
    int getNavigationScreenTypeHeight(FragmentActivity activity) {
        int height = 0;
        if (isHaveNavigationVisOption()) {
            height = DisplayUtil.getStatusBarHeight(activity);
        }
        return height;
    }

    /**
     * Outside browse mode, Back is sent to the page, and its result says whether the key was
     * consumed. In browse mode it falls through to the default handling, which leads to
     * onBackPressed and its exit toast.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && !isBrowseModeUrl()) {
            return notifyJsBackEvent();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The cache key comes from the data URI's "fragment_cache_key" query parameter, and the entry
     * is removed when read, so each key serves one launch. It copies the web view reference, title
     * and toolbar flags into the new fragment. Any exception is swallowed and the fragment starts
     * without cached state.
     */
    void getCacheWebWebView() {
        try {
            Uri uri = Uri.parse(getIntent().getDataString());
            String cacheKey = uri.getQueryParameter("fragment_cache_key");
            SoftReference<WebBrowserFragment> fragmentSoftReference = WebFragmentCache.INSTANCE.getAndRemoveWebBrowserFragmentRef(cacheKey);
            if (fragmentSoftReference == null) {
                return;
            }
            WebBrowserFragment fragment = fragmentSoftReference.get();
            // The soft reference may have been cleared by the garbage collector, which leaves
            // nothing to copy.
            if (fragment == null) {
                return;
            }
            mWebBrowserFragment.webRef = fragment.webRef;
            mWebBrowserFragment.mWebviewTitle =  fragment.mWebviewTitle;
            mWebBrowserFragment.reserveToolbarHeight = fragment.reserveToolbarHeight;
            mWebBrowserFragment.isGradientNav = fragment.isGradientNav;
        } catch (Exception e) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // When the page is in browse mode and the app-wide browse mode flag is set, the whole
        // process ends here.
        if(isBrowseModeUrl() && AppConfig.getInstance().webBrowseMode){
            System.exit(0);
        }
        try {
            // A finishing activity whose data URI contains "finishTopWebview" posts a response
            // event with an empty JSONObject on the RxBus.
            if (isFinishing() && getIntent().getData() != null && getIntent().getData().toString().contains("finishTopWebview")) {
                RxBus.get().post(new RxBus.Event("heytapResponse", new JSONObject()));
            }
        } catch (Exception e) {

        }
        // Unregisters the subscription made in initRxBus, which only happens once per activity.
        if (observable != null) {
            RxBus.get().unregister(RxBus.Event.class, observable);
            observable = null;
        }
    }

    /**
     * Tells the page it is visible again; onPause sends false.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mWebBrowserFragment != null) {
            mWebBrowserFragment.callJSVisibleChanged(true);
        }
        isFinishing();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWebBrowserFragment != null) {
            mWebBrowserFragment.callJSVisibleChanged(false);
        }
    }

    public void getPreInterfaceByWeb(String jsonScript, Function3<Integer, String, String, Void> callback) {
        if(mWebBrowserFragment!=null){
            mWebBrowserFragment.getPreInterfaceByWeb(jsonScript, callback);
        }
    }

    /**
     * The close animation is set after super.finish so it replaces the default transition.
     */
    @Override
    public void finish() {
        super.finish();
        if (needTransparentAnim) {
            overridePendingTransition(com.heytap.store.base.core.R.anim.store_close_slide_enter, com.support.appcompat.R.anim.coui_close_slide_exit);
        }
    }

    /**
     * Does nothing if the activity is already finishing. Otherwise overridePendingTransition(0, 0)
     * runs after finish and replaces the slide transition that finish set.
     */
    protected void finishActivityNoAnimation() {
        if (isFinishing()) {
            return;
        }
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * A gradient navigation bar needs the keyboard-layout helper, created here if initScreenFull
     * did not. Storing the bean and setting isSetH5Title locks out setTitle. If the app bar was
     * hidden, hideAppBar(false) restores it before the menu goes to the fragment.
     */
    public void setMenu(ClientTitleBean clientTitleBean) {
        if(clientTitleBean.isGradientNav()){
            if(softWorkaround == null){
                softWorkaround = AndroidBug5497Workaround.assistActivity(this);
            }
        }
        mClientTitleBean = clientTitleBean;
        isSetH5Title = true;
        if (AppbarStatuHide) {
            hideAppBar(false);
        }
        if (mWebBrowserFragment != null) {
            mWebBrowserFragment.setMenu(isSetDark, clientTitleBean);
        }
    }

    /**
     * Last bean given to setMenu; onInitToolBar reuses it to keep its settings when applying the
     * gradient flag.
     */
    private ClientTitleBean mClientTitleBean = null;

    public ClientTitleBean getClientTitleBean() {
        return mClientTitleBean;
    }

    public void controlTopRight(TopRightControlBean topRightBean) {
        if (mWebBrowserFragment != null) {
            mWebBrowserFragment.controlTopRight(topRightBean);
        }
    }

    public void updataScore(String score) {
        if (mWebBrowserFragment != null) {
            mWebBrowserFragment.updataScore(score);
        }
    }

    public void getCalendarRemind(String date, JavaCallJs javaCallJs) {
        if (mWebBrowserFragment != null) {
            mWebBrowserFragment.getCalendarRemind(date, javaCallJs);
        }
    }

    public void deleteCalendarRemind(String date, JavaCallJs javaCallJs) {
        if (mWebBrowserFragment != null) {
            mWebBrowserFragment.deleteCalendar(date, javaCallJs);
        }
    }

    public void setCheckLocationPermissionCb(JavaCallJs javaCallJs) {
        if (mWebBrowserFragment != null) {
            mWebBrowserFragment.setCheckLocationPermissionCb(javaCallJs);
        }
    }

    public void setCalendarRemind(String type, JavaCallJs javaCallJs) {
        if (mWebBrowserFragment != null) {
            mWebBrowserFragment.setCalendarRemind(type, javaCallJs);
        }
    }

    public void goToSetting(Boolean delaySetting) {
        if (mWebBrowserFragment != null) {
            mWebBrowserFragment.isGotoSetting(delaySetting);
        }
    }

    public void showCalendarRemindAlert(JavaCallJs javaCallJs) {
        if (mWebBrowserFragment != null) {
            mWebBrowserFragment.showCalendarRemindAlert(javaCallJs);
        }
    }

    /**
     * Created at most once, by initScreenFull or setMenu, and shared by both.
     */
    AndroidBug5497Workaround softWorkaround = null;
    public void resetSystemUiVisibility(){
        getWindow().getDecorView().setSystemUiVisibility(currentSystemUiVisibility);
    }
    /**
     * Last value passed to hideAppBar; setMenu reads it to show the bar again.
     */
    private boolean AppbarStatuHide = false;

    /**
     * Hiding takes effect only while the fragment container is visible: the toolbar maintainer is
     * hidden and the status bar made transparent. Showing takes effect only when the app bar is
     * not visible: the maintainer is shown, the toolbar kept hidden and full screen cleared.
     */
    public void hideAppBar(boolean isHide) {
        LogUtils.INSTANCE.info("appbar_debug", "hideAppBar=" + isHide);
        if (mWebBrowserFragment != null) {
            mWebBrowserFragment.setAppbarStatu(isHide);
        }
        AppbarStatuHide = isHide;
        View fragmentContainer = findViewById(R.id.fl_fragment_container);
        if (isHide && fragmentContainer.getVisibility() == View.VISIBLE) {
            if (mActionBarToolBarMaintainer != null) {
                mActionBarToolBarMaintainer.setVisibility(View.GONE);
            }
            SystemUiHelper.setTransparentStatusBar(this);
        } else if (!isHide) {
            if (mAppBar != null && mAppBar.getVisibility() != View.VISIBLE) {
                if (mActionBarToolBarMaintainer != null) {
                    mActionBarToolBarMaintainer.setVisibility(View.VISIBLE);
                }
                mToolbar.setVisibility(View.GONE);
                sheFullscreen(false);
            }
        }
    }

    /**
     * true adds FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS; false removes both. Within this class
     * it is called only with false.
     */
    private void sheFullscreen(boolean isFullscreen) {
        if (isFullscreen) {
            android.view.WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            android.view.WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    @Override
    public void doLogin(JavaCallJs javaCallJs, boolean isLogin) {
        if (mWebBrowserFragment != null) {
            mWebBrowserFragment.doLogin(javaCallJs, isLogin);
        }
    }

    @Override
    public void h5SharePannel(ShareBean shareBean, boolean isShowPannel) {
        if (mWebBrowserFragment != null) {
            mWebBrowserFragment.h5SharePannel(shareBean, isShowPannel);
        }
    }

    @Override
    public void h5Share(ShareBean shareBean, boolean isShowCallback, JavaCallJs javaCallJs) {
        if (mWebBrowserFragment != null) {
            mWebBrowserFragment.h5Share(shareBean, isShowCallback, javaCallJs);
        }
    }

    /**
     * An empty style is ignored. "light" selects a non-dark state with colour #F5F5F5; any other
     * value selects dark with #000000. The SystemBarTintManager is created on first use and then
     * reused.
     */
    public void changeNavgationStatu(String style) {
        if (!TextUtils.isEmpty(style)) {
            String statubagTitle = "";
            if ("light".equals(style)) {
                isSetDark = false;
                statubagTitle = "#F5F5F5";
            } else {
                isSetDark = true;
                statubagTitle = "#000000";
            }
            if (mSystemBarTintManager == null) {
                mSystemBarTintManager = new SystemBarTintManager(this);
            }
            SystemUiHelper.setStatusBarWebView(this, mSystemBarTintManager, 1f, statubagTitle);
        }
    }

    /**
     * This and notifyJsBackEvent call the fragment without a null check, so they rely on onCreate
     * having set mWebBrowserFragment.
     */
    public boolean nativeHandleBackEvent() {
        return (mWebBrowserFragment.nativeHandleBackEvent());
    }

    public boolean notifyJsBackEvent() {
        return (mWebBrowserFragment.notifyJsBackEvent());
    }

    public void nativeHandleCloseEvent() {
        if (mWebBrowserFragment != null) {
            mWebBrowserFragment.nativeHandleCloseEvent();
        }
    }

    /**
     * Passes an empty string to the fragment's integral value.
     */
    public void JSNavigation() {
        if (mWebBrowserFragment != null) {
            mWebBrowserFragment.setIntegralValue("");
        }
    }

    public void jsGetVersionValue() {
        if (mWebBrowserFragment != null) {
            mWebBrowserFragment.setVersionValue();
        }
    }

    public void notifyClientEventValue(String type) {
        if (mWebBrowserFragment != null) {
            mWebBrowserFragment.notifyClientEventValue(type);
        }
    }
    public void downLoadFile(String url){
        if(mWebBrowserFragment != null){
            mWebBrowserFragment.downLoadFile(url);
        }
    }
    /**
     * Returns "" when the back-title view is missing or empty.
     */
    public String getToolBarTitleText() {
        String titleText = "";
        if (mWebBrowserBackTitle != null && !TextUtils.isEmpty(mWebBrowserBackTitle.getText())) {
            titleText = mWebBrowserBackTitle.getText().toString();
        }
        return titleText;
    }

    /**
     * Has no effect once setMenu has set isSetH5Title. Otherwise it writes to each of the two
     * toolbar title views that exist.
     */
    public void setTitle(String titleString) {
        if (getToolbarTitle() != null && !isSetH5Title) {
            Log.d(TAG, "setTitle: " + titleString);
            getToolbarTitle().setText(titleString);
        }
        if (getToolbarTitle1() != null && !isSetH5Title) {
            getToolbarTitle1().setText(titleString);
        }
    }

}
