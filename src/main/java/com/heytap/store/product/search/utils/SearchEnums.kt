/*
 * Gathers the desc text of six SearchSource values into one mutable list, in a fixed order.
 */
package com.heytap.store.product.search.utils

/**
 * PreWord, Sort, Filter, LoadMore, Tips and both Classification values are not included.
 */
val sourceDescs = arrayListOf(
    SearchSource.InnerChain.desc,
    SearchSource.Trending.desc,
    SearchSource.Hint.desc,
    SearchSource.Input.desc,
    SearchSource.History.desc,
    SearchSource.ShortcutButton.desc
)
