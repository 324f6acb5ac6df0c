/*
 * Declares the router-provided contract that other modules call for product features: cart and
 * message counts, fragment hosting and scrolling, URL checks, a rebate entry that reports back
 * through a callback, tracking, and setter and getter pairs for search id, source and tab index.
 * Only the declarations are given here, so the behaviour of each member lives in whichever class
 * implements it.
 */
package com.heytap.store.product.service

import android.content.Context
import androidx.fragment.app.Fragment
import com.heytap.store.platform.htrouter.facade.template.IProvider
import java.net.URL

interface IProductService : IProvider {
    fun addToCart(skuId: String)
    fun setPosition(position: Int)
    fun refresh()
    fun getCartCount(): Int
    fun getMessageCount(): Int
    fun showFragment(fragment: Fragment, pos : Int)
    fun scrollToPosition(position: Int)
    fun showToast(context: Context, message:String)
    /**
     * Both URL members take java.net.URL, so a caller holding a string has to build a URL object
     * first.
     */
    fun parseUrlParams(url : URL): Pair<Int, Boolean>
    fun isProductUrl(url : URL): Boolean
    /**
     * Unlike showToast, the context may be null here; jsonData is passed through as a raw string,
     * and the outcome comes back as a string-keyed map through the callback.
     */
    fun openRebate(context: Context?, hasRebate: Boolean, jsonData : String,  callback:(Map<String, Any>)->Unit)
    fun setSearchId(searchId:String)
    fun getSearchId(): String
    fun setSource(source : String)
    fun trackEvent(map:Map<String, String>)
    fun getSource(): String
    fun getPageClass(): Class<*>
    fun getProductId(): String
    fun getSkuId(): String
    fun getShopId(): String
    fun getToken(): String
    fun attachFragment(fragment : Fragment)
    fun setTabIndex(tabIndex : Int)
    fun getTabIndex(): Int
    fun clearCache()

    fun clearSearchHistory()

    /** Height in px of the main screen's toolbar, reported once it is laid out. */
    fun setToolBarHeight(height: Int)

    /** Height in px of the main screen's bottom tab host. */
    fun setTabHostHeight(height: Int)
}
