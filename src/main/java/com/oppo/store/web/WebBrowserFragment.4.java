package com.oppo.store.web;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.heytap.store.apm.util.DataReportUtilKt;
import com.heytap.store.base.core.connectivity.ConnectivityManagerProxy;
import com.heytap.store.base.core.http.HttpResultSubscriber;
import com.heytap.store.base.core.listener.NoFastClickListener;
import com.heytap.store.base.core.state.UrlConfig;
import com.heytap.store.base.core.util.DeviceInfoUtil;
import com.heytap.store.base.core.util.DisplayUtil;
import com.heytap.store.base.core.util.GsonUtils;
import com.heytap.store.base.core.util.deeplink.PatternUtil;
import com.heytap.store.base.widget.state.view.OStoreStateView;
import com.heytap.store.platform.share.CustomizePosterDialog;
import com.heytap.store.platform.share.OnPosterItemClickListener;
import com.heytap.store.platform.share.PosterShareDialog;
import com.heytap.store.platform.share.bean.CustomizePoster;
import com.heytap.store.platform.share.bean.ShareBean;
import com.heytap.store.platform.tools.LogUtils;
import com.oppo.http.RetrofitManager;
import com.oppo.store.ContextGetter;
import com.oppo.store.app.BaseActivity;
import com.oppo.store.mvp.view.BaseMvpView;
import com.oppo.store.protobuf.WechatCodeForm;
import com.oppo.store.web.api.WebApi;
import com.oppo.store.web.bean.ClientTitleBean;
import com.oppo.store.web.bean.NavigationWidgetBean;
import com.oppo.store.web.bean.ShareInfoVO;
import com.oppo.store.web.jsbridge.TopRightControlBean;
import com.oppo.store.web.jsbridge.javacalljs.JavaCallJsUtil;
import com.oppo.store.web.widget.CrashCatchWebView;
import com.oppo.store.web.widget.ScrollInterceptWebView;
import com.oppo.store.webview.util.WebViewReportUtil;
import com.oppo.widget.ActionBarToolBarMaintainer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebBrowserFragment extends Fragment implements View.OnTouchListener,
        WebViewNavigationMaintainer.IJavaCallJsInterface, BaseMvpView {
    private static final String TAG;

    public ScrollInterceptWebView mWebView;
    private Context mContext;
    boolean isGradientNav;

    protected LinearLayout mWebviewContainer;
    private ConstraintLayout browserToolbar;
    private String[] tabStrings;
    /**
     * Index into retryList for the next reload attempt.
     */
    int retryCount = 0;

    private boolean isSetMenu = false;
    private boolean isShowNagevtion;
    private boolean isShangxiang;
    private final String systemBarColorMode;

    private ProgressBar mProgressBar;
    private NavigationWidgetBean navigationWidgetBean;

    protected OStoreStateView mLoadingView;

    private String mUrlPath;
    private Map<String, String> mParamjsonMap;

    private String mPageTitle;

    protected String mReceivedUrl;

    private boolean isLoadCredit;

    private View mCustomView;
    private FullscreenHolder mFullscreenHolder;

    private PosterShareDialog mPosterDialog;
    private CustomizePosterDialog customizePosterDialog;
    private String mSharePosition;
    private String mShareUrl;//海报参数
    /**
     * While paused, a load error skips the retry schedule and goes straight to the error view.
     */
    boolean pageIsPaused = false;

    private String startTitle;

    List<String> errorCodeList;

    static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        /**
         * Consumes every touch so events never reach the page views under the full-screen holder.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return true;
        }

    }

    int[] retryList;

    private void pageFinished(WebView view, String url) {
        if (!isAdded()) {
            return;
        }
        // The default menu applies only when the page did not set one during this load. The
        // product page is excluded because it runs without the native toolbar.
        if (!isSetMenu) {
            if (!PatternUtil.find(url, "/product/index[\\s\\S]*")) {
                setDefaultMenu(view);
            }
        }
    }

    private void pageStarted(WebView view, String url, Bitmap favicon) {
        if (!isAdded()) {
            return;
        }

        // One-shot: the first navigation to taskCenter/index after the flag is set forces a
        // reload, then the flag clears.
        if (isLoadCredit) {
            if (!TextUtils.isEmpty(url) && url.contains("taskCenter/index")) {
                mWebView.reload();
                isLoadCredit = false;
            }
        }
        startTitle = "加载中...";
        if (!TextUtils.isEmpty(url) && !url.contains("https://olss-online.example") &&
                navigationWidgetBean != null && navigationWidgetBean.getmWebBrowerBackTitel() != null) {
            navigationWidgetBean.setWebBrowerBackTitleString(startTitle);
        }
        // Every new navigation resets titles, the top-right control, tab strings and the menu
        // flag. Anything the previous page set through the bridge does not leak into this one.
        menuTitle = null;
        finishTitle = null;
        updateCurrentUrl(view.getUrl());
        TopRightControlBean mTRControlBean = new TopRightControlBean();
        controlTopRight(mTRControlBean);

        if (mLoadingView.getVisibility() == View.VISIBLE) {
            if (isAdded()) {
                mLoadingView.hideStateView();
            }
        }

        tabStrings = null;
        isSetMenu = false;
        setH5Title("");
    }

    private void parseUrl(String url) {

        //解析url和参数
        Uri loadingUrl = Uri.parse(url);
        mUrlPath = loadingUrl.getPath();

        String loadingQuery = loadingUrl.getQuery();
        // The map is reset on every call, so a URL without a query leaves it empty rather than
        // keeping the previous page's params.
        mParamjsonMap = new HashMap<>();
        Map<String, String> parammap = new HashMap<>();
        if (loadingQuery != null) {
            String[] paramList = loadingQuery.split("&");
            for (String p : paramList) {
                // "a=1&b" gives {a=1, b=""}. A repeated key keeps its last value. Only the text
                // between the first and second "=" is kept as the value.
                String[] ps = p.split("=");
                if (ps.length > 1) {
                    parammap.put(ps[0], ps[1]);
                } else if (ps.length == 1) {
                    parammap.put(ps[0], "");
                }

            }
            mParamjsonMap = parammap;
        }
    }

    /**
     * Static forwarders so other classes holding only the fragment reference can trigger these
     * instance methods.
     */
    static void invokeHandleLoginResult(WebBrowserFragment fragment) {
        fragment.handleLoginResult();
    }

    static void invokeHideCustomView(WebBrowserFragment fragment) {
        fragment.hideCustomView();
    }

    /**
     * WebViewClient加载失败
     */
    private void receivedError(WebView view, int errorCode, String description, String failingUrl, int time) {
        LogUtils.INSTANCE.logError(TAG, "receivedError: error description = " + description + ",errorCode = " + errorCode);

        if (!isAdded()) {
            return;
        }

        int errorType = 0;

        // With a network, a load error goes through the retry/error page unless the code is
        // exempt: either listed in errorCodeList or, without that list, 405 or 406. errorType is 1
        // with a network and 2 without. It is never reported as 0, because every path that reports
        // sets it.
        if (ConnectivityManagerProxy.checkNetworkState(mContext)) {
            if(errorCodeList != null){
                if(!errorCodeList.contains(String.valueOf(errorCode))){
                    showNativeErrorPage();
                }
            }else{
                if (errorCode != 405 && errorCode != 406) {
                    showNativeErrorPage();
                }
            }
            errorType = 1;
        } else {
            clearWebContent();
            // If the transparent full-screen activity is finished here, the error is not reported.
            if (finishFullScreenTransparentWebActivity()) {
                return;
            }
            mLoadingView.showNetWorkError(null);
            errorType = 2;
        }
        WebViewReportUtil.INSTANCE.reportLoadError(failingUrl, time, errorType, description);
    }

    private void requestPosterQrCode(String qrCode) {
        if (qrCode == null || qrCode.length() == 0)
            return;

        // Only the text before the first "?" and the text up to the next "?" are used.
        // "pages/a?id=1" gives path "pages/a" and params "id=1". A code with no "?" sends no
        // request.
        String[] split = qrCode.split("\\?");
        if (split.length >= 2) {
            String path = "" + split[0];
            String params = "" + split[1];
            RetrofitManager.getInstance().create(WebApi.class, UrlConfig.ENV.serverApiHost)
                    .getPosterQrCode(path, params)
                    .subscribeOn(Schedulers.d())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpResultSubscriber<WechatCodeForm>() {
                        @Override
                        protected void onFailure(Throwable e) {
                            super.onFailure(e);
                        }

                        @Override
                        protected void onSuccess(WechatCodeForm data) {
                            String imageStr = data.imageStr;
                            // The QR image is applied only if the poster dialog still exists when
                            // the response arrives and the image string is non-empty.
                            if (imageStr != null && imageStr.length() > 0 &&
                                    getCustomizePosterDialog(WebBrowserFragment.this) != null) {
                                getCustomizePosterDialog(WebBrowserFragment.this)
                                        .setQrCodeImage(imageStr);
                            }
                        }
                    });
        }
    }

    static void invokeLoadUrlByWebView(WebBrowserFragment fragment, String url, Map map) {
        fragment.loadUrlByWebView(url, map);
    }

    private void scrollWebview() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            mWebView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (getActivity() != null && getActivity() instanceof BaseActivity) {
                        ActionBarToolBarMaintainer.measureAppBarLayout(((BaseActivity) getActivity()).getAppBar(), ((BaseActivity) getActivity()).getToolbar(), scrollY);
                        scrollChangeUi(scrollY - oldScrollY);
                    } else {
                        scrollChangeUi(scrollY - oldScrollY);
                    }

                }
            });
        } else {
            mWebView.setOnScrollChangedCallback(new CrashCatchWebView.OnScrollChangedCallback() {
                @Override
                public void onScroll(int dx, int dy) {
                    scrollChangeUi(dy);
                }
            });
        }
    }

    private void setCookie() {
        setCookie(mReceivedUrl);
    }

    private String finishTitle;
    String mWebviewTitle;
    private String menuTitle;

    private void setCustomClick() {
        if (navigationWidgetBean == null || navigationWidgetBean.getmWebCustom() == null) {
            return;
        }
        int childCount = navigationWidgetBean.getmWebCustom().getChildCount();
        if (childCount <= 0) {
            return;
        }
        for (int i = 0; i < childCount; i++) {
            View child = navigationWidgetBean.getmWebCustom().getChildAt(i);
            if(child != null){
                String tempTag = "";
                // Only String tags are forwarded as the JS callback name. Any other tag, or none,
                // sends "".
                if(child.getTag() != null && child.getTag() instanceof String){
                    tempTag = child.getTag().toString();
                }
                String finalTag = tempTag;
                // The click listener drops rapid repeat taps, and clicks after the fragment
                // detaches never reach the page.
                child.setOnClickListener(new NoFastClickListener(NoFastClickListener.FAST_CLICK_INTERVAL) {
                    @Override
                    public void onNoFastClick(View v) {
                        if(!isAdded()){
                            return;
                        }
                        JavaCallJsUtil.webCallBack(finalTag, mWebView);
                    }
                });
            }
        }
    }

    private void setDefaultMenu(WebView view) {
        if (view == null) {
            return;
        }


        FragmentActivity activity = getActivity();

        // The activity's title bean is reused when present, so its other fields survive. Only the
        // back icon, gradient flag and title are overwritten here.
        ClientTitleBean clientTitleBean = null;
        if (activity instanceof WebBrowserActivity) {
            clientTitleBean = ((WebBrowserActivity) activity).getClientTitleBean();
        }
        if (clientTitleBean == null) {
            clientTitleBean = new ClientTitleBean();
        }


        clientTitleBean.setNeedBackIcon(true);
        clientTitleBean.setIsGradientNav(isGradientNav);
        // Title priority: a fixed string for the online-service host, then the page title if
        // valid, then the last stored mWebviewTitle. If none applies, the title is left unchanged.
        if (view.getUrl() != null && view.getUrl().startsWith("https://olss-online.example")) {
            mWebviewTitle = getString(com.oppo.store.web.browser.R.string.webbrowser_online_service);
            clientTitleBean.setTitle(mWebviewTitle);
        } else if (!TextUtils.isEmpty(view.getTitle())) {
            String title = view.getTitle();
            if (isTitleValid(title)) {
                clientTitleBean.setTitle(title);
            }
        } else {
            if (!TextUtils.isEmpty(mWebviewTitle) && isTitleValid(mWebviewTitle)) {
                clientTitleBean.setTitle(mWebviewTitle);
            }
        }


        setMenu(false, clientTitleBean);
        updateStatusBar(systemBarColorMode);
    }

    private void setStatusBarVisibility(boolean isVisible) {
        // FLAG_FULLSCREEN is the mask, so passing 0 clears the flag and shows the status bar
        // again.
        int flag = isVisible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getActivity().getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void setToolbarTitle() {
        if (!isAdded()) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        if (!(getActivity() instanceof WebBrowserActivity)) {
            return;
        }
        ((WebBrowserActivity) getActivity()).setTitle(mWebviewTitle);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setWebSetting() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        webSettings.setUseWideViewPort(true);
        // File-scheme access stays off, both directly and from file URLs.
        webSettings.setAllowFileAccess(false);
        webSettings.setDisplayZoomControls(false);
        final String cacheDirPath =
                ContextGetter.getContext().getCacheDir().getAbsolutePath();
        final String userAgentString = webSettings.getUserAgentString();
        // The app version is appended to the system user agent so pages can tell they run inside
        // the app.
        webSettings.setUserAgentString(userAgentString +
                DeviceInfoUtil.getAppFormatVersion(getActivity()));
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webSettings.setDefaultTextEncodingName("utf-8");
        // Fixed at 100 so page text does not follow the system font-size setting.
        webSettings.setTextZoom(100);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote inspection of web contents is on only when UrlConfig.WEB_DEBUG is set.
            if (UrlConfig.WEB_DEBUG) {
                WebView.setWebContentsDebuggingEnabled(true);
            } else {
                WebView.setWebContentsDebuggingEnabled(false);
            }
        }

        WBH5FaceVerifySDK.getInstance().setWebViewSettings(mWebView, getContext().getApplicationContext(), mReceivedUrl);
        scrollWebview();
    }

    private void setWebviewContainerLayoutParams() {
        int statusBarHeight = 0;
        if (requireActivity() instanceof WebBrowserActivity) {
            statusBarHeight = ((WebBrowserActivity) requireActivity()).getNavigationScreenTypeHeight(requireActivity());
        }

        if (TextUtils.isEmpty(mReceivedUrl)) {
            return;
        }
        // The product page hides the native toolbar. Every other page pushes the progress bar and
        // content down by 50dp plus the status-bar height so they sit below the toolbar.
        isShangxiang = PatternUtil.find(mReceivedUrl, "/product/index[\\s\\S]*");
        if (isShangxiang) {
            navigationWidgetBean.getmToolbarLayoutWebview().setVisibility(View.GONE);
            isShowNagevtion = false;
        } else {
            if (this.mProgressBar != null) {
                RelativeLayout.LayoutParams progressLp = (RelativeLayout.LayoutParams) this.mProgressBar.getLayoutParams();
                progressLp.setMargins(0, DisplayUtil.dip2px(ContextGetter.getApplication(), 50) + statusBarHeight, 0, 0);
                this.mProgressBar.setLayoutParams(progressLp);
            }
            navigationWidgetBean.getmWebBrowerBackTitel().setVisibility(View.VISIBLE);
            navigationWidgetBean.getmToolbarLayoutWebview().setVisibility(View.VISIBLE);
            isShowNagevtion = true;
            browserToolbar.setVisibility(View.GONE);
            mWebviewContainer.setPadding(0, DisplayUtil.dip2px(ContextGetter.getApplication(), 50) + statusBarHeight, 0, 0);
        }
    }

    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        if (!isAdded()) {
            return;
        }
        // Only one custom view at a time: a second request is refused at once by telling its
        // callback the view is already hidden.
        if (mCustomView != null && callback != null) {
            callback.onCustomViewHidden();
            return;
        }
        // 记录全屏前页面的滚动位置
        mWebView.evaluateJavascript("(function () {\n" +
                "    if (document.documentElement && document.documentElement.scrollTop) {\n" +
                "        return document.documentElement.scrollTop\n" +
                "    } else if (document.body) {\n" +
                "        return document.body.scrollTop\n" +
                "    }\n" +
                "    return 0\n" +
                "}())", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                try {
                    setCurrentScrollY(WebBrowserFragment.this, Float.parseFloat(value));
                } catch (Exception e) {
                    DataReportUtilKt.reportException(e);
                }
            }
        });

        // The holder goes into the window's decor view so the video covers the toolbar and the
        // rest of the activity, not just the fragment.
        FrameLayout decorView = (FrameLayout) getActivity().getWindow().getDecorView();
        mFullscreenHolder = new FullscreenHolder(getActivity());
        mFullscreenHolder.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        decorView.addView(mFullscreenHolder, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));


        // The view starts hidden at 60% scale. After the first layout pass and a 100 ms delay, it
        // fades and scales to full size over 260 ms.
        view.setVisibility(View.GONE);
        view.setScaleX(0.6f);
        view.setScaleY(0.6f);

        mFullscreenHolder.setAlpha(0.6f);
        mFullscreenHolder.animate().alpha(1.0f).setDuration(260).start();
        mFullscreenHolder.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself so the reveal runs once, not on every later layout.
                getFullscreenHolder(WebBrowserFragment.this).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The fragment may be detached or the activity finishing during the 100 ms
                        // delay, so nothing is touched then.
                        if (!isAdded() || getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        view.setVisibility(View.VISIBLE);
                        view.setAlpha(0);
                        view.animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f).setDuration(260).start();
                        // The custom view and callback are stored, and the status bar hidden, only
                        // once the reveal starts.
                        setCustomView(WebBrowserFragment.this, view);
                        WebBrowserFragment.invokeSetStatusBarVisibility(WebBrowserFragment.this, false);
                        setCustomViewCallback(WebBrowserFragment.this, callback);

                    }
                }, 100);
            }
        });
    }

    private void showNativeErrorPage() {
        clearWebContent();
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
        }

        int[] retryList = this.retryList;


        // Each entry of retryList is used once, in order, as a delay in milliseconds before
        // reloadH5(). With {1000, 3000}, the first failure reloads after 1 s and the second after
        // 3 s. The third failure, or any failure while the page is paused, falls through to the
        // native network-error view.
        if (!pageIsPaused && retryCount < retryList.length) { //每种时间重试一次.
            try {
                int interval = retryList[retryCount];
                LogUtils.INSTANCE.log(TAG, "重试 需要延迟 的 时间间隔 " + interval + "  时间数组: " + Arrays.toString(this.retryList));
                mWebView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        reloadH5();
                    }
                }, interval);

            } catch (Exception e) {
                e.printStackTrace();
            }
            // The counter moves past the slot even if scheduling threw, so a bad entry is skipped
            // rather than retried forever.
            retryCount++;
            return;

        }

        if (finishFullScreenTransparentWebActivity()) {
            return;
        }

        mLoadingView.showNetWorkError(null);

    }

    private void showPosterDialog() {
        if (getContext() == null) {
            return;
        }

        // The dialog is built once. The title, position and URL given at creation stay in it, and
        // later changes to those fields do not reach it.
        if (mPosterDialog == null) {
            mPosterDialog = new PosterShareDialog(getContext(), false);
            mPosterDialog.setOnShareClick(new OnPosterItemClickListener() {
                @Override
                public boolean onItemClick(int itemId, ShareBean shareBean) {
                    setSharePlatform(WebBrowserFragment.this, itemId);
                    // itemId 92 is passed to share() as 2, and every other id as 1.
                    getShareModel(WebBrowserFragment.this).share(itemId == 92 ? 2 : 1, shareBean);
                    return true;
                }
            });

            mPosterDialog.setShareInfo(mPageTitle, mSharePosition, mShareUrl);
        }
        mPosterDialog.show();

        // The poster URL is requested on every show, not only on first creation.
        getPosterUrl();
    }

    private void showPosterDialogPannel(ShareBean shareBean) {
        if(getActivity() == null){
            return;
        }
        ShareInfoVO shareInfoVO = GsonUtils.jsonToObject(shareBean.getRebate(), ShareInfoVO.class);

        // A new dialog is created on each call, replacing the reference to any earlier one.
        customizePosterDialog = new CustomizePosterDialog(getActivity());
        customizePosterDialog.setOnShareClick(new OnPosterItemClickListener() {

            @Override
            public boolean onItemClick(int itemId, ShareBean shareBean) {
                getShareModel(WebBrowserFragment.this).share(itemId == 92 ? 2 : 1, shareBean);
                return true;
            }
        });
        customizePosterDialog.show();
        List<CustomizePoster> sharelistCustomery = new ArrayList<>();
        List<String> giftcodes = new ArrayList<>();
        List<String> commonCode = new ArrayList<>();
        // Gift images take precedence over common images. Each image URL becomes one poster with
        // the same title, subtitle, nickname and avatar. Without a poster object the list stays
        // empty.
        if (shareInfoVO.getPosterVO() != null) {
            giftcodes = shareInfoVO.getPosterVO().getRebateGiftShareImage();
            commonCode = shareInfoVO.getPosterVO().getRebateShareImage();
        }
        if (giftcodes != null && giftcodes.size() > 0) {
            for (int i = 0; i < giftcodes.size(); i++) {
                String item = giftcodes.get(i);
                CustomizePoster customizePoster = new CustomizePoster();
                customizePoster.setSubtitle(shareInfoVO.getShareUserName());
                customizePoster.setTitle(shareInfoVO.getPosterVO().getRebateShareTitle());
                customizePoster.setQrCode(item);
                customizePoster.setNickname(shareInfoVO.getRebateTitle());
                customizePoster.setAvatar(shareInfoVO.getPosterVO().getRebateTitleTone());
                sharelistCustomery.add(customizePoster);

            }
        } else if (commonCode != null && commonCode.size() > 0) {
            for (int j = 0; j < commonCode.size(); j++) {
                String item = commonCode.get(j);
                CustomizePoster customizePoster = new CustomizePoster();
                customizePoster.setSubtitle(shareInfoVO.getShareUserName());
                customizePoster.setTitle(shareInfoVO.getPosterVO().getRebateShareTitle());
                customizePoster.setQrCode(item);
                customizePoster.setNickname(shareInfoVO.getRebateTitle());
                customizePoster.setAvatar(shareInfoVO.getPosterVO().getRebateTitleTone());
                sharelistCustomery.add(customizePoster);
            }
        }

        customizePosterDialog.setPosters(sharelistCustomery);

    }

    static void invokeNotifyAlipay(WebBrowserFragment fragment, boolean z) {
        fragment.notifyAlipay(z);
    }

}
