/*
 * Binds each IconDetails in the online-service list to a row with an icon and a title. For phone
 * links, the row also shows the number as a subtitle.
 */
package com.heytap.store.business.service.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.store.business.service.R
import com.heytap.store.business.service.data.protobuf.IconDetails
import com.heytap.store.platform.imageloader.ImageLoader

class OnlineServiceAdapter(icons: MutableList<IconDetails>?) :
    BaseQuickAdapter<IconDetails, BaseViewHolder>(R.layout.pf_service_item_on_line, icons) {

    override fun convert(helper: BaseViewHolder, item: IconDetails) {
        // A null url becomes an empty string, and the phone drawable is set as the default image.
        val imageUrl = ImageLoader.load(item.url ?: "")
            .defaultImage(R.drawable.pf_service_phone)
        imageUrl.into(helper.getView<View>(R.id.sd_item1_icon) as ImageView)
        helper.getView<TextView>(R.id.tv_hotline_title).setText(item.title)
        // For example, the link "tel:400123" shows "400123", because every "tel:" is removed. Any
        // other link, or a null one, sets the subtitle to GONE, which also hides a subtitle left
        // visible by a recycled row.
        if (item.link != null && item.link.contains("tel:")) {
            helper.getView<TextView>(R.id.tv_hotline_subtitle).setText(item.link.replace("tel:", ""))
            helper.getView<TextView>(R.id.tv_hotline_subtitle).visibility = View.VISIBLE
        } else {
            helper.getView<TextView>(R.id.tv_hotline_subtitle).visibility = View.GONE
        }
    }
}
