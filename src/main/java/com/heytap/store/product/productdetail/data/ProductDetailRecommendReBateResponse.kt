/*
 * Response wrapper whose payload type is ShareInfoVO; every member comes from BaseResponseData.
 */
package com.heytap.store.product.productdetail.data

import androidx.annotation.Keep

import com.heytap.store.product.common.data.BaseResponseData

@Keep
class ProductDetailRecommendReBateResponse : BaseResponseData<ShareInfoVO>()
