/*
 * String constants for search: a preset value plus search and browse history keys.
 */
package com.heytap.store.product.search.utils

const val searchPresetValue = "RxkJvyb+f3Y1FzsKZhAcqxcr2NvQFd8JPq8Y5gKwZz0="

const val searchHistoryKey = "pf_product_search_history"

const val browseHistoryKey = "pf_product_browse_history"
