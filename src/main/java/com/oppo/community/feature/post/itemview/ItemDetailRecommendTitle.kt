/*
 * Shows the recommendation section title by reusing the comment title layout. init finds the
 * comment_title view, and setData fills it with a fixed string.
 */
package com.oppo.community.feature.post.itemview

import android.view.ViewGroup
import android.widget.TextView
import com.oppo.community.feature.post.R
import com.oppo.community.feature.post.base.BaseItem
import com.oppo.community.feature.post.data.bean.PostDetailRecommendTitleBean

class ItemDetailRecommendTitle(view: ViewGroup?):BaseItem<PostDetailRecommendTitleBean>(view){
    private var titleView:TextView? = null
    private var recommendCount:Int? = null
    private var recommendLabel:String? = null

    init {
        context = view?.context

        titleView = findView<TextView>(R.id.comment_title)
    }

    override fun getLayoutId(): Int {
        return R.layout.post_item_comment_title
    }

    /**
     * The text is the same default string for any bean, null included. context!! needs the parent
     * given at construction to be non-null.
     */
    override fun setData(k: PostDetailRecommendTitleBean?) {
        super.setData(k)
        titleView?.let {
            it.text = context!!.resources.getString(R.string.post_recommend_default_title)
        }
    }
}
