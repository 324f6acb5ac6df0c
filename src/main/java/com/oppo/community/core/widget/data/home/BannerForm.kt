/*
 * Banner entry whose mutable fields all default to null; @Keep stops code shrinking from removing
 * or renaming the class.
 */
package com.oppo.community.core.widget.data.home

import androidx.annotation.Keep

@Keep
data class BannerForm(
        var adId: Int? = null,
        var adName: String? = null,
        var link: String? = null,
        var pic: String? = null,
        var picJson: String? = null,
        var title: String? = null,
        var video: String? = null
)
