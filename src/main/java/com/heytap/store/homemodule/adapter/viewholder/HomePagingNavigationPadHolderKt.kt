package com.heytap.store.homemodule.adapter.viewholder

/**
 * Ids of the pad navigation bubbles the user tapped, with the tap time: shared by
 * HomePagingNavigationPadItemHolder, which hides a tapped bubble and saves the map.
 */
internal val timestamps: MutableMap<Int, Long> = mutableMapOf()
