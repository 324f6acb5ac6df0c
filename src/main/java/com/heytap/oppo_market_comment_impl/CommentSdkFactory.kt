/*
 * Builds the market comment screen as a web comment fragment, which can also be placed in a bottom
 * sheet. createBottomSheetDialog wraps the fragment from createCommentFragment in a panel inside a
 * bottom sheet dialog. createCommentFragment first pushes the caller's config into
 * CommentSdkConfigFactory. It then assembles the fragment through the unified web builder with a
 * JS bridge, factories and a state callback. initUnifiedFragment attaches the web view, the error
 * and loading pages and a page-state handler, and the comment url is passed in as an argument. The
 * loadFailed flag lives on this singleton, so every fragment built here shares it.
 */
package com.heytap.oppo_market_comment_impl

import android.graphics.Bitmap
import android.graphics.Color
import android.net.http.SslError
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.heytap.browser.jsapi.JsBridgePermissionChecker
import com.heytap.oppo_market_comment_impl.bean.MarketCommentConfig
import com.heytap.oppo_market_comment_impl.controller.MarketBottomBarController
import com.heytap.oppo_market_comment_impl.factory.MarketUserActionFactory
import com.heytap.oppo_market_comment_impl.js.MarketBrowserIFlowJsImpl
import com.heytap.oppo_market_comment_impl.js.MarketBrowserPrivJsImpl
import com.heytap.oppo_market_comment_impl.js.MarketBrowserWebJsImpl
import com.heytap.oppo_market_comment_impl.js.MarketCommentCommonDataJsApi
import com.heytap.oppo_market_comment_impl.js.MarketCommentJsApiV2
import com.heytap.oppo_market_comment_impl.js.MarketJSSDKManager
import com.heytap.oppo_market_comment_impl.js.MarketJSUserImpl
import com.heytap.oppo_market_comment_impl.js.MarketJsCommonImpl
import com.heytap.oppo_market_comment_impl.js.MarketLoginJsImpl
import com.heytap.oppo_market_comment_impl.js.MarketOppoFlowJsImpl
import com.heytap.oppo_market_comment_impl.js.MarketStatJsImpl
import com.heytap.oppo_market_comment_impl.js.broadcast.BridgeBroadcastJsObject
import com.heytap.oppo_market_comment_impl.js.broadcast.WebViewBridgeCenter
import com.heytap.oppo_market_comment_impl.utils.ThemeModeUtil
import com.heytap.oppo_market_comment_impl.view.MarketCommentViewFactory
import com.heytap.oppo_market_comment_impl.view.MarketNxBottomSheetDialogFragment
import com.heytap.oppo_market_comment_impl.view.MarketNxPanelFragment
import com.heytap.oppo_market_comment_impl.widget.MarketCommentWebView
import com.heytap.unified.comment.api.UnifiedCommentBuilderFactory
import com.heytap.unified.comment.api.UnifiedCommentViewType
import com.heytap.unified.comment.api.UnifiedWebCommentBuilder
import com.heytap.unified.comment.base.common.BaseParam
import com.heytap.unified.comment.base.common.jsapi.IUnifiedJSAPIEntry
import com.heytap.unified.comment.base.common.ui.webview.IUnifiedCommentWebView
import com.heytap.unified.comment.base.common.ui.webview.IUnifiedWebViewStateHandler
import com.heytap.unified.comment.web.callback.UnifiedWebCommentCallBack
import com.heytap.unified.comment.web.ui.UnifiedWebCommentFragment

object CommentSdkFactory {
    // Set when the last page load failed, keeps the web view hidden after loading finishes
    private var loadFailed = false;
    /**
     * Nests the fragment three levels deep: comment fragment inside MarketNxPanelFragment, set as
     * the main panel of the bottom sheet dialog.
     */
    fun createBottomSheetDialog(
        activity: FragmentActivity,
        config: MarketCommentConfig
    ): MarketNxBottomSheetDialogFragment {
        val commentFragment: UnifiedWebCommentFragment = createCommentFragment(activity, config)
        val bottomSheetDialogFragment = MarketNxBottomSheetDialogFragment()
        val nxPanelFragment = MarketNxPanelFragment(commentFragment)
        bottomSheetDialogFragment.setMainPanelFragment(nxPanelFragment)
        return bottomSheetDialogFragment
    }

