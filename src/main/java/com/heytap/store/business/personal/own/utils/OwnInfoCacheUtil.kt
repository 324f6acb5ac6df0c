/*
 * Caches the personal center data as JSON in a file under the app cache directory, and records in
 * shared preferences whether real data was ever saved. Reads and writes run on the IO scheduler
 * and deliver on the main thread. The saving flag drops any save requested while another is still
 * running.
 */
package com.heytap.store.business.personal.own.utils

import com.heytap.store.apm.util.reportException
import com.heytap.store.base.core.util.SpUtil
import com.heytap.store.base.core.util.file.FileUtils
import com.heytap.store.business.personal.own.data.entity.OwnCacheData
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.GsonUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 个人中心缓存工具
 */
object OwnInfoCacheUtil {

    /**
     * Preference key for the flag that is set after a real, non-fake save; hasOwnCacheFlag reads
     * it.
     */
    const val ownInfoCacheKey = "OWN_INFO_CACHE_KEY"

    private var cachePath = ContextGetterUtils.getContext().cacheDir.toString() + "/own_info_cache_v1.dat"

    /**
     * True while a save is in flight; saveOwnCacheData ignores calls until the flag is reset at
     * the end of the write.
     */
    private var saving = false
    private fun setSaving(valule: Boolean) {
        saving = valule
    }

    /**
     * 从本地缓存获取个人中心缓存
     */
    fun getOwnCacheData(): Observable<OwnCacheData> {
        // The empty string only triggers the map, so the file read runs on the IO thread; a
        // missing, empty or unparsable file yields a default OwnCacheData instead of an error.
        return Observable.just("")
            .map<OwnCacheData> {
                var result: OwnCacheData? = null
                try {
                    val content = FileUtils.readJson(cachePath)
                    if (!content.isNullOrEmpty()) {
                        result =
                            GsonUtils.fromJson(content, OwnCacheData::class.java)
                    }
                } catch (e: Exception) {
                    e.reportException()
                    e.printStackTrace()
                }
                result ?: OwnCacheData()
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }


    fun hasOwnCacheFlag(): Boolean {
        return SpUtil.getBoolean(ownInfoCacheKey, false)
    }

    /**
     * 缓存个人中心数据信息到本地
     */
    fun saveOwnCacheData(data: OwnCacheData?) {
        if (saving.not()) {
            setSaving(true)

            Observable.just<OwnCacheData>(data)
                .map {
                    try {
                        // Data without vipInfo is written as an empty string, which
                        // getOwnCacheData then reads back as a default object.
                        val cacheData = if (it.userInfo?.vipInfo != null) {
                            GsonUtils.toJson(it)
                        } else {
                            ""
                        }
                        FileUtils.writeToJsonFile(cacheData, cachePath)
                        if (data != null && data.isFakeData().not()) {
                            SpUtil.putBooleanOnBackground(ownInfoCacheKey, true)
                        }

                    } catch (ex: Exception) {
                        ex.reportException()
                        ex.printStackTrace()
                    }
                    setSaving(false)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe()
        }
    }
}
