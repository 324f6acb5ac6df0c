/*
 * Flattens a list of ProductDetailsBean categories into one RecyclerView list for a six-span grid,
 * made of title rows, full-width horizontal sub-lists, two- or three-column product cells,
 * placeholder cells and a footer. setDataList fills four parallel lists (row data, row type,
 * category name, background code) that always grow together, so one position indexes all four.
 * Title, horizontal and footer rows are created and bound here. Column and multi-block rows are
 * handed to ChildAdapter, GridBlocksAdapter and MultiBlockAdapter, which receive the same row list
 * through setItems. The category name and id are read at bind time, so setCategory should be
 * called before rows are bound.
 */
package com.oppo.store.category.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.oppo.store.category.R
import com.oppo.store.category.widget.LinearPagerItemDecoration
import com.oppo.store.db.entity.bean.ProductDetailsBean
import com.oppo.store.db.entity.bean.ProductInfosBean
import com.oppo.store.util.DisplayUtil
import com.oppo.store.util.NullObjectUtil
import com.heytap.store.base.widget.recycler.CrashCatchLinearLayoutManager

class CategoryContentAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * Set only by setCategory and passed to the sub-adapters on every bind, together with
     * categoryId, so a change shows up on rows bound after it.
     */
    private var categoryName = ""
    private var categoryId = ""

    /**
     * Row data, one entry per adapter position: a ProductDetailsBean for horizontal rows,
     * otherwise a ProductInfosBean for titles, cells, placeholders and the footer.
     */
    private val productInfoBeans = ArrayList<Any>()
    /**
     * Row type per position, compared against the TYPE_ constants. Each setDataList path adds to
     * this list and the next two lists at the same time, so all of them keep the length of
     * productInfoBeans.
     */
    private val productInfoBeanTypes = ArrayList<Int>()
    private val productNames = ArrayList<String>()
    /**
     * Background code per position, read by setItemBackground. One code is added for every row,
     * including the title, padding and footer rows.
     */
    private val backgroundTypes = ArrayList<Int>()

    /**
     * Created on the first horizontal row and shared by every HorizontalViewHolder, so inner item
     * views can be reused across horizontal rows.
     */
    private val horizontalRvPool: RecyclerView.RecycledViewPool by lazy { RecyclerView.RecycledViewPool() }

    /**
     * These adapters are never attached to a RecyclerView. This adapter only uses them to create
     * and bind the holders for their row types.
     */
    private var childAdapter: ChildAdapter = ChildAdapter(context)
    private var gridBlocksAdapter: GridBlocksAdapter = GridBlocksAdapter(context)
    private var multiBlockAdapter: MultiBlockAdapter = MultiBlockAdapter(context)

    override fun getItemViewType(position: Int): Int {
        // Rows stored as TYPE_GRID_BLOCK take their view type from multiBlockAdapter at the same
        // position. onCreateViewHolder sends types 10000 and 10001 to that adapter.
        val viewType = if (TYPE_GRID_BLOCK == productInfoBeanTypes[position]) {
            multiBlockAdapter.getItemViewType(position)
        } else {
            productInfoBeanTypes[position]
        }
        return viewType
    }

    /**
     * Includes the footer row, so any non-empty result of setDataList has at least one more row
     * than it has content.
     */
    override fun getItemCount(): Int = productInfoBeans.size


    //返回列表项跨越的列数：三列展示时占2，两列展示时占3，其余占满6
    public fun getSpanSize(position: Int): Int {
        val viewType = getItemViewType(position)
        var spanSize = 2
        when (viewType) {
            TYPE_THREE_COLUMN -> {
                spanSize = 2
            }
            TYPE_TWO_COLUMN -> {
                spanSize = 3
            }
            else -> {
                spanSize = 6
            }
        }
        return spanSize
    }

    public fun setCategory(categoryName: String, categoryId: String) {
        this.categoryName = categoryName
        this.categoryId = categoryId
    }

    /**
     * Each background code written by setDataList maps to one drawable or color. A code outside
     * 0..8 leaves the current background untouched.
     */
    fun setItemBackground(holder: RecyclerView.ViewHolder, pos: Int) {
        when (backgroundTypes[pos]) {
            BG_TRANSPARENT -> holder.itemView.setBackgroundResource(R.color.transparent)
            BG_WHITE -> holder.itemView.setBackgroundResource(R.color.shop_category_white)
            BG_TOP_LEFT -> holder.itemView.setBackgroundResource(R.drawable.shop_grid_blocks_top_left_bg)
            BG_TOP_RIGHT -> holder.itemView.setBackgroundResource(R.drawable.shop_grid_blocks_top_right_bg)
            BG_BOTTOM_LEFT ->
                holder.itemView.setBackgroundResource(R.drawable.shop_grid_blocks_bottom_left_bg)
            BLOCK_BOTTOM_RIGHT ->
                holder.itemView.setBackgroundResource(R.drawable.shop_grid_blocks_bottom_right_bg)
            BLOCK_TOP_BOTTOM_LEFT ->
                holder.itemView.setBackgroundResource(R.drawable.shop_grid_blocks_top_bottom_left_bg)
            BLOCK_TOP_BOTTOM_RIGHT ->
                holder.itemView.setBackgroundResource(R.drawable.shop_grid_blocks_top_bottom_right_bg)
            BLOCK_GRID -> holder.itemView.setBackgroundResource(R.drawable.shop_grid_blocks_bg)
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, pos: Int) {
        // The background is set before the content, and it is set for every holder type, including
        // the footer.
        setItemBackground(holder, pos)

        val infos = productInfoBeans[pos]

        if (holder is TitleViewHolder && infos is ProductInfosBean) {
            // 标题
            holder.bindTitle(infos)
        }

        else if (holder is HorizontalViewHolder && infos is ProductDetailsBean) {
            holder.bindProductDetails(infos)
        }

        else if (holder is ChildAdapter.ChildViewHolder) {
            childAdapter.setModuleInfo(categoryName, categoryId, productNames[pos])
            childAdapter.onBindViewHolder(holder, pos)
        } else if (holder is GridBlocksAdapter.GridViewHolder) {
            gridBlocksAdapter.setReportInfo(categoryName, categoryId, productNames[pos])
            gridBlocksAdapter.onBindViewHolder(holder, pos)
        } else if ((holder is MultiBlockAdapter.OneItemViewHolder) || (holder is MultiBlockAdapter.TwoItemViewHolder)) {
            multiBlockAdapter.setModuleInfo(categoryName, categoryId, productNames[pos])
            multiBlockAdapter.onBindViewHolder(holder, pos)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_HORIZONTAL -> {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.category_content_in_page, parent, false)
                HorizontalViewHolder(view)
            }
            // ChildAdapter creates two-column cells and GridBlocksAdapter creates three-column
            // cells, so binding is later routed by holder class, not by view type.
            TYPE_TWO_COLUMN -> childAdapter.onCreateViewHolder(parent, viewType)

            TYPE_TITLE -> {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.head_category_content_in_page, parent, false)
                TitleViewHolder(view)
            }
            TYPE_FOOTER -> {
                // The footer is a bare full-width View whose height comes from DisplayUtil.c with
                // 30F. It has no content to bind.
                val footer = View(parent.context)
                footer.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    DisplayUtil.c(parent.context, 30F)
                )
                DefaultViewHolder(footer)
            }
            TYPE_THREE_COLUMN -> gridBlocksAdapter.onCreateViewHolder(parent, viewType)
            // 多块样式的视图类型交给 MultiBlockAdapter 创建
            10000 -> multiBlockAdapter.onCreateViewHolder(
                parent, viewType
            )
            10001 -> multiBlockAdapter.onCreateViewHolder(
                parent, viewType
            )

            else -> DefaultViewHolder(View(context))
        }
    }


    /**
     * A null list leaves all rows unchanged and sends no notification. A non-null list, even an
     * empty one, clears the old rows first.
     */
    public fun setDataList(productDetails: List<ProductDetailsBean>?) {
        productDetails?.let {
            productInfoBeans.clear()
            productInfoBeanTypes.clear()
            productNames.clear()
            backgroundTypes.clear()

            for (num in 0 until it.size) {
                // 目标数据是所有数据下的所有二级分类平铺。
                // 根据type判断是否要展示成每行一个样式。

                if (!NullObjectUtil.j(productDetails, num)) {
                    // Type 15 turns the whole bean into one full-width row, and its infos are
                    // shown by the inner list of HorizontalViewHolder.
                    if (productDetails[num].type != null && productDetails[num].type == TYPE_HORIZONTAL
                    ) {
                        // 每行一个。
                        productInfoBeans.add(productDetails[num])
                        productInfoBeanTypes.add(TYPE_HORIZONTAL)
                        productNames.add(productDetails[num].name)
                        backgroundTypes.add(BG_TRANSPARENT)

                    } else {
                        val propertyInfos = productDetails[num].infos
                        val infosSize = propertyInfos.size

                        // infos 不为空且 showName 为1时才添加标题。
                        if (productDetails[num].infos.isNotEmpty()) {
                            val infosBean = ProductInfosBean()
                            infosBean.title =
                                if (productDetails[num].showName == 1) {
                                    productDetails[num].name
                                } else {
                                    ""
                                }

                            if (!TextUtils.isEmpty(infosBean.title)) {
                                productInfoBeans.add(infosBean)
                                productInfoBeanTypes.add(TYPE_TITLE)
                                productNames.add(productDetails[num].name)
                                backgroundTypes.add(BG_TRANSPARENT)
                            }
                        }

                        val viewType = productDetails[num].type

                        for (index in 0 until productDetails[num].infos.size) {
                            productInfoBeans.add(
                                productDetails[num].infos[index]
                            )
                            // Every cell keeps its parent bean's type, so getSpanSize and
                            // onCreateViewHolder pick the column layout from the category.
                            productInfoBeanTypes.add(viewType)
                            productNames.add(
                                productDetails[num].name ?: ""
                            )
                            // Real cells get their backgrounds from the unpadded count, and
                            // padding cells from the padded count. Both counts round up to the
                            // same number of rows, so the corner choices agree. Example with 3
                            // items in two columns: top-left, top-right, bottom-left, then padding
                            // index 3 gets bottom-right.
                            addBlockTypesForColumns(index, infosSize, viewType)
                        }

                        val oldInfosSize = infosSize
                        val infosSizePadding = oldInfosSize + getPaddingCount(viewType, infosSize)

                        if (infosSize < infosSizePadding) {
                            for (index in oldInfosSize until infosSizePadding) {
                                val infosBean = ProductInfosBean()
                                // Placeholder cells fill out the last row of the grid. They are
                                // marked only by cardType Int.MIN_VALUE.
                                infosBean.cardType = Int.MIN_VALUE
                                productInfoBeans.add(infosBean)
                                productInfoBeanTypes.add(viewType)
                                productNames.add(
                                    productDetails[num].name ?: ""
                                )
                                addBlockTypesForColumns(index, infosSizePadding, viewType)
                            }
                        }

                    }
                }
            }

            // The footer is added only when something was added, so an empty result stays empty.
            if (productInfoBeans.isNotEmpty()) {
                productInfoBeans.add(ProductInfosBean())
                productInfoBeanTypes.add(TYPE_FOOTER)
                productNames.add("")
                backgroundTypes.add(BG_TRANSPARENT)
            }

            // All three sub-adapters get the finished list before notifyDataSetChanged, so
            // positions bound during the refresh find their rows.
            childAdapter.setItems(productInfoBeans)
            gridBlocksAdapter.setItems(productInfoBeans)
            multiBlockAdapter.setItems(productInfoBeans)
            notifyDataSetChanged()
        }
    }

    /**
     * Adds exactly one background code per call. Types other than two- or three-column get
     * BLOCK_GRID.
     */
    private fun addBlockTypesForColumns(index: Int, size: Int, viewType: Int) {
        when (viewType) {
            TYPE_TWO_COLUMN -> {
                addRowBlockTypes(index, size, 2)
            }
            TYPE_THREE_COLUMN -> {
                addRowBlockTypes(index, size, 3)
            }
            else -> {
                backgroundTypes.add(BLOCK_GRID)
            }
        }
    }

    /**
     * size is the number of rows, rounded up. The first cell of the first row and of the last row
     * get the left corners, and the last cell of those rows gets the right corners. A single row,
     * where the two coincide, gets the combined top-bottom codes, and every other cell is white.
     * Example with 2 items in two columns: size is 1, index 0 gives BLOCK_TOP_BOTTOM_LEFT and
     * index 1 gives BLOCK_TOP_BOTTOM_RIGHT.
     */
    private fun addRowBlockTypes(index: Int, infosSize: Int, columns: Int) {
        val size =
            if (infosSize % columns == 0) {
                infosSize / columns
            } else {
                infosSize / columns + 1
            }
        if (index == 0 && index == (size - 1) * columns) {
            backgroundTypes.add(BLOCK_TOP_BOTTOM_LEFT)
        } else if (index == 0) {
            backgroundTypes.add(BG_TOP_LEFT)
        } else if (index == (size - 1) * columns) {
            backgroundTypes.add(BG_BOTTOM_LEFT)
        } else if (index == columns - 1 && index == (size - 1) * columns + (columns - 1)) {
            backgroundTypes.add(BLOCK_TOP_BOTTOM_RIGHT)
        } else if (index == columns - 1) {
            backgroundTypes.add(
                BG_TOP_RIGHT
            )
        } else if (index == (size - 1) * columns + (columns - 1)) {
            backgroundTypes.add(BLOCK_BOTTOM_RIGHT)
        } else {
            backgroundTypes.add(BG_WHITE)
        }
    }

    /**
     * Returns how many placeholder cells complete the last row. Example: 5 items in three columns
     * gives 3 - 2 = 1, for a total of 6. Other types and exact multiples give 0.
     */
    private fun getPaddingCount(viewType: Int, infosSize: Int): Int {
        var count = 0
        when (viewType) {
            TYPE_TWO_COLUMN -> {
                if (infosSize % 2 != 0) {
                    count = 2 - infosSize % 2
                }
            }
            TYPE_THREE_COLUMN -> {
                if (infosSize % 3 != 0) {
                    count = 3 - infosSize % 3
                }
            }
        }
        return count
    }


    open inner class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var subTitle: String = ""

        /**
         * The two side lines copy the subtitle's visibility, so an empty title hides the whole
         * header.
         */
        fun bindTitle(item: ProductInfosBean) {
            if (!TextUtils.isEmpty(item.title)) {
                subTitle = item.title ?: ""
                itemView.findViewById<TextView>(R.id.subTitle).text = subTitle
                itemView.findViewById<TextView>(R.id.subTitle).visibility = View.VISIBLE
            } else {
                subTitle = ""
                itemView.findViewById<TextView>(R.id.subTitle).text = subTitle
                itemView.findViewById<TextView>(R.id.subTitle).visibility = View.GONE
            }

            itemView.findViewById<View>(R.id.subTitleLeftLine).visibility =
                itemView.findViewById<TextView>(R.id.subTitle).visibility
            itemView.findViewById<View>(R.id.subTitleRightLine).visibility =
                itemView.findViewById<TextView>(R.id.subTitle).visibility
        }
    }

    inner class HorizontalViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private var pageAdapter: HorizontalPageAdapter? = null
        private var subTitle: String = ""

        private val subContentRv: RecyclerView =
            itemView.findViewById(R.id.category_content_sub_content)

        /**
         * Inner scrolling is off so the outer list handles scrolling. Change animations are off,
         * and the decoration is added once here, so setupSubContent should not be called again on
         * the same holder.
         */
        init {
            subContentRv.isNestedScrollingEnabled = false
            subContentRv.setHasFixedSize(true)
            subContentRv.setItemViewCacheSize(20)
            (subContentRv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            setupSubContent(subContentRv)
        }

        fun setupSubContent(subContentRv: RecyclerView) {
            // Each horizontal holder owns its own HorizontalPageAdapter, while the recycled view
            // pool is shared.
            pageAdapter = HorizontalPageAdapter(context)
            val layoutManager = CrashCatchLinearLayoutManager(context)
            subContentRv.setRecycledViewPool(horizontalRvPool)
            subContentRv.layoutManager = layoutManager
            subContentRv.addItemDecoration(LinearPagerItemDecoration())
            subContentRv.adapter = pageAdapter
        }

        fun bindProductDetails(item: ProductDetailsBean) {
            //根据show_name确定是否显示title内容
            if (NullObjectUtil.b(item.name) || item.showName == null || item.showName != 1) {
                subTitle = ""
                itemView.findViewById<TextView>(R.id.subTitle).text = subTitle
                itemView.findViewById<TextView>(R.id.subTitle).visibility = View.GONE
            } else {
                subTitle = item.name
                itemView.findViewById<TextView>(R.id.subTitle).text = subTitle
                itemView.findViewById<TextView>(R.id.subTitle).visibility = View.VISIBLE
            }

            itemView.findViewById<View>(R.id.subTitleLeftLine).visibility =
                itemView.findViewById<TextView>(R.id.subTitle).visibility
            itemView.findViewById<View>(R.id.subTitleRightLine).visibility =
                itemView.findViewById<TextView>(R.id.subTitle).visibility

            //更新数据
            updatePageAdapter(subContentRv, item)
        }

        //更新数据
        fun updatePageAdapter(subContentRv: RecyclerView, productList: ProductDetailsBean) {
            pageAdapter?.setModuleInfo(categoryName, categoryId, subTitle)
            val propertyInfos = productList.infos

            pageAdapter?.setData(propertyInfos)
        }
    }


    inner class DefaultViewHolder(item: View) : RecyclerView.ViewHolder(item)

    inner class GridBlocksViewHolder constructor() {

        /**
         * Created on the first bindGridAdapter call. Later calls keep the first name as report
         * info and do not refresh the items.
         */
        var adapter: GridBlocksAdapter? = null

        fun bindGridAdapter(name: String) {
            if (adapter == null) {
                adapter = GridBlocksAdapter(context)
                adapter?.setItems(productInfoBeans)
                adapter?.setReportInfo(categoryName, categoryId, name)
            }
        }
    }

    /**
     * The child adapter is built when the holder is created, and ensureChildAdapter assigns items
     * only if it makes a new one.
     */
    open inner class BaseViewHolder constructor() {
        var childAdapter: ChildAdapter = ChildAdapter(context)
            open fun ensureChildAdapter() {
                if (childAdapter == null) {
                    childAdapter = ChildAdapter(context)
                    childAdapter.setItems(productInfoBeans)
                }
            }
    }


    inner class MultiBlockViewHolder constructor() {

        /**
         * ensureAdapter creates the adapter once and does not give it any items.
         */
        var adapter: MultiBlockAdapter? = null
            fun ensureAdapter() {
                if (adapter == null) {
                    adapter = MultiBlockAdapter(context)
                }
            }
    }


    companion object {
        /**
         * The TYPE_ codes are compared with ProductDetailsBean.type and stored per row. TYPE_TITLE
         * and TYPE_FOOTER exist only for rows this adapter adds itself.
         */
        private const val TYPE_UNSET = -1
        private const val TYPE_TWO_COLUMN = 2
        private const val TYPE_GRID_BLOCK = 8
        private const val TYPE_THREE_COLUMN = 10
        private const val TYPE_HORIZONTAL = 15
        private const val TYPE_TITLE = 100
        private const val TYPE_FOOTER = 101

        private const val ITEM_MARGIN_DP = 6F
        private const val ITEM_PADDING_DP = 6F

        /**
         * The BG_ and BLOCK_ codes live only in backgroundTypes and are read by setItemBackground.
         * BLOCK_GRID shares the value 8 with TYPE_GRID_BLOCK, but the two are kept in separate
         * lists.
         */
        private const val BG_TRANSPARENT = 0
        private const val BG_WHITE = 1
        private const val BG_TOP_LEFT = 2
        private const val BG_TOP_RIGHT = 3
        private const val BG_BOTTOM_LEFT = 4
        private const val BLOCK_BOTTOM_RIGHT = 5

        private const val BLOCK_TOP_BOTTOM_LEFT = 6
        private const val BLOCK_TOP_BOTTOM_RIGHT = 7
        private const val BLOCK_GRID = 8
    }

}
