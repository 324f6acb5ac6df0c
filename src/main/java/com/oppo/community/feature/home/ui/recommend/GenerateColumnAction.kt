/*
 * Routes clicks from an official-column product lattice by action code: 1 opens the header's more
 * link, 2 opens a column item's link, 4 the header's pendant link and 5 the header picture link,
 * while other codes do nothing. The item is found by matching id across the module config's
 * details, so position plays no part in the lookup. Each path checks a header login flag and stops
 * when it is true and no user is logged in. Paths 1 and 2 also store the link's us and um values
 * in shared preferences and report the click, with path 2 taking the reported position from the
 * lattice.
 */
package com.oppo.community.feature.home.ui.recommend

import com.heytap.store.business.component.view.OStoreProductLattice
import com.heytap.store.platform.tools.SPUtils
import com.oppo.community.core.common.utils.LogLevel
import com.oppo.community.core.common.utils.isIgnorable
import com.oppo.community.core.common.utils.log
import com.oppo.community.core.common.utils.simpleClassName
import com.oppo.community.core.service.login.AccountHelper
import com.oppo.community.core.service.report.ReportManager
import com.oppo.community.core.service.router.CommunityARouter
import com.oppo.community.core.widget.data.home.ModuleConfigBean

internal class GenerateColumnAction(
    private val moduleConfigBean: ModuleConfigBean,
    private val fragment: HomeRecommendFragment,
    private val storeColumn: OStoreProductLattice
) : (Int, Long, Int) -> Unit {
    override fun invoke(upOrDown: Int, id: Long, position: Int) {
        //upOrDown传来的值为1代表点击了"更多"按钮，2表示点击了条目
        val detailBean = moduleConfigBean.details?.firstOrNull { it.id == id }
        if (upOrDown == 1) {
            // A normal click on more is written through the error-level helper.
            logError("点击更多")
            //设置card的"更多"按钮，跳转更多入口(取专栏的头部more里面的跳转地址)。
            try {//保护进程安全
                val link = moduleConfigBean.headerInfo?.moreLink ?: return
                // Unlike the other paths, this flag is read from the header's mapperTo() result
                // rather than from headerInfo directly.
                val moreIsLogin = moduleConfigBean.headerInfo?.mapperTo()?.moreIsLogin == true
                if (moreIsLogin && !AccountHelper.instance.checkLogin()
                ) {
                    return
                }
                SPUtils.put("report_public_us", ReportManager.parseUsFromUrl(link))
                SPUtils.put("report_public_um", ReportManager.parseUmFromUrl(link))
                // The header click is reported with position -1 rather than an item index.
                ReportManager.reportContentClick(
                    eventCodeValue = "社区-推荐-官方专栏头部",
                    relativeSpaceCode = "社区",
                    moduleCode = "${moduleConfigBean.id}",
                    moduleVersion = "",
                    position = "-1",
                    contentCode = "${detailBean?.id ?: 0}",
                    contentTitle = detailBean?.title ?: "",
                    asyncFlag = "",
                    ""
                )
                CommunityARouter.getInstance().navigate(
                    link, fragment.requireContext()
                )
            } catch (e: Exception) {
                logError(e.message)
            }
        } else if (upOrDown == 2) {
            //点击条目之后跳转路由和上报
            detailBean?.link?.let { url ->
                with(moduleConfigBean) {
                    // This item path gates on the header's moreIsLogin, not on a per-item flag,
                    // and has no try block, so exceptions from here reach the caller.
                    if (headerInfo?.moreIsLogin != true || AccountHelper.instance.checkLogin()
                    ) {
                        SPUtils.put(
                            "report_public_us", ReportManager.parseUsFromUrl(url)
                        )
                        SPUtils.put(
                            "report_public_um", ReportManager.parseUmFromUrl(url)
                        )
                        // Navigation happens before the position lookup and report, so the jump
                        // has already occurred if any of the report steps below throw.
                        CommunityARouter.getInstance().navigate(
                            url, fragment.requireContext()
                        )
                        // Inside with, this is moduleConfigBean, so the fragment searches that
                        // module for the detail with the same id.
                        val currentDetailBean = fragment.findDetailInModule(id, this)
                        var innerPosition = -1
                        var outPosition = -1
                        currentDetailBean?.let {
                            // The lattice returns a map with isInnerPosition, inner_position and
                            // position entries, or null; inner_position is only taken when
                            // isInnerPosition is true.
                            val innerPositionMap = storeColumn.getDetailPosition(it.id)
                            if (storeColumn is OStoreProductLattice && innerPositionMap != null) {
                                innerPosition =
                                    if (innerPositionMap["isInnerPosition"] as Boolean) {
                                        innerPositionMap["inner_position"] as Int
                                    } else {
                                        -1
                                    }
                                outPosition = innerPositionMap["position"] as Int
                            }
                            val map = ArrayList<Pair<String, String>>()
                            if (innerPosition != -1) {
                                map.add(Pair("inner_adPosition", innerPosition.toString()))
                            }
                        }
                        // The reported position prefers the inner position, then the outer one,
                        // then the detail's seq. For example, a map with isInnerPosition false and
                        // position 3 yields "3", while a null map falls back to seq.
                        val reportPosition = if (innerPosition != -1) {
                            innerPosition.toString()
                        } else if (outPosition != -1) {
                            outPosition.toString()
                        } else {
                            "${detailBean.seq}"
                        }

                        // 通过container的id来进行判断哪一个模块点了
                        ReportManager.reportContentClick(
                            eventCodeValue = "社区-推荐-官方专栏",
                            relativeSpaceCode = "社区",
                            moduleCode = "${moduleConfigBean.id}",
                            moduleVersion = "",
                            position = reportPosition,
                            contentCode = "${detailBean.id}",
                            contentTitle = detailBean.title ?: "",
                            asyncFlag ="",
                            "",
                            userAction = currentDetailBean?.transparent ?: "",
                        )
                    }
                }
            }
        } else if (upOrDown == 4) {
            try {//保护进程安全
                // Both header-image paths reuse the header's moreIsLogin flag as their login gate
                // and do nothing when their link is null.
                moduleConfigBean.headerInfo?.advertPendantInfo?.pendantLinks?.let {
                    if (moduleConfigBean.headerInfo?.moreIsLogin != true || AccountHelper.instance.checkLogin()
                    ) {
                        CommunityARouter.getInstance().navigate(
                            it, fragment.requireContext()
                        )
                    }
                }
            } catch (e: Exception) {
                logError(e.message)
                return
            }
        } else if (upOrDown == 5) {
            try {//保护进程安全
                moduleConfigBean.headerInfo?.picLink?.let {
                    if (moduleConfigBean.headerInfo?.moreIsLogin != true || AccountHelper.instance.checkLogin()
                    ) {
                        CommunityARouter.getInstance().navigate(
                            it, fragment.requireContext()
                        )
                    }
                }
            } catch (e: Exception) {
                logError(e.message)
                return
            }
        }
    }

    //以调用栈中第一个非日志类的类名作为标签输出日志
    private fun logError(message: String?) {
        val level = LogLevel.ERROR
        // An empty tag is used when every frame is ignorable.
        val tag = Thread.currentThread().stackTrace.firstOrNull { !it.isIgnorable() }?.simpleClassName()
        log(level, tag ?: "", message, null)
    }
}
