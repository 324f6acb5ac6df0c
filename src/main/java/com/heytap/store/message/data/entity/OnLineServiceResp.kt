package com.heytap.store.message.data.entity

import androidx.annotation.Keep

@Keep
data class OnLineServiceResp(
    val zhichi: OnLineServiceDataOld?,
    val zhichiSDK: OnLineServiceData?,
    val ccp: OnLineServiceDataCcp?
)
