/*
 * Serves the JavaScript bridge calls of a credit web page: each public get...Handler method
 * returns a new CreditBridgeHandler lambda that reads the page's arguments from a
 * CreditJsApiObject and answers exactly once through the callback's success or fail, always with
 * error code 1 on failure. The handlers share the two constructor values: the context is unwrapped
 * to an Activity for closing, toasts and package queries, and the manager supplies the current
 * WebView for URLs, titles and reloads. The login, install and launch handlers return at once and
 * answer later from a background thread or a login callback. Link launching parses the page's
 * linkInfo JSON into LinkDataCredit, picks the first usable link detail, and falls back to a
 * download URL or the first entry.
 */
package com.oppo.store.webview.jfstore.webbridge

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import android.webkit.WebView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.heytap.store.base.core.http.GlobalParams
import com.heytap.store.base.core.util.DeviceInfoUtil
import com.heytap.store.base.core.util.ToastUtil
import com.heytap.store.base.core.util.app.AppConfig
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.usercenter.AccountInfo
import com.heytap.store.usercenter.IStoreUserService
import com.heytap.store.usercenter.LoginCallBack
import com.oppo.store.webview.WebBrowserActivity2
import com.oppo.store.webview.bean.ClientTitleBean
import com.oppo.store.webview.jfstore.linkinfo.LinkDataCredit
import com.oppo.store.webview.jfstore.linkinfo.LinkInfo
import com.oppo.store.webview.util.WebViewReportUtil
import okhttp3.Headers
import org.json.JSONObject

/**
 * Each factory call builds a fresh lambda, so registering the same handler twice gives two
 * independent instances that still share this object's context and manager.
 */
class CreditHistoryBridgeApis(context: Context, webViewManager: CreditWebViewManager) {

    /**
     * If this is not an Activity or a wrapper around one, findActivity returns null and the close,
     * closeWebview and showToast handlers answer with a failure instead of acting.
     */
    private val context: Context = context
    /**
     * Read through getWebView on every call rather than cached, so each handler sees whatever
     * WebView the manager holds at that moment, which may be null.
     */
    private val webViewManager: CreditWebViewManager = webViewManager

    /**
     * 获取Header信息 - 对应vip.getHeaderJson
     */
    fun getHeaderJsonHandler(): CreditBridgeHandler {
        // apiArguments is ignored; the reply mixes values copied out of the common request headers
        // with locally built device fields and the GlobalParams identifiers.
        return CreditBridgeHandler { apiArguments, callback ->
            try {
                LogUtils.d("CreditHistoryBridgeApis", "vip.getHeaderJson 被调用")

                val headerJson = JSONObject()
                // Runs before the header builder and the GlobalParams fields below are read, so
                // every read in this handler comes after the initialisation.
                GlobalParams.initGlobalParams();
                // A throwaway OkHttp header set is filled only so that two of its values can be
                // copied out; Headers.get returns null for a missing name, hence the empty-string
                // fallbacks.
                val uacHeaderBuilder = Headers.Builder()
                GlobalParams.addCommonHeaderForRequest(uacHeaderBuilder)
                val headers = uacHeaderBuilder.build()


                val serialNumber = getSerial(context)
                // Built as serial + "//1/" + region; with the serial unavailable ("") and the
                // region defaulting, this becomes "//1/CN".
                var ext_model = serialNumber + "//1/" + getRegion(context)
                headerJson.put("Ext-Mobile", ext_model)
                headerJson.put("X-BusinessSystem", "EXAMPLE")
                val securityHeader = buildSecurityHeader(context)
                // The security object is sent as its JSON text, so the page receives a string
                // field that it must parse again, not a nested object.
                headerJson.put("X-Security", securityHeader.toString())
                val deviceType = headers.get("X-Client-Device") ?: ""
                headerJson.put("X-Client-Device", deviceType)
                val country_=  headers.get("X-Client-Country") ?: ""
                headerJson.put("X-Client-Country", country_)
                // Null identifiers become "" because JSONObject.put with a null value drops the
                // key, and the page would then not see these keys at all.
                headerJson.put("X-Client-GUID", GlobalParams.GUID ?: "")
                headerJson.put("X-Client-OUID", GlobalParams.OUID ?: "")
                headerJson.put("X-Client-DUID", GlobalParams.DUID ?: "")
                headerJson.put("X-Client-AUID", GlobalParams.AUID ?: "")
                headerJson.put("X-Client-APID", GlobalParams.APID ?: "")

                LogUtils.d("CreditHistoryBridgeApis", "构造的 headerJson: $headerJson")
                callback.success(headerJson)
                LogUtils.d("CreditHistoryBridgeApis", "callback.success 调用完成")

            } catch (e: Exception) {
                LogUtils.e("CreditHistoryBridgeApis", "Get header json failed " + e)
                callback.fail(1, "Get header json failed: " + e.message)
            }
        }
    }

