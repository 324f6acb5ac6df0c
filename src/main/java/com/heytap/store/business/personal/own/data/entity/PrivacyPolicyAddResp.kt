package com.heytap.store.business.personal.own.data.entity

import androidx.annotation.Keep

@Keep
data class PrivacyPolicyAddResp(

        val code: Int,
        val message: String?
)
