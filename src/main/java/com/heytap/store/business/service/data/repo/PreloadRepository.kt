/*
 * Fetches official-service icon groups and latest-news banners ahead of use and keeps them in
 * public fields on a singleton. Each request goes through ServiceRepository. A meta code of 200
 * stores the fresh list and writes it to ServiceCacheUtil. Any other code, or a failure, reads the
 * cached list into the matching cached* field instead. On OPPO-brand devices, icons linking to the
 * health-check component or to unsupported quick apps are removed before storing. Fresh results
 * and cached results go to separate fields, and neither path writes the other's field.
 */
package com.heytap.store.business.service.data.repo

import android.text.TextUtils
import com.heytap.store.base.core.http.HttpResultSubscriber
import com.heytap.store.base.core.util.DeviceInfoUtil
import com.heytap.store.base.core.util.QuickAppUtil
import com.heytap.store.business.service.data.protobuf.BannerDetails
import com.heytap.store.business.service.data.protobuf.Banners
import com.heytap.store.business.service.data.protobuf.IconDetails
import com.heytap.store.business.service.data.protobuf.ServiceIcons
import com.heytap.store.business.service.data.protobuf.ServiceIconsDetail
import com.heytap.store.business.service.utils.ServiceCacheUtil
import io.reactivex.disposables.Disposable

/**
 * 预加载数据
 */
object PreloadRepository {

    /**
     * Both helpers are created on first use and shared by every call on this singleton.
     */
    private val repository by lazy { ServiceRepository() }
    private val cacheUtil by lazy { ServiceCacheUtil() }

    /**
     * Set only by the cache fallback, and only when the cached list is non-empty. Otherwise it
     * keeps its previous value, which starts as null.
     */
    var cachedOfficialServices: List<ServiceIconsDetail>? = null
    /**
     * Set only after a meta code of 200, holding the brand-filtered list.
     */
    var officialServices: List<ServiceIconsDetail>? = null
    var cachedLatestNews: List<BannerDetails>? = null
    var latestNews: List<BannerDetails>? = null


    /**
     * Starts both requests without waiting. The fields are filled later, in the subscriber
     * callbacks.
     */
    fun preload() {
        getOfficialService()
        getLatestNews()
    }

    private fun getLatestNews() {
        val observable = object : HttpResultSubscriber<Banners>() {
            override fun onSuccess(t: Banners) {
                // A delivered response whose meta is null or whose code is not 200 is treated like
                // a failure and falls back to the cache.
                if (t.meta?.code == 200) {
                    latestNews = t.details
                    cacheUtil.saveBanners(t.details)
                } else {
                    getLatestNewsCache()
                }
            }


            // Runs the base failure handling first, then loads the cached banners.
            override fun onFailure(e: Throwable?) {
                super.onFailure(e)
                getLatestNewsCache()
            }
        }
        repository.requestBanners(observable)
    }

    private fun getOfficialService() {
        val observable: HttpResultSubscriber<ServiceIcons> =
            object : HttpResultSubscriber<ServiceIcons>() {
                override fun onSuccess(t: ServiceIcons) {
                    if (t.meta?.code == 200) {
                        // t.details is copied into a mutable list so groups can be replaced at
                        // index i below.
                        val serviceList: MutableList<ServiceIconsDetail> = arrayListOf()
                        serviceList.addAll(t.details)
                        if (DeviceInfoUtil.isOPPOBrand()) {
                            val size = serviceList.size
                            for (i in 0 until size) {
                                val list2: MutableList<IconDetails> =
                                    java.util.ArrayList<IconDetails>()
                                // Builds a new icon list for this group, keeping only the icons
                                // that pass the filter.
                                for (icon in serviceList[i].icons.details) {
                                    // drop health-check links and quick-app links that aren't supported
                                    val delete: Boolean =
                                        (!TextUtils.isEmpty(icon.link) && icon.link.contains("com/oppo/store/component/service/healthcheck")) || QuickAppUtil.isNoSupportQuickProgram(
                                            icon.link
                                        )
                                    if (!delete) {
                                        list2.add(icon)
                                    }
                                }
                                // Only groups that lost at least one icon are rebuilt through
                                // their builders. For example, a group of 5 icons with one
                                // health-check link becomes a new detail with 4, while untouched
                                // groups keep their original object.
                                if (list2.size != serviceList[i].icons.details.size) {
                                    val newDetail: ServiceIconsDetail = serviceList[i].newBuilder().setIcons(
                                        serviceList[i].icons.newBuilder().details(list2).build()
                                    ).build()
                                    serviceList[i] = newDetail
                                }
                            }
                        }
                        // The filtered list is both exposed and cached, so later cache reads
                        // return the already-filtered icons.
                        officialServices = serviceList
                        cacheUtil.saveServiceIconsDetails(serviceList)
                    } else {
                        getOfficialServiceCache()
                    }
                }

                override fun onFailure(e: Throwable?) {
                    super.onFailure(e)
                    getOfficialServiceCache()
                }

            }

        repository.requestServiceIcons(observable)
    }


    /**
     * Public so it can also be called from outside the fallback path. Only non-empty lists are
     * kept. Errors and completion are ignored, so a failed or empty read leaves cachedLatestNews
     * unchanged.
     */
    fun getLatestNewsCache() {
        val observer = object : io.reactivex.Observer<List<BannerDetails>> {
            override fun onComplete() {}

            override fun onError(e: Throwable) {}

            override fun onNext(list: List<BannerDetails>) {
                if (!list.isNullOrEmpty()) {
                    cachedLatestNews = list
                }
            }

            override fun onSubscribe(d: Disposable) {}
        }

        cacheUtil.getBanners().subscribe(observer)
    }

    /**
     * Same rules as getLatestNewsCache: only a non-empty cached list replaces
     * cachedOfficialServices, and errors are ignored.
     */
    fun getOfficialServiceCache() {
        val observer = object : io.reactivex.Observer<List<ServiceIconsDetail>> {
            override fun onComplete() {
            }

            override fun onError(e: Throwable) {
            }

            override fun onNext(list: List<ServiceIconsDetail>) {
                if (!list.isNullOrEmpty()) {
                    cachedOfficialServices = list
                }
            }

            override fun onSubscribe(d: Disposable) {
            }

        }

        cacheUtil.getServiceIconsDetails()
            .subscribe(observer)
    }
}
