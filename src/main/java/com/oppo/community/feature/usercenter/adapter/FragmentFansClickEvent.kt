/*
 * Callbacks from the fans list: follow-button taps with row position and current relation, and row
 * taps.
 */
package com.oppo.community.feature.usercenter.adapter

import androidx.annotation.Keep

@Keep
interface FragmentFansClickEvent {
    fun fansFragmentFollowClick(position:Int,relation: Int)
    fun fansFragmentItemClick(otherId: Long)
}
