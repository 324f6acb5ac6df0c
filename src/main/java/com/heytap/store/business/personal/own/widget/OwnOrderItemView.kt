/*
 * One order shortcut entry: an icon and a label with a red bubble count. It is inflated into its
 * binding at construction, so the setters below can reach its views.
 */
package com.heytap.store.business.personal.own.widget

import android.content.Context
import android.util.AttributeSet
import com.heytap.store.business.personal.R
import com.heytap.store.business.personal.databinding.PfPersonalOwnOrderItemViewBinding

class OwnOrderItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseFrameLayout<PfPersonalOwnOrderItemViewBinding>(context, attrs, defStyleAttr) {
    override fun getLayoutId(): Int = R.layout.pf_personal_own_order_item_view

    init {
        // This must run before any setter, because every setter reads binding.
        inflateBinding()
    }

    fun setTextAndIcon(text: String, iconResId: Int) {
        binding.orderText.text = text
        binding.orderIcon.setImageResource(iconResId)
    }

    fun setColoredText(txt: String, colorStr: String) {
        setTvConfig(binding.orderText, txt, colorStr)
    }
    fun setCount(count: Long) {
        binding.redBubble.setData(count)
    }
}
