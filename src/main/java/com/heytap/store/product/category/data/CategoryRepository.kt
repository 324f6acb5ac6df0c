/*
 * Loads the category tabs and each tab's product list for a category screen from the network, and
 * falls back to a JSON cache file when a request fails or comes back empty. getIndexData fetches
 * the top-level categories and publishes them as tab icons. getContentDataImpl fetches one tab's
 * detail tree, turns it into products with buildTabTriple on an IO thread, and passes the result
 * to packCategoryData on the main thread. packCategoryData records the products in
 * PreloadRepository, emits them and saves the cache; an empty result is served from cachedData or
 * from the file through getCacheAsync. Cache reads and writes run on IO threads and lock on this
 * object, so file access is serialized.
 */
package com.heytap.store.product.category.data

import android.accounts.NetworkErrorException
import android.annotation.SuppressLint
import android.util.Log
import com.heytap.network.RetrofitManager
import com.heytap.store.apm.util.reportException
import com.heytap.store.base.core.http.HttpResultSubscriber
import com.heytap.store.base.core.util.request
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.FileIOUtils
import com.heytap.store.platform.tools.GsonUtils
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.product.category.api.CategoryApiServices
import com.heytap.store.product.category.utils.CategoryTabContentAnomaly
import com.heytap.store.product.category.utils.buildProductItems
import com.heytap.store.product.common.data.IconDetailsBean
import com.heytap.store.product.common.data.ProductInfoBean
import com.heytap.store.product.common.http.EmptyException
import com.heytap.store.product.common.utils.convertCategoryIcons
import com.heytap.store.product.common.utils.convertCategoryTree
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.IOException

object CategoryRepository {

    private const val TAG = "CategoryRepository"

    /**
     * Built once from the app cache directory when the object is first used; it is public and
     * mutable, and getCacheAsync and saveCacheAsync read it at call time.
     */
    var cacheFilePath = ContextGetterUtils.getContext().cacheDir.toString() + "/product/category/cache_data.dat"


    /**
     * Last data read from or written to the cache file; it stays null until getCacheAsync or
     * saveCacheAsync has run, and getIndexData and packCategoryData check it before going to disk.
     */
    private var cachedData: CategoryData? = null


    @SuppressLint("MissingPermission")
    fun getContentDataImpl(
        code: String,
        index: Int,
        iconDetailsList: List<IconDetailsBean>,
        contentPositionObserver: Observer<Pair<Int, List<ProductInfoBean>>>
    ) {

        // The request, the check and the conversion run on an IO thread; only the subscriber
        // callbacks run on the main thread.
        RetrofitManager.createService(CategoryApiServices::class.java)
            .fetchCategoryDetail(code)
            .subscribeOn(Schedulers.io())
            .map { res ->
                if (res.code != "200") {
                    // A code other than "200" becomes an error here, so it reaches onFailure
                    // instead of building products.
                    throw Throwable("code != 200")
                }
                // Bundles the request path, its params and the raw tree, which buildProductItems
                // receives together with the converted tree.
                val reportData = CategoryTabContentAnomaly().apply {
                    url = "/goods-business/category/v2/first/detail"
                    params = hashMapOf("code" to code)
                    detailTree = res.data
                }

                // Any exception thrown in here, such as an index outside iconDetailsList, also
                // ends in onFailure.
                buildTabTriple(index, iconDetailsList, res.data, reportData)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpResultSubscriber<Triple<List<IconDetailsBean>, List<ProductInfoBean>, Int>>() {
                override fun onSuccess(t: Triple<List<IconDetailsBean>, List<ProductInfoBean>, Int>) {
                    packCategoryData(t, code, index, contentPositionObserver)
                }

                override fun onFailure(e: Throwable) {
                    super.onFailure(e)
                    val beanTriple: Triple<List<IconDetailsBean>, List<ProductInfoBean>, Int> =
                        Triple(emptyList(), emptyList(), 0)
                    // The error goes straight to the caller; this path does not try the cache,
                    // unlike an empty success handled by packCategoryData.
                    contentPositionObserver.onError(e)
                }

            })

    }


