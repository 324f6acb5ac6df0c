/*
 * Maps a discovery circle's JSON object onto Kotlin properties whose names differ from the JSON
 * keys, using Gson's SerializedName.
 */
package com.oppo.community.feature.circle.data.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from renaming or removing these properties, which Gson sets by
 * reflection.
 */
@Keep
data class DiscoveryCircleBean(
    @SerializedName("id")
    var circleId: Long = 0,
    @SerializedName("name")
    var circleName: String = "",
    @SerializedName("avatar")
    var circleAvatar: String = "",
    @SerializedName("type")
    var circleType: Int = 0,
    @SerializedName("red")
    var hasRedDot: Boolean = false,
    @SerializedName("description")
    var description: String = "",
    @SerializedName("join")
    var circleFollowState: Boolean = false
)