    /**
     * 获取用户Token - 对应vip.getToken
     */
    fun getTokenHandler(): CreditBridgeHandler {
        return CreditBridgeHandler { apiArguments, callback ->
            val startTime = System.currentTimeMillis()
            var success = false
            // Starts as true so that a failure before the token is read is reported as a call with
            // no token.
            var isNoToken = true
            var errorMsg: String? = null
            var currentUrl: String? = null

            try {
                LogUtils.d("CreditHistoryBridgeApis", "vip.getToken 被调用")
                
                // 获取当前页面URL用于上报
                val webView = getWebView()
                // Read first so the report carries the page URL even if a later step throws; null
                // when the manager has no WebView.
                currentUrl = webView?.getUrl()

                // 使用现有的IStoreUserService
                val userService = HTAliasRouter.getInstance().getService(IStoreUserService::class.java)

                // A missing user service or a logged-out user gives token "" and ssoid "", and the
                // call still succeeds with those empty values, reported with isNoToken true.
                val token = userService?.getUserToken() ?: ""
                val accountInfo = userService?.getAccountInfo()
                val ssoid = accountInfo?.ssoid ?: ""
                
                isNoToken = token.isEmpty()
                
                // Only whether the token is empty is logged; its value is masked.
                LogUtils.d("CreditHistoryBridgeApis", "获取到 token: ${if (token.isEmpty()) "" else "******"}, ssoid: $ssoid")

                // 构造tokenInfo对象
                val tokenInfo = JSONObject()
                tokenInfo.put("token", token)
                tokenInfo.put("ssoid", ssoid)
                // accountName, country, the "_s" fields and classifyByAge are fixed values written
                // for every user; only token and ssoid come from the account.
                tokenInfo.put("accountName", "******")
                tokenInfo.put("country", "CN")
                tokenInfo.put("token_s", "")
                tokenInfo.put("ssoid_s", "")
                tokenInfo.put("classifyByAge", "ADULT")

                LogUtils.d("CreditHistoryBridgeApis", "构造的 tokenInfo, ssoid: $ssoid")
                callback.success(tokenInfo)
                // Set only after callback.success returns, so if the callback itself throws, the
                // call is reported as failed.
                success = true
                LogUtils.d("CreditHistoryBridgeApis", "callback.success 调用完成")

            } catch (e: Exception) {
                LogUtils.e("CreditHistoryBridgeApis", "Get token failed")
                errorMsg = e.message
                callback.fail(1, "Get token failed: " + e.message)
            } finally {
                // 上报Bridge调用指标
                val duration = System.currentTimeMillis() - startTime
                // Runs on success and on failure; duration is the wall-clock milliseconds since
                // the lambda started, including the callback.
                WebViewReportUtil.reportBridgeCall(
                    currentUrl,
                    "vip.getToken",
                    success,
                    isNoToken,
                    duration,
                    errorMsg
                )
            }
        }
    }

    /**
     * 获取用户登录状态 - 对应vip.isLogin
     */
    fun getIsLoginHandler(): CreditBridgeHandler {
        // Answers asynchronously: the lambda returns as soon as the thread starts, and success or
        // fail is later called from that worker thread.
        return CreditBridgeHandler { apiArguments, callback ->
            try {
                LogUtils.d("CreditHistoryBridgeApis", "vip.isLogin 被调用")
                LogUtils.d("CreditHistoryBridgeApis", "原始参数: $apiArguments")

                // 在后台线程执行登录检查
                Thread {
                    // Exceptions inside the worker are caught here; the outer catch only covers
                    // the work done before the thread starts.
                    try {
                        val userService = HTAliasRouter.getInstance().getService(IStoreUserService::class.java)
                        // A missing user service is treated as logged out instead of as an error.
                        val isLogin = userService?.isLogin() ?: false
                        LogUtils.d("CreditHistoryBridgeApis", "isLogin检查结果: $isLogin")

                        val result = JSONObject()
                        // Sent as the string "true" or "false", not as a JSON boolean.
                        result.put("isLogin", isLogin.toString())
                        callback.success(result)
                    } catch (e: Exception) {
                        LogUtils.e("CreditHistoryBridgeApis", "isLogin 执行失败 " + e)
                        callback.fail(1, e.message ?: "检查登录状态失败")
                    }
                }.start()

            } catch (e: Exception) {
                LogUtils.e("CreditHistoryBridgeApis", "isLogin 参数解析失败 " + e)
                callback.fail(1, e.message ?: "参数解析失败")
            }
        }
    }


    /**
     * 跳转链接
     */
    fun getOpenLinkHandler(): CreditBridgeHandler {
        // No try/catch here: an exception from reading the argument or opening the link goes to
        // whatever invoked the handler, and no callback is sent.
        return CreditBridgeHandler { apiArguments, callback ->
            val url = apiArguments.getString("url")
            val view = getWebView()
            // The "http" prefix also matches "https", so both go straight to openDeeplink; any
            // other scheme is first offered to tryHandleUcLink.
            if (url.startsWith("http")){
                // The context comes from the WebView, so it is null when the manager currently
                // holds no WebView.
                LinkInfo.openDeeplink(view?.getContext(), url);
            }else{
                if (!LinkInfo.tryHandleUcLink(
                        view?.getContext(),
                        url,
                        null
                    )
                ) {
                    // Reached only when tryHandleUcLink reports that it did not take the link.
                    LinkInfo.openDeeplink(view?.getContext(), url);
                };
            }

            // Success is returned without checking whether any link was actually opened.
            val result = JSONObject()
            result.put("result", "success")
            callback.success(result)
        }
    }

    /**
     * 关闭Activity
     */
    fun getCloseActivityHandler(): CreditBridgeHandler {
        // Closes the Activity found by unwrapping the class context, not the WebView's context.
        return CreditBridgeHandler { apiArguments, callback ->
            val activity = findActivity(context)

            if (activity == null) {
                callback.fail(1, "无法获取Activity实例")
                return@CreditBridgeHandler
            }
            // An Activity already finishing is left alone, and the page still receives success, so
            // repeated calls are harmless.
            if (!activity.isFinishing) {
                activity.finish()
            }
            val result = JSONObject()
            result.put("result", "success")
            callback.success(result)
        }
    }

    /**
     * 关闭WebView - 对应vip.closeWebview
     */
    fun getCloseWebviewHandler(): CreditBridgeHandler {
        // Same close path as getCloseActivityHandler, but wrapped in try/catch and routed through
        // the shouldOverrideClose hook first.
        return CreditBridgeHandler { apiArguments, callback ->
            try {
                LogUtils.d("CreditHistoryBridgeApis", "vip.closeWebview 被调用")
                LogUtils.d("CreditHistoryBridgeApis", "原始参数: $apiArguments")
                
                // 获取Activity实例
                val activity = findActivity(context)
                if (activity == null) {
                    LogUtils.w("CreditHistoryBridgeApis", "无法获取Activity实例")
                    callback.fail(1, "无法获取Activity实例")
                    return@CreditBridgeHandler
                }
                
                // 检查是否需要重写默认关闭逻辑
                var shouldOverride = shouldOverrideClose(apiArguments, callback)

                // shouldOverrideClose returns false, so the default finish always runs; if it ever
                // returns true, the page still gets success while the Activity stays open.
                if (!shouldOverride) {
                    // 执行默认关闭逻辑
                    LogUtils.d("CreditHistoryBridgeApis", "执行默认关闭逻辑")
                    if (!activity.isFinishing) {
                        activity.finish()
                    }
                }
                
                val result = JSONObject()
                result.put("result", "success")
                callback.success(result)
                
            } catch (e: Exception) {
                LogUtils.e("CreditHistoryBridgeApis", "closeWebview执行失败 " + e)
                callback.fail(1, e.message ?: "closeWebview执行失败")
            }
        }
    }



