package com.heytap.store.message.data.entity

import androidx.annotation.Keep

/**
 * The zhichi SDK form of the online service answer (getSdkForm, OnLineServiceResp.zhichiSDK).
 * Its presence alone selects the SDK channel.
 */
@Keep
class OnLineServiceData
