/*
 * Handles clicks on a recommend-feed banner. A code of 1 opens the module header's more link, 2
 * opens the link of the banner detail at the clicked position, and any other code does nothing.
 * Both paths skip navigation when the matching login flag is true and no user is logged in. Before
 * opening a detail link, it stores the link's parsed us and um values under shared-preference keys
 * and reports the click. Exceptions are caught, logged under a tag taken from the stack, and end
 * the call.
 */
package com.oppo.community.feature.home.ui.recommend

import com.heytap.store.business.component.entity.BannerEntity
import com.heytap.store.platform.tools.SPUtils
import com.oppo.community.core.common.utils.LogLevel
import com.oppo.community.core.common.utils.isIgnorable
import com.oppo.community.core.common.utils.log
import com.oppo.community.core.common.utils.simpleClassName
import com.oppo.community.core.service.login.AccountHelper
import com.oppo.community.core.service.report.ReportManager
import com.oppo.community.core.service.router.CommunityARouter
import com.oppo.community.core.widget.data.home.ModuleConfigBean

internal class GenerateBannerAction(
    private val entity: BannerEntity,
    private val moduleConfigBean: ModuleConfigBean,
    private val fragment: HomeRecommendFragment
) : (Int, Long, Int) -> Unit {
    override fun invoke(upOrDown: Int, id: Long, position: Int) {
        if (upOrDown == 1) {//设置banner"更多"按钮，跳转更多入口。
            moduleConfigBean.headerInfo?.moreLink?.let {
                try {//保护进程安全
                    // Only an explicit true moreIsLogin demands login; null or false lets the jump
                    // through without checking the account.
                    if (moduleConfigBean.headerInfo?.moreIsLogin != true || AccountHelper.instance.checkLogin()
                    ) {
                        CommunityARouter.getInstance().navigate(
                            it, fragment.requireContext()
                        )
                    }
                } catch (e: Exception) {
                    logError(e.message)
                    return
                }
            }
        } else if (upOrDown == 2) {
            //点击条目之后跳转路由
            entity.details?.getOrNull(position)?.link?.let { url ->
                try {//保护进程安全
                    // The link comes from the entity's details, but the login flag, title and
                    // transparent value come from the module config's details at the same
                    // position; an index outside that list throws and lands in the catch below.
                    if (
                        moduleConfigBean.details?.get(position)?.isLogin != true || AccountHelper.instance.checkLogin()
                    ) {
                        // The us and um values are stored first, then the click is reported, then
                        // navigation runs, in that order.
                        SPUtils.put("report_public_us", ReportManager.parseUsFromUrl(url))
                        SPUtils.put("report_public_um", ReportManager.parseUmFromUrl(url))
                        ReportManager.reportContentClick(
                            eventCodeValue = "社区-推荐-轮播",
                            relativeSpaceCode = "社区",
                            moduleCode = moduleConfigBean.id.toString(),
                            moduleVersion = "",
                            position = position.toString(),
                            contentCode = moduleConfigBean.id.toString(),
                            contentTitle = moduleConfigBean.details?.get(position)?.title ?: "",
                            asyncFlag = "",
                            "",
                            userAction = moduleConfigBean.details?.get(position)?.transparent
                                ?: ""
                        )
                        CommunityARouter.getInstance().navigate(
                            url, fragment.requireContext()
                        )
                    }
                } catch (e: Exception) {
                    logError(e.message)
                    return
                }
            }
        }
    }

    //以调用栈中第一个非日志类的类名作为标签输出日志
    private fun logError(message: String?) {
        val level = LogLevel.ERROR
        // If no frame passes the filter, the tag falls back to an empty string.
        val tag = Thread.currentThread().stackTrace.firstOrNull { !it.isIgnorable() }?.simpleClassName()
        log(level, tag ?: "", message, null)
    }
}
