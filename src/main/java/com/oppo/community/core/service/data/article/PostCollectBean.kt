/*
 * Pairs a tid with its collectStatus; @Keep keeps it from being removed or renamed by shrinking.
 */
package com.oppo.community.core.service.data.article

import androidx.annotation.Keep

@Keep
data class PostCollectBean(val tid: Long, val collectStatus: Int)
