/*
 * Binds the comment summary card on the product detail page: a count header, a positive-rate line,
 * a horizontal row of tag chips and a horizontal row of featured comments ending in a "more"
 * button. bindData stores the spu id, then calls bindTags and bindComments. bindComments stores
 * the detail page URL and the sku id. Three click paths read those fields when clicked, not when
 * bound: the card, a tag and the more button. Each builds a query URL from them and posts it on
 * RxBus as "show_product_web", so clicks always use the latest bind. spuId has to be set before
 * bindComments, because bindComments hands it to the comment adapter.
 */
package com.oppo.store.product.adapter.viewhodler

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.heytap.nearx.uikit.utils.NearDarkModeUtil
import com.heytap.store.base.core.util.RxBus
import com.oppo.store.ContextGetter
import com.oppo.store.entity.AccurateGoodsComments
import com.oppo.store.entity.CommentStatDTO
import com.oppo.store.entity.TagDto
import com.oppo.store.product.R
import com.oppo.store.product.adapter.CommentTagAdapter
import com.oppo.store.product.adapter.ProductCommentAdapter
import com.oppo.store.product.util.reportElementClick
import com.oppo.store.util.DecimalFormatUtils
import com.oppo.store.util.DisplayUtil
import com.oppo.store.util.NullObjectUtil
import com.oppo.widget.SmartLoadingView
import com.heytap.store.base.widget.recycler.CrashCatchLinearLayoutManager

