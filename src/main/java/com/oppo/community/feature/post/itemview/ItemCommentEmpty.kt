/*
 * Supplies the list row shown when a post has no comments; it gives BaseItem only its layout
 * resource and binds no data.
 */
package com.oppo.community.feature.post.itemview

import android.view.ViewGroup
import com.oppo.community.feature.post.R
import com.oppo.community.feature.post.base.BaseItem
import com.oppo.community.feature.post.data.bean.PostCommentEmptyBean

class ItemCommentEmpty(view: ViewGroup?) : BaseItem<PostCommentEmptyBean>(view) {
    override fun getLayoutId(): Int {
        return R.layout.post_item_detail_comment_empty
    }
}
