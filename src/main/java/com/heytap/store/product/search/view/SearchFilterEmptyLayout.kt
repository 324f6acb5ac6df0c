/*
 * Shows an empty-result view for filtering whose single button forwards clicks to the
 * onButtonClicked lambda, and does nothing when that lambda is unset.
 */
package com.heytap.store.product.search.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.heytap.store.product.R
import com.heytap.store.product.databinding.PfProductSearchFilterEmptyLayoutBinding

class SearchFilterEmptyLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var onButtonClicked: (() -> Unit)? = null

    /**
     * Assigned only in onFinishInflate, so it exists only when the view is inflated from XML;
     * reading it before then throws.
     */
    lateinit var binding: PfProductSearchFilterEmptyLayoutBinding

    override fun onFinishInflate() {
        super.onFinishInflate()

        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.pf_product_search_filter_empty_layout,
            this,
            true
        )

        binding.searchFilterEmptyBtn.setOnClickListener(::onButtonClick)
    }

    private fun onButtonClick(view: View) {
        onButtonClicked?.invoke()
    }
}
