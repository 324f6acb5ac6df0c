/*
 * Maps Baidu POI search results into the base module's LocationInfo, one entry per POI, in the
 * same order.
 */
package com.heytap.store.platform.location.util

import com.baidu.mapapi.search.core.PoiInfo
import com.heytap.store.platform.location.base.entity.LocationInfo

/**
 * Baidu results to [LocationInfo].
 */
object LocationTransform {
    @JvmStatic
    fun transformPoiInfoList(poiInfos: List<PoiInfo>?): List<LocationInfo> {
        // A null list gives an empty list. A POI without a location keeps whatever coordinates
        // LocationInfo starts with.
        return poiInfos.orEmpty().map { poi ->
            LocationInfo().apply {
                name = poi.name
                address = poi.address
                city = poi.city
                poi.location?.let {
                    latitude = it.latitude
                    longitude = it.longitude
                }
            }
        }
    }
}
