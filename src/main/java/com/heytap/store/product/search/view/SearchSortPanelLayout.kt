/*
 * Runs a sort bar with comprehensive, newest and price tabs plus a filter button. onClick() turns
 * a tap into a new SortState. applySortState() then repaints the selection and bold text and
 * stores that state. The callback hears only of changes the user makes. getSortString() turns the
 * stored state into a request parameter through sortParams, and because the views are bound in
 * onFinishInflate, every method needs XML inflation first.
 */
package com.heytap.store.product.search.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.heytap.store.product.R
import com.heytap.store.product.databinding.PfProductSearchSortPanelLayoutBinding

class SearchSortPanelLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener {

    lateinit var binding: PfProductSearchSortPanelLayoutBinding

    var callback: SearchSortPanelCallback? = null

    /**
     * Only applySortState() writes this; getSortString() reads it.
     */
    private var sortState: SortState = SortState.Comprehensive

    private val boldTypeface: Typeface = Typeface.DEFAULT_BOLD
    private val normalTypeface: Typeface = Typeface.DEFAULT

    override fun onFinishInflate() {
        super.onFinishInflate()

        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.pf_product_search_sort_panel_layout,
            this,
            true
        )

        binding.comprehensiveTv.setOnClickListener(this)
        binding.newestTv.setOnClickListener(this)
        binding.priceLayout.setOnClickListener(this)

        binding.filterTv.setOnClickListener(this)

        // Sets the initial look without calling the callback.
        resetSort()
    }

    override fun onClick(v: View) {
        // The filter button only notifies; its selected look is set from outside through
        // setFilterButtonSelected().
        if (v == binding.filterTv) {
            callback?.onFilterClicked()
            return
        }

        val newSortState = when (v) {
            binding.comprehensiveTv -> {
                // Tapping the tab that is already selected yields null, so nothing is repainted or
                // reported.
                if (!v.isSelected) {
                    SortState.Comprehensive
                } else {
                    null
                }
            }

            binding.newestTv -> {
                if (!v.isSelected) {
                    SortState.Newest
                } else {
                    null
                }
            }

            binding.priceLayout -> {
                // Price toggles by the ascending icon: from ascending it goes to descending, and
                // from any other state, descending included, it goes to ascending.
                if (binding.priceAscendingIcon.isSelected) {
                    SortState.PriceDescending
                } else {
                    SortState.PriceAscending
                }
            }

            else -> null
        }

        if (newSortState != null) {
            applySortState(newSortState)
            callback?.onSortChanged(newSortState)
        }
    }

    private fun applySortState(newSortState: SortState) {
        // Clearing every flag and typeface first keeps exactly one tab marked, whatever the
        // previous state was.
        binding.comprehensiveTv.isSelected = false
        binding.newestTv.isSelected = false
        binding.priceDescendingIcon.isSelected = false
        binding.priceAscendingIcon.isSelected = false
        binding.priceTv.isSelected = false

        binding.comprehensiveTv.typeface = normalTypeface
        binding.newestTv.typeface = normalTypeface
        binding.priceTv.typeface = normalTypeface

        when (newSortState) {
            SortState.Comprehensive -> {
                binding.comprehensiveTv.isSelected = true
                binding.comprehensiveTv.typeface = boldTypeface
            }

            SortState.Newest -> {
                binding.newestTv.isSelected = true
                binding.newestTv.typeface = boldTypeface
            }

            SortState.PriceDescending -> {
                binding.priceDescendingIcon.isSelected = true
                binding.priceTv.isSelected = true
                binding.priceTv.typeface = boldTypeface
            }

            SortState.PriceAscending -> {
                binding.priceAscendingIcon.isSelected = true
                binding.priceTv.isSelected = true
                binding.priceTv.typeface = boldTypeface
            }
        }

        this.sortState = newSortState
    }

    fun resetSort() {
        applySortState(SortState.Comprehensive)
    }

    fun getSortString(): String {
        // Comprehensive has no entry in sortParams, so it yields an empty string.
        val params = sortParams[sortState] ?: return ""
        // For Newest this gives an array holding one object with key created_at and value desc;
        // the raw string keeps its surrounding newlines and indentation.
        return """
                [{"key":"${params.first}","value":"${params.second}"}]
                """
    }

    fun getFilterButtonSelected(): Boolean {
        return binding.filterTv.isSelected
    }

    /**
     * Changes only the look; the callback is not told.
     */
    fun setFilterButtonSelected(selected: Boolean) {
        binding.filterTv.isSelected = selected
        if (selected) {
            binding.filterTv.typeface = boldTypeface
        } else {
            binding.filterTv.typeface = normalTypeface
        }
    }

    fun setFilterButtonVisible(visible: Boolean) {
        // INVISIBLE keeps the button's space, so the other tabs do not shift when it hides.
        binding.filterTv.visibility = if (visible) VISIBLE else INVISIBLE
    }
}
