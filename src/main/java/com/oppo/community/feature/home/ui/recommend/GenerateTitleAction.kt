/*
 * Handles a tap on a ranking-list header. When the header's moreIsLogin does not require login, or
 * the user is logged in, it stores the us and um values parsed from the more link, reports the
 * click and navigates to that link. The position argument is not read, and a null header or link
 * falls back to an empty string for both parsing and navigation.
 */
package com.oppo.community.feature.home.ui.recommend

import com.heytap.store.business.component.entity.OStoreHeaderInfo
import com.heytap.store.platform.tools.SPUtils
import com.oppo.community.core.service.login.AccountHelper
import com.oppo.community.core.service.report.ReportManager
import com.oppo.community.core.service.router.CommunityARouter

internal class GenerateTitleAction(
    private val header: OStoreHeaderInfo?,
    private val feedConfigId: Long,
    private val fragment: HomeRecommendFragment
) : (Int) -> Unit {
    override fun invoke(position: Int) {
        if (header?.moreIsLogin != true || AccountHelper.instance.checkLogin()
        ) {
            SPUtils.put("report_public_us",
                ReportManager.parseUsFromUrl(header?.moreLink ?: ""))

            SPUtils.put(
                "report_public_um",
                ReportManager.parseUmFromUrl(header?.moreLink ?: "")
            )
            ReportManager.reportContentClick(
                eventCodeValue = "社区-推荐-榜单头部",
                relativeSpaceCode = "社区",
                moduleCode = "",
                moduleVersion = "${feedConfigId}",
                position = "",
                contentCode = "${feedConfigId}",
                contentTitle = header?.title ?: "",
                asyncFlag = "",
                ""
            )
            CommunityARouter.getInstance().navigate(
                header?.moreLink ?: "", fragment.requireContext()
            )
        }
    }
}
