/*
 * Builds the entry list for a screen and pushes each result to an OwnObserver. start loads the
 * entry beans either from preloader 0 or by zipping the stored click table with a network
 * response, then filters and relabels them by type and link. After the list is delivered, the
 * products come from preloader 1 or the recommendation request, and a device-recycle entry is
 * fetched separately and inserted at a computed position. handleProductDetailsBeans and
 * loadRecycleDevice share the neigou and recycle index fields, and the neigouShown flag lives in
 * the companion, so every instance shares it. The network and database calls subscribe on the io
 * scheduler and observe on the main thread.
 */
package com.oppo.store.own.parser

import com.heytap.store.message.service.IMessageService
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.oppo.http.HttpResultSubscriber
import com.oppo.http.RetrofitManager
import com.oppo.store.ContextGetter
import com.oppo.store.api.StoreApiService
import com.oppo.store.data.DataPreLoader
import com.oppo.store.data.PreloadDataManager
import com.oppo.store.db.entity.bean.ProductDetailsBean
import com.oppo.store.db.entity.bean.ProductInfosBean
import com.oppo.store.db.entity.dao.DaoSession
import com.oppo.store.db.entity.own.ProductClickEntity
import com.oppo.store.db.manager.DaoManager
import com.oppo.store.entity.DeviceRecycleBean
import com.oppo.store.http.api.AdApiService
import com.oppo.store.model.CustomRecommendModel
import com.oppo.store.model.RecyclerDeviceModel
import com.oppo.store.own.observer.OwnObserver
import com.oppo.store.protobuf.Products
import com.oppo.store.protobuf.Switches
import com.oppo.store.usercenter.UserCenterProxy
import com.heytap.store.platform.ILoginCallback
import com.oppo.store.util.LogUtil
import com.heytap.store.base.core.util.SpUtil
import com.oppo.store.util.TransformUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

class OwnPresenter {
    companion object {
        /**
         * Lives in the companion, so it is shared by all presenters. When false,
         * handleProductDetailsBeans holds the neigou entry back instead of adding it, and reset
         * sets it back to false.
         */
        private var neigouShown = false

        fun isNeigouShown(): Boolean {
            return neigouShown
        }

        fun setNeigouShown(neigouShown: Boolean) {
            this.neigouShown = neigouShown
        }
    }
    var page = 1
    var observer: OwnObserver? = null

    /**
     * Resolved through the alias router on first access only; when it is null, fetchMessageCount
     * skips the service query.
     */
    private val messageServiceLazy: IMessageService? by lazy {
        HTAliasRouter.getInstance().getService(IMessageService::class.java)
    }

