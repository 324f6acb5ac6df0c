package com.oppo.store.web;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import com.heytap.store.apm.util.DataReportUtilKt;
import com.heytap.store.base.core.ativitylifecycle.ActivityCollectionManager;
import com.heytap.store.base.core.listener.NoFastClickListener;
import com.heytap.store.base.core.util.DeviceInfoUtil;
import com.heytap.store.base.core.util.GsonUtils;
import com.heytap.store.base.core.util.RxBus;
import com.heytap.store.base.core.util.SpUtil;
import com.heytap.store.base.core.util.app.ActivityStartUtil;
import com.heytap.store.base.core.util.app.HostDomainCenter;
import com.heytap.store.base.core.util.statistics.StatisticsUtil;
import com.heytap.store.base.widget.state.view.OStoreStateView;
import com.heytap.store.business.rn.service.IRNService;
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter;
import com.heytap.store.platform.share.bean.ShareResultBean;
import com.heytap.store.platform.tools.LogUtils;
import com.oppo.store.component.service.ICartService;
import com.oppo.store.deeplink.H5DeepLinkResumeUtil;
import com.oppo.store.mvp.view.BaseMvpView;
import com.oppo.store.usercenter.UserCenterProxy;
import com.oppo.store.usercenter.login.ILoginCallback;
import com.oppo.store.web.browser.R;
import com.oppo.store.web.delegate.OfflineWebDelegate;
import com.oppo.store.web.delegate.PreInterfaceDelegate;
import com.oppo.store.web.jsbridge.javacalljs.JavaCallJs;
import com.oppo.store.web.jsbridge.javacalljs.JavaCallJsUtil;
import com.oppo.store.web.presenter.WebRequestPresenter;
import com.oppo.store.web.widget.ScrollInterceptWebView;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class WebBrowserFragment extends Fragment implements View.OnTouchListener, WebViewNavigationMaintainer.IJavaCallJsInterface, BaseMvpView {

    protected String mReceivedUrl;
    public ScrollInterceptWebView mWebView;
    protected WebViewNavigationMaintainer webViewNavigationMaintainer;

    protected OStoreStateView mLoadingView;
    private ProgressBar mProgressBar;

    protected ViewGroup contentViewGroup;
    private View mCustomView;
    private FullscreenHolder mFullscreenHolder;
    protected LinearLayout mWebviewContainer;
    protected LinearLayout mCartBg;
    private ImageView browserToolbarShare;
    private ImageView browserToolbarBack;
    private ConstraintLayout browserToolbar;
    private ImageView divider_line;
    protected Boolean mTransparent;
    private TextView webCartText;

    Pattern pattern;
    boolean isWebCache;
    private boolean tabFlag = true;

    private int mActionBarType = -1;
    private WebRequestPresenter requestPresenter;
    private Handler mHandler;
    private HandlerThread mHandlerThread;

    private boolean nightModelEnable;
    private int mSharePlatform;

    private Observable<RxBus.Event> obServable;
    private io.reactivex.disposables.Disposable subscription;

    private final OfflineWebDelegate offlineDelegate;
    private final PreInterfaceDelegate preInterfaceDelegate;
    IRNService rnService;

    private void initConfig() {
        //加载字符解析
        Uri uri = Uri.parse(mReceivedUrl);

        //离线资源拦截
        if (!"close".equals(uri.getQueryParameter("offlinepkg"))) {
            // Offline resource interception is on unless the URL says offlinepkg=close.
            offlineDelegate.setReceiveUri(uri);
        }

        //离线代理开关
        String offlineProxyOpen = uri.getQueryParameter("offlinepkgproxy");
        // The offline proxy and the page's pre-requests run only after the privacy flag has been
        // stored as true.
        if(SpUtil.getBoolean("privacy_statu",false)){
            offlineDelegate.setOfflineProxyOpen("open".equals(offlineProxyOpen));
            preInterfaceDelegate.triggerPageExecute(uri, this);
        }

        //强制夜间模式
        nightModelEnable = TextUtils.isEmpty(uri.getQueryParameter("nightModelEnable")) //没有声明
                && HostDomainCenter.allowForceDark(mReceivedUrl) //允许强制暗黑模式
                && !SpUtil.getBoolean("store_app_night_mode_off", false); //没有关闭暗黑模式
        updateStatusBarByUrl(mReceivedUrl);
    }

    static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            // Swallows every touch so nothing under the fullscreen view reacts while it is shown.
            return true;
        }

    }

    private void hideCustomView() {
        if (mCustomView == null) {
            return;
        }
        // The holder is copied to a local, so the delayed animation still works on it after the
        // fields are cleared.
        final FullscreenHolder holder = mFullscreenHolder;
        // No exit is started while the holder reports an animation. The custom view is hidden at
        // once and the slide-out starts 200 ms later.
        if (holder != null && holder.getAnimation() == null) {
            if (mCustomView != null) {
                mCustomView.setVisibility(View.GONE);
            }
            holder.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The holder slides right by its own width over 300 ms.
                    holder.animate().translationX(holder.getWidth()).setDuration(300).setInterpolator(new AccelerateDecelerateInterpolator()).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The callbacks run after the delays, when the fragment may already be
                            // detached or the activity finishing.
                            if (!isAdded() || getActivity() == null || getActivity().isFinishing()) {
                                return;
                            }
                            invokeSetStatusBarVisibility(WebBrowserFragment.this, true);
                            View mCustomView = getCustomView(WebBrowserFragment.this);
                            View mWebView = WebBrowserFragment.this.mWebView;
                            if (mCustomView != null) {
                                mCustomView.setVisibility(View.GONE);
                            }
                            if (mWebView != null) {
                                mWebView.setVisibility(View.VISIBLE);
                            }
                            ViewGroup decorView = (FrameLayout) getActivity().getWindow().getDecorView();
                            // The holder is removed from the decor view and both fields are
                            // nulled, so a later hideCustomView returns early.
                            if (getFullscreenHolder(WebBrowserFragment.this) != null) {
                                decorView.removeView(getFullscreenHolder(WebBrowserFragment.this));
                            }
                            setFullscreenHolder(WebBrowserFragment.this, null);
                            setCustomView(WebBrowserFragment.this, null);
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }

                        @Override
                        public void onAnimationStart(Animator animation) {
                            if (!isAdded() || getActivity() == null || getActivity().isFinishing()) {
                                return;
                            }
                            if (getCustomViewCallback(WebBrowserFragment.this) != null) {
                                getCustomViewCallback(WebBrowserFragment.this).onCustomViewHidden();
                            }
                            if (mWebView != null) {
                                // Scrolls the page back to the position saved before going
                                // fullscreen.
                                mWebView.evaluateJavascript("window.scrollTo(0, " + getCurrentScrollY(WebBrowserFragment.this) + ")", null);
                            }
                            // Leaving fullscreen always forces portrait again.
                            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }
                    }).start();
                }
            }, 200);
        }
    }

    static void setFullscreenHolder(WebBrowserFragment fragment, FullscreenHolder mFullscreenHolder) {
        fragment.mFullscreenHolder = mFullscreenHolder;
    }

    private void initRxBus() {
        obServable = RxBus.get().register(RxBus.Event.class);
        // Events are delivered on the main thread because every branch touches the WebView or UI.
        obServable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<RxBus.Event>() {
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                // The disposable is kept so the subscription can be ended later. onError is empty,
                // so an error ends the stream silently.
                subscription = d;
            }

            @Override
            public void onNext(RxBus.Event event) {
                if (event.tag.equals("loginSUCCESS")) {
                    // After login the page is refreshed, except on devices where isThreeBrand is
                    // true.
                    if (!DeviceInfoUtil.isThreeBrand()) {
                        refreshAfterLogin(WebBrowserFragment.this);
                    }
                } else if (event.tag.equals("share") && event.o instanceof ShareResultBean) {
                    boolean isWebBrowserTop = ActivityCollectionManager.Companion.getInstance().isActivityTop(getActivity(), WebBrowserActivity.class.getName());
                    //判断当前Activity是否在栈顶
                    if (getActivity() == null || !isWebBrowserTop) {
                        return;
                    }
                    ShareResultBean shareResultBean = (ShareResultBean) event.o;
                    // A result of 0 means success. Only then is the share reported to the server.
                    if (shareResultBean.getResult() == 0) {
                        if (getRequestPresenter(WebBrowserFragment.this) != null) {
                            getRequestPresenter(WebBrowserFragment.this).pushShareResult();
                        }
                    }
                    try {
                        JSONObject obj = new JSONObject(GsonUtils.toJsonString(event.o));
                        JavaCallJs.invokeJsCallback(getJavaCallJs(WebBrowserFragment.this), true, obj, null);
                    } catch (JSONException exception) {
                        DataReportUtilKt.reportException(exception);
                    }
                    // Share statistics are sent only when the page has a title.
                    if (!TextUtils.isEmpty(getPageTitle(WebBrowserFragment.this))) {
                        StatisticsUtil.shareResult(getShareUrl(WebBrowserFragment.this), getSharePlatform(WebBrowserFragment.this), getPageTitle(WebBrowserFragment.this), getSharePosition(WebBrowserFragment.this), shareResultBean.getResult() == 0, !TextUtils.isEmpty(getPlain(WebBrowserFragment.this)));
                    }
                } else if (event.tag.equals("location")) {
                    ActivityStartUtil.startServiceNetActivity(WebBrowserFragment.this.getActivity());
                } else if (event.tag.equals("web_call_back_from_rn")) {
                    LogUtils.INSTANCE.info(getLogTag(), "从RN 页面 获取到的数据为 ：" + event.o);
                    if (event.o instanceof Map) {
                        Map callBackMap = (Map) event.o;
                        if ("redEnvelopeRain".equals(callBackMap.get("callback"))) {
                            String data = GsonUtils.toJsonString(callBackMap.get("data"));
                            LogUtils.INSTANCE.info(getLogTag(), "红包雨数据 获取到的  data数据 ：" + data);

                            JavaCallJs.javaCallJsStringParams(mWebView, "OPPO_MODULE_FN['app'].getCalendar", data, new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {

                                }
                            });
                        }
                    }
                } else if (event.tag.equals("marketingPopupActionForHost")) {
                    LogUtils logUtils = LogUtils.INSTANCE;
                    logUtils.info("MarketingPopup_", "webBrowser,event:" + event);
                    // The JS function name is passed with its own single quotes, as in the other
                    // JavaCallJs calls.
                    JavaCallJs javaCallJs = JavaCallJs.newInstance(mWebView, "'updateMarketingStatus'");
                    String reult = GsonUtils.toJsonString(event.o);
                    try {
                        JSONObject resultObj = new JSONObject(reult);
                        logUtils.debug(getLogTag(), "setMarketingInfo! resultObj:" + resultObj);
                        javaCallJs.call(true, resultObj, "0");
                    } catch (JSONException je) {
                        logUtils.e(getLogTag(), "setMarketingInfo! JSONException:" + je.getMessage());
                    }
                } else if (event.tag.equals("postEvent")) {
                    LogUtils.INSTANCE.info(getLogTag(), "send event to H5, resultObj:" + event);
                    try {
                        // event.o must be a JSONObject whose "data" field is itself a JSONObject.
                        JSONObject resultObj = (JSONObject) event.o;
                        JSONObject dataObj = (JSONObject) resultObj.get("data");
                        JavaCallJs javaCallJs = JavaCallJs.newInstance(mWebView, "'postEvent'");
                        javaCallJs.call(true, dataObj, "0");
                    } catch (JSONException e) {
                        LogUtils.INSTANCE.e(getLogTag(), "postEvent! JSONException:" + e.getMessage());
                    }
                }
            }
        });
    }

    private void initView(View view) {
        contentViewGroup = view.findViewById(R.id.rl_content);
        // mTransparent must be set before this runs, because it is unboxed here.
        if (mTransparent) {
            contentViewGroup.setBackgroundColor(Color.TRANSPARENT);
        }

        // Subscribe before the first load, so events sent while the page loads are not lost.
        initRxBus();
        mWebviewContainer = view.findViewById(R.id.browser_layout);
        webCartText = view.findViewById(R.id.web_cart_text);
        divider_line = view.findViewById(R.id.divider_line);
        browserToolbarShare = view.findViewById(R.id.browser_toolbar_share);
        browserToolbarBack = view.findViewById(R.id.browser_toolbar_back);
        browserToolbar = view.findViewById(R.id.browser_toolbar);
        mProgressBar = view.findViewById(R.id.progress_bar_browser);
        // INVISIBLE keeps the progress bar's space in the layout when no progress is wanted.
        mProgressBar.setVisibility(needLoadingProgress() ? View.VISIBLE : View.INVISIBLE);
        mLoadingView = view.findViewById(R.id.loading_view);
        mCartBg = view.findViewById(R.id.cart_bg);
        mLoadingView.hideStateView();
        // Retrying from the error state does the same as the reload listener.
        mLoadingView.initView("Page_WebBrowser", true, null, (message, state) -> {
            getReloadListener().onClick(mLoadingView);
            return null;
        });

        // load最根本入口
        checkNetBeforeLoadUrl(mReceivedUrl);
        browserToolbarShare.setOnClickListener(new NoFastClickListener(NoFastClickListener.FAST_CLICK_INTERVAL) {
            @Override
            public void onNoFastClick(View view) {
                // A click can arrive after the fragment is detached, so it is ignored then.
                if (!isAdded()) {
                    return;
                }
                JavaCallJsUtil.navShare("success", mWebView);
            }
        });
        browserToolbarBack.setOnClickListener(new NoFastClickListener(NoFastClickListener.FAST_CLICK_INTERVAL) {
            @Override
            public void onNoFastClick(View view) {
                notifyJsBackEvent();
            }
        });
    }

    private void initWorkerThread() {
        // The worker thread is created only once. Handler messages run on that background thread,
        // not the main thread.
        if (mHandlerThread == null) {
            mHandlerThread = new HandlerThread("poster handler");
            mHandlerThread.start();
            mHandler = new Handler(mHandlerThread.getLooper(), new PosterHandlerCallback(this));
        }
    }


    private void insertCalendarEvent() {
        if (!isAdded()) {
            return;
        }
        if (requestPresenter != null) {
            requestPresenter.insertCalendarEvent(this, mWebView, 2);
        }
    }

    private void insertCalendarEvent1() {
        if (!isAdded()) {
            return;
        }
        if (requestPresenter != null) {
            requestPresenter.insertCalendarEvent1(this, mWebView, 1);
        }
    }

    private boolean isHandlerByRn(String url) {
        if (HTAliasRouter.getInstance().getService(ICartService.class).getCartFragmentClass() == getClass()) {
            // The cart fragment keeps its own cart index page in the WebView, not in RN.
            if (url.contains("/cn/app/cart/index")) {
                return false;
            }
        }

        // The page this fragment was opened with is never handed to RN, which stops it redirecting
        // to itself.
        if (url != null && url.equals(mReceivedUrl)) {
            return false;
        }
        Context context = getContext();
        if (rnService != null && context != null) {
            // Aliases are resolved first, so RN sees the final route.
            final String s = HTAliasRouter.getInstance().resolveUrl(url, context);
            return rnService.interceptRouter(context, s);
        }
        return false;
    }

    private void isLogin(String url, Map<String, String> headers) {
        UserCenterProxy.getInstance().login(true, new ILoginCallback() {
            @Override
            public void onLoginFailed() {
                // A failed login is only broadcast. The page is left as it is.
                RxBus.get().post(new RxBus.Event("loginFail", ""));
            }

            @Override
            public void onLoginSuccessed() {
                // The login result may come after the page is gone or without a URL to load. In
                // those cases nothing is loaded.
                if (!isAdded() || getActivity() == null || mWebView == null || TextUtils.isEmpty(url)) {
                    return;
                }
                if (!isNeedLogin(WebBrowserFragment.this)) {
                    return;
                }
                // The cookie is set before loading, so the request carries the new session.
                callSetCookie(WebBrowserFragment.this);
                loadUrlWithHeaders(WebBrowserFragment.this, url, headers);
            }
        });
    }

    private boolean isOpenNewWebStack(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String openWebStr;
        try {
            openWebStr = uri.getQueryParameter("openWeb");
            if (openWebStr == null && url.contains("#")) {
                uri = Uri.parse(url.replace("#", ""));
                openWebStr = uri.getQueryParameter("openWeb");
            }

        } catch (Exception e) {
            DataReportUtilKt.reportException(e);
            return false;
        }

        // Only the exact value "1" opens a new stack. A missing value or a parse error counts as
        // false.
        return openWebStr != null && openWebStr.equals("1");
    }

    private boolean isTitleValid(String title) {

        // Titles that are empty or look like a URL or host are rejected, so the page address is
        // never shown as the title.
        if (title == null || title.isEmpty() || title.startsWith("https") || title.startsWith("http")
                || title.startsWith("store.oppo.com")) {
            return false;
        }
        try {
            if (title.contains("/")) {
                // Only the text before the first '/' is matched, e.g. "a.b.com/x" tests "a.b.com".
                String suffix = title.substring(0, title.indexOf("/"));
                Matcher matcher = pattern.matcher(suffix);
                if (matcher.matches()) {
                    return false;
                }
            }
        } catch (Throwable throwable) {
            // Any failure while matching, including a null pattern, leaves the title valid.
            throwable.printStackTrace();
        }
        return true;
    }

    static void setSharePlatform(WebBrowserFragment webBrowserFragment, int platform) {
        webBrowserFragment.mSharePlatform = platform;
    }

    static void setSubscription(WebBrowserFragment webBrowserFragment, io.reactivex.disposables.Disposable d) {
        webBrowserFragment.subscription = d;
    }

    static void setTabFlag(WebBrowserFragment webBrowserFragment, boolean tabFlag) {
        webBrowserFragment.tabFlag = tabFlag;
    }

    /**
     * A set isWebCache swallows exactly one call and clears itself. That call loads nothing and
     * also adds nothing to the navigation history.
     */
    private void loadUrlByWebView(String url, Map<String, String> headers) {
        if (isWebCache) {
            isWebCache = false;
            return;
        }
        // about:blank is never loaded, but it still reaches the history push below.
        if (!"about:blank".equals(url) && mWebView != null) {
            // Only calls with headers, or cart URLs, load the given url. Any other call reloads
            // the page already shown and ignores url.
            if (headers != null || url.contains("cart/index")) {
                JSHookAop.loadUrl(mWebView, url, headers);
                mWebView.loadUrl(url, headers);
                // Loading the pending deep-link URL marks that deep link as no longer pending.
                if (url.equals(H5DeepLinkResumeUtil.pendingUrl)) {
                    H5DeepLinkResumeUtil.pending = false;
                }
            } else {
                mWebView.reload();
            }
        }
        // push this url into navigation stack
        if (webViewNavigationMaintainer != null) {
            webViewNavigationMaintainer.pushHistoryUrl(url);
        }
    }

    static void callCheckCalendarPermission(WebBrowserFragment fragment) {
        fragment.checkCalendarPermission();
    }

    static void callClickSign(WebBrowserFragment fragment) {
        fragment.clickSign();
    }

    private void notifyAlipay(boolean success) {
        if (mWebView != null) {
            final JavaCallJs js = JavaCallJs.newInstance(mWebView, "'notifyAlipay'");
            JSONObject obj = new JSONObject();
            try {
                // The page gets "1" for a successful payment and "0" otherwise.
                obj.put("payStatus", success ? "1" : "0");
            } catch (JSONException exception) {
                DataReportUtilKt.reportException(exception);
            }
            js.call(true, obj, "0");
        }
    }

    private void notifyJsCloseEvent() {
        // With a navigation maintainer, the page handles the close itself. Without one, it is
        // closed natively.
        if (webViewNavigationMaintainer != null) {
            webViewNavigationMaintainer.notifyJsCloseEvent((AppCompatActivity) getActivity());
        } else {
            WebViewNavigationMaintainer.nativeHandleCloseEvent((AppCompatActivity) getActivity(), mWebView);
        }
    }

    static boolean callFinishFullScreenTransparentWebActivity(WebBrowserFragment fragment) {
        return fragment.finishFullScreenTransparentWebActivity();
    }

    private void openUrlWithNewActivity(String url) {
        Intent intent = new Intent(getActivity(), WebBrowserActivity.class);
        intent.setAction("oppo.intent.action_DATA_FROM_CLICK");
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        // NEW_TASK lets the start work whatever context launches it. original_link carries the URL
        // exactly as given.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The new page keeps this page's action bar type.
        intent.putExtra("action_text_type", mActionBarType);
        Bundle bundle = new Bundle();
        bundle.putString("original_link", url);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

    static View.OnClickListener callGetReloadListener(WebBrowserFragment fragment) {
        return fragment.getReloadListener();
    }

}
