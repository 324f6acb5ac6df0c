/*
 * Holds a service rule link and an optional list of insurance service entries for a SKU.
 */
package com.heytap.store.product.productdetail.data

data class GoodsSkuForm(var serviceRuleLink: String? = "", var serviceBean: List<InsuranceServiceBean>? = null)
