package com.heytap.store.base.core.data

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

/**
 * How a loading page looks: a skeleton picture of the page to come, or a spinner with a text.
 *
 * @param showSkeleton show [skeletonRes] instead of the spinner
 * @param skeletonRes picture of the page's skeleton (0: none)
 * @param loadingText text under the spinner (null: the default "loading" text)
 * @param loadingTextColor colour of that text (null: the secondary text colour)
 */
data class LoadingPageData(
    var showSkeleton: Boolean = false,
    @DrawableRes var skeletonRes: Int = 0,
    var loadingText: String? = null,
    @ColorInt var loadingTextColor: Int? = null
)
