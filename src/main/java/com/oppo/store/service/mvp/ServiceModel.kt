/*
 * Loads the customer-service page data, hands it to one registered CallBack and caches the last
 * result in a local database. getNetData merges the latest-news and official-service responses
 * into remoteData, filtering service icons on some devices, then reports and saves it. If that
 * fetch fails, it falls back to the stored row from getLocalData. getEicCardInfo resolves an imei
 * and RSA key, or a GUID, before eicCardInfoRequest fetches card info, attaches it to remoteData
 * and saves again. All state lives in the companion object, so every caller of get() shares the
 * same data and loading flag.
 */
package com.oppo.store.service.mvp

import android.app.Activity
import android.text.TextUtils
import android.util.Log
import com.oppo.http.HttpResultSubscriber
import com.oppo.http.RetrofitManager
import com.oppo.store.ContextGetter
import com.oppo.store.db.entity.service.CustomerServiceEntity
import com.oppo.store.db.manager.DaoManager
import com.oppo.store.protobuf.Banners
import com.oppo.store.protobuf.EicCardInfo
import com.oppo.store.protobuf.IconDetails
import com.oppo.store.protobuf.productdetail.ServiceIcons
import com.oppo.store.protobuf.productdetail.ServiceIconsDetail
import com.oppo.store.service.api.CustomerServiceApiService
import com.oppo.store.util.DeviceInfoUtil
import com.oppo.store.util.NullObjectUtil
import com.heytap.store.base.core.util.SpUtil
import com.oppo.store.util.TransformUtils
import com.oppo.store.util.thread.MainLooper
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.FormBody

/**
 * This class is reached only through get(), which creates the instance lazily on first use.
 */
class ServiceModel private constructor() {

    /**
     * Results of both fetches are delivered here through MainLooper.post, and isLocal is true only
     * when the data came from the database after a network error.
     */
    interface CallBack {
        fun responseData(data: CustomerServiceEntity, isLocal: Boolean)
        fun responseException(e: Throwable)
        fun responseCardInfo(eicCardInfo: EicCardInfo)
        fun eicCardServerException()
    }

    companion object {
        private var instance: ServiceModel? = null
        /**
         * getLocalData sets localData, while getNetData's onNext builds remoteData, which saveToDB
         * and the card-info request then read.
         */
        var localData: CustomerServiceEntity? = null
        var remoteData: CustomerServiceEntity? = null
        /**
         * This flag keeps getNetData from running overlapping fetches and is cleared in both
         * onComplete and onError.
         */
        var loading: Boolean = false

        private fun getInstance(): ServiceModel? {
            if (instance == null) {
                instance = ServiceModel()
            }
            return instance
        }

        private fun setInstance(serviceModel: ServiceModel) {
            instance = serviceModel
        }

        fun get(): ServiceModel {
            return getInstance()!!
        }

    }

    /**
     * There is a single listener, and while it is null, results are still fetched and saved but
     * not reported.
     */
    var callBack: CallBack? = null

    private fun eicCardInfoRequest(imei: String, rsaKey: String) {
        val body = FormBody.Builder()
                .add("imei", imei)
                .build()
        val customerServiceApi = RetrofitManager.getInstance().create(CustomerServiceApiService::class.java)
        customerServiceApi.getEicCardInfo(true, rsaKey, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpResultSubscriber<EicCardInfo>() {
                    override fun onSuccess(eicCardInfo: EicCardInfo) {
                        // Card info is stored on remoteData before saveToDB, so the saved row
                        // includes it. If no net data exists yet, nothing is attached and saveToDB
                        // writes nothing.
                        remoteData?.let {
                            it.setEicCardInfo(eicCardInfo)
                        }
                        MainLooper.post(Runnable {
                            callBack?.apply {
                                responseCardInfo(eicCardInfo)
                            }
                        })
                        Log.d("ServiceModel", "responseCardInfo:")
                        saveToDB()
                    }

                    override fun onFailure(e: Throwable) {
                        super.onFailure(e)
                        MainLooper.post(Runnable {
                            callBack?.apply {
                                eicCardServerException()
                            }
                        })
                        Log.e("ServiceModel", "onFailure:" + e)
                    }
                })
    }

    fun getLocalData(): CustomerServiceEntity? {
        // Returns the first row from loadAll, or null when the result is null or empty, and also
        // caches it in the companion's localData.
        val daoSession = DaoManager.getDaoSession(ContextGetter.getContext())
        val customerServiceEntityDao = daoSession.getCustomerServiceEntityDao()
        localData = customerServiceEntityDao.loadAll()?.let {
            if (it.isNotEmpty()) {
                return@let it[0]
            }
            return@let null
        }
        return localData
    }

    /**
     * 存入数据至数据库
     */
    fun saveToDB() {
        val daoSession = DaoManager.getDaoSession(ContextGetter.getContext())
        val customerServiceEntityDao = daoSession.getCustomerServiceEntityDao()
        val data = remoteData ?: return
        // Clearing before inserting keeps the table at one row, which is why getLocalData can take
        // index 0.
        customerServiceEntityDao.deleteAll()
        customerServiceEntityDao.insertOrReplace(data)
    }

