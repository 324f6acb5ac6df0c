/*
 * Fetches the home data for the main business code and writes the outcome into a DataPreLoader. It
 * sets data and status before calling onResultReady, so the listener reads the final state.
 */
package com.heytap.store.business.personal.own.data.cache

import com.heytap.store.base.core.http.HttpResultSubscriber
import com.heytap.store.business.personal.own.const_.OwnConst
import com.heytap.store.business.personal.own.data.entity.home.HomeResponseData
import com.heytap.store.business.personal.own.data.repo.OwnRepository

object OwnPreLoaderUtils {

    /**
     * Created on first use and then shared by every later call.
     */
    private val repository by lazy { OwnRepository() }

    fun loadOwnConfigs(preloader: DataPreLoader) {
        repository.getHomeData(OwnConst.bizCodeMain, object : HttpResultSubscriber<HomeResponseData>() {
            override fun onSuccess(result: HomeResponseData) {
                //成功，返回结果
                if (result.data != null) {
                    preloader.data = result.data
                    preloader.status = DataPreLoader.statusLoaded
                    preloader?.resultListener?.onResultReady()
                } else {
                    //失败，返回结果
                    preloader.data = null
                    preloader.status = DataPreLoader.statusFailed
                    preloader?.resultListener?.onResultReady()
                }
            }

            // With no resultListener set, nothing is notified, but the failed status stays
            // readable on the preloader.
            override fun onFailure(e: Throwable?) {
                super.onFailure(e)
                preloader.data = null
                preloader.status = DataPreLoader.statusFailed
                preloader?.resultListener?.onResultReady()
            }
        })
    }
}
