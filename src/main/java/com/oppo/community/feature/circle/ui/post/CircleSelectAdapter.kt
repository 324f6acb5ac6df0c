/*
 * Binds each CircleBean to a selectable row: avatar, official badge, name, description, member
 * count and a checkbox. The adapter does not change selection itself. A row tap only forwards the
 * position to the callback given in the constructor, and the checkbox changes once the caller
 * supplies new data with isSelected updated. Every field is written on each bind, because view
 * holders are reused between rows.
 */
package com.oppo.community.feature.circle.ui.post

import android.text.TextUtils
import android.widget.ImageView
import androidx.core.view.isVisible
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.store.platform.imageloader.ImageLoader
import com.oppo.community.core.service.data.article.CircleBean
import com.oppo.community.core.service.formatCount
import com.oppo.community.feature.circle.R
import com.oppo.community.feature.circle.databinding.CircleItemSelectBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class CircleSelectAdapter(
    private val onCircleItemClickListener: (position: Int) -> Unit
) : BaseQuickAdapter<CircleBean, BaseViewHolder>(R.layout.circle_item_select) {
    override fun convert(helper: BaseViewHolder, item: CircleBean) {
        with(helper) {
            val binding = CircleItemSelectBinding.bind(itemView)
            with(binding) {
                // With a null avatar nothing is loaded, so the previous image is cleared.
                if (item.avatar == null) ivCircleSelectHead.setImageDrawable(null)
                item.avatar?.let {
                    ImageLoader.from(it).asCircle().scaleType(
                        ImageView.ScaleType.CENTER_CROP
                    ).load(ivCircleSelectHead)
                }
                ivCircleSelectOfficialHead.isVisible = item.type == 1
                // Empty name or description clears the text from the previous bind of this holder.
                if (!TextUtils.isEmpty(item.name)) {
                    tvCircleSelectName.text = item.name
                } else {
                    tvCircleSelectName.text = ""
                }
                if (!TextUtils.isEmpty(item.description)) {
                    tvCircleSelectDescription.text = item.description
                } else {
                    tvCircleSelectDescription.text = ""
                }
                // The string form of the count is never empty, so this text is set on every bind:
                // the formatted count followed by the hot-discussion string.
                if (!TextUtils.isEmpty(item.circleMembersCount.toString())) {
                    tvCircleSelectHotDiscussion.text =
                        item.circleMembersCount.formatCount() + mContext.getText(R.string.circle_hot_discussion)
                }
                // This only mirrors the bean; tapping the row does not toggle it directly.
                cbCircleSelect.isChecked = item.isSelected
                root.setOnClickListener { view ->
                    // a lone selected circle cannot be deselected
                    if (mData.size > 1 || !item.isSelected) {
                        // The position is read at click time rather than at bind time, so it stays
                        // correct if rows moved after binding.
                        onCircleItemClickListener.invoke(bindingAdapterPosition)
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }
            }
        }
    }

}
