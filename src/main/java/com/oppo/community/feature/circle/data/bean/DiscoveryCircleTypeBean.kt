/*
 * Describes one circle category read from JSON; checked defaults to false when the key is absent.
 */
package com.oppo.community.feature.circle.data.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DiscoveryCircleTypeBean(
    @SerializedName("circleCategoryId")
    val circleCategoryId: Long = 0,
    @SerializedName("circleCategoryName")
    val circleCategoryName: String = "",
    @SerializedName("checked")
    val checked: Boolean = false
)
