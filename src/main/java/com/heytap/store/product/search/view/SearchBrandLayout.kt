/*
 * Combines the brand info card and the brand video into one block that hides itself when neither
 * child is visible. The stored brandData supplies the link opened through HTAliasRouter and the
 * tracking payload when either child is clicked. Binding sends an exposure event whenever the
 * result is visible.
 */
package com.heytap.store.product.search.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.product.R
import com.heytap.store.product.databinding.PfProductSearchBrandLayoutBinding
import com.heytap.store.product.search.data.BrandData
import com.heytap.store.product.search.utils.trackBrandClick
import com.heytap.store.product.search.utils.trackBrandExposure

internal class SearchBrandLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = DataBindingUtil.inflate<PfProductSearchBrandLayoutBinding>(
        LayoutInflater.from(context),
        R.layout.pf_product_search_brand_layout,
        this,
        true
    )

    public val videoLayout: SearchBrandVideoLayout
        get() = binding.brandVideoLayout

    /**
     * The info card's height plus its top and bottom margins, or 0 when it is hidden; missing
     * margin params count as 0, so height 120 with top margin 8 gives 128.
     */
    public val searchBrandInfoHeight: Int
        get() {
            return if (binding.brandInfoLayout.isVisible) {
                binding.brandInfoLayout.let {
                    it.height + ((it.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) +
                            ((it.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
                }
            } else {
                0
            }
        }

    var brandData: BrandData? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        // A missing link becomes "", which is still passed to the router; the true/false argument
        // marks a video or info click.
        binding.brandVideoLayout.setOnClickListener {
            val url = brandData?.videoData?.link ?: ""
            openLink(url)
            trackBrandClick(brandData, true)
        }
        binding.brandInfoLayout.setOnClickListener {
            val url = brandData?.infoData?.link ?: ""
            openLink(url)
            trackBrandClick(brandData, false)
        }
    }

    private fun openLink(url: String) {
        HTAliasRouter.getInstance().navigate(url, context)
    }

    /**
     * brandData is stored first so the click listeners read the current data. Visibility is
     * decided after both children bind, from their own visibility, and each bind that ends visible
     * tracks one exposure.
     */
    fun bindBrandData(data: BrandData?) {
        brandData = data
        binding.brandInfoLayout.bindBrandInfo(data?.infoData)
        binding.brandVideoLayout.bind(data?.videoData)
        visibility = if (binding.brandInfoLayout.isVisible || binding.brandVideoLayout.isVisible) {
            View.VISIBLE
        } else {
            GONE
        }
        if (visibility == View.VISIBLE) {
            trackBrandExposure(brandData)
        }
    }
}
