/*
 * Shows a web page in a fragment and returns the page's outcome to the hosting activity as a JSON
 * result. dealParam copies the URL, SDK flag, brand and experiment flag from the arguments; the
 * user agent and page loading read these values, and mUrl is lateinit, so dealParam must run
 * first. The system back button and the toolbar home button both go through checkWebBack. It
 * either lets the page's "prevExit" function decide or ends with a cancel result. Calls from the
 * page either finish with a "done" result carrying the page's JSON, or push a new instance of this
 * fragment that inherits the same flags.
 */
package com.platform.usercenter.ac.webview.ui

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import com.heytap.webview.extension.jsapi.IJsApiCallback
import com.heytap.webview.extension.jsapi.JsApiObject
import com.platform.usercenter.BaseApp
import com.platform.usercenter.ac.webview.R
import com.platform.usercenter.ac.webview.data.WebViewResultData
import com.platform.usercenter.ac.webview.ui.base.BaseAcWebExtFragment
import com.platform.usercenter.ac.webview.util.WebViewHelper
import com.platform.usercenter.tools.ApkInfoHelper
import com.platform.usercenter.tools.json.JsonUtil
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.uws.core.UwsExecutorResponse
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop
import org.json.JSONObject

/**
 * AcWeb 使用 WebViewWebExtFragment 的示例
 */
class AcWebViewWebExtFragment : BaseAcWebExtFragment() {

    /**
     * mOpenSdk, mBrand and isExp shape the user agent and are copied into the arguments of any
     * fragment opened by openNewWebView.
     */
    private var mOpenSdk: Boolean = false
    private var mBrand: String? = null
    private var isExp: Boolean = false
    /**
     * Reading this before dealParam assigns it throws UninitializedPropertyAccessException.
     */
    private lateinit var mUrl: String

    override fun dealParam() {
        super.dealParam()
        requireArguments().apply {
            // A missing key gives an empty string rather than null, and startLoad treats that as
            // nothing to load.
            mUrl = getString("key_web_url", "") as String
            mOpenSdk = getBoolean("key_open_sdk", false)
            // The default applies only when the key is absent or mapped to null.
            mBrand = getString("key_brand", WebViewHelper.CUR_BRAND)
            isExp = getBoolean("key_exp", false)
        }
    }

    override fun getProductId(): String {
        // The product id depends on whether the running package equals the UC package: "UC_VIP" in
        // that app, "ACCOUNT_VERIFY" anywhere else.
        return if (hostIsUc(BaseApp.mContext)) {
            "UC_VIP"
        } else {
            "ACCOUNT_VERIFY"
        }
    }

    private fun hostIsUc(context: Context): Boolean {
        return ApkInfoHelper.getPackageName(context) == ApkInfoHelper.getUcPackage(context)
    }

    /**
     * Starts from the previous user agent, tags it with business "account", and yields null if the
     * helper returns no builder.
     */
    override fun customUaString(previousUa: String?): String? {
        return WebViewHelper.getUaBuilder(
            previousUa,
            requireActivity(),
            mOpenSdk,
            mBrand,
            isExp,
        )?.appendBusiness("account")?.buildString()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the web view is null, nothing is loaded here.
        mWebView?.apply {
            //拦截地址
            JSHookAop.loadUrl(this, mUrl)
            loadUrl(mUrl)
        }
    }

    override fun startLoad() {
        if (!TextUtils.isEmpty(mUrl)) {
            //拦截地址
            mWebView?.apply {
                JSHookAop.loadUrl(this, mUrl)
                loadUrl(mUrl)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        requireActivity().apply {
            // The fragment is the lifecycle owner, so the callback is active only while the
            // fragment is started and is removed when it is destroyed. Because it is created
            // enabled, it takes every back press in that time instead of the default activity
            // back.
            onBackPressedDispatcher.addCallback(this@AcWebViewWebExtFragment, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    checkWebBack()
                }
            })
        }
    }

    private fun checkWebBack() {
        UCLogUtil.i("checkBackPress: $checkBackPress")
        //如果有添加js返回拦截
        if (checkBackPress) {
            // The native side does not finish here; the page's prevExit handler decides what
            // happens next.
            callJsFunction("prevExit", null)
        } else {
            //直接返回
            backAction()
        }
    }

    private fun backAction() {
        UCLogUtil.e("AcWebViewWebExtFragment", "backAction")
        activity?.apply {
            // Cancel payload: code 2, message "cancel", empty content. It is serialized to JSON
            // and sent with activity result code 2.
            val resultData = WebViewResultData(
                2, "cancel",
                ""
            )
            // The extra is written into the activity's own launching intent, which is then handed
            // to setResult.
            intent?.putExtra("key_web_view_result", JsonUtil.toJson(resultData))
            setResult(2, intent)
            backStack(this)
        }
    }

    @SensorsDataInstrumented
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up button uses the same back logic as the system back and is consumed. Menu tracking
        // runs on both return paths.
        when (item.itemId) {
            android.R.id.home -> {
                checkWebBack()
                SensorsDataAutoTrackHelper.trackMenuItem(this, item)
                return true
            }
        }
        val onOptionsItemSelected = super.onOptionsItemSelected(item)
        SensorsDataAutoTrackHelper.trackMenuItem(this, item)
        return onOptionsItemSelected
    }

    /**
     * html 调用的方法 设置返回结果 结束webView
     */
    override fun onJsFinish(apiObject: JsApiObject?, callback: IJsApiCallback?): Boolean {
        val argumentJsonObject = apiObject?.asObject()

        UCLogUtil.i("onJsFinish done setResult")
        // A null argument gives empty content instead of failing.
        val content = argumentJsonObject?.toString() ?: ""

        activity?.apply {
            // The payload code is -1 with "done", while the activity result code is 1.
            val resultData = WebViewResultData(
                -1, "done",
                content
            )
            intent?.putExtra("key_web_view_result", JsonUtil.toJson(resultData))
            setResult(1, intent)
            backStack(this)
        }
        return true
    }

    /**
     * html 调用的方法 显示新的webview
     */
    override fun onOpenWebView(apiObject: JsApiObject?, callback: IJsApiCallback?): Boolean {
        openNewWebView(apiObject, callback)
        return true
    }

    private fun openNewWebView(dataJsApiObject: JsApiObject?, jsApiCallback: IJsApiCallback?) {
        val argumentJsonObject = dataJsApiObject?.asObject()
        // The page's callback gets success with an empty JSON object before the new fragment is
        // shown. A null argument gets a failure and opens nothing.
        if (argumentJsonObject != null) {
            UwsExecutorResponse.invokeSuccess(jsApiCallback, JSONObject())
        } else {
            UwsExecutorResponse.invokeFail(jsApiCallback, "argumentJsonObject is null ")
            return
        }
        UCLogUtil.i("AcWebViewWebExtFragment", "onOpenWebViewExecutor done setResult ")
        activity?.apply {
            // A missing "content" field gives an empty URL for the new fragment.
            val content = argumentJsonObject?.optString("content", "") ?: ""
            // These keys match the ones dealParam reads, so the child fragment inherits this
            // fragment's flags.
            val bundle = Bundle()
            bundle.putString("key_web_url", content)
            bundle.putBoolean("key_open_sdk", mOpenSdk)
            bundle.putString("key_brand", mBrand)
            bundle.putBoolean("key_exp", isExp)
            // 以新fragment显示
            showNewFragment(
                this,
                AcWebViewWebExtFragment(),
                R.id.fragment_container_view,
                bundle,
                true
            )
        }
    }
}
