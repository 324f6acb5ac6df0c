/*
 * Fills each official-service cell from an IconDetails, putting the title into the text view and
 * the url image into the icon view, with a colour resource as placeholder.
 */
package com.oppo.store.service.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.store.platform.imageloader.ImageLoader
import com.oppo.store.protobuf.IconDetails
import com.oppo.store.service.R

class OfficialServiceAdapterKt(icons: List<IconDetails>?) : BaseQuickAdapter<IconDetails, BaseViewHolder>(R.layout.serivce_official_item, icons) {

    /**
     * The parameters are declared non-null, so Kotlin's parameter checks throw if the base class
     * passes null.
     */
    override fun convert(helper: BaseViewHolder, item: IconDetails) {
        helper.setText(R.id.tv_official_service_icon_text, item.title)
        val draweeView: ImageView = helper.getView(R.id.iv_official_service_icon)
        ImageLoader.load(item.url).placeholderRes(R.color.home_default_img).into(draweeView)
    }

}
