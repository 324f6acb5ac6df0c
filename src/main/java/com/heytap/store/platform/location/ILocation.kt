/*
 * Sets out a location provider: init with a LocationConfig before the other calls, then query GPS
 * state, read or write a cached LocationInfo, start and stop position updates, search nearby
 * points of interest, release resources and build a navigation Intent. Results of location, cache
 * and search calls come back through LocationListener callbacks, not return values.
 */
package com.heytap.store.platform.location

import android.content.Context
import android.content.Intent

import com.heytap.store.platform.location.config.LocationConfig
import com.heytap.store.platform.location.config.PoiSearchConfig
import com.heytap.store.platform.location.entity.LocationInfo
import com.heytap.store.platform.location.listener.LocationListener

interface ILocation {
    /**
     * 初始化
     */
    fun init(context: Context, config: LocationConfig)

    /**
     * GPS是否启动
     */
     fun isGpsEnabled(): Boolean

    /**
     * 获取缓存的地址信息
     */
     fun getCachedLocation(listener: LocationListener<LocationInfo>?)

    /**
     * 缓存地址信息
     */
    fun saveLocation(locationInfo: LocationInfo?)

    /**
     * 获取当前位置
     */
     fun startLocation(listener: LocationListener<LocationInfo>)

    /**
     * 选取更多地址
     */
     fun searchPoi(config: PoiSearchConfig, listener: LocationListener<List<LocationInfo>>)

    /**
     * 停止位置监听
     */
    fun stop()

    /**
     * 释放
     */
    fun release()

    /**
     * 跳转导航，生成Intent
     */
    fun buildNavigationIntent(latitude: String, longitude: String): Intent?
}
