package com.oppo.store.web;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import com.alipay.sdk.app.PayTask;
import com.heytap.store.base.core.connectivity.ConnectivityManagerProxy;
import com.heytap.store.base.core.connectivity.NetworkObserver;
import com.heytap.store.base.core.listener.NoFastClickListener;
import com.heytap.store.base.core.util.RxBus;
import com.heytap.store.base.core.util.ToastUtil;
import com.heytap.store.base.core.util.app.HostDomainCenter;
import com.heytap.store.base.core.util.calendar.ICalendarStatuCallBack;
import com.heytap.store.base.core.util.deeplink.DeepLinkInterpreter;
import com.heytap.store.base.core.util.permission.PermissionDialog;
import com.heytap.store.base.core.util.permission.PermissionUtil;
import com.heytap.store.base.core.util.statistics.StatisticsUtil;
import com.heytap.store.base.core.util.thread.MainLooper;
import com.heytap.store.base.widget.state.view.OStoreStateView;
import com.heytap.store.base.widget.view.LoadingDialog;
import com.heytap.store.business.rn.service.IRNService;
import com.heytap.store.platform.share.CustomizePosterDialog;
import com.heytap.store.platform.share.PosterShareDialog;
import com.heytap.store.platform.share.ShareModel;
import com.heytap.store.platform.share.bean.ShareBean;
import com.heytap.store.platform.tools.LogUtils;
import com.oppo.store.mvp.view.BaseMvpView;
import com.oppo.store.web.bean.NavigationWidgetBean;
import com.oppo.store.web.delegate.OfflineWebDelegate;
import com.oppo.store.web.delegate.PreInterfaceDelegate;
import com.oppo.store.web.jsbridge.TopRightControlBean;
import com.oppo.store.web.jsbridge.javacalljs.JavaCallJs;
import com.oppo.store.web.jsbridge.javacalljs.JavaCallJsUtil;
import com.oppo.store.web.jsbridge.jscalljava.HeyTapJSInterfaceManager;
import com.oppo.store.web.jsbridge.jscalljava.JsCallJavaMessageHandler;
import com.oppo.store.web.jsbridge.jscalljava1.JavaScriptInterfaceObject;
import com.oppo.store.web.jsbridge.jscalljava2.JSCommondMethod;
import com.oppo.store.web.jsbridge.jscalljava2.NativeMethodInjectHelper;
import com.oppo.store.web.presenter.WebRequestPresenter;
import com.oppo.store.web.widget.ScrollInterceptWebView;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

/**
 * Fragment that hosts the store's WebView pages. It wires the JS bridges, the loading and error
 * state view, share and poster dialogs, calendar reminders and the fullscreen video holder. It
 * implements IJavaCallJsInterface so WebViewNavigationMaintainer can call back into it.
 */
public class WebBrowserFragment extends Fragment implements View.OnTouchListener, WebViewNavigationMaintainer.IJavaCallJsInterface, BaseMvpView {
    private static final String TAG = WebBrowserFragment.class.getSimpleName();
    /**
     * Default 3. It can be changed through setMaxCacheSize, but only reads made after the change
     * see the new value.
     */
    private static int MAX_CACHE_SIZE = 3;
    /**
     * 10 * 60 * 1000 = 600000 ms, i.e. 10 minutes. It can be changed through setPageUnvisibleTime.
     */
    private static long PAGE_UNVISIBLE_TIME = 10 * 60 * 1000;
    /**
     * Shared by every instance. Entries are soft references, so the GC may clear the WebView
     * behind an entry and get() can return null.
     */
    private static final List<SoftReference<ScrollInterceptWebView>> webCaches;
    protected Boolean mTransparent;
    protected OStoreStateView mLoadingView;
    public ScrollInterceptWebView mWebView;
    protected LinearLayout mWebviewContainer;
    protected SystemBarTintManager mSystemBarTintManager;
    protected String mReceivedUrl;
    protected String mCurrentUrl;
    protected LinearLayout mCartBg;
    private CustomizePosterDialog customizePosterDialog;
    private WebRequestPresenter requestPresenter;

    protected ViewGroup contentViewGroup;

    static {
        // Runs once, when the class is first loaded. JSCommondMethod is registered before inject()
        // is called, and every fragment instance shares the result.
        NativeMethodInjectHelper.getInstance().clazz(JSCommondMethod.class);
        NativeMethodInjectHelper.getInstance().inject();
        // The capacity is only an initial size hint, not a limit. The list is built from
        // MAX_CACHE_SIZE at class load, so a later setMaxCacheSize call does not touch it.
        webCaches = new ArrayList<>(MAX_CACHE_SIZE);
    }

