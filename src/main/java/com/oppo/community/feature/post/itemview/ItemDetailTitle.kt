/*
 * Shows a post's title as a single text row in the post-detail list.
 */
package com.oppo.community.feature.post.itemview

import android.view.ViewGroup
import android.widget.TextView
import com.oppo.community.feature.post.R
import com.oppo.community.feature.post.base.BaseItem
import com.oppo.community.feature.post.data.bean.PostDetailTitleBean

class ItemDetailTitle(view: ViewGroup?) : BaseItem<PostDetailTitleBean>(view) {

    private var titleView: TextView? = null

    init {
        context = view?.context
        titleView = findView(R.id.title) as TextView?
    }

    override fun getLayoutId(): Int {
        return R.layout.post_item_detail_title
    }

    override fun setData(data: PostDetailTitleBean?) {
        super.setData(data)
        // A null bean returns early and leaves whatever title the view showed before.
        val dataSource = this.data ?: return
        titleView?.text = dataSource.title
    }

}
