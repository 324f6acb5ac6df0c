/*
 * Fetches A/B experiment assignments for a comma-separated list of types, caches them, and exposes
 * each experiment's result. init runs once and may replace the type list with a value from the
 * config service. It then calls requestAbTestConfig, which first loads the cached list and then
 * queries the server on the io scheduler. Both paths feed dispatchAbTestData, which stores units
 * in fields, fires callbacks and writes preference flags. A lock on this object plus
 * isNetworkDispatched stop a late background cache read from overwriting network results, and
 * successful network lists are saved to shared preferences for the next start.
 */
package com.oppo.model

import android.os.Looper

import com.google.gson.reflect.TypeToken
import com.heytap.network.RetrofitManager
import com.heytap.store.base.core.http.HttpResultSubscriber
import com.heytap.store.base.core.util.GsonUtils
import com.heytap.store.base.core.util.SpUtil
import com.heytap.store.base.core.util.file.FileUtils
import com.heytap.store.business.configservice.IConfigService
import com.heytap.store.business.rn.service.IRNService
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.LogUtils
import com.oppo.bean.AbTestInfoResult
import com.oppo.bean.AbTestInfoResult.AbUnit
import com.oppo.http.api.BaseStoreApiService

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import java.lang.reflect.Type

object AbTestConfigCenter {
    const val TAG = "abTestTag"
    const val REQ_TYPES_KEY = "COMMON_AB_TEST_REQ_TYPES"
    /**
     * Shared-preferences key holding the JSON list; readAbTestConfigFromLocal checks it before the
     * cache file.
     */
    const val SP_KEY = "sp_ab_test_config_config"

    /**
     * Guards init so the network request starts only once; updateReqTypes also sets it.
     */
    private var isRequested = false
    /**
     * Makes getAbTestConfigFromLocal run only once, even if its read later fails.
     */
    private var isLocalLoaded = false
    /**
     * Set under the object lock when a non-null network list is dispatched, so the main-thread
     * cache path then skips its dispatch.
     */
    private var isNetworkDispatched = false

    var shoppingCartAbUnit: AbUnit? = null
    /**
     * Called with the shopping-cart unit on dispatch, or with null when the network request fails;
     * it runs on whichever thread is doing the dispatch.
     */
    var shoppingCartCallback: ((AbUnit?) -> Unit)? = null
    var rnGoodsDetailAbUnit: AbUnit? = null
    var rnGoodsDetailCallback: ((AbUnit?) -> Unit)? = null
    var appExitAbUnit: AbUnit? = null

    /**
     * Evaluated when the object is first touched, so a context must be available by then; it is
     * only read when the preference entry is empty.
     */
    private var abTestConfigFilePath =
        ContextGetterUtils.getContext().cacheDir.toString() + "/" + "ab_test_list_config.dat"
    /**
     * Comma-separated types sent to the server; replaced by the remote config value or by
     * updateReqTypes.
     */
    var reqTypes = "shoppingCart,appExitType,rn_goods_detail,rn_search_result,tabProject"

    fun init() {
        if (isRequested) return
        isRequested = true
        val iConfigService =
            HTAliasRouter.getInstance().getService(IConfigService::class.java)
        val configReqTypes = iConfigService?.getStringConfig(
            "common_config",
            REQ_TYPES_KEY, ""
        )
        LogUtils.log(
            TAG,
            "获取 abtest 配置，是否主线程 :" + (Looper.myLooper() === Looper.getMainLooper()) + " , reqTypes: " + configReqTypes
        )
        // A missing or empty remote value keeps the default list.
        if (!configReqTypes.isNullOrEmpty()) {
            reqTypes = configReqTypes
        }
        requestAbTestConfig()
    }

