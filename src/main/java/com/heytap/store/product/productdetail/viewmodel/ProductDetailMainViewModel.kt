/*
 * Holds the state of a product detail page. It loads the product entity and many side sections,
 * such as delivery, suits, trade-in, ranking, ads, recommendations, cart count and share poster,
 * through network calls, and puts each result in its own MutableLiveData for the page to observe.
 * requestDetail stores the sku, seckill, crowdfunding, integral and refer ids in fields and then
 * calls requestDetailData; later loaders read those fields, and several read goodsSpuId or
 * productDetailData from productEntityLiveData, so they depend on a detail load having succeeded
 * first. Construction prepares an AES key from GetKeyUtil and an RSA public key from storage or
 * the server, and requestDelivery uses both. The chosen suit lives in suitsLiveData;
 * calculateSuits recalculates it on the server and buildSuitsBodyJson serializes it.
 */
package com.heytap.store.product.productdetail.viewmodel

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import com.heytap.network.RetrofitManager
import com.heytap.store.apm.util.reportBuglyError
import com.heytap.store.base.core.util.SpUtil
import com.heytap.store.base.core.util.app.AppConfig
import com.heytap.store.base.core.util.encryption.AESHelper
import com.heytap.store.base.core.util.encryption.GetKeyUtil
import com.heytap.store.base.core.util.encryption.RSAHelper
import com.heytap.store.base.core.util.request
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.platform.mvvm.BaseViewModel
import com.heytap.store.platform.tools.DeviceUtils
import com.heytap.store.platform.tools.GsonUtils
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.product.common.data.SkuLiveBean
import com.heytap.store.product.common.data.pb.PreInsertCart
import com.heytap.store.product.common.data.pb.Products
import com.heytap.store.product.common.utils.navigateToUrl
import com.heytap.store.product.productdetail.api.ProductDetailApi
import com.heytap.store.product.productdetail.data.DataCallaBack
import com.heytap.store.product.productdetail.data.NavigationData
import com.heytap.store.product.productdetail.data.NavigationDetail
import com.heytap.store.product.productdetail.data.ProductDetailGroupBuyEntity
import com.heytap.store.product.productdetail.data.ProductDetailRepository
import com.heytap.store.product.productdetail.data.ProductEntity
import com.heytap.store.product.productdetail.data.RSA
import com.heytap.store.product.productdetail.data.SearchForDimWords
import com.heytap.store.product.productdetail.data.SkuExceptedDelivery
import com.heytap.store.product.productdetail.data.bean.ChangeNewBean
import com.heytap.store.product.productdetail.data.bean.EvaluationBean
import com.heytap.store.product.productdetail.data.bean.JsdShopBean
import com.heytap.store.product.productdetail.data.bean.ProductNewPeopleBean
import com.heytap.store.product.productdetail.data.bean.RankingBean
import com.heytap.store.product.productdetail.data.bean.TransparentBean
import com.heytap.store.product.productdetail.data.newdata.CalSuits
import com.heytap.store.product.productdetail.data.newdata.Suits
import com.heytap.store.product.productdetail.data.newdata.SuitsBody
import com.heytap.store.product.productdetail.delegate.startCustomService
import com.heytap.store.product.productdetail.data.getCartCount
import com.heytap.store.product.productdetail.data.getEvaluation
import com.heytap.store.product.productdetail.data.getGroupBuyData
import com.heytap.store.product.productdetail.data.getRecommendProductsData
import com.heytap.store.product.productdetail.data.pushShareResultApi
import com.heytap.store.product.productdetail.data.requestPosterQrCode
import com.heytap.store.product.productdetail.utils.applyRebateShare
import com.heytap.store.product.productdetail.utils.toJsdShopBean
import com.heytap.store.product.productdetail.utils.toNonEmptyMap
import com.heytap.store.product.productdetail.utils.updateSuits
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport
import com.heytap.store.product.productdetail.utils.SystemTimeUtils
import com.heytap.store.product.search.data.SkuBrowseProvider
import com.heytap.store.product_support.data.RecommendProductCardInfoBean
import com.heytap.store.product_support.util.loginWithCallbacks

/**
 * Plain fields hold ids and flags that the page sets before loading and the loaders read; some
 * LiveData are set with value inside request callbacks, others with postValue.
 */
class ProductDetailMainViewModel : BaseViewModel() {
    //key
    var encryptKey: String = ""

