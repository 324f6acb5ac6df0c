/*
 * Binds BaseResponseData to GoodsDetailForm; @Keep stops code shrinking from renaming or removing
 * the class.
 */
package com.heytap.store.product.productdetail.data.newdata

import androidx.annotation.Keep
import com.heytap.store.product.common.data.BaseResponseData

@Keep
class ProductDetailResponseData : BaseResponseData<GoodsDetailForm>()
