/*
 * Pairs a live room's info and config; either may be null.
 */
package com.heytap.store.business.livevideo.bean

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming this class.
 */
@Keep
data class LiveRoomHomeBean(

    val roomInfoFrom: LiveRoomInfoFrom?,

    val config: LiveRoomConfigFrom?
)
