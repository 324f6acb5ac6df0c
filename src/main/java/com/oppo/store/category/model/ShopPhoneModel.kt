/*
 * Loads the category screen's icons, plus one product list per icon, from the network, and falls
 * back to a database cache. fetchIcons requests the icons, and parseIcons sends one product
 * request per icon that has a link. onProductsLoaded gathers the responses in two SparseArrays
 * keyed by icon position until every requested list has arrived, then buildAndSave publishes the
 * result and rewrites the database. Failures and non-200 codes lead to loadClassifyData, which
 * zips the cached icons and product lists and publishes them as non-network data.
 * publishClassifyData regroups lattice cells on an IO thread, then stores the entity in companion
 * state on the main thread and notifies the callback.
 */
package com.oppo.store.category.model

import android.text.TextUtils
import android.util.SparseArray
import com.oppo.http.HttpResultSubscriber
import com.oppo.http.RetrofitManager
import com.oppo.store.ContextGetter
import com.oppo.store.EmptyException
import com.oppo.store.category.api.ShopApiService
import com.oppo.store.category.model.bean.ClassifyDataEntity
import com.oppo.store.category.presenter.IShopPhoneContact
import com.oppo.store.db.entity.bean.IconsDetailsBean
import com.oppo.store.db.entity.bean.ProductDetailsBean
import com.oppo.store.db.entity.bean.ProductInfosBean
import com.oppo.store.db.entity.category.CateProductEntity
import com.oppo.store.db.entity.category.CategoryIconsEntity
import com.oppo.store.db.entity.converter.ProductsListConverter
import com.oppo.store.db.manager.DaoManager
import com.oppo.store.protobuf.IconDetails
import com.oppo.store.protobuf.Icons
import com.oppo.store.protobuf.Products
import com.oppo.store.util.NullObjectUtil
import com.oppo.store.util.TransformUtils
import com.oppo.store.util.thread.MainLooper
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

/**
 * Callers reach this through the companion's getInstance, so the per-instance arrays, counters and
 * flags below are shared by all of them.
 */
class ShopPhoneModel {

    private val TAG = "ShopPhoneModel"
    /**
     * Type code given to merged lattice cells; saveClassifyProducts also regroups only the beans
     * carrying this type.
     */
    private val mMultiType = 15
    private var callback: IShopPhoneContact.ClassifyInterface? = null
    private var mIsError: Boolean = false
    /**
     * Becomes true once network data has been published; from then on, a cached result reaching
     * publishClassifyData is ignored.
     */
    private var mIsNetworkData: Boolean = false
    /**
     * Number of product requests sent by the latest parseIcons; onProductsLoaded treats the round
     * as finished when this many lists are stored.
     */
    private var mRequestCount: Int = 0
    /**
     * Keyed by the icon's position in the icons response; SparseArray keeps keys sorted, so
     * responses arriving out of order are still assembled in icon order.
     */
    private var mIconDetailsArray = SparseArray<IconDetails>()
    private var mProductListArray = SparseArray<List<ProductDetailsBean>>()

    val multiType: Int
        get() = mMultiType

    fun setCallback(classifyInterface: IShopPhoneContact.ClassifyInterface) {
        this.callback = classifyInterface
    }

    /**
     * Both database reads run on the IO scheduler and are zipped into one entity. An empty result
     * becomes an EmptyException, so the callback's onError fires on the UI thread.
     */
    fun loadClassifyData() {
        val iconsObservable = loadCachedIcons()
        val productsObservable = loadCachedProductLists()

        Observable.zip(iconsObservable, productsObservable, BiFunction<List<IconsDetailsBean>, List<List<ProductDetailsBean>>, ClassifyDataEntity> { iconsDetailsBeans, lists -> combineToEntity(iconsDetailsBeans, lists) })
        .subscribeOn(Schedulers.io())
            .subscribe(object : HttpResultSubscriber<ClassifyDataEntity>() {
                override fun onSuccess(classifyDataEntity: ClassifyDataEntity?) {
                    if (classifyDataEntity != null && classifyDataEntity.hasData()) {
                        publishClassifyData(classifyDataEntity, false)
                    } else {
                        onFailure(EmptyException())
                    }
                }

                override fun onFailure(e: Throwable?) {
                    super.onFailure(e)
                    // The subscriber runs on the IO scheduler, so the error is posted to the UI
                    // thread before it reaches the callback.
                    MainLooper.runOnUiThread(Runnable {  notifyError(this@ShopPhoneModel, e) })
                }

                private fun notifyError(model: ShopPhoneModel, e: Throwable?) {
                    if (model.callback != null) {
                        model.callback!!.onError(e)
                    }
                }
            })
    }

