package com.heytap.store.product.category.data

import androidx.annotation.Keep

/**
 * Header data of a paging navigation module (PagingNavigationBean.headerInfo): the title and
 * the "more" link with its text, which convertCategoryTree copies onto the product's advert
 * header. Gson skips the JSON members it does not know.
 */
@Keep
class PagingNavigationItemHeaderInfo(
    var title: String? = null,
    var moreLink: String? = null,
    var moreText: String? = null
)
