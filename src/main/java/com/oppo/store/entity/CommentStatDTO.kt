package com.oppo.store.entity

/**
 * The old product pages name the comment statistics by this package; it is the product detail's class.
 */
typealias CommentStatDTO = com.heytap.store.product.productdetail.data.CommentStatDTO