    //rsa
    var rsaPublicKey: String = "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAJCYMLNhFBtDcbb72YZVDm/FG3m3oR4kU8f7JgvAmhI/lQvqhYczoJz8QZU30ml0nvtO2dB/fcqTEW9RyUhw8jUCAwEAAQ=="

    var isNewPeopleOffer = false

    //积分价
    var integralId: String? = null


    //秒杀Id
    var secKillRoundId: String? = null

    /**
     * Sent with the detail, params-comparison and gallery-pendant requests, and as cfId with the
     * delivery request.
     */
    var crowdFundingId: String? = null

    //渠道code
    var channelCode: String = ""

    //渠道code
    var streamCode: String? = null

    //服务器时间
    var serverTime = 0L

    var skuSelectionDone = false

    /**
     * Compared with each suit's suitsId as text in requestDetailData to choose which suit to
     * restore; goodsSkuIdStr must equal the loaded goodsSkuId for that restore to happen.
     */
    var selectedSuitsId = ""
    var goodsSkuIdStr = ""

    //自动选择套装
    var autoSelectSuit = true

    //客户端埋点页面来源
    var pageSource: String? = null

    //引荐人
    var referId: String? = null

    var transparentBean: TransparentBean? = null

    /**
     * Current sku; requestDetail overwrites it and nearly every loader sends it.
     * buildSuitsBodyJson calls toLong on it, so it must be numeric there or toLong throws.
     */
    var skuId: String = ""

    /**
     * Assigned by the detail success callback and by calculateSuits; loadEvaluation,
     * loadProductAd, shareProduct and others read ids from its current value, so they see nothing
     * useful before the first successful load.
     */
    val productEntityLiveData = MutableLiveData<ProductEntity?>()

    val newPeopleLiveData = MutableLiveData<ProductNewPeopleBean?>()

    var rankingLiveData = MutableLiveData<RankingBean?>()

    val deliveryLiveData = MutableLiveData<SkuExceptedDelivery?>()

    val addressLiveData = MutableLiveData<String?>()

    val changeNewLiveData = MutableLiveData<ChangeNewBean?>()

    val preInsertCartLiveData = MutableLiveData<PreInsertCart?>()

    val jsdShopLiveData = MutableLiveData<JsdShopBean?>()

    val navigationDetailsLiveData = MutableLiveData<List<NavigationDetail?>?>()

    val navigationLiveData = MutableLiveData<NavigationData?>()

    val evaluationLiveData = MutableLiveData<EvaluationBean?>()

    val recommendLiveData = MutableLiveData<List<List<RecommendProductCardInfoBean>?>?>()

    val productAdLiveData = MutableLiveData<Products?>()

    /**
     * Receives failures from the detail request and from loadEvaluation.
     */
    val errorLiveData = MutableLiveData<Throwable?>()

    val tradeLiveData = MutableLiveData<Boolean>()

    val cartCountLiveData = MutableLiveData<Int>()

    val shareLiveData = MutableLiveData<String>()

    /**
     * Starts true; requestLiveSku sets it to false only when a live pendant with a non-empty
     * deeplink arrives, and back to true on error or an empty deeplink.
     */
    val loadingLiveData = MutableLiveData(true)

    val skuLiveLiveData = MutableLiveData<SkuLiveBean?>()

    /**
     * Set only with a non-empty search word from a 200 searchForDimWords answer.
     */
    val searchLiveData = MutableLiveData<String>()

    /**
     * A link the page is asked to open (a gallery pendant click posts it); the pre-web delegate
     * opens it, from its preloaded page when it has one.
     */
    val openUrlLiveData = MutableLiveData<String>()

    val tipLiveData = MutableLiveData<String>()

    val groupBuyLiveData = MutableLiveData<ProductDetailGroupBuyEntity?>()


    /**
     * Currently chosen suit, or null when none was restored; calculateSuits and buildSuitsBodyJson
     * return early while it is null.
     */
    val suitsLiveData = MutableLiveData<Suits?>()


    /**
     * Makes sure an AES key exists before any request. If GetKeyUtil has none, it asks for one,
     * then copies whatever key is now present into encryptKey, or an empty string, and starts
     * loading the RSA key.
     */
    init {
        val key: String? = GetKeyUtil.key
        if (key.isNullOrEmpty()) {
            GetKeyUtil.getRsaAndAesImei()
        }
        // If the key is still missing, encryptKey stays empty and requestDelivery skips decrypting
        // the returned address.
        encryptKey = GetKeyUtil.key ?: ""
        loadRsaKey()
    }