    /**
     * 操作访问节点 - 对应vip.operateVisitNode
     */
    fun getOperateVisitNodeHandler(): CreditBridgeHandler {
        // Acknowledges with an empty JSON object and does nothing else.
        return CreditBridgeHandler { apiArguments, callback ->
            try {
                LogUtils.d("CreditHistoryBridgeApis", "vip.operateVisitNode 被调用")
                callback.success(JSONObject())
            } catch (e: Exception) {
                LogUtils.e("CreditHistoryBridgeApis", "operateVisitNode failed")
                callback.fail(1, "operateVisitNode failed: " + e.message)
            }
        }
    }

    /**
     * 设置客户端标题 - 对应vip.setClientTitle
     */
    fun getSetClientTitleHandler(): CreditBridgeHandler {
        // Merges the page's title settings with the title currently shown, applies them to the
        // hosting WebBrowserActivity2, and may hide the app bar.
        return CreditBridgeHandler { apiArguments, callback ->
            try {
                LogUtils.d("CreditHistoryBridgeApis", "vip.setClientTitle 被调用")
                LogUtils.d("CreditHistoryBridgeApis", "原始参数: $apiArguments")
                
                // 手动解析参数，打印解析出来的参数值
                LogUtils.d("CreditHistoryBridgeApis", "前端参数详情:")
                // These reads only log the raw arguments; the values actually applied come from
                // buildClientTitleBean, whose fallbacks differ (isGradualToolbar falls back to the
                // current title there, not to true).
                LogUtils.d("CreditHistoryBridgeApis", "  title: '${apiArguments.getString("title")}'")
                LogUtils.d("CreditHistoryBridgeApis", "  toolbarType: ${apiArguments.getInt("toolbarType", 2)}")
                LogUtils.d("CreditHistoryBridgeApis", "  isHideToolbar: ${apiArguments.getBoolean("isHideToolbar", true)}")
                LogUtils.d("CreditHistoryBridgeApis", "  isGradualToolbar: ${apiArguments.getBoolean("isGradualToolbar", true)}")
                LogUtils.d("CreditHistoryBridgeApis", "  setBackColor: '${apiArguments.getString("setBackColor")}'")
                LogUtils.d("CreditHistoryBridgeApis", "  statusbarTint: '${apiArguments.getString("statusbarTint")}'")
                LogUtils.d("CreditHistoryBridgeApis", "  navBorder: '${apiArguments.getString("navBorder")}'")
                
                // 获取WebView实例
                val webView = getWebView()
                // Unlike the other handlers, this one finds the Activity through the WebView's
                // context, so a WebView is required.
                if (webView == null) {
                    callback.fail(1, "WebView instance not found")
                    return@CreditBridgeHandler
                }
                
                // 查找Activity
                val activity = findActivity(webView.context)
                // A null Activity also fails the !is test, so it ends up on this failure path as
                // well.
                if (activity !is WebBrowserActivity2) {
                    LogUtils.w("CreditHistoryBridgeApis", "Activity is not WebBrowserActivity2: ${activity?.javaClass?.name}")
                    callback.fail(1, "Activity is not WebBrowserActivity2")
                    return@CreditBridgeHandler
                }
                
                // 构造新的ClientTitleBean
                val clientTitleBean = buildClientTitleBean(apiArguments, activity.getClientTitle())

                // 获取当前的ClientTitleBean
                val currentTitle = activity.getClientTitle()
                
                // 获取toolbarType用于控制标题栏显示
                var toolbarType = apiArguments.getInt("toolbarType", 
                    if (currentTitle?.isGradientNav() == true) 1 else 2)
                
                // 存在shareId时不隐藏标题栏
                if (toolbarType == 1) {
                    // toolbarType defaults to 1 when the current title has a gradient bar and to 2
                    // otherwise. A non-empty shareId turns 1 into 3, which skips both the forced
                    // gradient and the hide: toolbarType 1 with shareId "abc" becomes 3, and the
                    // bar stays as it is.
                    if (clientTitleBean.getShareId().isNullOrEmpty().not()) {
                        toolbarType = 3
                    }
                }

                // Forces the gradient flag even when buildClientTitleBean computed false from the
                // arguments.
                if (toolbarType == 1) {
                    // 渐变标题栏，设置为true
                    clientTitleBean.setIsGradientNav(true)
                }
                // 设置标题到Activity
                activity.setClientTitle(clientTitleBean);
                // Only type 1 calls hideAppBar, and it does so after the new title is set; every
                // other value only logs and makes no app bar call here.
                if (toolbarType == 1) {
                    activity.hideAppBar(true)
                    LogUtils.d("CreditHistoryBridgeApis", "隐藏标题栏 - toolbarType: $toolbarType")
                } else {
                    LogUtils.d("CreditHistoryBridgeApis", "显示标题栏 - toolbarType: $toolbarType")
                }
                
                LogUtils.d("CreditHistoryBridgeApis", "标题设置成功: ${clientTitleBean.getTitle()}")
                
                val result = JSONObject()
                result.put("result", "success")
                callback.success(result)
                
            } catch (e: Exception) {
                LogUtils.e("CreditHistoryBridgeApis", "setClientTitle failed " + e)
                callback.fail(1, "setClientTitle failed: " + e.message)
            }
        }
    }

