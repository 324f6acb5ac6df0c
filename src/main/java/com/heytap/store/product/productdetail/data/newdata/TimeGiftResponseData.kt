/*
 * Response wrapper typed to carry a TimeGiftResp payload; it adds nothing itself.
 */
package com.heytap.store.product.productdetail.data.newdata

import androidx.annotation.Keep
import com.heytap.store.product.common.data.BaseResponseData

@Keep
class TimeGiftResponseData: BaseResponseData<TimeGiftResp>() {

}
