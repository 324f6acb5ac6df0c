/*
 * Binds each discovered circle to a row showing its avatar, name, description, an official badge
 * and a join button. Tapping the row opens the circle's detail screen through the routed
 * CircleService and sends an ad-click report built from the item and its adapter position. Tapping
 * the button first requires login, then network, and only then hands the position and item to the
 * dialogListener supplied by the caller, which decides what to do. The adapter itself never
 * changes an item's follow state; it only renders the state each bean already carries.
 */
package com.oppo.community.feature.circle.ui.discovery

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.imageloader.ImageLoader
import com.oppo.community.core.common.utils.isNetworkConnected
import com.oppo.community.core.common.utils.showToast
import com.oppo.community.core.service.login.AccountHelper
import com.oppo.community.core.service.report.ReportManager
import com.oppo.community.core.service.services.CircleService
import com.oppo.community.feature.circle.R
import com.oppo.community.feature.circle.data.bean.DiscoveryCircleBean
import com.oppo.community.feature.circle.databinding.DiscoveryCircleItemViewBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class DiscoveryCircleAdapter(
    private val dialogListener: (Int, DiscoveryCircleBean) -> Unit
) : BaseQuickAdapter<DiscoveryCircleBean, BaseViewHolder>(
    R.layout.discovery_circle_item_view
) {
    /**
     * The field is overwritten on every bind with the current item's follow state and read
     * straight afterwards in the same convert call, so it only ever reflects the row most recently
     * bound.
     */
    private var isFollowing = false

    override fun convert(helper: BaseViewHolder, item: DiscoveryCircleBean) {
        val binding = DiscoveryCircleItemViewBinding.bind(helper.itemView)

        isFollowing = item.circleFollowState

        ImageLoader.load(item.circleAvatar).asCircle().into(binding.discoveryCircleIcon)
        binding.discoveryCircleName.text = item.circleName
        binding.discoveryCircleDescription.text = item.description

        // If no CircleService is registered, the safe call skips navigation, but the report and
        // click tracking still run.
        binding.itemLayout.setOnClickListener { view ->
            HTAliasRouter.getInstance().getService(CircleService::class.java)
                ?.launchCircleDetailActivity(mContext, item.circleId.toString(), "", "")
            ReportManager.instance.trackEvent(
                "storeapp_ad_clk",
                buildReportParams(item, helper.bindingAdapterPosition)
            )
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        // The badge shows only when circleType equals 1; every other value hides it.
        binding.discoveryCircleOfficialIcon.isVisible = item.circleType == CIRCLE_TYPE_OFFICIAL

        // Text, background drawable and text colour are all chosen from the same follow flag,
        // giving a followed and an unfollowed look.
        binding.followCircleBtn.apply {
            text = context.getString(
                if (isFollowing) R.string.circle_btn_already_join else R.string.circle_own_join
            )
            background = ContextCompat.getDrawable(
                mContext, if (isFollowing) {
                    R.drawable.circle_follow_btn_bg
                } else {
                    R.drawable.circle_unfollow_btn_bg
                }
            )
            setTextColor(
                ContextCompat.getColorStateList(
                    context, if (isFollowing) {
                        com.heytap.store.base.core.R.color.oui_color_text_secondary
                    } else {
                        com.heytap.store.base.core.R.color.oui_color_success_normal
                    }
                )
            )

            setOnClickListener { view ->
                if (!AccountHelper.getInstance().checkLogin(false, null)) {
                    AccountHelper.getInstance().checkLogin()
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    return@setOnClickListener
                }

                // With no network the user only sees a toast and the listener is not called. Click
                // tracking still runs on every path.
                if (!isNetworkConnected()) {
                    mContext.showToast(R.string.circle_network_fail)
                } else {
                    dialogListener.invoke(helper.bindingAdapterPosition, item)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
    }

    /**
     * For example, at position 3 with circleId 42 this gives adPosition "3" and adId "42". The
     * module fields are fixed, and the remaining keys are always sent as empty strings.
     */
    private fun buildReportParams(discoveryCircleBean: DiscoveryCircleBean, position: Int): Map<String, String> {
        return mutableMapOf<String, String>().apply {
            put("module", "社区-圈子-发现圈子")
            put("module_type", "社区")
            put("module_code", "")
            put("experiment_id", "")
            put("adPosition", "$position")
            put("adId", "${discoveryCircleBean.circleId}")
            put("adName", discoveryCircleBean.circleName)
            put("adStatus", "")
            put("content_transparent", "")
        }.toMap()
    }

    companion object {
        private const val CIRCLE_TYPE_OFFICIAL = 1
    }
}
