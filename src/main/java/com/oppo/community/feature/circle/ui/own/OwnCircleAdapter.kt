/*
 * Binds each DiscoveryCircleBean to a row showing a cover image and a name, and attaches click
 * routing plus click and exposure reporting. An item with circleId 0 gets a fixed join drawable
 * and opens the discovery page. Any other item loads its avatar and opens its circle page through
 * the CircleService found by the router. The click bean and the exposure bean carry the same field
 * values.
 */
package com.oppo.community.feature.circle.ui.own

import android.content.res.Resources
import android.util.TypedValue
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.imageloader.ImageLoader
import com.oppo.community.core.service.report.ReportManager
import com.oppo.community.core.service.report.bean.ItemExposureBean
import com.oppo.community.core.service.services.CircleService
import com.oppo.community.feature.circle.R
import com.oppo.community.feature.circle.data.bean.DiscoveryCircleBean
import com.oppo.community.feature.circle.databinding.CircleItemOwnCircleBinding
import com.oppo.community.feature.circle.ui.discovery.DiscoveryCircleActivity

/**
 * Adapter for the joined circles; an item with circle id 0 is the "join" entry.
 */
class OwnCircleAdapter : BaseQuickAdapter<DiscoveryCircleBean, BaseViewHolder>(
    R.layout.circle_item_own_circle
) {
    override fun convert(helper: BaseViewHolder, item: DiscoveryCircleBean) {
        // The binding is recreated from the recycled itemView on every bind rather than cached in
        // the holder.
        val cvb = CircleItemOwnCircleBinding.bind(helper.itemView)
        if (item.circleId == 0L) {
            cvb.ivCircleCover.setImageResource(com.oppo.community.core.service.R.drawable.ic_circle_join)
        } else {
            // The 8 dp corner radius is converted to pixels with the system display metrics; at a
            // density of 3 that gives 24 px.
            ImageLoader.load(item.circleAvatar)
                .scaleType(ImageView.ScaleType.CENTER_CROP)
                .cornerRadius(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics
                    )
                )
                .into(cvb.ivCircleCover)
        }
        cvb.tvCircleName.text = item.circleName
        cvb.root.setOnClickListener {
            if (item.circleId == 0L) {
                DiscoveryCircleActivity.launch(mContext)
            } else {
                // If the router returns no service, nothing is launched, but the click report
                // below is still sent.
                HTAliasRouter.getInstance().getService(CircleService::class.java)
                    ?.launchCircleActivity(mContext, item.circleId.toString(), "", "")
            }
            // The click report is sent for both branches, including the join entry, whose adID is
            // "0".
            ReportManager.reportAdClick(ItemExposureBean().apply {
                module = "社区-圈子-我的圈子"
                moduleType = "社区"
                moduleCode = ""
                experimentID = ""
                // The position is read when this code runs, at bind time for exposure and at click
                // time for the click report.
                adPosition = helper.bindingAdapterPosition.toString()
                adID = item.circleId.toString()
                adName = item.circleName
                adStatus = ""
                adDetail = ""
                contentTransparent = ""
            })
        }
        var itemExposureBean =ItemExposureBean().apply {
            module = "社区-圈子-我的圈子"
            moduleType = "社区"
            moduleCode = ""
            experimentID = ""
            adPosition = helper.bindingAdapterPosition.toString()
            adID = item.circleId.toString()
            adName = item.circleName
            adStatus = ""
            adDetail = ""
            contentTransparent = ""
        }
        // A new exposure bean is built on each bind and attached to the recycled itemView, so it
        // reflects the item currently shown.
        ReportManager.attachAdExposure(helper.itemView,itemExposureBean)
    }
}
