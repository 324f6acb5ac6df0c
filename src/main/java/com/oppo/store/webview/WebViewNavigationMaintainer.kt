/*
 * Drives navigation for a WebView browser screen. Back and close keys are first offered to the H5
 * page through a JS key event, and only fall back to native handling when the page does not answer
 * "true". Native back walks a caller-fed URL history stack to jump over order and payment pages.
 * Login requests from the page are answered through JavaCallJs callbacks and the host's
 * IJavaCallJsInterface. setupNavigation turns a ClientTitleBean into title bar, status bar, tab
 * and right-action views, and records flags that setNavigationVisible reads later.
 * setNavigationWidget must be called first, because every view-touching method returns early while
 * no widget is set.
 */
package com.oppo.store.webview

import android.content.MutableContextWrapper
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.garberex.appcompat.darkmode.COUIDarkModeUtil
import com.heytap.store.apm.util.reportException
import com.heytap.store.base.core.navigation.SystemUiHelper
import com.heytap.store.base.core.util.CommonUtil
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.FirstInNotifyUtil
import com.heytap.store.base.core.util.GsonUtils
import com.heytap.store.base.core.util.NullObjectUtil
import com.heytap.store.base.core.util.SpUtil
import com.heytap.store.base.core.util.deeplink.PatternUtil
import com.heytap.store.business.component.utils.parseColorOrDefault
import com.heytap.store.pay.IStorePayService
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.usercenter.AccountInfo
import com.heytap.store.usercenter.CreditCallBack
import com.heytap.store.usercenter.CreditEntity
import com.heytap.store.usercenter.IStoreUserService
import com.heytap.store.usercenter.LoginCallBack
import com.oppo.store.ContextGetter
import com.oppo.store.webview.bean.ClientTitleBean
import com.oppo.store.webview.bean.JsCreditBean
import com.oppo.store.webview.bean.NavigationWidgetBean
import com.oppo.store.webview.constant.WebViewConstants
import com.oppo.store.webview.jsbridge.javacalljs.JavaCallJs
import com.readystatesoftware.systembartint.SystemBarTintManager
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop
import java.util.Stack
import org.json.JSONException
import org.json.JSONObject

/**
 * The WebView may be null; most methods check for that, and handleBackKey and handleCloseKey
 * finish the activity at once when it is missing.
 */
class WebViewNavigationMaintainer(private val webView: WebView?) {
    /**
     * Log tag made from the shared web log prefix plus the runtime simple class name.
     */
    private val logTag = "${WebViewConstants.webTagPrefix}${javaClass.simpleName}"

    @JvmField
    var currentUrl: String? = null
    /**
     * URL trail that callers push onto with pushHistory and that handleShoppingProcess pops. reset
     * sets it to null, and after that push, pop and clear do nothing and historySize reports 0.
     */
    private var historyUrlStack: Stack<String>? = Stack<String>()

    private var navigationWidget: NavigationWidgetBean? = null
    /**
     * Pending JS login callback. loginForJsCallback and loginAndReload store it; it is cleared by
     * a failed login, by reset, and by handleLoginResult once it has been handed to an async login
     * callback.
     */
    private var javaCallJs: JavaCallJs? = null // 临时保存
    /**
     * Set by setupNavigation from the title, the received URL or the presence of tab content; when
     * true, setNavigationVisible adds no top padding and setupNavigation hides the navigation
     * root.
     */
    private var isProductPage = false // 是否是商品详情页
    private var jsInterface: IJavaCallJsInterface? = null
    /**
     * Created lazily from the activity by setNavigationVisible or setupNavigation and reused after
     * that for status bar tinting.
     */
    protected var systemBarTintManager: SystemBarTintManager? = null
    /**
     * colorRed, colorGreen and colorBlue hold the channels of the last status color that parsed;
     * they are used only to work out isLightBackground.
     */
    private var colorRed = 0
    private var colorGreen = 0
    private var colorBlue = 0
    /**
     * True only when all three channels exceed 230. It is forced false for a transparent toolbar
     * or a dark system theme, and it selects dark icons and black text on the bar.
     */
    private var isLightBackground = false
    private var isDarkMode = false
    /**
     * Caller's raw status color, kept before any dark-mode override, so setNavigationVisible can
     * reapply it when the bar is shown again.
     */
    private var statusBarColor: String? = null
    /**
     * Copied from the title bean; when true, the status bar is painted black instead of the page
     * color.
     */
    private var hasWindowVideo = false

    /**
     * Tab labels from the last non-empty tabContent, split on "/".
     */
    private var tabTitles: Array<String>? = null

    /**
     * True while a background image makes the toolbar transparent. setNavigationVisible reads it
     * to pick padding, and the next setupNavigation call reads the old value before resetting it.
     */
    private var isTransparentToolbar = false


    /**
     * Host callbacks. onLoginSuccess fires before a JS login reply is built, onResLoginNotifyH5
     * receives either the URL to reload after login or "about:blank" on failure, and onReloadH5
     * asks for a full reload.
     */
    interface IJavaCallJsInterface {
        fun onLoginSuccess()
        fun onResLoginNotifyH5(url: String?)
        fun onReloadH5()
    }

    /**
     * 回退到上一个不同且非第三方支付的页面，没有则关闭页面
     */
    private fun goBackSkippingPayPages(appCompatActivity: AppCompatActivity) {
        // Walks backwards one entry at a time, using step, and makes a single goBackOrForward jump
        // to the first entry that differs from the current URL and is not on either third-party
        // payment host. For example, with list [A, B, pay, B] at index 3, pay is skipped, B equals
        // the current URL, and A is reached with step -3.
        val backForwardList = webView!!.copyBackForwardList()
        val url = webView.url
        var step = -1
        while (webView.canGoBackOrForward(step)) {
            // The index is valid because canGoBackOrForward(step) has just confirmed that an entry
            // exists that far back.
            val lastUrl = backForwardList.getItemAtIndex(backForwardList.currentIndex + step).url
            if (url != lastUrl) {
                if (!lastUrl.contains("tenpay.com") && !lastUrl.contains("alipay.com")) {
                    webView.goBackOrForward(step)
                    return
                }
            }
            step--
            if (backForwardList.size + step == 0) {
                // step has reached minus the list size, so no earlier entry can remain; the stack
                // is cleared and the activity closed.
                clearHistory()
                finishAndHideKeyboard(appCompatActivity, webView)
            }
        }
    }

    fun loginForJsCallback(
        javaCallJs: JavaCallJs?,
        reloadH5: Boolean,
    ) {
        // The callback is kept on the instance so that handleLoginResult can answer it later if
        // this login flow does not.
        this.javaCallJs = javaCallJs
        val iStoreUserService = HTAliasRouter.Companion.getInstance().getService(
                IStoreUserService::class.java)
        iStoreUserService?.login(object : LoginCallBack {
            override fun loginSuccess(accountInfo: AccountInfo) {
                // Success goes through loginAndReload, which sends the token and may reload.
                loginAndReload(javaCallJs, reloadH5)
            }

            override fun loginFailed() {
                // Failure is reported to the callback passed to this call, not to whatever the
                // field holds at that moment.
                JavaCallJs.notifyResult(javaCallJs, false, null, null)
                if (this@WebViewNavigationMaintainer.javaCallJs != null){
                    this@WebViewNavigationMaintainer.javaCallJs = null
                }
            }
        })
    }

