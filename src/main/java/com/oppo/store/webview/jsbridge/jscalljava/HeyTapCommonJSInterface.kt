/*
 * Receives bridge calls from page JavaScript and routes each one by name to one of two handlers.
 * callNativeMethod first checks the JsBridgeManager registry. A hit runs on a Default-dispatcher
 * coroutine, while a miss is posted to the main thread and resolved by reflection on the object
 * that mHeyTapJSInterfaceManager returns for that name. Both paths measure cost from one start
 * time, log it and report it with flag 1 when the refactor switch is on, else 0. Failures go back
 * to the page through InvokeJavaScriptUtil.callJavaScript under the callback name the page
 * supplied.
 */
package com.oppo.store.webview.jsbridge.jscalljava

import android.webkit.JavascriptInterface
import com.heytap.store.base.core.util.RxBus
import com.heytap.store.platform.jsbridge.launch.JsBridgeManager
import com.heytap.store.platform.jsbridge.template.IJsBridge
import com.heytap.store.platform.tools.LogUtils
import com.oppo.store.config.WebViewSwitchConfigViewModel
import com.oppo.store.util.thread.MainLooper
import com.oppo.store.webview.constant.WebViewConstants
import com.oppo.store.webview.jsbridge.javacalljs.InvokeJavaScriptUtil
import com.oppo.store.webview.jsbridge.jscalljava.newJsBridge.JsBridgeData
import com.oppo.store.webview.util.WebViewReportUtil
import com.oppo.store.webview.widget.BaseWebView
import java.lang.reflect.Method
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * webview与native的通用桥接类，负责H5调用App的桥接方法。
 */