    /**
     * The loading flag is set before the request, so a second call made while the request is
     * running returns at once.
     */
    fun fetchIcons() {
        if (sLoading) {
            return
        }

        setLoading(true)
        RetrofitManager.getInstance().create(ShopApiService::class.java).icons010210
                .subscribeOn(Schedulers.io())
                .subscribe(object : HttpResultSubscriber<Icons>() {
                    override fun onFailure(e: Throwable) {
                        super.onFailure(e)
                        setLoading(false)
                        // Any icons failure, including a non-200 code routed here from onSuccess,
                        // falls back to the cached data.
                        loadClassifyData()
                    }

                    override fun onSuccess(icons: Icons) {
                        // A null code counts as a failure, so only an explicit 200 goes on to the
                        // per-icon product requests.
                        if (icons.meta.code == null || icons.meta.code != 200) {
                            onFailure(EmptyException())
                        } else {
                            parseIcons(icons)
                        }
                    }
                })
    }

    // Beans of type 8 are replaced by their transformed form
    private fun convertSpecialBeans(list: MutableList<ProductDetailsBean>) {
        // An indexed loop lets elements be replaced in place, so the list must be mutable. For
        // example, in [type 3, type 8] only the second bean is swapped.
        var i = 0
        val size = list.size
        while (i < size) {
            if (list[i].type != null && list[i].type == 8) {
                list[i] = TransformUtils.transformProductDetails(list[i], true)
            }
            i++
        }
    }

    private fun buildAndSave(iconDetailsList: List<IconDetails>, productDetails: List<List<ProductDetailsBean>>) {
        // An empty group list means every product response came back empty; that is treated like a
        // failure and cached data is shown.
        if (productDetails.isEmpty()) {
            setLoading(false)
            loadClassifyData()
            return
        }
        val classifyDataEntity = ClassifyDataEntity()
        classifyDataEntity.icons = TransformUtils.toIconsDetailsBeans(iconDetailsList, null, null)
        classifyDataEntity.products = productDetails

        // The JSON string is taken before publishClassifyData runs, so the stored rows hold the
        // products as received, before lattice grouping changes their infos.
        val productJson = ProductsListConverter().convertToDatabaseValue(productDetails)
        publishClassifyData(classifyDataEntity, true)
        saveToDatabase(TransformUtils.toIconsDetailsBeans(iconDetailsList, null, null), productJson)
    }

    /**
     * The write runs in the background on an IO thread, and nothing observes its outcome.
     */
    private fun saveToDatabase(iconDetails: List<IconsDetailsBean>, productJson: String) {
        Observable.create(ObservableOnSubscribe<Any> { emitter -> writeToDatabase(iconDetails, productJson, emitter) })
                .subscribeOn(Schedulers.io())
                .subscribe()
    }

    private fun saveClassifyProducts(classifyDataEntity: ClassifyDataEntity) {
        // Runs synchronously on the caller's thread, the IO thread of checkAndPersist, so the
        // beans are regrouped before the entity reaches the callback.
        Observable.fromIterable(classifyDataEntity.products)
                .flatMap { productDetailsBeans -> toObservable(productDetailsBeans) }
                .subscribe(object : HttpResultSubscriber<ProductDetailsBean>() {
                    override fun onSuccess(productDetailsBean: ProductDetailsBean) {
                        if (productDetailsBean.type != null && productDetailsBean.type == multiType) {
                            groupInfosByLattice(productDetailsBean)
                        }
                    }
                })
    }

