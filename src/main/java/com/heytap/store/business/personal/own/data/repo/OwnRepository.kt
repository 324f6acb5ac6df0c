/*
 * Most methods here call one endpoint of the lazily created Retrofit service, run the request on
 * the IO scheduler and hand the result to the caller's HttpResultSubscriber on the Android main
 * thread. Some build the request first: the order and logistics queries decide whether to send an
 * RSA-encrypted key, the cart insert flattens an order's first goods item into a string map, and
 * the unregister and agreement calls send the CSRF token both as a cookie and in a JSON body.
 * getProductDetails joins cached data with a network result, and getMemberDetail returns a merged
 * Observable without subscribing or scheduling it. The service instance is the only shared state.
 */
package com.heytap.store.business.personal.own.data.repo

import android.text.TextUtils
import com.heytap.network.RetrofitManager
import com.heytap.store.base.core.http.HttpResultSubscriber
import com.heytap.store.base.core.protobuf.Switches
import com.heytap.store.base.core.util.SpUtil
import com.heytap.store.base.core.util.encryption.GetKeyUtil
import com.heytap.store.base.core.util.encryption.RSAHelper
import com.heytap.store.base.facade.HTStoreFacade
import com.heytap.store.business.personal.own.api.OwnApiService
import com.heytap.store.business.personal.own.data.entity.AgreementBean
import com.heytap.store.business.personal.own.data.entity.AssetsFrom
import com.heytap.store.business.personal.own.data.entity.ConfigData
import com.heytap.store.business.personal.own.data.entity.GoodsBean
import com.heytap.store.business.personal.own.data.entity.LogisticsInfo
import com.heytap.store.business.personal.own.data.entity.MemberDetailForm
import com.heytap.store.business.personal.own.data.entity.NotificationManagerRespBean
import com.heytap.store.business.personal.own.data.entity.OrderInfo
import com.heytap.store.business.personal.own.data.entity.ProductDetailsBean
import com.heytap.store.business.personal.own.data.entity.UnregisterResp
import com.heytap.store.business.personal.own.data.entity.UserDetailForm
import com.heytap.store.business.personal.own.data.entity.VipCenterEntry
import com.heytap.store.business.personal.own.data.entity.home.HomeResponseData
import com.heytap.store.business.personal.own.data.protobuf.HeytapPayEntryInfo
import com.heytap.store.business.personal.own.data.protobuf.Operation
import com.heytap.store.product.common.data.pb.Products
import com.heytap.store.business.personal.own.data.protobuf.Shares
import com.heytap.store.business.personal.own.data.protobuf.TypeCount
import com.heytap.store.business.personal.own.data.protobuf.UserInfo
import com.heytap.store.business.personal.own.utils.CaCheUtils
import com.heytap.store.business.personal.own.utils.PersonalUtils
import com.heytap.store.business.personal.own.utils.TransformUtils
import com.heytap.store.business.personal.sdk.data.entity.ComResult
import com.heytap.store.platform.tools.GsonUtils
import com.heytap.store.product_support.data.protobuf.OrderCartInsertForm
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

class OwnRepository {

    /**
     * Built once, on first access, so constructing the repository does no network setup; every
     * method below goes through this single instance.
     */
    private val ownApiService: OwnApiService by lazy {
        RetrofitManager.createService(OwnApiService::class.java)
    }

