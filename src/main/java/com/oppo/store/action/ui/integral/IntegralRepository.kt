/*
 * Loads the data for a credits page (banners, the user's credit balance, category tabs, product
 * lists and per-item credit goods) and exposes each result through a MutableLiveData field that
 * the repository keeps. Each fetch method gets a Retrofit service from RetrofitManager, runs the
 * request on the RxJava io scheduler and posts a Success or Error wrapper into its LiveData. It
 * returns that same LiveData at once, before the request completes. The matching get methods
 * return the same instances without starting a request, so a caller can observe first and trigger
 * a fetch later. fetchCreditsPage chains the banner request into the category request and merges
 * both into one list for the home screen.
 */
package com.oppo.store.action.ui.integral

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.heytap.uccreditlib.CreditCallback
import com.oppo.http.HttpResultSubscriber
import com.oppo.http.RetrofitManager
import com.oppo.store.ContextGetter
import com.oppo.store.action.R
import com.oppo.store.action.api.ActionApi
import com.oppo.store.action.api.CreditApi
import com.oppo.store.action.model.bean.BannerBean
import com.oppo.store.action.model.bean.BannerEntity
import com.oppo.store.action.model.bean.CreditContentBean
import com.oppo.store.action.model.bean.CreditHomeBean
import com.oppo.store.action.model.bean.CreditsCategoryBean
import com.oppo.store.action.model.bean.IntegralBaseEntity
import com.oppo.store.action.model.bean.ProductContentBean
import com.oppo.store.action.model.bean.TabBean
import com.oppo.store.db.entity.bean.CreditCallbackEntity
import com.oppo.store.db.entity.bean.ProductDetailsBean
import com.oppo.store.db.entity.bean.ProductInfosBean
import com.oppo.store.usercenter.UcCreditProxy
import com.oppo.store.usercenter.UserCenterProxy
import com.heytap.store.platform.ILoginCallback
import com.oppo.store.util.GsonUtils
import com.oppo.store.util.LogUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

private const val TAG = "IntegralRepository"

class IntegralRepository {

    /**
     * Passed to getCredits as the page size in fetchSpuCredits and exposed through getPageSize.
     */
    private val pageSize = 10
    /**
     * Every LiveData below is created once per repository, so repeated fetches post into the same
     * instance and existing observers keep receiving new values.
     */
    private val bannerData = MutableLiveData<BannerEntity>()

    private val objectData = MutableLiveData<Any>()
    private val goodsData = MutableLiveData<CreditsGoodsEntity>()
    private val creditData = MutableLiveData<IntegralBaseEntity<CreditCallbackEntity>>()
    private val productData = MutableLiveData<IntegralBaseEntity<List<ProductContentBean>>>()
    private val tabData = MutableLiveData<IntegralBaseEntity<List<TabBean>>>()
    private val creditHomeData = MutableLiveData<IntegralBaseEntity<List<CreditHomeBean>>>()


    //获取 banner 数据信息
    fun fetchBannerData(): MutableLiveData<BannerEntity> {
        val actionService = RetrofitManager.getInstance().getService(ActionApi::class.java)
        actionService.getBanners()
                .subscribeOn(Schedulers.io())
                .map {
                    // Banners are parsed only when meta code is 200 and details is non-empty. Any
                    // other response still ends as Success(null), not Error, so observers must
                    // handle a null list. The details are re-serialized to JSON and parsed as a
                    // BannerBean list through GsonUtils.
                    val code = it.meta.code
                    if (code != null && code == 200) {
                        if (it.details.isNotEmpty()) {
                            val banners = GsonUtils.jsonToList(GsonUtils.toJson(it.details), BannerBean::class.java)
                            return@map BannerEntity.Success(banners)
                        }
                    }
                    return@map BannerEntity.Success(null)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpResultSubscriber<BannerEntity>() {
                    override fun onSuccess(entity: BannerEntity?) {
                        // A null entity from the subscriber is normalized to Success(null), which
                        // matches what the map step emits for an empty or non-200 response.
                        if (entity != null) {
                            bannerData.postValue(entity)
                        } else {
                            bannerData.postValue(BannerEntity.Success(null))
                        }
                    }

                    override fun onFailure(e: Throwable?) {
                        super.onFailure(e)
                        // Failures are reported as Error wrapping the received throwable.
                        bannerData.postValue(BannerEntity.Error(e as Exception))
                    }
                })

        return bannerData
    }


