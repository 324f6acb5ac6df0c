/*
 * Holds a VIP right's link, icon, title and popText, each defaulting to an empty string.
 */
package com.heytap.store.homemodule.data.blackcard

import androidx.annotation.Keep

@Keep
data class VipRightVO(
    var linkUrl:String = "",
    var iconUrl:String = "",
    var title:String = "",
    var popText:String = ""
)
