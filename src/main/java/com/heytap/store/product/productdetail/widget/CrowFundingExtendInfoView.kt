/*
 * Shows crowdfunding progress in a bound layout that is inflated and attached to this view at
 * construction. setData fills the title, the progress bar and a line with the percentage and
 * supporter count, and it recolours the background. Each call overwrites all of these from the
 * given data.
 */
package com.heytap.store.product.productdetail.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.heytap.store.product.R
import com.heytap.store.product.common.config.ProductGlobalConfigViewModel
import com.heytap.store.product.databinding.PfProductCrowFundingExtendInfoLayoutBinding
import com.heytap.store.product.productdetail.data.CrowFundingExtendInfo
import com.heytap.store.product.productdetail.utils.pickByDarkMode

class CrowFundingExtendInfoView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    def: Int = 0
) : ConstraintLayout(context, attr, def) {
    /**
     * Passing true attaches the inflated layout to this view, so its root becomes a child right
     * away.
     */
    private val binding: PfProductCrowFundingExtendInfoLayoutBinding =
        DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.pf_product_crow_funding_extend_info_layout,
            this,
            true
        )

    fun setData(data: CrowFundingExtendInfo) {
        // pickByDarkMode chooses between the night and day colours; each is looked up by key in
        // the global config, with the same colour resource as fallback.
        this.setBackgroundColor(
            pickByDarkMode(
                this.context,
                ProductGlobalConfigViewModel.getColor(
                    this.context,
                    "PF_PRODUCT_DETAIL_CROW_FUNDING_EXTEND_INFO_BG_COLOR_NIGHT",
                    R.color.pf_product_extend_info_bg_color
                ),
                ProductGlobalConfigViewModel.getColor(
                    this.context,
                    "PF_PRODUCT_DETAIL_CROW_FUNDING_EXTEND_INFO_BG_COLOR",
                    R.color.pf_product_extend_info_bg_color
                )
            )
        )
        binding.secondText.run { text = data.title }
        binding.progressBar.run { progress = data.progress }
        // With progress 45 and supportPopulation 120, this gives "45% （120人支持）"; the same progress
        // value also sets the bar directly.
        binding.firstText.run { text = "${data.progress}% （${data.supportPopulation}人支持）" }
    }

}
