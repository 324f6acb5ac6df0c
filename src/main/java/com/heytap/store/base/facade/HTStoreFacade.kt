/*
 * Holds one shared registry of platform service implementations, keyed by an integer type. Share,
 * location and statistics implementations go into separate maps. Registering again with the same
 * type replaces the earlier entry. The typed getters return null for an unregistered type. The
 * no-argument getters return whichever value the HashMap yields first, so they depend on at least
 * one earlier registration. Network and image loading are exposed directly, and registerAllProxys
 * only initializes the image loader.
 */
package com.heytap.store.base.facade

import android.content.Context
import com.heytap.network.RetrofitManager
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.location.base.ILocation
import com.heytap.store.platform.share.IShare
import com.heytap.store.platform.track.IStatistics

class HTStoreFacade private constructor(){

    companion object {
        @get:JvmName("instanceValue")
        val instance by lazy { HOLDER.INSTANCE }

        /** The shared instance (for callers written against a getter). */
        @JvmStatic
        fun getInstance(): HTStoreFacade = instance
    }

    /**
     * INSTANCE is created when HOLDER is first touched, which happens through the lazy instance
     * property.
     */
    private object HOLDER{
        val INSTANCE = HTStoreFacade()
    }

    private val shareProxyMap = HashMap<Int,IShare>()

    private val locationProxyMap = HashMap<Int,ILocation>()

    private val statisticsMap = HashMap<Int,IStatistics>()


    /**
     * 网络访问器
     */
    fun getNetworkProxy() = RetrofitManager

    /**
     * 图片加载器
     */
    fun getImageLoaderProxy() = ImageLoader

    /**
     *  注册所有基础功能相关默认实现
     */
    fun registerAllProxys(context: Context){
        getImageLoaderProxy().init(context)
    }

    /**
     * 注册定位业务实现
     * @param type 类型
     * @param proxy 定位实现
     */
    fun registerLocationProxy(type: Int,proxy: ILocation){ locationProxyMap[type] = proxy}
    /**
     * Throws NoSuchElementException if nothing has been registered. With several types registered,
     * HashMap iteration order decides which one is returned, not registration order.
     */
    fun getLocationProxy(): ILocation = locationProxyMap.values.first()
    fun getLocationProxy(type: Int): ILocation? = locationProxyMap[type]
    
    /**
     * 注册分享业务实现
     * @param type 类型
     * @param proxy 分享实现
     */
    fun registerShareProxy(type: Int,proxy: IShare){ shareProxyMap[type] = proxy}
    /**
     * Although the return type is nullable, an empty map makes first() throw rather than return
     * null.
     */
    fun getShareProxy(): IShare? = shareProxyMap.values?.first()
    fun getShareProxy(type: Int): IShare? = shareProxyMap[type]

    /**
     * 注册埋点业务实现
     * @param type 类型
     * @param proxy 埋点实现
     */
    fun registerTrackProxy(type: Int,proxy: IStatistics){ statisticsMap[type] = proxy }
    /**
     * Throws when no statistics implementation has been registered, just like the location getter.
     */
    fun getTrackProxy(): IStatistics = statisticsMap.values.first()
    fun getTrackProxy(type: Int): IStatistics? = statisticsMap[type]
}