    fun getProductDetails(observer: HttpResultSubscriber<List<ProductDetailsBean>>) {
        // Emits the loaded cache map once, without calling onComplete; the zip still ends after
        // the network source finishes, and the subscribeOn below moves this cache read onto the IO
        // thread.
        val local = Observable.create<Map<Long, Long>> { emitter ->
            emitter.onNext(CaCheUtils.getInstance().loadCache())
        }
        val network = ownApiService.getMyCenterProducts()
        // Pairs the cache map with the Products response and lets
        // TransformUtils.filterProductDetails build the list; nothing is emitted until both
        // sources have produced a value, and an error from either one fails the whole stream.
        Observable.zip(local, network, { t1: Map<Long, Long>, t2: Products ->
            TransformUtils.filterProductDetails(t1, t2)
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    fun getProducts(observer: HttpResultSubscriber<Products>) {
        ownApiService.getProducts()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    fun getTypeCount(observer: HttpResultSubscriber<TypeCount>) {
        ownApiService.getRecycleCount()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    /**
     * Passes the fixed argument "201" to the share-info endpoint, so callers cannot request any
     * other value.
     */
    fun getShares(observer: HttpResultSubscriber<Shares>) {
        ownApiService.getShareInfo("201")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    fun getSwitches(observer: HttpResultSubscriber<Switches>) {
        ownApiService.getSignCalendarSwitch()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    /**
     * Requests assets with the fixed arguments 1 and 0.
     */
    fun getAssetsFrom(observer: HttpResultSubscriber<ComResult<List<AssetsFrom>>>) {
        ownApiService.getAssets(1, 0)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    fun getUserDetail(observer: HttpResultSubscriber<ComResult<UserDetailForm>>) {
        ownApiService.getUserDetail()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    /**
     * Builds a cart insert from the order serial and only the first goods item; later items in
     * orderGoodsForms are ignored, and an order whose goods list is null or empty sends a map
     * holding just "serial".
     */
    fun insertOrderCart(
        order: OrderInfo,
        observer: HttpResultSubscriber<OrderCartInsertForm>
    ) {
        val propertyMap = mutableMapOf<String, String>()
        propertyMap["serial"] = order.serial
    
        // 组装商品参数
        if (order.orderGoodsForms?.isNotEmpty() == true) {
            val goods = order.orderGoodsForms?.get(0)
            goods?.apply {
                propertyMap["id"] = goodsSkuId.toString()
                // Every value goes in as a string because the endpoint takes a String map; a null
                // quantity is sent as an empty string rather than being left out.
                propertyMap["quantity"] = quantity?.toString() ?: ""
                // 快速单特有标识
                propertyMap["quickbuy"] = "2"
                // 套餐
                val packages = goods.packagesList?.map {
                    // Packages and gifts use their SKU id as erpCode, while services below use
                    // their own erpCode field.
                    GoodsBean(erpCode = it.goodsSkuId.toString(), price = it.price)
                } ?: mutableListOf()
                // A null source list is replaced by an empty one above, so this key, like "gifts"
                // and "services", is set whenever a first goods item exists.
                propertyMap["packages"] = GsonUtils.toJson(packages)
                // 赠品
                val gifts = goods.giftsList?.map {
                    GoodsBean(erpCode = it.goodsSkuId.toString(), price = it.price)
                } ?: mutableListOf()
                propertyMap["gifts"] = GsonUtils.toJson(gifts)
                // 服务
                val services = goods.servicesList?.map {
                    GoodsBean(erpCode = it.erpCode, price = it.price)
                } ?: mutableListOf()
                propertyMap["services"] = GsonUtils.toJson(services)
            }
        }
    
        ownApiService.insertCart(propertyMap)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }


    /**
     * Asks the server whether the account can be unregistered; the community app goes to the UGC
     * endpoint, and both endpoints get the same cookie and body.
     */
    fun unregister(
        csrfToken: String,
        observer: HttpResultSubscriber<ComResult<UnregisterResp>>
    ) {
        // The token is sent twice, as this cookie and inside the JSON body; for the token "t1",
        // the cookie is "userCenterCsrfToken=t1" and the body is {"csrfToken":"t1"}.
        val cookie = "userCenterCsrfToken=$csrfToken"
        val body = mutableMapOf("csrfToken" to csrfToken).run {
            GsonUtils.toJson(this).toRequestBody("application/json".toMediaType())
        }
        val result = if (PersonalUtils.isCommunityApp()) {
            ownApiService.checkCanUnregisterUgc(cookie, body)
        } else {
            ownApiService.checkCanUnregister(cookie, body)
        }

        result.subscribeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    fun getSourceInfo(
        map: MutableMap<String, String>,
        source_type: String,
        observer: HttpResultSubscriber<ComResult<String>>
    ) {
        ownApiService.addPrivacyPolicy(map, source_type)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }


    /**
     * Submits the agreement text together with the CSRF token and routes it like unregister: the
     * community app goes to the UGC endpoint, otherwise the standard one is used.
     */
    fun signAgreement(
        csrfToken: String,
        agreement: String,
        observer: HttpResultSubscriber<ComResult<Boolean>>
    ) {
        val cookie = "userCenterCsrfToken=$csrfToken"
        // The body carries both fields, for example {"csrfToken":"t1","agreement":"a"}, while the
        // cookie carries only the token.
        val body = mutableMapOf("csrfToken" to csrfToken, "agreement" to agreement).run {
            GsonUtils.toJson(this).toRequestBody("application/json".toMediaType())
        }
        val result = if (PersonalUtils.isCommunityApp()) {
            ownApiService.unregisterAppUgc(cookie, body)
        } else {
            ownApiService.unregisterApp(cookie, body)
        }
        result.subscribeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    fun checkAgreement(
        source_type: String,
        observer: HttpResultSubscriber<ComResult<Boolean>>
    ) {
        // source_type is passed through unchanged, and no local check is made before the request.
        ownApiService.queryAuthStatus(source_type)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    fun getAgreement(
        source_type: String,
        observer: HttpResultSubscriber<ComResult<AgreementBean>>
    ) {
        ownApiService.getAgreement(source_type)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    fun getConfig(code: String, observer: HttpResultSubscriber<ConfigData>) {
        ownApiService.getAdvertConfig(code)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    fun getHomeData(omsId: String, observer: HttpResultSubscriber<HomeResponseData>) {
        // getMemberDetail also calls getHomeAdvert, with a fixed id instead of a caller-supplied
        // one.
        ownApiService.getHomeAdvert(omsId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    fun getOrderTypeCount(observer: HttpResultSubscriber<TypeCount>) {
        ownApiService.getCouponCount()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    fun getSwitchConfig(observer: HttpResultSubscriber<Switches>) {
        ownApiService.getHeytapCardSwitch()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    fun getSwitchStatus(observer: HttpResultSubscriber<Switches>) {
        ownApiService.getHeytapMedaSwitch()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    fun getHeyTapPayInfo(observer: HttpResultSubscriber<HeytapPayEntryInfo>) {
        ownApiService.getHeytapPayEntryInfo()
            .subscribeOn(Schedulers.io())
            .map {
                // Runs on the IO thread because it comes before observeOn, so
                // PersonalUtils.syncPayToken finishes before the observer gets the response; a
                // missing detail counts as having no installment entry.
                if (it.detail?.hasInstallmentEntry == true) {
                    PersonalUtils.syncPayToken()
                }
                // The response itself passes through unchanged; the token sync is only a side
                // step.
                it
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    fun getOperation(observer: HttpResultSubscriber<Operation>) {
        ownApiService.clickRedPoint()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    fun getLogisticsInfo(
        orderId: String,
        cpCode: String,
        logisticsNo: String,
        observer: HttpResultSubscriber<ComResult<LogisticsInfo>>
    ) {
        // Encryption is used only when GetKeyUtil.key is non-empty and the stored RSA_KEY is
        // neither "SENSORS_ON" nor "SENSORS_OFF"; otherwise needEncrypt stays false and key stays
        // the empty string.
        val keyData = GetKeyUtil.key
        // Reads "SENSORS_ON" when nothing is stored, which the check below treats as no
        // encryption.
        val rsaKey = SpUtil.getString("RSA_KEY", "SENSORS_ON")
        var needEncrypt = false
        var key: String? = ""
        if (!TextUtils.isEmpty(keyData)) {
            // For example, with a non-empty key and RSA_KEY stored as "abc", needEncrypt becomes
            // true and key holds the key data encrypted with "abc"; with RSA_KEY absent, the
            // request goes out unencrypted.
            if ("SENSORS_ON" != rsaKey && "SENSORS_OFF" != rsaKey) {
                needEncrypt = true
                key = RSAHelper.encryptByPublicKey(keyData, rsaKey)
            }
        }
        // The flag and key are sent with the three caller-supplied ids, plus the fixed trailing
        // argument "500".
        ownApiService.getLogisticsTrajectory(needEncrypt, key!!, orderId, cpCode, logisticsNo, "500")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    fun getVipCenterEntry(observer: HttpResultSubscriber<VipCenterEntry>) {
        ownApiService.getMemberEntrance()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    /**
     * Sends two requests and merges them into one stream of Any: the member experience detail's
     * data, emitted only when its code is 200, and the getHomeAdvert response for "230007". Items
     * arrive in whatever order the responses finish, so the subscriber must check each item's
     * type. No schedulers are set here, so the caller picks the threads. A non-200 detail is
     * dropped without any emission.
     */
    fun getMemberDetail(): Observable<Any> {
        val info = ownApiService.getMemberExpDetail()
            .filter { it.code == 200 }
            .map {
                it.data
            }

        val benefit = ownApiService.getHomeAdvert("230007")

        // 合并两个接口
        return Observable.merge(info, benefit)
    }

    fun getMemberDetailResult(observer: HttpResultSubscriber<ComResult<MemberDetailForm>>) {
        // Calls the same endpoint as the first half of getMemberDetail, but delivers the full
        // ComResult without filtering on code.
        ownApiService.getMemberExpDetail()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    fun getNotificationManager(observer: HttpResultSubscriber<ComResult<NotificationManagerRespBean>>) {
        ownApiService.getMessageReminderList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    fun getUserInfo(observer: HttpResultSubscriber<UserInfo>) {
        ownApiService.getOpenAvatar()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    fun getTypeCountSummary(observer: HttpResultSubscriber<TypeCount>) {
        ownApiService.getUserReportStatus()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    fun getSwitchInfo(observer: HttpResultSubscriber<Switches>) {
        // getSwitches, getSwitchConfig, getSwitchStatus and this method all deliver Switches, but
        // each calls a different endpoint.
        ownApiService.getSignSwitch()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    /**
     * Uses the same encryption decision as getLogisticsInfo, then requests orders of the given
     * type with the fixed arguments 1 and 5.
     */
    fun getOrdersByType(orderType: String,observer: HttpResultSubscriber<ComResult<List<OrderInfo>>>){
        val keyData = GetKeyUtil.key
        val rsaKey = SpUtil.getString("RSA_KEY", "SENSORS_ON")
        var needEncrypt = false
        var key: String? = ""
        if (!TextUtils.isEmpty(keyData)) {
            if ("SENSORS_ON" != rsaKey && "SENSORS_OFF" != rsaKey) {
                needEncrypt = true
                key = RSAHelper.encryptByPublicKey(keyData, rsaKey)
            }
        }
        ownApiService.getOrderList(needEncrypt, key!!, orderType,1,5)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    fun getTypeCountTotal(observer: HttpResultSubscriber<TypeCount>) {
        // getTypeCount, getOrderTypeCount, getTypeCountSummary and this method all deliver
        // TypeCount from different endpoints, so a caller chooses by endpoint, not by result type.
        ownApiService.getOrderTypeCount()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

}
