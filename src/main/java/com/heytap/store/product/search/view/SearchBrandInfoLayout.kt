/*
 * Shows a brand's info card from BrandData.BrandInfoData through data binding, hiding itself when
 * there is no data. The icon view is clipped to a rounded rectangle whose radius comes from a
 * dimension resource.
 */
package com.heytap.store.product.search.view

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import com.heytap.store.product.R
import com.heytap.store.product.databinding.PfProductSearchBrandInfoLayoutBinding
import com.heytap.store.product.search.data.BrandData

internal class SearchBrandInfoLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
    LinearLayout(context, attrs, defStyleAttr) {

    private val binding = DataBindingUtil.inflate<PfProductSearchBrandInfoLayoutBinding>(
        LayoutInflater.from(context),
        R.layout.pf_product_search_brand_info_layout,
        this,
        true
    )

    public fun bindBrandInfo(data: BrandData.BrandInfoData?) {
        // Null data hides the layout and returns before binding, so the binding keeps the previous
        // brandInfo.
        visibility = if (data != null) View.VISIBLE else GONE
        if (visibility != View.VISIBLE) return
        binding.brandInfo = data
    }

    /**
     * A fresh outline provider is installed on every size change of this layout; it uses the icon
     * view's own width and height, not w and h.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        binding.iconView.clipToOutline = true
        binding.iconView.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View?, outline: Outline?) {
                if (view != null && outline != null) {
                    outline.setRoundRect(
                        0,
                        0,
                        binding.iconView.width,
                        binding.iconView.height,
                        view.resources.getDimension(R.dimen.pf_product_search_brand_info_icon_radius)
                    )
                }
            }
        }
    }
}
