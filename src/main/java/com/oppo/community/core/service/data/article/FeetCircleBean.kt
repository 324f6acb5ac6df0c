package com.oppo.community.core.service.data.article

import androidx.annotation.Keep

/**
 * desc：话题
 */
@Keep
data class FeetCircleBean(
  val icon: String,
  val id: Long,
  val name: String
)