    /**
     * 构建ClientTitleBean对象
     */
    private fun buildClientTitleBean(params: CreditJsApiObject, currentTitle: ClientTitleBean?): ClientTitleBean {
        // Starts from a blank bean and sets each field from the page's argument, falling back to
        // the value in the current title, then to a fixed default. Fields the page leaves out
        // therefore keep their earlier values instead of being reset.
        val clientTitleBean = ClientTitleBean()

        // 将解析的参数设置到ClientTitleBean中
        clientTitleBean.setTitle(params.getString("title", currentTitle?.getTitle() ?: ""))

        clientTitleBean.setNeedBackIcon(params.getBoolean("isNeedBackIcon", 
            currentTitle?.isNeedBackIcon() ?: true))

        clientTitleBean.setNeedRightIcon(params.getBoolean("isNeedRightIcon", 
            currentTitle?.isNeedRightIcon() ?: false))

        val isGradualToolbar = params.getBoolean("isGradualToolbar", 
            currentTitle?.isGradientNav() ?: false)

        val gradientNav = params.getBoolean("gradientNav",
            currentTitle?.isGradientNav() ?: false)
        // The gradient is on when either flag is true. Both flags fall back to the current title,
        // so with a gradient title showing, sending isGradualToolbar=false without gradientNav
        // still gives true.
        clientTitleBean.setIsGradientNav(isGradualToolbar || gradientNav)

        val backgroundColor = params.getString("setBackColor", currentTitle?.getBackgroundColor() ?: "")
        clientTitleBean.setBackgroundColor(backgroundColor)
        // setBackColor takes priority; backgroundColor is read only when the first lookup
        // (including its fallback) came out empty.
        if (TextUtils.isEmpty(clientTitleBean.getBackgroundColor())) {
            clientTitleBean.setBackgroundColor(
                params.getString("backgroundColor", currentTitle?.getBackgroundColor() ?: "")
            )
        }


        clientTitleBean.setBackgroundImage(params.getString("backgroundImage", 
            currentTitle?.getBackgroundImage() ?: ""))

        clientTitleBean.setTitleColor(params.getString("titleColor", 
            currentTitle?.getTitleColor() ?: ""))

        clientTitleBean.setStatusbarTint(params.getString("statusbarTint", 
            currentTitle?.getStatusbarTint() ?: ""))

        clientTitleBean.setBackText(params.getString("backText", 
            currentTitle?.getBackText() ?: ""))

        clientTitleBean.setNextText(params.getString("nextText", 
            currentTitle?.getNextText() ?: ""))

        clientTitleBean.setRightIconText(params.getString("rightIconText", 
            currentTitle?.getRightIconText() ?: ""))

        clientTitleBean.setRightTapText(params.getString("rightTapText", 
            currentTitle?.getRightTapText() ?: ""))

        clientTitleBean.setRightIconUrl(params.getString("rightIconUrl", 
            currentTitle?.getRightIconUrl() ?: ""))

        clientTitleBean.setRightIconTextCallbackId(params.getString("rightIconTextCallbackId", 
            currentTitle?.getRightIconTextCallbackId() ?: ""))

        clientTitleBean.setShareId(params.getString("shareId", 
            currentTitle?.getShareId() ?: ""))

        // -1 is the value used when neither the argument nor a current title gives one.
        clientTitleBean.setMiniProgram(params.getInt("isMiniProgram", 
            currentTitle?.getMiniProgram() ?: -1))

        clientTitleBean.setHasWindowVideo(params.getBoolean("hasWindowVideo", 
            currentTitle?.isHasWindowVideo() ?: false))

        clientTitleBean.setTabContent(params.getString("tabContent", 
            currentTitle?.getTabContent() ?: ""))

        // 处理rightAction
        val rightActionString = params.getString("rightAction", "")
        // A non-empty shareId, including one carried over from the current title, turns the right
        // icon on and ignores rightAction. Otherwise a non-empty rightAction is parsed; with no
        // rightAction the current title's list is copied across.
        if (!clientTitleBean.getShareId().isNullOrEmpty()) {
            clientTitleBean.setNeedRightIcon(true)
        } else if (rightActionString.length > 0) {
            try {
                val gson = Gson()
                // The anonymous TypeToken subclass keeps the generic List<RightActionBean> type at
                // runtime, so Gson builds beans instead of generic maps.
                val type = object : TypeToken<List<ClientTitleBean.RightActionBean>>() {}.type
                val rightActionList: List<ClientTitleBean.RightActionBean>? =
                    gson.fromJson(rightActionString, type)
                clientTitleBean.setRightAction(rightActionList)
                // A parsed list replaces the text icon: the right icon text is cleared and
                // isNeedRightIcon is switched off, overriding the values set above.
                if (rightActionList != null) {
                    // 覆盖之前设置的rightIconText和isNeedRightIcon的值
                    clientTitleBean.setRightIconText("")
                    clientTitleBean.setNeedRightIcon(false)
                }
            } catch (e: Exception) {
                // On a parse error, rightAction stays unset and the right icon fields keep the
                // values set earlier in this method.
                LogUtils.w("CreditHistoryBridgeApis", "Failed to parse rightAction " + e)
            }
        } else {
            clientTitleBean.setRightAction(currentTitle?.getRightAction() ?: null)
        }

        // 打印解析后的参数值
        LogUtils.d("CreditHistoryBridgeApis", "解析的参数:")
        LogUtils.d("CreditHistoryBridgeApis", "  title: ${clientTitleBean.getTitle()}")
        LogUtils.d("CreditHistoryBridgeApis", "  isNeedBackIcon: ${clientTitleBean.isNeedBackIcon()}")
        LogUtils.d("CreditHistoryBridgeApis", "  isNeedRightIcon: ${clientTitleBean.isNeedRightIcon()}")
        LogUtils.d("CreditHistoryBridgeApis", "  isGradientNav: ${clientTitleBean.isGradientNav()}")
        LogUtils.d("CreditHistoryBridgeApis", "  backgroundColor: ${clientTitleBean.getBackgroundColor()}")
        LogUtils.d("CreditHistoryBridgeApis", "  statusbarTint: ${clientTitleBean.getStatusbarTint()}")
        LogUtils.d("CreditHistoryBridgeApis", "  shareId: ${clientTitleBean.getShareId()}")
        LogUtils.d("CreditHistoryBridgeApis", "  miniProgram: ${clientTitleBean.getMiniProgram()}")

        return clientTitleBean
    }

