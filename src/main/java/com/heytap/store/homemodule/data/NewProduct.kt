package com.heytap.store.homemodule.data

/**
 * The new-product block of a multimedia reservation floor (HomeItemDetail.newProduct): [mediaType]
 * 1 one medium, 2 two media, 3 two media with a reservation button on the second; [mediaList]
 * the media (pictures or videos); [subscribe] the reservation.
 */
class NewProduct {
    var mediaType: Int = 1
    var mediaList: List<MediaInfo>? = null
    var subscribe: NewProductSubscribe? = null
}
