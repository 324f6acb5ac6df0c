/*
 * Routes calls from WebView JavaScript to methods of API objects held by UnifiedJSAPIManager. A
 * name like "space.method" is split: the first part picks the object through getApi, and the
 * second picks a public method marked @JavascriptInterface, found by reflection. invokeMethod does
 * the lookup and the reflective call, and wraps the outcome in a JSCallResult carrying a
 * JSResultCode code. callApi blocks until that work finishes in the main-dispatcher scope and
 * returns Gson JSON. invokeApi returns at once and later sends the JSON through
 * jsApiManager.invokeCallback, while hasApi only reports whether the method exists.
 */
package com.heytap.unified.jsapi_framework

import android.webkit.JavascriptInterface
import com.google.gson.Gson
import com.heytap.unified.comment.base.common.jsapi.IUnifiedJSInterface
import com.heytap.unified.log_kit.UnifiedLogKit
import java.lang.reflect.Method
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.json.JSONArray

/**
 * JS bridge that dispatches WebView calls to the registered JS APIs
 */
class UnifiedJsBridge(private val jsApiManager: UnifiedJSAPIManager) {
    private val logTag = "UnifiedJsBridge"
    private val gson = Gson()

    @Suppress("DEPRECATION")
    val coroutineScope by lazy {
        CoroutineScope(Dispatchers.Main)
    }

    private fun findApiMethod(apiName: String, methodName: String): Method? {
        val apiObj = jsApiManager.getApi(apiName)
        if (apiObj != null) {
            val methodList = apiObj.javaClass.methods
            for (method in methodList) {
                if (methodName == method.name) {
                    val hasAnnotation = method.isAnnotationPresent(JavascriptInterface::class.java)
                    if (hasAnnotation) return method
                }
            }
        }
        return null
    }

    @JavascriptInterface
    @Throws(InterruptedException::class)
    fun callApi(apiName: String, params: String): String {
        // runBlocking holds the calling JavaScript thread until the launched coroutine is joined,
        // so the outcome can be returned as a plain String.
        return runBlocking {
            var resultJSON: String
            var result: JSCallResult? = null
            UnifiedLogKit.instance.v(logTag, "callApi: $apiName,params:$params")
            // Exceptions escaping invokeMethod only reach this handler and are logged, which
            // leaves result null.
            val caughtExceptionHandler = CoroutineExceptionHandler { _, throwable ->
                UnifiedLogKit.instance.error(logTag, "invokeApi $apiName exception: msg=${throwable.message}")
            }

            coroutineScope.launch(caughtExceptionHandler) {
                result = invokeMethod(apiName, params)
            }.join()

            // A null result, as after such an exception, is answered with ERROR_OTHER.
            resultJSON = Gson().toJson(result ?: JSCallResult(JSResultCode.ERROR_OTHER.code, null, null))
            UnifiedLogKit.instance.v(logTag, "resultJSON:$resultJSON")
            resultJSON
        }
    }

