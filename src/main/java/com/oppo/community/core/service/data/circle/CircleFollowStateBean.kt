/*
 * Immutable pairing of a circle id with a Boolean follow state, kept from shrinking by @Keep.
 */
package com.oppo.community.core.service.data.circle

import androidx.annotation.Keep

@Keep
data class CircleFollowStateBean(
    val circleId: Long,
    val circleFollowState: Boolean
)
