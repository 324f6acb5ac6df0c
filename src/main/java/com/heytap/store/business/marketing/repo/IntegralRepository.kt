/*
 * Loads the data for a credits and points marketing screen, both from an ActionApi network service
 * and from the user-center proxy. Each result is posted into a lazily created MutableLiveData,
 * which the same method returns right away, before any value has arrived. Each network loader runs
 * its request on the RxJava io scheduler and wraps the response in a Success or Error holder. It
 * then switches to the main thread and publishes with postValue. The holders live as long as the
 * repository, so a repeated call posts again into the same LiveData, and earlier observers receive
 * the new value.
 */
package com.heytap.store.business.marketing.repo

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.heytap.network.RetrofitManager
import com.heytap.store.base.facade.HTStoreFacade
import com.heytap.store.business.marketing.R
import com.heytap.store.business.marketing.api.ActionApi
import com.heytap.store.business.marketing.bean.BannerBean
import com.heytap.store.business.marketing.bean.BannerEntity
import com.heytap.store.business.marketing.bean.CreditContentBean
import com.heytap.store.business.marketing.bean.CreditHomeBean
import com.heytap.store.business.marketing.bean.CreditsCategoryBean
import com.heytap.store.business.marketing.bean.CreditsGoodsEntity
import com.heytap.store.business.marketing.bean.IntegralBaseEntity
import com.heytap.store.business.marketing.bean.ProductContentBean
import com.heytap.store.business.marketing.bean.ProductDetailsBean
import com.heytap.store.business.marketing.bean.ProductInfosBean
import com.heytap.store.business.marketing.bean.TabBean
import com.heytap.store.business.marketing.common.MarketingUserCenterProxy
import com.heytap.store.business.marketing.http.HttpObserver
import com.heytap.store.business.marketing.util.MarketingContextGetter
import com.heytap.store.business.marketing.util.MarketingGsonUtil
import com.heytap.store.platform.tools.GsonUtils
import com.heytap.store.usercenter.AccountInfo
import com.heytap.store.usercenter.CreditCallBack
import com.heytap.store.usercenter.CreditEntity
import com.heytap.store.usercenter.LoginCallBack
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

internal class IntegralRepository {

    /**
     * Page size sent by getSpuCreditsData; loadProducts does not use it and has its own default of
     * 20.
     */
    val pageSize = 10

    /**
     * Created on first access and shared by every getBannerData call, so observers always see the
     * latest banner result.
     */
    val integralBanner by lazy {
        MutableLiveData<BannerEntity>()
    }

    val tabData by lazy {
        MutableLiveData<Any>()
    }

    val goodsDataList by lazy {
        MutableLiveData<CreditsGoodsEntity>()
    }

    val creditValue by lazy {
        MutableLiveData<IntegralBaseEntity<CreditEntity>>()
    }

    val creditProductValue by lazy {
        MutableLiveData<IntegralBaseEntity<List<ProductContentBean>>>()
    }

    val creditTabValue by lazy {
        MutableLiveData<IntegralBaseEntity<List<TabBean>>>()
    }

    val creditPageData by lazy {
        MutableLiveData<IntegralBaseEntity<List<CreditHomeBean>>>()
    }

