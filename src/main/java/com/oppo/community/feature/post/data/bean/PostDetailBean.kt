/*
 * Gathers a post's detail: IPostDetailBean entries plus thread info, state, images, share and
 * search values.
 */
package com.oppo.community.feature.post.data.bean

import androidx.annotation.Keep
import com.oppo.community.core.service.data.post.IPostDetailBean
import com.oppo.community.core.service.data.share.LocalShareBean

@Keep
class PostDetailBean {
    /**
     * The list is a val, so callers add or remove entries rather than replace it.
     */
    val detailList: MutableList<IPostDetailBean> = mutableListOf()
    var threadInfo: ThreadInfo? = null
    var threadStateInfo: ThreadStateInfo? = null
    var imageList: List<PostImageBean>? = null
    var imageHeight: Int = 0
    var auditStatus = 1

    var shareBean: LocalShareBean? = null
    var searchId: String? = null
    var searchTabSwitch: Boolean? = false
}
