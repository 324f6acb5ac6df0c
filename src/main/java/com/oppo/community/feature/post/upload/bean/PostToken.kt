/*
 * Carries the single csrfToken that the site token endpoint returns.
 */
package com.oppo.community.feature.post.upload.bean

import androidx.annotation.Keep

@Keep
class PostToken {
    var csrfToken: String? = null
}
