package com.oppo.store.bean

/**
 * The product card shown at the top of an online customer service chat: title, description,
 * price note, picture and the product page it links to.
 */
class OnLineCustomServiceBean {
    var card_title: String? = null
    var card_desc: String? = null
    var card_note: String? = null
    var card_picture: String? = null
    var card_url: String? = null
}
