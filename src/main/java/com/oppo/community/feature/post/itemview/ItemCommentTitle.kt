/*
 * Supplies the comment-section title row of the post detail list; it overrides only the layout
 * resource and binds no data of its own.
 */
package com.oppo.community.feature.post.itemview

import android.view.ViewGroup
import com.oppo.community.feature.post.R
import com.oppo.community.feature.post.base.BaseItem
import com.oppo.community.feature.post.data.bean.PostDetailCommentTitleBean

class ItemCommentTitle (view: ViewGroup?):BaseItem<PostDetailCommentTitleBean>(view){
    override fun getLayoutId(): Int {
        return R.layout.post_item_comment_title
    }
}
