/*
 * Shows a post's poll in the post-detail list by passing the bean's vote data to a VoteView.
 */
package com.oppo.community.feature.post.itemview

import android.view.ViewGroup
import com.heytap.store.business.component.widget.vote.VoteView
import com.oppo.community.feature.post.R
import com.oppo.community.feature.post.base.BaseItem
import com.oppo.community.feature.post.data.bean.PostDetailVoteBean

class ItemDetailVote(view: ViewGroup?) : BaseItem<PostDetailVoteBean>(view) {

    private var voteView: VoteView? = null

    init {
        context = view?.context
        voteView = findView(R.id.voteView) as VoteView?
    }

    override fun getLayoutId(): Int {
        return R.layout.post_item_vote
    }

    override fun setData(data: PostDetailVoteBean?) {
        super.setData(data)
        // Nothing is bound when the bean or its inner vote data is null, so the view keeps its
        // previous poll; the listener passed in is empty.
        var vote = this@ItemDetailVote.data ?: return
        vote.data?.let {
            voteView?.setVoteData(it, listener = {

            })

        }
    }

}
