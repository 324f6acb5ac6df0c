/*
 * Holds A/B test groups for the shopping cart, app exit and React Native product detail
 * experiments in one process-wide object. fetchAbTestConfig starts loading just once: a cached
 * list from a file in the cache directory is applied first, and only when off the main thread and
 * no cart unit is set yet; then the server list is requested. Each received list is dispatched to
 * the matching field, which may notify a listener or the RN service, and is then written back to
 * the cache file. Callers read the results through the group-B checks.
 */
package com.oppo.store.model

import android.os.Looper

import com.google.gson.reflect.TypeToken
import com.heytap.store.base.core.util.GsonUtils
import com.heytap.store.base.core.util.file.FileUtils
import com.heytap.store.business.rn.service.IRNService
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.LogUtils
import com.oppo.bean.AbTestInfoResult
import com.oppo.http.RetrofitManager
import com.oppo.http.api.BaseStoreApiService

import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

object AbTestConfigCenter {

    var shoppingCartUnit: AbTestInfoResult.AbUnit? = null
    var shoppingCartListener: ((AbTestInfoResult.AbUnit) -> Unit)? = null
    var rnProductUnit: AbTestInfoResult.AbUnit? = null
    var rnProductListener: ((AbTestInfoResult.AbUnit) -> Unit)? = null
    var appExitUnit: AbTestInfoResult.AbUnit? = null

    const val TAG = "abTestTag"



    /**
     * A null or empty list changes nothing, and for a repeated type the last unit in the list
     * wins. Types not named here are ignored.
     */
    private fun dispatchAbTestData(abList: List<AbTestInfoResult.AbUnit>?) {
        if (abList.isNullOrEmpty()) {
            return
        }
        for (i in abList) {
            when (i.type) {
                "shoppingCart" -> {
                    shoppingCartUnit = i
                    shoppingCartListener?.invoke(i)
                }
                "appExitType" -> {
                  appExitUnit = i
                }
                "rn_goods_detail" -> {
                    rnProductUnit = i
                    LogUtils.log(TAG, "dispatchAbtestData rnProduct: ${isRnProductGroupB()}")
                    // Passes the group-B result for the product detail page to the RN service, if
                    // one is registered, each time a unit arrives, so the cached unit and the
                    // server unit can each set it in turn.
                    HTAliasRouter.getInstance().getService(IRNService::class.java)?.setPageShowRn("productDetail", isRnProductGroupB())
                }

            }
        }
    }

    private val configFilePath: String =
        ContextGetterUtils.getContext().cacheDir.toString() + "/ab_test_list_config.dat"

    private fun readLocalConfig(): MutableList<AbTestInfoResult.AbUnit>? {
        return GsonUtils.fromJsonString(
            FileUtils.readJson(configFilePath),
            object : TypeToken<MutableList<AbTestInfoResult.AbUnit>>() {}.type
        )
    }

    private fun loadAbTestConfig() {
        // The file read and its dispatch run only off the main thread and only when no cart unit
        // has been set yet; on the main thread only the server request is made.
        if (Looper.getMainLooper() != Looper.myLooper() && shoppingCartUnit == null) {
            val list = readLocalConfig()
            LogUtils.log(TAG, "abtest  读取大到的 本地数据 $list")
            dispatchAbTestData(list)
        }

        LogUtils.log(TAG, "abtest  请求 启动")
        // No observeOn is applied, so the dispatch, listener calls and file write run on the
        // thread that emits the result, not on the main thread. On error nothing is dispatched and
        // the cache file is left as it was.
        RetrofitManager.getInstance().getApiService(BaseStoreApiService::class.java)
            .getAbTestConfig("shoppingCart,appExitType,rn_goods_detail")
            .subscribeOn(Schedulers.io())
            .subscribe(object : Observer<AbTestInfoResult> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(result: AbTestInfoResult) {
                    dispatchAbTestData(result.data)
                    saveLocalConfig(result.data)
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * Once set, later fetchAbTestConfig calls return at once for the rest of the process, even if
     * the request failed.
     */
    private var requested = false

    private fun saveLocalConfig(abTestConfigBean: List<AbTestInfoResult.AbUnit>?) {
        if (abTestConfigBean == null) return
        FileUtils.writeToJsonFile(GsonUtils.toJsonString(abTestConfigBean), configFilePath)
    }

    fun fetchAbTestConfig() {
        // 只请求一次
        if (requested) return
        requested = true
        LogUtils.log(TAG, "获取 abtest 配置，是否主线程 :${Looper.myLooper() == Looper.getMainLooper()}")
        loadAbTestConfig()
    }

    fun hasShoppingCartUnit(): Boolean {
        return shoppingCartUnit != null
    }
    /**
     * True only when a unit is present and its expResult, ignoring case, equals b; a null unit or
     * expResult gives false, so "B" counts as group B but "A" or null do not.
     */
    fun isShoppingCartGroupB(): Boolean {
        val abUnit = shoppingCartUnit
        return abUnit != null && abUnit.expResult?.lowercase() == "b"
    }
    fun isRnProductGroupB():Boolean {
        val abUnit = rnProductUnit
        return abUnit != null && abUnit.expResult?.lowercase() == "b"
    }
    val isAppExitGroupB:Boolean
        get() {
            val abUnit = appExitUnit
            return abUnit != null && abUnit.expResult?.lowercase() == "b"
        }

}
