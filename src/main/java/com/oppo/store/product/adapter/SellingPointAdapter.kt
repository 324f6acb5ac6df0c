/*
 * An adapter for selling-point items that loads each icon and sets title and subtitle text. When
 * there are exactly four items and no footer, each item gets a fixed 78 dp square, and the first
 * three get a right margin, so the row spreads evenly across the screen width.
 */
package com.oppo.store.product.adapter

import android.widget.ImageView
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.store.platform.imageloader.ImageLoader
import com.oppo.store.ContextGetter
import com.oppo.store.product.R
import com.oppo.store.protobuf.productdetail.SellParamForm
import com.oppo.store.util.DeviceInfoUtil
import com.oppo.store.util.DisplayUtil

class SellingPointAdapter : BaseQuickAdapter<SellParamForm, BaseViewHolder>(R.layout.product_selling_point_item_view) {

    /**
     * Gap between four 78 dp items inside 12 dp side padding, computed once: at density 3 on a
     * 1080 px screen, (1080 - 36 * 2 - 234 * 4) / 3 = 24 px.
     */
    private val itemMargin =  (DeviceInfoUtil.screenWidth - DisplayUtil.dip2px(ContextGetter.getContext(), 12f) * 2 -
            DisplayUtil.dip2px(ContextGetter.getContext(), 78f) * 4) / 3

    override fun convert(holder: BaseViewHolder, data: SellParamForm) {
        // Any other item count, or a present footer, keeps the layout params from the item layout.
        if (getData().size == 4 && footerLayoutCount == 0) {
            val params: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
                DisplayUtil.dip2px(mContext, 78f), DisplayUtil.dip2px(mContext, 78f))
            // The last of the four items gets no right margin, so exactly three gaps fill the row.
            if (holder.layoutPosition in 0..2) params.rightMargin = itemMargin
            holder.itemView.layoutParams = params
        }
        val targetView: ImageView = holder.getView(R.id.iv_selling_point)
        ImageLoader.loadImage(data.icon, targetView)
        holder.setText(R.id.tv_selling_point, data.title)
        holder.setText(R.id.tv_des, data.subTitle)
    }
}
