/*
 * Forwards the header's follow action to the activity, targeting the post's host uid with the
 * relation value the header supplies.
 */
package com.oppo.community.feature.post.ui.detail

import com.oppo.community.feature.post.itemview.ItemDetailHead

class PostDetailActivityFollowCallback(
    private val activity: PostDetailActivity
) : ItemDetailHead.CallBack {
    override fun onFollow(relation: Int) {
        PostDetailActivity.followUser(activity, PostDetailActivity.getHostUid(activity), relation)
    }
}
