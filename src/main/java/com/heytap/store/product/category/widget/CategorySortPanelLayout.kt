/*
 * Shows a sort bar with comprehensive, sales and price options plus a filter toggle.
 * onFinishInflate creates the binding, wires all four clickable views to onClick and resets to the
 * comprehensive state, so the other methods need inflation to have finished first. A click on a
 * sort option is turned into a SortState by getNewState, drawn by applyState and reported through
 * callback, while the filter toggle flips its own selection without touching the sort state.
 */
package com.heytap.store.product.category.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.heytap.store.product.R
import com.heytap.store.product.category.data.GoodsSortVO
import com.heytap.store.product.databinding.PfProductCategorySortPanelLayoutBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class CategorySortPanelLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener {

    lateinit var binding: PfProductCategorySortPanelLayoutBinding
    var callback: CategorySortPanelCallback? = null
    /**
     * Mirrors the last state passed to applyState, and assigning it directly changes nothing on
     * screen.
     */
    var state: SortState = SortState.Comprehensive

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.pf_product_category_sort_panel_layout, this, true)
        binding.categorySortPanelComprehensiveTv.setOnClickListener(this)
        binding.categorySortPanelSalesTv.setOnClickListener(this)
        binding.categorySortPanelPriceLayout.setOnClickListener(this)
        binding.categorySortPanelFilterTv.setOnClickListener(this)
        reset()
    }

    /**
     * A null data object, or a null or false flag, hides the matching view with GONE; the filter
     * button follows the stock flag.
     */
    fun configVisibility(data: GoodsSortVO?) {
        val setVisible = { v: View, visible: Boolean? ->
            v.visibility = if (visible != null && visible) View.VISIBLE else View.GONE
        }
        setVisible(binding.categorySortPanelComprehensiveTv, data?.defaultSort)
        setVisible(binding.categorySortPanelSalesTv, data?.sale)
        setVisible(binding.categorySortPanelPriceLayout, data?.price)
        setVisible(binding.categorySortPanelFilterTv, data?.stock)
    }

    fun setFilterButtonVisible(visible: Boolean) {
        // INVISIBLE keeps the button's space in the row, unlike the GONE used by configVisibility.
        binding.categorySortPanelFilterTv.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    fun isFilterButtonSelected(): Boolean {
        return binding.categorySortPanelFilterTv.isSelected
    }

    fun setFilterButtonSelected(selected: Boolean) {
        binding.categorySortPanelFilterTv.isSelected = selected
    }

    /**
     * Only the sort selection is reset, and the filter button's selected flag is left as it is.
     */
    fun reset() {
        applyState(SortState.Comprehensive)
    }

    private fun applyState(state: SortState) {
        // Exactly one of these four views is selected. The price text is selected for either
        // price direction.
        binding.categorySortPanelComprehensiveTv.isSelected = state == SortState.Comprehensive
        binding.categorySortPanelSalesTv.isSelected = state == SortState.Sales
        binding.categorySortPanelPriceDescendingIcon.isSelected = state == SortState.PriceDescending
        binding.categorySortPanelPriceAscendingIcon.isSelected = state == SortState.PriceAscending
        binding.categorySortPanelPriceTv.isSelected = state == SortState.PriceDescending || state == SortState.PriceAscending

        // Bold text follows the selection set just above, so these lines must run after those
        // assignments.
        binding.categorySortPanelComprehensiveTv.paint.isFakeBoldText = binding.categorySortPanelComprehensiveTv.isSelected
        binding.categorySortPanelSalesTv.paint.isFakeBoldText = binding.categorySortPanelSalesTv.isSelected
        binding.categorySortPanelPriceDescendingIcon.paint.isFakeBoldText = binding.categorySortPanelPriceDescendingIcon.isSelected
        binding.categorySortPanelPriceAscendingIcon.paint.isFakeBoldText = binding.categorySortPanelPriceAscendingIcon.isSelected
        binding.categorySortPanelPriceTv.paint.isFakeBoldText = binding.categorySortPanelPriceTv.isSelected

        this.state = state
    }

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        // The filter toggle never changes state and only calls onFilterChanged.
        if (v == binding.categorySortPanelFilterTv) {
            binding.categorySortPanelFilterTv.isSelected = !binding.categorySortPanelFilterTv.isSelected
            callback?.onFilterChanged(binding.categorySortPanelFilterTv.isSelected)
        } else {
            val newState = getNewState(v)
            // A null state comes from a tap on the option that is already selected or from an
            // unknown view; it skips both the redraw and the callback but is still tracked.
            if (newState == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return
            }

            applyState(newState)
            callback?.onSortChanged(newState)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    private fun getNewState(v: View): SortState? {
        return if (v == binding.categorySortPanelComprehensiveTv) {
            if (v.isSelected) null else SortState.Comprehensive
        } else if (v == binding.categorySortPanelSalesTv) {
            if (v.isSelected) null else SortState.Sales
        } else if (v == binding.categorySortPanelPriceLayout) {
            // Price alternates direction: from any state other than ascending the first tap gives
            // PriceAscending, and a tap while ascending gives PriceDescending.
            if (binding.categorySortPanelPriceAscendingIcon.isSelected) SortState.PriceDescending else SortState.PriceAscending
        } else {
            null
        }
    }
}
