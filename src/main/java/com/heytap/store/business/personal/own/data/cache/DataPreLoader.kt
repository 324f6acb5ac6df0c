/*
 * Holds one preload's type, status and result data. startLoading marks the status as loading and
 * then asks a listener to fetch. The fetching code writes data and status and notifies
 * resultListener.
 */
package com.heytap.store.business.personal.own.data.cache

open class DataPreLoader(val mType: Int) {

    //状态
    var status: Int = statusIdle

    //数据
    var data: Any? = null

    interface IDataPreLoaderListener {
        //加载数据
        fun onLoadRequested()
    }

    interface IDataPreLoaderResultListener {
        //结果改变
        fun onResultReady()
    }

    var resultListener: IDataPreLoaderResultListener? = null

    /**
     * Status is set before the callback, so a listener that checks it during onLoadRequested
     * already sees loading.
     */
    fun startLoading(iDataPreLoaderListener: IDataPreLoaderListener) {
        status = statusLoading
        iDataPreLoaderListener.onLoadRequested()
    }

    companion object {
        /**
         * JvmStatic lets Java callers read these states as static members of DataPreLoader.
         */
        @JvmStatic
        var statusIdle = 0 //未加载
        @JvmStatic
        var statusLoading = 1 //加载中
        @JvmStatic
        var statusLoaded = 2 //加载成功
        @JvmStatic
        var statusFailed = 3 //加载失败
    }
}
