/*
 * Holds a list of OtherInfoBean rows along with an integer hasNext value.
 */
package com.oppo.community.feature.usercenter.data.bean

import androidx.annotation.Keep

@Keep
data class OtherListBean(
    val hasNext: Int,
    val rows: List<OtherInfoBean>
)
