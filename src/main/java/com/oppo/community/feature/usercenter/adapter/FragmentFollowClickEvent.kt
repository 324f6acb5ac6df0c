/*
 * Callbacks from the follow list: follow-button taps with row position and current relation, and
 * row taps.
 */
package com.oppo.community.feature.usercenter.adapter

import androidx.annotation.Keep

@Keep
interface FragmentFollowClickEvent {
    fun followFragmentFollowClick(position:Int,relation: Int)
    fun followFragmentItemClick(otherId: Long)
}
