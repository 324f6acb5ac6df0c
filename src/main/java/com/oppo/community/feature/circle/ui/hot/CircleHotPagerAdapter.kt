/*
 * Feeds hot-circle cards to a looping pager. onCreateHolder inflates one card layout and wraps it
 * in CirclePagerViewHolder, and onBindView binds that holder and attaches an exposure record to
 * its view through ReportManager. Every lookup first passes the pager position through
 * getRealPosition, so the item, the bound index and the reported adPosition all use the same
 * value.
 */
package com.oppo.community.feature.circle.ui.hot

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.oppo.community.core.service.report.ReportManager
import com.oppo.community.core.service.report.bean.ItemExposureBean
import com.oppo.community.core.service.widget.loop.LoopViewPagerAdapter
import com.oppo.community.feature.circle.data.bean.HotCircleWrapBean
import com.oppo.community.feature.circle.databinding.CircleItemHotPagerPhoneBinding

class CircleHotPagerAdapter(
    private val items: List<HotCircleWrapBean>,
    private val moduleCode: Long,
    private val fragment: Fragment
) : LoopViewPagerAdapter<HotCircleWrapBean, RecyclerView.ViewHolder>(items) {

    /**
     * The module and status labels are fixed. adPosition is the index as text, adID is the circle
     * id, and adName falls back to an empty string when hotCircle or its name is null. moduleCode
     * is the one passed to this adapter.
     */
    private fun createExposureBean(position: Int, item: HotCircleWrapBean, moduleCode: Long): ItemExposureBean {
        return ItemExposureBean().apply {
            module = "社区-圈子-热议圈子"
            moduleType = "社区"
            this.moduleCode = moduleCode.toString()
            experimentID = ""
            adPosition = position.toString()
            adID = item.circleId.toString()
            adName = item.hotCircle?.circleName ?: ""
            adStatus = "社区-圈子-热议圈子"
            adDetail = ""
            contentTransparent = ""
        }
    }

    override fun onBindView(holder: RecyclerView.ViewHolder?, data: HotCircleWrapBean?, position: Int, size: Int) {
        // The data argument is not used; the item is read from items by the converted index. This
        // relies on items being the same list handed to the base class.
        val item = items[getRealPosition(position)]
        (holder as CirclePagerViewHolder).bind(fragment, item, getRealPosition(position))

        ReportManager.attachAdExposure(
            holder.itemView,
            createExposureBean(getRealPosition(position), item, moduleCode)
        )
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = CircleItemHotPagerPhoneBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return CirclePagerViewHolder(binding)
    }

}
