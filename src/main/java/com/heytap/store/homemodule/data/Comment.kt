/*
 * Pairs a nickname with comment text; both are nullable but must be passed, having no defaults.
 */
package com.heytap.store.homemodule.data

import androidx.annotation.Keep

@Keep
data class Comment(
    var nickName: String?,
    var comment: String?
)
