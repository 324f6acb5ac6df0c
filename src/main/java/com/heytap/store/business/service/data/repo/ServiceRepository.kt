/*
 * Wraps the ServiceApi Retrofit service for this module. Each method builds any form body it
 * needs, starts the call on the RxJava io scheduler and delivers the result to the caller's
 * HttpResultSubscriber on the Android main thread. Nothing is returned, so results and errors
 * reach callers only through the subscriber they pass in.
 */
package com.heytap.store.business.service.data.repo

import com.heytap.network.RetrofitManager
import com.heytap.store.base.core.http.HttpResultSubscriber
import com.heytap.store.base.core.util.DeviceInfoUtil
import com.heytap.store.base.facade.HTStoreFacade
import com.heytap.store.business.service.api.ServiceApi
import com.heytap.store.business.service.data.protobuf.Banners
import com.heytap.store.business.service.data.protobuf.EicCardInfo
import com.heytap.store.business.service.data.protobuf.Icons
import com.heytap.store.business.service.data.protobuf.Operation
import com.heytap.store.business.service.data.protobuf.ServiceIcons
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.FormBody

class ServiceRepository {

    /**
     * Created through RetrofitManager on first use, then reused by every request made by this
     * instance.
     */
    private val messageService by lazy {
        RetrofitManager.createService(ServiceApi::class.java)
    }

    /**
     * load eic card info
     */
    fun requestEicCardInfo(
        imei: String,
        encryption: String,
        observer: HttpResultSubscriber<EicCardInfo>
    ) {
        // The card lookup form carries only the IMEI. The encryption value goes to the API as a
        // separate argument, together with a true flag.
        val requestBody = FormBody.Builder()
            .add("imei", imei)
            .build()
        messageService.fetchEicCardInfo(true, encryption, requestBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    /**
     * load banners
     */
    fun requestBanners(observer: HttpResultSubscriber<Banners>) {
        messageService.getBanners()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    fun requestServiceIcons(observer: HttpResultSubscriber<ServiceIcons>) {
        messageService.getServiceIcons()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    fun requestIcons(observer: HttpResultSubscriber<Icons>) {
        messageService.getIcons()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    /**
     * post operation eic
     */
    fun requestOperation(
        imei: String,
        encryption: String,
        observer: HttpResultSubscriber<Operation>
    ) {
        // The device serial number is sent as seq. The mac field is always sent as an empty
        // string.
        val seq = DeviceInfoUtil.getSerialNumber()
        val requestBody = FormBody.Builder()
            .add("imei", imei)
            .add("mac", "")
            .add("seq", seq)
            .build()

        // Uses the same true flag and encryption argument as the card info request, but calls the
        // open-card endpoint.
        messageService.openEicCard(true, encryption, requestBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }
}
