/*
 * Maps a location callback onto a promise: a fix resolves as an ordered list of pairs, and a null
 * fix or a failure resolves as a failure with a message.
 */
package com.heytap.store.business.rn.component

import com.facebook.react.bridge.Promise
import com.heytap.store.business.rn.utils.RnUtils
import com.heytap.store.platform.location.base.entity.LocationInfo
import com.heytap.store.platform.location.base.listener.LocationListener

internal class StartLocationListener(private val promise: Promise) : LocationListener<LocationInfo> {

    override fun onSuccess(info: LocationInfo?) {
        if (info == null) {
            RnUtils.resolveFail(promise, msg = "无定位数据")
            return
        }

        val map = mutableListOf<Pair<String, Any?>>().apply {
            // The type entry is fixed at 0; the rest copy latitude, longitude, province and city,
            // in that order.
            add(Pair("type", 0))
            add(Pair("lat", info.latitude))
            add(Pair("lng", info.longitude))
            add(Pair("province", info.province))
            add(Pair("city", info.city))
        }
        RnUtils.resolveSuccess(promise, map)
    }

    override fun onFailed(code: Int, message: String) {
        RnUtils.resolveFail(promise, msg = message)
    }
}
