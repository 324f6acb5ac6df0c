/*
 * Shows an article as locally built HTML inside a MyWebView hosted by this FrameLayout, and
 * reports image taps and scrolling to one Callback. Construction creates and configures the inner
 * web view and registers a JavaScript bridge named imagelistener. loadArticle then assembles the
 * page, whose script wires each img to that bridge. Image URLs travel from the page through
 * JavaScriptInterfaceObject to the UI thread and on to callback, while scroll values come from the
 * web view's own scroll listener. Hosts forward pause, resume and destroy to the inner view, and
 * destroyWebView has to come last.
 */
package com.heytap.store.content.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.widget.FrameLayout

import com.heytap.store.platform.tools.ThreadUtils
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop

class ContentWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Created in initWebView during construction, so it is set before any public method can run.
     */
    private lateinit var mWebView: MyWebView

    /**
     * Receives image taps and vertical scroll values; while it is null, both kinds of event are
     * dropped.
     */
    var callback: Callback? = null

    init {
        init()
    }

    private fun init() {
        initWebView()
    }

    @Suppress("DEPRECATION", "SetJavaScriptEnabled")
    private fun initWebView() {
        mWebView = MyWebView(context)
        // -1 is MATCH_PARENT, so the web view fills this container in both directions.
        addView(mWebView, -1, -1)
        val webSettings = mWebView.settings
        // JavaScript must be on for the page script that attaches image click handlers and for
        // setBodyPaddingBottom to run.
        webSettings.setJavaScriptEnabled(true)
        webSettings.setUseWideViewPort(true)
        webSettings.setLoadWithOverviewMode(true)
        webSettings.setDisplayZoomControls(false)
        webSettings.setSupportZoom(false)
        webSettings.setBuiltInZoomControls(false)
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT)
        webSettings.setAllowFileAccess(false)
        webSettings.setDomStorageEnabled(true)
        webSettings.setLoadsImagesAutomatically(true)
        webSettings.setDefaultTextEncodingName("utf-8")
        webSettings.setAllowContentAccess(false)
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW)
        webSettings.setMediaPlaybackRequiresUserGesture(false)
        mWebView.setOverScrollMode(OVER_SCROLL_NEVER)
        mWebView.setVerticalFadingEdgeEnabled(false)
        mWebView.setScrollbarFadingEnabled(false)
        mWebView.setHorizontalFadingEdgeEnabled(false)
        // The name imagelistener must match window.imagelistener in the script that loadArticle
        // appends; the bridge callback's onScrolled does nothing, so only image clicks pass this
        // way.
        mWebView.addJavascriptInterface(
            JavaScriptInterfaceObject(object : Callback {
                override fun onImageClick(url: String) {
                    callback?.onImageClick(url)
                }

                override fun onScrolled(dy: Int) {

                }

            }),
            "imagelistener"
        )
        // Scroll events reach callback only through this listener; dispatchScrollChanged forwards
        // just the second value t as dy and ignores l.
        mWebView.setOnScrollChangedCallback { l, t ->
            dispatchScrollChanged(this@ContentWebView, l, t)
        }
    }

    private fun dispatchScrollChanged(wv: ContentWebView, l: Int, t: Int) {
        callback?.onScrolled(t)
    }

    /**
     * Bridge object exposed to page JavaScript; its JavascriptInterface methods are called on the
     * WebView's bridge thread, not the UI thread.
     */
    class JavaScriptInterfaceObject(var callback: Callback) {

        private fun notifyImageClicked(obj: JavaScriptInterfaceObject, url: String?) {
            // The !! cannot throw here because openImage returns early on a null or empty URL
            // before scheduling this call.
            obj.callback.onImageClick(url!!)
        }

        //js的方法是通过@JavaScriptInterface注解java方法的
        @JavascriptInterface
        fun openImage(url: String?) {
            // TextUtils.isEmpty covers both null and empty, so a tap on an img with a blank src
            // never reaches callback.
            if (TextUtils.isEmpty(url)) {
                return
            }
            // Delivers the click on the UI thread instead of the JavaScript bridge thread.
            ThreadUtils.runOnUiThread {
                notifyImageClicked(this@JavaScriptInterfaceObject, url)
            }
        }
    }

    /**
     * Loads the markup with a null base URL and no history URL, as UTF-8 text/html.
     */
    private fun loadHtml(htmlData: String) {
        JSHookAop.loadDataWithBaseURL(
            this.mWebView,
            null,
            htmlData,
            "text/html",
            "utf-8",
            null
        )
        mWebView.loadDataWithBaseURL(null, htmlData, "text/html", "utf-8", null)
    }

    /**
     * Stops loading, detaches the inner view from whatever parent holds it, then destroys it; a
     * destroyed WebView must not be loaded or resumed again.
     */
    fun destroyWebView() {
        mWebView.stopLoading()
        // 移除绑定Webview
        if (mWebView.getParent() != null) {
            val parent: ViewGroup = mWebView.getParent() as ViewGroup
            parent.removeView(mWebView)
        }
        mWebView.destroy()
    }

    /**
     * Forwards the host's pause to the inner WebView; pair it with resumeWebView.
     */
    fun pauseWebView() {
        mWebView.onPause()
    }

    fun resumeWebView() {
        mWebView.onResume()
    }

    /**
     * Implemented by the host; both the image bridge and the scroll listener route their events
     * through it.
     */
    interface Callback {
        fun onImageClick(url: String)
        fun onScrolled(dy: Int)
    }

    /**
     * Builds one complete HTML document: a fixed head with styles, a header with the title and
     * time, the content, and a closing script.
     */
    fun loadArticle(title: String, time: String, content: String) {

        val sBuffer = StringBuffer()
        sBuffer.append("<!DOCTYPE html>\n<html lang=\"zh-CN\">\n<head>\n  <meta charset=\"UTF-8\">\n  <meta name=\"viewport\" content=\"user-scalable=no,width=device-width,initial-scale=1,maximum-scale=1,telephone=no\">\n  <meta http-equiv=\"X-UA-Compatible\" content=\"IE=edge,chrome=1\">\n  <meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\"/>\n  <title></title>\n  <style type=\"text/css\">\n *{\n        margin:0 ;//外边距为0\n        padding:0;//内边距为0\n    }\n img{\n  max-width:100%;\n  height:auto;\n  padding-top:16px;\n  padding-bottom:16px;\n }\n video{\n  max-width:100%;\n  height:auto;\n  padding-top:16px;\n  padding-bottom:16px;\n }\n p{\n  font-size:14px;\n  color:rgba(0, 0, 0, 0.85);\n  line-height:26px;\n  text-align:justify\n }\n  </style>\n</head>\n<body id=\"myBody\" style=\"padding-left:24px;padding-right:24px;padding-bottom:12px;\">")
        // title and time are HTML-escaped, so a title like A<B shows literally; content further
        // down is appended unescaped and must already be HTML.
        sBuffer.append(
            "<div>\n<h1 style=\"margin-top:20px; padding-top:0px; font-size:16px;color:rgba(0, 0, 0); overflow: hidden;text-overflow: ellipsis;display: -webkit-box;-webkit-line-clamp: 2;-webkit-box-orient: vertical;overflow:hidden;text-overflow:ellipsis;\">" +
                    TextUtils.htmlEncode(title) +
                    "</h1>\n</div>\n<div style=\"margin-top:20px; margin-bottom:30px;\">\n<p style=\"color:rgba(0, 0, 0, 0.3);font-size:12px;line-height:14px;\">" +
                    TextUtils.htmlEncode(time) + "</p>\n</div>"
        )
        sBuffer.append("<div>\n")
        sBuffer.append(content)
        // The script runs once after the body is parsed, so only img elements present in content
        // at load time get click handlers. setBodyPaddingBottom raises the body's bottom padding
        // from 12px to 76px when setWebBodyPadding calls it.
        sBuffer.append("</div>\n</body>\n  <script type=\"text/javascript\">\n(function(){\n    var objs = document.getElementsByTagName(\"img\"); \n    for(var i=0;i<objs.length;i++){\n      objs[i].onclick=function(){\nwindow.imagelistener.openImage(this.src);\n       }\n     }\n   })();\n function setBodyPaddingBottom(){\n var bo = document.getElementById('myBody');\n bo.style.paddingBottom=\"76px\";\n   }  </script>\n</html>")

        loadHtml(sBuffer.toString())
    }

    fun setWebBodyPadding() {
        // Runs 500 ms later on the UI thread and calls setBodyPaddingBottom, which is defined by
        // the page that loadArticle builds.
        ThreadUtils.runOnUiThreadDelayed({
            JSHookAop.loadUrl(this.mWebView, "javascript:setBodyPaddingBottom()")
            mWebView.loadUrl("javascript:setBodyPaddingBottom()")
        }, 500L)
    }
}