    private fun loginAndReload(
        javaCallJs: JavaCallJs?,
        reloadH5: Boolean,
    ) {
        // The host hears about the login before the token is sent, so it can refresh its own state
        // first.
        jsInterface?.onLoginSuccess()
        this.javaCallJs = javaCallJs
        val iStoreUserService = HTAliasRouter.Companion.getInstance().getService(
                IStoreUserService::class.java)

        // A second loginIfNeeded call is made to get a confirmed account before the token is read;
        // a failure here sends nothing back to JS.
        iStoreUserService?.loginIfNeeded(true, object : LoginCallBack {
            override fun loginSuccess(accountInfo: AccountInfo) {
                sendUserTokenToJs(javaCallJs)
                if (reloadH5) {
                    // 登录成功 更新用户信息
                    if (jsInterface != null) {
                        jsInterface!!.onReloadH5()
                    }
                }
            }

            override fun loginFailed() {

            }
        })
    }

    private fun sendUserTokenToJs(callBack: JavaCallJs?) {
        val iStoreUserService = HTAliasRouter.Companion.getInstance().getService(
                IStoreUserService::class.java)
        // Null when the user service is missing. org.json's put drops a key whose value is null,
        // so JS would then receive success with an empty object.
        val userToken = iStoreUserService?.getUserToken()
        val tokenJson = JSONObject()
        try {
            tokenJson.put("token", userToken)
            // Success reply carries {"token": ...}; a JSONException while building it turns the
            // reply into a failure with no payload.
            JavaCallJs.notifyResult(callBack, true, tokenJson, null)
        } catch (e: JSONException) {
            e.printStackTrace()
            JavaCallJs.notifyResult(callBack, false, null, null)
        }
    }

    /**
     * 根据返回轨迹设置返回页面
     *
     * @param appCompatActivity Activity
     * @return true 是 false 否
     */
    private fun handleShoppingProcess(appCompatActivity: AppCompatActivity): Boolean {
        // 检测栈内是否存有路由跟踪
        if (NullObjectUtil.isNullOrEmpty(historyUrlStack)) {
            // A null or empty stack returns false, and handleBackPressed then does a plain
            // webView.goBack.
            return false
        }

        val internalWebView: WebView? = webView
        if (internalWebView == null) return false
        val data = historyUrlStack!!
        // rt is the lowest stack index to pop. It defaults to size-2, so the current and previous
        // entries are dropped when no target is found; on a match it moves down to the matched
        // index.
        var rt = data.size - 2
        var result = false
        // 当前页面
        val currentR = data[data.size - 1]
        // From a payments page the target is the most recent older entry that is an order detail,
        // the order list with or without a type filter, the cart, or a product page.
        if (PatternUtil.find(currentR, "/orders/[0-9]+/payments[\\s\\S]*")) {
            for (i in data.size - 2 downTo 0) {
                if (PatternUtil.find(data[i],
                        "/orders/[0-9]+/show[\\s\\S]*") || PatternUtil.find(
                        data[i], "/orders$") || PatternUtil.find(
                        data[i],
                        "/orders\\?type=[0-9]+[\\s\\S]*") || PatternUtil.find(
                        data[i], "/cart$") || PatternUtil.find(
                        data[i], "/products/[0-9]+.html[\\s\\S]*")) {
                    // WebView history is cleared first, so a later back cannot return to the
                    // payment page, and then the target is loaded.
                    internalWebView.clearHistory()
                    val url = data[i]
                    // The analytics JS hook is told about the load before the real loadUrl runs.
                    JSHookAop.loadUrl(internalWebView, url)
                    internalWebView.loadUrl(url)
                    rt = i
                    result = true
                    break
                }
            }
            // Nothing to return to from payments, so the screen closes. result is set to true so
            // the caller does not also call goBack.
            if (!result) {
                // 找不到可返回的页面 关闭当前页面
                clearHistory()
                finishAndHideKeyboard(appCompatActivity, webView)
                result = true
            }
        } else if (PatternUtil.find(currentR,
                "/orders/[0-9]+/processing[\\s\\S]*")) {
            for (i in data.size - 2 downTo 0) {
                if (PatternUtil.find(data[i],
                        "/orders/[0-9]+/show[\\s\\S]*") || PatternUtil.find(
                        data[i], "/orders$") || PatternUtil.find(
                        data[i],
                        "/orders\\?type=[0-9]+[\\s\\S]*") || PatternUtil.find(
                        data[i], "/cart$") || PatternUtil.find(
                        data[i], "/products/[0-9]+.html[\\s\\S]*")) {
                    internalWebView.clearHistory()
                    val s = data[i]
                    JSHookAop.loadUrl(internalWebView, s)
                    internalWebView.loadUrl(s)
                    rt = i
                    result = true
                    break
                }
            }
        } else if (PatternUtil.find(currentR,
                "/orders/[0-9]+/show[\\s\\S]*")) {
            // 返回到payment页
            for (i in data.size - 2 downTo 0) {
                if (PatternUtil.find(data[i],
                        "/orders/[0-9]+/payments[\\s\\S]*")) {
                    internalWebView.clearHistory()
                    val s = data[i]
                    JSHookAop.loadUrl(internalWebView, s)
                    internalWebView.loadUrl(s)
                    rt = i
                    result = true
                    break
                }
            }
        } else {
            PatternUtil.find(currentR, "news/detail")
            if (PatternUtil.find(currentR,
                    "/orders/[0-9]+/confirmation[\\s\\S]*")) {
                // A confirmation page closes the activity. result stays false, so
                // handleBackPressed still calls goBack on the WebView.
                appCompatActivity.finish()
            } else {
                // On that bank payment host the stored "serial" is read asynchronously. If it is
                // non-empty, payment is restarted through the pay service and the activity
                // finishes; this happens after this method has already returned false.
                val isCcbPay = currentR.contains("https://ibsbjstar.ccb.com.cn/")
                SpUtil.getStringAsync("serial",
                    "", object : SpUtil.SpResultSubscriber<String?>() {
                        override fun onSuccess(serial: String?) {
                            if (isCcbPay && !TextUtils.isEmpty(serial)) {
                                Bundle().putString("serial", serial)
                                HTAliasRouter.Companion.getInstance().getService(IStorePayService::class.java)?.startPayByChannel(
                                    appCompatActivity,
                                    serial!!,
                                    "",
                                    Bundle())
                                appCompatActivity.finish()
                            }
                        }
                    })
            }
        }
        // 弹出已处理的路由
        var index = data.size - 1
        if (rt <= index) {
            while (true) {
                popHistory()
                if (index == rt) break
                index--
            }
        }
        return result
    }

    private fun handleBackKeyResult(activity: AppCompatActivity?, data: Any?) {
        // The page consumed the key only when it answered with the exact string "true"; any other
        // answer, or none, runs native back handling.
        if (data == null || data != "true") {
            handleBackPressed(activity!!)
        }
    }

