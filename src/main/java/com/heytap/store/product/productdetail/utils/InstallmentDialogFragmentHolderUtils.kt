/*
 * Flattens the form's pay period info into one list of view holders for the installment dialog.
 * Each pay channel adds a title holder, followed by one item holder per period.
 */
package com.heytap.store.product.productdetail.utils

import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.adapter.holder.InstallmentItemViewHolder
import com.heytap.store.product.productdetail.adapter.holder.InstallmentTitleViewHolder
import com.heytap.store.product.productdetail.data.newdata.GoodsDetailForm

fun buildInstallmentHolders(data: GoodsDetailForm): ArrayList<ViewHolderProxy> {
    val result = arrayListOf<ViewHolderProxy>()
    // Missing pay period info yields an empty list. Null text fields become empty strings.
    data.payPeriodInfo?.payPeriodItem?.let {
        //二级列表

        it.forEach {
            //一级列表
            result.add(
                InstallmentTitleViewHolder().apply {
                    this.title = it.typeDesc ?: ""
                    this.subtitle = it.tips ?: ""
                    this.payChannel = it.type ?: ""
                }
            )
            // A channel with null items still gets its title holder.
            it.items?.forEach {
                result.add(
                    InstallmentItemViewHolder().apply {
                        this.period = it.title ?: ""
                        this.amount = it.desc ?: ""
                    }
                )
            }

        }
    }
    return result
}