    GeolocationPermissions.Callback callback;
    HeyTapJSInterfaceManager heyTapJSInterfaceManager;
    String origin;
    public Map<String,String> outHeaders;
    private Map<String,String> mParamjsonMap;

    private final String mCartPath = "/cn/app/cart/index";
    private float mCurrentScrollY;
    protected Menu menu = null;
    protected boolean mFullScreenTransparent =
            false;
    private boolean tabFlag = true;
    private boolean isFirstSelectTab = true;
    private String startTitle;
    private String finishTitle;
    private String menuTitle;
    protected boolean isNeedOpenByNewBrowser = false;
    /**
     * 没有头部的界面
     */
    protected boolean isNoToolbar = false;
    private boolean isNeedLogin = false;
    private int mActionBarType = -1;
    private boolean mWebViewVisible = false;
    private boolean fitSystemWindows = true;
    private boolean showProgressBar = true;
    private boolean mHasBeenOnPause = false;
    /**
     * 是否启用夜间模式
     */
    private boolean nightModelEnable = true;
    private final String systemBarColorMode = null;
    Pattern pattern = Pattern.compile("^[a-zA-Z0-9\\-\\.]+\\.[a-zA-Z]{2,}(\\/\\S*)?$");
    SoftReference<ScrollInterceptWebView> webRef = null;
    String mWebviewTitle = "";
    private String marketingPageRouterPath = "act/pluginMarketing";
    private JavaCallJs mJavaCallJs;
    private JsCallJavaMessageHandler mJsCallJavaMessageHandler;
    private JavaScriptInterfaceObject mJsInterfaceObject;
    private WebViewClient webViewClient;
    private View mCustomView;
    private JavaCallJs mCheckLocationPermissionCb;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    private long createCostTime = 0;
    private boolean isFirstGetWebView = false;
    /**
     * Copy-on-write lets the list be iterated while another thread adds to it without
     * ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<String> completedPageCache = new CopyOnWriteArrayList<>();
    private boolean isNetFirst = false;

    /**
     * Reconnecting replays a click on the state view when it is still showing, so its click
     * listener runs the reload. Nothing happens until isNetFirst is set, and losing the network is
     * ignored.
     */
    private final NetworkObserver mNetworkObserver = new NetworkObserver() {
        @Override
        public void notify(ConnectivityManagerProxy.SimpleNetworkInfo simpleNetworkInfo) {
            LogUtils.INSTANCE.log(TAG, "监听网络连接等情况 发生了变化  :" + simpleNetworkInfo.isAvailable() + " isNetFirst is ->" + isNetFirst);
            if (!isNetFirst) {
                return;
            }
            if (simpleNetworkInfo.isAvailable()) {
                //恢复状态
                if (mLoadingView != null && mLoadingView.getVisibility() == View.VISIBLE) {
                    mLoadingView.callOnClick();
                }
            }
        }
    };
    private boolean isJsBack;
    String isWeixinPayUrl;
    boolean isWinxinPay;
    private int miniProgram;
    private String shareId;
    private PosterShareDialog mPosterDialog;
    private ProgressBar mProgressBar;
    private ShareModel shareModel;
    private NavigationWidgetBean navigationWidgetBean;
    private int mSharePlatform;
    private String mShareUrl;
    private String mSharePosition;
    private TopRightControlBean mTRControlBean;
    private String mUrlPath;
    String orderUrl;
    private String mPageTitle;
    private Handler mHandler;
    private HandlerThread mHandlerThread;
    private String rightIconText;
    private String rightIconTextUrl;
    private String rightIconTextCallbackId;
    private LoadingDialog loadingDialog;
    private boolean isLoadCredit = false;
    PayTask task;
    IRNService rnService = null;
    private WebBrowserDialog mWebBrowserDialog;
    protected WebViewNavigationMaintainer webViewNavigationMaintainer;
    private WBH5FaceVerifyHelper faceVerifyHelper;

    public WebBrowserFragment() {
    }

    private boolean isFirst = true;
    private String color = null;
    private boolean AppbarStatuHide = false;
    private String[] tabStrings = null;
    private boolean isGoto = false;
    private int flag = 0;

