/*
 * Wraps a nullable list of LiveGoodData items as LiveBaseResponseData.
 */
package com.heytap.store.business.livevideo.bean

import androidx.annotation.Keep

@Keep
data class LiveGoodsResponse(val data: List<LiveGoodData>?) : LiveBaseResponseData()