    fun reset() {
        // The stack is cleared and then dropped, which turns history tracking off for the rest of
        // this instance's life.
        historyUrlStack?.let {
            it.clear()
        }
        historyUrlStack = null

        // The pending JS callback is discarded without being answered.
        javaCallJs?.let {
            this.javaCallJs = null
        }
    }

    fun popHistory(): String? {
        // Returns null instead of throwing when the stack is missing or empty.
        return if (historyUrlStack != null && historyUrlStack!!.isNotEmpty()) historyUrlStack!!.pop() else null
    }

    fun pushHistory(url: String) {
        // Pushes are silently ignored after reset has nulled the stack.
        if (historyUrlStack != null) {
            historyUrlStack!!.push(url)
            val size = historyUrlStack!!.size
            for (i in 0 until size) {
            }
        }
    }

    /**
     * 控制导航栏显示隐藏
     *
     * @param hide true:隐藏，false:显示
     */
    fun setNavigationVisible(
        appCompatActivity: FragmentActivity,
        mWebviewContainer: LinearLayout?,
        hide: Boolean,
    ) {

        // No-op until a widget is set and a container is given.
        if (navigationWidget == null || mWebviewContainer == null) {
            return
        }

        // Extra height reported by WebBrowserActivity2 for its navigation screen type; other
        // activities add nothing.
        val height = if (appCompatActivity is WebBrowserActivity2) {

            appCompatActivity.getNavigationScreenTypeHeight(appCompatActivity)

        } else {

            0
        }

        val rootVisibility = navigationWidget!!.rootLayout.visibility

        // Only real transitions act: hide from VISIBLE or show from GONE. A root left INVISIBLE is
        // never changed by this method.
        if (hide && rootVisibility == View.VISIBLE) {
            mWebviewContainer.setPadding(0, 0, 0, 0)
            navigationWidget!!.rootLayout.visibility = View.GONE

        } else if (!hide && rootVisibility == View.GONE) {

            navigationWidget!!.rootLayout.visibility = View.VISIBLE

            if (systemBarTintManager == null) {
                systemBarTintManager = SystemBarTintManager(appCompatActivity)
            }
            // Default top offset is the 50dp bar plus the extra height. It is applied only when
            // the container has no top padding yet, so padding set by setupNavigation is kept.
            if (!isProductPage && mWebviewContainer.paddingTop == 0) {
                mWebviewContainer.setPadding(0,
                    DisplayUtil.dip2px(ContextGetter.getApplication(),
                        50 * 1.0f) + height,
                    0,
                    0)
            }
            // A transparent toolbar overlaps the status bar, so in day mode the offset also
            // includes the status bar height. For example, at density 3 with a 72px status bar and
            // no extra height, the offset is 72 + 150 = 222px; night mode uses 150px.
            if (isTransparentToolbar) {
                if (COUIDarkModeUtil.isNightMode(appCompatActivity)) {
                    mWebviewContainer.setPadding(0,
                        DisplayUtil.dip2px(ContextGetter.getApplication(),
                            50 * 1.0f),
                        0,
                        0)
                } else {
                    mWebviewContainer.setPadding(0,
                        DisplayUtil.getStatusBarHeight(appCompatActivity) + DisplayUtil.dip2px(
                            ContextGetter.getApplication(),
                            50 * 1.0f) + height,
                        0,
                        0)
                }

                SystemUiHelper.setActivityTranslucent(appCompatActivity)
            } else {
                // The caller's status color is reapplied from statusBarColor unless
                // setupNavigation was told the page is in dark mode.
                if (!isDarkMode) {
                    SystemUiHelper.setStatusBarWebView(appCompatActivity,
                        systemBarTintManager,
                        1f,
                        statusBarColor)
                }
                // Day mode switches the activity to translucent status bar style 3; night mode
                // leaves the current style as it is.
                if (!COUIDarkModeUtil.isNightMode(appCompatActivity)) {
                    SystemUiHelper.setActivityTranslucent3(appCompatActivity)
                }
            }
        }
    }

    fun setJsInterface(jsInterface: IJavaCallJsInterface?) {
        // Replaces any previous interface; passing null stops all host notifications.
        this.jsInterface = jsInterface
    }

    /**
     * 登录后通知H5
     */
    fun handleLoginResult(
        url: String,
        isNeedOpenByNewBrowser: Boolean,
        isNeedInformH5: Boolean,
    ) {
        // Without a user service this returns at once, and neither the host nor the pending JS
        // callback is told anything.
        val iStoreUserService = HTAliasRouter.Companion.getInstance().getService(
                IStoreUserService::class.java)
        if (iStoreUserService == null) {
            return
        }
        // Task center pages, and pages opened in a new browser, tell the host the URL after login
        // and then send the token to whichever callback the field holds when that inner login
        // answers.
        if (url.contains("taskCenter/index") || isNeedOpenByNewBrowser) {
            iStoreUserService.loginIfNeeded(true, object : LoginCallBack {
                override fun loginSuccess(accountInfo: AccountInfo) {
                    if (jsInterface != null) {
                        jsInterface!!.onResLoginNotifyH5(url)
                    }
                    iStoreUserService.loginIfNeeded(true, object : LoginCallBack {
                        override fun loginSuccess(accountInfo: AccountInfo) {
                            sendUserTokenToJs(javaCallJs)
                        }

                        override fun loginFailed() {
                        }
                    })
                }

                override fun loginFailed() {
                    if (jsInterface != null) {
                        // On failure the host gets "about:blank", and any pending callback
                        // receives a failure with the localized user-info message before it is
                        // cleared.
                        jsInterface!!.onResLoginNotifyH5("about:blank")
                    }
                    if (javaCallJs != null) {
                        JavaCallJs.notifyResult(javaCallJs,
                            false,
                            null,
                            ContextGetter.getContext().resources.getString(
                                    com.heytap.store.base.core.R.string.login_fail_get_userinfo))
                        javaCallJs = null
                    }
                }
            })
        } else {
            // For other URLs the host is notified only when the WebView exists, the URL is
            // non-empty, isNeedInformH5 is set and an interface is registered.
            iStoreUserService.loginIfNeeded(true, object : LoginCallBack {
                override fun loginSuccess(accountInfo: AccountInfo) {
                    if (webView != null && !TextUtils.isEmpty(url) && isNeedInformH5 && jsInterface != null) {
                        jsInterface!!.onResLoginNotifyH5(url)
                    }
                }

                override fun loginFailed() {
                    if (jsInterface != null) {
                        jsInterface!!.onResLoginNotifyH5("about:blank")
                    }
                }
            })
            if (javaCallJs != null) {
                // The callback is captured before the field is cleared below, so the async answer
                // still reaches it and the field cannot be answered twice from this path.
                val pendingJsCall = javaCallJs
                iStoreUserService.loginIfNeeded(true, object : LoginCallBack {
                    override fun loginSuccess(accountInfo: AccountInfo) {
                        sendUserTokenToJs(pendingJsCall)
                    }

                    override fun loginFailed() {
                        JavaCallJs.notifyResult(pendingJsCall, false, null,
                            ContextGetter.getContext().resources.getString(
                                    com.heytap.store.base.core.R.string.login_fail_get_userinfo))
                    }
                })
                if (javaCallJs != null) {
                    javaCallJs = null
                }
            }
        }
    }