    /**
     * flag：1 插入日历提醒，3 插入新版日历提醒，2 查询日历提醒状态，4 删除日历提醒
     */
    private void checkCalendarPermission() {
        // Both calendar permissions are required. Flag values outside 1 to 4 do nothing even when
        // both are granted.
        boolean hasPermission = PermissionUtil.checkPermission(getActivity(), "android.permission.WRITE_CALENDAR");
        boolean hasPermission1 = PermissionUtil.checkPermission(getActivity(), "android.permission.READ_CALENDAR");
        if (hasPermission && hasPermission1) {
            if (flag == 1) {
                insertCalendarEvent();
            } else if (flag == 3) {
                insertCalendarEvent1();
            } else if (flag == 2) {
                getCalendarRemind(new ICalendarStatuCallBack() {
                    @Override
                    public void onFail(int code, String message) {
                        // The query answers asynchronously and the fragment may be detached by
                        // then. Without this check a result would be pushed to a page that is
                        // gone.
                        if (!isAdded()) {
                            return;
                        }
                        JavaCallJsUtil.setCalendarStatu(false, mWebView);
                    }

                    @Override
                    public void onSuccess(String result) {
                        if (!isAdded()) {
                            return;
                        }
                        // A non-empty result counts as "reminder exists". Both null and "" report
                        // false.
                        JavaCallJsUtil.setCalendarStatu(!TextUtils.isEmpty(result), mWebView);
                    }
                });
            } else if (flag == 4) {
                if (requestPresenter != null) {
                    requestPresenter.deleteCalendarRemind(this, mWebView);
                }
            }
        } else if (flag == 2) {
            // A status query without permission answers false to the page instead of prompting.
            // Inserting and deleting ask for the permission again, with request code 106.
            JavaCallJsUtil.setCalendarStatu(false, mWebView);
        } else {
            PermissionDialog.reCheckCalenderPermission(getActivity(), 106, null);
        }
    }

