/*
 * Opens an online customer-service chat, either from a chat URL or from a prepared request. The
 * usual path is a login check, then parsing the URL into an OnLineServiceReq, then a request
 * through the shared, lazily created repository. The response picks one target: a ccp H5 page, the
 * zhichi SDK handler, or a zhichi H5 page built with token and card parameters. An optional
 * Boolean callback gets false on login failure, on a missing host activity or on a failed request,
 * and true once an H5 page is navigated to. A non-200 code, or a response with none of the three
 * targets, leaves the callback uninvoked.
 */
package com.heytap.store.message.utils

import android.app.Application
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.google.gson.JsonObject
import com.heytap.store.base.core.ativitylifecycle.ActivityCollectionManager
import com.heytap.store.base.core.connectivity.ConnectivityManagerProxy
import com.heytap.store.base.core.state.UrlConfig
import com.heytap.store.base.core.util.GsonUtils
import com.heytap.store.base.core.util.TransformUtils
import com.heytap.store.base.core.util.deeplink.UrlParse
import com.heytap.store.base.widget.state.CommonConfig
import com.heytap.store.message.data.entity.HttpResult
import com.heytap.store.message.data.entity.OnLineServiceData
import com.heytap.store.message.data.entity.OnLineServiceDataOld
import com.heytap.store.message.data.entity.OnLineServiceReq
import com.heytap.store.message.data.entity.OnLineServiceResp
import com.heytap.store.message.data.http.BaseMsgException
import com.heytap.store.message.data.http.HttpResultSubscriber
import com.heytap.store.message.data.repo.MessageRepository
import com.heytap.store.message.service.data.entity.OnLineServiceBean
import com.heytap.store.message.service.data.entity.ProductBean
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.platform.tools.ToastUtils
import com.heytap.store.usercenter.AccountInfo
import com.heytap.store.usercenter.IStoreUserService
import com.heytap.store.usercenter.LoginCallBack

object CcpUtils {
    private val TAG = "CcpUtils"

    /**
     * Created on first use and shared by every chat request made through this object.
     */
    private val messageRepository by lazy { MessageRepository() }

    fun isCcpUrl(url: String?): Boolean {
        LogUtils.d(TAG, "isCcpUrl: $url")
        return if (url.isNullOrEmpty()) false else (url.contains("ccp.oppo.com") || url.contains("ccp.opposhop.cn")) && !url.contains("dDone=1")
    }

    /**
     * 外部调用方法
     * @param context
     * @param url
     */
    fun openCcpChat(context: Context?, url: String) {
        // Goes through the login check first, with no result callback.
        openCcpChatWithListener(context, url, null);
    }

