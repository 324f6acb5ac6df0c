/*
 * Builds the footer row under a post's comments. init inflates the layout and finds the button,
 * and setData sets the button's text from the bean's comment count. Clicks are forwarded to
 * onMoreClick, which the owner assigns.
 */
package com.oppo.community.feature.post.itemview

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.oppo.community.feature.post.R
import com.oppo.community.feature.post.base.BaseItem
import com.oppo.community.feature.post.data.bean.PostDetailCommentFootBean

class ItemDetailMoreComment(parent: ViewGroup?, private var threadId:Long, private var userId:Long): BaseItem<PostDetailCommentFootBean>(parent){
    var moreButton:TextView? =null
    /**
     * While this is null, clicking the button does nothing. The listener reads it at click time,
     * so the owner can assign it after setData.
     */
    var onMoreClick: (()-> Unit) ? = null
    init {
        context = parent?.context
        if (getLayoutId() != 0) {
            rootView = LayoutInflater.from(context).inflate(getLayoutId(), parent, false)
        }
        if (rootView != null) {
            moreButton = findView<TextView>(R.id.btn_all_comment)
        }

    }
    override fun getLayoutId(): Int {
        return R.layout.post_item_detail_comment_foot
    }

    override fun setData(k: PostDetailCommentFootBean?) {
        super.setData(k)

        moreButton?.let {
            // Example: a count of 12 fills the post_detail_more_comment format with 12. A null, 0
            // or negative count shows post_detail_more_comment_number instead.
            var commentCount = getData()?.commentCount ?: 0
            if (commentCount > 0) {
                val commentCount = String.format(context!!.getString(R.string.post_detail_more_comment), getData()?.commentCount ?: 0)
                it.text = commentCount
            } else {
                val noComment = context!!.getString(R.string.post_detail_more_comment_number)
                it.text = noComment
            }
            it.setOnClickListener { view ->
                onMoreClick?.invoke()
            }
        }
    }
}
