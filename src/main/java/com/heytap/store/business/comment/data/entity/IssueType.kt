/*
 * Pairs a numeric issue id with its type label.
 */
package com.heytap.store.business.comment.data.entity

import androidx.annotation.Keep

/**
 * Only issueId is required; issueType may be omitted.
 */
@Keep
data class IssueType(
    val issueId: Int,
    val issueType: String = "",
)
