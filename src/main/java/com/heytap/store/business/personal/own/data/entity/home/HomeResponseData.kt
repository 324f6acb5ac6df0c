package com.heytap.store.business.personal.own.data.entity.home

import androidx.annotation.Keep

/**
 * Answer of /configs/web/advert/{omsId} (JSON) as the personal centre reads it: a
 * status code, a message and the modules, each a [HomeDataBean].
 */
@Keep
class HomeResponseData {
    var code: Int = 0
    var message: String? = null
    var data: List<HomeDataBean>? = null
}
