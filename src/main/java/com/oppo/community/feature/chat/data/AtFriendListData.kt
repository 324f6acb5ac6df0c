/*
 * A page of @-friend rows with an integer hasNext flag.
 */
package com.oppo.community.feature.chat.data

import androidx.annotation.Keep

@Keep
data class AtFriendListData (
    val hasNext: Int,
    val rows: List<AtFriendInfo>
)