    fun getEicCardInfo(activity: Activity?) {
        // These one-element arrays are written from the preference callback. In the GUID branches
        // they are sent without being filled.
        val imei = arrayOf("")
        val rsaKey = arrayOf("")

        // Outside GUID mode the key comes from preferences asynchronously, so the request is sent
        // from the callback, not here.
        if (!DeviceInfoUtil.shouldUseGuid()) {
            SpUtil.getString("RSA_KEY", "SENSORS_ON", object : SpUtil.SpResultSubscriber<String>() {
                override fun onSuccess(data: String?) {
                    // An empty value makes no request; with nothing stored the "SENSORS_ON" default is used.
                    if (TextUtils.isEmpty(data)) {
                        return
                    }
                    val asList = DeviceInfoUtil.getRsaKeyAndAesImei(activity, data)
                    // Entries 0 and 1 are copied only when hasNoItemAt(asList, 1) is false, and
                    // the request is sent either way.
                    if (!NullObjectUtil.hasNoItemAt(asList, 1)) {
                        imei[0] = asList[0]
                        rsaKey[0] = asList[1]
                    }
                    eicCardInfoRequest(imei[0], rsaKey[0])
                }
            })
        } else {
            // When DeviceInfoUtil holds no GUID, it is read from preferences before any request is
            // made.
            if (TextUtils.isEmpty(DeviceInfoUtil.guid)) {
                SpUtil.getString("guid", "", object : SpUtil.SpResultSubscriber<String>() {
                    override fun onSuccess(data: String?) {
                        if (TextUtils.isEmpty(data)) {
                            // With no stored GUID, one is initialised, but no card request is made
                            // in this call.
                            DeviceInfoUtil.initGuid()
                        } else {
                            DeviceInfoUtil.guid = data
                            eicCardInfoRequest(imei[0], rsaKey[0])
                        }
                    }
                })
            } else {
                eicCardInfoRequest(imei[0], rsaKey[0])
            }
        }
    }

    fun getNetData() {
        // A second call while a fetch is running returns at once without calling back.
        if (loading) return
        loading = true
        val customerServiceApiService = RetrofitManager.getInstance().create(CustomerServiceApiService::class.java)
        val newsObservable = customerServiceApiService.latestNews
        val customerServiceApiService2 = RetrofitManager.getInstance().create(CustomerServiceApiService::class.java)
        val officialObservable = customerServiceApiService2.officialService

        // merge emits each response as it arrives, in either order. onComplete fires only after
        // both succeed, and an error from either ends the stream in onError.
        Observable.merge(newsObservable, officialObservable)
                .subscribeOn(Schedulers.io())
                .subscribe(object : Observer<Any> {
                    override fun onComplete() {
                        loading = false
                        Log.d("ServiceModel", "onComplete")
                        MainLooper.post(Runnable {
                            remoteData?.let { data ->
                                callBack?.apply {
                                    responseData(data, false)
                                }
                            }
                        })
                        saveToDB()
                    }

                    override fun onSubscribe(d: Disposable) {}

                    override fun onNext(o: Any) {
                        // The entity is created on the first emission and reused by later fetches,
                        // so a field missing from a response keeps its earlier value.
                        if (remoteData == null) {
                            remoteData = CustomerServiceEntity()
                        }
                        if (o is Banners) {
                            remoteData?.setBanners(o.details)
                        }
                        if (o is ServiceIcons) {
                            // The icon groups are copied into a mutable list so that filtered
                            // groups can be swapped in by index.
                            val details = ArrayList<ServiceIconsDetail>()
                            details.addAll(o.details)
                            remoteData?.setServiceIconsDetails(details)
                            // In each group, the icons collected into removedIcon and then
                            // allowedIcon are those whose link neither contains
                            // service/healthcheck nor passes TransformUtils.isBlockedLink. For
                            // example, a group of 5 icons with one healthcheck link keeps 4.
                            if (DeviceInfoUtil.shouldFilterServiceIcons()) {
                                for (i in details.indices) {
                                    val allowedIcon: MutableList<IconDetails> = ArrayList()
                                    val sourceIcon = details[i].icons.details
                                    val removedIcon: MutableList<IconDetails> = ArrayList()
                                    for (bean in sourceIcon) {
                                        var ifxk: Boolean
                                        ifxk = if (!TextUtils.isEmpty(bean.link) && bean.link.contains("service/healthcheck")) {
                                            true
                                        } else {
                                            TransformUtils.isBlockedLink(bean.link)
                                        }
                                        if (!ifxk) {
                                            removedIcon.add(bean)
                                        }
                                    }
                                    for (bean in removedIcon) {
                                        allowedIcon.add(bean)
                                    }
                                    // A group is rebuilt through newBuilder and replaced in
                                    // details only when filtering dropped at least one icon.
                                    if (allowedIcon.size != details[i].icons.details.size) {
                                        val allowed = details[i].icons.newBuilder().details(allowedIcon).build()
                                        val serviceIcons = details[i].newBuilder().icons(allowed).build()
                                        details[i] = serviceIcons
                                    }
                                }
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                        loading = false

                        // This local value shadows the companion field. A stored row is reported
                        // with isLocal true; otherwise the error goes to responseException.
                        val localData = getLocalData()
                        Log.e("ServiceModel", "getNetWordData onError:" + e + "local:" + localData)
                        MainLooper.post(Runnable {
                            localData?.let { data ->
                                if (data != null) {
                                    callBack?.apply {
                                        responseData(data, true)
                                    }
                                }
                            }
                                    ?: callBack?.apply {
                                        responseException(e)
                                    }
                        })
                    }
                })
    }

}
