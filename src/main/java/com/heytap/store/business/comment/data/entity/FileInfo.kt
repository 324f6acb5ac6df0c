/*
 * Pairs a url string with an integer type; neither field has a default.
 */
package com.heytap.store.business.comment.data.entity

import androidx.annotation.Keep

@Keep
data class FileInfo(var url: String, var type: Int)