    private fun requestAbTestConfig() {
        // Cached data is dispatched first so readers have values before the network answers; its
        // own flag stops this from repeating.
        getAbTestConfigFromLocal()
        LogUtils.log(TAG, "abtest  请求 启动")
        RetrofitManager.createService(BaseStoreApiService::class.java)
            .getAbTestConfig(reqTypes)
            .subscribeOn(Schedulers.io())
            .subscribe(object : HttpResultSubscriber<AbTestInfoResult>() {
                override fun onFailure(e: Throwable) {
                    super.onFailure(e)
                    e.printStackTrace()
                    // Only the shopping-cart listener learns of the failure; other units keep
                    // whatever the cache supplied.
                    shoppingCartCallback?.let {
                        it(null)
                    }
                    LogUtils.log(
                        TAG,
                        "ab网络 请求 结果 请求失败 失败 is  $e"
                    )
                }

                override fun onSuccess(abTestInfoResult: AbTestInfoResult) {
                    val abtestList = abTestInfoResult.data
                    LogUtils.log(TAG, "ab网络 请求 结果 $abtestList")
                    // Uses the same lock as the main-thread cache read, so the two dispatches
                    // never interleave. A null list leaves the flag false, so the cache may still
                    // apply.
                    synchronized(AbTestConfigCenter) {
                        if (abtestList != null) isNetworkDispatched = true
                        dispatchAbTestData(abtestList)
                    }
                    // Saved after dispatch; a null list is skipped inside, so the stored copy is
                    // never cleared.
                    saveAbTestConfigToLocal(abtestList)
                }
            })
    }

    private fun saveAbTestConfigToLocal(abTestConfigBean: List<AbUnit?>?) {
        if (abTestConfigBean == null) return
        try {
            SpUtil.putString(SP_KEY, GsonUtils.toJsonString(abTestConfigBean))
        } catch (e: Exception) {
            val iRNService =
                HTAliasRouter.getInstance()
                    .getService(IRNService::class.java)
            iRNService?.reportRnProductPage(
                "/product/index", "AB写文件异常",
                "errorMsg: ", e
            )
        }
    }

    private fun readAbTestConfigFromLocal(): List<AbUnit>? {
        val spJson = SpUtil.getString(SP_KEY, "")
        // An empty preference entry falls back to the file at abTestConfigFilePath.
        val json: String = if (!spJson.isNullOrEmpty()) spJson else {
            FileUtils.readJson(abTestConfigFilePath)
        }
        val type: Type = object : TypeToken<List<AbUnit?>?>() {}.type
        // The TypeToken carries the generic element type so the elements parse as AbUnit.
        return GsonUtils.fromJsonString(json, type)
    }


    /**
     * Routes each unit by its type string. Types with no branch are ignored, and a later unit of
     * the same type overwrites an earlier one.
     */
    private fun dispatchAbTestData(abArray: List<AbUnit>?) {
        if (abArray == null) return
        for (abUnit in abArray) {
            when (abUnit.type) {
                "shoppingCart" -> {
                    shoppingCartAbUnit = abUnit
                    shoppingCartCallback?.let { it(abUnit) }
                }
                "appExitType" -> {
                    appExitAbUnit = abUnit
                }
                "tabProject" -> {
                    // Persists true only when expResult is B in any case. For example, "b" gives
                    // true, while "A" or null gives false; isMemberPageOpen reads the flag back.
                    SpUtil.putBooleanOnBackground(
                        "SP_MEMBER_PAGE_OPEN",
                        abUnit.expResult != null && abUnit.expResult.equals("B", ignoreCase = true)
                    )
                }
                "rn_goods_detail" -> {
                    // Must be assigned before isRnGoodsDetailExpB is called, because that method
                    // reads this field.
                    rnGoodsDetailAbUnit = abUnit
                    val rnProduct: Boolean = isRnGoodsDetailExpB()
                    LogUtils.log(
                        TAG,
                        "dispatchAbtestData rnProduct: $rnProduct"
                    )
                    val iRNService =
                        HTAliasRouter.getInstance()
                            .getService(IRNService::class.java)
                    // Tells the RN service whether the product detail page should show in RN.
                    iRNService?.setPageShowRn("productDetail", rnProduct)
                }
            }
        }
    }

