/*
 * Multi-type RecyclerView adapter for a recommendation feed. onCreateDefViewHolder picks a layout
 * and holder by view type and wires clicks that navigate to the item's link and report the click.
 * convert binds each item and registers exposure reporting on the holder's tracking layout.
 * cardType, cardStyle, spanProvider and itemClickListener are read only when holders are created,
 * so later changes reach only holders created afterwards; pageSource, backgroundColor, textColor
 * and reportData are also read on each bind. updatePraiseStatus and updateSubscribeStatus mutate
 * matching items in place and refresh their rows, and banner holders get attach/detach callbacks.
 */
package com.heytap.store.product_support.adpter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.base.widget.view.FooterLoadMoreView
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.product_support.R
import com.heytap.store.product_support.data.RecommendProductCardInfoBean
import com.heytap.store.product_support.data.RecommendReportData
import com.heytap.store.product_support.databinding.PfProductMultiCommunityContentLayoutBinding
import com.heytap.store.product_support.databinding.PfProductRecomendOneCardItemBinding
import com.heytap.store.product_support.databinding.PfProductRecomendTwoCardItemBinding
import com.heytap.store.product_support.databinding.PfProductRecommendBannerCardLayoutBinding
import com.heytap.store.product_support.databinding.PfProductRecommendLiveCardLayoutBindingImpl
import com.heytap.store.product_support.util.navigateTo
import com.heytap.store.product_support.util.reportAdClick
import com.heytap.store.product_support.util.reportAdExposureToLayout
import com.heytap.store.product_support.viewholder.CommunityContentViewHolder
import com.heytap.store.product_support.viewholder.RecommendBannerHolder
import com.heytap.store.product_support.viewholder.RecommendCardBaseViewHolder
import com.heytap.store.product_support.viewholder.RecommendLiveViewHolder
import com.heytap.store.product_support.viewholder.RecommendOneCardViewHolder
import com.heytap.store.product_support.viewholder.RecommendTwoCardViewHolder

/**
 * For view type 1, cardType 2 selects the one-card layout and any other value the two-card layout.
 * The base adapter starts with an empty list.
 */
