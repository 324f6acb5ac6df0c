/*
 * Shows product cards in a RecyclerView, followed by one trailing footer row that reports
 * load-more state. Products are appended through addProducts, and getItemCount adds one row, so
 * the index equal to the product count is the footer; updateFooter refreshes that row and scrolls
 * to it. Each ItemViewHolder.bind fills the image, a title with an optional left tag, sale labels,
 * prices, a vip line and extend labels. It then posts a task that runs after layout, matches a
 * grid cell with the cell before it and hides sale labels wider than the title. Clicks and
 * exposure events both take a skuId from the query of the product link. onAttachedToRecyclerView
 * must run before updateFooter, which uses the RecyclerView it stores.
 */
package com.oppo.store.action.adapter

import android.graphics.Paint
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.oppo.store.action.R
import com.oppo.store.action.adapter.viewholder.BottomViewHolder
import com.oppo.store.db.entity.bean.ProductInfosBean
import com.oppo.store.imageengine.FrescoEngine
import com.oppo.store.protobuf.ProductDetailInfos
import com.oppo.store.util.DisplayUtil
import com.oppo.store.util.NullObjectUtil
import com.oppo.store.util.exposure.StoreAppAdExposureJson
import com.oppo.store.util.statistics.bean.SensorsBean
import com.oppo.store.util.statistics.exposure.Exposure
import com.oppo.store.util.statistics.exposure.ExposureScrollListener
import com.oppo.store.util.statistics.exposure.ExposureUtil
import java.text.DecimalFormat
import kotlin.math.roundToInt

/**
 * orientation picks both the row layout and the view type: STYLE_LIST and STYLE_GRID are used as
 * given, and any other value gets the list layout with the default view type. listener,
 * sensorsBean and pageName are handed to every item holder at creation.
 */
