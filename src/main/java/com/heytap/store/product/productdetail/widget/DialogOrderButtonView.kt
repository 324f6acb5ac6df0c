/*
 * Shows the order buttons of a dialog: it picks which of the secondary and primary texts are
 * visible from weakType and the bound data, then restyles their backgrounds and reports how many
 * are visible through buttonVisibleNumberChangeListener. bindData stores weakType and the data, so
 * refresh and resetButtons can rebind later. Both of those do nothing with data before the first
 * bindData call. After inflation both texts stay hidden until data is bound.
 */
package com.heytap.store.product.productdetail.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import androidx.core.view.isVisible
import com.heytap.store.product.R
import com.heytap.store.product.productdetail.data.OrderButtonDataBean

/**
 * 弹窗专用的下单按钮视图。
 * 继承基础样式，重点处理弹窗场景下的按钮显隐及背景样式适配。
 */
class DialogOrderButtonView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    def: Int = 0
) : OrderButtonView(context, attr, def) {
    /**
     * Mode last passed to bindData: 1 shows exactly one button, 2 shows only the main button, and
     * any other value shows both. Its default of 0 selects both.
     */
    var weakType = 0
    var orderButtonDataBean: OrderButtonDataBean? = null
    /**
     * Gets 2 when both texts are visible and 1 in every other case, including when neither is
     * visible.
     */
    var buttonVisibleNumberChangeListener: (Int) -> Unit = {}

    private fun updateButtonStyle(
    ) {
        // Reads the current visibility, so it must run after a branch of bindData or resetButtons
        // has set it.
        if (binding.secondaryText.isVisible && binding.primaryText.isVisible) {
            // 如果有子按钮
            binding.secondaryText.setBackgroundResource(R.drawable.pf_product_dialog_order_sub_button_bg)
            binding.primaryText.setBackgroundResource(R.drawable.pf_product_dialog_order_main_button_bg)
            buttonVisibleNumberChangeListener(2)
        } else {
            binding.secondaryText.setBackgroundResource(R.drawable.pf_product_dialog_order_single_button_bg)
            binding.primaryText.setBackgroundResource(R.drawable.pf_product_dialog_order_single_button_bg)
            buttonVisibleNumberChangeListener(1)
        }
    }

    private fun bindButtonState(data: OrderButtonDataBean) {
        // Exactly one text is shown here. With a sub value present, the secondary text gets the
        // fixed confirm label and the primary is hidden, so updateButtonStyle reports 1. If both
        // values are null, the primary is shown but nothing is bound to it.
        binding.secondaryText.visibility = if (data.subButtonValue == null) View.GONE else View.VISIBLE
        binding.primaryText.visibility = if (data.subButtonValue == null) View.VISIBLE else View.GONE
        if (data.subButtonValue != null) {
            binding.secondaryText.text = "确定"
            binding.secondaryText.isEnabled = true
            binding.secondaryText.setTextColor(Color.WHITE)
        } else if (data.mainButtonValue != null) {
            bindMainButtonState(data)
        }
    }

    fun refresh() {
        // Re-applies the stored mode, for example after resetButtons has changed the visibility.
        orderButtonDataBean?.let { bindData(weakType, it) }
    }


    fun bindData(weakType: Int, data: OrderButtonDataBean) {
        this.weakType = weakType
        this.orderButtonDataBean = data
        // Example: weakType 2 hides the secondary text whatever the data holds. weakType 5 falls
        // to else, which shows and binds both.
        when (weakType) {
            1 -> {
                bindButtonState(data)
            }

            2 -> {
                showMainButtonOnly(data)
            }

            else -> {
                binding.secondaryText.visibility = View.VISIBLE
                binding.primaryText.visibility = View.VISIBLE
                bindMainButtonState(data)
                bindSubButton(data)
            }
        }
        // Runs after every branch, so the backgrounds and the listener count always match the
        // visibility just set.
        updateButtonStyle()
    }

    // 只显示主按钮
    private fun showMainButtonOnly(data: OrderButtonDataBean){
        binding.secondaryText.visibility = View.GONE
        binding.primaryText.visibility = View.VISIBLE
        bindMainButtonState(data)
    }


    fun resetButtons() {
        binding.secondaryText.visibility = View.GONE
        binding.primaryText.visibility = View.VISIBLE
        // Leaves weakType and orderButtonDataBean unchanged, so a later refresh restores the mode
        // that was bound before.
        orderButtonDataBean?.let { data ->
            super.bindMainButton(data)
        }
        updateButtonStyle()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Only visibility is set here. updateButtonStyle is not called, so the listener hears
        // nothing until the first bind.
        binding.secondaryText.visibility = View.GONE
        binding.primaryText.visibility = View.GONE
    }
}
