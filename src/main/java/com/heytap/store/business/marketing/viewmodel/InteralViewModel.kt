/*
 * Holds the credits home screen data streams: banner, credit value, tabs and home page content.
 * Each stream is a switchMap over its own Int trigger, so calling the matching setter starts a
 * repository request and swaps in its LiveData. The Int is never passed to the repository and only
 * signals a refresh. goodsEntity is a separate mutable holder that callers read and write
 * directly.
 */
package com.heytap.store.business.marketing.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.heytap.store.business.marketing.bean.BannerEntity
import com.heytap.store.business.marketing.bean.CreditHomeBean
import com.heytap.store.business.marketing.bean.CreditsGoodsEntity
import com.heytap.store.business.marketing.bean.IntegralBaseEntity
import com.heytap.store.business.marketing.bean.TabBean
import com.heytap.store.business.marketing.repo.IntegralRepository
import com.heytap.store.platform.mvvm.BaseViewModel
import com.heytap.store.usercenter.CreditEntity

class InteralViewModel : BaseViewModel() {

    private val creditsValueTrigger = MutableLiveData<Int>()

    private val goodsEntity = MutableLiveData<CreditsGoodsEntity>()

    private val bannerIdTrigger = MutableLiveData<Int>()

    private val tabIdTrigger = MutableLiveData<Int>()

    private val creditHomePageTrigger = MutableLiveData<Int>()

    /**
     * Created on first use, when a switchMap lambda first runs after a trigger fires.
     */
    private val repository by lazy { IntegralRepository() }

    /**
     * Nothing loads until bannerIdTrigger has a value and banner is being observed.
     */
    private val bannerLiveData = bannerIdTrigger.switchMap {
        repositoryOf().getBannerData()
    }

    private val creditsLiveData = creditsValueTrigger.switchMap {
        repositoryOf().getCredit()
    }

    private val tabsLiveData = tabIdTrigger.switchMap {
        repositoryOf().loadTabs()
    }

    private val creditHomePageLiveData = creditHomePageTrigger.switchMap {
        repositoryOf().getCreditsPageData()
    }

    val banner: LiveData<BannerEntity>
        get() = bannerLiveData

    val credits: LiveData<IntegralBaseEntity<CreditEntity>>
        get() = creditsLiveData

    val tabs: LiveData<IntegralBaseEntity<List<TabBean>>>
        get() = tabsLiveData

    val creditHomePage: LiveData<IntegralBaseEntity<List<CreditHomeBean>>>
        get() = creditHomePageLiveData

    fun setBannerId(num: Int = 1) {
        // Uses value, so call this from the main thread. Each call, even with the same number,
        // requests the banner again.
        bannerIdTrigger.value = num
    }

    fun setCreditHomePageId(num: Int = 1) {
        creditHomePageTrigger.value = num
    }

    fun setTabId(num: Int = 1) {
        tabIdTrigger.value = num
    }

    fun setCreditsValueId(num: Int = 1) {
        creditsValueTrigger.value = num
    }

    private fun repositoryOf() = repository

    fun getGoodsEntity(): MutableLiveData<CreditsGoodsEntity> {
        return goodsEntity
    }
}