    @SuppressLint("MissingPermission")
    fun getIndexData(
        tabObserver: Observer<List<IconDetailsBean>>,
        dataObserver: Observer<CategoryData>? = null
    ) {
        RetrofitManager.createService(CategoryApiServices::class.java)
            .fetchFirstCategories(scene = "mall")
            .request(
                error = {
                    if (cachedData == null) {
                        // With nothing in memory, the file is read; the original error is passed
                        // on so observers get it if the file gives no usable data.
                        getCacheAsync(tabObserver, dataObserver, null, null, it)
                    } else {
                        // With data in memory, only dataObserver is served; tabObserver gets
                        // neither data nor an error on this path.
                        cachedData?.let { categoryData ->
                            dataObserver?.onNext(categoryData)
                        }
                    }
                }) {
                // A reply other than "200" takes the same fallback as a network error.
                if (it.code != "200") {
                    if (cachedData == null) {
                        getCacheAsync(tabObserver, dataObserver, null, null, Throwable("code != 200"))
                    } else {
                        cachedData?.let { data ->
                            dataObserver?.onNext(data)
                        }
                    }
                } else {
                    publishTabList(it.data, tabObserver)
                }
            }
    }


    /**
     * Stores a tab's products, emits them and updates the cache. An empty product list counts as a
     * failed request and makes it fall back to cached data.
     */
    fun packCategoryData(
        beanTriple: Triple<List<IconDetailsBean>, List<ProductInfoBean>, Int>,
        code: String,
        index: Int,
        contentPositionObserver: Observer<Pair<Int, List<ProductInfoBean>>>?
    ) {

        val newProductList: MutableList<ProductInfoBean> = mutableListOf<ProductInfoBean>()
        newProductList.addAll(beanTriple.second)

        LogUtils.log("category_debug", "packCategoryData contentDataMap.size() = ${newProductList.size}")
        val requestError = newProductList.isEmpty()
        if (requestError) {
            LogUtils.log(
                "category_debug",
                "contentDataMap is not fit : contentDataMap.size() = ${newProductList.size}"
            )
        }
        // This is the shared PreloadRepository map itself, so the put below changes it for every
        // reader.
        val oldProductMap = PreloadRepository.productCache
        val oldRecommendIcons = PreloadRepository.iconDetails.value ?: emptyList()

        // Stored even when empty, which replaces any earlier list for this code.
        oldProductMap.put(code, newProductList)

        val newData =
            CategoryData().apply {
                currentPage = 1
                // Copied into a new list, so later changes to the shared icons do not reach the
                // saved data.
                icons = ArrayList<IconDetailsBean>().apply { addAll(oldRecommendIcons) }
                products = oldProductMap
                // pageIndex holds the first tab's refreshTime set by publishTabList; pageCount
                // takes the refreshTime of the first tree entry from buildTabTriple.
                totalCount = PreloadRepository.pageIndex
                pageCount = beanTriple.third
            }
        if (!requestError) {
            LogUtils.log("category_debug", "requestError = false")
            contentPositionObserver?.onNext(Pair(index, newProductList))
            // Written only on success, so an empty reply never overwrites the file.
            saveCacheAsync(newData)
            PreloadRepository.pageSize = beanTriple.third

        } else {
            LogUtils.log("category_debug", "requestError = true")
            // 有缓存显示缓存
            cachedData?.products?.get(code)?.let { localCacheProductInfoBeans ->
                val cachedProduct = cachedData?.products?.get(code)
                val hasCachedProduct = cachedData != null && cachedProduct != null
                        && cachedProduct.isNotEmpty()
                if (hasCachedProduct) {
                    contentPositionObserver?.onNext(Pair(index, cachedData?.products?.get(code)!!))
                    return
                }
            }

            // Only the content observer is passed, so the file's icons are not sent to any tab or
            // data observer.
            getCacheAsync(
                contentPositionObserver = contentPositionObserver,
                index = index
            )
        }

    }


