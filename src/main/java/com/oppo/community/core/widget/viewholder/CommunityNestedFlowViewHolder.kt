/*
 * Binds a ModuleConfigBean to a RecyclerView row that shows an optional store header above one
 * nested content flow. The companion inflates the layout, and the two child views are looked up
 * lazily on first use. bindData hides the row when styleInfo is missing. Otherwise it maps
 * headerInfo into an OStoreHeaderInfo for the header view, and maps styleInfo plus module fields
 * into a FlowTabEntity and a per-module copy of ReportData for the flow view. The remaining
 * methods pass scroll, pause, reset and playback signals from the host list straight to the nested
 * flow view.
 */
package com.oppo.community.core.widget.viewholder

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.heytap.store.base.core.util.deeplink.DeeplinkHelper
import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.heytap.store.business.component.entity.HeaderAdvertPendantInfo
import com.heytap.store.business.component.entity.OStoreHeaderInfo
import com.heytap.store.business.component.view.OStoreHeaderView
import com.oppo.community.core.widget.R
import com.oppo.community.core.widget.data.ReportData
import com.oppo.community.core.widget.data.home.FlowTabEntity
import com.oppo.community.core.widget.data.home.ModuleConfigBean
import com.oppo.community.core.widget.data.home.PageType
import com.oppo.community.core.widget.data.home.PostStyle
import com.oppo.community.core.widget.widget.home.CommunityNestedFlowView

class CommunityNestedFlowViewHolder(
    val rootView: View,
    val reportData: ReportData
) : BaseRViewHolder<ModuleConfigBean>(rootView) {

    /**
     * Resolved once, on first access, and then reused every time this recycled holder is bound
     * again.
     */
    private val communityNestedFlowView: CommunityNestedFlowView by lazy {
        rootView.findViewById(R.id.flow_list_view)
    }

    private val headerView: OStoreHeaderView by lazy {
        rootView.findViewById(R.id.header_container)
    }

    /**
     * Copied into the flow view only inside bindData, so a value assigned after binding takes
     * effect at the next bind.
     */
    var childScrollStopCallback: (() -> Unit)? = null

    companion object : CommunityHolderCreator {
        /**
         * attachToRoot is false because the RecyclerView attaches the item view itself.
         */
        override fun createViewHolder(parent: ViewGroup, viewType: Int,reportData: ReportData): BaseRViewHolder<ModuleConfigBean> {
            return CommunityNestedFlowViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.widget_nested_flow_layout, parent, false),reportData
            )
        }
    }

    override fun bindData(data: ModuleConfigBean?) {
        // A null data also lands here through the safe call, so the row collapses instead of
        // keeping content from an earlier bind.
        if (data?.styleInfo == null) {
            itemView.visibility = View.GONE
            return
        }

        itemView.visibility = View.VISIBLE

        //header
        headerView.visibility = View.GONE
        // The header was just set to GONE, so a recycled row whose new data has no headerInfo does
        // not keep the previous header; only this branch shows it again.
        data?.headerInfo?.let { header ->
            val headerInfo = OStoreHeaderInfo().apply {
                // Null colours become empty strings, while the other fields are copied as they
                // are, nulls included.
                colorScroll = header.colorScroll ?: ""
                colorTitle = header.colorTitle ?: ""
                isShowMore = header.isShowMore
                isShowPic = header.isShowPic
                moreLink = header.moreLink
                moreIsLogin = header.moreIsLogin
                moreText = header.moreText
                pic = header.pic
                picField = header.picField
                picJson = header.picJson
                picJsonField = header.picJsonField
                picLink = header.picLink
                styleFillet = header.styleFillet
                title = header.title
                titleShow = header.titleShow
                titleStyle = header.titleStyle
                picTitle = header.picTitle
                pendantShow = header.pendantShow
                // A pendant object is always created; when header.advertPendantInfo is null, all
                // six of its fields are null.
                advertPendantInfo = HeaderAdvertPendantInfo().apply {
                    id = header.advertPendantInfo?.id
                    pendantIcon = header.advertPendantInfo?.pendantIcon
                    pendantStyle = header.advertPendantInfo?.pendantStyle
                    pendantText = header.advertPendantInfo?.pendantText
                    pendantLinks = header.advertPendantInfo?.pendantLinks
                    pendantLogin = header.advertPendantInfo?.pendantLogin
                }
            }
            headerView.visibility = View.VISIBLE
            headerView.bindHeaderInfo(headerInfo)
            // The lambda captures data and reads moreLink when clicked; the cast throws if the
            // holder's context is not an Activity.
            headerView.setMClickAction {
                DeeplinkHelper.navigation(context as Activity, data.headerInfo?.moreLink)
            }
        }

        //list
        data?.styleInfo?.apply {
            // Only listStyle 1 gives LINEAR; any other value, for example 0 or 2, gives STAGGERED.
            val postStyle = if (listStyle == 1) {
                PostStyle.LINEAR
            } else {
                PostStyle.STAGGERED
            }
            // Inside this apply, listStyle, contentSourceType, contentSourceId and informationId
            // come from styleInfo, while title and modelCode are read from data.
            val flowTabEntity = FlowTabEntity(
                data.title ?: "",
                cardType = postStyle,
                // 862 is the recommend module
                pageType = if (data.modelCode == 862) {
                    PageType.RECOMMEND
                } else {
                    PageType.OFFICIAL
                },
                contentType = contentSourceType, contentId = contentSourceId.toString(),
                infoFlowId = informationId ?: "",
            )
            communityNestedFlowView.childScrollStopCallback = childScrollStopCallback
            // copy leaves the holder's own reportData unchanged for later binds; because id and
            // seq use toString on a nullable value, a null id is sent as the text "null".
            communityNestedFlowView.bindFlowData(flowTabEntity,
                reportData.copy(
                    moduleCode = data?.moduleCode ?: "",
                    moduleName = data?.title ?: "",
                    moduleId = data?.id.toString(), weight = data?.seq.toString()
                ))
        }
    }

    fun pause() {
        communityNestedFlowView.refreshData()
    }

    fun reset() {
        communityNestedFlowView.onFlowReset()
    }

    fun onScrollStateChanged(recyclerView: RecyclerView?) {
        communityNestedFlowView.updateLayoutManager()
    }

    fun onScrolled(dx: Int, dy: Int) {
        communityNestedFlowView.onFlowShown()
    }

    /**
     * Defaults to true when the caller gives no argument.
     */
    fun playVideo(needPlayVideo: Boolean = true) {
        communityNestedFlowView.resumePlayback(needPlayVideo)
    }

    /**
     * Defaults to false, and the flag is forwarded as the argument of pausePlayback.
     */
    fun showOnlyVideo(onlyVideo: Boolean = false) {
        communityNestedFlowView.pausePlayback(onlyVideo)
    }

    /**
     * Returns whatever child RecyclerView the flow view currently reports, so callers can reach
     * the inner list.
     */
    fun getCurrentChildRv2() = communityNestedFlowView.getCurrentChildRv()
}