    // Infos sharing a lattice index are merged into one; merged cells get the multi type
    private fun groupInfosByLattice(productDetailsBean: ProductDetailsBean) {
        // LinkedHashMap keeps lattice indexes in first-seen order, so the merged cells keep the
        // order of their first info.
        val map = LinkedHashMap<Long, ProductInfosBean>()

        val infos = productDetailsBean.infos
        if (NullObjectUtil.isNullOrEmpty(infos)) {
            return
        }

        // Example: infos A(lattice 1), B(lattice 1), C(lattice 2) give A with children [copy of A,
        // B] and C with children [copy of C]. The list becomes [A, C], and only A gets type 15.
        for (infosBean in infos) {
            val latticeIndex = infosBean.latticeIndex
            if (map[latticeIndex] != null) {
                val bean = map[latticeIndex]
                bean!!.productInfosBean.add(infosBean)
            } else {
                // The first info for an index becomes the cell's head. Its child list starts with
                // a copy of itself, so the head's own fields appear among the cell's entries.
                infosBean.productInfosBean = copyInfoBean(infosBean)
                map[latticeIndex] = infosBean
            }
        }
        // The bean's own list is cleared and refilled, so anything holding this productDetailsBean
        // sees the merged form.
        infos.clear()

        for ((_, value) in map) {
            if (value.productInfosBean.size > 1) {
                value.type = mMultiType
            }
            infos.add(value)
        }
    }

    /**
     * Fields not listed here, such as productInfosBean, keep the new bean's defaults. Object
     * references such as labels are shared with the source, not duplicated.
     */
    private fun copyInfoBean(oldBean: ProductInfosBean): List<ProductInfosBean> {
        val list = ArrayList<ProductInfosBean>()
        val bean = ProductInfosBean()

        bean.id =  oldBean.id
        bean.title = oldBean.title
        bean.latticeIndex = oldBean.latticeIndex
        bean.configKeyLattice = oldBean.configKeyLattice
        bean.isLogin = oldBean.isLogin
        bean.labels = oldBean.labels
        bean.link = oldBean.link
        bean.marketPrice = oldBean.marketPrice
        bean.originalPrice = oldBean.originalPrice
        bean.price = oldBean.price
        bean.secondTitle = oldBean.secondTitle
        bean.thirdTitle = oldBean.thirdTitle
        bean.type = oldBean.type
        bean.url = oldBean.url
        bean.skuId = oldBean.skuId
        bean.priceStr = oldBean.priceStr
        bean.originalPriceStr = oldBean.originalPriceStr

        list.add(bean)
        return list
    }

    /**
     * parseIcons and onProductsLoaded are both synchronized on the model. A response arriving
     * mid-loop therefore waits until mRequestCount is final, so no round can look complete early.
     */
    @Synchronized
    private fun parseIcons(icons: Icons) {
        val urls = icons.details
        if (urls != null && urls.size > 0) {
            mIconDetailsArray.clear()
            mProductListArray.clear()

            var i = 0
            val count = urls.size
            mRequestCount = 0

            while (i < count) {
                val url = urls[i].link
                // Only icons with a non-empty link are requested and counted, but the loop index
                // stays the key. For example, links at positions 0 and 2 give a count of 2 and
                // keys 0 and 2.
                if (!TextUtils.isEmpty(url)) {
                    mRequestCount++
                    fetchProducts(url, urls[i], i)
                }

                i++
            }
            // No request was sent, so no response will clear the loading flag; it is cleared here.
            if (mRequestCount == 0) {
                setLoading(false)
            }
        } else {
            setLoading(false)
        }
    }

    /**
     * The database read happens only when zip subscribes, on the IO scheduler set in
     * loadClassifyData.
     */
    private fun loadCachedIcons(): Observable<List<IconsDetailsBean>> {
        return Observable.create(ObservableOnSubscribe<List<IconsDetailsBean>> { emitter -> loadIconsFromDb(emitter) })
    }

    fun loadCachedProductLists(): Observable<List<List<ProductDetailsBean>>> {
        return Observable.create(ObservableOnSubscribe<List<List<ProductDetailsBean>>>{ emitter -> loadCachedProducts(this@ShopPhoneModel, emitter) })
    }

