/*
 * Holds one reason for reporting a comment: its id and its label.
 */
package com.heytap.store.business.livevideo.bean

import androidx.annotation.Keep

@Keep
data class CommentReportBean(var reportTypeId: Int, var reportType: String)
