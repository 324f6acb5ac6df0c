package com.heytap.store.homemodule.data

import android.graphics.Point
import androidx.annotation.Keep

/**
 * How the cells of a paging recommend module are drawn: the cell size in px (null when the
 * size comes from the layout) and which of title, recommend reason and price are shown.
 */
@Keep
data class ItemConfig(
    val itemSize: Point?,
    val showTitle: Boolean,
    val showReason: Boolean,
    val showPrice: Boolean
)
