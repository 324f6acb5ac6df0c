/*
 * Shows raffle award cards and an optional footer that is pushed down to sit near the bottom of
 * the RecyclerView. convert copies styleConfig into each holder, binds the item and rounds the
 * card. bindFooter creates the footer once and sets its text. After the next layout it sets the
 * footer's top margin from the list height, the item count, itemHeight and itemSpacing. Callers
 * set recyclerView, itemSpacing and styleConfig directly. recyclerView must be set before that
 * layout or no margin is applied.
 */
package com.heytap.store.business.livevideo.adapter

import android.graphics.Color
import android.graphics.Outline
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.heytap.store.base.core.util.context
import com.heytap.store.base.widget.recyclerview.BaseRVAdapter
import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.heytap.store.business.livevideo.R
import com.heytap.store.business.livevideo.bean.RaffleItem
import com.heytap.store.business.livevideo.bean.StyleConfig
import com.heytap.store.business.livevideo.utils.parseCssColor
import com.heytap.store.business.livevideo.utils.setBorderBackground
import com.heytap.store.platform.tools.SizeUtils

class RaffleListAdapter :
    BaseRVAdapter<RaffleItem, RaffleListAdapter.RaffleListHolder>(R.layout.pf_livevideo_raffle_award_item) {
    var recyclerView: RecyclerView? = null
    var styleConfig: StyleConfig? = null
    /**
     * This is the per-item gap in pixels that calcFooterMarginTop adds to each item's height.
     */
    var itemSpacing = 0
    /**
     * The value is resolved lazily, so resources are first read when the footer margin is
     * computed.
     */
    private val itemHeightLazy = lazy {
        context().resources.getDimensionPixelOffset(R.dimen.pf_livevideo_raffle_award_item_height)
    }
    private val itemHeight by itemHeightLazy
    private val footerViewMiniMarginTopLazy = lazy {
        context().resources.getDimensionPixelOffset(R.dimen.pf_livevideo_raffle_award_footer_interval)
    }
    private val footerViewMiniMarginTop by footerViewMiniMarginTopLazy
    /**
     * This is the single footer managed by bindFooter and setCustomFooter; it is null until one of
     * them adds it.
     */
    private var footerView: View? = null

    override fun convert(helper: RaffleListHolder?, item: RaffleItem?) {
        // The style is copied on every bind, so a new styleConfig applies to rows as they are
        // rebound.
        helper?.styleConfig = styleConfig
        helper?.bindData(item)
        // The 12dp clip radius matches the 12dp corner of the card's border background.
        helper?.itemView?.let { setRoundCorner(it, SizeUtils.dp2pxInt(12).toFloat()) }
    }

    class RaffleListHolder(itemView: View) : BaseRViewHolder<RaffleItem>(itemView) {
        private val container: View = itemView.findViewById(R.id.cl_container)
        private val image: ImageView = itemView.findViewById(R.id.img)
        private val titleView: TextView = itemView.findViewById(R.id.tv_title)
        private val countView: TextView = itemView.findViewById(R.id.tv_count)

        var styleConfig: StyleConfig? = null

        override fun bindData(data: RaffleItem?) {
            super.bindData(data)

            // 图片
            Glide.with(image)
                .load(data?.awardUrl ?: "")
                .transform(RoundedCorners(SizeUtils.dp2pxInt(10)))
                .into(image)

            // 标题
            titleView.text = data?.exhibitAwardName ?: ""

            // 容器背景
            styleConfig?.cardBackgroundColor?.let {
                // An unparseable color yields null and leaves the container's existing background
                // as it is; otherwise a 1dp border is drawn with the parsed fill.
                parseCssColor(it)?.let { jsColor ->
                    container.setBorderBackground(
                        Color.parseColor(jsColor),
                        SizeUtils.dp2pxInt(1),
                        Color.parseColor("#33FFFFFF"),
                        SizeUtils.dp2pxInt(12).toFloat()
                    )
                }
            }

            // 文字颜色
            styleConfig?.cardTextColor?.let {
                // The parsed color is applied to both the title and the count so they stay
                // consistent.
                parseCssColor(it)?.let { textColor ->
                    titleView.setTextColor(Color.parseColor(textColor))
                    countView.setTextColor(Color.parseColor(textColor))
                }
            }

            // 数量
            val limited = data?.limited == 0
            // Only limited == 0 hides the count. A null item gives null == 0, which is false, so
            // "共 0 份" is shown.
            if (limited) {
                countView.visibility = View.GONE
            } else {
                countView.visibility = View.VISIBLE
                countView.text = "共 ${data?.awardTotalNum ?: 0} 份"
            }
        }
    }

    // 设置圆角
    private fun setRoundCorner(itemView: View, radius: Float) {
        itemView.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View?, outline: Outline?) {
                view?.let {
                    outline?.setRoundRect(0, 0, it.width, it.height, radius)
                    it.clipToOutline = true
                }
            }
        }
    }

    fun bindFooter(parent: ViewGroup?, footerString: String?) {
        if (parent == null) {
            return
        }
        // The footer is inflated and added only on the first call; later calls reuse it and just
        // update its text.
        if (footerView == null) {
            footerView = LayoutInflater.from(parent.context)
                .inflate(R.layout.pf_livevideo_raffle_foot_item, parent, false)
            footerView?.let {
                addFooterView(it)
            }
        }
        // An empty or null text hides the footer but leaves it in the adapter, so a later call can
        // show it again.
        if (footerString.isNullOrEmpty()) {
            footerView?.visibility = View.GONE
        } else {
            footerView?.visibility = View.VISIBLE
        }
        val view = footerView?.findViewById<TextView>(R.id.tv_footer)
        view?.text = footerString
        // 布局完成后动态更改footer顶部距离
        lateinit var layoutListener: android.view.ViewTreeObserver.OnGlobalLayoutListener
        // The listener unregisters itself before doing its work, so each bindFooter call adjusts
        // the footer once, after the layout that follows it.
        layoutListener = android.view.ViewTreeObserver.OnGlobalLayoutListener {
            footerView?.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
            applyFooterMargin(recyclerView?.measuredHeight)
            view?.let {
                // Multi-line footer text is start-aligned, while a single line is centered.
                if (it.lineCount > 1) {
                    it.gravity = Gravity.START
                } else {
                    it.gravity = Gravity.CENTER_HORIZONTAL
                }
            }
        }
        footerView?.viewTreeObserver?.addOnGlobalLayoutListener(layoutListener)
    }

    private fun applyFooterMargin(viewHeight: Int?) {
        if (viewHeight == null) {
            return
        }
        // A height of zero means the list has not been measured yet, so the margin is left as it
        // is.
        if (viewHeight <= 0) {
            return
        }
        val layoutParams = footerView?.layoutParams ?: return
        // Only MarginLayoutParams can carry a top margin; other layout params leave the footer
        // where it is.
        if (layoutParams !is ViewGroup.MarginLayoutParams) {
            return
        }
        layoutParams.topMargin = calcFooterMarginTop(viewHeight)
        footerView?.requestLayout()
    }

    /**
     * The margin is the list height minus the space the items take minus the footer's height,
     * raised to at least footerViewMiniMarginTop. For example, a height of 1000 with 3 items of
     * 200 + 20 and a footer of 100 gives 1000 - 660 - 100 = 240.
     */
    private fun calcFooterMarginTop(viewHeight: Int) =
        (viewHeight - mData.size * (itemHeight + itemSpacing) - (footerView?.measuredHeight
            ?: 0))
            .coerceAtLeast(
                footerViewMiniMarginTop
            )

    /**
     * The view replaces any footer that is present, and all footers are removed first. No layout
     * listener is registered here, so no bottom margin is computed for a custom footer.
     */
    fun setCustomFooter(parent: ViewGroup?, view: View) {
        if (parent == null) {
            return
        }
        if (footerView == null) {
            footerView = view
            footerView?.let {
                addFooterView(it)
            }
        } else {
            removeAllFooterView()
            footerView = view
            footerView?.let {
                addFooterView(it)
            }
        }
    }
}
