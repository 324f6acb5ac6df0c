/*
 * String key constants named for category tabs, codes, title and sort data, alongside maxSize,
 * which caps the page size of category list requests.
 */
package com.heytap.store.product.category.const_

const val titleKey = "title"
const val tabIndexKey = "tab_index"
const val tabCodeKey = "tab_code"
const val tabNameKey = "tab_name"
const val secondCategoryCodeKey = "second_category_code"
const val firstCategoryCodeKey = "first_category_code"
const val sortVoKey = "sort_vo"
const val tabKey = "tab"
const val codeKey = "code"
const val cataKey = "cata"
const val subCataKey = "sub_cata"
/**
 * 分类列表页每页请求的分页请求的最大值
 */
const val maxSize = 800