    //获取个人信息
    fun fetchCredit(): MutableLiveData<IntegralBaseEntity<CreditCallbackEntity>> {
        // Checks login first. When the user is not logged in, an Error is posted without any
        // credit request; otherwise the balance is requested through UcCreditProxy.
        UserCenterProxy.getInstance().checkLogin(false, object : ILoginCallback {
            override fun onLoginFailed() {
                 val error =IntegralBaseEntity.Error<CreditCallbackEntity>(Exception("获取积分失败,用户未登陆"))
                creditData.postValue(error)
            }

            override fun onLoginSuccessed() {
                UcCreditProxy.getInstance().getCredit(ContextGetter.getContext(), object : CreditCallback() {
                    override fun onFailed(i: Int, str: String) {
                        LogUtil.logDebugTagged(TAG, "getCredit onFailed:" + str)
                        // A failed credit lookup posts the same message as the not-logged-in case,
                        // so observers cannot tell the two apart. The callback's code and text are
                        // only logged.
                        val error =IntegralBaseEntity.Error<CreditCallbackEntity>(Exception("获取积分失败,用户未登陆"))
                        creditData.postValue(error)
                    }

                    override fun onSuccess(i: Int, str: String) {
                        LogUtil.logDebugTagged(TAG, "getCredit onSuccess:" + str)
                        // The callback's string is JSON and is parsed directly into
                        // CreditCallbackEntity.
                        val entity = GsonUtils.fromJson(str, CreditCallbackEntity::class.java)
                        val success =IntegralBaseEntity.Success<CreditCallbackEntity>(entity)
                        creditData.postValue(success)
                    }
                })
            }

        })

        return creditData
    }

    //获取 首页数据
    fun getCreditHomeData(): MutableLiveData<IntegralBaseEntity<List<CreditHomeBean>>> {
        // Starts no request; this LiveData has a value only after fetchCreditsPage has posted one.
        return creditHomeData
    }

    //获取商品数据
    fun fetchProducts(cate: String, sort: String, offset: Int, limit: Int = 20): MutableLiveData<IntegralBaseEntity<List<ProductContentBean>>> {
        val creditApi = RetrofitManager.getInstance().getService(CreditApi::class.java)
        creditApi.getCreditContents(cate, sort, offset, limit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpResultSubscriber<CreditContentBean>() {
                    override fun onSuccess(t: CreditContentBean?) {
                        val contents = ArrayList<ProductContentBean>()
                        val contentEntity = IntegralBaseEntity.Success<List<ProductContentBean>>()
                        // A code other than 200, or null data, still posts Success with an empty
                        // list. For example, code 500 yields Success(emptyList) rather than Error.
                        if (t?.code == 200) {
                            t.data?.let { contents.addAll(it) }
                        }
                        contentEntity.data = contents
                        productData.postValue(contentEntity)
                    }

                    override fun onFailure(e: Throwable?) {
                        super.onFailure(e)
                        val error = IntegralBaseEntity.Error<List<ProductContentBean>>()
                        // A null throwable is replaced by a generic exception, so the posted Error
                        // always carries one.
                        error.e = if (e != null) e as  Exception else Exception("接口数据请求失败")
                        productData.postValue(error)
                    }
                })
        return productData
    }

    fun getProductData(): MutableLiveData<IntegralBaseEntity<List<ProductContentBean>>> {
        return productData
    }

    //获取商品类别tab数据
    fun getTabData(): MutableLiveData<IntegralBaseEntity<List<TabBean>>> {
        return tabData
    }
    //获取个人信息
   fun  getCreditData(): MutableLiveData<IntegralBaseEntity<CreditCallbackEntity>>{
        return creditData
    }

    //获取总数据
    fun fetchCreditsPage(): MutableLiveData<IntegralBaseEntity<List<CreditHomeBean>>> {
        // dataList is created per call and captured by the chain's lambdas. Entries are appended
        // in chain order: first the type 1 banner item, then the type 2 category item.
        val dataList = ArrayList<CreditHomeBean>()
        val actionService = RetrofitManager.getInstance().getService(ActionApi::class.java)
        actionService.getBanners()
                .subscribeOn(Schedulers.io())
                .map {
                    val banners = ArrayList<BannerBean>()
                    val code = it.meta.code
                    if (code != null && code == 200) {
                        if (it.details.isNotEmpty()) {
                            var finalList = GsonUtils.jsonToList(GsonUtils.toJson(it.details), BannerBean::class.java)
                            // at most 4 banners are shown
                            if (finalList.size > 4) {
                                // subList returns a view of the parsed list, and addAll below
                                // copies those items into banners. With 6 banners, only indices 0
                                // to 3 are kept.
                                finalList = finalList.subList(0, 4)
                            }
                            finalList.apply {
                                banners.addAll(this)
                            }
                        }
                    }
                    banners
                }
                .flatMap {
                    // With no banners, a single placeholder bean showing a local drawable is
                    // added, so the type 1 slot is always present.
                    if (it.isNotEmpty()) {
                        dataList.add(CreditHomeBean(1,  banners = it))
                    } else {
                            val bean =BannerBean()
                            bean.imgResId = R.drawable.action_integral_default_img
                        dataList.add(CreditHomeBean(1,  banners = listOf(bean)))
                    }
                    // The category request starts only after the banner result has been mapped. A
                    // failure in either request ends in the single onFailure below.
                    val service = RetrofitManager.getInstance().getService(CreditApi::class.java)
                    service.getCreditCategories()
                }.map {
                    val tabs = ArrayList<TabBean>()
                    val code = it.code
                    // A code other than 200 or empty data leaves tabs empty, but the type 2 item
                    // is still added with that empty list.
                    if (code != null && code == 200) {
                        if (it.data !=null && it.data!!.isNotEmpty()) {
                            tabs.addAll(it.data!!)
                        }
                    }
                    val creditCategories = CreditsCategoryBean().apply {
                        data = tabs
                    }
                    dataList.add(CreditHomeBean(2, creditCategories))
                    dataList
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpResultSubscriber<List<CreditHomeBean>>() {
                    override fun onFailure(e: Throwable?) {
                        super.onFailure(e)
                        creditHomeData.postValue(IntegralBaseEntity.Error(e as  Exception))
                    }

                    // t is the dataList built above, holding two items when both requests succeed.
                    override fun onSuccess(t: List<CreditHomeBean>) {
                        creditHomeData.postValue(IntegralBaseEntity.Success(t))
                    }
                })
        return creditHomeData
    }

