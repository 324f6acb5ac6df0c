/*
 * Shared string keys for the search screen's arguments and state, plus the fragment name table;
 * SearchType reads fragmentNames by position, so reordering the array changes the name each type
 * carries.
 */
package com.heytap.store.product.search

internal val indexKey = "index"
internal val indexSourceKey = "index_source"
internal val searchDataKey = "search_data"
internal val searchWordKey = "search_word"
internal val attachKey = "attach"
internal val catKey = "cat"
internal val dpSkipKey = "dp_skip"

internal val searchPlaceKey = "searchPlace"

internal val activityIdKey = "activityId"
internal val activityNameKey = "activityName"
internal const val jimuActivityKey = "jimu_activity"

// 标识当前显示第几个fragment
internal val currentFragmentKey = "currentFragment"
val fragmentNames =
    arrayOf("DefaultFragment", "DefaultRnFragment", "PreWordFragment", "ResultFragment")
