/*
 * Renders each circle category as a chip whose label, checked state and text colour all follow the
 * bean's checked flag. The adapter only reflects that flag; changing which category is selected,
 * and refreshing the rows, happens outside it.
 */
package com.oppo.community.feature.circle.ui.discovery

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.oppo.community.feature.circle.R
import com.oppo.community.feature.circle.data.bean.DiscoveryCircleTypeBean
import com.oppo.community.feature.circle.databinding.DiscoveryCircleTypeItemLayoutBinding

class DiscoveryCircleTypeAdapter :
    BaseQuickAdapter<DiscoveryCircleTypeBean, BaseViewHolder>(
        R.layout.discovery_circle_type_item_layout,
    ) {

    override fun convert(helper: BaseViewHolder, item: DiscoveryCircleTypeBean) {
        DiscoveryCircleTypeItemLayoutBinding.bind(helper.itemView).apply {
            circleTypeName.text = item.circleCategoryName

            // The same checked flag drives isChecked, the call on the chip drawable and the colour
            // choice below, so all three stay in step on every bind.
            circleTypeName.isChecked = item.checked
            circleTypeName.chipDrawable?.P1(item.checked)
            circleTypeName.setTextColor(
                ContextCompat.getColor(
                    mContext,
                    when (item.checked) {
                        // Checked chips use the bg_top colour for their text, while unchecked ones
                        // use the primary text colour.
                        true -> {
                            com.heytap.store.base.core.R.color.oui_color_bg_top
                        }

                        else -> {
                            com.heytap.store.base.core.R.color.oui_color_text_primary
                        }
                    }
                )
            )
        }
    }
}
