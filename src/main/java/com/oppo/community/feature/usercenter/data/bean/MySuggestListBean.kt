/*
 * Holds suggestion entries in a mutable rows list that can be changed in place.
 */
package com.oppo.community.feature.usercenter.data.bean

import androidx.annotation.Keep

@Keep
data class MySuggestListBean(
    val rows : MutableList<MySuggestBean>
)
