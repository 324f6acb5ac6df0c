/*
 * Shows a list of insurance service options in a RecyclerView inside this FrameLayout, with a hint
 * line below that links to the service terms. Callers set onSelectChangeListener, which is passed
 * on to the adapter. They push content through setNewData, which seeds the adapter's selected
 * services, replaces its rows and rebuilds the hint text and its click target.
 */
package com.heytap.store.product.productdetail.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.text.buildSpannedString
import androidx.core.text.color
import androidx.databinding.DataBindingUtil
import com.heytap.store.product.R
import com.heytap.store.product.common.utils.navigateToUrl
import com.heytap.store.product.databinding.PfProductProductDetailInsuranceSelectViewBinding
import com.heytap.store.product.productdetail.adapter.InsuranceSelectAdapter
import com.heytap.store.product.productdetail.data.InsuranceServiceBean
import com.heytap.store.product.productdetail.data.ServicesSkuBean
import com.heytap.store.product.productdetail.utils.pickByDarkMode
import com.heytap.store.product.productdetail.utils.setFastClickListener

class InsuranceSelectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var onSelectChangeListener: (List<ServicesSkuBean>) -> Unit = {}
        set(value) {
            field = value
            adapter.onSelectChangeListener = value
        }

    /**
     * Declared before binding because the binding's apply block assigns this adapter to the list,
     * and properties initialize in order. Below binding it would still be null when handed to the
     * RecyclerView.
     */
    val adapter = InsuranceSelectAdapter()

    val binding = DataBindingUtil.inflate<PfProductProductDetailInsuranceSelectViewBinding>(
        LayoutInflater.from(context),
        R.layout.pf_product_product_detail_insurance_select_view,
        this,
        true
    ).apply {
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.adapter = adapter
    }

    fun setNewData(serviceRuleLink: String, selectService: List<ServicesSkuBean>, data: List<InsuranceServiceBean>) {
        // This is a fresh mutable copy, so selection changes made by the adapter never touch the
        // caller's list. It is set before replaceData so the rebound rows already see it.
        adapter.selectedServices = selectService.toMutableList()
        adapter.replaceData(data)
        binding.tvHint.apply {
            text = buildSpannedString {
                // The lead-in text is translucent white or black, chosen by pickByDarkMode, and
                // the terms title is blue. The click listener covers the whole hint, not just the
                // title.
                color(pickByDarkMode(this@InsuranceSelectView.context, 0x8CFFFFFF.toInt(), 0x8C000000.toInt())) { append("购买表示同意") }
                color(Color.parseColor("#007BFF")) { append("《保障服务条款》") }
            }
            setFastClickListener {
                navigateToUrl(serviceRuleLink, this@InsuranceSelectView.context)
            }
        }
    }
}
