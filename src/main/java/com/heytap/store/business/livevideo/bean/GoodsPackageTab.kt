/*
 * The nullable id and display name of one goods group tab.
 */
package com.heytap.store.business.livevideo.bean

import androidx.annotation.Keep

@Keep
data class GoodsPackageTab(
    var groupId: String?,
    var groupName: String?,
)
