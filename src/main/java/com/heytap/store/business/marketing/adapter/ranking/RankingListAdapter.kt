/*
 * Builds the ranking page from a RankingBean given through setRankingBean, which refreshes every
 * row. When rankingInfo has more than two entries, position 0 is a header holding an auto-playing
 * carousel backed by RankingTopAdapter, and the pageTopForm sections shift down by one. With two
 * or fewer entries only section rows are shown. Each section row nests a RankingInnerAdapter in a
 * three-column grid. Carousel page changes update the selectedRankId, selectedPosition and
 * selectedTitle fields, which onClick reads. Both header clicks and section "more" clicks end in
 * reportRankClick, which navigates and logs the click.
 */
package com.heytap.store.business.marketing.adapter.ranking

import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.core.util.exposure.Exposure
import com.heytap.store.base.core.util.exposure.ExposureUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.base.widget.recycler.CrashCatchGridLayoutManager
import com.heytap.store.business.marketing.R
import com.heytap.store.business.marketing.bean.RankingBean
import com.heytap.store.business.marketing.exposure.RankingExposureJson
import com.heytap.store.business.marketing.util.getRankingUrl
import com.heytap.store.business.marketing.util.navigate
import com.heytap.store.business.marketing.util.trackSensorsEvent
import com.heytap.store.business.marketing.view.decoration.RankingItemDecoration
import com.heytap.store.platform.tools.DeviceUtils
import com.heytap.store.platform.tools.LogUtils

class RankingListAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>(),View.OnClickListener {
    private val logTag: String = RankingListAdapter::class.java.simpleName

    private var rankingBean: RankingBean? = null
    /**
     * A new instance is created on every header bind; refreshTopAdapter forwards to the latest
     * one.
     */
    private var topAdapter: RankingTopAdapter? = null
    private val viewTypeHead = 1
    private val viewTypeList = 2

    /**
     * This selection state is written by the carousel page listener, by the header bind, and by
     * bindListItem when there is no header. onClick reads it.
     */
    private var selectedRankId: Long = 0
    private var selectedPosition: Int = 0
    private var selectedTitle: String? = null

    private fun bindHeadHolder(holder: RankingHolderHead) {
        rankingBean ?: return
        val rankingInfo = rankingBean?.rankingInfo
        //三个以上走轮播
        topAdapter = RankingTopAdapter(holder.itemView.context)
        topAdapter?.setData(rankingInfo)

        //计算宽高
        val screenWidth = DeviceUtils.getScreenWidth()
        // This spacing is 4.62% of the screen width, truncated; for example 1080 * 0.0462 = 49.896
        // gives 49 px, used for both item spacing and bottom.
        val moveWidth = (screenWidth * 0.0462f).toInt()

        holder.getBanner().setItemSpace(moveWidth)
        holder.getBanner().setBottom(moveWidth)
        holder.getBanner().setShowIndicator(false)
        holder.getBanner().setAutoPlaying(true)
        holder.getBanner().setCenterScale(0.7f)
        holder.getBanner().setMoveSpeed(0.65f)
        holder.getBanner().setOrientation(0)

        holder.getBanner().setAdapter(topAdapter)

        // The index is checked against the list; an out-of-range page hides the name and subject
        // instead of throwing.
        holder.getBanner().setOnPageChangedListener { position ->
            if (rankingInfo != null && position < rankingInfo.size) {
                selectedRankId = rankingInfo[position].rankId.toLong()
                selectedPosition = position
                selectedTitle = rankingInfo[position].name
                holder.getNameText().text = rankingInfo[position].name?:""
                holder.getSubjectText().text = rankingInfo[position].subject?:""
                holder.getNameText().visibility = View.VISIBLE
                holder.getSubjectText().visibility = View.VISIBLE
            }
            else{
                holder.getNameText().visibility = View.GONE
                holder.getSubjectText().visibility = View.GONE
            }
        }

        // This uses the same more-than-two threshold as getItemCount and getItemViewType.
        // Selecting entry 0 up front means a click before any page change opens the first ranking.
        if (rankingInfo != null && rankingInfo.size > 2) {
            selectedRankId = rankingInfo[0].rankId.toLong()
            selectedPosition = 0
            selectedTitle = rankingInfo[0].name
            holder.getNameText().text = rankingInfo[0].name?:""
            holder.getSubjectText().text = rankingInfo[0].subject?:""
            holder.getNameText().visibility = View.VISIBLE
            holder.getSubjectText().visibility = View.VISIBLE
            holder.getTopMoreText().visibility = View.VISIBLE
        }else{
            holder.getNameText().visibility = View.GONE
            holder.getSubjectText().visibility = View.GONE
            holder.getTopMoreText().visibility = View.GONE
        }
        // All three views share this adapter's onClick, so they open whichever ranking the
        // carousel last selected.
        holder.getNameText().setOnClickListener(this)
        holder.getSubjectText().setOnClickListener(this)
        holder.getTopMoreText().setOnClickListener(this)
    }