    /**
     * Only forwards to pushShareResultApi; no field of this view model is reset.
     */
    fun resetRepository() {
        pushShareResultApi()
    }


    /**
     * Integral mode is on when integralId is neither null nor empty; in that mode requestLiveSku
     * does nothing and isRecommendEnabled returns false.
     */
    fun hasIntegralId() = !integralId.isNullOrEmpty()

    /**
     * Stamps the current channel code and integral id (empty when null) onto the order parameters
     * of a freshly loaded entity; an entity without order params is left unchanged.
     */
    private fun applyOrderParams(data: ProductEntity) {
        val orderParams = data.productDetailData?.orderParamsData ?: return
        orderParams.channel = channelCode
        orderParams.jfId = integralId ?: ""
    }

    /**
     * Stores the given ids in the fields first, so later loaders reuse them, then loads with
     * autoSelect true so a previously chosen suit can be restored. streamCode is not a parameter
     * here; the current field value is sent.
     */
    fun requestDetail(
        skuId: String = this.skuId,
        secKillRoundId: String? = this.secKillRoundId,
        crowFundingId: String? = this.crowdFundingId,
        integralId: String? = this.integralId,
        referId: String? = this.referId,
        callback: DataCallaBack<ProductEntity>
    ) {
        this.skuId = skuId
        this.secKillRoundId = secKillRoundId
        this.crowdFundingId = crowFundingId
        this.integralId = integralId
        this.referId = referId
        requestDetailData(
            skuId,
            secKillRoundId,
            crowFundingId,
            integralId,
            streamCode,
            referId,
            callback,
            true
        )
    }

    /**
     * Loads without changing the fields, whose values serve as defaults. The browse record, the
     * live-pendant request, the detail request and the search-word request all start here, and
     * their results arrive independently of each other.
     */
    fun requestDetailData(
        skuId: String = this.skuId,
        secKillRoundId: String? = this.secKillRoundId,
        crowFundingId: String? = this.crowdFundingId,
        integralId: String? = this.integralId,
        streamCode: String? = this.streamCode,
        referId: String? = this.referId,
        callback: DataCallaBack<ProductEntity>? = null,
        autoSelect: Boolean = false
    ) {
        //商详埋点
        SkuBrowseProvider.recordBrowse(skuId)
        // The live pendant is fetched only outside integral mode, judged here by the integralId
        // argument.
        if (integralId.isNullOrEmpty()) {
            requestLiveSku()
        }

        // A new repository is created for every call.
        ProductDetailRepository().getProductDetailData(
            skuId,
            secKillRoundId,
            crowFundingId,
            integralId,
            streamCode,
            referId,
            object : DataCallaBack<ProductEntity> {
                override fun onError(error: Throwable) {
                    LogUtils.logWithTag("dev", "onError")
                    errorLiveData.postValue(error)
                    callback?.onError(error)
                    // Besides posting the error and forwarding it, the failure is reported to
                    // exception monitoring.
                    ProductDetailDataReport.reportExceptionMonitoring(module = "商详加载", failReason = "网络异常")
                }

                override fun onSuccess(data: ProductEntity) {
                    LogUtils.logWithTag("dev", "onSuccess")
                    // Order params are patched before the entity is published, so observers
                    // already see the channel and integral id.
                    applyOrderParams(data)
                    ProductDetailDataReport.loadProductData(data)

                    // nowTime is the server clock; the stored value is its offset from the local
                    // clock, e.g. server 1000500 and local 1000000 give 500.
                    data.productDetailData?.nowTime?.let {
                        SystemTimeUtils.initStartTime(it.toLong() - System.currentTimeMillis())
                    }
                    val suits = data.productDetailData?.selectProductDialogBean?.suits
                    // Picks the first suit whose suitsId, as text, equals selectedSuitsId.
                    val s = suits?.firstOrNull { it.suitsId.toString() == selectedSuitsId }
                    // The suit is kept only when autoSelect is true and the loaded sku equals
                    // goodsSkuIdStr, e.g. goodsSkuIdStr "101" with goodsSkuId 101 keeps it. Any
                    // other sku, and every call with autoSelect false such as the reloads in
                    // calculateSuits, sets it to null. It is set before the entity, so an observer
                    // of the entity that reads suitsLiveData sees the new suit.
                    suitsLiveData.value = if (
                        autoSelect &&
                        goodsSkuIdStr == data.productDetailData?.goodsDetailForm?.goodsSkuId.toString()
                    ) {
                        s
                    } else null
                    productEntityLiveData.value = data
                    // The caller's callback runs after both LiveData are updated.
                    callback?.onSuccess(data)
                }
            })
        //搜索词
        RetrofitManager.createService(ProductDetailApi::class.java)
            .searchForDimWords(this.skuId)
            .request(
                onError = {
                },
                onSuccess = { data: SearchForDimWords ->
                    if (data.data != null && data.code == 200) {
                        // Errors are ignored; only a 200 answer whose word is longer than zero
                        // updates the search hint.
                        if (data.data?.length ?: 0 > 0) {
                            searchLiveData.value = data.data
                        }
                    }
                }
            )
    }

