/*
 * Shows a single image of a vertical image list and turns a tap on it into a deep-link navigation
 * plus a click report. The owning adapter sets itemPos, title and id before calling bindData. The
 * shared click listener reads them, together with the bound data, only at tap time.
 */
package com.oppo.store.home.adapter.viewholder

import android.app.Activity
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.oppo.store.adater.BaseRViewHolder
import com.oppo.store.deeplink.DeepLinkInterpreter
import com.oppo.store.entity.HomeItemDetail
import com.oppo.store.home.R
import com.oppo.store.util.ImageSizeUtil
import com.oppo.store.util.exposure.StoreExposureUtils
import com.oppo.store.util.reportClick

internal class HomeVerticalImageInnerViewHolder(itemView: View, private val tabName: String, private val omsId: String) :
        BaseRViewHolder<HomeItemDetail>(itemView) {

    var itemPos = 0
    var title: String = ""
    var id: String = ""

    /**
     * Created once per holder and evaluated on each tap, so it always works with the most recently
     * bound data and the current itemPos, title and id.
     */
    private val clickListener = View.OnClickListener { view ->
        val deepLinkInterpreter = DeepLinkInterpreter(data.link)
        deepLinkInterpreter.open(view.context as Activity, null)
        reportClick(
            title = StoreExposureUtils.getModuleName(itemView.context, tabName, title),
            moduleCode = id,
            itemPos = itemPos.toString(),
            productId = data.goodsForm?.skuId.toString(),
            productName = data.title,
            subTitle = data.link
            )
    }

    override fun bindData(vKImageVo: HomeItemDetail) {
        super.bindData(vKImageVo)
        itemView.setOnClickListener(clickListener)
        val view = itemView as ImageView
        val radius = view.context.resources.getDimensionPixelSize(R.dimen.base_item_radius)
        // The height comes from ImageSizeUtil given the picture and twice the vertical padding;
        // any result of zero or less falls back to DEFAULT_HEIGHT, so a result of 0 becomes 300
        // pixels.
        var height = ImageSizeUtil.getImageHeight(
            vKImageVo.pic,
            context.resources.getDimensionPixelSize(R.dimen.base_item_content_padding_vertical) * 2
        )
        if (height <= 0) height = DEFAULT_HEIGHT
        view.layoutParams.height = height
        // CenterCrop runs before RoundedCorners, so the image first fills the view and the
        // base_item_radius rounding is applied to the cropped result.
        Glide.with(view.context)
            .load(vKImageVo.pic)
            .transform(MultiTransformation(CenterCrop(), RoundedCorners(radius)))
            .into(view)
    }

    companion object {

        private const val DEFAULT_HEIGHT = 300
    }
}
