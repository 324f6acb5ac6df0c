package com.heytap.store.product.category.adapter

import android.content.Context
import android.content.res.Configuration
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.core.util.OStoreScreenAdapterUtil
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.BR
import com.heytap.store.product.R
import com.heytap.store.product.category.utils.CategoryDrawableUtils
import com.heytap.store.product.category.utils.trackCategoryAdClick
import com.heytap.store.product.category.utils.trackCategoryChannelClick
import com.heytap.store.product.category.utils.trackCategoryProductClick
import com.heytap.store.product.category.viewholder.SingleProductCardViewHolder
import com.heytap.store.product.category.viewmodels.BlockCardViewModel
import com.heytap.store.product.category.widget.CenterSpaceImageSpan
import com.heytap.store.product.common.const_.Bubble
import com.heytap.store.product.common.data.ProductInfoBean
import com.heytap.store.product.databinding.PfProductCategoryOneCardItemBinding

/**
 * 拼接商品标题，命中 NEW 活动时在标题前加入角标图片
 */
fun buildTitleWithBadge(context: Context, bean: ProductInfoBean): CharSequence {
    var bubbleText: String? = null
    var bubbleBg: Int? = null

    // Only the NEW bubble type is matched; several NEW entries give the same text and background.
    bean.activityList?.forEach {
        if (it.type == Bubble.NEW.num.type) {
            bubbleText = Bubble.NEW.num.text
            bubbleBg = Bubble.NEW.num.background
        }
    }

    val icon = bubbleBg?.let {
        ContextCompat.getDrawable(
            context,
            it
        )
    }
    // The badge text is only prepended when its drawable resolved, otherwise the title is shown
    // plain.
    val start = if (bubbleText.isNullOrEmpty() || icon == null) {
        ""
    } else {
        bubbleText
    }
    val span = "${start}${bean.title}"
    val builder = SpannableStringBuilder(span)
    if (!bubbleText.isNullOrEmpty() && icon != null) {
        icon!!.setBounds(0, 0, icon.intrinsicWidth, icon.intrinsicHeight)
        val imageSpan = CenterSpaceImageSpan(
            icon!!,
            0,
            0,
            SizeUtils.dp2px(4)
        )
        // The span covers exactly the prepended badge text, e.g. a 3-character badge spans 0..3
        // and is drawn as the icon, with the title starting at index 3.
        builder.setSpan(
            imageSpan,
            0,
            bubbleText!!.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    return builder
}

/**
 * Content of one category page: the flat list that buildProductItems makes (titles 101, banner 8,
 * cards 1/2/3/10/104/105, "more" 103, bottom blank 102) laid out on a 12-span grid.
 * Type 2 rows carry three padding sets (cardType 10001 small, 10002 medium, 10003 expanded
 * screen); only the set of the current screen width is shown, and their corners are worked out
 * again for two or four per row whenever the data or the configuration changes.
 */
class CategoryContentAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** The list as given, padding sets of every width included. */
    private val sourceList = mutableListOf<ProductInfoBean>()

    /** What is shown: sourceList less the padding of the other widths (and less other modules when filtered). */
    private val items = mutableListOf<ProductInfoBean>()

    private var categoryName: String = ""

    /** Module name kept by filterByName; empty shows every module. */
    private var filterName: String = ""

    fun setCategoryName(name: String) {
        categoryName = name
    }

    fun setProducts(dataList: List<ProductInfoBean>?) {
        sourceList.clear()
        dataList?.let { sourceList.addAll(it) }
        rebuild()
    }

    fun setDataList(dataList: List<ProductInfoBean>?) {
        setProducts(dataList)
    }

    fun filterByName(name: String) {
        filterName = name
        rebuild()
    }

    fun onConfigurationChanged(config: Configuration) {
        rebuild()
    }

    private fun paddingCardTypeForScreen(): Int = when {
        OStoreScreenAdapterUtil.isExpandedScreen(context) -> 10003
        OStoreScreenAdapterUtil.isMediumScreen(context) -> 10002
        else -> 10001
    }

    private fun rebuild() {
        val keepPadding = paddingCardTypeForScreen()
        val expanded = keepPadding == 10003
        items.clear()
        for (bean in sourceList) {
            if (bean.type == 2 && bean.cardType in 10001..10003 && bean.cardType != keepPadding) {
                continue
            }
            if (filterName.isNotEmpty() && bean.moduleName.isNotEmpty() && bean.moduleName != filterName) {
                continue
            }
            if (bean.type == 2) {
                val total = when (keepPadding) {
                    10003 -> bean.itemTotalExpanded
                    10002 -> bean.itemTotalMedium
                    else -> bean.itemTotalSmall
                }
                CategoryDrawableUtils().resolveRoundType(bean, total, if (expanded) 4 else 2)
            }
            items.add(bean)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].type

    /** Spans of the 12-span grid: one, two (four on an expanded screen), three or four per row. */
    fun getSpanSize(position: Int): Int {
        if (position !in items.indices) {
            return SPAN_COUNT
        }
        return when (items[position].type) {
            2 -> if (OStoreScreenAdapterUtil.isExpandedScreen(context)) 3 else 6
            3, 10, 105 -> 4
            104 -> 3
            else -> SPAN_COUNT
        }
    }

    private fun layoutOf(viewType: Int): Int = when (viewType) {
        1 -> R.layout.pf_product_category_one_card_item
        2 -> R.layout.pf_product_category_two_card_item
        3, 104, 105 -> R.layout.pf_product_category_three_card_item
        10 -> R.layout.pf_product_category_bang_dan_item
        8 -> R.layout.pf_product_category_imge_item
        101 -> R.layout.pf_product_head_category_content_in_page
        103 -> R.layout.pf_product_category_more_item
        else -> 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutId = layoutOf(viewType)
        if (layoutId == 0) {
            // The bottom blank (102) and unknown types: an empty strip above the tab bar.
            val footer = View(parent.context)
            footer.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                if (viewType == 102) SizeUtils.dp2px(FOOTER_HEIGHT_DP) else 0
            )
            return BlankHolder(footer)
        }
        val inflater = LayoutInflater.from(parent.context)
        // Without a binding mapper for the layout the card is shown as laid out, with no data bound.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, layoutId, parent, false)
            ?: return BlankHolder(inflater.inflate(layoutId, parent, false))
        // The one-per-row card's container holds the goods card (picture, name, price).
        val goods = (binding as? PfProductCategoryOneCardItemBinding)?.let {
            SingleProductCardViewHolder(inflater.inflate(R.layout.pf_product_one_product_layout, it.container, true))
        }
        return CardHolder(binding, goods)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is CardHolder) {
            return
        }
        val bean = items[position]
        holder.binding.setVariable(BR.viewModel, BlockCardViewModel(bean))
        holder.binding.setVariable(BR.clickListener, View.OnClickListener { onItemClick(bean) })
        holder.binding.executePendingBindings()
        holder.goods?.bind(bean)
    }

    private fun onItemClick(bean: ProductInfoBean) {
        // Padding cells are blank and do nothing.
        if (bean.cardType == 10000 || bean.cardType in 10001..10003) {
            return
        }
        val link = if (bean.type == 101) bean.advertMoreLink else bean.link
        if (link.isNotEmpty()) {
            com.heytap.store.product.common.utils.navigateToUrl(link, context)
        }
        when (bean.type) {
            8 -> trackCategoryChannelClick(bean)
            104, 105 -> trackCategoryAdClick(bean)
            101, 102, 103 -> Unit
            else -> trackCategoryProductClick(bean)
        }
    }

    class CardHolder(val binding: ViewDataBinding, val goods: SingleProductCardViewHolder? = null) : RecyclerView.ViewHolder(binding.root)

    class BlankHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    companion object {
        const val SPAN_COUNT = 12
        private const val FOOTER_HEIGHT_DP = 30f
    }
}
