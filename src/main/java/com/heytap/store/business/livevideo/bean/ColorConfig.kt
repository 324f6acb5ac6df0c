/*
 * Pairs a style kind code, which ConfigType reads, with its value string.
 */
package com.heytap.store.business.livevideo.bean

import androidx.annotation.Keep

@Keep
data class ColorConfig(
    var type :Int? = null, // 1:color / 2:Gradient / 3:img

    var value :String? = null
)