    fun fetchTabs(): MutableLiveData<IntegralBaseEntity<List<TabBean>>> {
        val creditApi = RetrofitManager.getInstance().getService(CreditApi::class.java)
        creditApi.getCreditCategories()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpResultSubscriber<CreditsCategoryBean>() {
                    override fun onSuccess(t: CreditsCategoryBean?) {
                        val tabs = ArrayList<TabBean>()
                        // Follows the same rule as fetchProducts: a non-200 response or empty data
                        // posts Success with an empty tab list.
                        if (t?.code == 200) {
                            t.data?.let {
                                if (it.isNotEmpty()) {
                                    tabs.addAll(it)
                                }
                            }
                        }
                        tabData.postValue(IntegralBaseEntity.Success(tabs))
                    }

                    override fun onFailure(e: Throwable?) {
                        super.onFailure(e)
                        // A throwable that is not an Exception is replaced by a generic exception
                        // before Error is posted.
                        tabData.postValue(IntegralBaseEntity.Error(if (e is Exception) e else Exception("接口数据请求失败")))
                    }
                })
        return tabData
    }


    fun getGoodsData(): MutableLiveData<CreditsGoodsEntity> {
        return goodsData
    }

    fun getBannerData(): MutableLiveData<BannerEntity> {
        return bannerData
    }

    fun getPageSize(): Int {
        return pageSize
    }

    fun fetchSpuCredits(spuId: Int): MutableLiveData<CreditsGoodsEntity> {
        Log.d(TAG, "getSpuCreditsData: $spuId")
        RetrofitManager.getInstance().getService(ActionApi::class.java)
                .getCredits(spuId, pageSize)
                .throttleLatest(200, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map {
                    val code = it.meta.code
                    if (code != null && code == 200) {
                        // Goods are emitted only when meta code is 200 and details is non-empty;
                        // otherwise the result is Success(null).
                        if (it.details.isNotEmpty()) {
                            val details = ProductDetailsBean()
                            details.url = it.topUrl ?: ""
                            val list = ArrayList<ProductDetailsBean>()

                            val productDetailsBean = ProductDetailsBean()
                            productDetailsBean.type = 2
                            val productInfosList = ArrayList<ProductInfosBean>()
                            val infosBean = ProductInfosBean()
                            infosBean.creditsDetailsList = it.details
                            productInfosList.add(infosBean)
                            productDetailsBean.infos = productInfosList
                            list.add(productDetailsBean)
                          // The posted value carries the response's details list as it was
                          // received.
                          return@map CreditsGoodsEntity.Success(it.details)
                        }
                    }
                    return@map CreditsGoodsEntity.Success(null)
                }
                .subscribe(object : HttpResultSubscriber<CreditsGoodsEntity>() {

                    override fun onSuccess(entity: CreditsGoodsEntity?) {
                        // Only Success values are posted; a null entity leaves goodsData
                        // unchanged.
                        entity?.apply {
                            if (entity is CreditsGoodsEntity.Success)
                                goodsData.postValue(entity)
                        }
                    }

                    override fun onFailure(e: Throwable?) {
                        super.onFailure(e)
                        // Failures post Error wrapping the received throwable.
                        goodsData.postValue(CreditsGoodsEntity.Error(e as Exception))
                    }
                })
        return goodsData
    }


    fun getObjectData(): MutableLiveData<Any> {

        return objectData
    }

    fun release() {

    }
}
