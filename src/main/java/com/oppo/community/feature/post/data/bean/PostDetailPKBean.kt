/*
 * Wraps an optional PkEntity, null until assigned, as an IPostDetailBean reporting type code 19.
 */
package com.oppo.community.feature.post.data.bean

import androidx.annotation.Keep
import com.heytap.store.business.component.widget.pk.PkEntity
import com.oppo.community.core.service.data.post.IPostDetailBean

@Keep
class PostDetailPKBean() : IPostDetailBean() {
    var data:PkEntity? = null
    override fun getType(): Int = 19
}