    /**
     * iconDetails and iconsIndex travel with the request, so the response is stored under its
     * icon's position.
     */
    private fun fetchProducts(url: String, iconDetails: IconDetails, iconsIndex: Int) {
        RetrofitManager.getInstance().create(ShopApiService::class.java).getProductByCode(url)
                .subscribeOn(Schedulers.io())
                .subscribe(object : HttpResultSubscriber<Products>() {
                    override fun onFailure(e: Throwable) {
                        super.onFailure(e)
                        setLoading(false)
                        // A failed or non-200 products request falls back to the data cached in
                        // the database.
                        loadClassifyData()
                    }

                    override fun onSuccess(products: Products) {
                        if (products.meta.code == null || products.meta.code != 200) {
                            // A non-200 response takes the same cached-data path as a failure.
                            onFailure(EmptyException())
                        } else {
                            onProductsLoaded(products, iconDetails, iconsIndex)
                        }
                    }
                })
    }

    @Synchronized
    fun onProductsLoaded(productsResponse: Products?, iconDetails: IconDetails, iconsIndex: Int) {
        // A repeat put on an existing key replaces the value without increasing size.
        mIconDetailsArray.put(iconsIndex, iconDetails)
        val list = TransformUtils.toProductDetailsBeans(productsResponse)
        convertSpecialBeans(list)
        mProductListArray.put(iconsIndex, list)

        // Example: with mRequestCount 3 and responses for keys 2, 0, 1, the third put makes size
        // 3. The loop then walks the keys in ascending order: 0, 1, 2.
        if (mProductListArray.size() == mRequestCount) {
            val productsGroupList = ArrayList<List<ProductDetailsBean>>()
            val iconDetailsList = ArrayList<IconDetails>()
            val entries = mProductListArray.size()

            var i = 0
            while (i < entries) {
                val index = mProductListArray.keyAt(i)

                // An empty product list is skipped together with its icon, so the two output lists
                // stay paired by position.
                if (mProductListArray.get(index) != null && !mProductListArray.get(index).isEmpty()) {
                    if (mIconDetailsArray.get(index) != null) {
                        iconDetailsList.add(mIconDetailsArray.get(index))
                    }

                    if (mProductListArray.get(index) != null) {
                        productsGroupList.add(mProductListArray.get(index))
                    }
                }

                i++
            }

            buildAndSave(iconDetailsList, productsGroupList)
        }
    }

