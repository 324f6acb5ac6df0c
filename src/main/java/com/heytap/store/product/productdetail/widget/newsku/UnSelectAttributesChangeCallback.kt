package com.heytap.store.product.productdetail.widget.newsku

/**
 * 未选中属性
 */
val unSelectAttributesChangeListener: (list: String) -> Unit = {}
