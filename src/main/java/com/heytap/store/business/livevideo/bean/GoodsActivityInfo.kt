/*
 * A Parcelable pair of activity text and a nullable integer type code.
 */
package com.heytap.store.business.livevideo.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class GoodsActivityInfo(
    var activityInfo: String?, var type: Int?
) : Parcelable
