package com.oppo.store.web;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.garberex.appcompat.darkmode.COUIDarkModeUtil;
import com.google.android.material.tabs.TabLayout;
import com.heytap.store.apm.util.DataReportUtilKt;
import com.heytap.store.base.core.connectivity.ConnectivityManagerProxy;
import com.heytap.store.base.core.listener.NoFastClickListener;
import com.heytap.store.base.core.navigation.SystemUiHelper;
import com.heytap.store.base.core.state.UrlConfig;
import com.heytap.store.base.core.util.DeviceInfoUtil;
import com.heytap.store.base.core.util.ToastUtil;
import com.heytap.store.base.core.util.statistics.StatisticsUtil;
import com.heytap.store.base.widget.state.view.OStoreStateView;
import com.heytap.store.pay.IStorePayService;
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter;
import com.heytap.store.platform.share.CustomizePosterDialog;
import com.heytap.store.platform.share.PosterShareDialog;
import com.heytap.store.platform.tools.LogUtils;
import com.oppo.store.ContextGetter;
import com.oppo.store.mvp.view.BaseMvpView;
import com.oppo.store.web.bean.ClientTitleBean;
import com.oppo.store.web.bean.NavigationWidgetBean;
import com.oppo.store.web.delegate.OfflineWebDelegate;
import com.oppo.store.web.delegate.PreInterfaceDelegate;
import com.oppo.store.web.jsbridge.TopRightControlBean;
import com.oppo.store.web.jsbridge.javacalljs.JavaCallJs;
import com.oppo.store.web.jsbridge.javacalljs.JavaCallJsUtil;
import com.oppo.store.web.jsbridge.jscalljava.JsCallJavaMessageHandler;
import com.oppo.store.web.presenter.WebRequestPresenter;
import com.oppo.store.web.util.PosterUtil;
import com.oppo.store.web.widget.ScrollInterceptWebView;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.SoftReference;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import kotlin.jvm.functions.Function3;

import org.json.JSONException;
import org.json.JSONObject;

public class WebBrowserFragment extends Fragment implements View.OnTouchListener, WebViewNavigationMaintainer.IJavaCallJsInterface, BaseMvpView {

    private static final String TAG;
    private Context mContext;
    public ScrollInterceptWebView mWebView;
    public Map<String, String> outHeaders;
    protected Menu menu = null;
    private CustomizePosterDialog customizePosterDialog;
    private PosterShareDialog mPosterDialog;
    protected OStoreStateView mLoadingView;
    private ConstraintLayout browserToolbar;
    private boolean mWebViewVisible;
    protected LinearLayout mWebviewContainer;
    protected SystemBarTintManager mSystemBarTintManager;
    protected String mCurrentUrl;
    SoftReference<ScrollInterceptWebView> webRef;
    private boolean isNetFirst;
    private int flag;
    private long createCostTime;
    boolean isWebCache;
    boolean isGradientNav;
    private final OfflineWebDelegate offlineDelegate;
    private final PreInterfaceDelegate preInterfaceDelegate;
    protected WebViewNavigationMaintainer webViewNavigationMaintainer;
    private NavigationWidgetBean navigationWidgetBean;
    private JsCallJavaMessageHandler mJsCallJavaMessageHandler;
    private TopRightControlBean mTRControlBean;
    private WebRequestPresenter requestPresenter;
    private boolean isNeedLogin = false;
    private final String systemBarColorMode;
    private CopyOnWriteArrayList<String> completedPageCache;


    /**
     * Shorthand for the two-argument overload with false as the second argument.
     */
    private void updateCurrentUrl(String currentUrl) {
        updateCurrentUrl(currentUrl, false);
    }