    /**
     * Splits off an encoded zhiChiData JSON payload, maps the remaining query parameters onto a
     * request, and passes both to openCcpChatReal.
     */
    fun openCcpChatFromUrl(context: Context?, url: String, onOpenResult: ((Boolean) -> Unit)?) {
        // 剥离在线客服参数
        var oriUrl = url
        var zhiChiData: OnLineServiceBean? = null
        if (url.contains("&zhiChiData=")) {
            try {
                // Only the text between the first and second marker is parsed. If parsing fails,
                // zhiChiData stays null but oriUrl is already stripped.
                val urls = url.split("&zhiChiData=")
                oriUrl = urls[0]
                try {
                    zhiChiData = GsonUtils.jsonToObject(Uri.decode(urls[1]), OnLineServiceBean::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        val urlParams = UrlParse().getUrlParams(oriUrl)
        val req = OnLineServiceReq()
        val jsonExtra = JsonObject()
        // The API host is always the first extra property, whatever the URL contains.
        jsonExtra.addProperty("location_origin", UrlConfig.ENV.serverApiHost)
        // Known keys fill typed request fields and the rest go into the extra JSON. For example,
        // "?skuId=5&from=x" gives req.skuId = "5" and extra {"location_origin":host,"from":"x"}.
        urlParams.mapKeys {
            when (it.key) {
                "orderNo" -> req.orderNo = it.value
                "skuId" -> req.skuId = it.value
                "cust_medium" -> req.cust_medium = it.value
                "isSdkForm" -> req.isSdkForm = it.value
                "cust_source" -> req.cust_source = it.value
                else -> jsonExtra.addProperty(it.key, it.value)
            }
        }
        req.extra = jsonExtra.toString()
        openCcpChatReal(context, req, zhiChiData, onOpenResult)
    }

    /**
     * Resolves a context able to host a page, fills request defaults, then sends the request and
     * routes the response to one of three openers.
     */
    fun openCcpChatReal(context: Context?, req: OnLineServiceReq, bean: OnLineServiceBean? = null, onOpenResult: ((Boolean) -> Unit)? = null) {
        var context = context
        // An application context cannot host the chat page, fall back to the top activity
        if (context == null || context is Application) {
            context = ActivityCollectionManager.getInstance().topActivity
            if (context == null) {
                onOpenResult?.invoke(false)
                return
            }
        }
        // Empty values are given defaults. cust_source depends on MessageUtils.isCommunity() and
        // isSdkForm becomes "1"; caller-supplied values are kept.
        if (req.cust_source.isNullOrEmpty()) {
            req.cust_source = if (MessageUtils.isCommunity()) "oppocommunity" else "oppostore"
        }
        if (req.isSdkForm.isNullOrEmpty()) {
            req.isSdkForm = "1"
        }
        val finalContext: Context? = context
        val subscriber = object : HttpResultSubscriber<HttpResult<OnLineServiceResp>>() {

            override fun onSuccess(t: HttpResult<OnLineServiceResp>) {
                LogUtils.d(logTag, "openCCPChatReal " + t.code)
                // The targets are checked in a fixed order, ccp first, then the SDK, then zhichi
                // H5, so only the first non-null one is opened.
                if (t.code == 200) {
                    val ccp = t.data?.ccp
                    val zhichiSDK = t.data?.zhichiSDK
                    val zhichi = t.data?.zhichi
                    if (ccp != null) {
                        openCcpH5(finalContext, ccp.url)
                        onOpenResult?.invoke(true)
                    } else if (zhichiSDK != null) {
                        val onLineServiceBean = bean
                                ?: OnLineServiceBean(cust_medium = req.cust_medium ?: "")
                        // The callback is handed on rather than invoked here.
                        openZhichiSdk(zhichiSDK, onLineServiceBean, onOpenResult)
                    } else if (zhichi != null) {
                        openZcH5(finalContext, zhichi, req.cust_source, req.cust_medium, bean?.product)
                        onOpenResult?.invoke(true)
                    }
                }
            }

            override fun onNext(t: HttpResult<OnLineServiceResp>) {
                super.onNext(t)
            }

            override fun onFailure(e: Throwable?) {
                super.onFailure(e)
                LogUtils.d(logTag, "openCCPChatReal onFailure: " + e?.toString())
                // A BaseMsgException shows the server's message. Otherwise the generic error text
                // is shown when a network is available, and the no-network text when it is not. A
                // null message shows an empty toast.
                val errMsg = if (e is BaseMsgException) {
                    e.msg
                } else {
                    if (ConnectivityManagerProxy.isAvailable(ContextGetterUtils.appContext)) {
                        CommonConfig.getToastErrorStr()
                    } else {
                        CommonConfig.getToastNoNetStr()
                    }
                }
                ToastUtils.showToast(errMsg ?: "")
                onOpenResult?.invoke(false)
            }
        }
        messageRepository?.requestOnLineService(req, subscriber);
    }

    fun openCcpChatWithListener(context: Context?, url: String, onOpenResult: ((Boolean) -> Unit)?) {
        // If no IStoreUserService is registered, nothing happens and the callback is never called.
        val userService = HTAliasRouter.getInstance().getService(IStoreUserService::class.java)
        userService?.loginIfNeeded(true, object : LoginCallBack {
            override fun loginFailed() {
                onOpenResult?.invoke(false)
            }

            override fun loginSuccess(account: AccountInfo) {
                openCcpChatFromUrl(context, url, onOpenResult)
            }
        })
    }

    fun openCcpH5(context: Context?, oriUrl: String?) {
        // Null or empty URLs return without navigating.
        if (oriUrl.isNullOrEmpty()) {
            return
        }
        val url =
            if (oriUrl?.contains("dDone=1") == true) oriUrl else TransformUtils.getSplitUrl(oriUrl, "", mapOf("dDone" to "1"))
        LogUtils.d(TAG, "openCcpH5 url: $url")
        RouterUtil.navigate(context, url)
    }

    /**
     * Builds the zhichi H5 URL by appending query parameters to the server URL, then navigates to
     * it. An empty server URL returns without navigating.
     */
    fun openZcH5(
            context: Context?,
            zhichi: OnLineServiceDataOld,
            source: String?,
            medium: String?,
            cardBean: ProductBean?
    ) {
        val url = zhichi.url
        val token = zhichi.token
        val partnerId = zhichi.userIdStr
        val sb = StringBuffer()
        if (url.isNullOrEmpty()) {
            return
        }
        sb.append(url)
        val jsonExtra = JsonObject()
        if (!TextUtils.isEmpty(token)) {
            jsonExtra.addProperty("token", token)
        }
        if (!TextUtils.isEmpty(partnerId)) {
            jsonExtra.addProperty("ssoid", partnerId)
        }
        if (!TextUtils.isEmpty(source)) {
            jsonExtra.addProperty("cust_source", source)
        }
        if (!TextUtils.isEmpty(medium)) {
            jsonExtra.addProperty("cust_medium", medium)
        }
        jsonExtra.addProperty("appPackage", "com.oppo.store")
        if (!TextUtils.isEmpty(partnerId)) {
            // The pieces are joined with "&", so the server URL is expected to already carry a
            // query string.
            sb.append("&partnerid=")
            sb.append(partnerId)
        }
        // appPackage is always added, so the JSON is never empty and params is always appended as
        // raw JSON text, for example
        // &params={"token":"t","ssoid":"9","appPackage":"com.oppo.store"}.
        if (!TextUtils.isEmpty(jsonExtra.toString())) {
            sb.append("&params=")
            sb.append(jsonExtra.toString())
        }
        // All card keys are written even when a value is empty. Title and note are always
        // URL-encoded; desc, picture and url are URL-encoded only when they are non-empty.
        if (cardBean != null) {
            sb.append("&card_title=")
            sb.append(Uri.encode(cardBean.card_title))
            sb.append("&card_desc=")
            if (!TextUtils.isEmpty(cardBean.card_desc)) {
                sb.append(Uri.encode(cardBean.card_desc))
            }
            sb.append("&card_note=")
            sb.append(Uri.encode(cardBean.card_note))
            sb.append("&card_picture=")
            if (!TextUtils.isEmpty(cardBean.card_picture)) {
                sb.append(Uri.encode(cardBean.card_picture))
            }
            sb.append("&card_url=")
            if (!TextUtils.isEmpty(cardBean.card_url)) {
                sb.append(Uri.encode(cardBean.card_url))
            }
        }
        val finalUrl = sb.toString()
        // The full url carries the token, so only the base url is logged
        LogUtils.d(TAG, "openZcH5 url: $url")
        RouterUtil.navigate(context, finalUrl)
    }

    fun openZhichiSdk(zhichiSDK: OnLineServiceData, bean: OnLineServiceBean?, onOpenResult: ((Boolean) -> Unit)?) {
    }
}