    /**查询积分请求*/
    fun updateCreditInfo(mCurrentUrl: String, mReceivedUrl: String) {
        // The credit query goes ahead if either URL argument or the WebView's current URL is on
        // the task center path; otherwise the method returns.
        if ("" == mCurrentUrl || !mCurrentUrl.contains("taskCenter/index")) { //当页面不是会员中心时，do nothing
            if ("" == mReceivedUrl || !mReceivedUrl.contains("taskCenter/index")) { // 当页面不是会员中心时，do nothing
                if (webView == null || !webView!!.getUrl()!!.contains("taskCenter/index")) return
            }
        }
        val iStoreUserService = HTAliasRouter.Companion.getInstance().getService(
                IStoreUserService::class.java)
        // Query result is not read; a success only triggers a JS call that carries the
        // notification status.
        iStoreUserService?.queryCredit(ContextGetter.getContext(), object : CreditCallBack {
            override fun onSuccess(creditEntity: CreditEntity) {
                val isOepnNotify = FirstInNotifyUtil.isNotificationEnabled(
                    ContextGetter.getContext())
                // Notification state is encoded as 1 when notifications are enabled and 2 when
                // they are not.
                val isNotifyOpen = if (isOepnNotify) 1 else 2
                val creditBean = JsCreditBean()
                creditBean.setFirstValue(null)
                creditBean.setSecondValue("$isNotifyOpen")
                // The bean is serialized with Gson and parsed back into an org.json object,
                // because that is the type callJsMethod takes; a parse failure is printed and no
                // JS call is made.
                val json = GsonUtils.toJsonString(creditBean)
                val jsonObject: JSONObject
                try {
                    jsonObject = JSONObject(json)
                    creditEntity.amount
                    if (webView != null) {
                        JavaCallJs.callJsMethod(webView,
                            "OPPO_MODULE_FN['app'].getIntegral",
                            jsonObject) { data: Any? -> this.handleIntegralResult(data) }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

            // A failed credit query is ignored.
            override fun onFailure(s: String) {
            }

            // The page's reply to the integral call is not used.
            private fun handleIntegralResult(data: Any?) {
                //js调用java方法返回点
            }
        })
    }


    /**
     * 返回
     */
    fun handleBackPressed(appCompatActivity: AppCompatActivity): Boolean {
        // Any exception in the body is printed and swallowed, and the method always returns true,
        // so the caller treats back as handled.
        try {
            if (historyUrlStack != null) {
                LogUtils.debug(
                        logTag,
                        "historyUrlStack.isEmpty()==" + historyUrlStack!!.isEmpty()
                )
            }

            // The host comes from the WebView's original URL. An empty or opaque URL such as
            // about:blank yields no host, and then the screen closes instead of navigating.
            var host = if (!TextUtils.isEmpty(webView?.originalUrl)) {
                Uri.parse(webView?.originalUrl).host
            } else {
                null
            }

            if (host == null || host.isBlank()) {
                clearHistory()
                finishAndHideKeyboard(appCompatActivity, webView)
            } else {

                // Going back needs history and no visible tabs. The cast assumes a
                // WebBrowserActivity2; with another activity the cast exception reaches the catch
                // below and nothing navigates.
                if (webView != null && webView!!.canGoBack() &&
                        !(appCompatActivity as WebBrowserActivity2).tabVisible) {
                    val backForwardList = webView!!.copyBackForwardList()
                    LogUtils.info(logTag,
                            "nativeHandleBackEvent, backForwardList=" + backForwardList)
                    val context = webView!!.context
                    // Only for a WebView built on a MutableContextWrapper is the previous entry
                    // checked. If its original URL has no host, the screen closes instead of going
                    // back to it.
                    if (context is MutableContextWrapper) {

                        val previousIndex = backForwardList.currentIndex - 1
                        if (previousIndex >= 0) {
                            val itemAtIndex = backForwardList.getItemAtIndex(previousIndex)

                            val originalUrl = itemAtIndex?.originalUrl


                            host = if (!TextUtils.isEmpty(originalUrl)) {
                                Uri.parse(originalUrl).host
                            } else {
                                null
                            }

                            if (host == null || host.isBlank()) {
                                clearHistory()
                                finishAndHideKeyboard(appCompatActivity, webView)
                                return true
                            }
                        }
                    }
                    LogUtils.debug(logTag,
                        "backForwardList: url ")
                    // The order and payment trail is tried first; only when it handles nothing
                    // does the WebView step back one entry and refresh the options menu.
                    if (!handleShoppingProcess(appCompatActivity)) {
                        webView!!.goBack()
                        appCompatActivity.supportInvalidateOptionsMenu()
                    }
                    // Debug dump of the back-forward list as it was copied before navigating.
                    val size = backForwardList.size
                    for (i in 0 until size) {
                        LogUtils.debug(
                                "DevNav",
                                "backForwardList: url[" + i + "]= " + backForwardList.getItemAtIndex(
                                        i
                                ).url
                        )
                    }
                } else {
                    LogUtils.debug(logTag,
                        "backForwardList: url 2")

                    // Close path: no history to go back to, or tabs are visible.
                    clearHistory()
                    finishAndHideKeyboard(appCompatActivity, webView)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return true
    }

    fun selectTab(tabIndex: String) {
        LogUtils.info("DevTab", "tabIndex$tabIndex")
        if (navigationWidget != null) {
            if (null != navigationWidget!!.tabLayout) {
                try {
                    // Non-numeric input throws NumberFormatException, which is reported rather
                    // than propagated.
                    val index = tabIndex.toInt()
                    // The bound is checked against tabCount with >=, so an index equal to the
                    // count still reaches getTabAt.
                    if (navigationWidget!!.tabLayout.tabCount >= index) {
                        val tabAt = navigationWidget!!.tabLayout.getTabAt(index)
                        tabAt!!.select()
                    }
                } catch (e: Exception) {
                    reportException(e)
                }
            }
        }
    }

    fun handleBackKey(appCompatActivity: AppCompatActivity): Boolean {
        // With no WebView the page cannot be asked, so the screen closes at once and false is
        // returned.
        if (webView == null) { // 若webView被回收掉
            finishAndHideKeyboard(appCompatActivity, webView)
            return false
        }
        // Payload for the page's key-event function: status "success", code "backKey" and the
        // original URL.
        val json = JSONObject()
        try {
            json.put("status", "success")
            json.put("code", "backKey")
            json.put("originalUrl", webView.originalUrl)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Returns true before the page answers; the real decision is made in handleBackKeyResult
        // once the JS reply comes in.
        JavaCallJs.callJsMethod(webView,
            "OPPO_MODULE_FN['app'].onKeyEvent",
            json) { data: Any? -> this.handleBackKeyResult(appCompatActivity, data) }
        return true
    }

    private fun handleCloseKeyResult(activity: AppCompatActivity?, data: Any?) {
        // Same "true" rule as for the back key, but an unhandled close clears the stack and
        // finishes instead of going back.
        if (data == null || data != "true") {
            clearHistory()
            finishAndHideKeyboard(activity!!, webView)
        }
    }

    fun handleCloseKey(appCompatActivity: AppCompatActivity): Boolean {
        // Unlike handleBackKey, history is also cleared before finishing.
        if (webView == null) { // 若webView被回收掉
            clearHistory()
            finishAndHideKeyboard(appCompatActivity, webView)
            return false
        }
        // Same payload as the back key, with code "closeKey".
        val json = JSONObject()
        try {
            json.put("status", "success")
            json.put("code", "closeKey")
            json.put("originalUrl", webView.originalUrl)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        JavaCallJs.callJsMethod(webView,
            "OPPO_MODULE_FN['app'].onKeyEvent",
            json) { data: Any? -> this.handleCloseKeyResult(appCompatActivity, data) }
        return true
    }

    fun clearHistory() {
        // Keeps the stack object, so pushes still work afterwards, unlike reset.
        historyUrlStack?.let {
            it.clear()
        }
    }

    fun setNavigationWidget(navigationWidgetBean: NavigationWidgetBean?) {
        // Must be called before setupNavigation, setNavigationVisible, selectTab or updateScore
        // have any effect.
        navigationWidget = navigationWidgetBean
    }

    val historySize: Int
        get() = if (historyUrlStack != null) historyUrlStack!!.size else 0

    fun updateScore(newScore: String) {
        if (navigationWidget != null) {
            // Needs a non-empty score and both the subtitle and third image views present;
            // otherwise nothing changes.
            if (navigationWidget!!.subtitleText != null && !TextUtils.isEmpty(
                            newScore) && navigationWidget!!.thirdImage != null
            ) {
                navigationWidget!!.subtitleText.text = newScore
                navigationWidget!!.thirdImage.visibility = View.VISIBLE
                try {
                    // Scores above 999999 are replaced by the million string resource. For
                    // example, "1200000" shows that resource and "500" shows as is; a non-numeric
                    // score stays as raw text and the parse error is reported.
                    val i = newScore.toInt()
                    if (i > 999999) {
                        navigationWidget!!.subtitleText.setText(R.string.webbrowser_million)
                    }
                } catch (e: Exception) {
                    reportException(e)
                }
            }
        }
    }

    /**
     * Returns the screen Y of the view's top edge, taken from getLocationOnScreen, or 0 for null.
     */
    fun getViewLocationY(view: View?): Int {
        if (view == null) {
            return 0
        }
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        return location[1]
    }

    /**
     * Height is 0 for null, and also for a view that has not been laid out yet.
     */
    fun getViewHeight(view: View?): Int {
        return if (view == null) {
            0
        } else view.height
    }

    /**
     * 设置状态栏等
     *
     * @param statusColor    状态栏颜色
     * @param mWebviewContainer mWebviewContainer
     * @param mProgressBar   mProgressBar
     * @param clientTitleBean clientTitleBean
     */
    fun setupNavigation(context: FragmentActivity?, mReceivedUrl: String?,
                        statusColor: String?, isDarkMode: Boolean,
                        mWebviewContainer: LinearLayout?,
                        mProgressBar: ProgressBar?,
                        browserToolbar: ConstraintLayout?,
                        clientTitleBean: ClientTitleBean?) {

        // Returns silently if any required view, the bean or the navigation widget is missing,
        // leaving the bar untouched.
        if (context == null) {

            return

        } else if (mWebviewContainer == null) {

            return

        } else if (mProgressBar == null) {

            return

        } else if (browserToolbar == null) {

            return

        } else if (clientTitleBean == null) {

            return

        } else if (navigationWidget == null) {

            return
        }
        // Product page is detected by the title, or failing that by the received URL, matching
        // "/product/index"; tab content later also forces it.
        isProductPage = PatternUtil.find(clientTitleBean.title,
            "/product/index[\\s\\S]*") // 标题是否命中正则
        if (!isProductPage) { // 标题未命中
            isProductPage = PatternUtil.find(mReceivedUrl, "/product/index[\\s\\S]*") // url是否命中正则
        }

        // Working color may become black below for dark mode, while statusBarColor keeps the
        // caller's value.
        var color = statusColor
        statusBarColor = statusColor

        // 导航容器高度
        val height = if (context is WebBrowserActivity2) {

            context.getNavigationScreenTypeHeight(context)

        } else {

            0
        }

        // System night mode, separate from the isDarkMode argument; it decides padding, icons and
        // text colors.
        val isDarkTheme = COUIDarkModeUtil.isNightMode(context)

        if (isDarkTheme) {
            // In night mode the app bar is pushed below the status bar by its height.
            navigationWidget!!.appBarLayout.setPadding(0, DisplayUtil.getStatusBarHeight(context),
                0, 0)
        } else {
            navigationWidget!!.appBarLayout.setPadding(0, 0, 0, 0)
        }

        this.isDarkMode = isDarkMode
        if (isDarkMode) {
            color = "#000000"
        }

        // The status bar is styled only for a non-empty color.
        if (color != null && color.isNotEmpty()) {
            if (systemBarTintManager == null) {
                systemBarTintManager = SystemBarTintManager(context!!)
            }

            // Product pages return here with zero padding and skip tabs, icons, colors and right
            // actions. This early exit happens only when a color was given; with an empty color
            // they go through the rest of the method.
            if (isProductPage) {
                mWebviewContainer.setPadding(0, 0, 0, 0)
                return
            }
            hasWindowVideo = clientTitleBean.isHasWindowVideo()
            if (hasWindowVideo) {
                SystemUiHelper.setStatusBarWebView(context, systemBarTintManager, 1.0f, "#000000") //  适配带视频的状态栏沉浸
            } else {
                SystemUiHelper.setStatusBarWebView(context, systemBarTintManager, 1.0f, color)
            }

            try {
                // 根据状态栏颜色判断是否为浅色背景
                colorRed = Color.red(Color.parseColor(color))
                colorGreen = Color.green(Color.parseColor(color))
                colorBlue = Color.blue(Color.parseColor(color))


                isLightBackground = colorRed > 230 && colorGreen > 230 && colorBlue > 230
            } catch (e: Exception) {
                reportException(e)
            }
        }
        if (!TextUtils.isEmpty(clientTitleBean.tabContent)) { // 含有tab tab内容不为空的情况
            isProductPage = true
            // Split on "/" with trailing empty parts dropped, so "Goods/Reviews/" gives two tabs.
            // Two or more tabs replace the title with the tab container, and a single label
            // becomes the title.
            val strings = clientTitleBean.tabContent.split("/".toRegex())
                .dropLastWhile { it.isEmpty() }.toTypedArray()
            tabTitles = strings
            if (strings.size > 1) { // 题目标分隔后大于等于2个
                navigationWidget!!.titleText.visibility = View.GONE
                navigationWidget!!.leftContainer.visibility = View.VISIBLE
            } else {
                navigationWidget!!.titleText.visibility = View.VISIBLE
                if (tabTitles!!.size == 1) {
                    navigationWidget!!.setTitle(tabTitles!![0])
                }
                navigationWidget!!.leftContainer.visibility = View.GONE
            }
            // Old tabs are removed first, so repeated calls do not stack duplicate tabs.
            if (navigationWidget!!.tabLayout.tabCount > 0) {
                navigationWidget!!.tabLayout.removeAllTabs()
            }
            for (tab in tabTitles!!) {
                navigationWidget!!.tabLayout.addTab(navigationWidget!!.tabLayout.newTab()
                    .setText(tab))
            }
        } else {
            navigationWidget!!.titleText.visibility = View.VISIBLE
            navigationWidget!!.leftContainer.visibility = View.GONE
            isProductPage = false
        }
        // Right text replaces the second image and shows as the subtitle.
        if (!TextUtils.isEmpty(clientTitleBean.rightIconText)) {
            navigationWidget!!.secondImage.visibility = View.GONE

            navigationWidget!!.subtitleText.visibility = View.VISIBLE
            navigationWidget!!.subtitleText.text = clientTitleBean.rightIconText

            // 积分标识
            if (!TextUtils.isEmpty(clientTitleBean.rightIconUrl) && webView!!.url!!.contains(
                            "taskCenter/index")
            ) {
                // On the task center with a right icon URL, the title gets 45dp of right padding
                // to make room for the third image, and values above 999999 show the million
                // string.
                val view = navigationWidget!!.titleText
                if (view != null) {
                    view.setPadding(view.paddingLeft,
                        view.paddingTop,
                        SizeUtils.dp2px(45.0f),
                        view.paddingBottom)
                }
                navigationWidget!!.thirdImage.visibility = View.VISIBLE
                val point = clientTitleBean.rightIconText
                try {
                    val i = point.toInt()
                    if (i > 999999) {
                        navigationWidget!!.subtitleText.setText(R.string.webbrowser_million)
                    }
                } catch (e: Exception) {
                    reportException(e)
                }
            } else {
                navigationWidget!!.thirdImage.visibility = View.GONE
            }
        } else {
            // Without right text the title's right padding returns to 0 and the subtitle and third
            // image are hidden.
            val view = navigationWidget!!.titleText
            if (view != null) {
                view.setPadding(view.paddingLeft, view.paddingTop, 0, view.paddingBottom)
            }
            navigationWidget!!.subtitleText.visibility = View.GONE
            navigationWidget!!.thirdImage.visibility = View.GONE
        }

        // Product pages hide the custom navigation root and show browserToolbar, with the progress
        // bar at the top.
        if (isProductPage) { // 商品页隐藏导航栏
            val layoutParams = mProgressBar.layoutParams as RelativeLayout.LayoutParams
            layoutParams.setMargins(0, 0, 0, 0)
            mProgressBar.layoutParams = layoutParams
            navigationWidget!!.rootLayout.visibility = View.GONE
            browserToolbar.visibility = View.VISIBLE
        } else {
            navigationWidget!!.titleText.visibility = View.VISIBLE
            navigationWidget!!.rootLayout.visibility = View.VISIBLE
            browserToolbar.visibility = View.GONE

            val layoutParams = mProgressBar.layoutParams as RelativeLayout.LayoutParams
            // Progress bar sits below the navigation root. measuredHeight is 0 until the root has
            // been measured, leaving only the extra height.
            layoutParams.setMargins(0, navigationWidget!!.rootLayout.measuredHeight + height, 0, 0)
            mProgressBar.layoutParams = layoutParams
        }
        val statusBarHeight = DisplayUtil.getStatusBarHeight(context!!) // 状态栏高度
        // A background image makes the toolbar transparent: the status bar tint alpha is 0 and the
        // image spans the 50dp bar plus the status bar height.
        if (!TextUtils.isEmpty(clientTitleBean.backgroundImage)) { // 判断是否含有背景图
            if (systemBarTintManager != null) {
                SystemUiHelper.setStatusBarTint(context, systemBarTintManager, 0f)
            }
            val layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams.height =
                DisplayUtil.dip2px(ContextGetter.getApplication(), 50 * 1.0f) + statusBarHeight
            // 设置toolbar透明
            navigationWidget!!.rootLayout.setBackgroundResource(com.heytap.store.base.core.R.color.transparent)
            navigationWidget!!.actionImage.layoutParams = layoutParams
            navigationWidget!!.actionImage.visibility = View.VISIBLE
            isTransparentToolbar = true
            navigationWidget!!.appBarLayout.setPadding(0, 0, 0, 0)
            // Container offset is 50dp in night mode, or status bar + 50dp + extra height in day
            // mode, matching setNavigationVisible.
            if (isDarkTheme) {
                mWebviewContainer.setPadding(0,
                    DisplayUtil.dip2px(ContextGetter.getApplication(), 50 * 1.0f),
                    0,
                    0)
            } else {
                mWebviewContainer.setPadding(0,
                    statusBarHeight + DisplayUtil.dip2px(ContextGetter.getApplication(),
                        50 * 1.0f) + height,
                    0,
                    0)
            }
            ImageLoader.display(clientTitleBean.backgroundImage,
                navigationWidget!!.actionImage)
        } else {
            navigationWidget!!.actionImage.visibility = View.GONE
            // Reads the transparent flag left by the previous call before resetting it. On SDKs
            // below 29, coming from a transparent toolbar also adds 50dp of bottom padding.
            if (isTransparentToolbar && Build.VERSION.SDK_INT < 29) {
                mWebviewContainer.setPadding(0,
                    DisplayUtil.dip2px(ContextGetter.getApplication(), 50 * 1.0f) + height,
                    0,
                    DisplayUtil.dip2px(ContextGetter.getApplication(), 50 * 1.0f))
            } else {
                mWebviewContainer.setPadding(0,
                    if (isDarkTheme) DisplayUtil.dip2px(ContextGetter.getApplication(),
                        50 * 1.0f) else DisplayUtil.dip2px(ContextGetter.getApplication(),
                        50 * 1.0f) + height,
                    0,
                    0)
            }
            // Day-mode pages that are not product URLs get translucent status bar style 3.
            if (!isDarkTheme) {
                if (!PatternUtil.find(mReceivedUrl,
                        "/product/index[\\s\\S]*")) {
                    SystemUiHelper.setActivityTranslucent3(context)
                }
            }
            isTransparentToolbar = false
            // Falls back to the card background color when the string does not parse.
            if (color != null && color.isNotEmpty()) {
                navigationWidget!!.rootLayout.setBackgroundColor(
                        parseColorOrDefault(
                                color,
                                ContextCompat.getColor(
                                        context,
                                        com.heytap.store.base.core.R.color.oui_color_bg_withcard
                                )
                        )
                )
            }
        }

        // White-on-dark styling is forced whenever the toolbar is transparent or the theme is
        // dark.
        if (isTransparentToolbar || isDarkTheme) {
            isLightBackground = false
        }

        // With a right icon requested, product or shareable pages get a share icon; a gradient bar
        // uses the round 30dp variant with force dark turned off.
        if (clientTitleBean.isNeedRightIcon) { // 是否需要右侧图标
            if (isProductPage || !TextUtils.isEmpty(clientTitleBean.shareId)) {
                if (clientTitleBean.isGradientNav) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        navigationWidget!!.secondImage.isForceDarkAllowed = false
                    }
                    navigationWidget!!.secondImage.setImageResource(com.heytap.store.base.core.R.drawable.icon_roundbg_share)
                    val normalHeightWidth = DisplayUtil.dip2px(30f)
                    navigationWidget!!.secondImage.layoutParams.height = normalHeightWidth
                    navigationWidget!!.secondImage.layoutParams.width = normalHeightWidth
                } else {
                    // 分享的功能
                    navigationWidget!!.secondImage.setImageResource(if (isLightBackground) com.heytap.store.base.core.R.drawable.toolbar_share else com.heytap.store.base.core.R.drawable.share_dark)
                }
                navigationWidget!!.secondImage.visibility = View.VISIBLE
            } else {
                // Other pages get a close icon that is shown only while the subtitle is hidden, so
                // the two never show together.
                navigationWidget!!.secondImage.setImageResource(com.heytap.store.base.core.R.drawable.ic_web_close_dark)

                if (navigationWidget!!.subtitleText.visibility == View.GONE) {
                    navigationWidget!!.secondImage.visibility = View.VISIBLE
                } else {
                    navigationWidget!!.secondImage.visibility = View.GONE
                }
            }
        } else {
            if (!TextUtils.isEmpty(mReceivedUrl)) {
                // No right icon requested: a close icon is shown only for hosts outside the listed
                // store domains; an empty URL sets the close icon but keeps it hidden.
                val host = Uri.parse(mReceivedUrl).host
                // 非自有域名时显示关闭按钮
                if (host != null && !host.contains("store.vendor.example") && !host.contains("hd.vendor.example") && !host.contains(
                                "events.vendor.example") && !host.contains(
                                "dsfs.vendor.example") && !host.contains(
                                "afs.shop.example") && !host.contains(
                                "store-test2") && !host.contains("store-test5")
                ) {
                    navigationWidget!!.secondImage.setImageResource(com.heytap.store.base.core.R.drawable.ic_web_close_dark)
                    navigationWidget!!.secondImage.visibility = View.VISIBLE
                } else {
                    navigationWidget!!.secondImage.visibility = View.GONE
                }
            } else { // 默认逻辑
                navigationWidget!!.secondImage.setImageResource(com.heytap.store.base.core.R.drawable.ic_web_close_dark)
                navigationWidget!!.secondImage.visibility = View.GONE
            }
        }
        // Gradient bar uses the round 30dp back icon with force dark off, and hides the progress
        // bar while keeping its space.
        if (clientTitleBean.isGradientNav) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                navigationWidget!!.firstImage.isForceDarkAllowed = false
            }
            navigationWidget!!.firstImage.setImageResource(com.heytap.store.base.core.R.drawable.icon_roundbg_back)
            val normalHeightWidth = DisplayUtil.dip2px(30f)
            navigationWidget!!.firstImage.layoutParams.height = normalHeightWidth
            navigationWidget!!.firstImage.layoutParams.width = normalHeightWidth
            mProgressBar.visibility = View.INVISIBLE
        } else {
            // In dark theme isLightBackground was forced false above, so this branch always ends
            // with base_back_arrow.
            if (isDarkTheme) { // 适配暗黑模式
                navigationWidget!!.firstImage.setImageResource(if (isLightBackground) com.heytap.store.base.core.R.drawable.base_back_arrow_white else com.heytap.store.base.core.R.drawable.base_back_arrow)
            } else {
                navigationWidget!!.firstImage.setImageResource(if (isLightBackground) com.heytap.store.base.core.R.drawable.base_back_arrow_dart else com.heytap.store.base.core.R.drawable.base_back_arrow)
            }
        }

        // Light backgrounds use black title and subtitle and grey unselected tabs; otherwise theme
        // primary text is used. Selected tabs always use the brand color.
        if (isLightBackground) {
            navigationWidget!!.titleText.setTextColor(Color.parseColor("#000000"))
            navigationWidget!!.subtitleText.setTextColor(Color.parseColor("#000000")) // title和subtitle的颜色为黑色

            navigationWidget!!.tabLayout.setTabTextColors(Color.parseColor("#666666"), // 选中和未选中
                    context.resources.getColor(com.heytap.store.base.core.R.color.oui_color_brand_normal))
        } else {
            navigationWidget!!.titleText.setTextColor(ContextCompat.getColor(
                    navigationWidget!!.titleText.context,
                    com.heytap.store.base.core.R.color.oui_color_text_primary))
            navigationWidget!!.subtitleText.setTextColor(ContextCompat.getColor(
                    navigationWidget!!.titleText.context,
                    com.heytap.store.base.core.R.color.oui_color_text_primary))

            navigationWidget!!.tabLayout.setTabTextColors(ContextCompat.getColor(
                    navigationWidget!!.titleText.context,
                    com.heytap.store.base.core.R.color.oui_color_text_primary),
                    context.resources.getColor(com.heytap.store.base.core.R.color.oui_color_brand_normal))
        }

        if (context is WebBrowserActivity2) {
            (context as WebBrowserActivity2).checkAppBarPadding(
                clientTitleBean.isGradientNav)
        }


        if (clientTitleBean.isGradientNav) {
            // Gradient mode lays the bar over the page: app bar padded by the status bar height,
            // background fully transparent, container padding 0 and tint alpha 0.
            navigationWidget!!.appBarLayout.setPadding(0,
                DisplayUtil.getStatusBarHeight(context),
                0,
                0)
            val appBar = context.findViewById<View>(com.heytap.store.base.core.R.id.abl);
            // mutate gives this view its own drawable state, so setting alpha to 0 does not also
            // change other views that share the drawable.
            appBar.background.mutate().alpha = 0;
            context.findViewById<View>(com.heytap.store.base.core.R.id.base_toolbar_layout_webview)
                .setBackgroundColor(
                    context.resources.getColor(com.heytap.store.base.core.R.color.transparent))
            appBar.setPadding(0,
                DisplayUtil.getStatusBarHeight(ContextGetter.getContext()),
                0,
                0);
            mWebviewContainer.setPadding(0, 0, 0, 0)
            if (systemBarTintManager == null) {
                systemBarTintManager = SystemBarTintManager(context)
            }
            SystemUiHelper.setStatusBarTint(context, systemBarTintManager, 0f)
            if (COUIDarkModeUtil.isNightMode(context)) {
                SystemUiHelper.setStatusBarTextWhite(context)
            }
        } else {
            // When the decor's system UI flags differ from the activity's recorded original, they
            // are restored, and in day mode the app bar padding is cleared as well.
            val visibility = context.window.decorView.systemUiVisibility
            if (context is WebBrowserActivity2) {
                if ((context as WebBrowserActivity2).originalSystemUiVisibility != visibility) {
                    if (!COUIDarkModeUtil.isNightMode(context)) {
                        navigationWidget!!.appBarLayout.setPadding(0, 0, 0, 0)
                        context.findViewById<View>(com.heytap.store.base.core.R.id.abl)
                            .setPadding(0, 0, 0, 0)
                    }
                    //恢复图标深浅色
                    (context as WebBrowserActivity2).resetSystemUiVisibility()
                }
            }
        }
        // Cleared on every call, so right actions from an earlier page are not kept.
        navigationWidget!!.bottomLayout.removeAllViews() // 如果已经添加就清空
        // 处理右侧按钮
        if (clientTitleBean.rightAction == null || clientTitleBean.rightAction.size <= 0) {
            navigationWidget!!.bottomLayout.visibility = View.GONE
        } else {
            // Right actions take over the right side, hiding the subtitle and both images.
            navigationWidget!!.subtitleText.visibility = View.GONE
            navigationWidget!!.secondImage.visibility = View.GONE
            navigationWidget!!.thirdImage.visibility = View.GONE
            navigationWidget!!.bottomLayout.visibility = View.VISIBLE
            for (i in 0 until clientTitleBean.rightAction.size) {
                val rightActionBean = clientTitleBean.rightAction[i]
                if (null != rightActionBean) {
                    val margin = DisplayUtil.dip2px(6f)
                    // Grey icon applies only on a gradient bar with a grey URL, and it overrides
                    // the light and dark choice.
                    val isTimeGrey = clientTitleBean.isGradientNav &&
                            !TextUtils.isEmpty(rightActionBean.getIconGrey())
                    // An icon needs both light and dark URLs, unless the grey icon applies.
                    val hasIcon = !TextUtils.isEmpty(rightActionBean.getIconLight()) &&
                            !TextUtils.isEmpty(rightActionBean.getIconDark()) || isTimeGrey
                    val hasText = !TextUtils.isEmpty(rightActionBean.getText())
                    if (hasIcon) {
                        val curContext = navigationWidget!!.bottomLayout.context
                        val imageView = ImageView(curContext)
                        // Each view carries the action's callback id as its tag.
                        imageView.tag = rightActionBean.getCallbackId()
                        // 灰态情况的显示
                        if (isTimeGrey) {
                            // 灰态icon
                            ImageLoader.load(rightActionBean.getIconGrey()).loadWithListener(imageView)
                        } else {
                            if (isLightBackground) {
                                ImageLoader.load(rightActionBean.getIconLight()).loadWithListener(
                                        imageView)
                            } else {
                                ImageLoader.load(rightActionBean.getIconDark()).loadWithListener(
                                        imageView)
                            }
                        }
                        navigationWidget!!.bottomLayout.addView(imageView)
                        val paddingVI = DisplayUtil.dip2px(10f)
                        // Icon right padding drops to 0 when text follows. For example, with
                        // margin 6dp the width is 36dp with text and 42dp without.
                        val paddingHI = if (hasText) 0 else margin // 计算间距
                        imageView.setPadding(margin, paddingVI, paddingHI, paddingVI)
                        // Layout params exist here because addView has already attached the view.
                        imageView.layoutParams.height = DisplayUtil.dip2px(50f)
                        imageView.layoutParams.width = DisplayUtil.dip2px(36f) + paddingHI
                    }
                    if (hasText) {
                        val curContext = navigationWidget!!.bottomLayout.context
                        val tvRt = TextView(curContext)
                        tvRt.textSize = 14f
                        tvRt.text = rightActionBean.getText()
                        tvRt.gravity = Gravity.CENTER
                        tvRt.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
                        tvRt.setLines(1)
                        tvRt.tag = rightActionBean.getCallbackId()
                        if (isLightBackground) {
                            // 如果没有自定义颜色值，显示黑色字体
                            tvRt.setTextColor(parseColorOrDefault(rightActionBean.getColorLight(),
                                Color.parseColor("#000000")))
                        } else {
                            tvRt.setTextColor(parseColorOrDefault(rightActionBean.getColorDark(),
                                ContextCompat.getColor(
                                    tvRt.getContext(),
                                    com.heytap.store.base.core.R.color.oui_color_text_primary
                                )))
                        }
                        navigationWidget!!.bottomLayout.addView(tvRt)
                        tvRt.layoutParams.height = DisplayUtil.dip2px(50f)
                        // Text loses its left padding when an icon sits right before it.
                        tvRt.setPadding(if (hasIcon) 0 else margin, 0, margin, 0)
                    }
                }
            }
        }
    }

    /**
     * 根据是否是深色模式更新force dark
     */
    fun applyForceDark(userAgent: String) {
        // Only API 29 and above with a WebView; on a light theme force dark is switched off and
        // the method returns.
        if (Build.VERSION.SDK_INT >= 29 && webView != null) {
            if (!CommonUtil.isDarkTheme()) {
                disableForceDark(webView)
                return
            }
            var isSupport = false
            try {
                // 从userAgent中解析Chrome主版本号
                if (!TextUtils.isEmpty(userAgent) && userAgent.contains("Chrome/")) {
                    // The major Chrome version is taken from the user agent.
                    // "...Chrome/96.0.4664.45 Mobile..." splits into a tail starting "96.0", whose
                    // first dot-separated part, 96, meets the 77 threshold.
                    val array = userAgent.split("Chrome/".toRegex())
                        .dropLastWhile { it.isEmpty() }.toTypedArray()
                    if (array.size >= 2) {
                        val chromeVersion = array[1]
                        if (!TextUtils.isEmpty(chromeVersion) && chromeVersion.contains(".")) {
                            val chromeVersionArray = chromeVersion.split("\\.".toRegex())
                                .dropLastWhile { it.isEmpty() }.toTypedArray()
                            if (chromeVersionArray.isNotEmpty()) {
                                val version = chromeVersionArray[0]
                                if (!TextUtils.isEmpty(version)) {
                                    if (version.toInt() >= 77) {
                                        isSupport = true
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // A non-numeric version is reported and leaves isSupport false, so force dark is
                // switched off.
                reportException(e)
            }
            if (isSupport) {
                // Dark theme with a recent enough Chrome: the WebView's own force-dark setting is
                // turned on.
                webView!!.settings.forceDark = WebSettings.FORCE_DARK_ON
            } else {
                disableForceDark(webView)
            }
        }
    }

    private fun disableForceDark(webView: WebView?) {
        if (webView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Turns off the view-level force dark on API 29 and above.
            webView.isForceDarkAllowed = false
        }
    }

    companion object {
        /**
         * Host prefixes held on the companion and shared by every instance; parseTrustedHosts
         * replaces the list.
         */
        var trustedHosts: List<String> = arrayListOf(
            "support.vendor.example/",
            "sit-support.vendor-test.example/",
            "hd.shop.example/"
        )

        /**
         * 关闭页面并隐藏软键盘
         */
        @JvmStatic
        fun finishAndHideKeyboard(
            appCompatActivity: AppCompatActivity,
            focusView: View?,
        ) {
            // The activity is finished first and then the keyboard is hidden using the given focus
            // view, which may be a null WebView.
            appCompatActivity.finish()
            CommonUtil.hideKeyboard(appCompatActivity, focusView)
        }

        fun parseTrustedHosts(configListString: String) {
            // Splits on ";" with no trimming, and empty segments are kept as entries.
            trustedHosts = configListString.split(";")
        }
    }
}