    // 读取本地缓存并分发给观察者
    fun getCacheAsync(
        tabObserver: Observer<List<IconDetailsBean>>? = null,
        dataObserver: Observer<CategoryData>? = null,
        contentPositionObserver: Observer<Pair<Int, List<ProductInfoBean>>>? = null,
        index: Int? = null,
        error: Throwable? = null,
    ) {
        // Locks on the repository object, the same lock saveCacheAsync uses, so a read never
        // overlaps a write.
        Observable.create<CategoryData> {
            synchronized(this) {
                var data: CategoryData? = null
                val cacheText = FileIOUtils.readFileToString(cacheFilePath)
                if (!cacheText.isNullOrEmpty()) {
                    val loadedData = GsonUtils.fromJson(cacheText, CategoryData::class.java)
                    // Only data saved with currentPage 1 is accepted, which is the value
                    // packCategoryData always writes.
                    if (loadedData != null && loadedData.currentPage == 1) {

                        data = loadedData
                        for (i in loadedData.icons) {
                            // Clears every tab's select flag so that no tab restored from the
                            // cache is already marked as selected.
                            i.select = false
                        }
                        cachedData = data
                    }
                }
                if (data == null) {
                    // Falls back to NetworkErrorException when the caller passed no error.
                    it.onError(error ?: NetworkErrorException())
                    it.onComplete()
                } else {
                    it.onNext(data)
                }
            }
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<CategoryData> {

                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(t: CategoryData) {
                    tabObserver?.onNext(t.icons)
                    dataObserver?.onNext(t)
                    index?.let {
                        // The index is checked against the cached icons: with 3 icons, index 3
                        // sends nothing to contentPositionObserver.
                        if (it < t.icons.size) {
                            val targetCategory = t.icons[it].moduleCode
                            // The product list is found by the tab's moduleCode; with no entry,
                            // nothing is emitted.
                            t.products[targetCategory]
                                ?.let { listProductInfoBean ->
                                    contentPositionObserver?.onNext(
                                        Pair(
                                            it,
                                            listProductInfoBean
                                        )
                                    )
                                }
                        }

                    }
                }

                // Sends the error to every observer the caller passed.
                override fun onError(e: Throwable) {
                    tabObserver?.onError(e)
                    dataObserver?.onError(e)
                    contentPositionObserver?.onError(e)
                }

                override fun onComplete() {

                }
            })

    }

    private fun publishTabList(
        indexData: List<CategorySimpleVo>?,
        tabObserver: Observer<List<IconDetailsBean>>
    ) {
        // A null or empty reply is reported as EmptyException and no tabs are published.
        if (indexData.isNullOrEmpty()) {
            tabObserver.onError(EmptyException())
            return
        }
        // Entries with a null or blank categoryCode are dropped before conversion.
        val emptyFilterList = indexData.filter { !it.categoryCode.isNullOrBlank() }
        val iconDetails = convertCategoryIcons(emptyFilterList)
        if (iconDetails.isNullOrEmpty()) {
            tabObserver.onError(EmptyException())
            return
        }
        // The first tab's refreshTime is kept as pageIndex, which packCategoryData later saves as
        // totalCount.
        PreloadRepository.pageIndex = iconDetails[0].refreshTime
        // 通知观察者
        tabObserver.onNext(iconDetails)
    }


    private fun buildTabTriple(
        tabIndex: Int,
        iconDetailsList: List<IconDetailsBean>,
        treeVO: CategoryDetailTreeVO?,
        reportData: CategoryTabContentAnomaly
    ): Triple<List<IconDetailsBean>, List<ProductInfoBean>, Int> {
        // Throws when tabIndex is out of range; in getContentDataImpl that exception ends in
        // onFailure.
        val iconDetailsBean2 = iconDetailsList.get(tabIndex)
        val list = convertCategoryTree(treeVO).toMutableList()
        val productInfoBeans: List<ProductInfoBean> =
            buildProductItems(
                iconDetailsBean2.title,
                list,
                reportData = reportData,
            )
        // Uses the first tree entry's refreshTime; for a null tree or an empty treeList the value
        // is 0.
        val pageCount = if (treeVO?.treeList?.isNotEmpty() == true) {
            treeVO?.treeList?.get(0)?.refreshTime ?: 0
        } else {
            0
        }
        return Triple(iconDetailsList, productInfoBeans, pageCount)
    }

    // 保存数据到本地缓存
    private fun saveCacheAsync(responseData: CategoryData) {
        Observable.create<Any> {
            synchronized(this) {
                // Keeps only products whose code matches a tab: with products for A, B and C and
                // tabs A and B, C is not saved.
                val productMap: MutableMap<String, List<ProductInfoBean>> = mutableMapOf()
                for (iconDetailsBean in responseData.icons) {
                    responseData.products.get(iconDetailsBean.moduleCode)?.let {
                        productMap[iconDetailsBean.moduleCode] = it
                    }
                }
                // Changes the object the caller passed, so newData in packCategoryData ends up
                // holding the pruned map.
                responseData.products = productMap
                // Memory is updated before the write, so cachedData is current even if writing the
                // file fails.
                cachedData = responseData
                try {
                    // An IOException is caught and reported, and the caller is not told the write
                    // failed.
                    FileIOUtils.writeStringToFile(cacheFilePath, GsonUtils.toJson(cachedData))
                } catch (e: IOException) {
                    e.printStackTrace()
                    reportException(e)
                    Log.d(TAG, "saveCacheAsync error: $e")
                }
            }
        }.subscribeOn(Schedulers.io())
            .subscribe()
    }

}