    /**
     * Returns integralBanner at once; the banner result is posted later from the Rx callbacks.
     */
    fun getBannerData(): MutableLiveData<BannerEntity> {
        api.getBanners()
            .subscribeOn(Schedulers.io())
            .map {
                // A non-200 code or empty details becomes Success(null), not Error, so
                // onRequestFailed only sees failures thrown by the stream itself.
                if (it.meta.code == 200 && it.details.isNotEmpty()) {
                    // Details are serialized back to JSON and parsed as BannerBean, and null
                    // entries are dropped by filterNotNull.
                    val json = GsonUtils.toJson(it.details)
                    val list = MarketingGsonUtil.parseGsonList(json, BannerBean::class.java).filterNotNull()
                    BannerEntity.Success(list)
                } else {
                    BannerEntity.Success(null)
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpObserver<BannerEntity>() {

                override fun onRequestFailed(e: Throwable) {
                    integralBanner.postValue(BannerEntity.Error(e as Exception))
                }

                override fun onRequestSucceeded(t: BannerEntity) {
                    integralBanner.postValue(t)
                }
            })
        return integralBanner
    }

    /**
     * Every login or credit outcome posts into creditValue, but if userService() returns null, the
     * safe calls skip everything and creditValue keeps its previous value.
     */
    fun getCredit(): MutableLiveData<IntegralBaseEntity<CreditEntity>> {
        MarketingUserCenterProxy.userService()?.loginIfNeeded(false,object : LoginCallBack{
            override fun loginSuccess(account: AccountInfo) {
                // 如果用户已经登录,查询用户积分
                MarketingUserCenterProxy.userService()?.queryCredit(MarketingContextGetter.getApplicationContext(), object :
                    CreditCallBack {
                    override fun onSuccess(creditEntity: CreditEntity) {
                        creditValue.postValue(IntegralBaseEntity.Success(creditEntity))
                    }

                    override fun onFailure(msg: String) {
                        // The msg from queryCredit is not carried over; the posted text is the
                        // same as for a failed login.
                        val exception = Exception("获取积分失败,用户未登陆")
                        creditValue.postValue(IntegralBaseEntity.Error(exception))
                    }
                })
            }
            override fun loginFailed() {
                val exception = Exception("获取积分失败,用户未登陆")
                creditValue.postValue(IntegralBaseEntity.Error(exception))
            }
        })
        return creditValue
    }

    /**
     * The four arguments go unchanged to getCreditContent, and results replace the previous value
     * of creditProductValue.
     */
    fun loadProducts(
        cate: String,
        sort: String,
        index: Int,
        size: Int = 20
    ): MutableLiveData<IntegralBaseEntity<List<ProductContentBean>>> {
        api.getCreditContent(cate, sort, index, size)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpObserver<CreditContentBean>() {
                override fun onRequestFailed(e: Throwable) {
                    // The error is posted to creditProductValue
                    creditProductValue.postValue(IntegralBaseEntity.Error(e as Exception))
                }

                override fun onRequestSucceeded(t: CreditContentBean) {
                    val productList = arrayListOf<ProductContentBean>()
                    // Built empty, and its data is filled in below.
                    val success = IntegralBaseEntity.Success<List<ProductContentBean>>()
                    // Only code 200 with non-null data fills the list; code 500, for example,
                    // still posts Success whose data is an empty list.
                    if (t.code == 200) {
                        t.data?.let { productList.addAll(it) }
                    }
                    success.data = productList
                    creditProductValue.postValue(success)
                }
            })
        return creditProductValue
    }

    /**
     * Builds an ordered list of sections: type 1 holds the banners, then type 2 holds the category
     * tabs. allPageData is local to each call and is filled by the stream operators before it is
     * emitted.
     */
    fun getCreditsPageData(): MutableLiveData<IntegralBaseEntity<List<CreditHomeBean>>> {
        val allPageData = arrayListOf<CreditHomeBean>()

        api
            .getBanners()
            .subscribeOn(Schedulers.io())
            .map {
                val resultList = arrayListOf<BannerBean>()
                if (it.meta.code == 200 && it.details.isNotEmpty()) {
                    val json = GsonUtils.toJson(it.details)
                    val list = MarketingGsonUtil.parseGsonList(json, BannerBean::class.java).filterNotNull()
                    // Keeps at most four banners: six parsed banners become the first four through
                    // subList(0, 4), and three stay as all three.
                    if (list.size > 4) {
                        resultList.addAll(list.subList(0, 4))
                    } else {
                        resultList.addAll(list)
                    }
                }
                resultList
            }
            .flatMap { bannerList ->
                if (bannerList.isNotEmpty()) {
                    allPageData.add(CreditHomeBean(1, banner = bannerList))
                } else {
                    allPageData.add(
                        CreditHomeBean(
                            1,
                            banner = arrayListOf(BannerBean().apply {
                                imgResId = R.drawable.pf_marketing_integral_default_img
                            })
                        )
                    )
                }
                // The categories request starts only after the banner step has finished; a failure
                // in either request reaches onRequestFailed, and no sections are posted.
                api.getCreditsCategories()
            }
            .map { categories ->
                val tabList = arrayListOf<TabBean>()
                // A non-200 code or empty data leaves tabList empty, but the type 2 section is
                // still added.
                if (categories.code == 200) {
                    categories.data?.let { if (it.isNotEmpty()) tabList.addAll(it) }
                }
                CreditsCategoryBean().apply {
                    data = tabList
                    allPageData.add(CreditHomeBean(2, tab = this))
                }
                // The emitted list is the same allPageData instance, with both sections in order.
                allPageData
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpObserver<List<CreditHomeBean>>() {

                override fun onRequestFailed(e: Throwable) {
                    creditPageData.postValue(IntegralBaseEntity.Error(e as Exception))
                }

                override fun onRequestSucceeded(t: List<CreditHomeBean>) {
                    creditPageData.postValue(IntegralBaseEntity.Success(t))
                }
            })
        return creditPageData
    }