    fun getAbTestConfigFromLocal() {
        if (isLocalLoaded) return
        isLocalLoaded = true
        LogUtils.log(
            TAG,
            "获取 本地 abtest 配置，是否主线程 :" + (Looper.myLooper() === Looper.getMainLooper())
        )
        // Skips the cache if a shopping-cart unit is already known, for example from an earlier
        // network dispatch.
        if (shoppingCartAbUnit != null) return
        // Off the main thread, the cache is read and dispatched synchronously, without the lock or
        // the isNetworkDispatched check.
        if (Looper.getMainLooper() !== Looper.myLooper()) {
            try {
                val abtestList: List<AbUnit>? = readAbTestConfigFromLocal()
                LogUtils.log(TAG, "abtest  读取大到的 本地数据 $abtestList")
                dispatchAbTestData(abtestList)
            } catch (e: Exception) {
                val iRNService: IRNService? =
                    HTAliasRouter.getInstance()
                        .getService(IRNService::class.java)
                iRNService?.reportRnProductPage(
                    "/product/index", "AB读文件异常1",
                    "filePath: $abTestConfigFilePath， errorMsg: ", e
                )
            }
            return
        }
        // On the main thread, the read moves to the io scheduler; the mapped value is discarded
        // and only the side effect matters.
        Observable.just("")
            .map {
                try {
                    val abtestList: List<AbUnit>? = readAbTestConfigFromLocal()
                    LogUtils.log(
                        TAG,
                        "abtest  读取大到的 本地数据 $abtestList"
                    )
                    synchronized(AbTestConfigCenter) {
                        // Skips the cache when network data has already been dispatched.
                        if (!isNetworkDispatched) dispatchAbTestData(abtestList)
                    }
                } catch (e: Exception) {
                    val iRNService: IRNService? =
                        HTAliasRouter.getInstance()
                            .getService(IRNService::class.java)
                    iRNService?.reportRnProductPage(
                        "/product/index", "AB读文件异常2",
                        "filePath: $abTestConfigFilePath， errorMsg: ", e
                    )
                }
            }
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    /**
     * Re-requests only when a non-empty list differs from the current one. Setting isRequested
     * keeps a later init from sending a second request, and the cache step inside does nothing
     * once it has run.
     */
    fun updateReqTypes(newReqTypes: String?) {
        LogUtils.log(
            TAG,
            "获取 abtest 配置 new，是否主线程 :" + (Looper.myLooper() === Looper.getMainLooper()) + " , reqTypes: " + newReqTypes + ", mReqTypes: " + reqTypes
        )
        if (newReqTypes.isNullOrEmpty()) {
            return
        }
        if (reqTypes != newReqTypes) {
            reqTypes = newReqTypes
            isRequested = true
            requestAbTestConfig()
        }
    }

    /**
     * 购物车实验
     * @return 是否是B组
     */
    fun isShoppingCartExpB(): Boolean {
        // String?.equals with ignoreCase returns false for a null expResult, so only "B" or "b"
        // counts.
        return shoppingCartAbUnit != null && shoppingCartAbUnit!!.expResult.equals(
            "B",
            ignoreCase = true
        )
    }

    fun isRnGoodsDetailExpB(): Boolean {
        return rnGoodsDetailAbUnit != null && rnGoodsDetailAbUnit!!.expResult.equals(
            "B",
            ignoreCase = true
        )
    }

    fun isAppExitExpB(): Boolean {
        return appExitAbUnit != null && appExitAbUnit!!.expResult.equals(
            "B",
            ignoreCase = true
        )
    }

    fun isMemberPageOpen(): Boolean {
        // Reads the flag written by the tabProject branch. It is false until a dispatch has stored
        // it, and the background write may land after dispatch returns.
        return SpUtil.getBoolean("SP_MEMBER_PAGE_OPEN", false)
    }

    /**
     * 是否请求到购物车实验配置
     * @return 是否请求到
     */
    fun hasShoppingCartAbUnit(): Boolean {
        // True once any dispatch, whether cached or from the network, has seen a shoppingCart
        // unit.
        return shoppingCartAbUnit != null
    }

}
