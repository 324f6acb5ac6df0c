package com.heytap.store.product.productdetail.data.newdata

import androidx.annotation.Keep

/**
 * One insurance / extended-service group offered with a sku (保障服务): its name, icon and the
 * service skus to pick from.
 */
@Keep
data class InsuranceServiceForm(
    val name: String? = null,
    val icon: String? = null,
    val detail: List<InsuranceServiceDetailForm>? = null,
)