    private fun bindListItem(holder: RankingHolder, position: Int) {
        if (rankingBean == null) {
            return
        }
        val rankingInfo = rankingBean!!.rankingInfo
        val pageTopForm = rankingBean!!.pageTopForm
        // With a header, row indices shift by one, so position 3 reads pageTopForm[2], and the
        // subject stays hidden. Without a header, the position is used as is, only the first row
        // shows the subject, and selectedPosition is set to the last bound row.
        val itemPos = if (rankingInfo != null && rankingInfo.size > 2) {
            holder.getSubjectText().visibility = View.GONE
            position - 1
        } else {
            selectedPosition = position
            holder.getSubjectText().visibility = if (position == 0) View.VISIBLE else View.GONE
            position
        }
        if (pageTopForm != null) {
            // getItemCount sizes the list from pageTopForm, so itemPos stays within its bounds.
            val info = pageTopForm[itemPos]
            if (TextUtils.isEmpty(info.title)){
                holder.getNameText().visibility = View.GONE
            }else{
                holder.getNameText().visibility = View.VISIBLE
                holder.getNameText().text = info.title
            }
            // The exposure here is attached to the view through ExposureUtil, while the inner
            // adapter sends its exposure straight away.
            reportItemExposure(holder.itemView, info.title, itemPos)
            // A new inner adapter and a new grid layout manager are created on every bind of the
            // row.
            val adapter = RankingInnerAdapter(info.rankId.toLong(), info.rankingInfo, info.title)
            val recyclerView = holder.getRecycler()
            recyclerView.layoutManager = CrashCatchGridLayoutManager(holder.itemView.context, 3)
            // Recycled holders keep their decoration, so adding it only when none exists stops the
            // spacing from stacking on each rebind.
            if (recyclerView.itemDecorationCount == 0){
                recyclerView.addItemDecoration(RankingItemDecoration(6))
            }
            recyclerView.adapter = adapter
            // The "more" footer appears only on the last section; with 4 sections that is itemPos
            // 3.
            holder.getMoreView().visibility = if (itemPos == pageTopForm.size - 1) View.VISIBLE else View.GONE
            holder.getMoreTextView().setOnClickListener {
                // This passes the adapter position, not itemPos, together with this section's own
                // rankId.
                reportRankClick(it, info.title, position, info.rankId)
            }
        }
    }

    private fun reportItemExposure(view: View, title: String?, position: Int) {
        val objectJson = RankingExposureJson()
        objectJson.setPage("原生活动页-榜单列表-${title ?: ""}")
        objectJson.setDmpTagCode("")
        objectJson.setIconId("00000")
        objectJson.setWeight(0)
        objectJson.setIsRecommendation(false)
        objectJson.setAdposition(position.toString())
        objectJson.setContentId("")
        objectJson.setContentName(title ?: "")
        objectJson.setContentType("others")
        // The exposure JSON is bound to the view instead of being sent immediately.
        ExposureUtil.attachExposure(view, Exposure("storeapp_ad_exp",objectJson.homeExposureJson))
    }

