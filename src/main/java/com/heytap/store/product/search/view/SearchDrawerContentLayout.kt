/*
 * Hosts the filter drawer of the search screen: it fills three chip lists and a price range from
 * SearchViewModel.filterData, tracks what the user selects, and turns the selection into a JSON
 * filter string plus readable statistics strings. onFinishInflate inflates the binding, fetches
 * the view model from the hosting SearchActivity, wires listeners and starts observing, so every
 * other method assumes it has run. Taps on chips and edits to the price fields both update the
 * reset button and onFilterStateChanged through hasSelectedFilter. The caller pairs saveFilters
 * with checkNeedReSearch to find out whether the filters changed, and calls refreshToggleStates
 * after the lists are laid out so the collapse toggles can be sized.
 */
package com.heytap.store.product.search.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.gson.Gson
import com.heytap.store.product.R
import com.heytap.store.product.databinding.PfProductSearchDrawerContentLayoutBinding
import com.heytap.store.product.search.SearchActivity
import com.heytap.store.product.search.adapter.SearchDrawerAdapter
import com.heytap.store.product.search.const_.FilterConst
import com.heytap.store.product.search.data.FilterType
import com.heytap.store.product.search.data.SearchFilterDataDetail
import com.heytap.store.product.search.viewmodel.SearchViewModel

/**
 * SearchDrawer - Search Drawer Content Layout
 *
 */
class SearchDrawerContentLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), BaseQuickAdapter.OnItemClickListener, View.OnClickListener {

    /**
     * Inflated and attached in onFinishInflate; any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: PfProductSearchDrawerContentLayoutBinding

    /**
     * Activity-scoped, so it is shared with the SearchActivity rather than owned by this view.
     */
    private lateinit var viewModel: SearchViewModel
    var onConfirmClicked: (() -> Unit)? = null  // 添加点击确定回调
    var onFilterStateChanged: ((Boolean) -> Unit)? = null  // 筛选状态改变回调，用于切换重置按钮的状态
    /**
     * Set by checkNeedReSearch when the current filters differ from lastFilters, and cleared by
     * saveFilters.
     */
    var needReSearch = false
    /**
     * Set to true after each non-empty filterData emission and consumed once by
     * refreshToggleStates.
     */
    var isInitData = false
    /**
     * Snapshot of getFilterList used as the comparison baseline for checkNeedReSearch.
     */
    var lastFilters: List<FilterRequestData> = emptyList()
    /**
     * Gson is only built the first time filterString has a non-empty list to serialize.
     */
    private val gsonLazy = lazy { Gson() }

    /**
     * Used both as the right and bottom gap between chips and as part of the per-line height in
     * the collapse math.
     */
    private val tabSpacing: Int =
        resources.getDimensionPixelSize(R.dimen.pf_product_search_tab_spacing)
    private val interpolator: PathInterpolator =
        PathInterpolator(0.3f, 0.0f, 0.0f, 1.0f) // 展开收起动画的插值器

    /**
     * Each adapter is created on first access; setupViews triggers all three.
     */
    private val serverDiscountAdapterLazy = lazy { SearchDrawerAdapter() }
    private val brandAdapterLazy = lazy { SearchDrawerAdapter() }
    private val categoryAdapterLazy = lazy { SearchDrawerAdapter() }

    /**
     * Number of chip lines shown while a list is collapsed; the collapsed height is this many
     * lines of item height plus tabSpacing.
     */
    var maxItemLine = 3


    private fun getBrandAdapter(): SearchDrawerAdapter {
        return brandAdapterLazy.value
    }

    private fun getCategoryAdapter(): SearchDrawerAdapter {
        return categoryAdapterLazy.value
    }

    private fun getServerDiscountAdapter(): SearchDrawerAdapter {
        return serverDiscountAdapterLazy.value
    }