    /**
     * 获取当前的WebView实例
     */
    private fun getWebView(): WebView? {
        // Returns null when the manager currently holds no WebView; every caller checks for that
        // or passes the null on.
        return webViewManager.getWebView()
    }

    /**
     * 显示Toast消息 - 对应vip.showToast
     */
    fun getShowToastHandler(): CreditBridgeHandler {
        // Only message is required; type and title are read but used only for logging.
        return CreditBridgeHandler { apiArguments, callback ->
            try {
                LogUtils.d("CreditHistoryBridgeApis", "vip.showToast 被调用")
                LogUtils.d("CreditHistoryBridgeApis", "原始参数: $apiArguments")
                
                // 解析参数
                val message = apiArguments.getString("message", "")
                val type = apiArguments.getInt("type", 0)
                val title = apiArguments.getString("title", "")
                
                LogUtils.d("CreditHistoryBridgeApis", "showToast参数: message='$message', type=$type, title='$title'")
                
                // 验证必要参数
                if (message.isEmpty()) {
                    LogUtils.w("CreditHistoryBridgeApis", "showToast: message为空")
                    callback.fail(1, "message不能为空")
                    return@CreditBridgeHandler
                }
                
                // 获取当前Activity
                val activity = findActivity(context)
                
                if (activity == null) {
                    LogUtils.w("CreditHistoryBridgeApis", "showToast: 无法获取Activity实例")
                    callback.fail(1, "无法获取Activity实例")
                    return@CreditBridgeHandler
                }
                
                // 尝试展示自定义toast
                try {
                    // A toast failure has its own catch, so it is only logged and the page still
                    // receives success.
                    ToastUtil.show(activity, message)


                    LogUtils.d("CreditHistoryBridgeApis", "显示自定义toast成功")
                } catch (e: Exception) {
                    LogUtils.e("CreditHistoryBridgeApis", "显示自定义toast失败")
                }
                
                // 返回成功结果
                val result = JSONObject()
                result.put("result", "success")
                callback.success(result)
                
            } catch (e: Exception) {
                LogUtils.e("CreditHistoryBridgeApis", "showToast执行失败 " + e)
                callback.fail(1, e.message ?: "showToast执行失败")
            }
        }
    }

    /**
     * 显示登录框 - 对应vip.showLogin
     */
    fun getShowLoginHandler(): CreditBridgeHandler {
        // The callback is answered only once login finishes, through LoginCallBack, so the reply
        // can come long after this lambda returns.
        return CreditBridgeHandler { apiArguments, callback ->
            try {
                LogUtils.d("CreditHistoryBridgeApis", "vip.showLogin 被调用")
                LogUtils.d("CreditHistoryBridgeApis", "原始参数: $apiArguments")
                
                // 解析参数
                val isRefresh = apiArguments.getBoolean("isRefresh", true)
                
                LogUtils.d("CreditHistoryBridgeApis", "showLogin参数: isRefresh=$isRefresh")
                
                // 使用IStoreUserService进行登录
                val userService = HTAliasRouter.getInstance().getService(IStoreUserService::class.java)
                if (userService != null) {
                    // 执行登录逻辑
                    userService.loginIfNeeded(true, object : LoginCallBack {
                        override fun loginSuccess(userInfo: AccountInfo) {
                            LogUtils.d("CreditHistoryBridgeApis", "登录成功: $userInfo")

                            // 构造返回结果
                            val result = JSONObject()
                            result.put("result", "success")
                            // isRefresh defaults to true, so the page is reloaded after a login
                            // unless it sends false.
                            result.put("isRefresh", isRefresh)
                            result.put("userInfo", userInfo)
                            
                            // 如果isRefresh=true，需要刷新页面
                            if (isRefresh) {
                                val webView = getWebView()
                                if (webView != null) {
                                    LogUtils.d("CreditHistoryBridgeApis", "登录成功，刷新页面")
                                    // 在主线程中刷新页面
                                    webView .post {
                                        reloadWebView(webView)
                                    }
                                } else {
                                    LogUtils.w("CreditHistoryBridgeApis", "WebView实例为空，无法刷新页面")
                                }
                            }
                            
                            callback.success(result)
                        }
                        
                        override fun loginFailed() {
                            LogUtils.w("CreditHistoryBridgeApis", "登录失败")
                            callback.fail(1, "登录失败")
                        }

                        /**
                         * 刷新WebView页面
                         */
                        private fun reloadWebView(webView: WebView) {
                            webView.reload()
                        }

                    })
                } else {
                    // A missing user service gives the same failure message as a failed login, so
                    // the page cannot tell the two apart.
                    callback.fail(1, "登录失败")
                }
                
            } catch (e: Exception) {
                LogUtils.e("CreditHistoryBridgeApis", "showLogin执行失败 " + e)
                callback.fail(1, e.message ?: "showLogin执行失败")
            }
        }
    }

    /**
     * 是否由自定义逻辑接管关闭，目前总是返回false
     */
    private fun shouldOverrideClose(data: CreditJsApiObject, callback: CreditJsApiCallback): Boolean {
        return false
    }