    /**
     * Uses the key saved under RSA_KEY; the values SENSORS_ON (also the default when nothing is
     * saved) and SENSORS_OFF count as no key. With no key it asks the server and takes the remark
     * of the first returned entry if it is non-empty; otherwise rsaPublicKey keeps its initial
     * value.
     */
    private fun loadRsaKey() {
        val rsa: String = SpUtil.getString("RSA_KEY", "SENSORS_ON")
        val realRsa = if (rsa == "SENSORS_ON" || rsa == "SENSORS_OFF") {
            ""
        } else {
            rsa
        }
        if (realRsa.isNotEmpty()) {
            rsaPublicKey = realRsa
        } else {
            // The request is asynchronous, so a requestDelivery made before it answers encrypts
            // with the initial key; the fetched key is kept only in this instance and not saved
            // here.
            RetrofitManager.createService(ProductDetailApi::class.java).getRsaKey().request(
                onError = {
                },
                onSuccess = { data: RSA ->
                    data.data?.getOrNull(0)?.remark?.also {
                        if (it.isNotEmpty()) {
                            this@ProductDetailMainViewModel.rsaPublicKey = it
                        }
                    }
                })
        }
    }

    /**
     * Reads goodsSpuId from the loaded entity and passes null to getEvaluation if none is loaded;
     * the result and any error are posted.
     */
    fun loadEvaluation() {
        getEvaluation(productEntityLiveData.value?.productDetailData?.goodsDetailForm?.goodsSpuId,
            object : DataCallaBack<EvaluationBean> {
                override fun onSuccess(data: EvaluationBean) {
                    evaluationLiveData.postValue(data)
                }

                override fun onError(error: Throwable) {
                    errorLiveData.postValue(error)
                }
            })
    }

    //套装
    fun calculateSuits(queryStock: Boolean = false) {
        // Collects the selected sku ids of checked items into a comma list, e.g. checked items
        // with selected skus 11 and 12 give "11,12"; unchecked items add nothing.
        val suits = suitsLiveData.value ?: return
        val skuRelations = mutableListOf<Long>().apply {
            suits.itemList?.forEach {
                if (it.isChecked) {
                    it.skuList.forEach { skuItem ->
                        if (skuItem.selected) {
                            add(skuItem.skuId)
                        }
                    }
                }
            }
        }.joinToString(",")
        // The server recalculates the suit; a failure, or an answer without items, reloads the
        // detail with autoSelect false, which sets suitsLiveData to null.
        RetrofitManager.createService(ProductDetailApi::class.java).calSuits(
            skuId, queryStock, suits.suitsId.toString(), skuRelations
        ).request(
            onError = {
                requestDetailData()
            },
            onSuccess = { data: CalSuits ->
                val newSuits = data.data
                if (newSuits == null || newSuits.itemList.isNullOrEmpty()) {
                    requestDetailData()
                    return@request
                }
                newSuits.itemList?.forEach { item ->
                    item.isChecked = item.skuList.any { it.selected }
                }
                newSuits.itemList?.forEach {
                    // An item is marked checked when any of its skus is selected; after that, an
                    // item with no selected sku gets its first sku selected but stays unchecked.
                    if (it.skuList.none { skuItem -> skuItem.selected }) {
                        val first = it.skuList[0]
                        first.selected = true
                    }
                }
                if (GsonUtils.toJson(suitsLiveData.value) != GsonUtils.toJson(newSuits)) {
                    // Both LiveData change only when the new suit's JSON differs from the current
                    // one, so an identical answer does not notify observers again; the entity is
                    // rebuilt with the new suit through updateSuits.
                    suitsLiveData.value = newSuits
                    productEntityLiveData.value = productEntityLiveData.value.updateSuits(newSuits)
                }
            })
    }