@Deprecated(message = "此类不要新增代码！想要新增桥接方法：使用注解 「@JsBridge」 在「各自业务仓库」内新增类即可")
class HeyTapCommonJSInterface(
    private val mHeyTapJSInterfaceManager: HeyTapJSInterfaceManager?,
    private val mWebView: BaseWebView?
) {

    companion object {
        /**
         * Log tag made of the shared web-view prefix followed by the simple class name.
         */
        private val tag = WebViewConstants.webTagPrefix + HeyTapCommonJSInterface::class.java.simpleName
    }

    /**
     * 老版本：通过反射调用桥接方法
     */
    private fun callLegacyNativeMethod(
        methodName: String,
        strJsonObject: String,
        jsCallbackMethodName: String?,
        timeStart: Long
    ) {
        // If the manager is null or returns nothing for methodName, method stays null, nothing is
        // invoked and no callback is sent, yet the cost is still logged and reported.
        try {
            var javaScriptInterface: Any? = null
            var method: Method? = null
            if (mHeyTapJSInterfaceManager != null) {
                javaScriptInterface = mHeyTapJSInterfaceManager.getJavaScriptInterface(methodName)
            }
            LogUtils.log(
                tag,
                "callNativeMethod, javaScriptInterface: $javaScriptInterface 。 mHeyTapJSInterfaceManager：$mHeyTapJSInterfaceManager"
            )
            if (javaScriptInterface != null) {
                // The target must take exactly (JSONObject, String); a method with the same name
                // but another parameter list throws NoSuchMethodException, which is answered with
                // -999.
                method = javaScriptInterface.javaClass.getDeclaredMethod( // 获取这个类自身声明的指定方法，不包括继承的
                    methodName,
                    *arrayOf<Class<*>>(JSONObject::class.java, String::class.java) // 函数里的每个参数对应一个class对象
                )
            }
            LogUtils.log(tag, "callNativeMethod, method: $method")
            // The payload is parsed after the lookup, so malformed JSON reaches the generic catch
            // and returns status 1 with the parser message.
            val jsonObject = JSONObject(strJsonObject)
            method?.invoke(javaScriptInterface, jsonObject, jsCallbackMethodName)
        } catch (e: NoSuchMethodException) {
            LogUtils.log(tag, "callNativeMethod, noSuchMethodException: " + e.message)
            mWebView?.let { InvokeJavaScriptUtil.callJavaScript(jsCallbackMethodName, -999, "不支持的桥接方法", it) }
        } catch (e: Exception) {
            LogUtils.log(tag, "callNativeMethod, exception: " + e.message)
            mWebView?.let { InvokeJavaScriptUtil.callJavaScript(jsCallbackMethodName, 1, e.message, it) }
        }
        // timeStart comes from callNativeMethod, so this includes the wait for the main thread:
        // entry at 1000 ms and finish at 1040 ms reports 40 even if the method itself ran for 5.
        val costTime = System.currentTimeMillis() - timeStart
        LogUtils.log(
            tag,
            "使用旧版的反射方式，桥接方法名=$methodName，costTime=$costTime"
        )
        WebViewReportUtil.reportJsBridgeCost(
            methodName,
            strJsonObject,
            costTime,
            if (WebViewSwitchConfigViewModel.isRefactorEnabled()) 1 else 0
        )
    }

    /**
     * 本地内部的方法，对外暴露的接口
     */
    @JavascriptInterface
    fun callNativeMethod(methodName: String, strJsonObject: String, jsCallbackMethodName: String?) {
        // WebView calls this off the UI thread; anything thrown before work is handed off, such as
        // a JSONException from a malformed strJsonObject, is caught at the end and returned to the
        // page with status 1.
        try {
            val timeStart = System.currentTimeMillis()
            // 存在新版的桥接方法，让新版的方法执行
            val jsBridge = JsBridgeManager.getInstance().bridges.get(methodName)
            if (jsBridge != null) {
                val jsonObject = JSONObject(strJsonObject)
                // execute runs only when both the callback name and the web view are non-null;
                // otherwise nothing runs, but the cost is still logged and reported.
                CoroutineScope(Dispatchers.Default).launch {
                    jsCallbackMethodName?.let {
                        mWebView?.let {
                            val jsBridgeData = JsBridgeData(heyTapJSInterfaceManager = mHeyTapJSInterfaceManager)
                            try {
                                jsBridge.execute(
                                    mWebView = mWebView,
                                    data = jsonObject,
                                    jsCallbackMethodName = jsCallbackMethodName,
                                    extendData = jsBridgeData
                                )
                            } catch (e: Exception) {
                                LogUtils.log(tag, "callNativeMethod, exception: " + e.message)
                                InvokeJavaScriptUtil.callJavaScript(jsCallbackMethodName, 1, e.message, mWebView)
                            }
                        }
                    }
                    // 记录当前桥接方法的耗时时间
                    val costTime = System.currentTimeMillis() - timeStart
                    // For bridges that hand work off, such as buildSignHeaders and clipboard, this
                    // cost ends at the hand-off, not when the page gets its reply.
                    LogUtils.log(
                        tag,
                        "使用新版的注解方式，桥接方法名=$methodName，JavascriptInterface桥接方法耗时，costTime=$costTime"
                    )
                    // 上报桥接方法耗时日志
                    WebViewReportUtil.reportJsBridgeCost(
                        methodName,
                        strJsonObject,
                        costTime,
                        if (WebViewSwitchConfigViewModel.isRefactorEnabled()) 1 else 0
                    )
                }
            } else {
                // Without a web view the legacy call is dropped with only a log entry: no callback
                // and no cost report.
                if (mWebView == null) {
                    LogUtils.log(tag, "callNativeMethod, methodName: $methodName, but mWebView is null")
                    return
                }

                // 存在老版的桥接方法，让老版的方法执行
                MainLooper.runOnMainThread(Runnable {
                    callLegacyNativeMethod(
                        methodName,
                        strJsonObject,
                        jsCallbackMethodName,
                        timeStart
                    )
                })
            }
        } catch (e: Exception) {
            mWebView?.let {
                InvokeJavaScriptUtil.callJavaScript(
                    jsCallbackMethodName,
                    1,
                    e.message,
                    mWebView
                )
            }
        }
    }

    /**
     * H5通知用户已回答NPS问卷
     */
    @JavascriptInterface
    fun callUserAnswered(title: String?) {
        // The event is posted only while a web view is attached; title may be null and is
        // forwarded unchanged.
        if (mWebView == null) {
            LogUtils.log(tag, "callUserAnswered, but mWebView is null")
            return
        }
        RxBus.get().post(RxBus.Event("remove_nps_questionnaire", title))
    }
}