    /**
     * Black container for a page's fullscreen custom view. onTouchEvent returns true so the holder
     * consumes the touches that reach it, and they do not pass to the views below.
     */
    static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }

    }

    /**
     * 清除Web 内容
     */
    private void clearWebContent() {
        if (mWebView != null) {
            // document.open() followed by document.close() leaves an empty document in place. The
            // callback is null, so the result is ignored.
            mWebView.evaluateJavascript("javascript:document.open();document.close();", null);
        }
    }

    /**
     * 右上角文字按钮点击：回调 js，并按链接类型跳转
     */
    private void clickSign() {
        if (!isAdded()) {
            return;
        }
        // The page callback fires before the URL check, so JS is told about the tap even when
        // there is no link.
        JavaCallJsUtil.webCallBack(rightIconTextCallbackId, mWebView);
        if (TextUtils.isEmpty(rightIconTextUrl)) {
            return;
        }
        // Any value starting with "http", "https" included, loads in this WebView. Every other
        // value goes to DeepLinkInterpreter with the host activity.
        if (!rightIconTextUrl.startsWith("http") && !rightIconTextUrl.startsWith("https")) {
            new DeepLinkInterpreter(rightIconTextUrl).operate(getActivity(), null);
        } else {
            mWebView.loadUrl(rightIconTextUrl);
        }
        // Credit-history links are always reported with the label "积分", whatever the button text
        // is.
        if (rightIconTextUrl.contains("store/credit-history")) {
            StatisticsUtil.nagvationClk("积分", "");
        } else {
            StatisticsUtil.nagvationClk(rightIconText, "");
        }
    }

    /**
     * 短链页面延迟关闭
     */
    private void closeShortLinkPage() {
        if (HostDomainCenter.isOpdwzUrl(mReceivedUrl)) {
            // The close runs 500 ms later. The type check happens at run time, so if the fragment
            // has been detached by then, getActivity() is null, instanceof is false and nothing is
            // finished.
            MainLooper.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() instanceof WebBrowserActivity) {
                        ((WebBrowserActivity) getActivity()).finishActivityNoAnimation();
                    }
                }
            }, 500L);
        }
    }

    private Disposable subscription;

    private String mPlain;
    private Observable<RxBus.Event> obServable;
    private ConstraintLayout browserToolbar;
    private ImageView browserToolbarBack;
    private ImageView browserToolbarShare;
    private ImageView divider_line;

    private TextView webCartText;

    private FullscreenHolder mFullscreenHolder;
    private boolean hasWindowVideo = false;

    boolean isIntercepted = false;
    float dst = 1.0F;
    /**
     * Touch mode constants. mode starts at 0, which equals NONE.
     */
    private final int NONE = 0;
    private final int DRAG = 1;
    private final int ZOOM = 2;
    private int mode = 0;
    private float firstHeight = 0.0F;
    private float currentHeight = 0.0F;
    private boolean firstSet = true;
    private float mTotalDy = 0.0F;
    private final float mMaxTrackDy = 510.0F;
    private float webViewCurrentHeight;
    private static final int MAX_REQUEST_POSTER = 5;
    String webConfigName = "web_config";

    boolean isClosedWebCache = true;
    List<String> errorCodeList = null;
    boolean reserveToolbarHeight;
    boolean isWebCache;
    private final PreInterfaceDelegate preInterfaceDelegate = new PreInterfaceDelegate();

    private boolean isSetTitle = false;
    private boolean isSetMenu = false;

    boolean isGradientNav = false;

    /**
     * NoFastClickListener is built with 1000 as its interval. Without a network only a toast is
     * shown and nothing loads.
     */
    private final View.OnClickListener createdWebViewClickListener = new NoFastClickListener(1000) {
        @Override
        public void onNoFastClick(View v) {
            if (!ConnectivityManagerProxy.checkNetworkState(getHostContext(WebBrowserFragment.this))) {
                ToastUtil.show(getActivity(), "请检查网络后重试");
                return;
            }
            // The page the user was on is preferred. An empty URL or "about:blank" falls back to
            // the URL the fragment was opened with.
            if (!TextUtils.isEmpty(mCurrentUrl)
                    && !mCurrentUrl.equals("about:blank")
                    ) {
                checkNetBeforeLoadUrl(mCurrentUrl);
            } else {
                checkNetBeforeLoadUrl(mReceivedUrl);
            }
            // When this returns true the host has been handled, so the loading view is left
            // unshown.
            if (invokeFinishFullScreenTransparentWebActivity(WebBrowserFragment.this)) {
                return;
            }
            mLoadingView.showLoadView(null, null);
        }
    };

    private boolean isShangxiang = false;

    /**
     * A manual retry always restarts from mReceivedUrl, not from the current page.
     */
    private final View.OnClickListener reloadWebViewClickListener = new NoFastClickListener(1000) {
        @Override
        public void onNoFastClick(View v) {
            if (!ConnectivityManagerProxy.checkNetworkState(getHostContext(WebBrowserFragment.this))) {
                ToastUtil.show(getActivity(), "请检查网络后重试");
                return;
            }
            // Resetting the counter lets automatic retries start from the beginning again after a
            // manual reload.
            retryCount = 0;
            if (mProgressBar != null) {
                mProgressBar.setVisibility(View.VISIBLE);
            }
            if (webViewNavigationMaintainer != null) {
                // History is cleared before the reload, so navigation after it starts fresh from
                // mReceivedUrl.
                webViewNavigationMaintainer.clearCacheHistory();
            }
            checkLoginBeforeLoadUrl(
                    mReceivedUrl, null);
            if (mLoadingView != null && mLoadingView.getVisibility() == View.VISIBLE) {
                mLoadingView.hideStateView();
            }
        }

    };

    boolean pageIsPaused = false;

    int retryCount = 0;
    int[] retryList = {500, 1000, 1500};

    protected int height = 100;
    private final OfflineWebDelegate offlineDelegate = new OfflineWebDelegate();

    private boolean isShowNagevtion = false;

    private Context mContext;

    /**
     * The static helpers below give collaborating classes in this package access to private state
     * and methods. They read and write the live fields, with no copying and no null checks.
     */
    static void invokeSetTitle(WebBrowserFragment webBrowserFragment, WebView resultWebView, String title) {
        webBrowserFragment.setTitle(resultWebView, title);
    }

    static boolean isNeedLogin(WebBrowserFragment webBrowserFragment) {
        return webBrowserFragment.isNeedLogin;
    }

    static void invokeShowCustomView(WebBrowserFragment webBrowserFragment, View view, WebChromeClient.CustomViewCallback customViewCallback) {
        webBrowserFragment.showCustomView(view, customViewCallback);
    }

    static boolean isNetFirst(WebBrowserFragment webBrowserFragment) {
        return webBrowserFragment.isNetFirst;
    }

    static void invokeShowPosterDialog(WebBrowserFragment webBrowserFragment) {
        webBrowserFragment.showPosterDialog();
    }

    static boolean isSetMenu(WebBrowserFragment webBrowserFragment) {
        return webBrowserFragment.isSetMenu;
    }

    static void invokeShowPosterDialogPannel(WebBrowserFragment webBrowserFragment, ShareBean shareBean) {
        webBrowserFragment.showPosterDialogPannel(shareBean);
    }

    static boolean isShangxiang(WebBrowserFragment webBrowserFragment) {
        return webBrowserFragment.isShangxiang;
    }

    static String getLogTag() {
        return TAG;
    }

    static Context getHostContext(WebBrowserFragment webBrowserFragment) {
        return webBrowserFragment.mContext;
    }

    /**
     * Only code that reads MAX_CACHE_SIZE afterwards is affected. webCaches was created at class
     * load.
     */
    static void setMaxCacheSize(int size) {
        MAX_CACHE_SIZE = size;
    }

    static float getCurrentScrollY(WebBrowserFragment webBrowserFragment) {
        return webBrowserFragment.mCurrentScrollY;
    }

    static void setPageUnvisibleTime(long time) {
        PAGE_UNVISIBLE_TIME = time;
    }

    static View getCustomView(WebBrowserFragment webBrowserFragment) {
        return webBrowserFragment.mCustomView;
    }

    static WebChromeClient.CustomViewCallback getCustomViewCallback(WebBrowserFragment webBrowserFragment) {
        return webBrowserFragment.mCustomViewCallback;
    }

    static FullscreenHolder getFullscreenHolder(WebBrowserFragment webBrowserFragment) {
        return webBrowserFragment.mFullscreenHolder;
    }

    static JavaCallJs getJavaCallJs(WebBrowserFragment webBrowserFragment) {
        return webBrowserFragment.mJavaCallJs;
    }

    static JsCallJavaMessageHandler getJsCallJavaMessageHandler(WebBrowserFragment webBrowserFragment) {
        return webBrowserFragment.mJsCallJavaMessageHandler;
    }

    static String getPageTitle(WebBrowserFragment webBrowserFragment) {
        return webBrowserFragment.mPageTitle;
    }

    static String getPlain(WebBrowserFragment webBrowserFragment) {
        return webBrowserFragment.mPlain;
    }

    static ProgressBar getProgressBar(WebBrowserFragment progressBar) {
        return progressBar.mProgressBar;
    }

    static int getSharePlatform(WebBrowserFragment webBrowserFragment) {
        return webBrowserFragment.mSharePlatform;
    }

    static String getSharePosition(WebBrowserFragment webBrowserFragment) {
        return webBrowserFragment.mSharePosition;
    }

    static String getShareUrl(WebBrowserFragment webBrowserFragment) {
        return webBrowserFragment.mShareUrl;
    }

    static WebBrowserDialog getWebBrowserDialog(WebBrowserFragment webBrowserFragment) {
        return webBrowserFragment.mWebBrowserDialog;
    }

    static int getMiniProgram(WebBrowserFragment webBrowserFragment) {
        return webBrowserFragment.miniProgram;
    }

    static OfflineWebDelegate getOfflineDelegate(WebBrowserFragment webBrowserFragment) {
        return webBrowserFragment.offlineDelegate;
    }

    static WebRequestPresenter getRequestPresenter(WebBrowserFragment webBrowserFragment) {
        return webBrowserFragment.requestPresenter;
    }

    static String getShareId(WebBrowserFragment webBrowserFragment) {
        return webBrowserFragment.shareId;
    }

    static ShareModel getShareModel(WebBrowserFragment webBrowserFragment) {
        return webBrowserFragment.shareModel;
    }

    static String[] getTabStrings(WebBrowserFragment webBrowserFragment) {
        return webBrowserFragment.tabStrings;
    }

    static void setFlag(WebBrowserFragment webBrowserFragment, int flag) {
        webBrowserFragment.flag = flag;
    }

    static void setFirst(WebBrowserFragment webBrowserFragment, boolean z) {
        webBrowserFragment.isFirst = z;
    }

    static boolean getHasWindowVideo(WebBrowserFragment webBrowserFragment) {
        return webBrowserFragment.hasWindowVideo;
    }

    static void invokeSetDefaultMenu(WebBrowserFragment webBrowserFragment, WebView resultWebView) {
        webBrowserFragment.setDefaultMenu(resultWebView);
    }

    static boolean isFirstGetWebView(WebBrowserFragment webBrowserFragment) {
        return webBrowserFragment.isFirstGetWebView;
    }

    static void invokeSetStatusBarVisibility(WebBrowserFragment webBrowserFragment, boolean z) {
        webBrowserFragment.setStatusBarVisibility(z);
    }

    static boolean isFirstSelectTab(WebBrowserFragment webBrowserFragment) {
        return webBrowserFragment.isFirstSelectTab;
    }
}