    /**
     * 获取客户端上下文 - 对应vip.getClientContext
     */
    fun getClientContextHandler(): CreditBridgeHandler {
        // Most of the locale, region and flag values are fixed strings rather than values read
        // from the device; only the model, versions, package, brand and identifier fields vary.
        return CreditBridgeHandler { apiArguments, callback ->
            try {
                LogUtils.d("CreditHistoryBridgeApis", "vip.getClientContext 被调用")
                
                // 使用 GlobalParams 获取 OUID 和 DUID
                GlobalParams.initGlobalParams()

                val clientContext = JSONObject()

                // 设备和系统信息
                clientContext.put("model", GlobalParams.MODEL)
                clientContext.put("ColorOsVersion", GlobalParams.COLOROS_VERSION)
                clientContext.put("romBuildDisplay", GlobalParams.ROM_VERSION)
                clientContext.put("romBuildOtaVer", GlobalParams.OTA_VERSION)
                clientContext.put("romProductName", GlobalParams.MODEL) // 使用model作为produce

                // 包信息
                clientContext.put("packagename", GlobalParams.CLIENT_PACKAGE_NAME)
                clientContext.put("fromPackageName", GlobalParams.CLIENT_PACKAGE_NAME)
                clientContext.put("appVersion", GlobalParams.CLIENT_VERSION_CODE)
                clientContext.put("payApkVersionCode", GlobalParams.CLIENT_VERSION_CODE)

                // 语言和本地化
                clientContext.put("language", "zh")
                // The language, locale, time zone and region fields that follow are constants, so
                // they are reported the same whatever the device settings are.
                clientContext.put("languageTag", "zh-CN")
                clientContext.put("locale", "zh_CN_#Hans")
                clientContext.put("timeZone", "Asia/Shanghai")

                // 地区信息
                clientContext.put("regionMark", "CN")
                clientContext.put("deviceRegion", "CN")
                clientContext.put("buzRegion", "CN")
                clientContext.put("changeRegionFlag", "1")

                // 品牌和制造商
                clientContext.put("brand", DeviceInfoUtil.getBrand())
                clientContext.put("manufacturer", DeviceInfoUtil.getManufacture())
                clientContext.put("memberBrand", DeviceInfoUtil.getStoreBrand())

                // 设备标识 - 使用 GlobalParams
                clientContext.put("ouid", GlobalParams.OUID)
                clientContext.put("duid", GlobalParams.DUID)
                clientContext.put("guid", GlobalParams.GUID)
                clientContext.put("auid", GlobalParams.AUID)
                clientContext.put("apid", GlobalParams.APID)
                clientContext.put("udid", GlobalParams.UDID)
                clientContext.put("imei", GlobalParams.IMEI)
                // These keys are always present but empty, unlike the header handler, which does
                // send the serial.
                clientContext.put("deviceId", "")
                clientContext.put("serial", "")
                clientContext.put("OUID_s", "")
                clientContext.put("DUID_s", "")
                clientContext.put("GUID_s", "")
                clientContext.put("AUID_s", "")
                clientContext.put("APID_s", "")
                clientContext.put("imei_s", "")
                clientContext.put("mac_s", "")
                clientContext.put("ip", "")
                clientContext.put("mac", "")

                // 功能标识
                clientContext.put("isOPPOExp", AppConfig.getInstance().getSdkEnv())
                // These flags are written as the strings "true", "false" and "1", not as JSON
                // booleans or numbers; the SDK environment value before them is passed through
                // unchanged.
                clientContext.put("isHTExp", "false")
                clientContext.put("isSupportHeytapStore", "true")
                clientContext.put("isExternalDevice", "false")
                clientContext.put("orderType", "1")

                // 其他信息
                clientContext.put(
                    "instantPlatformVersion",
                    "118000%2F1180%2F1"
                )

                LogUtils.d("CreditHistoryBridgeApis", "构造的 clientContext: $clientContext")
                callback.success(clientContext)
                LogUtils.d("CreditHistoryBridgeApis", "callback.success 调用完成")

            } catch (e: Exception) {
                LogUtils.e("CreditHistoryBridgeApis", "Get client context failed")
                callback.fail(1, "Get client context failed: " + e.message)
            }
        }
    }


