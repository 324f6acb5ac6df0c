/*
 * Holds one advert template code with its list of AdvertDetail entries.
 */
package com.heytap.store.business.comment.data.entity

import androidx.annotation.Keep

@Keep
data class AdvertData(
        /*
        *  模板code
        */
        var modelCode: Int = 0,
        /*
        *  广告数据
        */
        var details: List<AdvertDetail> = emptyList()
)
