/*
 * Shows insurance services as rows of checkable SKU tags and keeps the shared selectedServices
 * list in step with taps. Each bind rebuilds a row's tags from its detail list and checks a tag
 * when a selected SKU has the same type. A tap adds or removes the SKU, clears conflicting
 * selections, rebinds the row and passes the list to onSelectChangeListener. The row title shows
 * the checked SKU's short description, and the description link opens the checked or first SKU's
 * detail URL.
 */
package com.heytap.store.product.productdetail.adapter

import android.app.Activity
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import androidx.databinding.DataBindingUtil
import com.heytap.store.base.core.util.deeplink.DeepLinkInterpreter
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.R
import com.heytap.store.product.databinding.PfProductProductDetailItemInsuranceSelectBinding
import com.heytap.store.product.databinding.PfProductProductDetailItemInsuranceSelectTagBinding
import com.heytap.store.product.productdetail.adapter.holder.ItemViewHolder
import com.heytap.store.product.productdetail.data.InsuranceServiceBean
import com.heytap.store.product.productdetail.data.ServicesSkuBean
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport
import com.heytap.store.base.core.view.span.SpaceSpan
import com.heytap.store.product.productdetail.utils.pickByDarkMode
import com.heytap.store.product.productdetail.utils.withAlpha

class InsuranceSelectAdapter: RecyclerListAdapter<InsuranceServiceBean, PfProductProductDetailItemInsuranceSelectBinding>() {
    /**
     * Holds the chosen SKUs across all rows; a bind checks a tag when any entry here has the same
     * type.
     */
    var selectedServices: MutableList<ServicesSkuBean> = mutableListOf()

    var onSelectChangeListener: ((MutableList<ServicesSkuBean>) -> Unit) = {}

    override fun getItemLayoutId(position: Int): Int {
        return R.layout.pf_product_product_detail_item_insurance_select
    }

    override fun onBindItemView(vh: ItemViewHolder<PfProductProductDetailItemInsuranceSelectBinding>, position: Int) {
        val binding = vh.binding

        val item = get(position)
        binding.insuranceServiceBean = item

        // Tags are inflated again on every bind, so the old ones are cleared first to avoid
        // duplicates.
        binding.flexboxLayout.removeAllViews()

        // If several tags match, the last match wins because each one overwrites this.
        var curSelectServiceSkuBean: ServicesSkuBean? = null

        item.detail.forEach { servicesSku ->
            val inflatedTagBinding = DataBindingUtil.inflate<PfProductProductDetailItemInsuranceSelectTagBinding>(
                itemInflater, R.layout.pf_product_product_detail_item_insurance_select_tag, binding.flexboxLayout, true,
            )
            inflatedTagBinding.serviceTagView.data = servicesSku
            inflatedTagBinding.serviceTagView.isChecked = selectedServices.any {
                it.type == servicesSku.type
            }
            if (inflatedTagBinding.serviceTagView.isChecked) {
                curSelectServiceSkuBean = servicesSku
            }

            inflatedTagBinding.serviceTagView.setOnClickListener {
                inflatedTagBinding.serviceTagView.toggle()

                if (inflatedTagBinding.serviceTagView.isChecked) {
                    selectedServices.add(servicesSku)

                    // Conflicts are cleared after the add; for example, a repelType of "2,3" drops
                    // selected SKUs of types 2 and 3 from every row.
                    removeConflictingSkus(servicesSku)
                } else {
                    selectedServices.remove(servicesSku)
                }

                // Rebinding rebuilds this row's tags and title from the updated list; rows hit by
                // conflicts are rebound inside removeConflictingSkus.
                notifyItemChanged(position)
                onSelectChangeListener(selectedServices)
            }
        }

        binding.insuranceDesView.setOnClickListener {
            // Falls back to the row's first SKU when none is checked; with an empty detail list
            // the target is null.
            val targetSkuBean = curSelectServiceSkuBean ?: item.detail.getOrNull(0)
            ProductDetailDataReport.reportServiceIntroClick(
                "服务介绍", targetSkuBean?.nameAlt ?: "", "", ProductDetailDataReport.pageLabel
            )
            DeepLinkInterpreter(targetSkuBean?.detailUrlAlt).operate(it.context as Activity, null)
        }

        // With no checked SKU the title is the plain name; otherwise the name is tinted for dark
        // or light mode.
        if (curSelectServiceSkuBean == null) {
            binding.titleView.setText(item.name)
        } else {
            binding.titleView.text = SpannedString(SpannableStringBuilder().apply {
                this.append(
                    item.name, ForegroundColorSpan(
                        pickByDarkMode(
                            binding.titleView.context,
                            Color.WHITE,
                            Color.BLACK.withAlpha(0.85f)
                        )
                    ), SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // A 6 dp SpaceSpan over placeholder text separates the name from the description,
                // which is appended only when non-empty.
                if (!curSelectServiceSkuBean?.shortDescAlt.isNullOrEmpty()) {
                    this.append(
                        "间距", SpaceSpan(
                            SizeUtils.dp2px(6)
                        ), SPAN_EXCLUSIVE_EXCLUSIVE
                    ).append(
                        curSelectServiceSkuBean?.shortDescAlt ?: "", ForegroundColorSpan(
                            pickByDarkMode(
                                binding.titleView.context,
                                Color.WHITE,
                                Color.BLACK.withAlpha(0.55f)
                            )
                        ), SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            })
        }
    }

    /**
     * Drops every selected SKU whose type is listed in the tapped SKU's repelType and rebinds each
     * row that held one; empty entries from stray commas are ignored.
     */
    private fun removeConflictingSkus(skuBean: ServicesSkuBean) {
        // repelType lists the types this SKU cannot be combined with, separated by commas.
        val conflictingTypes = skuBean.repelType.split(",").filter { it.isNotEmpty() }
        for ((index, item) in data.withIndex()) {
            // The cast assumes every item in data is an InsuranceServiceBean.
            val helloItem = item as InsuranceServiceBean
            for (sku in helloItem.detail) {
                if (sku.type in conflictingTypes) {
                    // removeAll returns true only when something was removed, so rows with nothing
                    // removed are not rebound.
                    if (selectedServices.removeAll { it.type == sku.type }) {
                        notifyItemChanged(index)
                    }
                }
            }
        }
    }

    override fun releaseResources() {
    }
}
