/*
 * Holds a shop id, coordinates, province and city as strings, all empty by default.
 */
package com.heytap.store.business.component.entity

import androidx.annotation.Keep

@Keep
class LocationParamsInfo {
    var shopId = "" //门店id
    var lng = "" //经度
    var lat = "" //纬度
    var province = "" //省份
    var city = ""
}
