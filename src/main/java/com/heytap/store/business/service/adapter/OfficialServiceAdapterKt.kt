/*
 * Binds each IconDetails to one grid cell of pf_serivce_official_item by setting the title text
 * and loading the icon url into the ImageView. OfficialViewPage2Adapter creates one of these per
 * service group and adds its own click handling.
 */
package com.heytap.store.business.service.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.store.business.service.R
import com.heytap.store.business.service.data.protobuf.IconDetails
import com.heytap.store.platform.imageloader.ImageLoader

class OfficialServiceAdapterKt(details: List<IconDetails>?) :
    BaseQuickAdapter<IconDetails, BaseViewHolder>(R.layout.pf_serivce_official_item, details) {

    override fun convert(holder: BaseViewHolder, iconDetails: IconDetails) {
        holder.setText(R.id.tv_official_service_icon_text, iconDetails.title)
        // If the image fails to load, the cell shows the solid container color resource.
        ImageLoader.load(iconDetails.url)
            .error(com.heytap.store.base.core.R.color.oui_color_container_solid)
            .into(holder.getView<View>(R.id.iv_official_service_icon) as ImageView)
    }
}
