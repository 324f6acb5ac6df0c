package com.heytap.store.product.productdetail.adapter.holder

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData
import com.heytap.store.product.R
import com.heytap.store.product.databinding.PfProductProductDetailItemSkuBinding
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.data.SelectProductDialogBean
import com.heytap.store.product.productdetail.data.SkuSelectBean
import com.heytap.store.product.productdetail.data.newdata.Suits
import com.heytap.store.product.productdetail.widget.AddAndSubView

/**
 * The spec row of the select-product dialog: the spec choices (SkuLayout), the packages
 * (PromoProductLayout) and the quantity stepper. Every change goes back to the dialog through the
 * listeners it sets.
 */
class SkuSelectViewHolder : ViewHolderProxy {

    override val layoutId: Int get() = R.layout.pf_product_product_detail_item_sku

    var selectedSuitsId: Long? = null
    var onSuitsChangeListener: (Suits?, Boolean) -> Unit = { _, _ -> }
    var titleData: MutableLiveData<String>? = null
    var quantityData: MutableLiveData<Int>? = null
    var selectedSpecs: LinkedHashMap<Int, String>? = null
    var skuSelectBean: SkuSelectBean? = null
    var onSkuSelectChangeListener: (String) -> Unit = {}
    var onSpecsChangeListener: (LinkedHashMap<Int, String>) -> Unit = {}
    var dialogBean: SelectProductDialogBean? = null
    var onUnSelectAttributesChangeListener: (String) -> Unit = {}

    /**
     * A crowdfunding lottery (the dialog bean's isVisible) sells a single unit: the binding then
     * hides the quantity group and shows the rule text in the hint.
     */
    val isPreSale = MutableLiveData(false)

    override fun bindItem(holder: ItemViewHolder<ViewDataBinding>, position: Int) {
        holder.bind<PfProductProductDetailItemSkuBinding> {
            setHolder(this@SkuSelectViewHolder)
            val bean = dialogBean ?: return@bind
            isPreSale.value = bean.isVisible
            hint.text = skuSelectBean?.text.orEmpty()

            skuLayout.onSkuSelectChangeListener = onSkuSelectChangeListener
            skuLayout.onSkuSelectMapListener = { specs -> onSpecsChangeListener(specs) }
            skuLayout.unSelectAttributesChangeListener = onUnSelectAttributesChangeListener
            skuLayout.setData(
                bean.attributes.toMutableList(),
                bean.skus.toMutableList(),
                bean.skuId?.toString().orEmpty(),
                selectedSpecs
            )

            promoProductLayout.currentSuitsChangeListener = onSuitsChangeListener
            promoProductLayout.bindSuits(bean.suits, selectedSuitsId)

            // The bean's quantity is the most one order may take.
            addAndSub.mMaxNum = skuSelectBean?.quantity ?: AddAndSubView.defaultNum
            addAndSub.mCurrentNum = quantityData?.value ?: AddAndSubView.defaultNum
            addAndSub.mListener = object : AddAndSubView.OnNumChangeListener {
                override fun onNumChanged(num: Int) {
                    quantityData?.value = num
                }
            }
        }
    }
}