    /**
     * Returns null without a suit. An item counts when it is checked or when suitsType is 1, and
     * only its selected skus are added; the body pairs the main skuId with the suit id and those
     * sku ids.
     */
    fun buildSuitsBodyJson(): String? {
        val data = suitsLiveData.value ?: return null
        val skuIds = mutableListOf<Long>()
        data.itemList?.forEach { item ->
            if (item.isChecked || data.suitsType == 1) {
                item.skuList.forEach {
                    if (it.selected) {
                        skuIds.add(it.skuId)
                    }
                }
            }
        }
        val body = SuitsBody(skuId.toLong(), data.suitsId, skuIds)
        return GsonUtils.toJson(body)
    }

    /**
     * Checks the integralId field, while requestDetailData checks its argument.
     */
    private fun requestLiveSku() {
        if (hasIntegralId()) {
            return
        }
        // The pendant is shown only when its deeplink is non-empty.
        RetrofitManager.createService(ProductDetailApi::class.java).getSkuPendant(skuId).request(
            onError = {
                skuLiveLiveData.value = null
                loadingLiveData.value = true
            },
            onSuccess = {
                val data = it.data
                if (!data?.deeplink.isNullOrEmpty()) {
                    skuLiveLiveData.value = data
                    loadingLiveData.value = false
                } else {
                    skuLiveLiveData.value = null
                    loadingLiveData.value = true
                }
            },
        )
    }

    /**
     * Errors are ignored; on success the group-buy data is posted.
     */
    fun loadGroupBuy() {
        getGroupBuyData(skuId).request(
            onSuccess = {
                groupBuyLiveData.postValue(it)
            },
        )
    }

    /**
     * Comparison details are cleared to null on error and set from the answer's details on
     * success.
     */
    fun loadParamsComparison() {
        RetrofitManager.createService(ProductDetailApi::class.java).getLanternAdvert240010(
            skuId, secKillRoundId, crowdFundingId, integralId
        ).request(
            onError = {
                navigationDetailsLiveData.value = null
            }, onSuccess = {
                navigationDetailsLiveData.value = it.data.details
            })
    }

    /**
     * Errors are ignored; only meta code 200 updates the shop data, which is mapped with the
     * current skuId.
     */
    fun loadJsdShopDetailList(p: Map<String, String>) {
        RetrofitManager.createService(ProductDetailApi::class.java).getJsdShopDetailList(p).request(
            onError = {
            },
            onSuccess = {
                if (it.meta.code == 200) {
                    jsdShopLiveData.value = it.toJsdShopBean(skuId)
                }
            },
        )
    }

    /**
     * The pendant data is cleared to null on error and set from the answer on success.
     */
    fun loadGalleryPendant() {
        RetrofitManager.createService(ProductDetailApi::class.java).getLanternAdvert240013(
            skuId, secKillRoundId, crowdFundingId, integralId
        ).request(
            onError = {
                navigationLiveData.value = null
            }, onSuccess = {
                navigationLiveData.value = it.data
            })
    }

    /**
     * Errors are ignored; on success the nested card lists are posted.
     */
    fun loadRecommendProducts() {
        getRecommendProductsData(skuId,
            object : DataCallaBack<List<List<RecommendProductCardInfoBean>>> {
                override fun onSuccess(data: List<List<RecommendProductCardInfoBean>>) {
                    recommendLiveData.postValue(data)
                }

                override fun onError(error: Throwable) {
                }
            })
    }

