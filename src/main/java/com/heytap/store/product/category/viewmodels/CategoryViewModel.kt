/*
 * Exposes category screen data (icon tabs, per-module product lists and errors), all taken from
 * PreloadRepository when the view model is built. subscribeTabs asks CategoryRepository for index
 * data, sending the tab list to tabObserver and the full category data to dataObserver; reloadData
 * feeds only dataObserver, from the cache. loadModuleContent then requests one module's products
 * by tab position, and contentPositionObserver publishes them and stores them in productsByModule
 * under that module's code.
 */
package com.heytap.store.product.category.viewmodels

import androidx.lifecycle.MutableLiveData
import com.heytap.store.platform.mvvm.BaseViewModel
import com.heytap.store.product.category.data.CategoryData
import com.heytap.store.product.category.data.CategoryRepository
import com.heytap.store.product.category.data.PreloadRepository
import com.heytap.store.product.common.data.IconDetailsBean
import com.heytap.store.product.common.data.ProductInfoBean
import com.heytap.store.product.common.http.CategoryContentException
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class CategoryViewModel : BaseViewModel() {

    var icons: MutableLiveData<List<IconDetailsBean>> = PreloadRepository.iconDetails
    var productsByModule: MutableMap<String, List<ProductInfoBean>> = PreloadRepository.productCache
    var contentLiveData: MutableLiveData<Pair<Int, List<ProductInfoBean>>> = PreloadRepository.productListResult
    /**
     * These Int and Boolean values are read once at construction, so later writes to
     * PreloadRepository, such as the one in tabObserver, do not reach these fields.
     */
    var tabIndex: Int = PreloadRepository.pageIndex
    var sortType: Int = PreloadRepository.pageSize
    var hasMore: Boolean = PreloadRepository.preloaded
    var errorLiveData: MutableLiveData<Throwable> = PreloadRepository.listError
    var contentErrorLiveData: MutableLiveData<Throwable> = PreloadRepository.iconError

    private val tabObserver: Observer<List<IconDetailsBean>> = object : Observer<List<IconDetailsBean>> {
        override fun onSubscribe(d: Disposable) {}

        override fun onNext(t: List<IconDetailsBean>) {
            icons.postValue(t)
            if (t.isNotEmpty()) {
                // Only the first icon's refreshTime is kept, and an empty list leaves pageIndex
                // unchanged.
                PreloadRepository.pageIndex = t[0].refreshTime
            }
        }

        override fun onError(e: Throwable) {
            errorLiveData.postValue(e)
        }

        override fun onComplete() {}
    }

    private val dataObserver: Observer<CategoryData> = object : Observer<CategoryData> {
        override fun onSubscribe(d: Disposable) {}

        override fun onNext(t: CategoryData) {
            // The map is cleared before it is refilled, so modules missing from the new data do
            // not linger.
            productsByModule.clear()
            tabIndex = t.totalCount
            sortType = t.pageCount
            productsByModule.putAll(t.products)
            icons.postValue(t.icons)
        }

        // Errors from this stream are dropped and nothing is posted.
        override fun onError(e: Throwable) {}

        override fun onComplete() {}
    }

    private val contentPositionObserver: Observer<Pair<Int, List<ProductInfoBean>>> = object : Observer<Pair<Int, List<ProductInfoBean>>> {
        override fun onSubscribe(d: Disposable) {}

        override fun onNext(t: Pair<Int, List<ProductInfoBean>>) {
            // An empty product list is reported as a CategoryContentException on
            // contentErrorLiveData instead of being posted as content.
            if (t.second.isEmpty()) {
                contentErrorLiveData.postValue(CategoryContentException())
            } else {
                contentLiveData.postValue(t)
            }
            // The list, even an empty one, is cached only when icons already has a value, the map
            // already holds data and the position is below the icon count.
            icons.value?.let { allIcons ->
                if (productsByModule.isNotEmpty() && t.first < allIcons.size) {
                    val moduleCode: String = allIcons[t.first].moduleCode
                    productsByModule.put(moduleCode, t.second)
                }
            }
        }

        override fun onError(e: Throwable) {
            contentErrorLiveData.postValue(e)
        }

        override fun onComplete() {}
    }

    fun subscribeTabs() {
        CategoryRepository.getIndexData(tabObserver, dataObserver)
    }

    fun reloadData() {
        CategoryRepository.getCacheAsync(dataObserver = dataObserver)
    }

    fun loadModuleContent(position: Int) {
        // Does nothing until icons holds a value; with three icons, position 3 or above is
        // ignored.
        icons.value?.let { allIcons ->
            if (position < allIcons.size) {
                CategoryRepository.getContentDataImpl(allIcons[position].moduleCode, position, allIcons, contentPositionObserver)
            }
        }
    }
}
