/*
 * Drives a service screen by filling LiveData fields with icons, service icon groups, banners and
 * EIC card data. Banners and service icons come from a preload store when present, otherwise from
 * the network, with a local cache as fallback. Banner and service-icon loads both report into
 * updateLoadStatus, which merges their outcomes into one comResult keyed by the banners path. EIC
 * card actions read device identifiers asynchronously before calling the repository, and they
 * report through comResult or infoResult with the endpoint path as the third ComResult argument.
 * Results are written with setValue, which LiveData only accepts on the main thread.
 */
package com.heytap.store.business.service.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.heytap.store.base.core.connectivity.ConnectivityManagerProxy
import com.heytap.store.base.core.http.HttpResultSubscriber
import com.heytap.store.base.core.state.CommonConfig
import com.heytap.store.base.core.util.DeviceInfoUtil
import com.heytap.store.base.core.util.NullObjectUtil
import com.heytap.store.base.core.util.QuickAppUtil
import com.heytap.store.base.core.util.SpUtil
import com.heytap.store.business.service.const_.EicCardErrCode
import com.heytap.store.business.service.data.entity.ComResult
import com.heytap.store.business.service.data.protobuf.BannerDetails
import com.heytap.store.business.service.data.protobuf.Banners
import com.heytap.store.business.service.data.protobuf.EicCardInfo
import com.heytap.store.business.service.data.protobuf.IconDetails
import com.heytap.store.business.service.data.protobuf.Icons
import com.heytap.store.business.service.data.protobuf.Operation
import com.heytap.store.business.service.data.protobuf.ServiceIcons
import com.heytap.store.business.service.data.protobuf.ServiceIconsDetail
import com.heytap.store.business.service.data.repo.PreloadRepository
import com.heytap.store.business.service.data.repo.ServiceRepository
import com.heytap.store.business.service.utils.ServiceCacheUtil
import com.heytap.store.platform.mvvm.BaseViewModel
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.NetworkUtils
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class ServiceViewModel : BaseViewModel() {
    private val repository by lazy { ServiceRepository() }
    private val cacheUtil by lazy { ServiceCacheUtil() }
    val eicCardInfo = MutableLiveData<EicCardInfo>()
    val iconDetails = MutableLiveData<List<IconDetails>>()
    val serviceIconsDetails = MutableLiveData<List<ServiceIconsDetail>>()
    val banners = MutableLiveData<List<BannerDetails>>()
    /**
     * Shared by the EIC card open flow and the page refresh status, and observers tell them apart
     * by the path carried in ComResult.
     */
    val comResult = MutableLiveData<ComResult?>()
    val infoResult = MutableLiveData<ComResult?>()
    /**
     * Holds the last status per request path and is written only by updateLoadStatus. The shown
     * code uses exactly two keys, the service-icons path and the banners path, and the size check
     * in updateLoadStatus counts on that.
     */
    private val requestStatus = HashMap<String, Int?>()

    /**
     * 开通Eic卡
     */
    private fun requestOpenEicCard(imei: String, encryption: String) {
        val subscriber = object : HttpResultSubscriber<Operation>() {
            override fun onSuccess(data: Operation) {
                // Counts as opened either when msg is the literal "true" or when the meta code
                // equals EicCardErrCode.cardDisabled, so a disabled card still takes the success
                // branch and its code reaches observers.
                val isSuccess =
                    "true" == data.msg || data.meta.code == EicCardErrCode.cardDisabled
                if (isSuccess) {
                    // Falls back to -1 if meta is missing, so observers receive the server code
                    // whenever one is present.
                    val code = data.meta?.code ?: -1
                    comResult.value =
                        ComResult(code, data.meta?.errorMessage, "/imei/v1/eicCard/open")
                } else {
                    comResult.value =
                        ComResult(-1, data.meta?.errorMessage, "/imei/v1/eicCard/open")
                }
            }

            override fun onFailure(e: Throwable?) {
                super.onFailure(e)
                // Picks the toast text by connectivity: the generic error string when a network is
                // available, and the no-network string otherwise.
                val error: String = if (ConnectivityManagerProxy.isAvailable(
                        ContextGetterUtils.getContext()
                    )
                ) {
                    CommonConfig.toastErrorStr
                } else {
                    CommonConfig.toastNoNetStr
                }
                comResult.value = ComResult(-1, error, "/imei/v1/eicCard/open")
            }
        }
        repository.requestOperation(imei, encryption, subscriber)
    }

    /**
     * 获取Eic卡信息
     */
    private fun fetchEicCardInfo(imei: String, rsaKey: String) {
        val subscriber: HttpResultSubscriber<EicCardInfo> =
            object : HttpResultSubscriber<EicCardInfo>() {
                override fun onSuccess(t: EicCardInfo) {
                    eicCardInfo.value = t
                }

                override fun onFailure(e: Throwable?) {
                    super.onFailure(e)
                    // Offline failures post nothing, so infoResult only carries errors raised
                    // while a network was available; eicCardInfo keeps its previous value either
                    // way.
                    if (NetworkUtils.isNetworkAvailable(ContextGetterUtils.getContext())) {
                        infoResult.value = ComResult(-1, e?.message, "/imei/v1/eicCard/info")
                    }
                }
            }
        repository.requestEicCardInfo(imei, rsaKey, subscriber)
    }

    /**
     * 加载缓存的服务图标
     */
    fun loadCachedServiceIcons() {
        cacheUtil.getServiceIconsDetails().subscribe(object : Observer<List<ServiceIconsDetail>> {
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(serviceIconsDetails: List<ServiceIconsDetail>) {
                // An empty cached list counts as a failure of the service-icons request, just like
                // a read error in onError.
                if (serviceIconsDetails.isNotEmpty()) {
                    updateLoadStatus("/configs/v1/serviceIcons", 200)
                    this@ServiceViewModel.serviceIconsDetails.value = serviceIconsDetails
                } else {
                    updateLoadStatus("/configs/v1/serviceIcons", -1)
                }
            }

            override fun onError(e: Throwable) {
                updateLoadStatus("/configs/v1/serviceIcons", -1)
            }

            override fun onComplete() {}
        })
    }

    /**
     * 加载服务模块的图标
     */
    fun loadIcons() {
        val subscriber = object : HttpResultSubscriber<Icons>() {
            override fun onSuccess(t: Icons) {
                // Only a 200 meta code with non-empty details updates iconDetails. Any other
                // outcome, including failure, leaves the previous list in place and does not touch
                // requestStatus.
                if (t.meta?.code == 200) {
                    if (!NullObjectUtil.isNullOrEmpty(t.details)) {
                        iconDetails.value = (t.details)
                    }
                }
            }

            override fun onFailure(e: Throwable?) {
                super.onFailure(e)
            }
        }
        repository.requestIcons(subscriber)
    }

    /**
     * 开通Eic卡
     */
    fun openEicCard() {
        var imei = ""
        var encryption = ""
        // When hasQ() is false, the IMEI pair is derived from a stored RSA key; otherwise the
        // request goes out with both values empty.
        if (!DeviceInfoUtil.hasQ()) {

            // The read is asynchronous, so the request is sent from the callback, and an empty
            // stored key sends nothing at all.
            SpUtil.getStringAsync(
                "RSA_KEY",
                "SENSORS_ON",
                object : SpUtil.SpResultSubscriber<String>() {
                    override fun onSuccess(rsaKey: String) {
                        if (!TextUtils.isEmpty(rsaKey)) {
                            val rsaKeyAndAesImei =
                                DeviceInfoUtil.getRsaKeyAndAesImei(
                                    ContextGetterUtils.getContext(), rsaKey
                                )
                            // Needs at least two elements; otherwise both values stay empty
                            // strings and the request is still sent.
                            if (!NullObjectUtil.isNullOrEmptyOrIndexOut(rsaKeyAndAesImei, 1)) {
                                imei = rsaKeyAndAesImei[0]
                                encryption = rsaKeyAndAesImei[1]
                            }
                            requestOpenEicCard(imei, encryption)
                        }
                    }
                })
        } else {
            requestOpenEicCard(imei, encryption)
        }
    }

    /**
     * 更新整个服务模块的刷新状态
     */
    fun updateLoadStatus(key: String, value: Int?) {
        // Suppose banners reports -1 first: the map has one entry and nothing is posted. Service
        // icons then reports -1, the map has two entries with no 200, and a -1 result is posted.
        // If either reports 200 at any point, a 200 result is posted at once, and a later failure
        // of the other posts nothing.
        requestStatus[key] = value
        if (value == null || value != 200) {
            // Entries are overwritten and never removed here, so once both paths have reported,
            // this check depends only on whether either last status is 200. The posted path is the
            // banners path for both requests.
            if (requestStatus.size == 2 && !requestStatus.containsValue(200)) {
                //两个请求都已返回且均未成功
                comResult.value = ComResult(-1, "", "/configs/v1/banners/010408")
            }
        } else {
            //任一请求成功
            comResult.value = ComResult(200, "", "/configs/v1/banners/010408")
        }
    }

    /**
     * 获取Eic卡信息
     */
    fun loadEicCardInfo() {
        var imei = ""
        var rsaKey = ""
        // Three routes: when hasQ() is false, the stored RSA key yields the IMEI pair. Otherwise
        // the guid is ensured first and the info is fetched with empty imei and rsaKey.
        if (!DeviceInfoUtil.hasQ()) {

            SpUtil.getStringAsync(
                "RSA_KEY",
                "SENSORS_ON",
                object : SpUtil.SpResultSubscriber<String>() {
                    override fun onSuccess(savedRsaKey: String) {
                        if (!TextUtils.isEmpty(savedRsaKey)) {
                            val rsaKeyAndAesImei =
                                DeviceInfoUtil.getRsaKeyAndAesImei(
                                    ContextGetterUtils.getContext(), savedRsaKey
                                )
                            if (!NullObjectUtil.isNullOrEmptyOrIndexOut(rsaKeyAndAesImei, 1)) {
                                imei = rsaKeyAndAesImei[0]
                                rsaKey = rsaKeyAndAesImei[1]
                            }
                            fetchEicCardInfo(imei, rsaKey)
                        }
                    }
                })
        } else if (TextUtils.isEmpty(DeviceInfoUtil.guid)) {

            // Runs only when DeviceInfoUtil.guid is empty. The stored "guid" value is tried, and
            // if that is also empty, getGUIDAsync is started and no fetch happens in this call.
            SpUtil.getStringAsync("guid", "", object : SpUtil.SpResultSubscriber<String>() {
                override fun onSuccess(guid: String) {
                    if (TextUtils.isEmpty(guid)) {
                        DeviceInfoUtil.getGUIDAsync()
                    } else {
                        DeviceInfoUtil.guid = guid
                        // The guid is stored back on DeviceInfoUtil before fetching, so later
                        // calls take the direct branch.
                        fetchEicCardInfo(imei, rsaKey)
                    }
                }
            })
        } else {
            // The guid is already known, so the fetch runs right away with empty imei and rsaKey.
            fetchEicCardInfo(imei, rsaKey)
        }
    }

    /**
     * 加载Banner
     */
    fun loadBanners() {
        // A preloaded list wins outright and skips the network request.
        if (!PreloadRepository.latestNews.isNullOrEmpty()) {
            updateLoadStatus("/configs/v1/banners/010408", 200)
            banners.value = (PreloadRepository.latestNews)
            return
        }
        // A cached preload list is shown immediately, but the request still runs and may replace
        // it.
        if (!PreloadRepository.cachedLatestNews.isNullOrEmpty()) {
            updateLoadStatus("/configs/v1/banners/010408", 200)
            banners.value = (PreloadRepository.cachedLatestNews)
        }
        val subscriber = object : HttpResultSubscriber<Banners>() {
            override fun onSuccess(bannersResult: Banners) {
                // A non-200 code falls back to the local cache, which reports its own status. A
                // 200 response is written to the cache for later fallbacks.
                val isSuccess = bannersResult.meta?.code == 200
                if (isSuccess) {
                    updateLoadStatus("/configs/v1/banners/010408", 200)
                    banners.value = (bannersResult.details)
                    cacheUtil.saveBanners(bannersResult.details)
                } else {
                    //接口没有数据返回
                    //从本地缓存中取数据
                    loadCachedBanners()
                }
            }

            override fun onFailure(e: Throwable?) {
                super.onFailure(e)
                //接口请求失败
                //从本地缓存中取数据
                loadCachedBanners()
            }
        }
        repository.requestBanners(subscriber)
    }

    /**
     * 加载缓存的Banner
     */
    fun loadCachedBanners() {
        // Mirrors loadCachedServiceIcons for banners: a non-empty list reports 200 and is shown,
        // while an empty list or a read error reports -1 to updateLoadStatus.
        cacheUtil.getBanners().subscribe(object : Observer<List<BannerDetails>> {
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(bannerDetails: List<BannerDetails>) {
                if (bannerDetails.isNotEmpty()) {
                    updateLoadStatus("/configs/v1/banners/010408", 200)
                    banners.value = bannerDetails
                } else {
                    updateLoadStatus("/configs/v1/banners/010408", -1)
                }
            }

            override fun onError(e: Throwable) {
                updateLoadStatus("/configs/v1/banners/010408", -1)
            }

            override fun onComplete() {}
        })
    }

    /**
     * 加载服务图标
     */
    fun loadServiceIcons() {
        // Uses the same preference order as loadBanners: a preloaded list returns early, and a
        // cached preload list is shown while the network request still runs.
        if (!PreloadRepository.officialServices.isNullOrEmpty()) {
            updateLoadStatus("/configs/v1/serviceIcons", 200)
            serviceIconsDetails.value = (PreloadRepository.officialServices)
            return
        }
        if (!PreloadRepository.cachedOfficialServices.isNullOrEmpty()) {
            updateLoadStatus("/configs/v1/serviceIcons", 200)
            serviceIconsDetails.value = (PreloadRepository.cachedOfficialServices)
        }
        val subscriber = object : HttpResultSubscriber<ServiceIcons>() {
            override fun onSuccess(serviceIconsResult: ServiceIcons) {
                val isSuccess = serviceIconsResult.meta?.code == 200
                if (isSuccess) {
                    updateLoadStatus("/configs/v1/serviceIcons", 200)
                    // Copied into a mutable list so filtered groups can be replaced by index.
                    val details: MutableList<ServiceIconsDetail> =
                        ArrayList(serviceIconsResult.details)
                    //OPPO机型上过滤掉体检入口和不支持的快应用图标
                    if (DeviceInfoUtil.isOPPOBrand()) {
                        for (i in details.indices) {
                            var isModify = false
                            // Keeps an icon when its link is empty or lacks the healthcheck path,
                            // and QuickAppUtil does not report it as an unsupported quick app. For
                            // example, a group of five with one healthcheck link keeps four.
                            val temp = details[i].icons.details.filter {
                                (TextUtils.isEmpty(it.link)
                                        || !it.link.contains("com/oppo/store/component/service/healthcheck"))
                                        && !QuickAppUtil.isNoSupportQuickProgram(it.link)
                            }
                            // Only groups that lost icons are rebuilt through newBuilder and
                            // swapped into the list. Untouched groups keep their original
                            // instances.
                            if (temp.size != details[i].icons.details.size) {
                                isModify = true
                            }
                            if (isModify) {
                                val modify = details[i].newBuilder().setIcons(
                                    details[i].icons.newBuilder().setDetails(temp).build()
                                ).build()
                                details[i] = modify
                            }
                        }
                    }
                    serviceIconsDetails.value = details
                    // The filtered list, not the raw response, is what gets cached, so
                    // loadCachedServiceIcons later returns it already filtered.
                    cacheUtil.saveServiceIconsDetails(details)
                } else {
                    //接口没有数据返回
                    //从本地缓存中取数据
                    loadCachedServiceIcons()
                }
            }

            override fun onFailure(e: Throwable?) {
                super.onFailure(e)
                //接口请求失败
                //从本地缓存中取数据
                loadCachedServiceIcons()
            }
        }
        repository.requestServiceIcons(subscriber)
    }
}
