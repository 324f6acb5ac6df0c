package com.heytap.store.product.productdetail.widget.newsku

/**
 * 选中的属性组合
 */
val onSkuSelectMapListener: (skuPropertiesData: LinkedHashMap<Int, String>) -> Unit = {}
