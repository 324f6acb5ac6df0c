/*
 * Binds each topic row in a category list: the cover image, the #name#, the description, the
 * formatted read and discussion counts, and an exposure tracker. In select mode the row shows a
 * checkbox, and taps go to the SelectTopic view model only while fewer than three topics are
 * chosen or the row is already checked. Outside select mode, a tap opens the topic detail screen.
 * Every tap reports a click before it acts.
 */
package com.oppo.community.feature.topic.ui.list

import android.content.res.Resources
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.store.platform.imageloader.ImageLoader
import com.oppo.community.core.common.utils.showToast
import com.oppo.community.core.service.data.topic.CategoryTopicBean
import com.oppo.community.core.service.formatCount
import com.oppo.community.core.service.report.ReportManager
import com.oppo.community.core.service.report.bean.ItemExposureBean
import com.oppo.community.feature.topic.R
import com.oppo.community.feature.topic.databinding.TopicItemCategoryListBinding
import com.oppo.community.feature.topic.ui.detail.TopicDetailActivity
import com.oppo.community.feature.topic.viewmodel.list.SelectTopic

class TopicCategoryAdapter(
    private val select: Boolean,
    private val viewModel: SelectTopic
) : BaseQuickAdapter<CategoryTopicBean, BaseViewHolder>(R.layout.topic_item_category_list) {


    /**
     * Only module and adPosition carry data; every other field is an empty string. If topicBean is
     * null, Kotlin string templates put the text null into the module label.
     */
    private fun buildExposureBean(position: Int, topicBean: CategoryTopicBean?): ItemExposureBean {
        val itemExposureBean = ItemExposureBean()
        itemExposureBean.apply {
            module = "话题列表页${topicBean?.name}"
            moduleType = "社区"
            moduleCode = ""
            experimentID = ""
            adPosition = position.toString()
            adID = ""
            adName = ""
            adStatus = ""
            adDetail = ""
            contentTransparent = ""
        }
        return itemExposureBean
    }

    override fun convert(helper: BaseViewHolder, item: CategoryTopicBean) {
        val binding = TopicItemCategoryListBinding.bind(helper.itemView)
        // Exposure records the absolute position at bind time, while the click report below reads
        // bindingAdapterPosition at the moment of the tap.
        ReportManager.attachAdExposure(
            helper.itemView,
            buildExposureBean(helper.absoluteAdapterPosition, item)
        )
        val selectMap = viewModel.selectedTopics.map {
            it.id
        }
        // Selection stays open while fewer than three topics are chosen. For example, with ids [4,
        // 9, 12] selected, canSelect is false. The value is fixed at bind time and captured by the
        // click listener below.
        val canSelect = selectMap.size < 3
        binding.checkBox.visibility = if (select) View.VISIBLE else View.GONE
        // The checked state is set even when the box is hidden, because the tint and click logic
        // below read it.
        binding.checkBox.isChecked = selectMap.contains(item.id)
        // A 10 dp corner radius is converted to pixels using the system display metrics.
        ImageLoader.load(item.smallImg)
            .scaleType(ImageView.ScaleType.CENTER_CROP)
            .cornerRadius(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    10f, Resources.getSystem().displayMetrics
                )
            )
            .into(binding.topicCover)
        binding.topicName.text = "#" + item.name + "#"
        binding.topicDesc.text = item.description
        binding.readSum.text =
            mContext.getString(R.string.topic_read_sum_format, formatCount(item.readCount.toLong()))
        binding.discussSum.text =
            mContext.getString(
                R.string.topic_discuss_sum_format,
                formatCount(item.hotDiscussionCount.toLong())
            )

        // foregroundTintList needs API 23, so on older devices rows are never dimmed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // At the three-topic cap, unchecked rows get the hide tint and checked rows stay
            // transparent.
            binding.root.foregroundTintList =
                ContextCompat.getColorStateList(
                    mContext,
                    if (!canSelect && !binding.checkBox.isChecked) com.oppo.community.core.service.R.color.community_toplic_list_hide else android.R.color.transparent
                )
        }
        binding.root.setOnClickListener {
            ReportManager.reportAdClick(ItemExposureBean(
                module = "话题列表页${item.name}",
                moduleType = "社区",
                moduleCode = "",
                experimentID = "",
                adPosition = helper.bindingAdapterPosition.toString(),
                adID = "",
                adName = item.name,
                adStatus = "",
                adDetail = "",
                contentTransparent = ""
            ))
            if (select) {
                // With three topics chosen, tapping a checked row still calls selectTopic, while
                // tapping an unchecked row only shows the hint toast.
                if (canSelect || binding.checkBox.isChecked) {
                    viewModel.selectTopic(item)
                } else {
                    mContext.showToast(R.string.topic_select_hint)
                }
            } else {
                // The detail screen receives the topic id converted to a string.
                TopicDetailActivity.start(mContext, item.id.toString())
            }
        }
    }
}
