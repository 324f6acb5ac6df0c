/*
 * Renders a ranking detail list from the data passed to setAndRefresh. It shows a header row with
 * a background image and a title, one row per product with a rank badge, activity labels, price
 * and reason, and a fixed end-of-list footer. getItemViewType picks the header for position 0 and
 * the footer for the last position; onBindViewHolder maps each position between them to its
 * product. The click and exposure callbacks are optional; with none set, rows still bind but
 * report nothing.
 */
package com.heytap.store.business.marketing.adapter.ranking

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.business.marketing.R
import com.heytap.store.business.marketing.bean.protobuf.rankingpb.RankingGoodsDetail
import com.heytap.store.business.marketing.databinding.PfMarketingRankingDetailListItemBinding
import com.heytap.store.business.marketing.util.MarketingPriceUtil
import com.heytap.store.platform.imageloader.ImageLoader

/**
 * One head row, the ranked products and one footer row. Adapter positions 1..size map to
 * list[position - 1]; an empty list shows no rows at all.
 */
class RankDetailAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * onCreateViewHolder reads these values; any type other than header or footer falls through to
     * a product row.
     */
    companion object {
        const val TYPE_HEADER = 0
        const val TYPE_ITEM = 1
        const val TYPE_FOOTER = 2
    }

    /**
     * A null header still takes position 0 but binds nothing, leaving the layout's defaults in
     * place.
     */
    private var header: RankDetailHeader? = null

    /** Own copy of the last list given to setAndRefresh. */
    private val dataList = ArrayList<RankingGoodsDetail>()

    /**
     * Both callbacks receive the zero-based dataList index, not the adapter position: the first
     * product is 0 while its row is at position 1.
     */
    private var onItemClick: ((RankingGoodsDetail, Int) -> Unit)? = null
    private var onItemExposure: ((View, RankingGoodsDetail, Int) -> Unit)? = null

    fun setOnItemClickListener(listener: (RankingGoodsDetail, Int) -> Unit) {
        onItemClick = listener
    }

    fun setOnItemExposureListener(listener: (View, RankingGoodsDetail, Int) -> Unit) {
        onItemExposure = listener
    }

    /** Replaces the head and all items at once and redraws the whole list. */
    fun setAndRefresh(data: List<RankingGoodsDetail>, header: RankDetailHeader?) {
        // Header and items are swapped together, followed by a full notifyDataSetChanged with no
        // item-level diffing.
        this.header = header
        dataList.clear()
        dataList.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Example: three products give five rows: header at 0, products at 1 to 3, footer at 4.
     */
    override fun getItemCount(): Int = if (dataList.isEmpty()) 0 else dataList.size + 2

    /**
     * Position 0 is tested before itemCount - 1, and itemCount is at least 3 whenever there are
     * any rows, so the header and footer positions never coincide.
     */
    override fun getItemViewType(position: Int): Int = when (position) {
        0 -> TYPE_HEADER
        itemCount - 1 -> TYPE_FOOTER
        else -> TYPE_ITEM
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_HEADER -> HeaderViewHolder(inflater.inflate(R.layout.ranking_detail_item_header, parent, false))
            TYPE_FOOTER -> FooterViewHolder(inflater.inflate(R.layout.footer_load_or_no_more_item, parent, false))
            else -> RankProductViewHolder(PfMarketingRankingDetailListItemBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The footer holder has nothing to bind; its state is fixed once in its init block.
        when (holder) {
            is HeaderViewHolder -> holder.bind(header)
            is RankProductViewHolder -> {
                // Example: position 2 gives index 1, the second product, and bind shows it as rank
                // 2.
                val index = position - 1
                val detail = dataList[index]
                holder.bind(detail, position)
                // The listener is replaced on every bind, so a recycled row reports the item it
                // currently shows.
                holder.itemView.setOnClickListener { onItemClick?.invoke(detail, index) }
                // Runs on every bind with the data index, so the row view carries its exposure.
                onItemExposure?.invoke(holder.itemView, detail, index)
            }
        }
    }

    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val background: ImageView = itemView.findViewById(R.id.iv_gallery_item)
        private val titleView: TextView = itemView.findViewById(R.id.tv_rank_title_in_content)

        fun bind(header: RankDetailHeader?) {
            header ?: return
            // When the title's params are of another type, they are replaced with new FrameLayout
            // params: -1 is MATCH_PARENT for the width and -2 is WRAP_CONTENT for the height.
            val lp = titleView.layoutParams as? FrameLayout.LayoutParams ?: FrameLayout.LayoutParams(-1, -2)
            lp.topMargin = header.marginTop
            titleView.layoutParams = lp
            // With no bgImg no image request is made, and the view keeps the drawable it already
            // has.
            if (!header.bgImg.isNullOrEmpty()) {
                ImageLoader.load(header.bgImg).placeholder(R.drawable.ranking_detail_top_bg).into(background)
            }
            titleView.text = header.title ?: ""
            // Titles over 11 characters drop from 26.66sp to 20sp.
            titleView.textSize = if (titleView.text.length > 11) 20f else 26.66f
        }
    }

    class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            // The whole ranking comes in one answer: the footer only says there is no more.
            itemView.findViewById<View>(R.id.tv_load_tips)?.visibility = View.GONE
            itemView.findViewById<View>(R.id.tv_load_end_tips)?.visibility = View.VISIBLE
        }
    }

    class RankProductViewHolder(private val binding: PfMarketingRankingDetailListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        private fun bindPosition(rank: Int) {
            // Ranks 1 to 3 each have their own badge; rank 4 and every rank after it share one
            // drawable.
            val drawableId = when (rank) {
                1 -> R.drawable.ranking_num_one
                2 -> R.drawable.ranking_num_two
                3 -> R.drawable.ranking_num_three
                else -> R.drawable.ranking_num_four
            }
            binding.rankPositionIcon.setImageDrawable(ContextCompat.getDrawable(itemView.context, drawableId))
            binding.rankPositionText.text =
                String.format(itemView.resources.getString(R.string.ranking_position_text), rank)
        }

        /** [rank] is the adapter position: the head takes 0, so row 1 shows rank 1. */
        fun bind(detail: RankingGoodsDetail, rank: Int) {
            bindPosition(rank)
            // A product without an image gets its drawable cleared, so a recycled row does not
            // keep the previous product's picture.
            if (!detail.imageUrl.isNullOrEmpty()) {
                ImageLoader.display(detail.imageUrl, binding.rankingItemPicture)
            } else {
                binding.rankingItemPicture.setImageDrawable(null)
            }
            binding.rankingTitle.text = detail.goodsSpuName ?: ""
            if (detail.sellPoints.isNullOrEmpty()) {
                binding.rankingSubTitle.visibility = View.GONE
            } else {
                binding.rankingSubTitle.text = detail.sellPoints
                binding.rankingSubTitle.visibility = View.VISIBLE
            }
            bindLabels(detail)
            val originalPrice = detail.originalPrice
            // A null price is shown as "0". The struck-through old price appears only when
            // originalPrice is non-empty.
            binding.priceText.update(
                price = formatPrice(detail.price ?: "0"),
                oldPrice = if (originalPrice.isNullOrEmpty()) null else formatPrice(originalPrice),
                oldPriceStrike = true,
                showOldPrice = !originalPrice.isNullOrEmpty()
            )
            val reason = detail.reason
            if (reason.isNullOrEmpty()) {
                binding.reasonInRank.visibility = View.GONE
            } else {
                binding.reasonInRank.text =
                    String.format(itemView.resources.getString(R.string.ranking_reason_text), reason)
                binding.reasonInRank.visibility = View.VISIBLE
            }
        }

        /**
         * Activity types 1 免息, 2 赠品, 3 券, 4 立减, 5 积分 each have one label; recycled rows hide
         * all labels first. When a type repeats, the last entry's text is shown.
         */
        private fun bindLabels(detail: RankingGoodsDetail) {
            val labels = binding.commonItemLabelLayout
            val views = listOf(labels.firstLabel, labels.secondLabel, labels.thirdLabel, labels.fourthLabel, labels.fifthLabel)
            views.forEach { it.visibility = View.GONE }
            detail.activityList.forEach {
                // Entries with a null type are skipped, and types outside 1..5 are ignored.
                // Example: type 4 fills views[3], the fourth label.
                val type = it.type ?: return@forEach
                if (type in 1..5) {
                    views[type - 1].visibility = View.VISIBLE
                    views[type - 1].text = it.activityInfo
                }
            }
        }

        /**
         * Only strings that parse as a BigDecimal go through MarketingPriceUtil; any other text is
         * shown unchanged.
         */
        private fun formatPrice(price: String): String =
            if (price.toBigDecimalOrNull() != null) MarketingPriceUtil.formatPriceStringTrimmed(price) else price
    }
}
