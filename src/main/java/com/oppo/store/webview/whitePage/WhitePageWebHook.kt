/*
 * Checks each fully loaded page for a white (blank) render, reports load timing and white-page
 * results through WebViewReportUtil, and reloads a white URL once. onPageFinished reports timing,
 * then runs a WhitePageChecker whose callbacks read and update checkResults. checkResults records
 * per URL whether the last check was white. reportedUrls keeps a URL from being reported twice,
 * and removing a URL from it is what lets the reload be checked again. Both are emptied when the
 * WebView is destroyed.
 */
package com.oppo.store.webview.whitePage

import android.graphics.Bitmap
import android.webkit.WebView
import com.oppo.store.webview.manager.init.server.ServerContainer
import com.oppo.store.webview.manager.init.webhook.SimpleWebHook
import com.oppo.store.webview.util.WebViewReportUtil
import com.oppo.store.webview.widget.BaseWebView
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 自动检测是否白屏的webHook。首次检测到白屏时会清除缓存并执行reload()函数。
 */
class WhitePageWebHook : SimpleWebHook() {

    /**
     * key=检测过的URL,value=白屏检测结果
     */
    private val checkResults = ConcurrentHashMap<String, Boolean>()

    /**
     * 已上报过的URL
     */
    private val reportedUrls = CopyOnWriteArrayList<String>()

    override fun onPageStarted(webView: WebView, url: String, favicon: Bitmap?) {
        super.onPageStarted(webView, url, favicon)
    }

    override fun onPageFinished(webView: WebView, url: String) {
        // 如果当前的链接上报过数据了，则不再进行接下来的操作
        if (reportedUrls.contains(webView.url)) {
            // Returning here also skips super.onPageFinished and the pool history clearing at the
            // end of this method.
            return
        }

        // Only a load at progress 100 is timed and checked; earlier finish events go straight to
        // the history step below.
        if (webView.progress > 99) {
            val current = System.currentTimeMillis()
            // webViewInitCost and pageLoadTime are subtracted from the current time, so both
            // serve as start timestamps in milliseconds.
            val totalSumCost = current - WebViewReportUtil.webViewInitCost
            // h5LoadCost is used as an already computed duration, unlike the two timestamps above.
            val h5sum = WebViewReportUtil.h5LoadCost
            val webSum = current - WebViewReportUtil.pageLoadTime
            val web = webView as? BaseWebView
            // A view that is not a BaseWebView reports false for both flags.
            val isFirst = web?.firstGetWebView ?: false
            val isFromPool = web?.fromPool ?: false
            ServerContainer.getLogger().d(
                TAG,
                "网页打开速度，总耗时=$totalSumCost，初始化耗时=$h5sum，纯web页面加载的耗时=$webSum"
            )
            WebViewReportUtil.reportOpenCost(
                webView.getUrl() ?: "",
                totalSumCost,
                h5sum,
                isFirst,
                webSum,
                isFromPool
            )
            // Recorded right after reporting, so later finish events for the same URL return early
            // at the top.
            reportedUrls.add(webView.getUrl())

            webView.url?.let {
                val whiteAnalyser = WhitePageChecker(webView, it)
                whiteAnalyser.startCheck(succeed = {
                    ServerContainer.getLogger().d(
                        TAG,
                        "未检测到白屏。。。"
                    )
                    webView.getUrl()?.let { key ->
                        if (checkResults[key] == true) {
                            //如果之前白屏过，显示一个 未白屏的上报
                            checkResults[key] = false
                            // Setting false keeps the key present, so a later white result for
                            // this URL is reported as a new white page but never triggers another
                            // reload.
                            WebViewReportUtil.reportWhitePageReload(url = webView.getUrl(), result = true)
                        }
                    }
                }, isWhitePage = { whiteRate ->
                    webView.getUrl()?.let { key ->
                        //检测到白屏，则执行reload操作。
                        //如果之前白屏过，则说明当前是reload
                        if (checkResults[key] == true) {
                            // Trace for one URL: the first white check finds no key, reports
                            // reportWhitePage, reloads and stores true; if the reloaded page is
                            // white again, this branch reports a failed reload, and no second
                            // reload follows because the key now exists.
                            WebViewReportUtil.reportWhitePageReload(
                                url = webView.getUrl(),
                                result = false
                            )
                        } else {
                            WebViewReportUtil.reportWhitePage(url = webView.getUrl(), whiteRate = whiteRate)
                        }
                        //第一次检测到白屏，重新reload
                        if (!checkResults.containsKey(key)) {
                            ServerContainer.getLogger().d(
                                TAG,
                                "检测到白屏页面，白屏率=$whiteRate。清除数据和缓存，调用webView.reload"
                            )
                            reportedUrls.remove(webView.getUrl()) //移除上报记录，让reload时可以重新上报
                            //清除数据和缓存。
                            webView.clearCache(true)
                            webView.clearFormData()
                            webView.reload()
                        }
                        // Written after the checks above, which must see the value from the
                        // previous check.
                        checkResults[key] = true
                    }
                }, completed = {
                })
            }
        }
        super.onPageFinished(webView, url)
        // firstGetFromPool is one-shot: history is cleared on the first finished load after the
        // view came from the pool, then the flag is reset so later navigation keeps its back
        // stack. The cast throws ClassCastException for any WebView that is not a BaseWebView.
        if ((webView as BaseWebView).firstGetFromPool) {
            webView.clearHistory()
            ServerContainer.getLogger().d(
                "web_WhitePageWebHook.clearHistory",
                "WhitePageWebHook.onPageFinished，调用clearHistory"
            )
            webView.firstGetFromPool = false
        }
    }

    override fun onWebViewDestroy(webView: WebView) {
        super.onWebViewDestroy(webView)
        // Clearing both means a view that is pooled and reused starts with no reload or report
        // history for any URL.
        checkResults.clear()
        reportedUrls.clear()
    }

    companion object {
        const val TAG = "web_WhitePageWebHook"
    }
}
