package com.heytap.store.product.productdetail.data.newdata

import androidx.annotation.Keep

/**
 * One service sku of an [InsuranceServiceForm]: name and descriptions, price and promoted price,
 * erp code, tag texts, detail page, sku id, service type and the type it excludes (repelType).
 */
@Keep
data class InsuranceServiceDetailForm(
    val name: String? = null,
    val description: String? = null,
    val fee: Double? = null,
    val promotedFee: Double? = null,
    val erpCode: String? = null,
    val shortDesc: String? = null,
    val tagDesc: String? = null,
    val detailUrl: String? = null,
    val promoteTag: String? = null,
    val skuId: Long? = null,
    val type: String? = null,
    val repelType: String? = null,
)
