package com.heytap.store.message.service.data.entity

import androidx.annotation.Keep

/** The product card shown in the online service chat. */
@Keep
data class ProductBean(
    var card_title: String? = null,
    var card_desc: String? = null,
    var card_note: String? = null,
    var card_picture: String? = null,
    var card_url: String? = null
)
