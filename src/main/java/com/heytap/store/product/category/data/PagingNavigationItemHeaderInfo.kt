package com.heytap.store.product.category.data

import androidx.annotation.Keep

/**
 * Header data of a paging navigation module (PagingNavigationBean.headerInfo). No caller reads
 * its fields, so it declares none; Gson skips the JSON members it does not know.
 */
@Keep
class PagingNavigationItemHeaderInfo
