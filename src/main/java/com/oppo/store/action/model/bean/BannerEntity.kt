/*
 * Holds a banner load result: either a nullable banner list or an exception.
 */
package com.oppo.store.action.model.bean

sealed class BannerEntity {
    data class Success(
            var data: MutableList<BannerBean>?
    ) : BannerEntity()

    data class Error(
            var e: java.lang.Exception
    ) : BannerEntity()
}