    /**
     * 构造安全认证头
     */
    private fun buildSecurityHeader(context: Context): JSONObject {
        // If a step throws, the keys already added are kept and returned: if the permission check
        // failed, the serial fields would be present but hasPermission and the device names would
        // be missing.
        val security = JSONObject()
        try {
            // 获取设备信息
            val serialNumber = getSerial(context)
            security.put("serialNum", serialNumber)
            security.put("serial", serialNumber)
            security.put("wifissid", "")

            // 检查权限状态
            val hasPermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Before Android M there are no runtime permissions, so the permission is counted
                // as granted.
                context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
            } else {
                true
            }
            security.put("hasPermission", hasPermission)

            // 设备类型名称信息
            val deviceTypeName = Build.MODEL
            // Both names are Build.MODEL, so deviceName and marketName always hold the same value.
            security.put("deviceName", deviceTypeName)
            security.put("marketName", deviceTypeName)

        } catch (e: Exception) {
            LogUtils.e("CreditHistoryBridgeApis", "Failed to build security header " + e)
        }
        return security
    }

    /**
     * 获取序列号
     */
    private fun getSerial(context: Context): String {
        // Build.getSerial throws SecurityException when the app lacks the permission; the catch
        // turns that, or any other error, into "".
        return try {
            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                    Build.getSerial()
                }

                else -> {
                    Build.SERIAL
                }
            }
        } catch (e: Exception) {
            LogUtils.w("CreditHistoryBridgeApis", "Failed to get serial number " + e)
            ""
        }
    }

    /**
     * 获取地区信息，获取不到时默认CN
     */
    private fun getRegion(context: Context): String {
        return try {
            val region = DeviceInfoUtil.getCountry(context)
            // An empty country, like an exception, falls back to "CN".
            if (region.length > 0) region else "CN"
        } catch (e: Exception) {
            LogUtils.w("CreditHistoryBridgeApis", "Failed to get region " + e)
            "CN"
        }
    }


    /**
     * 判断应用是否被禁用
     */
    private fun isAppDisabled(context: Context, packageName: String): Boolean {
        return try {
            val applicationInfo =
                context.packageManager.getApplicationInfo(packageName, 0)
            applicationInfo.enabled == false
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 查询应用是否启用
     */
    private fun queryAppEnabled(context: Context, packageName: String): Boolean {
        // Also returns false when the package is not installed, because getApplicationInfo then
        // throws NameNotFoundException.
        return try {
            val applicationInfo =
                context.packageManager.getApplicationInfo(packageName, 0)
            applicationInfo.enabled == true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 检查下一跳App是否安装的方法 - 对应 checkInstalledApp
     */
    private fun checkInstalledApp(context: Context, packageName: String?, appVersion: String?): Boolean {
        // Decides whether a NATIVE link can be used: no package name counts as usable, an app that
        // is missing or disabled does not, and otherwise the installed versionCode must reach the
        // required one.
        try {
            // 检查包名是否为空
            if (packageName == null || packageName.isEmpty()) {
                return true
            }

            // 检查应用是否被禁用
            val isDisabled = queryAppEnabled(context, packageName)
            // isDisabled holds queryAppEnabled's result, so true means enabled; this branch
            // returns when the app is disabled or missing.
            if (!isDisabled) {
                return false // 应用被禁用直接返回false
            }

            val installedVersionCode = getVersionCode(context, packageName)
            // A missing or non-numeric appVersion becomes 0, which any installed version passes:
            // installed 150 with "200" fails, with "abc" it passes.
            val requiredVersionCode = if (appVersion != null && appVersion.isNotEmpty()) {
                try {
                    appVersion.toInt()
                } catch (e: NumberFormatException) {
                    0
                }
            } else {
                0
            }

            // 比较版本号
            return installedVersionCode >= requiredVersionCode
        } catch (ex: Exception) {
            LogUtils.e("CreditHistoryBridgeApis", "checkInstalledApp 异常: " + ex)
            return false
        }
    }

    /**
     * linkinfo解析跳转 - 对应vip.launchActivity
     */
    fun getLaunchActivityHandler(): CreditBridgeHandler {
        // Needs linkInfo as a JSON object; optJSONObject gives null when the key is missing or
        // holds another type, and that case fails before any thread starts.
        return CreditBridgeHandler { apiArguments, callback ->
            try {
                LogUtils.d("CreditHistoryBridgeApis", "vip.launchActivity 被调用")
                LogUtils.d("CreditHistoryBridgeApis", "原始参数: $apiArguments")
                
                // 解析linkInfo参数
                val linkInfoJson = apiArguments.params().optJSONObject("linkInfo")
                if (linkInfoJson == null) {
                    LogUtils.w("CreditHistoryBridgeApis", "linkInfo 参数为空")
                    callback.fail(1, "linkInfo 参数不能为空")
                    return@CreditBridgeHandler
                }
                
                LogUtils.d("CreditHistoryBridgeApis", "linkInfo: $linkInfoJson")
                
                // 在后台线程执行跳转
                Thread {
                    try {
                        // 解析LinkDataCredit
                        val linkinfoString = linkInfoJson.toString()
                        // A Gson failure comes back as IllegalArgumentException and is answered by
                        // the catch below with that message.
                        val webLinkDataCredit = parseLinkData(linkinfoString)
                        
                        // 构建LinkInfo并执行跳转
                        val linkInfo = buildLinkInfo(context,webLinkDataCredit)
                        
                        if (linkInfo != null) {
                            // 执行跳转
                            linkInfo.open(context)

                            LogUtils.d("CreditHistoryBridgeApis", "跳转成功: ${linkInfo.linkUrl}")

                            // 构造返回结果
                            val result = JSONObject()
                            result.put("result", "success")
                            callback.success(result)
                        } else {
                            LogUtils.w("CreditHistoryBridgeApis", "无法创建 LinkInfo 对象")
                            callback.fail(1, "无法创建 LinkInfo 对象")
                        }

                    } catch (e: Exception) {
                        LogUtils.e("CreditHistoryBridgeApis", "launchActivity 执行失败 " + e)
                        callback.fail(1, e.message ?: "跳转失败")
                    }
                }.start()

            } catch (e: Exception) {
                LogUtils.e("CreditHistoryBridgeApis", "launchActivity 参数解析失败 " + e)
                callback.fail(1, e.message ?: "参数解析失败")
            }
        }
    }

    /**
     * 安装判断 - 对应vip.isPackageInstalled
     */
    fun getPackageInstalledHandler(): CreditBridgeHandler {
        // An empty packageName fails before the thread starts; otherwise the reply is always
        // success with the install JSON, even for an app that is not installed.
        return CreditBridgeHandler { apiArguments, callback ->
            try {
                LogUtils.d("CreditHistoryBridgeApis", "vip.isPackageInstalled 被调用")
                LogUtils.d("CreditHistoryBridgeApis", "原始参数: $apiArguments")
                
                // 解析参数
                val packageName = apiArguments.getString("packageName", "")
                
                // 验证参数
                if (packageName.isEmpty()) {
                    LogUtils.w("CreditHistoryBridgeApis", "packageName 参数为空")
                    callback.fail(1, "packageName 参数不能为空")
                    return@CreditBridgeHandler
                }
                
                LogUtils.d("CreditHistoryBridgeApis", "检查包名: $packageName")
                
                // 在后台线程执行安装检查
                Thread {
                    try {
                        // For a missing package this gives versionCode 0 and enable false on
                        // Android 11 and later, but enable true on earlier versions, because
                        // isAppEnabled does not check there.
                        val appInstallInfo = getAppInstallInfo(context, packageName)

                        LogUtils.d("CreditHistoryBridgeApis", "应用信息: $appInstallInfo")
                        callback.success(appInstallInfo)

                    } catch (e: Exception) {
                        LogUtils.e("CreditHistoryBridgeApis", "isPackageInstalled 执行失败 " + e)
                        callback.fail(1, e.message ?: "检查应用安装状态失败")
                    }
                }.start()

            } catch (e: Exception) {
                LogUtils.e("CreditHistoryBridgeApis", "isPackageInstalled 参数解析失败 " + e)
                callback.fail(1, e.message ?: "参数解析失败")
            }
        }
    }

    /**
     * 解析 LinkDataCredit
     */
    private fun parseLinkData(linkinfoJson: String): LinkDataCredit {
        // Wraps any Gson error in IllegalArgumentException so the launch handler's catch can
        // report it.
        return try {
            val gson = Gson()
            gson.fromJson(linkinfoJson, LinkDataCredit::class.java)
        } catch (e: Exception) {
            LogUtils.e("CreditHistoryBridgeApis", "解析 LinkDataCredit 失败 " + e)
            throw IllegalArgumentException("LinkDataCredit 解析失败: " + e.message)
        }
    }

    /**
     * 构建 LinkInfo
     */
    private fun buildLinkInfo(context: Context, linkDataCredit: LinkDataCredit?): LinkInfo? {
        // Goes through linkDetail in order and uses the first entry that has a URL and is usable.
        // Example: [NATIVE app needing 200 with 150 installed, web link] skips the first and picks
        // the second. If nothing fits, it tries the download URL, then the first entry.
        val linkInfos = linkDataCredit?.linkDetail
        if (linkDataCredit == null || linkInfos == null || linkInfos.isEmpty()) {
            return null
        }

        var linkInfo: LinkInfo? = null
        // One builder carries trackId into every outcome; each candidate break or fallback calls
        // build only once, so no fields from another candidate are mixed in.
        val builder = LinkInfo.Builder()
            .setTrackId(linkDataCredit.trackId)
        for (linkdetailinfo in linkInfos) {
            if (linkdetailinfo.linkUrl.isNullOrEmpty()) continue
            // A null linkType also counts as non-NATIVE and is built with type "NONE".
            if (!(linkdetailinfo.linkType == "NATIVE")) {
                // 不是NATIVE，直接构建跳转信息
                linkInfo = builder
                    .setLinkType(linkdetailinfo.linkType ?: "NONE")
                    .setLinkUrl(linkdetailinfo.linkUrl)
                    .setEnterFrom(linkdetailinfo.enter_from)
                    .build()
                break
            }
            // * linkType == NATIVE
            // * 做native app是否已经安装及是否启用处理
            val packageName = linkdetailinfo.packageName ?: ""
            val appVersion = linkdetailinfo.appVersion
          
            // A NATIVE entry with no package name passes this check, because checkInstalledApp
            // treats an empty name as usable.
            val isInstalledApp = checkInstalledApp(context, packageName, appVersion)
            if (isInstalledApp) {
                linkInfo = builder
                    .setLinkType(linkdetailinfo.linkType ?: "NONE")
                    .setPackageName(packageName)
                    .setAppVersion(appVersion)
                    .setLinkUrl(linkdetailinfo.linkUrl)
                    .setEnterFrom(linkdetailinfo.enter_from)
                    .build()
                break
            }
        }
        if (linkInfo == null) {
            // 尝试使用下载地址
            val downloadLink = linkDataCredit.downloadUrl
            
            if (!downloadLink.isNullOrEmpty() && isValidDownloadUrl(downloadLink)) {
                linkInfo = builder
                    .setLinkType("DOWNLOAD")
                    .setLinkUrl(downloadLink)
                    .build()
            } else {
                // The first entry is used even if the loop skipped it for an empty URL, and it is
                // built as NATIVE with an empty package name.
                val targetLinkData = linkInfos.getOrNull(0) ?: return null
                val targetAppVersion = targetLinkData.appVersion
                linkInfo = builder
                    .setLinkType("NATIVE")
                    .setPackageName("")
                    .setAppVersion(targetAppVersion)
                    .setLinkUrl(targetLinkData.linkUrl)
                    .setEnterFrom(targetLinkData.enter_from)
                    .build()
            }
        }
        return linkInfo
    }

    /**
     * 获取版本号
     */
    private fun getVersionCode(context: Context, packageName: String): Int {
        // Uses the int versionCode; a package that is not installed reads as 0, the same as an
        // installed app whose version is 0.
        return try {
            context.packageManager.getPackageInfo(packageName, 0).versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            LogUtils.d("CreditHistoryBridgeApis", "应用未安装: $packageName")
            0
        } catch (e: Exception) {
            LogUtils.e("CreditHistoryBridgeApis", "获取版本号失败 " + e)
            0
        }
    }

    /**
     * 检查应用是否启用
     */
    private fun isAppEnabled(context: Context, packageName: String): Boolean {
        // The enabled flag is only queried on Android 11 (API 30) and later; earlier versions
        // report enabled even for a package that is not installed.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                val applicationInfo =
                    context.packageManager.getApplicationInfo(packageName, 128)
                applicationInfo.enabled == true
            } catch (e: PackageManager.NameNotFoundException) {
                LogUtils.d("CreditHistoryBridgeApis", "应用未安装，无法检查启用状态: $packageName")
                false
            } catch (e: Exception) {
                LogUtils.e("CreditHistoryBridgeApis", "检查应用启用状态失败 " + e)
                false
            }
        } else {
            true // API 30 以下版本默认返回 true
        }
    }

    /**
     * 获取应用安装信息
     */
    private fun getAppInstallInfo(context: Context, packageName: String): JSONObject {
        // getVersionCode and isAppEnabled catch their own errors, so the catch here mainly guards
        // the JSON writes; on that path the keys are reset to 0 and false.
        val jsonObject = JSONObject()
        return try {
            val versionCode = getVersionCode(context, packageName)
            jsonObject.put("versionCode", versionCode)
            jsonObject.put("packageName", packageName)

            val isEnabled = isAppEnabled(context, packageName)
            jsonObject.put("enable", isEnabled)

            LogUtils.d("CreditHistoryBridgeApis", "应用安装信息 - 包名: $packageName, 版本: $versionCode, 启用: $isEnabled")
            jsonObject

        } catch (e: Exception) {
            LogUtils.e("CreditHistoryBridgeApis", "getAppInstallInfo 执行失败 " + e)
            jsonObject.put("versionCode", 0)
            jsonObject.put("packageName", packageName)
            jsonObject.put("enable", false)
            jsonObject
        }
    }

    /**
     * 验证下载URL是否有效
     */
    private fun isValidDownloadUrl(downloadLink: String?): Boolean {
        return !downloadLink.isNullOrEmpty() && (downloadLink.startsWith("http://") || downloadLink.startsWith("https://"))
    }


    /**
     * 查找Activity的工具方法
     */
    private fun findActivity(context: Context?): Activity? {
        // Unwraps baseContext one level at a time until an Activity turns up. A null context, or a
        // chain that ends without one (for example an Application context), gives null.
        var ctx = context
        while (ctx is ContextWrapper) {
            if (ctx is Activity) {
                return ctx
            }
            ctx = ctx.baseContext
        }
        return null
    }

}
