package com.heytap.store.product_support.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.heytap.store.product_support.databinding.PfProductFlexibleTabViewBinding

/**
 * Tab of the multi-tab recommendation: a title and, below it, a second title that folds away
 * (setTextAlpha) while the list is scrolled up. A tab without a second title shows the title only.
 */
class FlexibleTabView(
    context: Context,
    title: String,
    secondTitle: String,
) : FrameLayout(context) {

    private val binding: PfProductFlexibleTabViewBinding =
        PfProductFlexibleTabViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.title.text = title
        binding.selectTitle.text = title
        binding.subtitle.text = secondTitle
        binding.subtitle.visibility = if (secondTitle.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Fades the second title with the fold animation: alpha is its opacity, and it is taken out of
     * the layout once it is not visible. A tab without a second title keeps it hidden.
     */
    fun setTextAlpha(alpha: Float, visible: Boolean) {
        if (binding.subtitle.text.isNullOrEmpty()) return
        binding.subtitle.alpha = alpha
        binding.subtitle.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
