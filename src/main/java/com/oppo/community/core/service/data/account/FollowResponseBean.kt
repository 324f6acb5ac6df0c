/*
 * Immutable follow-action result that exposes an optional Message through IMessage and a relation
 * code defaulting to 0; @JvmOverloads gives Java callers the shorter constructors.
 */
package com.oppo.community.core.service.data.account

import androidx.annotation.Keep

import com.oppo.community.core.service.data.IMessage
import com.oppo.community.core.service.data.Message

@Keep
data class FollowResponseBean @JvmOverloads constructor(override val message: Message? = null,
                                                        val relation: Int = 0) : IMessage
