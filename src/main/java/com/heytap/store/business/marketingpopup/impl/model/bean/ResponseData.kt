package com.heytap.store.business.marketingpopup.impl.model.bean

import androidx.annotation.Keep

/**
 * Envelope of the marketing pop-up API answers; [data] is typed by T.
 */
@Keep
data class ResponseData<T>(
    val code: Int = 0,
    val msg: String? = null,
    val data: T? = null
)
