/*
 * Groups a titled SKU dimension with its fixed list of option values.
 */
package com.heytap.store.product.productdetail.data

class SkuBean(var title: String, val list: List<SkuAttribute>)
