/*
 * Handles clicks inside an official column module shown as a product lattice, dispatching on a
 * source code. The clicked detail is found by id in the module config and becomes the receiver of
 * the whole when. Source 2 opens that detail's link and then reports the click with a position
 * derived from the lattice. Sources 1, 5 and 4 open the header's more link, picture link and
 * advert pendant links. Every path is gated by the header's moreIsLogin flag; the reporting paths
 * also store us/um values parsed from the link in SPUtils. Unknown sources return silently.
 */
package com.oppo.community.feature.home.ui.recommend

import com.heytap.store.business.component.view.OStoreProductLattice
import com.heytap.store.platform.tools.SPUtils
import com.oppo.community.core.common.utils.LogLevel
import com.oppo.community.core.common.utils.isIgnoredFrame
import com.oppo.community.core.common.utils.printLog
import com.oppo.community.core.common.utils.tagOf
import com.oppo.community.core.service.login.AccountHelper
import com.oppo.community.core.service.report.ReportManager
import com.oppo.community.core.service.router.CommunityARouter
import com.oppo.community.core.widget.data.home.ModuleConfigBean

/**
 * The lattice view is kept so the product path can ask it where a clicked detail sits inside the
 * column.
 */
internal class ColumnClickAction(
    private val moduleConfigBean: ModuleConfigBean,
    private val fragment: HomeRecommendFragment,
    private val storeColumn: OStoreProductLattice
) : Function3<Int, Long, Int, Unit> {

    override operator fun invoke(source: Int, id: Long, adPosition: Int) {
        // find returns the first detail whose id equals the clicked id, or null. With null as the
        // receiver, source 2 does nothing, and the source 1 report falls back to id "0" and an
        // empty title.
        with(moduleConfigBean.details?.find { it.id == id }) {
            when (source) {
                // product item
                2 -> {
                    this?.link?.apply {
                        // Product items are gated by the header's moreIsLogin rather than by a
                        // per-item flag; a null header counts as not gated and takes the else
                        // branch.
                        if (moduleConfigBean.headerInfo != null && moduleConfigBean.headerInfo?.moreIsLogin == true) {
                            if (AccountHelper.getInstance().isLogin()) {
                                // 存三方上报链接
                                SPUtils.put("report_public_us", ReportManager.parseUsFromUrl(this))
                                SPUtils.put("report_public_um", ReportManager.parseUmFromUrl(this))
                                // In this path navigation happens before the report, so the
                                // position lookup and the click report run after the target page
                                // has been requested.
                                CommunityARouter.getInstance().navigate(
                                    this, fragment.requireContext()
                                )
                                // -1 marks a position as unknown for both values, and the fallback
                                // chain below tests for it.
                                var adPositionForMta = -1
                                var positionForMta = -1

                                // The detail returned by the fragment supplies the id used to
                                // query the lattice and the transparent value sent in the report.
                                val itemDetail = fragment.findDetailInModule(id, moduleConfigBean)
                                itemDetail?.let { detail ->
                                    // 取到mta上报的广告位
                                    (storeColumn as? OStoreProductLattice)?.getDetailPosition(detail.id)?.let {
                                        // The lattice answers with a map. When isInnerPosition is
                                        // true, inner_position becomes the ad position, otherwise
                                        // that value stays -1, and position is copied in either
                                        // case.
                                        adPositionForMta = if (it["isInnerPosition"] as Boolean)
                                            it["inner_position"] as Int
                                        else -1
                                        positionForMta = it["position"] as Int
                                    }

                                    mutableListOf<Pair<String, String>>().apply {
                                        if (adPositionForMta != -1)
                                            add("inner_adPosition" to adPositionForMta.toString())
                                    }
                                }

                                // The report position is chosen in order: the inner position, then
                                // the lattice position, then the detail's seq. For example, an
                                // inner position of -1 with a position of 4 yields "4", and both
                                // at -1 with seq 7 yields "7".
                                val adPositionStr =
                                    if (adPositionForMta != -1) {
                                        adPositionForMta.toString()
                                    } else {
                                        if (positionForMta != -1) {
                                            positionForMta.toString()
                                        } else {
                                            this@with?.seq.toString()
                                        }
                                    }
                                // The report carries the module id, the chosen position, the
                                // clicked detail's id and title, and the transparent value of the
                                // detail found by the fragment, which is empty when that lookup
                                // returned null.
                                ReportManager.reportClick(
                                    "社区-推荐-官方专栏",
                                    "社区",
                                    moduleConfigBean.id.toString(),
                                    "",
                                    adPositionStr,
                                    this@with?.id.toString(),
                                    this@with?.title ?: "",
                                    "",
                                    "",
                                    transparent = itemDetail?.transparent ?: ""
                                )

                            }
                        } else {
                            // 存三方上报链接
                            SPUtils.put("report_public_us", ReportManager.parseUsFromUrl(this))
                            // The ungated branch repeats the logged-in steps in the same order:
                            // store us/um, navigate, derive the position, then report.
                            SPUtils.put("report_public_um", ReportManager.parseUmFromUrl(this))
                            CommunityARouter.getInstance().navigate(
                                this, fragment.requireContext()
                            )
                            var adPositionForMta = -1
                            var positionForMta = -1

                            val itemDetail = fragment.findDetailInModule(id, moduleConfigBean)
                            itemDetail?.let { detail ->
                                // 取到mta上报的广告位
                                (storeColumn as? OStoreProductLattice)?.getDetailPosition(detail.id)?.let {
                                    adPositionForMta = if (it["isInnerPosition"] as Boolean)
                                        it["inner_position"] as Int
                                    else -1
                                    positionForMta = it["position"] as Int
                                }

                                mutableListOf<Pair<String, String>>().apply {
                                    if (adPositionForMta != -1)
                                        add("inner_adPosition" to adPositionForMta.toString())
                                }
                            }

                            val adPositionStr =
                                if (adPositionForMta != -1) {
                                    adPositionForMta.toString()
                                } else {
                                    if (positionForMta != -1) {
                                        positionForMta.toString()
                                    } else {
                                        this@with?.seq.toString()
                                    }
                                }
                            ReportManager.reportClick(
                                "社区-推荐-官方专栏",
                                "社区",
                                moduleConfigBean.id.toString(),
                                "",
                                adPositionStr,
                                this@with?.id.toString(),
                                this@with?.title ?: "",
                                "",
                                "",
                                transparent = itemDetail?.transparent ?: ""
                            )
                        }
                    }
                }
                // "more" link in the column header
                1 -> {
                    // The header path logs the click first and then runs inside a try, so a
                    // failure in parsing, reporting or navigation is only logged.
                    logWithCallerTag("点击更多")
                    try {
                        moduleConfigBean.headerInfo?.moreLink?.apply {
                            // This gate reads moreIsLogin through headerInfo.mapperTo() rather
                            // than directly; the link opens unless that flag is true and the user
                            // is logged out.
                            if (moduleConfigBean.headerInfo?.mapperTo()?.moreIsLogin != true ||
                                AccountHelper.getInstance().isLogin()
                            ) {
                                // 存三方上报链接
                                SPUtils.put("report_public_us", ReportManager.parseUsFromUrl(this))
                                SPUtils.put("report_public_um", ReportManager.parseUmFromUrl(this))
                                // The header report uses "-1" as the position and takes its id and
                                // title from the clicked detail rather than from the header, and
                                // it passes no transparent value.
                                ReportManager.reportClick(
                                    "社区-推荐-官方专栏头部",
                                    "社区",
                                    moduleConfigBean.id.toString(),
                                    "",
                                    "-1",
                                    this@with?.id?.toString() ?: "0",
                                    this@with?.title ?: "",
                                    "",
                                    ""
                                )
                                CommunityARouter.getInstance().navigate(
                                    this, fragment.requireContext()
                                )
                            }
                        }
                    } catch (e: Exception) {
                        logWithCallerTag(e.message)
                    }
                }
                // picture on the right of the header
                5 -> {
                    // Picture clicks use the same moreIsLogin gate as the more link but neither
                    // store us/um values nor send a report.
                    try {
                        moduleConfigBean.headerInfo?.picLink?.apply {
                            if (moduleConfigBean.headerInfo?.moreIsLogin != true ||
                                AccountHelper.getInstance().isLogin()
                            ) {
                                CommunityARouter.getInstance().navigate(
                                    this, fragment.requireContext()
                                )
                            }
                        }
                    } catch (e: Exception) {
                        logWithCallerTag(e.message)
                    }
                }
                // advert pendant on the left of the header
                4 -> {
                    try {
                        // pendantLinks is handed to the router as it is; a null pendant info or
                        // null links skips the click.
                        moduleConfigBean.headerInfo?.advertPendantInfo?.pendantLinks?.apply {
                            if (moduleConfigBean.headerInfo?.moreIsLogin != true ||
                                AccountHelper.getInstance().isLogin()
                            ) {
                                CommunityARouter.getInstance().navigate(
                                    this, fragment.requireContext()
                                )
                            }
                        }
                    } catch (e: Exception) {
                        logWithCallerTag(e.message)
                    }
                }
                else -> return
            }
        }
    }

    // Logs the message tagged with the first stack frame that does not belong to the logger
    @Suppress("NOTHING_TO_INLINE")
    private inline fun logWithCallerTag(message: String?) {
        // This works the same as the banner action's logger: the tag comes from the first
        // non-ignored frame, or is empty if there is none, and printLog receives null as its final
        // argument.
        val level = LogLevel.getDefaultLevel()
        val element = Thread.currentThread().stackTrace.firstOrNull { !isIgnoredFrame(it) }
        printLog(level, element?.let { tagOf(it) } ?: "", message, null)
    }
}
