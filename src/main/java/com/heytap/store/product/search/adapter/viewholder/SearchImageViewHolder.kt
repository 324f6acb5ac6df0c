/*
 * Shows one search result entry as a rounded cover image. The companion factory inflates the item
 * layout without attaching it to the parent, the constructor looks up the cover ImageView once,
 * and loadCover fills that view from the entry's url each time the holder is bound.
 */
package com.heytap.store.product.search.adapter.viewholder

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.R
import com.heytap.store.product.common.data.SearchResultBean

/**
 * 图片展示
 */
class SearchImageViewHolder(itemView: View) : BaseViewHolder(itemView) {

    private val imageView: ImageView = itemView.findViewById(R.id.iv_goods_cover)

    companion object {
        fun createViewHolder(parent: ViewGroup): SearchImageViewHolder {
            return SearchImageViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.pf_product_search_result_image_item_layout, parent, false
                )
            )
        }
    }

    /**
     * Rounds the image corners by 7dp, converted to pixels for the current screen; if the load
     * fails, a plain drawable in the icon background colour is shown instead.
     */
    fun loadCover(infoBean: SearchResultBean.InfosBean) {
        ImageLoader.load(infoBean.url).error(
            ColorDrawable(
                itemView.context.resources.getColor(
                    com.heytap.store.base.core.R.color.oui_color_text_iconbg
                )
            )
        ).cornerRadius(SizeUtils.dp2px(7f)).into(imageView)
    }

}
