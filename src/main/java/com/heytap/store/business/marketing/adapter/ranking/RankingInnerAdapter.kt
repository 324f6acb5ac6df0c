/*
 * Displays up to the first three entries of one ranking as square picture tiles, each with a name
 * and a rank badge. Each holder sizes its picture once, from the screen width, when it is created.
 * Each bind fills in the text and image, sends an exposure event right away, and sets a click
 * listener. The listener opens the product URL and logs a click event. The outTitle value becomes
 * part of the page or module label in both events.
 */
package com.heytap.store.business.marketing.adapter.ranking

import android.annotation.SuppressLint
import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.business.marketing.R
import com.heytap.store.business.marketing.bean.protobuf.rankingpb.RankingInfoVT
import com.heytap.store.business.marketing.exposure.RankingExposureJson
import com.heytap.store.business.marketing.util.navigate
import com.heytap.store.business.marketing.util.trackSensorsEvent
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.DeviceUtils
import com.heytap.store.platform.tools.SizeUtils
import com.oppo.store.util.RankingStatisticsUrlUtil

class RankingInnerAdapter(private val rankId: Long, private val rankingInfo: List<RankingInfoVT>?, private val outTitle: String?) : RecyclerView.Adapter<RankingInnerAdapter.RankingHolder>() {

    /**
     * Holds the tile's views, found once per inflated item, and squares the picture when the
     * holder is created rather than on every bind.
     */
    class RankingHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var nameView: TextView = itemView.findViewById(R.id.ranking_inner_name)
        var pictureView: ImageView = itemView.findViewById(R.id.ranking_inner_picter)
        var topIconView: ImageView = itemView.findViewById(R.id.ranking_inner_top)
        var topNumView: TextView = itemView.findViewById(R.id.ranking_inner_top_num)

        init {
            //计算item 高宽
            val itemWidth = (DeviceUtils.getScreenWidth() - SizeUtils.dip2px(110f)) / 3

            // The cast requires the picture's parent in the item layout to be a ConstraintLayout;
            // any other parent throws ClassCastException.
            val layoutParams = pictureView.layoutParams  as ConstraintLayout.LayoutParams
            layoutParams.height = itemWidth
            layoutParams.width = itemWidth
            // The params are assigned back so the view picks up the new size.
            pictureView.layoutParams = layoutParams
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RankingHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.pf_marketing_ranking_list_inner_item, parent, false)
        return RankingHolder(view)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RankingHolder, position: Int) {
        // getItemCount returns 0 for a null list and never more than 3, so here the list is
        // non-null and position is 0..2. A null element skips the whole bind.
        val info = rankingInfo!![position]
        info?.run {
            val name: String = info.name
            val url: String = info.url
            val skuId: Long = info.skuId
            // An empty name leaves whatever text the recycled view already shows.
            if (!TextUtils.isEmpty(name)) {
                holder.nameView.text = name
            }
            // Exposure is sent directly on every bind, so re-binding the same tile reports it
            // again.
            reportExposure(holder.itemView, name, skuId, position)
            if (!TextUtils.isEmpty(url)) {
                ImageLoader.load(url).roundCorner(SizeUtils.dip2px(4f)).into(holder.pictureView)
            }

            // Position 0 and 1 get their own badge drawables and every later position gets the
            // third one. The label is the prefix string plus position + 1, so position 2 becomes
            // prefix + "3".
            when (position) {
                0 -> {
                    holder.topIconView.setImageResource(R.drawable.pf_marketing_ranking_num_one)
                    holder.topNumView.text = holder.itemView.context.resources.getString(R.string.pf_marketing_ranking_inner_top) + "1"
                }
                1 -> {
                    holder.topIconView.setImageResource(R.drawable.pf_marketing_ranking_num_two)
                    holder.topNumView.text = holder.itemView.context.resources.getString(R.string.pf_marketing_ranking_inner_top) + "2"
                }
                else -> {
                    holder.topIconView.setImageResource(R.drawable.pf_marketing_ranking_num_three)
                    holder.topNumView.text = holder.itemView.context.resources.getString(R.string.pf_marketing_ranking_inner_top) + "" + (position + 1)
                }
            }
            // The listener is replaced on each bind. A skuId of 0 makes the click do nothing, with
            // no navigation and no event.
            holder.itemView.setOnClickListener {
                if (skuId != 0L) {
                    val url = RankingStatisticsUrlUtil.getProductUrl(skuId)
                    trackClick(it, url, skuId, name, position)
                }
            }
        }
    }

    /**
     * Builds the exposure payload with fixed icon id, weight, recommendation flag and content
     * type. It labels the page with outTitle, or with nothing when outTitle is null, and uses
     * skuId as the content id.
     */
    private fun reportExposure(view: View, name: String?, skuId: Long?, position: Int) {
        val objectJson = RankingExposureJson()
        objectJson.setPage("原生活动页-榜单列表-${outTitle ?: ""}")
        objectJson.setDmpTagCode("")
        objectJson.setIconId("00000")
        objectJson.setWeight(0)
        objectJson.setIsRecommendation(false)
        objectJson.setAdposition(position.toString())
        objectJson.setContentId(if (skuId != null) "$skuId" else "")
        objectJson.setContentName(name)
        objectJson.setContentType("others")
        StatisticsUtil.exposure("storeapp_ad_exp",objectJson.homeExposureJson)
    }

    /**
     * Navigates first and then logs the click with the same labels as the exposure. The context
     * must be an Activity or the cast throws.
     */
    private fun trackClick(
        it: View,
        url: String?,
        skuId: Long?,
        name: String?,
        position: Int
    ) {
        navigate(
            it.context as Activity,
            url
        )
        val obj = SensorsBean()
        obj.setValue("module", "原生活动页-榜单列表-${outTitle ?: ""}")
        obj.setValue("toolid", "00000")
        obj.setValue("adPosition", "" + position)
        obj.setValue("item_id", "")
        obj.setValue("weight", 0)
        obj.setValue("item_type", "others");
        obj.setValue("adName", name);
        obj.setValue(
            "adId",
            if (skuId != null) "$skuId" else ""
        )
        obj.setValue("is_recommendation", false)
        trackSensorsEvent(obj, "storeapp_ad_clk")
    }

    /**
     * Caps the tile count at three: 5 entries give 3, 2 entries give 2, and a null list gives 0.
     */
    override fun getItemCount(): Int {
        val itemCount = rankingInfo?.run {
            when {
                this.size > 3 -> 3
                else -> this.size
            }
        } ?: 0
        return itemCount
    }
}
