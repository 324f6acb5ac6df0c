/*
 * Preloads selected web pages into a hidden web fragment so that a later navigation to the same
 * URL can reuse it. LiveData observers feed candidate links to preloadUrl, which defers
 * loadPreWebFragment to main-thread idle time. The fragment is held weakly in the companion and
 * shared across instances. cacheMap records, per delegate hashCode, the URL the shared fragment
 * showed before that delegate's preload, so onRelease can restore it. openUrl hands a matching
 * preloaded fragment to the web service under a cache key carried in the URL.
 */
package com.heytap.store.product.productdetail.delegate

import android.os.Looper
import androidx.fragment.app.Fragment
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.tools.FragmentUtils
import com.heytap.store.product.R
import com.heytap.store.product.common.utils.navigateToUrl
import com.heytap.store.product.productdetail.data.ProductDetailDataBean
import com.oppo.store.web.component.service.IWebService
import java.lang.ref.WeakReference

class ProductDetailPreWebDelegate : ProductDetailBaseDelegate() {

    var preWebFragment: Fragment? = null

    private val webServiceLazy = lazy {
        HTAliasRouter.getInstance().navigation(IWebService::class.java)
    }

    companion object {
        /**
         * Weak, so this shared reference does not by itself keep the web fragment alive.
         */
        var cachedFragmentRef: WeakReference<Fragment>? = null

        class CacheMateData(val hasCode: Int, val lastUrl: String?)

        /**
         * Cleared entry by entry in onRelease; once it is empty the shared fragment reference is
         * dropped.
         */
        val cacheMap = mutableMapOf<Int, CacheMateData>()
    }

    override fun onProductDataLoaded(data: ProductDetailDataBean) {
        super.onProductDataLoaded(data)
    }

    override fun onInitialize() {
        viewModel.navigationLiveData.observe(fragment) {
            // A missing link becomes an empty string, which fails the prefix check in preloadUrl,
            // so nothing is loaded.
            preloadUrl(it?.details?.getOrNull(0)?.link ?: "")
            preloadUrl(it?.details?.getOrNull(1)?.link ?: "")
        }
        viewModel.navigationDetailsLiveData.observe(fragment) {
            // The range is inclusive, so up to the first three entries are preloaded.
            for (i in 0..2) {
                preloadUrl(it?.getOrNull(i)?.link ?: "")
            }
        }
        viewModel.openUrlLiveData.observe(fragment) {
            openUrl(it)
        }
    }

    override fun onRelease() {
        val hash = hashCode()
        val lastCacheData = cacheMap[hash]
        cacheMap.remove(hash)
        if (cacheMap.isEmpty()) {
            cachedFragmentRef = null
        } else {
            // Restore the url the shared web fragment showed before this page preloaded its own
            lastCacheData?.lastUrl?.let {
                updateCurrentUrl(it)
            }
        }
    }

    private fun updateCurrentUrl(url: String) {
        val currentFragment = preWebFragment ?: return
        val currentUrl = getWebService()?.getCurrentUrl(currentFragment) ?: ""
        if (currentUrl != url) {
            val webService = getWebService() ?: return
            webService.updateUrl(currentFragment, url)
        }
    }

    private fun getWebService() = webServiceLazy.value

    private fun loadPreWebFragment(url: String) {
        // The check is against false, so a null activity also returns here.
        if (fragment.activity?.isFinishing != false) return
        preWebFragment = cachedFragmentRef?.get()
        // A cached fragment whose activity is finishing is not reused, and a new one is created
        // instead.
        if (preWebFragment?.activity?.isFinishing == true) {
            preWebFragment = null
        }
        if (preWebFragment == null) {
            val service = getWebService() ?: return
            val fragment = service.createWebFragment(url, true)
            if (fragment == null) {
                return
            } else {
                preWebFragment = fragment
                cachedFragmentRef = WeakReference(fragment)
                FragmentUtils.addFragment(
                    this.fragment.childFragmentManager,
                    fragment,
                    R.id.pf_product_pre_web,
                    false
                )
            }
        } else {
            // The reused fragment is only reloaded when it shows a different URL.
            updateCurrentUrl(url)
        }
    }

    private fun preloadUrl(url: String) {
        // Only links with this prefix are preloaded, and any containing disablePreLoad=1 in any
        // letter case are skipped.
        if (url.startsWith("https://cdn.shop.example/store/cn/3d") && !url.contains("disablePreLoad=1", true)) {
            val currentUrl = if (preWebFragment != null) getWebService()?.getCurrentUrl(preWebFragment!!) ?: "" else ""
            if (currentUrl == url) {
                return
            }
            val hash = hashCode()
            // Each new preload overwrites this delegate's entry with the URL shown just before it.
            cacheMap[hash] = CacheMateData(hash, currentUrl)
            // Load the web page once the main thread is idle
            Looper.myQueue().addIdleHandler {
                loadPreWebFragment(url)
                // Returning false removes the idle handler, so it runs only once.
                false
            }
        }
    }

    private fun openUrl(url: String?) {
        if (url == null) return
        val context = fragment.context ?: return
        val currentUrl = if (preWebFragment != null) getWebService()?.getCurrentUrl(preWebFragment!!) ?: "" else ""
        val webFragment = preWebFragment
        if (currentUrl == url && webFragment != null) {
            // Hand the preloaded fragment over to the opened page through a cache key
            webFragment.let {
                // For example, "a?x=1" with key 42 becomes "a?x=1&fragment_cache_key=42", and "a"
                // becomes "a?fragment_cache_key=42".
                val cacheKey = it.hashCode().toString()
                getWebService()?.cachePreViewWeb(cacheKey, it)
                val cacheUrl = if (url.contains("?")) {
                    "${url}&fragment_cache_key=$cacheKey"
                } else {
                    "${url}?fragment_cache_key=$cacheKey"
                }
                fragment.context?.let { act ->
                    cacheUrl.navigateToUrl(act)
                }
            }
        } else {
            // No matching preloaded fragment, so the URL opens normally.
            url.navigateToUrl(context)
        }
    }

}
