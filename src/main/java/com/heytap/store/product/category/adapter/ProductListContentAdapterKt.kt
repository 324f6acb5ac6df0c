/*
 * Number of products per page used by getPageCount's arithmetic.
 */
package com.heytap.store.product.category.adapter

const val PAGE_SIZE = 10