    /**
     * Sends the AES key, encrypted with rsaPublicKey, together with a map of the sku, crowdfunding
     * id and current address. The address in the answer is then decrypted with the same AES key
     * before the delivery data is published.
     */
    fun requestDelivery(needReport: Boolean = false) {
        val EncryptKey = RSAHelper.encryptByPublicKey(encryptKey, rsaPublicKey)
        val skuId_ = skuId
        val map = toNonEmptyMap(
            "skuIds" to skuId_,
            "cfId" to crowdFundingId,
            "addressForm" to addressLiveData.value
        )
        RetrofitManager.createService(ProductDetailApi::class.java).getExceptedDelivery(true, EncryptKey, map).request(
            onError = {},
            onSuccess = {
                it.data?.also { d ->
                    runCatching {
                        // Decryption is skipped when there is no AES key; a decryption failure is
                        // reported and the data is still published with the address as received.
                        if (encryptKey.isNotEmpty()) {
                            d.addressForm?.let { af ->
                                af.deliveryAddress = AESHelper.decrypt(af.deliveryAddress.orEmpty(), encryptKey)
                            }
                        }
                    }.onFailure { e -> reportBuglyError(e) }
                    deliveryLiveData.value = d
                    ProductDetailDataReport.logisticsStatus = d.timeType
                    // deliveryTime is 1 only when showTime is true; false or null give 0.
                    ProductDetailDataReport.deliveryTime = if (d.showTime == true) {
                        1
                    } else {
                        0
                    }
                    // The start-detail report is sent only when the caller asks for it, after the
                    // delivery fields of the report are filled in.
                    if (needReport) {
                        ProductDetailDataReport.reportStartDetailData()
                    }
                }
            },
        )
    }

    /**
     * Uses the same AES key that requestDelivery sends to the server.
     */
    fun encryptData(data: String): String = AESHelper.encrypt(data, encryptKey)

    /**
     * The answer is only logged.
     */
    fun closeTradeInCard() {
        RetrofitManager.createService(ProductDetailApi::class.java).closeTradeInCard(skuId).request(
            onError = {
            },
            onSuccess = {
                LogUtils.log(GsonUtils.toJson(it))
            },
        )
    }

    /**
     * Sends "brand model" of the device with the sku ids. runCatching reports exceptions thrown
     * while building or starting the request. On success ytTag is true unless showSubsidyTag is
     * true, and futurePrice "2999" becomes "¥2999", while an empty or null price becomes empty.
     */
    fun loadOldSkuInfo() {
        val deviceInfo = "${DeviceUtils.getDeviceBrand()} ${DeviceUtils.getDeviceModel()}"
        LogUtils.log(deviceInfo)
        runCatching {
            RetrofitManager.createService(ProductDetailApi::class.java)
                .getOldSkuInfo(deviceInfo, skuId, secKillRoundId, integralId)
                .request(
                    onError = {
                        changeNewLiveData.value = null
                    },
                    onSuccess = {
                        LogUtils.log(GsonUtils.toJson(it))
                        val url = it.data?.oldSkuInfo?.url
                        if (it.code != 200 || url.isNullOrEmpty()) {
                            // No trade-in card unless the code is 200 and the url is non-empty.
                            changeNewLiveData.value = null
                            return@request
                        }
                        val productLogo = it.data?.oldSkuInfo?.productLogo ?: ""
                        val ytTag = it.data?.oldSkuInfo?.showSubsidyTag != true
                        val pricePrefix = it.data?.oldSkuInfo?.pricePrefix ?: ""
                        val futurePrice = it.data?.oldSkuInfo?.futurePrice?.run { if (isEmpty()) "" else "¥$this" } ?: ""
                        val sticky = it.data?.oldSkuInfo?.sticky ?: false
                        val recycleLink = it.data?.oldSkuInfo?.recycleLink ?: ""
                        val newTradeIn = it.data?.oldSkuInfo?.newTradeIn == true
                        changeNewLiveData.value =
                            ChangeNewBean(
                                productLogo,
                                url,
                                ytTag,
                                pricePrefix,
                                futurePrice,
                                sticky,
                                recycleLink,
                                newTradeIn
                            )
                    },
                )
        }.onFailure { reportBuglyError(it) }
    }

    /**
     * Calls preInsertCart and stores the answer only when its meta code is 200; errors are not
     * handled.
     */
    fun insertEvaluation(p: Map<String, String>) {
        RetrofitManager.createService(ProductDetailApi::class.java).preInsertCart(p).request(
            onSuccess = {
                if (it.meta.code == 200) {
                    preInsertCartLiveData.value = it
                }
            },
        )
    }

    /**
     * Does nothing when no product data is loaded.
     */
    fun openCustomService(activity: Activity) {
        productEntityLiveData.value?.productDetailData?.also {
            startCustomService(
                activity,
                skuId,
                it
            )
        }
    }