class ProductCommentViewHolder(
    context: Context,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Both ids stay empty strings until a bind and are read later by the click handlers.
     */
    private var spuId = ""
    private var skuId = ""
    /**
     * Null until bindComments runs. Kotlin string concatenation turns a null value here into the
     * text "null" at the start of the built URL.
     */
    private var detailPageUrl: String? = null
    private var loadingContainer = itemView.findViewById<SmartLoadingView>(R.id.loading_container)

    private var commentCountView = itemView.findViewById<TextView>(R.id.tv_user_comment_count)
    private var beautyPercentView = itemView.findViewById<TextView>(R.id.tv_beauty_percent)
    private var keywordsRecycler = itemView.findViewById<RecyclerView>(R.id.rv_comment_keywords)
    private var highQualityRecycler =
        itemView.findViewById<RecyclerView>(R.id.rv_high_quality_comment)

    private var commentAdapter: ProductCommentAdapter? = null
    private var tagAdapter: CommentTagAdapter? = null

    init {
        // A card click posts the detail URL with both ids. For example, page P, spu 1 and sku 2
        // give "P?goodsSpuId=1&goodsSKuId=2". It then reports an element click with the sku and
        // spu pairs as extra data.
        itemView.setOnClickListener {
            RxBus.get().post(
                RxBus.Event(
                    "show_product_web",
                    detailPageUrl + "?goodsSpuId=" + spuId + "&goodsSKuId=" + skuId
                )
            )
            val extend = ArrayList<Pair<String, String>>()
            extend.add(Pair("sku_id", skuId))
            extend.add(Pair("spu_id", spuId))
            // 上报评价入口点击埋点
            reportElementClick(
                "300",
                "商品详情页",
                "17",
                commentEntryName,
                "03",
                "3001703",
                "评价点击查看全部",
                extend
            )
        }

        commentAdapter = ProductCommentAdapter()
        val linearLayoutManager = CrashCatchLinearLayoutManager(
            context,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        // The comment row prefetches 5 items and caches 5 views; setHasFixedSize assumes adapter
        // changes never resize the RecyclerView itself.
        linearLayoutManager.setInitialPrefetchItemCount(5)
        // Turning off nested scrolling keeps these horizontal lists from passing scroll to the
        // enclosing scrolling parent.
        highQualityRecycler.isNestedScrollingEnabled = false
        highQualityRecycler.layoutManager = linearLayoutManager
        highQualityRecycler.setHasFixedSize(true)
        highQualityRecycler.setItemViewCacheSize(5)
        highQualityRecycler.adapter = commentAdapter

        keywordsRecycler.isNestedScrollingEnabled = false
        tagAdapter = CommentTagAdapter()
        keywordsRecycler.layoutManager = LinearLayoutManager(context,
            LinearLayoutManager.HORIZONTAL,
            false)
        keywordsRecycler.adapter = tagAdapter
        // Adds a dp_10 right gap after every tag, the last one included.
        keywordsRecycler.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                outRect.right = view.resources.getDimensionPixelSize(R.dimen.dp_10)
            }
        })
        tagAdapter?.onItemClickListener =
            object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, i: Int) {
                    // Only TagDto entries react. Their URL is the card URL with "&tagIdsStr=" plus
                    // the tag id appended.
                    val data = adapter.data[i]
                    if (data is TagDto) {
                        val url =
                            detailPageUrl + "?goodsSpuId=" + spuId + "&goodsSKuId=" + skuId + "&tagIdsStr=" + data.tagId
                        RxBus.get().post(RxBus.Event("show_product_web", url))
                    }
                }
            }
    }

    /**
     * Builds the footer button, which shows the four characters one per line, is 60dp wide and
     * fills the row height. Its click posts the same URL as a card click, but without reporting an
     * element click.
     */
    private fun createMoreButton(context: Context): View {
        val moreBtn = TextView(context)
        moreBtn.text = "更\n多\n评\n价"
        moreBtn.textSize = 12f
        moreBtn.setTextColor(Color.parseColor("#ff666666"))
        val context1 = ContextGetter.getContext()
        if (NearDarkModeUtil.b(context1)) {
            moreBtn.background =
                context.resources.getDrawable(R.drawable.product_comment_stroke_bg)
        } else {
            moreBtn.background =
                context.resources.getDrawable(R.drawable.product_comment_stroke_bg)
        }
        moreBtn.gravity = Gravity.CENTER
        moreBtn.layoutParams =
            LinearLayout.LayoutParams(DisplayUtil.dip2px(context, 60F), LinearLayout.LayoutParams.MATCH_PARENT)
        moreBtn.setOnClickListener {
            RxBus.get().post(
                RxBus.Event(
                    "show_product_web",
                    detailPageUrl + "?goodsSpuId=" + spuId + "&goodsSKuId=" + skuId
                )
            )
        }
        return moreBtn
    }

    fun hideLoading() {
        // Hides the loading view. This is separate from bindData, so callers decide when loading
        // ends.
        loadingContainer?.visibility = View.GONE
    }

    /**
     * The order matters: spuId is stored first so that bindComments can pass it to the comment
     * adapter.
     */
    fun bindData(spuId: String?, dto: CommentStatDTO?, comments: AccurateGoodsComments?) {
        this.spuId = spuId ?: ""
        bindTags(dto)
        bindComments(comments)
    }

    fun bindTags(dto: CommentStatDTO?) {
        // When NullObjectUtil reports the tag list empty, the tag row is hidden and the adapter
        // keeps its old data. Otherwise the list is handed to the adapter before the row is shown.
        if (NullObjectUtil.isListEmpty(dto?.goodsCommentTags)) {
            keywordsRecycler?.visibility = View.GONE
        } else {
            tagAdapter?.setNewData(dto?.goodsCommentTags)
            keywordsRecycler?.visibility = View.VISIBLE
        }
    }

    fun bindComments(comments: AccurateGoodsComments?) {
        detailPageUrl = comments?.commentDetailPage
        // The sku id is taken from the first comment's order item; it becomes "" when there are no
        // comments or that chain holds a null.
        val skuId = comments?.goodsCommentsForms?.getOrNull(0)?.orderItemInfo?.skuId ?: ""
        this.skuId = skuId
        commentAdapter?.setIds(skuId, spuId)
        commentAdapter?.setWebUrl(detailPageUrl ?: "")
        // A missing total counts as 0. A total of 0 gives the header "用户评价" and the line "暂无用户评价".
        // A total of 5 gives "用户评价（5）" and an empty rate line. Totals of 10 or more show "好评率 "
        // plus the formatted percent and "%".
        val totalCount = comments?.totalCount?.toLong() ?: 0L
        val commentCountText = if (totalCount > 0) {
            "用户评价（${totalCount}）"
        } else {
            "用户评价"
        }
        commentCountView?.text = commentCountText
        val percent = comments?.beautyPercent?.toDouble() ?: 0.0
        val beautyPercentText = when {
            totalCount <= 0 -> {
                "暂无用户评价"
            }
            totalCount < 10 -> {
                ""
            }
            else -> {
                "好评率 " + DecimalFormatUtils.format(percent) + "%"
            }
        }
        beautyPercentView?.text = beautyPercentText
        // The footer is cleared on every bind and re-added only when totalCount > 0, so rebinding
        // never stacks more buttons; index -1 appends it at the end.
        commentAdapter?.removeAllFooterView()
        commentAdapter?.takeIf {
            it.getFooterLayoutCount() == 0 && totalCount > 0
        }?.addFooterView(
            createMoreButton(highQualityRecycler.context),
            -1,
            LinearLayout.HORIZONTAL
        )
        commentAdapter?.setData(comments?.goodsCommentsForms)
        // The comment row is hidden when there are no comments, even if a footer was attached.
        if (comments?.goodsCommentsForms.isNullOrEmpty()) {
            highQualityRecycler?.visibility = View.GONE
        } else {
            highQualityRecycler?.visibility = View.VISIBLE
        }
    }
}
