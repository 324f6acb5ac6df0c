package com.heytap.store.business.livevideo.mlvb

/**
 * The live room being watched, kept for the player's error reports: its room id, anchor id and
 * title. The float delegates set them when room info arrives.
 */
object LiveVideoGlobalConfig {
    var roomId: String = ""
    var anchorId: String = ""
    var roomTitle: String? = ""
}
