package com.heytap.store.base.core.data

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * What a state page (empty, error, network error) shows: a text, an icon and a sub-text under it.
 *
 * @param text the main text
 * @param drawableRes the icon (0: none)
 * @param subTextRes the sub-text, such as "tap to retry" (0: none)
 */
data class StatePageData(
    var text: String?,
    @DrawableRes var drawableRes: Int = 0,
    @StringRes var subTextRes: Int = 0
)