    /**
     * Like the tab step of getCreditsPageData, but the tabs are posted alone into creditTabValue.
     */
    fun loadTabs(): MutableLiveData<IntegralBaseEntity<List<TabBean>>> {
        api.getCreditsCategories()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpObserver<CreditsCategoryBean>() {
                override fun onRequestFailed(e: Throwable) {
                    creditTabValue.postValue(IntegralBaseEntity.Error(e as Exception))
                }

                override fun onRequestSucceeded(t: CreditsCategoryBean) {
                    val tabList = arrayListOf<TabBean>()
                    // Non-200 or empty data posts Success with an empty list rather than Error.
                    if (t.code == 200) {
                        t.data?.let { if (it.isNotEmpty()) tabList.addAll(it) }
                    }
                    creditTabValue.postValue(IntegralBaseEntity.Success(tabList))
                }
            })

        return creditTabValue
    }

    /**
     * Requests page currentPage with pageSize items; throttleLatest holds emissions to at most one
     * per 200 milliseconds.
     */
    fun getSpuCreditsData(currentPage: Int): MutableLiveData<CreditsGoodsEntity> {
        Log.d("IntegralRepository", "getSpuCreditsData: $currentPage")
        api.getSpuCredits(currentPage, pageSize)
            .throttleLatest(200, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                if (it.meta.code == 200 && it.details.isNotEmpty()) {
                    // Header items are built here, but only the details are returned
                    val productList = arrayListOf<ProductDetailsBean>()
                    val bean = ProductDetailsBean()
                    bean.url = it.topUrl ?: ""
                    productList.apply {
                        add(ProductDetailsBean().apply {
                            type = 2
                            val list = arrayListOf<ProductInfosBean>()
                            list.add(ProductInfosBean().apply {
                                creditsDetailsList = it.details
                            })
                            infos = list
                        })
                    }
                    // On code 200 with non-empty details, only it.details is wrapped; otherwise
                    // Success(null) is posted.
                    CreditsGoodsEntity.Success(it.details)
                } else {
                    CreditsGoodsEntity.Success(null)
                }
            }
            .subscribe(object : HttpObserver<CreditsGoodsEntity>() {
                override fun onRequestFailed(e: Throwable) {
                    goodsDataList.postValue(CreditsGoodsEntity.Error(e as Exception))
                }

                override fun onRequestSucceeded(t: CreditsGoodsEntity) {
                    // Only Success values are posted here; errors arrive through onRequestFailed
                    // as CreditsGoodsEntity.Error.
                    if (t is CreditsGoodsEntity.Success) {
                        goodsDataList.postValue(t)
                    }
                }
            })
        return goodsDataList
    }

    fun clear() {

    }


    /**
     * Created on first use from the store facade's network proxy and cast to ActionApi; every
     * request method in this class goes through this single instance.
     */
    private val api by lazy {
        HTStoreFacade.getInstance().getNetworkProxy().createService(
            ActionApi::class.java
        ) as ActionApi
    }
}
