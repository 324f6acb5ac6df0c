/*
 * A Parcelable advert entry holding a weight string plus a top link and URL, all nullable.
 */
package com.heytap.store.business.livevideo.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class GoodsPackageAdData(
    var weight: String?,
    var topLink: String?,
    var topUrl: String?
) : Parcelable
