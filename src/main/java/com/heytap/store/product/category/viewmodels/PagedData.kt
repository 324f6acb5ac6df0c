/*
 * Pairs a page number with that page's data of any type.
 */
package com.heytap.store.product.category.viewmodels

class PagedData<T>(val page: Int, val data: T)
