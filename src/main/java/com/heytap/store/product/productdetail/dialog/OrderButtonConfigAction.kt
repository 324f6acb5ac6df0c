/*
 * Fills the confirm dialog that asks whether one engraving applies to every phone of the current
 * quantity. Confirming places the primary order.
 */
package com.heytap.store.product.productdetail.dialog

import com.heytap.store.product.productdetail.utils.DialogConfig

class OrderButtonConfigAction(private val fragment: SelectProductDialogFragment) : (DialogConfig) -> Unit {
    override fun invoke(it: DialogConfig) {
        it.title = ""
        it.msg = "\n确定为 ${fragment.selectViewModel.quantity.value} 台手机添加相同的个性化铭刻内容吗？"
        it.confirmText = "确定"
        it.confirmListener = {
            fragment.requireOrderDelegate.purchaseWithPrimary()
        }
    }
}