    // 在获取筛选条件的方法中过滤掉空值
    private fun getFilterList(): MutableList<FilterRequestData> {
        // Brand and category each add one entry holding the adapter keyword and the ids of all
        // selected chips; each selected discount chip becomes its own entry; prices add up to two
        // entries. Lists with nothing selected contribute nothing, so an untouched drawer yields
        // an empty list.
        val list = mutableListOf<FilterRequestData>()
        // 处理品牌筛选
        val selectedBrands = getBrandAdapter().data.filter { it.selected }.map { it.id }
        if (selectedBrands.isNotEmpty()) {
            // The keyword is set in the filterData observer, so it is only meaningful once data
            // has arrived.
            list.add(FilterRequestData(getBrandAdapter().keyword, selectedBrands))
        }

        // 处理分类筛选
        val selectedCategories = getCategoryAdapter().data.filter { it.selected }.map { it.id }
        if (selectedCategories.isNotEmpty()) {
            list.add(FilterRequestData(getCategoryAdapter().keyword, selectedCategories))
        }

        // 处理服务优惠筛选
        val selectedDiscounts = getServerDiscountAdapter().data.filter { it.selected }
        for (item in selectedDiscounts) {
            // 转换为 FilterRequestData 对象
            val filterRequestData = FilterRequestData(item.key, mutableListOf("1"))
            list.add(filterRequestData)
        }

        // 处理最低价格筛选
        val minPrice = binding.tvMinPrice.text.toString()
        if (minPrice.isNotEmpty()) {
            list.add(
                FilterRequestData(
                    FilterConst.BUY_PRICE.value, null, minPrice, "gte"
                )
            )
        }

        // 处理最高价格筛选
        val maxPrice = binding.tvMaxPrice.text.toString()
        if (!binding.tvMaxPrice.text.isNullOrEmpty() && maxPrice.isNotEmpty()) {
            list.add(
                FilterRequestData(
                    FilterConst.BUY_PRICE.value, null, maxPrice, "lte"
                )
            )
        }

        return list
    }

    /**
     * 获取 Gson
     */
    private fun getGson(): Gson {
        return gsonLazy.value
    }

