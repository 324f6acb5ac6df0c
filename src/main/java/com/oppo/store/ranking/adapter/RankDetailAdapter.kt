/*
 * Shows a ranked product list as a header row at position 0, one row per RankingGoodsDetail, then
 * a footer row, and shows no rows at all when the list is empty. setData replaces the header and
 * the list, then forces a full rebind. During bind, each product row stores its data index as a
 * view tag. The shared click listener reads that tag back to find the item and pass it to
 * onItemClick. HeaderViewHolder places the title, sizes its font and loads the background image.
 * RankProductViewHolder fills the rank badge, picture, activity labels, prices and reason.
 */
package com.oppo.store.ranking.adapter

import android.text.Spannable
import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.imageloader.ResizeOptions
import com.oppo.store.protobuf.rankingpb.RankingGoodsDetail
import com.oppo.store.ranking.R
import com.oppo.store.util.ImageSizeUtil
import com.oppo.store.util.NullObjectUtil
import com.oppo.store.util.PriceUtil
import com.oppo.widget.refresh.foot.LoadMoreFootViewHold

/**
 * Adapter positions are offset by one from dataList indexes because of the header row, so product
 * row p shows dataList[p - 1].
 */
class RankDetailAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val TAG = "RankDetailAdapter"
        /**
         * These view types are returned by getItemViewType and switched on in onCreateViewHolder.
         */
        const val TYPE_HEADER = 0
        const val TYPE_ITEM = 1
        const val TYPE_FOOTER = 2
    }

    /**
     * Replaced on every setData. When it is null, HeaderViewHolder.bind changes nothing, so the
     * header row keeps whatever it showed before.
     */
    private var header: RankDetailHeader? = null
    /**
     * The adapter's own copy, filled by setData, so later changes to the caller's list have no
     * effect until setData is called again.
     */
    private val dataList = ArrayList<RankingGoodsDetail>()
    /**
     * One listener is shared by every product row. It reads the data index that
     * RankProductViewHolder.bind stored under key_tag_position; a missing or non-Int tag becomes
     * -1. The callback runs only when NullObjectUtil.hasItemAt accepts that index for dataList.
     */
    private val itemClickListener: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(view: View) {
            val tag = view.getTag(R.id.key_tag_position)
            val position = if (tag != null && tag is Int) {
                tag
            } else {
                -1
            }
            if (NullObjectUtil.hasItemAt(dataList, position)) {
                if (onItemClick != null) {
                    onItemClick?.invoke(dataList[position], position)
                }
            }
        }
    }

    /**
     * Receives the clicked item and its index in dataList, not its adapter position.
     */
    var onItemClick: ((RankingGoodsDetail, Int) -> Unit)? = null
    /**
     * Invoked from onBindViewHolder each time a product row is bound, with the row view, the item
     * and its data index.
     */
    var onItemChildClick: ((view: View, itemData: RankingGoodsDetail, position: Int) -> Unit)? =
        null

    // One header row before the items and one footer row after them
    override fun getItemCount(): Int {
        // Example: 3 items give 5 rows, with the header at 0, items at 1 to 3 and the footer at 4.
        return if (dataList.size == 0) {
            0
        } else {
            dataList.size + 2
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The last adapter position is always the footer; with 3 items, itemCount is 5 and
        // position 4 is the footer.
        val leastItemPosition = itemCount - 1
        return if (position == 0) {
            TYPE_HEADER
        } else if (position == leastItemPosition) {
            TYPE_FOOTER
        } else {
            TYPE_ITEM
        }
    }

    /**
     * header defaults to null, so calling setData without it clears the header. A full
     * notifyDataSetChanged is used because the row count changes with the list size.
     */
    fun setData(data: List<RankingGoodsDetail>, header: RankDetailHeader? = null) {
        this.header = header
        dataList.clear()
        dataList.addAll(data)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The footer position is not bound here; its state is set once when it is created.
        val leastItemPosition = itemCount - 1
        if (position == 0) {
            (holder as? HeaderViewHolder)?.bind(header)
        } else if (position != leastItemPosition) {
            (holder as? RankProductViewHolder)?.bind(dataList[position - 1])
            // position - 1 turns the adapter position into the data index, so the listener gets
            // the same index that the click tag uses.
            onItemChildClick?.invoke(holder.itemView, dataList[position - 1], position - 1)
        }
    }

    /**
     * Only product rows get the click listener. Any view type other than header or footer falls
     * through to a product row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        var vh: RecyclerView.ViewHolder
        when (viewType) {
            TYPE_HEADER -> {
                val headerView = inflater.inflate(R.layout.ranking_detail_item_header, parent, false)
                vh = HeaderViewHolder(headerView)
            }
            TYPE_FOOTER -> {
                val footer = LayoutInflater.from(parent.context).inflate(R.layout.footer_load_or_no_more_item,  parent, false)
                val footViewHold = LoadMoreFootViewHold(footer)
                // The footer's load state is set only here, because onBindViewHolder never touches
                // the footer.
                footViewHold.setLoadState(false, false)
                return footViewHold
            }
            else -> {
                val rootView = inflater.inflate(R.layout.ranking_detail_list_item, parent, false)
                vh = RankProductViewHolder(rootView)
                vh.itemView.setOnClickListener(itemClickListener)
            }
        }
        return vh
    }

    /**
     * Binds the header row from a RankDetailHeader: title top margin, background image and title
     * text.
     */
    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val ivBackground = itemView.findViewById<ImageView>(R.id.iv_gallery_item)
        private val titleView: TextView =itemView.findViewById(R.id.tv_rank_title_in_content)

        fun bind(header: RankDetailHeader?) {
            header?.apply {
                val lp = titleView.layoutParams
                // Reuses the title's existing FrameLayout params. Otherwise it creates new params,
                // where -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so that
                // topMargin can be set.
                val lp2 = if(lp is FrameLayout.LayoutParams) {
                    lp
                }  else {
                    FrameLayout.LayoutParams(-1, -2)
                }
                lp2.topMargin = marginTop
                titleView.layoutParams = lp2

                val bgImg = header?.bgImg
                if(!bgImg.isNullOrEmpty()) {
                    // When ImageSizeUtil reports height 0, the image loads with ResizeOptions(0,
                    // 0) in the default resize mode and the view's height is left alone. Otherwise
                    // the view's layout height is set to that value before loading.
                    val imgHeight = ImageSizeUtil.getImageHeight(bgImg)
                    if(imgHeight == 0) {
                        val options = ResizeOptions(0,0).apply {
                            setResizeMode(ResizeOptions.defaultResizeMode())
                        }
                        val builder = ImageLoader.load(bgImg)
                            .resize(options)
                            .placeholder(R.drawable.ranking_detail_top_bg)
                        builder.into(ivBackground)
                    } else {
                        val lp = ivBackground.layoutParams
                        lp.height = imgHeight
                        val builder = ImageLoader.load(bgImg).placeholder(R.drawable.ranking_detail_top_bg)
                        builder.into(ivBackground)
                    }
                }

                titleView.text = header?.title ?: ""
                // Font size depends on title length: a 12-character title gets 20f and one of 11
                // or fewer gets 26.66f. Kotlin's textSize setter calls setTextSize(float), which
                // uses sp units.
                val fontSize = if(titleView.text.length > 11) 20f  else 26.66f
                titleView.textSize = fontSize
            }
        }
    }

    /**
     * Binds one RankingGoodsDetail into a product row.
     */
    class RankProductViewHolder(itemView: View) : BaseViewHolder(itemView) {

        private val positionImage = itemView.findViewById<ImageView>(R.id.rank_position_iv)
        private val positionText = itemView.findViewById<TextView>(R.id.rank_position_tv)
        private val pictureView = itemView.findViewById<ImageView>(R.id.ranking_item_picter)
        private val titleView = itemView.findViewById<TextView>(R.id.ranking_title)
        private val subTitleView = itemView.findViewById<TextView>(R.id.ranking_sub_title)
        private val saleLabelArea = itemView.findViewById<LinearLayout>(R.id.sale_label_area)

        private val yuanPriceView = itemView.findViewById<TextView>(R.id.ranking_yuan)
        private val linePriceView = itemView.findViewById<TextView>(R.id.ranking_line_price)
        private val reasonView = itemView.findViewById<TextView>(R.id.reason_in_rank)

        private val lijianLabelView = itemView.findViewById<TextView>(R.id.action_card_lijian_label_text)
        private val jifenLabelView = itemView.findViewById<TextView>(R.id.action_card_jifen_label_text)

        private val quanTextView = itemView.findViewById<TextView>(R.id.action_card_quan_text)
        private val mianxiTextView = itemView.findViewById<TextView>(R.id.action_card_mianxi_text)
        private val zengTextView = itemView.findViewById<TextView>(R.id.action_card_zeng_text)

        /**
         * Ranks 1 to 3 each get their own badge drawable, and every other rank shares
         * ranking_num_four. The rank number is also formatted into the ranking_position_text
         * resource.
         */
        private fun bindPosition(position: Int) {
            val drawableId = when(position) {
                1 -> R.drawable.ranking_num_one
                2 -> R.drawable.ranking_num_two
                3 -> R.drawable.ranking_num_three
                else -> R.drawable.ranking_num_four
            }
            positionImage.setImageDrawable(ContextCompat.getDrawable(itemView.context, drawableId))

            val formatText = itemView.resources.getString(R.string.ranking_position_text)
            positionText.text = String.format(formatText, position)
        }

        fun bind(detail: RankingGoodsDetail?) {
            detail?.let {
                // The tag holds the data index, which itemClickListener reads. bindPosition gets
                // layoutPosition itself, so layoutPosition 1 shows rank 1 and stores tag 0.
                itemView.setTag(R.id.key_tag_position, layoutPosition - 1)
                bindPosition(layoutPosition)

                val picUrl = detail.imageUrl
                // Clearing the drawable on an empty URL stops a recycled row from showing the
                // previous item's picture.
                if(!picUrl.isNullOrEmpty()) {
                    ImageLoader.display(picUrl, pictureView);
                } else {
                    pictureView.setImageDrawable(null)
                }
                titleView.text = detail.goodsSpuName ?: ""
                subTitleView.text = detail.sellPoints ?: ""
                if(detail.sellPoints.isNullOrEmpty()) {
                    subTitleView.visibility = View.GONE
                } else {
                    subTitleView.text = detail.sellPoints
                    subTitleView.visibility = View.VISIBLE
                }
                if (detail.activityList.isNullOrEmpty()) {
                    saleLabelArea.visibility = View.GONE
                } else {
                    saleLabelArea.visibility = View.VISIBLE
                    // Every label is hidden first so that labels from a previously bound item are
                    // not left showing. Each activity of type 1 to 5 then reveals its matching
                    // view, and other types show nothing. When two activities share a type, the
                    // later one's text wins.
                    val childCount = saleLabelArea.childCount
                    for(i in 0 until childCount) {
                        val childView = saleLabelArea.getChildAt(i)
                        childView?.visibility = View.GONE
                    }
                    detail.activityList.forEach {
                        when(it.type) {
                            1 -> {
                                mianxiTextView.visibility = View.VISIBLE
                                mianxiTextView.text = it.activityInfo
                            }
                            2 -> {
                                zengTextView.visibility = View.VISIBLE
                                zengTextView.text = it.activityInfo
                            }
                            3 -> {
                                quanTextView.visibility = View.VISIBLE
                                quanTextView.text = it.activityInfo
                            }
                            4 -> {
                                lijianLabelView.visibility = View.VISIBLE
                                lijianLabelView.text = it.activityInfo
                            }
                            5 -> {
                                jifenLabelView.visibility = View.VISIBLE
                                jifenLabelView.text = it.activityInfo
                            }
                        }
                    }
                }

                // A missing price is formatted as "0".
                yuanPriceView.text = PriceUtil.formatPrice(detail.price ?: "0");

                val lineText = detail.originalPrice
                if(lineText.isNullOrEmpty()) {
                    linePriceView.visibility = View.GONE
                } else {
                    // The strikethrough runs from index 1 to the end, so the leading "¥" stays
                    // unstruck and only the formatted amount is crossed out.
                    val text = "¥" + PriceUtil.formatPrice(lineText)
                    val span = SpannableString(text)
                    span.setSpan(StrikethroughSpan(), 1, span.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    linePriceView.text = span
                    linePriceView.visibility = View.VISIBLE
                }

                val reason = detail.reason
                if(reason.isNullOrEmpty()){
                    reasonView.visibility = View.GONE;
                } else {
                    // The reason is inserted into the ranking_reason_text resource, and the row is
                    // shown only when the reason is non-empty.
                    val formarText = itemView.resources.getString(R.string.ranking_reason_text)
                    val text = String.format(formarText, reason ?: "")
                    val span = SpannableString(text)
                    val start = span.indexOf("：")
                    reasonView.text = span
                    reasonView.visibility = View.VISIBLE;
                }
            }
        }
    }
}
