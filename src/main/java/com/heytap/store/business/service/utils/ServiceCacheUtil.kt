/*
 * Persists two lists, banners and service icons, as JSON files and reads them back as Observables.
 * Each getter maps a dummy emission into a file read plus a Gson parse, and yields an empty list
 * when reading or parsing fails. Each saver serializes the list and writes it on an I/O thread. A
 * per-list flag drops further saves while one is still running.
 */
package com.heytap.store.business.service.utils

import com.heytap.store.apm.util.reportError
import com.heytap.store.base.core.util.GsonUtils
import com.heytap.store.base.core.util.file.FileUtils
import com.heytap.store.business.service.data.protobuf.BannerDetails
import com.heytap.store.business.service.data.protobuf.ServiceIconsDetail
import com.heytap.store.platform.tools.ContextGetterUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Caches the banner and service-icon lists as JSON files in the app cache directory. Reads and
 * writes run via Schedulers.io() and are observed via AndroidSchedulers.mainThread().
 */
class ServiceCacheUtil {
    /**
     * Set before a banner write starts and cleared after it. While it is true, saveBanners ignores
     * new lists, so a list passed during a write is not saved.
     */
    private var bannersSaving = false
    private var serviceIconsSaving = false
    private var bannersCachePath = ""
    private var serviceIconsCachePath = ""
    /**
     * Paths are fixed at construction from the app cache dir, so every instance works on the same
     * two files.
     */
    init {
        bannersCachePath = "${ContextGetterUtils.getApp().cacheDir}/service_cache_v1_banners.dat"
        serviceIconsCachePath =
            "${ContextGetterUtils.getApp().cacheDir}/service_cache_v1_service_icons.dat"
    }
    /**
     * 从文件中读取banners数据
     */
    fun getBanners(): Observable<MutableList<BannerDetails>> {
        // The emitted value only triggers the map and is otherwise unused.
        return Observable.just("")
            .map {
                var list: MutableList<BannerDetails>? = null
                try {
                    val json =
                        FileUtils.readJson(bannersCachePath)
                    list = GsonUtils.jsonToList<BannerDetails>(
                        json,
                        BannerDetails::class.java
                    )
                } catch (e: Exception) {
                    e.reportError()
                    e.printStackTrace()
                }
                // Any exception during read or parse leaves list null. That case and a null parse
                // result both become a new empty ArrayList, so subscribers get no error from this
                // step.
                list ?: ArrayList()
            }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 从文件中读取service_icons
     */
    fun getServiceIconsDetails(): Observable<MutableList<ServiceIconsDetail>> {
        return Observable.just("")
            .map {
                var list: MutableList<ServiceIconsDetail>? = null
                try {
                    val json =
                        FileUtils.readJson(serviceIconsCachePath)
                    list = GsonUtils.jsonToList<ServiceIconsDetail>(
                        json,
                        ServiceIconsDetail::class.java
                    )
                } catch (e: Exception) {
                    e.reportError()
                    e.printStackTrace()
                }
                // Same fallback as getBanners: failures become an empty list.
                list ?: ArrayList()
            }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun saveBanners(list: MutableList<BannerDetails>?) {
        // A null list is ignored and does not touch the flag.
        if (list != null) {
            if (!bannersSaving) {
                bannersSaving = true
                Observable.just(list)
                    .map {
                        try {
                            FileUtils.writeToJsonFile(
                                GsonUtils.toJsonString(
                                    it
                                ),
                                bannersCachePath
                            )
                        } catch (e: Exception) {
                            e.reportError()
                            e.printStackTrace()
                        }
                        // Cleared after the try/catch, so a failed write still allows the next
                        // save.
                        bannersSaving = false
                    }.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe()
            }
        }
    }

    fun saveServiceIconsDetails(list: MutableList<ServiceIconsDetail>?) {
        if (list != null) {
            if (!serviceIconsSaving) {
                serviceIconsSaving = true
                Observable.just(list)
                    .map {
                        try {
                            FileUtils.writeToJsonFile(
                                GsonUtils.toJsonString(
                                    it
                                ),
                                serviceIconsCachePath
                            )
                        } catch (e: Exception) {
                            e.reportError()
                            e.printStackTrace()
                        }
                        // Same reset as for banners: it runs whether or not the write succeeded.
                        serviceIconsSaving = false
                    }.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe()
            }
        }
    }
}
