/*
 * Stores the RN route configuration in shared preferences as a JSON list. Reads and writes both
 * run on the IO scheduler. A failed or empty read yields an empty list, and writes keep only
 * entries flagged for caching. A saving flag drops save calls made while an earlier write is
 * pending.
 */
package com.heytap.store.business.rn.config.router

import com.heytap.store.apm.util.reportException
import com.heytap.store.base.core.util.GsonUtils
import com.heytap.store.base.core.util.SpUtil
import com.heytap.store.business.rn.bean.RNBundleRouterInfo
import com.heytap.store.business.rn.utils.RnDataReportUtil
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

object RNRouterConfigCacheHelper {

    private const val TAG = "RNRouterConfigCacheHelper"

    /**
     * Set before a write is scheduled and cleared at the end of the background map, even after a
     * caught exception.
     */
    private var saving = false

    /** 路由配置：读取缓存
     */
    fun getRouterConfigCache(): Observable<List<RNBundleRouterInfo>> {

        return Observable.just("").map {
            var data: List<RNBundleRouterInfo>? = null
            var jsonStr = ""
            try {
                //读取缓存
                jsonStr = SpUtil.getString("sp_rn_router_config", "")
                data = GsonUtils.jsonToList(jsonStr, RNBundleRouterInfo::class.java)
            } catch (e: Exception) {
                RnDataReportUtil.reportProductPage("/product/index",
                    "路由读文件异常", "jsonStr: $jsonStr ，errorMsg: ", e)
                reportException(e)
                e.printStackTrace()
            }
            // A null parse result and a thrown exception both yield an empty mutable list, so
            // subscribers never get null.
            data ?: mutableListOf()
        }.subscribeOn(Schedulers.io())
    }

    fun saveRouterConfigCache(list: MutableList<RNBundleRouterInfo>) {
        //避免重复保存
        if (saving) return
        saving = true
        // Runs on the calling thread. Entries whose cache is null or false are left out.
        val cacheList = list.filter {
            it.cache == true
        }.toList()
        Observable.just("").map {
            try {
                //保存路由信息到缓存
                SpUtil.putString("sp_rn_router_config", GsonUtils.toJsonString(cacheList))
                //标记，已保存过
                if (!SpUtil.getBoolean("sp_save_rn_router_config", false)) {
                    SpUtil.putBooleanOnBackground("sp_save_rn_router_config", true)
                }
            } catch (e: Exception) {
                RnDataReportUtil.reportProductPage("/product/index",
                    "路由写文件异常", "errorMsg: ", e)
                reportException(e)
                e.printStackTrace()
            }
            saving = false
        }.subscribeOn(Schedulers.io()).subscribe()
    }
}
