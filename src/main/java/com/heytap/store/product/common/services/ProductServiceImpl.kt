/*
 * Implements IProductService and is registered with the router under a fixed path. Some state
 * lives in private fields that the getters echo back, paired by field rather than by name. Search
 * ids, browse history, report fields and the source config live in shared objects that other code
 * can also read. trackEvent fills the report fields that getSkuId, getProductId, getShopId and
 * getSource then return, and the fragment calls act only when given a CategoryFragment.
 */
package com.heytap.store.product.common.services

import android.content.Context
import androidx.fragment.app.Fragment
import com.heytap.store.platform.htrouter.facade.annotations.Route
import com.heytap.store.platform.tools.SPUtils
import com.heytap.store.product.category.CategoryFragment
import com.heytap.store.product.category.data.PreloadRepository
import com.heytap.store.product.common.data.CommonConfig
import com.heytap.store.product.productdetail.delegate.ProductDetailShareNewDelegate
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport
import com.heytap.store.product.productdetail.widget.showCustomToast
import com.heytap.store.product.search.data.SearchIdProvider
import com.heytap.store.product.search.data.SkuBrowseProvider
import com.heytap.store.product.service.IProductService
import java.net.URL

@Route(path = "/productcomponent/productservice")
class ProductServiceImpl : IProductService {
    /**
     * Created on the first openRebate call that has a non-null context, then reused for later
     * panels.
     */
    private val shareProxy by lazy { ProductDetailShareNewDelegate() }
    private var tabIndex: Int = 0
    private var pageNumber: Int = 0
    private var itemPosition: Int = 0
    private var pageParam: String = ""
    /**
     * Main screen toolbar and tab host heights in px, as the host last reported them.
     */
    private var toolBarHeight: Int = 0
    private var tabHostHeight: Int = 0

    override fun init(context: Context?) {
    }

    override fun setToolBarHeight(height: Int) {
        toolBarHeight = height
    }

    override fun setTabHostHeight(height: Int) {
        tabHostHeight = height
    }

    override fun clearSearchHistory() {
        // Clears the history by storing an empty string under the key instead of removing it.
        SPUtils.put("pf_product_search_history", "")
    }

    override fun getPageClass(): Class<*> {
        return CategoryFragment::class.java
    }

    override fun getCartCount(): Int {
        // Returns the value last passed to scrollToPosition, or 0 before any call.
        return pageNumber
    }

    override fun getToken(): String {
        // Returns the value last passed to setSource.
        return pageParam
    }

    override fun getMessageCount(): Int {
        // Returns the value last passed to setTabIndex.
        return tabIndex
    }

    override fun parseUrlParams(url: URL): Pair<Int, Boolean> {
        // Matches only the path, ignoring host and query. For example, pageIndex 2 on the first
        // path gives Pair(120, true), and any other path gives Pair(0, false).
        return when (url.path) {
            "/goods-business/category/first" -> Pair(PreloadRepository.pageIndex * 60, true)
            "/goods-business/category/v2/first/detail" -> Pair(PreloadRepository.pageSize * 60, true)
            else -> Pair(0, false)
        }
    }

    override fun isProductUrl(url: URL): Boolean {
        // Only the first category path can match, and only once per preload: a true answer clears
        // PreloadRepository.preloaded, so the next call returns false until the flag is set again.
        return when (url.path) {
            "/goods-business/category/first" -> if (PreloadRepository.preloaded) {
                PreloadRepository.preloaded = false
                true
            } else {
                false
            }

            else -> false
        }
    }

    override fun clearCache() {
        SearchIdProvider.clear()
    }

    override fun addToCart(skuId: String) {
        SkuBrowseProvider.recordBrowse(skuId)
    }

    override fun setPosition(position: Int) {
        itemPosition = position
    }

    override fun setTabIndex(index: Int) {
        tabIndex = index
    }

    override fun setSearchId(searchId: String) {
        SearchIdProvider.searchId = searchId
    }

    override fun getSearchId(): String {
        return SearchIdProvider.searchId
    }

    override fun setSource(value: String) {
        // Writes the same value to the private field read by getToken and to the shared
        // CommonConfig.
        pageParam = value
        CommonConfig.configValue = value
    }

    /**
     * Any fragment that is not a CategoryFragment is ignored without error.
     */
    override fun showFragment(fragment: Fragment, pos: Int) {
        (fragment as? CategoryFragment)?.selectCategoryById(pos)
    }

    override fun scrollToPosition(position: Int) {
        pageNumber = position
    }

    override fun attachFragment(fragment: Fragment) {
        (fragment as? CategoryFragment)?.refreshPage()
    }

    override fun openRebate(
        context: Context?,
        hasRebate: Boolean,
        jsonData: String,
        callback: (Map<String, Any>) -> Unit
    ) {
        // A null context skips the panel, and the callback never runs.
        context ?: return
        // The panel's results may hold null values; Map is read-only, so the callback sees the
        // same map through the wider type.
        @Suppress("UNCHECKED_CAST")
        shareProxy.showSharePanel(context, hasRebate, jsonData, callback as (Map<String, Any?>) -> Unit)
    }

    override fun refresh() {
        SkuBrowseProvider.clearHistory()
    }

    override fun getTabIndex(): Int {
        // Returns the value last passed to setPosition.
        return itemPosition
    }

    override fun getShopId(): String {
        return ProductDetailDataReport.secondCategory
    }

    override fun getSkuId(): String {
        return ProductDetailDataReport.spuId
    }

    override fun getProductId(): String {
        return ProductDetailDataReport.productId
    }

    override fun getSource(): String {
        return ProductDetailDataReport.firstCategory
    }

    override fun trackEvent(map: Map<String, String>) {
        // Missing keys become empty strings, and the map's skuId entry is stored as productId,
        // which getProductId returns.
        ProductDetailDataReport.spuId = map["spuId"] ?: ""
        ProductDetailDataReport.productId = map["skuId"] ?: ""
        ProductDetailDataReport.firstCategory = map["firstCategory"] ?: ""
        ProductDetailDataReport.secondCategory = map["secondCategory"] ?: ""
    }

    override fun showToast(context: Context, message: String) {
        showCustomToast(context, message)
    }
}
