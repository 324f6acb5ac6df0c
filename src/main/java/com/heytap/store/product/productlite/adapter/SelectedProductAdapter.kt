/*
 * Binds each colour attribute to an item image, loading its colorUrl and passing an empty string
 * when the URL is null.
 */
package com.heytap.store.product.productlite.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.product.R
import com.heytap.store.product.productdetail.data.newdata.GoodsColorAttributesForm

class SelectedProductAdapter : BaseQuickAdapter<GoodsColorAttributesForm, BaseViewHolder>(R.layout.pf_product_product_img_item_view) {
    override fun convert(holder: BaseViewHolder, data: GoodsColorAttributesForm) {
        val imgView = holder.getView<ImageView>(R.id.iv_selected_product)
        ImageLoader.loadImage(data.colorUrl ?: "",imgView)
    }
}
