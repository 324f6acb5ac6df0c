/*
 * Holds a banner load result: either the banner list or the exception.
 */
package com.heytap.store.business.marketing.bean

sealed class BannerEntity {
    data class Success(var data: List<BannerBean>?) : BannerEntity()
    data class Error(var e: Exception) : BannerEntity()
}
