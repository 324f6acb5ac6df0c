/*
 * Holds one suggestion type; compared with another SuggestTypeBean, equality checks only id,
 * ignoring type and describe.
 */
package com.oppo.community.feature.post.upload.suggestion

import androidx.annotation.Keep

@Keep
data class SuggestTypeBean(
    var id: Long,
    var type: String,
    var describe: String,
) {
    override fun equals(other: Any?): Boolean {
        if (other is SuggestTypeBean) {
            return this.id == other.id
        }
        return super.equals(other)
    }
}
