/*
 * Preloads a product page in a web fragment inside pf_product_pre_web of an OReactActivity, then
 * opens that page, handing the loaded fragment over when it still shows the same address.
 * attachActivity records the host and queues loadPreWebPage on the calling thread's idle queue.
 * loadPreWebPage either adds a new fragment or retargets the one shared through the companion's
 * weak reference. Each delegate has one map entry keyed by its hashCode, holding the URL the
 * shared fragment showed before. clearCacheEntry removes that entry and then either drops the
 * shared reference or restores the recorded URL.
 */
package com.heytap.store.business.rn.ui.delegate

import android.os.Looper
import androidx.fragment.app.Fragment
import com.heytap.store.base.core.util.deeplink.DeepLinkInterpreter
import com.heytap.store.base.core.util.deeplink.UrlParse
import com.heytap.store.base.core.util.deeplink.navigationcallback.NavCallbackImpl
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.business.rn.R
import com.heytap.store.business.rn.ui.base.OReactActivity
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.tools.FragmentUtils
import com.heytap.store.platform.tools.LogUtils
import com.oppo.store.web.component.service.IWebService
import java.lang.ref.WeakReference

class ProductDetailPreWebDelegate {

    var fragment: Fragment? = null

    private var activity: OReactActivity? = null

    private val webServiceLazy = lazy {
        HTAliasRouter.getInstance().navigation(IWebService::class.java)
    }

    companion object {

        class CacheMateData(val key: Int, val lastUrl: String?)

        private val cacheMateDataMap = mutableMapOf<Int, CacheMateData>()

        /**
         * This reference is shared by every delegate; being weak, it does not keep the fragment
         * alive.
         */
        var cachedFragmentRef: WeakReference<Fragment>? = null

        fun getCacheMap() = cacheMateDataMap
    }


    private fun loadPreWebPage(url: String) {
        if (activity == null || activity?.isFinishing == true)
            return
        fragment = cachedFragmentRef?.get()
        // A fragment whose activity is finishing is not reused, so a fresh one is created.
        if (fragment?.activity?.isFinishing == true) {
            fragment = null
        }
        if (fragment == null) {
            // If the router found no IWebService, the fragment stays null and nothing is added.
            fragment = webService?.createWebFragment(url, true)
            fragment?.let {
                cachedFragmentRef = WeakReference(it)
                FragmentUtils.add(
                    activity?.supportFragmentManager,
                    it,
                    R.id.pf_product_pre_web,
                    false
                )
            }
        } else {
            updateFragmentUrl(url)
        }
    }


    private fun scheduleLoad(url: String) {
        // Empty when no fragment is attached or cached yet.
        val srcUrl = (fragment ?: cachedFragmentRef?.get())?.let { f ->
            webService?.getCurrentUrl(f)
        }.orEmpty()
        // Nothing is recorded or scheduled when this delegate's fragment already shows this URL.
        if (fragment != null && srcUrl == url)
            return
        // Records what the shared fragment showed before this delegate retargets it. Example: it
        // shows A and attach asks for B, so the entry stores A, the idle load switches it to B,
        // and clearCacheEntry later restores A if other entries remain.
        cacheMateDataMap[this.hashCode()] =
            CacheMateData(this.hashCode(), srcUrl)
        Looper.myQueue().addIdleHandler {
            //首次进入先加载商品页直出
            loadPreWebPage(url)
            // Returning false removes the handler after its single run.
            false
        }
    }


    private fun updateFragmentUrl(url: String) {
        fragment?.let {
            // When the current URL is null it counts as empty, so updateUrl is only called when
            // the address differs.
            val cacheUrl = webService?.getCurrentUrl(it) ?: ""
            if (cacheUrl != url) {
                webService?.updateUrl(it, url)
            }
        }
    }

    fun attachActivity(activity: OReactActivity?, url: String) {
        this.activity = activity
        scheduleLoad(url)
    }


    /**
     *  移除本实例的缓存记录；缓存为空时释放预加载页面，否则把预加载页面恢复为本实例记录的地址
     */
    public fun clearCacheEntry() {
        val key = this.hashCode()
        val oldUrl = cacheMateDataMap[key]
        cacheMateDataMap.remove(key)
        // Here only the reference is dropped; the fragment is not removed from its manager.
        if (cacheMateDataMap.isEmpty()) {
            cachedFragmentRef = null
        } else {
            oldUrl?.lastUrl?.let {
                updateFragmentUrl(it)
            }
        }
    }

    public fun openUrl(url: String) {
        LogUtils.d("ProductDetailPreWebDelegate", "openUrl param: $url")
        val deepLink = DeepLinkInterpreter(url)
        // For link type 119, the query's tracking parameters are copied into SensorsBean before
        // navigation.
        if (deepLink.deepLinkCommand.deepLinkUrlType == 119) {
            val parse = UrlParse()
            val params = parse.getUrlParams(url)
            val transparent = params["transparent"]
            SensorsBean.transparent = transparent

            SensorsBean.updateRecommendCommonValue(
                params["section_id"],
                params["scene_id"],
                params["exp_id"],
                params["strategy_id"],
                params["retrieve_id"],
                params["log_id"]
            )
        }
        deepLink.operate(this.activity, NavCallbackImpl())
    }

    public fun openPreloadedUrl(url: String?) {
        if (url == null) {
            return
        }
        if (activity == null) {
            return
        }
        // With no fragment, srcUrl is empty, so any non-empty url goes straight to openUrl.
        val srcUrl = fragment?.let { f ->
            webService?.getCurrentUrl(f)
        }.orEmpty()
        if (srcUrl != url) {
            openUrl(url)
        } else {
            fragment?.let {
                // The fragment is cached under its own hashCode, and that key is passed in the URL
                // so the opened page can take it over.
                val key = it.hashCode().toString()
                webService?.cachePreViewWeb(key, it)
                // Appends with & when a query already exists. Example: item?id=5 with key 123
                // becomes item?id=5&fragment_cache_key=123.
                val tmpUrl = if (url.contains("?")) {
                    "$url&fragment_cache_key=${key}"
                } else {
                    "$url?fragment_cache_key=${key}"
                }
                if (activity != null) {
                    openUrl(tmpUrl)
                }
            } ?: openUrl(url)
        }
    }

    /**
     * Resolved through the router on first use, not at construction.
     */
    private val webService: IWebService? by webServiceLazy
}