    fun createCommentFragment(
        activity: FragmentActivity,
        config: MarketCommentConfig
    ): UnifiedWebCommentFragment {
        // The settings go into CommentSdkConfigFactory before createCommentConfig and
        // getCommentUrl read from it, so each call reflects the config passed in.
        CommentSdkConfigFactory.setLoginFactory(config.loginFactory)
        CommentSdkConfigFactory.setToast(config.toast)
        CommentSdkConfigFactory.setEnvironment(config.pageType)
        CommentSdkConfigFactory.setBaseParam(config.baseParam)
        ThemeModeUtil.setAppContext(activity)
        val commentConfig = CommentSdkConfigFactory.createCommentConfig(activity)
        val mUnifiedBuilder: UnifiedWebCommentBuilder =
            UnifiedCommentBuilderFactory.createBuilder(
                UnifiedCommentViewType.TYPE_WEB
            ) as UnifiedWebCommentBuilder
        // Declared before build so the callback objects below can capture it. It stays null until
        // build returns, so callbacks that cast fragment?.webView with a plain as cast need the
        // build to have finished.
        var fragment: UnifiedWebCommentFragment? = null
        fragment = mUnifiedBuilder.setJsApiEntry(
            MarketJSSDKManager(
                activity,
                object : JsBridgePermissionChecker {
                    // All three permission levels return 0 for every key and data type.
                    override fun checkLevel1Permission(key: String?, dataType: String?): Int {
                        return 0
                    }

                    override fun checkKernelPermission(key: String?, dataType: String?): Int {
                        return 0
                    }

                    override fun checkLevel2Permission(key: String?, dataType: String?): Int {
                        return 0
                    }

                }
            )
        ).setWebViewFactory(MarketCommentViewFactory())
            .setUserActionFactory(MarketUserActionFactory())
            .setConfig(commentConfig)
            .setStateCallBack(object : UnifiedWebCommentCallBack() {
                // Forwards the new count to the caller; nothing happens when
                // config.commentCallBack is null.
                override fun onCommentNumChange(commentNum: Int) {
                    config.commentCallBack?.onCommentNumChange(commentNum)
                }

                // docId falls back to an empty string when config.baseParam or its docId is null,
                // while source and businessType are fixed. postValue lets this run off the main
                // thread.
                override fun onInitBaseInfo(baseParamData: MutableLiveData<BaseParam>) {
                    val baseParam = BaseParam()
                    baseParam.docId = config.baseParam?.docId ?: ""
                    baseParam.source = "oppo"
                    baseParam.businessType = "feeds"
                    baseParamData.postValue(baseParam)
                }

                // Stores the bus key on the fragment's web view, which must be a
                // MarketCommentWebView.
                override fun onInitPrivateBusKey(privateBusKey: String) {
                    (fragment?.webView as MarketCommentWebView).mPrivateKey = privateBusKey
                }

                // Sets SOFT_INPUT_ADJUST_NOTHING so the dialog window is not resized or panned
                // when the keyboard opens.
                override fun onInitDialogFragmentLayoutParam(window: Window) {
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
                }

                // Makes the web view fully transparent so the container behind it shows through.
                // It hands the web view to the bottom bar controller only when that controller is
                // a MarketBottomBarController, because the safe cast skips any other type.
                override fun onBindTopContainer(
                    topContainer: RelativeLayout,
                    webview: IUnifiedCommentWebView
                ) {
                    webview.realWebView?.setBackgroundColor(Color.TRANSPARENT)
                    webview.realWebView?.background?.setAlpha(0)
                    (fragment?.userActionEntry?.mBottomBarController as? MarketBottomBarController)?.setWebView(
                        webview
                    )
                }
                // Four objects are registered through onRegisterUnifiedJSAPI without a name. Seven
                // go through onRegisterJSAPI, each under the name given beside it. Several of them
                // receive the fragment's MarketCommentWebView, and the others receive the activity
                // or nothing.
                override fun onRegisterJSAPI(jsapiEntry: IUnifiedJSAPIEntry) {
                    val mWebView = fragment?.webView as MarketCommentWebView
                    jsapiEntry.onRegisterUnifiedJSAPI(MarketJSUserImpl());
                    jsapiEntry.onRegisterUnifiedJSAPI(MarketJsCommonImpl());
                    jsapiEntry.onRegisterUnifiedJSAPI(MarketCommentCommonDataJsApi());
                    jsapiEntry.onRegisterUnifiedJSAPI(MarketStatJsImpl());

                    jsapiEntry.onRegisterJSAPI(MarketLoginJsImpl(mWebView), "Login");
                    jsapiEntry.onRegisterJSAPI(MarketBrowserWebJsImpl(activity), "BrowserWeb");
                    jsapiEntry.onRegisterJSAPI(MarketBrowserIFlowJsImpl(mWebView), "BrowserIFlow");
                    jsapiEntry.onRegisterJSAPI(MarketBrowserPrivJsImpl(activity), "BrowserPriv");
                    jsapiEntry.onRegisterJSAPI(MarketOppoFlowJsImpl(), "OppoFlow");
                    jsapiEntry.onRegisterJSAPI(MarketCommentJsApiV2(mWebView), "SDKComment");
                    jsapiEntry.onRegisterJSAPI(BridgeBroadcastJsObject(mWebView), "BrowserBridge");
                }

                override fun onInterceptWebChromeClient(webView: IUnifiedCommentWebView): Boolean {
                    return false
                }


                override fun onInterceptWebSettings(webSettings: WebSettings): Boolean {
                    return false
                }

                override fun onInterceptWebViewClient(webView: IUnifiedCommentWebView): Boolean {
                    return false
                }
            })
            .setActivity(activity)
            .build() as UnifiedWebCommentFragment
        // Must follow build, because it attaches the web view and the page views to the fragment
        // that build returned.
        initUnifiedFragment(activity, fragment)
        val bundle = Bundle()
        // The comment url is read now and handed to the fragment under the key "url".
        bundle.putCharSequence("url", CommentSdkConfigFactory.getCommentUrl())
        fragment.arguments = bundle
        return fragment
    }

