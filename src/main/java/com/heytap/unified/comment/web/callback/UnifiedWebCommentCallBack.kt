package com.heytap.unified.comment.web.callback

import android.view.Window
import android.webkit.WebSettings
import android.widget.RelativeLayout
import androidx.lifecycle.MutableLiveData
import com.heytap.unified.comment.base.common.BaseParam
import com.heytap.unified.comment.base.common.callback.IUnifiedCommentCallBack
import com.heytap.unified.comment.base.common.jsapi.IUnifiedJSAPIEntry
import com.heytap.unified.comment.base.common.ui.webview.IUnifiedCommentWebView

/**
 * State callback of the web comment page. Every hook does nothing by default; a host overrides
 * the ones it needs. The intercept hooks return true to stop the page from installing its own
 * client or settings, and false (the default) to let it go on.
 */
abstract class UnifiedWebCommentCallBack : IUnifiedCommentCallBack {

    override fun onCommentNumChange(info: Int) {}

    override fun onShowComment(info: String) {}

    override fun onInitDialogFragmentLayoutParam(window: Window) {}

    override fun onCloseComment() {}

    override fun onInitBaseInfo(baseParamData: MutableLiveData<BaseParam>) {}

    override fun onInitPrivateBusKey(privateBusKey: String) {}

    open fun onInterceptWebViewClient(webView: IUnifiedCommentWebView): Boolean = false

    open fun onInterceptWebChromeClient(webView: IUnifiedCommentWebView): Boolean = false

    open fun onInterceptWebSettings(webSettings: WebSettings): Boolean = false

    /** Registers the host's own JS APIs, after the page's defaults. */
    open fun onRegisterJSAPI(jsapiEntry: IUnifiedJSAPIEntry) {}

    /** Called once the top container and the web view both exist. */
    open fun onBindTopContainer(topContainer: RelativeLayout, webView: IUnifiedCommentWebView) {}
}
