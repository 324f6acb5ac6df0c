/*
 * Handles a click on a header's more link. It proceeds unless moreIsLogin is true and the user is
 * logged out. It then stores us/um values parsed from the link, reports the click, and navigates.
 * A null header or link is replaced by an empty string.
 */
package com.oppo.community.feature.home.ui.recommend

import com.heytap.store.business.component.entity.OStoreHeaderInfo
import com.heytap.store.platform.tools.SPUtils
import com.oppo.community.core.service.login.AccountHelper
import com.oppo.community.core.service.report.ReportManager
import com.oppo.community.core.service.router.CommunityARouter

internal class TitleMoreClickAction(
    private val header: OStoreHeaderInfo?,
    private val feedConfigId: Long,
    private val fragment: HomeRecommendFragment
) : Function1<Int, Unit> {


    override operator fun invoke(moduleId: Int) {
        if (header?.moreIsLogin != true ||
            AccountHelper.getInstance().isLogin()
        ) {
            // 存三方上报链接
            SPUtils.put("report_public_us", ReportManager.parseUsFromUrl(header?.moreLink ?: ""))
            SPUtils.put("report_public_um", ReportManager.parseUmFromUrl(header?.moreLink ?: ""))
            // The feed config id fills both the fourth and the sixth report arguments, while the
            // module id argument is left empty.
            ReportManager.reportClick(
                "社区-推荐-榜单头部", "社区", "",
                feedConfigId.toString(),
                "", feedConfigId.toString(), header?.title ?: "",
                "", ""
            )
            CommunityARouter.getInstance().navigate(
                header?.moreLink ?: "",
                fragment.requireContext()
            )
        }
    }
}