    fun initUnifiedFragment(
        activity: FragmentActivity,
        fragment: UnifiedWebCommentFragment
    ) {
        // Each fragment gets its own web view, which is also added to the WebViewBridgeCenter
        // instance.
        val mWebView = MarketCommentWebView(activity)
        fragment.attachCommentWebView(mWebView, false)
        WebViewBridgeCenter.getInstance().addWebView(mWebView)
        val errorPageView: View =
            LayoutInflater.from(activity).inflate(R.layout.market_comment_no_net_page, null)
        // Tapping the error page hides it and reloads, reading the comment url again at tap time
        // rather than reusing the one from creation.
        errorPageView.setOnClickListener {
            fragment.setErrorPageVisible(false)
            val url = CommentSdkConfigFactory.getCommentUrl()
            mWebView.loadUrl(url)
        }
        val loadingPageView =
            LayoutInflater.from(activity).inflate(R.layout.market_comment_loading_page, null)
        // The loading layout serves as the fragment's pre-view, which the state handler below
        // shows and hides.
        fragment.setErrorPageView(errorPageView)
        fragment.setPreView(loadingPageView)
        setWebClientCallback(fragment)
    }

    private fun setWebClientCallback(fragment: UnifiedWebCommentFragment) {
        val callback: IUnifiedWebViewStateHandler =
            object : IUnifiedWebViewStateHandler {
                // Progress updates and this resource-request error overload do nothing; only the
                // errorCode overload further down reacts to failures.
                override fun onProgressChanged(webView: WebView?, progress: Int) {}
                override fun onReceivedError(
                    webView: WebView?,
                    webResourceRequest: WebResourceRequest?,
                    webResourceError: WebResourceError?
                ) {
                }

                // Each load starts hidden behind the loading view, with the failure flag reset so
                // an earlier failure does not carry over.
                override fun onPageStarted(webView: WebView?, url: String?, bitmap: Bitmap?) {
                    webView?.visibility = View.GONE
                    loadFailed = false
                    fragment.setPreViewVisible(true)
                }

                // After a successful load, start then finish makes the web view visible. After a
                // failed one, the order is start, then error setting loadFailed, then finish, so
                // the web view stays hidden and the error page stays up. The loading view is
                // hidden in both cases.
                override fun onPageFinished(webView: WebView?, url: String?) {
                    if (!loadFailed) {
                        webView?.visibility = View.VISIBLE
                    }
                    fragment.setPreViewVisible(false)
                }

                override fun onReceivedError(
                    webView: WebView?,
                    errorCode: Int,
                    description: String?,
                    failingUrl: String?
                ) {
                    // Shows the error page, hides the loading view and marks the load as failed
                    // for onPageFinished.
                    fragment.setErrorPageVisible(true)
                    fragment.setPreViewVisible(false)
                    loadFailed = true
                }

                override fun onReceivedSslError(
                    webView: WebView?,
                    errorDelegate: SslErrorHandler?,
                    error: SslError?
                ) {
                    // Cancels the load on any SSL error. No error page is shown here and
                    // loadFailed is not set.
                    errorDelegate?.cancel()
                }

                override fun onScrollChange(view: View?, l: Int, t: Int, oldl: Int, oldt: Int) {
                }

            }
        // Installs the handler that drives the loading view, the error page and web view
        // visibility.
        fragment.setWebViewStateHandler(callback)
    }
}
