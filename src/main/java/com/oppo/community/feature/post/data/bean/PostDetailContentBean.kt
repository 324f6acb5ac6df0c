/*
 * Holds post body text in a mutable field, reporting type code 0.
 */
package com.oppo.community.feature.post.data.bean

import androidx.annotation.Keep
import com.oppo.community.core.service.data.post.IPostDetailBean

@Keep
class PostDetailContentBean : IPostDetailBean() {

    var content: String = ""

    override fun getType(): Int = 0
}
