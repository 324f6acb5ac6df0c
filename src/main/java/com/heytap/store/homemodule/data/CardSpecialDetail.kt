package com.heytap.store.homemodule.data

import androidx.annotation.Keep

/**
 * One page of a special card (CardSpecialInfo.cardSpecialDetails); the card shows the first
 * two business entries of each page.
 */
@Keep
class CardSpecialDetail {
    var businessDetails: List<BusinessDetail>? = null
}
