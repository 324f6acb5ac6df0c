/*
 * Binds each SuggestFilterBean to a chip in the item_feedback_filter layout. The bean's checked
 * flag becomes the chip's checked state, drawable state and text colour. convert prepares the item
 * view and hands the binding to bindFilterChip.
 */
package com.oppo.community.feature.circle.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.oppo.community.core.common.utils.AnimUtil
import com.oppo.community.feature.circle.R
import com.oppo.community.feature.circle.data.bean.SuggestFilterBean
import com.oppo.community.feature.circle.databinding.ItemFeedbackFilterBinding

class SuggestFilterAdapter :
    BaseQuickAdapter<SuggestFilterBean, BaseViewHolder>(R.layout.item_feedback_filter) {

    override fun convert(helper: BaseViewHolder, item: SuggestFilterBean) {
        AnimUtil.bindDefaultTouchScale(helper.itemView)
        // The binding is re-created from itemView on every bind rather than cached in the holder.
        val filterBinding = ItemFeedbackFilterBinding.bind(helper.itemView)
        filterBinding.filterChip.let {
            bindFilterChip(binding = filterBinding, item = item)
        }
    }

    private fun bindFilterChip(binding: ItemFeedbackFilterBinding, item: SuggestFilterBean) {
        binding.filterChip.apply {
            // All visual state is set from item.checked on every bind, so a recycled view keeps
            // nothing from its previous item.
            isChecked = item.checked
            this.chipDrawable?.P1(item.checked == true)
            setTextColor(
                ContextCompat.getColor(
                    context,
                    if (item.checked) {
                        com.heytap.store.base.core.R.color.oui_color_bg_top
                    } else {
                        com.heytap.store.base.core.R.color.oui_color_text_primary
                    }
                )
            )
            text = item.filter
        }
    }
}
