/*
 * Binds each category row. It shows the category name, fills a nested list with that category's
 * circles through a new CircleCategoryAdapter, and wires the "all" button to open
 * DiscoveryCircleActivity. It also registers the row view for exposure reporting, building the
 * exposure bean on each bind from the holder's current position and the category fields.
 */
package com.oppo.community.feature.circle.ui.category

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.oppo.community.core.service.report.ReportManager
import com.oppo.community.core.service.report.bean.ItemExposureBean
import com.oppo.community.feature.circle.R
import com.oppo.community.feature.circle.data.bean.CategoryCircleListBean
import com.oppo.community.feature.circle.databinding.CircleItemCategoryListBinding
import com.oppo.community.feature.circle.ui.discovery.DiscoveryCircleActivity

class CircleCategoryListAdapter :
    BaseQuickAdapter<CategoryCircleListBean, BaseViewHolder>(R.layout.circle_item_category_list) {
    override fun convert(helper: BaseViewHolder, item: CategoryCircleListBean) {
        val viewBinding = CircleItemCategoryListBinding.bind(helper.itemView)
        viewBinding.circleOwnTitle.setText(item.circleCategoryName)
        // A new inner adapter is made on every bind, so a recycled row never keeps the previous
        // category's adapter. A null category name is passed as an empty string.
        val circleCategoryAdapter = CircleCategoryAdapter(item.circleCategoryName ?: "")
        viewBinding.categoryCircleList.adapter = circleCategoryAdapter
        circleCategoryAdapter.setNewData(item.circleList)
        viewBinding.circleAll.setOnClickListener {
            DiscoveryCircleActivity.launch(mContext)
        }
        // Exposure is attached again on every bind, so the reported position and id follow the
        // item that the recycled view now shows.
        ReportManager.instance.attachAdExposure(
            helper.itemView,
            buildExposureBean(helper.bindingAdapterPosition, item)
        )
    }

    private fun buildExposureBean(
        position: Int,
        item: CategoryCircleListBean
    ): ItemExposureBean =
        ItemExposureBean().apply {
            module = "社区-圈子-圈子列表"
            moduleType = "社区"
            moduleCode = ""
            experimentID = ""
            adPosition = position.toString()
            adID = item.circleCategoryId.toString()
            adName = item.circleCategoryName ?: ""
            adStatus = ""
            adDetail = ""
            contentTransparent = ""
        }
}
