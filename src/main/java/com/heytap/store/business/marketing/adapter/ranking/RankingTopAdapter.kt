/*
 * Binds a list of ranking entries to item views whose width is 45% of the screen width, loading
 * each entry's image, sending an exposure event on every bind and, when the image is tapped,
 * opening a product link and sending a sensors event. Every holder made by onCreateViewHolder is
 * added to a list that setData creates, so refreshHolderLayouts can reapply the pad width to all
 * of them later. setData has to run before the first holder is created, because onCreateViewHolder
 * adds to that list through a non-null assertion.
 */
package com.heytap.store.business.marketing.adapter.ranking

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.business.marketing.R
import com.heytap.store.business.marketing.bean.protobuf.rankingpb.RankingInfoVT
import com.heytap.store.business.marketing.exposure.RankingExposureJson
import com.heytap.store.business.marketing.util.navigate
import com.heytap.store.business.marketing.util.trackSensorsEvent
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.DeviceUtils
import com.oppo.store.util.RankingStatisticsUrlUtil

class RankingTopAdapter : RecyclerView.Adapter<RankingTopAdapter.RecyclerHolder> {
    private val context: Context

    /**
     * Builds the exposure payload with a fixed module, tool id and item type plus the item's
     * position; a null skuId becomes an empty ad id.
     */
    private fun reportExposure(v: View, skuId: Long?, title: String, position: Int) {
        val exposureJson = RankingExposureJson().apply {
            setModule("原生活动页-榜单列表-橱窗图")
            setItemId("")
            setToolId("00000")
            setWeight(0)
            setIsRecommendation(false)
            setAdPosition("$position")
            setAdId(skuId?.let { "$it" } ?: "")
            setAdName(title)
            setItemType("others")
        }
        StatisticsUtil.exposure("storeapp_ad_exp", exposureJson.toJson())
    }

    /**
     * Navigates first, then records the tap using the same field values and event name as the
     * exposure payload; v.context is cast to Activity, so the item must sit in an Activity
     * context.
     */
    private fun openRankingDetail(
        v: View,
        url: String,
        skuId: Long?,
        title: String,
        position: Int
    ) {
        navigate(v.context as Activity, url)
        val sensorsBean = SensorsBean().apply {
            setValue("module", "原生活动页-榜单列表-橱窗图")
            setValue("toolid", "00000")
            setValue("adPosition", "$position")
            setValue("item_id", "")
            setValue("weight", 0)
            setValue("item_type", "others")
            setValue("adName", title)
            setValue("adId", skuId?.let { "$it" } ?: "")
            setValue("is_recommendation", false)
        }

        trackSensorsEvent(sensorsBean, "storeapp_ad_exp")
    }

    /**
     * Entries shown by the adapter; a null list gives a count of 0.
     */
    private var rankingInfoList: List<RankingInfoVT>? = null
    /**
     * Every holder ever created; it stays null until the first setData call.
     */
    private var recyclerHolders: MutableList<RecyclerHolder>? = null

    constructor(context: Context) {
        this.context = context
    }

    /**
     * Holders made for earlier data stay tracked, so refreshHolderLayouts also reaches holders
     * that are reused after this call.
     */
    fun setData(rankingInfo: List<RankingInfoVT>?) {
        this.rankingInfoList = rankingInfo
        if (recyclerHolders == null) recyclerHolders = ArrayList()
        notifyDataSetChanged()
    }

    /**
     * Reapplies the pad width to each tracked holder and does nothing when the list is null or
     * empty.
     */
    fun refreshHolderLayouts() {
        if (recyclerHolders?.isNotEmpty() == true) {
            for (holder in recyclerHolders!!) {
                holder.adjustWidthForPad()
            }
        }
    }

    override fun getItemCount(): Int {
        return rankingInfoList?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
        // Runs on every bind because holders are reused across positions.
        holder.adjustWidthForPad()
        // A skuId of 0 marks the item as not clickable; it stays 0 when the entry or its skuId is
        // null.
        var skuId = 0L
        var title = ""
        var rankId: Long? = 0L
        // Only a non-null entry fills in skuId and title, reports exposure and loads the image;
        // the entry's name is asserted non-null here.
        if (rankingInfoList!![position] != null) {
            if (rankingInfoList!![position]?.skuId != null) {
                skuId = rankingInfoList!![position]!!.skuId!!.toLong()
            }
            title = rankingInfoList!![position]?.name!!
            rankId = rankingInfoList!![position]?.rankId
            reportExposure(holder.itemView, rankingInfoList!![position]?.skuId, title, position)
            val url: String = rankingInfoList!![position]!!.url
            ImageLoader.load(url, holder.topPicter)
        }
        // The listener is set again on every bind so that it captures this position's skuId, title
        // and position; when skuId is 0, taps do nothing.
        holder.topPicter.setOnClickListener {
            if (skuId != 0L) {
                val link = RankingStatisticsUrlUtil.getProductUrl(skuId)
                openRankingDetail(it, link, skuId, title, position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        val itemView =
            LayoutInflater.from(context).inflate(R.layout.pf_marketing_ranking_item_view, parent, false)
        val holder = RecyclerHolder(itemView)
        recyclerHolders!!.add(holder)
        return holder
    }


    inner class RecyclerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var topPicter: ImageView
        var bottomPicter: ImageView
        var stage: ImageView

        init {
            topPicter = itemView.findViewById(R.id.ranking_top_picter)
            bottomPicter = itemView.findViewById(R.id.ranking_bottom_picter)
            stage = itemView.findViewById(R.id.ranking_stage)
            // The initial width is 45% of the screen width, so a 1080 px wide screen gives 486 px;
            // it is set here whether or not the window is a pad.
            itemView.layoutParams.width = (DeviceUtils.getScreenWidth() * 0.45F).toInt()
        }

        fun adjustWidthForPad() {
            // Only on pad windows, it recomputes the width from the current screen width and
            // requests a layout so that the new width takes effect.
            if (DisplayUtil.isPadWindow()) {
                val screenWidth = DeviceUtils.getScreenWidth()
                itemView.layoutParams.width = (screenWidth * 0.45F).toInt()
                itemView.requestLayout()
            }
        }
    }

}