    private fun reportRankClick(
        it: View,
        title: String?,
        position: Int,
        rankId: Long?
    ){
        // A null rankId returns before any navigation or logging. onClick always passes a non-null
        // id, which is 0 until a selection is made.
        rankId?:return
        // The context must be an Activity for the cast in the navigate call below.
        val url = getRankingUrl(rankId)
        navigate(
            it.context as Activity,
            url
        )
        val obj = SensorsBean()
        obj.setValue("module", "原生活动页-榜单列表-${title ?: ""}")
        obj.setValue("toolid", "00000")
        obj.setValue("adPosition", "" + position)
        obj.setValue("item_id", "")
        obj.setValue("weight", 0)
        obj.setValue("item_type", "others");
        obj.setValue("adName", title)
        // The click refers to a whole ranking, so no product id is set.
        obj.setValue(
            "adId",
            ""
        )
        obj.setValue("is_recommendation", false)
        trackSensorsEvent(obj, "storeapp_ad_clk")
    }

    override fun getItemCount(): Int {
        // A null bean gives 0. More than two rankingInfo entries gives sections + 1, or 1 when
        // there are no sections. Otherwise the count is the number of sections, or 0. For example
        // 5 entries and 3 sections give 4 rows.
        val count = when {
            rankingBean == null -> 0
            rankingBean!!.rankingInfo != null && rankingBean!!.rankingInfo.size > 2 -> {
                rankingBean!!.pageTopForm?.run { this.size + 1 } ?: 1
            }
            rankingBean!!.pageTopForm != null -> rankingBean!!.pageTopForm.size
            else -> 0
        }
        LogUtils.d(logTag, "itemCount:$count")
        return count
    }

    override fun getItemViewType(position: Int): Int {
        // A null bean falls back to the default view type. Two or fewer entries make every row a
        // list row, and with more entries only position 0 is the header.
        val type = when {
            rankingBean == null -> null
            (rankingBean!!.rankingInfo == null || rankingBean!!.rankingInfo.size <= 2) -> viewTypeList
            else -> {
                if (position == 0) viewTypeHead else viewTypeList
            }
        } ?: super.getItemViewType(position)
        LogUtils.d(logTag, "itemType:$type")
        return type
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The type is read from the holder as created, rather than recomputed from the current
        // bean.
        val itemType = holder.itemViewType
        if (itemType == viewTypeHead) {//轮播
            bindHeadHolder(holder as RankingHolderHead)
        } else if (itemType == viewTypeList) {//活动榜单
            bindListItem(holder as RankingHolder, position)
        }
    }

    override fun onClick(v: View) {
        // This handles clicks on the header name, subject and "more" text, using the current
        // carousel selection.
        reportRankClick(v, selectedTitle, selectedPosition, selectedRankId)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any type other than the header, including the default type used for a null bean,
        // inflates a section row.
        return if (viewType == viewTypeHead) {
            RankingHolderHead(LayoutInflater.from(parent.context).inflate(R.layout.pf_marketing_ranking_top_layout, parent, false))
        } else {
            RankingHolder(LayoutInflater.from(parent.context).inflate(R.layout.pf_marketing_ranking_list_item, parent, false))
        }
    }

    fun getRankingBean() = rankingBean

    fun refreshTopAdapter() {
        // This does nothing until a header has been bound and has created a carousel adapter.
        topAdapter?.refreshHolderLayouts()
    }

    fun setRankingBean(rankingBean: RankingBean?) {
        this.rankingBean = rankingBean
        // Rebinds every row, which also rebuilds the carousel adapter and every nested grid
        // adapter.
        notifyDataSetChanged()
    }

}
