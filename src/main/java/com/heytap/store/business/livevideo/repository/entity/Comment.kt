package com.heytap.store.business.livevideo.repository.entity

/**
 * A comment row of the live comment panels (nick name and text): the store's comment entity.
 */
typealias Comment = com.oppo.store.entity.Comment
