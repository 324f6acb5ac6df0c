package com.oppo.store.util

import com.oppo.store.bean.AnnounceDialogBean

/**
 * The pop-ups that the main screen may show after start, gathered from their separate requests:
 * the interstitial ad (first), the new-user ad (second), the announcement (third), and the
 * announcement, birthday and new-user beans they were made from. Unset pop-ups stay null.
 */
class MainResponceEntity {
    var dialogFirst: AnnounceDialogBean? = null
    var dialogSecond: AnnounceDialogBean? = null
    var dialogThird: AnnounceDialogBean? = null
    var announceDialogBean: AnnounceDialogBean? = null
    var announceBean: AnnounceDialogBean? = null
    var birthdayAnnouceBean: AnnounceDialogBean? = null
    var newUserAnnounceBean: AnnounceDialogBean? = null
}
