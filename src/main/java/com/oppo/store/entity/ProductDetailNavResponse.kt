/*
 * Response type whose BaseResponseData payload is NavigationData.
 */
package com.oppo.store.entity

import androidx.annotation.Keep

@Keep
class ProductDetailNavResponse: BaseResponseData<NavigationData>()
