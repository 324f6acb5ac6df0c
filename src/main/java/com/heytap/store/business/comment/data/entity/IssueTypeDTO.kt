package com.heytap.store.business.comment.data.entity

import androidx.annotation.Keep

/**
 * 功能描述 :
 * 展示选项数据类
 */
@Keep
data class IssueTypeDTO(val issueId: Int, val issueType: String = "")
