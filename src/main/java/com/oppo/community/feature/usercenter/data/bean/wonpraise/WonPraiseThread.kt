/*
 * Carries the thread a praise record points to; WonPraiseBean reads its delete flag, summary and
 * image path to pick the display kind.
 */
package com.oppo.community.feature.usercenter.data.bean.wonpraise

import androidx.annotation.Keep
import com.oppo.community.core.service.data.article.ImageBean

@Keep
data class WonPraiseThread(
    val tid: Long = 0,
    val uid: Long = 0,
    val username: String = "",
    val image: ImageBean? = null,
    val summary: String = "",
    val delete: Boolean = false,
    val rawType: Int = 0
)
