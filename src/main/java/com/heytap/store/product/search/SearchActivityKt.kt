package com.heytap.store.product.search

private val indexKey = "index"
private val indexSourceKey = "index_source"
private val searchDataKey = "search_data"
private val searchWordKey = "search_word"
private val attachKey = "attach"
private val catKey = "cat"
private val dpSkipKey = "dp_skip"

private val searchPlaceKey = "searchPlace"

private val activityIdKey = "activityId"
private val activityNameKey = "activityName"
private const val jimuActivityKey = "jimu_activity"

// 标识当前显示第几个fragment
private val currentFragmentKey = "currentFragment"
/**
 * Keep this order: SearchType takes DEFAULT, DEFAULT_RN, PRE_WORD and RESULT from indexes 0 to 3,
 * so reordering renames each type.
 */
val fragmentNames =
    arrayOf("DefaultFragment", "DefaultRnFragment", "PreWordFragment", "ResultFragment")
