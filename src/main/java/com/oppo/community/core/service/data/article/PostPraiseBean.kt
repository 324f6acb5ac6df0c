/*
 * Praise state for a tid with a timestamp; praisePage defaults to empty, so three arguments
 * suffice.
 */
package com.oppo.community.core.service.data.article

import androidx.annotation.Keep

@Keep
data class PostPraiseBean(val tid: Long,
                          val praiseStatus: Int,
                          val timeStamp: Long,
                          val praisePage: String = "")
