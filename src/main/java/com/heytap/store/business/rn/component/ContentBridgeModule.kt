/*
 * A React Native module that lets script code use the content service. It can fetch an information
 * flow for a product and return it as JSON, or open an article page or a product content page.
 * Each call looks up IContentService through HTAliasRouter at the time of the call and does
 * nothing when the lookup returns null. The two page-opening methods need a current activity and
 * make the service call on the UI thread.
 */
package com.heytap.store.business.rn.component

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.heytap.store.base.core.util.GsonUtils
import com.heytap.store.base.core.util.runOnUiThread
import com.heytap.store.business.rn.utils.RnUtils
import com.heytap.store.content.IContentService
import com.heytap.store.content.bean.Articles
import com.heytap.store.content.bean.InformationFlow
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.tools.LogUtils
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class ContentBridgeModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {
    /**
     * Log tag shared by every LogUtils call in this module, so all bridge traffic from it can be
     * filtered together.
     */
    private val TAG = "ContentBridgeModule"

    /**
     * 获取资讯流接口
     * @param param ReadableMap
     * */
    @ReactMethod
    fun getInformationFlow(param: ReadableMap, promise: Promise) {
        LogUtils.log(TAG, "getInformationFlow param: $param")
        // Passed to the service unchanged, with no empty check, unlike startInformationPage, which
        // stops on an empty spuId.
        val spuId = RnUtils.getString(param, "spuId")

        // Resolved fresh on each call rather than cached in a field, so whatever the router
        // provides at that moment is used.
        val content = HTAliasRouter.getInstance()
            .getService(IContentService::class.java)
        if (content != null) {
            content.requestInformationFlow(spuId, object :
                Observer<InformationFlow<Articles>> {
                override fun onSubscribe(d: Disposable) {
                }

                // The result is serialized twice, once for the log and once for the promise, and
                // only the second is inside the try, so only that failure resolves the promise as
                // failed with the exception text.
                override fun onNext(info: InformationFlow<Articles>) {
                    LogUtils.log(
                        TAG,
                        "getInformationFlow suc: " + GsonUtils.toJsonString(info)
                    )
                    try {
                        val json: String = GsonUtils.toJsonString(info)
                        RnUtils.resolveSuccess(promise, json)
                    } catch (e: Exception) {
                        RnUtils.resolveFail(promise, msg = e.toString())
                    }
                }

                // Request errors settle the promise through resolveFail with the throwable's
                // string form as the message.
                override fun onError(e: Throwable) {
                    LogUtils.log(TAG, "getInformationFlow error: $e")
                    RnUtils.resolveFail(promise, msg = e.toString())
                }

                // The promise is settled only in onNext or onError, so completion needs no action.
                override fun onComplete() {}
            })
        }
    }

    override fun onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy()
    }

    /**
     * React Native registers the module under this string, and script code looks it up by the same
     * name.
     */
    override fun getName(): String {
        return "ContentBridgeModule"
    }

    /**
     * 文内发帖/测评
     */
    @ReactMethod
    fun startDetailPage(param: ReadableMap) {
        LogUtils.log(TAG, "startDetailPage param: $param")

        // With no foreground activity there is nothing to start a page from, so the call is
        // dropped without feedback.
        val activity = currentActivity ?: return

        val articlesJson = RnUtils.getString(param, "articles")
        // The article JSON is parsed on the calling bridge thread, and only the page launch below
        // is moved to the UI thread.
        val articles = GsonUtils.jsonToObject(articlesJson, Articles::class.java)
        val tags = RnUtils.getString(param, "tags")
        runOnUiThread {
            val content: IContentService? = HTAliasRouter.getInstance().getService(IContentService::class.java)
            if (content != null) {
                content.openArticle(activity, articles, tags)
            }
        }
    }

    /**
     * 资讯页
     */
    @ReactMethod
    fun startInformationPage(param: ReadableMap) {
        LogUtils.log(TAG, "startInformationPage param: $param")

        val activity = currentActivity ?: return

        // An empty product id means there is no content to show, so the call returns before
        // touching the UI thread.
        val spuId: String = RnUtils.getString(param, "spuId")
        if (spuId.isEmpty()) {
            return
        }

        runOnUiThread {
            val content: IContentService? = HTAliasRouter.getInstance().getService(IContentService::class.java)
            if (content != null) {
                content.openProductContent(activity, spuId)
            }
        }
    }
}