    fun loadProductAd() {
        val goodsSpuId = productEntityLiveData.value?.productDetailData?.goodsDetailForm?.goodsSpuId
        // goodsSpuId is sent as text even when no entity is loaded; the ad is cleared to null on
        // error.
        RetrofitManager.createService(ProductDetailApi::class.java).getProducts010026(goodsSpuId.toString()).request(
            onError = {
                productAdLiveData.value = null
            },
            onSuccess = {
                productAdLiveData.value = it
            },
        )
    }

    // Recommendation block is shown only outside integral mode, with both switches on and not in browse mode
    fun isRecommendEnabled(): Boolean = !hasIntegralId() &&
        AppConfig.getInstance().product_detail_switch &&
        AppConfig.getInstance().goodsDetail_recommend_switch &&
        !AppConfig.getInstance().webBrowseMode

    /**
     * Gives "0" when no entity or spu id is loaded.
     */
    fun getSpuIdString(): String =
        (productEntityLiveData.value?.productDetailData?.goodsDetailForm?.goodsSpuId ?: 0L).toString()

    /**
     * Hands the answer and the current productDetailData to applyRebateShare; nothing happens
     * without a loaded entity, and productEntityLiveData is not reassigned.
     */
    fun loadRecommendRebate() {
        RetrofitManager.createService(ProductDetailApi::class.java).getRecommendRebate(skuId).request(
            onError = {

            },
            onSuccess = {
                productEntityLiveData.value?.productDetailData?.let { data -> applyRebateShare(data, it) }
            },
        )
    }

    /**
     * Unlike loadProductAd, returns without any request when no spu id is loaded.
     */
    fun loadProductNewAd() {
        val goodsSpuId =
            productEntityLiveData.value?.productDetailData?.goodsDetailForm?.goodsSpuId ?: return
        // Takes the image and link of the first info of the first detail, using empty strings for
        // missing parts, and always sets a bean on success.
        RetrofitManager.createService(ProductDetailApi::class.java).getProducts010028(goodsSpuId.toString()).request(
            onError = {
            },
            onSuccess = {
                val imgUrl = it.details.getOrNull(0)?.infos?.getOrNull(0)?.url ?: ""
                val link = it.details.getOrNull(0)?.infos?.getOrNull(0)?.link ?: ""
                newPeopleLiveData.value = ProductNewPeopleBean(imgUrl, link)
            },
        )
    }

    /**
     * Runs only after login; it clears the common sensor values, then opens cardListPage and calls
     * navigation, but only when cardListPage exists.
     */
    fun startShoppingCart(activity: Activity, navigation: () -> Unit) {
        loginWithCallbacks(needLogin = true, onLogin = {
            SensorsBean.dettachCommonValue()
            productEntityLiveData.value?.productDetailData?.cardListPage?.let {
                navigateToUrl(it, activity)
                navigation()
            }
        })
    }

    /**
     * Share ids come from the loaded entity's shareData, and rebateId is passed as text or null.
     * Only success is handled, and the poster result string is posted.
     */
    fun shareProduct() {
        val rebateId = productEntityLiveData.value?.productDetailData?.shareData?.rebateId
        val referId = productEntityLiveData.value?.productDetailData?.shareData?.referId
        val extendedParameters = productEntityLiveData.value?.productDetailData?.shareData?.extendedParameters
        requestPosterQrCode(skuId, rebateId?.toString(), referId, extendedParameters,
            object : DataCallaBack<String> {
                override fun onSuccess(data: String) {
                    shareLiveData.postValue(data)
                }
            })
    }

    /**
     * Only meta code 200 updates the ranking; a missing url or link becomes empty, and goodsSpuId
     * is sent as text even when absent.
     */
    fun loadRankingDetail() {
        val goodsSpuId = productEntityLiveData.value?.productDetailData?.goodsDetailForm?.goodsSpuId
        RetrofitManager.createService(ProductDetailApi::class.java).getRankingDetail(skuId, goodsSpuId.toString()).request(
            onError = {
            },
            onSuccess = { rankDetail ->
                if (rankDetail.meta.code == 200) {
                    rankDetail.detail.also {
                        rankingLiveData.value =
                            RankingBean(
                                it.rankId,
                                it.text,
                                it.url ?: "",
                                it.link ?: ""
                            )
                    }
                }
            },
        )
    }

    /**
     * Only success is handled; the count is posted.
     */
    fun loadCartCount() {
        getCartCount(object : DataCallaBack<Int> {
            override fun onSuccess(data: Int) {
                cartCountLiveData.postValue(data)
            }
        })
    }

}
