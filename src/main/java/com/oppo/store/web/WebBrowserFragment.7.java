package com.oppo.store.web;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.MutableContextWrapper;
import android.content.res.Configuration;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.MediaStore;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.alipay.sdk.app.PayTask;
import com.garberex.appcompat.darkmode.COUIDarkModeUtil;
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.heytap.store.apm.util.DataReportUtilKt;
import com.heytap.store.base.core.util.DisplayUtil;
import com.heytap.store.base.core.util.ToastUtil;
import com.heytap.store.base.core.util.app.HostDomainCenter;
import com.heytap.store.base.core.util.download.DownLoadTask;
import com.heytap.store.base.core.util.download.DownloadManager;
import com.heytap.store.base.core.util.statistics.StatisticsUtil;
import com.heytap.store.base.widget.state.view.OStoreStateView;
import com.heytap.store.business.marketingpopup.service.MarketingPopupServiceUtil;
import com.heytap.store.business.marketingpopup.service.callback.IMarketingSceneChangeListener;
import com.heytap.store.platform.share.PosterShareDialog;
import com.heytap.store.platform.share.ShareModel;
import com.heytap.store.platform.tools.LogUtils;
import com.oppo.store.ContextGetter;
import com.oppo.store.mvp.view.BaseMvpView;
import com.oppo.store.usercenter.OnLoginStateChangedListenerImp;
import com.oppo.store.usercenter.UserCenterProxy;
import com.oppo.store.web.delegate.OfflineWebDelegate;
import com.oppo.store.web.delegate.offline.WebOfflinePackLock;
import com.oppo.store.web.jsbridge.jscalljava.HeyTapCommonJSInterface;
import com.oppo.store.web.jsbridge.jscalljava.HeyTapJSInterfaceManager;
import com.oppo.store.web.jsbridge.jscalljava.JsCallJavaMessageHandler;
import com.oppo.store.web.jsbridge.jscalljava1.JavaScriptInterfaceObject;
import com.oppo.store.web.presenter.WebRequestPresenter;
import com.oppo.store.web.widget.ScrollInterceptWebView;
import com.oppo.store.webview.util.WebViewReportUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebBrowserFragment extends Fragment implements View.OnTouchListener, WebViewNavigationMaintainer.IJavaCallJsInterface, BaseMvpView {
    private static final String TAG;
    public ScrollInterceptWebView mWebView;
    PayTask task;
    protected OStoreStateView mLoadingView;
    protected WebViewNavigationMaintainer webViewNavigationMaintainer;
    protected String mCurrentUrl;
    protected Boolean mTransparent;
    SoftReference<ScrollInterceptWebView> webRef;
    protected LinearLayout mWebviewContainer;
    protected String mReceivedUrl;
    protected ViewGroup contentViewGroup;
    protected Menu menu = null;
    boolean reserveToolbarHeight;
    boolean isGradientNav;
    private boolean showProgressBar;
    protected void initWebView() {
        LogUtils.INSTANCE.print(TAG, "initWebView: mReceivedUrl =" + mReceivedUrl);
        setCookie();
        try {
            ScrollInterceptWebView webBrowser = null;
            if (webRef != null) {
                webBrowser = webRef.get();
                if (webBrowser != null) {
                    ViewParent parent = webBrowser.getParent();
                    if (parent instanceof ViewGroup) {
                        ((ViewGroup) parent).removeView(webBrowser);
                    }
                    isWebCache = true;
                }
            }
            if (webBrowser != null) {  //有缓存
                mWebView = webBrowser;
            } else { //无缓存
                long webViewTime = System.currentTimeMillis();
                mWebView = createWebView();
                createCostTime = System.currentTimeMillis() - webViewTime;
                LogUtils.INSTANCE.log(TAG, "createWebView耗时时间：" + createCostTime);
            }
            setWebSetting();
            webViewNavigationMaintainer = new WebViewNavigationMaintainer(mWebView);
            webViewNavigationMaintainer.mReceivedUrl = this.mReceivedUrl;
            webViewNavigationMaintainer.setIJavaCallJsInterface(this);
            this.mWebBrowserDialog = new WebBrowserDialog();

            mWebView.setTag(mReceivedUrl);
            mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            StatisticsUtil.showUpWebView(mWebView);
        } catch (Exception e) {
            DataReportUtilKt.reportException(e);
            LogUtils.INSTANCE.e(this.getClass().getName(), "警告初始化WebView失败！！！");
            ToastUtil.show(getActivity(), com.oppo.store.web.browser.R.string.page_load_fail);
            nativeHandleCloseEvent();
            return;
        }

        registerForContextMenu(mWebView);


        if (reserveToolbarHeight && !this.isGradientNav) {
            // 给webView预留工具栏的高度
            if (mContext == null) {
                return;
            }
            int screenHeight = DisplayUtil.getScreenHeight(mContext);
            int toolBarHeight = (int) mContext.getResources().getDimension(com.oppo.store.web.browser.R.dimen.webbrowser_pre_web_tool_bar_height);
            mWebviewContainer.addView(mWebView, ViewGroup.LayoutParams.MATCH_PARENT, screenHeight - toolBarHeight);

        } else {
            mWebviewContainer.addView(mWebView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        mWebView.setOnTouchListener(this);
        mWebView.setScrollbarFadingEnabled(false);
        mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mWebView.setVerticalFadingEdgeEnabled(false);
        mWebView.setScrollbarFadingEnabled(false);
        //禁用滚动条横向渐变
        mWebView.setHorizontalFadingEdgeEnabled(false);
        mJsCallJavaMessageHandler = new JsCallJavaMessageHandler();
        mJsInterfaceObject = new JavaScriptInterfaceObject(mJsCallJavaMessageHandler);
        mJsCallJavaMessageHandler.setFragment(this);
        mJsCallJavaMessageHandler.initHandler(getActivity());
        mJsInterfaceObject.setCurrentUrl(mReceivedUrl);

        mWebView.addJavascriptInterface(mJsInterfaceObject, "JSCallJava");
        heyTapJSInterfaceManager = new HeyTapJSInterfaceManager(mWebView);
        heyTapJSInterfaceManager.registerJavaScriptInterface();
        heyTapJSInterfaceManager.setFragment(this);
        //注入jsbridge
        mWebView.addJavascriptInterface(new HeyTapCommonJSInterface(heyTapJSInterfaceManager), "CMY_APP_JS_Bridge");
        //注入JavaScriptObject
        mWebView.addJavascriptInterface(new HeyTapCommonJSInterface(heyTapJSInterfaceManager), "oppo_store_native");

        mWebView.setFocusable(true);
        if (!this.nightModelEnable) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                mWebView.getSettings().setForceDark(WebSettings.FORCE_DARK_OFF);
            }
        } else {
            if (webViewNavigationMaintainer != null) {
                webViewNavigationMaintainer.setWebviewForceDark(mWebView.getSettings().getUserAgentString());
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (COUIDarkModeUtil.b(getActivity())) {
                    mWebView.setBackgroundColor(0);
                }
            }
        }
        if (mTransparent) {
            mWebView.setBackgroundColor(0);
        }

        outHeaders = new HashMap<>();
        if (mReceivedUrl != null && mReceivedUrl.contains("https://ibsbjstar.ccb.com.cn/")) {
            outHeaders.put("Referer", "https://store.example");
        } else {
            outHeaders.put("Accept-Language", "zh");
        }

        webViewClient = getWebViewClient(outHeaders);
        mWebView.setWebViewClient(webViewClient);
        mWebView.setWebChromeClient(getWebChromeClient());
        if (!isWebCache) {
            if (this.isNeedLogin) {     // 白名单接口处理
                if (HostDomainCenter.allowWebViewActivity(mReceivedUrl)) {
                    checkLoginBeforeLoadUrl(mReceivedUrl, outHeaders);
                }
            } else {
                checkLoginBeforeLoadUrl(mReceivedUrl, outHeaders);
            }
        } else {
            mLoadingView.hideStateView();
        }
    }

    public boolean isBrowseModeUrl() {
        return mCurrentUrl != null && mCurrentUrl.contains("webBrowseMode=1");
    }

    public void isGotoSetting(Boolean b) {
        isGoto = b;
    }
    private ShareModel shareModel;
    private PosterShareDialog mPosterDialog;
    private Map<String, String> mParamjsonMap;
    private boolean isNeedLogin = false;

    boolean isWebCache;

    private long createCostTime;
    private boolean nightModelEnable;

    final private OfflineWebDelegate offlineDelegate;
    private boolean isGoto;
    private String mUrlPath;
    private Context mContext;

    protected boolean needLoadingProgress() {
        return showProgressBar;
    }

    protected void loadUrl(String url) {
        this.mReceivedUrl = url;
        updateCurrentUrl(mReceivedUrl);
        initConfig();
        parseUrl(mReceivedUrl);
        checkNetBeforeLoadUrl(mReceivedUrl);
        WebView webView = getWebView();
        JSHookAop.loadUrl(webView, url);
        webView.loadUrl(this.mReceivedUrl);
    }

    public boolean nativeHandleBackEvent() {
        if (webViewNavigationMaintainer != null) {
            return this.webViewNavigationMaintainer.nativeHandleBackEvent((AppCompatActivity) getActivity());
        }
        WebViewNavigationMaintainer.nativeHandleCloseEvent((AppCompatActivity) getActivity(), mWebView);
        return false;
    }

    public void nativeHandleCloseEvent() {
        WebViewNavigationMaintainer.nativeHandleCloseEvent((AppCompatActivity) getActivity(), mWebView);
    }

    public void notifyClientEventValue(final String tabIndex) {
        LogUtils.INSTANCE.log(TAG, "tabIndex" + tabIndex);
        if (!isAdded()) {
            return;
        }
        if (webViewNavigationMaintainer != null) {
            webViewNavigationMaintainer.notifyClientEventValue(tabIndex);
        }
    }

    public boolean notifyJsBackEvent() {
        LogUtils.INSTANCE.log("webBrowserFragment", "notifyJsBackEvent");
        //增加一层拦截
        if (!mReceivedUrl.contains(marketingPageRouterPath)) {
            IMarketingSceneChangeListener sceneChangeListener = MarketingPopupServiceUtil.INSTANCE.getSceneChangeListener();
            if (sceneChangeListener != null) {
                FragmentActivity activity = getActivity();
                boolean intercept = false;
                if (activity != null) {
                    intercept = sceneChangeListener.onSceneIntercept(activity, mUrlPath, mParamjsonMap);
                }
                if (intercept) {
                    return true;
                }
            }
        }
        if (null != mCustomView) {
            hideCustomView();
            return true;
        }
        isJsBack = true;
        if (webViewNavigationMaintainer != null) {
            return this.webViewNavigationMaintainer.notifyJsBackEvent((AppCompatActivity) getActivity());
        }
        WebViewNavigationMaintainer.nativeHandleCloseEvent((AppCompatActivity) getActivity(), mWebView);
        return false;
    }


    private JsCallJavaMessageHandler mJsCallJavaMessageHandler;
    private JavaScriptInterfaceObject mJsInterfaceObject;

    private static final List<SoftReference<ScrollInterceptWebView>> webCaches;
    private static int MAX_CACHE_SIZE = 3;  //缓存池的核心数
    private HandlerThread mHandlerThread;
    private Handler mHandler;
    private boolean isJsBack;

    private String marketingPageRouterPath;

    private WebBrowserDialog mWebBrowserDialog;

    boolean isClosedWebCache;
    HeyTapJSInterfaceManager heyTapJSInterfaceManager;
    private View mCustomView;
    public Map<String, String> outHeaders;
    private WebRequestPresenter requestPresenter;
    private WebViewClient webViewClient;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        onFragmentActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(@NonNull Activity context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (this.mPosterDialog != null && this.mPosterDialog.isShowing()) {
            this.mPosterDialog.dismiss();
            this.mPosterDialog = null;
            showPosterDialog();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //WebView初始化耗时计时
        WebViewReportUtil.INSTANCE.setWebViewInitCost(System.currentTimeMillis());
        super.onCreate(savedInstanceState);
        WebOfflinePackLock.INSTANCE.openWebPage();
        getWebConfig();
        //开启硬件加速
        getActivity().getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
        );
        requestPresenter = new WebRequestPresenter();
        requestPresenter.attachMvpView(this);
        setHasOptionsMenu(true);
        initArguments();
        UserCenterProxy.getInstance().addListener(TAG + hashCode(), new OnLoginStateChangedListenerImp() {

            @Override
            public void onTokenChange() {
                super.onTokenChange();
                callSetCookie(WebBrowserFragment.this);
            }
        });
        parseUrl(mCurrentUrl);
        if (!mReceivedUrl.contains(marketingPageRouterPath)) {
            IMarketingSceneChangeListener sceneChangeListener = MarketingPopupServiceUtil.INSTANCE.getSceneChangeListener();
            if (sceneChangeListener != null) {
                sceneChangeListener.onScenePause(getActivity(), mUrlPath, mParamjsonMap);
            }
        }
        doShowLog();
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {

        WebView.HitTestResult result = mWebView.getHitTestResult();

        if (result.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            final String downloadImageURL = result.getExtra();
            if (downloadImageURL.contains("cansave=true") || downloadImageURL.contains("ods-finance/finance/order/yulan")) { // cansave 不能去掉
                Dialog alertDialog = new COUIAlertDialogBuilder(getActivity())
                        .setTitle("确定保存到相册？").setCancelable(true)
                        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            @SensorsDataInstrumented
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        }).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @SensorsDataInstrumented
                            public void onClick(final DialogInterface dialog, final int which) {
                                dialog.dismiss();
                                if (!URLUtil.isValidUrl(downloadImageURL)) {
                                    ToastUtil.show(ContextGetter.getContext(), "图片保存失败");
                                } else {
                                    final String imgName = System.currentTimeMillis() + ".JPEG";
                                    final String imgFilePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/";
                                    final FragmentActivity activity = getActivity();
                                    if (activity == null) {
                                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                        return;
                                    }
                                    DownloadManager.getInstance().download(activity, downloadImageURL, new DownLoadTask.DownLoadListener() {
                                        @Override
                                        public void onDownLoadStart() {
                                        }

                                        @Override
                                        public void updateProgress(Object tag, long bytesWritten, long totalSize) {
                                        }

                                        @Override
                                        public void onSuccess(Object t, int statusCode) {
                                            Context context = getActivity();
                                            if (context == null) {
                                                return;
                                            }
                                            ToastUtil.show(context, "图片保存成功");
                                            //把创建的文件插到图库
                                            try {
                                                MediaStore.Images.Media.insertImage(context.getContentResolver(),
                                                        imgFilePath, imgName, null);
                                            } catch (Exception e) {
                                                DataReportUtilKt.reportException(e);
                                                e.printStackTrace();
                                            }
                                            //最后通知图库更新
                                            MediaScannerConnection.scanFile(
                                                    context, new String[]{imgFilePath}, null, null);
                                        }

                                        @Override
                                        public void onFailure(Object error, Throwable e) {
                                            ToastUtil.show(ContextGetter.getContext(), "图片保存失败");
                                        }
                                    }, imgFilePath, imgName);
                                }
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        }).create();
                alertDialog.setCanceledOnTouchOutside(true);
                alertDialog.show();
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)  {
            inflater.inflate(com.oppo.store.base.R.menu.actionbar_menu_icon, menu);
            this.menu = menu;
            super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.oppo.store.web.browser.R.layout.fragment_web_browser, null);
    }

    @Override
    public void onDestroy() {
        UserCenterProxy.getInstance().removeListener(TAG + hashCode());

        if (mJsCallJavaMessageHandler != null) {
            mJsCallJavaMessageHandler.release();
        }

        if (task != null) {
            task = null;
        }


        if (mWebView != null) {
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }

            if (webViewNavigationMaintainer != null) {
                webViewNavigationMaintainer.clearCacheHistory();
                webViewNavigationMaintainer.recyle();
            }

            if (this.mWebBrowserDialog != null) this.mWebBrowserDialog = null;
            if (isClosedWebCache) {
                if (mWebView.getContext() == this.getContext()) {
                    mWebView.stopLoading();
                    mWebView.removeAllViews();
                }
            } else if (webCaches.size() < MAX_CACHE_SIZE && mWebView.getContext() instanceof MutableContextWrapper) {
                //存到缓存池
                mWebView.stopLoading();
                mWebView.clearHistory();
                mWebView.removeAllViews();
                JSHookAop.loadUrl(mWebView, "about:blank");
                mWebView.loadUrl("about:blank");
                webCaches.add(new SoftReference<>(mWebView));
            }
            mWebView = null;
        }

        if (shareModel != null) {
            shareModel.release();
        }

        if (mHandlerThread != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandlerThread.quit();
            mHandlerThread = null;
        }
        if (mWebviewContainer != null) {
            mWebviewContainer.removeAllViews();
        }
        if (contentViewGroup != null) {
            contentViewGroup.removeAllViews();
        }
        synchronized (WebBrowserFragment.class) {
            contentViewGroup = null;
        }
        if (offlineDelegate != null) {
            offlineDelegate.onDestroy();
        }
        super.onDestroy();
    }
}
