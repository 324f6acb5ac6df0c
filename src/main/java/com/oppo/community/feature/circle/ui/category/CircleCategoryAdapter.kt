/*
 * Renders one row per circle in a category list, with a rounded cover image, the circle name and a
 * formatted member count. Each bind reports an exposure event for the row. A tap opens the circle
 * through the router's CircleService and reports a click. Both reports are built by the same
 * helper, so their position, ID and name fields always match.
 */
package com.oppo.community.feature.circle.ui.category

import android.content.res.Resources
import android.util.TypedValue
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.imageloader.ImageLoader
import com.oppo.community.core.service.formatCount
import com.oppo.community.core.service.report.ReportManager
import com.oppo.community.core.service.report.bean.ItemExposureBean
import com.oppo.community.core.service.services.CircleService
import com.oppo.community.feature.circle.R
import com.oppo.community.feature.circle.data.bean.CategoryCircleBean
import com.oppo.community.feature.circle.databinding.CircleItemCategoryCircleBinding

/**
 * circleCategory is only used as the prefix of the reported ad name, which lets rows from
 * different categories be told apart in reports.
 */
class CircleCategoryAdapter(private val circleCategory: String) :
BaseQuickAdapter<CategoryCircleBean, BaseViewHolder>(R.layout.circle_item_category_circle) {

    /**
     * Builds a new bean on every call, so exposure and click reports never share one object. For
     * example, category "A", circle "B" at position 3 gives adPosition "3" and adName "A_B".
     */
    private fun createExposureBean(position: Int, circle: CategoryCircleBean): ItemExposureBean {
        val exposureBean = ItemExposureBean()
        exposureBean.module = "社区-圈子-圈子列表"
        exposureBean.moduleType = "社区"
        exposureBean.moduleCode = ""
        exposureBean.experimentID = ""
        //广告位置
        exposureBean.adPosition = "$position"
        //广告id
        exposureBean.adID = circle.circleId.toString()
        //广告名称
        exposureBean.adName = "${circleCategory}_${circle.circleName}"
        //内容状态
        exposureBean.adStatus = ""
        //内容类型
        exposureBean.adDetail = ""
        //穿透内容
        exposureBean.contentTransparent = ""
        return exposureBean
    }

    /**
     * Runs on every bind, including rebinds while scrolling, so the exposure report below can fire
     * more than once for the same circle.
     */
    override fun convert(helper: BaseViewHolder, item: CategoryCircleBean) {
        val rootBinding = CircleItemCategoryCircleBinding.bind(helper.itemView)
        ImageLoader
            .load(item.avatar)
            .scaleType(scaleType = ImageView.ScaleType.CENTER_CROP)
            .cornerRadius(
                cornerRadius = TypedValue.applyDimension(
                    /* unit = */
                    TypedValue.COMPLEX_UNIT_DIP,
                    /* value = */
                    6f,
                    /* metrics = */
                    Resources.getSystem().displayMetrics
                )
            )
            .into(rootBinding.circleCover)

        rootBinding.circleName.text = item.circleName

        // joinerCount is widened to Long for formatCount, and the result fills the member-count
        // placeholder of the format string.
        rootBinding.memberSum.text = mContext.getString(
            R.string.circle_member_of_circle_format,
            formatCount(item.joinerCount.toLong())
        )

        // The service is looked up at tap time, and the call is null-safe, so a missing
        // CircleService skips navigation while the click is still reported.
        rootBinding.root.setOnClickListener {
            val service = HTAliasRouter.getInstance()
                .getService(CircleService::class.java)
            service?.launchCircleActivity(
                mContext,
                item.circleId.toString(),
                "社区-圈子-圈子列表",
                ""
            )
            //圈子点击
            ReportManager.reportAdClick(
                createExposureBean(helper.bindingAdapterPosition, item)
            )

        }
        //圈子曝光
        ReportManager.reportAdExposureBean(
            createExposureBean(helper.bindingAdapterPosition, item)
        )

    }

}
