package com.oppo.store.entity

/**
 * The old product pages name the product detail's navigation data by this package; it is the
 * product detail's class.
 */
typealias NavigationData = com.heytap.store.product.productdetail.data.NavigationData