    /**
     * 获取筛选条目分割
     */
    private fun getItemDecoration(): RecyclerView.ItemDecoration {
        // Returns a new decoration on each call, giving every chip tabSpacing on its right and
        // bottom edge.
        return object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // The parent's offsets are zero, so only these two sides get spacing.
                outRect.bottom = tabSpacing
                outRect.right = tabSpacing
            }
        }
    }

    /**
     * 扩展最大行数 FlexBoxLayoutManager
     */
    private fun getMaxLineFlexboxLayoutManager(): MaxLineFlexboxLayoutManager {
        // A fresh manager is returned each time because a LayoutManager can be attached to only
        // one RecyclerView at once.
        val manager = MaxLineFlexboxLayoutManager(context)
        manager.flexWrap = FlexWrap.WRAP
        manager.flexDirection = FlexDirection.ROW
        return manager
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Attaches the inflated layout directly to this FrameLayout, so it must run before
        // anything touches binding.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.pf_product_search_drawer_content_layout,
            this,
            true
        )

        // Casting the context means this view only works inside a SearchActivity; any other
        // context throws ClassCastException.
        viewModel =
            (context as SearchActivity).getActivityScopeViewModel(SearchViewModel::class.java)

        // Listeners and adapters are set up before observing, because the observer writes straight
        // into the adapters and views.
        setupViews()
        observeViewModel()
        viewModel.getFeedBackLink()
    }


    private fun setupViews() {
        // 设置适配器
        binding.searchDrawerBrandRv.adapter = getBrandAdapter()
        binding.searchDrawerCategoryRv.adapter = getCategoryAdapter()
        binding.searchDrawerServerDiscountRv.adapter = getServerDiscountAdapter()

        // 设置布局管理器
        binding.searchDrawerBrandRv.layoutManager = getMaxLineFlexboxLayoutManager()
        binding.searchDrawerCategoryRv.layoutManager = getMaxLineFlexboxLayoutManager()
        // Same wrap-and-row setup as getMaxLineFlexboxLayoutManager, built inline.
        binding.searchDrawerServerDiscountRv.layoutManager =
            MaxLineFlexboxLayoutManager(context).apply {
                flexWrap = FlexWrap.WRAP
                flexDirection = FlexDirection.ROW
            }

        // 设置分割线
        binding.searchDrawerBrandRv.addItemDecoration(getItemDecoration())
        binding.searchDrawerCategoryRv.addItemDecoration(getItemDecoration())
        binding.searchDrawerServerDiscountRv.addItemDecoration(getItemDecoration())

        // 处理点击事件
        getBrandAdapter().onItemClickListener = this
        getCategoryAdapter().onItemClickListener = this
        getServerDiscountAdapter().onItemClickListener = this

        // 处理重置按钮
        binding.searchDrawerFilterResetBtn.setOnClickListener(this)

        // 处理确定按钮
        binding.searchDrawerFilterConfirmBtn.setOnClickListener(this)

        // 处理品牌查看更多
        binding.searchDrawerBrandOpenAwayIv.setOnClickListener(this)
        binding.searchDrawerBrandOpenAwayTv.setOnClickListener(this)

        // 处理分类查看更多
        binding.searchDrawerCategoryOpenAwayIv.setOnClickListener(this)
        binding.searchDrawerCategoryOpenAwayTv.setOnClickListener(this)

        // 处理输入框
        binding.tvMinPrice.addTextChangedListener(textWatcher)
        binding.tvMaxPrice.addTextChangedListener(textWatcher)
    }

    /**
     * Initialized during construction, so it already exists when setupViews registers it from
     * onFinishInflate.
     */
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // 检查是否有任何选项被选择
            val hasSelectedFilter = hasSelectedFilter()
            // Each keystroke in either price field recomputes the reset button state from all
            // chips and both fields.
            binding.searchDrawerFilterResetBtn.isEnabled = hasSelectedFilter
            // 通知上层状态变化
            onFilterStateChanged?.invoke(hasSelectedFilter)
        }

        override fun afterTextChanged(s: Editable?) {}
    }

    /**
     * 初始化 数据
     */
    private fun observeViewModel() {
        // 观察筛选项
        viewModel.filterData.observe(context as SearchActivity) { filterData ->
            filterData ?: return@observe
            // An empty or null emission leaves the current lists and visibilities untouched.
            if (filterData.isEmpty()) return@observe

            // Every section starts hidden on each emission, so a type missing from the new data
            // ends up hidden.
            var brandVisibility = View.GONE;
            var categoryVisibility = View.GONE;
            var serverDiscountVisibility = View.GONE;
            var priceVisibility = View.GONE;
            // 根据类型更新标题
            filterData.forEach { filterData ->
                if (filterData.type == FilterType.BRAND) {
                    // 修改品牌标题
                    binding.searchDrawerBrandTv.text = filterData.title
                    // If a type appears more than once, the later entry wins for title, keyword
                    // and data.
                    getBrandAdapter().keyword = FilterConst.BRAND_CODE.value
                    // 更新品牌列表
                    if (!filterData.values.isNullOrEmpty()) {
                        brandVisibility = View.VISIBLE;
                        // replaceData swaps the whole list, so selections made before this
                        // emission are lost unless the new items carry them.
                        getBrandAdapter().replaceData(filterData.values!!)
                    }
                } else if (filterData.type == FilterType.CATEGORY) {
                    binding.searchDrawerCategoryTv.text = filterData.title
                    getCategoryAdapter().keyword = FilterConst.CATEGORY_CODE.value
                    // 更新分类列表
                    if (!filterData.values.isNullOrEmpty()) {
                        categoryVisibility = View.VISIBLE
                        getCategoryAdapter().replaceData(filterData.values!!)
                    }
                } else if (filterData.type == FilterType.SERVER_DISCOUNT) {
                    // The discount adapter gets no keyword; getFilterList uses each item's key
                    // instead.
                    binding.searchDrawerServerDiscountTv.text = filterData.title
                    // 更新服务优惠列表
                    if (!filterData.values.isNullOrEmpty()) {
                        serverDiscountVisibility = View.VISIBLE
                        getServerDiscountAdapter().replaceData(filterData.values!!)
                    }
                } else if (filterData.type == FilterType.PRICE) {
                    priceVisibility = View.VISIBLE
                }
            }
            binding.searchDrawerPriceTv.visibility = priceVisibility
            binding.searchDrawerPriceLayout.visibility = priceVisibility
            binding.searchDrawerServerDiscountTv.visibility = serverDiscountVisibility
            binding.searchDrawerServerDiscountRv.visibility = serverDiscountVisibility
            binding.searchDrawerBrandLayout.visibility = brandVisibility
            binding.searchDrawerBrandRv.visibility = brandVisibility
            binding.searchDrawerCategoryLayout.visibility = categoryVisibility
            binding.searchDrawerCategoryRv.visibility = categoryVisibility
            // Signals refreshToggleStates that the lists have fresh content whose toggles need
            // measuring.
            isInitData = true
        }
    }


    /**
     * 设置展开收起按钮的显示状态
     */
    private fun setToggleVisibility(
        isShow: Boolean,
        imageView: ImageView,
        textView: TextView
    ) {
        // The button image and its label always share the same visibility.
        if (isShow) {
            imageView.visibility = VISIBLE
            textView.visibility = VISIBLE
        } else {
            imageView.visibility = GONE
            textView.visibility = GONE
        }
    }

    /**
     * 改变展开收起动画
     */
    private fun toggleExpand(imageView: ImageView, textView: TextView, recyclerView: RecyclerView) {
        // 切换图标
        if (textView.text == resources.getString(R.string.pf_product_search_drawer_brand_open)) {
            imageView.setImageResource(R.drawable.pf_product_search_put_away)
            textView.text = resources.getString(R.string.pf_product_search_drawer_brand_away)
            // 展开 recyclerView
            animateExpand(false, recyclerView)
        } else {
            imageView.setImageResource(R.drawable.pf_product_search_put_open)
            textView.text = resources.getString(R.string.pf_product_search_drawer_brand_open)
            // 收起 recyclerView
            animateExpand(true, recyclerView)
        }
    }

    /**
     * 展开收起 RecyclerView
     */
    private fun animateExpand(isShow: Boolean, recyclerView: RecyclerView) {
        // 检查是否是 MaxLineFlexboxLayoutManager 类型
        val layoutManager = recyclerView.layoutManager as? MaxLineFlexboxLayoutManager ?: return

        // 获取总行数
        val totalLines = layoutManager.flexLines.size

        // 只有在行数大于最大行数时才执行展开收起动画
        if (totalLines <= layoutManager.maxLine) {
            return
        }

        // Animates a value from 1 to 100 over 400 ms. Nothing animates when the list has no more
        // lines than the manager's maxLine, but the icon and label swapped in toggleExpand still
        // change.
        val animator = ValueAnimator.ofInt(1, 100).apply {
            duration = 400 // 动画持续时间
            addUpdateListener { animation ->
                val percent = animation.animatedValue as Int / 100f
                // Example: item height 30 px and tabSpacing 8 px with maxItemLine 3 gives 114 px
                // collapsed; with 5 total lines the full height is 190 px. At value 50 (percent
                // 0.5) expanding gives 114 + 76 × 0.5 = 152 px.
                val currentHeight =
                    ((recyclerView.context.resources.getDimension(R.dimen.pf_product_search_filter_item_height) + tabSpacing)
                            * maxItemLine).toInt()
                val fullHeight =
                    ((recyclerView.context.resources.getDimension(R.dimen.pf_product_search_filter_item_height) + tabSpacing)
                            * totalLines).toInt()
                // Only LinearLayout params are resized; with any other parent the animator runs
                // without changing the height.
                val layoutParams = recyclerView.layoutParams as? LinearLayout.LayoutParams
                layoutParams?.let {
                    // isShow true shrinks from full height to the collapsed height; false grows
                    // from collapsed to full.
                    if (isShow) {
                        // 收起
                        it.height = (fullHeight - (fullHeight - currentHeight) * percent).toInt()
                    } else {
                        // 展开
                        it.height =
                            (currentHeight + (fullHeight - currentHeight) * percent).toInt()
                    }
                    recyclerView.layoutParams = it
                }
            }
        }
        animator.interpolator = interpolator // 设置插值器为动画
        animator.start()
    }

    /**
     * 更新 收起展开 查看更多自定义方法
     */
    private fun updateToggleState(
        recyclerView: RecyclerView,
        imageView: ImageView,
        textView: TextView
    ) {
        // 检查是否是 MaxLineFlexboxLayoutManager 类型
        val layoutManager = recyclerView.layoutManager as? MaxLineFlexboxLayoutManager ?: return

        // 获取布局管理器的总行数
        val totalLines = layoutManager.flexLines.size
        // 当 RecyclerView 加载完成后再进行判断
        if (totalLines > 0) {
            // A list with more lines than maxItemLine is clipped to that many lines and shows its
            // toggle; a list with fewer wraps its content with the toggle hidden. A total of zero
            // means the list hasn't been laid out yet, and nothing changes.
            val shouldShow = totalLines > maxItemLine
            setToggleVisibility(shouldShow, imageView, textView)
            setRecyclerHeight(shouldShow, recyclerView)
            // 确保图标和文本正确初始化
            imageView.setImageResource(R.drawable.pf_product_search_put_open)
            textView.text = resources.getString(R.string.pf_product_search_drawer_brand_open)
        }
    }

    // 调整 RecyclerView 的高度，实现折叠效果
    private fun setRecyclerHeight(shouldShow: Boolean, recyclerView: RecyclerView) {
        // Height changes apply only when the parent is a LinearLayout.
        val layoutParams: LinearLayout.LayoutParams? = recyclerView.layoutParams as? LinearLayout.LayoutParams

        layoutParams?.let {
            if (shouldShow) {
                val height =
                    (resources.getDimension(R.dimen.pf_product_search_filter_item_height) + tabSpacing) * maxItemLine
                // Same collapsed height as in animateExpand, e.g. (30 + 8) × 3 = 114 px.
                it.height = height.toInt()
            } else {
                it.height = LinearLayout.LayoutParams.WRAP_CONTENT
            }
            recyclerView.layoutParams = it
        }
    }

    /**
     * 矫正价格选择：如果最低价 > 最高价，则颠倒
     */
    fun correctPriceRange() {
        // 获取最低价和最高价
        val minPrice = binding.tvMinPrice.text.toString().trim()
        val maxPrice = binding.tvMaxPrice.text.toString().trim()

        // 检查是否为空
        if (minPrice.isEmpty() || maxPrice.isEmpty()) {
            // 如果任一价格为空，直接返回
            return
        }

        // 将价格转换为数字进行比较
        val minPriceValue = minPrice.toInt()
        // toInt throws NumberFormatException if either field holds text that is not a whole number
        // within Int range.
        val maxPriceValue = maxPrice.toInt()

        // 如果最低价格 > 最高价格，则颠倒价格
        if (minPriceValue > maxPriceValue) {
            // Example: min "500" and max "100" become min "100" and max "500". Each setText also
            // fires textWatcher.
            binding.tvMinPrice.setText(maxPrice)
            binding.tvMaxPrice.setText(minPrice)
        }
    }

    /**
     * 重置点击
     */
    fun resetFilters() {
        // 清除所有选择项
        getBrandAdapter().data.clear()
        // Unlike clearSelections, this removes the chips themselves, so the lists stay empty until
        // filterData emits again.
        getBrandAdapter().notifyDataSetChanged()

        getCategoryAdapter().data.clear()
        getCategoryAdapter().notifyDataSetChanged()

        getServerDiscountAdapter().data.clear()
        getServerDiscountAdapter().notifyDataSetChanged()

        // 清除价格输入
        binding.tvMinPrice.setText("")
        // Clearing the fields fires textWatcher, which reports the state again before the explicit
        // false below.
        binding.tvMaxPrice.setText("")

        // 禁用重置按钮
        binding.searchDrawerFilterResetBtn.isEnabled = false
        onFilterStateChanged?.invoke(false)

        // 隐藏所有筛选项的标题和列表
        binding.searchDrawerPriceTv.visibility = View.GONE
        // All sections stay hidden until the next non-empty filterData emission recomputes their
        // visibilities.
        binding.searchDrawerPriceLayout.visibility = View.GONE
        binding.searchDrawerServerDiscountTv.visibility = View.GONE
        binding.searchDrawerServerDiscountRv.visibility = View.GONE
        binding.searchDrawerBrandLayout.visibility = View.GONE
        binding.searchDrawerBrandRv.visibility = View.GONE
        binding.searchDrawerCategoryLayout.visibility = View.GONE
        binding.searchDrawerCategoryRv.visibility = View.GONE
    }

    /**
     * Returns true when any chip in any of the three lists is selected or either price field holds
     * any text, even whitespace.
     */
    fun hasSelectedFilter(): Boolean {
        // 检查是否有任何选择项
        var hasSelectedItem = false

        // 检查品牌选择项
        getBrandAdapter().data.forEach { detail ->
            hasSelectedItem = hasSelectedItem || detail.selected
        }

        // 检查类型选择项
        getCategoryAdapter().data.forEach { detail ->
            hasSelectedItem = hasSelectedItem || detail.selected
        }

        // 检查服务优惠选择项
        getServerDiscountAdapter().data.forEach { detail ->
            hasSelectedItem = hasSelectedItem || detail.selected
        }

        // 检查价格输入
        val hasPriceInput =
            binding.tvMinPrice.text.toString().isNotEmpty() ||
                    binding.tvMaxPrice.text.toString().isNotEmpty()

        return hasSelectedItem || hasPriceInput
    }

    val filterString: String
        get() {
            // An empty filter list gives an empty string rather than the JSON text "[]".
            val filterList = getFilterList()
            return if (filterList.isEmpty()) {
                ""
            } else {
                getGson().toJson(filterList)
            }
        }

    /**
     * Example: min "100" and max "500" give "100,500"; only max "500" gives "0,500"; only min
     * "100" gives "100"; neither gives "".
     */
    val priceStatisticsString: String
        get() {
            val minPrice = binding.tvMinPrice.text.toString()
            val maxPrice = binding.tvMaxPrice.text.toString()

            return when {
                minPrice.isNotEmpty() && maxPrice.isNotEmpty() -> "$minPrice,$maxPrice"
                minPrice.isNotEmpty() -> minPrice
                maxPrice.isNotEmpty() -> "0,$maxPrice"
                else -> ""
            }
        }

    /**
     * Always four strings, in the order brand, category, discount, price; a section with no
     * selection contributes an empty string.
     */
    val statisticsStrings: List<String>
        get() {
            // 格式化选中的数据
            val formatAdapterSelectedData = { adapter: SearchDrawerAdapter ->
                val builder = StringBuilder()
                adapter.data.forEach { detail ->
                    if (detail.selected) {
                        // Joins the selected names with commas and no spaces, e.g. chips A and B
                        // selected give "A,B".
                        if (builder.isEmpty()) {
                            builder.append(detail.name)
                        } else {
                            builder.append(",")
                                .append(detail.name)
                        }
                    }
                }
                builder.toString()
            }

            val brandNames = formatAdapterSelectedData(getBrandAdapter())
            val categoryNames = formatAdapterSelectedData(getCategoryAdapter())
            val serverDiscountNames = formatAdapterSelectedData(getServerDiscountAdapter())

            // 获取价格字符串
            val priceString = priceStatisticsString

            return mutableListOf<String>(
                brandNames,
                categoryNames,
                serverDiscountNames,
                priceString
            )
        }


    // 实现点击事件
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

        // Taps whose position has no SearchFilterDataDetail are ignored.
        val item = adapter.data.getOrNull(position) as? SearchFilterDataDetail
            ?: return // 获取对应位置的数据项
        // 记住之前选中的索引
        var lastSelectedIndex = -1
        // Multi-select chips simply toggle and leave the others alone.
        if (item.multi) {
            item.selected = !item.selected
        } else {
            // Single-select: tapping an unselected chip clears the previous choice and selects it;
            // tapping the selected one deselects it, so the list may end with no choice.
            if (!item.selected) {
                // Stops at the first selected chip, so at most one earlier selection is cleared.
                // Example: A selected at 0, tap B at 1; A is cleared, lastSelectedIndex becomes 0,
                // and rows 1 and 0 are refreshed.
                for (i in 0 until adapter.data.size) {
                    val currentItem = adapter.data.getOrNull(i) as? SearchFilterDataDetail
                    if (currentItem?.selected == true) {
                        currentItem.selected = false
                        lastSelectedIndex = i
                        break  // 找到选中项后直接退出循环，因为只有一个项会被选中
                    }
                }
                // 选中新项
                item.selected = true
            } else {
                // 取消选中
                item.selected = false
            }
        }

        // 刷新点击项和之前选中项
        adapter.notifyItemChanged(position)
        // Only refreshes a second row when a previous single choice was actually cleared.
        if (lastSelectedIndex >= 0) {
            adapter.notifyItemChanged(lastSelectedIndex)
        }

        // 检查是否有选择项，更新重置按钮状态
        val hasSelectedFilters = hasSelectedFilter()
        binding.searchDrawerFilterResetBtn.isEnabled = hasSelectedFilters
        onFilterStateChanged?.invoke(hasSelectedFilters)
    }


    /**
     * 保存当前筛选条件
     */
    fun saveFilters() {
        // 重置刷新标记
        // 保存当前筛选条件
        needReSearch = false
        // Takes a new baseline and clears needReSearch, so the next checkNeedReSearch compares
        // against this moment.
        lastFilters = getFilterList()
    }

    /**
     * 检查筛选条件是否需要重新搜索
     */
    fun checkNeedReSearch() {
        // List equality compares element by element in order through each element's equals, so the
        // same filters in a different order count as a change.
        val currentFilters = getFilterList()

        // 集合的 == 操作符默认会比较元素的内容和顺序
        needReSearch = currentFilters != lastFilters
        // The baseline moves forward, so a second call with no edits in between sets needReSearch
        // to false.
        lastFilters = currentFilters
    }

    /**
     * 清空所有选中状态和价格输入
     */
    fun clearSelections() {
        // 清空品牌筛选列表中的选中状态
        getBrandAdapter().data.forEach {
            it.selected = false
        }
        // Keeps the chips and only clears their selection, unlike resetFilters.
        getBrandAdapter().notifyDataSetChanged() // 刷新 UI

        // 清空分类筛选列表中的选中状态
        getCategoryAdapter().data.forEach {
            it.selected = false
        }
        getCategoryAdapter().notifyDataSetChanged() // 刷新 UI

        // 清空服务优惠筛选列表中的选中状态
        getServerDiscountAdapter().data.forEach {
            it.selected = false
        }
        getServerDiscountAdapter().notifyDataSetChanged() // 刷新 UI

        // 清空价格文本框
        binding.tvMinPrice.setText("")
        // Clearing the fields fires textWatcher, which sees no selection left and reports false
        // before the explicit call below.
        binding.tvMaxPrice.setText("")

        // 禁用重置按钮
        binding.searchDrawerFilterResetBtn.isEnabled = false
        onFilterStateChanged?.invoke(false)
    }

    //    处理点击事件
    override fun onClick(v: View?) {
        if (v == binding.searchDrawerFilterResetBtn) {
            // The reset button keeps the available chips and only clears choices and prices.
            clearSelections()  // 点击重置时清空数据
        } else if (v == binding.searchDrawerFilterConfirmBtn) {
            // Confirm only forwards to the callback; saving or comparing filters is left to the
            // caller.
            onConfirmClicked?.invoke() // 触发点击确定回调
        } else if (v == binding.searchDrawerBrandOpenAwayIv || v == binding.searchDrawerBrandOpenAwayTv) {
            // The icon and the label toggle the same list, so either can be tapped.
            toggleExpand(binding.searchDrawerBrandOpenAwayIv, binding.searchDrawerBrandOpenAwayTv, binding.searchDrawerBrandRv) // 切换品牌栏目展开状态
        } else if (v == binding.searchDrawerCategoryOpenAwayIv || v == binding.searchDrawerCategoryOpenAwayTv) {
            toggleExpand(binding.searchDrawerCategoryOpenAwayIv, binding.searchDrawerCategoryOpenAwayTv, binding.searchDrawerCategoryRv) // 切换分类栏目展开状态
        }
    }

    /**
     * 刷新展开收起状态（仅在筛选数据初始化后执行一次）
     */
    fun refreshToggleStates() {
        // 使用 isInitData 标志，确保在初始化完成前不刷新状态
        if (isInitData) {
            // 首次初始化时更新品牌和分类的展开收起状态
            updateToggleState(binding.searchDrawerBrandRv, binding.searchDrawerBrandOpenAwayIv, binding.searchDrawerBrandOpenAwayTv)
            // Must run after the lists have been laid out; if it runs earlier, updateToggleState
            // sees zero lines and changes nothing, yet the flag below is still cleared.
            updateToggleState(binding.searchDrawerCategoryRv, binding.searchDrawerCategoryOpenAwayIv, binding.searchDrawerCategoryOpenAwayTv)
            // Cleared so the toggles are measured once per filterData emission, since each
            // emission sets the flag again.
            isInitData = false // 初始化完成后重置标志，避免后续重复刷新
        }
    }


}