open class RecommendListAdapter(var cardType: Int = 1) :
    BaseMultiItemQuickAdapter<RecommendProductCardInfoBean, BaseViewHolder>(arrayListOf()) {

    /**
     * Handed to product and community holders only when they are created.
     */
    var cardStyle: Boolean = false
    /**
     * Applied to the footer on bind only when nonzero; 0 leaves the footer color alone.
     */
    var textColor: Int = 0
    var showDivider: Boolean = true
    /**
     * Passed to community, live and banner holders as their span count, both at creation and on
     * bind.
     */
    var pageSource:Int = 2
    /**
     * While null, no exposure or click reports are sent, and holders receive "" as their module
     * name.
     */
    private var reportData: RecommendReportData? = null
    var footerView: FooterLoadMoreView? = null
    /**
     * Given to product and community holders at creation; the Int it receives is supplied by those
     * holders.
     */
    var itemClickListener: ((Int) -> Unit)? = null
    private var reportTitle: String = ""
    /**
     * Null leaves each item's background untouched.
     */
    var backgroundColor: Int? = null
    /**
     * Given only to banner holders, as their sizeProvider.
     */
    var spanProvider: (() -> Pair<Int, Int>)? = null

    override fun convert(
        holder: BaseViewHolder,
        recommendProductCardInfoBean: RecommendProductCardInfoBean
    ) {
        // Only RecommendCardBaseViewHolder subclasses are bound here; any other holder gets no
        // binding from this method.
        if (holder is RecommendCardBaseViewHolder) {
            backgroundColor?.apply {
                holder.itemView.setBackgroundColor(this)
            }
            // Picks the view used for exposure tracking and refreshes the span count on community,
            // live and banner holders. An unrecognised subclass yields null.
            val layout = when (holder) {
                is RecommendOneCardViewHolder -> {
                    holder.binding.exposureLayout
                }
                is RecommendTwoCardViewHolder -> {
                    holder.binding.exposureLayout
                }
                is CommunityContentViewHolder -> {
                    holder.binding.rootLayout.apply {
                        holder.setSpanCount(pageSource)
                    }
                }
                is RecommendLiveViewHolder -> {
                    holder.binding.exposureLayout.apply {
                        holder.spanCount = pageSource
                    }
                }
                is RecommendBannerHolder -> {
                    holder.spanCount = pageSource
                    holder.binding.exposureLayout
                }
                else -> {
                    null
                }
            }
            // Span counts are assigned above, before bind, so bind sees the current pageSource.
            holder.bind(recommendProductCardInfoBean)
            // Banner holders receive the report data and title and handle their own reporting.
            // Every other holder has exposure registered here with its adapter position as a
            // string, but only while reportData is set.
            if (holder !is RecommendBannerHolder) {
                reportData?.apply {
                    reportAdExposureToLayout(
                        layout,
                        holder.adapterPosition.toString(),
                        recommendProductCardInfoBean,
                        this,
                        reportTitle
                    )
                }
            } else {
                holder.setReportAndTab(reportData, reportTitle)
            }
        }
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        LogUtils.log("ItemViewType", viewType.toString())
        val inflater = LayoutInflater.from(parent.context)
        // 1: product card, 3: live, 4: banner, anything else: community content
        val viewHolder: BaseViewHolder = when (viewType) {
            // A live card click navigates to the stream jump URL ("" when absent) and reports the
            // click only when the holder has a bean.
            3 -> {
                val binding: PfProductRecommendLiveCardLayoutBindingImpl =
                DataBindingUtil.inflate(inflater, R.layout.pf_product_recommend_live_card_layout, null, false)
                // The module name is captured now, so setReportData must come before holders are
                // created for it to reach them.
                val liveViewHolder = RecommendLiveViewHolder(pageSource, reportData?.moduleName ?: "", binding)
                liveViewHolder.itemView.setOnClickListener { view: View? ->
                    val liveBean = liveViewHolder.getBean()
                    if (liveBean != null) {
                        navigateTo(liveBean.liveInfoVO?.streamJumpUrl
                            ?: "", parent.context)
                        reportData?.let {
                            reportAdClick(liveViewHolder.adapterPosition.toString(),
                                liveBean,
                                it, reportTitle)
                        }
                    }
                }
                liveViewHolder
            }
            4 -> {
                val bannerBinding: PfProductRecommendBannerCardLayoutBinding =
                    DataBindingUtil.inflate(inflater, R.layout.pf_product_recommend_banner_card_layout, null, false)

                RecommendBannerHolder(pageSource, reportData?.moduleName ?: "", bannerBinding).apply {
                    sizeProvider = spanProvider
                }
            }
            1 -> {
                // Both card holders share the same setup below, so changes to the click or report
                // wiring apply to both layouts.
                val holder: RecommendCardBaseViewHolder = if (cardType == 2) {
                    val binding2: PfProductRecomendOneCardItemBinding = DataBindingUtil.inflate(inflater, R.layout.pf_product_recomend_one_card_item, null, false)
                    RecommendOneCardViewHolder(binding2,cardStyle)
                } else {
                    val binding: PfProductRecomendTwoCardItemBinding = DataBindingUtil.inflate(inflater, R.layout.pf_product_recomend_two_card_item, null, false)
                    RecommendTwoCardViewHolder(binding,cardStyle)
                }
                itemClickListener?.apply {
                    holder.setItemClickListener(this)
                }
                // Before navigating, a holder stored as the parent view's tag gets refreshState,
                // and the tag is cleared so this happens only once per stored holder.
                holder.itemView.setOnClickListener {
                    val parent = it.parent
                    if (parent is View) {
                        val tag = parent.tag
                        if (tag is RecommendCardBaseViewHolder) {
                            tag.refreshState()
                            parent.tag = null
                        }
                    }
                    val card = holder.getBean()
                    if (card != null) {
                        navigateTo(card.link, it.context)
                        // The card's transparent value is stored in the global SensorsBean field
                        // before the click report is sent.
                        SensorsBean.transparent = card.transparent
                        reportData?.apply {
                            reportAdClick(holder.adapterPosition.toString(), card, this, reportTitle)
                        }
                    }
                }
                // Module name, section ID and module code are copied into the holder once, at
                // creation.
                reportData?.apply {
                    holder.setReportInfo(this.moduleName, sectionId, moduleCode)
                }
                holder.setCardStyle(cardStyle)
                holder
            }
            else -> {
                // Every view type other than 1, 3 and 4 reaches onCreateDefViewHolder as a
                // community content card.
                val binding: PfProductMultiCommunityContentLayoutBinding =
                DataBindingUtil.inflate(inflater, R.layout.pf_product_multi_community_content_layout, null, false)
                val communityContentViewHolder = CommunityContentViewHolder(pageSource, binding,cardStyle)
                communityContentViewHolder.also {
                    it.setCardStyle(cardStyle)
                    it.setReportData(reportData)
                    itemClickListener?.apply {
                        it.setItemClickListener(this)
                    }
                    communityContentViewHolder.itemView.setOnClickListener { view ->
                        val viewParent = view.parent
                        if (viewParent is View) {
                            val tag = viewParent.tag
                            if (tag is RecommendCardBaseViewHolder) {
                                tag.refreshState()
                                viewParent.tag = null
                            }
                        }
                        val data = communityContentViewHolder.getBean()
                        if (data != null) {
                            // Navigation uses the context of the RecyclerView parent, falling back
                            // to "" when the thread has no link.
                            navigateTo(data.informationFlowThreadVO?.link ?: "", parent.context)
                            reportData?.apply {
                                reportAdClick(communityContentViewHolder.adapterPosition.toString(),
                                    data,
                                    this, reportTitle)
                            }
                        }

                    }
                }
                communityContentViewHolder
            }
        }
        return viewHolder
    }

    /**
     * Every item whose thread tid matches is updated. isPrised = true sets praiseStatus to 0 and
     * decrements the count; false sets it to 1 and increments it. Example: praiseNum 5 with
     * isPrised = true gives status 0 and count 4. An empty list or an unmatched tid changes
     * nothing.
     */
    fun updatePraiseStatus(tid: String, isPrised: Boolean) {
        if (data.isNotEmpty()) {
            val resultList = data.filter {
                it.informationFlowThreadVO?.tid == tid
            }
            if (resultList.isNotEmpty()) {
                resultList.forEach {
                    it.informationFlowThreadVO?.apply {
                        praiseStatus = if (isPrised) 0 else 1
                        praiseNum = if (praiseStatus == 0) {
                            praiseNum - 1
                        } else {
                            praiseNum + 1
                        }
                    }
                    // indexOf returns the first equal item's index in the data list. Only indices
                    // below itemCount are notified.
                    val index = data.indexOf(it)
                    if (index < itemCount) {
                        notifyItemChanged(index)
                    }
                }
            }
        }
    }

    /**
     * A null id or an empty list does nothing. Matching live items are only ever set to subscribed
     * here, never back.
     */
    fun updateSubscribeStatus(id: Long?) {
        if (data.isNotEmpty() && id != null) {
            val resultList = data.filter {
                it.liveInfoVO?.streamId == id
            }
            if (resultList.isNotEmpty()) {
                resultList.forEach {
                    it.liveInfoVO?.apply {
                        subscribe = true
                    }
                    val index = data.indexOf(it)
                    if (index < itemCount) {
                        notifyItemChanged(index)
                    }
                }
            }
        }
    }

    /**
     * The title defaults to "" and is sent with every exposure and click report.
     */
    fun setReportData(reportData: RecommendReportData?, title: String = "") {
        this.reportTitle = title
        this.reportData = reportData
    }

    /**
     * 546 is matched against the holder's view type so that only the footer row gets textColor.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        if (textColor != 0) {
            // 546 is the load more footer view type
            if (holder.itemViewType == 546) {
                footerView?.let {
                    it.setTextColor(textColor)
                }
            }
        }
        // The community span count is refreshed before delegating to the base bind.
        if (holder is CommunityContentViewHolder) {
            holder.setSpanCount(pageSource)
        }
        super.onBindViewHolder(holder, position)
    }

    /**
     * Banner holders start when attached if visible, and save their position when detached below.
     */
    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        (holder as? RecommendBannerHolder)?.startIfVisible()
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        (holder as? RecommendBannerHolder)?.savePosition()
    }
}
