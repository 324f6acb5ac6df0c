/*
 * Binds each BannerDetails to a latest-news image. It first computes the image height from the url
 * and a horizontal margin, then loads the image with rounded corners.
 */
package com.heytap.store.business.service.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.store.apm.util.reportException
import com.heytap.store.base.core.util.ImageSizeUtil
import com.heytap.store.business.service.R
import com.heytap.store.business.service.data.protobuf.BannerDetails
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.SizeUtils

class ServiceListAdapter : BaseQuickAdapter<BannerDetails, BaseViewHolder>(R.layout.pf_service_latest_news_item) {
    override fun convert(helper: BaseViewHolder, item: BannerDetails) {

        val mIvImg =
            helper.getView<ImageView>(R.id.sd_latest_news)
        // Twice 16dp, passed as the total horizontal margin to the height calculation.
        val imgMargin: Int = SizeUtils.dp2px(16f) * 2
        var height: Int
        try {
            height =
                ImageSizeUtil.getImageScaleHeight(
                    item.url,
                    imgMargin
                )
        } catch (e: Exception) {
            reportException(e)
            height = 0
        }
        // If the calculation throws, or returns zero or less, the height falls back to 117dp, so
        // the image always gets a positive height.
        if (height <= 0) {
            height = SizeUtils.dp2px(117f)
        }
        val layoutParams = mIvImg?.layoutParams
        layoutParams?.height = height
        if (mIvImg != null) {
            // Corners are rounded by 12dp, and nothing is loaded when the view is missing.
            val mIvImgRadius: Int = SizeUtils.dp2px(12f)
            ImageLoader.load(item.url)
                .defaultImage(R.drawable.pf_service_image_placeholder_bg)
                .cornerRadius(mIvImgRadius)
                .into(mIvImg)
        }
    }
}
