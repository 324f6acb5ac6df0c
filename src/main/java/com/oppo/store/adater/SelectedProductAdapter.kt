/*
 * Shows the selected products as images. BaseQuickAdapter inflates product_img_item_view for each
 * GoodsColorAttributesForm, and convert passes that item's colorUrl to ImageLoader to load into
 * the row's iv_selected_product view.
 */
package com.oppo.store.adater

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.store.platform.imageloader.ImageLoader
import com.oppo.store.business.base.R
import com.oppo.store.protobuf.productdetail.GoodsColorAttributesForm

/**
 * description: 已选商品适配器
 */
class SelectedProductAdapter :
    BaseQuickAdapter<GoodsColorAttributesForm, BaseViewHolder>(R.layout.product_img_item_view) {

    override fun convert(holder: BaseViewHolder, data: GoodsColorAttributesForm) {
        holder.getView<ImageView>(R.id.iv_selected_product).let {
            ImageLoader.load(data.colorUrl, it)
        }
    }

}