    /**
     * Example: "device.getInfo" gives apiSpace "device" and targetMethod "getInfo". A name without
     * a dot gives targetMethod "", which no Java method name matches, so the call ends in
     * API_NOT_FOUND; result starts as ERROR_OTHER and is then changed in place.
     */
    suspend fun invokeMethod(apiName: String, params: String): JSCallResult {
        var result: JSCallResult
        val splits = apiName.split('.')
        val apiSpace = splits[0]
        val apiObj = jsApiManager.getApi(splits[0])
        val targetMethod = splits.getOrElse(1) { "" }
        // An IUnifiedJSInterface object receives the raw params string as its single argument
        // instead of unpacked elements.
        val isIUnifiedJSInterface = apiObj is IUnifiedJSInterface
        result = JSCallResult(JSResultCode.ERROR_OTHER.code, null, null)

        //permission check
        if (!checkPermission(apiSpace)) {
            result.code = JSResultCode.NO_PERMISSION.code
            result.message = JSResultCode.NO_PERMISSION.message
            return result
        }

        val method = findApiMethod(apiSpace, targetMethod)
        method?.let { apiMethod ->
            UnifiedLogKit.instance.d(logTag, "invokeMethod: find target method($targetMethod)")
            try {
                // params must be JSON array text, and "" means no arguments. Malformed text throws
                // JSONException, which the IllegalArgumentException catch below does not handle,
                // so it reaches the caller.
                val paramsArray: JSONArray = if (params != "") {
                    JSONArray(params)
                } else {
                    JSONArray()
                }
                // whether any params were passed
                val isParams = paramsArray.length() > 0
                // Example: params "[1,\"a\"]" calls a plain object's method with (1, "a") as
                // JSONArray.get returns them, but calls an IUnifiedJSInterface method with the
                // text "[1,\"a\"]"; "[]" or "" makes a call with no arguments.
                val value = if (isParams && isIUnifiedJSInterface) {
                    apiMethod.invoke(apiObj, params)
                } else if (isParams && !isIUnifiedJSInterface) {
                    val paramList = ArrayList<Any>()
                    var i = 0
                    while (i < paramsArray.length()) {
                        val obj: Any = paramsArray.get(i)
                        paramList.add(obj)
                        i++
                    }
                    val resultArray: Array<Any> = paramList.toTypedArray()
                    apiMethod.invoke(apiObj, *resultArray)
                } else {
                    apiMethod.invoke(apiObj)
                }
                // The return value is kept unchanged for Gson to serialize, and a null return
                // still counts as SUCCESS.
                result.data = value
                result.code = JSResultCode.SUCCESS.code
                return result
            } catch (e: IllegalArgumentException) {
                result.code = JSResultCode.ERROR_PARAM.code
                result.message = JSResultCode.ERROR_PARAM.message
                return result
            }
        }

        // Reached only when no method was found, because every found path returns inside let.
        UnifiedLogKit.instance.d(logTag, "invokeMethod: method($targetMethod) not found")
        result.code = JSResultCode.API_NOT_FOUND.code
        result.message = JSResultCode.API_NOT_FOUND.message
        return result
    }

    @JavascriptInterface
    fun hasApi(apiName: String):String {
        UnifiedLogKit.instance.v(logTag, "hasApi: $apiName")
        var result: JSCallResult
        var resultJSON: String
        result = JSCallResult(JSResultCode.ERROR_OTHER.code, null, null)
        val splits = apiName.split('.')
        val method = findApiMethod(splits[0], splits.getOrElse(1) { "" })
        method?.let {
            result.code = JSResultCode.SUCCESS.code
            result.data = true
        } ?: run {
            result.code = JSResultCode.API_NOT_FOUND.code
            result.message = JSResultCode.API_NOT_FOUND.message
            result.data =  false
        }
        resultJSON = Gson().toJson(result)
        UnifiedLogKit.instance.v(logTag, "resultJSON:$resultJSON")
        return resultJSON
    }

    @JavascriptInterface
    fun invokeApi(apiName: String, params: String, callback: String) {
        UnifiedLogKit.instance.v(logTag, "invokeApi: $apiName,params:$params")
        val caughtExceptionHandler = CoroutineExceptionHandler { _, throwable ->
            UnifiedLogKit.instance.error(logTag, "invokeApi $apiName exception: msg=${throwable.message}")
        }
        coroutineScope.launch(caughtExceptionHandler) {
            try {
                UnifiedLogKit.instance.d(logTag, "start invokeMethod: apiName = $apiName")
                val result = invokeMethod(apiName, params)
                UnifiedLogKit.instance.d(
                    logTag,
                    "invokeMethod result = ${gson.toJson(result)}"
                )
                jsApiManager.invokeCallback(callback, gson.toJson(result))
            } catch (e: Exception) {
                UnifiedLogKit.instance.error(logTag, "invoke exception: ${e.message}")
                jsApiManager.invokeCallback(callback, gson.toJson(JSCallResult(JSResultCode.ERROR_OTHER.code, null, null)))
            }
        }
    }

    private fun checkPermission(apiName: String): Boolean {
        return true
    }

    @JavascriptInterface
    fun on(eventName: String, JsCallback: String) {

    }

    @JavascriptInterface
    fun removeOn(eventName: String) {

    }

    @JavascriptInterface
    fun broadcast(
        event: String,
        JsCallback: String
    ) {
    }

    @JavascriptInterface
    fun onBroadcast(event: String) {

    }

}
