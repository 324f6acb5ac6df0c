/*
 * Sealed result of a credits goods load: either a nullable list of SpuCreditsDetails, or the
 * Exception that made it fail.
 */
package com.oppo.store.action.ui.integral

import com.oppo.store.protobuf.SpuCreditsDetails

sealed class CreditsGoodsEntity {

    data class Success(
            var data: MutableList<SpuCreditsDetails>?
    ) : CreditsGoodsEntity()

    data class Error(var e: Exception) : CreditsGoodsEntity()
}
