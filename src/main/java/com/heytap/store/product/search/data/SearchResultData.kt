/*
 * Declares SearchResultData as an empty class with no properties or behaviour.
 */
package com.heytap.store.product.search.data

class SearchResultData