    var calendarVisible = false
    /**
     * Sets calendarVisible when the first switch detail's time window contains the current time;
     * it only ever sets the flag to true, and a null or empty details list leaves it unchanged.
     */
    private fun checkCalendarSwitch() {
        RetrofitManager.getInstance().create(AdApiService::class.java)
            .signcalendSwitch
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpResultSubscriber<Switches>() {
                override fun onSuccess(t: Switches) {
                    LogUtil.logDebugTagged("owntest", "canlenda switches=$t")
                    t.details?.let {
                        if (it.size > 0) {
                            val beginAt = it[0].beginAt
                            val endAt = it[0].endAt
                            val currentTimeMillis = System.currentTimeMillis()
                            // The range excludes both ends: with beginAt 1000 and endAt 2000, only
                            // times 1001 through 1999 qualify.
                            if (currentTimeMillis in beginAt + 1 until endAt) {
                                calendarVisible = true
                            }
                        }
                    }
                }
            })
    }

    /**
     * neigouProduct and neigouIndex record a neigou entry held back from the list at its display
     * position; neigouAdded marks that it was added inline because neigouShown was already true.
     * loadRecycleDevice uses all three to correct the recycle position.
     */
    var neigouProduct: ProductDetailsBean? = null
    var neigouAdded = false
    var neigouIndex = -1
    /**
     * The recycle bean, its fetched data and its display position. Once recycleData is loaded,
     * later rebuilds add it inline, and recycleShown limits onRecycleDataLoaded to one call.
     */
    var recycleProduct: ProductDetailsBean? = null
    var recycleData: DeviceRecycleBean.Data? = null
    var recycleShown = false
    var recycleIndex = -1
    /**
     * When true, the survey info is removed from type 21 beans before they are shown.
     */
    private var surveyEnabled = false

    /**
     * Returns the position of the first info whose link equals one of the two survey links, or -1
     * when none matches.
     */
    private fun findSurveyIndex(list: List<ProductInfosBean>): Int {
        if (list == null) {
            return -1
        }
        for (i in 0..list.size - 1) {
            if (list[i].link == "https://survey.example/survey/o/jAlo7x" || list[i].link == "https://survey-test.example/survey/o/QPmywbpyqEpOJ5Nz") {
                return i
            }
        }
        return -1
    }

    /**
     * Takes the entry list from preloader 0 when it is loading or done. Otherwise, or when that
     * preload later fails, it zips all stored click entities with the network product response,
     * and TransformUtils merges both into one bean list.
     */
    private fun loadOwnProducts() {
        page = 1
        val preLoader = PreloadDataManager.getPreLoader(0)
        if (!handlePreloadResult(preLoader, { loader ->
                handleProductDetailsBeans(loader.data as? List<ProductDetailsBean>)
            }, { loadOwnProducts() })) {
            // Emits the whole click table once, to be paired with the product response.
            val oldProduct = Observable.create<List<ProductClickEntity>> { emitter ->
                val daoSession: DaoSession = DaoManager.getDaoSession(ContextGetter.getContext())
                emitter.onNext(daoSession.productClickEntityDao.loadAll())
            }
            val productsObservable = RetrofitManager.getInstance().create(AdApiService::class.java).ownNewProducts
            Observable.zip(oldProduct, productsObservable,
                BiFunction<List<ProductClickEntity>, Products, List<ProductDetailsBean>> { t1, t2 ->
                    TransformUtils.toProductDetailsBeans(t1, t2)
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpResultSubscriber<List<ProductDetailsBean>>() {

                    // An error from either zipped source ends here and is passed on as onError2.
                    override fun onFailure(e: Throwable) {
                        super.onFailure(e)
                        LogUtil.logDebugTagged("owntest", "getOwnProducts onFailure:$e")
                        observer?.onError2(e)
                    }

                    override fun onSuccess(iconsDetailsBeans: List<ProductDetailsBean>?) {
                        handleProductDetailsBeans(iconsDetailsBeans)
                    }

                })
        }
    }

    /**
     * Returns true when the preloader will supply or has supplied the data: while loading it
     * registers a listener that runs action on success or loadNoCache on failure, and on success
     * it runs action at once. Any other status returns false so the caller fetches by itself. Once
     * the result is consumed the loader is USED, so later calls, such as those from reset, return
     * false.
     */
    private fun handlePreloadResult(
        preLoader: DataPreLoader,
        action: ((DataPreLoader) -> Unit)?,
        loadNoCache: (() -> Unit)?
    ): Boolean {
        val preLoaderStatus = preLoader.status
        if (preLoaderStatus == DataPreLoader.STATUS_LOADING) {
            preLoader.setResultListener(object : DataPreLoader.IDataPreLoaderResultListener {
                override fun onResult() {
                    // Clears the listener before handling, so one result is handled only once.
                    preLoader.setResultListener(null)
                    if (preLoader.status == DataPreLoader.STATUS_SUCCESS) {// 预加载成功才用这个，否则用网络拉取数据
                        preLoader.status = DataPreLoader.STATUS_USED
                        action?.invoke(preLoader)
                    } else if (preLoader.status == DataPreLoader.STATUS_FAILED) {
                        preLoader.status = DataPreLoader.STATUS_USED
                        loadNoCache?.invoke()
                    }
                }
            })
            return true
        } else if (preLoaderStatus == DataPreLoader.STATUS_SUCCESS) {// 预加载成功才用这个，否则用网络拉取数据
            preLoader.status = DataPreLoader.STATUS_USED
            action?.invoke(preLoader)
            return true
        } else {
            preLoader.status = DataPreLoader.STATUS_USED
            return false
        }
    }

    /**
     * displayIndex counts the list entries plus the held-back neigou slot and the pending recycle
     * slot, so the stored indexes refer to positions in the final layout, not in validOwnBeans.
     */
    private fun handleProductDetailsBeans(iconsDetailsBeans: List<ProductDetailsBean>?) {
        val validOwnBeans = ArrayList<Any>()
        // Position in the shown list, counting entries that are still waiting for their data
        var displayIndex = 0
        // The list must not be null; a null list throws here before the observer is called.
        for (productIndex in iconsDetailsBeans!!.indices) {
            val bean = iconsDetailsBeans[productIndex]
            // Only types 3, 21, 10, 12 and 13 are considered; beans of any other type are dropped.
            if (bean.type != null && (bean.type == 3 || bean.type == 21 || bean.type == 10 || bean.type == 12 || bean.type == 13)) {
                // Type 10 is sorted by link: a missing or unmatched link is relabeled 3 and
                // dropped, yijiu becomes the recycle entry and neigou becomes type 15.
                if (bean.type != null && bean.type == 10) {
                    if (bean.link == null) {
                        bean.type = 3
                        continue
                    } else {
                        if (bean.link.contains("yijiu")) {
                            // With recycle data already cached it goes straight into the list;
                            // otherwise the bean is relabeled 14, its slot is reserved and the
                            // data is fetched. The slot counts either way.
                            if (recycleData != null) {
                                validOwnBeans.add(recycleData!!)
                            } else {
                                bean.type = 14
                                recycleIndex = displayIndex
                                recycleProduct = bean
                                loadRecycleDevice()
                            }
                            displayIndex++
                            continue
                        } else if (bean.link.contains("neigou")) {
                            bean.type = 15
                            // The first time, only the index and bean are kept, not added to the
                            // list, though the slot counts. If it was already shown, it is marked
                            // added and falls through to be added like a normal bean.
                            if (!neigouShown) {
                                neigouIndex = displayIndex
                                neigouProduct = bean
                                displayIndex++
                                continue
                            } else {
                                neigouAdded = true
                            }
                        } else {
                            bean.type = 3
                            continue
                        }
                    }
                }

                // Type 21 is relabeled 4. With surveys enabled and a survey link found, that info
                // is removed, and the bean is kept only if infos still has entries; for example, a
                // bean whose only info was the survey is dropped and takes no slot.
                if (bean.type != null && bean.type == 21) {
                    bean.type = 4
                    if (surveyEnabled) {
                        var surveyIndex = findSurveyIndex(bean.infos)
                        if (surveyIndex != -1) {
                            bean.infos.removeAt(surveyIndex)
                            if (bean.infos == null || bean.infos.isNotEmpty()) {
                                validOwnBeans.add(bean)
                                displayIndex++
                            }
                        } else {
                            validOwnBeans.add(bean)
                            displayIndex++
                        }
                    } else {
                        validOwnBeans.add(bean)
                        displayIndex++
                    }
                } else {
                    validOwnBeans.add(bean)
                    displayIndex++
                }
            } else {
                continue
            }
        }
        // The list goes to the observer first; the products then come from preloader 1, or from
        // loadProductList when that preload is unavailable or fails.
        observer?.onListLoaded(validOwnBeans)
        val preLoader = PreloadDataManager.getPreLoader(1)
        if (!handlePreloadResult(preLoader,
                { loader ->
                    observer?.onProductLoaded(loader.data as? Products)
                },
                { loadProductList() })
        ) {
            loadProductList()
        }
    }

    /**
     * Loads the entry list, which in turn triggers the product list, and checks the calendar
     * switch independently.
     */
    fun start() {
        loadOwnProducts()
        checkCalendarSwitch()
    }

    /**
     * Reports null products when recommendations are disabled; otherwise only a successful
     * response reaches the observer.
     */
    fun loadProductList() {
        if (!CustomRecommendModel.isRecommendEnabled()) {
            observer?.onProductLoaded(null)
        } else {
            RetrofitManager.getInstance().create(StoreApiService::class.java)
                .getRecommendProducts()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpResultSubscriber<Products>() {
                    override fun onSuccess(t: Products) {
                        observer?.onProductLoaded(t)
                    }
                })
        }
    }

    /**
     * Fetches recycle data for the reserved slot; nothing is reported when isShow is false or the
     * request fails.
     */
    fun loadRecycleDevice() {
        RecyclerDeviceModel().getDeviceRecycle("1029321")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpResultSubscriber<DeviceRecycleBean>() {
                override fun onSuccess(t: DeviceRecycleBean) {
                    t.data.let {
                        if (it.isShow) {
                            it.title = recycleProduct?.name
                            // Needs recycleProduct and its showName; a null throws here.
                            it.showName = recycleProduct?.showName!!
                            recycleData = t.data
                            // The held-back neigou bean takes a counted slot but is not in the
                            // list, so a recycle slot after it moves up by one: neigouIndex 1 and
                            // recycleIndex 3 give 2. If neigou was added inline or is absent, the
                            // index is used as is.
                            val finalIndex =
                                if (recycleIndex > neigouIndex && neigouIndex > -1 && !neigouAdded) {
                                    recycleIndex - 1
                                } else {
                                    recycleIndex
                                }
                            // Reported only once per presenter, even across reloads.
                            if (!recycleShown) {
                                recycleShown = true
                                observer?.onRecycleDataLoaded(
                                    t.data,
                                    finalIndex
                                )
                            }
                        }
                    }
                }

                override fun onFailure(e: Throwable) {
                    super.onFailure(e)
                    LogUtil.logDebugTagged("owntest", "getRecycle onFailure:$e")
                }
            })
    }

    /**
     * Runs only after a successful login check. The stored push count is sent first when it is not
     * 0, then the message service, if present, reports its own count through the same observer
     * callback.
     */
    fun fetchMessageCount() {
        UserCenterProxy.getInstance().checkLogin(object : ILoginCallback {
            override fun onLoginSuccessed() {
                val count: Long? = SpUtil.getLong("message_count_push", 0)
                if (count == null || count != 0L) {
                    observer?.onValueChanged(count!!.toLong())
                }
                messageService?.queryMessageCount {
                    observer?.onValueChanged(it)
                }
            }

            override fun onLoginFailed() {}

        })

    }

    private val messageService: IMessageService?
        get() = messageServiceLazy


    /**
     * Clears the neigou state, including the shared companion flag, then reloads. Recycle state
     * stays, so the reload adds cached recycle data inline; a consumed preloader stays USED, so
     * the data comes from the database and network.
     */
    fun reset() {
        neigouProduct = null
        neigouShown = false
        neigouAdded = false
        neigouIndex = -1
        loadOwnProducts()
    }

    /**
     * Stores the flag and rebuilds the whole list, so the new survey setting applies on that
     * reload.
     */
    fun setSurveyEnabled(enabled: Boolean) {
        surveyEnabled = enabled
        loadOwnProducts()
    }
}
