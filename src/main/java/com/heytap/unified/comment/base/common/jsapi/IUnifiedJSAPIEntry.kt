package com.heytap.unified.comment.base.common.jsapi

import com.heytap.unified.comment.base.common.ui.webview.IUnifiedCommentWebView

/**
 * Registration starts with onStartRegisterJSAPI. Two apis registered without an apiName both get
 * "otherApi".
 */
interface IUnifiedJSAPIEntry {

    /**
     * 开始注册
     * */
    fun onStartRegisterJSAPI(webView: IUnifiedCommentWebView)

    /**
     * @param api 支持不同业务中使用不同的Javascript interface class 对象例如：IArticleCommentJSInterface、IDocCommentJSInterface
     * @param apiName 指定名称，默认为非业务接口：otherApi
     * */
    fun onRegisterJSAPI(api: Any, apiName: String = "otherApi")

    /**
     * 这里主要是服务于评论业务注册
     * */
    fun onRegisterUnifiedJSAPI(jsInterface: IUnifiedJSInterface)
}