    /**
     * Values "1" and "2" choose a dark or light bar, and any other value is ignored. With a
     * gradient nav the status bar text colour is set directly; otherwise the choice goes to
     * WebBrowserActivity, and other hosts get no change.
     */
    private void updateStatusBar(String systemBarType) {
        if (TextUtils.isEmpty(systemBarType)) {
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (isGradientNav) {
            if ("1".equals(systemBarType)) {
                SystemUiHelper.setStatusBarTextWhite(activity);
            } else if ("2".equals(systemBarType)) {
                SystemUiHelper.setStatusBarTextBlack(activity);
            }
        } else if (activity instanceof WebBrowserActivity) {
            if ("1".equals(systemBarType)) {
                ((WebBrowserActivity) activity).changeNavgationStatu("dark");
            } else if ("2".equals(systemBarType)) {
                ((WebBrowserActivity) activity).changeNavgationStatu("light");
            }
        }
    }

    private void updateStatusBarByUrl(String url) {
        // A missing or empty isExpanded leaves isGradientNav as it was. "1" turns it on and any
        // other value, such as "0", turns it off.
        Uri uri = Uri.parse(url);
        String isExpanded = uri.getQueryParameter("isExpanded");
        if (!TextUtils.isEmpty(isExpanded)) {
            isGradientNav = "1".equals(isExpanded);
        }
        // This applies the stored systemBarColorMode, not a value taken from the url.
        updateStatusBar(systemBarColorMode);
    }

    public void OnCloseHalfScreen() {
        JavaCallJsUtil.onCloseHalfScreen(mWebView);
    }

    public void cacheWebView() {
        if (mWebView != null) {
            // The soft reference lets the collector drop the WebView under memory pressure, so a
            // later read may give null.
            webRef = new SoftReference<>(mWebView);
        }

    }

    public void callJSVisibleChanged(boolean visibility) {
        // Becoming visible during a payment returns early, without marking the WebView shown or
        // recording the new state. The next visible call then still counts as a change. Hiding is
        // never skipped.
        if (visibility) {
            IStorePayService pay = HTAliasRouter.getInstance().getService(IStorePayService.class);
            if (pay != null && pay.isPaying()) {
                return;
            }
        }
        if (mWebView != null) {
            mWebView.setIsShow(visibility);
            // The JS event is sent only when the state changes, so repeated calls with the same
            // value notify the page once.
            if (mWebViewVisible != visibility) {
                LogUtils.INSTANCE.log(TAG, "callJSVisibleChanged=" + visibility);
                JavaCallJs call = JavaCallJs.newInstance(mWebView, "'onVisibilityChange'");
                JSONObject o = new JSONObject();
                try {
                    o.put("isVisible", visibility);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The JSON is still sent if put failed, just without isVisible.
                call.call(true, o, "0");
            }
            mWebViewVisible = visibility;
        }
    }

    protected void checkLoginBeforeLoadUrl(final String url, final Map<String, String> headers) {
        // Returns while the fragment is detached, since mContext and the views may not be usable.
        if (!isAdded()) return;
        if (!ConnectivityManagerProxy.hasAvailableNet(mContext)) {
            // A full-screen transparent page is closed instead of showing an error over nothing.
            if (finishFullScreenTransparentWebActivity()) return;
            if (mLoadingView != null) {
                mLoadingView.showNetWorkError(null);
            }
            return;
        }
        if (isNeedLogin) {
            isLogin(url, headers);
        } else {
            loadUrlByWebView(url, headers);
        }
    }

    public void checkNetBeforeLoadUrl(String url) {
        if (!isAdded()) return;
        // isWebCache is one-shot: the first call after it is set is skipped and clears it, and
        // later calls load normally.
        if (isWebCache) {
            isWebCache = false;
            return;
        }
        isNetFirst = true;
        if (ConnectivityManagerProxy.hasAvailableNet(mContext)) {
            if (mWebView == null) {
                // Only the WebView is created on this path, and no url is loaded in this call.
                initWebView();
            } else {
                // A view can have only one parent, and addView on a child that still has one
                // throws IllegalStateException. So the WebView is detached first, then added to
                // fill the container (-1 is MATCH_PARENT).
                ViewGroup viewGroup = (ViewGroup) mWebView.getParent();
                if (viewGroup != mWebviewContainer) {
                    if (viewGroup != null) {
                        viewGroup.removeView(mWebView);
                    }
                    mWebviewContainer.addView(mWebView, -1, -1);
                }
                checkLoginBeforeLoadUrl(url, outHeaders);
            }
        } else {
            //如果没有网络
            if (!DeviceInfoUtil.isNetworkConnected(ContextGetter.getAppContext())) {
                FragmentActivity activity = getActivity();
                ClientTitleBean bean = null;
                if (activity instanceof WebBrowserActivity) {
                    bean = ((WebBrowserActivity) activity).getClientTitleBean();
                }
                if (bean == null) {
                    bean = new ClientTitleBean();
                }
                // The back icon is forced on so the user can still leave the error page.
                bean.setNeedBackIcon(true);
                setMenu(false, bean);
            }
            if (finishFullScreenTransparentWebActivity()) return;
            mLoadingView.showNetWorkError(null);
        }
    }


    public void controlTopRight(TopRightControlBean bean) {
        if (!isAdded()) return;
        if (menu == null) {
            return;
        }
        try {
            // The bean is stored before the menu changes, so even an unknown showType is kept. It
            // is not stored when menu is null.
            mTRControlBean = bean;
            // 0 hides the item, 2 shows text, 3 shows the detail icon and 4 the scan icon. Other
            // values leave the item as it is. A missing item or other failure is reported, not
            // thrown.
            if (bean.getShowType() == 0) {
                menu.findItem(com.oppo.store.base.R.id.action_menu4).setIcon(null).setVisible(false);
            } else if (bean.getShowType() == 2) {
                menu.findItem(com.oppo.store.base.R.id.action_menu4).setIcon(null).setVisible(false);
                menu.findItem(com.oppo.store.base.R.id.action_menu4).setTitle(bean.getShowText()).setVisible(true).setEnabled(true);
            } else if (bean.getShowType() == 3) {
                menu.findItem(com.oppo.store.base.R.id.action_menu4).setIcon(com.heytap.store.base.core.R.drawable.coui_color_btn_detail).setVisible(true).setEnabled(true);
            } else if (bean.getShowType() == 4) {
                menu.findItem(com.oppo.store.base.R.id.action_menu4).setIcon(com.oppo.store.web.browser.R.drawable.icon_scan).setVisible(true).setEnabled(true);
            }
        } catch (Exception e) {
            DataReportUtilKt.reportException(e);
        }
    }

    public void deleteCalendar(String calendarJson, JavaCallJs mJavaCallJs) {
        if (!isAdded()) return;
        if (requestPresenter != null) {
            requestPresenter.setCalendarJson(calendarJson);
        }
        // flag 4 marks a delete to be run once the calendar permission check completes;
        // getCalendarRemind uses 2.
        flag = 4;
        checkCalendarPermission();
    }


    public void doLogin(JavaCallJs mJavaCallJs, boolean isAutoLogin) {
        if (webViewNavigationMaintainer != null) {
            webViewNavigationMaintainer.doLogin(mJavaCallJs, isAutoLogin);
        }
    }

    public void downLoadFile(String url) {
        if (isAdded() && requestPresenter != null) {
            requestPresenter.downLoadFile(getActivity(), url);
        }
    }


    public void dynamicChangeWebviewToolbar(final NavigationWidgetBean navigationWidgetBean) {
        if (navigationWidgetBean == null) //防NPE
        {
            return;
        }
        this.navigationWidgetBean = navigationWidgetBean;
        // In night mode the status bar is painted black to match the dark page.
        if (COUIDarkModeUtil.isNightMode(ContextGetter.getContext())) {
            if (mSystemBarTintManager == null && getActivity() != null) {
                mSystemBarTintManager = new SystemBarTintManager(getActivity());
            }
            SystemUiHelper.setStatusBarWebView(getActivity(), mSystemBarTintManager, 1, "#000000");
        }

        // Every call adds another tab listener and replaces the click listeners, so repeated calls
        // stack tab callbacks.
        setWebviewContainerLayoutParams();
        navigationWidgetBean.getTab().addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            @SensorsDataInstrumented
            public void onTabSelected(TabLayout.Tab tab) {
                if (!isAdded()) {
                    // The tracking call still runs when detached, so each selection is recorded.
                    SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
                    return;
                }
                int position = tab.getPosition();
                // Tab 0 shows the browser toolbar and hides the WebView toolbar. Other tabs keep
                // the WebView toolbar and pad the content below it.
                if (position == 0) {
                    setTabFlag(true);
                    browserToolbar.setVisibility(View.VISIBLE);
                    if (navigationWidgetBean.getmToolbarLayoutWebview() != null) {
                        navigationWidgetBean.getmToolbarLayoutWebview().setVisibility(View.GONE);
                    }
                    setShowNagevtion(false);
                    // Posted so the padding is set after layout, when the toolbar's measured
                    // height is known; the fragment may be detached by then.
                    mWebviewContainer.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!isAdded()) {
                                return;
                            }
                            if ((mWebviewContainer != null)) {
                                if (getHasWindowVideo() && getActivity() != null) {
                                    SystemUiHelper.setStatusBarWebView(getActivity(), mSystemBarTintManager, 1, "#000000");
                                }
                                mWebviewContainer.setPadding(0, 0, 0, 0);
                            }
                        }
                    });
                } else {
                    setTabFlag(false);
                    mWebviewContainer.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!isAdded()) {
                                return;
                            }
                            if ((mWebviewContainer != null) && (navigationWidgetBean.getmToolbarLayoutWebview() != null)) {
                                mWebviewContainer.setPadding(0, navigationWidgetBean.getmToolbarLayoutWebview().getMeasuredHeight(), 0, 0);
                            }
                        }
                    });
                }
                JavaCallJsUtil.clickTab(position + "", "success", mWebView);
                // The first selection is not counted as a click, nor is one whose position has no
                // tab title.
                if (getTabStrings() != null && getTabStrings().length > position && navigationWidgetBean.getmWebBrowerBackTitel() != null && !isFirstSelectTab()) {
                    StatisticsUtil.nagvationClk(getTabStrings()[position], mWebView.getUrl(), navigationWidgetBean.getmWebBrowerBackTitel().getText().toString());
                }
                setFirstSelectTab(false);
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });


        // NoFastClickListener drops taps that come within FAST_CLICK_INTERVAL of the last one, so
        // one tap does not fire twice.
        navigationWidgetBean.getmWebBrowerRightText().setOnClickListener(new NoFastClickListener(NoFastClickListener.FAST_CLICK_INTERVAL) {
            @Override
            public void onNoFastClick(View v) {
                invokeClickSign();
            }
        });
        navigationWidgetBean.getmWebBrowerRightSignIcon().setOnClickListener(new NoFastClickListener(NoFastClickListener.FAST_CLICK_INTERVAL) {
            @Override
            public void onNoFastClick(View v) {
                invokeClickSign();
            }
        });

        navigationWidgetBean.getmWebBrowerBack().setOnClickListener(new NoFastClickListener(NoFastClickListener.FAST_CLICK_INTERVAL) {
            @Override
            public void onNoFastClick(View v) {
                if (!isAdded()) {
                    return;
                }

                notifyJsBackEvent();
            }
        });
        navigationWidgetBean.getmWebBrowerRightIcon().setOnClickListener(new NoFastClickListener(NoFastClickListener.FAST_CLICK_INTERVAL) {
            @Override
            public void onNoFastClick(View v) {
                if (!isAdded()) {
                    return;
                }

                // Share via JS if the page handles it, otherwise close or request share info from the server
                if (isShangxiang()) {
                    JavaCallJsUtil.navShare("success", mWebView);
                } else {
                    if (TextUtils.isEmpty(getShareId())) {
                        notifyJsCloseEvent();
                    } else {
                        if (getRequestPresenter() != null) {
                            StatisticsUtil.nagvationClk("分享", "");
                            if (!ConnectivityManagerProxy.checkNetworkState(getHostContext())) {
                                ToastUtil.show(getActivity(), "网络异常，请稍后重试");
                                return;
                            }
                            getRequestPresenter().getShareInfo(WebBrowserFragment.this, getShareId(), getMiniProgram());
                        }
                    }
                }
            }
        });


    }

    public void getCalendarRemind(String calendarJson, JavaCallJs mJavaCallJs) {
        if (!isAdded()) return;
        if (requestPresenter != null) {
            requestPresenter.setCalendarJson(calendarJson);
        }
        // flag 2 marks a reminder to be read once the calendar permission check completes.
        flag = 2;
        checkCalendarPermission();
    }

    public String getCurrentUrl() {
        return mCurrentUrl;
    }

    public Handler getHandler() {
        return mJsCallJavaMessageHandler.getWeakHandler();
    }

    PosterShareDialog getPosterDialog() {
        return mPosterDialog;
    }

    void getPosterUrl(Handler handler) {
        PosterUtil.getPosterUrl(mWebView, handler);
    }

    public void getPreInterfaceByWeb(String url, Function3<Integer, String, String, Void> isSuccess) {
        preInterfaceDelegate.getPreInterfaceByWeb(url, isSuccess);
    }


    String getShowOfflineTitleSubFix() {
        // Only non-release builds show a suffix, and only for an offline package with info. A
        // package with version 12 gives "-离线包-12". Otherwise the result is an empty string, never
        // null.
        if (!UrlConfig.ENV.isRelease()) {
            if (offlineDelegate != null && offlineDelegate.isOfflineWeb()) {
                if (offlineDelegate.getPkgInfo() != null) {
                    return "-离线包-" + offlineDelegate.getPkgInfo().getVersion();
                }
            }
        }
        return "";
    }

    public WebView getWebView() {
        return mWebView;
    }

    public LinearLayout getWebviewContainer() {
        return mWebviewContainer;
    }
}
