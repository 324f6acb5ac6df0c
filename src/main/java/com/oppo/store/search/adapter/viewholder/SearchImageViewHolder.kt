/*
 * Shows a search result's picture in a Fresco SimpleDraweeView. createViewHolder inflates the
 * image item layout with the parent's layout params but leaves attaching to the RecyclerView.
 * bindCover then loads the bean's url string into the cover through FrescoEngine's load step, and
 * it can be called again whenever the holder is reused.
 */
package com.oppo.store.search.adapter.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.oppo.store.db.entity.search.bean.SearchResultBean
import com.oppo.store.imageengine.FrescoEngine
import com.oppo.store.search.R

class SearchImageViewHolder(itemView: View) : BaseViewHolder(itemView) {
    val coverView: SimpleDraweeView = itemView.findViewById(R.id.iv_goods_cover)
    fun bindCover(infoBean: SearchResultBean.InfosBean) {
        FrescoEngine.createStringLoadStep(infoBean.url).display(coverView)
    }

    companion object {
        fun createViewHolder(parent: ViewGroup): SearchImageViewHolder {
            val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.search_recommend_image_item, parent, false)
            return SearchImageViewHolder(v)
        }
    }
}
