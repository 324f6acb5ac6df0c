/*
 * Binds BaseResponseData's payload type to SkuLiveBean and adds no members of its own.
 */
package com.heytap.store.product.common.data

import androidx.annotation.Keep

@Keep
class SkuLiveResponse : BaseResponseData<SkuLiveBean>()