    /**
     * An entity without icons is dropped. Only onComplete publishes, since checkAndPersist emits
     * no onNext. An exception thrown inside create reaches onError instead.
     */
    fun publishClassifyData(dataEntity: ClassifyDataEntity, isNetworkData: Boolean) {
        if (dataEntity.icons == null) {
            return
        }

        Observable.create<ClassifyDataEntity>(ObservableOnSubscribe { emitter -> checkAndPersist(dataEntity, this, emitter) })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ClassifyDataEntity> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(classifyDataEntity: ClassifyDataEntity) {
                    }

                    override fun onError(e: Throwable) {
                        if (callback != null) {
                            callback!!.onError(e)
                        }
                    }

                    override fun onComplete() {
                        // The flag is cleared before the cached-versus-network check, so it is
                        // reset even when a cached result is discarded.
                        setLoading(false)
                        // Cached data must not replace data already loaded from the network
                        if (mIsNetworkData && !isNetworkData) {
                            return
                        }

                        // Network first, then a late cached result: the cached one returned above.
                        // Cached first, then network: the network entity is stored as loaded data
                        // and published over it.
                        mIsNetworkData = isNetworkData
                        if (mIsNetworkData) {
                            setLoadedClassifyData(dataEntity)
                        } else {
                            setCachedClassifyData(dataEntity)
                        }
                        if (callback != null) {
                            callback!!.onClassifyDataLoaded(dataEntity)
                        }
                    }
                })
    }

    /**
     * Process-wide state: the single instance, the fetch-in-progress flag and the last cached and
     * network entities, which other code reads back through the getters.
     */
    companion object {
        private var sInstance: ShopPhoneModel? = null
        private var sLoading = false
        private var sCachedClassifyData: ClassifyDataEntity? = null
        private var sLoadedClassifyData: ClassifyDataEntity? = null

        /**
         * Creates the instance on first call and returns that same instance afterwards.
         */
        fun getInstance(): ShopPhoneModel {
            return createInstance()!!
        }

        private fun createInstance(): ShopPhoneModel? {
            if (sInstance == null) {
                sInstance = ShopPhoneModel()
            }
            return sInstance
        }

        fun isLoading(): Boolean {
            return sLoading
        }

        fun setLoading(loading: Boolean) {
            sLoading = loading
        }

        fun setCachedClassifyData(cachedClassifyData: ClassifyDataEntity?) {
            this.sCachedClassifyData = cachedClassifyData
        }

        fun setLoadedClassifyData(loadedClassifyData: ClassifyDataEntity?) {
            this.sLoadedClassifyData = loadedClassifyData
        }

        fun getLoadedClassifyData(): ClassifyDataEntity? {
            return sLoadedClassifyData
        }

        fun getCachedClassifyData(): ClassifyDataEntity? {
            return sCachedClassifyData
        }

        /**
         * Each product row becomes one inner list, in loadAll order. A single onNext is enough for
         * zip to pair it with the icons.
         */
        private fun loadCachedProducts(model: ShopPhoneModel, emitter: ObservableEmitter<List<List<ProductDetailsBean>>>) {
            val lists = ArrayList<List<ProductDetailsBean>>()
            val productsDao = DaoManager.getDaoSession(ContextGetter.getContext()).cateProductEntityDao

            if (productsDao != null) {
                val entities = productsDao.loadAll()
                if (entities != null) {
                    for (entity in entities) {
                        lists.add(entity.details)
                    }
                }
            }
            model.mIsError = false
            emitter.onNext(lists)
            emitter.isDisposed
        }

        /**
         * Completion, and with it publishing, happens only when the entity has at least one
         * product group.
         */
        private fun checkAndPersist(classifyDataEntity: ClassifyDataEntity, model: ShopPhoneModel, emitter: ObservableEmitter<ClassifyDataEntity>) {
            if (classifyDataEntity.products != null && classifyDataEntity.products.size > 0) {
                model.saveClassifyProducts(classifyDataEntity)
                emitter.onComplete()
            }
        }

        /**
         * The icons table is cleared and gets one row holding the whole icon list. The products
         * table is cleared once before each group, parsed back from JSON, is written through its
         * dao.
         */
        private fun writeToDatabase(iconDetails: List<IconsDetailsBean>?, productJson: String, emitter: ObservableEmitter<Any>) {
            if (iconDetails != null) {
                val iconsDao = DaoManager.getDaoSession(ContextGetter.getContext()).categoryIconsEntityDao
                if (iconsDao != null) {
                    iconsDao!!.deleteAll()

                    val iconsEntity = CategoryIconsEntity()
                    iconsEntity.details = iconDetails
                    iconsDao!!.insert(iconsEntity)
                }
            }

            val products = ProductsListConverter().convertToEntityProperty(productJson)
            if (products != null) {
                val productsDao = DaoManager.getDaoSession(ContextGetter.getContext()).cateProductEntityDao
                if (productsDao != null) {
                    productsDao!!.deleteAll()
                    val productEntity = CateProductEntity()
                    for (list in products) {
                        productEntity.details = list
                        productsDao!!.insert(productEntity)
                    }
                }
            }
        }

        private fun combineToEntity(iconsDetailsBeans: List<IconsDetailsBean>, lists: List<List<ProductDetailsBean>>): ClassifyDataEntity {
            val classifyDataEntity = ClassifyDataEntity()
            classifyDataEntity.icons = iconsDetailsBeans
            classifyDataEntity.products = lists
            return classifyDataEntity
        }

        /**
         * All icon rows are flattened into one list. A null dao or an empty table gives an empty
         * list, which loadClassifyData then treats as no data.
         */
        private fun loadIconsFromDb(emitter: ObservableEmitter<List<IconsDetailsBean>>) {
            val details = ArrayList<IconsDetailsBean>()
            val iconsDao = DaoManager.getDaoSession(ContextGetter.getContext()).categoryIconsEntityDao

            if (iconsDao != null) {
                val entities = iconsDao.loadAll()
                if (entities != null) {
                    for (entity in entities) {
                        details.addAll(entity.details)
                    }
                }
            }

            emitter.onNext(details)
            emitter.isDisposed
        }

        /**
         * Lets the flatMap in saveClassifyProducts turn each product group into its individual
         * beans.
         */
        private fun toObservable(productDetailsBeans: List<ProductDetailsBean>): Observable<ProductDetailsBean> {
            return Observable.fromIterable(productDetailsBeans)
        }
    }
}
