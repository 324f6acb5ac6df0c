/*
 * Binds each banner to one list row by loading its url image into the row's ImageView. While the
 * image loads, a solid placeholder colour shows, and the image has corners rounded by 12dp
 * converted to pixels.
 */
package com.oppo.store.service.adapter

import android.graphics.drawable.ColorDrawable
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.store.platform.imageloader.ImageLoader
import com.oppo.store.protobuf.BannerDetails
import com.oppo.store.service.R
import com.oppo.store.util.DisplayUtil

class LatestNewsAdapterKt(bannerDetails: List<BannerDetails>?) : BaseQuickAdapter<BannerDetails, BaseViewHolder>(R.layout.service_latest_news_item, bannerDetails) {

    override fun convert(helper: BaseViewHolder?, item: BannerDetails?) {

        val draweeView: ImageView? = helper?.getView(R.id.sd_latest_news)
        draweeView?.let {
            val placeholderDrawable = ColorDrawable(it.context.resources.getColor(R.color.service_card_default_bg))
            // The item and its url must be non-null here, or the forced unwrap throws.
            ImageLoader.load(item?.url!!).placeholder(placeholderDrawable).cornerRadius(DisplayUtil.dip2px(12f)).into(draweeView)
        }

    }

}
