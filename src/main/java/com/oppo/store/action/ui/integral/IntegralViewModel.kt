/*
 * Exposes the integral-store screen data as LiveData that reloads on demand. Each setter writes a
 * trigger or the query map, and the matching Transformations.switchMap calls a repository fetch
 * and follows the LiveData it returns, dropping the previous source. The switchMap outputs only
 * run while observed. The setters use value, so they must be called on the main thread. goods is a
 * plain holder that no code here fills from the repository.
 */
package com.oppo.store.action.ui.integral

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.oppo.store.action.model.bean.BannerEntity
import com.oppo.store.action.model.bean.CreditHomeBean
import com.oppo.store.action.model.bean.IntegralBaseEntity
import com.oppo.store.action.model.bean.ProductContentBean
import com.oppo.store.action.model.bean.TabBean
import com.oppo.store.db.entity.bean.CreditCallbackEntity

class IntegralViewModel(val repository: IntegralRepository) : ViewModel() {

    companion object {
        const val CATE_KEY = "cate"
        const val SORT_KEY = "sort"
        const val INDEX_KEY = "index"
        const val SIZE_KEY = "size"
    }

    // Setting a value on a trigger reloads the matching data from the repository
    private val bannerTrigger = MutableLiveData<Int>()
    private val creditCallbackTrigger = MutableLiveData<Int>()
    private val creditsTabTrigger = MutableLiveData<Int>()
    private val creditHomePageTrigger = MutableLiveData<Int>()
    /**
     * The values are untyped, so products casts each one back on read.
     */
    private val queryParams = MutableLiveData<Map<String, *>>()
    val goods = MutableLiveData<CreditsGoodsEntity>()

    val banner: LiveData<BannerEntity> = Transformations.switchMap(bannerTrigger) {
        repository.fetchBannerData()
    }

    val creditCallback: LiveData<IntegralBaseEntity<CreditCallbackEntity>> = Transformations.switchMap(creditCallbackTrigger) {
        repository.fetchCredit()
    }

    /**
     * The casts rely on setQuery having built the map with all four keys. A missing key or a value
     * of another type would throw here.
     */
    val products: LiveData<IntegralBaseEntity<List<ProductContentBean>>> = Transformations.switchMap(queryParams) {
        repository.fetchProducts(it[CATE_KEY] as String, it[SORT_KEY] as String, it[INDEX_KEY] as Int, it[SIZE_KEY] as Int)
    }
    val tabs: LiveData<IntegralBaseEntity<List<TabBean>>> = Transformations.switchMap(creditsTabTrigger) {
        repository.fetchTabs()
    }

    val creditHome: LiveData<IntegralBaseEntity<List<CreditHomeBean>>> = Transformations.switchMap(creditHomePageTrigger) {
        repository.fetchCreditsPage()
    }

    /**
     * If size is left out it is 20, so setQuery("a", "b", 2) asks for index 2 with size 20.
     */
    fun setQuery(cate: String, sort: String, index: Int, size: Int = 20) {
        val values = mapOf(CATE_KEY to cate, SORT_KEY to sort, INDEX_KEY to index, SIZE_KEY to size)
        queryParams.value = values
    }

    /**
     * The page number is not passed to the repository. Only the act of setting the trigger causes
     * a new fetch, and the same holds for the other Int triggers below.
     */
    fun setCreditHomePage(page: Int = 1) {
        creditHomePageTrigger.value = page
    }

    fun setCreditsTab(tab: Int = 1) {
        creditsTabTrigger.value = tab
    }

    fun setCreditCallbackId(id: Int = 1) {
        creditCallbackTrigger.value = id
    }

    fun setBannerId(id: Int = 1) {
        bannerTrigger.value = id
    }

}
