/*
 * Handles clicks on a banner module of the recommend page, called with a source code, an id and a
 * position. Source 1 opens the module header's "more" link. Source 2 opens the link of the banner
 * detail at the given position; before navigating, it stores the us/um values parsed from that
 * link in SPUtils and sends a click report. When the matching login flag is set, nothing happens
 * unless the user is logged in. Exceptions inside either path are caught and logged with a tag
 * taken from the calling stack frame, and any other source does nothing.
 */
package com.oppo.community.feature.home.ui.recommend

import com.heytap.store.business.component.entity.BannerEntity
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
 * The banner entity supplies the link for a position, while the module config supplies the login
 * flag, title and transparent value for that same index; the fragment is used only for its context
 * when navigating.
 */
internal class BannerClickAction(
    private val entity: BannerEntity,
    private val moduleConfigBean: ModuleConfigBean,
    private val fragment: HomeRecommendFragment
) : Function3<Int, Long, Int, Unit> {

    override operator fun invoke(source: Int, id: Long, position: Int) {
        when (source) {
            // "more" link in the module header
            1 -> {
                // If headerInfo or moreLink is null, the block is skipped and the click does
                // nothing; inside apply, this is the link string.
                moduleConfigBean.headerInfo?.moreLink?.apply {
                    try {
                        // A true moreIsLogin opens the link only for a logged-in user; a
                        // logged-out user gets neither navigation nor any other response.
                        if (moduleConfigBean.headerInfo?.moreIsLogin == true) {
                            if (AccountHelper.getInstance().isLogin()) CommunityARouter.getInstance().navigate(
                                this,
                                fragment.requireContext()
                            )
                        } else {
                            CommunityARouter.getInstance().navigate(
                                this,
                                fragment.requireContext()
                            )
                        }
                    } catch (e: Exception) {
                        logWithCallerTag(e.message)
                    }
                }
            }
            // banner item
            2 -> {
                // getOrNull turns an out-of-range position into a no-op, e.g. position 3 with two
                // banner details yields null and skips the whole block.
                entity.details?.getOrNull(position)?.link?.apply {
                    try {
                        // Unlike the entity lookup, get(position) on the config details is not
                        // bounds-checked, so an index past its end throws inside the try and ends
                        // up in the log below.
                        if (moduleConfigBean.details?.get(position)?.isLogin == true) {
                            if (AccountHelper.getInstance().isLogin()) {
                                // 存三方上报链接
                                SPUtils.put("report_public_us", ReportManager.parseUsFromUrl(this))
                                SPUtils.put("report_public_um", ReportManager.parseUmFromUrl(this))
                                // The position argument is the banner index, the module id is
                                // passed twice, and title and transparent come from the config
                                // detail at the same index, falling back to empty strings.
                                ReportManager.reportClick(
                                    "社区-推荐-轮播",
                                    "社区",
                                    moduleConfigBean.id.toString(),
                                    "",
                                    position.toString(),
                                    moduleConfigBean.id.toString(),
                                    moduleConfigBean.details?.get(position)?.title ?: "",
                                    "",
                                    "",
                                    transparent = moduleConfigBean.details?.get(position)?.transparent ?: ""
                                )
                                // Navigation comes after storing and reporting; requireContext
                                // throws if the fragment is not attached, and that exception is
                                // caught and logged like any other.
                                CommunityARouter.getInstance().navigate(
                                    this,
                                    fragment.requireContext()
                                )
                            }
                        } else {
                            // 存三方上报链接
                            SPUtils.put("report_public_us", ReportManager.parseUsFromUrl(this))
                            SPUtils.put("report_public_um", ReportManager.parseUmFromUrl(this))
                            ReportManager.reportClick(
                                "社区-推荐-轮播",
                                "社区",
                                moduleConfigBean.id.toString(),
                                "",
                                position.toString(),
                                moduleConfigBean.id.toString(),
                                moduleConfigBean.details?.get(position)?.title ?: "",
                                "",
                                "",
                                transparent = moduleConfigBean.details?.get(position)?.transparent ?: ""
                            )
                            CommunityARouter.getInstance().navigate(
                                this,
                                fragment.requireContext()
                            )
                        }
                    } catch (e: Exception) {
                        logWithCallerTag(e.message)
                    }
                }
            }
            else -> {
                // Any source other than 1 or 2 ends the call without effect.
                return
            }
        }
    }

    // Logs the message tagged with the first stack frame that does not belong to the logger
    @Suppress("NOTHING_TO_INLINE")
    private inline fun logWithCallerTag(message: String?) {
        val level = LogLevel.getDefaultLevel()
        // Because the function is inline, it adds no frame of its own, so the first frame that
        // isIgnoredFrame rejects is taken as the caller; if none qualifies, the tag is an empty
        // string.
        val element = Thread.currentThread().stackTrace.firstOrNull { !isIgnoredFrame(it) }
        printLog(level, element?.let { tagOf(it) } ?: "", message, null)
    }
}