class ActionProductListItemAdapter internal constructor(
    orientation: Int = -1,
    productList: ArrayList<ProductDetailInfos>? = null,
    listener: IProductsItemClickListener,
    sensorsBean: SensorsBean?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Stays null until the first addProducts, and getItemCount reports zero rows while it is null.
     */
    private var productList: ArrayList<ProductInfosBean>? = null
    /**
     * The last load state given to updateFooter, which onBindViewHolder hands to
     * BottomViewHolder.setLoadState.
     */
    private var moreStatus: Int = 0
    private var mHasMore = false

    /**
     * 列表样式
     */
    var orientation = -1

    companion object {
        /**
         * The style constants are negative so they never collide with the default view type 0.
         */
        const val STYLE_LIST = -2
        const val STYLE_GRID = -3
        /**
         * Its value -1 differs from both style constants and from 0, so getItemViewType can always
         * tell the footer apart.
         */
        private const val VIEW_TYPE_FOOTER = -1//加载更多

        private fun scrollToBottom(adapter: ActionProductListItemAdapter) {
            // The target index equals the product count, which is the footer position.
            adapter.mRecyclerView.smoothScrollToPosition(adapter.productList!!.size)
        }
    }

    private val mListener: IProductsItemClickListener
    /**
     * Assigned in onAttachedToRecyclerView; updateFooter or scrollToBottom before attachment
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var mRecyclerView: RecyclerView

    private var sensorsBean: SensorsBean? = null

    /**
     * Read only when a holder is created, so changing it later affects only holders inflated
     * afterwards.
     */
    var pageName: String

    init {
        this.mListener = listener
        this.sensorsBean = sensorsBean
        this.orientation = orientation
        pageName = ""
    }

    fun clear() {
        // No notify call is made here, so rows already shown stay until the next addProducts or
        // notify call.
        productList?.clear()
    }

    /**
     * Appends to any products already present and rebinds every row, the footer included, through
     * notifyDataSetChanged.
     */
    fun addProducts(productList: List<ProductInfosBean>) {
        if (this.productList == null) {
            this.productList = ArrayList()
        }
        this.productList!!.addAll(productList)
        notifyDataSetChanged()
    }

    /**
     * Example: 10 products give 11 rows, with the footer at index 10; an empty non-null list gives
     * 1 row holding only the footer; a null list gives no rows at all.
     */
    override fun getItemCount(): Int {

        return if (productList == null) {
            0
        } else productList!!.size + 1

    }

    /**
     * The footer check comes first, so the last row is a footer whatever the orientation. With
     * zero rows for a null list, RecyclerView never asks for a type, so the non-null assertion is
     * not reached that way.
     */
    override fun getItemViewType(position: Int): Int {
        if (position == productList!!.size) {
            return VIEW_TYPE_FOOTER
        } else if (orientation == STYLE_LIST) {
            return STYLE_LIST
        } else if (orientation == STYLE_GRID) {
            return STYLE_GRID
        }
        // Reached only for an orientation other than the two styles, and it yields the default
        // type 0.
        return super.getItemViewType(position)
    }


    /**
     * 加载更多
     */
    fun updateFooter(hasMore: Boolean, moreStatus: Int) {
        // Only the footer row at index size is refreshed. The scroll is posted so that it runs
        // after the change has been applied.
        this.moreStatus = moreStatus
        this.mHasMore = hasMore
        notifyItemChanged(productList!!.size)
        mRecyclerView.post { scrollToBottom(this) }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.mRecyclerView = recyclerView
        // A new ExposureScrollListener is added on each attach, and it drives the exposure events
        // bound in ItemViewHolder.bind.
        this.mRecyclerView.addOnScrollListener(ExposureScrollListener(1))

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // hasData is true only for product indices, so the footer index falls through to the
        // BottomViewHolder branch.
        val hasData = !productList!!.isEmpty() && position >= 0 && position < productList!!.size

        if (hasData) {
            val productDetails = productList!![position]
            if (holder is ItemViewHolder) {
                holder.bind(productDetails, position)
            }
        } else if (holder is BottomViewHolder) {
            // The footer row shows the status last given to updateFooter.
            holder.setLoadState(moreStatus)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The layout follows the adapter orientation rather than viewType: item_2 for STYLE_GRID
        // and item_1 for everything else.
        var layout = R.layout.base_product_list_item_1
        if (orientation != STYLE_LIST) {
            if (orientation == STYLE_GRID) {
                layout = R.layout.base_product_list_item_2
            }
        }
        return when (viewType) {
            VIEW_TYPE_FOOTER -> {
                val view = inflater.inflate(R.layout.footer_load_or_no_more_item, parent, false)
                BottomViewHolder(view)
            }
            else -> {
                // The holder receives the orientation as its viewType, which bind and
                // alignRelatedViews compare against STYLE_GRID.
                ItemViewHolder(orientation, inflater.inflate(layout, parent, false), mListener, sensorsBean, pageName)
            }
        }
    }


    /**
     * Looks up all child views once. subTitleView and extendInfoWrap are nullable because
     * findViewById may return nothing for a layout without them.
     */
    class ItemViewHolder internal constructor(
        private val viewType: Int,
        itemView: View,
        private val listener: IProductsItemClickListener,
        private var sensorsBean: SensorsBean?,
        val pageName: String
    ) : RecyclerView.ViewHolder(itemView) {
        private val productImage: SimpleDraweeView
        private val nameLabelImage: SimpleDraweeView
        private val titleView: TextView
        private val subTitleView: TextView?
        private val saleInfoWrap: LinearLayout
        private val lijianLabelText: TextView
        private val jifenLabelText: TextView
        private val quanText: TextView
        private val mianxiText: TextView
        private val zengText: TextView
        private val priceBeforeText: TextView
        private val priceSignView: TextView
        private val finalPriceText: TextView
        private val priceAfterText: TextView
        private val oldPriceSignView: TextView
        private val originPriceText: TextView
        private val vipTextView: TextView
        private val extendInfoWrap: LinearLayout?

        init {
            productImage = itemView.findViewById(R.id.action_product_img)
            nameLabelImage = itemView.findViewById(R.id.action_product_name_left_tag)
            titleView = itemView.findViewById(titleViewId)
            subTitleView = itemView.findViewById(R.id.action_product_sub_title)
            saleInfoWrap = itemView.findViewById(saleInfoWrapViewId)
            lijianLabelText = itemView.findViewById(R.id.action_card_lijian_label_text)
            jifenLabelText = itemView.findViewById(R.id.action_card_jifen_label_text)
            quanText = itemView.findViewById(R.id.action_card_quan_text)
            mianxiText = itemView.findViewById(R.id.action_card_mianxi_text)
            zengText = itemView.findViewById(R.id.action_card_zeng_text)
            priceBeforeText = itemView.findViewById(R.id.action_card_product_price_before_text)
            priceSignView = itemView.findViewById(R.id.action_product_price_sign)
            finalPriceText = itemView.findViewById(R.id.action_card_product_final_price_text)
            priceAfterText = itemView.findViewById(R.id.action_card_product_price_after_text)
            oldPriceSignView = itemView.findViewById(R.id.action_product_old_price_sign)
            originPriceText = itemView.findViewById(R.id.action_card_product_origin_price_text)
            vipTextView = itemView.findViewById(vipTextViewId)
            extendInfoWrap = itemView.findViewById(extendInfoWrapViewId)
        }

        fun bind(productDetails: ProductInfosBean, i: Int) {
            FrescoEngine.createStringLoadStep(productDetails.url).into(productImage)
            // The check is only for null, so an empty prefix still leaves the view VISIBLE. The
            // text is set inside the else branch, which then yields the visibility.
            priceBeforeText.visibility = if (productDetails.pricePrefix == null) View.GONE else {
                priceBeforeText.text = productDetails.pricePrefix
                View.VISIBLE
            }
            if (viewType == ActionProductListItemAdapter.STYLE_GRID) {
                // alignRelatedViews may have raised minHeight on this recycled view. Resetting it
                // lets a grid title shrink again before the next alignment.
                titleView.minHeight = 0
            }
            var linkSkuId: String = ""
            if (!TextUtils.isEmpty(productDetails.nameLabel)) {
                if (productDetails.nameLabelWidth != 0
                        && productDetails.nameLabelHeight != 0) {
                    FrescoEngine.createStringLoadStep(productDetails.nameLabel).into(nameLabelImage)

                    // The tag size is the raw value divided by 3 in dp. Example: nameLabelWidth
                    // 120 gives dpToPx(40f).
                    nameLabelImage.layoutParams.width = DisplayUtil.dpToPx(productDetails.nameLabelWidth / 3.toFloat())
                    nameLabelImage.layoutParams.height = DisplayUtil.dpToPx(productDetails.nameLabelHeight / 3.toFloat())
                    nameLabelImage.visibility = View.VISIBLE
                } else {
                    nameLabelImage.visibility = View.GONE
                }
                // The tag image sits over the start of the title, so pairs of spaces are added
                // until their measured width reaches tagWidth. Example: with 8px per pair and
                // tagWidth 45, the widths go 8, 16, 24, 32, 40, 48, giving 12 spaces. tagWidth is
                // the raw nameLabelWidth plus 5dp, so padding is also added when the tag was
                // hidden for a zero size.
                val titleType = "  "
                val margin = 5
                val tagWidth = productDetails.nameLabelWidth + DisplayUtil.dpToPx(margin.toFloat())
                var tem = titleType
                while (titleView.paint.measureText(tem).roundToInt() < tagWidth) {
                    tem += titleType
                }
                titleView.text = tem + if (productDetails.title == null) "" else productDetails.title
            } else {
                // Without a tag, the title has no padding and a null title shows as empty text.
                titleView.text = if (productDetails.title == null) "" else productDetails.title
                nameLabelImage.visibility = View.GONE
            }

            // Skipped when the layout has no subtitle view. The check is isEmpty, so an empty
            // string hides the view, unlike the null-only checks on the prefix and suffix.
            subTitleView?.run {
                this.visibility = if (TextUtils.isEmpty(productDetails.secondTitle)) View.GONE else {
                    this.text = productDetails.secondTitle
                    View.VISIBLE
                }
            }

            priceAfterText.visibility =
                    if (productDetails.priceSuffix == null) View.GONE else {
                        priceAfterText.text = productDetails.priceSuffix
                        View.VISIBLE
                    }

            //销售活动区域
            saleInfoWrap.visibility = if (productDetails.activityList == null || productDetails.activityList.isEmpty()) View.GONE else {
                // All children are hidden first so that labels from a product this view showed
                // before do not remain. Each type from 1 to 5 maps to one fixed label, unknown
                // types show nothing, and with repeated types the last text wins. When the list is
                // null or empty, only the wrap is hidden and the children keep their old state.
                saleInfoWrap.run {
                    val childCount = this.childCount
                    if (childCount > 0) {
                        for (n in 0 until childCount) {
                            this.getChildAt(n).visibility = View.GONE
                        }
                    }

                    for (info in productDetails.activityList) {
                        when (info.type) {
                            1 -> {
                                mianxiText.visibility = View.VISIBLE
                                mianxiText.text = info.activityInfo
                            }
                            2 -> {
                                zengText.visibility = View.VISIBLE
                                zengText.text = info.activityInfo
                            }
                            3 -> {
                                quanText.visibility = View.VISIBLE
                                quanText.text = info.activityInfo
                            }
                            4 -> {
                                lijianLabelText.visibility = View.VISIBLE
                                lijianLabelText.text = info.activityInfo
                            }
                            5 -> {
                                jifenLabelText.visibility = View.VISIBLE
                                jifenLabelText.text = info.activityInfo
                            }

                        }
                    }
                }
                View.VISIBLE
            }
            // A blank marketPrice means numeric prices are shown. Example: 1999.0 has no fraction,
            // so INTEGER_FORMAT gives "1999", while 1999.5 goes to PRICE_FORMAT and gives
            // "1999.50".
            if (TextUtils.isEmpty(productDetails.marketPrice)) {
                if (!NullObjectUtil.isNull(productDetails.price)) {
                    val price = productDetails.price
                    val priceStr: String
                    if (price - Math.floor(price) == 0.0) {
                        priceStr = String.format("%s", INTEGER_FORMAT.format(price))
                    } else {
                        priceStr = String.format("%s", PRICE_FORMAT.format(price))
                    }

                    finalPriceText.text = (priceStr)
                    priceSignView.visibility = View.VISIBLE
                } else {
                    // With no price, the text is cleared and the currency sign is hidden so that
                    // no bare sign is left.
                    finalPriceText.text = ""
                    priceSignView.visibility = View.GONE
                }
                if (!NullObjectUtil.isNull(productDetails.originalPrice)) {
                    val price = productDetails.originalPrice
                    val priceStr: String
                    if (price - Math.floor(price) == 0.0) {
                        priceStr = String.format("%s", INTEGER_FORMAT.format(price))
                    } else {
                        priceStr = String.format("%s", PRICE_FORMAT.format(price))
                    }
                    // The strikethrough span covers the whole formatted string.
                    val spannableString = SpannableString(priceStr)
                    spannableString.setSpan(StrikethroughSpan(), 0, priceStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    originPriceText.text = spannableString
                    oldPriceSignView.visibility = View.VISIBLE
                    originPriceText.visibility = View.VISIBLE
                } else {
                    oldPriceSignView.visibility = View.GONE
                    originPriceText.visibility = View.GONE
                }
            } else {
                // A non-blank marketPrice is shown as raw text. The currency sign appears only if
                // the text contains an ASCII or full-width question mark, and the original price
                // is hidden in this branch.
                priceSignView.visibility = if (productDetails.marketPrice.contains("?") ||
                        productDetails.marketPrice.contains("？")) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

                finalPriceText.text = productDetails.marketPrice
                oldPriceSignView.visibility = View.GONE
                originPriceText.visibility = View.GONE

            }
            // The strike flag is also set on the paint at every bind, so it stays on this view
            // whichever branch ran.
            originPriceText.paint.flags = originPriceText.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
            //超级会员标识
            vipTextView.visibility = if (TextUtils.isEmpty(productDetails.heytapInfos)) View.GONE else {
                vipTextView.text = productDetails.heytapInfos
                View.VISIBLE
            }
            // Skipped when the layout has no wrap. Children are only hidden, never removed, so
            // views grow to the largest list seen and are reused. Missing TextViews are inflated
            // until the child count reaches the list size.
            extendInfoWrap?.run {
                var extendVisibility = View.VISIBLE
                if (productDetails.extendList == null || productDetails.extendList.isEmpty()) {
                    extendVisibility = View.GONE
                } else {
                    val childCount = this.childCount
                    if (childCount > 0) {
                        for (n in 0 until childCount) {
                            this.getChildAt(n).visibility = View.GONE
                        }
                    }
                    if (childCount < productDetails.extendList.size) {
                        val needAddCount = productDetails.extendList.size - childCount
                        val inflater = LayoutInflater.from(this.context)
                        (0 until needAddCount)
                                .map { inflater.inflate(R.layout.base_product_list_item_extend_info_item, this, false) as TextView }
                                .forEachIndexed { n, it ->
                                    val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
                                    // Every added item gets a 3dp left margin except the very
                                    // first child of an empty wrap. Example: with 1 existing child
                                    // and 3 items, 2 are added and both get the margin.
                                    if (n != 0 || childCount != 0) {
                                        val extendInfoItemMargin = 3
                                        layoutParams.leftMargin = DisplayUtil.dpToPx(extendInfoItemMargin.toFloat())
                                    }
                                    it.layoutParams = layoutParams
                                    this.addView(it)
                                }
                    }
                    val extendList = productDetails.extendList
                    val count = extendList.size
                    // After the growth step, the first count children exist, so the cast and the
                    // index are in range. Any extra children stay hidden.
                    if (count > 0) {
                        for (m in 0 until count) {
                            val child = this.getChildAt(m) as TextView
                            child.visibility = View.VISIBLE
                            child.text = extendList[m]
                        }
                    }
                }
                this.visibility = extendVisibility
            }

            //布局完成后与同行相邻条目对齐
            if (titleView.tag != null && titleView.tag is Runnable) {
                val task = titleView.tag as Runnable
                titleView.removeCallbacks(task)
                titleView.tag = null
            }
            // The tag keeps the new task so the next bind can cancel it. post runs the task after
            // layout, when heights and screen positions are known.
            titleView.tag = Runnable { alignRelatedViews(this, i) }
            titleView.post(titleView.tag as Runnable)

            // The same product is passed as both bean and productDetails, and the click reads the
            // position from this bind.
            itemView.setOnClickListener { onItemClick(productDetails, this, i, productDetails, it) }

            // The skuId comes from the link's query. Any parse exception gives "". A link that
            // contains "skuId" without such a parameter also gives "".
            linkSkuId = try {
                if (!productDetails.link.isNullOrEmpty() && productDetails.link.contains("skuId")) {
                    val uri = Uri.parse(productDetails.link)
                    uri.getQueryParameter("skuId") ?: ""
                } else {
                    ""
                }
            } catch (e: Exception) {
                ""
            }

            // The exposure event carries the module name with pageName appended, the row index as
            // position, the skuId as id, the title, and the page_detail value from sensorsBean
            // when one is present.
            val json = StoreAppAdExposureJson()
            json.setModule("原生列表页-$pageName")
            json.setAdPosition(i.toString() + "")
            json.setAdId(linkSkuId+"")
            json.setAdName(productDetails.title)
            json.setAttach(sensorsBean?.getValue("page_detail"))
            val exposure = Exposure("storeapp_ad_exp", json.storeAppAdExposureJson)
            // The event is tied to itemView. Reporting happens when the ExposureScrollListener
            // added in onAttachedToRecyclerView fires.
            ExposureUtil.bindExposure(itemView, exposure)
        }

        companion object {
            /**
             * "#0" always prints at least one digit, and "#0.00" always prints exactly two
             * decimals, for example 9.5 gives "9.50". Both use the default locale's symbols.
             */
            val INTEGER_FORMAT = DecimalFormat("#0")
            val PRICE_FORMAT = DecimalFormat("#0.00")
            private val titleViewId = R.id.action_product_title
            private val saleInfoWrapViewId = R.id.sale_label_area
            private val vipTextViewId = R.id.action_card_vip_layout
            private val extendInfoWrapViewId = R.id.action_extend_info_layout_wrap

            private fun alignRelatedViews(holder: ItemViewHolder,
                                          i: Int) {
                // Only grid cells at odd positions act, and each is paired with the cell at
                // position minus one. The parent must be a RecyclerView with a GridLayoutManager
                // for the casts to succeed. If the earlier cell is not laid out,
                // findViewByPosition gives null and the pairing is skipped.
                if (holder.viewType == STYLE_GRID && holder.itemView.parent != null && i % 2 != 0) {
                    val recyclerView = holder.itemView.parent as RecyclerView
                    val layoutManager = recyclerView.layoutManager as GridLayoutManager
                    val previousView = layoutManager.findViewByPosition(i - 1)
                    previousView?.run {
                        //【标题】
                        val preTitle: View? = findViewById(titleViewId)
                        if (preTitle != null && preTitle is TextView) {
                            if (preTitle.height != holder.titleView.height) {
                                //设置标题高度为同行最大标题高度，统一高度
                                val maxHeight = Math.max(preTitle.height, holder.titleView.height)
                                if (preTitle.height != maxHeight) {
                                    preTitle.minHeight = maxHeight
                                }
                                if (holder.titleView.height != maxHeight) {
                                    holder.titleView.minHeight = maxHeight
                                }
                            }
                        }
                        //【中间副标题区域（标签区）】
                        val preMiddleInfoView: LinearLayout = findViewById(saleInfoWrapViewId)
                        // A GONE area becomes INVISIBLE when its partner is visible, so it keeps
                        // its space and the rows below line up across both cells.
                        if (preMiddleInfoView.visibility == View.VISIBLE && holder.saleInfoWrap.visibility == View.GONE) {
                            holder.saleInfoWrap.visibility = View.INVISIBLE
                        } else if (holder.saleInfoWrap.visibility == View.VISIBLE && preMiddleInfoView.visibility == View.GONE) {
                            preMiddleInfoView.visibility = View.INVISIBLE
                        }
                        //【会员文案】
                        val preVipTextView: TextView = findViewById(vipTextViewId)
                        if (preVipTextView.visibility == View.VISIBLE && holder.vipTextView.visibility == View.GONE) {
                            holder.vipTextView.visibility = View.INVISIBLE
                        } else if (holder.vipTextView.visibility == View.VISIBLE && preVipTextView.visibility == View.GONE) {
                            preVipTextView.visibility = View.INVISIBLE
                        }

                        //【推荐信息区域】
                        val preExtendInfoWrap: LinearLayout = findViewById(extendInfoWrapViewId)
                        if (preExtendInfoWrap.visibility == View.VISIBLE && holder.extendInfoWrap!!.visibility == View.GONE) {
                            holder.extendInfoWrap.visibility = View.INVISIBLE
                        } else if (holder.extendInfoWrap!!.visibility == View.VISIBLE && preExtendInfoWrap.visibility == View.GONE) {
                            preExtendInfoWrap.visibility = View.INVISIBLE
                        }

                    }
                }

                //计算标签区域能否全部显示出来，否则自动隐藏超出的标签View
                if (holder.saleInfoWrap.visibility == View.VISIBLE) {
                    // parentRight is the screen x of the title's right edge, and it is the limit
                    // that each sale label is checked against.
                    val parentLocation = IntArray(2)
                    holder.titleView.getLocationOnScreen(parentLocation)
                    val parentRight = parentLocation[0] + holder.titleView.width

                    val location = IntArray(2)
                    val childCount = holder.saleInfoWrap.childCount
                    if (childCount > 0) {
                        var isFirst = true
                        for (n in 0 until childCount) {
                            // The labelled loop runs once per child and lets hidden children be
                            // skipped with a break.
                            etChildView@while (true) {
                                val child = holder.saleInfoWrap.getChildAt(n)
                                if (child.visibility != View.VISIBLE) {
                                    break@etChildView
                                }
                                location[0] = 0
                                location[1] = 0
                                child.getLocationOnScreen(location)
                                // A label whose right edge passes the title edge is hidden. Its
                                // margin is still reset below, and the new margins take effect on
                                // the next layout pass.
                                if (location[0] + child.width > parentRight) {
                                    child.visibility = View.GONE
                                }
                                val params = child.layoutParams as LinearLayout.LayoutParams
                                // isFirst refers to the first child that was visible when checked.
                                // It gets a margin of 0 and the rest get 4dp.
                                if (isFirst) {
                                    params.leftMargin = 0 //第一个标签左边距为0
                                    isFirst = false
                                } else {
                                    params.leftMargin = DisplayUtil.dpToPx(4f) //其他标签左边距
                                }

                                child.layoutParams = params
                                break@etChildView
                            }
                        }
                    }
                }
            }


            /**
             * Parses the skuId in the same way as bind: any parse exception, or a link without
             * that parameter, gives "". The extra argument is always "".
             */
            private fun onItemClick(bean: ProductInfosBean, holder: ItemViewHolder, position: Int, productDetails: ProductInfosBean, view: View) {
                var linkSkuId: String = ""
                try {
                    if (!bean.link.isNullOrEmpty() && bean.link.contains("skuId")) {
                        val uri = Uri.parse(bean.link)
                        linkSkuId = uri.getQueryParameter("skuId") ?: ""
                    }
                } catch (e: Exception) {
                    linkSkuId = ""
                }

                holder.listener.onProductClick(bean.link, linkSkuId, bean.title, "", position, productDetails)
            }


        }
    }

    /**
     * Implemented by the adapter's user. Its onProductClick receives the raw link, the parsed
     * skuId, the title, an extra string, the position and the product.
     */
    interface IProductsItemClickListener {
        fun onProductClick(link: String?, skuId: String, title: String, extra: String, position: Int, productDetails: ProductInfosBean)
    }


}
