/*
 * Thread counters and status flags, all Ints defaulting to 0; the data class gives copy and
 * equality.
 */
package com.oppo.community.feature.post.data.bean

import androidx.annotation.Keep

@Keep
data class ThreadStateInfo(
    var browse: Int = 0,
    var commentCount: Int = 0,
    var praise: Int = 0,
    var remarkNum: Int = 0,
    var reply: Int = 0,
    var praiseStatus: Int = 0,
    var favorite: Int = 0,
    var favoriteStatus: Int = 0,
)
